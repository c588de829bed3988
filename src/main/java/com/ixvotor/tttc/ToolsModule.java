/*
 * React Native module that starts an explicit activity from JS and reports through a callback
 * whether the launch was requested. startIntent builds the intent's component from two option
 * strings and its extras from an optional flat key/value array. The interface's onActivityResult
 * does nothing, so results of the launched activity are not returned to JS.
 */
package com.ixvotor.tttc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

class ToolsModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    /**
     * Request code passed with every launch from startIntent.
     */
    private static final int TOOL_REQUEST = 61119;
    public static ReactApplicationContext reactContext;
    private ReactApplicationContext reactApplicationContext;
    public static boolean isAppForeground = false;

    public ToolsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        reactApplicationContext = reactContext;

    }



    @ReactMethod
    public void startIntent(ReadableMap option, Callback callback) {
        Activity activity = this.getCurrentActivity();
        // intentName becomes the package name and intentActivity the class name of the target
        // component.
        String intentName = option.getString("intentName");
        String intentActivity = option.getString("intentActivity");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(intentName, intentActivity));
        // params is a flat list of alternating keys and values
        if (option.hasKey("params")) {
            ReadableArray params= option.getArray("params");
            // The index advances twice per pair, once here and once at the next line. For ["id",
            // 5, "name", "x"], index 0 gives key "id" and 1 its value, then 2 and 3 give the
            // second pair. Keys must sit at even positions.
            for (int paramsIndex = 0; paramsIndex < params.size(); paramsIndex++) {
                String key = params.getString(paramsIndex);
                paramsIndex++;
                ReadableType type = params.getType(paramsIndex);

                switch (type) {
                    case Number:
                        // JS numbers arrive as doubles, so 5 is stored as the double 5.0 and must
                        // be read as a double extra.
                        intent.putExtra(key, params.getDouble(paramsIndex));
                        break;
                    case String:
                        intent.putExtra(key, params.getString(paramsIndex));
                        break;
                    case Boolean:
                        intent.putExtra(key, params.getBoolean(paramsIndex));
                        break;
                    // A value of any other type, such as null, a map or an array, ends the method
                    // and the activity is not started; the callback gets false.
                    default:
                        callback.invoke(false);
                        return;
                }
            }
        }
        activity.startActivityForResult(intent, TOOL_REQUEST);
        // True only means the launch was requested, not that the target activity succeeded.
        callback.invoke(true);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    /**
     * Not part of ActivityEventListener; for request code 0 it only logs the "result" string
     * extra.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0:
                Log.i("debug result", "");
                if (intent != null) {
                    String result = intent.getStringExtra("result");
                    Log.i("debug result parse", result);
                }
                break;
        }
    }


    @Override
    public String getName() {
        return "ToolsModule";
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

}
