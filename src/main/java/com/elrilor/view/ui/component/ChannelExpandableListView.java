/*
 * Expandable list with pull-to-refresh: an inflated header is measured, hidden above the list by a
 * negative top padding equal to its height, and added as a list header. dispatchTouchEvent tracks
 * a drag that starts while the first visible position is 0 (kept current by onScroll) and moves a
 * state machine through DONE, PULL_REFRESH, RELEASE_REFRESH and REFRESHING. updateHeaderByState
 * then redraws the header for every touch event. Releasing in RELEASE_REFRESH with a network
 * connection calls the LoadMoreListener and enters REFRESHING. The owner must call finishRefresh
 * afterwards, because until then touch transitions are skipped. Every event is still passed on to
 * the list afterwards.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.util.NetworkUtil;

/**
 * 控件：ChannelExpandableListView
 * 功能：支持下拉刷新的列表控件。
 */
public class ChannelExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /*
     自定义等圆形进度条
     */
    private ImageView progressImage;
    /*
     刷新等文字显示
     */
    private TextView infoText;

    /* *
     刷新等箭头显示
      */
    private ImageView arrowImage;
    /*
     ListView *列表顶部视图
     */
    private LinearLayout headerLayout;

    /*
     箭头向上
     */
    private RotateAnimation flipUpAnimation;
    /**
     * Turns the arrow from 180 back to 0 degrees, and is played when the state drops from
     * RELEASE_REFRESH back to PULL_REFRESH.
     */
    private RotateAnimation flipDownAnimation;

    /* *
     定义圆圈旋转动画
      */
    private RotateAnimation rotateAnimation;

    /* *
     列表顶栏的高度
     */
    private int headerHeight;

    /* *
     刷新回调处理
     */
    private LoadMoreListener refreshCallback;

    /* *
      * 按下时y的坐标
      */
    private int touchStartY;

    /* *
     *第一个可见条目的位置
     */
    private int firstVisibleItem = 0;
    /* *
     *刷新状态
     */
    private RefreshState state = RefreshState.DONE;
    /**
     * State seen at the previous header update; comparing it with state lets the arrow flip play
     * once per PULL/RELEASE change rather than on every move event.
     */
    private RefreshState lastState = RefreshState.DONE;
    /* *
     *按下标识
     */
    private boolean touching = false;

    /**
     * 初始化
     */
    public ChannelExpandableListView(Context context) {
        super(context);
        initView();
    }

    /**
     * 初始化
     */
    public ChannelExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化
     */
    public ChannelExpandableListView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /* *
      根据状态更新header显示
      */
    private synchronized void updateHeaderByState(int touchMoveYValue) {
        // 更新布局
        headerLayout.setVisibility(View.VISIBLE);
        // Each state sets arrow, progress ring, text and padding together, so the header always
        // matches state after this call.
        switch (this.state) {
            case PULL_REFRESH: // 拖动刷新
                arrowImage.setVisibility(View.VISIBLE);
                progressImage.setVisibility(View.INVISIBLE);
                infoText.setText(R.string.kPullDownRefresh);
                // The finger distance is divided by 3 for a damped pull. With headerHeight 60, a
                // 90 px drag gives padding -60 + 30 = -30 (header half shown), and a 180 px drag
                // gives 0 (fully shown).
                headerLayout.setPadding(0, (int) (-1 * headerHeight + touchMoveYValue / 3f), 0, 0);
                // Flips the arrow back only when coming from RELEASE_REFRESH, not on every move in
                // this state.
                if (RefreshState.RELEASE_REFRESH == lastState) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(this.flipDownAnimation);
                }
                break;

            case RELEASE_REFRESH: // 松开刷新
                arrowImage.setVisibility(View.VISIBLE);
                progressImage.setVisibility(View.INVISIBLE);
                infoText.setText(R.string.kReleaseRefresh);
                headerLayout.setPadding(0, (int) (-1 * headerHeight + touchMoveYValue / 3f), 0, 0);
                if (RefreshState.PULL_REFRESH == lastState) {
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(this.flipUpAnimation);
                }
                break;
            case REFRESHING: // 正在刷新
                arrowImage.setVisibility(View.INVISIBLE);
                progressImage.setVisibility(View.VISIBLE);
                infoText.setText(R.string.kRefreshing);
                arrowImage.clearAnimation();
                // Padding is fixed at 0 while refreshing, so the header stays fully shown no
                // matter where the finger is.
                headerLayout.setPadding(0, 0, 0, 0);
                progressImage.clearAnimation();
                progressImage.startAnimation(this.rotateAnimation);
                break;
            case DONE: // 刷新结束
                arrowImage.setVisibility(View.VISIBLE);
                progressImage.setVisibility(View.INVISIBLE);
                progressImage.clearAnimation();
                arrowImage.clearAnimation();
                // Hides the header both by pushing it back above the top and by making it GONE.
                headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
                headerLayout.setVisibility(View.GONE);
                break;
        }
        lastState = state;
    }

    /**
     * 测量视图尺寸
     *
     * @param child 布局View
     */
    private void measureView(View child) {
        // The header is inflated with no parent, so it can lack layout params; a match-width,
        // wrap-height default is used then.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Width is resolved against a zero, unspecified parent spec; only the measured height is
        // used afterwards.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; otherwise the spec is unspecified so the
        // header reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 初始化 动画
        initAnimations();
        // 设置滚动监听
        initScrollListener();
        // 设置视图
        initHeaderView();
    }

    /**
     * 初始化 动画
     */
    private void initAnimations() {

        // fillAfter keeps the arrow in its rotated end position after the 300 ms turn instead of
        // snapping back.
        flipUpAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setDuration(300);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setDuration(300);
        flipDownAnimation.setFillAfter(true);

        // Linear and infinitely repeating, so the ring spins steadily until DONE clears it.
        rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setFillBefore(true);
    }

    /**
     * 初始化 滚动 滚动监听
     */
    private void initScrollListener() {
        // onScroll keeps firstVisibleItem current, and the touch handler checks it to decide
        // whether a drag may start a pull.
        this.setOnScrollListener(this);
    }

    /**
     * 初始化视图
     */
    private void initHeaderView() {
        this.headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.camera_list_header, null);
        this.arrowImage = (ImageView) this.headerLayout.findViewById(R.id.channel_header_arrow_imageview);
        this.progressImage = (ImageView) this.headerLayout.findViewById(R.id.channel_header_progressbar);
        this.infoText = (TextView) this.headerLayout.findViewById(R.id.channel_header_info1_textview);
        // The header is measured before it is attached, so its height is known now and can be used
        // for the hiding padding.
        this.measureView(this.headerLayout);

        this.headerHeight = this.headerLayout.getMeasuredHeight();
        // Top padding of minus the full height pushes the whole header above the list's top edge.
        this.headerLayout.setPadding(0, -1 * this.headerHeight, 0, 0);
        this.addHeaderView(this.headerLayout);
    }

    /**
     * 结束刷新，恢复头部
     */
    public void finishRefresh() {
        // Must be called by the owner after the work started by onLoadMore. Until then state stays
        // REFRESHING and moves and releases change nothing.
        this.state = RefreshState.DONE;
        this.updateHeaderByState(0);
    }

    /**
     * 事件监听 如果按下时在屏幕最顶部，那么按下算作第一次拖动，此时触摸状态设为真，并记录这一次拖动的y坐标
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The exception thrown for a missing callback lands in the catch below, so the event still
        // reaches the list.
        try {
            int touchMoveYValue = (int) ev.getY();

            // Actions other than DOWN, UP and MOVE, CANCEL among them, take the default branch and
            // only redraw the header.
            switch (ev.getAction()) {
                // 按下
                case MotionEvent.ACTION_DOWN:
                    // 如果按下时在屏幕最顶部，那么按下算作第一次拖动，此时触摸状态设为真，并记录这一次拖动的y坐标
                    if (firstVisibleItem == 0 && !touching) {
                        // A touch counts as the start of a pull only while the list is scrolled to
                        // its top.
                        touching = true;
                        touchStartY = touchMoveYValue;
                    }
                    break;
                // 松开
                case MotionEvent.ACTION_UP:

                    // A release while refreshing leaves the state unchanged.
                    if (state != RefreshState.REFRESHING) {
                        switch (state) {
                            case PULL_REFRESH:
                                // Releasing before the threshold cancels the pull and hides the
                                // header.
                                state = RefreshState.DONE;
                                break;
                            case RELEASE_REFRESH:
                                if (null != this.refreshCallback) {

                                    // Refresh only starts with a network connection; without one
                                    // the pull ends quietly in DONE.
                                    if (NetworkUtil.isNetworkConnected()) {
                                        state = RefreshState.REFRESHING;
                                        // The state is set before the callback, so a callback that
                                        // calls finishRefresh at once ends in DONE.
                                        refreshCallback.onLoadMore();
                                    } else {
                                        state = RefreshState.DONE;
                                    }
                                } else {
                                    state = RefreshState.DONE;
                                    // The throw skips the header update below; the catch prints
                                    // the exception.
                                    throw new Exception("没有设置回调  (ChannelListViewCallback is NULL)");
                                }
                                break;
                            case DONE:
                                break;
                            default:
                                // to do nothing
                                break;
                        }
                    }
                    // Clearing the flag lets the next DOWN or MOVE at the top record a fresh start
                    // point.
                    touching = false;
                    break;
                // 拖
                case MotionEvent.ACTION_MOVE:

                    // 如果按下时在屏幕最顶部，那么按下算作第一次拖动，此时触摸状态设为真，并记录这一次拖动的y坐标
                    if (this.firstVisibleItem == 0 && !touching) {
                        // A drag that scrolls the list back to the top starts a pull mid-gesture,
                        // with delta counted from the current y, so it begins at 0.
                        touching = true;
                        touchStartY = touchMoveYValue;
                    }
                    // Positive when the finger is below the start point, meaning it is pulling
                    // down.
                    int delta = touchMoveYValue - touchStartY;

                    if (state != RefreshState.REFRESHING && touching) {
                        switch (state) {
                            case PULL_REFRESH:
                                // PULL到RELEASE：下拉距离达到头部高度时切换为松开刷新
                                if (delta < 0) {
                                    // Dragging above the start point ends the pull.
                                    state = RefreshState.DONE;// 头部被完全压没时，无须更新头部
                                } else if (delta / 3f >= headerHeight) {
                                    // With headerHeight 60 this happens at a 180 px drag, the same
                                    // point where the padding in updateHeaderByState reaches 0.
                                    this.state = RefreshState.RELEASE_REFRESH;
                                }
                                break;
                            case RELEASE_REFRESH:
                                // RELEASE到PULL：下拉距离小于头部高度时切回下拉刷新
                                if (delta < 0) {
                                    state = RefreshState.DONE;// 头部被完全压没时，无须更新头部
                                } else if (delta / 3f < headerHeight) {
                                    // Moving back up past the threshold returns to PULL_REFRESH,
                                    // which plays the flip-down arrow.
                                    this.state = RefreshState.PULL_REFRESH;
                                }
                                break;
                            case DONE:
                                // DONE到PULL：向下拖动时进入下拉刷新
                                if (delta > 0) {
                                    // Any downward movement from the resting state starts a pull.
                                    this.state = RefreshState.PULL_REFRESH;
                                }
                                break;
                            default:
                                // to do nothing
                                break;
                        }
                    }
                    break;
                default:
                    // to do nothing
                    break;
            }
            // Runs for every action with the raw distance from touchStartY. DONE and REFRESHING
            // ignore the value and use fixed padding.
            this.updateHeaderByState(touchMoveYValue - touchStartY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Always forwarded, so the list keeps scrolling and handling clicks during a pull.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        // Positions count the added header, which sits at position 0.
        this.firstVisibleItem = firstVisiableItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 设置刷新回调
     *
     * @param refreshCallback 刷新回调
     */
    public void setOnRefreshCallback(LoadMoreListener refreshCallback) {
        // Must be set before the user can release past the threshold, or that release throws and
        // resets to DONE.
        this.refreshCallback = refreshCallback;
    }

}
