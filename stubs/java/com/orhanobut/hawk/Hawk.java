// Stand-in for Hawk 1.x (com.orhanobut.hawk.Hawk; Central has only 2.x, whose API differs): values are
// kept with Java serialization in the storage the builder sets (a SQLite table), so they survive restarts.
// The encryption method is accepted but values are stored unencrypted.
package com.orhanobut.hawk;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class Hawk {

    static Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /** Saves a Serializable value; a null value removes the key. False if it cannot be stored. */
    public static synchronized <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Values must be Serializable, or put gives false; Hawk 1.x converts values with Gson
            // and takes plain objects.
            out.writeObject(value);
            out.close();
            return storage().put(key, bytes.toByteArray());
        } catch (IOException e) {
            return false;
        }
    }

    /** The stored value, or null when the key is absent or cannot be read back. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        byte[] data = storage().get(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return (T) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value != null ? value : defaultValue;
    }

    public static synchronized boolean remove(String key) {
        return storage().remove(key);
    }

    private static Storage storage() {
        if (storage == null) {
            throw new IllegalStateException("Hawk is not built. Call Hawk.init(context)...build() first");
        }
        return storage;
    }
}
