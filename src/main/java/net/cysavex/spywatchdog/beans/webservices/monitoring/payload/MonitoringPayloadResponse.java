/*
 * Body of the picture reply as Jackson maps it: a status code, the picture as base64 JPEG, an
 * audio alert flag, the device's state and last activity time, and the picture's hash.
 */
package net.cysavex.spywatchdog.beans.webservices.monitoring.payload;

import net.cysavex.spywatchdog.util.Constants;

/**
 * Reply of URL_GET_IMAGE: the latest picture of a capturing device.
 */
public class MonitoringPayloadResponse
{
	private String statusCode;
	/** base64 JPEG */
	private String image;
	/**
	 * False when the reply leaves it out, since Jackson keeps a missing primitive at its default.
	 */
	private boolean audioAlert;
	/**
	 * A JSON value that names no DEVICE_STATE constant makes Jackson's default enum mapping fail
	 * the whole reply.
	 */
	private Constants.DEVICE_STATE deviceState;
	/** epoch milliseconds */
	private long deviceLastActivity;
	/** hash of the picture, sent back with the next request */
	private int objectHashCode;

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public boolean isAudioAlert()
	{
		return audioAlert;
	}

	public void setAudioAlert(boolean audioAlert)
	{
		this.audioAlert = audioAlert;
	}

	public Constants.DEVICE_STATE getDeviceState()
	{
		return deviceState;
	}

	public void setDeviceState(Constants.DEVICE_STATE deviceState)
	{
		this.deviceState = deviceState;
	}

	public long getDeviceLastActivity()
	{
		return deviceLastActivity;
	}

	public void setDeviceLastActivity(long deviceLastActivity)
	{
		this.deviceLastActivity = deviceLastActivity;
	}

	/**
	 * Passed as previousImageHash to the next getImageFromServer call; while it still matches, the
	 * service answers with an OLD_IMAGE status instead of the picture.
	 */
	public int getObjectHashCode()
	{
		return objectHashCode;
	}

	public void setObjectHashCode(int objectHashCode)
	{
		this.objectHashCode = objectHashCode;
	}
}
