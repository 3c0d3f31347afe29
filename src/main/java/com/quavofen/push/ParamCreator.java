/*
 * Parcelable creator for DlgPush.Param. Creating from a parcel restores only what Param writes,
 * and arrays are returned with every slot null.
 */
package com.quavofen.push;

import android.os.Parcel;
import android.os.Parcelable;

class ParamCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return createParam(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createParamArray(size);
	}

	public DlgPush.Param createParam(Parcel source) {
		DlgPush.Param p = new DlgPush.Param(source);
		return p;
	}

	public DlgPush.Param[] createParamArray(int size) {
		DlgPush.Param[] array = new DlgPush.Param[size];
		return array;
	}
}
