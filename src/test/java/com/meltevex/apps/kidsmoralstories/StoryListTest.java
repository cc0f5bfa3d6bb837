/*
 * Launches MainActivity as the launcher does and asks the list's adapter for every row. From each
 * row it collects the name text and the drawable resource id its image was created from. Both
 * lists are compared with the three stories in their expected order.
 */
package com.meltevex.apps.kidsmoralstories;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {

    @Test
    public void launcherShowsTheStoriesOfStorylistJsonInFileOrder() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        ListView list = (ListView) main.findViewById(R.id.story_listview);
        List<String> names = new ArrayList<>();
        List<Integer> pictures = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // With a null convertView, StoryListviewAdapter inflates a new row every time, so the
            // rows do not share views.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.story_name)).getText().toString());
            // Robolectric's shadow reports the resource id that setImageResource was given.
            pictures.add(shadowOf(((ImageView) row.findViewById(R.id.story_image)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("The Fox and the Grapes", "The Lion and the Mouse", "The Tortoise and the Hare"), names);
        assertEquals(Arrays.asList(R.drawable.fox, R.drawable.lion, R.drawable.tortoise), pictures);
    }
}
