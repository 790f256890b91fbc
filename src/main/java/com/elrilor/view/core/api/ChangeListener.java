/*
 * Argument-free callback that implementations use to react to unread-count changes.
 */
package com.elrilor.view.core.api;

/**
 * 未读消息数变化回调
 */
public interface ChangeListener {
    void onChange();
}
