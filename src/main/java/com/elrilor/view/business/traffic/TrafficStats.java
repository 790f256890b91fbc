/*
 * Counts transferred bytes for mobile and Wi-Fi networks, each in a daily, a monthly and a total
 * bucket. The counters are loaded from SettingsStore when the singleton is built and saved after
 * each addTraffic or resetStats. rollOverIfNewDay clears the daily buckets, and the monthly ones
 * when the month has changed, but it does not save. The cleared values reach SettingsStore only at
 * the next save.
 */
package com.elrilor.view.business.traffic;

import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.util.NetworkUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrafficStats {
	private static TrafficStats instance;
	private long totalMobileBytes;
	private long totalWifiBytes;
	private long monthlyWifiBytes;
	private long monthlyMobileBytes;
	private long dailyWifiBytes;
	private long dailyMobileBytes;
	/**
	 * A yyyyMMdd string. An empty string means no date has been recorded yet.
	 */
	private String lastDate;

	private TrafficStats() {
		loadStats();
	}

	public static synchronized TrafficStats getInstance() {
		if (instance == null) {
			instance = new TrafficStats();
		}
		return instance;
	}

	/**
	 * Removes the last two characters, the day, and compares the yyyyMM prefixes. The date needs
	 * at least two characters.
	 */
	private boolean isSameMonth(String date) {
		String today = currentDate();
		return (today.substring(0, today.length() - 2)).equals((date.substring(
				0, date.length() - 2)));
	}

	private boolean isToday(String date) {
		return (currentDate()).equals(date);
	}

	private void loadStats() {
		lastDate = SettingsStore.getInstance().getCurrentTime();
		dailyMobileBytes = SettingsStore.getInstance().getMobileTodayTraffic();
		monthlyMobileBytes = SettingsStore.getInstance().getMobileMonthTraffic();
		totalMobileBytes = SettingsStore.getInstance().getMobileHistoryTraffic();

		dailyWifiBytes = SettingsStore.getInstance().getWifiTodayTraffic();
		monthlyWifiBytes = SettingsStore.getInstance().getWifiMonthTraffic();
		totalWifiBytes = SettingsStore.getInstance().getWifiHistoryTraffic();
	};

	/**
	 * Uses the default locale and time zone, so the day boundary follows the device's clock.
	 */
	private String currentDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd",
				Locale.getDefault());
		Date now = new Date();
		return df.format(now);
	}

	/**
	 * Always stores today's date, even though the lastDate field changes only in rollOverIfNewDay.
	 */
	private void saveStats() {
		SettingsStore.getInstance().saveTrafficStats(dailyMobileBytes,
				monthlyMobileBytes, totalMobileBytes, dailyWifiBytes,
				monthlyWifiBytes, totalWifiBytes, currentDate());
	};

	/**
	 * Under 10 bytes gives "0KB". Each larger unit is integer-divided first, so fractions of the
	 * lower unit are dropped. For example, 3145728 bytes gives kb 3072, which shows as "3.00MB".
	 * The "#.00" pattern drops a leading zero, so 512 bytes shows as ".50KB".
	 */
	public String formatBytes(long bytes) {
		final int HUNDRED = 10;
		final int BYTES_PER_KB = 1024;
		final int BYTES_PER_MB = 1024 * BYTES_PER_KB;

		if (bytes < HUNDRED) {
			return "0KB";
		} else {
			if (bytes < BYTES_PER_MB) {
				DecimalFormat df = new DecimalFormat("#.00");
				return df.format((float) bytes / (float) BYTES_PER_KB) + "KB";
			} else {
				long kb = bytes / BYTES_PER_KB;
				if (kb < BYTES_PER_MB) {
					DecimalFormat df = new DecimalFormat("#.00");
					return df.format((float) kb / (float) BYTES_PER_KB) + "MB";
				} else {
					long mb = kb / BYTES_PER_KB;
					if (mb < BYTES_PER_MB) {
						DecimalFormat df = new DecimalFormat("#.00");
						return df.format((float) mb / (float) BYTES_PER_KB)
								+ "GB";
					} else {
						long gb = mb / BYTES_PER_KB;
						DecimalFormat df = new DecimalFormat("#.00");
						return df.format((float) gb / (float) BYTES_PER_KB)
								+ "TB";
					}
				}
			}
		}
	}

	public long getDailyMobileBytes() {
		return dailyMobileBytes;
	}

	/**
	 * The whole amount goes to the network type connected at the time of the call, and each call
	 * writes to SettingsStore.
	 */
	public void addTraffic(long bytes) {
		boolean isWiFi = NetworkUtil.isWifiConnected();
		if (!isWiFi) {
			this.totalMobileBytes += bytes;
			this.monthlyMobileBytes += bytes;
			this.dailyMobileBytes += bytes;
		} else {
			this.totalWifiBytes += bytes;
			this.monthlyWifiBytes += bytes;
			this.dailyWifiBytes += bytes;
		}
		saveStats();
	}

	public long getMonthlyMobileBytes() {
		return monthlyMobileBytes;
	}

	public long getTotalMobileBytes() {
		return totalMobileBytes;
	}

	public long getDailyWifiBytes() {
		return dailyWifiBytes;
	}

	public long getMonthlyWifiBytes() {
		return monthlyWifiBytes;
	}

	public long getTotalWifiBytes() {
		return totalWifiBytes;
	}

	/**
	 * Totals are cleared too, not only the daily and monthly counters.
	 */
	public void resetStats() {
		this.dailyMobileBytes = 0;
		this.monthlyMobileBytes = 0;
		this.totalMobileBytes = 0;

		this.dailyWifiBytes = 0;
		this.monthlyWifiBytes = 0;
		this.totalWifiBytes = 0;
		saveStats();
	}

	/**
	 * With no recorded date, it only records today. On a new day the daily buckets are cleared,
	 * and the monthly ones are cleared only if the yyyyMM prefix changed.
	 */
	public void rollOverIfNewDay() {
		if (!"".equals(lastDate)) {
			if (!isToday(lastDate)) {
				dailyWifiBytes = 0;
				dailyMobileBytes = 0;
				if (!isSameMonth(lastDate)) {
					monthlyWifiBytes = 0;
					monthlyMobileBytes = 0;
				}
				lastDate = currentDate();
			}
		} else {
			lastDate = currentDate();
		}
	}
}
