/*
 * Binds and drives the widgets of the live-view screen in both orientations: the portrait title,
 * toolbar and bottom control bar, and their landscape counterparts, all found by id in the hosting
 * activity. The constructor fills the toolbar item lists, binds every view, sizes both toolbars
 * and marks the current split button, so all of that is done before any public method runs. A
 * split-button click updates pageMode, saves it, reconfigures the WindowGroup and asks the
 * fragment's control to refresh playback, then refreshes the page indicators. Most other public
 * methods toggle visibility for orientation and full-screen state, or forward a request to the
 * fragment.
 */
package com.elrilor.view.ui.control.liveview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.component.AlwaysMarqueeTextView;
import com.elrilor.view.ui.component.PageIndicatorsView;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarContainer;
import com.elrilor.view.ui.component.ToolbarItem;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.WindowGroup;

import java.util.ArrayList;

/**
 * 视频预览页面的控件.
 */
public class LiveViewControls implements View.OnClickListener, View.OnTouchListener {

    /**
     * 预览页面的标题.
     */
    private AlwaysMarqueeTextView titleView;

    /**
     * Every view lookup, the context and each forwarded request go through this fragment.
     */
    private LiveViewFragment fragment;

    /**
     * 标题栏区域. 包含所有的标题栏元素
     */
    private FrameLayout titleLayout;

    /**
     * Portrait title content; it is hidden in landscape and in portrait full screen, where
     * deleteButton takes its place.
     */
    private RelativeLayout contentTitleLayout;
    /**
     * Only exposed through getRightButton; this class sets no listener on it.
     */
    private ImageView rightButton;
    private ImageView deleteButton;

    /**
     * 全屏标题栏区域. 包含所有的全屏标题栏元素
     */
    private FrameLayout landscapeTitleLayout;

    /**
     * Shown only when setTitleMode is called with full screen true while in landscape.
     */
    private ImageView landscapeDeleteButton;

    /**
     * 全屏标题栏内的页码指示区域.
     */
    private RelativeLayout landscapePageIndicatorFrame;

    /**
     * 全屏标题栏的标题.
     */
    private TextView landscapeTitleView;

    /**
     * 全屏标题栏内的页码指示器.
     */
    private PageIndicatorsView landscapePageIndicators;

    /**
     * 视频显示窗口的容器.
     */
    private FrameLayout playContainer;

    /**
     * 分屏模式.
     */
    private int pageMode;

    /**
     * 视频播放窗口容器.
     * */
    private WindowGroup windowGroup;

    /**
     * 底部控制条. 分屏, PTZ, 高清, 鱼眼
     */
    private FrameLayout controlBar;

    /**
     * splitPageFrame holds the portrait split buttons and is toggled by setSplitVisible; the other
     * frames are only exposed through getters, and ptzPopFrame is looked up in playContainer
     * rather than in the control bar.
     */
    private LinearLayout splitPageFrame;
    private LinearLayout ptzFrame;
    private RelativeLayout ptzPopFrame;
    private LinearLayout qualityFrame;
    private LinearLayout fisheyeFrame;
    /**
     * 底部控制条上显示页码数字的 Text.
     */
    private TextView pageIndicatorNum;
    /**
     * 控制条内的页码指示器
     */
    private PageIndicatorsView pageIndicators;
    /**
     * 1,4,9,16分屏的控制按钮.
     */
    private ImageView pageOneImage;
    /**
     * At most one of the four portrait split buttons is marked selected at a time, through the
     * selectPortraitPage methods.
     */
    private ImageView pageFourImage;
    private ImageView pageNineImage;
    private ImageView pageSixteenImage;

