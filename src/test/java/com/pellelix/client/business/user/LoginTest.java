/*
 * Sends the app's own LoginReq through AppHost to a fresh PortalServer, which is started before
 * each test and stopped after it. The same helper returns the parsed reply on success and the
 * VolleyError on failure, so one call path covers both outcomes.
 */
package com.pellelix.client.business.user;

import static org.junit.Assert.assertEquals;

import com.pellelix.AppHost;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging in on the portal stand-in through the app's requests and queue. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = AppHost.startPortal();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/**
	 * Hashes the password with MD5 as the app does and fixes the area code at "0571". The result
	 * is the LoginResp on success or the VolleyError otherwise, and the caller casts it to the
	 * type it expects.
	 */
	private Object login(String phone, String password) throws Exception {
		LoginReq.RequestParams params = new LoginReq.RequestParams();
		params.setPhone(phone);
		params.setPassword(StringUtil.getMD5(password));
		params.setAreaCode("0571");
		return AppHost.send(LoginReq.getRequest(params, AppHost.REPLY, AppHost.ERROR));
	}

	@Test
	public void registeredUserLogsInAndAWrongPasswordGetsThePortalsMessage() throws Exception {
		// Registration on the portal returns the uid that a later login must echo back.
		String uid = AppHost.registerUser("13900001111", "secret1");

		LoginResp.LoginData data = ((LoginResp) login("13900001111", "secret1")).getData();
		assertEquals(uid, data.getUid());
		assertEquals(portal.getUser("13900001111").token, data.getToken());

		// The same phone with a different password must be refused with the portal's state code
		// 1002 and its message passed through unchanged.
		VolleyError error = (VolleyError) login("13900001111", "wrong!");
		assertEquals(1002, error.getStateCode());
		assertEquals("密码不正确", error.getMessage());
	}
}
