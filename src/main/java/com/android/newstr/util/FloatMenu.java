/*
 * Inflates a layout once and floats it over an activity's decor view at a pixel position. show
 * adds the view on the first call and only moves it afterwards.
 */
package com.android.newstr.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A floating view over the activity, placed at left/top (px). A click on it calls the listener.
 */
public class FloatMenu {
    private final Activity activity;
    private final View view;

    public FloatMenu(Activity activity, int layoutId, final FloatListen listen) {
        this.activity = activity;
        // Inflating with no parent means the layout root's own params are not applied; show
        // supplies FrameLayout params instead.
        this.view = LayoutInflater.from(activity).inflate(layoutId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen.onclick();
            }
        });
    }

    public void show(int left, int top) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        params.leftMargin = left;
        params.topMargin = top;
        // A view can have only one parent, so it is added once, and later calls only update its
        // margins.
        if (view.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
        } else {
            view.setLayoutParams(params);
        }
    }

    public View getView() {
        return view;
    }
}
