/*
 * Binds one list row whose element may be a channel, an appointment, a channel-and-schedule pair,
 * a content item or a bare schedule, picking the branch from the element's runtime class. Channel
 * and schedule rows fill the logo, title and start time, while content rows fill the poster, title
 * and actors. A SparseBooleanArray keyed by position holds checkbox state: getView reads it while
 * FavoriteFragment or AppointmentFragment is editable, and each checkbox listener writes back to
 * it. notifyDataSetChanged resets every position to unchecked before the base adapter refreshes,
 * so callers must read the selection through getmCheckedArray before they announce a data change.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.bean.ContentInfoBean;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.home.AppointmentFragment;
import com.pellelix.client.ui.home.FavoriteFragment;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.StringUtil;

import java.util.List;

/**
 * 描述：收藏，预约，本地缓存
 */
public class FavoriteAdapter<T> extends BaseAdapter<T> {
    /**
     * Check state is keyed by list position, not by item, so it stays meaningful only while
     * positions keep their items; that is why notifyDataSetChanged rebuilds it. A missing key
     * reads as false.
     */
    private SparseBooleanArray mCheckedArray = new SparseBooleanArray();
     /**
      * When true, RemoteContentsBean rows show a marker if their update time is less than 48 hours
      * old; it is read on each getView call.
      */
     private boolean displayUpdate ;

    /**
     * Takes effect on rows bound after the call; rows already on screen change only when the list
     * redraws them.
     */
    public void setDisplayUpdateInfo(boolean displayUpdate) {
        this.displayUpdate = displayUpdate;
    }

    public FavoriteAdapter(Context context, List<T> list) {
        super(context, list);
        // Seeds every current position as unchecked, so checkbox reads start at false even before
        // any row has been shown.
        initSparseArray(false);
    }

    /**
     * Forgets earlier checks, then puts status for every position from 0 to size - 1, where size
     * comes from the base adapter.
     */
    public void initSparseArray(boolean status){
    	// Clearing first drops keys at or above the new size, so entries left over from a longer
    	// earlier list cannot linger.
    	mCheckedArray.clear();
    	for(int i=0;i<size;i++){
    		// One log line per position, so a reset over 50 items writes 50 lines under the
    		// checkbox tag.
    		LogUtil.i("checkbox", i+" "+status);
    		mCheckedArray.put(i, status);
    	}
    }
    
    /**
     * Formats a timestamp string through DateUtil with its month, day, hour and minute pattern;
     * used by both appointment rows and schedule rows.
     */
    private String getStartTimeDisplay(String startTime){
    	return DateUtil.timeStampToDate(startTime,DateUtil.FORMAT_MM_dd_HH_mm);
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is, so each branch below overwrites the widgets it
            // uses.
            convertView = inflate(R.layout.item_favorite, null);
        }
        final CheckBox checkBox = ViewHolder.get(convertView, R.id.cb_favorite);
        
