/*
 * Maps the logout reply's status code string onto StatusCodes; only USER_LOGGED_OUT counts as
 * success.
 */
package net.cysavex.spywatchdog.beans.webservices.authentication.logout;

import net.cysavex.spywatchdog.util.StatusCodesContants.StatusCodes;

/**
 * Reply of URL_LOGOUT.
 */
public class UserLogoutResponse
{
	/**
	 * The raw code as sent; LogoutService puts StatusCodes.ERROR's code here when the request
	 * fails.
	 */
	private String statusCode;

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	/**
	 * @return true unless the service answered USER_LOGGED_OUT
	 */
	public boolean hasError()
	{
		return StatusCodes.getByStatusCode(statusCode) != StatusCodes.USER_LOGGED_OUT;
	}
}
