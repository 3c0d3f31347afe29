/*
 * Fragment dialog with two sliders. It reads a Param from its argument Bundle, inflates a custom
 * title and a content view with two SeekBars, and wires each optional button to a listener class
 * that calls back into this fragment. While a bar moves, each progress change is broadcast as an
 * Intent so receivers can react live. On the positive button, the current positions of both bars
 * are packed into a Result and passed to the host listener along with the button code. The SeekBar
 * fields are set in createContentView and read by sendResult and the change listener, so the
 * dialog must be built before either runs.
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class DlgSlider02 extends DlgFragmentBase {

  /**
   * Custom title layout; it must contain a TextView with id dlg_title, which createTitleView looks
   * up.
   */
  private final static int titleLayoutRes = R.layout.dlg_custom_title;

  /**
   * Content layout; it must contain the two labels and two SeekBars whose ids createContentView
   * looks up.
   */
  private final static int contentLayoutRes = R.layout.dlg_slider02;

  /**
   * Assigned in createContentView; SeekBarListener compares against these to tell which bar moved,
   * and sendResult reads their progress.
   */
  private SeekBar seekBar1;
  private SeekBar seekBar2;

  // Broadcasts the progress of whichever slider changed.
  private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Each bar has its own action string but both share the same extra key, so receivers tell
      // the bars apart by action. Changes made from code arrive here too, with fromUser false, and
      // are broadcast the same way.
      Intent intent = null;
      if(seekBar.equals(seekBar1)) {

        intent = new Intent("com.quavofen.ace.dlg.broadcastDlgSlider02Val1");
        intent.putExtra("intentKeySeekBarProgress", progress);
        getActivity().sendBroadcast(intent);
      }
      else if(seekBar.equals(seekBar2)) {
        intent = new Intent("com.quavofen.ace.dlg.broadcastDlgSlider02Val2");
        intent.putExtra("intentKeySeekBarProgress", progress);
        getActivity().sendBroadcast(intent);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

  }

  /**
   * A public no-argument constructor lets the framework re-create the fragment on restore;
   * configuration travels through the arguments Bundle instead.
   */
  public DlgSlider02() {
    super();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return createDialog(savedInstanceState);
  }

  /**
   * The fragment tag is stored via setTitle before anything else; the result callbacks later pass
   * getTitle() as the dialog tag. attachListener receives the Param's enabled flag, which defaults
   * to false.
   */
  private Dialog createDialog(Bundle savedInstanceState) {
    this.setTitle(getTag());
    final Param param = getParam();
    final boolean checkResult = param.isEnabled();
    attachListener(checkResult);
    final Dialog dialog = buildDialog(param);
    return dialog;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

  }

  /**
   * Returns the Param stored under the key named param in the arguments Bundle. A fresh default
   * Param is returned only when there are no arguments at all.
   */
  private Param getParam() {
    final Param param = new Param();
    final Bundle bundle = getArguments();
    if(bundle != null) {
      return (Param) bundle.get(DlgArgs.DlgArgKey.param.name());
    }
    return param;
  }

  /**
   * A button is added only when its text is non-empty. Because all three texts default to "", a
   * default Param yields a dialog with no buttons. The back key can cancel the dialog, but a touch
   * outside does not dismiss it. Button styling is left to SliderShowListener, which runs once the
   * dialog is showing.
   */
  private Dialog buildDialog(final Param param) {
    final View titleView = createTitleView(param);
    final View contentView = createContentView(param);
    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setCustomTitle(titleView);
    builder.setView(contentView);
    builder.setCancelable(true);
    final String btnTextPositive = param.getPositiveText();
    if(!TextUtils.isEmpty(btnTextPositive)) {
      builder.setPositiveButton(btnTextPositive, new SliderPositiveListener(this, param));
    }
    final String btnTextNegative = param.getNegativeText();
    if(!TextUtils.isEmpty(btnTextNegative)) {
      builder.setNegativeButton(btnTextNegative, new SliderNegativeListener(this, param));
    }
    final String btnTextNeutral = param.getNeutralText();
    if(!TextUtils.isEmpty(btnTextNeutral)) {
      builder.setNeutralButton(btnTextNeutral, new SliderNeutralListener(this, param));
    }
    Dialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnShowListener(new SliderShowListener(this, param));
    return dialog;
  }

  /**
   * Inflated with a null parent because the builder attaches it as the custom title; the text
   * comes from Param, and size and typeface are applied only when set.
   */
  private View createTitleView(Param param) {
    final View ret = LayoutInflater.from(getActivity()).inflate(titleLayoutRes, null);
    final TextView title = (TextView) ret.findViewById(R.id.dlg_title);
    title.setText(param.getTitle());
    applyTextStyle(title, param);
    return ret;
  }

  private View createContentView(Param param) {
    final View ret = LayoutInflater.from(getActivity()).inflate(contentLayoutRes, null);
    TextView label1 = (TextView) ret.findViewById(R.id.dlg_slider_label1);
    TextView label2 = (TextView) ret.findViewById(R.id.dlg_slider_label2);
    seekBar1 = (SeekBar) ret.findViewById(R.id.dlg_slider_seekbar1);
    seekBar2 = (SeekBar) ret.findViewById(R.id.dlg_slider_seekbar2);

    label1.setText(param.getLabel1());
    label2.setText(param.getLabel2());
    // Starting positions come from Param and default to 50; SeekBar clamps values outside its
    // 0..max range.
    seekBar1.setProgress(param.getProgress1());
    seekBar2.setProgress(param.getProgress2());
    // The listeners are attached after the initial setProgress calls, so the starting positions
    // are not broadcast.
    seekBar1.setOnSeekBarChangeListener(new SeekBarListener());
    seekBar2.setOnSeekBarChangeListener(new SeekBarListener());
    return ret;
  }

  /**
   * Sizes default to -1, so any size of 0 or less keeps the layout's own size, and a null typeface
   * keeps the default. For example, a titleTextSize of 18 sets 18 scaled pixels through
   * TextView.setTextSize(float).
   */
  private void applyTextStyle(TextView view, final Param param) {
    if(view != null ) {
      if(param.getTitleTextSize() > 0) {
        view.setTextSize(param.getTitleTextSize());
      }
      if(param.getTypeface() != null) {
        view.setTypeface(param.getTypeface());
      }
    }
  }

  /**
   * Package-private so SliderShowListener can style each dialog button; it follows the same rules
   * as applyTextStyle, using buttonTextSize, and ignores null buttons.
   */
  void applyButtonStyle(Button button, final Param param) {
    if(button != null ) {
      if(param.getButtonTextSize() > 0) {
        button.setTextSize(param.getButtonTextSize());
      }
      if(param.getTypeface() != null) {
        button.setTypeface(param.getTypeface());
      }
    }
  }

  /**
   * Called by SliderPositiveListener. It reads both bars at click time, wraps them in a Result
   * under the key result, and reports them with the button code and checked set to false. Nothing
   * is sent when no listener is set.
   */
  void sendResult(Param param, int which) {
    if(getListener() != null) {
      String dlgTag = getTitle();
      Result result = new Result();
      result.setProgress1(seekBar1.getProgress());
      result.setProgress2(seekBar2.getProgress());
      Bundle bundle = new Bundle();
      bundle.putParcelable("result", result);
      getListener().onDialogResultWithCode(dlgTag, bundle, which, false);
    }
  }

  final void onNeutralClick(Param param, int which) {

  }

  /**
   * Called by SliderNegativeListener; it reports only the tag, with a null Bundle, so the host
   * receives no slider values.
   */
  final void onNegativeClick(Param param, int which) {
    if(getListener() != null) {
      String dlgTag = getTitle();
      getListener().onDialogResult(dlgTag, null);
    }
  }

  /**
   * Dialog configuration passed in through the arguments Bundle; CREATOR lets the Bundle rebuild
   * it from a Parcel.
   */
  public static class Param implements Parcelable {
    public static final Parcelable.Creator<Param> CREATOR = new SliderParamCreator();

    /**
     * Passed to attachListener in createDialog.
     */
    private boolean enabled = false;

    private String title = "dlg title";
    private String label1 = "val1";
    private String label2 = "val2";
    private int progress1 = 50;
    private int progress2 = 50;
    private String positiveText = "";
    private String negativeText = "";
    private String neutralText = "";

    /**
     * A value of -1 marks a size as unset; the style helpers apply only sizes above 0.
     */
    private float messageTextSize = -1;
    private float titleTextSize = -1;
    private float buttonTextSize = -1;
    private Typeface typeface;

    public Param() {

    }

    /**
     * Used by SliderParamCreator; it must read fields in the same order that writeToParcel writes
     * them.
     */
    public Param(Parcel in) {
      readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
      title = in.readString();
    }

    public boolean isEnabled() {
      return enabled;
    }

    public String getTitle() {
      return title;
    }

    public String getPositiveText() {
      return positiveText;
    }

    public String getNegativeText() {
      return negativeText;
    }

    public String getNeutralText() {
      return neutralText;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public float getTitleTextSize() {
      return titleTextSize;
    }

    public float getButtonTextSize() {
      return buttonTextSize;
    }

    public Typeface getTypeface() {
      return typeface;
    }

    public String getLabel1() {
      return label1;
    }
    public String getLabel2() {
      return label2;
    }
    public int getProgress1() {
      return progress1;
    }
    public int getProgress2() {
      return progress2;
    }

    /**
     * Fields must be written in the same order that readFromParcel reads them, or the restored
     * values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
    }
  }

  /**
   * Carries the two slider positions back to the host inside the result Bundle; sendResult fills
   * it through the setters.
   */
  public static class Result implements Parcelable {

    public static final Parcelable.Creator<Result> CREATOR = new SliderResultCreator();

    private int progress1;
    private int progress2;

    public Result() {}

    /**
     * Used by SliderResultCreator when the framework rebuilds a Result from a Parcel.
     */
    public Result(Parcel in) {
    }

    public void setProgress1(int progress) {
      progress1 = progress;

    }

    public void setProgress2(int progress) {
      progress2 = progress;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
  }

}
