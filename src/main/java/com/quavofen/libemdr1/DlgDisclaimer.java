/*
 * Dialog fragment that shows the disclaimer text in a custom layout, either with Yes/No buttons
 * (Confirm) or with no buttons (Show). When the dialog is created it picks a host to notify: the
 * target fragment if it implements DialogCallback, otherwise the activity if it does. The nested
 * builder packs title, message, button texts, items and params into the argument bundle.
 * buildDialog, however, reads only fixed string resources and the display mode. Cancelling hands
 * the fragment tag and the params bundle to the host.
 */
package com.quavofen.libemdr1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavofen.mylib.android.AppUtils;

public final class DlgDisclaimer extends DialogFragment implements EmdrIntents
{
  /**
   * Confirm adds Yes/No buttons with their listeners; Show builds a plain dialog with a title and
   * body only.
   */
  enum DisplayMode
  {
    Confirm,
    Show
  }

  /**
   * The button captions come from these constant names, so the buttons read exactly "Yes" and
   * "No".
   */
  enum ButtonChoice
  {
    No,
    Yes
  }

  /**
   * Implemented by the target fragment or the hosting activity; tag is the fragment's tag, and
   * parameter is the bundle the builder stored under "params".
   */
  public interface DialogCallback
  {
    void onDialogCancelled(final String tag, final Bundle parameter);

    void onDialogClicked(final String tag, final Bundle parameter, final int item, final boolean checked);
  }

  /**
   * Creates a new instance of <code>Builder</code> which is used to create
   * instances of <code>DlgDisclaimer</code>.
   */
  public static class DisclaimerBuilder
  {
    /**
     * -1 marks an unset resource id or index; build writes a key only for a value that differs
     * from it.
     */
    private int icon = -1;
    private int titleId = -1;
    private int messageId = -1;
    /**
     * Used only when the matching resource id is unset, so an id wins when both are given.
     */
    private String title, message;
    private String positiveText;
    private String negativeText;
    private String neutralText;

    private int positiveTextId = -1;
    private int negativeTextId = -1;
    private int neutralTextId = -1;

    /**
     * Applied to the fragment in build; defaults to true.
     */
    private boolean cancelable = true;
    /**
     * When set, it becomes the dialog's target together with targetRequestCode, and is then
     * preferred over the activity as the callback.
     */
    private Fragment targetFragment;
    private int targetRequestCode;
    private int itemsId = -1;
    private String[] items;
    /**
     * checkedItem and checkedItems are stored independently, so both keys can be present at once.
     */
    private int checkedItem = -1;
    private boolean[] checkedItems;
    private Bundle params;

    /**
     * Creates an instance of <code>DlgDisclaimer</code> with the parameters
     * supplied to this builder.
     *
     * @return an instance of <code>DlgDisclaimer</code> with the parameters
     * supplied to this builder.
     */
    public DlgDisclaimer build()
    {
      DlgDisclaimer fragment = new DlgDisclaimer();

      // Without a fragment no target is set, and onCreateDialog falls back to the activity.
      if (targetFragment != null)
      {
        fragment.setTargetFragment(targetFragment, targetRequestCode);
      }
      Bundle args = new Bundle();
      if (icon != -1)
      {
        args.putInt("icon", icon);
      }
      // A resource id wins over text: titleId set together with title "Hi" writes only "title_id".
      if (titleId != -1)
      {
        args.putInt("title_id", titleId);
      } else if (title != null)
      {
        args.putString("title", title);
      }
      if (messageId != -1)
      {
        args.putInt("message_id", messageId);
      } else if (message != null)
      {
        args.putString("message", message);
      }

      // Localise positive text
      if (positiveTextId != -1)
      {
        // Id first, otherwise a non-empty string, so a null or "" positiveText adds no key at all.
        args.putInt("positive_text_id", positiveTextId);
      }
      else
        if(!TextUtils.isEmpty(positiveText))
      {
        args.putString("positive_text", positiveText);
      }

      // Localise negative text
      if (negativeTextId != -1)
      {
        // Same id-over-text rule as the positive button, including skipping empty strings.
        args.putInt("negative_text_id", negativeTextId);
      }
      else
        if(!TextUtils.isEmpty(negativeText))
      {
        args.putString("negative_text", negativeText);
      }

      // Localise neutral text
      if (neutralTextId != -1)
      {
        args.putInt("neutral_text_id", neutralTextId);
      }
      else
        if(!TextUtils.isEmpty(neutralText))
      {
        args.putString("neutral_text", neutralText);
      }

      // Localise item list text
      if (itemsId != -1)
      {
        // items uses a plain null check, so an empty array is still stored, unlike the empty
        // button texts.
        args.putInt("items_id", itemsId);
      }
      else
        if(items != null)
      {
        args.putStringArray("items", items);
      }

      // Checked item(s)
      if (checkedItem != -1)
      {
        args.putInt("checked_item", checkedItem);
      }
      if (checkedItems != null)
      {
        args.putBooleanArray("checked_items", checkedItems);
      }

      // params to pass along with control.
      if (params != null)
      {
        // The params bundle is stored whole under "params", and onCancel hands it back to the
        // callback.
        args.putBundle("params", params);
      }

      // setCancelable on the DialogFragment controls whether the shown dialog can be cancelled.
      fragment.setCancelable(this.cancelable);
      fragment.setArguments(args);

      return fragment;
    }
  }

