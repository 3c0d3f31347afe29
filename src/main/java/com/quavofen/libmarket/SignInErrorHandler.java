/*
 * Serves as the manager's error callback, implementing a method-less interface and holding the
 * SignInManager passed to its constructor.
 */
package com.quavofen.libmarket;

import com.quavofen.libmarket.callback.SignInCallbacks;

class SignInErrorHandler implements SignInCallbacks.OnSignInCallback {
    // signin manager
    final SignInManager manager;

    /**
     * 所属するSignInManagerをハンドラに通知
     * @param signInManager
     */
    SignInErrorHandler(SignInManager signInManager) {
        this.manager = signInManager;
    }

}
