/*
 * Body of the capturing-device list reply; CaptureDeviceReceiver treats any status other than
 * MONITORING_CAMERA_AVAILABLE as an error.
 */
package net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice;

import java.util.List;

/**
 * Reply of URL_GET_AVAILABLE_CAPTURING_DEVICES: MONITORING_CAMERA_AVAILABLE with the devices, or
 * MONITORING_NO_CAMERA_AVAILABLE.
 */
public class CapturingDevicesResponse
{
	private String statusCode;
	/**
	 * Null when the reply carries no list; CaptureDeviceReceiver passes it on as it is, null
	 * included.
	 */
	private List<CapturingDevice> capturingDevices;

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	public List<CapturingDevice> getCapturingDevices()
	{
		return capturingDevices;
	}

	public void setCapturingDevices(List<CapturingDevice> capturingDevices)
	{
		this.capturingDevices = capturingDevices;
	}
}
