package com.android.newstr;

import java.util.ArrayList;
import java.util.List;

public class JavaUnityResults {
    public static final List<String> results = new ArrayList<>();

    public static void add(String r) {
        results.add(r);
    }

    public static void clear() {
        results.clear();
    }
}
