/*
 * Contract that returns the country groupings as a SegmentGroup list.
 */
package com.elrilor.view.manager.repository;

import com.elrilor.view.entity.SegmentGroup;

import java.util.ArrayList;

/**
 * 区域（国家分组）数据接口
 */
public interface RegionRepository {
    ArrayList<SegmentGroup> getRegions();
}
