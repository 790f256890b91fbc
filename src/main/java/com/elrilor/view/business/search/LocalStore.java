package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;

public interface LocalStore {
    boolean contains(String key);

    boolean add(DeviceConfig config);

    boolean update(DeviceConfig config);

    boolean remove(DeviceConfig config);

    boolean removeByName(String name);

    boolean removeByKey(String name);

    void clear();
}
