/*
 * Declares request lifecycle callbacks for main-thread use: before, start or completion errors,
 * success, and completion.
 */
package com.zalvavex.iptv.listeners.interfaces;

import android.support.annotation.MainThread;

@MainThread
public interface IRequestManagerListener {
    void onBefore();

    void onStartError(Throwable throwable);

    void onCompleteError(Throwable throwable);

    void onSuccess(Object o);

    void onComplete();
}
