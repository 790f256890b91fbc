/*
 * Contract for handing out and returning integer notification ids.
 */
package com.elrilor.view.core.api;

/**
 * 通知ID池接口
 */
public interface IdPool {
    void releaseId(int id);
    int acquireId();
}
