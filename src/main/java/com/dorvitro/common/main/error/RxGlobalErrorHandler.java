/*
 * Routes errors that RxJava hands to its global plugin hook into one stream of text messages that
 * callers can subscribe to. The handler is installed in the enum constructor, so it takes effect
 * when INSTANCE is first touched, and it replaces any global handler set before. Each error is
 * then dropped, reduced to its message, or sent with its full stack trace.
 */
package com.dorvitro.common.main.error;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

public enum RxGlobalErrorHandler {
    INSTANCE;

    private List<Class<? extends Throwable>> ignorableList = Arrays.asList(UndeliverableException.class, IOException.class, SocketException.class);
    private List<Class<? extends Throwable>> minorList = new ArrayList<>();
    private final PublishSubject<String> errorMessageReporter = PublishSubject.create();

    RxGlobalErrorHandler() {
        RxJavaPlugins.setErrorHandler(this::reportError);
    }

    /**
     * Returns true when t is an instance of any class in the list, subclasses included; an empty
     * list gives false.
     */
    private boolean matchesAnyType(List<Class<? extends Throwable>> compareList, Throwable t) {
        for (Class<? extends Throwable> elem : compareList) {
            if (elem.isInstance(t)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The checks run in order, so a type in both lists is dropped rather than sent. PublishSubject
     * only reaches current subscribers, so errors raised before anyone subscribes are lost.
     */
    private void reportError(Throwable t) {
        if (matchesAnyType(ignorableList, t)) {
            // do nothing
        } else if (matchesAnyType(minorList, t)) {
            errorMessageReporter.onNext(t.getMessage());
        } else {
            errorMessageReporter.onNext(Log.getStackTraceString(t));
        }
    }

    /**
     * 전역 에러 핸들러로 전달된 에러 메시지를 내보내는 스트림
     * @return 에러 메시지
     */
    public Observable<String> getErrorMessageObservable() {
        return errorMessageReporter;
    }
}
