/*
 * Turns touch gestures into changes of one shared FishEyeParams while fisheye mode is on. A
 * single-finger drag past a 30-pixel dead zone rotates the centre about the middle of the view or
 * shifts it, depending on mode, and then notifies the arrow listener. A two-finger pinch sets the
 * zoom and notifies the zoom listener. Coordinates are normalized, with 0.5,0.5 as the middle, and
 * the centre is held within radius of it.
 */
package com.elrilor.view.ui.component.fishparam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.elrilor.view.R;

/**
 * 鱼眼布局，监听surfaceview的触摸
 */
public class FishEyeLinearLayout extends LinearLayout {
    final FishEyeLinearLayout backgroundView = (FishEyeLinearLayout) findViewById(R.id.window_surfaceview_bg);

    int viewWidth, viewHeight;

    public static String TAG = FishEyeLinearLayout.class.getSimpleName();
    /**
     * 拖动边界
     */
    private static final float radius = 0.399f;
    /**
     * Smallest distance from the middle that moveRadially keeps the centre at. The outer limit is
     * radius, and both are in normalized units.
     */
    private static final double innerRadius = 0.1;

    /**
     * 鱼眼模式是否开启
     */
    private boolean fishEyeOpen = false;
    /**
     * 多点触摸标记，用做缩放和拖动区域控制
     * 每次触屏是单点还是多点，只有单点触摸才做拖动处理
     */
    private boolean multiTouch = false;

    /**
     * 手势事件监听
     */
    private GestureDetector gestureDetector;

    /**
     * 用来计算坐标
     */
    private float downX = -1, downY = -1, moveX = 0, moveY = 0, deltaX = 0, deltaY = 0, zoomStep = 0.005f, baseZoomStep = 0.005f;

    /**
     * 窗口形变模式
     */
    private int mode;
    /**
     * 记录每次按下屏幕的两点距离
     */
    private double pinchStartDistance = 0;

    /**
     * 点到视图中心点的与x轴的夹角
     */
    private double angle = 0;
    private double radius2 = 0;

    /**
     * 记录移动中间变量
     */
    private double adjustedAngle = 0, adjustedRadius = 0;

    /**
     * The one params instance that every gesture updates and that both listeners receive.
     */
    private FishEyeParams params = new FishEyeParams();

    private FishEyeArrowListener arrowListener = null;
    private FishEyeZoomListener zoomListener = null;

    public FishEyeLinearLayout(Context context) {
        super(context);
    }

    public FishEyeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishEyeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    /**
     * Mode 2 shifts the centre, and modes 0 and 1 rotate it. With any other value a drag moves
     * nothing but still notifies the arrow listener.
     */
    public int setMode(int mode) {
        this.mode = mode;
        return this.mode;
    }

