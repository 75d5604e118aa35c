/*
 * Wraps the callback-based login request of LoginSingleBase in an RxJava Single that emits an
 * Action holding the returned string list, or holding null when there is no data.
 */
package app.singles;

import app.requests.LoginCallback;
import app.requests.Action;
import app.requests.LoginSingleBase;

import io.reactivex.Single;

import java.util.List;

public class LoginSingleFactory {
    public static LoginSingle create() {
        return new LoginSingle();
    }

    public static class LoginSingle extends LoginSingleBase<LoginSingle> {
        public Single<Action> fetch() {
            return Single.create(emitter -> {
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onNoData() {
                        emitter.onSuccess(new Action(null));
                    }

                    @Override
                    public void onData(List<String> value) {
                        emitter.onSuccess(new Action(value));
                    }
                };

                // request and complete run inside the Single's subscribe block, so each
                // subscription runs them again; an exception either one throws synchronously
                // reaches the subscriber as an error.
                try {
                    request(callback);
                    complete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            });
        }
    }
}
