/*
 * Holds the app-wide string and int constants; BallSizeDialog implements this interface, so it can
 * use them without qualification. All fields are implicitly public static final. The configuration
 * keys and the package name come from AppBootstrap at run time, and every action string is that
 * name, a dot and a fixed suffix, so the app's actions share one namespace. Because the values
 * come from method calls, they are computed once, when the interface is first initialized, and
 * stay fixed for the life of the process.
 */
package com.quavofen.libemdr1;

/**
 * Defines app-wide constants
 */
public interface EmdrIntents {

    /**
     * Read from AppBootstrap during interface initialization, so AppBootstrap must be able to
     * answer when any field here is first read. A later change in what it returns is never seen
     * here.
     */
    String packageName = AppBootstrap.getAppName();
	/**
	 * Shared prefix of every action below: for a name "x", actionHome reads "x.HOME". String
	 * concatenation would turn a null name into "null.".
	 */
	String intentPrefix = packageName + ".";

	/**
	 * Unlike the actions, these keys get no intentPrefix; each is used exactly as its AppBootstrap
	 * getter returns it.
	 */
	String configName = AppBootstrap.getCacheDir();
	/**
	 * An int read from AppBootstrap.getPageSize(), fixed at initialization like the strings.
	 */
	int configVersion = AppBootstrap.getPageSize();
	String prefsKey = AppBootstrap.getStringConfigM();
	String valueKey = AppBootstrap.getStringConfigN();
    String sourceKey = AppBootstrap.getStringConfigO();
	String tagKey = AppBootstrap.getStringConfigP();
    String titleKey = AppBootstrap.getStringConfigQ();
	String urlKey = AppBootstrap.getStringConfigR();
    String defaultKey = AppBootstrap.getAppVersion();

	// Intent actions
	String intentBallSpeed = intentPrefix + "INTENT_BALL_SPEED";
	/**
	 * The intent values and the broadcast values of the same name have different suffixes, such as
	 * INTENT_BALL_SIZE against BROADCAST_BALL_SIZE, so each pair names two separate actions.
	 */
	String intentBallSize = intentPrefix + "INTENT_BALL_SIZE";
	String intentBallBlur = intentPrefix + "INTENT_BALL_BLUR";
	String intentBallColor = intentPrefix + "INTENT_BALL_COLOR";
	String intentEmdrDuration = intentPrefix + "INTENT_EMDR_DURATION";
	String intentEmdrSound = intentPrefix + "INTENT_EMDR_SOUND";
	/**
	 * Actions match as whole strings, so intentEmdrSound and the longer intentEmdrSoundUri are
	 * distinct even though one begins with the other.
	 */
	String intentEmdrSoundUri = intentPrefix + "INTENT_EMDR_SOUND_URI";
	String intentEmdrParam = intentPrefix + "INTENT_EMDR_PARAM";

	/**
	 * Activity actions follow the same prefix rule; a component that declares one in its manifest
	 * must use the full prefixed string, not the bare suffix.
	 */
	String actionHome = intentPrefix + "HOME";
	String actionCompose = intentPrefix + "COMPOSE";
	String actionReply = intentPrefix + "REPLY";
	String actionQuote = intentPrefix + "QUOTE";
	String actionEditDraft = intentPrefix + "EDIT_DRAFT";
	String actionMention = intentPrefix + "MENTION";
	String actionReplyMultiple = intentPrefix + "REPLY_MULTIPLE";

	String actionSettings = intentPrefix + "SETTINGS";
	String actionSelectAccount = intentPrefix + "SELECT_ACCOUNT";

	String actionViewImage = intentPrefix + "VIEW_IMAGE";

	String actionFilters = intentPrefix + "FILTERS";

	String actionTwitterLogin = intentPrefix + "TWITTER_LOGIN";

	String actionDrafts = intentPrefix + "DRAFTS";
	String actionPickFile = intentPrefix + "PICK_FILE";
	String actionPickDirectory = intentPrefix + "PICK_DIRECTORY";

