/*
 * Builds and shows the app's modal dialogs: message dialogs with one or two buttons, and three
 * shared loading overlays. BaseDialog holds the Activity, the click listener and a lazily created
 * Dialog. A show call builds that Dialog once, through the subclass's layout id and initView, then
 * shows it and sizes its window. Message dialogs are new objects on each call. Each loading class
 * keeps one static instance whose task counter rises on every show and falls on every close, so
 * the overlay stays up until the last pending task closes it; dismissal resets the counter and
 * drops the instance.
 */
package com.pellelix.client.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.client.ui.user.LoginActivity;
import com.pellelix.client.ui.user.OpenVIPActivity;
import com.pellelix.framework.system.Constants;

public final class DialogManager
{
	/**
	 * Theme for the message dialogs; the loading classes pass their own style instead.
	 */
	private static final int DEFAULT_DIALOG_STYLE_ID = R.style.dialog;
	private static final boolean KEPT_ON_TOUCH_OUTSIDE = true;

	private DialogManager()
	{
		super();
	}

	/**
	 * Values for CommonDialog's style argument: SIMPLE gives one button, ASK gives a positive and
	 * a negative button.
	 */
	public static final int DIALOG_STYLE_SIMPLE = 1;
	public static final int DIALOG_STYLE_ASK = 2;

	/**
	 * Subclasses supply a layout id and initView; the first show call builds mDialog and later
	 * calls reuse it, so initView runs at most once per built dialog.
	 */
	public abstract static class BaseDialog
	{
		protected Activity mActivity;
		protected OnAlertDialogClickListener mListener;

		public BaseDialog(Activity activity, OnAlertDialogClickListener listener)
		{
			this.mActivity = activity;
			this.mListener = listener;
		}

		/**
		 * Null until the first show; the loading subclasses set it back to null on dismiss, so a
		 * later show on the same object rebuilds it.
		 */
		protected Dialog mDialog;

		public void showWrapDialog()
		{
			showDialog(LayoutParams.WRAP_CONTENT);
		}

		/**
		 * Whichever create method runs first fixes cancelability: if this object was already shown
		 * through showDialog, the existing cancelable dialog is reused here.
		 */
		public void showWrapCannotCancelDialog()
		{
			showCannotCancelDialog(LayoutParams.WRAP_CONTENT);

		}

		public void showFillDialog()
		{
			showDialog(LayoutParams.FILL_PARENT);
		}

		/**
		 * If the dialog is already showing, nothing changes, not even the width. The caller's
		 * width is applied to the window after show and the height always wraps the content;
		 * showFillDialog, for example, passes FILL_PARENT so the window fills the available width.
		 */
		public void showDialog(int width)
		{
			if (mDialog == null)
			{
				createDialog();
			}
			if (!mDialog.isShowing())
			{
				mDialog.show();
				mDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
			}
		}

		public void showCannotCancelDialog(int width)
		{
			if (mDialog == null)
			{
				createCannotCancelDialog();
			}
			if (!mDialog.isShowing())
			{
				mDialog.show();
				mDialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
			}
		}

