/*
 * Runs the device-list request off the main thread and hands an AsyncTaskResponse to the
 * subclass's recieveAsyncResponse on the main thread. The result tells three cases apart. With no
 * answer the request status is null. An answer that is not a device list has error true. A list
 * has error false and sets the data.
 */
package net.cysavex.spywatchdog.service;

import android.os.AsyncTask;

import net.cysavex.spywatchdog.beans.app.AsyncTaskResponse;
import net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice.CapturingDevicesResponse;
import net.cysavex.spywatchdog.util.StatusCodesContants.StatusCodes;
import net.cysavex.spywatchdog.webservices.MonitoringClient;

import org.springframework.http.ResponseEntity;

/**
 * Fetches the capturing devices of the session and hands them to
 * {@link #recieveAsyncResponse(Object)} on the main thread.
 */
public abstract class CaptureDeviceReceiver extends AsyncTask<String, Void, AsyncTaskResponse>
{
	private final String sessionId;

	public CaptureDeviceReceiver(String sessionId)
	{
		this.sessionId = sessionId;
	}

	@Override
	protected AsyncTaskResponse doInBackground(String... params)
	{
		AsyncTaskResponse asyncTaskResponse = new AsyncTaskResponse();
		try
		{
			ResponseEntity<CapturingDevicesResponse> response = new MonitoringClient().getAvailableCapturingDevices(sessionId);
			// Set first, so even a 401, which MonitoringClient returns instead of throwing, keeps
			// its status; its body may then be null, which gives error true.
			asyncTaskResponse.setRequestStatus(response.getStatusCode());
			CapturingDevicesResponse devices = response.getBody();
			// Only MONITORING_CAMERA_AVAILABLE carries a list; MONITORING_NO_CAMERA_AVAILABLE is an error reply.
			asyncTaskResponse.setError(devices == null
					|| StatusCodes.getByStatusCode(devices.getStatusCode()) != StatusCodes.MONITORING_CAMERA_AVAILABLE);
			if (devices != null)
			{
				// Set whatever the status code is, so an error reply may still carry a list, or
				// null.
				asyncTaskResponse.setData(devices.getCapturingDevices());
			}
		}
		catch (Exception e)
		{
			// No answer: the response keeps no request status.
		}
		// After an exception, error keeps false and data stays null, so callers must test the
		// request status first.
		return asyncTaskResponse;
	}

	@Override
	protected void onPostExecute(AsyncTaskResponse response)
	{
		recieveAsyncResponse(response);
	}

	/**
	 * @param result the {@link AsyncTaskResponse}; its data is the list of capturing devices
	 */
	public abstract void recieveAsyncResponse(Object result);
}
