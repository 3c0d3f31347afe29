/*
 * Holds the enum whose constant names serve as Bundle keys for dialog arguments, as DlgSlider02
 * does with param.name().
 */
package com.quavofen.ace.dlg;

public class DlgArgs {

  public static enum DlgArgKey {
    icon, title_id, title, message_id, message, messageHtml, positive_text_id, positive_text,
    negative_text_id, negative_text, neutral_text_id, neutral_text, items_id, items,
    checked_item, checked_items, params, param, callbackCheck
  }
  
}
