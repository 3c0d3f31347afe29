/*
 * Forwards a click to the activity with the view's id, so one listener can serve several views.
 */
package com.quavofen.libemdr1;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
	
	final ItemsActivity activity;
	
	ItemClickListener(ItemsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.onClicked(v.getId());		
	}
	
}
