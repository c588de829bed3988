/*
 * Checks that MainApplication's package list, loaded into an ExampleBridge, registers HWModule,
 * ToolsModule, the WeChat module and the CustomWebView manager under their JS names. It also
 * checks that MainActivity becomes the current activity.
 */
package com.ixvotor.tttc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvotor.tttc.customWebView.CustomWebViewManager;
import com.theweflex.react.WeChatModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void packagesGiveTheAppsModulesAndViewManagers() throws Exception {
        ExampleBridge bridge = new ExampleBridge();
        assertTrue(bridge.modules.get("HWModule") instanceof HWModule);
        assertTrue(bridge.modules.get("ToolsModule") instanceof ToolsModule);
        assertTrue(bridge.modules.get("RCTWeChat") instanceof WeChatModule);
        assertTrue(bridge.viewManagers.get("RCTCustomWebView") instanceof CustomWebViewManager);
        // The current activity comes from the onHostResume call in ExampleBridge's constructor.
        assertEquals(bridge.activity, bridge.context.getCurrentActivity());
        bridge.close();
    }
}
