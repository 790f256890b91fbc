/*
 * Lazily created singleton that decides whether a device serial uses the CS service. The serial
 * must start with "CS" in any letter case, and the region entry for the current country id must
 * have CS enabled. getInstance uses double-checked locking on a volatile field.
 */
package com.elrilor.view.ui.control.ezviz;

import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.regions.RegionManager;
import com.elrilor.view.entity.CountryEntryData;
import com.elrilor.view.entity.SegmentGroup;

public class CsDeviceHelper {
    private static volatile CsDeviceHelper instance;

    private CsDeviceHelper() {
        super();
    }

    /**
     * Scans every segment of every region in order and returns the first entry whose code equals
     * id, or null when none matches.
     */
    private CountryEntryData findDeviceById(int id) {
        synchronized(instance) {
            for(SegmentGroup region : RegionManager.getInstance().getRegions()) {
                for(CountryEntryData entry : region.getSegments()) {
                    if(id == entry.getCode()) {
                        return entry;
                    }
                }
            }

            return null;
        }
    }

    public static CsDeviceHelper getInstance() {
        if(CsDeviceHelper.instance == null) {
            synchronized(CsDeviceHelper.class) {
                if(CsDeviceHelper.instance == null) {
                    CsDeviceHelper.instance = new CsDeviceHelper();
                }
            }
        }

        return CsDeviceHelper.instance;
    }

    public boolean isCsDevice(String serial) {
        // The cheap prefix test runs first, so the region scan happens only for CS-prefixed
        // serials. For example, "cs123" goes on to the scan, while "AB123" returns false at once.
        if(!serial.toUpperCase().startsWith("CS")) {
            return false;
        }

        return this.isCurrentDeviceCs();
    }

    public boolean isCurrentDeviceCs() {
        return this.findDeviceById(CloudAddressService.getInstance().getCountryId()).isCsEnabled();
    }
}
