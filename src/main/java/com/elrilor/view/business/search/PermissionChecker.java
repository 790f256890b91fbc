/*
 * Access checks on a device configuration, with an overload that also takes a ScheduleEntry.
 */
package com.elrilor.view.business.search;

import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleEntry;

public interface PermissionChecker {
    boolean hasAccess(DeviceConfig config);

    boolean hasAccess(DeviceConfig config, ScheduleEntry info);
}
