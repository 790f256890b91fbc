/*
 * Hands out ids from a pool of five slots, persisted as JSON through SettingsStore and loaded in
 * the constructor. A default pool is built only when nothing is stored. The list order is a reuse
 * order. acquireId takes the first free slot, and when all slots are busy it rotates the first
 * slot to the end and reuses its id. releaseId frees a slot and moves it to the end.
 */
package com.elrilor.view.core.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.core.api.IdPool;
import com.elrilor.view.entity.ChannelState;
import com.elrilor.view.util.Logger;

import java.util.ArrayList;

public class DeviceIdPool implements IdPool {
	private static IdPool instance = null;
	private final int poolSize = 5;
	private ArrayList<ChannelState> idSlots = new ArrayList<ChannelState>();

	private DeviceIdPool() {
		CustomApplication.getInstance().getApplicationContext();
		if (!loadIds()) {

			for (int i = 0; i < poolSize; i++) {
				ChannelState slot = new ChannelState();
				slot.setId(i);
				slot.setInUse(false);
				idSlots.add(slot);
			}

		}
	}

	public static synchronized IdPool getInstance() {
		if (instance == null) {
			instance = new DeviceIdPool();
		}
		return instance;
	}

	@Override
	public synchronized void releaseId(int id) {
		// Ids outside 0 to 4 are ignored.
		if (id >= poolSize || id <= -1) {
			return;
		}
		int targetIdNum = 0;

		// Keeps the last matching index. If no slot has the id, the index stays 0, so slot 0 is
		// the one freed and moved.
		for (int i = 0; i < idSlots.size(); i++) {
			targetIdNum = (idSlots.get(i).getId() == id) ? i : targetIdNum;
		}

		idSlots.get(targetIdNum).setInUse(false);
		ChannelState temp = idSlots.get(targetIdNum);
		idSlots.remove(targetIdNum);
		idSlots.add(idSlots.size(), temp);
		saveIds(false);
	}

	public synchronized void saveIds(boolean onlyReset) {
		SettingsStore.getInstance().saveNotificationIds(onlyReset, idSlots);
	}

	@Override
	public synchronized int acquireId() {
		int newID = 0;

		for (int i = 0; i < idSlots.size(); i++) {
			if (!idSlots.get(i).isInUse()) {
				idSlots.get(i).setInUse(true);
				Logger.debug("getID", "id is " + idSlots.get(i).getId());
				newID = idSlots.get(i).getId();
				return newID;
			}
		}
		// all ids are in use: reuse the oldest one
		ChannelState temp = idSlots.get(0);
		idSlots.remove(0);
		idSlots.add(idSlots.size(), temp);
		Logger.debug("getID", "id is " + temp.getId());

		saveIds(false);
		newID = temp.getId();
		return newID;

	}

	/**
	 * An empty stored string returns false. Otherwise the JSON is parsed with IdSlotListType and
	 * appended to the current list.
	 */
	public synchronized boolean loadIds() {
		boolean success = false;
		Gson gson = new Gson();
		SettingsStore store = SettingsStore.getInstance();

		if (TextUtils.isEmpty(store.getNotificationIds())) {
			success = false;
		} else {
			ArrayList<ChannelState> loadedSlots = (ArrayList<ChannelState>) gson
					.fromJson(store.getNotificationIds(),
							new IdSlotListType(this).getType());
			idSlots.addAll(loadedSlots);

			success = true;
		}

		return success;
	}
}
