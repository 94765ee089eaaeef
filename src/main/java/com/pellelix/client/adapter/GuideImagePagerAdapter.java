/*
 * Supplies the guide pages to a ViewPager, one full-bleed ImageView per drawable in
 * mImageResources. Each view is created when the pager asks for its position and stored in an
 * array indexed by position. Tapping the last page opens HomeActivity with a slide transition and
 * then finishes the hosting activity.
 */
package com.pellelix.client.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.pellelix.R;
import com.pellelix.client.ui.home.HomeActivity;

public class GuideImagePagerAdapter extends PagerAdapter {
    
    private Activity mActivity;
    private ImageView[] mImageViews;
    /**
     * The page count follows this array's length, so adding a drawable adds a page and moves the
     * exit tap to the new last page.
     */
    private int[] mImageResources = {R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3};
    private int mSize = 0;
    
    public GuideImagePagerAdapter(Activity activity) {
        mActivity = activity;
        mSize = mImageResources.length;
        mImageViews = new ImageView[mSize];
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mImageViews[position % mSize]);
    }
    
    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(View container, int position) {
        // A new ImageView is built on every call and replaces any earlier one stored at this
        // position.
        mImageViews[position] = new ImageView(mActivity);
        mImageViews[position].setScaleType(ImageView.ScaleType.FIT_XY);
        mImageViews[position].setImageResource(mImageResources[position]);
        if (position == mSize - 1) {
            mImageViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, HomeActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
                    mActivity.finish();
                }
            });
        }
        ((ViewPager) container).addView(mImageViews[position % mSize], 0);
        return mImageViews[position % mSize];
    }
    
    public ImageView getImageView(int position) {
        return mImageViews[position];
    }

}
