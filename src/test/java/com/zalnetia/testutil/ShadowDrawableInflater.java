package com.zalnetia.testutil;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix: support 23.2.1's TintResources builds its Resources with no class loader, so the
 * framework falls back to the JVM's system loader, which here holds the uninstrumented
 * android-all; framework drawables named by class (the ProgressDialog spinner) then fail to cast.
 * The inflater is given the sandbox's loader, as a phone's system loader would be.
 */
@Implements(DrawableInflater.class)
public class ShadowDrawableInflater {

    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // The class loader passed in is ignored. The one that loaded DrawableInflater is used
        // instead, which under Robolectric is the sandbox's instrumenting loader. Without it,
        // drawables named by class fail to cast.
        Shadow.invokeConstructor(DrawableInflater.class, real,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
