/*
 * Main screen: lists the stories from assets and opens DetailsActivity for a tapped story or for a
 * story id passed in the launching intent. It stores itself in a static field, so DetailsActivity
 * can reuse the loaded list. It also sets up ads, clears notifications and schedules a repeating
 * alarm. Configuration.createInstance must run before scheduleAlarm, which reads
 * Configuration.getInstance.
 */
package com.meltevex.apps.kidsmoralstories;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltevex.apps.kidsmoralstories.Service.AlarmReceiver;
import com.meltevex.apps.kidsmoralstories.Service.Configuration;
import com.meltevex.apps.kidsmoralstories.Service.NotificationHub;
import com.google.android.gms.ads.AdListener;

import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Set in each onCreate and not cleared here, so it holds the most recently created instance.
     */
    private static MainActivity sInstance;

    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * Null until onCreate loads it.
     */
    List<Story> mStoryList;

    public List<Story> getStoryList() {
        return mStoryList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewStub stub = (ViewStub) findViewById(getActivityRootId());
        stub.inflate();

        sInstance = this;

        // Must come before scheduleAlarm, which reads this instance.
        Configuration.createInstance(this);

        AdManager.initBannerAd(this);

        mStoryList = Utils.fetchStoryList(this);

        final ListView listView = (ListView) findViewById(R.id.story_listview);
        listView.setAdapter(new StoryListviewAdapter(this, mStoryList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                // The list position indexes mStoryList directly, because the same list backs the
                // adapter.
                intent.putExtra(Constants.INTENT_EXTRA_STORYID, mStoryList.get(position).getId());
                startActivity(intent);
            }
        });

        AdManager.initBannerAd(this);

        // On the first launch this creates and loads the shared ad; on later launches it only
        // swaps in this listener.
        AdManager.createInterstitialAd(this, new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.requestNewInterstitial(MainActivity.this);
            }
        });

        // The first call in a process counts as 1, so no ad is shown on the first visit.
        AdManager.showInterstitialAd();

        NotificationHub hub = new NotificationHub(this);
        // Clears any notifications still showing when this screen opens.
        hub.removeAllNotifications();

        // Opens the story named by a story id extra, if present, after the list is loaded; not again
        // when the activity is recreated, as on rotation.
        if(savedInstanceState == null)
            actOnIntent();

        scheduleAlarm();
    }

    private void actOnIntent() {
        int storyId = getIntent().getIntExtra(Constants.INTENT_EXTRA_STORYID,Constants.INVALID);
        // The default of -1 means the intent carried no story id.
        if(storyId != Constants.INVALID) {
            // show details activity if storyid is valid
            Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
            intent.putExtra(Constants.INTENT_EXTRA_STORYID, storyId);
            startActivity(intent);
        }
    }

    /**
     * A fixed request code with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so
     * each onCreate replaces the existing alarm instead of adding another.
     */
    public void scheduleAlarm() {
        // Construct an intent that will execute the AlarmReceiver
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Create a PendingIntent to be triggered when the alarm goes off
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, AlarmReceiver.REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RTC_WAKEUP treats the first trigger as wall-clock milliseconds and wakes the device; the
        // inexact repeat lets the system batch alarms.
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // First parameter is the type: ELAPSED_REALTIME, ELAPSED_REALTIME_WAKEUP, RTC_WAKEUP
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, Configuration.getInstance().getFirstTriggerInMs(),
                Configuration.getInstance().getAlarmInterval(), pIntent);
    }

    @Override
    protected int getActivityRootId() {
        return R.id.activity_main;
    }
}
