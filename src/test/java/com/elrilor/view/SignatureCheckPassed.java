package com.elrilor.view;

import android.content.Context;

import com.elrilor.view.util.DoubleSignChecker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only: stands for "the maker's signature check passed", so that tests can begin behind it. Use with
 * {@code @Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")}.
 */
@Implements(DoubleSignChecker.class)
public class SignatureCheckPassed {

    /**
     * The empty body replaces the real check. It only applies because com.elrilor.view.util is
     * instrumented through the Config.
     */
    @Implementation
    public static void checkSignature(Context context) {
    }
}
