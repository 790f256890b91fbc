/*
 * Isolates the JELLY_BEAN-only WebSettings call; @TargetApi lets it compile, but callers must
 * check the SDK version first.
 */
package com.elrilor.view.ui.control.devices.config;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
final class WebViewCompat {

    /* package */ static void enableUniversalAccess(final WebSettings webSettings) {
        webSettings.setAllowUniversalAccessFromFileURLs(true);
    }
}
