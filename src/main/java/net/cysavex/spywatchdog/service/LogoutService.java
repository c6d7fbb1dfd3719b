/*
 * Posts the logout request for this session and phone off the main thread and hands the
 * UserLogoutResponse to recieveAsyncResponse on the main thread. Any failure becomes a reply with
 * the ERROR code, so hasError on the result covers a refusal and a failed request alike.
 */
package net.cysavex.spywatchdog.service;

import android.os.AsyncTask;

import net.cysavex.spywatchdog.beans.webservices.authentication.logout.UserLogoutResponse;
import net.cysavex.spywatchdog.util.ApiConstants;
import net.cysavex.spywatchdog.util.StatusCodesContants.StatusCodes;
import net.cysavex.spywatchdog.webservices.MonitoringClient;

/**
 * Logs this phone out of the session and hands the reply to
 * {@link #recieveAsyncResponse(Object)} on the main thread.
 */
public abstract class LogoutService extends AsyncTask<String, Void, UserLogoutResponse>
{
	private final String sessionId, deviceId;

	public LogoutService(String sessionId, String deviceId)
	{
		this.sessionId = sessionId;
		this.deviceId = deviceId;
	}

	@Override
	protected UserLogoutResponse doInBackground(String... params)
	{
		try
		{
			// Uses a plain template without MonitoringClient's 401 handler, so here a 401 throws
			// and ends in the catch. No body is sent, and sessionId and deviceId fill the
			// placeholders in that order.
			return MonitoringClient.createRestTemplate().postForObject(
					ApiConstants.getServerUrl() + ApiConstants.URL_LOGOUT + "?sessionId={sessionId}&deviceId={deviceId}", null,
					UserLogoutResponse.class, sessionId, deviceId);
		}
		catch (Exception e)
		{
			// No answer or an error status: the session may still be open, so this is an error reply.
			UserLogoutResponse errorResponse = new UserLogoutResponse();
			errorResponse.setStatusCode(StatusCodes.ERROR.getRequestStatusCode());
			return errorResponse;
		}
	}

	@Override
	protected void onPostExecute(UserLogoutResponse response)
	{
		recieveAsyncResponse(response);
	}

	/**
	 * @param result the {@link UserLogoutResponse}
	 */
	public abstract void recieveAsyncResponse(Object result);
}
