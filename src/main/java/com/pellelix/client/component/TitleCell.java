/*
 * Builds a title bar from an inflated layout: a left text button with a wider touch area, a centre
 * area and a right button. The centre shows either plain text, a TextSwitcher rotated by a
 * caller-supplied TimerTask, or a RadioGroup. The setters need the two-argument constructor, since
 * the other constructors inflate nothing and leave every view field null. The rotation timer is
 * replaced on each switcher call and cancelled when the view is detached.
 */
package com.pellelix.client.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pellelix.R;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
*<p>
* 标题类
* </p>
*/
public class TitleCell extends RelativeLayout {
	
	/**
	 * setTitleStyle acts only on STYLE_NO_BUTTON, STYLE_NO_LEFT and STYLE_NO_RIGHT; STYLE_DEFAULT
	 * and STYLE_NO_ROTATE fall to its default branch and change nothing.
	 */
	public static final int STYLE_DEFAULT = 1;
	public static final int STYLE_NO_BUTTON = 2;
	public static final int STYLE_NO_LEFT = 3;
	public static final int STYLE_NO_RIGHT = 4;
	public static final int STYLE_NO_ROTATE = 5;
	private RemoteContentsBean contents;
	private RemoteScheduleBean schedule;
	private CWApplication application;

	public TitleCell(Context context) {
		super(context);
	}

	public TitleCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		application = CWApplication.getInstance();
		// With this view passed as root, inflate attaches the layout and returns the root, so
		// mViewContainer is this TitleCell itself.
		mViewContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.component_title, this);
		mContext = context;
		leftButton = (TextView) mViewContainer.findViewById(R.id.tv_title_left);
		// Clicks for the left button go to this container rather than to the text view, giving a
		// larger touch target.
		leftButtonTouchArea = (LinearLayout) mViewContainer.findViewById(R.id.ll_title_left);
		textView = (TextView) mViewContainer.findViewById(R.id.tv_title_center);
		textSwitcher = (TextSwitcher) mViewContainer.findViewById(R.id.ts_title_center);
		rightButton = (Button) mViewContainer.findViewById(R.id.btn_title_right);
	}
	
	private TextView leftButton;
	private LinearLayout leftButtonTouchArea;
	private Button rightButton;
	private TextView textView;
	private TextSwitcher textSwitcher;
	private RelativeLayout mViewContainer;
	private Context mContext;
	/** Switches the title text; replaced by a later call and cancelled when the title leaves the screen. */
	private Timer mTimer;
	
	/**
	 * titleResources needs at least one entry, because every view the factory makes starts with
	 * element 0. The TimerTask must not have been scheduled before, since a Timer rejects a task
	 * that is already scheduled.
	 */
	public void initTextSwitcher(final String[] titleResources, TimerTask timerTask, boolean useSwitcher){
		if(useSwitcher){
			textView.setVisibility(View.GONE);
			textSwitcher.setVisibility(View.VISIBLE);
			
			// setFactory adds the switcher's two child views, so a child count of 0 means no
			// factory has been installed and repeated calls do not install one again.
			if (textSwitcher.getChildCount() == 0) {
				// 设置ViewFactory的Switcher视图
				textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
					public View makeView() {
						TextView titleView = new TextView(mContext);
						titleView.setGravity(Gravity.CENTER_HORIZONTAL);
						titleView.setText(titleResources[0]);
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimensionPixelSize(
										R.dimen.text_size_xl));
						titleView.setTextColor(getResources().getColor(R.color.white));
						titleView.setSingleLine(true);
						titleView.setPadding(mContext.getResources()
								.getDimensionPixelOffset(R.dimen.margin_xxxxl),
								0, mContext.getResources()
										.getDimensionPixelOffset(
												R.dimen.margin_xxxxl), 0);
						return titleView;
					}
				});
			}
			// Cancels any earlier timer so only one rotation runs at a time.
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			// Runs the task at once and then every 5000 ms; at a fixed rate, missed runs are
			// caught up in a burst.
			mTimer.scheduleAtFixedRate(timerTask, 0, 5000);
		}else{
			textView.setVisibility(View.VISIBLE);
			textSwitcher.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stops the rotation when the view leaves the window; mTimer is not cleared, and rotation
	 * resumes only after another initTextSwitcher call.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	/**
	 * Moves the switcher to its next child with the given text, so only text set through this
	 * method rotates.
	 */
	public void setTextSwitcher(String text) {
		textSwitcher.setText(text);
	}
	
	/**
	 * Hides both text centres as a side effect before returning the group from the layout.
	 */
	public RadioGroup getRadioGroup(){
		textView.setVisibility(View.GONE);
		textSwitcher.setVisibility(View.GONE);
		return (RadioGroup) mViewContainer.findViewById(R.id.rg_title_center);
	}
	
	public RelativeLayout getTitle(){
		return mViewContainer;
	}
	
	/**
	 * 设置标题的样式
	 * 
	 * @param type
	 */
	public void setTitleStyle(int type) {
		// Only hides views and never shows them, so a later call cannot bring a hidden button
		// back; setRightButton is the only method that shows the right button again.
		switch (type) {
		case STYLE_NO_BUTTON:
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			break;
		case STYLE_NO_LEFT:
			leftButton.setVisibility(View.GONE);
			break;
		case STYLE_NO_RIGHT:
			rightButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置左按钮
	 * @param resId
	 * @param text 标题
	 * @param onClickListener
	 */
	public void setLeftButton(int resId,String text,android.view.View.OnClickListener onClickListener) {
		// An id of 0 or less keeps the current drawable; a positive id places the drawable to the
		// left of the text.
		if (resId > 0) {
			leftButton.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(resId), null, null, null);
		}
		// Null keeps the existing text, while an empty string clears it.
		if (text != null) {
			leftButton.setText(text);
		}
		leftButtonTouchArea.setOnClickListener(onClickListener);
	}
	
	/**
	 * 设置title
	 * @param title
	 */
	public void setTitle(String title) {
		textView.setText(title);
	}
	/**
	 * Like the String overload, this sets only the plain text view, not the switcher.
	 */
	public void setTitle(int resId) {
		textView.setText(resId);
	}
	
	/**
	 * 设置右按钮
	 * @param resId 背景图片ID
	 * @param text  标题文本
	 * @param onClickListener
	 */
	public void setRightButton(int resId,String text,android.view.View.OnClickListener onClickListener) {
		// Unlike the left button, the id here replaces the button background instead of adding a
		// compound drawable.
		if (resId > 0) {
			rightButton.setBackgroundResource(resId);
		}
		if (text != null) {
			rightButton.setText(text);
		}
		rightButton.setOnClickListener(onClickListener);
		// Always shows the button, which undoes STYLE_NO_RIGHT or STYLE_NO_BUTTON.
		rightButton.setVisibility(View.VISIBLE);
	}
	
	public void setRightButtonText(String text){

		// Text rejected by StringUtil.isNotEmpty is ignored, and any exception from setText is
		// printed instead of thrown.
		if (StringUtil.isNotEmpty(text)) {
			try {
				rightButton.setText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
