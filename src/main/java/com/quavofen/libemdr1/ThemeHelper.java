/*
 * Maps the theme and background style saved in preferences to colors, resource ids and ad-unit
 * themes. Both settings are stored as strings holding an enum ordinal, parsed with
 * Integer.parseInt and turned back into an enum, so a non-numeric value throws
 * NumberFormatException. Each lookup starts from one variant and switches on the theme to replace
 * it, so any theme without a case keeps the starting value. Callers only pass a Context; no state
 * is kept between calls.
 */
package com.quavofen.libemdr1;

import android.content.Context;
import android.graphics.Color;

import com.quavofen.mylib.android.Prefs;

public class ThemeHelper {
	/**
	 * Values are persisted by ordinal, so reordering or inserting constants changes what saved
	 * settings mean.
	 */
	enum BackgroundStyle {
		Default,
		HalfTransparent,
		FullTransparent;

		/**
		 * Indexes values() directly, so an ordinal outside 0 to 2 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static BackgroundStyle byOrdinal(int ordinal) {
			return BackgroundStyle.values()[ordinal];
		}
	}

	/**
	 * Reads emdrBackground; when absent, the default is FullTransparent's ordinal as text, "2", so
	 * a fresh install gets FullTransparent.
	 */
	public static BackgroundStyle getCurrentBackground(Context context) {
		return BackgroundStyle.byOrdinal(Integer.parseInt(Prefs.getString(context, "emdrBackground", String.valueOf(BackgroundStyle.FullTransparent.ordinal()))));
	}

	public static int getBackgroundImageRes(Context context) {
		// The Default style has no case, so it keeps this starting image.
		int resImage = AppResources.Strings.backgroundDefault;
		switch (getCurrentBackground(context)) {
			case HalfTransparent:
				resImage = AppResources.Strings.backgroundHalfTransparent;
				break;

			case FullTransparent:
				resImage = AppResources.Strings.backgroundFullTransparent;
				break;

			default:
				;
		}
		return resImage;
	}

	/**
	 * Persisted by ordinal under the theme key, so constant order must stay fixed; Light is 0, the
	 * stored fallback.
	 */
	public enum Theme {
		Light,
		Dark,
		Pink,
		Blue,
		Green,
		Brown,
		Gold,
		Silver;

		// Returns null when no theme has the given ordinal
		public static Theme byOrdinal(int ordinal) {
			// Linear scan over the eight constants; for example 3 gives Blue, while 8 or -1 gives
			// null.
			for (Theme theme : values()) {
				if (theme.ordinal() == ordinal)
					return theme;
			}
			return null;
		}

		/**
		 * Only Light uses the darker GRAY; all seven other themes get LTGRAY.
		 */
		public int getHintColor() {
			int result = Color.LTGRAY;
			switch (this) {
				case Light:
					result = Color.GRAY;
					break;

				default:
					;
			}
			return result;
		}

		/**
		 * Each non-Light theme maps to the ad theme of the same name; Light falls through to the
		 * Light starting value.
		 */
		public com.quavofen.ads.unit.AdUnits.Theme toBackground() {
			com.quavofen.ads.unit.AdUnits.Theme bg = com.quavofen.ads.unit.AdUnits.Theme.Light;
			switch (this) {
				case Dark:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Dark;
					break;

				case Blue:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Blue;
					break;

				case Brown:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Brown;
					break;

				case Gold:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Gold;
					break;

				case Green:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Green;
					break;

				case Pink:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Pink;
					break;

				case Silver:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Silver;
					break;

				default:
					;
			}
			return bg;
		}

		/**
		 * Unlike toBackground, only Dark is told apart; every colored theme yields the Light ad
		 * theme.
		 */
		public com.quavofen.ads.unit.AdUnits.Theme getBackground() {
			com.quavofen.ads.unit.AdUnits.Theme bg = com.quavofen.ads.unit.AdUnits.Theme.Light;
			switch (this) {
				case Dark:
					bg = com.quavofen.ads.unit.AdUnits.Theme.Dark;
					break;
				default:
					;
			}
			return bg;
		}
	}

	public static int getThemeColor(Context context) {
		return getThemeColor(context, getCurrentTheme(context));
	}

	public static int getThemeColor(Context context, Theme theme) {
		// Dark is the only theme without a case, so it alone returns this literal; Light uses
		// another literal and the rest read color resources.
		int result = -0xefeff0;
		switch (theme) {
			case Light:
				result = -0x2e2e2f;
				break;

			case Blue:
				result = context.getResources().getColor(AppResources.Colors.blue);
				break;

			case Brown:
				result = context.getResources().getColor(AppResources.Colors.brown);
				break;

			case Gold:
				result = context.getResources().getColor(AppResources.Colors.gold);
				break;

			case Green:
				result = context.getResources().getColor(AppResources.Colors.green);
				break;

			case Pink:
				result = context.getResources().getColor(AppResources.Colors.pink);
				break;

			case Silver:
				result = context.getResources().getColor(AppResources.Colors.silver);
				break;

			default:
				;
		}
		return result;
	}

