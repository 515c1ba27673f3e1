// Stand-in for the Baidu map SDK's MapStatusUpdate: a change applied to the current map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    /** Fields left unset in the builder keep their current value; zoom stays in the SDK's 4..21 range. */
    MapStatus applyTo(MapStatus current) {
        float zoom = Float.isNaN(status.zoom) ? current.zoom : Math.max(4f, Math.min(21f, status.zoom));
        return new MapStatus(status.target != null ? status.target : current.target, zoom);
    }
}
