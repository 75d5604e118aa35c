/*
 * Builds the parts of the tenant input screen: an ErrorClassifier that sorts failures into
 * NetworkException and DorvitroServerException cases, a TenantInputErrorResolver that pairs that
 * classifier with a new Backoff, and a TenantInputPresenter wired to a TenantViewStateReducer. The
 * presenter sends user actions to the reducer's dispatch and redraws from its view state, so
 * createInfoPresenter expects the resolver built from the other two methods.
 */
package app.di3;

import android.view.LayoutInflater;

import app.view.binding.TenantHistoryBinding;
import com.dorvitro.common.domain.error.DorvitroServerException;
import com.dorvitro.common.domain.error.NetworkException;
import error.ErrorMessageResolver;
import error.TenantInputErrorResolver;
import error.TenantInputErrorResolver.ErrorClassifier;
import retry.Backoff;
import tenant.input.TenantInputFragment;
import tenant.input.TenantInputPresenter;
import tenant.input.TenantInputView;
import viewmodel.TenantViewStateReducer;

public class InfoModule {

  ErrorMessageResolver createRetryHandler(ErrorClassifier errorClassifier) {
    Backoff backoff = new Backoff();
    return new TenantInputErrorResolver(errorClassifier, backoff);
  }


  TenantInputView createInfoPresenter(TenantInputFragment host, TenantViewStateReducer bind, ErrorMessageResolver errorResolver) {
    TenantHistoryBinding binding = TenantHistoryBinding.inflate(LayoutInflater.from(host.getContext()));
    TenantInputPresenter view = new TenantInputPresenter(binding,bind::dispatch ,errorResolver);
    bind.getViewState().observe(host, view::render);
    return view;
  }

  ErrorClassifier createRetryPolicy() {
    return new ErrorClassifier() {
      @Override
      public int getErrorCode(Throwable err) {
        // Casts without checking, so call isDomainError first; any other Throwable throws
        // ClassCastException here.
        return ((DorvitroServerException) err).getErrorCode();
      }

      @Override
      public boolean isNetworkError(Throwable err) {
        return err instanceof NetworkException;
      }

      @Override
      public boolean isDomainError(Throwable err) {
        return err instanceof DorvitroServerException;
      }
    };
  }


}
