/*
 * Contract for favourite groups: listing, checking and adding, and removing by id, tag or all;
 * DeviceManager removes a deleted device's groups by its id.
 */
package com.elrilor.view.manager.repository;

import com.elrilor.view.entity.Group;

import java.util.ArrayList;

/**
 * 收藏夹接口
 */
public interface GroupRepository {
    boolean deleteGroup(long id);
    boolean addGroup(Group group);
    boolean removeGroup(String tag);
    ArrayList<Group> getGroups();
    boolean canAddGroup(Group group);
    boolean removeGroupById(long id);
    boolean resetGroups();
}
