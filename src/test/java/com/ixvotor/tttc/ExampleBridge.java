/*
 * Each test builds one bridge, looks up modules and viewManagers by registered name, verifies the
 * events mock for what went to JS, and calls close at the end. The constructor's order matters:
 * the context gets its mocked CatalystInstance before any module is created, and the activity is
 * resumed only after every module exists and is initialized.
 */
package com.ixvotor.tttc;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.ViewManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the part of React Native's bridge that the JVM can, whose JS engine and JNI bridge are
 * native Android libraries: it takes the packages from MainApplication's ReactNativeHost, creates
 * their native modules and view managers, makes MainActivity the current activity, and records the
 * events that the modules send to JS.
 */
class ExampleBridge {
    final Application application = RuntimeEnvironment.getApplication();
    final ReactApplicationContext context = new ReactApplicationContext(application);
    /**
     * The activity is built but not created, so ReactActivity's own onCreate never runs and starts
     * no React instance of its own.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
    /**
     * A Mockito mock, so every emit is recorded for verify and reaches no JS.
     */
    final RCTDeviceEventEmitter events = mock(RCTDeviceEventEmitter.class);
    final Map<String, NativeModule> modules = new HashMap<>();
    final Map<String, ViewManager> viewManagers = new HashMap<>();

    ExampleBridge() throws Exception {
        // Deep stubs make calls reached through the instance return mocks rather than null. Only
        // the device event emitter is pinned to events, so anything a module emits lands there.
        CatalystInstance catalystInstance = mock(CatalystInstance.class, RETURNS_DEEP_STUBS);
        doReturn(events).when(catalystInstance).getJSModule(RCTDeviceEventEmitter.class);
        // getJSModule on the context resolves through this instance, so it must be set before
        // modules are created or run.
        context.initializeWithInstance(catalystInstance);
        // getPackages is protected on ReactNativeHost, so it is reached by reflection; invoking it
        // still dispatches to MainApplication's override.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        // The cast holds only when Robolectric runs with MainApplication as the application.
        ReactNativeHost host = ((ReactApplication) application).getReactNativeHost();
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            // The bridge creates a TurboReactPackage's modules only when JS first asks for one.
            if (!(reactPackage instanceof TurboReactPackage)) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    // Called as the bridge would call it, before any use. A later module with the
                    // same name replaces the earlier one in the map, and the replaced module is
                    // then never invalidated.
                    module.initialize();
                    modules.put(module.getName(), module);
                }
            }
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                // View managers are keyed by the name JS uses, such as RCTCustomWebView; a
                // duplicate name replaces the earlier manager.
                viewManagers.put(manager.getName(), manager);
            }
        }
        // Makes the activity current and resumes lifecycle listeners. This comes last, so every
        // module already exists to hear it.
        context.onHostResume(activity);
    }

    /** Ends the modules, as the bridge does when it is torn down. */
    void close() {
        for (NativeModule module : modules.values()) {
            module.invalidate();
        }
    }
}
