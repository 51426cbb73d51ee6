package com.zalvavex.iptv.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Measures the download speed once a second and sends it to the handler as a message with what 1
 * and the speed in KB/s as text with one decimal, e.g. "12.3". The bytes are those received by the
 * given uid, or by the whole device where the system does not report that uid.
 */
public class TrafficBean {

    private static final int MSG_NET_SPEED = 1;
    private static final long INTERVAL_MS = 1000;

    private final Context mContext;
    private final Handler mHandler;
    private final int mUid;
    private long lastBytes;
    private long lastTime;

    private final Runnable mSpeedTask = new Runnable() {
        @Override
        public void run() {
            long bytes = getReceivedBytes();
            long time = SystemClock.elapsedRealtime();
            // A counter that went backwards (or is not reported) counts as no traffic.
            long deltaBytes = Math.max(0, bytes - lastBytes);
            long deltaTime = Math.max(1, time - lastTime);
            lastBytes = bytes;
            lastTime = time;
            float kbPerSecond = deltaBytes * 1000f / deltaTime / 1024f;
            mHandler.obtainMessage(MSG_NET_SPEED, String.format(Locale.US, "%.1f", kbPerSecond))
                    .sendToTarget();
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TrafficBean(Context context, Handler handler, int uid) {
        mContext = context;
        mHandler = handler;
        mUid = uid;
    }

    public void startCalculateNetSpeed() {
        mHandler.removeCallbacks(mSpeedTask);
        lastBytes = getReceivedBytes();
        lastTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mSpeedTask, INTERVAL_MS);
    }

    public void stopCalculateNetSpeed() {
        mHandler.removeCallbacks(mSpeedTask);
    }

    private long getReceivedBytes() {
        long bytes = TrafficStats.getUidRxBytes(mUid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = TrafficStats.getTotalRxBytes();
        }
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
