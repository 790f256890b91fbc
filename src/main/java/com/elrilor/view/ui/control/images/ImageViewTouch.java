/*
 * A zoomable, pannable image view that draws its bitmap through a matrix built from two parts: a
 * base matrix that fits the possibly rotated bitmap into the view, and a supplementary matrix that
 * holds the user's zoom and pan. Every redraw recombines them into one shared display matrix.
 * Bitmaps given before the view has a width are held in a pending runnable until onLayout runs it.
 * Each layout refits the base matrix, and the zoom, pan and centering methods only change the
 * supplementary matrix. A replaced bitmap is passed to the optional receiver set by setRecycler.
 */
package com.elrilor.view.ui.control.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class ImageViewTouch extends ImageView
{
    /**
     * Fit-to-view transform, rebuilt by computeFitMatrix on each display and each layout.
     */
    protected Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; it is cleared only when a bitmap is displayed
     * with reset set.
     */
    protected Matrix suppMatrix = new Matrix();
    /**
     * One reused instance that getImageViewMatrix overwrites on every call, so callers must not
     * keep it expecting it to stay the same.
     */
    protected final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected final RotatableBitmap bitmapHolder = new RotatableBitmap(null);

    /**
     * Stay -1 until the first onLayout, and getMaxScale divides by them.
     */
    int layoutWidth = -1;
    int layoutHeight = -1;

    protected Handler handler = new Handler();
    private Runnable pendingRunnable = null;

    float minScale;
    float maxScale;
    float baseScale;

    private BitmapReceiver recycler;

    public ImageViewTouch(Context context)
    {
        super(context);
        initialize();
    }

    public ImageViewTouch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    private void applyBitmap(Bitmap bitmap, int rotation)
    {
        // The super call is needed because the overridden setImageBitmap calls back into this
        // method.
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null)
        {
            d.setDither(true);
        }

        Bitmap old = bitmapHolder.getBitmap();
        bitmapHolder.setBitmap(bitmap);
        bitmapHolder.setRotation(rotation);
        // The old bitmap goes to the receiver only after the holder points at the new one, and
        // never when the same bitmap is set again.
        if (old != null && old != bitmap && recycler != null)
        {
            recycler.onBitmapReady(old);
        }
    }

    private void computeFitMatrix(RotatableBitmap holder, Matrix matrix)
    {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = holder.getRotatedWidth();
        float h = holder.getRotatedHeight();

        matrix.reset();
        // The scale fits both sides and is capped at 3. For example, a 200x100 bitmap in a
        // 1080x1920 view gives min(5.4, 3) and min(19.2, 3), so scale 3. The 600x300 result is
        // then shifted by (240, 810) to centre it.
        float scale = Math.min(Math.min(viewWidth / w, 3.0F), Math.min(viewHeight / h, 3.0F));
        matrix.postConcat(holder.getRotationMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2.0F, (viewHeight - h * scale) / 2.0F);
    }

    void displayBitmapHolder(RotatableBitmap bitmapHolder, boolean reset)
    {
        // The parameter shadows the field; applyBitmap copies its bitmap and rotation into the
        // field.
        if (getWidth() <= 0)
        {
            // not laid out yet, apply once onLayout runs
            pendingRunnable = new DeferredBitmapRunnable(this, bitmapHolder, reset);
        }
        else
        {
            if (bitmapHolder.getBitmap() != null)
            {
                computeFitMatrix(bitmapHolder, baseMatrix);
                applyBitmap(bitmapHolder.getBitmap(), bitmapHolder.getRotation());
            }
            else
            {
                baseMatrix.reset();
                setImageBitmap(null);
            }

            if (reset)
            {
                suppMatrix.reset();
            }

            // The scale limits are read only after the matrices are set, because getMinScale and
            // baseScale read the new baseMatrix.
            setImageMatrix(getImageViewMatrix());
            maxScale = getMaxScale();
            minScale = getMinScale();
            baseScale = getMatrixScale(baseMatrix);
        }
    }

    private void initialize()
    {
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    protected float getMaxScale()
    {
        if (bitmapHolder.getBitmap() == null)
        {
            return 1.0F;
        }

        // For example, a rotated size of 2000x1000 in a 1000x1000 layout gives ratios 2 and 1, so
        // the maximum is 4 * 2 = 8.
        float fitRatioWidth = (float)bitmapHolder.getRotatedWidth() / (float)layoutWidth;
        float fitRatioHeight = (float)bitmapHolder.getRotatedHeight() / (float)layoutHeight;
        float maxRatio = Math.max(fitRatioWidth, fitRatioHeight);

        float max = 4.0F * maxRatio;
        return max;
    }

    protected float getMatrixScale(Matrix matrix)
    {
        // This reads the first of the nine matrix values, which is the x scale when the matrix has
        // no rotation or skew.
        return getMatrixValue(matrix, 0);
    }

    protected float getMatrixValue(Matrix matrix, int whichValue)
    {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    protected void zoomTo(float scale)
    {
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;

        zoomToPoint(scale, cx, cy);
    }

    protected void translateMatrix(float deltaX, float deltaY)
    {
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    protected void zoomToPoint(float scale, float x, float y)
    {
        // Only the upper bound is enforced here; minScale is not applied.
        if (scale > maxScale) {
            scale = maxScale;
        }

        float oldScale = getScale();
        // postScale multiplies, so the change is a ratio. Going from a current scale of 2 to a
        // target of 3 posts 1.5 about (x, y).
        float deltaScale = scale / oldScale;

        suppMatrix.postScale(deltaScale, deltaScale, x, y);
        setImageMatrix(getImageViewMatrix());
        centerImageWithDefault(true, true);
    }

    protected void animateScale(float oldScale, float deltaScale, float pivotX, float pivotY)
    {
        ScaleAnimation animation = new ScaleAnimation(oldScale, deltaScale, oldScale, deltaScale, pivotX, pivotY);

        animation.setDuration(300L);

        ZoomAnimationListener animationListener = new ZoomAnimationListener(this);
        animation.setAnimationListener(animationListener);

        startAnimation(animation);
    }

    public void setBitmap(Bitmap bitmap, boolean layoutChanged)
    {
        RotatableBitmap rotatableBitmap = new RotatableBitmap(bitmap);
        displayBitmapHolder(rotatableBitmap, layoutChanged);
    }

    protected void centerImageWithDefault(boolean deltaX, boolean deltaY)
    {
        boolean reDraw = false;

        centerImage(deltaX, deltaY, reDraw);
    }

    private void centerImage(boolean deltaX, boolean deltaY, boolean reDraw)
    {
        float deltaTop = 0.0F;
        float deltaLeft = 0.0F;

        if (bitmapHolder.getBitmap() == null)
        {
            return;
        }

        Matrix matrix = getImageViewMatrix();
        // The bitmap's own bounds are mapped through the full matrix to find where it is drawn on
        // screen.
        RectF rect = new RectF(0.0F, 0.0F, bitmapHolder.getBitmap().getWidth(), bitmapHolder.getBitmap().getHeight());
        matrix.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        if (deltaY)
        {
            int viewHeight = getHeight();
            // A smaller image is centred. A larger one is pulled so that no gap shows at an edge.
            // For example, in a 1000-pixel view an image 600 high with its top at 100 moves by 200
            // - 100 = 100, and one 1200 high with its top at 50 moves by -50.
            if (height < viewHeight)
            {
                deltaTop = (viewHeight - height) / 2.0F - rect.top;
            }
            else if (rect.top > 0.0F)
            {
                deltaTop = -rect.top;
            }
            else if (rect.bottom < viewHeight)
            {
                deltaTop = getHeight() - rect.bottom;
            }
        }

        if (deltaX)
        {
            int viewWidth = getWidth();
            if (width < viewWidth)
            {
                deltaLeft = (viewWidth - width) / 2.0F - rect.left;
            }
            else if (rect.left > 0.0F)
            {
                deltaLeft = -rect.left;
            }
            else if (rect.right < viewWidth)
            {
                deltaLeft = viewWidth - rect.right;
            }
        }

        translateMatrix(deltaLeft, deltaTop);
        if (!reDraw)
        {
            setImageMatrix(getImageViewMatrix());
        }
    }

    protected float getMinScale()
    {
        float scale = getMatrixScale(baseMatrix);

        // A base scale below 1 gives 1; otherwise the result is its inverse, so a base scale of 2
        // gives 0.5.
        float defaultMinScale = 1.0F;
        if (scale < defaultMinScale)
        {
            return defaultMinScale;
        }

        scale = 1.0F / scale;
        return scale;
    }

    protected void panBy(float deltaX, float deltaY)
    {
        translateMatrix(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected void recenterAndZoom(float scale, float xOffset, float yOffset)
    {
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;

        // The pan happens before the zoom, so the given offset point lands at the view centre and
        // then becomes the zoom pivot.
        panBy(centerX - xOffset, centerY - yOffset);
        zoomToPoint(scale, centerX, centerY);
    }

    protected void scaleAtPivot(float deltaScale, float x, float y)
    {
        float oldScale = getScale();
        float scale = deltaScale / oldScale;

        suppMatrix.postScale(scale, scale, x, y);
        setImageMatrix(getImageViewMatrix());
    }

    protected void scaleAtPivotNoRedraw(float deltaScale, float x, float y)
    {
        float oldScale = getScale();
        float scale = deltaScale / oldScale;

        suppMatrix.postScale(scale, scale, x, y);
        // This refreshes displayMatrix without pushing it to the view, so the caller must call
        // setImageMatrix later to show the change.
        getImageViewMatrix();
    }

    protected Matrix getImageViewMatrix()
    {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    protected float getScale()
    {
        return getMatrixScale(suppMatrix);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        layoutWidth = right - left;
        layoutHeight = bottom - top;

        // The runnable is cleared before it runs, so it runs once, and by now the width is known.
        if (pendingRunnable != null)
        {
            Runnable runnable = pendingRunnable;
            pendingRunnable = null;
            runnable.run();
        }

        // The base matrix is refitted on every layout so that the fit follows size changes;
        // suppMatrix is kept.
        if (bitmapHolder.getBitmap() != null)
        {
            computeFitMatrix(bitmapHolder, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        applyBitmap(bitmap, 0);
    }

    public void setRecycler(BitmapReceiver recycler)
    {
        this.recycler = recycler;
    }
}
