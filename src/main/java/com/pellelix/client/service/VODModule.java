/*
 * Drives one video-on-demand playback session against a remote server. The constructor pulls the
 * asset, product code, resume point and duration out of the contents bean. start() opens a
 * session, and play(), pause(), ping() and stop() then send requests keyed by the session ID it
 * returns. Each request goes through the shared queue, and its callbacks update the inherited play
 * state and post control messages to the handler. The session ID and channel number must be set by
 * start() or recover() before the other requests make sense; ping() counts failures and stops
 * playback after too many in a row.
 */
package com.pellelix.client.service;

import android.content.Intent;
import android.os.Message;

import com.pellelix.R;
import com.pellelix.client.business.vod.SessionPauseReq;
import com.pellelix.client.business.vod.SessionPauseResp;
import com.pellelix.client.business.vod.SessionPingReq;
import com.pellelix.client.business.vod.SessionPingResp;
import com.pellelix.client.business.vod.SessionPlayReq;
import com.pellelix.client.business.vod.SessionPlayResp;
import com.pellelix.client.business.vod.SessionStartReq;
import com.pellelix.client.business.vod.SessionStartResp;
import com.pellelix.client.business.vod.SessionStopReq;
import com.pellelix.client.business.vod.SessionStopResp;
import com.pellelix.client.component.ToastManager;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;

public class VODModule extends BaseModule {
	/**
	 * Product code and resume point are copied from the contents once and sent unchanged with each
	 * session start.
	 */
	private String mProductCode;
	private String mResumePoint;
	/**
	 * Stays null when the contents have no current episode or the episode lookup fails, and
	 * start() then sends that null as the asset ID.
	 */
	private String mEpisodeAssetId;
	private RemoteEpisodeBean mEpisode;

