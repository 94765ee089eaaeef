/*
 * Drives the request sequence for time-shifted playback of one RemoteScheduleBean, sharing session
 * state with BaseModule through inherited fields such as mSessionId, mTimer, mHandler and mQueue.
 * The constructors copy ids, auth info and timing from the schedule. Play, pause, ping and stop
 * all send mSessionId, which in this class only start() and recover() assign, so one of those must
 * run first. Each request is added to mQueue, and its listener updates isPlay and mPlayMode and
 * reports to the UI through mHandler messages.
 */
package com.pellelix.client.service;

import android.content.Intent;
import android.os.Message;

import com.pellelix.R;
import com.pellelix.client.business.tvod.GetParameterReq;
import com.pellelix.client.business.tvod.GetParameterResp;
import com.pellelix.client.business.tvod.PauseReq;
import com.pellelix.client.business.tvod.PauseResp;
import com.pellelix.client.business.tvod.PlayReq;
import com.pellelix.client.business.tvod.PlayResp;
import com.pellelix.client.business.tvod.SetupReq;
import com.pellelix.client.business.tvod.SetupResp;
import com.pellelix.client.business.tvod.TeardownReq;
import com.pellelix.client.business.tvod.TeardownResp;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

/**
 * Time-shifted on-demand playback for one schedule. Setup obtains a session id and channel number,
 * and play, pause, heartbeat ping and teardown each send that session id. Every setup failure
 * clears mSchedule and sends the stop message to the UI.
 */
public class TVODModule extends BaseModule {

	/**
	 * Copied once from the schedule in the constructor. start() refuses to set up when mChannelId
	 * or mProducetCode is empty.
	 */
	private String mChannelId;
	private String mScheduleId;
	/**
	 * Start position in seconds, sent unchanged as the setup offset. The constructors also turn it
	 * into mCurrentTimeStamp in milliseconds.
	 */
	private int offset;
	private String mProducetCode;

	public TVODModule(RemoteScheduleBean schObj, int offset) {
		mChannelId = schObj.getParcelChannelId();
		mScheduleId = schObj.getId();
		mProducetCode = schObj.getProductCode();
		this.offset = offset;
		mSchedule = schObj;
		mAuthInfo = schObj.getAuthInfo();
		mAssetId = mScheduleId;
		mDuration = schObj.getDuration();
		// Long.valueOf throws NumberFormatException for a null, empty or non-numeric duration, so
		// such a schedule fails here, before start() can check it.
		mDurationTimeStamp = Long.valueOf(mDuration) * 1000;
		mStartTimeStamp = mSchedule.getStartTimeUnix();
		// offset is in seconds.
		mCurrentTimeStamp = offset * 1000L;
		// End time is the start plus the duration seconds in milliseconds. For example, start
		// "5000" with duration "60" gives 5000 + 60 * 1000 = "65000". play() sends this value as
		// the end of every play request.
		mEndTimeStamp = ( String.valueOf( Long.valueOf( mStartTimeStamp ) + Integer.valueOf( mSchedule.getDuration() ) * 1000L ) );
	}

	/**
	 * Sets the same state as the two-argument constructor, but parses the duration as a long when
	 * it computes the end time.
	 */
	public TVODModule(RemoteScheduleBean schObj, int offset, int duration,
			String startTime) {
		mChannelId = schObj.getParcelChannelId();
		mScheduleId = schObj.getId();
		mProducetCode = schObj.getProductCode();
		this.offset = offset;
		mSchedule = schObj;
		mAuthInfo = schObj.getAuthInfo();
		mAssetId = mScheduleId;
		mDuration = schObj.getDuration();
		mDurationTimeStamp = Long.valueOf(mDuration) * 1000;
		mStartTimeStamp = schObj.getStartTimeUnix();
		mCurrentTimeStamp = offset * 1000L;
		
        long endTime = Long.valueOf(mStartTimeStamp) + Long.valueOf(schObj.getDuration()) * 1000;
        mEndTimeStamp = String.valueOf(endTime);
	}

