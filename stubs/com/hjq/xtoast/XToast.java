/*
 * A small working replacement for com.hjq.xtoast.XToast, which no registry serves: a view added to
 * the activity's window through its WindowManager, at a gravity, optionally draggable. Only the
 * calls AdvertModel makes are here.
 */
package com.hjq.xtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class XToast<X extends XToast<?>> {

    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    private final Activity mActivity;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final FrameLayout mDecor;
    private boolean mDraggable;
    private int mDuration;

    public XToast(Activity activity) {
        mActivity = activity;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        mDecor = new FrameLayout(activity) {
            private float mDownX, mDownY;
            private int mStartX, mStartY;
            private boolean mDragging;

            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (!mDraggable) {
                    return super.dispatchTouchEvent(event);
                }
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = mParams.x;
                    mStartY = mParams.y;
                    mDragging = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging && Math.hypot(dx, dy) > slop) {
                    // From here on the gesture moves the window instead of reaching the children.
                    mDragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (!mDragging) {
                    return super.dispatchTouchEvent(event);
                }
                // x and y count from the edge the gravity names, so right and bottom run backwards.
                int gravity = Gravity.getAbsoluteGravity(mParams.gravity, getLayoutDirection());
                mParams.x = mStartX + (int) ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -dx : dx);
                mParams.y = mStartY + (int) ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -dy : dy);
                mActivity.getWindowManager().updateViewLayout(this, mParams);
                return true;
            }
        };
    }

    @SuppressWarnings("unchecked")
    public X setContentView(int layoutId) {
        mDecor.removeAllViews();
        LayoutInflater.from(mActivity).inflate(layoutId, mDecor, true);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setDraggable() {
        mDraggable = true;
        return (X) this;
    }

    /** How long it shows, in milliseconds; 0 keeps it until the activity goes. */
    @SuppressWarnings("unchecked")
    public X setDuration(int duration) {
        mDuration = duration;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setImageDrawable(int viewId, int drawableId) {
        ((ImageView) mDecor.findViewById(viewId)).setImageResource(drawableId);
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setGravity(int gravity) {
        mParams.gravity = gravity;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> X setOnClickListener(int viewId, OnClickListener<V> listener) {
        V view = mDecor.findViewById(viewId);
        view.setOnClickListener(v -> listener.onClick(this, view));
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X show() {
        mActivity.getWindowManager().addView(mDecor, mParams);
        // Nothing in this stub removes the view when the activity is destroyed, so with a duration
        // of 0 it stays until the window goes with the activity; the library's XToast, built on an
        // activity, registers lifecycle callbacks and cancels itself when that activity is
        // destroyed.
        if (mDuration > 0) {
            mDecor.postDelayed(() -> mActivity.getWindowManager().removeView(mDecor), mDuration);
        }
        return (X) this;
    }
}
