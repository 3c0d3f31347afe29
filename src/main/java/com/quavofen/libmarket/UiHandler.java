/*
 * Serves as the manager's UI callback; it implements a method-less interface and stores its owning
 * SignInManager.
 */
package com.quavofen.libmarket;

import com.quavofen.libmarket.callback.SignInCallbacks;

class UiHandler implements SignInCallbacks.OnUiCallback{

    // signin manager
    final SignInManager manager;

    /**
     * 所属するSignInManagerをハンドラに通知
     * @param signInManager
     */
    UiHandler(SignInManager signInManager) {
        this.manager = signInManager;
    }

}
