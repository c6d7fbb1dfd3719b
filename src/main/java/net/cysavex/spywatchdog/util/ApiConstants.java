/*
 * Holds the server base address and the relative REST paths the client calls. A request address is
 * getServerUrl() followed by one of the URL_ paths. The two web page addresses at the end are
 * fixed once, when the class loads.
 */
package net.cysavex.spywatchdog.util;

public class ApiConstants
{
	public static final String SERVER_URL = "https://www.service.example";

	/**
	 * Base of the REST URLs below: SERVER_URL, unless the system property spywatchdog.server
	 * points elsewhere (this machine's stand-in service).
	 */
	public static String getServerUrl()
	{
		// The property is read on every call, so a value set after class load still applies to the
		// next request. With no property set, the result is SERVER_URL.
		return System.getProperty("spywatchdog.server", SERVER_URL);
	}

	/**
	 * This class defines list of all REST URLs used in application. These URLs
	 * get appended with SERVER_URL for use.
	 */
	public static final String URL_GET_IMAGE = "/ws/secure/monitor/getImage.do";
	public static final String URL_LOGIN_URL = "/ws/users/login.do";
	public static final String URL_SIGN_UP = "/ws/users/register.do";
	public static final String URL_REQUEST_PASSWORD_RESET_LINK = "/ws/account/requestPasswordResetLink.do";
	public static final String URL_APP_VERSION_INFO = "/ws/app/getCurrentVersion.do";
	public static final String URL_ENROLE_CAPTURING_USER = "/ws/secure/capture/enroleCapturingDevice.do";
	public static final String URL_EXPEL_CAPTURING_USER = "/ws/secure/capture/expelCapturingDevice.do";
	public static final String URL_LOGOUT = "/ws/users/logout.do";
	public static final String URL_POST_IMAGE = "/ws/secure/capture/postImage.do";
	public static final String URL_GET_AVAILABLE_CAPTURING_DEVICES = "/ws/secure/monitor/getAvailableDevices.do";

	public static final String CYSAVEX_LAB_URL = "http://lab.vendor.example/";
	public static final String APP_URL = "http://downloads.vendor.example/app/App.apk";

	// Web pages of the service
	public static final String APP_WEB_LOGIN_URL = SERVER_URL + "/init.do?login=1";

	/**
	 * Like APP_WEB_LOGIN_URL, this is built from the SERVER_URL constant rather than
	 * getServerUrl(), so the spywatchdog.server property never changes either page address.
	 */
	public static final String TERMS_AND_CONDITIONS_URL = SERVER_URL + "/termsAndConditions/init.do";

}
