/*
 * Holds one group of country entries and orders groups by name with a Chinese-locale collator; the
 * name is only filled in by getName, so each group needs getName called before groups are sorted.
 */
package com.elrilor.view.ui.control.loading.country.model;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class CountryGroup implements Comparable {

  private String name = null;
  private int nameResId = -1;
  private ArrayList<CountryEntry> entries = null;

  public CountryGroup(int nameResId, ArrayList<CountryEntry> entries) {
    this.nameResId = nameResId;
    this.entries = entries;
  }

  public int compareByName(CountryGroup rhs) {
    // Before getName has run, name is null and this group always sorts as less than rhs.
    if (name != null) {
      return Collator.getInstance(Locale.CHINA).compare(name, rhs.name);
    }

    return -1;
  }

  public String getName(Context context) {
    name = context.getResources().getString(nameResId);
    return name;
  }

  public ArrayList<CountryEntry> getEntries() {
    return entries;
  }

  @Override
  public int compareTo(Object another) {
    return compareByName((CountryGroup) another);
  }
}
