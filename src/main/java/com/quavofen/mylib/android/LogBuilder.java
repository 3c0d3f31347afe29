/*
 * Builds a text dump of the error and standard log lists, with an optional title before it and an
 * optional url after it. It can then turn the whole string into hex after rotating the bits of
 * each character.
 */
package com.quavofen.mylib.android;

import java.util.List;

public class LogBuilder {

  class LogSection { }
  
  private List<String> stdLog;
  private List<String> errLog;
  private LogSection section = new LogSection();

  public String build(String title, String url, boolean encrypt, int rotateAmt ) {
    
    String result = "";
    if( title != null) result += title;
    result += toString();
    if( url != null) result += url;
    if( encrypt ) result = encode(result, rotateAmt);
    return result;
  }
  
  /**
   * Each character becomes at least two lowercase hex digits of its rotated value.
   */
  private String encode(String result, int rotateAmt) {
    String encrypted = "";
    int len = result.length();
    for(int i=0; i<len; ++i) {
      String ascii = String.format("%02x", rotateBits(result.charAt(i), rotateAmt));
      encrypted += ascii;
    }
    return encrypted;
  }
  
  /**
   * Rotates the low 8 bits right by amt: 0x41 with amt 1 gives 0x20 from the shift, plus the
   * dropped low bit moved to bit 7, for 0xA0 in total.
   */
  private int rotateBits(int val, int amt) {
    int uval;
    if( amt == 0 ) return val;
    uval = ( val >>> ( amt));
    uval |= ( ~(uval << amt) & val) << (8-amt);
    return uval;  
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    String a_LineSeperator = app.datetime.TimeUtil.LINE_SEPARATOR;
    result.append("[LogErr]" + a_LineSeperator);
    try {
      if( errLog != null) {
        for( String a_Line : errLog) {
          result.append(a_Line + a_LineSeperator);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    result.append("[LogStd]" + a_LineSeperator);
    try {
      if( stdLog != null) {
        for( String a_Line : stdLog) {
          result.append(a_Line + a_LineSeperator);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return result.toString();
  }


}
