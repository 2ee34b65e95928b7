/*
 * Stand-in for Firebase Analytics: logEvent(event, params) writes the event and its values to the
 * Android log under the tag FirebaseAnalytics instead of sending them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String event, Bundle params) {
        StringBuilder line = new StringBuilder(event);
        for (String key : new TreeSet<String>(params.keySet())) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", line.toString());
    }
}
