/*
 * Implements the empty result callback interface, keeping the SignInManager that created it in a
 * final field.
 */
package com.quavofen.libmarket;

import com.quavofen.libmarket.callback.SignInCallbacks;

class ResultHandler implements SignInCallbacks.OnResultCallback{

    // signin manager
    final SignInManager manager;

    /**
     * 所属するSignInManagerをハンドラに通知
     * @param signInManager
     */
    ResultHandler(SignInManager signInManager) {
        this.manager = signInManager;
    }

}