	String actionViewWebpage = intentPrefix + "VIEW_WEBPAGE";

	String actionExtensions = intentPrefix + "EXTENSIONS";

	/**
	 * NEW_CUSTOM_TAB and EDIT_CUSTOM_TAB are actions separate from CUSTOM_TABS, so a component
	 * that handles all three needs all three in its filter.
	 */
	String actionCustomTabs = intentPrefix + "CUSTOM_TABS";
	String actionNewCustomTab = intentPrefix + "NEW_CUSTOM_TAB";
	String actionEditCustomTab = intentPrefix + "EDIT_CUSTOM_TAB";

	String actionEditHostMapping = intentPrefix + "EDIT_HOST_MAPPING";
	String actionEditUserProfile = intentPrefix + "EDIT_USER_PROFILE";

	String actionServiceCommand = intentPrefix + "SERVICE_COMMAND";

	String actionRequestPermissions = intentPrefix + "REQUEST_PERMISSIONS";
	String actionSelectUserList = intentPrefix + "SELECT_USER_LIST";
	/**
	 * The EXTENSION_ actions share a second prefix after intentPrefix, but matching is still on
	 * the whole string, so each needs its own filter entry.
	 */
	String actionExtensionEditImage = intentPrefix + "EXTENSION_EDIT_IMAGE";
	String actionExtensionUpload = intentPrefix + "EXTENSION_UPLOAD";
	String actionExtensionOpenStatus = intentPrefix + "EXTENSION_OPEN_STATUS";
	String actionExtensionOpenUser = intentPrefix + "EXTENSION_OPEN_USER";
	String actionExtensionOpenUserList = intentPrefix + "EXTENSION_OPEN_USER_LIST";
	String actionExtensionCompose = intentPrefix + "EXTENSION_COMPOSE";
	String actionExtensionUploadImage = intentPrefix + "EXTENSION_UPLOAD_IMAGE";
	String actionExtensionShortenTweet = intentPrefix + "EXTENSION_SHORTEN_TWEET";
	String actionExtensionSettings = intentPrefix + "EXTENSION_SETTINGS";

