/*
 * Runs a pay flow in three steps. When the screen is created it sends a create-order request built
 * from the commodity extras of its intent. When that response arrives, onResponse keeps the
 * returned order code and asks the server for the pay string of that order. pay then hands the
 * stored pay string to the SDK on a worker thread. SDK results come back as messages to mHandler,
 * where any status other than success or pending cancels the order. mOrderCode and orderString
 * stay null until their responses arrive, so a pay before then is treated as a failure.
 */
package com.alipay.sdk.pay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pellelix.R;
import com.pellelix.client.business.temp.CancelOrderReq;
import com.pellelix.client.business.temp.CancelOrderResp;
import com.pellelix.client.business.temp.CreateOrderReq;
import com.pellelix.client.business.temp.CreateOrderResp;
import com.pellelix.client.business.temp.GetAlixpayOrderStringReq;
import com.pellelix.client.business.temp.GetAlixpayOrderStringResp;
import com.pellelix.client.component.DialogManager;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Creates a server order when the screen is created, fetches the pay string for it, then pays
 * through the SDK; server requests and responses arrive on this activity as the listener.
 */
public class PayDemoActivity extends FragmentActivity implements
		Response.Listener<Object>, Response.ErrorListener {

	/**
	 * Message code for the pay result string sent from the pay thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Message code for the boxed boolean account check sent from the check thread.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Taken from the intent and sent as the offering code of the create request; the server's own
	 * order code is kept in mOrderCode instead.
	 */
	private String commodityOrderCode;

	private String commodityName;
	private String commodityDescription;
	private String commodityPrice;

	/**
	 * Pay string from the server for mOrderCode; it stays null until that response arrives, and
	 * pay refuses to run while it is empty.
	 */
	private String orderString;

	private RequestQueue mQueue;

	/**
	 * Order code returned by the create request; cancel requests are sent only once it is set.
	 */
	private String mOrderCode;

	/**
	 * Built with no looper, so it handles messages on the main thread that constructs the
	 * activity, and toasts for results posted from the worker threads are shown on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Result parses the raw SDK string; only its resultStatus decides among success,
				// pending and failure.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayDemoActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// “8000”代表支付结果还在等待确认
					Toast.makeText(PayDemoActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					// 其他状态视为支付失败，取消订单
					doCancelOrderRequest();
					Toast.makeText(PayDemoActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();

				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayDemoActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Sets up the queue, reads the commodity extras, then starts the order chain; the extras must
	 * be read before doCreatOrderRequest, which sends them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once, so a return to this screen keeps its order and its pay string. The
		// application's queue sends the requests, so no queue is left running with each screen.
		mQueue = CWApplication.getInstance().getRequestQueue();
		commodityName = getIntent().getStringExtra(Constants.Pay.ALIPAY_COMMODITY_TITLE);
		commodityDescription = getIntent().getStringExtra(
				Constants.Pay.ALIPAY_COMMODITY_DESCRIPTION);
		commodityPrice = getIntent().getStringExtra(Constants.Pay.ALIPAY_COMMODITY_PRICE);
		commodityOrderCode = getIntent().getStringExtra(
				Constants.Pay.ALIPAY_COMMODITY_ORDER_CODE);
		// If the layout can't be inflated, the screen finishes before any order is created, so
		// nothing has to be cancelled.
		try {
			setContentView(R.layout.pay_main);
		} catch (Exception e) {
			finish();
			return;
		}
		doCreatOrderRequest();
	}

	public String getCommodityTitle() {
		return commodityName;
	}

	public String getCommodityDescription() {
		return commodityDescription;
	}

	public String getCommodityPrice() {
		return commodityPrice;
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(View v) {

		// The pay string is empty when the create or pay-string response has not arrived or has
		// failed; in that case the order is cancelled if one was created, and the screen closes.
		if (StringUtil.isEmpty(orderString)) {
			ToastManager.showMessage(R.string.open_vip_failed);
			doCancelOrderRequest();
			finish();
		} else {
			// 服务端返回的订单信息
			final String payInfo = orderString;

			// PayTask.pay returns its result only when paying ends, so it runs off the UI thread
			// and posts the string back through mHandler.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(PayDemoActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			// 在子线程中调用支付
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	public void check(View v) {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(PayDemoActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				// The boolean is autoboxed; the handler shows it in the toast as "true" or
				// "false".
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Runs on the calling thread and shows the SDK version in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * build an out trade number from the current time and a random number.
	 * 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Builds ten date-time digits and appends the random int. The substring keeps those ten
		// digits and the next five characters, which can start with a minus sign. For example,
		// "0312143005" plus 123456789 gives "031214300512345".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * get the sign type parameter. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Returns the parameter fragment itself, quotes included, ready to join into an order
		// string.
		return "sign_type=\"RSA\"";
	}

	/**
	 * get alixpay order string from server
	 * 
	 * @param orderCode
	 */
	private void doGetAlixpayOrderStringRequest(String orderCode) {
		// Second step of the chain; its response sets orderString in onResponse.
		GetAlixpayOrderStringReq.RequestParams params = new GetAlixpayOrderStringReq.RequestParams();
		params.setOrderCode(orderCode);
		mQueue.add(GetAlixpayOrderStringReq.getRequest(params, this, this));
	}

	/**
	 * 创建订单
	 */
	private void doCreatOrderRequest() {
		// First step of the chain. The intent extras fill the request, and its response, handled
		// in onResponse, starts the pay-string request.
		CreateOrderReq.RequestParams params = new CreateOrderReq.RequestParams();
		params.setAmount(commodityPrice);
		params.setDescription(commodityDescription);
		params.setName(commodityName);
		params.setOfferingCode(commodityOrderCode);
		mQueue.add(CreateOrderReq.getRequest(params, this, this));
	}

	/**
	 * 取消订单
	 */
	private void doCancelOrderRequest() {
		// Without a server order code there is nothing to cancel, so the request is skipped.
		if (!StringUtil.isEmpty(mOrderCode)) {
			CancelOrderReq.RequestParams params = new CancelOrderReq.RequestParams();
			params.setOrderCode(mOrderCode);
			mQueue.add(CancelOrderReq.getRequest(params, this, this));
		}
	}

	/**
	 * Shared error path for the create, pay-string and cancel requests. It closes any loading
	 * dialog and shows the error message only when the state code matches a known response status,
	 * so other codes fail silently.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

		DialogManager.closeLoadingDialog(this);

		int errorState = error.getStateCode();

		for (Constants.ResponseStatus resonseStatus : Constants.ResponseStatus
				.values()) {
			if (resonseStatus.getStatusCode() == errorState) {
				ToastManager.showMessage(error.getMessage());
				break;
			}
		}

	}

	@Override
	public void onResponse(Object response) {
		// Responses are told apart by type, because the activity is the listener for every request
		// it sends.
		if (response instanceof GetAlixpayOrderStringResp) {
			orderString = ((GetAlixpayOrderStringResp) response).getData()
					.getOrderString();
		} else if (response instanceof CreateOrderResp) {
			// Storing the code before the next request lets a later failure cancel this order.
			mOrderCode = ((CreateOrderResp) response).getData().getOrderCode();
			doGetAlixpayOrderStringRequest(mOrderCode);
		} else if (response instanceof CancelOrderResp) {

			((CancelOrderResp) response).getMessage();
		}
	}

}
