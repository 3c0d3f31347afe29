/*
 * Forwards a long click to the activity by view id; its boolean result tells Android whether the
 * event was consumed.
 */
package com.quavofen.libemdr1;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener{
	
	final ItemsActivity activity;
	
	ItemLongClickListener(ItemsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		return this.activity.onClickedLong(v.getId());
	}
}
