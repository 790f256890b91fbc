/*
 * Keeps one process-wide list of country groups, built from the region repository and guarded by a
 * lock on the list. load rebuilds the list: each region becomes a group with sorted entries and a
 * resolved display name, and then the groups are sorted by that name. The lookup and selection
 * methods walk the same list while holding its lock.
 */
package com.elrilor.view.ui.control.loading.country.model;

import android.content.Context;

import com.elrilor.view.manager.repository.RegionRepository;
import com.elrilor.view.regions.RegionManager;
import com.elrilor.view.entity.CountryEntryData;
import com.elrilor.view.entity.SegmentGroup;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("unchecked")
public class CountryListManager {

  private final ArrayList<CountryGroup> groups;

  private static CountryListManager instance;

  private CountryListManager() {
    groups = new ArrayList<CountryGroup>();
  }

  /**
   * Created lazily on the first call; the method lock keeps two threads from each creating an
   * instance.
   */
  public static synchronized CountryListManager getInstance() {
    if (null == instance) {
      instance = new CountryListManager();
    }
    return instance;
  }

  public CountryGroup findGroupByCode(int code) {
    synchronized (groups) {
      for (CountryGroup group : groups) {
        for (CountryEntry entry : group.getEntries()) {
          if (entry.getCode() == code) {
            return group;
          }
        }
      }

      // Reached when no entry in any group has the code; if codes repeat, the first matching group
      // wins.
      return null;
    }
  }

  public CountryEntry findEntry(CountryGroup group, int countryCode) {
    for (CountryEntry entry : group.getEntries()) {
      if (entry.getCode() == countryCode) {
        return entry;
      }
    }

    return null;
  }

  public void load(Context context) {
    synchronized (groups) {
      groups.clear();

      final RegionRepository rm = RegionManager.getInstance();
      for (SegmentGroup region : rm.getRegions()) {

        ArrayList<CountryEntry> entries = new ArrayList<CountryEntry>();
        for (CountryEntryData entry : region.getSegments()) {
          entries.add(new CountryEntry(entry.getName(), entry.getCode()));
        }
        Collections.sort(entries);

        CountryGroup group = new CountryGroup(region.getId(), entries);
        // Resolves and caches the group name now, because the sort below compares cached names.
        group.getName(context);
        groups.add(group);
      }

      Collections.sort(groups);
    }
  }

  public ArrayList<CountryGroup> getGroups() {
    synchronized (groups) {
      // Hands out the live list that load clears and refills in place; the lock is released on
      // return.
      return groups;
    }
  }

  public void selectEntry(int code) {
    synchronized (groups) {
      for (CountryGroup group : groups) {
        for (CountryEntry entry : group.getEntries()) {

          // Every entry with this code is selected and every other entry is cleared.
          if (entry.getCode() == code) {
            entry.setSelected(true);
          } else {
            entry.setSelected(false);
          }

        }
      }
    }
  }

}
