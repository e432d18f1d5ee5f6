/*
 * Stand-in for the CrashSight crash reporting agent: each call is printed with its arguments and
 * kept in calls; nothing is sent.
 */
package com.uqm.crashsight.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CrashReport {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void record(String call) {
        calls.add(call);
        System.out.println("crashsight: " + call);
    }

    public static void setServerUrl(String url) {
        record("setServerUrl " + url);
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        record("initCrashReport " + appId + " " + debug);
    }

    public static void setUserId(String userId) {
        record("setUserId " + userId);
    }

    public static void postException(int category, String name, String message, String stack, Map<String, String> extra) {
        record("postException " + category + " " + name + " " + message + " " + stack + " " + extra);
    }
}
