/*
 * Stand-in for Huawei HMS's account kit, which no registry here serves. Huawei's sign-in screen,
 * absent here, gives the account as the bundle extra EXTRA_ACCOUNT of its result (keys: see
 * AuthAccount); that account stays signed in until it is signed out or its authorization is
 * cancelled.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    public static final String EXTRA_ACCOUNT = "com.huawei.hms.support.account.ACCOUNT";
    /** The status of a sign-in screen that gave no account. */
    public static final int SIGN_IN_CANCELLED = 2012;
    /** The account signed in on this device, or null. */
    public static AuthAccount signedIn;

    /**
     * Here the activity and params are ignored and each call gives a new service; HMS builds the
     * service from the params given.
     */
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        Bundle account = data == null ? null : data.getBundleExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
        }
        signedIn = new AuthAccount(account);
        return new Task<>(signedIn, null);
    }
}
