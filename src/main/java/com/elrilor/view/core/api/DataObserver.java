/*
 * Argument-free callback fired when the message list changes.
 */
package com.elrilor.view.core.api;

/**
 * 消息列表变化回调
 */
public interface DataObserver {
    void onDataChanged();
}
