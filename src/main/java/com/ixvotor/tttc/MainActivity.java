/*
 * The app's React activity; ReactActivity loads the JS root under the name returned below.
 */
package com.ixvotor.tttc;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /**
     * The name of the component that JS registers as the app's root.
     */
    @Override
    protected String getMainComponentName() {
        return "tttc";
    }
}
