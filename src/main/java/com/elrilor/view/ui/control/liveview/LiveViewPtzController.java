/*
 * Drives PTZ control of the selected live play item from two button bars (portrait and landscape),
 * an overlay with focal length, focus, aperture and preset panels, and arrow and zoom callbacks
 * from the item's pop frame. togglePtz enters the mode by saving the window mode, forcing mode 1
 * and disabling window touch, and exitPtzMode undoes these. Clicks, touches, scrolls and unlock
 * results become numeric action codes passed to sendDirectionCommand or sendPresetCommand, which
 * act only while the item is PLAYING. Task results return through onPreviewResult, and follow-up
 * and 300 ms delayed work is posted to a handler bound to the constructing thread.
 */
package com.elrilor.view.ui.control.liveview;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.display.PreviewDisplayTask;
import com.elrilor.view.business.display.PreviewResultListener;
import com.elrilor.view.invoke.Invoker;
import com.elrilor.view.invoke.Task;
import com.elrilor.view.invoke.TaskType;
import com.elrilor.view.entity.channel.ChannelBase;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.PTZPopFrame;
import com.elrilor.view.ui.component.ScrollPositionListener;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.UnlockListener;
import com.elrilor.view.ui.component.wheel.NumberPicker;
import com.elrilor.view.ui.component.wheel.NumericWheelAdapter;

import java.util.ArrayList;

/**
 * Registered as the click listener on every panel button and on the overlay, as the result
 * listener of each dispatched task, and as the arrow and zoom listener on the current item's pop
 * frame.
 */
