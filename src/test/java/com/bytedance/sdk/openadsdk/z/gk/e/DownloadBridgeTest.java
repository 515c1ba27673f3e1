/*
 * Checks how DownloadBridge routes call types to a TTAppDownloadListener. A dynamic proxy records
 * each listener method and its arguments into calls, and the overridden dispatch records its type
 * in the same list, so the expected list pins both targets and their order.
 */
package com.bytedance.sdk.openadsdk.z.gk.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bykv.gk.gk.gk.gk.e;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DownloadBridgeTest {
    private final List<String> calls = new ArrayList<>();

    private DownloadBridge bridge(TTAppDownloadListener listener) {
        // The override records the type instead of running the base dispatch.
        return new DownloadBridge(listener) {
            @Override
            protected void dispatch(int type, ValueSet args, Class tClass) {
                calls.add("dispatch " + type);
            }
        };
    }

    @Test
    public void eachCallTypeReachesListenerThenDispatches() {
        DownloadBridge bridge = bridge((TTAppDownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {TTAppDownloadListener.class}, (p, m, a) -> {
                    // A no-argument method such as onIdle gets a null array and is logged by name
                    // alone.
                    calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                }));
        ValueSet four = e.gk().gk(0, 100L).gk(1, 40L).gk(2, "a.apk").gk(3, "App");
        ValueSet three = e.gk().gk(0, 100L).gk(1, "a.apk").gk(2, "App");
        ValueSet two = e.gk().gk(0, "a.apk").gk(1, "App");
        bridge.call(221101, e.gk, null);
        bridge.call(221102, four, null);
        bridge.call(221103, four, null);
        bridge.call(221104, four, null);
        bridge.call(221105, three, null);
        bridge.call(221106, two, null);
        // 221199 matches no listener method, so only its dispatch is expected.
        bridge.call(221199, four, null);
        // Each known type expects its callback before its dispatch; the four-value set feeds
        // active, paused and failed, the three-value set finished, and the two-value set
        // installed.
        assertEquals(Arrays.asList("onIdle", "dispatch 221101",
                "onDownloadActive[100, 40, a.apk, App]", "dispatch 221102",
                "onDownloadPaused[100, 40, a.apk, App]", "dispatch 221103",
                "onDownloadFailed[100, 40, a.apk, App]", "dispatch 221104",
                "onDownloadFinished[100, a.apk, App]", "dispatch 221105",
                "onInstalled[a.apk, App]", "dispatch 221106",
                "dispatch 221199"), calls);

        // With a null listener the call returns null and logs neither a callback nor a dispatch,
        // so calls stays at the 13 entries listed above.
        assertNull(bridge(null).call(221101, four, null));
        assertEquals(13, calls.size());
    }
}
