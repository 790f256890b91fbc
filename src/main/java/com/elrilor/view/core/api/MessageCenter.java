/*
 * Declares a store of ScheduleItem messages: observers and change listeners register with it,
 * items are added, removed, cleared, updated per device or dropped by device key, and unread ones
 * are counted.
 */
package com.elrilor.view.core.api;

import com.elrilor.view.entity.ScheduleItem;

import java.util.LinkedList;

/**
 * 报警消息管理接口
 */
public interface MessageCenter {
    void addItemListener(DataObserver listener);
    void removeItemListener(DataObserver listener);
    void addChangeListener(ChangeListener listener);
    void removeMessagesByDevice(String key);
    boolean addMessage(ScheduleItem item);
    LinkedList<ScheduleItem> getMessages();
    boolean removeMessage(ScheduleItem item);
    void clearMessages();
    int countUnread();
    void updateDeviceMessage(ScheduleItem item);
}
