/*
 * Checks through ExampleBridge that the manager registered as RCTCustomWebView creates a
 * CustomWebView with a CustomWebViewClient. With messagingEnabled set, that view gets both the
 * ReactNativeWebView messaging interface and the ads bridge. Clearing the prop later removes the
 * messaging interface.
 */
package com.ixvotor.tttc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.huawei.hms.ads.jsb.PPSJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewManagerTest {

    @Test
    public void messagingEnabledTogglesTheInterfaceAndAttachesTheAdsBridge() throws Exception {
        ExampleBridge bridge = new ExampleBridge();
        ViewManager manager = bridge.viewManagers.get("RCTCustomWebView");
        // createView needs a ThemedReactContext tied to the activity, built over the bridge's
        // context.
        ThemedReactContext context = new ThemedReactContext(bridge.context, bridge.activity);
        // Tag 7 is arbitrary. The initial props already enable messaging, so the interfaces must
        // be added while the view is created. The two nulls are the state wrapper and the JS
        // responder handler.
        WebView webView = (WebView) manager.createView(7, context,
                new ReactStylesDiffMap(JavaOnlyMap.of("messagingEnabled", true)), null, null);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("CustomWebView", webView.getClass().getSimpleName());
        assertEquals("CustomWebViewClient", shadow.getWebViewClient().getClass().getSimpleName());
        assertNotNull(shadow.getJavascriptInterface("ReactNativeWebView"));
        assertNotNull(shadow.getJavascriptInterface(PPSJsBridge.NAME));
        // Only the messaging interface is checked after this update; the ads bridge added at
        // creation is left unchecked.
        manager.updateProperties(webView, new ReactStylesDiffMap(JavaOnlyMap.of("messagingEnabled", false)));
        assertNull(shadow.getJavascriptInterface("ReactNativeWebView"));
        bridge.close();
    }
}
