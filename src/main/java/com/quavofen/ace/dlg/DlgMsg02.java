/*
 * Shows a message dialog configured entirely by a Param from the fragment arguments: title,
 * optional icon, message with optional linkify, and positive and negative buttons. Param flags
 * also switch cancelability, cancel on outside touch and a key listener. Positive clicks, negative
 * clicks and key events go to Msg02PositiveListener, MsgCancelListener and MsgKeyListener, each
 * given this fragment. Param parcels only its title, so a Param rebuilt from a Parcel has default
 * values for everything else.
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DlgMsg02 extends DlgFragmentBase {

  /**
   * Static and shared by every instance; Param.getLayout returns it.
   */
  private static int layoutResId = R.layout.dlg_msg02;

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return buildDialog(savedInstanceState);
  }

  private Dialog buildDialog(Bundle savedInstanceState) {
    setTitle(getTag());
    Param dlgParam = new Param();
    // When arguments exist they must hold a Param under the param key.
    if (getArguments() != null) {
      dlgParam = (Param) getArguments().get(DlgArgs.DlgArgKey.param.name());
    }
    // A true showNegative skips listener lookup; it does not decide whether the negative button
    // appears.
    attachListener(dlgParam.isNegativeShown());
    return buildDialog(dlgParam, buildContent(dlgParam));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  private View buildContent(Param dlgParam) {
    View view = LayoutInflater.from(getActivity()).inflate(dlgParam.getLayout(), null);

    TextView message = (TextView) view.findViewById(R.id.msg_text);
    message.setText(dlgParam.getMessage());
    if (dlgParam.isLinkify()) {
      Linkify.addLinks(message, Linkify.ALL);
    }
    return view;
  }

  private Dialog buildDialog(Param dlgParam, View view) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(dlgParam.getTitle());
    builder.setView(view);

    if (dlgParam.getIcon() >= 0) {
      builder.setIcon(dlgParam.getIcon());
    }
    builder.setCancelable(dlgParam.isCancelable());

    String positiveText = dlgParam.getPositiveText();
    // Only null suppresses a button, and the defaults "Yes" and "No" mean both buttons are added
    // by default.
    if (positiveText != null) {
      builder.setPositiveButton(positiveText, new Msg02PositiveListener(this));
    }
    String negativeText = dlgParam.getNegativeText();
    if (negativeText != null) {
      builder.setNegativeButton(negativeText, new MsgCancelListener(this));
    }

    // Off by default, so key presses get the dialog's normal handling.
    if (dlgParam.isKeyListenerEnabled()) {
      builder.setOnKeyListener(new MsgKeyListener(this));
    }
    Dialog dialog = builder.create();
    // Defaults to true, unlike the other dialogs here, which ignore outside touches.
    dialog.setCanceledOnTouchOutside(dlgParam.isCanceledOnTouchOutside());
    return dialog;
  }

  public static class Param implements Parcelable {

    private boolean showNegative = false;
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;
    private boolean keyListenerEnabled = false;

    private String title = "title2";
    private boolean linkify = false;
    private CharSequence message = "msg2";
    private int icon = -1;
    private String positiveText = "Yes";
    private String negativeText = "No";

    public int getLayout() {
      return DlgMsg02.layoutResId;
    }

    public boolean isNegativeShown() {
      return showNegative;
    }

    public boolean isCancelable() {
      return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
      return cancelOnTouchOutside;
    }

    public boolean isKeyListenerEnabled() {
      return keyListenerEnabled;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String dlgTitle) {
      this.title = dlgTitle;
    }

    public boolean isLinkify() {
      return linkify;
    }

    public CharSequence getMessage() {
      return message;
    }

    public int getIcon() {
      return icon;
    }

    public String getPositiveText() {
      return positiveText;
    }

    public String getNegativeText() {
      return negativeText;
    }

    // parcelable
    public static final Parcelable.Creator<Param> CREATOR = new MsgParamCreator();

    public Param() {
    }

    public Param(Parcel pc) {
      readFromParcel(pc);
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flag) {
      dest.writeString(title);
    }

    private void readFromParcel(Parcel pc) {
      // Must read exactly what writeToParcel writes: a single title string.
      setTitle(pc.readString());
    }
  }

}
