/*
 * Tracks network connectivity while an observed lifecycle is started and republishes debounced,
 * re-checked availability. On ON_START it registers a callback for wifi, cellular, VPN and
 * ethernet networks, whose onAvailable and onLost push true or false into a static subject. It
 * also subscribes a chain that waits for 1.5 s of quiet, re-queries the system, and emits the
 * answer on a second static subject. ON_STOP unregisters the callback and clears that
 * subscription. isNetworkAvailable is a static check that needs no instance.
 */
package com.dorvitro.common.utils;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pridalio.android.toastappbase.log.BaseLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class NetworkStatusUtil implements LifecycleObserver {
    /**
     * Raw true from onAvailable and false from onLost; static, so all instances push into the same
     * subject.
     */
    private final static PublishSubject<Boolean> connectivityChanges = PublishSubject.create();
    /**
     * Re-checked availability after the debounce; also static and shared by all instances.
     */
    private final static PublishSubject<Boolean> debouncedChanges = PublishSubject.create();

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Cleared on ON_STOP and refilled on ON_START; clear, unlike dispose, leaves it reusable.
     */
    private CompositeDisposable disposables;

    private Application application;

    public NetworkStatusUtil(Application application) {
        this.application = application;
        this.connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.disposables = new CompositeDisposable();
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                connectivityChanges.onNext(true);
            }

            @Override
            public void onLost(@NonNull Network network) {
                connectivityChanges.onNext(false);
            }
        };
    }

    private void subscribeDebounced(){
        // hide() keeps downstream code from casting the stream back to the subject. debounce emits
        // only after 1500 ms with no new event, so a loss at 0 ms and an available at 800 ms give
        // a single emission at 2300 ms. The map then re-queries the system, and errors are only
        // logged.
        disposables.add(connectivityChanges
                .hide()
                .debounce(1500, TimeUnit.MILLISECONDS)
                .map(connectivity -> checkNetworkStatus(connectivity))
                .subscribe(debouncedChanges::onNext, BaseLog::d));
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork and getNetworkCapabilities exist from API 23 (M); earlier versions use
        // NetworkInfo instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasActiveTransport(cm);
        } else {
            return isActiveNetworkInfoConnected(cm);
        }
    }

    /**
     * Checks the capabilities of the active network.
     *
     * @param cm connectivity manager
     * @return true if the active network uses cellular, wifi, ethernet or VPN transport, false otherwise.
     */
    @TargetApi(23)
    private static boolean hasActiveTransport(ConnectivityManager cm) {
        Network nw = cm.getActiveNetwork();
        if (nw == null)
            return false;
        NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
        if (actNw == null)
            return false;
        // Any one of the four transports is enough; a network whose only transport is Bluetooth
        // gives false.
        boolean hasTransportTypeNetworkCapability
                = actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        return hasTransportTypeNetworkCapability;
    }

    /**
     * Checks the active network info; only an available, connected or connecting WIFI or MOBILE network counts.
     *
     * @param cm connectivity manager
     * @return true if such a network is connected or connecting, false otherwise
     */
    private static boolean isActiveNetworkInfoConnected(ConnectivityManager cm) {
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (!networkInfo.isConnectedOrConnecting()) {
                return false;
            }
            // Any other connected type, such as ethernet on this path, falls through to the final
            // false.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                    networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }else {
            return false;
        }
        return false;
    }

    /**
     * A request with several transport types matches a network having any of them, so onAvailable
     * and onLost fire for each such network.
     */
    private void registerNetworkCallback(){
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        // ON_STOP always follows an ON_START, so the callback registered in onForeground is
        // registered at this point.
        connectivityManager.unregisterNetworkCallback(networkCallback);
        disposables.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        registerNetworkCallback();
        subscribeDebounced();
    }

    /**
     * Ignores the pushed value and asks the system again: losing wifi while cellular stays up
     * pushes false, but this returns true.
     */
    private Boolean checkNetworkStatus(Boolean connectivity){
        return isNetworkAvailable(application);
    }

}
