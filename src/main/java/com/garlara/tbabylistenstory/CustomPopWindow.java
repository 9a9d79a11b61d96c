/*
 * Wraps a PopupWindow sized to its content view and configured once through PopupWindowBuilder.
 * The private constructor copies the builder's focus, outside-touch and dimming settings into the
 * popup. Showing the popup dims the host activity's window to half alpha when dimming was enabled.
 * Every dismissal, whether through dissmiss or otherwise, sets the alpha back to 1 through the
 * dismiss listener. Dimming only takes effect when the builder's context is an Activity.
 */
package com.garlara.tbabylistenstory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a content view, set up through PopupWindowBuilder.
 */
public class CustomPopWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mIsBackgroundDark;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.mContext;
        mIsBackgroundDark = builder.mIsBackgroundDark;
        mPopupWindow = new PopupWindow(builder.mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(builder.mFocusable);
        // Only a popup that watches outside touches is dismissed by them.
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchableDismiss);
        // This listener runs on every dismissal, so it sets full alpha even when the popup was
        // never dimmed. With a non-Activity context it does nothing.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        if (mIsBackgroundDark) {
            setBackgroundAlpha(0.5f);
        }
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    /** Dims the activity behind the popup, or lifts that. */
    private void setBackgroundAlpha(float alpha) {
        // An application or other non-Activity context has no window to dim, so in that case the
        // call silently does nothing.
        if (mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            // The window's attributes are read, changed and then passed back through
            // setAttributes, which is the call that applies the new alpha.
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;
        private boolean mIsBackgroundDark;
        private boolean mFocusable;
        private boolean mOutsideTouchableDismiss;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mOutsideTouchableDismiss = dismiss;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