	@Override
	public void onResponse(Object response) {
	}

	/**
	 * play, pause and stop pass this module as their error listener, so failures of those requests
	 * arrive here and change no state.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	/**
	 * Resumes an existing session without a setup request. startOffset seconds become the stored
	 * position (30 becomes 30000 ms), then the one-second progress timer, isPlay and the heartbeat
	 * start just as they do after a successful setup.
	 */
	@Override
	public void recover(String sessionId, String channelNumber, int startOffset) {
		mCurrentTimeStamp = startOffset * 1000L;
		mSessionId = sessionId;
		mChannelNumber = channelNumber;
		mTimer.schedule(new BaseModule.ProgressTimerTask(), 0, 1000);
		isPlay = true;
		mPlayMode = Constants.PlayControl.PLAY_MODE_NORMAL;
		startHeartBeat();
	}

	@Override
	public void start() {
		// Without a schedule there is nothing to set up, so the UI is told through the stop message.
		if (mSchedule == null) {
			ToastManager.showMessage(R.string.content_can_not_play);
			mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
			return;
		}
		SetupReq.RequestParams params = new SetupReq.RequestParams();
		// All four values must be non-empty. Clearing mSchedule here means a second start() call
		// lands in the null-schedule branch above.
		if (StringUtil.isEmpty(mChannelId)
				|| StringUtil.isEmpty(mDuration)
				|| StringUtil.isEmpty(mStartTimeStamp)
				|| StringUtil.isEmpty(mProducetCode)) {
			ToastManager.showMessage(R.string.content_can_not_play);
			mSchedule = null;
			mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
			return;
		}
		params.setAuthInfo(mAuthInfo);
		if (StringUtil.isNotEmpty(mChannelId)) {
			params.setChannelId(mChannelId);
		}
		// Setup sends schedule id "0" and Constants.DemandType.T_VOD together with the channel,
		// duration, start time and offset in seconds. The later play, pause, ping and teardown
		// requests send mScheduleId instead.
		params.setScheduleId("0");
		params.setDemandType(Constants.DemandType.T_VOD);
		params.setDuration(mDuration);
		params.setStartTime(mStartTimeStamp);
		params.setOffset(offset);
		params.setProductCode(mProducetCode);

		mQueue.add(SetupReq.getRequest(params,
				new Response.Listener<SetupResp>() {

					@Override
					public void onResponse(SetupResp response) {
						// The checks run in this order: missing data, a status other than 1000, an
						// empty session id, an empty channel number, then a channel number that is
						// not a non-negative integer. Only a response that passes all of them
						// reaches the setup message.
						SetupResp.SetupData data = response.getData();
						if (data == null) {
							ToastManager
									.showMessage(R.string.get_channel_number_failed);
							// Every failure path cancels and drops the timer, clears mSchedule,
							// sends the stop message and stops playback.
							if (mTimer != null) {
								mTimer.cancel();
								mTimer.purge();
								mTimer = null;
							}
							mSchedule = null;
							mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
							stopPlay();
							return;
						} else if (response.getStatus() != 1000) {
							ToastManager
									.showMessage(R.string.get_channel_number_failed);
							if (mTimer != null) {
								mTimer.cancel();
								mTimer.purge();
								mTimer = null;
							}
							mSchedule = null;
							mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
							stopPlay();
						} else {
							mSessionId = data.getSessionId();
							mChannelNumber = data.getChannelNumber();
							if (StringUtil.isEmpty(mSessionId)) { // 如果睇不到 SessionId
								// ，则退出播放
								ToastManager.showMessage(R.string.play_failue_1);
								if (mTimer != null) {
									mTimer.cancel();
									mTimer.purge();
									mTimer = null;
								}
								mSchedule = null;
								mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
								stopPlay();
								return;
							} else if (StringUtil.isEmpty(mChannelNumber)) { // 如果睇不到
																				// ChannelNumber，则弹出提示，并退出播放
								ToastManager
										.showMessage(R.string.get_channel_number_failed);
								if (mTimer != null) {
									mTimer.cancel();
									mTimer.purge();
									mTimer = null;
								}
								mSchedule = null;
								mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
								stopPlay();
								return;
							} else {
								try {
									// num stays -1 when parsing fails. So "12a" and "-3" both
									// reach the num < 0 branch, while "7" gives 7 and setup
									// continues.
									int num = -1;
									try {
										if (mChannelNumber != null) {
											num = Integer
													.parseInt(mChannelNumber);
										}
									} catch (Exception ex1) {
										ex1.printStackTrace();
									}
									if (num < 0) {
										ToastManager
												.showMessage(R.string.get_channel_number_failed);
										if (mTimer != null) {
											mTimer.cancel();
											mTimer.purge();
											mTimer = null;
										}
										mSchedule = null;
										mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
										stopPlay();
										return;
									}
								} catch (Exception ex) {
									ToastManager
											.showMessage(R.string.play_failue_1);
									if (mTimer != null) {
										mTimer.cancel();
										mTimer.purge();
										mTimer = null;
									}
									mSchedule = null;
									mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
									stopPlay();
									return;
								}
							}
							mChannelName = data.getChannelName();

							mPlayMode = Constants.PlayControl.PLAY_MODE_NORMAL;
							// The first progress tick runs immediately, then one runs every 1000
							// ms.
							mTimer.schedule(new ProgressTimerTask(), 0, 1000);

							// The UI receives MESSAGE_SETUP with arg1 set to the channel number,
							// already checked above to be a non-negative integer, and obj set to
							// the channel name, or "unknow" when the name is empty.
							Message msg = new Message();
							msg.what = Constants.PlayControl.MESSAGE_SETUP;
							int temp = 0;
							if (mChannelNumber != null) {
								temp = Integer.parseInt(mChannelNumber);
							}
							if (StringUtil.isNotEmpty(mChannelName)) {
								msg.obj = mChannelName;
							} else {
								msg.obj = "unknow";
							}
							msg.arg1 = temp;
							mHandler.sendMessage(msg);

							// In this method, isPlay and the heartbeat start only here, after the
							// setup message has been sent.
							isPlay = true;
							startHeartBeat();
							
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError response) {
						// Network or server errors tear down playback like the other failures. The
						// error text is then broadcast only when its state code equals one of the
						// Constants.ResponseStatus codes, and the loop breaks on the first match,
						// so at most one broadcast is sent.
						if (mTimer != null) {
							mTimer.cancel();
							mTimer.purge();
							mTimer = null;
						}
						mSchedule = null;
						mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
						stopPlay();
						int statusCode = response.getStateCode();
						Constants.ResponseStatus[] statusArr = Constants.ResponseStatus
								.values();
						for (Constants.ResponseStatus item : statusArr) {
							if (item.getStatusCode() == statusCode) {
								// Receivers must register for this exact action string and read
								// the text from the "playInfoRespon" extra.
								Intent intent = new Intent(
										"com.pellelix.client.ui.play.PlayActivity.playInfoRespon");
								intent.putExtra("playInfoRespon",
										response.getMessage());
								try {
									CWApplication.getInstance()
											.getApplicationContext()
											.sendBroadcast(intent);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								break;
							}
						}
					}
				}));
	}

	@Override
	public void play(String startTimeStamp) {
		// Plays from the caller's startTimeStamp to the fixed mEndTimeStamp at scale "1". The
		// state change and MESSAGE_PLAY happen only once the server answers, and an error leaves
		// isPlay and mPlayMode as they were.
		PlayReq.RequestParams params = new PlayReq.RequestParams();
		params.setAuthInfo(mAuthInfo);
		params.setStartTime(startTimeStamp);
		params.setEndTime(mEndTimeStamp);
		params.setScale("1");
		params.setScheduleId(mScheduleId);
		params.setSessionId(mSessionId);
		mQueue.add(PlayReq.getRequest(params,
				new Response.Listener<PlayResp>() {

					@Override
					public void onResponse(PlayResp response) {
						isPlay = true;
						mPlayMode = Constants.PlayControl.PLAY_MODE_NORMAL;
						mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_PLAY);
					}

				}, this));
	}

	@Override
	public void pause() {
		PauseReq.RequestParams params = new PauseReq.RequestParams();
		params.setAuthInfo(mAuthInfo);
		// The pause point is whatever getPlayTimeStamp() returns when the request is built. The
		// mode switches to pause only on a successful response.
		params.setEndTime(getPlayTimeStamp());
		params.setScheduleId(mScheduleId);
		params.setSessionId(mSessionId);
		mQueue.add(PauseReq.getRequest(params,
				new Response.Listener<PauseResp>() {

					@Override
					public void onResponse(PauseResp response) {
						isPlay = false;
						mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_PAUSE);
						mPlayMode = Constants.PlayControl.PLAY_MODE_PAUSE;
					}

				}, this));
	}