    /**
     * 全屏底部控制条. 分屏, PTZ, 高清, 鱼眼
     */
    private FrameLayout landscapeControlBar;
    /**
     * In landscape, click listeners sit on the LinearLayout wrappers such as landscapePageOne,
     * while the selected state is shown on the inner ImageViews.
     */
    private LinearLayout landscapeSplitFrame;
    private LinearLayout landscapePtzFrame;
    private LinearLayout landscapePageOne;
    private LinearLayout landscapePageFour;
    private LinearLayout landscapePageNine;
    private LinearLayout landscapePageSixteen;
    private ImageView landscapePageOneImage;
    private ImageView landscapePageFourImage;
    private ImageView landscapePageNineImage;
    private ImageView landscapePageSixteenImage;

    /**
     * Landscape quality and fisheye frames, only exposed through getters.
     */
    private LinearLayout landscapeQualityFrame;
    private LinearLayout landscapeFisheyeFrame;

    // [S] 工具栏
    private ToolbarContainer toolbarContainer = null;
    /**
     * Both containers stay null until setupToolbar and setupLandscapeToolbar run in the
     * constructor; getToolbar and getLandscapeToolbar dereference them.
     */
    private ToolbarContainer landscapeToolbarContainer = null;

    /**
     * 竖屏模式下的工具栏.
     */
    public ArrayList<ToolbarItem> portraitItems = new ArrayList<ToolbarItem>();
    /**
     * 横屏模式下的工具栏.
     */
    public ArrayList<ToolbarItem> landscapeItems = new ArrayList<ToolbarItem>();

    /**
     * Constructor.
     * */
    public LiveViewControls(LiveViewFragment fragment) {
        // Set before initViews, because every lookup in it goes through fragment.getActivity().
        this.fragment = fragment;
        initViews();
    }

    /**
     * 初始化各控件. 包括: 标题栏, 工具栏, 播放窗口, 底部控制条.
     */
    private void initViews() {
        // populateItems has to run first, since both toolbar setups divide a screen size by the
        // item counts; with empty lists setupToolbar would divide by zero.
        populateItems();
        bindTitleBar();
        bindLandscapeTitle();
        setupToolbar();
        setupLandscapeToolbar();
        bindControlBar();
        bindLandscapeControlBar();
        // pageMode is still 0 at this point, so no case in updatePageSelection matches and no
        // split button is marked selected yet.
        updatePageSelection();

        // These listeners are registered only after all binds, so the three fields that onTouch
        // compares against are already set.
        landscapeTitleLayout.setOnTouchListener(this);
        landscapeToolbarContainer.setOnTouchListener(this);
        landscapeControlBar.setOnTouchListener(this);
    }

    /**
     * 绑定竖屏的控制条.
     */
    private void bindControlBar() {
        // The play container and its WindowGroup are bound here because onClick, setPageIndex and
        // updatePageCount all read windowGroup.
        playContainer = (FrameLayout) findActivityView(R.id.liveview_play_container);
        windowGroup = (WindowGroup) playContainer.findViewById(R.id.liveview_liveviewgroup);

        controlBar = (FrameLayout) findActivityView(R.id.liveview_controlbar);
        pageIndicators = (PageIndicatorsView) controlBar.findViewById(R.id.liveview_pageindicator);
        pageIndicatorNum = (TextView) controlBar.findViewById(R.id.liveview_pageindicator_num);

        pageOneImage = (ImageView) controlBar.findViewById(R.id.liveview_page_one_img);
        pageOneImage.setOnClickListener(this);

        pageFourImage = (ImageView) controlBar.findViewById(R.id.liveview_page_four_img);
        pageFourImage.setOnClickListener(this);

        pageNineImage = (ImageView) controlBar.findViewById(R.id.liveview_page_nine_img);
        pageNineImage.setOnClickListener(this);

        pageSixteenImage = (ImageView) controlBar.findViewById(R.id.liveview_page_sixteen_img);
        pageSixteenImage.setOnClickListener(this);

        splitPageFrame = (LinearLayout) controlBar.findViewById(R.id.liveview_splite_page_frame);
        ptzFrame = (LinearLayout) controlBar.findViewById(R.id.liveview_ptz_frame);
        // Unlike the other frames, the PTZ pop-up is searched inside playContainer.
        ptzPopFrame = (RelativeLayout) playContainer.findViewById(R.id.ptz_pop_frame);
        qualityFrame = (LinearLayout) controlBar.findViewById(R.id.liveview_quality_frame);
        fisheyeFrame = (LinearLayout) controlBar.findViewById(R.id.liveview_fisheye_frame);
    }

