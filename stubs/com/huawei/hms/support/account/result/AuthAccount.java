/*
 * Stand-in for Huawei HMS's account kit, which no registry here serves: an account, read from the
 * bundle that the sign-in screen gives, under the keys below.
 */
package com.huawei.hms.support.account.result;

import android.net.Uri;
import android.os.Bundle;

public class AuthAccount {
    private final Bundle fields;

    public AuthAccount(Bundle fields) {
        this.fields = fields;
    }

    public String getDisplayName() {
        return fields.getString("displayName");
    }

    public String getAvatarUriString() {
        return fields.getString("avatarUri");
    }

    public Uri getAvatarUri() {
        String avatar = getAvatarUriString();
        return avatar == null ? Uri.EMPTY : Uri.parse(avatar);
    }

    public String getEmail() {
        return fields.getString("email");
    }

    public String getOpenId() {
        return fields.getString("openId");
    }

    public String getUnionId() {
        return fields.getString("unionId");
    }

    public String getAuthorizationCode() {
        return fields.getString("authorizationCode");
    }

    public String getIdToken() {
        return fields.getString("idToken");
    }
}