	@Override
	public void ping() {
		// Heartbeat request. A response carrying a non-empty session id stores
		// "sessionId/assetId/now" in shared preferences, for example "s1/42/5000" for session s1,
		// asset 42 and a clock reading of 5000 ms. Here mAssetId equals mScheduleId.
		GetParameterReq.RequestParams params = new GetParameterReq.RequestParams();
		params.setAuthInfo(mAuthInfo);
		params.setScheduleId(mScheduleId);
		params.setSessionId(mSessionId);
		mQueue.add(GetParameterReq.getRequest(params,
				new Response.Listener<GetParameterResp>() {
					@Override
					public void onResponse(GetParameterResp response) {
						if (response != null
								&& response.getData() != null
								&& StringUtil.isNotEmpty(response.getData()
										.getSessionId())) {
							String currentTimestamp = String
									.valueOf(System.currentTimeMillis());
							String sessionIdString = mSessionId + "/"
									+ mAssetId + "/" + currentTimestamp;
							SharedPreferencesUtil.getInstance().putString(
									SharedPreferencesUtil.KEY_CURRENT_PLAY_SESSION_ID, sessionIdString);
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError response) {
						// A successful ping in this class does not reset mFailTimes, so failures
						// add up over the session. With a limit of 3, the fourth failure stops
						// playback and resets the count to 0.
						mFailTimes++;
						if (mFailTimes > HEART_BEAT_RETRY_TIMES) {
							isRunning = false;
							mFailTimes = 0;
							mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
							stopPlay();
						}
					}
				}));
	}

	@Override
	public void stop() {
		// Without a schedule id, no teardown is sent and isPlay keeps its value.
		if (StringUtil.isEmpty(mScheduleId)) {
			return;
		}
		TeardownReq.RequestParams params = new TeardownReq.RequestParams();
		params.setAuthInfo(mAuthInfo);
		params.setScheduleId(mScheduleId);
		params.setSessionId(mSessionId);
		// Teardown reports the position from getPlayTimeStamp(). Success only clears isPlay and
		// sends no UI message.
		params.setTime(getPlayTimeStamp());
		mQueue.add(TeardownReq.getRequest(params,
				new Response.Listener<TeardownResp>() {

					@Override
					public void onResponse(TeardownResp response) {
						isPlay = false;
					}

				}, this));
	}

	/**
	 * 设置起始时间
	 * 
	 * @param offset
	 */
	public void setOffset(int offset) {
		// Only the setup parameters built by a later start() read this value. mCurrentTimeStamp
		// keeps what the constructor derived.
		this.offset = offset;
	}

	public String getChannelId() {
		return mChannelId;
	}

}
