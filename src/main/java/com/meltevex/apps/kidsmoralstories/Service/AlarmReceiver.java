/*
 * Handles each incoming broadcast by building a NotificationHub on the receiving context and
 * having it post one notification for a randomly chosen story, with trace logging before and
 * after.
 */
package com.meltevex.apps.kidsmoralstories.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltevex.apps.kidsmoralstories.Trace;

public class AlarmReceiver extends BroadcastReceiver{
    private static final String LOG_TAG = "AlarmReceiver";

    public static final int REQUEST_CODE = 384787;

    @Override
    public void onReceive(Context context, Intent intent) {
        Trace.i(LOG_TAG, "onReceive", "starts");
        NotificationHub hub = new NotificationHub(context);
        hub.sendNotification();
        Trace.i(LOG_TAG, "onReceive", "ends");
    }
}
