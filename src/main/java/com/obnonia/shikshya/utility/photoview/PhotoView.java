package com.obnonia.shikshya.utility.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image fitted and centred, zooms with a pinch (1x to 5x of the fitted
 * size) and pans with a one-finger drag while zoomed. A new image resets the zoom.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_ZOOM = 5f;

    // Assigned after super(), so the methods below tolerate null while the superclass constructor
    // sets the initial drawable.
    private Matrix baseMatrix;
    private Matrix zoomMatrix;
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int activePointers;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentZoom();
                float factor = Math.max(1f / current, Math.min(detector.getScaleFactor(), MAX_ZOOM / current));
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        resetZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // A change in finger count restarts the drag so the image does not jump.
        if (event.getPointerCount() != activePointers || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activePointers = event.getPointerCount();
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            applyMatrix();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            activePointers = 0;
        }
        getParent().requestDisallowInterceptTouchEvent(currentZoom() > 1f);
        return true;
    }

    private void resetZoom() {
        if (baseMatrix == null) {
            return;
        }
        baseMatrix.reset();
        zoomMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float currentZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed image covering the view where it is larger than the view, and centred where
     * it is smaller, then shows base x zoom.
     */
    private void applyMatrix() {
        Matrix total = new Matrix(baseMatrix);
        total.postConcat(zoomMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            total.mapRect(rect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = correction(rect.left, rect.right, viewWidth);
            float dy = correction(rect.top, rect.bottom, viewHeight);
            zoomMatrix.postTranslate(dx, dy);
            total.postTranslate(dx, dy);
        }
        setImageMatrix(total);
    }

    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0f;
    }
}
