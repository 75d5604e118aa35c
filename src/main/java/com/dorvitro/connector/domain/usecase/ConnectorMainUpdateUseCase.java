/*
 * Wraps a blocking delegate write in a Completable.
 */
package com.dorvitro.connector.domain.usecase;

import com.dorvitro.entity.MultiTenantItem;

import io.reactivex.Completable;

import java.util.List;

public class ConnectorMainUpdateUseCase {
    private final MultiTenantUpdateDelegate multiTenantUpdateDelegate;

    public ConnectorMainUpdateUseCase(MultiTenantUpdateDelegate multiTenantUpdateDelegate) {
        this.multiTenantUpdateDelegate = multiTenantUpdateDelegate;
    }

    public Completable putSystemAccountList(List<MultiTenantItem> systemAccountList) {
        // fromCallable defers the write until subscription and runs it once per subscriber; a
        // thrown exception becomes onError, and the Boolean.TRUE result is discarded.
        return Completable.fromCallable(() -> {
            multiTenantUpdateDelegate.putSystemAccountList(systemAccountList);
            return Boolean.TRUE;
        });
    }

    public interface MultiTenantUpdateDelegate {
        void putSystemAccountList(List<MultiTenantItem> systemAccountList);
    }
}
