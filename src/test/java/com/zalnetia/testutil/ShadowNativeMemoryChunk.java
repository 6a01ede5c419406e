package com.zalnetia.testutil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Host fix: Fresco keeps fetched image bytes in native memory through its "memchunk" library,
 * which exists only for Android devices; loading it fails on a background thread, and the app's
 * crash handler then ends the process. Here that memory is Java arrays: an address is a block
 * number in the high 32 bits and an offset in the low ones.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {

    /**
     * Keyed by block number. This is a concurrent map because Fresco allocates, copies and frees
     * from background threads as well as the main one.
     */
    private static final Map<Long, byte[]> blocks = new ConcurrentHashMap<Long, byte[]>();
    private static final AtomicLong lastBlock = new AtomicLong();

    /**
     * An empty static initializer replaces the class's own, so the memchunk library is never
     * loaded.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        // Block numbers start at 1 and are never reused. The first block's start address is 1 <<
        // 32 = 4294967296.
        long block = lastBlock.incrementAndGet();
        blocks.put(block, new byte[size]);
        return block << 32;
    }

    @Implementation
    protected static void nativeFree(long address) {
        blocks.remove(address >>> 32);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] target, int offset, int count) {
        // The cast to int keeps the low 32 bits as the offset, so address (3 << 32) + 16 reads
        // block 3 from offset 16. A freed or unknown block gives null, and arraycopy then throws
        // NullPointerException.
        System.arraycopy(blocks.get(address >>> 32), (int) address, target, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] source, int offset, int count) {
        System.arraycopy(source, offset, blocks.get(address >>> 32), (int) address, count);
    }

    @Implementation
    protected static void nativeMemcpy(long target, long source, int count) {
        // System.arraycopy copies overlapping ranges within one block as if through a temporary
        // copy.
        System.arraycopy(blocks.get(source >>> 32), (int) source, blocks.get(target >>> 32), (int) target, count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return blocks.get(address >>> 32)[(int) address];
    }
}
