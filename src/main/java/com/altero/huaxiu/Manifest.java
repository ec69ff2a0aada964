/*
 * Holds custom permission names as constants. Each one is the app package, then ".permission.",
 * then a name.
 */
package com.altero.huaxiu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.altero.huaxiu.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.altero.huaxiu.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.altero.huaxiu.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.altero.huaxiu.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.altero.huaxiu.permission.PUSH_WRITE_PROVIDER";
  }
}
