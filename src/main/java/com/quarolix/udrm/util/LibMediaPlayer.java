/*
 * Wraps one MediaPlayer behind a small playback state machine with integer states.
 * UDRMAgentOTTStart resets the player, registers every listener and prepares the path
 * asynchronously in state OPENING. The prepared callback then starts playback, applies any initial
 * position and moves to PLAYING. Error, completion and info callbacks update the state, buffering
 * and live fields that the getters read, so the display holder and initial position must be set
 * before starting.
 */
package com.quarolix.udrm.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class LibMediaPlayer {
    public static final int PLAY_STATE_NoTHINGSPECIAL = 0;
    public static final int PLAY_STATE_OPENING = 1;
    public static final int PLAY_STATE_BUFRRING = 2;
    public static final int PLAY_STATE_PLAYING = 3;
    public static final int PLAY_STATE_PAUSED = 4;
    public static final int PLAY_STATE_STOPPED = 5;
    public static final int PLAY_STATE_ENDED = 6;
    public static final int PLAY_STATE_ERROR = 7;
    public static final int PLAY_STATE_FATAL_ERROR = 8;
    
    
    private boolean isLive = false;
    private boolean isBuffering = false;
    /**
     * This is the raw state; UDRMAgentOTTGetPlayState reports BUFRRING in place of PLAYING while
     * isBuffering is set.
     */
    private int playState = PLAY_STATE_NoTHINGSPECIAL;
    /**
     * Milliseconds to seek to once prepared; the prepared callback consumes it and resets it to 0.
     */
    private long initalPlayBackTime = 0;

	SurfaceHolder mHolder;
	MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Holds the extra code of the last error callback and is reset to 0 on each start.
	 */
	int errorExtra = 0;
    
    public LibMediaPlayer(){
    	this.playState = PLAY_STATE_NoTHINGSPECIAL;
    }
    
	public void setDisplay(SurfaceHolder holder) {
		mHolder = holder;
	}
		
    public void UDRMAgentOTTStart(java.lang.String pchAccountName, java.lang.String pchAccountPassword, 
    		java.lang.String pchMACAddr, java.lang.String pchDeviceName, java.lang.String path, java.lang.String pchAuthorizationURL, int ulSTBPortNumber) {
    	try {
	    	errorExtra = 0;
	    	// The live flag resets on each start, and only a not-seekable info event sets it again.
	    	isLive = false;
	    	playState = PLAY_STATE_NoTHINGSPECIAL;
	    	// reset returns the player to idle, so a new data source can be set even after a
	    	// previous stream.
	    	mediaPlayer.reset();
	    	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    	setOnBufferingUpdateListener();  	
	    	setOnErrorListener();
	    	setOnVideoSizeChangedListener();
	    	setOnSeekCompleteListener();
	    	setOnCompletionListener();
	    	setOnPreparedListener();
	    	setOnInfoListener();
	    	
			playState = LibMediaPlayer.PLAY_STATE_OPENING;
	        mediaPlayer.setDataSource(path);
	        mediaPlayer.setDisplay(mHolder);
	        mediaPlayer.prepareAsync(); 
    	}catch (Exception e) {
			// Any exception during setup, such as a bad path, leaves the state at FATAL_ERROR.
			playState = PLAY_STATE_FATAL_ERROR;
    		e.printStackTrace();
    	}
    	
    }

    /**
     * 暂停播放, 只能在播放中(PLAY_STATE_PLAYING)和暂停中(PLAY_STATE_PAUSED)的时间有效, 其他状态(包括打开中(PLAY_STATE_OPENING))下无效
     */
    public void UDRMAgentOTTPause() {
    	// Works as a toggle: PLAYING pauses, PAUSED resumes, and any other state does nothing.
    	if (playState == PLAY_STATE_PLAYING){
    		mediaPlayer.pause();
    		playState = PLAY_STATE_PAUSED;
    	}else if(playState == PLAY_STATE_PAUSED){
    		mediaPlayer.start();
    		playState = PLAY_STATE_PLAYING;
    	}
    }

    /**
     * 停止播放
     */
    public void UDRMAgentOTTStop() {
    	mediaPlayer.stop();
    	mediaPlayer.reset();
    	// STOPPED keeps later error callbacks from overwriting the state.
    	playState = PLAY_STATE_STOPPED;
    	isBuffering = false;
    }

	/**
     * 获取当前播放状态
     *
     * @return PLAY_STATE_xxx常量的整数值
     */
    public int UDRMAgentOTTGetPlayState(){
    	if(playState == PLAY_STATE_PLAYING && isBuffering == true)
    		return PLAY_STATE_BUFRRING;
    	return playState;
    }

    /**
     * 获取当前播放位置, 直播时为0
     */
    public long UDRMClientOTTGetCurrentPlaybackTime(){
    	return isLive ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * 获取播放总长度, 直播时为0
     */
    public long UDRMClientOTTGetDuration(){
    	return isLive ? 0 : mediaPlayer.getDuration();
    }

    /**
     * 设置当前播放位置, 直播时无效
     *
     * @param ulCurrentPosition
     */
    public void UDRMClientOTTSetCurrentPlaybackTime(long ulCurrentPosition){
    	// The position is narrowed to int milliseconds for seekTo, and the call is ignored once a
    	// not-seekable info event has marked the stream live.
    	if(!isLive)
    		mediaPlayer.seekTo((int)ulCurrentPosition);
    }
    
    public void setOnBufferingUpdateListener() {
    	mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
		    @Override
		    public void onBufferingUpdate(MediaPlayer mp, int percent) {
		    }
		});
    }
    
    public void setOnErrorListener() {
    	mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
		    @Override
		    public boolean onError(MediaPlayer mp, int what, int extra) {
		    	// An error that arrives after stop leaves STOPPED in place; otherwise the state
		    	// becomes ERROR and extra is kept for getErrorExtra.
		    	if (playState != PLAY_STATE_STOPPED){
		    		playState = PLAY_STATE_ERROR;
		        	errorExtra = extra;
		    	}
		        // Handled here, so MediaPlayer does not also call the completion listener.
		        return true;
		    }
		});
    }
    
    public void setOnVideoSizeChangedListener() {
    	mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
        		@Override
        		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        		}
        	});
    }
    
    public void setOnSeekCompleteListener() {
    	mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener(){
    		@Override
    		public void onSeekComplete(MediaPlayer mp) {
    		}
    	});
    }
    
    public void setOnCompletionListener() {
    	mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
    		@Override
    		public void onCompletion(MediaPlayer mp) {
    			playState = PLAY_STATE_ENDED;
    		}
    	});
    }
    
    public void setOnPreparedListener() {
    	mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
    		@Override
    		public void onPrepared(MediaPlayer mp) {
    			// Playback starts only from OPENING; in any other state, such as STOPPED, this
    			// callback does nothing.
    			if (playState == PLAY_STATE_OPENING){
    				mediaPlayer.start();
    				
    				// The initial seek goes through the live check, so for a stream already marked
    				// live it is skipped but still cleared; for example 30000 seeks to 30 s.
    				if (initalPlayBackTime > 0) {
    					UDRMClientOTTSetCurrentPlaybackTime(initalPlayBackTime);
    					initalPlayBackTime = 0;
					}
    				
    				playState = PLAY_STATE_PLAYING;
    			}
    		}
    	});
    }
    
    public void setOnInfoListener() {
    	mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
					isBuffering = true;
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
					isBuffering = false;
					break;
				case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: // 不可跳转, 视为直播
	    			isLive = true;
	    			break;
				}
				// Returning false leaves the info event marked as not handled.
				return false;
			}
		});
    }
    
	public int getVideoWidth() {
		return mediaPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mediaPlayer.getVideoHeight();
	}
	
    /**
     * Takes effect only if called before the prepared callback fires; it always returns 0.
     */
    public int UDRMClientOTTSetInitialPlaybackTime(long ulInitialPosition){
    	initalPlayBackTime = ulInitialPosition;
    	return 0;
	}

	public int getErrorExtra() {
		return errorExtra;
	}
}
