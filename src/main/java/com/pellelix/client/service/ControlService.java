/*
 * Runs as a bound foreground service that holds a partial wake lock and drives one playback module
 * at a time for remote clients. It also posts appointment reminders and sends remote-control keys
 * as infrared audio. Clients reach all of this through mBinder. Each start or recover call stops
 * the current module and stores a new one in mModule, the control and query calls act on that
 * module, and the module's onStop clears it. Reminder tasks share one Timer and are keyed by
 * schedule id in appointRemindTaskList. The startup loader and the add, delete and infrared
 * methods all lock the service instance.
 */
package com.pellelix.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.pellelix.R;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.StringUtil;
import com.selvavel.irdroid.Lirc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ControlService extends Service implements PlayListener {
	
	private static final String TAG = "ControlService";
	
	/**
	 * Shared by every instance. registerCallback adds to it, and exitService kills it, after which
	 * the list accepts no new registrations.
	 */
	public static final RemoteCallbackList<IRemoteServiceCallback> mCallbacks = new RemoteCallbackList<IRemoteServiceCallback>();
	/**
	 * Messages kept while no client listens. They are replayed into the module's handler when a
	 * client registers or handling resumes, and then the list is emptied. Every access in this
	 * class locks the list itself.
	 */
	public static final ArrayList<RemoteMessage> cacheMessage = new ArrayList<RemoteMessage>();
	/**
	 * The one active playback module. It is null before the first start and after onStop, and
	 * every binder getter then answers null or -1.
	 */
	private BaseModule mModule;

	private Timer appointRemindTimer;
	/**
	 * Reminder tasks keyed by schedule id. An id present here blocks a second addAppointRemind for
	 * it, and deleteAppointRemind cancels by it.
	 */
	private HashMap<String, TimerTask> appointRemindTaskList = new HashMap<String, TimerTask>();
	private PowerManager.WakeLock mWakeLock;
	/** The NEC remote whose keys 0-9 go out by IR: an asset, parsed once by the IR library. */
	private static final String IR_REMOTE = "nec_remote.conf";
	private static final int IR_SAMPLE_RATE = 48000;
	/**
	 * Null until the first infrared send, then the result of the library check, so setup runs only
	 * once.
	 */
	private Boolean isLircReady;
	/**
	 * The first device the library lists after parsing. Null means keys are dropped.
	 */
	private String irDevice;
	/**
	 * Created on the first key that yields a non-empty signal, then left playing and reused for
	 * every later key.
	 */
	private AudioTrack irAudioTrack;
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public void onCreate() {
		// The reminder loader reads the database on its own thread. It locks the service, so
		// binder add and delete calls wait until it finishes.
		new Thread(AppointOrFollowManageRunnable).start();
		try {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);    
			// A partial wake lock keeps the CPU running with the screen off and is held until
			// onDestroy. If creation throws, mWakeLock stays null, and the release in onDestroy
			// fails inside its catch.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
			if (null != mWakeLock) {
				Log.i(TAG, "call acquireWakeLock");
				mWakeLock.acquire();
			}
		} catch (Exception e) {
			
		}
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//设置这个服务为在前台运行
		NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(
        	this).setSmallIcon(R.drawable.ic_launcher)
        	.setContentTitle(getResources().getString(R.string.app_name))
        	.setContentText(getResources().getString(R.string.message_runing_in_back));
		// Tapping the notification opens the launch activity of the com.pellelix package.
		Intent launcherIntent = getPackageManager().getLaunchIntentForPackage(
			"com.pellelix");
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
			launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) this
			.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = mBuilder.getNotification();
		mNotificationManager.notify(0, notification);
		// The same notification is posted and then tied to the service as its foreground
		// notification, which makes the system far less likely to stop the service.
		startForeground(17, notification);
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	
	@Override
	public void onDestroy() {
		try {
			mWakeLock.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	private Runnable AppointOrFollowManageRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Uses the same lock as addAppointRemind and deleteAppointRemind, so the map and the
			// timer are never changed by two of them at once.
			synchronized (ControlService.this) {
			String mUID = AuthBean.AuthInfo.getInstance().getUid();
			AppointmentDBHelper mAppointmentDBHelper = new AppointmentDBHelper(ControlService.this, mUID);
			List<AppointDataUnit> appointDataUnitList = mAppointmentDBHelper.getList();
			// With no saved appointments, the current timer and its tasks are left as they are.
			if (appointDataUnitList != null && appointDataUnitList.size() != 0) {
				if(appointRemindTimer != null) {
				    try {
				    	// Cancelling drops every task on the timer, including those added through
				    	// addAppointRemind. The whole set is then rebuilt from the database list.
				    	appointRemindTimer.cancel();
				    } catch (Exception e) {
				    	e.printStackTrace();
				    }
				    // the cancelled timer's tasks are gone, so their ids may be added again
				    appointRemindTaskList.clear();
				}
				appointRemindTimer = new Timer();
				for (int i = 0; i < appointDataUnitList.size(); i++) {
					final int ordinal = i;
					final String scheduleName = appointDataUnitList.get(ordinal).getAppointScheduleName();
					String startTime = appointDataUnitList.get(i).getAppointStartTime();
					String scheduleId = appointDataUnitList.get(i).getAppointScheduleId().trim();
					TimerTask remindTask = new TimerTask() {
						@Override
						public void run() {
							// 设定通知管理器并实例化通知
							NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
							Notification notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.appoint_remind), System.currentTimeMillis());

							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.defaults = Notification.DEFAULT_SOUND;
							Intent launcherIntent = getPackageManager().getLaunchIntentForPackage("com.pellelix");
							PendingIntent pendingIntent = PendingIntent.getActivity(ControlService.this, 0,
									launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							String remind = getString(R.string.your_appoint)+getString(R.string.brackets_left)+scheduleName+getString(R.string.brackets_right)+getString(R.string.will_be_play);
							notification.setLatestEventInfo(ControlService.this,
									getResources().getString(R.string.appoint_remind), remind,
									pendingIntent);
							// The item's index in the list serves as the notification id.
							manager.notify(ordinal, notification);
							Intent remindIntent = new Intent(Constants.Common.APPOINT_REMIND_ACTION);
							remindIntent.putExtra(Constants.Common.APPOINT_REMIND_BUNDLE, scheduleName);
							sendBroadcast(remindIntent);
						}
					};
					// The task is stored even when its time has passed and it is never scheduled.
					appointRemindTaskList.put(scheduleId, remindTask);
					long currentTime = System.currentTimeMillis();
					// The start time must be epoch milliseconds as a decimal string. Otherwise
					// NumberFormatException leaves run(), and the items after this one are not
					// scheduled.
					long startTimeLong = Long.valueOf(startTime);
					// remind three minutes before the start time
					long diffTime = (startTimeLong - currentTime) - Constants.Common.APPOINT_REMIND_TIME_BEFORE;
					// With a lead time of 3 minutes, a start 10 minutes ahead gives diffTime 7
					// minutes and the task runs then. A start 1 minute ahead gives -2, within the
					// lead, so it runs at once. A start exactly now gives -3, and a past start
					// gives less; neither is scheduled.
					if (diffTime > 0) {
						appointRemindTimer.schedule(remindTask, diffTime);
					} else if (Math.abs(diffTime) < Constants.Common.APPOINT_REMIND_TIME_BEFORE) {
						appointRemindTimer.schedule(remindTask, 0);
					}
				}
			}
			}
		}
	};
	

	@Override
	public void onStop() {
		LogUtil.i(TAG, "stop play!recycle mModule");
		mModule = null;
	}
	
	/**
	 * Each start method tells the running module to stop before replacing it. It sets this service
	 * as listener so the new module can clear mModule when it stops.
	 */
	private final IControlService.Stub mBinder = new IControlService.Stub() {
		
		@Override
		public void startTVOD(RemoteScheduleBean schedule) throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
			mModule = new TVODModule(schedule, 0);
			mModule.setmListener(ControlService.this);
			mModule.start();
		}
		
		@Override
		public void startShiftTVOD(RemoteScheduleBean schedule) throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
			mModule = new TVODModule(schedule, 14400, 0, "");
			mModule.setmListener(ControlService.this);
			mModule.start();
		}
		
		@Override
		public void recoverTVODPlay(RemoteScheduleBean schedule, String assetId,
				String channelNumber, int progress) throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
			mModule = new TVODModule(schedule, 0);
			// The recover variants restore the saved asset, channel and progress through recover()
			// and do not call start().
			mModule.recover(assetId, channelNumber, progress);
			mModule.setmListener(ControlService.this);
		}
		
		@Override
		public void startTVODByOffset(RemoteScheduleBean schedule, int offset)
				throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
			mModule = new TVODModule(schedule, offset);
			mModule.setmListener(ControlService.this);
			mModule.start();
		}
		
		@Override
		public void startVOD(RemoteContentsBean contents) throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
			mModule = new VODModule(contents);
			mModule.setmListener(ControlService.this);
			mModule.start();
		}
		
		@Override
		public void recoverVODPlay(RemoteContentsBean contents, String assetId,
				String channelNumber, int progress) throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
			mModule = new VODModule(contents);
			mModule.recover(assetId, channelNumber, progress);
			mModule.setmListener(ControlService.this);
		}
		
		@Override
		public void stop() throws RemoteException {
			if (mModule != null) {
				mModule.stopPlay();
			}
		}
		
		@Override
		public void operate(int playMode, int progress) throws RemoteException {
			// The normal mode toggles pause and resume, resuming from the stored timestamp; the drag
			// mode seeks to the given progress; other modes are ignored. With no module, as after a stop, nothing is done.
			if (mModule == null) {
				return;
			}
			switch (playMode) {
			case Constants.PlayControl.PLAY_MODE_NORMAL:
				if (mModule.isPlay) {
					mModule.pause();
				} else {
					mModule.mPlayMode = Constants.PlayControl.PLAY_MODE_PAUSE;
					mModule.play(mModule.getPlayTimeStamp());
				}
				break;
			case Constants.PlayControl.PLAY_MODE_DRAG:
				mModule.play(mModule.getPlayTimeStampByProgress(progress));
				break;
			}
		}
		
		@Override
		public void pauseHandler(boolean isPause) throws RemoteException {
			// Pausing only holds the module's handler. Resuming first queues a fresh Message copy
			// of each cached message, empties the cache, and then lets the handler continue.
			if (isPause) {
				if (mModule != null) {
					mModule.mHandler.pauseHandle();
				}
			} else {
				if (mModule != null) {
					// Locking the list keeps another thread's add from breaking this loop,
					// provided writers lock it too.
					synchronized (cacheMessage) {
						for (RemoteMessage msg : cacheMessage) {
							Message message = new Message();
							message.what = msg.what;
							message.arg1 = msg.arg1;
							message.arg2 = msg.arg2;
							message.obj = msg.obj;
							mModule.mHandler.sendMessage(message);
						}
						cacheMessage.clear();
					}
					mModule.mHandler.continueHandle();
				}
			}
		}
		
		@Override
		public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
			if (callback != null) {
				// A null callback is ignored entirely, and the cache is left untouched.
				mCallbacks.register(callback);
				if (mModule != null) {
					// Unlike pauseHandler, this resumes the handler before the cached messages are
					// queued; obtainMessage takes them from the handler's message pool.
					mModule.mHandler.continueHandle();
					synchronized (cacheMessage) {
						for (RemoteMessage msg : cacheMessage) {
							mModule.mHandler.sendMessage(mModule.mHandler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj));
						}
						cacheMessage.clear();
					}
				}
			}
		}
		
		@Override
		public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
			// The cache is dropped, then the module's handler is paused and cleared of every
			// pending message and runnable (a null token matches all), and only then is the
			// callback removed. The last three steps are each caught, so one failure does not skip
			// the rest.
			synchronized (cacheMessage) {
				cacheMessage.clear();
			}
			if (mModule != null) {
				try {
					mModule.mHandler.pauseHandle();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					mModule.mHandler.removeCallbacksAndMessages(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (callback != null) {
				try {
					mCallbacks.unregister(callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		public void exitService() throws RemoteException {
			mCallbacks.kill();
			stopSelf();
			// Killing the process ends the service and every thread and timer in it, so no
			// reminder fires after this.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		
		@Override
		public String getAssetId() throws RemoteException {
			return mModule != null ? mModule.mAssetId : null;
		}
		
		@Override
		public RemoteScheduleBean getSchedule() throws RemoteException {
			return mModule != null ? mModule.mSchedule : null;
		}
		
		@Override
		public RemoteContentsBean getContents() throws RemoteException {
			return mModule != null ? mModule.mContents : null;
		}
		
		@Override
		public String getChannelNumber() throws RemoteException {
			return mModule != null ? mModule.mChannelNumber : null;
		}
		
		@Override
		public String getChannelName() throws RemoteException {
			return mModule != null ? mModule.mChannelName : null;
		}
		
		@Override
		public int getProgress() throws RemoteException {
			return mModule != null ? mModule.mProgress : -1;
		}
		
		@Override
		public void addAppointRemind(String id, String content, String time)
				throws RemoteException {
			ControlService.this.addAppointRemind(id, content, time);
		}
		
		@Override
		public void deleteAppointRemind(String id) throws RemoteException {
			ControlService.this.deleteAppointRemind(id);
		}
		
		@Override
		public void sendInfraredSignal(String key) throws RemoteException {
			ControlService.this.sendInfraredSignalOneNec(key);
		}
		
		@Override
		public boolean isInPlay(String assetId) throws RemoteException {
			// A null or empty id is rejected before the module is read. For example, a matching
			// asset whose mPlayMode is -1 still answers false.
			return !StringUtil.isEmpty(assetId) && mModule != null && assetId.equals(mModule.mAssetId) && mModule.isRunning && mModule.mPlayMode != -1;
		}
		
		@Override
		public String getCurrentPlayId() throws RemoteException {
			return mModule != null ? mModule.mAssetId : null;
		}
		
		@Override
		public boolean isTimeShiftInPlay(String assetId) throws RemoteException {
			if (!StringUtil.isEmpty(assetId) && mModule != null) {
				try {
					// A module of another class makes this cast throw, which is caught, and the
					// answer is false. The id is compared with the channel id, not the asset id.
					TVODModule tmp = (TVODModule) mModule;
					return assetId.equals(tmp.getChannelId()) && mModule.isRunning;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	};
	
	/**
	 * An id already present is ignored, even when its task was never scheduled because its time
	 * had passed, so deleteAppointRemind must remove it first. The timer is created here if the
	 * loader has not made one.
	 */
	private synchronized void addAppointRemind(String id, final String content, String time) {
		TimerTask tmp = appointRemindTaskList.get(id);
		if (tmp == null) {
			TimerTask remindTask = new TimerTask() {
				@Override
				public void run() {
					// 设定通知管理器并实例化通知
					NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification(R.drawable.ic_launcher, getResources().getString(R.string.appoint_remind), System.currentTimeMillis());

					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					Intent launcherIntent = getPackageManager().getLaunchIntentForPackage("com.pellelix");
					PendingIntent pendingIntent = PendingIntent.getActivity(ControlService.this, 0,
							launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					String remind = getString(R.string.your_appoint)+getString(R.string.brackets_left)+content+getString(R.string.brackets_right)+getString(R.string.will_be_play);
					notification.setLatestEventInfo(ControlService.this,
							getResources().getString(R.string.appoint_remind), remind,
							pendingIntent);
					// The low 32 bits of the current time in milliseconds serve as the
					// notification id, so reminders fired at different moments do not replace one
					// another.
					int tmp = (int) System.currentTimeMillis();
					manager.notify(tmp, notification);
					Intent remindIntent = new Intent(Constants.Common.APPOINT_REMIND_ACTION);
					remindIntent.putExtra(Constants.Common.APPOINT_REMIND_BUNDLE, content);
					sendBroadcast(remindIntent);
				}
			};
			appointRemindTaskList.put(id, remindTask);
			long currentTime = System.currentTimeMillis();
			// Uses the same lead-time rule as the loader, so a start time already reached or past
			// schedules nothing.
			long startTimeLong = Long.valueOf(time);
			long diffTime = (startTimeLong - currentTime) - Constants.Common.APPOINT_REMIND_TIME_BEFORE;
			if(appointRemindTimer == null) {
				appointRemindTimer = new Timer();
			}
			if (diffTime > 0) {
				appointRemindTimer.schedule(remindTask, diffTime);
			} else if (Math.abs(diffTime) < Constants.Common.APPOINT_REMIND_TIME_BEFORE) {
				appointRemindTimer.schedule(remindTask, 0);
			}
		}
	}
	
	private synchronized void deleteAppointRemind(String id) {
		// Cancelling stops a reminder that is still pending; a task that has already run is just
		// removed. An unknown id does nothing.
		TimerTask task = appointRemindTaskList.get(id);
		if (task != null) {
			task.cancel();
			appointRemindTaskList.remove(id);
		}
	}
	
	private synchronized void sendInfraredSignalOneNec(String key) {
		// The library is checked and the remote's definition loaded once; its device sends every key.
		if (isLircReady == null) {
			isLircReady = Lirc.checkLirc();
			try {
				if (isLircReady) {
					Lirc.parse(copyIrRemote());
					String[] devices = Lirc.getDeviceList();
					irDevice = devices == null || devices.length == 0 ? null : devices[0];
				}
			} catch (Exception e) {
				LogUtil.w(TAG, e.getMessage());
			}
		}
		// If the check fails or parsing throws, irDevice stays null. Because isLircReady is no
		// longer null, setup is not retried and every later key is dropped here.
		if (irDevice == null) {
			return;
		}
		// The key's signal is PCM that the IR transmitter on the audio jack turns into light.
		byte[] buffer = Lirc.getIrBuffer(irDevice, key);
		// A missing or empty signal is skipped before any audio is set up.
		if (buffer == null || buffer.length == 0) {
			return;
		}
		if (irAudioTrack == null) {
			int minBufferSize = AudioTrack.getMinBufferSize(IR_SAMPLE_RATE,
					AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
			// The track is 16-bit stereo at 48 kHz in stream mode, with a buffer that holds at
			// least one whole signal. For example, a 20000-byte signal with a smaller minimum
			// gives a 20000-byte buffer.
			irAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, IR_SAMPLE_RATE,
					AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
					Math.max(minBufferSize, buffer.length), AudioTrack.MODE_STREAM);
			irAudioTrack.play();
		}
		// In stream mode write blocks until the whole signal is queued, so the lock is held until
		// then and keys go out in call order.
		irAudioTrack.write(buffer, 0, buffer.length);
	}

	/** Copies the remote's definition out of the assets to a file for the IR library; answers its path. */
	private String copyIrRemote() throws Exception {
		// The file is overwritten on each call. read returns -1 at the end of the asset, which
		// ends the loop.
		File file = new File(getFilesDir(), IR_REMOTE);
		InputStream in = getAssets().open(IR_REMOTE);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[1024];
		for (int count; (count = in.read(buffer)) > 0;) {
			out.write(buffer, 0, count);
		}
		out.close();
		in.close();
		return file.getPath();
	}
}
