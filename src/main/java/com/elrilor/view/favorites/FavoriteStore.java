/*
 * Keeps an in-memory list of ChannelConfig entries behind one shared instance, with protocol
 * acting as the key for update, remove and lookup. Every list access holds the same lock object,
 * and reads return a copy so callers can iterate while other threads modify the store.
 */
package com.elrilor.view.favorites;

import com.elrilor.view.manager.api.FavoriteRepository;
import com.elrilor.view.entity.ChannelConfig;

import java.util.ArrayList;

/**
 * 收藏记录内存存储
 */
public class FavoriteStore implements FavoriteRepository {

    private static FavoriteStore instance;
    private final ArrayList<ChannelConfig> items = new ArrayList<>();
    private Object lock = new Object();

    /**
     * Lazily creates the single instance; synchronizing on the class keeps two threads from each
     * creating one.
     */
    public static synchronized FavoriteRepository getInstance(){

        if (instance == null)
            instance = new FavoriteStore();

        return instance;
    }

    @Override
    public ArrayList<ChannelConfig> getItems() {

        synchronized (lock) {
            // Shallow copy: the list is new, but the entries are the stored objects, so changing
            // one through the result changes the store.
            return (ArrayList<ChannelConfig>) items.clone();
        }
    }

    @Override
    public void addItem(ChannelConfig item) {
        synchronized (lock) {
            items.add(item);
        }
    }

    @Override
    public void clearItems() {
        synchronized (lock) {
            items.clear();
        }
    }

    @Override
    public boolean updateItem(ChannelConfig item) {
        synchronized (lock) {
            for (ChannelConfig current : items) {
                if (current.getProtocol().equals(item.getProtocol())) {
                    //do not update protocol key
                    current.setAddress(item.getAddress());
                    current.setTimeout(item.getTimeout());
                    current.setAccount(item.getAccount());
                    current.setPassword(item.getPassword());
                    current.setSecure(item.isSecure());
                    current.setWidth(item.getWidth());

                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public void removeItem(ChannelConfig item){

        synchronized (lock) {

            if (item != null) {

                for (ChannelConfig current : items) {

                    if (item.getProtocol().equals(current.getProtocol())) {
                        // The break is required, because continuing the for-each after removing
                        // from the list would throw ConcurrentModificationException.
                        items.remove(current);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean containsItem(ChannelConfig item) {

        synchronized (lock) {
            for (ChannelConfig config:items){

                if (config.getProtocol().equals(item.getProtocol()))
                    return true;
            }

            return false;
        }
    }
}
