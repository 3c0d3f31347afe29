/*
 * Abstract base that owns sign-in data and four handler objects, and prints the data together with
 * AppConfig's public key.
 */
package com.quavofen.libmarket;

import com.quavofen.libmarket.callback.SignInCallbacks;

public abstract class SignInManager {

	private boolean initialized = false;

    // signin data / callbacks
    protected SignInData signInData = null;
	private SignInData getSignInData(){return signInData;}
    private String getPublicKey(){return AppConfig.getPublicKey();}
    /**
     * Handlers get this during field initialization, before any subclass constructor body runs, so
     * their constructors must not rely on subclass state.
     */
    protected SignInCallbacks.OnSignInCallback connectionCallback = new SignInCallbackHandler(this);
    protected SignInCallbacks.OnSignInCallback errorCallback = new SignInErrorHandler(this);
    protected SignInCallbacks.OnResultCallback resultCallback = new ResultHandler(this);
    protected SignInCallbacks.OnUiCallback uiCallback = new UiHandler(this);

	@Override
    public String toString(){
	    // With nothing set the text is SignIn:null PublicKey=null.
	    String result="SignIn:";
        if(getSignInData()!=null) result += getSignInData().toString();
	    else result+="null";
		result+= " PublicKey=";
        if(getPublicKey()!=null) result += getPublicKey();
        else result+="null";
        return result;
	}
}
