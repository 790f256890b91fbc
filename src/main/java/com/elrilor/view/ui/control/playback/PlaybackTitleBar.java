/*
 * Drives the playback screen's title area: a portrait title row with a right button, a landscape
 * title row with a time label, and a delete image. The constructor looks the views up in the given
 * root view and then attaches the right-button click listener, so the root view must already hold
 * these ids. updateTitle picks the title text from the selected toolbar action. In portrait, it
 * hides the menu and right button while speed, zoom or quality is active. showRightButton brings
 * the menu back only when none of those three is selected. setTitleMode and setLandscapeMode both
 * set titleLayout's visibility, so whichever runs last decides it. Most methods read orientation
 * from the application's status helper rather than taking it as an argument.
 */
package com.elrilor.view.ui.control.playback;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.common.DateFormats;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.main.RootActivity;

import java.util.Date;

public class PlaybackTitleBar
{
    private PlaybackFragment fragment;
    private View rootView;

    private FrameLayout titleFrame;
    private RelativeLayout titleLayout;
    private TextView titleText;
    /**
     * Package-private so RightButtonClickListener can compare the clicked view against this exact
     * instance.
     */
    ImageView rightButton;
    private RelativeLayout landscapeTitleLayout;
    private TextView landscapeTitleText;
    private TextView landscapeTimeText;
    private ImageView deleteImage;

    private View.OnClickListener rightButtonListener;

    public PlaybackTitleBar(PlaybackFragment fragment, View rootView)
    {
        this.fragment = fragment;
        this.rootView = rootView;

        // Views must be bound before listeners are set up, because setupListeners dereferences
        // rightButton; in the other order it would still be null.
        bindViews();
        setupListeners();
    }

    private void bindViews()
    {
        titleFrame = (FrameLayout) rootView.findViewById(R.id.playback_title_frame);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.playback_title_layout);
        titleText = (TextView) rootView.findViewById(R.id.playback_title);
        rightButton = (ImageView) rootView.findViewById(R.id.playback_right_button);
        landscapeTitleLayout = (RelativeLayout) rootView.findViewById(R.id.playback_title_layout_landscape);
        landscapeTitleText = (TextView) rootView.findViewById(R.id.playback_title_landscape);
        landscapeTimeText = (TextView) rootView.findViewById(R.id.playback_time_landscape);
        deleteImage = (ImageView) rootView.findViewById(R.id.playback_delete_imageview);
    }

    private void setupListeners()
    {
        rightButtonListener = new RightButtonClickListener(this);
        rightButton.setOnClickListener(rightButtonListener);
    }

    /**
     * The channel list's result comes back to the fragment under request code 111. The pending
     * transition is applied after starting the activity: the new screen slides in from the right
     * and the old one has no exit animation.
     */
    final void openChannelList()
    {
        Intent playbackChannelListIntent = new Intent();
        playbackChannelListIntent.setClass(fragment.getActivity(), PlaybackChannelListActivity.class);
        fragment.startActivityForResult(playbackChannelListIntent, 111);
        fragment.setIgnoreUpdate(true);
        fragment.getActivity().overridePendingTransition(R.anim.push_right_in, 0);
    }

    /**
     * Acts only in portrait and only when speed, quality and enlarge are all unselected; despite
     * its name it changes the menu layout, not rightButton.
     */
    public void showRightButton()
    {
        if (!CustomApplication.getInstance().getStatusHelper().isLandscape())
        {
            if (!fragment.getToolbarController().getToolbar().isItemSelected(ToolbarAction.PLAY_SPEED) &&
                    !fragment.getToolbarController().getToolbar().isItemSelected(ToolbarAction.QUALITY) &&
                    !fragment.getToolbarController().getToolbar().isItemSelected(ToolbarAction.ENLARGE))
            {
                fragment.getRootActivity().getMenuWrapLayout().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing if the root activity is null. For example, QUALITY in portrait hides the menu,
     * sets the image-quality title and hides the right button, while in landscape only the
     * landscape title text changes. Any other action, including null, restores the playback title
     * and, in portrait, shows the menu and right button.
     */
    public void updateTitle(ToolbarAction currentToolbarItem)
    {
        RootActivity rootActivity = fragment.getRootActivity();
        if (rootActivity != null)
        {
            FrameLayout menuLayout = rootActivity.getMenuWrapLayout();
            boolean isLandscape = CustomApplication.getInstance().getStatusHelper().isLandscape();
            if (ToolbarAction.PLAY_SPEED == currentToolbarItem)
            {
                if (isLandscape)
                {
                    landscapeTitleText.setText(R.string.kPlaybackSpeed);
                }
                else
                {
                    // INVISIBLE rather than GONE, so the menu keeps its space and the layout does
                    // not shift while a sub-panel is open.
                    menuLayout.setVisibility(View.INVISIBLE);
                    titleText.setText(R.string.kPlaybackSpeed);
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
            else if (ToolbarAction.ENLARGE == currentToolbarItem)
            {
                if (isLandscape)
                {
                    landscapeTitleText.setText(R.string.kDigitalZooming);
                }
                else
                {
                    menuLayout.setVisibility(View.INVISIBLE);
                    titleText.setText(R.string.kDigitalZooming);
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
            else if (ToolbarAction.QUALITY == currentToolbarItem)
            {
                if (isLandscape)
                {
                    landscapeTitleText.setText(R.string.kImageQuality);
                }
                else
                {
                    menuLayout.setVisibility(View.INVISIBLE);
                    titleText.setText(R.string.kImageQuality);
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                if (isLandscape)
                {
                    landscapeTitleText.setText(R.string.kPlayback);
                }
                else
                {
                    menuLayout.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.kPlayback);
                    rightButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setTime(Date date)
    {
        String timeText = DateFormats.dateFormat.format(date);
        landscapeTimeText.setText(timeText);
    }

    /**
     * Landscape always hides the portrait title row, and drag mode only toggles the delete image.
     * In portrait, drag mode swaps the title row for the delete image and normal mode swaps it
     * back.
     */
    public void setTitleMode(boolean inDragMode)
    {
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) // landscape mode
        {
            titleLayout.setVisibility(View.GONE);
            if (inDragMode)
            {
                deleteImage.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteImage.setVisibility(View.GONE);
            }
        }
        else // portrait mode
        {
            if (inDragMode)
            {
                titleLayout.setVisibility(View.GONE);
                deleteImage.setVisibility(View.VISIBLE);
            }
            else // normal mode
            {
                titleLayout.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.GONE);    
            }
        }
    }

    public ImageView getDeleteImage()
    {
        return deleteImage;
    }

    /**
     * Switches between the two title rows; this overrides any titleLayout visibility set earlier
     * by setTitleMode.
     */
    public void setLandscapeMode(boolean isLandscape)
    {
        if (isLandscape)
        {
            titleLayout.setVisibility(View.GONE);
            landscapeTitleLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            titleLayout.setVisibility(View.VISIBLE);
            landscapeTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * GONE removes the whole title frame from layout, so the views below it move up.
     */
    public void setTitleFrameVisible(boolean isVisible)
    {
        if (isVisible)
        {
            titleFrame.setVisibility(View.VISIBLE);
        }
        else
        {
            titleFrame.setVisibility(View.GONE);
        }
    }
}
