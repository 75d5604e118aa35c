/*
 * Keeps a caller-supplied receiver registered for DownloadManager download-complete broadcasts
 * only while an observed lifecycle is started. ON_START registers it with the context, and ON_STOP
 * or ON_DESTROY unregister it. The registered flag makes each step run at most once per cycle, so
 * a destroy right after a stop does nothing.
 */
package com.dorvitro.common.main.downloader;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

public class DorvitroDownloaderImpl implements LifecycleObserver {
    /**
     * Set once at class load: on API 29 and later (above P) it holds only read storage; on 28 and
     * below it also holds write storage.
     */
    private static String[] permissions;
    static {
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        }else {
            permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }
    private boolean registered;

    private BroadcastReceiver downloadReceiver;

    private Context context;

    public DorvitroDownloaderImpl(Context context, BroadcastReceiver downloadReceiver) {
        this.context = context;
        this.downloadReceiver = downloadReceiver;
    }

    private void registerReceiver(){
        if(registered == false) {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(downloadReceiver, filter);
            registered = true;
        }
    }

    private void unregisterReceiver(){
        if(registered == true) {
            try {
                context.unregisterReceiver(downloadReceiver);
            } catch (IllegalArgumentException e) {
                BaseLog.d(e);
            }
            registered = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        registerReceiver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        unregisterReceiver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestory() {
        unregisterReceiver();
    }
}
