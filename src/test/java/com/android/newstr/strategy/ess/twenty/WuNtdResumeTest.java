/*
 * A single test of the follow-up after a clicked level native. It starts with a CON2 control
 * position, shows the level native and reports a click on it through ListenerHelper.ntdListener.
 * It then resumes the activity twice and checks that p_oin is shown on the first resume only.
 */
package com.android.newstr.strategy.ess.twenty;

import static org.junit.Assert.assertEquals;

import com.android.newstr.StrategyTestBase;
import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back from a clicked level native (choice 17), the resume shows OTHER_INFV once. */
@RunWith(RobolectricTestRunner.class)
public class WuNtdResumeTest extends StrategyTestBase {

    @Test
    public void resumeAfterANativeClickShowsTheFollowUpOnce() throws Exception {
        start(json(CONFIG).put("CON2", "p_con2").toString(), json(POSITIONS).put("p_con2",
                json("{\"enabled\":true,\"probability\":0.17,\"dcr\":0.09,\"interval\":1,\"dayLimit\":1}")).toString());
        // Five seconds lets the preloads finish, so p_ntd is ready when the level point asks for
        // it.
        idle(5000);
        Manage.checkNoAdDialog(1, "level");
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_ntd"));
        // The player clicks the native and leaves the game.
        ListenerHelper.ntdListener.onAdClicked("p_ntd");
        // The resume has to come after the click report, since the follow-up is tied to that
        // click.
        Common.onActivityResume(activity);
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
        // The second resume has no new click before it, so the p_oin count must stay at 1.
        Common.onActivityResume(activity);
        idle(10);
        assertEquals(1, SDKWrapper.getShowCount("p_oin"));
    }
}
