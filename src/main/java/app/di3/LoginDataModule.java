/*
 * Provides the tenant data layer: a TenantApi over the Retrofit service, a MemberSource over an
 * ItemListSource, and an ItemListSource that serves stored login footprints as tenant summaries.
 */
package app.di3;

import com.dorvitro.common.account.data.datasource.local.ItemListLocalDataSource;
import com.dorvitro.common.account.data.datasource.local.ItemListLocalDataSource.ItemListSource;
import com.dorvitro.entity.LoginFootPrint;

import app.account.TenantApi;
import account.api.MemberSource;
import R.TenantSummary;
import remote.TenantApiImpl;
import remote.TenantRetrofitService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginDataModule {
  TenantApi provideLoginUseCase(TenantRetrofitService api) {
    return new TenantApiImpl(api);
  }

  MemberSource provideLocalDataSource(ItemListSource source) {
    return new ItemListLocalDataSource(source);
  }

  ItemListSource provideFootPrintSource(List<LoginFootPrint> footPrints) {
    // The returned source keeps the footprint list given here and maps it again on each getItems
    // call.
    return new ItemListSource() {
      private List<TenantSummary> toSummaries(List<LoginFootPrint> items) {
        // A null or empty list gives an immutable empty list rather than an error.
        if (items == null || items.isEmpty()) {
          return Collections.emptyList();
        }

        List<TenantSummary> summaries = new ArrayList<>();
        for (LoginFootPrint item : items) {
          // Each footprint becomes one summary with its code and name, in input order; duplicates
          // are kept.
          summaries.add(new TenantSummary(item.getTenantCode(), item.getTenantName()));
        }
        return summaries;
      }

      @Override
      public Single<List<TenantSummary>> getItems() {
        // Single.just takes a finished value, so the mapping runs when getItems is called, not
        // when the Single is subscribed.
        return Single.just(toSummaries(footPrints));
      }
    };
  }
}