    private void bindTitleBar() {
        // Every portrait title piece is searched inside titleLayout.
        titleLayout = (FrameLayout) findActivityView(R.id.liveview_title_framelayout);
        contentTitleLayout = (RelativeLayout) titleLayout.findViewById(R.id.content_title_layout);// 播放标题ui
        titleView = (AlwaysMarqueeTextView) titleLayout.findViewById(R.id.content_title);
        rightButton = (ImageView) titleLayout.findViewById(R.id.content_right_button);
        deleteButton = (ImageView) titleLayout.findViewById(R.id.liveview_delete_imageview);
    }

    private void bindLandscapeTitle() {

        // Binds the landscape delete button, page-indicator frame, title text and indicator dots
        // from the landscape title layout.
        landscapeTitleLayout = (FrameLayout) findActivityView(R.id.landscape_title_layout);
        landscapeDeleteButton = (ImageView) landscapeTitleLayout.findViewById(R.id.land_liveview_delete_imageview);
        landscapePageIndicatorFrame = (RelativeLayout) landscapeTitleLayout.findViewById(R.id.landscape_pageindicator_frame);
        landscapeTitleView = (TextView) landscapeTitleLayout.findViewById(R.id.land_title_textview);
        landscapePageIndicators = (PageIndicatorsView) landscapeTitleLayout.findViewById(R.id.landscape_liveview_pageindicator);

    }

