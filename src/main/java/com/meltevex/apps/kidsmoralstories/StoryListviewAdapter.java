/*
 * Binds each Story in the list given to ArrayAdapter to one story_row view, setting its name text
 * and its image resource. ArrayAdapter keeps the list and hands back items by position through
 * getItem.
 */
package com.meltevex.apps.kidsmoralstories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A row per story: its picture and its name.
 */
public class StoryListviewAdapter extends ArrayAdapter<Story> {

    public StoryListviewAdapter(Context context, List<Story> storyList) {
        super(context, R.layout.story_row, storyList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row passed in is reused, and a new one is inflated only when it is null.
        // Inflating with attachToRoot false leaves adding the row to the parent list.
        View row = convertView;
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.story_row, parent, false);

        Story story = getItem(position);
        ((TextView) row.findViewById(R.id.story_name)).setText(story.getName());
        ((ImageView) row.findViewById(R.id.story_image)).setImageResource(story.getImage());
        return row;
    }
}
