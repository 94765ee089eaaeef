/*
 * Sends one GetUserInfoReq per test through the app's request queue to a local HttpServer that
 * answers every path with one fixed status and JSON body, then checks which listener fired and
 * with what. serve must run before send, since the port exists only once the server is bound. send
 * points the stored server URL at that port, enqueues the request and blocks until either response
 * or error is set. tearDown stops the server after each test.
 */
package com.pellelix.framework.net.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.business.user.GetUserInfoReq;
import com.pellelix.client.business.user.GetUserInfoResp;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

/** The reply rules of the app's requests, against a server that answers each case as a portal could. */
@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {
	private HttpServer server;
	/**
	 * Set by the listeners below. JUnit makes a new instance per test, so both fields start null
	 * and send's wait ends on the first one that is set.
	 */
	private Object response;
	private VolleyError error;

	private void serve(final int httpStatus, final String body) throws Exception {
		// Port 0 lets the system choose a free port, which is read back when send is called.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			// The test's status goes out as given, so httpErrorIsMinusOne gets a 500 even though
			// its body reads as a success.
			exchange.sendResponseHeaders(httpStatus, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		send(server.getAddress().getPort());
	}

	private void send(int port) throws Exception {
		SharedPreferencesUtil.getInstance().setServerURL("http://127.0.0.1:" + port + "/portal/");
		CWApplication.getInstance().getRequestQueue().add(GetUserInfoReq.getRequest(new GetUserInfoReq.RequestParams(),
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object resp) {
						response = resp;
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						error = e;
					}
				}));
		AppHost.waitFor(() -> response != null || error != null);
	}

	@After
	public void tearDown() {
		// Null in the refused-connection test, which never creates a server.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void successReachesTheListenerAsItsResp() throws Exception {
		serve(200, "{\"status\":1000,\"message\":\"ok\",\"data\":{\"uid\":\"7\",\"name\":\"张三\"}}");
		assertNull(error);
		assertEquals("张三", ((GetUserInfoResp) response).getData().getName());
	}

	@Test
	public void portalFailureWithMessageKeepsItsStatus() throws Exception {
		serve(200, "{\"status\":1002,\"message\":\"密码不正确\"}");
		assertEquals(1002, error.getStateCode());
		assertEquals("密码不正确", error.getMessage());
	}

	@Test
	public void portalFailureWithoutMessageIsMinusOne() throws Exception {
		// Status 1008 with an empty message comes back as -1, not 1008.
		serve(200, "{\"status\":1008,\"message\":\"\"}");
		assertEquals(-1, error.getStateCode());
	}

	@Test
	public void httpErrorIsMinusOne() throws Exception {
		serve(500, "{\"status\":1000}");
		assertNull(response);
		assertEquals(-1, error.getStateCode());
	}

	@Test
	public void unparsableBodyIsMinusOne() throws Exception {
		serve(200, "<html>not json</html>");
		assertEquals(-1, error.getStateCode());
	}

	@Test
	public void refusedConnectionGivesTheAppsOwnMessage() throws Exception {
		// Binding port 0 and closing at once leaves a port with no listener, so the connection is
		// refused and the error carries the app's own string instead of a portal message.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		send(port);
		assertEquals(CWApplication.getInstance().getString(R.string.error_server_cdn), error.getMessage());
	}
}
