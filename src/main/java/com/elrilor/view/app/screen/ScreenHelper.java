/*
 * Holds screen metrics and the layout values for a grid of live windows: cell size, rows, columns,
 * maximum count, margins and spacing. The constructor fills density, width, border width and
 * orientation from the context's resources. Every other value stays 0 or false until a caller sets
 * it. Apart from the constructor, no method derives one value from another, so callers must keep
 * related values such as rows, columns and cell size consistent themselves.
 */
package com.elrilor.view.app.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenHelper {
    private Context context = null;
    private float density;
    private int widthPixels;
    private int screenHeight;
    private int borderWidth;
    private boolean largeScreen;
    private int statusBarHeight;
    private int titleHeight;
    private int controlBarHeight;
    private int toolBarHeight;
    private int blankHeight;
    private int windowTextHeight;
    private int mainWindowHeight;

    private boolean landscape;
    private int itemWidth;
    private int itemHeight;
    private int columns;
    private int rows;
    private int maxCount;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int spacing;

    /**
     * The context is kept so that checkLandscapeOrientation can read the current configuration
     * later.
     */
    public ScreenHelper(Context context) {
        this.context = context;
        initMetrics();
    }

    /**
     * Reads the display metrics once. Height is not taken from them, so getScreenHeight returns 0
     * until setScreenHeight runs.
     */
    private void initMetrics() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        setDensity(dm.density);
        setScreenWidth(dm.widthPixels);
        // The border is the density rounded to whole pixels: a density of 2.625 gives 3, 1.5 gives
        // 2 and 0.75 gives 1.
        borderWidth = Math.round(dm.density);
        // Orientation is captured only here; after a rotation the stored flag changes only if
        // setLandscape is called again.
        setLandscape(checkLandscapeOrientation());
    }

    public int getScreenWidth() {
        return widthPixels;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setScreenWidth(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Accessor names differ from the fields. Item width is set as live window width. Item height
     * is set as live window height and read as cell height. Spacing is read as window split width.
     */
    public void setLiveWindowWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getWindowSplitWidth() {
        return spacing;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCellHeight() {
        return itemHeight;
    }

    public void setLiveWindowHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public int getControlBarHeight() {
        return controlBarHeight;
    }

    public void setControlBarHeight(int controlBarHeight) {
        this.controlBarHeight = controlBarHeight;
    }

    public int getToolBarHeight() {
        return toolBarHeight;
    }

    public void setToolBarHeight(int toolBarHeight) {
        this.toolBarHeight = toolBarHeight;
    }

    public void setBlankHeight(int blankHeight) {
        this.blankHeight = blankHeight;
    }

    public void setWindowTextHeight(int windowTextHeight) {
        this.windowTextHeight = windowTextHeight;
    }

    public int getMainWindowHeight() {
        return mainWindowHeight;
    }

    public void setMainWindowHeight(int mainWindowHeight) {
        this.mainWindowHeight = mainWindowHeight;
    }

    /**
     * Only ORIENTATION_LANDSCAPE gives true; portrait, undefined and any other value give false.
     * It reads the live configuration on each call and does not update the stored flag.
     */
    public boolean checkLandscapeOrientation() {
        int orientation = context.getResources().getConfiguration().orientation;
        boolean landscape = false;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                landscape = true;
                break;
            default:
                break;
        }
        return landscape;
    }
}
