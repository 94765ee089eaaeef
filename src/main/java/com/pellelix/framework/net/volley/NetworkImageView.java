package com.pellelix.framework.net.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

/** An image view loaded from a URL, or showing a local bitmap while it has no URL. */
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
	private Bitmap mLocal;
	private String mUrl;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageLocal(Bitmap bitmap) {
		mLocal = bitmap;
		setImageBitmap(bitmap);
	}

	@Override
	public void setImageUrl(String url, ImageLoader imageLoader) {
		mUrl = url;
		super.setImageUrl(url, imageLoader);
		showLocal();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		showLocal();
	}

	private void showLocal() {
		if (TextUtils.isEmpty(mUrl) && mLocal != null) {
			setImageBitmap(mLocal);
		}
	}
}