	public static int getThemeLabelRes(Theme theme) {
		// Light has no case and keeps this starting label; for example Pink replaces it with
		// themePink.
		int resLabel = AppResources.Strings.themeLight;
		switch (theme) {
			case Dark:
				resLabel = AppResources.Strings.themeDark;
				break;

			case Blue:
				resLabel = AppResources.Strings.themeBlue;
				break;

			case Brown:
				resLabel = AppResources.Strings.themeBrown;
				break;

			case Gold:
				resLabel = AppResources.Strings.themeGold;
				break;

			case Green:
				resLabel = AppResources.Strings.themeGreen;
				break;

			case Pink:
				resLabel = AppResources.Strings.themePink;
				break;

			case Silver:
				resLabel = AppResources.Strings.themeSilver;
				break;

			default:
				;
		}
		return resLabel;
	}

	public static Theme getCurrentTheme(Context context) {
		// Stored as text under theme with default "0", which is Light; an unknown ordinal yields
		// null, and the switch in each caller then throws NullPointerException.
		return Theme.byOrdinal(Integer.parseInt(Prefs.getString(context, "theme", "0")));
	}

	public static int getThemeStyleRes(Context context) {
		// The starting value is the Blue style and Blue has no case, so Blue lands here; Light has
		// its own case.
		int resStyle = AppResources.Drawables.styleBlue;
		switch (getCurrentTheme(context)) {
			case Light:
				resStyle = AppResources.Drawables.styleLight;
				break;

			case Brown:
				resStyle = AppResources.Drawables.styleBrown;
				break;

			case Dark:
				resStyle = AppResources.Drawables.styleDark;
				break;

			case Gold:
				resStyle = AppResources.Drawables.styleGold;
				break;

			case Green:
				resStyle = AppResources.Drawables.styleGreen;
				break;

			case Pink:
				resStyle = AppResources.Drawables.stylePink;
				break;

			case Silver:
				resStyle = AppResources.Drawables.styleSilver;
				break;

			default:
				;
		}
		return resStyle;
	}

	public static String getThemeColorKey(Theme theme) {
		// Only Dark gets its own preference key; every other theme shares the light key.
		String key = "light_theme_color";
		switch (theme) {
			case Dark:
				key = "dark_theme_color";
				break;
			default:
		}
		return key;
	}

	public static int getThemeDrawableRes(Context context) {
		// Light keeps this starting icon; every other theme has its own case.
		int resIcon = AppResources.Drawables.iconLight;
		switch (getCurrentTheme(context)) {
			case Dark:
				resIcon = AppResources.Drawables.iconDark;
				break;

			case Blue:
				resIcon = AppResources.Drawables.iconBlue;
				break;

			case Brown:
				resIcon = AppResources.Drawables.iconBrown;
				break;

			case Gold:
				resIcon = AppResources.Drawables.iconGold;
				break;

			case Green:
				resIcon = AppResources.Drawables.iconGreen;
				break;

			case Pink:
				resIcon = AppResources.Drawables.iconPink;
				break;

			case Silver:
				resIcon = AppResources.Drawables.iconSilver;
				break;

			default:
				;
		}
		return resIcon;
	}

	public static int getThemeAccentRes(Context context) {
		// Same shape as the icon lookup, for accent drawables; Light keeps the starting value.
		int resIcon = AppResources.Drawables.accentLight;
		switch (getCurrentTheme(context)) {
			case Dark:
				resIcon = AppResources.Drawables.accentDark;
				break;

			case Blue:
				resIcon = AppResources.Drawables.accentBlue;
				break;

			case Brown:
				resIcon = AppResources.Drawables.accentBrown;
				break;

			case Gold:
				resIcon = AppResources.Drawables.accentGold;
				break;

			case Green:
				resIcon = AppResources.Drawables.accentGreen;
				break;

			case Pink:
				resIcon = AppResources.Drawables.accentPink;
				break;

			case Silver:
				resIcon = AppResources.Drawables.accentSilver;
				break;

			default:
				;
		}
		return resIcon;
	}

	public static int getThemeSecondaryRes(Context context) {
		int resIcon = AppResources.Drawables.secondaryLight;
		switch (getCurrentTheme(context)) {
			case Dark:
				resIcon = AppResources.Drawables.secondaryDark;
				break;

			case Blue:
				resIcon = AppResources.Drawables.secondaryBlue;
				break;

			case Brown:
				resIcon = AppResources.Drawables.secondaryBrown;
				break;

			case Gold:
				resIcon = AppResources.Drawables.secondaryGold;
				break;

			case Green:
				resIcon = AppResources.Drawables.secondaryGreen;
				break;

			case Pink:
				resIcon = AppResources.Drawables.secondaryPink;
				break;

			case Silver:
				resIcon = AppResources.Drawables.secondarySilver;
				break;

			default:
				;
		}
		return resIcon;
	}

	public static int getThemeTintRes(Context context) {
		// Only two tints exist: Dark gets its own, and every other theme, colored ones included,
		// uses the Light tint.
		int resIcon = AppResources.Drawables.tintLight;
		switch (getCurrentTheme(context)) {
			case Dark:
				resIcon = AppResources.Drawables.tintDark;
				break;

			default:
				;
		}
		return resIcon;
	}
}
