/*
 * Drives the playback speed panel, which exists twice: once under the fragment's speed layout and
 * once under its landscape speed layout. Every button and icon is therefore looked up and updated
 * in both copies. Clicks from either copy reach SpeedClickListener, and the toolbar speed action
 * reaches SpeedMenuListener. Both listeners set the shared player field from the fragment before
 * calling setSpeed, stepSpeed or setSpeedMode. A change goes to the player first, then to
 * PlayerManager through applySpeedChange, then to the panel and toolbar icons through
 * refreshSpeedIcons, and finally to the per-window labels through refreshSpeedOverlays.
 */
package com.elrilor.view.ui.control.playback;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilor.view.R;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.component.ToolbarItem;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.PlaySpeed;
import com.elrilor.view.ui.control.liveview.PlayState;

public class PlaybackSpeedControl {

    PlaybackFragment fragment;
    private LinearLayout primaryContainer;
    private LinearLayout secondaryContainer;

    /**
     * Current play item, assigned by SpeedClickListener and SpeedMenuListener from
     * fragment.getPlayer() before each action; stepSpeed and setSpeed read it without checking for
     * null.
     */
    LivePlayItem player;
   
    /**
     * Preset buttons and their icons found under the layout from getSpeedLayout; the same ids are
     * looked up again under the landscape layout for the fields below.
     */
    LinearLayout quarterButton;
    private ImageView quarterImage;
    LinearLayout halfButton;
    private ImageView halfImage;
    LinearLayout oneButton;
    private ImageView oneImage;
    LinearLayout doubleButton;
    private ImageView doubleImage;
    LinearLayout fourfoldButton;
    private ImageView fourfoldImage;

    /**
     * Twins of the fields above found under the landscape container; SpeedClickListener treats
     * each one exactly like its counterpart.
     */
    LinearLayout quarterButtonSecondary;
    private ImageView quarterImageSecondary;
    LinearLayout halfButtonSecondary;
    private ImageView halfImageSecondary;
    LinearLayout oneButtonSecondary;
    private ImageView oneImageSecondary;
    LinearLayout doubleButtonSecondary;
    private ImageView doubleImageSecondary;
    LinearLayout fourfoldButtonSecondary;
    private ImageView fourfoldImageSecondary;
    LinearLayout slowButton;
    LinearLayout fastLayout;
    LinearLayout switchOldBar;
    LinearLayout switchOldBarAlt;
    LinearLayout slowLayoutSecondary;
    LinearLayout fastLayoutSecondary;
    /**
     * Both bars are looked up only in the primary container, so setSpeedBarVisible affects only
     * that copy.
     */
    private LinearLayout speedNewBar;
    private LinearLayout speedOldBar;
    private boolean speedChangeAllowed;
    
    Toolbar toolbar;
    
    public PlaybackSpeedControl(PlaybackFragment fragment, Toolbar toolbar) {
        this.fragment = fragment;
        this.toolbar = toolbar;
        primaryContainer = fragment.getSpeedLayout();
        secondaryContainer = fragment.getSpeedLandscapeLayout();
        
        // Views must be found before bindListeners runs, because it attaches listeners to these
        // fields.
        findViews();
        bindListeners();
    }

