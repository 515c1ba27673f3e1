// Stand-in for the Pangle SDK's Bridge (plain stand-in, no ad fill).
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int type, ValueSet args, Class<T> clazz);

    ValueSet values();
}
