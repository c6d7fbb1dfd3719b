/*
 * STAND-IN for the app's web service (ApiConstants.SERVER_URL), which can't be had here. It is not
 * that service: it serves, on 127.0.0.1, only the three calls that the app makes, in the forms that
 * MonitoringClient and LogoutService use, from a folder of pictures:
 *   - one subfolder per capturing device; its name is the device id, a file "name" in it holds the
 *     device name (else the id is the name);
 *   - the device's newest .jpg or .jpeg (by file time) is its latest picture, that file's time its
 *     last activity;
 *   - a file "state" holds ACTIVE, WARNING or ERROR (ACTIVE when absent), and a file "alert" turns
 *     the audio alert on; both go out with each new picture.
 * The sessions that it accepts are given when it starts; a logged-out or unknown session gets 401.
 */
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.cysavex.spywatchdog.util.ApiConstants;
import net.cysavex.spywatchdog.util.StatusCodesContants.StatusCodes;

public class WebServiceStandIn
{
	private final HttpServer server;
	private final File devicesFolder;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();

	/**
	 * Starts serving at once.
	 *
	 * @param port 0 for a free port
	 */
	public WebServiceStandIn(int port, File devicesFolder, String... sessions) throws IOException
	{
		this.devicesFolder = devicesFolder;
		this.sessions.addAll(Arrays.asList(sessions));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			Map<String, String> query = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&"))
			{
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
			String path = exchange.getRequestURI().getPath();
			Map<String, Object> reply;
			if (!sessions.contains(query.get("sessionId")))
			{
				exchange.sendResponseHeaders(401, -1);
				return;
			}
			else if (path.equals(ApiConstants.URL_LOGOUT))
			{
				sessions.remove(query.get("sessionId"));
				reply = status(StatusCodes.USER_LOGGED_OUT);
			}
			else if (path.equals(ApiConstants.URL_GET_AVAILABLE_CAPTURING_DEVICES))
			{
				reply = devices();
			}
			else if (path.equals(ApiConstants.URL_GET_IMAGE))
			{
				reply = picture(query.get("deviceId"), query.get("previousImageHash"));
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = new ObjectMapper().writeValueAsBytes(reply);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		}
		finally
		{
			exchange.close();
		}
	}

	private Map<String, Object> devices() throws IOException
	{
		List<Map<String, Object>> devices = new ArrayList<>();
		File[] folders = devicesFolder.listFiles(File::isDirectory);
		Arrays.sort(folders);
		for (File folder : folders)
		{
			Map<String, Object> device = new LinkedHashMap<>();
			device.put("deviceId", folder.getName());
			device.put("deviceName", read(folder, "name", folder.getName()));
			devices.add(device);
		}
		Map<String, Object> reply = status(devices.isEmpty() ? StatusCodes.MONITORING_NO_CAMERA_AVAILABLE : StatusCodes.MONITORING_CAMERA_AVAILABLE);
		reply.put("capturingDevices", devices);
		return reply;
	}

	private Map<String, Object> picture(String deviceId, String previousImageHash) throws IOException
	{
		File folder = new File(devicesFolder, String.valueOf(deviceId));
		File newest = null;
		File[] files = folder.listFiles();
		for (File file : files == null ? new File[0] : files)
		{
			String name = file.getName().toLowerCase();
			if ((name.endsWith(".jpg") || name.endsWith(".jpeg")) && (newest == null || file.lastModified() > newest.lastModified()
					|| file.lastModified() == newest.lastModified() && file.getName().compareTo(newest.getName()) > 0))
			{
				newest = file;
			}
		}
		if (newest == null)
		{
			return status(StatusCodes.MONITORING_IMAGE_ERROR);
		}
		byte[] image = Files.readAllBytes(newest.toPath());
		int hash = Arrays.hashCode(image);
		if (String.valueOf(hash).equals(previousImageHash))
		{
			return status(StatusCodes.MONITORING_OLD_IMAGE_RECIEVED);
		}
		Map<String, Object> reply = status(StatusCodes.MONITORING_NEW_IMAGE_RECIEVED);
		reply.put("image", Base64.getEncoder().encodeToString(image));
		reply.put("objectHashCode", hash);
		reply.put("deviceLastActivity", newest.lastModified());
		reply.put("deviceState", read(folder, "state", "ACTIVE"));
		reply.put("audioAlert", new File(folder, "alert").exists());
		return reply;
	}

	private static Map<String, Object> status(StatusCodes statusCode)
	{
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("statusCode", statusCode.getRequestStatusCode());
		return reply;
	}

	private static String read(File folder, String fileName, String otherwise) throws IOException
	{
		File file = new File(folder, fileName);
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : otherwise;
	}
}
