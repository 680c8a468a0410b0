/*
 * Holds one static map that getAdPlace returns itself, not a copy, so entries written through
 * either name are seen by both.
 */
package com.pelderel.android.nebula;

import java.util.HashMap;
import java.util.Map;

/** The game's ad log for tests: Common reaches it by reflection and keeps each position's place here. */
public class NebulaLogApi {
    /**
     * Shared by every test in the JVM and never cleared here.
     */
    public static final Map<String, String> places = new HashMap<>();

    public static Map<String, String> getAdPlace() {
        return places;
    }
}
