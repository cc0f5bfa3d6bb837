/*
 * Static helpers: map an image file name to a drawable id by reflection, open a store page for a
 * package, and parse storylist.json into Story objects with Gson.
 */
package com.meltevex.apps.kidsmoralstories;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class Utils {

  public static int getImageIdFromName(String imageName) {
    int imageId = 0;
    try {
      int index = imageName.lastIndexOf('.');
      // "owl.png" becomes "owl"; a name with no dot, or whose only dot is first, is used whole.
      String resourcename = index > 0 ? imageName.substring(0, index) : imageName;
      Field field = R.drawable.class.getDeclaredField(resourcename);
      // The drawable field is static, so the argument passed to getInt is ignored. Any failure
      // leaves the id at 0.
      imageId = field.getInt(field);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return imageId;
  }

  public static void openPlayStorePage(Context context, String packageName) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=" + packageName));
    context.startActivity(intent);
  }

  public static List<Story> fetchStoryList(Context context) {
    final String content = new TextInputReader(context).getFileContent("storylist.json");

    Gson gson = new Gson();
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Story
    // objects rather than maps.
    Type type = new TypeToken<ArrayList<Story>>() {
    }.getType();
    return gson.fromJson(content, type);
  }
}
