/*
 * Exercises the no-ads offer that can interrupt a point. The dialog form appears with CHOICES set
 * to p_off, a position absent from the table, and the float form is forced with setCantoNoadDialog
 * and opens WebViewActivity2. A point that shows the offer returns false and leaves the config's
 * focusing flag false. However the offer ends, focusing comes back true and the interrupted
 * point's ad is shown, unless a no-ads period was granted through the page's JavaScript interface.
 */
package com.android.newstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.android.newstr.activity.WebViewActivity2;
import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.android.nstrategysdk.R;
import com.garlara.sdkwrapper.SDKWrapper;
import com.garlara.sdkwrapper.SDKWrapperConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The no-ads offer at a point, its dialog and float branches, and the no-ads page. */
@RunWith(RobolectricTestRunner.class)
public class NoAdDialogTest extends StrategyTestBase {

    private boolean focusing() {
        // Reads focusing from the wrapper's config JSON; optBoolean gives false when the key is
        // missing.
        return SDKWrapperConfig.getInstance().getJsonObject().optBoolean("focusing");
    }

    @Test
    public void offerComesOnlyAfterAVideoClosedAtAPointAndContinueGoesOn() throws Exception {
        // p_noad's dayLimit of 1 allows one offer, so the last point call in this test goes
        // straight through.
        start(json(CONFIG).put("CHOICES", "p_off").toString(),
                json(POSITIONS).put("p_noad", json("{\"enabled\":true,\"dayLimit\":1}")).toString());
        idle(5000);
        // The two level calls show p_infv and then p_rv; no video has closed at a point before
        // them, so no offer appears yet.
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertTrue(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The level rv has closed: the next point offers no-ads first (CHOICES disabled: the dialog).
        assertFalse(Manage.checkNoAdDialog(0, "btn"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(focusing());
        assertEquals(0, SDKWrapper.getShowCount("p_oin"));
        // The negative button dismisses the offer and resumes the interrupted btn point, which
        // shows p_oin.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(focusing());
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
        // The day limit of one offer is reached: the point goes straight on.
        idle(10);
        assertTrue(Manage.checkNoAdDialog(0, "btn"));
        // PolySDK has counted the one offer shown for p_noad.
        assertEquals(1, com.ydtx.ad.ydadlib.PolySDK.instance().getCurrentShowCount("p_noad"));
    }

    @Test
    public void floatOpensThePageAndAGrantedPeriodStopsAds() throws Exception {
        start();
        idle(5000);
        // Forces the float form instead of the dialog for the next point.
        Common.getInstance().setCantoNoadDialog(true);
        assertFalse(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        // noad_go is the float's button that opens the no-ads page.
        activity.getWindow().getDecorView().findViewById(R.id.noad_go).performClick();
        idle(10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), intent.getComponent().getClassName());
        // The intent carries the interrupted point's number and its place name.
        assertEquals(1, intent.getIntExtra("GO_FROM", -1));
        assertEquals("level", intent.getStringExtra("place"));

        ActivityController<WebViewActivity2> page = Robolectric.buildActivity(WebViewActivity2.class, intent).setup();
        // The page's WebView is the first child of the content frame; its JavaScript interface is
        // registered under the name android.
        WebView web = (WebView) ((android.view.ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        Object js = shadowOf(web).getJavascriptInterface("android");
        // Calling setNoAdTime by reflection, as page script would, grants a no-ads period of 60
        // 000 ms.
        js.getClass().getMethod("setNoAdTime", long.class).invoke(js, 60_000L);
        // Back in the game: the period is honoured on resume, and the interrupted point shows nothing.
        Common.onActivityResume(activity);
        page.get().finish();
        page.pause().stop().destroy();
        idle(10);
        assertTrue(focusing());
        assertTrue(SDKWrapperConfig.getInstance().isNoAds());
        assertEquals(0, SDKWrapper.getShowCount("p_infv"));
        // The point itself honours the saved period too.
        SDKWrapperConfig.getInstance().setNoAds(false);
        assertFalse(Manage.checkNoAdDialog(1, "level"));
        assertTrue(SDKWrapperConfig.getInstance().isNoAds());
    }

    @Test
    public void leavingThePageWithoutAGrantGoesOnToThePoint() throws Exception {
        start();
        idle(5000);
        Common.getInstance().setCantoNoadDialog(true);
        assertFalse(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        assertFalse(focusing());
        activity.getWindow().getDecorView().findViewById(R.id.noad_go).performClick();
        idle(10);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<WebViewActivity2> page = Robolectric.buildActivity(WebViewActivity2.class, intent).setup();
        // The page closes without setNoAdTime ever being called.
        page.get().finish();
        page.pause().stop().destroy();
        idle(10);
        assertTrue(focusing());
        assertEquals(1, SDKWrapper.getShowCount("p_infv"));
    }

    @Test
    public void floatCloseGoesOnToThePointOfEachOffer() throws Exception {
        start();
        idle(5000);
        Common.getInstance().setCantoNoadDialog(true);
        assertFalse(Manage.checkNoAdDialog(1, "level"));
        idle(10);
        // noad_close dismisses the float, and the level point goes on to show p_infv.
        activity.getWindow().getDecorView().findViewById(R.id.noad_close).performClick();
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_infv"));
        // The flag is set again before the btn point so that this point also gets the float.
        Common.getInstance().setCantoNoadDialog(true);
        assertFalse(Manage.checkNoAdDialog(0, "btn"));
        idle(10);
        activity.getWindow().getDecorView().findViewById(R.id.noad_close).performClick();
        idle(10);
        assertTrue(focusing());
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
        // After the second close the float view is gone from the decor view.
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.noad_close));
    }
}
