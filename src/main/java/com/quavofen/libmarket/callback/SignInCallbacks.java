package com.quavofen.libmarket.callback;

/**
 * A collection of handler interfaces used by the SignInManager.
 */
public class SignInCallbacks {

    /**
     * Basic callbacks.
     */
    public interface OnSignInCallback {
    }

    /**
     * Result callbacks.
     */
    public interface OnResultCallback {
    }

    /**
     * Callbacks for the UI
     */
    public interface OnUiCallback {

    }

}
