/*
 * Gives React Native the app's own native modules, HWModule and ToolsModule, and the
 * CustomWebViewManager view manager; MainApplication's host adds this package last.
 */
package com.ixvotor.tttc;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixvotor.tttc.customWebView.CustomWebViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's own native modules and view manager.
 */
class AppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module instances bound to the given context, so modules are never
        // shared between contexts.
        return Arrays.<NativeModule>asList(new HWModule(reactContext), new ToolsModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new CustomWebViewManager());
    }
}
