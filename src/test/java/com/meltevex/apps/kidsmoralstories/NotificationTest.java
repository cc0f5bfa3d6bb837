/*
 * Robolectric tests of the daily story notification. Launching MainActivity from the launcher
 * schedules a repeating RTC_WAKEUP alarm whose trigger and interval come from
 * Service.Configuration. Sending the alarm's PendingIntent posts one notification that names a
 * story and uses that story's id as its notification id. Sending the notification's content intent
 * restarts MainActivity, which opens DetailsActivity for that story, and the notification is
 * cleared. A separate test checks that an INVALID story id opens only the list. Another checks the
 * trigger time and daily interval that Configuration computes.
 */
package com.meltevex.apps.kidsmoralstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.meltevex.apps.kidsmoralstories.Service.Configuration;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void dailyAlarmPostsAStoryNotificationWhoseTapOpensTheStory() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(Configuration.getInstance().getAlarmInterval(), alarm.getIntervalMs());
        // The trigger recomputed here may differ from the one scheduled at launch by up to 5000
        // ms.
        assertEquals(Configuration.getInstance().getFirstTriggerInMs(), alarm.getTriggerAtMs(), 5000);

        alarm.operation.send();
        // Idling the main looper runs any work the fired alarm queued on the main thread before
        // the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Time for the story of the day", notification.extras.getString(Notification.EXTRA_TITLE));
        Story story = null;
        // Matches a story by its name against the notification text. If no name matches, story
        // stays null and the next assertion fails with a NullPointerException.
        for (Story each : Utils.fetchStoryList(app))
            if (each.getName().equals(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))
                story = each;
        // The notification id is the story id, so reposting for the same story would replace it
        // rather than add a second one.
        assertSame(notification, shadowOf(manager).getNotification(story.getId()));
        assertEquals(R.drawable.ic_stat_notify, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // Auto-cancel is what removes the notification when it is tapped, which is checked after
        // DetailsActivity starts.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // Building MainActivity with the tapped intent is what starts DetailsActivity carrying the
        // story id.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, tapped).setup();
        Intent details = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(story.getId(), details.getIntExtra(Constants.INTENT_EXTRA_STORYID, Constants.INVALID));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        main.recreate(); // rotated: the story is not opened a second time
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void invalidStoryIdOpensOnlyTheList() {
        // With INVALID as the story id, MainActivity starts no other activity.
        MainActivity main = launch(new Intent().putExtra(Constants.INTENT_EXTRA_STORYID, Constants.INVALID));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void firstTriggerIsTheNext21OClockAndRepeatsDaily() {
        Configuration configuration = new Configuration(app);
        long now = System.currentTimeMillis();
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(configuration.getFirstTriggerInMs());
        // The trigger must lie strictly in the future and at most a day plus an hour ahead. For
        // example, at 22:30 the next 21:00 is tomorrow, 22.5 hours later, and at 20:00 it is one
        // hour later.
        assertTrue(trigger.getTimeInMillis() > now);
        assertTrue(trigger.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_HOUR);
        assertEquals(21, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
        assertEquals(0, trigger.get(Calendar.SECOND));
        assertEquals(AlarmManager.INTERVAL_DAY, configuration.getAlarmInterval());
    }
}
