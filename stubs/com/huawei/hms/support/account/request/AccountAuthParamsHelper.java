/* Stand-in for Huawei HMS's account kit, which no registry here serves: the sign-in screen, absent here, decides what it gives. */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    /**
     * Ignored here; HMS adds each to the built params.
     */
    public AccountAuthParamsHelper setEmail() {
        return this;
    }

    public AccountAuthParamsHelper setIdToken() {
        return this;
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