  /**
   * Resolved in onCreateDialog; stays null when neither the target fragment nor the activity
   * implements DialogCallback, and then onCancel notifies nobody.
   */
  DialogCallback callback;
  /**
   * Never reassigned in this class, so buildDialog always takes the Confirm path.
   */
  private DisplayMode displayMode = DisplayMode.Confirm;


  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // The target fragment is checked first, so a dialog started from a fragment reports there even
    // if its activity also implements the callback.
    if ((getTargetFragment() != null) && (getTargetFragment() instanceof DialogCallback))
    {
      callback = (DialogCallback) getTargetFragment();
    } else if (getActivity() instanceof DialogCallback)
    {
      callback = (DialogCallback) getActivity();
    }
    return buildDialog(savedInstanceState);
  }

  /**
   * Constructs the actual <code>Dialog</code> based on the parameters
   *
   * @param savedInstanceState The optional bundle
   * @return an instance of <code>Dialog</code>
   */
  private Dialog buildDialog(Bundle savedInstanceState)
  {
    final Activity activity = getActivity();
    final LayoutInflater inflater = LayoutInflater.from(activity);
    // Inflated with no parent, because AlertDialog attaches it through setView.
    final View checkboxLayout = inflater.inflate(ResourceIds.Layouts.dialogDisclaimer, null);

    final Resources res = activity.getResources();
    // The title always comes from the fixed string resource, not from the title arguments the
    // builder wrote.
    final String title = res.getString(ResourceIds.Strings.disclaimerTitle);

    final TextView viewData = (TextView)checkboxLayout.findViewById(ResourceIds.Ids.disclaimerTextView);
    // A layout without the text view gives a dialog with only a title and no body text.
    if(viewData != null)
    {
      final CharSequence sqData = res.getText(ResourceIds.Strings.disclaimerText);
      final Spanned spanDrawable = Html.fromHtml(sqData.toString());
      viewData.setText(spanDrawable);
    }

    final Dialog result;

    // The mode only chooses between buttons and no buttons; both paths use the same title and
    // inflated view.
    final DisplayMode mode = getDisplayMode();
    if (mode == DisplayMode.Show)
    {
      result = buildShowDialog(title, checkboxLayout);
    } else
    {
      result = buildConfirmDialog(title, checkboxLayout);
    }

    return result;
  }

  private Dialog buildConfirmDialog(String title, View checkboxLayout)
  {
    final FragmentActivity activity = getActivity();

    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(title);
    builder.setView(checkboxLayout);

    // Each listener gets this fragment rather than the callback, so it can reach the fragment's
    // state when it fires.
    DisclaimerAcceptListener acceptListener = new DisclaimerAcceptListener(this);
    builder.setPositiveButton(ButtonChoice.Yes.name(), acceptListener);

    // Set up the negative button
    builder.setCancelable(true);
    // The decline handler is separate from the cancel listener below, so pressing No and backing
    // out can be told apart.
    builder.setNegativeButton(ButtonChoice.No.name(), new DisclaimerDeclineListener(this));

    builder.setOnCancelListener(new DisclaimerCancelListener(this));

    AlertDialog result = builder.create();

    final DisclaimerDismissListener dismissListener = new DisclaimerDismissListener(this);
    result.setOnDismissListener(dismissListener);

    return result;
  }

  /**
   * Show mode has no buttons and no listeners, so the dialog can only be closed by cancelling it.
   */
  private Dialog buildShowDialog(String title, View checkboxLayout)
  {
    final FragmentActivity activity = getActivity();

    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(title);
    builder.setView(checkboxLayout);

    return builder.create();
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    AppUtils.logCaller();
    // Without a DialogCallback host nothing is told. params is passed as null when the builder set
    // none.
    if (callback != null) {
      callback.onDialogCancelled(getTag(), getArguments().getBundle("params"));
    }
  }

  /**
   * The only reader of displayMode; buildDialog branches on its result.
   */
  private DisplayMode getDisplayMode()
  {
    return displayMode;
  }
}
