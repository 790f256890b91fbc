/*
 * Keeps a sorted in-memory list of schedule items as a single shared instance and tells two kinds
 * of listeners when it changes. The private constructor registers device and system event
 * forwarders with DeviceManager; these get this manager and can patch matching items in place.
 * Changes fan out two ways: item observers get a copied listener list inside an UPDATE_CLOUD_MSG
 * task passed to Invoker, while change listeners are called directly on the caller's thread.
 */
package com.elrilor.view.core.manager;

import com.elrilor.view.core.api.ChangeListener;
import com.elrilor.view.core.api.DataObserver;
import com.elrilor.view.core.api.MessageCenter;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.invoke.Invoker;
import com.elrilor.view.invoke.Task;
import com.elrilor.view.invoke.TaskType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class CloudMessageManager implements MessageCenter {
    /**
     * Created lazily by getInstance and typed as the interface, so callers only see MessageCenter.
     */
    private static MessageCenter instance = null;

    private LinkedList<ScheduleItem> messages = new LinkedList<>();

    private final ArrayList<DataObserver> itemListeners = new ArrayList<>();

    private final ArrayList<ChangeListener> changeListeners = new ArrayList<>();

    /**
     * Each construction registers another pair of forwarders with DeviceManager, so getInstance
     * must stay the only way in.
     */
    private CloudMessageManager() {
        final DeviceEventForwarder forwarder = new DeviceEventForwarder(this);
        final SystemEventForwarder systemForwarder = new SystemEventForwarder(this);

        DeviceManager.getInstance().addDeviceEventListener(forwarder);
        DeviceManager.getInstance().addSystemEventListener(systemForwarder);
    }

    /**
     * Synchronized on the class so two first callers cannot both construct and register
     * forwarders.
     */
    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new CloudMessageManager();
        }
        return instance;
    }

    /**
     * An item matches when its summary equals the channel name and its channel index equals the
     * channel number; each match has its URL replaced by the description, and no listener is
     * notified.
     */
    synchronized void updateDeviceMessage(LocalChannel device) {
        for (ScheduleItem item : messages) {
            if (item.getSummary().equals(device.getName())
                    && (item.getChannelIndex() == device.getChannelNo())) {
                item.setUrl(device.getDescription());
            }
        }
    }

    @Override
    public synchronized void updateDeviceMessage(ScheduleItem read) {
        for (ScheduleItem item : messages) {
            if (item.getSummary().equals(read.getSummary()) && item.getChannelIndex() == read.getChannelIndex()
                    && item.getRank() == read.getRank() && item.getEndTime() == read.getEndTime()) {
                item.setLive(true);
            }
        }
        notifyCloudTask();
        notifyChangeListeners();
    }

    /**
     * Matching is on summary alone, so every item with that summary gets the config title as its
     * image URL.
     */
    synchronized void updateSystemMessage(DeviceConfig device) {
        for (ScheduleItem item : messages) {
            if (item.getSummary().equals(device.getSubtitle())) {
                item.setImageUrl(device.getTitle());
            }
        }
    }

    private void notifyCloudTask() {
        if (!itemListeners.isEmpty()) {
            // The shallow copy gives the task its own list, so listeners added or removed after
            // dispatch do not change what the task walks.
            final ArrayList<DataObserver> clonedListeners = (ArrayList<DataObserver>)
                    itemListeners.clone();
            final UpdateCloudTask action = new UpdateCloudTask(clonedListeners);
            // Wrapped in a one-element list because dispatch takes a list of tasks.
            final Task task = new Task(TaskType.UPDATE_CLOUD_MSG, true, action);
            final ArrayList<Task> tasks = new ArrayList<>();
            tasks.add(task);

            Invoker.getInstance().dispatch(tasks);
        }
    }

    @Override
    public synchronized void addItemListener(DataObserver listener) {
        // Null is ignored; duplicates are kept and would be notified twice.
        if (listener != null) {
            itemListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeItemListener(DataObserver listener) {
        itemListeners.remove(listener);
    }

    @Override
    public synchronized void addChangeListener(ChangeListener listener) {
        if (listener != null) {
            changeListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeMessagesByDevice(String key) {
        if (key != null) {
            // Matches are collected first and removed afterwards, since removing inside the
            // for-each would throw ConcurrentModificationException.
            final LinkedList<ScheduleItem> matches = new LinkedList<>();
            for (ScheduleItem item : messages) {
                if (key.equals(item.getSummary())) {
                    matches.add(item);
                }
            }

            if (matches.size() > 0) {
                messages.removeAll(matches);
                notifyChangeListeners();
                notifyCloudTask();
            }
        }
    }

    @Override
    public synchronized boolean addMessage(ScheduleItem item) {
        boolean success = false;
        if (item == null) {
            // Null input records error 5606 and returns false without notifying anyone.
            ErrorMessages.getInstance().setErrorCode(5606);
        } else {
            messages.add(item);
            Collections.sort(messages);
            // keep at most 1000 messages, dropping the oldest ones
            if (messages.size() > 1000) {
                // Example: with 1003 items after sorting, overflowNum is 3 and the items at
                // indexes 1000, 1001 and 1002 are collected for removal.
                final int overflowNum = messages.size()
                        - 1000;
                final ArrayList<ScheduleItem> items = new ArrayList<>();
                for (int i = 0; i < overflowNum; i++) {
                    items.add(messages.get(1000 + i));
                }
                messages.removeAll(items);
            }
            notifyCloudTask();
            notifyChangeListeners();
            success = true;
        }
        return success;
    }

    @Override
    public synchronized LinkedList<ScheduleItem> getMessages() {
        // Callers may reorder or drop entries in the copy, but the ScheduleItem objects are shared
        // with the manager.
        return (LinkedList<ScheduleItem>) messages.clone();
    }

    @Override
    public synchronized boolean removeMessage(ScheduleItem item) {
        boolean success = false;
        if (item == null) {
            ErrorMessages.getInstance().setErrorCode(5606);
        } else if (messages.remove(item)) {
            notifyCloudTask();
            // Item observers are always told; change listeners only when the removed item was not
            // live.
            if (!item.isLive()) {
                notifyChangeListeners();
            }
            success = true;
        }
        return success;
    }

    @Override
    public synchronized void clearMessages() {
        // Counted before clearing, since afterwards it is always zero; change listeners are told
        // only when unread items were dropped.
        final int initUnread = countUnread();
        messages.clear();
        notifyCloudTask();
        if (initUnread != 0) {
            notifyChangeListeners();
        }
    }

    @Override
    public synchronized int countUnread() {
        int unread = 0;
        for (ScheduleItem message : messages) {
            // The pre-increment result is assigned back, so each non-live item adds one; three
            // items with one live gives 2.
            unread = message.isLive() ? unread : ++unread;
        }
        return unread;
    }

    /**
     * Calls onChange in registration order on the calling thread.
     */
    public void notifyChangeListeners() {
        if (!changeListeners.isEmpty()) {
            for (ChangeListener listener : changeListeners) {
                listener.onChange();
            }
        }
    }
}
