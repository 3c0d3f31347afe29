/*
 * Shows a message dialog with a title, an optional icon, a linkified message and a single "Yes"
 * button wired to MsgPositiveListener. Settings arrive as separate Bundle keys, which MessageArgs
 * parses. A missing or empty title or message keeps the default "", and when the HTML flag is set
 * the message is turned from HTML into styled text.
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

@Deprecated
public class DlgMsg01 extends DlgFragmentBase {

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return buildDialog(savedInstanceState);
  }

  private Dialog buildDialog(Bundle savedInstanceState) {
    setTitle(getTag());
    MessageArgs args = new MessageArgs();
    args.readArgs(getArguments());
    // A true callbackCheck skips listener lookup.
    attachListener(args.isChecked());
    return buildDialog(args, buildContent(args));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  private View buildContent(MessageArgs args) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_msg01, null);
    TextView message = (TextView) view.findViewById(R.id.msg_text);
    message.setText(args.getMessage());
    Linkify.addLinks(message, Linkify.ALL);
    return view;
  }

  private Dialog buildDialog(MessageArgs args, View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(args.getTitle());
    builder.setView(view);

    if (args.getIcon() >= 0) {
      builder.setIcon(args.getIcon());
    }
    builder.setCancelable(true);
    builder.setPositiveButton("Yes", new MsgPositiveListener(this));

    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  // parameter in Bundle
  class MessageArgs {
    boolean checked = false;
    String title = "";
    CharSequence message = "";
    int icon = -1;
    String positiveLabel = "Yes";

    public void readArgs(Bundle bundle) {
      if (bundle != null) {
        // getBoolean returns false for a missing key, and the boxed value is never null, so
        // checked is true only when the key holds true.
        Boolean callback = bundle.getBoolean(DlgArgs.DlgArgKey.callbackCheck.name());
        if (callback != null) checked = callback;

        // A non-String value under the title key throws ClassCastException here.
        String title = (String) bundle.get(DlgArgs.DlgArgKey.title.name());
        if (!TextUtils.isEmpty(title)) this.title = title;

        String message = bundle.getString(DlgArgs.DlgArgKey.message.name());
        if (!TextUtils.isEmpty(message)) {
          Boolean messageHtml = bundle.getBoolean(DlgArgs.DlgArgKey.messageHtml.name());
          if (messageHtml != null && messageHtml) {
            this.message = Html.fromHtml(message);
          } else {
            this.message = message;
          }
        }
        // getInt returns 0 for a missing key. So whenever a Bundle is given, the -1 default
        // becomes 0 and passes the icon check in buildDialog.
        icon = bundle.getInt(DlgArgs.DlgArgKey.icon.name());
      }
    }

    public boolean isChecked() {
      return checked;
    }

    public String getTitle() {
      return title;
    }

    public CharSequence getMessage() {
      return message;
    }

    public int getIcon() {
      return icon;
    }
  }
}
