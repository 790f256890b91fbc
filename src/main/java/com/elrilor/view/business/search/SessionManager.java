/*
 * Session lifecycle: init with a Context, start with a uuid and a code, stop, and a
 * ResultListenerHolder for results.
 */
package com.elrilor.view.business.search;

import android.content.Context;

public interface SessionManager {
    void init(Context ctx);

    void stop();

    boolean isValidSerial(String uuid);

    boolean start(String uuid, String code);

    void setListener(ResultListenerHolder holder);
}
