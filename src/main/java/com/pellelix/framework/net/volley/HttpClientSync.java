package com.pellelix.framework.net.volley;

import android.content.Context;

import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking download of the update file to FileUtil.CLIENT_DOWNLOAD_PATH; call it off the main thread. */
public class HttpClientSync {
	private static final String TAG = "HttpClientSync";

	public HttpClientSync(Context context) {
	}

	public boolean download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(FileUtil.CLIENT_DOWNLOAD_PATH);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			LogUtil.w(TAG, e.getMessage());
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
