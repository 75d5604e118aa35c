/*
 * Sends AccountManager's addAccount and getAuthToken through the app's own authenticator service
 * in tests. authenticator() scans the manifest for a service answering the authenticator intent
 * whose xml names the account type, then creates and binds a new instance. Authenticator.call
 * invokes that service with the system uid as caller. Each request gets a Session, which is both
 * the response the authenticator answers and the future the caller holds. The caller's getResult
 * waits on the session's latch until onResult or onError releases it, or until its timeout runs
 * out.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowBinder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Test scaffolding (robolectric.properties): the system's account manager service for {@code addAccount} and
 * {@code getAuthToken}, which Robolectric answers itself without the app's authenticator. As Android does, it finds
 * the manifest's authenticator service for the account type (intent action {@code android.accounts.AccountAuthenticator}
 * and its xml), binds it and calls it as the system; an answer with an intent is started from the caller's activity
 * and the caller waits for the answer that the started screen gives through the response. {@code getAuthToken}
 * answers a token that the account manager holds without asking the authenticator (unless its xml sets
 * customTokens). Everything else, and account types without an authenticator in the manifest, is Robolectric's own
 * {@link ShadowAccountManager}.
 */
@Implements(AccountManager.class)
public class AccountManagerService extends ShadowAccountManager {
    /**
     * The namespace of the android: attributes read from the authenticator xml.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        // A null authenticator means the manifest declares none for this type, so Robolectric's
        // own handling is used.
        Authenticator authenticator = authenticator(accountType);
        if (authenticator == null) {
            return super.addAccount(accountType, authTokenType, requiredFeatures, options, activity, callback, handler);
        }
        Session session = new Session(activity, callback, handler);
        // The options are copied into a new Bundle, so the authenticator never writes into the
        // caller's; null becomes an empty Bundle.
        Bundle sessionOptions = options == null ? new Bundle() : new Bundle(options);
        // The session returns as soon as the binder call does; the answer may come later, through
        // the session.
        authenticator.call(() -> authenticator.binder.addAccount(session, accountType, authTokenType, requiredFeatures, sessionOptions));
        return session;
    }

    @Implementation
    @Override
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        Authenticator authenticator = authenticator(account.type);
        if (authenticator == null) {
            return super.getAuthToken(account, authTokenType, options, activity, callback, handler);
        }
        Session session = new Session(activity, callback, handler);
        // With customTokens the held token is ignored and the authenticator is always asked;
        // otherwise a held token for this type answers at once.
        String held = authenticator.customTokens ? null : peekAuthToken(account, authTokenType);
        if (held != null) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, held);
            // onResult releases the latch before the future is returned, so getResult does not
            // block.
            session.onResult(result);
            return session;
        }
        Bundle sessionOptions = options == null ? new Bundle() : new Bundle(options);
        authenticator.call(() -> authenticator.binder.getAuthToken(session, account, authTokenType, sessionOptions));
        return session;
    }

    /** The app's authenticator for the type, bound as the system binds it, or null. */
    private static Authenticator authenticator(String accountType) {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        // Only services in the app's own package that carry the authenticator action are
        // considered; GET_META_DATA makes their xml readable.
        for (ResolveInfo info : pm.queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            try {
                XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME);
                // Moves to the first start tag, the root element that holds the attributes.
                while (xml.next() != XmlPullParser.START_TAG) {
                }
                // accountType may be a string resource or a literal; a resource id of 0 means the
                // literal text is read instead.
                int typeRes = xml.getAttributeResourceValue(ANDROID, "accountType", 0);
                String type = typeRes != 0 ? app.getString(typeRes) : xml.getAttributeValue(ANDROID, "accountType");
                if (!accountType.equals(type)) {
                    continue;
                }
                // Each lookup creates a new service instance; its onBind binder is wrapped as
                // IAccountAuthenticator.
                Service service = Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent)
                        .create().get();
                return new Authenticator(IAccountAuthenticator.Stub.asInterface(service.onBind(intent)),
                        xml.getAttributeBooleanValue(ANDROID, "customTokens", false));
            } catch (Exception e) {
                // Any failure while reading the xml or building the service fails the test instead
                // of falling back.
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static final class Authenticator {
        final IAccountAuthenticator binder;
        final boolean customTokens;

        Authenticator(IAccountAuthenticator binder, boolean customTokens) {
            this.binder = binder;
            this.customTokens = customTokens;
        }

        /** Calls the authenticator as the system (which holds ACCOUNT_MANAGER). */
        void call(RemoteCall call) {
            Application app = RuntimeEnvironment.getApplication();
            // The permission is granted and the calling uid set to the system uid for every call;
            // finally restores the test's own uid even when the call throws.
            shadowOf(app).grantPermissions(Process.myPid(), Process.SYSTEM_UID, "android.permission.ACCOUNT_MANAGER");
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            try {
                call.run();
            } catch (RemoteException e) {
                throw new AssertionError(e);
            } finally {
                ShadowBinder.setCallingUid(Process.myUid());
            }
        }
    }

    private interface RemoteCall {
        void run() throws RemoteException;
    }

    /**
     * One request: the response that the authenticator (or the screen it started) answers, and the caller's future.
     */
    private static final class Session extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        private final Activity activity;
        private final AccountManagerCallback<Bundle> callback;
        private final Handler handler;
        /**
         * Released once done() runs; isDone and getResult both read it.
         */
        private final CountDownLatch answered = new CountDownLatch(1);
        private Bundle result;
        private Exception failure;

        Session(Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            this.activity = activity;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onResult(Bundle bundle) {
            // An intent answer with an activity starts that screen and leaves the latch up, so the
            // caller waits until the screen answers through this same response.
            Intent intent = bundle == null ? null : bundle.getParcelable(AccountManager.KEY_INTENT, Intent.class);
            if (intent != null && activity != null) {
                // as AccountManager does: the screen is started and the caller waits for its answer
                activity.startActivity(intent);
                return;
            }
            // A null bundle becomes an AuthenticatorException; an intent answer without an
            // activity is returned as the result itself.
            if (bundle == null) {
                failure = new AuthenticatorException("no result");
            }
            result = bundle;
            done();
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // The error code picks the exception getResult rethrows: canceled gives
            // OperationCanceledException, network error gives IOException, and any other code
            // gives AuthenticatorException.
            failure = errorCode == AccountManager.ERROR_CODE_CANCELED ? new OperationCanceledException(errorMessage)
                    : errorCode == AccountManager.ERROR_CODE_NETWORK_ERROR ? new IOException(errorMessage)
                    : new AuthenticatorException(errorMessage);
            done();
        }

        private void done() {
            answered.countDown();
            if (callback != null) {
                // The callback runs on the handler's looper, or the main looper when there is no
                // handler, after the latch is down, so calling getResult inside it does not wait.
                new Handler(handler != null ? handler.getLooper() : Looper.getMainLooper()).post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Cancelling is not supported; the future never reports itself cancelled.
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return answered.getCount() == 0;
        }

        @Override
        public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
            // The untimed form waits at most 10 seconds, then throws OperationCanceledException.
            return getResult(10, TimeUnit.SECONDS);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, IOException, AuthenticatorException {
            try {
                if (!answered.await(timeout, unit)) throw new OperationCanceledException("no answer");
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            // failure is only ever set to one of these three types, so the last cast holds; with
            // no failure the result bundle is returned.
            if (failure instanceof OperationCanceledException) throw (OperationCanceledException) failure;
            if (failure instanceof IOException) throw (IOException) failure;
            if (failure != null) throw (AuthenticatorException) failure;
            return result;
        }
    }
}
