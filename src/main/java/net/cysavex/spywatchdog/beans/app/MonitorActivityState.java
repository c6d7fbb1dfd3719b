/*
 * A plain holder for what the monitor screen needs to resume where it stopped: the session, the
 * monitoring, save and full-screen flags, the device list with the chosen device and its index,
 * and the last poll result. Nothing here checks that the fields agree with each other.
 */
package net.cysavex.spywatchdog.beans.app;

import java.util.List;

import net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice.CapturingDevice;

/**
 * The monitor screen's state, kept in {@link Session} while the screen is paused.
 */
public class MonitorActivityState
{
	private String sessionId;
	/**
	 * All three start false in a new instance.
	 */
	private boolean monitoring, saveImages, fullScreenView;
	private CapturingDevice selectedCapturingDevice;
	/**
	 * Kept beside selectedCapturingDevice; the two are set separately and nothing here links them.
	 */
	private int selectedDeviceIndex;
	/**
	 * Null until set.
	 */
	private List<CapturingDevice> capturingDevices;
	/**
	 * The last poll result, null until set.
	 */
	private ReceivedImageResponse previousResponse;

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public boolean isMonitoring()
	{
		return monitoring;
	}

	public void setMonitoring(boolean monitoring)
	{
		this.monitoring = monitoring;
	}

	public boolean isSaveImages()
	{
		return saveImages;
	}

	public void setSaveImages(boolean saveImages)
	{
		this.saveImages = saveImages;
	}

	public boolean isFullScreenView()
	{
		return fullScreenView;
	}

	public void setFullScreenView(boolean fullScreenView)
	{
		this.fullScreenView = fullScreenView;
	}

	public CapturingDevice getSelectedCapturingDevice()
	{
		return selectedCapturingDevice;
	}

	public void setSelectedCapturingDevice(CapturingDevice selectedCapturingDevice)
	{
		this.selectedCapturingDevice = selectedCapturingDevice;
	}

	public int getSelectedDeviceIndex()
	{
		return selectedDeviceIndex;
	}

	public void setSelectedDeviceIndex(int selectedDeviceIndex)
	{
		this.selectedDeviceIndex = selectedDeviceIndex;
	}

	public List<CapturingDevice> getCapturingDevices()
	{
		return capturingDevices;
	}

	public void setCapturingDevices(List<CapturingDevice> capturingDevices)
	{
		this.capturingDevices = capturingDevices;
	}

	public ReceivedImageResponse getPreviousResponse()
	{
		return previousResponse;
	}

	public void setPreviousResponse(ReceivedImageResponse previousResponse)
	{
		this.previousResponse = previousResponse;
	}
}