    private void findViews() {
        speedNewBar = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_new_bar);
        // The new bar starts shown and the old bar hidden; setSpeedBarVisible swaps the two later.
        speedNewBar.setVisibility(View.VISIBLE);
        speedOldBar = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_old_bar);
        speedOldBar.setVisibility(View.GONE);
        
        quarterButton = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_quarter);
        quarterImage = (ImageView) primaryContainer.findViewById(R.id.playback_speed_quarter_img);
        halfButton = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_half);
        halfImage = (ImageView) primaryContainer.findViewById(R.id.playback_speed_half_img);
        oneButton = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_one);
        oneImage = (ImageView) primaryContainer.findViewById(R.id.playback_speed_one_img);
        doubleButton = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_double);
        doubleImage = (ImageView) primaryContainer.findViewById(R.id.playback_speed_double_img);
        fourfoldButton = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_fourfold);
        fourfoldImage = (ImageView) primaryContainer.findViewById(R.id.playback_speed_fourfold_img);
        slowButton = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_slow_layout);
        fastLayout = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_fast_layout);
        switchOldBar = (LinearLayout) primaryContainer.findViewById(R.id.playback_speed_switch_old_bar);
        
        // Same ids as above but searched under the landscape container, so each control has two
        // separate view instances that must be kept in step.
        quarterButtonSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_quarter);
        quarterImageSecondary = (ImageView) secondaryContainer.findViewById(R.id.playback_speed_quarter_img);
        halfButtonSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_half);
        halfImageSecondary = (ImageView) secondaryContainer.findViewById(R.id.playback_speed_half_img);
        oneButtonSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_one);
        oneImageSecondary = (ImageView) secondaryContainer.findViewById(R.id.playback_speed_one_img);
        doubleButtonSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_double);
        doubleImageSecondary = (ImageView) secondaryContainer.findViewById(R.id.playback_speed_double_img);
        fourfoldButtonSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_fourfold);
        fourfoldImageSecondary = (ImageView) secondaryContainer.findViewById(R.id.playback_speed_fourfold_img);
        
        slowLayoutSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_slow_layout);
    
        fastLayoutSecondary = (LinearLayout) secondaryContainer.findViewById(R.id.playback_speed_fast_layout);
        
    }
    
    /**
     * 步进方式改变速度
     * @param step 步进，正值为加速，负值为减速
     * 
     * 有效速度范围1/16~16，其有效级别 {@link com.elrilor.view.ui.control.liveview.PlaySpeed#values()}  
     */
    void stepSpeed(int step) {
        // Steps through the enum's value field, not its ordinal: the target is oldSpeed.value +
        // step, which is then matched against PlaySpeed.values().
        PlaySpeed oldSpeed = player.getSpeed();
        int newSpeedValue = oldSpeed.value + step;
        
        // Below the slowest level, both slow buttons are disabled and the method returns with the
        // player's speed unchanged; the fast branch below does the same for the upper limit.
        if (newSpeedValue < PlaySpeed.SIXTEENTH.value) {
            slowLayoutSecondary.setEnabled(false);
            slowButton.setEnabled(false);
            speedChangeAllowed = false;
            return;
            
        } else if (newSpeedValue > PlaySpeed.SIXTEENFOLD.value) {
            fastLayout.setEnabled(false);
            fastLayoutSecondary.setEnabled(false);
            speedChangeAllowed = false;
            return;
        } else {
            // An in-range target re-enables all four step buttons, clearing a disabled state left
            // by an earlier out-of-range step.
            slowLayoutSecondary.setEnabled(true);
            slowButton.setEnabled(true);
            fastLayout.setEnabled(true);
            fastLayoutSecondary.setEnabled(true);
        }
        
        // Linear search for the constant whose value equals the target; if no constant matches,
        // newSpeed stays null and nothing is applied.
        PlaySpeed newSpeed = null;
        for (int i=0; i< PlaySpeed.values().length; i++) {
            if (PlaySpeed.values()[i].value == newSpeedValue) {
                newSpeed = PlaySpeed.values()[i];
                break;
            }
        }
        if (newSpeed != null) {
            // Order matters: the player takes the new speed first, then PlayerManager is told
            // about the old-to-new change, then icons and overlays are redrawn from the player's
            // state.
            player.setSpeed(newSpeed);
            applySpeedChange(player, oldSpeed, newSpeed);

            refreshSpeedIcons(player, newSpeed);    
            refreshSpeedOverlays(player);
        }
    }

    /**
     * A null button is ignored. When the first child is an ImageView, its drawable's alpha is set
     * to 255 when enabled and 127 when disabled, so the icon dims along with the button.
     */
    private void setButtonEnabled(LinearLayout button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            View view =button.getChildAt(0);
            if (view != null && view instanceof ImageView) {
                // 同时修改里面图标的透明度
                Drawable drawable = ((ImageView)view).getDrawable();
                drawable.setAlpha(enabled?255:127);
            }
        }
    }

    /**
     * Jumps directly to a speed with no range check. The step buttons' enabled state changes only
     * through refreshSpeedOverlays, and only while the toolbar speed item is selected.
     */
    void setSpeed(PlaySpeed speed) {
        PlaySpeed oldSpeed = player.getSpeed();
        player.setSpeed(speed);
        applySpeedChange(player, oldSpeed, speed);

        refreshSpeedIcons(player, speed);
        refreshSpeedOverlays(player);
    }
    
    private void bindListeners() {
        
        // One menu listener on the toolbar and one click listener shared by every panel button;
        // the click listener tells buttons apart by view identity.
        SpeedMenuListener menuItemListener = new SpeedMenuListener(this);
        toolbar.addActionListener(menuItemListener);
        
        SpeedClickListener listener = new SpeedClickListener(this);
        quarterButton.setOnClickListener(listener);
        halfButton.setOnClickListener(listener);
        oneButton.setOnClickListener(listener);
        doubleButton.setOnClickListener(listener);
        fourfoldButton.setOnClickListener(listener);

        quarterButtonSecondary.setOnClickListener(listener);
        halfButtonSecondary.setOnClickListener(listener);
        oneButtonSecondary.setOnClickListener(listener);
        doubleButtonSecondary.setOnClickListener(listener);
        fourfoldButtonSecondary.setOnClickListener(listener);
        
        slowButton.setOnClickListener(listener);
        fastLayout.setOnClickListener(listener);
        switchOldBar.setOnClickListener(listener);
        
        slowLayoutSecondary.setOnClickListener(listener);
        fastLayoutSecondary.setOnClickListener(listener);
    }
    
    /**
     * True shows the new bar and hides the old one, false does the reverse. SpeedClickListener
     * passes false for the switch button, and setSpeedMode always passes true.
     */
    void setSpeedBarVisible(boolean select){
        if (select){
            speedNewBar.setVisibility(View.VISIBLE);
            speedOldBar.setVisibility(View.GONE);
            
        } else{
            speedNewBar.setVisibility(View.GONE);
            speedOldBar.setVisibility(View.VISIBLE);
        }
    }

    private void updateSpeedButtons(LivePlayItem player) {
        // Uses <= and >= so that reaching the slowest level disables only the slow buttons and
        // reaching the fastest disables only the fast buttons; any level in between enables all
        // four.
        if (player.getSpeed().value <= PlaySpeed.SIXTEENTH.value) {
            setButtonEnabled(slowButton, false);
            setButtonEnabled(slowLayoutSecondary, false);
            setButtonEnabled(fastLayout, true);
            setButtonEnabled(fastLayoutSecondary, true);
        } else if (player.getSpeed().value >= PlaySpeed.SIXTEENFOLD.value) {
            setButtonEnabled(fastLayout, false);
            setButtonEnabled(fastLayoutSecondary, false);
            setButtonEnabled(slowLayoutSecondary, true);
            setButtonEnabled(slowButton, true);
        } else {
            setButtonEnabled(slowLayoutSecondary, true);
            setButtonEnabled(slowButton, true);
            setButtonEnabled(fastLayout, true);
            setButtonEnabled(fastLayoutSecondary, true);
        }
    }

    // 关闭速度调适菜单
    public void closeSpeedMenu(LivePlayItem player) {
        // Speed mode is closed only when the player is not PLAYING or its entity is a
        // ChannelDetail; a playing item of any other kind leaves the mode as it is.
        if (player.getState() != PlayState.PLAYING
                || (player.getPlayerEntity() instanceof ChannelDetail)) { 
            toolbar.setItemSelected(ToolbarAction.PLAY_SPEED, false);
            fragment.setSpeedMode(false);
        }
    }

    // 按照需要，更新速度调适图标
    public void refreshSpeedIcons(LivePlayItem player, PlaySpeed speed) {
        
        // Icons are updated only for a non-null player that is PLAYING or PAUSE. All ten panel
        // icons are cleared first, so at most one pair ends up selected.
        if (player != null && (player.getState() == PlayState.PLAYING
                || player.getState() == PlayState.PAUSE)) {
            
            quarterImage.setSelected(false);
            quarterImageSecondary.setSelected(false);
            halfImage.setSelected(false);
            halfImageSecondary.setSelected(false);
            oneImage.setSelected(false);
            oneImageSecondary.setSelected(false);
            doubleImage.setSelected(false);
            doubleImageSecondary.setSelected(false);
            fourfoldImage.setSelected(false);
            fourfoldImageSecondary.setSelected(false);
            
            // A null speed argument falls back to the player's current speed.
            PlaySpeed showSpeed = speed == null ? player.getSpeed(): speed;
            switch (showSpeed) {
            // The levels with no panel button (SIXTEENTH, OKTA, EIGHTFOLD, SIXTEENFOLD) change
            // only the toolbar icon. The toolbar item at index 3 of both the normal and the
            // landscape item lists carries the speed icon.
            case SIXTEENTH:
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_sixteenth_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_sixteenth_s);
                break;
            case OKTA:
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_okta_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_okta_s);
                break;
            case QUARTER:
                quarterImage.setSelected(true);
                quarterImageSecondary.setSelected(true);
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_quarter_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_quarter_s);
                break;
            case HALF:
                halfImage.setSelected(true);
                halfImageSecondary.setSelected(true);
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_half_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_half_s);
                break;
            case ONE:
                oneImage.setSelected(true);
                oneImageSecondary.setSelected(true);
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_one_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_one_s);
                break;
            case DOUBLE:
                doubleImage.setSelected(true);
                doubleImageSecondary.setSelected(true);
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_double_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_double_s);
                break;
            case FOURFOLD:
                fourfoldImage.setSelected(true);
                fourfoldImageSecondary.setSelected(true);
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_fourfold_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_fourfold_s);   
                break;
            case EIGHTFOLD:
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_eightfold_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_eightfold_s);
                break;
            case SIXTEENFOLD:
                ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_sixteenfold_s);
                ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_sixteenfold_s);
                break;
            }
            
        } else {
            // For a null player or any other state, speed mode is turned off, both toolbar icons
            // reset to the ONE-speed images, and the speed item is deselected.
            fragment.setSpeedMode(false);
            
            ((ToolbarItem)fragment.getToolbarController().getNormalItems().get(3)).setIcon(R.drawable.playback_speed_one_s);
            ((ToolbarItem)fragment.getToolbarController().getLandscapeItems().get(3)).setIcon(R.drawable.fullscreen_playback_speed_one_s);

            toolbar.setItemSelected(ToolbarAction.PLAY_SPEED, false);
        }
        
        // Runs on both branches so that icon and selection changes become visible.
        toolbar.refresh();
    }

    // 速度变更处理
    public void applySpeedChange(LivePlayItem player, PlaySpeed oldSpeed, PlaySpeed newSpeed) {
        // count is the difference of the two value fields. For example, going from value v to v+2
        // gives count 2, so selectStream is called twice; a negative count calls setQuality -count
        // times, and zero calls neither. The second argument is 1 when the new speed's value is at
        // least FOURFOLD's, otherwise 0.
        int count = newSpeed.value - oldSpeed.value;
        if (count < 0) {
            for (int i = 0; i < -count; ++i) {
                PlayerManager.getSharedInstance().setQuality(player.getContainer().getSurfaceView(), newSpeed.value >= PlaySpeed.FOURFOLD.value ? 1 : 0);
            }
        } else if (count > 0) {
            for (int i = 0; i < count; ++i) {
                PlayerManager.getSharedInstance().selectStream(player.getContainer().getSurfaceView(), newSpeed.value >= PlaySpeed.FOURFOLD.value ? 1 : 0);
            }
        }
    }
    
    // 切换到速度调适模式
    public void setSpeedMode(boolean flag) {
        // 取消画质模式
        if(fragment.isQualityMode()){
            // Quality mode is cleared first so that it and speed mode are never selected together.
            toolbar.setItemSelected(ToolbarAction.QUALITY, false);
            fragment.setQualityMode(false);
        }
        
        // The toolbar selection is set before refreshSpeedOverlays runs, because that method reads
        // isItemSelected(PLAY_SPEED) to decide whether to show the speed label.
        toolbar.setItemSelected(ToolbarAction.PLAY_SPEED, flag);
        fragment.setSpeedMode(flag);
        // 若需要，刷新视频帧上的显示文字
        refreshSpeedOverlays(player);
        
        // Restores the new bar whether the mode is being turned on or off.
        setSpeedBarVisible(true);
    }

    // 按需要更新速度图标
    public void updateSpeedMenuAlpha(LivePlayItem player) {
        // The item is dimmed to alpha 127 and disabled when the player is paused, or when its
        // entity is a ChannelDetail in any state but IDLE. Otherwise it is enabled at full alpha
        // 255.
        if (player.getState() == PlayState.PAUSE ||
                (player.getPlayerEntity() instanceof ChannelDetail &&
                        player.getState() != PlayState.IDLE)) {
            toolbar.getItemView(ToolbarAction.PLAY_SPEED).getBackground().setAlpha(127);
            toolbar.setItemEnabled(ToolbarAction.PLAY_SPEED, false);
        } else {
            toolbar.getItemView(ToolbarAction.PLAY_SPEED).getBackground().setAlpha(255);
            toolbar.setItemEnabled(ToolbarAction.PLAY_SPEED, true);
        }
    }

    public void refreshPlaybackSpeed(LivePlayItem player, PlaySpeed speed) {
        // Closing first lets refreshSpeedIcons and refreshSpeedOverlays read the updated toolbar
        // selection; the toolbar item's enabled state is set after the icons.
        closeSpeedMenu(player);
        
        refreshSpeedIcons(player, speed);
        
        updateSpeedMenuAlpha(player);
        
        // 若需要，刷新视频帧上的显示文字
        refreshSpeedOverlays(player);
    }

    // 若需要，刷新视频帧上的显示文字
    public void refreshSpeedOverlays(LivePlayItem player) {
        // Walks every window, not just the given player; null entries and windows that are not
        // PLAYING are skipped.
        for (LivePlayItem item : fragment.getWindowController().getWindows()) {
            if (item != null && item.getState() == PlayState.PLAYING) {
                // 要求显示
                if (toolbar.isItemSelected(ToolbarAction.PLAY_SPEED)) {
                    // While the speed item is selected, the speed label is shown in parentheses
                    // after the title and description. The step buttons are updated only for the
                    // window equal to the given player.
                    ControlUtils.showInfoText(item,
                            item.getChannelInfo().getTitle(),
                            item.getPlayerEntity().getDescription(),
                            "(" + item.getSpeed().label + ")");
                    
                    if (player != null) {
                        if (item.equals(player)) {
                            updateSpeedButtons(player);
                        }
                    }
                } else {
                    // A null third argument shows title and description without a speed label.
                    ControlUtils.showInfoText(item,
                            item.getChannelInfo().getTitle(),
                            item.getPlayerEntity().getDescription(),
                            null);
                }
            }
        }
    }
    
}
