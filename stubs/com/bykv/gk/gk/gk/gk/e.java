// Stand-in for the Pangle SDK's obfuscated ValueSet builder (plain stand-in, no ad fill).
package com.bykv.gk.gk.gk.gk;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/** A ValueSet keyed by int; e.gk() starts one, gk(key, value) adds to it, e.gk is the empty set. */
public class e implements ValueSet {
    public static final ValueSet gk = gk();

    private final Map<Integer, Object> values = new HashMap<>();

    public static e gk() {
        return new e();
    }

    public e gk(int key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public long longValue(int key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    @Override
    public <T> T objectValue(int key, Class<T> clazz) {
        Object v = values.get(key);
        return clazz.isInstance(v) ? clazz.cast(v) : null;
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }
}
