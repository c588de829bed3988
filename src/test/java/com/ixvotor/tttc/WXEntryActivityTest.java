/*
 * Tests that WXEntryActivity and WXPayEntryActivity, when started with the intent the WeChat app
 * answers with, finish and pass the response to JS. The response arrives as a WeChat_Resp event,
 * captured from ExampleBridge's events mock. setUp registers an app ID with the WeChat module
 * before any entry activity starts, and tearDown closes the bridge.
 */
package com.ixvotor.tttc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.JavaOnlyMap;
import com.ixvotor.tttc.wxapi.WXEntryActivity;
import com.ixvotor.tttc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.theweflex.react.WeChatModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private ExampleBridge bridge;

    @Before
    public void setUp() throws Exception {
        bridge = new ExampleBridge();
        ((WeChatModule) bridge.modules.get("RCTWeChat")).registerApp("wx0123456789", "https://example.com/", args -> { });
    }

    @After
    public void tearDown() {
        bridge.close();
    }

    /** Starts entry with intent, which must finish it, and gives the map sent to JS. */
    private JavaOnlyMap sentToJs(Class<? extends Activity> entry, Intent intent) {
        // create runs onCreate, where the activity must handle the intent and finish at once.
        assertTrue(Robolectric.buildActivity(entry, intent).create().get().isFinishing());
        ArgumentCaptor<Object> sent = ArgumentCaptor.forClass(Object.class);
        // verify expects exactly one such call by default, so a second event would also fail the
        // test.
        verify(bridge.events).emit(eq("WeChat_Resp"), sent.capture());
        return (JavaOnlyMap) sent.getValue();
    }

    /** The intent with which the WeChat app answers. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's own fields into the extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        // The other extras make the intent look as the WeChat app sends it. The sending package,
        // content and SDK version go under the SDK's extra keys, and the checksum extra takes the
        // value a.b.a gives for those same three.
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void loginResponseGoesToJs() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The map sent to JS must carry this value under code, with type SendAuth.Resp.
        resp.code = "auth-code";
        JavaOnlyMap sent = sentToJs(WXEntryActivity.class, fromWeChat(resp));
        assertEquals("SendAuth.Resp", sent.getString("type"));
        assertEquals("auth-code", sent.getString("code"));
    }

    @Test
    public void payResponseGoesToJs() {
        PayResp resp = new PayResp();
        // A cancelled payment still sends an event, with errCode carried as an int.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        JavaOnlyMap sent = sentToJs(WXPayEntryActivity.class, fromWeChat(resp));
        assertEquals("PayReq.Resp", sent.getString("type"));
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, sent.getInt("errCode"));
    }

    @Test
    public void anIntentNotFromWeChatSendsNothing() {
        // A bare intent without the WeChat extras must still finish the activity, but nothing may
        // be emitted.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get().isFinishing());
        verify(bridge.events, never()).emit(any(), any());
    }
}
