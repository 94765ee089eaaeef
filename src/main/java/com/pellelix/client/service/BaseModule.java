/*
 * Abstract base for a playback session; subclasses supply start, play, ping, stop, pause and
 * recover. A heartbeat thread calls ping every 60 s while isRunning is true. Position is kept as a
 * millisecond offset mCurrentTimeStamp from mStartTimeStamp, against mDurationTimeStamp, with
 * progress on a 0–1000 scale. mHandler turns play-mode codes into RemoteMessages, which
 * handleRemoteMessage either broadcasts to ControlService callbacks or, while paused, caches.
 * stopPlay tears down playback, the timer and the heartbeat in one step. The class is also the
 * Volley listener for its logout request.
 */
package com.pellelix.client.service;

import android.os.Message;
import android.os.RemoteException;

import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.user.LogoutReq;
import com.pellelix.framework.net.volley.RequestQueue;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseModule implements Response.Listener<Object>, Response.ErrorListener {
	
	/**
	 * Uses the runtime subclass name, so log lines show the concrete module.
	 */
	protected String TAG = getClass().getName();
	
	//heartBeat variables
	protected String mSessionId;
	/**
	 * Must be set and non-zero before any progress conversion: it is unboxed in both directions,
	 * and initRemoteMessageParams divides by it.
	 */
	protected Long mDurationTimeStamp;
	protected AuthBean.AuthInfo mAuthInfo;
	protected boolean isRunning;
	protected Thread mThread;
	protected String mAssetId;
	protected String mDuration;
	protected String mEndTimeStamp;
	protected String mStartTimeStamp;
	protected int mPlayMode;
	protected String mChannelNumber = "";	//当前认证的频道ID
	protected String mChannelName = "";	//当前播放的频道名称
	protected PlayListener mListener;
	protected int mTimes = 0;	//发送心跳接包次数
	protected int mFailTimes = 0;//止发送心跳接包失败的次数
	protected static final int HEART_BEAT_RETRY_TIMES = 3;
	protected static final int HEART_BEAT_FREQUENCY = 60 * 1000;
	protected RemoteContentsBean mContents;
	protected RemoteScheduleBean mSchedule;
	
	/*
	 * 心跳线程
	 */
	protected Runnable heartBeat = new Runnable() {

		@Override
		public void run() {
			// Locks on the Runnable for the whole loop, so when startHeartBeat is called again,
			// the new thread waits until the previous loop has ended.
			synchronized (this) {
				while(isRunning){
					ping();
					try {
						Thread.sleep(HEART_BEAT_FREQUENCY);
					} catch (InterruptedException e) {
						if(e.getMessage() != null){
							LogUtil.w(TAG, e.getMessage());
						}else{
							LogUtil.w(TAG, "Thread is force interrupted!");
						}
					}
				}
			}
		}
	};
	
	/**
	 * 获取播放的时间戳（current_time）
	 * @return
	 */
	public String getPlayTimeStamp() {
		String timeStamp = "";
		
		// Returns an empty string when there is no start stamp or the offset is negative.
		if(StringUtil.isEmpty(mStartTimeStamp) || mCurrentTimeStamp < 0){
			return  timeStamp;
		}
		try {
			// Example: start "1000000" plus an offset of 30000 gives "1030000"; a non-numeric
			// start is caught and leaves "".
			timeStamp = String.valueOf(Long.valueOf(mStartTimeStamp) + mCurrentTimeStamp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStamp;
	}
	
	//Request params
	protected RequestQueue mQueue = CWApplication.getInstance().getRequestQueue();
	protected boolean isPlay = false;
	protected Long mCurrentTimeStamp = 0l;
	protected int mProgress = 0;
	/**
	 * Created once with the object; stopPlay cancels and nulls it, and a cancelled Timer cannot
	 * schedule again.
	 */
	protected Timer mTimer = new Timer();
	protected Long CONVERSION = 1000l;
	
	public void doLogoutRequest(){
		LogoutReq.RequestParams params = new LogoutReq.RequestParams();
		// This object is both the success and the error listener, so the subclass's response
		// methods handle the logout result.
		mQueue.add(LogoutReq.getRequest(params, this, this));
	}
	
	/**
	 * 通过进度条得到播放时间戳
	 * @param progress
	 * @return
	 */
	public String getPlayTimeStampByProgress(int progress) {
		// Progress is in thousandths of the duration: 500 of a 3,600,000 ms duration gives
		// 1,800,000 ms. Unboxing to long keeps the product out of int range.
		mCurrentTimeStamp = progress * mDurationTimeStamp / 1000L;
		return getPlayTimeStamp();
	}
	
	/*
	 * 停止心跳
	 */
	public void stopHeartBeat() {
		
		SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance();
		preferencesUtil.remove(SharedPreferencesUtil.KEY_CURRENT_PLAY_SESSION_ID);
		
		// Cleared before the interrupt, so the woken heartbeat thread sees false and leaves its
		// loop.
		isRunning = false;
		if(mThread != null){
			mThread.interrupt();
		}
	}
	
	/**
	 * 开启心跳
	 */
	public void startHeartBeat() {
		// Each call starts a new thread that pings at once and then sleeps 60 s between pings.
		mTimes = 0;
		isRunning = true;
		mThread = new Thread(heartBeat);
		mThread.start();
	}
	
	/*
	 * 抽象化播放开始、停止和播放完成关闭等方法
	 */
	public abstract void start();
	public abstract void play(String assetId);
	public abstract void ping();
	public abstract void stop();
	public abstract void pause();
	public abstract void recover(String sessionId, String currentTimeStamp, int playMode);
	
	/**
	 * Runs on the Timer's thread and only posts mPlayMode, so the position changes inside
	 * mHandler.handleMessage.
	 */
	public class ProgressTimerTask extends TimerTask {

		/**
		 * 刷新播放进度条
		 */
		@Override
		public void run() {
			// mPlayMode becomes msg.what. The normal mode advances the position, the pause mode only
			// reports it, and -1 matches no case.
			mHandler.sendEmptyMessage(mPlayMode);
		}
	}
	
	/*
	 * 停止播放并结束Timer
	 */
	public void stopPlay(){
		// Order: stop playback, cancel the timer, end the heartbeat, then report the stop. mTimer is
		// null afterwards.
		stop();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		stopHeartBeat();
		RemoteMessage message = new RemoteMessage();
		message.what = Constants.PlayControl.MESSAGE_STOP;
		// Set before the stop is reported, so a progress tick still pending cannot advance the
		// position afterwards.
		mPlayMode = -1;
		handleRemoteMessage(mHandler.isPause, message);
		if(mListener != null){
			mListener.onStop();
		}
	}
	
	public RemoteMessage initRemoteMessageParams(RemoteMessage message) {
		// Example: 90,000 ms of 3,600,000 ms gives progress 25, and arg2 gives 90 whole seconds.
		mProgress = (int) (mCurrentTimeStamp * 1000 / mDurationTimeStamp);
		message.arg1 = mProgress;//progress
		message.arg2 = (int) (mCurrentTimeStamp / CONVERSION);
		return message;
	}
	
	public RemoteHandler mHandler = new RemoteHandler(){

		public void handleMessage(Message msg) {
			RemoteMessage remote = new RemoteMessage();
			switch (msg.what) {
			// Forwards the caller's arg1 and obj unchanged.
			case Constants.PlayControl.MESSAGE_SETUP:
				remote.what = Constants.PlayControl.MESSAGE_SETUP;
				remote.arg1 = msg.arg1;
				remote.obj = msg.obj;
				handleRemoteMessage(isPause, remote);
				break;
			// A pause tick reports the current position without moving it.
			case Constants.PlayControl.PLAY_MODE_PAUSE:
				remote.what = Constants.PlayControl.MESSAGE_PAUSE;
				handleRemoteMessage(isPause,initRemoteMessageParams(remote));
				break;
			case Constants.PlayControl.MESSAGE_PLAY:
				remote.what = Constants.PlayControl.MESSAGE_PLAY;
				handleRemoteMessage(isPause, remote);
				break;
			case Constants.PlayControl.PLAY_MODE_NORMAL:
				// Advances one second per tick and clamps at the duration, so progress reaches
				// exactly its maximum and triggers the stop below.
				mCurrentTimeStamp += CONVERSION;
				if(mCurrentTimeStamp > mDurationTimeStamp){
					mCurrentTimeStamp = mDurationTimeStamp;
				}
				remote.what = Constants.PlayControl.MESSAGE_SYNC;
				initRemoteMessageParams(remote);
				handleRemoteMessage(isPause,remote);
				break;
			case Constants.PlayControl.MESSAGE_STOP:
				remote.what = Constants.PlayControl.MESSAGE_STOP;
				mPlayMode = -1;
				handleRemoteMessage(isPause,remote);
				if(mListener != null){
					mListener.onStop();
				}
				// Returns before the maximum-progress check, so a stop message never calls
				// stopPlay again.
				return;
			default:
				break;
			}
			// 进度达到最大值时停止播放
			if(mProgress == Constants.PlayControl.SEEKBAR_PROGRESS_MAX){
				stopPlay();
			}
		}
	};
	
	/**
	 * 处理Message
	 */
	public void handleRemoteMessage(boolean isPause,RemoteMessage message){
		// When not paused, the message goes to every registered remote callback; each callback
		// that throws RemoteException is skipped.
		if(!isPause){
			//通知Activity更新界面
			int N = ControlService.mCallbacks.beginBroadcast();
			 for (int i=0; i<N; i++) {
		           try {
		        	   ControlService.mCallbacks.getBroadcastItem(i).valueChanged(message);
		           } catch (RemoteException e) {
		               // The RemoteCallbackList will take care of removing
		               // the dead object for us.
		           }
		       }
			 
			 // Must pair with beginBroadcast before the list can be broadcast again.
			 ControlService.mCallbacks.finishBroadcast();
		}else {
			// Locks the shared cache because the handler and the stop path can both add to it.
			synchronized(ControlService.cacheMessage){
				ControlService.cacheMessage.add(message);
			}
		}
	}
	
	public PlayListener getmListener() {
		return mListener;
	}
	public void setmListener(PlayListener mListener) {
		this.mListener = mListener;
	}
	
}
