/*
 * Stand-in for Huawei's ads JS bridge, which no registry here serves: it attaches itself to a
 * WebView as the JavaScript interface NAME, where the page's ad scripts reach it; Huawei's ad
 * service behind it is absent.
 */
package com.huawei.hms.ads.jsb;

import android.webkit.WebView;

public class PPSJsBridge {
    public static final String NAME = "PPSJsBridge";
    /** The settings that init was given last. */
    public static JsbConfig config;

    public static void init(JsbConfig jsbConfig) {
        config = jsbConfig;
    }

    public PPSJsBridge(WebView webView) {
        webView.addJavascriptInterface(this, NAME);
    }
}
