/*
 * A Robolectric shadow that replaces Arguments' factory methods, so maps and arrays that modules
 * build can be cast to JavaOnlyMap or JavaOnlyArray and read in tests.
 */
package com.ixvotor.tttc;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the JS side: the maps and arrays sent to JS are plain Java ones, not native ones. */
@Implements(Arguments.class)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
