/*
 * Plays 16-bit PCM through an AudioTrack owned by a background thread, handing over one buffer at
 * a time through volatile fields. init stores the format and starts the thread. playBuffer
 * publishes a buffer, raises needPlayAudio and blocks until the thread writes it and clears the
 * flag. release asks the thread to stop and waits for it. The track is created on the first buffer
 * and released after a second without data.
 */
package com.quarolix.udrm.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class Aout {
	private static final String TAG = "LibUDRM/aout";
	
	/**
	 * 0 means the thread is running, 1 means release has asked it to stop, and 2 means no thread
	 * is running; the thread sets 2 itself on exit.
	 */
	private volatile int thread_exit = 2; // AudioTrack线程状态
	// 音频输出线程
	private AudioThread audioThread = null;
	// 音频参数
	private int audioSampleRateInHz = 0;
	private int audioChannels = 0;
	private int audioSamples = 0;
	private int audioChannelLayout = 0;
	private volatile byte audioDataBuffer[] = null;
	private volatile int needPlayAudio = 0;
	private volatile int audioDataBufferLength = 0;
	
	public void init(int sampleRateInHz, int channels, int samples, int channel_layout){
    	Log.d(TAG, String.valueOf(sampleRateInHz) + ", " + String.valueOf(channels) + ", " + String.valueOf(samples) + "=>" + (String.valueOf(channels * samples)));
		this.audioSampleRateInHz = sampleRateInHz;
		this.audioChannels = channels;
		this.audioSamples = samples;
		this.audioChannelLayout = channel_layout;
		thread_exit = 0;
		
		audioThread = new AudioThread();
		audioThread.start();
		Log.w(TAG, "audio track init success");
	}

	// 通知输出线程退出并等待，延时关闭AudioTrack音频输出
	public void release() { 
		// Acts only after init. It waits up to 50 × 100 ms = 5 s for the thread to report 2, then
		// sets 2 regardless.
		if(thread_exit == 0 && audioThread != null){
			int count = 50;
			thread_exit = 1;
			while(thread_exit != 2 && count > 0){
				try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
				count--;
			}
			audioThread = null;
			thread_exit = 2;
		}		
	}
	
	// 输出数据到AudioTrack缓冲区
	public void playBuffer(byte[] outBuffer, int outBufferLength) {
		// Waits up to 300 × 10 ms = 3 s for any previous buffer to be taken.
		int count = 300;
		while(needPlayAudio == 1 && count > 0){
			count--;
			try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		// The data is set before the flag because the thread tests all three fields. The array
		// reference is shared, so the caller must not change the array before this method returns.
		audioDataBuffer = outBuffer;
		audioDataBufferLength = outBufferLength;
		needPlayAudio = 1;
		
		count = 300;
		while(needPlayAudio == 1 && count > 0){
			count--;
			try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		// After a second wait of up to 3 s the slot is cleared, whether the thread wrote it or
		// not.
		needPlayAudio = 0;
		audioDataBufferLength = 0;
		audioDataBuffer = null;
	}
	
	private class AudioThread extends Thread {
		private AudioTrack mAudioTrack;
	    private long lastTimeAudioDataReceived = 0;
	    
	    public void init(int sampleRateInHz, int channels, int samples, int channel_layout) {
	    	Log.d(TAG, String.valueOf(sampleRateInHz) + ", " + String.valueOf(channels) + ", " + String.valueOf(samples) + "=>" + (String.valueOf(channels * samples)));
			if (channel_layout == 3) {// 2 channel stereo
				// The size is the platform minimum, or 2 bytes per sample per channel if that is
				// larger; for example 2 × 1024 × 2 = 4096 bytes.
				int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
						AudioFormat.CHANNEL_OUT_STEREO,
						AudioFormat.ENCODING_PCM_16BIT);
				mAudioTrack = new AudioTrack(
						AudioManager.STREAM_MUSIC,
						sampleRateInHz,
						AudioFormat.CHANNEL_OUT_STEREO,
						AudioFormat.ENCODING_PCM_16BIT,
						Math.max(minBufferSize, channels * samples * 2),
						AudioTrack.MODE_STREAM);
			} else if (channel_layout == 4) {// 1 channel mono
				int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
						AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				mAudioTrack = new AudioTrack(
						AudioManager.STREAM_MUSIC,
						sampleRateInHz,
						AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT,
						Math.max(minBufferSize, channels * samples * 2),
						AudioTrack.MODE_STREAM);
			} else {
				// With no track, run skips the write and calls init again on the next buffer.
				Log.e(TAG, "audio track unsupport channel layout");
			}
			Log.w(TAG, "audio track init success");
	    }

		public void run() {
			Log.d(TAG, "audio thread enter");
			
			while (!Thread.currentThread().isInterrupted() && thread_exit == 0) {
				if (audioDataBufferLength != 0 && needPlayAudio == 1 && audioDataBuffer != null) {
					if (mAudioTrack == null) {
				    	init(audioSampleRateInHz, audioChannels, audioSamples, audioChannelLayout);
					}
					if (mAudioTrack != null && mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
						if (mAudioTrack.write(audioDataBuffer, 0, audioDataBufferLength) != (audioDataBufferLength)) {
							Log.w(TAG, "Could not write all the samples to the audio device");
						}
						mAudioTrack.play();
					}
					needPlayAudio = 0;
					lastTimeAudioDataReceived = System.nanoTime();
				}
				// 超过1秒没有收到音频数据时关闭AudioTrack
				if (lastTimeAudioDataReceived != 0) {
					final long diffNanos = System.nanoTime() - lastTimeAudioDataReceived;
					// 1,000,000,000 ns is 1 s without data.
					if (diffNanos > 1000000000) {
						if (mAudioTrack != null) {
							mAudioTrack.stop();
							mAudioTrack.release();
							Log.w(TAG, "audio track stop success");
						}
						mAudioTrack = null;
					}
				}
				
				try { Thread.sleep(10); } catch (InterruptedException e) { e.printStackTrace(); }
			}
			if (mAudioTrack != null) {
				mAudioTrack.stop();
				mAudioTrack.release();
				Log.w(TAG, "audio track stop success");
			}
			mAudioTrack = null;
			
			thread_exit = 2;
			Log.d(TAG, "render thread exit");
		}
	}
}
