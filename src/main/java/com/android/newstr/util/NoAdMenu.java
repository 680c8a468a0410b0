/*
 * Puts an inflated layout over an activity by adding it straight to the window's decor view,
 * centred and sized to its content, and takes it off again. The two listeners given to the
 * constructor are wired to the layout's two buttons once, so show and dismiss can be called any
 * number of times.
 */
package com.android.newstr.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.nstrategysdk.R;

/**
 * The no-ads offer as a floating view in the middle of the activity: one button goes on to the
 * interrupted point, the other opens the no-ads page.
 */
public class NoAdMenu {
    private final Activity activity;
    private final View view;

    public NoAdMenu(Activity activity, View.OnClickListener onClose, View.OnClickListener onGo) {
        this.activity = activity;
        // The layout is inflated with no parent, so its root's own layout params are dropped; show
        // supplies the params instead.
        this.view = LayoutInflater.from(activity).inflate(R.layout.noad_menu, null);
        view.findViewById(R.id.noad_close).setOnClickListener(onClose);
        view.findViewById(R.id.noad_go).setOnClickListener(onGo);
    }

    public void show() {
        // The parent check makes a repeated show harmless, since adding a view that already has a
        // parent throws.
        if (view.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void dismiss() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
