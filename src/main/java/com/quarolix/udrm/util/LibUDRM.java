/*
 * Fronts a DRM player by sending each call to one of two backends: a LibMediaPlayer held per
 * instance, or the LibUDRMPlayer singleton fetched once when the class loads. The static
 * PlayerMode picks the backend. The static PlayMode picks how the source URL is served: directly,
 * or rewritten to a loopback port opened by a chunked or background agent. UDRMAgentOTTStart stops
 * any running session, starts the agent for the current PlayMode, records it in lastPlayMode and
 * hands the rewritten URL to the backend. Stop, DRM stage and data totals go by lastPlayMode,
 * while position, seek and duration calls read PlayMode at call time. getInstance always returns
 * the one object built at class load, and the mode state is static, so every caller shares it.
 */
package com.quarolix.udrm.util;

import android.content.Context;
import android.view.SurfaceHolder;

public class LibUDRM {
private static final int PLAYER_MODE_MEDIAPLAYER = 0;
private static final int PLAYER_MODE_FFMPEG = 1;
private static final int PLAYER_MODE_AUTO = 2;
/**
 * Static, so setPlayerMode on any instance switches the backend for all callers.
 * UDRMAgentOTTGetPlayState can also move it from MEDIAPLAYER to FFMPEG on its own while
 * PlayModeAutoSet is 1.
 */
private static int PlayerMode = PLAYER_MODE_FFMPEG;    //default ffmpeg mode
/**
 * 1 arms the fallback from the MediaPlayer backend to FFMPEG in UDRMAgentOTTGetPlayState. It
 * starts as 1, but the fallback check also needs PlayerMode to be MEDIAPLAYER, so it has no effect
 * until setPlayerMode selects that backend.
 */
private static int PlayModeAutoSet = 1;

private static final int PLAY_MODE_DIRECT = 0;
private static final int PLAY_MODE_M3U8_NOCHUNK = 1;
private static final int PLAY_MODE_M3U8_CHUNK = 2;
private static final int PLAY_MODE_HTTP_CHUNK = 3;
private static final int PLAY_MODE_PROXY = 4;
private static int PlayMode = PLAY_MODE_DIRECT;
/**
 * PlayMode is what the next start will use, and lastPlayMode is what the running session was
 * started with. Changing PlayMode between a start and a stop therefore still lets stop,
 * UDRMAgentGetDRMStage and UDRMAgentGetTotalData reach the agent that is actually running.
 */
private static int lastPlayMode = PlayMode;

/**
 * Only PLAYING, BUFRRING, ENDED and ERROR are tested here. ERROR (7) is also returned directly by
 * UDRMAgentOTTStart when an agent reports no port.
 */
private static final int PLAY_STATE_NoTHINGSPECIAL = 0;
private static final int PLAY_STATE_OPENING = 1;
private static final int PLAY_STATE_BUFRRING = 2;
private static final int PLAY_STATE_PLAYING = 3;
private static final int PLAY_STATE_PAUSED = 4;
private static final int PLAY_STATE_STOPPED = 5;
private static final int PLAY_STATE_ENDED = 6;
private static final int PLAY_STATE_ERROR = 7;


	public static final int UDRM_ERROR_OK = 0;

    private static LibUDRMPlayer sInstance = null;
    private static LibUDRM sLibUdrmInstance = new LibUDRM();
    static{
    	try{
    		sInstance = LibUDRMPlayer.getInstance();
    	} catch (LibUDRMException e) {
    		e.printStackTrace();
    	}
    }
	
	public int mLibUDRMInstance = 0;
    private LibMediaPlayer libMediaPlayer = new LibMediaPlayer();
   /**
    * Both values are in milliseconds, matching the nanoTime differences divided by 1,000,000 in
    * the watchdog. END_OF_FILE_TIME (5000) is how close to the duration a stall or error counts as
    * the end of the stream. RETRY_TIMEOUT (10000) is how long the position may stay unchanged
    * before recovery starts.
    */
   private static final int END_OF_FILE_TIME = 5*1000;
   private static final int RETRY_TIMEOUT = 10*1000;
   /**
    * lastPlayTime is the position seen at the previous poll. lastTimePlayTimeNoChange is a
    * System.nanoTime stamp of when the position last moved, and each start and stop resets it.
    */
   private long lastPlayTime = 0;
   private long lastTimePlayTimeNoChange = 0;
   private String DRMURL=null;
   /**
    * lastURL keeps the caller's URL before any rewrite, for restarts. lastPlayerURL holds the URL
    * the backend actually received.
    */
   private String lastURL=null;
   private String lastPlayerURL=null;
   /**
    * Set to 1 by each start. The watchdog sets it to 0 after stopping a stream near its end, so
    * the later ERROR or ENDED state is not met with another seek or restart.
    */
   private long needRestart=1;
   private boolean replayMode=true;
	
