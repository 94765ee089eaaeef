/*
 * Binds one row per programme schedule and labels it by comparing the current clock with the
 * programme's time window. Future programmes show the appointment text, running ones show the play
 * text in red, and finished ones show the history icon with the channel_detail_tvod text. The
 * window starts at getStartTimeUnix in epoch milliseconds and lasts getDuration seconds.
 * setAppointStateList supplies the ids already booked, and those switch a future row to the
 * enabled icon and colour.
 */
package com.pellelix.client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.component.ToastManager;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.framework.util.DateUtil;

import java.util.List;

/**
 * 描述：节目列表适配器
 * 
 */
public class ScheduleListAdapter extends BaseAdapter<RemoteScheduleBean> {
	/**
	 * Ids of booked schedules; when this is null or empty, no row is marked as booked.
	 */
	List<String> appointmentList = null;

	public ScheduleListAdapter(Context context, List<RemoteScheduleBean> list) {
		super(context, list);
	}

	/**
	 * Keeps the caller's list by reference; rows pick it up the next time they are bound.
	 */
	public void setAppointStateList(List<String> list) {
		appointmentList = list;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RemoteScheduleBean schedule = this.getList().get(position);
		if (null == convertView) {
			convertView = inflate(R.layout.item_schedule, null);
		}
		TextView startTime = ViewHolder.get(convertView, R.id.tv_schedule_time);
		TextView scheduleName = ViewHolder.get(convertView,
				R.id.tv_schedule_name);
		ImageView iv = ViewHolder.get(convertView, R.id.iv_schedule_operation);
		TextView tv = ViewHolder.get(convertView, R.id.tv_schedule_operation);
		if (schedule == null) {
			ToastManager.showMessage(context.getResources().getString(
					R.string.error_server_data));
			// A null element shows an error toast and returns a bare empty View for that row in
			// place of the inflated layout.
			return new View(context);
		} else {
			String startTimeUnix = schedule.getStartTimeUnix();
			// The code treats duration as seconds and start as milliseconds: a start of 1,000,000
			// with a duration of 1800 gives 1,000,000 + 1,800,000 = 2,800,000.
			long endTimeUnix = Long.parseLong(schedule.getDuration()) * 1000
					+ Long.parseLong(startTimeUnix);
			startTime.setText(getStartTimeDisplay(startTimeUnix));
			scheduleName.setText(schedule.getName());
			long currentTime = System.currentTimeMillis();
			// 按照当前时间将节目分为三种状态 未播放 已经播放 和 正在播放
			if (currentTime < Long.parseLong(startTimeUnix)) {
				tv.setText(R.string.channel_detail_appointment);
				boolean contains = false;
				// 判断是否在已预约节目之中
				if (appointmentList != null && appointmentList.size() > 0) {
					for (int i = 0; i < appointmentList.size(); i++) {
						try {
							// Each entry is compared with the schedule's trimmed id. An exception
							// in one comparison, such as from a null id, is printed and the scan
							// moves on to the next entry.
							if (appointmentList.get(i).equals(
									schedule.getId().trim())) {
								contains = true;
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (contains) {
					iv.setBackgroundResource(R.drawable.icon_play_future_enable);
					tv.setTextColor(context.getResources().getColor(
							R.color.appoint_text_color));
				} else {
					iv.setBackgroundResource(R.drawable.icon_play_future);
					tv.setTextColor(context.getResources().getColor(
							R.color.color_text_gray));
				}

			} else if (currentTime > Long.parseLong(startTimeUnix)
					&& currentTime < endTimeUnix) {
				// Start < now < end: with the window above, a clock of 2,000,000 falls inside
				// 1,000,000 to 2,800,000, so the row gets the play icon and red text.
				iv.setBackgroundResource(R.drawable.icon_play_now);
				tv.setText(R.string.text_play);
				tv.setTextColor(context.getResources().getColor(R.color.red));
			} else if (currentTime > endTimeUnix) {
				iv.setBackgroundResource(R.drawable.icon_play_history);
				tv.setText(R.string.channel_detail_tvod);
				tv.setTextColor(context.getResources().getColor(R.color.black));
			}
		}
		return convertView;
	}

	protected String getStartTimeDisplay(String startTime) {
		return DateUtil.timeStampToDate(startTime, DateUtil.FORMAT_HH_mm);
	}

}
