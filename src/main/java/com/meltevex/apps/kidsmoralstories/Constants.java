/*
 * Shared keys and sentinels: the intent extra name for a story id, package names, and -1 for no
 * id.
 */
package com.meltevex.apps.kidsmoralstories;

public class Constants {

    public static final String INTENT_EXTRA_STORYID = "story_id";
    public static final String PACKAGENAME_PANCHTANTRA = "com.meltevex.apps.panchtantra";
    public static final String PACKAGENAME = "com.meltevex.apps.kidsmoralstories";
    public static final int INVALID = -1;
}
