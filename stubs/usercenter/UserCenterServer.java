// Stand-in for the game's own server (the "S user center" of the comments), which is not part of
// this project: it verifies logins and hands out order numbers, on the address of the shipped
// settings' base URL, with plain rules computed from each request.
package usercenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class UserCenterServer
{
	private final HttpServer server;
	private final Set<String> minors = new HashSet<String>();
	private int orders;

	/** Listens on the host and port of baseUrl, for paths {baseUrl}{gameId}/login and /order. */
	public UserCenterServer(String baseUrl) throws IOException
	{
		URL url = new URL(baseUrl);
		server = HttpServer.create(
				new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				byte[] out;
				try
				{
					String path = exchange.getRequestURI().getPath();
					String gameId = path.substring(0, path.lastIndexOf('/'));
					gameId = gameId.substring(gameId.lastIndexOf('/') + 1);
					Map<String, String> form = parse(new String(exchange
							.getRequestBody().readAllBytes(), "UTF-8"));
					JSONObject answer = path.endsWith("/login") ? login(
							gameId, form) : order(gameId, form);
					out = answer.toString().getBytes("UTF-8");
				}
				catch (Exception e)
				{
					throw new IOException(e);
				}
				exchange.sendResponseHeaders(200, out.length);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				os.close();
			}
		});
		server.start();
	}

	/** From now on, the account is verified as a minor's (certStatus 1). */
	public void addMinor(String accountId)
	{
		minors.add(accountId);
	}

	public void stop()
	{
		server.stop(0);
	}

	private JSONObject login(String gameId, Map<String, String> form)
			throws Exception
	{
		String token = form.get("token");
		String accountId = form.get("accountId");
		if (token == null || token.length() == 0 || accountId == null
				|| accountId.length() == 0)
			return refuse(1001, "token or accountId missing");
		boolean minor = minors.contains(accountId);
		JSONObject answer = new JSONObject().put("code", 0)
				.put("uid", gameId + "_" + accountId).put("puid", accountId)
				.put("certStatus", minor ? 1 : 0);
		if (minor)
			answer.put("info", accountId + " 为未成年人账号, 游戏时间受限");
		return answer;
	}

	private synchronized JSONObject order(String gameId,
			Map<String, String> form) throws Exception
	{
		if (form.get("uid") == null)
			return refuse(2001, "no uid");
		String amount = form.get("amount");
		if (amount == null || !(Double.parseDouble(amount) > 0))
			return refuse(2002, "amount must be above 0");
		return new JSONObject().put("code", 0).put("orderId",
				gameId + System.currentTimeMillis() + "" + ++orders);
	}

	private static JSONObject refuse(int code, String msg) throws Exception
	{
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static Map<String, String> parse(String body) throws Exception
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}
}
