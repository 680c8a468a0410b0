package com.android.newstr.config;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlara.sdkwrapper.WrapperApplicationManager;

/**
 * Builds and shows a two-button dialog on the wrapper's current activity. Back and touches outside
 * can't close it, so the player leaves only through one of the buttons. Call it on the UI thread,
 * with a current activity set.
 */
public class NoadUtil {
    /**
     * The no-ads offer as a dialog: goListener opens the no-ads page, closeListener goes on to the
     * interrupted point.
     */
    public static void showNoAdDialog(DialogInterface.OnClickListener goListener, DialogInterface.OnClickListener closeListener) {
        AlertDialog dialog = new AlertDialog.Builder(WrapperApplicationManager.getInstance().getCurrentActivity())
                .setTitle("免广告")
                .setMessage("领取免广告时长，畅玩无打扰")
                .setCancelable(false)
                .setPositiveButton("去领取", goListener)
                .setNegativeButton("继续游戏", closeListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
