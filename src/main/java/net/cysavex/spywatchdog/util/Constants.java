/*
 * Gathers the app's fixed values: image naming and date patterns, sensor and interval limits,
 * intent extra keys, shared preference keys with their defaults, input validation patterns, and
 * enums for settings items, camera, mode and request state. Several enums convert to and from
 * plain ints by ordinal, so a choice can be kept as a number and turned back. Reordering those
 * enum constants therefore changes what an already kept number means.
 */
package net.cysavex.spywatchdog.util;

import java.util.regex.Pattern;

public final class Constants
{
	public enum CAMERA_RESOLUTION
	{
		HIGH, MEDIUM, LOW
	};

	public static final String CAPTURING_DEVICE_ENROLMENT_PREFIX = "SPYWD_";

	public static final String REQUEST_ERROR = "Request Error";

	/**
	 * hh is the 12-hour field, from 01 to 12, and a is the AM/PM marker. A time of 14:05 therefore
	 * shows as 02:05 PM. Without the a, morning and afternoon times would look the same.
	 */
	public static final String DEFAULT_DATE_FORMAT = "dd-MM-yyyy hh:mm a";
	public static final String SAVED_IMAGE_FORMAT = ".jpg";
	public static final String SAVED_IMAGE_NAME_PREFIX = "IMG_";
	/**
	 * Same fields as DEFAULT_DATE_FORMAT, with underscores as the only separators. Together with
	 * SAVED_IMAGE_NAME_PREFIX and SAVED_IMAGE_FORMAT, a name takes the shape
	 * IMG_dd_MM_yyyy_hh_mm_a.jpg with the fields filled in.
	 */
	public static final String SAVED_IMAGE_DATE_FORMAT = "dd_MM_yyyy_hh_mm_a";

	public static final String IMAGES_FILE_DIRECTORY = "Spy_Watchdog";

	public static final int AUDIO_SENSOR_MIN_VOLUME = 0;
	public static final int AUDIO_SENSOR_RELATIVE_CORRECTION = 10000;
	public static final int AUDIO_SENSOR_BAR_LIMIT = 7000;
	public static final int AUDIO_SENSOR_HIGH_SENSTIVITY = 3000;

	public static final int INTERVAL_MULTIPLYING_FACTOR = 10;

	public static final int ButtonTextSize = 16;
	public static final int TextTypeUnit = 1;
	public static final int EdittextSize = 20;

	/**
	 * A picker bounded by these two limits offers 100 values, 0 to 99 inclusive.
	 */
	public static final int NUMBER_PICKER_UPPER_LIMIT = 99;
	public static final int NUMBER_PICKER_LOWER_LIMIT = 0;

	public static final int DEFAULT_CAPTURE_INTERVAL = 10;
	public static final int DEFAULT_MONITOR_INTERVAL = 10;
	public static final int MINIMUM_CAPTURE_INTERVAL = 5;
	public static final int MINIMUM_MONITOR_INTERVAL = 5;

	public static final String INTENT_PARAM_LOGIN_ACTIVITY = "ACTIVITY_CALLER";
	public static final String INTENT_PARAM_SESSION_ID = "SESSION_ID";
	public static final String INTENT_PARAM_AUTO_CAPTURE_START = "AUTO_CAPTURE_START";
	public static final String INTENT_PARAM_LOGGED_IN_USER_EMAIL = "SESSION_EMAIL";
	public static final String INTENT_PARAM_APP_BOOT_STARTED = "BOOT_STARTED";
	public static final String INTENT_PARAM_SESSION_EXPIRED = "SESSION_EXPIRED";
	public static final String SIGNUP_SUCCESS_ACTIVITY_EMAIL_KEY = "$USER_EMAIL";

	public static final int DEFAULT_WAIT_TIME_FOR_SERVER_UNREACHABLE_STATUS = 5;
	public static final int DEFAULT_WAIT_TIME_UPPER_LIMIT_FOR_SERVER_UNREACHABLE_STATUS = 60;
	public static final int DEFAULT_MONITOR_LIST_AUTO_RELOADER_WAITING_TIME = 10000;

	public static String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

	/**
	 * Meant for matches(), which needs the whole input to be 1 to 250 ASCII letters. Digits,
	 * spaces, accented letters and an empty string all fail.
	 */
	public static final Pattern 	USERNAME_REGEX = Pattern.compile("[a-zA-Z]{1,250}");
	/**
	 * Anchored by ^ and $, so the whole input must fit. The part before @ may use letters, digits,
	 * +, _, . and -. After it come one or more labels each ending in a dot, then a final 2 to 6
	 * letter suffix. Input with no dot after the @ fails.
	 */
	public static final Pattern EMAIL_REGEX = Pattern.compile("^[A-Za-z0-9+_.-]+@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");

	public static final String DEFAULT_RANDOM_STRING_SEED = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * A string of this length drawn from the 62 characters of DEFAULT_RANDOM_STRING_SEED has 62 x
	 * 62 x 62 = 238,328 possible values.
	 */
	public static final int CAPTURING_DEVICE_ENROLMENT_POST_FIX_LENGTH = 3;

	public static final int DEFAULT_WEBSERVICE_TIMEOUT = 30000; // 30 seconds

