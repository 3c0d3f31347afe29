/*
 * Wraps an optional AccountInfo plus two public static key strings; toString prints the account's
 * text, or null when no account is set.
 */
package com.quavofen.libmarket;

public class SignInData {

	public static String tagKey = "intentKeyTagSignIn";
	public static String googlePlusIdKey = "intentKeyGooglePlusID";
	public SignInData() {}

	private AccountInfo accountInfo = null;
	private AccountInfo getAccountInfo() {return accountInfo;}


	@Override
    public String toString(){
		String result = "";
		if(getAccountInfo()!=null){
			result += getAccountInfo().toString();
		} else{
			result +="null";
		}
		return result;
	}

}