        // The checkbox is only shown and set up while favorite or appointment editing is on.
        if(FavoriteFragment.isEditable || AppointmentFragment.isEditable){
        	checkBox.setVisibility(View.VISIBLE);
        	// 先解除复用视图上旧的监听，避免把状态写到旧位置
        	checkBox.setOnCheckedChangeListener(null);
        	checkBox.setChecked(mCheckedArray.get(position));
            // The new listener captures this call's final position, so a toggle updates exactly
            // the row currently bound to this view.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    			
    			@Override
    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    				mCheckedArray.put(position, isChecked);
    				
    			}
    		});
        } else {
        	checkBox.setVisibility(View.GONE);
        }
        
      //频道LOGO
        final NetworkImageView channelLogo = ViewHolder.get(convertView,R.id.iv_favorite_channel);
      //频道LOGO布局的展示与隐藏
        final RelativeLayout channelLogoLayout = ViewHolder.get(convertView,R.id.rl_favorite_channel);
      //海报
        final NetworkImageView poster = ViewHolder.get(convertView,R.id.iv_favorite_poster);
        final RelativeLayout posterLayout = ViewHolder.get(convertView,R.id.rl_favorite_poster);
      //标题
        TextView top = ViewHolder.get(convertView,R.id.tv_favorite_top);
      //子标题
        final TextView bottom = ViewHolder.get(convertView,R.id.tv_favorite_bottom);
        // The element's runtime class selects at most one branch below; an element of any other
        // type binds nothing new onto the row.
        T object = getList().get(position);
        
        if (object instanceof ChannelBean) {
        	ChannelBean channel = (ChannelBean) object;
        	channelLogoLayout.setVisibility(View.VISIBLE);
        	channelLogo.setImageUrl(channel.getLogo(),ImageCacheManager.getInstance().getImageLoader());
        	top.setText(channel.getName());
        	bottom.setText(channel.getDescription());
        } else if (object instanceof AppointDataUnit) {
            AppointDataUnit data = (AppointDataUnit) object;
            // The appointment start time is shown as formatted text only; unlike schedule rows, it
            // gets no past or future colour.
            String startTime = data.getAppointStartTime();
            channelLogoLayout.setVisibility(View.VISIBLE);
            channelLogo.setImageUrl(data.getAppointChannelPath(), ImageCacheManager.getInstance()
            		.getImageLoader());
            top.setText(data.getAppointScheduleName());
            bottom.setText(getStartTimeDisplay(startTime));
        } else if (object instanceof ChannelAndSchedule) {
        	ChannelBean channel =((ChannelAndSchedule)object).getChannel();
        	RemoteScheduleBean schedule = ((ChannelAndSchedule)object).getSchedule();
        	// A pair with a null schedule skips the whole block and leaves the row unbound.
        	if(schedule!=null){
        		String startTime = schedule.getStartTimeUnix();
            	channelLogoLayout.setVisibility(View.VISIBLE);
            	channelLogo.setImageUrl(channel.getLogo(), ImageCacheManager.getInstance().getImageLoader());
            	top.setText(schedule.getName());
            	if(StringUtil.isNotEmpty(startTime)){
            		bottom.setText(getStartTimeDisplay(startTime));
            		// startTime must be a decimal epoch-millisecond string, because it is parsed
            		// and compared with System.currentTimeMillis(). A start of 1000 read at a
            		// clock of 2000 has already passed and turns deep gray; a later start turns
            		// light gray.
            		if(Long.parseLong(startTime)<System.currentTimeMillis()){
                		bottom.setTextColor(context.getResources().getColor(R.color.color_text_deep_gray));
                	}else{
                		bottom.setTextColor(context.getResources().getColor(R.color.color_text_light_gray));
                	}
            	}else{
            		// An empty start time clears the subtitle but leaves its previous colour in
            		// place.
            		bottom.setText("");
            	}
        		
        	}
        }else if(object instanceof ContentInfoBean){
        	ContentInfoBean contentInfo = (ContentInfoBean)object;
        	// Any exception while choosing the vertical poster URL or starting the load is printed
        	// and swallowed, so the title and actors are still set.
        	try {
                poster.setImageUrl(StringUtil.getImageUrlByVertical(contentInfo.getPosterList()),ImageCacheManager.getInstance().getImageLoader());
			} catch (Exception e) {
				e.printStackTrace();
			}
        	posterLayout.setVisibility(View.VISIBLE);
        	top.setText(contentInfo.getTitle());
        	bottom.setText(contentInfo.getActors());
        } else if(object instanceof RemoteContentsBean){
        	RemoteContentsBean contentInfo = (RemoteContentsBean)object;
        	try {
                poster.setImageUrl(StringUtil.getImageUrlByVertical(contentInfo.getPosterList()),ImageCacheManager.getInstance().getImageLoader());
			} catch (Exception e) {
				e.printStackTrace();
			}
        	posterLayout.setVisibility(View.VISIBLE);
        	top.setText(contentInfo.getTitle());
        	bottom.setText(contentInfo.getActors());
        	if (displayUpdate) {
        	    ImageView redCircle = ViewHolder.get(convertView, R.id.iv_circle);
        	    // The marker is hidden first with INVISIBLE, so a recycled row cannot keep the
        	    // marker of its previous item, and the layout keeps its space.
        	    redCircle.setVisibility(View.INVISIBLE);
        	    String updateTime = contentInfo.getUpdateTime();
        	    // 如果更新时间在二日内，则显示红色标识
        	    if (updateTime != null) {
                    try {
                        // The window is 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an
                        // int. An update at 1,000,000 seen at 100,000,000 is 99,000,000 ms old, so
                        // the marker shows. A non-numeric updateTime throws here and is caught, so
                        // the marker stays hidden.
                        if ((System.currentTimeMillis() - Long.parseLong(updateTime)) < 48 * 60 * 60 * 1000) {
            	            redCircle.setVisibility(View.VISIBLE);
            	        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
        	    }
        	}
        } else if(object instanceof RemoteScheduleBean){
        	RemoteScheduleBean schedule = (RemoteScheduleBean)object;
        	if(schedule!=null){
        		String startTime = schedule.getStartTimeUnix();
            	channelLogoLayout.setVisibility(View.VISIBLE);
            	// The logo load starts only when the schedule carries a channel path; with an
            	// empty path no request is made.
            	String logoPath = schedule.getParcelChannelPath();
            	if(StringUtil.isNotEmpty(logoPath)){
            		channelLogo.setImageUrl(logoPath, ImageCacheManager.getInstance().getImageLoader());
            	}
            	top.setText(schedule.getName());
            	if(StringUtil.isNotEmpty(startTime)){
            		bottom.setText(getStartTimeDisplay(startTime));
            		if(Long.parseLong(startTime)<System.currentTimeMillis()){
                		bottom.setTextColor(context.getResources().getColor(R.color.color_text_deep_gray));
                	}else{
                		bottom.setTextColor(context.getResources().getColor(R.color.color_text_light_gray));
                	}
            	}else{
            		bottom.setText("");
            	}
        	}
        }
        
        return convertView;
    }

	/**
	 * Returns the live array, not a copy; callers read selected positions from it, and any change
	 * they make shows up on the next getView.
	 */
	public SparseBooleanArray getmCheckedArray() {
		return mCheckedArray;
	}

	/**
	 * Replaces the array as a whole. Listeners created earlier look up the field each time they
	 * fire, so they write into the new array.
	 */
	public void setmCheckedArray(SparseBooleanArray mCheckedArray) {
		this.mCheckedArray = mCheckedArray;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The reset runs before super.notifyDataSetChanged(), so the rows that call redraws
		// already read false.
		initSparseArray(false);
		super.notifyDataSetChanged();
	}

}