		/**
		 * The first view becomes the positive button and the second the negative; any further
		 * views get no listener. A click dismisses the dialog when no listener is set or when the
		 * listener returns true, so a listener that returns false keeps the dialog open.
		 */
		protected void setButtonClickListener(TextView... tvs)
		{
			if (tvs == null || tvs.length == 0)
			{
				return;
			}
			if (tvs.length >= 1)
			{
				tvs[0].setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (mListener == null || mListener.onPositiveButtonClick())
						{
							mDialog.dismiss();
						}
					}
				});
			}
			if (tvs.length >= 2)
			{
				tvs[1].setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						if (mListener == null || mListener.onNegativeButtonClick())
						{
							mDialog.dismiss();
						}
					}
				});
			}
		}

		/**
		 * Outside touches never cancel this dialog. initView runs last, so subclasses find their
		 * views already inside the dialog.
		 */
		protected Dialog createDialog()
		{
			View view = LayoutInflater.from(mActivity).inflate(getDialogLayoutResId(), null);
			mDialog = new Dialog(mActivity, DEFAULT_DIALOG_STYLE_ID);
			mDialog.setContentView(view);
			mDialog.setCanceledOnTouchOutside(false);
			if (this instanceof ISystemDialog)
			{
				// this type can make dialog above all views
				mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			initView(view);
			return mDialog;
		}

		protected Dialog createCannotCancelDialog()
		{
			View view = LayoutInflater.from(mActivity).inflate(getDialogLayoutResId(), null);
			mDialog = new Dialog(mActivity, DEFAULT_DIALOG_STYLE_ID);
			mDialog.setContentView(view);
			mDialog.setCanceledOnTouchOutside(false);
			// Also blocks the back key, which is the only difference from createDialog.
			mDialog.setCancelable(false);
			if (this instanceof ISystemDialog)
			{
				// this type can make dialog above all views
				mDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			}
			initView(view);
			return mDialog;
		}

		protected abstract int getDialogLayoutResId();

		/** to load data , set listeners */
		protected abstract void initView(View dialogView);

	}

	/** marks a dialog to be shown as a system alert window */
	public interface ISystemDialog
	{
	}

	// the common dialog, can change it's message
	public static class CommonDialog extends BaseDialog
	{

		private String mMessage;
		private int mStyle;

		/**
		 * The message is only placed into the view by initView, so it takes effect when the dialog
		 * is first built.
		 */
		public CommonDialog(Activity activity, int style, String message, OnAlertDialogClickListener listener)
		{
			super(activity, listener);
			this.mMessage = message;
			this.mStyle = style;
		}

		@Override
		protected int getDialogLayoutResId()
		{
			return R.layout.layout_dialog_common;
		}

		@Override
		protected void initView(View dialogView)
		{
			TextView msgText = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
			TextView positiveText = (TextView) dialogView.findViewById(R.id.tv_dialog_simple_positive);
			TextView negativeText;

			// A style other than SIMPLE or ASK wires no click listener at all, so neither button
			// dismisses the dialog; the message is still shown.
			if (mStyle == DIALOG_STYLE_SIMPLE)
			{
				// Normal , just one click
				setButtonClickListener(positiveText);
			}
			else if (mStyle == DIALOG_STYLE_ASK)
			{
				// ask is right? this type view has two buttons
				positiveText.setVisibility(View.GONE);
				LinearLayout askContainer = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_ask);
				askContainer.setVisibility(View.VISIBLE);

				negativeText = (TextView) dialogView.findViewById(R.id.tv_dialog_ask_negative);
				// positiveText is reassigned to the ask layout's button, so the hidden simple
				// button keeps no listener.
				positiveText = (TextView) dialogView.findViewById(R.id.tv_dialog_ask_positive);

				setButtonClickListener(positiveText, negativeText);
			}
			msgText.setText(mMessage);
		}
	}

	// show the common message to show , 消息通知提示
	public static final void showCommonDialog(Activity activity, int style, String message, OnAlertDialogClickListener listener)
	{
		// A new CommonDialog is built on every call, so repeated calls show separate dialogs
		// instead of reusing one.
		CommonDialog dialog = new CommonDialog(activity, style, message, listener);
		dialog.showWrapDialog();
	}

	// 不可取消的对话框
	public static final void showCannotCancelDialog(Activity activity, int style, String message, OnAlertDialogClickListener listener)
	{
		CommonDialog dialog = new CommonDialog(activity, style, message, listener);
		dialog.showWrapCannotCancelDialog();
	}

	/** show jump to login activity theme message show */
	public static final void showNotLoginDialog(final Activity activity)
	{
		// Ask style: the positive button opens the login screen and closes this dialog; the
		// negative one only closes it.
		CommonDialog dialog = new CommonDialog(activity, DIALOG_STYLE_ASK, activity.getResources().getString(R.string.message_not_login), new OnAlertDialogClickListener()
		{

			@Override
			public boolean onPositiveButtonClick()
			{
				Intent intent = new Intent();
				intent.setClass(activity, LoginActivity.class);
				// The login result comes back to this activity's onActivityResult under the login
				// request code.
				activity.startActivityForResult(intent, Constants.ActivityRequestCode.LOGIN);
				// Runs right after the activity is started, so the login screen enters with the
				// slide animations.
				activity.overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
				return true;
			}

			@Override
			public boolean onNegativeButtonClick()
			{
				return true;
			}
		});
		dialog.showWrapDialog();
	}

	/** 提示成为会员，前往开通会员页面 */
	public static final void showNotVipDialog(final Activity activity)
	{
		// Same flow as showNotLoginDialog, leading to the VIP page instead.
		CommonDialog dialog = new CommonDialog(activity, DIALOG_STYLE_ASK, activity.getResources().getString(R.string.message_not_vip), new OnAlertDialogClickListener()
		{

			@Override
			public boolean onPositiveButtonClick()
			{
				Intent intent = new Intent();
				intent.setClass(activity, OpenVIPActivity.class);
				// The result comes back to this activity's onActivityResult under the VIP request code.
				activity.startActivityForResult(intent, Constants.ActivityRequestCode.OPEN_VIP);
				activity.overridePendingTransition(R.anim.slide_open_enter, R.anim.slide_open_exit);
				return true;
			}

			@Override
			public boolean onNegativeButtonClick()
			{
				return true;
			}
		});
		dialog.showWrapDialog();
	}

	public static final void showIsBuilding(Activity activity)
	{
		// With a null listener, the single button simply dismisses the dialog.
		CommonDialog dialog = new CommonDialog(activity, DIALOG_STYLE_SIMPLE, activity.getResources().getString(R.string.message_is_building), null);
		dialog.showWrapDialog();

	}

	/** loading dialog, show it before we start one task， then close it */
	public static class LoadingDialog extends BaseDialog
	{

		/**
		 * Number of shows not yet matched by a close; reset to 0 when the dialog is dismissed.
		 */
		int taskCount = 0;
		/**
		 * Shared through getInstance and cleared on dismiss, so the next getInstance after a
		 * dismissal builds a fresh object.
		 */
		static LoadingDialog instance;
		/**
		 * Kept apart from mActivity because getInstance updates it. createDialog inflates against
		 * it, so a dialog not yet built uses the latest caller's Activity, while a built one stays
		 * tied to the Activity it was made with.
		 */
		private Activity activity;

		public LoadingDialog(Activity activity)
		{
			super(activity, null);
			this.activity = activity;
		}

		/**
		 * Replaces the base build, so initView is not called and the spinner image starts rotating
		 * before the dialog is shown.
		 */
		@Override
		protected Dialog createDialog()
		{
			View view = LayoutInflater.from(activity).inflate(getDialogLayoutResId(), null);
			/* 加载进度条 */
			ImageView loadedImage = (ImageView) view.findViewById(R.id.iv_dialog_loading);

			// Get the animation resources
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
			// Start animating the image
			loadedImage.startAnimation(hyperspaceJumpAnimation);
			mDialog = new Dialog(activity, R.style.CustomProgressDialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mDialog.setCanceledOnTouchOutside(false);
			// Whatever dismisses the dialog, close or the back key, this clears the counter, the
			// dialog and the shared instance.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface arg0)
				{
					taskCount = 0;
					mDialog = null;
					instance = null;
				}
			});

			return mDialog;
		}

		/**
		 * Creates the shared instance on first use; otherwise it only rebinds the existing
		 * instance to the given Activity.
		 */
		public synchronized static LoadingDialog getInstance(Activity activity)
		{
			if (instance == null)
			{
				instance = new LoadingDialog(activity);
			}
			else
			{
				instance.setActivity(activity);
			}
			return instance;
		}

		/**
		 * The count never goes below 0, so a close with no task counted, as on a fresh instance,
		 * leaves the next shows counted from 0 and each of them waits for its own close.
		 */
		public void close()
		{
			if (taskCount > 0)
			{
				taskCount--;
			}
			if (taskCount <= 0)
			{
				if (mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
			}
		}

		@Override
		public void showDialog(int width)
		{
			super.showDialog(width);
			// Counts every call, even when the dialog is already showing. Two shows give 2; the
			// first close brings it to 1 and leaves the spinner up; the second brings it to 0 and
			// dismisses.
			taskCount++;
		}

		@Override
		protected int getDialogLayoutResId()
		{
			return R.layout.layout_dialog_loading;
		}

		@Override
		protected void initView(View dialogView)
		{

		}

		public Activity getActivity()
		{
			return activity;
		}

		public void setActivity(Activity activity)
		{
			this.activity = activity;
		}

	};

	/** loading dialog, show it before we start one task， then close it */
	public static class LoadingTransparentDialog extends BaseDialog
	{

		/**
		 * Counts pending shows the same way as LoadingDialog.taskCount.
		 */
		int taskCount = 0;
		static LoadingTransparentDialog instance;
		private Activity activity;

		public LoadingTransparentDialog(Activity activity)
		{
			super(activity, null);
			this.activity = activity;
		}

		/**
		 * Same build as LoadingDialog, but with the transparent layout and no spinner animation.
		 */
		@Override
		protected Dialog createDialog()
		{
			View view = LayoutInflater.from(activity).inflate(getDialogLayoutResId(), null);
			mDialog = new Dialog(activity, R.style.CustomProgressDialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface arg0)
				{
					taskCount = 0;
					mDialog = null;
					instance = null;
				}
			});

			return mDialog;
		}

		public synchronized static LoadingTransparentDialog getInstance(Activity activity)
		{
			if (instance == null)
			{
				instance = new LoadingTransparentDialog(activity);
			}
			else
			{
				instance.setActivity(activity);
			}
			return instance;
		}

		public void close()
		{
			if (taskCount > 0)
			{
				taskCount--;
			}
			if (taskCount <= 0)
			{
				if (mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
			}
		}

		@Override
		public void showDialog(int width)
		{
			super.showDialog(width);
			taskCount++;
		}

		@Override
		protected int getDialogLayoutResId()
		{
			return R.layout.layout_dialog_loading_transparent;
		}

		@Override
		protected void initView(View dialogView)
		{

		}

		public Activity getActivity()
		{
			return activity;
		}

		public void setActivity(Activity activity)
		{
			this.activity = activity;
		}

	};

	/** loading dialog, show it before we start one task， then close it */
	public static class NetWorkWattingDialog extends BaseDialog
	{

		int taskCount = 0;
		static NetWorkWattingDialog instance;
		/**
		 * The cancel handler reads this field when cancel happens, so it reaches the Activity set
		 * by the latest getInstance.
		 */
		Activity activity;

		public NetWorkWattingDialog(Activity activity)
		{
			super(activity, null);
			this.activity = activity;
		}

		@Override
		protected Dialog createDialog()
		{
			View view = LayoutInflater.from(activity).inflate(getDialogLayoutResId(), null);
			/* 加载进度条 */
			ImageView loadedImage = (ImageView) view.findViewById(R.id.iv_dialog_loading);

			// Get the animation resources
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
			// Start animating the image
			loadedImage.startAnimation(hyperspaceJumpAnimation);
			mDialog = new Dialog(activity, R.style.CustomProgressDialog);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// A cancel, from the back key since outside touches are disabled, opens a
			// non-cancelable alert. Its button stops playback only when the current Activity is a
			// PlayActivity; otherwise it just closes the alert. The cancel also dismisses this
			// dialog, so the dismiss handler below resets the shared state.
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface arg0)
				{
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setCancelable(false);
					builder.setMessage(R.string.network_busy_quit).setPositiveButton("确定", new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialogInterface, int i)
						{
							if (activity instanceof PlayActivity)
							{
								try
								{
									((PlayActivity) activity).stopPlay();
								}
								catch (Exception e)
								{
									// A failure while stopping is printed and swallowed, so the
									// click handler does not throw.
									e.printStackTrace();
								}
							}

						}
					});
					builder.show();
				}
			});
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface arg0)
				{
					taskCount = 0;
					mDialog = null;
					instance = null;
				}
			});

			return mDialog;
		}

		public synchronized static NetWorkWattingDialog getInstance(Activity activity)
		{
			if (instance == null)
			{
				instance = new NetWorkWattingDialog(activity);
			}
			else
			{
				instance.setActivity(activity);
			}
			return instance;
		}

		public void close()
		{
			if (taskCount > 0)
			{
				taskCount--;
			}
			if (taskCount <= 0)
			{
				if (mDialog != null && mDialog.isShowing())
				{
					mDialog.dismiss();
				}
			}
		}

		@Override
		public void showDialog(int width)
		{
			super.showDialog(width);
			taskCount++;
		}

		@Override
		protected int getDialogLayoutResId()
		{
			return R.layout.layout_dialog_loading;
		}

		@Override
		protected void initView(View dialogView)
		{

		}

		public Activity getActivity()
		{
			return activity;
		}

		public void setActivity(Activity activity)
		{
			this.activity = activity;
		}

	}

	/** show the shared loading dialog bound to the given activity */
	public static final void showLoadingDialog(Activity activity)
	{
		// Each call adds one to the pending count; pair it with one closeLoadingDialog.
		LoadingDialog.getInstance(activity).showWrapDialog();
	}

	/** show the shared transparent loading dialog bound to the given activity */
	public static final void showTransparentLoadingDialog(Activity activity)
	{
		LoadingTransparentDialog.getInstance(activity).showWrapDialog();
	}

	/** show the shared network waiting dialog bound to the given activity */
	public static final void showNetWorkWattingDialogInPlayActivity(Activity activity)
	{
		NetWorkWattingDialog.getInstance(activity).showWrapDialog();
	}

	public static final void closeLoadingDialog(Activity activity)
	{
		// With no shared instance, this creates one with a count of 0, so nothing is dismissed and
		// the new instance stays cached for the next show.
		LoadingDialog.getInstance(activity).close();
	}

	public static final void closeTranspanrentLoadingDialog(Activity activity)
	{
		LoadingTransparentDialog.getInstance(activity).close();
	}

	public static final void closeNetWorkWattingDialog(Activity activity)
	{
		NetWorkWattingDialog.getInstance(activity).close();
	}

	/** alert dialog click action listener */
	public static interface OnAlertDialogClickListener
	{
		/** click the positive button , return true to close the dialog */
		public boolean onPositiveButtonClick();

		/** click the negative button, return true to close the dialog */
		public boolean onNegativeButtonClick();
	}

}
