/*
 * Handler that passes each delivered message to a pluggable UIProcessor on the handler's looper
 * thread, and logs and drops messages while no processor is set or while handling is paused.
 */
package com.pellelix.client.service;

import android.os.Handler;
import android.os.Message;

import com.pellelix.framework.util.LogUtil;

public class RemoteHandler extends Handler {
    String TAG = RemoteHandler.class.getSimpleName();
    private UIProcessor mProcessor = null;

    protected boolean isPause = false;

    public void setProcessor(UIProcessor p) {
        mProcessor = p;
    }

    public interface UIProcessor {
        public void handleMessage(Message msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive during a pause are discarded rather than queued, so continueHandle
        // does not replay them.
        if (mProcessor == null || isPause) {
            LogUtil.i(TAG, "ignore msg: " + msg.what + "   handler addr:" + this);
        } else {
            mProcessor.handleMessage(msg);
        }
    }

    public void pauseHandle() {
        LogUtil.d(TAG, "handler paused");
        isPause = true;
    }

    public void continueHandle() {
        LogUtil.d(TAG, "handler actived");
        isPause = false;
    }


}
