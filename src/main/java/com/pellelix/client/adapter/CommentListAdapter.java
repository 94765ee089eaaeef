/*
 * Fills each comment row with a masked user name, a descriptive time built from the comment's
 * timestamp, and the comment text, reusing rows through ViewHolder lookups.
 */
package com.pellelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.base.BaseAdapter;
import com.pellelix.client.business.bean.CommentBean;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.StringUtil;

import java.util.List;

public class CommentListAdapter extends BaseAdapter<CommentBean> {

	public CommentListAdapter(Context context, List<CommentBean> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflate(R.layout.item_comment, null);
		}

		ImageView view = ViewHolder.get(convertView, R.id.iv_comment_avatar);
		TextView userName = ViewHolder.get(convertView, R.id.tv_comment_user);
		TextView time = ViewHolder.get(convertView, R.id.tv_comment_time);
		TextView content = ViewHolder.get(convertView, R.id.tv_comment_content);

		CommentBean comment = getList().get(position);

		String tmp = comment.getUsername();
		// 用户名较长时中间部分以****代替
		if (StringUtil.isNotEmpty(tmp) && tmp.length() > 10) {
			userName.setText(tmp.subSequence(0, 4) + "****"
					+ tmp.substring(8));
		} else {
			userName.setText(tmp);
		}
		// createTime is a string that is parsed to a long before DateUtil turns it into the
		// description text.
		time.setText(DateUtil.getDescriptionTimeFromTimestamp(Long
				.valueOf(comment.getCreateTime())));
		content.setText(comment.getDetail());

		return convertView;

	}

}