public class LiveViewPtzController implements View.OnClickListener, PreviewResultListener,
        ScrollPositionListener, UnlockListener {

    /**
     * Supplies the toolbars, panel layouts, window group, context and page mode; it is read during
     * construction and again on every mode change.
     */
    private LiveViewControls host;
    /**
     * Created in initViews on the constructing thread, so every posted and delayed runnable runs
     * on that thread's looper; the controller must be built on a thread that has a looper.
     */
    private Handler handler;

    private Toolbar toolbarTop;
    private Toolbar toolbarBottom;

    // PTZ mode toggle
    private boolean isPtzActive = false;
    /**
     * Window mode captured on entering PTZ mode and restored on exit; setPresetIndex and
     * getPresetIndex read and write this same field.
     */
    private int savedPageMode;
    /**
     * Used without a null check by enterPtzMode and exitPtzMode, so it must be set before either
     * runs.
     */
    private PtzStateListener ptzStateListener;

    // Portrait PTZ panel controls
    private LinearLayout portraitPanel;
    private ImageView ptzAutoBtn;
    private ImageView ptzZoomBtn;
    private ImageView ptzFocusBtn;
    private ImageView ptzIrisBtn;
    private ImageView ptzPresetBtn;

    // Landscape PTZ panel controls
    private LinearLayout landscapeBarLayout;
    private ImageButton landscapePtzAutoBtn;
    private ImageButton landscapePtzZoomBtn;
    private ImageButton landscapePtzFocusBtn;
    private ImageButton landscapePtzIrisBtn;
    private ImageButton landscapePtzPresetBtn;

    // PTZ pop frame
    private RelativeLayout ptzOverlay;
    private LinearLayout ptzSubPanel;
    private LinearLayout ptzDirectionPanel;

    // Focal length panel
    private LinearLayout ptzFocusPanel;
    private ImageButton ptzPopZoomInBtn;
    private ImageButton ptzPopZoomOutBtn;

    // Focus panel
    private ImageButton ptzPopFarBtn;
    private ImageButton ptzPopNearBtn;

    // Aperture panel
    private LinearLayout ptzAperturePanel;
    private ImageButton ptzPopOffBtn;
    private ImageButton ptzPopOnBtn;

    // Preset panel
    private LinearLayout ptzPresetPanel;
    /**
     * Three wheels whose digits form the preset number: hundreds 0–2, tens and ones 0–9. Values
     * 0–299 can be dialled, but only 1–256 is sent.
     */
    NumberPicker ptzPresetPickerHundreds;
    NumberPicker ptzPresetPickerTens;
    NumberPicker ptzPresetPickerOnes;
    private Button ptzPresetReadBtn;
    private Button ptzPresetSaveBtn;
    private Button ptzPresetClearBtn;

    // Currently selected play item
    LivePlayItem playback;

    private ActionListener menuClickListener;
    private View.OnTouchListener directionTouchListener;
    private PresetChangeListener presetChangeListener;

    static int stopDelayCount1 = 0;
    static int stopDelayCount2 = 0;

    /**
     * Read before most commands: when true, a stop of action 0 is sent first. In the shown code it
     * is written only through setPtzPressed, which exitPtzMode calls with false.
     */
    private boolean isButtonPressed = false;
    /**
     * Toggle flags for the pop panels. This one backs isFocalPopActive, and the next three back
     * isFocusPopActive, isAperturePopActive and isPresetPopActive in that order. onClick uses them
     * to choose between opening and closing a panel.
     */
    private boolean ptzPopZoomInSelected = false;
    private boolean ptzPopZoomOutSelected = false;
    private boolean ptzPopOffSelected = false;
    private boolean ptzPresetSelected = false;

    public LiveViewPtzController(LiveViewControls host) {
        this.host = host;

        // Listeners are created before the views because initViews attaches them; reversing the
        // two calls would register null listeners.
        initEventListeners();
        initViews();
    }

    /**
     * Does nothing unless the item is PLAYING, and starts a new thread for each call. cmd comes
     * from getPtzActionFromViewId (19, 20 or 21 from onClick), and preset is 1–256 after onClick's
     * range check.
     */
    private void sendPresetCommand(final int cmd, final int preset) {
        if (PlayState.PLAYING != playback.getState())
            return;

        Thread presetThread = new Thread(new PresetCommandRunnable(this, cmd, preset));
        presetThread.start();
    }

    /**
     * Maps a view id to the action code sent with it; ids without a mapping give -1. Example: the
     * preset read button yields 21, save yields 19 and clear yields 20.
     */
    int getPtzActionFromViewId(int id) {
        switch (id) {
            case com.elrilor.view.R.id.ptz_auto:
                return 0;
            case com.elrilor.view.R.id.ptz_pop_focal_length_add:
                return 9;
            case com.elrilor.view.R.id.ptz_pop_focal_length_subtract:
                return 10;
            case com.elrilor.view.R.id.ptz_pop_focus_add:
                return 11;
            case com.elrilor.view.R.id.ptz_pop_focus_subtract:
                return 12;
            case com.elrilor.view.R.id.ptz_pop_aperture_add:
                return 13;
            case com.elrilor.view.R.id.ptz_pop_aperture_subtract:
                return 14;
            case com.elrilor.view.R.id.ptz_pop_preset_set:
                return 19;
            case com.elrilor.view.R.id.ptz_pop_preset_del:
                return 20;
            case com.elrilor.view.R.id.ptz_pop_preset_get:
                return 21;
            default:
                return -1;
        }
    }

    /**
     * Converts an arrow index 0–7 into a direction code 1–8, giving each index a different code;
     * any other index gives -1. Example: index 0 gives 4 and index 6 gives 1.
     */
    private static int getPtzDirectionFromIndex(int index) {
        switch (index) {
            case 0:
                return 4;
            case 1:
                return 8;
            case 2:
                return 2;
            case 3:
                return 6;
            case 4:
                return 3;
            case 5:
                return 5;
            case 6:
                return 1;
            case 7:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Does nothing unless the player is PLAYING. Otherwise it wraps one PreviewDisplayTask, with
     * this controller as its result listener, in a PTZ Task. It dispatches that task through the
     * Invoker singleton and then forwards the same action to the player's container.
     */
    final void sendDirectionCommand(int action, boolean stop, int speed, LivePlayItem player) {

        if (PlayState.PLAYING != player.getState()) {
            return;
        }
        PreviewDisplayTask task = new PreviewDisplayTask(player.getContainer().getSurfaceView(),
                stop, action, speed, this);
        Task tantosTask = new Task(TaskType.PTZ, false, task);
        ArrayList<Task> taskList = new ArrayList<Task>();
        taskList.add(tantosTask);
        Invoker.getInstance().dispatch(taskList);
        // Codes 1–8 also go to sendMove and codes 9–10 to sendLens. Code 0 (auto), 11, 12 and any
        // other code are only dispatched. Example: action 9 with stop false dispatches the task
        // and calls sendLens(false, 9).
        switch (action) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                player.getContainer().sendMove(stop, action);
                break;
            case 9:
            case 10:
                player.getContainer().sendLens(stop, action);
            case 11:
            case 12:
                break;
        }
    }

    /**
     * Posts the code so that PresetApplyRunnable runs on the handler's looper rather than on the
     * calling thread.
     */
    void postPresetApply(final int errorCode) {
        handler.post(new PresetApplyRunnable(this, errorCode));
    }

    /**
     * update false posts ShowPopRunnable and true posts HidePopRunnable; onPreviewResult passes
     * its found flag here.
     */
    private void postShowPop(final boolean update) {

        if (!update) {
            handler.post(new ShowPopRunnable(this));
        } else {
            handler.post(new HidePopRunnable(this));
        }
    }

    /**
     * Must run after initEventListeners, because it attaches menuClickListener,
     * directionTouchListener and presetChangeListener to the views.
     */
    private void initViews() {

        handler = new Handler();

        toolbarTop = host.getToolbar();
        toolbarBottom = host.getLandscapeToolbar();

        toolbarTop.addActionListener(menuClickListener);
        toolbarBottom.addActionListener(menuClickListener);

        portraitPanel = host.getPtzFrame();

        // The portrait and landscape bars each have five buttons, all routed to onClick;
        // setPanelVisible shows only the bar for the current orientation.
        ptzAutoBtn = (ImageView) portraitPanel.findViewById(com.elrilor.view.R.id.ptz_auto);
        ptzAutoBtn.setOnClickListener(this);

        ptzZoomBtn = (ImageView) portraitPanel.findViewById(com.elrilor.view.R.id.ptz_focal_length);
        ptzZoomBtn.setOnClickListener(this);

        ptzFocusBtn = (ImageView) portraitPanel.findViewById(com.elrilor.view.R.id.ptz_focus);
        ptzFocusBtn.setOnClickListener(this);

        ptzIrisBtn = (ImageView) portraitPanel.findViewById(com.elrilor.view.R.id.ptz_aperture);
        ptzIrisBtn.setOnClickListener(this);


        ptzPresetBtn = (ImageView) portraitPanel
                .findViewById(com.elrilor.view.R.id.ptz_preset_point);
        ptzPresetBtn.setOnClickListener(this);

        landscapeBarLayout = host.getLandscapePtzFrame();

        landscapePtzAutoBtn = (ImageButton) landscapeBarLayout
                .findViewById(com.elrilor.view.R.id.landscape_ptz_auto_img);
        landscapePtzAutoBtn.setOnClickListener(this);
        landscapePtzZoomBtn = (ImageButton) landscapeBarLayout
                .findViewById(com.elrilor.view.R.id.landscape_ptz_focal_length_img);
        landscapePtzZoomBtn.setOnClickListener(this);

        landscapePtzFocusBtn = (ImageButton) landscapeBarLayout
                .findViewById(com.elrilor.view.R.id.landscape_ptz_focus_img);
        landscapePtzFocusBtn.setOnClickListener(this);

        landscapePtzIrisBtn = (ImageButton) landscapeBarLayout
                .findViewById(com.elrilor.view.R.id.landscape_ptz_aperture_img);
        landscapePtzIrisBtn.setOnClickListener(this);

        landscapePtzPresetBtn = (ImageButton) landscapeBarLayout
                .findViewById(com.elrilor.view.R.id.landscape_ptz_preset_point_img);
        landscapePtzPresetBtn.setOnClickListener(this);

        ptzOverlay = host.getPtzPopFrame();

        // Taps on the overlay reach onClick, whose ptz_pop_frame case closes every panel.
        ptzOverlay.setOnClickListener(this);

        ptzSubPanel = (LinearLayout) ptzOverlay.findViewById(com.elrilor.view.R.id.ptz_pop_panel);

        ptzFocusPanel = (LinearLayout) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_focal_length_frame);

        ptzPopZoomInBtn = (ImageButton) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_focal_length_add);
        ptzPopZoomOutBtn = (ImageButton) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_focal_length_subtract);

        // The focal length, focus and aperture buttons get the touch listener instead of a click
        // listener, so the switch in onClick never handles them.
        ptzPopZoomInBtn.setOnTouchListener(directionTouchListener);
        ptzPopZoomOutBtn.setOnTouchListener(directionTouchListener);

        // Focus pop panel
        ptzDirectionPanel = (LinearLayout) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_focus_frame);
        ptzPopFarBtn = (ImageButton) ptzOverlay.findViewById(com.elrilor.view.R.id.ptz_pop_focus_add);
        ptzPopNearBtn = (ImageButton) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_focus_subtract);

        ptzPopFarBtn.setOnTouchListener(directionTouchListener);
        ptzPopNearBtn.setOnTouchListener(directionTouchListener);

        ptzAperturePanel = (LinearLayout) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_aperture_frame);

        ptzPopOffBtn = (ImageButton) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_aperture_add);
        ptzPopOnBtn = (ImageButton) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_aperture_subtract);

        ptzPopOffBtn.setOnTouchListener(directionTouchListener);
        ptzPopOnBtn.setOnTouchListener(directionTouchListener);

        ptzPresetPanel = (LinearLayout) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ptz_pop_preset_frame);

        ptzPresetPickerHundreds = (NumberPicker) ptzOverlay
                .findViewById(com.elrilor.view.R.id.hundred_picker_view);
        // The 0–2 range on the hundreds wheel keeps the dialled value at most 299; onClick
        // enforces the 1–256 limit.
        ptzPresetPickerHundreds.setAdapter(new NumericWheelAdapter(0, 2, "%d"));
        ptzPresetPickerHundreds.setCyclic(true);
        ptzPresetPickerHundreds.setOnValueChangeListener(presetChangeListener);

        ptzPresetPickerTens = (NumberPicker) ptzOverlay
                .findViewById(com.elrilor.view.R.id.ten_picker_view);
        ptzPresetPickerTens.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
        ptzPresetPickerTens.setCyclic(true);
        ptzPresetPickerTens.setOnValueChangeListener(presetChangeListener);

        ptzPresetPickerOnes = (NumberPicker) ptzOverlay
                .findViewById(com.elrilor.view.R.id.one_picker_view);
        ptzPresetPickerOnes.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
        ptzPresetPickerOnes.setCyclic(true);
        ptzPresetPickerOnes.setOnValueChangeListener(presetChangeListener);

        ptzPresetReadBtn = (Button) ptzOverlay.findViewById(com.elrilor.view.R.id.ptz_pop_preset_get);
        ptzPresetReadBtn.setOnClickListener(this);

        ptzPresetSaveBtn = (Button) ptzOverlay.findViewById(com.elrilor.view.R.id.ptz_pop_preset_set);
        ptzPresetSaveBtn.setOnClickListener(this);

        ptzPresetClearBtn = (Button) ptzOverlay.findViewById(com.elrilor.view.R.id.ptz_pop_preset_del);
        ptzPresetClearBtn.setOnClickListener(this);
    }

    /**
     * Each listener is given this controller, so all three route their events back into it.
     */
    private void initEventListeners() {
        menuClickListener = new PtzMenuListener(this);
        directionTouchListener = new PtzTouchListener(this);
        presetChangeListener = new PresetPickerListener(this);
    }

    /**
     * Decides only by isPtzActive. Entering still does nothing when no item is playing, and then
     * the flag stays false.
     */
    final void togglePtz() {
        if (isPtzEnabled()) {
            exitPtzMode();
        } else {
            enterPtzMode();
        }
    }

    /**
     * Acts only for a playing item. The current window mode is stored before it may be forced to
     * 1, so exitPtzMode can restore it.
     */
    private void enterPtzMode() {
        if (playback != null && playback.getState() == PlayState.PLAYING) {
            savedPageMode = host.getWindowGroup().getWindowMode();
            ptzStateListener.onPtzEnter(playback);
            setPtzEnabled(true);
            setPanelVisible(true);

            // Example: with window mode 4 on entry, savedPageMode becomes 4 and the group switches
            // to mode 1; modes 1 and below are left unchanged.
            if (host.getWindowGroup().getWindowMode() > 1) {
                host.getWindowGroup().setWindowMode(1);
            }

            toolbarTop.setItemSelected(ToolbarAction.PTZ, true);
            toolbarBottom.setItemSelected(ToolbarAction.PTZ, true);

            // Window group touch stays off until exitPtzMode turns it back on.
            host.getWindowGroup().setIsTouchEnable(false);
        }
    }

    /**
     * Closes every panel and clears every toggle flag, then hides the overlay itself, because the
     * per-panel hide calls leave the overlay visible.
     */
    private void resetPopState() {
        setFocalPopVisible(false);
        setFocusPopVisible(false);
        setAperturePopVisible(false);
        setPresetPopVisible(false);
        setFocalPopActive(false);
        setFocusPopActive(false);
        setAperturePopActive(false);
        setPresetPopActive(false);
        hidePop();
    }

    /**
     * Does not check isPtzActive. Whenever a play item is set, it runs its whole body, calling
     * onPtzExit and possibly restoring savedPageMode, even if PTZ mode was never entered.
     */
    public void exitPtzMode() {
        if (playback != null) {
            // Restores the saved mode only while the group is still in mode 1, so a mode changed
            // in the meantime is kept.
            if (host.getWindowGroup().getWindowMode() == 1) {
                host.getWindowGroup().setWindowMode(savedPageMode);
            }

            ptzStateListener.onPtzExit(playback);
            setPtzEnabled(false);
            setPanelVisible(false);
            setPtzPressed(false);
            setAutoSelected(false);
            resetPopState();
            toolbarTop.setItemSelected(ToolbarAction.PTZ, false);
            toolbarBottom.setItemSelected(ToolbarAction.PTZ, false);
            host.getWindowGroup().setIsTouchEnable(true);
        }
    }

    /**
     * Writes savedPageMode, the same field that holds the window mode exitPtzMode restores.
     */
    public void setPresetIndex(int index) {
        savedPageMode = index;
    }

    /**
     * Maps the arrow index to a direction code. When isHalt is set, the command is delayed 300 ms
     * through postDelayedPtz; otherwise it is sent at once with isStop as given.
     */
    @Override
    public void onScrollPositionChanged(int index, int speed, boolean isStop, boolean isHalt) {

        // When the pressed flag is set, a stop for action 0 is sent before the direction command.
        if (isPtzPressed()) {
            sendDirectionCommand(0, true, speed, playback);

        }
        int act = getPtzDirectionFromIndex(index);
        if (isHalt) {
            postDelayedPtz(act, isStop, speed, playback);
        } else {
            sendDirectionCommand(act, isStop, speed, playback);
        }
    }

    /**
     * Posts DelayedPtzSecondaryRunnable with every argument unchanged, to run after 300 ms on the
     * handler's looper.
     */
    public void postDelayedPtz(int buttonId, boolean stop, int speed, LivePlayItem player) {
        handler.postDelayed(new DelayedPtzSecondaryRunnable(this, buttonId, stop, speed, player),
                300);
    }

    /**
     * A non-apply result with found false hands presetNumber to postPresetApply. An action 0 apply
     * result shows or hides the pop according to found. At most one branch runs, since they need
     * opposite isApply values.
     */
    @Override
    public void onPreviewResult(int action, boolean found, boolean isApply, int presetNumber) {
        if (!isApply && !found) {
            postPresetApply(presetNumber);
        }

        if (action == 0 && isApply) {
            postShowPop(found);
        }
    }

    public void setPtzStateListener(PtzStateListener ptzStateListener) {
        this.ptzStateListener = ptzStateListener;
    }

    /**
     * Stores the item even when it is null or not playing. The PTZ toolbar items are disabled only
     * for a playing LocalChannel in group index 3. Only other playing items get this controller as
     * their pop frame's arrow and zoom listener.
     */
    public void setPlayback(LivePlayItem playback) {

        this.playback = playback;

        if (null != playback && playback.getState() == PlayState.PLAYING) {
            ChannelBase entity = playback.getPlayerEntity();

            if (entity instanceof LocalChannel && entity.getGroupIndex() == 3) {
                toolbarTop.setItemEnabled(ToolbarAction.PTZ, false);
                toolbarBottom.setItemEnabled(ToolbarAction.PTZ, false);
            } else {
                toolbarTop.setItemEnabled(ToolbarAction.PTZ, true);
                toolbarBottom.setItemEnabled(ToolbarAction.PTZ, true);
                PTZPopFrame pop = this.playback.getContainer().getPTZPopFrame();
                pop.setOnArrowActionListener(this);
                pop.setOnZoomActionListener(this);
            }
        } else {
            toolbarTop.setItemEnabled(ToolbarAction.PTZ, true);
            toolbarBottom.setItemEnabled(ToolbarAction.PTZ, true);

        }
    }

    /**
     * Stops action 0 if the pressed flag is set. Then it starts lens action 9 when isOn, or 10
     * otherwise, at speed 3, and schedules the matching stop 300 ms later.
     */
    @Override
    public void onResult(boolean isOn) {
        if (isPtzPressed()) {
            sendDirectionCommand(0, true, 3, playback);
        }
        if (isOn) {
            sendDirectionCommand(9, false, 3, playback);
            postDelayedPtzSecondary(9, true, 3, playback);
        } else {
            sendDirectionCommand(10, false, 3, playback);
            postDelayedPtzSecondary(10, true, 3, playback);
        }
    }

    public void hidePop() {
        ptzOverlay.setVisibility(View.GONE);
    }

    /**
     * The posted DelayedPtzRunnable always gets stop true and speed 3, whatever the stop and speed
     * arguments are; only buttonId and player are passed through.
     */
    public void postDelayedPtzSecondary(int buttonId, boolean stop, int speed, LivePlayItem player) {
        handler.postDelayed(new DelayedPtzRunnable(this, buttonId, true, 3, player), 300);
    }

    /**
     * Only the button for the current orientation changes; the other keeps its previous state.
     */
    public void setAutoSelected(boolean selected) {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape())
            landscapePtzAutoBtn.setSelected(selected);
        else
            ptzAutoBtn.setSelected(selected);
    }

    /**
     * In landscape the margin is a fixed dimen. In portrait it is half of screen height minus
     * cellHeight times pageMode plus pageMode − 1, plus a fixed dimen. Example: screen 1920, cell
     * 600 and pageMode 2 give (1920 − 1200 + 1) / 2 = 360 by integer division.
     */
    public void updatePopMargin() {
        int height = 0;

        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            height = (int) this.host.getContext().getResources()
                    .getDimension(com.elrilor.view.R.dimen.landscape_pop_frame_bottom_margin);
        } else {
            height = (CustomApplication.getInstance().getStatusHelper().getScreenHeight()
                    - CustomApplication.getInstance().getStatusHelper().getCellHeight()
                    * host.getPageMode() + (host.getPageMode() - 1)) / 2;

            height += (int) host.getContext().getResources()
                    .getDimension(com.elrilor.view.R.dimen.portrait_pop_frame_bottom_margin);
        }
        // Changes the existing LayoutParams object in place; no layout request is made here.
        android.widget.RelativeLayout.LayoutParams param = (android.widget.RelativeLayout.LayoutParams) ptzSubPanel
                .getLayoutParams();
        param.bottomMargin = height;
    }

    /**
     * Showing a panel also shows the overlay, but hiding one leaves the overlay as it is; callers
     * hide it with hidePop.
     */
    public void setFocalPopVisible(boolean visimble) {

        if (visimble) {

            ptzOverlay.setVisibility(View.VISIBLE);
            ptzFocusPanel.setVisibility(View.VISIBLE);
        } else {

            ptzFocusPanel.setVisibility(View.GONE);
        }
        if (CustomApplication.getInstance().getStatusHelper().isLandscape())
            landscapePtzZoomBtn.setSelected(visimble);
        else
            ptzZoomBtn.setSelected(visimble);
    }

    public int getPresetIndex() {
        return savedPageMode;
    }


    public void setFocusPopVisible(boolean visible) {
        if (visible) {
            ptzOverlay.setVisibility(View.VISIBLE);
            ptzDirectionPanel.setVisibility(View.VISIBLE);
        } else {
            ptzDirectionPanel.setVisibility(View.GONE);
        }
        if (CustomApplication.getInstance().getStatusHelper().isLandscape())
            landscapePtzFocusBtn.setSelected(visible);
        else
            ptzFocusBtn.setSelected(visible);
    }


    public void setAperturePopVisible(boolean visible) {
        if (visible) {
            ptzOverlay.setVisibility(View.VISIBLE);
            ptzAperturePanel.setVisibility(View.VISIBLE);
        } else {
            ptzAperturePanel.setVisibility(View.GONE);
        }
        if (CustomApplication.getInstance().getStatusHelper().isLandscape())
            landscapePtzIrisBtn.setSelected(visible);
        else
            ptzIrisBtn.setSelected(visible);
    }

    public boolean isPtzEnabled() {
        return isPtzActive;
    }

    public void setPresetPopVisible(boolean visible) {

        if (visible) {
            // Each opening resets the wheels to 0, 0, 1, which is preset 1, the lowest value
            // onClick accepts.
            ptzPresetPickerHundreds.setCurrentItem(0, false);
            ptzPresetPickerTens.setCurrentItem(0, false);
            ptzPresetPickerOnes.setCurrentItem(1, false);
            ptzOverlay.setVisibility(View.VISIBLE);
            ptzPresetPanel.setVisibility(View.VISIBLE);
        } else {
            ptzPresetPanel.setVisibility(View.GONE);
        }
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            landscapePtzPresetBtn.setSelected(visible);
        } else {
            ptzPresetBtn.setSelected(visible);
        }
    }

    public boolean isPtzPressed() {
        return isButtonPressed;
    }

    /**
     * Only the layout for the current orientation changes, so after a rotation the other layout
     * keeps its earlier visibility.
     */
    public void setPanelVisible(boolean visible) {
        boolean isLandscape = CustomApplication.getInstance().getStatusHelper().isLandscape();
        if (visible) {
            if (isLandscape)
                landscapeBarLayout.setVisibility(View.VISIBLE);
            else
                portraitPanel.setVisibility(View.VISIBLE);
        } else {
            if (isLandscape)
                landscapeBarLayout.setVisibility(View.GONE);
            else
                portraitPanel.setVisibility(View.GONE);
        }
    }

    public boolean isFocalPopActive() {
        return ptzPopZoomInSelected;
    }

    public void setPtzEnabled(boolean enabled) {
        isPtzActive = enabled;
    }

    public boolean isFocusPopActive() {
        return ptzPopZoomOutSelected;
    }

    public void setPtzPressed(boolean pressed) {
        isButtonPressed = pressed;
    }

    public boolean isAperturePopActive() {
        return ptzPopOffSelected;
    }

    public void setFocalPopActive(boolean active) {
        ptzPopZoomInSelected = active;
    }

    public boolean isPresetPopActive() {
        return ptzPresetSelected;
    }

    public void setFocusPopActive(boolean active) {
        ptzPopZoomOutSelected = active;
    }

    public void setAperturePopActive(boolean active) {
        ptzPopOffSelected = active;
    }

    public void setPresetPopActive(boolean active) {
        ptzPresetSelected = active;
    }

    /**
     * Dispatches each click by view id; ids that are not listed are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.elrilor.view.R.id.ptz_auto:
            case com.elrilor.view.R.id.landscape_ptz_auto_img:
                // The auto button acts on the pressed flag: when it is set, a stop for action 0 is
                // sent, otherwise a start, both at speed 3.
                if (isPtzPressed()) {
                    sendDirectionCommand(0, true, 3, playback);
                } else {
                    sendDirectionCommand(0, false, 3, playback);
                }
                break;
            case com.elrilor.view.R.id.ptz_focal_length:
            case com.elrilor.view.R.id.landscape_ptz_focal_length_img:
                // Each panel button closes its own panel if it is open. Otherwise it resets every
                // panel and opens its own, so a click never leaves two panels open.
                if (isFocalPopActive()) {
                    setFocalPopVisible(false);
                    setFocalPopActive(false);
                    hidePop();
                } else {
                    resetPopState();
                    setFocalPopVisible(true);
                    setFocalPopActive(true);
                }
                break;
            case com.elrilor.view.R.id.ptz_focus:
            case com.elrilor.view.R.id.landscape_ptz_focus_img:
                if (isFocusPopActive()) {
                    setFocusPopVisible(false);
                    setFocusPopActive(false);
                    hidePop();
                } else {
                    resetPopState();
                    setFocusPopVisible(true);
                    setFocusPopActive(true);
                }
                break;
            case com.elrilor.view.R.id.ptz_aperture:
            case com.elrilor.view.R.id.landscape_ptz_aperture_img:
                if (isAperturePopActive()) {
                    setAperturePopVisible(false);
                    setAperturePopActive(false);
                    hidePop();
                } else {
                    resetPopState();
                    setAperturePopVisible(true);
                    setAperturePopActive(true);
                }
                break;
            case com.elrilor.view.R.id.ptz_preset_point:
            case com.elrilor.view.R.id.landscape_ptz_preset_point_img:
                if (isPresetPopActive()) {
                    setPresetPopVisible(false);
                    setPresetPopActive(false);
                    hidePop();
                } else {
                    resetPopState();
                    setPresetPopVisible(true);
                    setPresetPopActive(true);
                }
                break;
            case com.elrilor.view.R.id.ptz_pop_frame:
                resetPopState();
                break;
            case com.elrilor.view.R.id.ptz_pop_preset_set:
            case com.elrilor.view.R.id.ptz_pop_preset_del:
            case com.elrilor.view.R.id.ptz_pop_preset_get:
                // The item index of each wheel is read as its digit. Example: wheels at 2, 5, 6
                // give 256 and pass. Wheels at 2, 5, 7 give 257 and wheels at 0, 0, 0 give 0; both
                // show a range toast and send no command.
                int spinnerVal = ptzPresetPickerHundreds.getCurrentItem() * 100
                        + ptzPresetPickerTens.getCurrentItem() * 10 + ptzPresetPickerOnes.getCurrentItem();
                if (spinnerVal < 1 || spinnerVal > 256) {
                    ToastUtil.showToast(host.getContext(),
                            com.elrilor.view.R.string.kPresetPositionRange, Toast.LENGTH_SHORT);
                } else {
                    if (isPtzPressed()) {
                        sendDirectionCommand(0, true, 3, playback);
                    }
                    // The clicked id selects the command: 19 save, 20 clear, 21 read.
                    sendPresetCommand(getPtzActionFromViewId(v.getId()), spinnerVal);
                }

                break;
        }
    }

}
