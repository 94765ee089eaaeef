/*
 * Loads the native player libraries chosen from the CPU description in /proc/cpuinfo when the
 * class is first initialized, then exposes one shared instance whose methods are mostly JNI entry
 * points for playback, the UDRM agent, program search, EPG, the M3U8/TS splitter server and video
 * output. getInstance creates that instance under the class lock, running init (which calls
 * nativeInit) and then UDRMAgentInit before publishing it. Static fields hold settings shared by
 * every caller: the IOMX flag and the audio output code. useIOMX(Context) reads both from the
 * default shared preferences, and setAout can apply a new audio output by destroying and
 * reinitialising the native player. Video reaches native code through a SurfaceHolder callback
 * registered by setDisplay, while the Java audio path runs initAout, playAudio and closeAout
 * against one Aout object.
 */
package com.quarolix.udrm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * LibUDRM player implementation
 */
public class LibUDRMPlayer {
    private static final String TAG = "UDRM/LibUDRM";
    /** The audio output use the AudioTrack (native). */
    private static final int AOUT_AUDIOTRACK = 0;

    /** The audio output use the AudioTrack (implemented using Java code on the JVM). */
    private static final int AOUT_AUDIOTRACK_JAVA = 1;

    /** The audio output use the OpenSLES (native). */
    private static final int AOUT_OPENSLES = 2;

    /**
     * Shared instance, written only inside getInstance under the class lock and read by
     * getExistingInstance, setAout and finalize.
     */
    private static LibUDRMPlayer sInstance;
    /**
     * Starts true, but useIOMX(Context) replaces it with the stored preference, which defaults to
     * false when the key is absent.
     */
    private static boolean sUseIomx = true;
    /**
     * Holds one of the three AOUT_ codes. setAout is the only writer, and because the field is
     * static, getAout on any instance returns the same value.
     */
    private static int sAout = AOUT_AUDIOTRACK;
    /**
     * Set only by the static initializer when a library was loaded. Both flags stay false if
     * cpuinfo lacks armv7, and isneon is true only together with isv7.
     */
    public static boolean isv7 = false;
    public static boolean isneon = false;


    /**
     * Returns two indexes into the lowercased cpuinfo text: slot 0 is the first "armv7" and slot 1
     * the first "neon", each -1 when absent. The static initializer only compares them with -1.
     */
    public static int[] fetch_cpu_info() {
        String result = "";
        CMDExecute cmdexe = new CMDExecute();
        try {
            String[] args = { "/system/bin/cat", "/proc/cpuinfo" };
            result = cmdexe.run(args, "/system/bin/");
            Log.v("result", "result=" + result);
        } catch (IOException ex) {
            // On IOException the result stays empty, so both indexes come back -1 and the static
            // initializer loads no library.
            ex.printStackTrace();
        }

        // Lowercasing lets the searches match any letter case, e.g. a line reading "ARMv7
        // Processor" gives a non-negative slot 0.
        result = result.toLowerCase();
        int cpu_arch[] = new int[2];
        cpu_arch[0] = result.indexOf("armv7");
        cpu_arch[1] = result.indexOf("neon");

        return cpu_arch;
    }

