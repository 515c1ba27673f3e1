// Stand-in for the Pangle SDK's ValueSet (plain stand-in, no ad fill).
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    long longValue(int key);

    <T> T objectValue(int key, Class<T> clazz);

    boolean isEmpty();
}
