package com.tencent.mmkv.standin;

/*
 * Empties the MMKV stand-in's stores after every test (Robolectric does not call @Resetter for
 * shadows listed in robolectric.properties). Registered in
 * src/test/resources/META-INF/services/org.robolectric.internal.ShadowProvider.
 */

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class MmkvResetProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        ShadowMMKV.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
