/*
 * One capturing device as the service lists it, with an id and a display name; the drop-down shows
 * it and the monitor state keeps it.
 */
package net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice;

/**
 * A capturing device of the user's account, as the web service lists it.
 */
public class CapturingDevice
{
	private String deviceId;
	private String deviceName;

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	/**
	 * The device select box shows this text.
	 */
	@Override
	public String toString()
	{
		// ArrayAdapter shows each item through toString, so this name is what the list shows, and
		// Start matches devices by it.
		return deviceName;
	}
}
