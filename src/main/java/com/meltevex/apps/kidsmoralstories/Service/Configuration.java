/*
 * Supplies the alarm schedule: a repeat interval of one day and a first trigger at 21:00 local
 * time, or one minute and five minutes from now in test mode. One shared instance is made by
 * createInstance and read by getInstance, which returns null until createInstance has run.
 * isInTestMode returns false, so the daily values are used.
 */
package com.meltevex.apps.kidsmoralstories.Service;

import android.app.AlarmManager;
import android.content.Context;

import com.meltevex.apps.kidsmoralstories.Trace;

import java.util.Calendar;

public class Configuration {

    private static final String LOG_TAG = "Configuration";

    private final Context context;

    private static Configuration sConfiguration = null;

    private long thresholdUnit;

    public Configuration(Context context){
        this.context = context;
    }

    public static void createInstance(Context context){
        // Later calls keep the first instance and ignore the context they pass.
        if(sConfiguration == null)
            sConfiguration = new Configuration(context);
    }

    public static Configuration getInstance(){
        return sConfiguration;
    }

    public long getAlarmInterval(){
        Trace.i(LOG_TAG, "getAlarmInterval", "starts");
        long interval = AlarmManager.INTERVAL_DAY; // one day
        if(Configuration.isInTestMode())
            interval = 1 * 60 * 1000; // every one minutes

        Trace.i(LOG_TAG, "getAlarmInterval", "interval: "+interval);
        return interval;
    }

    public static boolean isInTestMode(){
        return false;
    }

    public long getFirstTriggerInMs(){
        Trace.i(LOG_TAG, "getFirstTriggerInMs", "starts");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());



        /* if we are in test mode , then alarm will trigger in 5 minutes
         * from now */
        if(isInTestMode()){
            calendar.add(Calendar.MINUTE, 5);

        } else{
            // 21:00 today, or tomorrow once that has passed.
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Example: at 22:30 the calendar reads 21:00 today, which is before now, so one day is
            // added and the first trigger is 21:00 tomorrow. At exactly 21:00:00.000 the check
            // also rolls over.
            if(calendar.getTimeInMillis() <= System.currentTimeMillis())
                calendar.add(Calendar.DAY_OF_MONTH, 1);


        }
        long firstTrigger = calendar.getTimeInMillis();
        Trace.i(LOG_TAG, "getFirstTriggerInMs", "first trigger "+firstTrigger);
        return firstTrigger;
    }
}
