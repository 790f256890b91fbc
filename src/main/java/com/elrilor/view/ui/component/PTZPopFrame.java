/*
 * Turns touches into two kinds of callbacks: a one-finger drag becomes direction reports sent to a
 * ScrollPositionListener, and a gesture with two or more fingers becomes one zoom result sent to
 * an UnlockListener. onTouchEvent first passes every event to an optional GestureDetector. It then
 * records each finger's start and end point, and only after that picks the multi-finger path or
 * the one-finger path, which share the sector and sectorPending state. A direction that has been
 * reported stays open until the finger lifts or a second finger lands. Both listeners must be set
 * before touches arrive, since they are called without null checks.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.RelativeLayout;

import com.elrilor.view.ui.control.helper.ControlUtils;

public class PTZPopFrame extends RelativeLayout
{
    public static String TAG = "PTZPopFrame";

    /**
     * Raw screen point that drag distance is measured from; after each 30-unit step it moves to
     * movePoint, so each step is measured from the previous step, not from the first touch.
     */
    private float[] downPoint = new float[2];

    private float[] movePoint = new float[2];

    /**
     * Last direction reported, 0 to 7, or -1 when none has been reported since the last
     * ACTION_DOWN.
     */
    private int sector = -1;

    private long downTime = -1;

    /**
     * 是否为缩放/抽剪模式.
     */
    private boolean multiMode = false;

    /**
     * True from the first report of a direction, with the end flag false, until the matching
     * report with the end flag true, so each opened direction is closed exactly once.
     */
    private boolean sectorPending = false;

    private ScrollPositionListener arrowListener;

    private UnlockListener zoomListener;

    private GestureDetector gestureDetector;
    /**
     * 记录多指接触触发的最后一个手指状态.
     */
    private TouchState lastPointer;
    /**
     * 记录多指接触触发的倒数第二个手指状态.
     */
    private TouchState pointerLeftWhenTwo;

    /**
     * Fingers currently down, keyed by pointer id; an entry is removed only after its lift is
     * handled, so size() before removal counts the lifting finger.
     */
    private SparseArray<TouchState> pointers = new SparseArray<TouchState>();

    /**
     * Shared by all instances, in milliseconds.
     */
    public static long tapTimeout = 200L;

    public PTZPopFrame(Context context)
    {
        super(context);
    }

    public PTZPopFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PTZPopFrame(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * asin of |dy|/distance only spans 0 to π/2, so the quadrant tests spread it over 0 to 2π; for
     * dx=-3 and dy=4 (left and down, since screen y grows downward) asin gives about 0.93 and the
     * second branch returns π-0.93 ≈ 2.21. Callers pass only points at least 30 apart, so distance
     * is not zero here.
     */
    private double angleBetween(float[] from, float[] to)
    {
        double distance = ControlUtils.distance(from, to);
        double angle = Math.asin(Math.abs(to[1] - from[1]) / distance);
        if(to[0] > from[0] && to[1] >= from[1])
        {
            // 第一象限: 角度保持不变
        }
        else if(to[0] <= from[0] && to[1] > from[1])
        {
            angle = Math.PI - angle;
        }
        else if(to[0] < from[0] && to[1] <= from[1])
        {
            angle += Math.PI;
        }
        else if(to[0] >= from[0] && to[1] < from[1])
        {
            angle = 2 * Math.PI - angle;
        }

        return angle;
    }

    public boolean isMultiMode()
    {
        return this.multiMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        final int pointerCount = event.getPointerCount();
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        final int index = event.getActionIndex();
        final int id = event.getPointerId(index);

        if(null != gestureDetector)
        {
            gestureDetector.onTouchEvent(event);
        }

        // Bookkeeping runs before the mode logic so that lastPointer and pointerLeftWhenTwo
        // already hold their end points when the final ACTION_UP reaches the zoom branch below.
        switch(action)
        {
        //手指按下屏幕
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            TouchState pointer = new TouchState(this, id);
            pointer.setStartPoint(event.getX(index), event.getY(index));
            pointers.put(id, pointer);
            break;
        //手指离开触屏
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            pointer = pointers.get(id);
            pointer.setEndPoint(event.getX(index), event.getY(index));
            // The count still includes the finger lifting now: 2 means one finger stays down, and
            // 1 means this is the last finger.
            if(2 == pointers.size())
            {
                pointerLeftWhenTwo = pointer;
            }
            else if(1 == pointers.size())
            {
                lastPointer = pointer;
            }

            pointers.remove(id);
            break;
        default:
            break;
        }

        // A second finger first closes any direction the first finger opened, with the click flag
        // false, before zoom handling starts.
        if(pointerCount >= 2) // 多指实现缩放/抽剪
        {
            setMultiMode(true);
            if(this.sectorPending)
            {
                this.arrowListener.onScrollPositionChanged(this.sector, 4, true, false);
                this.sectorPending = false;
            }
        }

        if(this.isMultiMode())
        {
            switch(event.getAction() & MotionEvent.ACTION_MASK)
            {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setMultiMode(false);
                pointers.clear();
                break;
            default:
                // Reached on ACTION_POINTER_UP and ACTION_UP; only the last lift ends zoom mode,
                // so a three-finger gesture reports once, using the last two fingers lifted.
                if(1 == event.getPointerCount())
                {
                    this.setMultiMode(false);
                    //当倒数第二个缩放区与最后一个缩放区距离缩小时,视为缩小,反之视为还原
                    double lastDistance = ControlUtils.distance(pointerLeftWhenTwo.getStartPoint(), lastPointer.getStartPoint());
                    double currentDistance = ControlUtils.distance(pointerLeftWhenTwo.getEndPoint(), lastPointer.getEndPoint());
                    // Compares the two fingers' spacing at touch-down with their spacing at lift;
                    // 100 apart at the start and 180 at the end gives true.
                    boolean zoomIn = currentDistance > lastDistance;
                    this.zoomListener.onResult(zoomIn);
                }
                break;
            }
        }
        else
        {
            switch(event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                this.downPoint[0] = event.getRawX();
                this.downPoint[1] = event.getRawY();
                this.movePoint[0] = event.getRawX();
                this.movePoint[1] = event.getRawY();
                // Clearing the sector makes the first step of a new drag always report, even in
                // the previous direction.
                this.sector = -1;
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                this.movePoint[0] = event.getRawX();
                this.movePoint[1] = event.getRawY();
                if(30 <= ControlUtils.distance(this.downPoint, this.movePoint))
                {
                    // Adding π/8 centres each 45-degree sector on its axis, so sector 0 spans
                    // -22.5° to 22.5° (rightward); straight down has angle π/2, giving
                    // (π/2+π/8)/(π/4)=2.5, which truncates to sector 2, and the modulo folds
                    // angles near 2π back to 0.
                    int sector = (int)((this.angleBetween(this.downPoint, this.movePoint) + Math.PI / 8) % (Math.PI * 2) / (Math.PI / 4));
                    if(this.sector != sector)
                    {
                        this.arrowListener.onScrollPositionChanged(sector, 4, false, false);
                        this.sector = sector;
                        this.sectorPending = true;
                    }
                    this.downPoint[0] = this.movePoint[0];
                    this.downPoint[1] = this.movePoint[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tap timing is passed only when closing an open direction; with no open
                // direction the click sound plays, however long the press was.
                boolean isClick = System.currentTimeMillis() - downTime < tapTimeout; 
                if(this.sectorPending)
                {
                    this.arrowListener.onScrollPositionChanged(this.sector, 4, true, isClick);
                    this.sectorPending = false;
                }
                else
                {
                    this.playSoundEffect(SoundEffectConstants.CLICK);
                }
                break;
            default:
                break;
            }
        }
        return true;
    }

    public void setGestureDetector(GestureDetector gestureDetector)
    {
        this.gestureDetector = gestureDetector;
    }

    public void setMultiMode(boolean multiMode)
    {
        this.multiMode = multiMode;
    }

    public void setOnArrowActionListener(ScrollPositionListener listener)
    {
        this.arrowListener = listener;
    }

    public void setOnZoomActionListener(UnlockListener listener)
    {
        this.zoomListener = listener;
    }

}
