/*
 * Holds a country's name, numeric code and selection flag, and orders entries by name with the
 * Chinese-locale collator, placing entries whose code is in a fixed set after all others.
 */
package com.elrilor.view.ui.control.loading.country.model;

import java.text.Collator;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class CountryEntry implements Comparable {

  private String name = null;
  private int code = -1;
  private boolean selected = false;
  private int priority = -1;
  
  public CountryEntry(String name, int code) {
    this.name = name;
    this.code = code;
  }

  /**
   * Returns -1 when this name is null; otherwise an entry with a listed code is greater than an
   * unlisted one, and two entries in the same group compare by collated name, e.g. code 143
   * against code 1 gives 1.
   */
  public int compareByName(CountryEntry rhs) {
	int  flag = -1;

    if (name != null) {
      // entries with these codes are sorted after the others
      if (isSortedLast(code)) {
        if (isSortedLast(rhs.code)) {
          return Collator.getInstance(Locale.CHINA).compare(name, rhs.name);
        }
    	return 1;
      }

      if (!isSortedLast(rhs.code)) {
        flag = Collator.getInstance(Locale.CHINA).compare(name, rhs.name);
      }
    }

    return flag;
  }

  private static boolean isSortedLast(int code) {
    return code == 143 || code == 249 || code == 324 || code == 452 || code == 511;
  }

  public String getName() {
    return name;
  }

  public void setSelected(boolean flag) {
    this.selected = flag;
  }

  public int getCode() {
    return code;
  }

  public boolean isSelected() {
    return selected;
  }

  @Override
  public int compareTo(Object another) {
    return compareByName((CountryEntry) another);
  }
}
