/*
 * Base for the strategy tests. It clears the static state the SDK keeps, boots the SDK with JSON
 * config and position tables the way a game would, and gives tests helpers to advance
 * Robolectric's main looper and read the SDKWrapper call log. A test calls start, then usually
 * idle so the scheduled preloads run, then brackets each action with mark and callsSince. entry
 * looks up the per-position AdData that Common holds.
 */
package com.android.newstr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.android.newstr.config.Common;
import com.android.newstr.manage.Manage;
import com.garlara.sdkwrapper.SDKWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the strategy SDK as a game does, on the stand-ins, with a fresh state for each test. */
public abstract class StrategyTestBase {
    /**
     * An empty activity that Robolectric can drive through its lifecycle as the game's screen.
     */
    public static class GameActivity extends Activity {
    }

    /**
     * Maps each key the SDK reads to a position id. strategy ess.twenty selects EssTwenty, and the
     * interval keys all point at p_zero, whose interval is 0.
     */
    protected static final String CONFIG = """
            {"strategy":"ess.twenty","rv":"p_rv","infv":"p_infv","OTHER_INFV":"p_oin","ntd":"p_ntd",
             "nbn":"p_nbn","bn":"p_bn","control3":"p_c3","fv_aotu":"p_timer","NOAD_SHOW":"p_noad",
             "LV_INTERVAL":"p_zero","fvstrart":"p_zero","OTHER_INTERVAL":"p_zero","OTHER1_INTERVAL":"p_zero",
             "ntdCha":{"ntdg":3,"ntdw":360,"ntdh":400},"ntdicon":{"ntd":"p_icon","ntdw":60,"ntdh":60}}""";
    /**
     * Settings per position id. Each vendor map is keyed by the type number the tests pass with
     * that key, such as 4 with rv; p_c3 has no vendor.
     */
    protected static final String POSITIONS = """
            {"p_rv":{"enabled":true,"vendor":{"4":"v_rv"}},
             "p_infv":{"enabled":true,"vendor":{"15":"v_infv"},"dcr":0.01},
             "p_oin":{"enabled":true,"vendor":{"24":"v_oin"}},
             "p_ntd":{"enabled":true,"vendor":{"12":"v_ntd"}},
             "p_nbn":{"enabled":true,"vendor":{"12":"v_nbn"}},
             "p_icon":{"enabled":true,"vendor":{"12":"v_icon"}},
             "p_bn":{"enabled":true,"vendor":{"2":"v_bn"}},
             "p_c3":{"enabled":true},"p_zero":{"enabled":true,"interval":0},
             "p_timer":{"enabled":true,"interval":30},
             "p_noad":{"enabled":true,"interval":0}}""";

    protected ActivityController<GameActivity> controller;
    protected GameActivity activity;

    /**
     * Static fields outlive a test, so each is reset by reflection before the next test starts,
     * and JavaUnity.results is cleared so reward results count from empty.
     */
    @Before
    public void resetStatics() throws Exception {
        set(Common.class, "common", null);
        set(Common.class, "nbnStr", new ArrayList<String>());
        set(Common.class, "timerInterval", 0);
        set(Class.forName("com.android.newstr.strategy.ess.twenty.EssTwenty"), "toShow", null);
        set(Class.forName("com.android.newstr.manage.Strategy"), "exitFloat", null);
        set(Class.forName("com.android.newstr.manage.Strategy"), "turnNbnNum", 0);
        com.unigame.android.JavaUnity.results.clear();
    }

    @After
    public void stop() {
        // Pausing, stopping and destroying in that order runs the activity's teardown; a test that
        // never called start leaves controller null.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField reaches private fields. Passing null as the target works only for a
        // static field and throws for an instance field.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The game: hands the stand-ins its config, opens its activity and initialises Manage. */
    protected void start(String config, String positions) throws Exception {
        // The wrapper is initialised before the activity exists. Manage.init runs after create and
        // start but before resume, and onActivityResume is then called by hand.
        SDKWrapper.init(config, positions);
        controller = Robolectric.buildActivity(GameActivity.class).create().start();
        activity = controller.get();
        Manage.init(activity);
        controller.resume();
        Common.onActivityResume(activity);
    }

    protected void start() throws Exception {
        start(CONFIG, POSITIONS);
    }

    protected static JSONObject json(String s) throws Exception {
        return new JSONObject(s);
    }

    protected static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, including
        // tasks posted along the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper's tasks due in the next ms one at a time, 500 at most, so a task that posts itself with no delay cannot hang the test. */
    protected static void runTasksFor(long ms) {
        // With ms 100, a task due 150 ms ahead ends the loop even if fewer than 500 tasks have
        // run.
        long end = SystemClock.uptimeMillis() + ms;
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= end; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Stand-in calls made since the mark. */
    protected static List<String> callsSince(int mark) {
        List<String> all = SDKWrapper.getCalls();
        // subList is a view of the live list, so copying it keeps later calls out of the result;
        // with a mark of 7 and 9 calls logged, the last two come back.
        return new ArrayList<>(all.subList(mark, all.size()));
    }

    protected static com.android.newstr.entity.AdData entry(String pos) {
        for (com.android.newstr.entity.AdData d : Common.getInstance().getDataLists()) {
            // A linear scan by position id; a missing id fails the test with an AssertionError.
            if (d.getPosId().equals(pos)) return d;
        }
        throw new AssertionError("no entry " + pos);
    }

    protected static int mark() {
        // The current log length, later used as the start index for callsSince.
        return SDKWrapper.getCalls().size();
    }
}
