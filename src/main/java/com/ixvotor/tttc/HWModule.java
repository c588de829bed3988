/*
 * React Native module for HMS account sign-in, sign-out and authorization revoking, plus setup of
 * an ads JS bridge on a WebView. silentSignInByHwId stores the JS callback and tries a silent
 * sign-in. If that fails with an ApiException, it starts the interactive sign-in activity, whose
 * result comes back through onActivityResult. Both success paths end in dealWithResultOfSignIn,
 * which answers and then clears the stored callback. signOut and cancelAuthorization act on the
 * auth service made by the latest sign-in call, and do nothing before one. initWebView polls on
 * the UI thread until the web view with the given id exists, then configures it and attaches the
 * bridge.
 */
package com.ixvotor.tttc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.jsb.JsbConfig;
import com.huawei.hms.ads.jsb.PPSJsBridge;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

class HWModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    private static final String TAG ="Account";
    /**
     * Request code used to pick the interactive sign-in result out of every activity result
     * delivered to onActivityResult.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1000;
    public static ReactApplicationContext reactContext;
    /**
     * Set only by silentSignInByHwId; while it is null, signOut and cancelAuthorization return
     * without doing anything.
     */
    private AccountAuthService mAuthService;
    private Callback respCallback;
    private WritableMap accountData = null;
    private AccountAuthParams mAuthParam;
    private TextView logTextView;
    /**
     * Replaced by each initWebView run that finds its web view.
     */
    private PPSJsBridge mJsBridge = null;
    public HWModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // This registration is what routes the sign-in activity's result to onActivityResult
        // below.
        reactContext.addActivityEventListener(this);
        // Assigns the instance field declared below, not the static reactContext field.
        reactApplicationContext = reactContext;


    }
    private ReactApplicationContext reactApplicationContext;

    @ReactMethod
    public void silentSignInByHwId(Callback callback) {
        //silent sign in
        Log.i("HW SIGN", "HW SIGN start");
        // Captured as final so the failure listener can launch the interactive sign-in on the same
        // activity.
        final  Activity activity = this.getCurrentActivity();
        // Only the latest callback is kept, and the silent and interactive paths invoke it once.
        // A second call before the first answers replaces it.
        respCallback=  callback;
        // Besides the default parameters, requests the email, ID token and authorization code that
        // fill the email, IdToken and authCode entries of the result map.
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                  .setEmail()
                  .setIdToken()
                  .setAuthorizationCode()
                  .createParams();
        // A new service is built on every call and replaces the previous one.
        mAuthService = AccountAuthManager.getService(activity, mAuthParam);
        Task<AuthAccount> task =  mAuthService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                HWModule.this.dealWithResultOfSignIn(authAccount);
            }
        });
        task.addOnFailureListener(new OnFailureListener(){
            @Override
            public void onFailure(Exception e) {

                // Only an ApiException falls back to interactive sign-in; for any other exception,
                // no branch here answers the stored callback.
                if (e instanceof ApiException) {
                    Intent signinIntent =   mAuthService.getSignInIntent();
                    // The outcome arrives in onActivityResult with REQUEST_CODE_SIGN_IN.
                    activity.startActivityForResult(signinIntent, REQUEST_CODE_SIGN_IN);
                }
            }

        });
    }

    /**
     * Common end point of the silent and interactive success paths. Copies seven account fields
     * into a new map under the keys name, photoUriString, email, openid, unionid, authCode and
     * IdToken. The avatar Uri object is only logged and is not put into the map.
     */
    private void dealWithResultOfSignIn(AuthAccount authAccount) {
        Log.i(TAG, "display name:" + authAccount.getDisplayName());
        Log.i(TAG,"photo uri string:" + authAccount.getAvatarUriString());
        Log.i(TAG,"photo uri:" + authAccount.getAvatarUri());
        Log.i(TAG,"email:" + authAccount.getEmail());
        Log.i(TAG,"openid:" + authAccount.getOpenId());
        Log.i(TAG,"unionid:" + authAccount.getUnionId());
        accountData = Arguments.createMap();
        accountData.putString("name",  authAccount.getDisplayName());
        accountData.putString("photoUriString",  authAccount.getAvatarUriString());
        accountData.putString("email",  authAccount.getEmail());
        accountData.putString("openid",  authAccount.getOpenId());
        accountData.putString("unionid",  authAccount.getUnionId());
        accountData.putString("authCode",  authAccount.getAuthorizationCode());
        accountData.putString("IdToken",  authAccount.getIdToken());
        // Clearing the callback after the call matters because a React Native callback may be
        // invoked only once. A later result then finds null and skips the call.
        if (respCallback != null) respCallback.invoke(accountData);
        respCallback = null;
    }

    @ReactMethod
    public void signOut() {
        if (mAuthService == null) {
            return;
        }
        // The outcome is only logged; the JS caller gets no result from this method.
        Task<Void> signOutTask =mAuthService.signOut();
        signOutTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "signOut Success");
            }
        })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.i(TAG, "signOut fail");
                }
            });
    }

    @ReactMethod
    public void cancelAuthorization() {
        if (mAuthService == null) {
            return;
        }
        // cancel authorization
        Task<Void> task = mAuthService.cancelAuthorization();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                // Processing after a successful authorization revoking.
                Log.i(TAG, "cancelAuthorization success");
            }
        });
        task.addOnFailureListener(new OnFailureListener(){
            @Override
            public void onFailure(Exception e) {
                // Processing when authorization revoking fails.
                Log.i(TAG, "cancelAuthorization failure：" + e.getClass().getSimpleName());
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity,
                                 int requestCode, int resultCode, Intent data) {
        // Results of other requests are ignored.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            Log.i(TAG, "onActivitResult of sigInInIntent, request code: " + REQUEST_CODE_SIGN_IN);
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            // On failure respCallback is answered without an account.
            if (authAccountTask.isSuccessful()) {
                // Sign in succeeded.
                AuthAccount authAccount = authAccountTask.getResult();
                this.dealWithResultOfSignIn(authAccount);
                Log.i(TAG, "onActivitResult of sigInInIntent, request code: " + REQUEST_CODE_SIGN_IN);
            } else {
                // Sign in failed.
                Exception e = authAccountTask.getException();
                // Logs the HMS status code for an ApiException, otherwise the exception itself.
                Log.e(TAG, "sign in failed : " + (e instanceof ApiException ? ((ApiException) e).getStatusCode() : e));
                if (respCallback != null) respCallback.invoke();
                respCallback = null;
            }
        }
    }
    @Override
    public String getName() {
        // JS reaches this module as NativeModules.HWModule.
        return "HWModule";
    }

    /**
     * No-op, required by ActivityEventListener.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }
    /**
     * viewId is the id of the WebView, searched for in the current activity's window.
     */
    @ReactMethod
    public void initWebView(final int viewId) {

        Log.i(TAG, "init webview adBridge"+viewId);
        final MainActivity activity = (MainActivity) this.getCurrentActivity();
        Log.i("activity", "final webview Index"+viewId);

        // WebView lookup and settings changes run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            // This counter belongs to the runnable instance. Each retry posts the same instance
            // again, so the count carries over; if the view appears on the third run, i is 3.
            int i=0;
            @Override
            public void run() {
                Log.i("activity", "do injet webview");


                // Runs on every attempt, including each retry.
                PPSJsBridge.init(new JsbConfig.Builder().enableUserInfo(false).enableLog(true).build());
                // Poll for the web view, giving up after 1000 attempts:
                // until it is attached, this runnable is posted again 1 ms
                // later, so the UI thread is not blocked meanwhile.
                View view =    activity.getWindow().findViewById(viewId);
                i++;
                Log.i("activity", "find webview" + i + (view!=null));
                // After the 1000th failed attempt, i is 1000, so the runnable falls through to the
                // lookup below, finds null and returns.
                if(view==null && i<1000) {
                    new Handler(Looper.getMainLooper()).postDelayed(this, 1);
                    return;
                }

                WebView webView = activity.getWindow().findViewById(viewId);
                if(webView==null) { Log.i("activity", "class webview null");
                    return;
                }
                // Enables JavaScript, media playback without a user gesture and DOM storage on the
                // found web view before the bridge is attached.
                WebSettings ws = webView.getSettings();
                ws.setJavaScriptEnabled(true);
                ws.setMediaPlaybackRequiresUserGesture(false);
                ws.setDomStorageEnabled(true);

                Log.i("activity", "class injet webview");


                mJsBridge = new PPSJsBridge(webView);

                Log.i("activity", "done injet webview");
            }
        });

    }

}