	// shared preferences
	public static final String SHARED_PREFERENCES_FILE_NAME = "SharedPreferencesFile";
	public static final String SHARED_PREFERENCES_CAPTURE_INTERVAL = "CAPTURE_INTERVAL";
	public static final String SHARED_PREFERENCES_MONITORING_INTERVAL = "STREAMING_INTERVAL";
	public static final String SHARED_PREFERENCES_IMAGE_QUALITY = "Image Quality";
	public static final String SHARED_PREFERENCES_ENABLE_AUDIO_ALERTS = "ENABLE_AUDIO_ALERTS";
	public static final String SHARED_PREFERENCES_FIRST_CAPTURE_START = "FIRST_CAPTURE_START";

	/**
	 * Same text as LOW_IMAGE_QUALITY, so an unset quality preference reads as the low setting.
	 */
	public static final String SHARED_PREFERENCES_IMAGE_QUALITY_DEFAULT = "Low Quality";

	public static final String HIGH_IMAGE_QUALITY = "High Quality";
	public static final String MEDIUM_IMAGE_QUALITY = "Medium Quality";
	public static final String LOW_IMAGE_QUALITY = "Low Quality";
	public static final String SHARED_PREFERENCES_SAVED_USERNAME = "USERNAME";
	public static final String SHARED_PREFERENCES_SAVED_PASSWORD = "PASSWORD";
	public static final String SHARED_PREFERENCES_SAVED_DEVICE_NAME = "DEVICE_NAME";
	public static final String SHARED_PREFERENCES_SAVED_CAPTURE_CAMERA = "CAPTURE_CAMER";
	public static final String SHARED_PREFERENCES_SAVED_CAPTURE_COLOR_MODE = "CAPTURE_COLOR_MODE";
	public static final String SHARED_PREFERENCES_SAVED_AUTOCAPTURE = "AUTOCAPTURE";
	public static final String SHARED_PREFERENCES_SAVED_AUTOCAPTURE_CAMERA = "AUTOCAPTURE_CAMERA";
	public static final String SHARED_PREFERENCES_SAVED_AUTOCAPTURE_COLOR_MODE = "AUTOCAPTURE_COLOR_MODE";
	public static final String SHARED_PREFERENCES_CURRENT_FREQUENCY = "CURRENT_FREQUENCY";
	public static final String SHARED_PREFERENCES_CURRENT_VOLUME = "CURRENT_VOLUME";
	public static final String SHARED_PREFERENCES_FIRST_START = "FIRST_START";
	public static final String SHARED_PREFERENCES_ALEARDY_READ_TERMS_AND_CONDITIONS = "ALEARDY_READ_TERMS_AND_CONDITIONS";

	public static final String SHARED_PREFERENCES_ENABLE_SENSOR = "ENABLE_SENSOR";
	public static final String SHARED_PREFERENCES_FIRST_MONITOR = "FIRST_MONITOR";

	public static final String SHARED_PREFERENCES_FIRST_CAPTURE = "FIRST_CAPTURE";

	public static final String deviceNameDefaultText = "Choose Camera";

	/**
	 * Fallback values returned when a preference key has never been written.
	 */
	public static final String SHARED_PREFERENCES_DEFAULT_STRING = "";
	public static final int SHARED_PREFERENCES_DEFAULT_INT = 0;

	public static final boolean SHARED_PREFERENCES_DEFAULT_BOOLEAN = false;

	public static enum SETTINGS_ACTIVITY_LIST_ITEM
	{
		/**
		 * Declaration order is part of the contract, because getValue and getByValue use the
		 * ordinal. The display name is the label shown for the item.
		 */
		CAPTURE_SETTINGS("Capture Interval"), MONITORING_SETTINGS("Monitoring Interval"), IMAGE_QUALITY("Image Quality"), AUDIO_SENSORS("Audio Sensor/Alerts"), ABOUT("About");

		private String displayName;

		SETTINGS_ACTIVITY_LIST_ITEM(String displayName)
		{

			this.displayName = displayName;
		}

		/**
		 * Position in declaration order: CAPTURE_SETTINGS is 0 and ABOUT is 4. getByValue reverses
		 * this mapping.
		 */
		public int getValue()
		{

			return this.ordinal();
		}

		public String getDisplayName()
		{

			return displayName;
		}

		public static SETTINGS_ACTIVITY_LIST_ITEM getByValue(int value)
		{

			// Indexes values() directly, so any value outside 0 to 4 throws
			// ArrayIndexOutOfBoundsException instead of returning null.
			return SETTINGS_ACTIVITY_LIST_ITEM.values()[value];
		}
	}

	public static enum INVOKING_SOURCE
	{
		EVENT, RESUME
	}

	public static enum APP_MODE
	{
		CAPTURING, STREAMING, UN_DEFINED
	}

	public static enum DEVICE_STATE
	{
		ACTIVE, WARNING, ERROR
	}

	public static enum CAMERA_SOURCE
	{
		FRONT, REAR;

		public int getValue()
		{

			// FRONT maps to 0 and REAR to 1.
			return this.ordinal();
		}

		public static CAMERA_SOURCE getByValue(int value)
		{

			// Only 0 and 1 are accepted; any other value throws ArrayIndexOutOfBoundsException.
			return CAMERA_SOURCE.values()[value];
		}
	}

	public static enum REQUEST_STATUS
	{
		OK, UNAUTHORIZED, SERVER_UNREACHABLE
	}

}
