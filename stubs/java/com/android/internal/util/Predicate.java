// Stand-in for the platform's hidden com.android.internal.util.Predicate, gone from SDK 35; Fresco 0.9.0 links it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
