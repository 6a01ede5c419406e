// Stand-in for Hawk 1.x's Storage: where Hawk keeps the serialized values.
package com.orhanobut.hawk;

public interface Storage {

    boolean put(String key, byte[] value);

    byte[] get(String key);

    boolean remove(String key);
}
