/*
 * Cache of CameraInfo items: add, update, remove or find one by string key, add many at once,
 * clear all, or copy out the list.
 */
package com.elrilor.view.manager.repository;

import com.elrilor.view.entity.CameraInfo;

import java.util.ArrayList;

/**
 * 萤石设备缓存接口
 */
public interface ItemRepository {
    boolean addItem(CameraInfo cameraInfo);
    boolean removeItem(String tag);
    boolean updateItem(CameraInfo item);
    boolean addItems(ArrayList<CameraInfo> cameraInfos);
    CameraInfo findItem(String key);
    boolean clearItems();
    ArrayList<CameraInfo> copyItems();
}
