/*
 * Supplies a DriveLegacyFacade over a fixed delegate. isDriveLegacyEnabled emits false on each
 * subscription, and updateDriveLegacy completes immediately without doing anything, so no stored
 * or fetched value affects the answer.
 */
package app.di2;

import delegate.DriveLegacyFacade;

import app.account.selection.AccountSelectionFragment;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Single;

public class LoginStateModule {
  DriveLegacyFacade.DriveLegacyDelegate createLoginState(AccountSelectionFragment fragment) {
    return new DriveLegacyFacade.DriveLegacyDelegate() {
      @Override
      @NonNull
      public Single<Boolean> isDriveLegacyEnabled() {
        return Single.just(false);
      }

      @Override
      @NonNull
      public Completable updateDriveLegacy() {
        return Completable.complete();
      }
    };
  }

  DriveLegacyFacade createLoginStateStore(DriveLegacyFacade.DriveLegacyDelegate mapper) {
    return new DriveLegacyFacade(mapper);
  }
}
