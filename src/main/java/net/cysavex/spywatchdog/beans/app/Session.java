/*
 * Keeps app-wide state in static fields, so it lives as long as the process rather than any
 * screen: the monitor screen's saved state, two flags and the current SecureHomeActivity. Every
 * setter only replaces the value and nothing here resets them, which is why the test setup sets
 * each back by hand.
 */
package net.cysavex.spywatchdog.beans.app;

import net.cysavex.spywatchdog.activities.SecureHomeActivity;

/**
 * The app's state that outlives a screen: the monitor screen's saved state, whether it monitors,
 * whether this phone captures, and the home screen.
 */
public class Session
{
	private static MonitorActivityState monitorActivityState;
	private static boolean monitoring, capturing;
	/**
	 * Set by SecureHomeActivity.onCreate, so after a new home screen is created this field refers
	 * to that one.
	 */
	private static SecureHomeActivity secureHomeActivity;

	public static MonitorActivityState getMonitorActivityState()
	{
		return monitorActivityState;
	}

	public static void setMonitorActivityState(MonitorActivityState monitorActivityState)
	{
		Session.monitorActivityState = monitorActivityState;
	}

	public static void setMonitoring(boolean monitoring)
	{
		Session.monitoring = monitoring;
	}

	public static boolean isCapturing()
	{
		return capturing;
	}

	public static void setCapturing(boolean capturing)
	{
		Session.capturing = capturing;
	}

	public static SecureHomeActivity getSecureHomeActivity()
	{
		return secureHomeActivity;
	}

	public static void setSecureHomeActivity(SecureHomeActivity secureHomeActivity)
	{
		Session.secureHomeActivity = secureHomeActivity;
	}
}
