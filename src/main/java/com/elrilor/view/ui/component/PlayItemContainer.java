/*
 * Holds one playback window. bindViews looks up the child views by ID; getters then expose them,
 * and the class tracks the window's screen, row and column position, its serial, a playing flag
 * and a rectangle. sendMove and sendLens drive animated arrow indicators: eight direction arrows,
 * plus add and sub arrow sets in their own frames. Each shown arrow's AnimationDrawable is started
 * and each hidden one stopped. bindViews must run before the getters return non-null views and
 * before sendMove, sendLens or setRecordFrameVisible, which dereference the bound fields.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.fishparam.FishEyeLinearLayout;

public class PlayItemContainer extends LinearLayout
{
    public static String TAG = "LiveViewItemContainer";

    private TextView windowInfoText;

    private CustomSurfaceView surfaceView;
    
    private ProgressBar progressBar;

    private ImageView flashImageView;

    private ImageView refreshImageView;

    private ImageView addChannelImageView;

    private WindowLinearLayout windowInfoLayout;

    /**
     * Stays -1 until setWindowSerial is called.
     */
    private int windowSerial = -1;

    private boolean hasPlayingChannel = false;

    private int screenIndex = 0;

    private int rowIndex = 0;

    private int columnIndex = 0;

    /**
     * Final and never replaced: setCGRect copies values into it, so references from getCGRect keep
     * tracking this container's current rectangle.
     */
    private final CgRect cgRect = new CgRect();

    private boolean fromMultiToOneByDoubleClick;

    /*录制按钮相关*/
    private LinearLayout recordFrame;

    private FishEyeLinearLayout surfaceViewBg = null;

    /* 抽剪缩放帧标识 */
    private RelativeLayout allArrowFrame;

    private PTZPopFrame ptzPopFrame;

    private RelativeLayout arrowAddFrame;

    private RelativeLayout arrowSubFrame;

    /* 抽剪缩放箭头标识 */
    private ImageView[] arrowImages = new ImageView[8];

    /**
     * Both four-element sets use the same corner order: left-down, left-up, right-down, right-up.
     */
    private ImageView[] addArrowImages = new ImageView[4];

    private ImageView[] subArrowImages = new ImageView[4];

    /**
     * Neither constructor binds children; the owner must call bindViews once the child views
     * exist, such as after inflation.
     */
    public PlayItemContainer(Context context)
    {
        super(context);

    }

    public PlayItemContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Each lookup searches this view's subtree. An ID missing from the layout leaves its field
     * null, and a view of another type throws ClassCastException at the cast.
     */
    public void bindViews()
    {
        this.windowInfoText = (TextView)findViewById(R.id.window_bottom_textview);
        this.surfaceView = (CustomSurfaceView)findViewById(R.id.window_surfaceview);
        this.progressBar = (ProgressBar)findViewById(R.id.window_progressbar);
        this.flashImageView = (ImageView)findViewById(R.id.window_flash_imageview);
        this.refreshImageView = (ImageView)findViewById(R.id.window_refresh_imageview);
        this.addChannelImageView = (ImageView)findViewById(R.id.window_addchannel_imageview);
        this.windowInfoLayout = (WindowLinearLayout)findViewById(R.id.window_surface_infotext_layout);
        this.surfaceViewBg = (FishEyeLinearLayout)findViewById(R.id.window_surfaceview_bg);
        this.recordFrame = (LinearLayout)findViewById(R.id.window_record_frame);
        this.allArrowFrame = (RelativeLayout)findViewById(R.id.liveview_arrow_all_container);
        this.ptzPopFrame = (PTZPopFrame)findViewById(R.id.liveview_ptz_control_frame);
        this.arrowAddFrame = (RelativeLayout)findViewById(R.id.arrow_add_frame);
        this.arrowSubFrame = (RelativeLayout)findViewById(R.id.arrow_sub_frame);

        //抽剪缩放箭头标识
        this.arrowImages[0] = (ImageView)findViewById(R.id.arrow_up);
        this.arrowImages[1] = (ImageView)findViewById(R.id.arrow_down);
        this.arrowImages[2] = (ImageView)findViewById(R.id.arrow_left);
        this.arrowImages[3] = (ImageView)findViewById(R.id.arrow_right);
        this.arrowImages[4] = (ImageView)findViewById(R.id.arrow_left_up);
        this.arrowImages[5] = (ImageView)findViewById(R.id.arrow_left_down);
        this.arrowImages[6] = (ImageView)findViewById(R.id.arrow_right_up);
        this.arrowImages[7] = (ImageView)findViewById(R.id.arrow_right_down);
        this.addArrowImages[0] = (ImageView)findViewById(R.id.arrow_add_left_down);
        this.addArrowImages[1] = (ImageView)findViewById(R.id.arrow_add_left_up);
        this.addArrowImages[2] = (ImageView)findViewById(R.id.arrow_add_right_down);
        this.addArrowImages[3] = (ImageView)findViewById(R.id.arrow_add_right_up);
        this.subArrowImages[0] = (ImageView)findViewById(R.id.arrow_sub_left_down);
        this.subArrowImages[1] = (ImageView)findViewById(R.id.arrow_sub_left_up);
        this.subArrowImages[2] = (ImageView)findViewById(R.id.arrow_sub_right_down);
        this.subArrowImages[3] = (ImageView)findViewById(R.id.arrow_sub_right_up);
    }

    /**
     * Shows exactly one direction arrow or hides all eight; every arrow background must be an
     * AnimationDrawable, or the cast throws ClassCastException.
     */
    public void sendMove(boolean hide, int direction)
    {
        /* 显示或隐藏 动态方向箭头, direction 从1开始 */
        if(!hide)
        {
            for(int i = 0; i <= 7; i++)
            {
                // Direction is 1-based: direction 3 gives index 2, the left arrow, which is shown
                // and animated while the other seven are stopped and hidden. A direction outside 1
                // to 8 matches no index, so this branch then hides every arrow, just as hide =
                // true does.
                if(i == direction -1 ) 
                {
                    arrowImages[i].setVisibility(View.VISIBLE);
                    ((AnimationDrawable)arrowImages[i].getBackground()).start();
                }
                else
                {
                    ((AnimationDrawable)arrowImages[i].getBackground()).stop();
                    arrowImages[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        //隐藏全部箭头
        else
        {
            for(int i = 0; i <= 7; i++)
            {
                ((AnimationDrawable)arrowImages[i].getBackground()).stop();
                arrowImages[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unlike sendMove, only the value 9 is special: 9 selects the add set, and any other value,
     * such as 0 or 10, selects the sub set.
     */
    public void sendLens(boolean hide, int direction)
    {
        // 显示或隐藏 动态方向箭头, direction 为9时对应add箭头, 否则对应sub箭头
        if(!hide)
        {
            // Showing one set first stops and hides the other set and its frame, so after a show
            // call only the chosen frame of the two is visible.
            if(9 == direction)
            {
                for(int i = 0; i < subArrowImages.length; i++)
                {
                    ((AnimationDrawable)subArrowImages[i].getBackground()).stop();
                    subArrowImages[i].setVisibility(View.INVISIBLE);
                }
                arrowSubFrame.setVisibility(View.INVISIBLE);
                arrowAddFrame.setVisibility(View.VISIBLE);
                for(int i = 0; i < addArrowImages.length; i++)
                {
                    addArrowImages[i].setVisibility(View.VISIBLE);
                    //开始播放动画
                    ((AnimationDrawable)addArrowImages[i].getBackground()).start();
                }
            }
            else
            {
                for(int i = 0; i < addArrowImages.length; i++)
                {
                    //停止播放动画
                    ((AnimationDrawable)addArrowImages[i].getBackground()).stop();
                    addArrowImages[i].setVisibility(View.INVISIBLE);
                }
                arrowAddFrame.setVisibility(View.INVISIBLE);
                arrowSubFrame.setVisibility(View.VISIBLE);
                for(int i = 0; i < subArrowImages.length; i++)
                {
                    subArrowImages[i].setVisibility(View.VISIBLE);
                    //开始播放动画
                    ((AnimationDrawable)subArrowImages[i].getBackground()).start();
                }
            }
        }
        else
        {
            // Hiding touches only the set chosen by direction and leaves the other as it was, so a
            // hide call must use the same 9 or non-9 value as the show it undoes.
            if(9 == direction)
            {
                for(int i = 0; i < addArrowImages.length; i++)
                {
                    ((AnimationDrawable)addArrowImages[i].getBackground()).stop();
                    addArrowImages[i].setVisibility(View.INVISIBLE);
                }
                arrowAddFrame.setVisibility(View.INVISIBLE);
            }
            else
            {
                for(int i = 0; i < subArrowImages.length; i++)
                {
                    ((AnimationDrawable)subArrowImages[i].getBackground()).stop();
                    subArrowImages[i].setVisibility(View.INVISIBLE);
                }
                arrowSubFrame.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isHavePlayingChannel()
    {
        return hasPlayingChannel;
    }

    public ImageView getAddChannelImageView()
    {
        return addChannelImageView;
    }

    public RelativeLayout getAllArrowFrame()
    {
        return allArrowFrame;
    }

    /**
     * Returns the shared instance, not a copy, so a caller that changes it changes this
     * container's rectangle.
     */
    public CgRect getCGRect()
    {
        return this.cgRect;
    }

    public int getColumnIndex()
    {
        return columnIndex;
    }

    public ImageView getFlashImageView()
    {
        return flashImageView;
    }

    public PTZPopFrame getPTZPopFrame()
    {
        return ptzPopFrame;
    }

    public ProgressBar getProgressBar()
    {
        return progressBar;
    }

    public ImageView getRefreshImageView()
    {
        return refreshImageView;
    }

    public int getRowIndex()
    {
        return rowIndex;
    }

    public int getScreenIndex()
    {
        return screenIndex;
    }

    public CustomSurfaceView getSurfaceView()
    {
        return surfaceView;
    }

    public TextView getWindowInfoText()
    {
        return windowInfoText;
    }

    public WindowLinearLayout getWindowLayout()
    {
        return windowInfoLayout;
    }

    public int getWindowSerial()
    {
        return windowSerial;
    }

    public FishEyeLinearLayout getWindowSurfaceViewBG()
    {
        return surfaceViewBg;
    }

    /**
     * Copies the four values instead of keeping rect, so later changes to the caller's object do
     * not reach this container; rect must not be null.
     */
    public void setCGRect(CgRect rect)
    {
        cgRect.setX(rect.getX());
        cgRect.setWidth(rect.getWidth());
        cgRect.setY(rect.getY());
        cgRect.setHeight(rect.getHeight());
    }

    public void setColumnIndex(int columnIndex)
    {
        this.columnIndex = columnIndex;
    }

    public void setHavePlayingChannel(boolean hasPlayingChannel)
    {
        this.hasPlayingChannel = hasPlayingChannel;
    }

    public void setIsFromMultiToOneByDoubleClick(boolean fromMultiToOneByDoubleClick)
    {
        this.fromMultiToOneByDoubleClick = fromMultiToOneByDoubleClick;
    }

    /**
     * INVISIBLE rather than GONE keeps the record frame's space in the layout, so sibling views do
     * not shift when it toggles.
     */
    public void setRecordFrameVisible(boolean visible)
    {
        if(visible)
        {
            this.recordFrame.setVisibility(View.VISIBLE);
        }
        else
        {
            this.recordFrame.setVisibility(View.INVISIBLE);
        }
    }

    public void setRowIndex(int rowIndex)
    {
        this.rowIndex = rowIndex;
    }

    public void setScreenIndex(int screenIndex)
    {
        this.screenIndex = screenIndex;
    }

    public void setWindowSerial(int serial)
    {
        this.windowSerial = serial;
    }

}
