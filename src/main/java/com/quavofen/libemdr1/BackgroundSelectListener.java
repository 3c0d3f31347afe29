/*
 * Saves the spinner position chosen in a ParamActivity as the "emdrBackground" preference, stored
 * as a decimal string, for example "2" for the third item. When the selection is cleared, nothing
 * changes.
 */
package com.quavofen.libemdr1;

import android.view.View;
import android.widget.AdapterView;

import com.quavofen.mylib.android.Prefs;

class BackgroundSelectListener implements AdapterView.OnItemSelectedListener {
	final ParamActivity owner;

	BackgroundSelectListener(ParamActivity owner) {
		this.owner = owner;
	}
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, 
            int pos, long id) {
    	String selected = String.valueOf( pos);
    	Prefs.putString( owner.activity, "emdrBackground", selected);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
      // Do nothing.
    }
}
