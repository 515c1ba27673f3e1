/*
 * Adapts a TTAppDownloadListener to the Bridge interface so that download events, sent as an
 * integer type code with a ValueSet of arguments, reach the matching listener callback. call()
 * reads positional arguments from the ValueSet, invokes one callback, then hands the same inputs
 * to the overridable dispatch() hook and returns null.
 */
package com.bytedance.sdk.openadsdk.z.gk.e;

import com.bykv.gk.gk.gk.gk.e;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download call back bridge
 *
 */
public class DownloadBridge implements Bridge {

    private final TTAppDownloadListener listener;
    private ValueSet valueSet;

    public DownloadBridge(TTAppDownloadListener listener) {
        this.listener = listener;
        // values() later returns this same field, and nothing in the class reassigns it.
        this.valueSet = e.gk;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    @Override
    public <T> T call(int type, ValueSet args, Class<T> clazz) {
        // With no listener the method returns before the switch and before dispatch(), so
        // subclasses get no hook call either.
        if (listener == null) {
            return null;
        }

        switch (type) {
            case 221101:
                listener.onIdle();
                break;
            case 221102:
                // Progress-style events read two longs at positions 0 and 1 and two strings at
                // positions 2 and 3.
                listener.onDownloadActive(args.longValue(0),
                        args.longValue(1),
                        args.objectValue(2, String.class),
                        args.objectValue(3, String.class));
                break;
            case 221103:
                listener.onDownloadPaused(args.longValue(0),
                        args.longValue(1),
                        args.objectValue(2, String.class),
                        args.objectValue(3, String.class));
                break;
            case 221104:
                listener.onDownloadFailed(args.longValue(0),
                        args.longValue(1),
                        args.objectValue(2, String.class),
                        args.objectValue(3, String.class));
                break;
            case 221105:
                // Finish reads one long at position 0 and strings at 1 and 2, so its argument
                // layout differs from the three cases above.
                listener.onDownloadFinished(args.longValue(0),
                        args.objectValue(1, String.class),
                        args.objectValue(2, String.class));
                break;
            case 221106:
                listener.onInstalled(args.objectValue(0, String.class),
                        args.objectValue(1, String.class));
                break;
            default:
                break;
        }

        // Runs for every code, including unknown ones that the default branch ignores.
        dispatch(type, args, clazz);

        // The requested class is never used for the result, so callers always receive null.
        return null;
    }

    /**
     * Hook for subclasses, called after each call has been forwarded to the listener.
     */
    protected void dispatch(
            int type,
            ValueSet args,
            Class tClass) {

    }
}