	public LibUDRM() {
		super();
	}
	/**
	 * Only the backend selected by PlayerMode at this moment receives the holder. setDisplay2
	 * gives each backend its own holder whatever the mode is.
	 */
	public void setDisplay(SurfaceHolder holder){
		if(PlayerMode ==  PLAYER_MODE_MEDIAPLAYER){
			libMediaPlayer.setDisplay(holder);
		}else{
			sInstance.setDisplay(holder);
		}
	}
	public void setDisplay2(SurfaceHolder holder,SurfaceHolder softholder){
		libMediaPlayer.setDisplay(holder);
		sInstance.setDisplay(softholder);

	}
	public void init() throws LibUDRMException {
		sInstance.init();
	}
	
	/**
	 * Never actually throws; it returns the object created at class load.
	 */
	public static LibUDRM getInstance() throws LibUDRMException {
			return sLibUdrmInstance;
	}	
	
     public boolean useIOMX(){
    	return sInstance.useIOMX();
    }
     
     public static synchronized void useIOMX(boolean enable){
    	 LibUDRMPlayer.useIOMX(enable);
     }
     public static synchronized void useIOMX(Context context){
    	 LibUDRMPlayer.useIOMX(context);
     }
     public int[] fetch_cpu_info() {
    	 //fetch_cpu is a static function so call it from class direclty  	 
         return LibUDRMPlayer.fetch_cpu_info();
      }
   public boolean isPlaying(){
	   return sInstance.isPlaying();
   }
   public void nativeInit(boolean verbose) throws LibUDRMException {
	   sInstance.nativeInit(verbose);
	}
   public int UDRMAgentInit(){
	  return  sInstance.UDRMAgentInit();
   } 
   public int UDRMAgentGetDRMVersion(byte[] pchDRMVersion,int[] u32DRMVersionLength){
	   return sInstance.UDRMAgentGetDRMVersion(pchDRMVersion,u32DRMVersionLength);
   } 
   public int UDRMAgentSetEnv(String pchAccountName,String pchAccountPassword,String pchMACAddr,String pchDeviceName,String pchDRMURL){
	   DRMURL=pchDRMURL;
	   return  sInstance.UDRMAgentSetEnv(pchAccountName,pchAccountPassword,pchMACAddr,pchDeviceName,pchDRMURL);
	} 
   public int UDRMAgentGetDRMDeviceType(){
	return  sInstance.UDRMAgentGetDRMDeviceType();
	}
   public int UDRMAgentGetCertCommonName(byte[] pchCommonName,int[] u32CommanNameLength){
	return  sInstance.UDRMAgentGetCertCommonName(pchCommonName,u32CommanNameLength);
	}
   public int UDRMAgentGetCertValidTime(byte[] pchValidFrom,int[] u32ValidFromLength,byte[] pchValidTo,int[] u32ValidToLength){
	return	 sInstance.UDRMAgentGetCertValidTime(pchValidFrom,u32ValidFromLength,pchValidTo,u32ValidToLength);
	 }
   public int UDRMAgentGetLastError(byte[] pchErrorMsg,int[] u32ErrorMsgLength){
	return  sInstance.UDRMAgentGetLastError(pchErrorMsg,u32ErrorMsgLength);
	}
   public int UDRMAgentGetDebugError(byte[] pchErrorMsgDebug,int[] u32ErrorMsgDebugLength ){
	return  sInstance.UDRMAgentGetDebugError(pchErrorMsgDebug,u32ErrorMsgDebugLength);
	}
   /**
    * Both arguments are ignored. The stage comes from the agent that lastPlayMode says was
    * started, and it is 0 for DIRECT or any unlisted mode.
    */
   public int UDRMAgentGetDRMStage(byte[] pchDRMStage,int[] u32DRMStageLength){
	   int stage = 0;
	   switch(lastPlayMode) {
		   case PLAY_MODE_M3U8_NOCHUNK:
		   case PLAY_MODE_M3U8_CHUNK:
		   case PLAY_MODE_HTTP_CHUNK:
			   stage = sInstance.M3U8ChunkedAgentGetDRMStage();
			   break;
		   case PLAY_MODE_PROXY:
			   stage = sInstance.BackgroundAgentGetDRMStage();
			   break;
		   case PLAY_MODE_DIRECT:	
			   break;
	   }
	   return stage;
   }
   public int UDRMAgentDestroy(){
		return   sInstance.UDRMAgentDestroy();
		}
   public int UDRMAgentCheckDeviceStatus(){
	return  sInstance.UDRMAgentCheckDeviceStatus();
	}
   /**
    * Stamps the stall clock, stops whichever backend PlayerMode currently selects, and then
    * deinitialises the agent recorded in lastPlayMode. UDRMAgentOTTStart calls this first, so the
    * previous agent is torn down before a new one is started.
    */
   public void  UDRMAgentOTTStop(){
	   lastTimePlayTimeNoChange = System.nanoTime();
	   if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
			libMediaPlayer.UDRMAgentOTTStop();
		}else{
			sInstance.UDRMAgentOTTStop();
		}
       switch(lastPlayMode) {
	   	   case PLAY_MODE_M3U8_NOCHUNK:
	   	   case PLAY_MODE_M3U8_CHUNK:
	   	   case PLAY_MODE_HTTP_CHUNK:
	   		   StopM3u8ChunkAgent();
	   		   break;
	   	   case PLAY_MODE_PROXY:
			   StopBackgroundAgentDeinit();
			   break;
	   	   case PLAY_MODE_DIRECT:
	   	   default:
	   		   break;
       }
	}
   
  public String changeProxyURL(String playURL, int port) {
	  int index = playURL.indexOf("http://");
	  String newPlayURL;
	  if(index >= 0){
		  String hostName=playURL.substring(playURL.indexOf("http://")+7);
		  newPlayURL="http://127.0.0.1:"+ port+"/proxy/"+hostName;
	  }else{
		  newPlayURL = playURL;
	  }
	  return newPlayURL;
  }
  
   /**
    * Only pchPlayURL is used. The account, password, MAC, device, authorization and instance
    * arguments are ignored, and the backend is given empty strings and 0. Returns the FFMPEG
    * backend's state, 0 on the MediaPlayer backend, or PLAY_STATE_ERROR when an agent yields no
    * port.
    */
   public int  UDRMAgentOTTStart(String pchAccountName,String pchAccountPassword,String pchMACAddr,String pchDeviceName,String pchPlayURL,String pchAuthorizationURL,int instance){
	   int playState = 0;
	   lastTimePlayTimeNoChange=System.nanoTime();
	   lastURL=pchPlayURL;
	   needRestart=1;
	   UDRMAgentOTTStop();
	   // Recorded before the agent starts, so an agent that comes up without a port is still the
	   // one the next stop deinitialises.
	   lastPlayMode = PlayMode;
	   int port;
	   // Each agent mode replaces the URL with a loopback address on the agent's port. The three
	   // chunked modes differ only in the resource they request: 0.m3u8, 1.m3u8 or 1.ts.
	   switch(PlayMode) {
	   case PLAY_MODE_M3U8_NOCHUNK:
		   port = StartM3u8ChunkAgent(pchPlayURL);
		   // On this early return the backend stays stopped, because UDRMAgentOTTStop has already
		   // run, and no player URL is recorded.
		   if(port > 0)
			   pchPlayURL = String.format("http://127.0.0.1:%d/0.m3u8", port);
		   else
			   return PLAY_STATE_ERROR;
		   break;
	   case PLAY_MODE_M3U8_CHUNK:
		   port = StartM3u8ChunkAgent(pchPlayURL);  
		   if(port > 0)
		   	   pchPlayURL = String.format("http://127.0.0.1:%d/1.m3u8", port);
		   else
			   return PLAY_STATE_ERROR;
		   break;
	   case PLAY_MODE_HTTP_CHUNK:
		   port = StartM3u8ChunkAgent(pchPlayURL);  
		   if( port > 0)
			   pchPlayURL = String.format("http://127.0.0.1:%d/1.ts", port);
		   else
			   return PLAY_STATE_ERROR;
		   break;
	   case PLAY_MODE_PROXY:
		   port = StartBackgroundAgent(pchPlayURL);  
		   if(port > 0)
			   pchPlayURL = changeProxyURL(pchPlayURL, port);
		   else
			   return PLAY_STATE_ERROR;
		   break;
	   case PLAY_MODE_DIRECT:
	   default:
		   break;
	   }

	   if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
			libMediaPlayer.UDRMAgentOTTStart("","","","",pchPlayURL,"",0);
			lastPlayerURL=pchPlayURL;
		}else{
			lastPlayerURL=pchPlayURL;
			playState = sInstance.UDRMAgentOTTStart("","","","",pchPlayURL,"",0);
		}
	   return playState;
	}
   
   /**
    * In auto mode on the MediaPlayer backend, an ERROR or ENDED state whose getErrorExtra equals
    * Integer.MIN_VALUE switches PlayerMode to FFMPEG for later calls. The state is still returned
    * as it came, and nothing is restarted here.
    */
   public int UDRMAgentOTTGetPlayState(){
	   int state;
	   if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
			 state = libMediaPlayer.UDRMAgentOTTGetPlayState();
		}else{
			
			 state = sInstance.UDRMAgentOTTGetPlayState();
		}
	   if((state==PLAY_STATE_ERROR || state==PLAY_STATE_ENDED) && PlayerMode==PLAYER_MODE_MEDIAPLAYER && PlayModeAutoSet == 1){
			if(libMediaPlayer.getErrorExtra()==Integer.MIN_VALUE){
				PlayerMode=PLAYER_MODE_FFMPEG;
			}
	   }
	   // the stall/restart watchdog below is switched off
	   replayMode=false;
	   if(replayMode){
		   switch(state)
			{
		case PLAY_STATE_PLAYING:
		case PLAY_STATE_BUFRRING:
				// A position equal to the one from the previous poll counts as a stall. After more
				// than RETRY_TIMEOUT, a stream with a duration is stopped if it is within
				// END_OF_FILE_TIME of the end and is otherwise seeked back to lastPlayTime. A
				// stream without a duration is restarted from lastURL. For example, duration 60000
				// and position 57000 leave 3000, which is under 5000, so it stops and clears
				// needRestart.
				if(UDRMClientOTTGetCurrentPlaybackTime()==lastPlayTime){
					long lastTime=(System.nanoTime() - lastTimePlayTimeNoChange) / 1000000;
					if(lastTime > RETRY_TIMEOUT){
						  if(UDRMClientOTTGetDuration()>0){
							if(UDRMClientOTTGetDuration()-UDRMClientOTTGetCurrentPlaybackTime()<END_OF_FILE_TIME){
								UDRMAgentOTTStop();
								needRestart=0;
							}else{
								UDRMClientOTTSetCurrentPlaybackTime(lastPlayTime);
							}
							
						}else{		
							UDRMAgentOTTStop();
							UDRMAgentOTTStart("","","","",lastURL,"",0);
						}
					}
					// A stalled stream is reported as PLAYING while it waits or recovers.
					state = PLAY_STATE_PLAYING;
				}else{
					lastTimePlayTimeNoChange=System.nanoTime();
				}
				lastPlayTime=UDRMClientOTTGetCurrentPlaybackTime();
				break;
		case PLAY_STATE_ERROR:
		case PLAY_STATE_ENDED:
			// An error or end with no duration restarts from lastURL. With a duration, it seeks
			// back only if lastPlayTime is more than END_OF_FILE_TIME before the end; otherwise
			// the state passes through. For example, duration 100000 and lastPlayTime 40000 differ
			// by 60000, which is over 5000, so it seeks to 40000.
			if(needRestart==1)
			{
				if(UDRMClientOTTGetDuration()<=0){
					state = PLAY_STATE_PLAYING;
					UDRMAgentOTTStop();
					UDRMAgentOTTStart("","","","",lastURL,"",0);
				}
				else{
					if(UDRMClientOTTGetDuration()-lastPlayTime>END_OF_FILE_TIME)
					{
						state = PLAY_STATE_PLAYING;
						UDRMClientOTTSetCurrentPlaybackTime(lastPlayTime);
					}
				}	
			}
			break;
		default:
			lastTimePlayTimeNoChange=System.nanoTime();
			break;

			}
	   }		
	   return state;
	}
   public  long   UDRMClientOTTGetInitialPlaybackTime(){
	
	   // Always 0.
	   return 0;
	}
   /**
    * The FFMPEG position is made relative to its initial playback time. In the chunked modes the
    * chunked agent's initial time is then added, so the result stays on the stream's timeline
    * after a seek moves that initial time. This reads PlayMode, not lastPlayMode.
    */
   public  long   UDRMClientOTTGetCurrentPlaybackTime(){
	long time; 
	if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
		time = libMediaPlayer.UDRMClientOTTGetCurrentPlaybackTime();
	}else{
		time = sInstance.UDRMClientOTTGetCurrentPlaybackTime() - sInstance.UDRMClientOTTGetInitialPlaybackTime();
	}
	   switch(PlayMode) {
		   case PLAY_MODE_M3U8_NOCHUNK:
		   case PLAY_MODE_M3U8_CHUNK:
		   case PLAY_MODE_HTTP_CHUNK:
			   time += sInstance.M3U8ChunkedAgentGetInitialPlaybackTime();
			   break;
		   case PLAY_MODE_PROXY:
		   case PLAY_MODE_DIRECT:
		   default:
			   break;
	   }
	   return time;

	}
	/**
	 * Returns -1 without seeking when the duration is 0 or less. Chunked modes return the agent's
	 * result for the new initial time. Other modes seek in the backend, and the MediaPlayer path
	 * always returns 0.
	 */
	public int UDRMClientOTTSetCurrentPlaybackTime(long time) {
		int ret = 0;

		if(UDRMClientOTTGetDuration() <= 0) {
			return -1;
		}

		switch (PlayMode) {
		case PLAY_MODE_M3U8_NOCHUNK:
		case PLAY_MODE_M3U8_CHUNK:
		case PLAY_MODE_HTTP_CHUNK:
			{
				// chunked agents seek by restarting from the new initial time
				UDRMAgentOTTStop();
				// Set after the stop has deinitialised the agent and before the start that
				// initialises it again on lastURL.
				ret = sInstance.M3U8ChunkedAgentSetInitialPlaybackTime(time);
				UDRMAgentOTTStart("", "", "", "", lastURL, "", 0);
			}
			break;
		case PLAY_MODE_PROXY:
		case PLAY_MODE_DIRECT:
			if(PlayerMode == PLAYER_MODE_MEDIAPLAYER) {
				libMediaPlayer.UDRMClientOTTSetCurrentPlaybackTime(time);
			}else{
				ret = sInstance.UDRMClientOTTSetCurrentPlaybackTime(time);
			}
			break;
		default:
			break;
		}		

		return ret;
	}
	   /**
	    * Only records the initial time, without the stop and restart that
	    * UDRMClientOTTSetCurrentPlaybackTime does. The PROXY and DIRECT branch runs on into
	    * default, which only breaks.
	    */
	   public int  UDRMClientOTTSetInitialPlaybackTime(long time){
			int ret = 0;
			   switch(PlayMode) {
			   case PLAY_MODE_M3U8_NOCHUNK:
			   case PLAY_MODE_M3U8_CHUNK:
			   case PLAY_MODE_HTTP_CHUNK:
				   ret = sInstance.M3U8ChunkedAgentSetInitialPlaybackTime(time);
				   break;
			   case PLAY_MODE_PROXY:
			   case PLAY_MODE_DIRECT:
					if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
						ret = libMediaPlayer.UDRMClientOTTSetInitialPlaybackTime(time);
					}else{
						ret = sInstance.UDRMClientOTTSetInitialPlaybackTime(time);
					}
			   default:
				   break;
			   }
			   return ret;
		}
   public  long   UDRMClientOTTGetDuration(){
	    // Stays -1 for an unlisted PlayMode. Callers treat 0 or less as no duration: seeking is
	    // refused and the watchdog takes its restart branches.
	    long time = -1;
	      switch(PlayMode) {
		   case PLAY_MODE_M3U8_NOCHUNK:
		   case PLAY_MODE_M3U8_CHUNK:
		   case PLAY_MODE_HTTP_CHUNK:
			   time = sInstance.M3U8ChunkedAgentGetDuration();
			   break;
		   case PLAY_MODE_PROXY:
		   case PLAY_MODE_DIRECT:
				if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
					time = libMediaPlayer.UDRMClientOTTGetDuration();
				}else{
					time = sInstance.UDRMClientOTTGetDuration();
				}
		   default:
			   break;
	      }
		return time;

	}
	/**
	 * Read from the agent that lastPlayMode recorded; 0 for DIRECT or any unlisted mode.
	 */
	public long UDRMAgentGetTotalData() {
		long totaldata = 0;
		switch(lastPlayMode) {
		case PLAY_MODE_M3U8_NOCHUNK:
		case PLAY_MODE_M3U8_CHUNK:
		case PLAY_MODE_HTTP_CHUNK:
			totaldata = sInstance.M3U8ChunkedAgentGetTotalData();
			break;
		case PLAY_MODE_PROXY:
			totaldata = sInstance.BackgroundAgentGetTotalData();
			break;
		case PLAY_MODE_DIRECT:
			break;
		}
		return totaldata;
	}

    public int UDRMAgentDeviceLocalPath(String path){
		return sInstance.UDRMAgentDeviceLocalPath(path);
	}
    public int UDRMAgentBindDevice(String pchAccountName,String pchAccountPassword,String pchMACAddr,String pchDeviceName){
		return  sInstance.UDRMAgentBindDevice(pchAccountName,pchAccountPassword,pchMACAddr,pchDeviceName);
	}
    public int UDRMAgentGetBindedDeviceList(String pchAccountName,byte[] devicelist){
		return sInstance.UDRMAgentGetBindedDeviceList(pchAccountName,devicelist);
	}
    public int UDRMAgentUnbindDevice(String pchAccountName,String pchAccountPassword,String pchDRMID,String pchMACAddr,String pchDeviceName){
		return sInstance.UDRMAgentUnbindDevice(pchAccountName,pchAccountPassword,pchDRMID,pchMACAddr,pchDeviceName);
	}
	public int  UDRMAgentCheckBindStatus(){ 
		return sInstance.UDRMAgentCheckBindStatus();
		}
	/**
	 * On the FFMPEG backend, pause is skipped only when the duration is exactly 0; a negative
	 * duration still pauses.
	 */
	public void UDRMAgentOTTPause() {
		if(PlayerMode == PLAYER_MODE_MEDIAPLAYER){
			libMediaPlayer.UDRMAgentOTTPause();
		}
		else if(sInstance.UDRMClientOTTGetDuration()!=0){
			sInstance.UDRMAgentOTTpause();
		}
	}
	
	//Vout
	 public static int initVout() {  
		  // Like resizeVout, render and releaseVout, this returns -1 without calling LibUDRMPlayer
		  // while the MediaPlayer backend is selected. pauseVout and resumeVout forward in either
		  // mode.
		  int r = -1;
		  if(PlayerMode != PLAYER_MODE_MEDIAPLAYER){	
			  	r = LibUDRMPlayer.initVout();  
		  }
		  return r;  
		  	  
	 }
	 public static int resizeVout(int width, int height) {  
		  int r = -1;
		  if(PlayerMode != PLAYER_MODE_MEDIAPLAYER){	
			  r = LibUDRMPlayer.resizeVout(width, height);  
		  }
		  return r;
	 } 
	 public static int pauseVout(int width, int height) {  
		  return LibUDRMPlayer.pauseVout(width, height);  
	 } 
	 public static int resumeVout(int width, int height) {  
		  return LibUDRMPlayer.resumeVout(width, height);  
	 } 
	 public static int render() {  
		  int r = -1;
		  if(PlayerMode != PLAYER_MODE_MEDIAPLAYER){	
			  r = LibUDRMPlayer.render();   
		  }
		  return r;
	 } 
	 public static int releaseVout() {  
		  int r = -1;
		  if(PlayerMode != PLAYER_MODE_MEDIAPLAYER){
			  r = LibUDRMPlayer.releaseVout();
		  }
		  return r;
	 }
	 /**
	  * -1 on the MediaPlayer backend, which is not asked.
	  */
	 public int UDRMAgentOTTGetBufferingPostion(){
		 int r = -1;
		  if(PlayerMode != PLAYER_MODE_MEDIAPLAYER){
			  r = sInstance.UDRMAgentOTTGetBufferingPostion();
		  }
		  return r;
	    }
	 
	 public int  getVideoWidth(){
		 return (PlayerMode == PLAYER_MODE_MEDIAPLAYER) ? libMediaPlayer.getVideoWidth() : sInstance.getVideoWidth();
	 }
	 public int  getVideoHeight(){
		 return (PlayerMode == PLAYER_MODE_MEDIAPLAYER) ? libMediaPlayer.getVideoHeight() : sInstance.getVideoHeight();
	 }
	 public int UDRMAgentGetDRMID(byte[] pchDRMID,int[] u32DRMIDLength){
		 return sInstance.UDRMAgentGetDRMID(pchDRMID,u32DRMIDLength);
	 }
	 public int UDRMAgentInitLog(int nLogType,int nLogLevel,String pchLogFile){
		 return sInstance.UDRMAgentInitLog(nLogType,nLogLevel,pchLogFile);
	 }
	 public int UDRMClientOTTSetBackwardTime(long time){
		 // These client setters return -1 on the MediaPlayer backend without forwarding.
		 // UDRMClientOTTSetNetworkStatus reaches the same call as UDRMAgentSetNetworkStatus, which
		 // forwards whatever the mode is.
		 return (PlayerMode == PLAYER_MODE_MEDIAPLAYER) ? -1: sInstance.UDRMClientOTTSetBackwardTime(time);
	 }
	 public int UDRMClientOTTSetNetworkStatus(int status){
		 return (PlayerMode == PLAYER_MODE_MEDIAPLAYER) ? -1: sInstance.UDRMAgentSetNetworkStatus(status);
	 }
	 public int UDRMAgentSetNetworkStatus(int status){
		 return sInstance.UDRMAgentSetNetworkStatus(status);
	 }
	 public int UDRMClientOTTSetDeinterlace(int deinterlace){
		 return (PlayerMode == PLAYER_MODE_MEDIAPLAYER) ? -1: sInstance.UDRMAgentSetDeinterlace(deinterlace);
	 }
	 public static int UDRMClientOTTSetScaleMode(int mode){
		 return (PlayerMode == PLAYER_MODE_MEDIAPLAYER) ? -1: LibUDRMPlayer.SetScaleMode(mode);
	 }
	 public int UDRMClientUnbindAllDevice(String usename, String password) {
		 return LibUDRMPlayer.UDRMClientUnbindAllDevice(usename, password);
	 }
	 public static int UDRMEPGSaveToFile(String pchFileName) {
		 return LibUDRMPlayer.UDRMEPGSaveToFile(pchFileName);
	 }
	 public static int UDRMEPGLoadFromFile(String pchFileName) {
		 return LibUDRMPlayer.UDRMEPGLoadFromFile(pchFileName);
	 }
	 public static int UDRMImageEnhancement(int nmode, int nde, int nsha, int nshm, double dstrength, int ncole, int nhist, double dbrightness, double dcontrast, double dhue, double dsaturation) {
		 return LibUDRMPlayer.UDRMImageEnhancement(nmode, nde, nsha, nshm, dstrength, ncole, nhist, dbrightness, dcontrast, dhue, dsaturation);
	 }
	 public static void UDRMEPGGetPresentEventById(int sid, byte[] pchEPG, int[] epgLength) {
		 LibUDRMPlayer.UDRMEPGGetPresentEventById(sid, pchEPG, epgLength);
	 }	
	 public static void UDRMEPGGetFollowingEventById(int sid, byte[] pchEPG, int[] epgLength) {
		 LibUDRMPlayer.UDRMEPGGetFollowingEventById(sid, pchEPG, epgLength);
	 }
	 public static void UDRMEPGFilePath(String path) {
		 LibUDRMPlayer.UDRMEPGFilePath(path);
	 }
	 public static void nativeOnCreate(){
		 LibUDRMPlayer.nativeOnCreate();
	 }
     public static void nativeOnResume(){
    	 LibUDRMPlayer.nativeOnResume();
	 }
     public static void nativeOnPause(){
    	 LibUDRMPlayer.nativeOnPause();
	 }
     public static void nativeOnStop(){
    	 LibUDRMPlayer.nativeOnStop();
	 }
  /**
   * Initialises the chunked agent on the source URL with 8098 as its port argument. It then polls
   * for the port every 50 ms, up to 50 times, which is about 2.5 s after the first read. Returns
   * the last value read, which is 0 or less if no port was reported. An interrupt is printed and
   * the loop goes on.
   */
  private int StartM3u8ChunkAgent(String pchPlayURL){
  	   int timeout = 50;
	   sInstance.M3U8ChunkedAgentInit(pchPlayURL,8098);
	   int port = sInstance.M3U8ChunkedAgentGetPort();
	   while(port <= 0 && timeout > 0){
		   try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		   port = sInstance.M3U8ChunkedAgentGetPort();
		   timeout--;
	   }
	   return port;
   }
  
  /**
   * Same wait as StartM3u8ChunkAgent, run against the background agent used by PLAY_MODE_PROXY.
   */
  private int StartBackgroundAgent(String pchPlayURL){
  	   int timeout = 50;
	   sInstance.BackgroundAgentInit(pchPlayURL,8098);
	   int port = sInstance.BackgroundAgentGetPort();
	   while(port <= 0 && timeout > 0){
		   try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		   port = sInstance.BackgroundAgentGetPort();
		   timeout--;
	   }
	   return port;
   }
   /**
    * UDRMAgentOTTStop ignores the results of both stop helpers.
    */
   private int StopM3u8ChunkAgent(){
	   int ret = 0;
	   ret = sInstance.M3U8ChunkedAgentDeinit();
	   return ret;
   }
   private int StopBackgroundAgentDeinit(){
	   int ret = 0;
	   ret = sInstance.BackgroundAgentDeinit();
	   return ret;
   }
	 public int UDRMPlayerGetLastError(byte[] pchErrorMsg,int[] u32ErrorMsgLength){
		 return sInstance.UDRMPlayerGetLastError(pchErrorMsg,u32ErrorMsgLength);
	 }

  
	public static int StartM3u8TSSplitterServer(String url, String svrhost,
			int svrport, int segmentSize, String mediaInfo) {
		return LibUDRMPlayer.StartM3u8TSSplitterServer(url,svrhost,svrport,segmentSize,mediaInfo);
	}
	public static int StopM3u8TSSplitterServer() {
		return LibUDRMPlayer.StopM3u8TSSplitterServer();
	}
	public static int GetM3u8TSSplitterServerUriState()	{
		return LibUDRMPlayer.GetM3u8TSSplitterServerUriState();
	}
