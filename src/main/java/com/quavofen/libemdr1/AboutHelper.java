/*
 * Builds a support email about the app. sendEmail assembles an ACTION_SEND intent: the recipient
 * comes from getSupportEmail, the subject joins the app name and version name, and the body is a
 * device summary, optionally followed by the caller's message. The device summary holds the screen
 * size, the default locale and a footer string resource. getVersionName goes through
 * getPackageInfo, which turns a lookup failure into null, so the version falls back to a
 * placeholder instead of throwing. The methods are static and keep no state.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.datetime.TimeUtil;

import com.quavofen.mylib.android.AppUtils;

import java.util.Locale;

public class AboutHelper {
	  public static String getPackageName( Context context) {
	    return context.getPackageName();
	  }
	  
	  /**
	   * Get package info.
	   *
	   * @param context the context.
	   * @return the package info
	   */
	  public static PackageInfo getPackageInfo(Context context) {
	    // Stays null when the package manager cannot find this package, so callers must check for
	    // null as getVersionName does.
	    PackageInfo pki = null;
	    
	    String packageName = getPackageName( context);
	    PackageManager pm = context.getPackageManager();
	    try {
			pki = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch ( PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	    return pki;
	  }
	  
	  /**
	   * Gets the app name and version.
	   *
	   * @param context the context
	   * @return the app title
	   */
	  private static String getAppTitle( Context context) {
	    String appName = getAppName( context);
	    String versionName = " Version " + getVersionName( context);
	    
	    // versionName already starts with a space, so an app named "Demo" at version 1.2 gives
	    // "Demo  Version 1.2", with two spaces before "Version".
	    return appName + " " + versionName;
	  }

	  /**
	   * Send default email.
	   *
	   * @param context the context
	   */
	  public static void sendDefaultEmail(Context context) {
	    // An empty message adds nothing after the device summary, and null flags leave the
	    // intent's flags untouched.
	    sendEmail( context, "", null);
	  }
	  
	  /**
	   * Send email.
	   *
	   * @param context      the context
	   * @param message      the message
	   * @param flags        intent flags to add, or null
	   */
	  public static void sendEmail(Context context, String message, 
			  Integer flags) {
	    Intent email = new Intent();
	    email.setAction(Intent.ACTION_SEND);
	    
	    email.putExtra(Intent.EXTRA_EMAIL, new String[] { getSupportEmail( context) } );
	    String title = "About " + getAppTitle( context);
	    email.putExtra(Intent.EXTRA_SUBJECT, title);
	            
	    if( flags != null)
	    	email.addFlags( flags);
	    
	    // Always append device summary
	    String body = getDeviceSummary( context);
	    // TextUtils.isEmpty treats both null and "" as empty, so a null message is accepted and no
	    // extra separator is added.
	    if (!TextUtils.isEmpty( message)) {
	    	body += TimeUtil.LINE_SEPARATOR;
	    	body += message;
	    }
	    email.putExtra(Intent.EXTRA_TEXT, body);
	    
	    email.setType("text/plain");
	    // The activity is started on the given context, so with a non-activity context Android
	    // requires FLAG_ACTIVITY_NEW_TASK, which the caller can pass in flags.
	    context.startActivity(email);
	  }
	  
	  /**
 * Get device summary.
 *
 * @param context the context
 * @return the device summary
 */
private static String getDeviceSummary(Context context) {
	    StringBuffer buffer = new StringBuffer("");
	    buffer.append( getDisplayLocaleInfo( context) + TimeUtil.LINE_SEPARATOR);
	    Resources r = context.getResources();
	    buffer.append(r.getString(  AppResources.Strings.email_body_footer) + TimeUtil.LINE_SEPARATOR);

	    // Each of the two lines already ends in a separator, so this extra separator leaves a
	    // blank line before any appended message.
	    buffer.append( TimeUtil.LINE_SEPARATOR);
	    return buffer.toString();
	  }
	  
	  public static String getSupportEmail(Context context) {
		  String email = "help@apps.example";
		  return email;
	  }

	  public static String getAppName(Context context) {
		  Resources r = context.getResources();
		  String appName = r.getString( AppResources.Strings.app_name);
		  return appName;
	  }
	  
	  public static String getVersionName(Context context) {
		    String version = "???";
		    PackageInfo pkg = getPackageInfo( context);
		    if( pkg != null) {
		        version = pkg.versionName;
		    }
		    return version;
	  }
	  
	  
	  public static String getDisplayLocaleInfo(Context context) {
	    String info = "Disp:";
	    info += getScreenSize(context);
	    info += " Locale:";
	    info += Locale.getDefault().toString();
	    return info;
	  }
	  private static String getScreenSize(Context context) {
	    String size = "";
	    DisplayMetrics metrics = AppUtils.getDisplayMetrics( context);
	    // For example, "Width=1080 Height=1920", which getDisplayLocaleInfo turns into
	    // "Disp:Width=1080 Height=1920 Locale:en_US".
	    size += "Width=" + metrics.widthPixels + " Height=" + metrics.heightPixels;
	    return size;
	  }
}