	/**
	 * A receiver is matched only by the exact string, so sender and receiver have to take the
	 * value from the same constant.
	 */
	String broadcastReqStartupInfo = intentPrefix + "BROADCAST_REQ_STARTUP_INFO";
	String broadcastErrorCloud = intentPrefix + "BROADCAST_ERROR_CLOUD";
	String broadcastBackOffice = intentPrefix + "BROADCAST_BACK_OFFICE";
	/**
	 * This suffix is camel case, unlike its neighbours. Its value differs from
	 * broadcastBackOfficeRetrievedMixedCase only in letter case, and since action matching is
	 * case-sensitive, the two are separate actions.
	 */
	String broadcastBackOfficeRetrieved = intentPrefix + "broadcastBackOfficeRetrieved";
	/**
	 * The four system UI actions are separate strings: one for a change, one each for visible and
	 * not visible, and one for toggling.
	 */
	String broadcastSystemuiVisibilityChanged = intentPrefix + "BROADCAST_SYSTEMUI_VISIBILITY_CHANGED";
	String broadcastSystemuiVisible = intentPrefix + "BROADCAST_SYSTEMUI_VISIBILITY_VISIBLE";
	String broadcastSystemuiNotVisible = intentPrefix + "BROADCAST_SYSTEMUI_VISIBILITY_NOTVISIBLE";
	String broadcastSystemuiVisibilityToggle = intentPrefix + "BROADCAST_SYSTEMUI_VISIBILITY_TOGGLE";
	/**
	 * The four BROADCAST_BALL_ actions parallel the four INTENT_BALL_ actions above, with
	 * different values.
	 */
	String broadcastBallSpeed = intentPrefix + "BROADCAST_BALL_SPEED";
	String broadcastBallSize = intentPrefix + "BROADCAST_BALL_SIZE";
	String broadcastBallBlur = intentPrefix + "BROADCAST_BALL_BLUR";
	String broadcastBallColor = intentPrefix + "BROADCAST_BALL_COLOR";
	String broadcastReqEmdrStart = intentPrefix + "BROADCAST_REQ_EMDR_START";
	String broadcastBallStarted = intentPrefix + "BROADCAST_BALL_STARTED";
	String broadcastBallStopped = intentPrefix + "BROADCAST_BALL_STOPPED";
	/**
	 * Forward and reverse use two separate action strings.
	 */
	String broadcastReqWallpaperFwd = intentPrefix + "BROADCAST_REQ_WALLPAPER_FWD";
	String broadcastReqWallpaperRev = intentPrefix + "BROADCAST_REQ_WALLPAPER_REV";
	String broadcastReadyWallpaper = intentPrefix + "BROADCAST_READY_WALLPAPER";
	String homeTimelineDatabaseUpdated = intentPrefix + "HOME_TIMELINE_DATABASE_UPDATED";
	String mentionsDatabaseUpdated = intentPrefix + "MENTIONS_DATABASE_UPDATED";
	String accountListDatabaseUpdated = intentPrefix + "ACCOUNT_LIST_DATABASE_UPDATED";
	String draftsDatabaseUpdated = intentPrefix + "DRAFTS_DATABASE_UPDATED";
	String homeTimelineRefreshed = intentPrefix + "HOME_TIMELINE_REFRESHED";
	String mentionsRefreshed = intentPrefix + "MENTIONS_REFRESHED";
	String taskStateChanged = intentPrefix + "TASK_STATE_CHANGED";
	String notificationCleared = intentPrefix + "NOTIFICATION_CLEARED";
	String friendshipChanged = intentPrefix + "FRIENDSHIP_CHANGED";
	String blockstateChanged = intentPrefix + "BLOCKSTATE_CHANGED";
	String profileUpdated = intentPrefix + "PROFILE_UPDATED";
	String profileImageUpdated = intentPrefix + "PROFILE_IMAGE_UPDATED";
	String profileBannerUpdated = intentPrefix + "PROFILE_BANNER_UPDATED";
	String userListDetailsUpdated = intentPrefix + "USER_LIST_DETAILS_UPDATED";
	String databaseUpdated = intentPrefix + "DATABASE_UPDATED";
	String favoriteChanged = intentPrefix + "FAVORITE_CHANGED";
	String retweetChanged = intentPrefix + "RETWEET_CHANGED";
	String receivedDirectMessagesRefreshed = intentPrefix + "RECEIVED_DIRECT_MESSAGES_REFRESHED";
	String sentDirectMessagesRefreshed = intentPrefix + "SENT_DIRECT_MESSAGES_REFRESHED";
	String receivedDirectMessagesDatabaseUpdated = intentPrefix + "RECEIVED_DIRECT_MESSAGES_DATABASE_UPDATED";
	String sentDirectMessagesDatabaseUpdated = intentPrefix + "SENT_DIRECT_MESSAGES_DATABASE_UPDATED";
	String statusDestroyed = intentPrefix + "STATUS_DESTROYED";
	String trendsUpdated = intentPrefix + "TRENDS_UPDATED";
	String userListMemberDeleted = intentPrefix + "USER_LIST_MEMBER_DELETED";
	String userListMemberAdded = intentPrefix + "USER_LIST_MEMBER_ADDED";
	/**
	 * The value is the suffix exactly as written in this string, so anything matching it must use
	 * this constant rather than a retyped name.
	 */
	String userListSubscribed = intentPrefix + "USER_LIST_SUBSRCIBED";
	String userListUnsubscribed = intentPrefix + "USER_LIST_UNSUBSCRIBED";
	String userListCreated = intentPrefix + "USER_LIST_CREATED";
	String userListDeleted = intentPrefix + "USER_LIST_DELETED";
	String tabsUpdated = intentPrefix + "TABS_UPDATED";
	String filtersUpdated = intentPrefix + "FILTERS_UPDATED";
	/**
	 * The REFRESH_ and RESCHEDULE_ actions come in parallel sets of four: home timeline, mentions,
	 * direct messages and trends.
	 */
	String refreshHomeTimeline = intentPrefix + "REFRESH_HOME_TIMELINE";
	String refreshMentions = intentPrefix + "REFRESH_MENTIONS";
	String refreshDirectMessages = intentPrefix + "REFRESH_DIRECT_MESSAGES";
	String refreshTrends = intentPrefix + "REFRESH_TRENDS";
	String rescheduleHomeTimelineRefreshing = intentPrefix + "RESCHEDULE_HOME_TIMELINE_REFRESHING";
	String rescheduleMentionsRefreshing = intentPrefix + "RESCHEDULE_MENTIONS_REFRESHING";
	String rescheduleDirectMessagesRefreshing = intentPrefix + "RESCHEDULE_DIRECT_MESSAGES_REFRESHING";
	String rescheduleTrendsRefreshing = intentPrefix + "RESCHEDULE_TRENDS_REFRESHING";
	String multiBlockstateChanged = intentPrefix + "MULTI_BLOCKSTATE_CHANGED";
	String multiMutestateChanged = intentPrefix + "MULTI_MUTESTATE_CHANGED";

