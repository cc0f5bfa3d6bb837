/*
 * Builds MainActivity from a launcher intent and, if MainActivity started another activity, builds
 * that one from the recorded intent instead. It then prints the action bar title and the text of
 * every TextView under the screen's main content. Finally it draws the window's decor view into a
 * bitmap and saves it as a PNG.
 */
package com.meltevex.apps.kidsmoralstories;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android's launcher does, under Robolectric: mvn test -Dtest=StartApp, with
 * -Dstory_id=N as a story notification's tap does. Prints the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Integer.getInteger returns null when the system property is absent or not a number, and
        // then no story extra is added.
        Integer storyId = Integer.getInteger("story_id");
        if (storyId != null)
            intent.putExtra(Constants.INTENT_EXTRA_STORYID, storyId);
        AppCompatActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // Only the first started intent is followed, so the output shows the screen the user would
        // land on.
        if (details != null)
            activity = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();

        System.out.println("== " + activity.getSupportActionBar().getTitle());
        View content = activity.findViewById(R.id.descriptioncontent);
        // Falls back to the list view when the screen has no descriptioncontent view.
        if (content == null)
            content = activity.findViewById(R.id.story_listview);
        print(content);

        View window = activity.getWindow().getDecorView();
        // The size comes from the decor view as laid out by setup(). Real pixels depend on the
        // class's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen.png");
    }

    /**
     * Walks the views depth-first in child order and prints each TextView's text.
     */
    private static void print(View view) {
        if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
