/*
 * Serves as the manager's connection callback; the interface declares no methods, so it only keeps
 * the owning SignInManager.
 */
package com.quavofen.libmarket;

import com.quavofen.libmarket.callback.SignInCallbacks;

class SignInCallbackHandler implements SignInCallbacks.OnSignInCallback {

    // signin manager
    final SignInManager manager;

    /**
     * 所属するSignInManagerをハンドラに通知
     * @param signInManager
     */
    SignInCallbackHandler(SignInManager signInManager) {
        this.manager = signInManager;
    }

}