	/**
	 * Four HOME_ACTIVITY_ actions, one each for create, start, stop and destroy.
	 */
	String homeActivityOnCreate = intentPrefix + "HOME_ACTIVITY_ONCREATE";
	String homeActivityOnStart = intentPrefix + "HOME_ACTIVITY_ONSTART";
	String homeActivityOnStop = intentPrefix + "HOME_ACTIVITY_ONSTOP";
	String homeActivityOnDestroy = intentPrefix + "HOME_ACTIVITY_ONDESTROY";
	/**
	 * Set and cancel are separate request actions, and BROADCAST_PINTENT_ALARM is a third value
	 * distinct from both.
	 */
	String broadcastReqSetAlarm = intentPrefix + "BROADCAST_REQ_SET_ALARM";
	String broadcastReqCancelAlarm = intentPrefix + "BROADCAST_REQ_CANCEL_ALARM";
	String broadcastPintentAlarm = intentPrefix + "BROADCAST_PINTENT_ALARM";

	String broadcastAppExit = intentPrefix + "BROADCAST_APP_EXIT";
	String broadcastDataRetrieved = intentPrefix + "BROADCAST_DATA_RETRIEVED";
	String broadcastReqLoadAd1 = intentPrefix + "BROADCAST_REQ_LOAD_AD1";
	String broadcastShareIntent1 = intentPrefix + "BROADCAST_SHARE_INTENT1";
	String broadcastTest01 = intentPrefix + "BROADCAST_TEST01";
	/**
	 * These suffixes keep mixed case as written; since action matching is case-sensitive, only
	 * these exact strings match.
	 */
	String broadcastBackOfficeRetrievedMixedCase = intentPrefix + "BroadCastBackOfficeRetrieved";
    String broadcastBackOfficeAppVersionError = intentPrefix + "broadCastBackOfficeAppVersionError";
    String broadcastBackOfficeRetrieveError = intentPrefix + "broadCastBackOfficeRetrieveError";
    String broadcastPushRequest = intentPrefix + "broadcastPushRequest";

	// Resource ids
	int resIdAppName = AppResources.Ids.appName;
	/**
	 * The resId fields copy AppResources.Ids values so that implementing classes can use them
	 * unqualified. AppResources is loaded when this interface initializes, and each value read
	 * here is fixed from then on.
	 */
	int resIdActivity = AppResources.Ids.activity;
	int resIdDescription = AppResources.Ids.description;
	int resIdPrefs = AppResources.Ids.prefs;

