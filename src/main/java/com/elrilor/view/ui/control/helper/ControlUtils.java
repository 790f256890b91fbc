/*
 * Static helpers for the UI layer: string checks built on regular expressions, storage and screen
 * measurements, and a group of show methods. Each show method composes one line of text, writes it
 * into a play item's window info label and requests layout so the label is re-measured. The screen
 * size check feeds the content-height calculation, which subtracts the status bar height read
 * through reflection unless the window counts as full screen.
 */
package com.elrilor.view.ui.control.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.ChannelBase;
import com.elrilor.view.ui.control.liveview.LivePlayItem;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ControlUtils {

    /**
     * Euclidean distance between two points given as {x, y} arrays; e.g. (0,0) and (3,4) give 5.
     */
    public static float distance(final float[] point1, final float[] point2) {
        float dx = point1[0] - point2[0];
        float dy = point1[1] - point2[1];

        float distance = (float) Math.sqrt(dx * dx + dy * dy);

        return distance;
    }

    /**
     * Removes every whitespace character, not only spaces, so tabs and line breaks go too.
     */
    public static String removeWhitespace(final String source) {
        Pattern pattern = Pattern.compile("[\\s]");
        Matcher matcher = pattern.matcher(source);
        return matcher.replaceAll("");
    }

    /**
     * matches() must cover the whole string and * allows zero repeats, so an empty string returns
     * true; the same holds for isDigitsOnly and isAlphaOnly.
     */
    public static boolean isUnderscoresOnly(final String source) {
        Pattern pattern = Pattern.compile("[_]*");
        return pattern.matcher(source).matches();
    }

    public static boolean isDigitsOnly(final String source) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(source).matches();
    }

    public static boolean isAlphaOnly(final String source) {
        return source.matches("[a-zA-Z]*");
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Compares every character with the first; the source must be non-empty, as charAt(0) throws
     * on an empty string.
     */
    public static boolean isAllSameChar(final String source) {
        boolean ret = true;

        char first = source.charAt(0);

        int length = source.length();
        for (int index = 0; index < length; index++) {
            if (first != source.charAt(index)) {

                ret = false;
                break;
            }
        }

        return ret;
    }

    /**
     * Free bytes on the external storage root: available blocks times block size, multiplied as
     * long values.
     */
    public static long getAvailableStorage() {
        String sdcardpath = Environment.getExternalStorageDirectory().getPath();

        StatFs stat = new StatFs(sdcardpath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }

    /**
     * Keeps only ASCII letters, digits and underscore; e.g. "a-b c_1" becomes "abc_1".
     */
    public static String stripInvalidChars(final String input) {

        Pattern pattern = Pattern.compile("[^0-9a-zA-Z_]");

        return pattern.matcher(input).replaceAll("");
    }

    public static boolean isEmail(final String email) {

        Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");

        return pattern.matcher(email).matches();
    }

    public static boolean isIpv4(final String ip) {

        Pattern pattern = Pattern.compile("^((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])\\.){3}([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-4])$");

        return pattern.matcher(ip).matches();
    }


    public static boolean isSubnetMask(final String ip) {

        Pattern pattern = Pattern.compile("^(254|252|248|240|224|192|128)\\.0\\.0\\.0|255\\.(254|252|248|240|224|192|128|0)\\.0\\.0|255\\.255\\.(254|252|248|240|224|192|128|0)\\.0|255\\.255\\.255\\.(252|248|240|224|192|128|0)$");

        return pattern.matcher(ip).matches();
    }

    /**
     * isFullScreen is overridden on large screens: SDK 13 or later counts as full screen, earlier
     * as not. When not full screen the status bar height is subtracted, e.g. display 1280 and
     * status bar 50 give 1230.
     */
    public static int getContentHeight(final Activity activity, final boolean isXlargeScreen, boolean isFullScreen) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        int currentapiVersion = Build.VERSION.SDK_INT;

        if (isXlargeScreen) {// 如果是大屏幕

            if (currentapiVersion >= 13) {// 3.2

                isFullScreen = true;
            } else {
                isFullScreen = false;
            }
        }

        // 窗口高度
        int windowHeight = display.getHeight();

        if (isFullScreen == false) {

            int statusHeight = ControlUtils.getStatusBarHeight(activity);

            windowHeight = display.getHeight() - statusHeight;
        }

        return windowHeight;
    }

    /**
     * Reads the status_bar_height resource id from the platform's internal dimen class by
     * reflection and resolves it to pixels with the context's resources; any failure is logged and
     * 0 returned, so callers then subtract nothing.
     */
    public static int getStatusBarHeight(final Context context) {

        int result = 0;

        int statusBarHeight = 0;

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");

            Object obj = c.newInstance();

            Field field = c.getField("status_bar_height");

            int x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        result = statusBarHeight;

        return result;
    }

    /**
     * Diagonal in pixels divided by densityDpi gives inches, and over 6.0 counts as large. E.g.
     * 1080x1920 at 480 dpi is about 2203 / 480 = 4.6 inches, not large; 1200x1920 at 240 dpi is
     * about 9.4 inches, large.
     */
    public static boolean isLargeScreen(final DisplayMetrics dm) {
        boolean isXlargeScreen = false;

        double xdpi = Math.pow(dm.widthPixels, 2);
        double ydpi = Math.pow(dm.heightPixels, 2);

        double inches = Math.sqrt(xdpi + ydpi);

        double inchesValue = inches / dm.densityDpi;

        if (inchesValue > 6.0) {

            isXlargeScreen = true;
        } else {
            isXlargeScreen = false;
        }

        return isXlargeScreen;
    }

    /**
     * Shows "title-description " followed by the kModifyingQuality string.
     */
    public static void showModifyingInfo(final LivePlayItem currentItem) {

        StringBuffer textBuffer = new StringBuffer();

        textBuffer.append(currentItem.getChannelInfo().getTitle());
        textBuffer.append("-");

        textBuffer.append(currentItem.getPlayerEntity().getDescription());

        textBuffer.append(" ");

        int windowText = R.string.kModifyingQuality;
        String windowText2 = CustomApplication.getInstance().getResources().getString(windowText);

        textBuffer.append(windowText2);

        currentItem.getContainer().getWindowInfoText().setText(textBuffer.toString());
        currentItem.getContainer().getWindowInfoText().requestLayout();
    }

    /**
     * channel supplies the title and sort order, channelInfo the description and source type; a
     * quality label is appended only when the source type matches a type mapped from the sort
     * order.
     */
    public static void showChannelInfo(final LivePlayItem currentItem, final ChannelBase channel, final com.elrilor.view.entity.channel.ChannelBase channelInfo) {

        int quality3Type = 1;
        int quality1Type = -1;

        StringBuffer textBuffer = new StringBuffer();

        String devicename = channelInfo.getDescription();

        textBuffer.append(channel.getTitle());
        textBuffer.append("-");
        textBuffer.append(devicename);

        // 根据排序值确定各画质对应的来源类型
        switch (channel.getSortOrder()) {
            case 0:
                quality1Type = 0;
                break;
            case 1:
                quality3Type = 2;
                quality1Type = 1;
                break;
            default:
                quality3Type = -1;
                break;
        }

        // Sort order 0 maps kQuality3 to type 1 and kQuality1 to 0; order 1 maps them to 2 and 1;
        // any other order leaves both at -1, so a source type of -1 then gets the kQuality3 label.
        // E.g. order 1 with source type 2 adds the kQuality3 text in parentheses, and with type 0
        // adds nothing.
        if (channelInfo.getSourceType() == quality3Type) {
            textBuffer.append(" (");
            textBuffer.append(CustomApplication.getInstance().getResources().getString(R.string.kQuality3));
            textBuffer.append(")");
        } else if (channelInfo.getSourceType() == quality1Type) {
            textBuffer.append(" (");
            textBuffer.append(CustomApplication.getInstance().getResources().getString(R.string.kQuality1));
            textBuffer.append(")");
        }
        
        currentItem.getContainer().getWindowInfoText().setText(textBuffer.toString());
        currentItem.getContainer().getWindowInfoText().requestLayout();
    }

    /**
     * reasonCode is looked up in ErrorMessages and shown in brackets after "device-channel"; the
     * paused flag is stored on the item first.
     */
    public static void showTitleInfo(final LivePlayItem livePlayItem, final String deviceName, final String channelName, int reasonCode, final boolean paused) {

        String errorString = ErrorMessages.getInstance().getErrorMessage(reasonCode);

        livePlayItem.setPaused(paused);
        StringBuffer infoBuffer = new StringBuffer();
        infoBuffer.append(deviceName);
        infoBuffer.append("-");
        infoBuffer.append(channelName);
        infoBuffer.append(" [");
        infoBuffer.append(errorString);
        infoBuffer.append("]");

        livePlayItem.getContainer().getWindowInfoText().setText(infoBuffer.toString());
        livePlayItem.getContainer().getWindowInfoText().requestLayout();
    }
    
    /**
     * Shows only "title-description", with no quality label.
     */
    public static void showChannelTitleInfo(final LivePlayItem currentItem, final ChannelBase channel, final com.elrilor.view.entity.channel.ChannelBase channelInfo) {

        StringBuffer textBuffer = new StringBuffer();

        String devicename = channelInfo.getDescription();

        textBuffer.append(channel.getTitle());
        textBuffer.append("-");
        textBuffer.append(devicename);

        currentItem.getContainer().getWindowInfoText().setText(textBuffer.toString());
        currentItem.getContainer().getWindowInfoText().requestLayout();
    }

    /**
     * Always clears the paused flag; a null extraInfo leaves the text ending in a space.
     */
    public static void showInfoText(final LivePlayItem livePlayItem, final String deviceName, final String channelName, final String extraInfo) {

        livePlayItem.setPaused(false);
        StringBuilder infoBuffer = new StringBuilder();

        infoBuffer.append(deviceName);
        infoBuffer.append("-");
        infoBuffer.append(channelName);
        infoBuffer.append(" ");
        if (extraInfo != null) {
            infoBuffer.append(extraInfo);
        }

        livePlayItem.getContainer().getWindowInfoText().setText(infoBuffer.toString());
        livePlayItem.getContainer().getWindowInfoText().requestLayout();
    }

    /**
     * blockAccess is a string resource id; only a positive id is looked up, otherwise nothing
     * follows the trailing space.
     */
    public static void showInfoWithResource(final LivePlayItem livePlayItem, final String deviceName, final String channelName, int blockAccess, final boolean paused) {

        livePlayItem.setPaused(paused);
        StringBuilder infoBuffer = new StringBuilder();

        infoBuffer.append(deviceName);
        infoBuffer.append("-");
        infoBuffer.append(channelName);
        infoBuffer.append(" ");
        if (blockAccess > 0) {
            infoBuffer.append(CustomApplication.getInstance().getResources().getString(blockAccess));
        }

        livePlayItem.getContainer().getWindowInfoText().setText(infoBuffer.toString());
        livePlayItem.getContainer().getWindowInfoText().requestLayout();
    }

    /**
     * streamInvalid is passed to setResumed; extraInfo goes between square brackets.
     */
    public static void showInfoTextWithFlag(final LivePlayItem livePlayItem, final String deviceName, final String channelName, final String extraInfo, final boolean streamInvalid) {

        livePlayItem.setResumed(streamInvalid);
        StringBuffer infoBuffer = new StringBuffer();

        infoBuffer.append(deviceName);
        infoBuffer.append("-");
        infoBuffer.append(channelName);
        infoBuffer.append(" [");
        infoBuffer.append(extraInfo);
        infoBuffer.append("]");

        livePlayItem.getContainer().getWindowInfoText().setText(infoBuffer.toString());
        livePlayItem.getContainer().getWindowInfoText().requestLayout();
    }

    /**
     * A non-positive id gives an empty string, so the text ends in " []".
     */
    public static void showInfoWithOptionalResource(final LivePlayItem livePlayItem, final String deviceName, final String channelName, int infoResourceId, final boolean streamInvalid) {
        String infoItem = "";
        if (infoResourceId > 0) {
            infoItem = CustomApplication.getInstance().getResources().getString(infoResourceId);
        }
        showInfoTextWithFlag(livePlayItem, deviceName, channelName, infoItem, streamInvalid);
    }

}
