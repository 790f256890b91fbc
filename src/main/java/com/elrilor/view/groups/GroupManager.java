/*
 * Keeps an in-memory list of groups that mirrors channel rows and their record files in the
 * database, and loads it once when the lazy singleton is built. Each public change locks the list,
 * checks its input and consults the database before touching the list. Input checks that fail set
 * a numeric code in ErrorMessages and return false. Removals strip matching items from every
 * group, then reorganizeGroups discards groups left empty and deletes their database segments.
 * Readers get a shallow copy.
 */
package com.elrilor.view.groups;

import android.text.TextUtils;

import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.database.model.ChannelInfo;
import com.elrilor.view.database.model.RecordFile;
import com.elrilor.view.entity.Group;
import com.elrilor.view.entity.Item;
import com.elrilor.view.manager.repository.GroupRepository;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupManager implements GroupRepository {
    /**
     * Created lazily by getInstance, which is synchronized on the class, so only one manager and
     * one database load can exist.
     */
    private static GroupManager instance = null;

    /**
     * Doubles as the lock for every public change and for getGroups. It is final so the lock
     * object never changes, which is why setGroups refills it instead of replacing it.
     */
    private final ArrayList<Group> groups;

    private GroupManager() {
        groups = new ArrayList<>();
        loadGroups();
    }

    public synchronized static GroupRepository getInstance() {
        if (instance == null)
            instance = new GroupManager();
        return instance;
    }

    private void setGroups(ArrayList<Group> newGroups) {
        if (groups != null) {
            groups.clear();
            groups.addAll(newGroups);
        }
    }

    private boolean hasGroup(String name) {
        for (Group group : groups) {
            if (group.getName().equals(name))
                return true;
        }
        return false;
    }

    private void loadGroups() {
        groups.clear();
        ArrayList<ChannelInfo> channelInfos = DatabaseManager.getInstance().getChannelInfos();
        if (channelInfos == null)
            return;
        // One Group is built per channel row, then one record-file query per group id attaches its
        // items. A null channel list leaves the manager empty.
        for (ChannelInfo channelInfo : channelInfos) {
            Group group = new Group(channelInfo);
            groups.add(group);
            for (RecordFile recordFile : DatabaseManager.getInstance().getRecordFiles(group.getId()))
                group.addItem(new Item(recordFile));
        }
    }

    // Drops groups left without items, also from the database.
    private void reorganizeGroups() {
        // Example: group A with two items and group B with none give reserve [A] and remove [B].
        // The list becomes [A] and B's id is passed to removeSegment. If no group is empty, the
        // list is left as is.
        ArrayList<Group> reserve = new ArrayList<>(), remove = new ArrayList<>();
        for (Group group : groups) {
            if (group.getItems().size() > 0)
                reserve.add(group);
            else
                remove.add(group);
        }
        if (remove.size() > 0) {
            setGroups(reserve);
            for (Group group : remove)
                DatabaseManager.getInstance().removeSegment(group.getId());
        }
    }

    @Override
    public boolean deleteGroup(long id) {
        synchronized (groups) {
            if (id < 0) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            // The database row goes first, and if that fails the list is untouched. Only the first
            // group with this id is dropped from memory.
            if (!DatabaseManager.getInstance().removeSegment(id))
                return false;
            Iterator<Group> iterator = groups.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == id) {
                    iterator.remove();
                    break;
                }
            }
            return true;
        }
    }

    @Override
    public boolean addGroup(Group group) {
        synchronized (groups) {
            // Checked inside the lock so the size and name checks cannot go stale before the add.
            if (!canAddGroup(group))
                return false;

            ArrayList<RecordFile> records = new ArrayList<>();
            for (Item item : group.getItems())
                records.add(item.toBean());
            // The group and item beans are inserted in one call. A negative id signals failure,
            // and then neither the ids nor the list change.
            long id = DatabaseManager.getInstance().insertChannelInfo(group.toBean(), records);
            if (id < 0) {
                ErrorMessages.getInstance().setErrorCode(5001);
                return false;
            }
            group.setId(id);
            // Each item is stamped with the new group id as well.
            for (Item item : group.getItems())
                item.setId(id);
            groups.add(group);
            return true;
        }
    }

    @Override
    public boolean removeGroup(String tag) {
        synchronized (groups) {
            if (TextUtils.isEmpty(tag)) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            // An unknown tag returns false without setting an error code.
            if (!DatabaseManager.getInstance().hasChannel(tag))
                return false;
            for (Group group : groups)
                group.removeItemsByName(tag);
            reorganizeGroups();
            return true;
        }
    }

    @Override
    public ArrayList<Group> getGroups() {
        synchronized (groups) {
            // Shallow copy: callers may change the list freely, but the Group objects are shared
            // with the manager.
            return (ArrayList<Group>) groups.clone();
        }
    }

    @Override
    public boolean canAddGroup(Group group) {
        if (group == null)
            ErrorMessages.getInstance().setErrorCode(5606);
        else if (TextUtils.isEmpty(group.getName()))
            ErrorMessages.getInstance().setErrorCode(5116);
        else if (groups.size() >= 32)
            ErrorMessages.getInstance().setErrorCode(5106);
        else if (hasGroup(group.getName()))
            ErrorMessages.getInstance().setErrorCode(5107);
        else
            return true;
        return false;
    }

    @Override
    public boolean removeGroupById(long id) {
        synchronized (groups) {
            if (id < 0) {
                ErrorMessages.getInstance().setErrorCode(5606);
                return false;
            }
            // Items are removed from memory only once the database delete succeeds. Groups this
            // empties are then deleted through reorganizeGroups.
            if (DatabaseManager.getInstance().deleteChannelsByDevice(id)) {
                for (Group group : groups)
                    group.removeItemsById(id);
                reorganizeGroups();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean resetGroups() {
        synchronized (groups) {
            // Only an open database is required here. The item removal itself happens in memory,
            // and only the groups it empties are deleted from the database.
            if (!DatabaseManager.getInstance().isOpen())
                return false;
            for (Group group : groups)
                group.removeTypeOneItems();
            reorganizeGroups();
            return true;
        }
    }
}
