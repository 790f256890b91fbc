/*
 * Names a group with an id and a list of Items, and keeps each item's id equal to the group's.
 * addItem rejects null and any item that Item.matches treats as already present. Removals select
 * items by type and by a timestamp or label key. Only the id and the name map to the ChannelInfo
 * model.
 */
package com.elrilor.view.entity;

import com.elrilor.view.database.model.ChannelInfo;

import java.util.ArrayList;
import java.util.Vector;

public class Group {

    private long id = -1;
    private String name = "";
    private ArrayList<Item> items = new ArrayList<>();

    public Group(ChannelInfo info) {
        fromBean(info);
    }

    public Group(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        // Passes the new id to every held item so each stays tied to this group.
        for (Item item : items) {
            item.setId(this.id);
        }
    }

    public void fromBean(ChannelInfo info) {
        setId(info.getRecordId());
        setName(info.getName());
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean addItem(Item item) {
        if (item != null) {
            // The duplicate test calls the new item's matches against each held item; a match
            // returns false and leaves the list unchanged.
            for (Item i : items) {
                if (item.matches(i)) {
                    return false;
                }
            }
            items.add(item);
            return true;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void removeItemsById(long id) {
        // Matches are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException. Item defines no equals, so
        // removeAll drops exactly these instances.
        Vector<Item> findings = new Vector<>();
        for (Item i : items) {
            // The id argument is compared with each type 0 item's timestamp, not with the item id.
            if (i.getType() == 0 && i.getTimestamp() == id) {
                findings.add(i);
            }
        }
        items.removeAll(findings);
    }

    public void removeItemsByName(String name) {
        Vector<Item> findings = new Vector<>();
        for (Item i : items) {
            // Only type 1 items are checked, using exact label equality.
            if (i.getType() == 1 && i.getLabel().equals(name)) {
                findings.add(i);
            }
        }
        items.removeAll(findings);
    }

    public ArrayList<Item> getItems() {
        // Shallow copy; the Item objects are shared.
        return (ArrayList<Item>) items.clone();
    }

    public void removeTypeOneItems() {
        Vector<Item> findings = new Vector<>();
        for (Item i : items) {
            if (i.getType() == 1) {
                findings.add(i);
            }
        }
        items.removeAll(findings);
    }

    public ChannelInfo toBean() {
        ChannelInfo info = new ChannelInfo();
        info.setRecordId(getId());
        info.setName(getName());
        return info;
    }
}
