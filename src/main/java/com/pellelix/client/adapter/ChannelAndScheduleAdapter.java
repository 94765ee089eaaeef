/*
 * Fills each list row with a channel and one of its schedule entries. The logo comes from a cache
 * file named by the MD5 of the logo URL when that file exists; otherwise it comes from the network
 * through the shared image loader. The top line shows the schedule name and the bottom line an
 * HH:mm start-to-end range, and both are cleared when the schedule is missing. Rows are reused,
 * and ViewHolder lookups fetch the child views from the reused row.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.business.bean.ChannelAndSchedule;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.framework.net.volley.ImageCacheManager;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.StringUtil;

import java.io.File;
import java.util.List;

public class ChannelAndScheduleAdapter extends BaseAdapter<ChannelAndSchedule> {

	/**
	 * Kept for callers through its getter and setter; getView doesn't call it.
	 */
	private OnChannelClickListener channelClickListener;

	public ChannelAndScheduleAdapter(Context context,
			List<ChannelAndSchedule> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_channel_with_schedule, null);
		}

		final NetworkImageView channelLogo = ViewHolder.get(convertView,
				R.id.iv_channel_logo);

		TextView channelName = ViewHolder.get(convertView, R.id.tv_channel_name);
		TextView top = ViewHolder.get(convertView, R.id.tv_channel_top);
		TextView bottom = ViewHolder.get(convertView, R.id.tv_channel_bottom);

		// Views are looked up first, but binding stops here when the position has no item, and the
		// row is returned as it stands.
		if (getList() == null || getList().size() <= position) {
			return convertView;
		}

		ChannelAndSchedule bean = getList().get(position);

		if (bean == null) {
			return convertView;
		}

		ChannelBean channel = bean.getChannel();

		if (channel != null) {

			if (channel.getName() != null) {
				channelName.setText(channel.getName());
			}

			if (channel.getLogo() != null
					&& StringUtil.isNotEmpty(channel.getLogo())) {
				try {
					// The cache file name is the MD5 of the logo URL, so a logo stored once is
					// found again without the network.
					File dir = new File(FileUtil.DATA_CACHE_ROOT);
					String fileNameMD5 = StringUtil.getMD5(channel.getLogo());
					final File imgFile = new File(dir, fileNameMD5);
					if (imgFile.isFile() && imgFile.exists()) {
						// Decoding is posted to the view, so it runs later on the UI thread, and
						// an OutOfMemoryError from a large file is caught there instead of ending
						// the app.
						channelLogo.post(new Runnable() {

							@Override
							public void run() {
								try {
									Bitmap bm = BitmapFactory.decodeFile(imgFile
											.getPath());
									if (bm != null) {
										try {
											channelLogo
													.setDefaultImageResId(0);
											channelLogo.setImageLocal(bm);
											channelLogo.setImageUrl(null, null);

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								} catch (OutOfMemoryError error) {
									error.printStackTrace();
								}
							}
						});
					} else {
						// With no cached file, the URL is loaded through the shared
						// ImageCacheManager loader.
						channelLogo.setImageUrl(channel.getLogo(),
								ImageCacheManager.getInstance()
										.getImageLoader());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			channelLogo.setTag(channel);
		}

		RemoteScheduleBean schedule = bean.getSchedule();

		if (schedule == null) {
			top.setText("");
			bottom.setText("");
		} else {
			String time = schedule.getStartTimeUnix();
			// -1 marks a missing or unparsable start, which the range check below treats as
			// absent.
			Long startTime = -1L;
			if (StringUtil.isNotEmpty(time)) {
				try {
					startTime = Long.valueOf(time);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			String duration = schedule.getDuration();
			Long durationTimeStamp = -1L;
			if (StringUtil.isNotEmpty(duration)) {
				try {
					// The duration is scaled by 1000 before it is added to the start; for example,
					// "1800" gives 1800000.
					durationTimeStamp = Long.valueOf(duration) * 1000L;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			if (schedule.getName() != null) {
				top.setText(schedule.getName());
			} else {
				top.setText("");
			}

			// The range needs both values parsed and positive, and its end is the start plus the
			// duration; without them it is left empty.
			if (startTime > 0 && durationTimeStamp > 0) {
				try {
					bottom.setText(DateUtil
							.timeStampToDate(
									String.valueOf(startTime),
									DateUtil.FORMAT_HH_mm)
							+ " ~ "
							+ DateUtil.timeStampToDate(
									String.valueOf(startTime
											+ durationTimeStamp),
									DateUtil.FORMAT_HH_mm));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				bottom.setText("");
			}
		}

		return convertView;
	}

	public OnChannelClickListener getChannelClickListener() {
		return channelClickListener;
	}

	public void setChannelClickListener(
			OnChannelClickListener channelClickListener) {
		this.channelClickListener = channelClickListener;
	}

	/**
	 * Callback type held by the adapter; its onClick returns a String.
	 */
	public interface OnChannelClickListener {
		String onClick();
	}

}
