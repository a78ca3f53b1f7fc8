/*
 * Shares its post helper with PayTask. Each task runs post on its own thread, then moves to the UI
 * thread to turn the JSON into callbacks, so listeners never see network work and never block it.
 */
package com.s.plugin.platform.task;

import android.app.Activity;

import com.s.core.common.GlobalConfig;
import com.s.core.model.SdkError;
import com.s.core.model.SdkInfo;
import com.s.plugin.platform.bean.LoginVerify;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the game server to verify the platform's login (token and accountId). Starts at once and
 * answers on the main thread.
 */
public class RoleReportTask implements Runnable
{
	/** The request itself failed: no answer, or one that could not be read. */
	public static final int REQUEST_FAILED = 30000;

	private final Activity activity;
	private final Map<String, String> params;
	private final LoginCallback callback;

	public RoleReportTask(Activity activity, Map<String, String> params,
			LoginCallback callback)
	{
		this.activity = activity;
		this.params = params;
		this.callback = callback;
		new Thread(this).start();
	}

	public void run()
	{
		final JSONObject answer = post("/login", params);
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// There are three outcomes. A null answer gives REQUEST_FAILED. A nonzero code
				// passes the server's own code and msg through, such as 1001 for a refused
				// account. Code 0 verifies the login.
				if (answer == null)
				{
					callback.onLoginFailed(new SdkError(REQUEST_FAILED,
							"登录验证请求失败"));
				}
				else if (answer.optInt("code") != 0)
				{
					callback.onLoginFailed(new SdkError(answer.optInt("code"),
							answer.optString("msg")));
				}
				else
				{
					callback.onLoginVerified(new LoginVerify(answer));
					// The notice is optional and comes after onLoginVerified, so the user is
					// already known when the notice arrives.
					if (answer.has("info"))
					{
						callback.onInfoReceived(new SdkInfo(answer
								.optString("info")));
					}
				}
			}
		});
	}

	/**
	 * Posts the parameters as a form to the settings' base URL followed by the game id and path,
	 * and reads the JSON answer. Any failure is printed and yields null.
	 */
	static JSONObject post(String path, Map<String, String> params)
	{
		try
		{
			GlobalConfig config = GlobalConfig.getInstance();
			// Plain concatenation with no separator added: baseUrl "B/", gameId "G" and path
			// "/login" give "B/G/login", so baseUrl must end where the gameId can follow.
			URL url = new URL(config.getBaseUrl()
					+ config.getSdkConfig().gameId + path);
			StringBuilder body = new StringBuilder();
			// Builds a form body, with pairs joined by & and keys and values UTF-8 percent-encoded
			// in the map's iteration order; a null key or value makes URLEncoder throw, and the
			// whole call then yields null.
			for (Map.Entry<String, String> e : params.entrySet())
			{
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Connecting and reading may each take up to 10 seconds before a timeout ends the
			// request with null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// setDoOutput makes HttpURLConnection send the body as a POST.
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			// getInputStream throws for HTTP statuses of 400 and above, so those answers also
			// yield null instead of being parsed.
			InputStream is = conn.getInputStream();
			String text = new String(is.readAllBytes(), "UTF-8");
			is.close();
			// A body that is not a JSON object throws here and also ends in null.
			return new JSONObject(text);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
