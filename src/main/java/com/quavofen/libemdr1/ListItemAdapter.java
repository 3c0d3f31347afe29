package com.quavofen.libemdr1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * This implementation uses ArrayAdapter to display a Collection of items.
 * In order to customize appearance of the item,  getView must be overridden.
 * 
 *<p>
 *
 */
public class ListItemAdapter
	extends ArrayAdapter<ListItem> {
	
	private LayoutInflater inflater;
	/**
	 * The same list passed to ArrayAdapter; getView and getCount read it directly.
	 */
	private List<ListItem> items;

	@SuppressWarnings("deprecation")
	public ListItemAdapter(Context ctx, int resource, List<ListItem> objects) {
		super(ctx, resource, objects);
		this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = objects;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// load xml
		View v = inflater.inflate(android.R.layout.simple_list_item_1, null);
		
		TextView tView = (TextView)v.findViewById(android.R.id.text1);
		ListItem item = items.get(position);
		tView.setText(item.getLabel());
		
		return v;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.items == null ? 0 : this.items.size();
	}
}
