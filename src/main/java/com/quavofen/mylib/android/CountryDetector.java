/*
 * Maps the country of the current configuration locale to one of a fixed set of Country constants
 * by matching ISO country codes, and falls back to Default when none match.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class CountryDetector {
	public static enum Country {
		Default(""),
		Br("BR"),
		Ca("CA"),
		Cn("CN"),
		De("DE"),
		Es("ES"),
		Fr("FR"),
		In("IN"),
		It("IT"),
		Jp("JP"),
		/**
		 * The United Kingdom uses its ISO code GB.
		 */
		Uk("GB"),
		Us("US");
		
		public static final int count = values().length;

		private String code;

		private Country(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	public static Country detectCountry(Context ctx) {
		Resources res = ctx.getResources();
		Configuration config = res.getConfiguration();
		Locale locale = config.locale;
		String countryCode = locale.getCountry();
		
		// An empty locale country matches Default's empty code, which gives the same result as no
		// match.
		Country situs = Country.Default;
		for (Country s : Country.values()) {
			if (countryCode.equals(s.getCode())) {
				situs = s;
				break;
			}
		}
		return situs;
	}
}
