package com.quavofen.push;

public interface PushConstants {
	/**
	 * Each key maps to a preference name, e.g. PushId becomes "com.quavofen.push.PushId".
	 */
	public enum PushKey {
		PushId;
		public String getPreferenceKey() {
			return "com.quavofen.push." + name();
		}
	}

}