public int UDRMProgramSearchStartup(String szhost, int port,int mode,int freq,int qam,int rate, int timeout)
{
	return sInstance.UDRMProgramSearchStartup(szhost,port,mode,freq,qam,rate,timeout);
};

public int UDRMProgramSearchShutdown(int nCleanMemory)
{
	return sInstance.UDRMProgramSearchShutdown(nCleanMemory);
};

public int UDRMProgramSearchGetItemsJson(int nStartPos, int  num,byte[] pchJson,int[] u32length,String pchFileName )
{
	return sInstance.UDRMProgramSearchGetItemsJson(nStartPos,num,pchJson,u32length,pchFileName);
};

public int  UDRMProgramSearchGetItemsJsonTotal(int nStartPos, int  num,byte[] pchJson,int[] u32length,String pchFileName)
{
	return sInstance.UDRMProgramSearchGetItemsJsonTotal(nStartPos,num,pchJson,u32length,pchFileName);
};

public int UDRMProgramSearchGetItemCount( )
{
	return sInstance.UDRMProgramSearchGetItemCount();
};

public int UDRMProgramSearchGetItemCountTotal()
{
	return sInstance.UDRMProgramSearchGetItemCountTotal();
};

public float UDRMProgramSearchGetProcessingProgress()
{
	return sInstance.UDRMProgramSearchGetProcessingProgress();
};
public void UDRMSearchLoadData(String pchFileName)
{
	sInstance.UDRMSearchLoadData(pchFileName);
};

