/*
 * Callback a host implements to receive a dialog's outcome, keyed by the dialog's tag string.
 */
package com.quavofen.ace.dlg;

import android.os.Bundle;

public  interface DlgResultListener {
    public void onDialogResult(String dialogTag, Bundle parcelable);
    public void onDialogResultWithCode(String dialogTag, Bundle parcelable, int which, boolean checked);
}
