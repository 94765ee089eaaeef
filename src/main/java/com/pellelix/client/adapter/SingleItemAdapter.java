/*
 * Makes a list show exactly one result row whose image and text come from resource ids passed to
 * the constructor. The row is inflated once, sized to fill the screen below the status bar and
 * title, and returned from every getView call regardless of convertView.
 */
package com.pellelix.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.framework.system.CWApplication;

public class SingleItemAdapter extends BaseAdapter {

    private int mImageResId;
    private int mTextResId;
    
    private LinearLayout mLayout;
    private CWApplication application;
    
    @SuppressLint("InflateParams")
    public SingleItemAdapter(Context context, int imageResId, int textResId) {
        mImageResId = imageResId;
        mTextResId = textResId;
        mLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_result, null);
        application = CWApplication.getInstance();
        // The height is the application's reported height minus the status bar and the title
        // dimension. For example, 1920 - 60 - 120 = 1740 pixels, which lets the single row fill
        // the space under the title.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(application.getWidth(), 
                application.getHeight() - application.getStatusBarHeight() - context.getResources().getDimensionPixelOffset(R.dimen.title_size));
        mLayout.setLayoutParams(lp);
    }
    
    @Override
    public int getCount() {
        // The count is always one, so the list asks getView for position 0 only.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same mLayout instance is returned on every call; its children are looked up again
        // and reset to the constructor's resource ids each time.
        ImageView iv = (ImageView) mLayout.findViewById(R.id.iv_result_flag);
        iv.setBackgroundResource(mImageResId);
        TextView tv = (TextView) mLayout.findViewById(R.id.tv_result_info);
        tv.setText(mTextResId);
        return mLayout;
    }

}