public void UDRMSearchSaveData(String pchFileName)
{
	sInstance.UDRMSearchSaveData(pchFileName);
};
	public static long GetNumberOfDataRecvFromWebServer() {
		return LibUDRMPlayer.GetNumberOfDataRecvFromWebServer();
	}
/**
 * Static, but it forwards through the shared sInstance, as do the network admin calls below.
 */
public static int UDRMProgramSearchSetEnv(String pchFreqPath,String pchFilterPath,String pcFilterId)
{
	return sInstance.UDRMProgramSearchSetEnv(pchFreqPath,pchFilterPath,pcFilterId);
};
public static int UDRMNetworkAdminConfigSave(String pcNetworkPath)
{
	return sInstance.UDRMNetworkAdminConfigSave(pcNetworkPath);
}
public static int UDRMNetWorkAdminConfigRead(String pcNetworkPath,byte[] pcCustomUri,int[] CustomUrilength,
		byte[] pcLocalUri,int[] LocalUrilength, byte[] pcMulticastUri,int[] MulticastUrilength, byte[] pcLinkMulticast,int[] LinkMulticastlength)
{
	return sInstance.UDRMNetWorkAdminConfigRead(pcNetworkPath,pcCustomUri,CustomUrilength,
	  pcLocalUri,LocalUrilength,pcMulticastUri,MulticastUrilength,pcLinkMulticast,LinkMulticastlength);
}
public static int UDRMNetworkAdminLinkSet(int niLinkMode, String pcLinkUri, String pcLinkMulticast)
{
	return sInstance.UDRMNetworkAdminLinkSet(niLinkMode,pcLinkUri,pcLinkMulticast);
}
public static int UDRMNetworkAmdinLinkIsMCReady()
{
	return sInstance.UDRMNetworkAmdinLinkIsMCReady();
}

