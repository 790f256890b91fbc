/*
 * Lays out PlayItemContainer children at the positions in their own CgRect, shifted left by
 * currentPage page widths plus any live swipe offset. Every touch first reaches a GestureDetector
 * whose WindowGestureHandler calls back into findWindow, onWindowTapped, onWindowDoubleTapped and
 * startDrag, and sets scrolling and scrollOffset. dispatchTouchEvent then moves the dragged window
 * or finishes the swipe. A non-null selectedWindow marks a drag and suppresses normal layout,
 * while mainWindow is the last selected window.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 播放窗口组：子视图为 PlayItemContainer，按各自的 CgRect 排成 windowMode x windowMode 的网格，
 * 多页横向排列。单击选中窗口（再次单击已选窗口回调 RefreshListener），双击切换单/多画面，
 * 长按拖动交换窗口或拖到删除区，左右滑动翻页。
 */
public class WindowGroup extends ViewGroup
{
    boolean layoutReady = false;

    /* 正在拖动的窗口 */
    PlayItemContainer selectedWindow = null;

    /* 当前选中的窗口 */
    PlayItemContainer mainWindow = null;

    private int windowMode = 2;

    private int lastWindowMode = 2;

    private int currentPage = 0;

    private int screenCount = 1;

    /**
     * Zero until set: onMeasure then derives child sizes from the group, but getPageWidth returns
     * 0, so page offsets and swipe thresholds collapse to 0.
     */
    private int liveWindowWidth = 0;

    private int liveWindowHeight = 0;

    private boolean touchEnable = true;

    private boolean allowScroll = true;

    boolean scrolling = false;

    /**
     * Total horizontal swipe distance from the gesture start, written by
     * WindowGestureHandler.onScroll; positive when the finger moved right.
     */
    int scrollOffset = 0;

    private float dragX;

    private float dragY;

    private PlayItemListener windowListener;

    private RefreshListener selectedWindowListener;

    private OffsetListener pageChangeListener;

    private final GestureDetector gestureDetector;

    public WindowGroup(Context context)
    {
        this(context, null);
    }

