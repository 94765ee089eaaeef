/*
 * Lists membership products fetched from the server and starts payment for the first one. initData
 * creates a request queue and asks for one page of products. onResponse stores the list and writes
 * the names of entries 0 to 3 into four labels. Only the month button is wired: it passes the
 * first product's name, description, price and code to the payment activity and closes this
 * screen.
 */
package com.pellelix.client.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.ui.PayDemoActivity;
import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;
import com.pellelix.client.business.bean.PageRequestBean;
import com.pellelix.client.business.bean.ProductBean;
import com.pellelix.client.business.temp.GetProductListReq;
import com.pellelix.client.business.temp.GetProductListResp;
import com.pellelix.framework.net.volley.Volley;
import com.pellelix.framework.system.Constants;

import java.util.List;

public class OpenVIPActivity extends BaseActivity implements View.OnClickListener {

	private Button vipMonth;

	private Button vipQuarter;

	private Button vipHalfyear;

	private Button vipYear;

	private TextView vipMonthText;

	private TextView vipQuarterText;

	private TextView vipHalfYearText;

	private TextView vipYearText;

	/**
	 * Set by onResponse; it stays null until the product reply arrives, and onClick checks for
	 * that before paying.
	 */
	private List<ProductBean> productList;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_open_vip;
	}

	@Override
	protected boolean initView() {
		vipMonth = (Button) findViewById(R.id.btn_open_vip_month);

		vipMonthText = (TextView) findViewById(R.id.tv_open_vip_month);
		vipQuarterText = (TextView) findViewById(R.id.tv_open_vip_quarter);
		vipHalfYearText = (TextView) findViewById(R.id.tv_open_vip_half_year);
		vipYearText = (TextView) findViewById(R.id.tv_open_vip_year);

		vipMonth.setOnClickListener(this);
		return true;
	}

	@Override
	protected void initTitle() {
		mTitleView.setTitle(R.string.activity_name_open_vip);
	}

	@Override
	protected void initData() {
		// A new queue is created here and assigned to mQueue before the first request is added.
		mQueue = Volley.newRequestQueue(this);
		doGetProductListRequest();

	}

	@Override
	public void onResponse(Object response) {
		super.onResponse(response);
		if (response instanceof GetProductListResp) {

			productList = ((GetProductListResp) response).getData().getList();
			// A null or empty list shows the no-order toast and leaves all labels unchanged.
			if (productList == null || productList.size() == 0) {
				Toast.makeText(this, R.string.open_vip_no_order, Toast.LENGTH_SHORT)
						.show();
			} else {
				// Each label is filled in its own try block. With a two-item list, for example,
				// the month and quarter labels are filled, and the index errors for entries 2 and
				// 3 are printed and skipped.
				try {
					vipMonthText.setText(productList.get(0).getName());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vipQuarterText.setText(productList.get(1).getName());
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
				try {
					vipHalfYearText.setText(productList.get(2).getName());
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
				try {
					vipYearText.setText(productList.get(3).getName());
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_open_vip_month:
			// A tap before the reply arrives, or with an empty list or a null first entry, only
			// shows the no-order toast.
			if (productList == null || productList.isEmpty() || productList.get(0) == null) {
				Toast.makeText(this, R.string.open_vip_no_order, Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent payMonthIntent = new Intent(this, PayDemoActivity.class);

				// CLEAR_TOP makes an existing payment activity in the task come forward with the
				// activities above it removed; finish then takes this screen away.
				payMonthIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				payMonthIntent.putExtra(Constants.Pay.ALIPAY_COMMODITY_TITLE, productList.get(0)
						.getName());
				payMonthIntent.putExtra(Constants.Pay.ALIPAY_COMMODITY_DESCRIPTION,
						productList.get(0).getDescription());
				payMonthIntent.putExtra(Constants.Pay.ALIPAY_COMMODITY_PRICE,
						productList.get(0).getPrice());
				payMonthIntent.putExtra(Constants.Pay.ALIPAY_COMMODITY_ORDER_CODE,
						productList.get(0).getCode());

				startActivity(payMonthIntent);
				finish();
			}

			break;

		default:
			break;
		}

	}

	private void doGetProductListRequest() {
		GetProductListReq.RequestParams params = new GetProductListReq.RequestParams();
		PageRequestBean page=new PageRequestBean();
		// Page 0 is requested with the channel-list page size and use-page flag; no further pages
		// are fetched.
		page.setPageno(String.valueOf(0));
		page.setPagesize(Constants.ChannelListPage.PAGE_SIZE);
		page.setUsepage(Constants.ChannelListPage.USE_PAGE);
		params.setPage(page);
		mQueue.add(GetProductListReq.getRequest(params, this, this));
	}

}
