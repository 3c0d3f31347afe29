/*
 * Constants for two option values and an attribute id array, kept in nested static classes.
 */
package com.quavofen.mylib.android;

public final class ResourceIds {
  public static final class Attrs { 
    public static final int OPTION_ON  = 1;
    public static final int OPTION_OFF = 0;

    public static final int[] ATTRS = new int[] { 2130772000, 2130772001 };
  }
  
}