    public WindowGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WindowGestureHandler(this));
    }

    private int getPageWidth()
    {
        return liveWindowWidth * windowMode;
    }

    public CgRect getWindowRect(int screen, int column, int row)
    {
        CgRect rect = new CgRect();
        // Pages sit side by side: screen 1, column 1, row 0 with 360 by 240 windows in mode 2
        // gives x = 720 + 360 = 1080.
        rect.setX(screen * getPageWidth() + column * liveWindowWidth);
        rect.setY(row * liveWindowHeight);
        rect.setWidth(liveWindowWidth);
        rect.setHeight(liveWindowHeight);
        return rect;
    }

    PlayItemContainer findWindow(float x, float y)
    {
        // Walks from the last child, the one drawn on top and where bringToFront puts a window, so
        // overlaps resolve to the topmost.
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            View child = getChildAt(i);
            // Skips the window being dragged so a drag can find the window beneath the finger.
            if (child.getVisibility() == View.VISIBLE && child != selectedWindow
                    && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
            {
                return (PlayItemContainer) child;
            }
        }
        return null;
    }

    void selectWindow(PlayItemContainer window)
    {
        // Every child must be a PlayItemContainer; only the given window ends up selected, and
        // null clears them all.
        for (int i = 0; i < getChildCount(); i++)
        {
            PlayItemContainer child = (PlayItemContainer) getChildAt(i);
            child.getWindowLayout().setViewSelected(child == window);
        }
        mainWindow = window;
    }

    void onWindowTapped(PlayItemContainer window)
    {
        // A tap on the already selected window asks for a refresh instead of reselecting.
        if (window.getWindowLayout().isViewFocused())
        {
            if (selectedWindowListener != null)
            {
                selectedWindowListener.onRefresh();
            }
        }
        else
        {
            selectWindow(window);
        }
    }

    void onWindowDoubleTapped(PlayItemContainer window)
    {
        selectWindow(window);
        if (windowListener != null)
        {
            windowListener.onItemDragged(window.getWindowSerial(), window, windowMode, -1);
        }
    }

    void startDrag(PlayItemContainer window, float x, float y)
    {
        selectWindow(window);
        // selectedWindow is set before bringToFront, so the layout that bringToFront requests sees
        // a drag and leaves the window in place.
        selectedWindow = window;
        dragX = x;
        dragY = y;
        window.bringToFront();
        if (windowListener != null)
        {
            windowListener.onItemSelected(window);
        }
    }

    // Page change after a swipe longer than a quarter page
    void endScroll()
    {
        int page = currentPage;
        // A swipe must pass a quarter page: with a 720-pixel page, −200 beats −180 and advances if
        // a later page exists, while −150 stays put.
        if (scrollOffset < -getPageWidth() / 4 && currentPage < screenCount - 1)
        {
            page++;
        }
        else if (scrollOffset > getPageWidth() / 4 && currentPage > 0)
        {
            page--;
        }
        // Scroll state is cleared first so the layout that setCurrentPage requests uses offset 0.
        scrolling = false;
        scrollOffset = 0;
        setCurrentPage(page);
        if (pageChangeListener != null)
        {
            pageChangeListener.onOffsetChanged(page, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (!touchEnable)
        {
            // With touch disabled no taps, drags or swipes are tracked, and children get plain
            // dispatch.
            return super.dispatchTouchEvent(ev);
        }
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (selectedWindow != null)
        {
            // A dragged window moves only if it has a playing channel, and only by the delta since
            // the last event.
            if (action == MotionEvent.ACTION_MOVE && selectedWindow.isHavePlayingChannel())
            {
                int dx = (int) (ev.getX() - dragX);
                int dy = (int) (ev.getY() - dragY);
                selectedWindow.offsetLeftAndRight(dx);
                selectedWindow.offsetTopAndBottom(dy);
                dragX = ev.getX();
                dragY = ev.getY();
                if (windowListener != null)
                {
                    // The swap target is the window under the finger, or null over empty space,
                    // reported on every move.
                    windowListener.onItemSwapped(selectedWindow, findWindow(ev.getX(), ev.getY()));
                }
            }
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            {
                selectedWindow = null;
                if (windowListener != null)
                {
                    windowListener.onReset();
                }
                // With selectedWindow cleared, this layout runs layoutWindows and snaps every
                // window back to its rect.
                requestLayout();
            }
        }
        else if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL))
        {
            endScroll();
        }
        // Children still get the event, and returning true keeps the rest of the gesture coming
        // here.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // While dragging or swiping, children lose the events and receive ACTION_CANCEL.
        return touchEnable && (selectedWindow != null || scrolling);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return touchEnable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // All children get the same exact size: with no live size set, a 1080-pixel width in mode
        // 2 gives 540.
        int childWidth = liveWindowWidth > 0 ? liveWindowWidth : width / windowMode;
        int childHeight = liveWindowHeight > 0 ? liveWindowHeight : height / windowMode;
        for (int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Skipped during a drag so layout passes do not snap the moving window back.
        if (selectedWindow == null)
        {
            layoutWindows();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutReady = false;
        // The posted WindowGroupDeferredLayout runs later from the message queue, outside this
        // layout pass.
        post(new WindowGroupDeferredLayout(this));
    }

    public void layoutWindows()
    {
        // Page 1 of 720 pixels swiped 100 pixels right gives 100 − 720 = −620, so a window whose
        // rect x is 720 lands at 100.
        int offset = scrollOffset - currentPage * getPageWidth();
        for (int i = 0; i < getChildCount(); i++)
        {
            PlayItemContainer child = (PlayItemContainer) getChildAt(i);
            // Size comes from measurement, not the rect; GONE children keep their old bounds.
            if (child.getVisibility() != View.GONE)
            {
                CgRect rect = child.getCGRect();
                int left = rect.getX() + offset;
                child.layout(left, rect.getY(), left + child.getMeasuredWidth(),
                        rect.getY() + child.getMeasuredHeight());
            }
        }
        invalidate();
    }

    public int getWindowMode()
    {
        return windowMode;
    }

    public void setWindowMode(int windowMode)
    {
        this.windowMode = windowMode;
    }

    public int getLastWindowMode()
    {
        return lastWindowMode;
    }

    public void setLastWindowMode(int lastWindowMode)
    {
        this.lastWindowMode = lastWindowMode;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(int page)
    {
        // No range check here; endScroll keeps its own page changes within 0 to screenCount − 1.
        this.currentPage = page;
        requestLayout();
    }

    public int getScreenCount()
    {
        return screenCount;
    }

    public void setScreenCount(int screenCount)
    {
        this.screenCount = screenCount;
    }

    public void setLiveWindowWidth(int width)
    {
        this.liveWindowWidth = width;
    }

    public void setLiveWindowHeight(int height)
    {
        this.liveWindowHeight = height;
    }

    public void setIsTouchEnable(boolean enable)
    {
        this.touchEnable = enable;
    }

    boolean isScrollAllowed()
    {
        // Swiping needs more than one page as well as allowScroll.
        return allowScroll && screenCount > 1;
    }

    public void setAllowScorll(boolean allowScroll)
    {
        this.allowScroll = allowScroll;
    }

    public void setOnWindowLongClickListener(PlayItemListener listener)
    {
        this.windowListener = listener;
    }

    public void setOnCurrentSelectedWindowListener(RefreshListener listener)
    {
        this.selectedWindowListener = listener;
    }

    public void setOnPageChangeListener(OffsetListener listener)
    {
        this.pageChangeListener = listener;
    }
}
