/*
 * Stand-in for the Analysys analytics agent: each call is printed with its arguments and kept in
 * calls; nothing is uploaded.
 */
package com.analysys;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every Context argument is ignored and setUploadURL changes nothing, whereas the real agent sends
 * tracked events and profiles to the URL set there.
 */
public class AnalysysAgent {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("analysys: " + call);
    }

    public static void setDebugMode(Context context, int debugMode) {
        record("setDebugMode " + debugMode);
    }

    public static void init(Context context, AnalysysConfig config) {
        record("init " + config);
    }

    public static void setUploadURL(Context context, String url) {
        record("setUploadURL " + url);
    }

    public static void profileSet(Context context, String key, Object value) {
        record("profileSet " + key + "=" + value);
    }

    public static void profileSet(Context context, Map<String, Object> properties) {
        record("profileSet " + new TreeMap<>(properties));
    }

    public static void profileSetOnce(Context context, Map<String, Object> properties) {
        record("profileSetOnce " + new TreeMap<>(properties));
    }

    public static void profileIncrement(Context context, String key, Number value) {
        record("profileIncrement " + key + "=" + value);
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        record("track " + eventName + " " + new TreeMap<>(properties));
    }

    public static void alias(Context context, String aliasId) {
        record("alias " + aliasId);
    }
}