    /**
     * 绑定横屏的控制条.
     */
    private void bindLandscapeControlBar() {
        landscapeControlBar = (FrameLayout) findActivityView(R.id.landscape_control_bar);
        landscapeSplitFrame = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_page_splite_frame);
        landscapePageOne = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_page_one);
        landscapePageOneImage = (ImageView) landscapeControlBar.findViewById(R.id.landscape_page_one_img);
        // onClick matches these wrapper ids (landscape_page_*), not the image ids.
        landscapePageOne.setOnClickListener(this);

        landscapePageFour = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_page_four);
        landscapePageFourImage = (ImageView) landscapeControlBar.findViewById(R.id.landscape_page_four_img);
        landscapePageFour.setOnClickListener(this);

        landscapePageNine = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_page_nine);
        landscapePageNineImage = (ImageView) landscapeControlBar.findViewById(R.id.landscape_page_nine_img);
        landscapePageNine.setOnClickListener(this);

        landscapePageSixteen = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_page_sixteen);
        landscapePageSixteenImage = (ImageView) landscapeControlBar.findViewById(R.id.landscape_page_sixteen_img);
        landscapePageSixteen.setOnClickListener(this);

        landscapePtzFrame = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_ptz_control_frame);

        landscapeQualityFrame = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_quality_control_frame);
        landscapeFisheyeFrame = (LinearLayout) landscapeControlBar.findViewById(R.id.landscape_fisheye_control_frame);

    }

    /**
     * 初始化操作界面上面的工具栏.
     */
    private void setupToolbar() {

        toolbarContainer = (ToolbarContainer) findActivityView(R.id.toolbar_container);
        Drawable portraitBackground = getContext().getResources().getDrawable(R.drawable.toolbar_bg);
        toolbarContainer.setBackgroundDrawable(portraitBackground);
        toolbarContainer.initLayout();

        // The divisor is the item count capped at Toolbar.MAX_VISIBLE_ITEMS, so each visible slot
        // gets an equal share of the screen edge.
        int count = 0;
        if (portraitItems.size() > Toolbar.MAX_VISIBLE_ITEMS) {
            count = Toolbar.MAX_VISIBLE_ITEMS;
        } else {
            count = portraitItems.size();
        }
        // heightPixels is used while in landscape and widthPixels otherwise, so the width is taken
        // from the edge that runs across the portrait layout in either orientation; for example a
        // 1080-pixel edge and a divisor of 5 give 216-pixel items.
        int itemWidth = CustomApplication.getInstance().getStatusHelper().isLandscape() ? CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels / count
                : CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels / count;
        // The same list is passed for both item arguments.
        toolbarContainer.getToolbar().setItems(portraitItems, portraitItems, itemWidth);
    }

    /**
     * 初始化横屏模式时候使用的工具栏.
     */
    private void setupLandscapeToolbar() {

        landscapeToolbarContainer = (ToolbarContainer) findActivityView(R.id.land_toolbar_container);
        Drawable landBackground = getContext().getResources().getDrawable(R.drawable.toolbar_landscape_bg);
        landscapeToolbarContainer.setBackgroundDrawable(landBackground);
        landscapeToolbarContainer.initLayout();

        // The long edge (widthPixels in landscape, heightPixels in portrait) is split into item
        // count plus two slots: with the ten items from populateItems and a 1920-pixel edge, each
        // item is 1920 / 12 = 160 pixels wide.
        int landscapeWidth = CustomApplication.getInstance().getStatusHelper().isLandscape() ? CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels
                / (this.landscapeItems.size() + 2) : CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels / (this.landscapeItems.size() + 2);
        landscapeToolbarContainer.getToolbar().setItems(landscapeItems, landscapeItems, landscapeWidth);

    }

    private void populateItems() {
        // Called once, from initViews; the lists are never cleared, so every further call would
        // append ten more items to each list.
        portraitItems.add(new ToolbarItem(ToolbarAction.CAPTURE_PIC, R.drawable.liveview_capturepic_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.RECORD, R.drawable.liveview_record_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.PTZ, R.drawable.liveview_ptz_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.QUALITY, R.drawable.liveview_quality_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.STOP_ALL, R.drawable.liveview_stop_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.SOUND, R.drawable.liveview_sound_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.VOICE_TALK, R.drawable.liveview_voicetalk_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.ALARM, R.drawable.liveview_alarm_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.ENLARGE, R.drawable.liveview_enlarge_selector));
        portraitItems.add(new ToolbarItem(ToolbarAction.FISHEYE, R.drawable.liveview_fisheye_selector));

        // Same ten actions in the same order as the portrait list, differing only in the landscape
        // selector drawables.
        landscapeItems.add(new ToolbarItem(ToolbarAction.CAPTURE_PIC, R.drawable.landscape_capturepic_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.RECORD, R.drawable.landscape_record_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.PTZ, R.drawable.landscape_ptz_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.QUALITY, R.drawable.landscape_quality_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.STOP_ALL, R.drawable.landscape_stop_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.SOUND, R.drawable.landscape_sound_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.VOICE_TALK, R.drawable.landscape_voicetalk_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.ALARM, R.drawable.landscape_alarm_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.ENLARGE, R.drawable.landscape_enlarge_selector));
        landscapeItems.add(new ToolbarItem(ToolbarAction.FISHEYE, R.drawable.landscape_fisheye_selector));
    }

    /**
     * 争对视频的分屏数修改显示.
     */

    private void selectPortraitPageOne() {
        // Each select method marks one button selected and clears the other three of its
        // orientation; these methods change only view state and never pageMode.
        this.pageOneImage.setSelected(true);
        this.pageFourImage.setSelected(false);
        this.pageNineImage.setSelected(false);
        this.pageSixteenImage.setSelected(false);

    }

    private void selectPortraitPageFour() {
        this.pageFourImage.setSelected(true);
        this.pageOneImage.setSelected(false);
        this.pageNineImage.setSelected(false);
        this.pageSixteenImage.setSelected(false);

    }

    private void selectPortraitPageNine() {
        this.pageNineImage.setSelected(true);
        this.pageOneImage.setSelected(false);
        this.pageFourImage.setSelected(false);
        this.pageSixteenImage.setSelected(false);

    }

    private void selectPortraitPageSixteen() {
        this.pageSixteenImage.setSelected(true);
        this.pageNineImage.setSelected(false);
        this.pageOneImage.setSelected(false);
        this.pageFourImage.setSelected(false);

    }

    /**
     * The landscape set mirrors the portrait methods, working on the inner images rather than the
     * clickable wrappers.
     */
    private void selectLandscapePageOne() {
        this.landscapePageOneImage.setSelected(true);
        this.landscapePageFourImage.setSelected(false);
        this.landscapePageNineImage.setSelected(false);
        this.landscapePageSixteenImage.setSelected(false);

    }

    private void selectLandscapePageFour() {
        this.landscapePageFourImage.setSelected(true);
        this.landscapePageOneImage.setSelected(false);
        this.landscapePageNineImage.setSelected(false);
        this.landscapePageSixteenImage.setSelected(false);

    }

    private void selectLandscapePageNine() {
        this.landscapePageNineImage.setSelected(true);
        this.landscapePageOneImage.setSelected(false);
        this.landscapePageFourImage.setSelected(false);
        this.landscapePageSixteenImage.setSelected(false);

    }

    private void selectLandscapePageSixteen() {
        this.landscapePageSixteenImage.setSelected(true);
        this.landscapePageNineImage.setSelected(false);
        this.landscapePageOneImage.setSelected(false);
        this.landscapePageFourImage.setSelected(false);

    }

    /**
     * 显示分屏页码指示点.
     */
    private void updatePortraitIndicator(int pageCount, int pageIndex) {
        // Turns off multiple selection, sets the dot count and then the selected dot;
        // requestLayout follows because a new dot count can change the view's size.
        pageIndicators.setMultiSelectable(false);
        pageIndicators.setItemCount(pageCount);
        pageIndicators.setSelectIndex(pageIndex);
        pageIndicators.requestLayout();
    }

    /**
     * 全屏下的页码指示器.
     */
    private void updateLandscapeIndicator(int pageCount, int pageIndex) {
        // Same steps on the landscape dots.
        landscapePageIndicators.setMultiSelectable(false);
        landscapePageIndicators.setItemCount(pageCount);
        landscapePageIndicators.setSelectIndex(pageIndex);
        landscapePageIndicators.requestLayout();
    }

    public void requestPlayback() {
        fragment.showPlaybackContainer();
    }

    public void requestStopAll() {
        fragment.disableQuality();
    }

    public LinearLayout getPlaybackContainer() {
        // Hands out the portrait split-button frame.
        return splitPageFrame;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getLandscapeTitleView() {
        return landscapeTitleView;
    }

    public void requestRefresh() {
        // Reapplies the selection to the currently focused window with the init flag true;
        // requestClose does exactly the same.
        fragment.applySelection(true, fragment.getControl().getFocusedWindow());
    }

    public Handler getHandler() {
        return fragment.getHandler();
    }

    public void requestClose() {
        fragment.applySelection(true, fragment.getControl().getFocusedWindow());
    }

    public void hideLandscapeBars() {
        // INVISIBLE keeps each bar's layout space, unlike GONE; the landscape title layout itself
        // stays visible.
        landscapeToolbarContainer.setVisibility(View.INVISIBLE);
        landscapeControlBar.setVisibility(View.INVISIBLE);
        landscapePageIndicatorFrame.setVisibility(View.INVISIBLE);

    }

    /**
     * 修改页码指示的选中页.
     * 
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        // In landscape only the dots are updated. In portrait, whichever of the dots and the text
        // counter is visible gets updated, and a hidden one is left as it was until
        // updatePageCount sets it again.
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            this.landscapePageIndicators.setSelectIndex(pageIndex);

        } else {
            if (this.pageIndicators.getVisibility() == View.VISIBLE) {
                this.pageIndicators.setSelectIndex(pageIndex);
            }
            if (this.pageIndicatorNum.getVisibility() == View.VISIBLE) {
                // The counter is one-based: pageIndex 2 with 6 screens reads "3/6".
                this.pageIndicatorNum.setText(String.format("%d/%d", pageIndex + 1, windowGroup.getScreenCount()));
            }

        }
    }

    public void attachPlayerStateSource(LivePlayItem item) {
        // Forwards the item to fragment.stopRecordItem.
        fragment.stopRecordItem(item);
    }

    public void setTitleMode(boolean isFullScreen) {
        // In landscape the portrait title content is always hidden and only the landscape delete
        // button follows the flag. In portrait the landscape indicator frame is hidden, and full
        // screen swaps the title content for the delete button.
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            contentTitleLayout.setVisibility(View.GONE);
            if (isFullScreen) {
                landscapeDeleteButton.setVisibility(View.VISIBLE);

            } else {
                landscapeDeleteButton.setVisibility(View.GONE);
            }
        } else {

            landscapePageIndicatorFrame.setVisibility(View.GONE);
            if (isFullScreen) {
                contentTitleLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                contentTitleLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }

    }

    public void attachPlayerWithFlag(boolean isInit, LivePlayItem item) {
        // Both arguments go unchanged to fragment.applySelection.
        fragment.applySelection(isInit, item);
    }

    public void showLandscapeBars() {
        landscapeToolbarContainer.setVisibility(View.VISIBLE);
        landscapeControlBar.setVisibility(View.VISIBLE);
        landscapePageIndicatorFrame.setVisibility(View.VISIBLE);
        // Each time the bars reappear, the dots are given the landscape selector drawable again.
        this.landscapePageIndicators.setItemDrawable(R.drawable.landscape_pageindicators_selector);
    }

    public void updatePageCount(int pageCount) {
        // In portrait, more than four pages switch from dots to a text counter: current page 1 of
        // 6 shows "2/6". In landscape the dots are used whatever the count.
        if ((pageCount > 4) && (!CustomApplication.getInstance().getStatusHelper().isLandscape())) {
            pageIndicators.setVisibility(View.GONE);
            pageIndicatorNum.setVisibility(View.VISIBLE);
            pageIndicatorNum.setText(String.format("%d/%d", windowGroup.getCurrentPage() + 1, pageCount));

        } else {
            if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
                // The landscape branch leaves the visibility of the portrait dots and counter
                // untouched.
                updateLandscapeIndicator(pageCount, windowGroup.getCurrentPage());
            } else {

                pageIndicatorNum.setVisibility(View.GONE);
                pageIndicators.setVisibility(View.VISIBLE);
                updatePortraitIndicator(pageCount, windowGroup.getCurrentPage());
            }
        }
    }

    public void setSoundEnabled(boolean soundEnabled) {
        // Forwards the flag to fragment.setSessionActive.
        fragment.setSessionActive(soundEnabled);
    }

    public View findActivityView(int id) {
        // findViewById returns null for an id that is not in the activity's hierarchy, and the
        // bind methods call methods on these results directly.
        return fragment.getActivity().findViewById(id);
    }

    public void switchLayoutMode() {
        // Only the control bars and the landscape indicator frame are swapped here; titles and
        // toolbars are handled by showPortrait and showLandscape. In portrait the landscape bar
        // becomes INVISIBLE while its indicator frame becomes GONE.
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            this.landscapeControlBar.setVisibility(View.VISIBLE);
            landscapePageIndicatorFrame.setVisibility(View.VISIBLE);
            this.landscapePageIndicators.setItemDrawable(R.drawable.landscape_pageindicators_selector);
            this.controlBar.setVisibility(View.GONE);

        } else {
            this.controlBar.setVisibility(View.VISIBLE);
            this.pageIndicators.setItemDrawable(R.drawable.pageindicators_selector);

            landscapeControlBar.setVisibility(View.INVISIBLE);
            landscapePageIndicatorFrame.setVisibility(View.GONE);
        }
    }

    public void setSplitVisible(boolean splitVisible) {
        // Only the split frame of the current orientation changes; the other one keeps its
        // previous visibility.
        boolean islandscape = CustomApplication.getInstance().getStatusHelper().isLandscape();
        if (splitVisible) {
            if (islandscape) {
                this.landscapeSplitFrame.setVisibility(View.VISIBLE);
            } else {
                this.splitPageFrame.setVisibility(View.VISIBLE);
            }
        } else {
            if (islandscape) {
                this.landscapeSplitFrame.setVisibility(View.GONE);
            } else {
                this.splitPageFrame.setVisibility(View.GONE);
            }
        }
    }

    public void showPortrait() {
        // Portrait uses bg_common_color behind the play windows, while showLandscape uses black.
        int color = getContext().getResources().getColor(R.color.bg_common_color);
        playContainer.setBackgroundColor(color);
        this.landscapeTitleLayout.setVisibility(View.GONE);
        this.landscapeToolbarContainer.setVisibility(View.GONE);
        this.landscapeControlBar.setVisibility(View.GONE);
        this.titleLayout.setVisibility(View.VISIBLE);
        this.toolbarContainer.setVisibility(View.VISIBLE);
        this.controlBar.setVisibility(View.VISIBLE);

        // Both show methods reset the title to non-full-screen for whatever orientation the status
        // helper reports, so a delete button shown earlier is hidden again.
        setTitleMode(false);

    }

    /**
     * pageMode codes 1, 2, 3 and 4 stand for 1, 4, 9 and 16 windows, that is pageMode squared per
     * page. This setter only stores the value and does not update the buttons; updatePageSelection
     * does that.
     */
    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void showLandscape() {
        playContainer.setBackgroundColor(Color.BLACK);
        this.titleLayout.setVisibility(View.GONE);
        this.toolbarContainer.setVisibility(View.GONE);
        this.controlBar.setVisibility(View.GONE);
        this.landscapeTitleLayout.setVisibility(View.VISIBLE);
        this.landscapeToolbarContainer.setVisibility(View.VISIBLE);
        this.landscapeControlBar.setVisibility(View.VISIBLE);

        setTitleMode(false);

    }

    /**
     * A pageMode outside 1 to 4, including the initial 0, selects nothing and leaves the earlier
     * highlight in place.
     */
    public void updatePageSelection() {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {

            switch (this.pageMode) {
            case 1:
                selectLandscapePageOne();
                break;
            case 2:
                selectLandscapePageFour();
                break;

            case 3:
                selectLandscapePageNine();
                break;

            case 4:
                selectLandscapePageSixteen();
                break;
            default:
                break;
            }

        } else {
            switch (this.pageMode) {
            case 1:
                selectPortraitPageOne();
                break;
            case 2:
                selectPortraitPageFour();
                break;

            case 3:
                selectPortraitPageNine();
                break;

            case 4:
                selectPortraitPageSixteen();
                break;
            default:
                break;
            }
        }

    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public LiveViewFragment getFragment() {
        return fragment;
    }

    public boolean isPreviewing() {
        // Reads the fragment's session flag; onClick uses it to decide whether to choose the page
        // itself.
        return fragment.isSessionActive();
    }

    public int getPageMode() {
        return pageMode;
    }

    public WindowGroup getWindowGroup() {
        return windowGroup;
    }

    public LinearLayout getLandscapeQualityFrame() {
        return landscapeQualityFrame;
    }

    public LinearLayout getLandscapePtzFrame() {
        return landscapePtzFrame;
    }

    public LinearLayout getPtzFrame() {
        return this.ptzFrame;
    }

    public RelativeLayout getPtzPopFrame() {
        return this.ptzPopFrame;
    }

    @Override
    public void onClick(View view) {
        // Each case stores the new pageMode and highlights its button; portrait image ids and
        // landscape wrapper ids map to the same codes. An unknown id leaves pageMode unchanged, so
        // the block below runs only if pageMode already differed from the WindowGroup's mode.
        switch (view.getId()) {

        case R.id.liveview_page_one_img:
            this.pageMode = 1;
            selectPortraitPageOne();
            break;

        case R.id.liveview_page_four_img:
            this.pageMode = 2;
            selectPortraitPageFour();
            break;

        case R.id.liveview_page_nine_img:
            this.pageMode = 3;
            selectPortraitPageNine();
            break;

        case R.id.liveview_page_sixteen_img:
            this.pageMode = 4;
            selectPortraitPageSixteen();
            break;

        case R.id.landscape_page_one:
            this.pageMode = 1;
            selectLandscapePageOne();

            break;

        case R.id.landscape_page_four:
            this.pageMode = 2;
            selectLandscapePageFour();

            break;

        case R.id.landscape_page_nine:
            this.pageMode = 3;
            selectLandscapePageNine();

            break;

        case R.id.landscape_page_sixteen:
            this.pageMode = 4;
            selectLandscapePageSixteen();
            break;

        default:
            break;
        }

        // Clicking the split that is already active does nothing more. The previous mode is saved
        // before setWindowMode overwrites it, and the new mode is stored in SettingsStore.
        if (this.pageMode != windowGroup.getWindowMode()) {
            windowGroup.setLastWindowMode(windowGroup.getWindowMode());
            windowGroup.setWindowMode(pageMode);
            SettingsStore.getInstance().setWindowMode(pageMode);

            // The int returned by refreshAndPlay, called with the current preview state, is taken
            // as the new page count for the indicators.
            updatePageCount(fragment.getControl().refreshAndPlay(isPreviewing()));

            // When not previewing, the page is derived from the focused window index: index 5 with
            // pageMode 2 (4 windows per page) gives page 1, and with pageMode 3 (9 per page) gives
            // page 0.
            if (!isPreviewing()) {
                // 按新的分屏数换算当前播放位置所在的页
                int currentPageIndex = fragment.getControl().getFocusedIndex() / (pageMode * pageMode);
                windowGroup.setCurrentPage(currentPageIndex);
                fragment.getControl().playPage(currentPageIndex);
            }

            // Whichever branch ran, the focused window is then reselected with the init flag true.
            fragment.applySelection(true, fragment.getControl().getFocusedWindow());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the touch as handled, so touches on the three landscape bars stop
        // at them.
        if ((v == landscapeTitleLayout) || v == landscapeToolbarContainer || v == landscapeControlBar) {
            return true;
        }
        return false;
    }

    public LinearLayout getQualityFrame() {
        return qualityFrame;
    }

    public LinearLayout getFisheyeFrame() {
        return fisheyeFrame;
    }

    public LinearLayout getLandscapeFisheyeFrame() {
        return landscapeFisheyeFrame;
    }

    public ImageView getLandscapeDeleteButton() {
        return landscapeDeleteButton;
    }

    public ImageView getDeleteButton() {
        return deleteButton;
    }

    public Toolbar getToolbar() {
        // Both toolbar getters rely on the containers that the constructor has set up.
        return toolbarContainer.getToolbar();
    }

    public Toolbar getLandscapeToolbar() {
        return landscapeToolbarContainer.getToolbar();
    }

    public ImageView getRightButton() {
        return rightButton;
    }

    // //////////////////////////////////////////// 事件

    public void requestFullscreenToggle() {
        // These three request methods only forward to the fragment, calling resetStopAll,
        // resetToolbarSounds and refreshQuality respectively.
        fragment.resetStopAll();
    }

    public void requestCapture() {
        fragment.resetToolbarSounds();
    }

    public void requestRecordToggle() {
        fragment.refreshQuality();
    }
}
