/*
 * Shows the bundled agreement text in a scrolling view: initView reads the asset into the text
 * view of an inflated scroll layout and adds that layout to the fragment container, while
 * initTitle sets the screen title.
 */
package com.pellelix.client.ui.other;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

public class AgreementActivity extends BaseActivity {

    private LinearLayout mViewContainer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected boolean initView() {
        mViewContainer = findViewById(R.id.ll_fragment_container);
        // The scroll layout is added to the container only at the end of this method, after its
        // text has been set.
        ScrollView scrollView = (ScrollView) inflate(R.layout.layout_scroll);
        TextView tv = scrollView.findViewById(R.id.tv_scroll_content);

        try {
            InputStream is = getAssets().open("agreement.txt");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // 若是中文，注意编码
            String text = new String(buffer, "utf8");

            tv.setText(text);

        } catch (IOException e) {
            // A read failure is rethrown unchecked, so it propagates out of initView instead of
            // leaving the text empty.
            throw new RuntimeException(e);
        }
        mViewContainer.addView(scrollView);
        return true;
    }

    @Override
    protected void initTitle() {
        mTitleView.setTitle(R.string.activity_name_agreement);
    }

    @Override
    protected void initData() {

    }
}
