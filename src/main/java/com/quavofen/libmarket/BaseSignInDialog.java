/*
 * Base dialog fragment that stores an account name and finds the OnSignInResultListener that
 * subclasses report results to. Subclasses call attachListener while building their dialog, then
 * read getResultListener when the user acts.
 */
package com.quavofen.libmarket;

import android.app.DialogFragment;

public class BaseSignInDialog extends DialogFragment {

    //SignIn/SignOutの成功/失敗のコールバック
    private OnSignInResultListener resultListener = null;

    //アカウント名
    private String accountName = null;
    protected String getAccountName() {
        return accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    //cancelableでなければtarget fragmentかactivityからコールバックを取得する
    protected void attachListener(boolean cancelable) {
        //cancelableの場合はコールバックを設定しない
        if (!cancelable) {
            // The target fragment is checked first, so it wins when both it and the activity
            // implement the listener; a cancelable dialog keeps a null listener.
            if (getTargetFragment() != null && getTargetFragment() instanceof OnSignInResultListener) {
                resultListener = (OnSignInResultListener) getTargetFragment();
            } else if (getActivity() instanceof OnSignInResultListener) {
                resultListener = (OnSignInResultListener) getActivity();
            } else {
                throw new ClassCastException( "Is setTargetFragment() called? or "
                        + getActivity().toString()
                        + " must implemenet " + OnSignInResultListener.class.getName());
            }
        }
    }
    /**
     * @return signInListener
     */
    protected OnSignInResultListener getResultListener() {
        return resultListener;
    }

}
