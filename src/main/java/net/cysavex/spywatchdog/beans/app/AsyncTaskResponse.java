/*
 * Carries the outcome of a background request to the main thread: the HTTP status, an error flag
 * and an untyped payload that the receiver must cast.
 */
package net.cysavex.spywatchdog.beans.app;

import org.springframework.http.HttpStatus;

/**
 * What a background request hands back to its screen: the HTTP status (null when no answer came),
 * whether the reply reports an error, and its data.
 */
public class AsyncTaskResponse
{
	/**
	 * Stays null when no HTTP answer arrived; error then keeps its default false, so this null is
	 * the sign of that case.
	 */
	private HttpStatus requestStatus;
	private boolean error;
	private Object data;

	public HttpStatus getRequestStatus()
	{
		return requestStatus;
	}

	public void setRequestStatus(HttpStatus requestStatus)
	{
		this.requestStatus = requestStatus;
	}

	public boolean hasError()
	{
		return error;
	}

	public void setError(boolean error)
	{
		this.error = error;
	}

	public Object getData()
	{
		return data;
	}

	public void setData(Object data)
	{
		this.data = data;
	}
}
