/*
 * Shows a story's image and the story text, read line by line from an asset file. Lines are
 * gathered into one styled buffer. A line matching the description heading string picks the
 * description view as the target and is itself dropped. Lines starting with "Moral-" appear under
 * a bold "Moral:" label. The buffer is written to the target view when the target changes and
 * after the last line.
 */
package com.meltevex.apps.kidsmoralstories;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CustomDetailsView extends LinearLayout {

    private TextView mDescriptionContent;
    /**
     * Put before every appended line, so the shown text starts with a line break.
     */
    private final String LINE_SEP = System.getProperty("line.separator");

    public CustomDetailsView(Context context) {
        super(context);
        init();
    }
    public CustomDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor calls this, so mDescriptionContent is set before setContent can use it.
     */
    private void init()
    {
        inflate(getContext(), R.layout.customdetailsview, this);
        mDescriptionContent   = (TextView)findViewById(R.id.descriptioncontent);
    }

    /**
     * Throws IOException if the asset cannot be opened or read; the image is already set by then.
     * The reader is closed only when the file is read to its end.
     */
    public void setContent(String filename, int imageId) throws IOException {


        setImage(imageId);

        // Lines that come before any heading also go to the description view, because it is the
        // starting target.
        TextView currentContent = mDescriptionContent;
        SpannableStringBuilder currentText = new SpannableStringBuilder();

        InputStream inputstream = getContext().getAssets().open(filename);
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputstream));
        String line = buffreader.readLine();

        while(line != null)
        {
            TextView contentToUpdate = null;

            String trimmedLine = line.trim();
            // The heading is matched after trimming and regardless of case.
            if(trimmedLine.equalsIgnoreCase(getContext().getString(R.string.description)))
                contentToUpdate = mDescriptionContent;

            if(contentToUpdate != null && contentToUpdate != currentContent )
            {
                currentContent.setText(currentText);
                currentContent = contentToUpdate;
                currentText.clear();
            }
            else
            {
                // Ordinary lines have a null target, so they are added. A heading naming the
                // current view matches it, so it is skipped.
                if(contentToUpdate != currentContent)
                {
                    //no null check needs to be performed as currentText is available by default
                    addLineToSpan(currentText,line);
                }
            }

            // Reading ahead here lets the loop write out the buffer on the last line. An empty
            // file never enters the loop and leaves the text unchanged.
            line = buffreader.readLine();
            if(line == null) {
                currentContent.setText(currentText);
                break;
            }
        }
        buffreader.close();
    }

    private void setImage(int imageId) {
        ImageView image = (ImageView)findViewById(R.id.detailsimage);
        image.setImageResource(imageId);
    }

    /**
     * Example: "Moral-Be kind" appends separator, "Moral: ", separator, "Be kind", all in bold.
     * The span is exclusive at both ends, so text appended later is not bold.
     */
    private void addLineToSpan(SpannableStringBuilder currentText, String line) {
        if(line.startsWith("Moral-")) {
            final String moralLabel = "Moral: ";

            final int startIndex = currentText.length();
            String moralText = line.substring("Moral-".length());
            currentText.append(LINE_SEP + moralLabel + LINE_SEP + moralText);
            currentText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, currentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            currentText.append(LINE_SEP + line);
        }
    }
}
