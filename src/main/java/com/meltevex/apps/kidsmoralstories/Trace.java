/*
 * Wrappers over android.util.Log that put the method name and a colon before each message. For
 * example, Trace.i("AdManager", "md5", msg) logs "md5: msg" under the tag AdManager. The string
 * constants are ready-made messages for callers.
 */
package com.meltevex.apps.kidsmoralstories;

import android.util.Log;

public class Trace {

  public static final String CALLED = "called";
  public static final String CTOR = "ctor";
  public static final String STARTS = "starts";
  public static final String ENDS = "ends";

  public static void i(String classtag, String methodName, String msg) {
    Log.i(classtag, methodName + ": " + msg);
  }

  public static void e(String classtag, String methodName, String msg) {
    Log.e(classtag, methodName + ": " + msg);
  }

  public static void d(String classtag, String methodName, String msg) {
    Log.d(classtag, methodName + ": " + msg);
  }

  public static void v(String classtag, String methodName, String msg) {
    Log.v(classtag, methodName + ": " + msg);
  }

  public static void w(String classtag, String methodName, String msg) {
    Log.w(classtag, methodName + ": " + msg);
  }
}