	public VODModule(RemoteContentsBean contents) {
		mProductCode = contents.getProductCode();
		mResumePoint = contents.getProgramPoint();
		CONVERSION = 1L;
		this.mContents = contents;
		this.mAssetId = contents.getAssetId();
		this.mDuration = contents.getRunTime();

		if (contents.getCurrentEpisode() != null) {// 有分集
			try {
				// A current episode value such as "2" picks the third entry of the episode list; a
				// non-numeric value or an out-of-range index throws, is printed, and leaves
				// mEpisode null.
				mEpisode = contents.getEpisodeList().get(
						Integer.valueOf(contents.getCurrentEpisode()));// 获取当前播放分集
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mEpisode != null) {// 有当前播放分集
				mEpisodeAssetId = mEpisode.getAssetId();
				// With an episode, the duration timestamp comes from the episode's run time, not
				// from the contents' run time kept in mDuration; a non-numeric value leaves the
				// timestamp unset here.
				if (mEpisode.getRunTime() != null) {
					try {
						this.mDurationTimeStamp = Long.valueOf(mEpisode
								.getRunTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else {// 无分集
			if (this.mDuration != null) {
				try {
					this.mDurationTimeStamp = Long.valueOf(this.mDuration);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The playable range runs from 0 to the duration, so a run time of "5400000" gives an end
		// timestamp of "5400000".
		mStartTimeStamp = "0";
		mEndTimeStamp = String.valueOf(mDurationTimeStamp);
	}

	@Override
	public void recover(String sessionId, String channelNum, int progress) {
		// Resumes an already open session without a start request; progress arrives in seconds, so
		// 90 becomes 90000 ms, and the timer ticks once a second from there.
		mCurrentTimeStamp = (long) (progress * 1000);// 秒转换成毫秒
		mSessionId = sessionId;
		mChannelNumber = channelNum;
		mTimer.schedule(new ProgressTimerTask(), 0L, 1000L);
		isPlay = true;
		mPlayMode = Constants.PlayControl.PLAY_MODE_NORMAL;
		startHeartBeat();
	}

	@Override
	public void start() {
		if (mContents == null) {// 当前播放节目为空
			// 播放失败，请选择其他内容，多谢合作！
			ToastManager.showMessage(R.string.content_can_not_play);
			mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
		} else {
			SessionStartReq.RequestParams sessionStartParams = new SessionStartReq.RequestParams();
			// 判断资产ID是否为空
			if (StringUtil.isEmpty(mAssetId) || StringUtil.isEmpty(mProductCode))// 资产ID为空或产品代码为空
			{
				// 播放失败，请选择其他内容，多谢合作！
				ToastManager.showMessage(R.string.content_can_not_play);
				mContents = null;
				mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
			} else {
				// For an episode, the episode's asset ID is sent as the asset ID and the contents'
				// asset ID as the episode asset ID.
				if (mContents.getCurrentEpisode() != null)// 有连续剧分集
				{
					sessionStartParams.setAssetId(mEpisodeAssetId);
					sessionStartParams.setEpisodeAssetId(mAssetId);
				} else {
					sessionStartParams.setAssetId(mAssetId);
				}
				sessionStartParams.setPlayPreview(mContents.getPlayPreview());
				sessionStartParams.setFormat(mContents.getFormat());
				sessionStartParams.setProductCode(mProductCode);
				sessionStartParams.setResumePoint(mResumePoint);
				mQueue.add(SessionStartReq.getRequest(sessionStartParams,
						new Response.Listener<SessionStartResp>() {
							@Override
							public void onResponse(SessionStartResp response) {
								if (response.getData() == null) {// 服务器返回空
									// 播放失败，请选择其他内容，多谢合作！
									ToastManager
											.showMessage(R.string.play_failue_1);
									// Every failure path cancels the progress timer, clears
									// mContents so a later start() reports unplayable content, and
									// sends the stop message before stopPlay().
									if (mTimer != null) {
										mTimer.cancel();
										mTimer.purge();
										mTimer = null;
									}
									mContents = null;
									mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
									stopPlay();
								} else {
									// Only status 1000 counts as success; any other code takes the
									// failure path and returns.
									if (response.getStatus() != 1000) {
										// 播放失败，请选择其他内容，多谢合作！
										ToastManager
												.showMessage(R.string.play_failue_1);
										if (mTimer != null) {
											mTimer.cancel();
											mTimer.purge();
											mTimer = null;
										}
										mContents = null;
										mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
										stopPlay();
										return;
									}
									mSessionId = response.getData()
											.getSessionId();
									if (StringUtil.isEmpty(mSessionId)) {// SessionId为空
										// 播放失败，请选择其他内容，多谢合作！
										ToastManager
												.showMessage(R.string.play_failue_1);
										if (mTimer != null) {
											mTimer.cancel();
											mTimer.purge();
											mTimer = null;
										}
										mContents = null;
										mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
										stopPlay();
									} else {
										mChannelNumber = response.getData()
												.getChannelNumber();
										if (StringUtil.isEmpty(mChannelNumber)) {// ChannelNumber为空
											ToastManager
													.showMessage(R.string.get_channel_number_failed);
											if (mTimer != null) {
												mTimer.cancel();
												mTimer.purge();
												mTimer = null;
											}
											mContents = null;
											mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
											stopPlay();
										} else {
											// The channel number must parse as a non-negative
											// integer, so "-1" and "abc" both fail. Because of
											// this check, the later parse for the setup message
											// cannot throw.
											try {
												int forTest = Integer
														.parseInt(mChannelNumber);
												if (forTest < 0) {
													ToastManager
															.showMessage(R.string.get_channel_number_failed);
													if (mTimer != null) {
														mTimer.cancel();
														mTimer.purge();
														mTimer = null;
													}
													mContents = null;
													mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
													stopPlay();

													return;
												}
											} catch (Exception e) {
												ToastManager
														.showMessage(R.string.get_channel_number_failed);
												if (mTimer != null) {
													mTimer.cancel();
													mTimer.purge();
													mTimer = null;
												}
												mContents = null;
												mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);
												stopPlay();

												return;
											}

											mChannelName = response.getData()
													.getChannelName();

											// Progress ticks, the setup message, the play flag and
											// the heartbeat start only once the session ID and
											// channel number are both valid.
											mPlayMode = Constants.PlayControl.PLAY_MODE_NORMAL;
											mTimer.schedule(
													new ProgressTimerTask(), 0L,
													1000L);

											// The setup message carries the channel number in arg1 and
											// the channel name in obj, falling back to "unknown".
											Message message = new Message();
											message.what = Constants.PlayControl.MESSAGE_SETUP;
											int channelID = 0;

											if (mChannelNumber != null) {
												channelID = Integer
														.parseInt(mChannelNumber);
											}
											if (StringUtil
													.isNotEmpty(mChannelName)) {
												message.obj = mChannelName;
											} else {
												message.obj = "unknown";
											}
											message.arg1 = channelID;
											mHandler.sendMessage(message);
											isPlay = true;
											startHeartBeat();
										}
									}
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								if (mTimer != null) {
									mTimer.cancel();
									mTimer.purge();
									mTimer = null;

								}
								mContents = null;
								mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_STOP);

								stopPlay();
								// A state code is broadcast only when it matches one of the known
								// response statuses, with the error message as the extra, and the
								// loop stops at the first match. Any other code just stops
								// playback.
								int errorState = error.getStateCode();

								for (Constants.ResponseStatus statut : Constants.ResponseStatus
										.values()) {
									if (statut.getStatusCode() == errorState) {
										// 把error发送广播到PlayActivity
										Intent intent = new Intent(
												"com.pellelix.client.ui.play."
														+ "PlayActivity.playInfoRespon");
										intent.putExtra("playInfoRespon",
												error.getMessage());
										try {
											CWApplication.getInstance()
													.getApplicationContext()
													.sendBroadcast(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
										break;
									}
								}
							}
						}));
			}
		}
	}

	@Override
	public void play(String PlayStartTime) {
		SessionPlayReq.RequestParams sessionPlayParams = new SessionPlayReq.RequestParams();

		// The start time becomes an open-ended range, so "120" is sent as "120-", at normal scale
		// 1.
		sessionPlayParams.setNPT(PlayStartTime + "-");
		sessionPlayParams.setScale("1");
		sessionPlayParams.setSessionId(mSessionId);
		mQueue.add(SessionPlayReq.getRequest(sessionPlayParams,
				new Response.Listener<SessionPlayResp>() {
					@Override
					public void onResponse(SessionPlayResp response) {
						isPlay = true;
						mPlayMode = Constants.PlayControl.PLAY_MODE_NORMAL;
						mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_PLAY);
					}
				}, VODModule.this));
	}

	@Override
	public void pause() {
		SessionPauseReq.RequestParams sessionPauseParams = new SessionPauseReq.RequestParams();
		sessionPauseParams.setSessionId(mSessionId);
		mQueue.add(SessionPauseReq.getRequest(sessionPauseParams,
				new Response.Listener<SessionPauseResp>() {
					@Override
					public void onResponse(SessionPauseResp response) {
						// Play state changes only after the server acknowledges the pause.
						isPlay = false;
						mHandler.sendEmptyMessage(Constants.PlayControl.MESSAGE_PAUSE);
						// mPlayMode is the normal mode while playing and the pause mode while paused.
						mPlayMode = Constants.PlayControl.PLAY_MODE_PAUSE;
					}
				}, VODModule.this));
	}

	@Override
	public void ping() {
		SessionPingReq.RequestParams sessionPingParams = new SessionPingReq.RequestParams();
		sessionPingParams.setSessionId(mSessionId);
		mQueue.add(SessionPingReq.getRequest(sessionPingParams,
				new Response.Listener<SessionPingResp>() {
					@Override
					public void onResponse(SessionPingResp response) {
						// Any successful reply resets the failure count, even one that carries no
						// session ID.
						mFailTimes = 0;// 心跳成功，心跳失败次数置零
						if (response != null && response.getData() != null
								&& StringUtil.isNotEmpty(response.getData()
										.getSessionId())) {
							String currentTimestamp = System
									.currentTimeMillis()
									+ "";

							// sessionId/资产ID/同步时间戳
							final String playSessionID = mSessionId + "/"
									+ mAssetId + "/" + currentTimestamp;

							SharedPreferencesUtil.getInstance().putString(
									SharedPreferencesUtil.KEY_CURRENT_PLAY_SESSION_ID, playSessionID);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are counted across consecutive pings. With a retry limit of 3,
						// the fourth failure in a row clears isRunning, resets the count and stops
						// playback.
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
		// Without a session ID nothing is sent, so isPlay is not cleared here.
		if (!StringUtil.isEmpty(mSessionId)) {
			SessionStopReq.RequestParams sessionStopParams = new SessionStopReq.RequestParams();
			try {
				// If reading the play position throws, the stop request is still sent, only
				// without a resume point.
				sessionStopParams.setResumePoint(this.getPlayTimeStamp());
			} catch (Exception e) {
				e.printStackTrace();
			}
			sessionStopParams.setSessionId(mSessionId);
			mQueue.add(SessionStopReq.getRequest(sessionStopParams,
					new Response.Listener<SessionStopResp>() {
						@Override
						public void onResponse(SessionStopResp response) {
							isPlay = false;
						}
					}, VODModule.this));
		}
	}

	@Override
	public void onResponse(Object response) {

	}

	/**
	 * Serves as the error listener for play, pause and stop, so their failures are dropped without
	 * changing play state.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