    /**
     * 绕视图中心点运动
     */
    public void moveRadially() {
        // Converts the centre to polar form around 0.5,0.5, with y flipped so angles run
        // counter-clockwise on screen. It then adjusts the angle and distance from the drag and
        // converts back.
        double centerPointX = params.getCenterX();
        double centerPointY = params.getCenterY();

        // On an axis the angle is set directly. At exactly 0.5,0.5 no branch fires, so the
        // previous angle is kept.
        if (centerPointX - 0.5 == 0) {
            if (centerPointY - 0.5 < 0) {
                angle = Math.PI / 2;
            } else if (centerPointY - 0.5 > 0) {
                angle = 3 * Math.PI / 2;
            }
        }
        if (centerPointY - 0.5 == 0) {
            if (centerPointX - 0.5 < 0) {
                angle = Math.PI;
            } else if (centerPointX - 0.5 > 0) {
                angle = 0;
            }
        }
        if (centerPointX - 0.5 != 0 && centerPointY - 0.5 != 0) {
            angle = Math.atan((0.5 - centerPointY) / (centerPointX - 0.5));
        }
        // atan only covers -π/2..π/2, so the quadrant is restored here. For example, centre
        // 0.4,0.4 gives atan(0.1/-0.1) = -π/4, which becomes 3π/4, and centre 0.4,0.6 gives π/4,
        // which becomes 5π/4.
        if (angle < 0) {//下
            if (centerPointX < 0.5 && centerPointY < 0.5) {
                angle += Math.PI;
            } else {
                angle += 2 * Math.PI;
            }
        } else if (angle < Math.PI / 2 && centerPointX < 0.5 && centerPointY > 0.5) {//上
            angle += Math.PI;
        }
        radius2 = Math.hypot(Math.abs(0.5 - centerPointY), Math.abs(centerPointX - 0.5));//中心点到视图中心的距离
        // A horizontal drag turns the angle, where 100 px adds 0.00314 rad, and a vertical drag
        // changes the distance. Both deltas are measured from the down point, which stays fixed
        // during the drag, so every move event applies the full offset again.
        adjustedAngle = angle + 0.0000314f * deltaX;
        adjustedRadius = radius2 + 0.00001f * deltaY;
        // The distance is capped at radius, and values from -radius up to innerRadius are raised
        // to innerRadius.
        if (adjustedRadius > radius) {
            adjustedRadius = radius;
        } else if (adjustedRadius < -radius) {
            adjustedRadius = -radius;
        } else if (adjustedRadius < innerRadius) {
            adjustedRadius = innerRadius;
        }
        centerPointX = (float) (0.5 + adjustedRadius * Math.cos(adjustedAngle));//右移动，以镜头的视角为准
        centerPointY = (float) (0.5 - adjustedRadius * Math.sin(adjustedAngle));//下移动，以镜头的视角为准
        params.setCenterX((float) centerPointX);
        params.setCenterY((float) centerPointY);
    }

    /**
     * 平移，不出界
     */
    public void clampToCircle() {
        // Shifts the centre by 0.00002 per pixel of drag, again using the offset from the down
        // point.
        double translateX = params.getCenterX() + 0.00002f * deltaX, translateY = params.getCenterY() + 0.00002f * deltaY;
        if (Math.hypot(Math.abs(translateX - 0.5), Math.abs(translateY - 0.5)) > radius) {
            //越界处理
            double xAbs = Math.sqrt((radius * radius) / (((translateY - 0.5) * (translateY - 0.5) / ((translateX - 0.5) * (translateX - 0.5))) + 1));
            // These are the offsets of the point at distance radius in the same direction, since
            // r²/(dy²/dx²+1) = r²·dx²/(dx²+dy²). For example, a target of 0.9,0.5 gives xAbs
            // 0.399, and yAbs 0 because dx²/0 is infinite in double arithmetic, so the centre
            // lands at 0.899,0.5.
            double yAbs = Math.sqrt((radius * radius) / (((translateX - 0.5) * (translateX - 0.5) / ((translateY - 0.5) * (translateY - 0.5))) + 1));
            if (translateX > 0.5) {
                if (translateY > 0.5) {
                    translateX = 0.5 + xAbs;
                    translateY = 0.5 + yAbs;
                } else {
                    translateX = 0.5 + xAbs;
                    translateY = 0.5 - yAbs;
                }
            } else {
                if (translateY > 0.5) {
                    translateX = 0.5 - xAbs;
                    translateY = 0.5 + yAbs;
                } else {
                    translateX = 0.5 - xAbs;
                    translateY = 0.5 - yAbs;
                }
            }
        }
        params.setCenterX((float) translateX);
        params.setCenterY((float) translateY);
    }

