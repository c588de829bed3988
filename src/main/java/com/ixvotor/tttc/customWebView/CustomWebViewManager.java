/*
 * Registers the RCTCustomWebView view manager, which reuses the community WebView manager but
 * creates CustomWebView instances. Turning messaging on in such a view adds the ReactNativeWebView
 * interface and also attaches an HMS ads JS bridge. addEventEmitters installs a client that adds
 * nothing to RNCWebViewClient.
 */
package com.ixvotor.tttc.customWebView;

import android.util.Log;
import android.webkit.WebView;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.huawei.hms.ads.jsb.JsbConfig;
import com.huawei.hms.ads.jsb.PPSJsBridge;
import com.reactnativecommunity.webview.RNCWebViewManager;

@ReactModule(name= CustomWebViewManager.REACT_CLASS)
public class CustomWebViewManager extends RNCWebViewManager {

    /**
     * Name under which JS looks up this native view component.
     */
    protected static final String REACT_CLASS = "RCTCustomWebView";



    @Override
    protected RNCWebView createRNCWebViewInstance(ThemedReactContext context) {
        return new CustomWebView(context);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, WebView view) {
        // super is not called, so whatever the base addEventEmitters registers does not happen
        // here; only this client is set.
        view.setWebViewClient(new CustomWebViewClient());
    }

    protected static class CustomWebViewClient extends RNCWebViewClient {
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    protected static class CustomWebView extends RNCWebView {
        public CustomWebView(ThemedReactContext reactContext) {
            super(reactContext);
        }
        /**
         * Toggles the JavaScript messaging interface and attaches the HMS ads JS bridge when enabled.
         */
        @Override
        public void setMessagingEnabled(boolean enabled) {
            Log.i("CustomWebview", "trigger setMessageEnable" + enabled);
            // Returning when the state is unchanged keeps the interface and the bridge from being
            // added twice.
            if (messagingEnabled == enabled) {
                return;
            }

            messagingEnabled = enabled;
            if (enabled) {
                // The page reaches this interface under the global name ReactNativeWebView; the
                // same name is used to remove it below.
                addJavascriptInterface(createRNCWebViewBridge(this), "ReactNativeWebView");
                Log.i("CustomWebview", "set hwjsBridge" + enabled);
                JsbConfig config = new JsbConfig.Builder().enableUserInfo(false).enableLog(true).build();
                PPSJsBridge.init(config);

                // The bridge is constructed on this view, and no reference to it is kept.
                new PPSJsBridge(this);

            } else {
                Log.i("CustomWebview", "remove listener" + enabled);
                removeJavascriptInterface("ReactNativeWebView");
            }
        }
    }
}
