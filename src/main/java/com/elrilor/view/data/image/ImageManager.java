/*
 * Indexes local pictures and MP4 recordings by day. reload scans both directories, and each file
 * becomes an ImageItem filed under its modification date, with days newest first and items within
 * a day newest first by file time. Each change renumbers every item's group and child position, so
 * findItem can map a list position back to an item. Public methods lock the instance, and the
 * getters return copies.
 */
package com.elrilor.view.data.image;

import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;
import com.elrilor.view.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * 本地图片与录像库：按日期(yyyy-MM-dd，新的在前)分组
 */
public class ImageManager {

    private static ImageManager instance = null;

    /**
     * Keys are yyyy-MM-dd strings, which sort chronologically as text; the reversed comparator
     * makes group 0 the newest day.
     */
    private final TreeMap<String, List<ImageItem>> groups = new TreeMap<String, List<ImageItem>>(java.util.Collections.reverseOrder());

    /**
     * The first call also scans the disk on the calling thread.
     */
    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
            instance.reload();
        }
        return instance;
    }

    /**
     * %tF formats the calendar, in the default time zone, as yyyy-MM-dd.
     */
    private static String dateOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.format(Locale.getDefault(), "%tF", calendar);
    }

    /**
     * "clip.mp4" gives "clip"; a name with no dot, or whose only dot is its first character, is
     * kept whole.
     */
    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private void scan(File dir, MediaType type) {
        // A missing or unreadable directory makes listFiles return null, so nothing is added.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            boolean video = file.getName().endsWith(".mp4");
            if (!file.isFile() || video != (type == MediaType.VIDEO)) continue;
            String base = baseName(file);
            String thumb = video ? UrlUtils.getThumbPath(base, false) : UrlUtils.getPicturePath(base, true);
            // A file whose path equals the thumbnail path derived from its own base name is
            // skipped.
            if (file.getPath().equals(thumb)) continue;
            addItem(new ImageItem(type, file.getName(), file.getPath(), thumb,
                    dateOf(file.lastModified()), file.lastModified()));
        }
    }

    // Deletes the items selected in the gallery's edit mode
    public synchronized void reset() {
        // getDates and getItems return copies, so deleting while iterating is allowed.
        for (String date : getDates()) {
            for (ImageItem item : getItems(date)) {
                if (item.isSelected()) {
                    deleteItem(item);
                }
            }
        }
    }

    public synchronized void reload() {
        groups.clear();
        scan(new File(UrlUtils.getThumbnailPath("x", true)).getParentFile(), MediaType.PICTURE);
        scan(new File(UrlUtils.getRecordDir()), MediaType.VIDEO);
    }

    public synchronized void addItem(ImageItem item) {
        // The day comes from the file on disk, not from the item's stored date.
        String date = dateOf(new File(item.getPath()).lastModified());
        List<ImageItem> items = groups.get(date);
        if (items == null) {
            items = new ArrayList<ImageItem>();
            groups.put(date, items);
        }
        int index = 0;
        // Finds the first strictly older file, so ties go after existing entries: with times 30,
        // 20, 10, a new item at 20 lands at index 2.
        while (index < items.size() && new File(items.get(index).getPath()).lastModified() >= new File(item.getPath()).lastModified()) {
            index++;
        }
        items.add(index, item);
        // A new day shifts every later group number, so all groups are renumbered.
        updateIndexes();
    }

    private void updateIndexes() {
        int group = 0;
        for (List<ImageItem> items : groups.values()) {
            for (int child = 0; child < items.size(); child++) {
                items.get(child).setIndex(group, child);
            }
            group++;
        }
    }

    public synchronized boolean deleteItem(ImageItem item) {
        for (List<ImageItem> items : groups.values()) {
            if (items.remove(item)) {
                // The thumbnail's delete result is ignored; the return value reports only the
                // media file.
                new File(item.getThumbnailPath()).delete();
                // Dropping the emptied day before renumbering keeps group numbers matching
                // getDates.
                groups.values().removeIf(List::isEmpty);
                updateIndexes();
                return new File(item.getPath()).delete();
            }
        }
        return false;
    }

    public synchronized List<String> getDates() {
        return new ArrayList<String>(groups.keySet());
    }

    public synchronized List<ImageItem> getItems(String date) {
        List<ImageItem> items = groups.get(date);
        return items == null ? new ArrayList<ImageItem>() : new ArrayList<ImageItem>(items);
    }

    public synchronized ImageItem findItem(int group, int child) {
        List<String> dates = getDates();
        if (group < 0 || group >= dates.size()) return null;
        List<ImageItem> items = groups.get(dates.get(group));
        return child >= 0 && child < items.size() ? items.get(child) : null;
    }
}