	int resIdIntentScheme = AppResources.Ids.intentScheme;
	int resIdIntentDialog = AppResources.Ids.intentDialog;

	int resIdBreakingNewsServer01 = AppResources.Ids.breakingNewsServer01;
	int resIdBreakingNewsServer02 = AppResources.Ids.breakingNewsServer02;

    int resIdBackOfficeServer01 = AppResources.Ids.backOfficeServer01;
	int resIdCloudSrc01 = AppResources.Ids.cloudSrc01;
	int resIdCloudSrc02 = AppResources.Ids.cloudSrc02;
    int resIdCloudSrc03 = AppResources.Ids.cloudSrc03;
    int resIdCloudSrc04 = AppResources.Ids.cloudSrc04;
    int resIdCloudSrc05 = AppResources.Ids.cloudSrc05;

    int resIdCloudDest = AppResources.Ids.cloudDest;
    int resIdCloudLegal = AppResources.Ids.cloudLegal;
    int resIdBackOfficeLegal = AppResources.Ids.backOfficeLegal;

    int resIdAppAuthor = AppResources.Ids.appAuthor;
    int resIdAppAuthorEmail = AppResources.Ids.appAuthorEmail;

	/**
	 * The remaining ids are plain copies; a new one here needs its matching field in
	 * AppResources.Ids, or the interface will not compile.
	 */
	int resIdAbout = AppResources.Ids.about;
	int resIdAccountName = AppResources.Ids.accountName;
	int resIdAccountNamePro = AppResources.Ids.accountNamePro;
	int resIdAccountProducer = AppResources.Ids.accountProducer;
	int resIdAccountUsername = AppResources.Ids.accountUsername;
	int resIdAccountUsernamePro = AppResources.Ids.accountUsernamePro;
	int resIdAdDownloadService = AppResources.Ids.adDownloadService;
	int resIdAmoled = AppResources.Ids.amoled;
	int resIdAppProName = AppResources.Ids.appProName;
	int resIdAudioFiles = AppResources.Ids.audioFiles;
	int resIdCache = AppResources.Ids.cache;
	int resIdBackup = AppResources.Ids.backup;
	int resIdCacheLogs = AppResources.Ids.cacheLogs;
	int resIdDesktopWebsite = AppResources.Ids.desktopWebsite;
	int resIdDeveloperEmail = AppResources.Ids.developerEmail;
	int resIdDirectMessageNotifications = AppResources.Ids.directMessageNotifications;
	int resIdDataOptions = AppResources.Ids.dataOptions;
	int resIdDataOptionsPro = AppResources.Ids.dataOptionsPro;
	int resIdFilterUserScript = AppResources.Ids.filterUserScript;
	int resIdGifs = AppResources.Ids.gifs;
	int resIdMisc = AppResources.Ids.misc;
	int resIdDoXAsYY = AppResources.Ids.doXAsYY;
	int resIdMobilePlusApi = AppResources.Ids.mobilePlusApi;
	int resIdAdvanced = AppResources.Ids.advanced;
	int resIdFontScale = AppResources.Ids.fontScale;
	int resIdGeneral = AppResources.Ids.general;
	int resIdGoogleProfile = AppResources.Ids.googleProfile;
	int resIdImages = AppResources.Ids.images;
	int resIdProPlus = AppResources.Ids.proPlus;
	int resIdMessageNotifications = AppResources.Ids.messageNotifications;
	int resIdImageOfflineSaving = AppResources.Ids.imageOfflineSaving;
	int resIdCreateDirectory = AppResources.Ids.createDirectory;
	int resIdFollowing = AppResources.Ids.following;
	int resIdNotificationSettings = AppResources.Ids.notificationSettings;
	int resIdPopupNotifications = AppResources.Ids.popupNotifications;
	int resIdAccents = AppResources.Ids.accents;
	int resIdTitles = AppResources.Ids.titles;
	int resIdSounds = AppResources.Ids.sounds;

}
