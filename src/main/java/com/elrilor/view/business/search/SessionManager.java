package com.elrilor.view.business.search;

import android.content.Context;

public interface SessionManager {
    void init(Context ctx);

    void reset();

    boolean isSessionActive(String uuid);

    boolean startSession(String uuid, String code);

    void addResultListener(ResultListenerHolder holder);
}
