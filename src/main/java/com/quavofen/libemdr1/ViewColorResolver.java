package com.quavofen.libemdr1;

import android.content.Context;
import android.util.TypedValue;

public enum ViewColorResolver {

	INSTANCE;
	
	static public final LoaderMode defaultMode = LoaderMode.ImageLoader;

	enum LoaderMode {
		Disable, ImageLoader, BitmapManager;
	}
	
	private app.datetime.DateTime manager;

	public app.datetime.DateTime getManager() {
		return manager;
	}

	
	
	// Resolves a theme color attribute; returns null if it cannot be resolved.
	static public Integer resolveColor(Context context, int colorId){
		Integer colorValue = null;
		try {
	        TypedValue typedValue = new TypedValue();
	        if(context.getTheme().resolveAttribute(colorId, typedValue, true)) {
	        	// A literal color attribute has resourceId 0 and holds the color in data.
	        	colorValue = typedValue.resourceId != 0
	        			? context.getResources().getColor(typedValue.resourceId) : typedValue.data;
	        }
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
		return colorValue;
	}
	
	
	
}
