/*
 * Tests HWModule's Huawei ID sign-in, sign-out, cancel authorization and WebView setup against the
 * account-kit stubs, whose signed-in account is a static field shared by all tests.
 * silentSignInByHwId answers at once while an account is signed in. Otherwise it starts the
 * sign-in screen with request code 1000 and answers when that result comes through the context's
 * activity-result dispatch. answers collects each callback's arguments, so a test can count the
 * answers and read the account map.
 */
package com.ixvotor.tttc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.huawei.hms.ads.jsb.PPSJsBridge;
import com.huawei.hms.support.account.AccountAuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HWModuleTest {
    /** Each field of the account as the sign-in screen gives it, and as JS gets it. */
    private static final String[][] FIELDS = {{"displayName", "name"}, {"avatarUri", "photoUriString"},
            {"email", "email"}, {"openId", "openid"}, {"unionId", "unionid"},
            {"authorizationCode", "authCode"}, {"idToken", "IdToken"}};

    private ExampleBridge bridge;
    private HWModule hw;
    /**
     * Each entry is one callback invocation's argument array; an empty array means HWModule
     * answered without an account.
     */
    private final List<Object[]> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        bridge = new ExampleBridge();
        // Looked up by the name HWModule registers under.
        hw = (HWModule) bridge.modules.get("HWModule");
        // The device's sign-in outlives a test.
        AccountAuthManager.getService(bridge.activity, null).signOut();
    }

    @After
    public void tearDown() {
        bridge.close();
    }

    /**
     * Builds the result the sign-in screen would give. Each screen key maps to its own name plus
     * "-value", so displayName holds "displayName-value". The bundle is stored under the extra
     * that parseAuthResultFromIntent reads.
     */
    private static Intent signInScreenResult() {
        Bundle account = new Bundle();
        for (String[] field : FIELDS) {
            account.putString(field[0], field[0] + "-value");
        }
        return new Intent().putExtra(AccountAuthManager.EXTRA_ACCOUNT, account);
    }

    private int startedSignInScreen() {
        // Takes the next activity started for result and gives its request code. It throws
        // NullPointerException when nothing was started, because Robolectric then gives null.
        return shadowOf(bridge.activity).getNextStartedActivityForResult().requestCode;
    }

    /**
     * Checks that exactly answerCount answers arrived. The last answer's map must hold exactly the
     * seven fields, each under its JS key: the value stored as avatarUri must come back as
     * photoUriString.
     */
    private void assertAnsweredWithAccount(int answerCount) {
        assertEquals(answerCount, answers.size());
        JavaOnlyMap map = (JavaOnlyMap) answers.get(answerCount - 1)[0];
        assertEquals(FIELDS.length, map.toHashMap().size());
        for (String[] field : FIELDS) {
            assertEquals(field[0] + "-value", map.getString(field[1]));
        }
    }

    private void signInThroughTheSignInScreen() {
        // No account is signed in after setUp, so this must open the screen with request code 1000
        // and not answer yet.
        hw.silentSignInByHwId(answers::add);
        assertEquals(1000, startedSignInScreen());
        assertTrue(answers.isEmpty());
        // Feeds the screen's result back through the context's activity event listeners, as
        // ReactActivity would.
        bridge.context.onActivityResult(bridge.activity, 1000, Activity.RESULT_OK, signInScreenResult());
    }

    @Test
    public void silentSignInAnswersWithTheSignedInAccount() {
        // Signs an account in on the stub directly, so the silent sign-in succeeds without a
        // screen.
        AccountAuthManager.parseAuthResultFromIntent(signInScreenResult());
        hw.silentSignInByHwId(answers::add);
        assertAnsweredWithAccount(1);
        assertNull(shadowOf(bridge.activity).getNextStartedActivityForResult());
    }

    @Test
    public void signInFallsBackToTheSignInScreen() {
        signInThroughTheSignInScreen();
        assertAnsweredWithAccount(1);
        // The first sign-in left the account signed in, so a second call answers at once with no
        // screen.
        hw.silentSignInByHwId(answers::add);
        assertAnsweredWithAccount(2);
    }

    @Test
    public void aFailedSignInAnswersWithoutAnAccountAndAnotherRequestsResultNothing() {
        hw.silentSignInByHwId(answers::add);
        // This result carries an account but uses 61119, the request code ToolsModule starts
        // activities with, so HWModule must not take it as its answer.
        bridge.context.onActivityResult(bridge.activity, 61119, Activity.RESULT_OK, signInScreenResult());
        assertTrue(answers.isEmpty());
        // A cancel with no data makes the stub's parse fail, and HWModule then answers exactly
        // once with no arguments.
        bridge.context.onActivityResult(bridge.activity, 1000, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertArrayEquals(new Object[0], answers.get(0));
    }

    /**
     * Signs in through the screen and runs end. It then checks that a new sign-in has to open the
     * screen again, which shows the account was dropped.
     */
    private void assertEndsTheSignIn(Runnable end) {
        signInThroughTheSignInScreen();
        end.run();
        hw.silentSignInByHwId(answers::add);
        assertEquals(1000, startedSignInScreen());
    }

    @Test
    public void signOutEndsTheSignIn() {
        assertEndsTheSignIn(hw::signOut);
    }

    @Test
    public void cancelAuthorizationEndsTheSignIn() {
        assertEndsTheSignIn(hw::cancelAuthorization);
    }

    @Test
    public void signOutAndCancelAuthorizationDoNothingBeforeASignInAttempt() {
        // The account is signed in without HWModule ever attempting a sign-in. The signOut and
        // cancelAuthorization that follow must leave it signed in, so the next sign-in answers at
        // once.
        AccountAuthManager.parseAuthResultFromIntent(signInScreenResult());
        hw.signOut();
        hw.cancelAuthorization();
        hw.silentSignInByHwId(answers::add);
        assertAnsweredWithAccount(1);
    }

    @Test
    public void initWebViewSetsUpTheWebViewWithThatId() throws Exception {
        // HWModule finds the WebView by id in the activity's window, so the view is added to the
        // decor view.
        WebView webView = new WebView(bridge.activity);
        webView.setId(42);
        ((ViewGroup) bridge.activity.getWindow().getDecorView()).addView(webView);
        // No view has id 43, so even after two seconds of main-looper time, enough for any retries
        // HWModule posts, the WebView gets no ads bridge.
        hw.initWebView(43);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(webView).getJavascriptInterface(PPSJsBridge.NAME));
        // The assertions follow without idling the looper, so for an attached view the settings
        // and the ads bridge are applied during this call.
        hw.initWebView(42);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        assertNotNull(shadowOf(webView).getJavascriptInterface(PPSJsBridge.NAME));
    }

    @Test
    public void initWebViewWaitsForTheWebViewToBeAttached() throws Exception {
        WebView webView = new WebView(bridge.activity);
        webView.setId(42);
        // Called before the view is attached. HWModule must keep looking, and it must find the
        // view within one second of main-looper time after the view is added.
        hw.initWebView(42);
        ((ViewGroup) bridge.activity.getWindow().getDecorView()).addView(webView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(shadowOf(webView).getJavascriptInterface(PPSJsBridge.NAME));
    }
}
