package com.quavofen.libemdr1;

import android.os.Parcel;
import android.os.Parcelable;

class NotifyInfoCreator implements Parcelable.Creator  {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public NotifyInfo readFromParcel(Parcel in) {
		NotifyInfo result = null;
		// The date value must be read first, then the keys string, matching the write order.
		app.datetime.DateTime date = (app.datetime.DateTime) in.readValue(NotifyInfo.class.getClassLoader());
		// Both keys are stored as one comma-separated string
		String[] keys = in.readString().split(",", 2);

		// Only the first comma splits, so an empty detail stays "" and a detail keeps its commas. A
		// string without a comma splits to one element, so keys[1] throws.
		result = new NotifyInfo(date, keys[0], keys[1]);
		return result;
	}

	/**
	 * Always throws, so newArray never returns an array.
	 */
	public NotifyInfo[] createArray(int size) {
		throw new UnsupportedOperationException();
	}

}