    /**
     * 重置
     */
    public FishEyeParams resetParams() {
        // Restores the centre and zoom that FishEyeParams starts with. baseZoomStep is left as it
        // is, so the next pinch still starts from the last committed zoom.
        params.setCenterX(0.6f);
        params.setCenterY(0.5f);
        params.setZoom(0.005f);
        return params;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fishEyeOpen) {
            int pointerCount = event.getPointerCount();
            int curMotionType = event.getAction();
            // The detector sees every event before the drag and pinch handling below.
            if (gestureDetector != null) {
                this.gestureDetector.onTouchEvent(event);
            }
            // A new gesture clears multiTouch and sets the origin that drag offsets are measured
            // from.
            if (curMotionType == MotionEvent.ACTION_DOWN) {
                multiTouch = false;
                downX = event.getX();
                downY = event.getY();
            } else if (curMotionType == MotionEvent.ACTION_MOVE && 1 == pointerCount && !multiTouch) {
                moveX = event.getX();
                moveY = event.getY();
                deltaX = moveX - downX;
                deltaY = moveY - downY;
                if (Math.abs(deltaX) > 30 || Math.abs(deltaY) > 30) {
                    if (this.mode == 2) {//平移
                        clampToCircle();
                    } else if (this.mode == 1 || this.mode == 0) {//绕中心点旋转
                        moveRadially();
                    }
                    if (this.arrowListener != null) {
                        this.arrowListener.onArrowAction(params);
                    }
                }
            }
            // When exactly two fingers are down, their distance is recorded and multiTouch is set,
            // which turns off the single-finger drag until the next ACTION_DOWN.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                if (2 == pointerCount) {
                    multiTouch = true;
                    int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    pinchStartDistance = Math.sqrt((double) x * x + (double) y * y);
                }
            } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                if (2 == pointerCount) {
                    // Zoom is recomputed from the base on each move, so it follows the current
                    // spread instead of piling up.
                    zoomStep = baseZoomStep;
                    int x = Math.abs((int) event.getX(0) - (int) event.getX(1));
                    int y = Math.abs((int) event.getY(0) - (int) event.getY(1));
                    double pinchEndDistance = Math.sqrt((double) x * x + (double) y * y);
                    if (pinchEndDistance > pinchStartDistance + 30 || pinchStartDistance > pinchEndDistance + 30) {
                        if (pinchEndDistance > pinchStartDistance) {
                            // For example, spreading from 200 to 400 px adds (1 - 0.5) / 2 = 0.25
                            // to the base, and pinching from 400 to 200 subtracts the same.
                            // Changes within 30 px are ignored, and results stay within
                            // 0.005..0.995.
                            zoomStep += (1 - pinchStartDistance / pinchEndDistance) / 2;
                            zoomStep = zoomStep > 0.995f ? 0.995f : zoomStep;
                        } else if (pinchEndDistance < pinchStartDistance) {
                            zoomStep -= (1 - pinchEndDistance / pinchStartDistance) / 2;
                            zoomStep = zoomStep < 0.005f ? 0.005f : zoomStep;
                        }
                        params.setZoom(zoomStep);
                        if (zoomListener != null) {
                            zoomListener.onZoomAction(params);
                        }
                    }
                }
            } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                // The count still includes the finger being lifted, so this fires when one of two
                // fingers leaves, and it stores the current zoom as the new base.
                if (2 == pointerCount) {
                    baseZoomStep = params.getZoom();
                }
            }
            // Consuming every event while open keeps the rest of the gesture coming to this view.
            return true;
        } else {
            // The event is not consumed, so touches pass on while fisheye mode is off.
            return false;
        }
    }

    /**
     * 设置鱼眼模式开关
     */
    public void setFishEyeOpen(boolean open) {
        this.fishEyeOpen = open;
        // Each call registers a new MeasureListener, which reads the background view's size on the
        // next pre-draw and then removes itself.
        ViewTreeObserver vto = backgroundView.getViewTreeObserver();
        vto.addOnPreDrawListener(new MeasureListener(this));
    }

    /**
     * 设置手势事件监听
     */
    public void setGestureDetector(GestureDetector listener) {
        this.gestureDetector = listener;
    }

    /**
     * 设置拖动事件监听
     */
    public void setOnFishEyeArrowActionListener(FishEyeArrowListener listener) {
        this.arrowListener = listener;
    }

    /**
     * 缩放
     */
    public void setOnFishEyeZoomActionListener(FishEyeZoomListener listener) {
        this.zoomListener = listener;
    }
}
