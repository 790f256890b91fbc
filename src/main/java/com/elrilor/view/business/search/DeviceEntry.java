/*
 * Plain mutable holder passed to ResultListenerHolder; index starts at -1 and the strings start at
 * null.
 */
package com.elrilor.view.business.search;

public class DeviceEntry {
    public String serial = null;
    public String name = null;
    public int index = -1;
}
