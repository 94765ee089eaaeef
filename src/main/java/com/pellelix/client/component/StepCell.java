/*
 * Inflates a three-step indicator layout into this view and, from one integer styled attribute,
 * switches on the step icons and connecting lines up to the chosen step. Only the two-argument
 * constructor inflates and reads attributes; the one-argument constructor leaves every field null.
 */
package com.pellelix.client.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellelix.R;

/**
*<p>
* 步骤指示控件
* </p>
*/
public class StepCell extends LinearLayout {
	
	private LinearLayout mViewContainer;
	// step
	private ImageView mOneImage;
	private ImageView mTwoImage;
	private ImageView mThreeImage;
	private ImageView mOneLineImage;
	private ImageView mTwoLineImage;
	private ImageView mThreeLineImage;

	/**
	 * Builds an empty view with no inflated layout, so all image fields stay null.
	 */
	public StepCell(Context context) {
		super(context);
	}

	public StepCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.component_step, this);

		mOneImage = (ImageView) mViewContainer.findViewById(R.id.iv_step_step1);
		mTwoImage = (ImageView) mViewContainer.findViewById(R.id.iv_step_step2);
		mThreeImage = (ImageView) mViewContainer.findViewById(R.id.iv_step_step3);
		mOneLineImage = (ImageView) mViewContainer.findViewById(R.id.iv_step_line1);
		mTwoLineImage = (ImageView) mViewContainer.findViewById(R.id.iv_step_line2);
		mThreeLineImage = (ImageView) mViewContainer
				.findViewById(R.id.iv_step_line3);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.step_attr);
		// Reads index 0 of the step_attr styleable; when the attribute is absent the default 0
		// still lights step one.
		int startStep = typedArray.getInt(0, 0);
		
		// 依次点亮当前步骤及之前的所有步骤
		switch (startStep) {
		// Cases fall through: startStep 2 lights step three, then two, then one, while startStep 1
		// lights only two and one.
		case 2:
			mThreeImage.setBackgroundResource(R.drawable.step_three_on);
			mThreeLineImage.setBackgroundResource(R.drawable.step_connect_line_on);
		case 1:
			mTwoImage.setBackgroundResource(R.drawable.step_two_on);
			mTwoLineImage.setBackgroundResource(R.drawable.step_connect_line_on);
		case 0:
			mOneImage.setBackgroundResource(R.drawable.step_one_on);
			mOneLineImage.setBackgroundResource(R.drawable.step_connect_line_on);
			break;
		// Values outside 0 to 2 light nothing, leaving every step as the layout draws it.
		default:
			break;
		}
		// Recycled only after the value is read, because a TypedArray must not be used once
		// recycled.
		typedArray.recycle();
	}

}
