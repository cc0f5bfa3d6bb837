package com.meltevex.apps.kidsmoralstories.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.meltevex.apps.kidsmoralstories.Constants;
import com.meltevex.apps.kidsmoralstories.MainActivity;
import com.meltevex.apps.kidsmoralstories.R;
import com.meltevex.apps.kidsmoralstories.Story;
import com.meltevex.apps.kidsmoralstories.Utils;

import java.util.List;
import java.util.Random;

public class NotificationHub {
    private final Context context;
    private final NotificationManager mNotificationManager;

    public NotificationHub(Context context){
        this.context = context;

        mNotificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /* sends a notification for a randomly chosen story */
    public void sendNotification(){
        List<Story> storyList = Utils.fetchStoryList(this.context);
        int size = storyList.size();
        Random rand = new Random();
        // nextInt(size) returns a value in [0, size) and throws IllegalArgumentException when the
        // story list is empty. With 10 stories, index is 0 to 9.
        int index = rand.nextInt(size);
        showNotification(storyList.get(index));


    }

    private void showNotification(Story story){
        /* set intent */
        Intent resultIntent = new Intent(context, MainActivity.class);
        // MainActivity reads the story id extra to know which story to open.
        resultIntent.putExtra(Constants.INTENT_EXTRA_STORYID, story.getId());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        /* Adds the back stack for the Intent (but not the Intent itself) */
        stackBuilder.addParentStack(MainActivity.class);

        /* Adds the Intent that starts the Activity to the top of the stack */
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(story.getId(), PendingIntent.FLAG_UPDATE_CURRENT);

        /** set big icon of notice **/
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                story.getImage());
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_stat_notify)
                        .setContentTitle("Time for the story of the day")
                        .setContentText(story.getName())
                        .setLargeIcon(bm)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true);
        // The story id is also the notification id, so a repeat of the same story replaces its
        // earlier notification instead of adding a new one.
        mNotificationManager.notify(story.getId(), mBuilder.build());
    }

    public void removeAllNotifications(){
        // Removes every notification this app has posted, not only the story ones.
        mNotificationManager.cancelAll();
    }
}