public static int UDRMNetworkAdminLinkGet(byte[] pcLinkUri, int[] u32Linklength)
{
	return sInstance.UDRMNetworkAdminLinkGet(pcLinkUri,u32Linklength);
}
public static int UDRMNetworkAdminMulticastThreadExit()
{
	return sInstance.UDRMNetworkAdminMulticastThreadExit();
}

public static int UDRMM3u8RecvDataFlag()
{
	return sInstance.UDRMM3u8RecvDataFlag();
}
	/**
	 * Stored unchecked. UDRMAgentOTTStart treats an unlisted value as DIRECT, while
	 * UDRMClientOTTGetDuration gives -1 for it. Position, seek and duration calls use the new
	 * value at once, before any restart.
	 */
	public void setPlayMode(int playMode) {
		PlayMode = playMode;
	}
	/**
	 * PLAYER_MODE_AUTO (2) starts on the MediaPlayer backend and arms the fallback. Any other
	 * value is stored as it is and disarms the fallback. Because the branches above test only for
	 * MEDIAPLAYER, any value other than 0 acts as the FFMPEG backend.
	 */
	public void setPlayerMode(int playerMode) {
		if(playerMode == PLAYER_MODE_AUTO) {
			PlayerMode = PLAYER_MODE_MEDIAPLAYER;
			PlayModeAutoSet = 1;
		} else {
			PlayerMode = playerMode;
			PlayModeAutoSet = 0;
		}
	}

	public int getPlayerMode() {
		return PlayerMode;
	}
	public int getPlayMode() {
		return PlayMode;
	}


}
