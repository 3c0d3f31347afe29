package com.quavofen.libemdr1;

/**
 * Resource ids of libemdr1 under the names its code reads.
 */
public final class AppResources {

	public static final class Ids {
		public static final int about = R.string.about;
		public static final int accents = R.string.accents;
		public static final int accountName = R.string.accountName;
		public static final int accountNamePro = R.string.accountNamePro;
		public static final int accountProducer = R.string.accountProducer;
		public static final int accountUsername = R.string.accountUsername;
		public static final int accountUsernamePro = R.string.accountUsernamePro;
		public static final int activity = R.string.activity;
		public static final int adDownloadService = R.string.adDownloadService;
		public static final int ad_container = R.id.ad_container;
		public static final int advanced = R.string.advanced;
		public static final int amoled = R.string.amoled;
		public static final int appAuthor = R.string.appAuthor;
		public static final int appAuthorEmail = R.string.appAuthorEmail;
		public static final int appName = R.string.appName;
		public static final int appProName = R.string.appProName;
		public static final int audioFiles = R.string.audioFiles;
		public static final int backOfficeLegal = R.string.backOfficeLegal;
		public static final int backOfficeServer01 = R.string.backOfficeServer01;
		public static final int background_spinner = R.id.background_spinner;
		public static final int backup = R.string.backup;
		public static final int ballSizeSeekBar = R.id.ballSizeSeekBar;
		public static final int ballSizeValue = R.id.ballSizeValue;
		public static final int ball_blur_bar = R.id.ball_blur_bar;
		public static final int ball_color_container = R.id.ball_color_container;
		public static final int ball_size_bar = R.id.ball_size_bar;
		public static final int ball_speed_bar = R.id.ball_speed_bar;
		public static final int breakingNewsServer01 = R.string.breakingNewsServer01;
		public static final int breakingNewsServer02 = R.string.breakingNewsServer02;
		public static final int cache = R.string.cache;
		public static final int cacheLogs = R.string.cacheLogs;
		public static final int cloudDest = R.string.cloudDest;
		public static final int cloudLegal = R.string.cloudLegal;
		public static final int cloudSrc01 = R.string.cloudSrc01;
		public static final int cloudSrc02 = R.string.cloudSrc02;
		public static final int cloudSrc03 = R.string.cloudSrc03;
		public static final int cloudSrc04 = R.string.cloudSrc04;
		public static final int cloudSrc05 = R.string.cloudSrc05;
		public static final int color_mode_group = R.id.color_mode_group;
		public static final int color_mode_picker = R.id.color_mode_picker;
		public static final int color_mode_random = R.id.color_mode_random;
		public static final int commandButton = R.id.commandButton;
		public static final int consumeTrigger = R.id.consumeTrigger;
		public static final int createDirectory = R.string.createDirectory;
		public static final int dataOptions = R.string.dataOptions;
		public static final int dataOptionsPro = R.string.dataOptionsPro;
		public static final int description = R.string.description;
		public static final int desktopWebsite = R.string.desktopWebsite;
		public static final int developerEmail = R.string.developerEmail;
		public static final int directMessageNotifications = R.string.directMessageNotifications;
		public static final int doXAsYY = R.string.doXAsYY;
		public static final int durationText = R.id.durationText;
		public static final int filterUserScript = R.string.filterUserScript;
		public static final int following = R.string.following;
		public static final int fontScale = R.string.fontScale;
		public static final int general = R.string.general;
		public static final int gifs = R.string.gifs;
		public static final int googleProfile = R.string.googleProfile;
		public static final int imageOfflineSaving = R.string.imageOfflineSaving;
		public static final int images = R.string.images;
		public static final int inlineImage = R.id.inlineImage;
		public static final int intentDialog = R.string.intentDialog;
		public static final int intentScheme = R.string.intentScheme;
		public static final int messageNotifications = R.string.messageNotifications;
		public static final int misc = R.string.misc;
		public static final int mobilePlusApi = R.string.mobilePlusApi;
		public static final int noAdsButton = R.id.noAdsButton;
		public static final int noAdsPurchasedText = R.id.noAdsPurchasedText;
		public static final int notificationSettings = R.string.notificationSettings;
		public static final int popupNotifications = R.string.popupNotifications;
		public static final int prefs = R.string.prefs;
		public static final int proPlus = R.string.proPlus;
		public static final int revokeButton = R.id.revokeButton;
		public static final int revokeTrigger = R.id.revokeTrigger;
		public static final int rotaryKnob = R.id.rotaryKnob;
		public static final int signInButton = R.id.signInButton;
		public static final int signOutButton = R.id.signOutButton;
		public static final int soundSpinner = R.id.soundSpinner;
		public static final int sounds = R.string.sounds;
		public static final int startButton = R.id.startButton;
		public static final int supportButton = R.id.supportButton;
		public static final int test_log_text = R.id.test_log_text;
		public static final int test_logcat_check = R.id.test_logcat_check;
		public static final int test_menu_check = R.id.test_menu_check;
		public static final int titles = R.string.titles;
		public static final int update_info_do_not_show = R.id.update_info_do_not_show;
		public static final int update_info_text = R.id.update_info_text;
		public static final int wallpaperForwardButton = R.id.wallpaperForwardButton;
		public static final int wallpaperName = R.id.wallpaperName;
		public static final int wallpaperReverseButton = R.id.wallpaperReverseButton;
		public static final int wallpaperView = R.id.wallpaperView;
	}

