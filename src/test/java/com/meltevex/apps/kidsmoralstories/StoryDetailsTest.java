/*
 * Tests the story detail path. Clicking the second list row starts DetailsActivity for "The Lion
 * and the Mouse", and the test checks its title, text, bold moral and image. Clicking the
 * toolbar's up button must finish the screen. The screen is then rebuilt from the same intent with
 * a saved-state bundle after MainActivity.sInstance is cleared. Another test checks
 * CustomDetailsView's parsing of the rules.txt asset and the lookups of Utils.getImageIdFromName.
 */
package com.meltevex.apps.kidsmoralstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoryDetailsTest {

    @Test
    public void tappingARowOpensThatStoryAndUpGoesBack() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ListView list = (ListView) main.findViewById(R.id.story_listview);
        // Position 1 is the second row, which is the Lion story in the list order that
        // StoryListTest expects.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getItemIdAtPosition(1));

        Intent tapped = shadowOf(main).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, tapped).setup().get();

        assertEquals("The Lion and the Mouse", details.getSupportActionBar().getTitle());
        Spanned text = (Spanned) ((TextView) details.findViewById(R.id.descriptioncontent)).getText();
        assertTrue(text.toString().startsWith("\nA lion caught a little mouse"));
        assertBoldMoral(text, "\nMoral: \nNo act of kindness is ever wasted.");
        ImageView image = (ImageView) details.findViewById(R.id.detailsimage);
        assertEquals(R.drawable.lion, shadowOf(image.getDrawable()).getCreatedFromResId());

        Toolbar toolbar = details.getToolbar();
        // Clicks every ImageButton child of the toolbar, and the navigation (up) button is one of
        // them.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(details.isFinishing());

        // The process is killed on this screen and Android restores it alone, without MainActivity.
        Field mainInstance = MainActivity.class.getDeclaredField("sInstance");
        mainInstance.setAccessible(true);
        // Setting the static field to null mimics a fresh process. The non-null Bundle passed to
        // setup makes the activity go through a restore.
        mainInstance.set(null, null);
        details = Robolectric.buildActivity(DetailsActivity.class, tapped).setup(new Bundle()).get();
        assertEquals("The Lion and the Mouse", details.getSupportActionBar().getTitle());
    }

    @Test
    public void detailsTextRulesAndImageLookup() throws Exception {
        CustomDetailsView view = new CustomDetailsView(RuntimeEnvironment.getApplication());
        view.setContent("rules.txt", R.drawable.fox);
        Spanned text = (Spanned) ((TextView) view.findViewById(R.id.descriptioncontent)).getText();
        // Text before the heading stays, every heading line is consumed, the moral is split and bold.
        assertEquals("\nBefore the heading\nAfter it\nMoral: \nBe kind", text.toString());
        assertBoldMoral(text, "\nMoral: \nBe kind");

        assertEquals(R.drawable.fox, Utils.getImageIdFromName("fox.png"));
        assertEquals(R.drawable.fox, Utils.getImageIdFromName("fox"));
        // An unknown name and null both yield 0, which is never a valid Android resource id.
        assertEquals(0, Utils.getImageIdFromName("unknown.png"));
        assertEquals(0, Utils.getImageIdFromName(null));
    }

    /**
     * Requires exactly one StyleSpan, which must be bold, cover exactly the moral text and end at
     * the text's end. A second styled span or text after the moral fails.
     */
    private static void assertBoldMoral(Spanned text, String moral) {
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals(moral, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
    }
}