    static {

        // armv7 with neon loads the neon player, armv7 without neon loads the v7 player, and text
        // with no armv7 loads nothing. In both loading branches udrm2w2_Android is loaded before
        // the player library. A link or security failure ends the process with status 1, so class
        // initialization never returns normally after such an error.
        try {
            int cpu_arch[] = fetch_cpu_info();
            if (cpu_arch[0] != -1) {
                if (cpu_arch[1] != -1) {
                    Log.i(TAG, "Load neon!!!!!!!!!!!");
                    System.loadLibrary("udrm2w2_Android");
                    System.loadLibrary("udrmplayer_neon");
                    System.out.println("-------udrmplayer_neon");
                    isv7 = true;
                    isneon = true;
                } else {
                    Log.i(TAG, "Load v7 no neon.!!!!!!");
                    System.loadLibrary("udrm2w2_Android");
                    System.loadLibrary("udrmplayer_v7");
                    System.out.println("-------udrmplayer_v7");
                    isv7 = true;
                    isneon = false;
                }
            }

        } catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "Can't load udrmjni library: " + ule);
            System.exit(1);
        } catch (SecurityException se) {
            Log.e(TAG, "Encountered a security issue when loading vlcjni library: " + se);
            System.exit(1);
        }
    }

    /**
     * Singleton constructor
     * @throws LibUDRMException
     */
    public static LibUDRMPlayer getInstance() throws LibUDRMException {
        synchronized (LibUDRMPlayer.class) {
            // The instance is stored only after init and UDRMAgentInit have run, so a call that
            // throws leaves none and the next call tries again; later calls return it as it is.
            if(sInstance == null) {
                LibUDRMPlayer instance = new LibUDRMPlayer();
                instance.init();
                instance.UDRMAgentInit();
                sInstance = instance;
            }
        }

        // Returned outside the lock. It is non-null here, because an exception during creation
        // leaves the method before this line.
        return sInstance;
    }

    /**
     * Getter for previously created instance
     * @return The instance of LibUDRMPlayer
     * Make sure to call getInstance() before
     */
    public static LibUDRMPlayer getExistingInstance() {
        synchronized (LibUDRMPlayer.class) {
            // Returns null until getInstance has completed once.
            return sInstance;
        }
    }

    /**
     * Make sure the agent and the native player are released when the instance is still alive
     */
    @Override
    public void finalize() {
        // Acts only when mLibUDRMInstance is non-zero, destroying the agent on the shared instance
        // before tearing down the native player.
        if (mLibUDRMInstance != 0) {
            Log.d(TAG, "libUDRM is was destroyed yet before finalize()");
            sInstance.UDRMAgentDestroy();
            destroy();
        }
    }

    private Surface mSurface;
    private SurfaceHolder mSurfaceHolder;

    SurfaceHolder sHolder = null;

    /**
     * Public handle checked by finalize; while it is zero, finalize does nothing.
     */
    public int mLibUDRMInstance = 0;
    private int mMediaPlayerInstance = 0;
    /**
     * Guards init so nativeInit runs once per init/destroy cycle; destroy resets it to false.
     */
    private boolean mIsInitialized = false;

    /**
     * surfaceCreated is empty because Android calls surfaceChanged at least once after creation,
     * and that call already passes the surface to native code.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A null holder clears mSurface, so native code is handed null rather than an older
            // surface.
            if(holder != null)
                mSurface = holder.getSurface();
            else
                mSurface = null;

            nativeSetSurface(mSurface);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Hands native code null as soon as the surface is being destroyed, the same value
            // surfaceChanged sends for a null holder.
            nativeSetSurface(null);
        }
    };

    /**
     * The single Java audio output used by initAout, playAudio and closeAout. It belongs to this
     * instance and is not reassigned anywhere in the class.
     */
    private Aout mAout = new Aout();
    /**
     * Instance accessor for the static flag, so every caller sees the same value whichever
     * instance it holds.
     */
    public boolean useIOMX() {
        return sUseIomx;
    }
    /**
     * Synchronized on the class, the same lock used by setAout, useIOMX(Context) and the block in
     * getInstance.
     */
    public static synchronized void useIOMX(boolean enable) {
        sUseIomx = enable;
    }

    public int getAout() {
        return sAout;
    }
    /**
     * Get the libraries options for the LibUDRM player
     * @param context
     */
    public static synchronized void useIOMX(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        sUseIomx = pref.getBoolean("enable_iomx", false);
        // A missing aout key gives "error", which matches neither named choice in setAout, so
        // sAout becomes AOUT_AUDIOTRACK_JAVA. "OpenSL ES" before Gingerbread also ends there. The
        // default keeps pref non-null, which matters because setAout calls pref.equals. reset is
        // false, so the player is not restarted here.
        setAout(context, pref.getString("aout", "error"), false);
    }

    /**
     * Set the audio output
     * @param context
     * @param pref preference value
     * @param reset
     *
     * setAout is locked to allow only one thread to modify sAout before reinitializing the player
     */
    public static synchronized void setAout(Context context, String pref, boolean reset) {

        // Compute the Audiotrack
        if (pref.equals("AudioTrack (native)"))
            sAout = AOUT_AUDIOTRACK;
        else if (pref.equals("OpenSL ES") && Util.isGingerbreadOrLater())
            sAout = AOUT_OPENSLES;
        else
            sAout = AOUT_AUDIOTRACK_JAVA;
        // Reset the libudrmplayer if necessary
        if (reset && sInstance != null) {
            // Restarts the existing player with destroy followed by init; destroy clears
            // mIsInitialized, which is what lets init call nativeInit again. Only the player is
            // restarted, not the agent. A failed init is logged, and the instance stays published
            // with mIsInitialized false.
            try {
                sInstance.destroy();
                sInstance.init();
            } catch (LibUDRMException lve) {
                Log.e(TAG, "Unable to reinit UDRMPlayer: " + lve);
            }
        }
    }

    /**
     * Runs nativeInit(true) only while mIsInitialized is false. If it throws, the flag stays
     * false, so the next call tries again; repeated calls after success only log.
     */
    public void init() throws LibUDRMException {
        Log.v(TAG, "Initializing LibUDRM");

        if(!mIsInitialized) {
            nativeInit(true);
            mIsInitialized = true;
        }
    }

    /**
     * Calls nativeDestroy whether or not init ever succeeded, then clears mIsInitialized so a
     * later init starts the native player again.
     */
    public void destroy() {
        Log.v(TAG, "Destroying UDRMPlayer instance");
        nativeDestroy();
        mIsInitialized = false;
    }

    public void initAout(int sampleRateInHz, int channels, int samples, int channel_layout) {
        Log.d(TAG, "Opening the java audio output");
        mAout.init(sampleRateInHz, channels, samples, channel_layout);

    }

    public void  playAudio(byte[] audioData, int bufferSize) {
        mAout.playBuffer(audioData, bufferSize);
    }

    public void closeAout() {
        Log.d(TAG, "Closing the java audio output");
        mAout.release();
    }

    /**
     * sh must be non-null. Each call registers mSurfaceCallback on the given holder, and a holder
     * passed earlier keeps its registration too.
     */
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;

        sh.addCallback(mSurfaceCallback);

    }


    /**
     * These and the other instance natives below are implemented in the loaded player library.
     * Calling any of them when the static initializer loaded nothing throws UnsatisfiedLinkError.
     */
    public native boolean isPlaying();

    public native boolean isSeekable();

    public native void pause();

    public native void play();

    public native void stop();

    public native float getPosition();

    public native void setPosition(float f);

    public native long getTime();

    public native long setTime(long l);

    public native long getLength();

    public native int getVolume();

    public native int setVolume(int i);

    public native long getState();

    public native int getVideoHeight();

    public native int getVideoWidth();

    public native void setSurface(Surface surface);

    /**
     * Called once by getInstance right after init; its int result is not checked there.
     */
    public native int UDRMAgentInit();

    public native int UDRMAgentInitLog(int nLevel, int nMask, String strLogFileName);

    public native int UDRMAgentSetEnv(String strServerUrl, String strDeviceUUID, String strPortalUUID, String Token,
            String strDomain);

    public native int UDRMAgentDeviceLocalPath(String strDevicePath);

    public native int UDRMAgentCheckDeviceStatus();

    public native int UDRMAgentBindDevice(String strRequestBody, String strRequestToken, String strServerUrl,
            String strDomain);

    public native int UDRMGetDRMPort();

    public native int UDRMAgentGetDRMDeviceType();

    public native int UDRMAgentSetNetworkStatus(int nStatus);

    public native int UDRMAgentCheckBindStatus();

    public native int UDRMAgentDestroy();

    /**
     * Many methods below take this array pairing. Java passes array references, so native code can
     * fill outBuffer and the int array in place, separately from the int return value.
     */
    public native int UDRMAgentGetLastError(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMAgentUnbindDevice(String strRequestBody, String strRequestToken, String strServerUrl,
            String strDomain, String Region);

    public native int UDRMAgentGetBindedDeviceList(String strRequestToken, byte[] outBuffer);

    public native int UDRMAgentOTTStart(String strRequestBody, String strRequestToken, String strServerUrl,
            String strDomain, String strChannelID, String strParam, int sopc_flag);

    public native int UDRMAgentOTTGetPlayState();

    public native int UDRMAgentOTTGetBufferingPostion();

    public native int UDRMAgentOTTStop();

    public native int UDRMClientOTTSetBackwardTime(long dTimeCode);

    public native long UDRMClientOTTGetDuration();

    public native int UDRMClientOTTSetCurrentPlaybackTime(long dTime);

    public native long UDRMClientOTTGetCurrentPlaybackTime();

    public native int UDRMClientOTTSetInitialPlaybackTime(long dTime);

    public native long UDRMClientOTTGetInitialPlaybackTime();

    public native int UDRMAgentGetDRMMessage(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMAgentSetDeinterlace(int enable_deinterlace);

    public native int UDRMAgentGetContentPlayFlag(byte[] outBuffer);

    public native int UDRMAgentGetContentPlayMethod(byte[] outBuffer);

    public native int UDRMAgentGetContentPlayCount(byte[] strPlayId, int[] outBuffer, int[] outSize);

    public native int UDRMAgentGetContentPlayTime(byte[] strPlayId, int[] outBuffer, int[] outSize);

    public native int UDRMAgentGetContentPlayTimeSpan(byte[] strPlayId, int[] outBuffer, byte[] strPlayTime,
            int[] outSize);

    public native int UDRMAgentGetCertCommonName(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMAgentGetCertValidTime(byte[] strCommonName, int[] IpCommonNameSize, byte[] outValidTime,
            int[] outSize);

    public native int UDRMAgentGetDRMVersion(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMAgentGetDRMID(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMAgentGetDRMStage(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMAgentGetDebugError(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMNetWorkAdminConfigRead(String strFileName, byte[] outBufferServerUrl,
            int[] IpBufferSizeServerUrl, byte[] outBufferPortalUUID, int[] IpBufferSizePortalUUID,
            byte[] outBufferDeviceUUID, int[] IpBufferSizeDeviceUUID, byte[] outBufferDomain, int[] IpBufferSizeDomain);

    public native int UDRMNetworkAdminConfigSave(String strFileName);

    public native int UDRMNetworkAdminLinkGet(byte[] outBuffer, int[] IpBufferSize);

    public native int UDRMNetworkAdminLinkSet(int nIndex, String strIP, String strGateway);

    public native int UDRMM3u8RecvDataFlag();

    public native int UDRMNetworkAdminMulticastThreadExit();

    public native int UDRMNetworkAmdinLinkIsMCReady();


    public native  int UDRMStopAgentBackground();
    public native int UDRMAgentOTTpause();

    /**
     * Static natives such as the EPG, splitter-server, vout and lifecycle calls need no
     * LibUDRMPlayer object and can be called before getInstance, provided a library was loaded.
     */
    public static native void UDRMEPGFilePath(String strFilePath);

    public static native void UDRMEPGGetPresentEventById(int programId, byte[] presEventArr, int[] presEventArrLen);
    public static native void UDRMEPGGetFollowingEventById(int programId, byte[] followEventArr, int[] followEventArrLen);

    //serching function
    public native int UDRMProgramSearchStartup(String addr, int page, int size, int sort, int mode, int status, int flag);

    public native int UDRMProgramSearchSetEnv(String strServerUrl, String strDeviceUUID, String strDomain);

    public native void UDRMSearchLoadData(String strFilePath);

    public native void UDRMSearchSaveData(String strFilePath);

    public native int UDRMProgramSearchGetItemCount();

    public native int UDRMProgramSearchGetItemCountTotal();

    public native int UDRMProgramSearchGetItemsJson(int start, int size, byte[] outBuffer, int[] IpBufferSize,
            String strInputKey);

    public native int UDRMProgramSearchGetItemsJsonTotal(int start, int size, byte[] outBuffer, int[] IpBufferSize,
            String strInputKey);

    public native float UDRMProgramSearchGetProcessingProgress();

    public native int UDRMProgramSearchShutdown(int nHandle);

    public static native int UDRMEPGLoadFromFile(String strEPGFilePath);

    public static native int UDRMEPGSaveToFile(String strEPGFilePath);

    public native int UDRMPlayGetCurrentContentID(byte[] outBuffer, int inputSize);

    //UDRM background agent
    public native int UDRMBackgroundAgent(int ntype, String mDrmPort);
    public native int BackgroundAgentInit(String url, int port);
    public native int BackgroundAgentSetAuthorizationURL(String url);
    public native int BackgroundAgentDeinit();
    public native int BackgroundAgentGetPort();
    public native int BackgroundAgentGetDRMStage();
    public native int BackgroundAgentGetTotalData();

    public native int UDRMPlayerGetLastError(byte[] outBuffer, int[] IpBufferSize);

    //M3U8TS group
    public static native int StartM3u8TSSplitterServer(String strM3u8TSFileHeadUri, String strTsFileHeadUri, int nPort, int nThreadNumber, String strUserAgent);
    public static native int StopM3u8TSSplitterServer();
    public static native int GetM3u8TSSplitterServerUriState();
    public static native long GetNumberOfDataRecvFromWebServer();

    public static native int SetScaleMode(int mode);


    
    //---------------------------------compatible-------------------------------------//
    //---------------vout-----------------//
    public native static int initVout();
    public native static int releaseVout();
    public native static int resizeVout(int width, int height);
    public native static int pauseVout(int width, int height);
    public native static int resumeVout(int width, int height);
    //render
    public native static int render();    
   
    
    /**
     * Public, but only init keeps mIsInitialized in step; calling nativeInit directly leaves that
     * flag unchanged, so a later init would call it again.
     */
    public native void nativeInit(boolean multicast) throws LibUDRMException;
    /**
     * Private and reached only through destroy, so mIsInitialized is cleared every time it runs.
     */
    private native void nativeDestroy();
    public native static void nativeOnCreate();
    public native static void nativeOnPause();
    public native static void nativeOnResume();
    public native static void nativeOnStop();
    /**
     * Static, so the surface callback can forward surfaces without a reference to a player
     * instance.
     */
    public native static void nativeSetSurface(Surface surface);
    public native void changeVerbosity(boolean changed);


    //m3u8ConvertChunked
    public native int M3U8ChunkedAgentInit(String url, int port);
    public native int M3U8ChunkedAgentDeinit();
    public native int M3U8ChunkedAgentSetAuthorizationURL(String url);
    public native int M3U8ChunkedAgentGetPort();
    public native int M3U8ChunkedAgentGetDRMStage();
    public native int M3U8ChunkedAgentGetTotalData();
    public native long M3U8ChunkedAgentGetInitialPlaybackTime();
    public native int M3U8ChunkedAgentSetInitialPlaybackTime(long time);
    public native long M3U8ChunkedAgentGetDuration();
    public native long M3U8ChunkedAgentIsEOF();

    /**
     * Passes the int and double image settings straight to native code; no range check is done on
     * the Java side.
     */
    public static native int UDRMImageEnhancement(int mode, int brightness, int contrast, int saturation,double gamma,
                                                                        int sharpness, int denoise,double scale,double offset,
                                                                        double lift,double iteration);

    public static native int UDRMClientUnbindAllDevice(String strDeviceID, String strServerURL);
}
