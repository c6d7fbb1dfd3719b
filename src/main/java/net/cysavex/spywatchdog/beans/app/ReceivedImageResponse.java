/*
 * Holds what one poll of a capturing device produced, in the form the monitor screen uses: request
 * and device state as Constants enums, the device's last activity time, a decoded Bitmap and
 * whether an alert came with it.
 */
package net.cysavex.spywatchdog.beans.app;

import android.graphics.Bitmap;

import net.cysavex.spywatchdog.util.Constants;

/**
 * One poll of the monitor screen: the request status and, for a new picture, the picture itself.
 */
public class ReceivedImageResponse
{
	/**
	 * Like every reference field here, null until set; the long starts at 0 and the flag starts
	 * false.
	 */
	private Constants.REQUEST_STATUS requestStatus;
	private Constants.DEVICE_STATE deviceState;
	/** epoch milliseconds */
	private long deviceLastActivity;
	/**
	 * A decoded Bitmap rather than the base64 text of MonitoringPayloadResponse; null until
	 * setImage is called.
	 */
	private Bitmap image;
	private boolean alertReceived;

	public Constants.REQUEST_STATUS getRequestStatus()
	{
		return requestStatus;
	}

	public void setRequestStatus(Constants.REQUEST_STATUS requestStatus)
	{
		this.requestStatus = requestStatus;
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

	public Bitmap getImage()
	{
		return image;
	}

	public void setImage(Bitmap image)
	{
		this.image = image;
	}

	public boolean isAlertReceived()
	{
		return alertReceived;
	}

	public void setAlertReceived(boolean alertReceived)
	{
		this.alertReceived = alertReceived;
	}
}
