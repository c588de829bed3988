/*
 * Tests ToolsModule.startIntent. It starts, for result, the named activity of the named package,
 * and turns the params array into extras. That array alternates keys and values.
 */
package com.ixvotor.tttc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ToolsModuleTest {

    /**
     * Builds a fresh bridge for each call and closes it before reading the shadow activity's
     * record, which the close leaves intact. The callback ignores whatever it gets. Gives null
     * when nothing was started.
     */
    private static IntentForResult startIntent(Object... params) throws Exception {
        ExampleBridge bridge = new ExampleBridge();
        ToolsModule tools = (ToolsModule) bridge.modules.get("ToolsModule");
        tools.startIntent(JavaOnlyMap.of("intentName", "com.example.reader",
                "intentActivity", "com.example.reader.BookActivity", "params", JavaOnlyArray.of(params)), args -> { });
        bridge.close();
        return shadowOf(bridge.activity).getNextStartedActivityForResult();
    }

    @Test
    public void startsTheActivityWithTheParamsAsExtras() throws Exception {
        // The pairs are id to 3.0, title to Dune and debug to true. The number stays a Double
        // extra, as JS numbers arrive as doubles.
        IntentForResult started = startIntent("id", 3.0, "title", "Dune", "debug", true);
        // 61119 is the request code ToolsModule starts activities with.
        assertEquals(61119, started.requestCode);
        assertEquals(new ComponentName("com.example.reader", "com.example.reader.BookActivity"),
                started.intent.getComponent());
        Bundle extras = started.intent.getExtras();
        assertEquals(3.0, extras.get("id"));
        assertEquals("Dune", extras.get("title"));
        assertEquals(true, extras.get("debug"));
    }

    @Test
    public void aValueOfAnotherTypeStartsNothing() throws Exception {
        // A null value is of no accepted type, so nothing starts at all, not even with the valid
        // id pair before it.
        assertNull(startIntent("id", 3.0, "note", null));
    }
}