	public static final class Strings {
		public static final int app_name = R.string.app_name;
		public static final int ballSizeLabel = R.string.ballSizeLabel;
		public static final int durationOff = R.string.durationOff;
		public static final int email_body_footer = R.string.email_body_footer;
		public static final int label_last_checked_at = R.string.label_last_checked_at;
		public static final int noAccounts = R.string.noAccounts;
		public static final int noticeMessage = R.string.noticeMessage;
		public static final int noticeTitle = R.string.noticeTitle;
		public static final int twitterDisabled = R.string.twitterDisabled;
		public static final int update_info_html = R.string.update_info_html;
		public static final int backgroundDefault = R.style.backgroundDefault;
		public static final int backgroundFullTransparent = R.style.backgroundFullTransparent;
		public static final int backgroundHalfTransparent = R.style.backgroundHalfTransparent;
		public static final int themeBlue = R.style.themeBlue;
		public static final int themeBrown = R.style.themeBrown;
		public static final int themeDark = R.style.themeDark;
		public static final int themeGold = R.style.themeGold;
		public static final int themeGreen = R.style.themeGreen;
		public static final int themeLight = R.style.themeLight;
		public static final int themePink = R.style.themePink;
		public static final int themeSilver = R.style.themeSilver;
	}

	public static final class Colors {
		public static final int blue = R.color.blue;
		public static final int brown = R.color.brown;
		public static final int gold = R.color.gold;
		public static final int green = R.color.green;
		public static final int pink = R.color.pink;
		public static final int silver = R.color.silver;
	}

	public static final class Drawables {
		public static final int defaultWallpaper = R.drawable.default_wallpaper;
		public static final int forwardOff = R.drawable.forward_off;
		public static final int forwardOn = R.drawable.forward_on;
		public static final int knob = R.drawable.knob;
		public static final int reverseOff = R.drawable.reverse_off;
		public static final int reverseOn = R.drawable.reverse_on;
		public static final int spinnerBackground = R.drawable.spinner_background;
		public static final int accentBlue = R.drawable.accent_blue;
		public static final int accentBrown = R.drawable.accent_brown;
		public static final int accentDark = R.drawable.accent_dark;
		public static final int accentGold = R.drawable.accent_gold;
		public static final int accentGreen = R.drawable.accent_green;
		public static final int accentLight = R.drawable.accent_light;
		public static final int accentPink = R.drawable.accent_pink;
		public static final int accentSilver = R.drawable.accent_silver;
		public static final int iconBlue = R.drawable.icon_blue;
		public static final int iconBrown = R.drawable.icon_brown;
		public static final int iconDark = R.drawable.icon_dark;
		public static final int iconGold = R.drawable.icon_gold;
		public static final int iconGreen = R.drawable.icon_green;
		public static final int iconLight = R.drawable.icon_light;
		public static final int iconPink = R.drawable.icon_pink;
		public static final int iconSilver = R.drawable.icon_silver;
		public static final int secondaryBlue = R.drawable.secondary_blue;
		public static final int secondaryBrown = R.drawable.secondary_brown;
		public static final int secondaryDark = R.drawable.secondary_dark;
		public static final int secondaryGold = R.drawable.secondary_gold;
		public static final int secondaryGreen = R.drawable.secondary_green;
		public static final int secondaryLight = R.drawable.secondary_light;
		public static final int secondaryPink = R.drawable.secondary_pink;
		public static final int secondarySilver = R.drawable.secondary_silver;
		public static final int styleBlue = R.drawable.style_blue;
		public static final int styleBrown = R.drawable.style_brown;
		public static final int styleDark = R.drawable.style_dark;
		public static final int styleGold = R.drawable.style_gold;
		public static final int styleGreen = R.drawable.style_green;
		public static final int styleLight = R.drawable.style_light;
		public static final int stylePink = R.drawable.style_pink;
		public static final int styleSilver = R.drawable.style_silver;
		public static final int tintDark = R.drawable.tint_dark;
		public static final int tintLight = R.drawable.tint_light;
	}

	public static final class Layouts {
		public static final int activity_param = R.layout.activity_param;
		public static final int activity_update_info = R.layout.activity_update_info;
		public static final int ballSizeDialog = R.layout.ball_size_dialog;
		public static final int fragmentOperate = R.layout.fragment_operate;
		public static final int fragment_test = R.layout.fragment_test;
		public static final int items = R.layout.items;
		public static final int spinnerDropDownItem = R.layout.spinner_drop_down_item;
		public static final int spinnerItem = R.layout.spinner_item;
	}

	public static final class Animations {
		public static final int fadeIn = R.anim.fade_in;
	}

	public static final class Arrays {
		public static final int soundTitles = R.array.soundTitles;
	}

	public static final class StringArrays {
		public static final int background_styles = R.array.background_styles;
	}

	public static final class Xml {
		public static final int helpHeaders = R.xml.help_headers;
		public static final int helpPreferences = R.xml.help_preferences;
	}
}
