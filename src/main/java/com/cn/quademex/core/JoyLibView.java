/*
 * A SurfaceView on which the virtual device draws its screen. Each update locks the surface
 * canvas, clears it and lets VirtualDeviceManager draw, and trackball events go to the same
 * manager. Drawing happens only while the surface exists and the view is attached; this is tracked
 * by holder callbacks added on attach and removed on detach or onDestory. finishRepaint is false
 * during a draw, so callers can poll whether a frame is done.
 */
package com.cn.quademex.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cn.quademex.util.SurfaceUpdater;

public final class JoyLibView extends SurfaceView implements
        SurfaceHolder.Callback, SurfaceUpdater {

    public static final int DEFAULT_ID = 268049792;
    public static Bitmap virtualScreen;
    private boolean isAttached;
    private SurfaceHolder surfaceHolder;
    private boolean surfaceCreated;
    /**
     * Starts true, so a poll before the first draw sees no frame in progress.
     */
    private boolean finishRepaint = true;

    public JoyLibView(Context context) {
        super(context);
        setId(DEFAULT_ID);
        // Focusable in touch mode, so key events reach the view once it has focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setLongClickable(true);
        surfaceHolder = getHolder();
        // setType throws on platforms lacking a type, so each type is tried in order: hardware,
        // then GPU, then normal; mode records which one took for the log.
        int mode = SurfaceHolder.SURFACE_TYPE_HARDWARE; // Default to "hardware" mode if unspecified
        try {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        } catch (Exception e1) {
            mode = SurfaceHolder.SURFACE_TYPE_GPU;
            try {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            } catch (Exception e2) {
                mode = SurfaceHolder.SURFACE_TYPE_NORMAL;
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
            }
        }
        switch (mode) {
            case SurfaceHolder.SURFACE_TYPE_HARDWARE:
                Log.d("SurfaceUpdater", "Hardware surface");
                break;
            case SurfaceHolder.SURFACE_TYPE_GPU:
                Log.d("SurfaceUpdater", "GPU surface");
                break;
            default:
                Log.d("SurfaceUpdater", "No hardware acceleration available");
        }
    }

    public boolean onTrackballEvent(MotionEvent event) {
        return VirtualDeviceManager.onTrackballEvent(event);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Any size or format change triggers a full redraw.
        updateSurface(null);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
    }

    /**
     * Converts the library Rect into an Android Rect with the same four edges; null stays null.
     */
    private Rect transRect(com.cn.quademex.util.Rect rect) {
        if (rect != null) {
            return new Rect(rect.left, rect.top, rect.right, rect.bottom);
        }
        return null;
    }

    public void updateSurface(com.cn.quademex.util.Rect clip) {
        // The update is skipped when the surface is gone or the view is detached, so no draw is
        // tried without a surface.
        if (surfaceCreated && isAttached) {
            finishRepaint = false;
            // Locking on the holder serializes draws that come from different threads.
            synchronized (surfaceHolder) {
                Canvas canvas = surfaceHolder.lockCanvas();
                // lockCanvas can return null, for example when the surface isn't ready; that frame
                // is then skipped.
                if (canvas != null) {
                    // Opaque black clears the frame before the device draws; the whole screen is
                    // drawn again, as the clear covers all of it.
                    canvas.drawColor(Color.BLACK);
                    VirtualDeviceManager.onDraw(canvas, null);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            finishRepaint = true;
        }
    }

    public boolean isFinishRepaint() {
        return finishRepaint;
    }

    /**
     * Removes the callback and marks the view detached, so later updates are skipped until the
     * view is attached again.
     */
    public void onDestory() {
        surfaceHolder.removeCallback(this);
        isAttached = false;
    }

    public View getSurfaceView() {
        return this;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is registered on attach. surfaceCreated becomes true only once the holder
        // reports a surface, so this first update draws only if that has already happened.
        surfaceHolder.addCallback(this);
        isAttached = true;
        updateSurface(null);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        surfaceHolder.removeCallback(this);
        isAttached = false;
    }

    public Bitmap getVirtualScreen() {
        return virtualScreen;
    }

}
