/*
 * Push message parsed from plain text of exactly seven key=value lines, one per PushField name.
 * parse builds an instance or returns null. The getters pick the Japanese title and description
 * when CountryDetector reports Jp, and the English ones otherwise.
 */
package com.quavofen.push;

import android.content.Context;
import android.text.TextUtils;

import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.CountryDetector;

public class LegacyPush {
	private static final String DbgTag = "MyLibPushLegacy";

	enum PushField {
		id, targetPackage, urlImg, titleEng, descriptionEng, titleJpn, descriptionJpn
	}

	private String id;
	private String targetPackage;
	private String urlImg;
	private String titleEng;
	private String descriptionEng;
	private String titleJpn;
	private String descriptionJpn;

	private LegacyPush(String id, String targetPackage, String urlImg, String titleEng,
			String descriptionEng, String titleJpn, String descriptionJpn) {
		super();
		this.id = id;
		this.targetPackage = targetPackage;
		this.urlImg = urlImg;
		this.titleEng = titleEng;
		this.descriptionEng = descriptionEng;
		this.titleJpn = titleJpn;
		this.descriptionJpn = descriptionJpn;
	}

	public int getId() {
		// An empty or null id gives 0; any other text must be a decimal int, or parseInt throws
		// NumberFormatException.
		return TextUtils.isEmpty(this.id) ? 0 : Integer.parseInt(this.id);
	}

	public String getTargetPackage() {
		return targetPackage;
	}

	public String getUrlImg() {
		return urlImg;
	}

	public String getTitle(Context context) {
		CountryDetector.Country country = CountryDetector.detectCountry(context);
		// The country is detected again on each call; if the chosen language's value was missing,
		// this returns null.
		return country == CountryDetector.Country.Jp ? this.titleJpn : this.titleEng;
	}

	public String getDescription(Context context) {
		CountryDetector.Country country = CountryDetector.detectCountry(context);
		return country == CountryDetector.Country.Jp ? this.descriptionJpn : this.descriptionEng;
	}

	// *********************************
	// Utils
	// *********************************

	public static LegacyPush parse(String content) {
		LegacyPush pd = null;
		if (TextUtils.isEmpty(content)) {
			AppUtils.logDebug(DbgTag, "content null");
		} else {
			// String.split drops trailing empty strings, so a single trailing newline still leaves
			// seven lines.
			String[] lines = content.split("\n");
			// Exactly seven lines are required, but their keys are not checked: an unknown key is
			// ignored, a repeated key keeps its last value, and any field not found stays null.
			if (lines.length == 7) {
				String id = null;
				String targetPackage = null;
				String urlImg = null;
				String titleEng = null;
				String descriptionEng = null;
				String titleJpn = null;
				String descriptionJpn = null;
				for (int i = 0; i < lines.length; ++i) {
					String line = lines[i];
					// Splits on the first "=" only, so "urlImg=a=b" keeps "a=b"; a line without one
					// is skipped.
					String[] tokens = line.split("=", 2);
					if (tokens.length < 2) {
						continue;
					}
					if (PushField.id.name().equals(tokens[0])) {
						id = tokens[1];
					} else if (PushField.targetPackage.name().equals(tokens[0])) {
						targetPackage = tokens[1];
					} else if (PushField.urlImg.name().equals(tokens[0])) {
						urlImg = tokens[1];
					} else if (PushField.titleEng.name().equals(tokens[0])) {
						titleEng = tokens[1];
					} else if (PushField.descriptionEng.name().equals(tokens[0])) {
						descriptionEng = tokens[1];
					} else if (PushField.titleJpn.name().equals(tokens[0])) {
						titleJpn = tokens[1];
					} else if (PushField.descriptionJpn.name().equals(tokens[0])) {
						descriptionJpn = tokens[1];
					}
				}
				// For example, a line id=12 alongside the other six keys makes getId() return 12.
				pd = new LegacyPush(id, targetPackage, urlImg, titleEng,
						descriptionEng, titleJpn, descriptionJpn);
				AppUtils.logDebug(DbgTag, "success: " + pd.toString());
			} else {
				// Any other line count yields null.
				AppUtils.logDebug(DbgTag, "content length=" + lines.length);
			}
		}
		return pd;
	}

	@Override
	public String toString() {
		// Logged after parsing; shows the target package and the English title only.
		StringBuilder sb = new StringBuilder()
				.append(this.targetPackage)
				.append(" ")
				.append(this.titleEng);
		return sb.toString();
	}
}
