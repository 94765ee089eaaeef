/*
 * Drives the account screens under Robolectric against a portal started for each test: login,
 * three-step registration, password retrieval, personal centre, set-top box info and VIP purchase.
 * The login helper fills all three fields before clicking, and finishStep idles the main looper
 * after each step so the next step's views and toasts are in place. Tests check client state
 * (Session, AuthBean.AuthInfo, activity results) as well as what the portal stored, such as MD5
 * passwords, tokens and orders. Results from the register and retrieve screens are handed back to
 * the login screen with receiveResult, and the payment tests reach PayDemoActivity through
 * buyTheMonth.
 */
package com.pellelix.client.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.ui.PayDemoActivity;
import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.framework.system.Session;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.portal.PortalServer;
import com.renvovik.widgetlibrary.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The account screens against the portal stand-in: login, register, retrieve password, personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Replaced in every setUp and stopped in tearDown, so registered users and orders never carry
	 * over between tests.
	 */
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = AppHost.startPortal();
		AppHost.bindControlService();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	private LoginActivity loginScreen() {
		// Each call builds a new, fully set-up login screen.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void login(LoginActivity login, String phone, String password, String areaCode) {
		// All three fields are retyped on every call, so a repeated call replaces the previous
		// input rather than adding to it.
		AppHost.type(login, R.id.et_login_name, phone);
		AppHost.type(login, R.id.et_login_password, password);
		AppHost.type(login, R.id.et_login_areacode, areaCode);
		AppHost.click(login, R.id.btn_login);
	}

	private static void finishStep(Activity activity, int button) throws Exception {
		// Idling the main looper after the click runs work the step posted, so the next step's
		// views exist and its toast is set before the caller checks them.
		AppHost.click(activity, button);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void logsInWithPhoneAndPassword() throws Exception {
		// registerUser returns the new user's uid, which the client must report after it logs in.
		String uid = AppHost.registerUser("13900002222", "secret22");
		LoginActivity login = loginScreen();
		login(login, "13900002222", "secret22", "0571");
		AppHost.waitFor(login::isFinishing);
		// A successful login sets RESULT_OK and finishes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Session and AuthBean.AuthInfo must both hold the uid, and the token must be the one the
		// portal issued.
		assertEquals(uid, Session.getUid());
		assertEquals(uid, AuthBean.AuthInfo.getInstance().getUid());
		assertEquals(portal.getUser("13900002222").token, AuthBean.AuthInfo.getInstance().getToken());
	}

	@Test
	public void loginChecksItsInputAndShowsThePortalsAnswer() throws Exception {
		AppHost.registerUser("13900003333", "secret33");
		LoginActivity login = loginScreen();
		// A 7-digit phone number is rejected locally; the toast is read at once, with no wait.
		login(login, "1390000", "secret33", "0571");
		assertEquals(login.getString(R.string.message_input_phonenumber_error), AppHost.toast());
		// Passwords of 5 and 17 characters are both rejected with the same local message.
		login(login, "13900003333", "12345", "0571");
		assertEquals(login.getString(R.string.message_input_password_error), AppHost.toast());
		login(login, "13900003333", "12345678901234567", "0571");
		assertEquals(login.getString(R.string.message_input_password_error), AppHost.toast());

		// A wrong password reaches the portal, and the dialog shows the portal's own message text.
		login(login, "13900003333", "wrongpass", "0571");
		AppHost.waitFor(() -> AppHost.dialogMessage() != null);
		assertEquals("密码不正确", AppHost.dialogMessage());
		// A wrong area code is also judged by the portal, which answers with its own message.
		login(login, "13900003333", "secret33", "0999");
		AppHost.waitFor(() -> "区域码错误".equals(AppHost.dialogMessage()));
		// Once the portal is stopped, the next attempt fails to connect and the screen stays open;
		// tearDown calls stop again.
		portal.stop();
		login(login, "13900003333", "secret33", "0571");
		AppHost.waitFor(() -> "连接服务器失败，请检查网络".equals(AppHost.dialogMessage()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void registersInThreeStepsThenLogsIn() throws Exception {
		LoginActivity login = loginScreen();
		// The title bar's right button opens registration.
		AppHost.click(login, R.id.btn_title_right);
		RegisterActivity register = AppHost.startNext(login);
		// The agreement link opens a scrolling text screen whose content begins with the agreement
		// heading.
		AppHost.click(register, R.id.tv_register_one_agreement);
		Activity agreement = AppHost.startNext(register);
		assertTrue(((TextView) agreement.findViewById(R.id.tv_scroll_content)).getText().toString().startsWith("用户协议"));

		AppHost.type(register, R.id.et_register_one_phonenumber, "13900004444");
		AppHost.type(register, R.id.et_register_one_areacode, "0571");
		// Step one asks the portal to send a verify code for the number and area code.
		finishStep(register, R.id.btn_register_one);
		final TextView countdown = (TextView) register.findViewById(R.id.tv_register_two_retry);
		// The code field is filled in automatically with the code the portal issued, so the test
		// waits for it instead of typing it.
		AppHost.waitFor(() -> register.findViewById(R.id.et_register_two_verifycode) != null
				&& ((EditText) register.findViewById(R.id.et_register_two_verifycode)).length() > 0);
		assertEquals(portal.getVerifyCode("13900004444"),
				((EditText) register.findViewById(R.id.et_register_two_verifycode)).getText().toString());
		// The retry label counts down after a code is sent.
		assertTrue(countdown.getText().toString().endsWith("秒后重新获取"));
		finishStep(register, R.id.btn_register_two);

		AppHost.type(register, R.id.et_register_three_password, "newuser1");
		// Choosing this box type is stored by the portal as SD-1.
		register.findViewById(R.id.rb_register_stb_type_biaoqing).performClick();
		AppHost.type(register, R.id.et_register_three_smart, "8757004");
		AppHost.type(register, R.id.et_register_three_career, "教师");
		finishStep(register, R.id.btn_register_three);
		AppHost.waitFor(register::isFinishing);

		// The portal stores the MD5 of the password together with the box type and smart card from
		// step three.
		PortalServer.User user = portal.getUser("13900004444");
		assertEquals(StringUtil.getMD5("newuser1"), user.password);
		assertEquals("SD-1", user.stbType);
		assertEquals("8757004", user.smartCard);
		assertEquals("80", user.birthAge);
		// The register screen's result code and intent are delivered to the login screen by hand,
		// which makes login finish as the new user.
		shadowOf(login).receiveResult(new Intent(login, RegisterActivity.class), shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		AppHost.waitFor(login::isFinishing);
		assertEquals(user.uid, AuthBean.AuthInfo.getInstance().getUid());
	}

	@Test
	public void registerStepsCheckTheirInput() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		AppHost.type(register, R.id.et_register_one_phonenumber, "13900005555");
		// With no area code, step one stops with the empty-area-code toast.
		finishStep(register, R.id.btn_register_one);
		assertEquals(register.getString(R.string.message_input_areacode_null), AppHost.toast());
		// An area code that contains a letter is rejected.
		AppHost.type(register, R.id.et_register_one_areacode, "05a1");
		finishStep(register, R.id.btn_register_one);
		assertEquals(register.getString(R.string.message_input_areacode_error), AppHost.toast());
		AppHost.type(register, R.id.et_register_one_areacode, "0571");
		// The agreement box starts ticked: the first press unticks it and blocks step one, and the
		// second press ticks it again.
		register.findViewById(R.id.ib_register_one).performClick();
		finishStep(register, R.id.btn_register_one);
		assertEquals(register.getString(R.string.message_input_agree_chaoju), AppHost.toast());
		register.findViewById(R.id.ib_register_one).performClick();
		finishStep(register, R.id.btn_register_one);
		AppHost.waitFor(() -> register.findViewById(R.id.et_register_two_verifycode) != null
				&& ((EditText) register.findViewById(R.id.et_register_two_verifycode)).length() > 0);
		// Step two goes on with the code that was filled in automatically.
		finishStep(register, R.id.btn_register_two);

		// Step three checks the password, then the box type, then the smart card, in that order,
		// each with its own toast.
		finishStep(register, R.id.btn_register_three);
		assertEquals(register.getString(R.string.message_input_password_null), AppHost.toast());
		AppHost.type(register, R.id.et_register_three_password, "secret55");
		finishStep(register, R.id.btn_register_three);
		assertEquals(register.getString(R.string.message_input_stb_type), AppHost.toast());
		register.findViewById(R.id.rb_register_stb_type_gaoqing).performClick();
		finishStep(register, R.id.btn_register_three);
		assertEquals(register.getString(R.string.message_input_smart_card), AppHost.toast());
		// Nothing is created on the portal until step three passes all of its checks.
		assertEquals(null, portal.getUser("13900005555"));

		AppHost.registerUser("13900006666", "secret66");
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		AppHost.type(again, R.id.et_register_one_phonenumber, "13900006666");
		AppHost.type(again, R.id.et_register_one_areacode, "0571");
		finishStep(again, R.id.btn_register_one);
		// Registering a number that already exists fails at step one, and the portal's message
		// appears as a toast.
		AppHost.waitFor(() -> "此电话号码已在该区域注册过".equals(AppHost.toast()));
	}

	@Test
	public void retrievedPasswordThenLogsIn() throws Exception {
		AppHost.registerUser("13900007777", "oldpass7");
		LoginActivity login = loginScreen();
		AppHost.click(login, R.id.tv_login_retrieve_password);
		RetrievePasswordActivity retrieve = AppHost.startNext(login);
		// Retrieval reuses the register field ids; only the phone number is typed, with no area
		// code.
		AppHost.type(retrieve, R.id.et_register_one_phonenumber, "13900007777");
		finishStep(retrieve, R.id.btn_register_one);
		AppHost.waitFor(() -> ((EditText) retrieve.findViewById(R.id.et_register_two_verifycode)).length() > 0);
		finishStep(retrieve, R.id.btn_register_two);
		AppHost.type(retrieve, R.id.et_register_three_password, "newpass7");
		finishStep(retrieve, R.id.btn_register_three);
		AppHost.waitFor(retrieve::isFinishing);
		assertEquals(StringUtil.getMD5("newpass7"), portal.getUser("13900007777").password);

		// Handing the retrieve result back to the login screen logs in with the new password, so
		// Session ends up with this user's uid.
		shadowOf(login).receiveResult(new Intent(login, RetrievePasswordActivity.class), shadowOf(retrieve).getResultCode(),
				shadowOf(retrieve).getResultIntent());
		AppHost.waitFor(login::isFinishing);
		assertEquals(portal.getUser("13900007777").uid, Session.getUid());
	}

	@Test
	public void personalCentreShowsEditsAndLogsOut() throws Exception {
		AppHost.registerUser("13900008888", "secret88");
		login(loginScreen(), "13900008888", "secret88", "0571");
		// Login finishes in the background, so the test waits until the client holds the same
		// token as the portal.
		AppHost.waitFor(() -> portal.getUser("13900008888").token != null
				&& portal.getUser("13900008888").token.equals(AuthBean.AuthInfo.getInstance().getToken()));
		// Set on the portal after login and before the centre loads, so the centre's user info
		// includes it; the centre shows it as year/month/day.
		portal.getUser("13900008888").vipEndTime = 1798761600000L;

		PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		final TextView period = (TextView) centre.findViewById(R.id.tv_userinfo_vailable_period);
		AppHost.waitFor(() -> period.length() > 0);
		assertEquals("2027/01/01", period.getText().toString());
		assertEquals("高清", ((TextView) centre.findViewById(R.id.tv_userinfo_stb_type)).getText().toString());

		AppHost.type(centre, R.id.et_userinfo_name, "小王");
		AppHost.type(centre, R.id.et_userinfo_address, "杭州");
		// The title bar's right button saves the name and address to the portal.
		AppHost.click(centre, R.id.btn_title_right);
		AppHost.waitFor(() -> "小王".equals(portal.getUser("13900008888").name));
		assertEquals("杭州", portal.getUser("13900008888").address);

		// Logging out clears the uid to an empty string at once, while the portal drops the token
		// later.
		AppHost.click(centre, R.id.btn_userinfo_logout_2);
		assertEquals("", AuthBean.AuthInfo.getInstance().getUid());
		AppHost.waitFor(() -> portal.getUser("13900008888").token == null);
		assertTrue(centre.isFinishing());
	}

	@Test
	public void setTopBoxInfoIsCommitted() throws Exception {
		AppHost.registerUser("13900009999", "secret99");
		login(loginScreen(), "13900009999", "secret99", "0571");
		AppHost.waitFor(() -> portal.getUser("13900009999").token != null
				&& portal.getUser("13900009999").token.equals(AuthBean.AuthInfo.getInstance().getToken()));
		PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		// The smart card serial is polled as the sign that the user info has loaded; with no VIP
		// end time set, the period label stays empty.
		AppHost.waitFor(() -> ((TextView) centre.findViewById(R.id.tv_userinfo_smart_sn)).length() > 0);
		assertEquals("", ((TextView) centre.findViewById(R.id.tv_userinfo_vailable_period)).getText().toString());
		AppHost.click(centre, R.id.ll_userinfo_senior);
		PersonalSeniorInfoActivity senior = AppHost.startNext(centre);
		assertEquals("高清", ((TextView) senior.findViewById(R.id.et_personal_senior_stb_type)).getText().toString());

		// Focusing the box type field opens a wheel popup; idling lets it show before the latest
		// popup is read.
		senior.findViewById(R.id.et_personal_senior_stb_type).requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) popup.findViewById(R.id.wv_popupwindow_one)).setCurrentItem(1);
		popup.findViewById(R.id.btn_popupwindow_confirm).performClick();
		assertEquals("标清", ((TextView) senior.findViewById(R.id.et_personal_senior_stb_type)).getText().toString());
		AppHost.type(senior, R.id.et_personal_senior_stb_sn, "STB-42");
		AppHost.type(senior, R.id.et_personal_senior_smart, "8757042");
		// The account password is entered along with the box details when committing.
		AppHost.type(senior, R.id.et_personal_senior_password, "secret99");
		AppHost.click(senior, R.id.btn_personal_senior);
		// stbNo is polled because the commit is sent in the background.
		AppHost.waitFor(() -> "STB-42".equals(portal.getUser("13900009999").stbNo));
		assertEquals("8757042", portal.getUser("13900009999").smartCard);
		assertEquals("SD-1", portal.getUser("13900009999").stbType);
	}

	private ActivityController<PayDemoActivity> buyTheMonth(String phone) throws Exception {
		// Registers and logs in a new user, then opens OpenVIPActivity and waits until the month
		// offering has loaded before buying it.
		AppHost.registerUser(phone, "secret10");
		login(loginScreen(), phone, "secret10", "0571");
		AppHost.waitFor(() -> portal.getUser(phone).token != null
				&& portal.getUser(phone).token.equals(AuthBean.AuthInfo.getInstance().getToken()));
		OpenVIPActivity vip = Robolectric.buildActivity(OpenVIPActivity.class).setup().get();
		final TextView month = (TextView) vip.findViewById(R.id.tv_open_vip_month);
		AppHost.waitFor(() -> "月度VIP".equals(month.getText().toString()));
		AppHost.click(vip, R.id.btn_open_vip_month);
		// PayDemoActivity is built from the intent that the VIP screen started, and the controller
		// is returned so callers can drive its lifecycle.
		ActivityController<PayDemoActivity> pay = Robolectric.buildActivity(
				PayDemoActivity.class, shadowOf(vip).getNextStartedActivity()).setup();
		// orderString is a private field read through AppHost.field; it is set once the portal has
		// created the order.
		AppHost.waitFor(() -> AppHost.field(pay.get(), "orderString") != null);
		return pay;
	}

	@Test
	public void returningToThePayScreenKeepsItsOneOrder() throws Exception {
		ActivityController<PayDemoActivity> pay = buyTheMonth("13900001212");
		String orderCode = portal.getLastOrderCode();
		// A full pause, stop, restart, start and resume cycle of the pay screen.
		pay.pause().stop().restart().start().resume();
		// Waits for the requests queued in the screen's mQueue to drain before comparing orders.
		AppHost.waitForQueue(AppHost.field(pay.get(), "mQueue"));
		// The portal's last order code and the screen's mOrderCode both stay the same, so
		// returning to the screen creates no second order.
		assertEquals(orderCode, portal.getLastOrderCode());
		assertEquals(orderCode, AppHost.field(pay.get(), "mOrderCode"));
	}

	@Test
	public void buyingVipIsUnpaidSoTheOrderIsCancelled() throws Exception {
		PayDemoActivity pay = buyTheMonth("13900001010").get();
		AppHost.click(pay, R.id.btn_pay);
		// In this test PayTask reports the payment as not made, so the screen shows the failure
		// toast.
		AppHost.waitFor(() -> "支付失败".equals(AppHost.toast()));
		String orderCode = portal.getLastOrderCode();
		// The client then cancels the order on the portal, which happens asynchronously, hence the
		// wait.
		AppHost.waitFor(() -> "cancelled".equals(portal.getOrder(orderCode).get("state").getAsString()));
		// The cancelled order is the month offering the helper bought.
		assertEquals("vip_month", portal.getOrder(orderCode).get("offeringCode").getAsString());
	}

	@Test
	public void aPaymentThatTheTestMakesSucceedShowsSuccess() throws Exception {
		PayDemoActivity pay = buyTheMonth("13900001111").get();
		// Makes PayTask report a paid result; the finally block turns it off again so other tests
		// see an unpaid answer.
		PayTask.answerPaidForTest(true);
		try {
			AppHost.click(pay, R.id.btn_pay);
			AppHost.waitFor(() -> "支付成功".equals(AppHost.toast()));
			// After a successful payment the order stays in the created state and is not
			// cancelled.
			assertEquals("created", portal.getOrder(portal.getLastOrderCode()).get("state").getAsString());
		} finally {
			PayTask.answerPaidForTest(false);
		}
	}
}
