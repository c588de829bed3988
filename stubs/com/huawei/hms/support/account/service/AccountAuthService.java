/* Stand-in for Huawei HMS's account kit, which no registry here serves: see AccountAuthManager. */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    /** Opens Huawei's sign-in screen. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.account.SIGN_IN";
    /** The status of a silent sign-in while no account is signed in. */
    public static final int SIGN_IN_REQUIRED = 2001;

    public Task<AuthAccount> silentSignIn() {
        AuthAccount account = AccountAuthManager.signedIn;
        return new Task<>(account, account == null ? new ApiException(SIGN_IN_REQUIRED) : null);
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        AccountAuthManager.signedIn = null;
        return new Task<>(null, null);
    }

    public Task<Void> cancelAuthorization() {
        return signOut();
    }
}
