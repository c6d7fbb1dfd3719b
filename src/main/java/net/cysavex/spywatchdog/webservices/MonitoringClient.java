/*
 * Wraps the two GET calls to the monitoring web service, each on this instance's RestTemplate.
 * Each URL joins ApiConstants.getServerUrl, a path and query placeholders, which RestTemplate
 * fills in and encodes. createRestTemplate is also used on its own, by LogoutService, and then
 * lacks this class's error handler.
 */
package net.cysavex.spywatchdog.webservices;

import java.net.SocketTimeoutException;

import net.cysavex.spywatchdog.beans.webservices.monitoring.meta.capturingDevice.CapturingDevicesResponse;
import net.cysavex.spywatchdog.beans.webservices.monitoring.payload.MonitoringPayloadResponse;
import net.cysavex.spywatchdog.util.ApiConstants;
import net.cysavex.spywatchdog.util.Constants;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * Calls of the monitoring web service.
 */
public class MonitoringClient
{
	/**
	 * Built before the constructor body runs, so the handler set there replaces the default on a
	 * complete template.
	 */
	private final RestTemplate restTemplate = createRestTemplate();

	public MonitoringClient()
	{
		// A 401 comes back as the response, so that the caller sees the expired session.
		restTemplate.setErrorHandler(new DefaultResponseErrorHandler()
		{
			@Override
			protected boolean hasError(HttpStatus statusCode)
			{
				// Any other 4xx or 5xx still throws from the call; a 401 returns normally with its
				// status and whatever body could be read.
				return statusCode != HttpStatus.UNAUTHORIZED && super.hasError(statusCode);
			}
		});
	}

	/**
	 * @param previousImageHash hash of the last new picture, 0 before the first
	 * @return the device's latest picture, or an OLD_IMAGE status when it has the given hash
	 */
	public ResponseEntity<MonitoringPayloadResponse> getImageFromServer(String sessionId, String deviceId, int previousImageHash)
			throws SocketTimeoutException
	{
		// Placeholders are filled in argument order: sessionId, deviceId, then previousImageHash,
		// which is 0 on the first poll.
		return restTemplate.getForEntity(ApiConstants.getServerUrl() + ApiConstants.URL_GET_IMAGE
				+ "?sessionId={sessionId}&deviceId={deviceId}&previousImageHash={previousImageHash}", MonitoringPayloadResponse.class, sessionId,
				deviceId, previousImageHash);
	}

	public ResponseEntity<CapturingDevicesResponse> getAvailableCapturingDevices(String sessionId)
	{
		return restTemplate.getForEntity(ApiConstants.getServerUrl() + ApiConstants.URL_GET_AVAILABLE_CAPTURING_DEVICES + "?sessionId={sessionId}",
				CapturingDevicesResponse.class, sessionId);
	}

	/**
	 * @return a RestTemplate that exchanges JSON and waits DEFAULT_WEBSERVICE_TIMEOUT at most
	 */
	public static RestTemplate createRestTemplate()
	{
		SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
		// Both limits take the same value in milliseconds; a connect or a read that takes longer
		// fails the call with an exception.
		requestFactory.setConnectTimeout(Constants.DEFAULT_WEBSERVICE_TIMEOUT);
		requestFactory.setReadTimeout(Constants.DEFAULT_WEBSERVICE_TIMEOUT);
		RestTemplate restTemplate = new RestTemplate(requestFactory);
		// Appended to the end of the converter list, so it is used only for types that no earlier
		// converter reads or writes.
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		return restTemplate;
	}
}
