/*
 * Reads a whole asset through the Context's AssetManager as UTF-8 text. If opening or reading
 * fails, the error is logged and whatever was read before the failure is returned, which may be
 * empty.
 */
package com.meltevex.apps.kidsmoralstories;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a whole asset file as text.
 */
public class TextInputReader {

    private static final String LOG_TAG = "TextInputReader";

    private final Context context;

    public TextInputReader(Context context) {
        this.context = context;
    }

    public String getFileContent(String fileName) {
        StringBuilder content = new StringBuilder();
        try (Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8")) {
            char[] buffer = new char[4096];
            int count;
            // Each read fills at most 4096 chars, and only the count actually read is appended,
            // until read returns -1 at end of stream.
            while ((count = reader.read(buffer)) != -1)
                content.append(buffer, 0, count);
        } catch (IOException e) {
            Trace.e(LOG_TAG, "getFileContent", e.getMessage());
        }
        return content.toString();
    }
}
