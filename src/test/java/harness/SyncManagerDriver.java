/*
 * Runs one sync of the app's own sync adapter in a Robolectric test and returns the SyncResult it
 * reports. sync walks the package's services for the sync adapter action, reads each one's
 * metadata xml to match authority and account type, creates the first service that matches and
 * calls startSync on the ISyncAdapter it binds. The adapter answers through an ISyncContext stub
 * that puts the result in a queue; sync waits on that queue, then drains the main looper before it
 * returns or fails.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Service;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Process;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Test scaffolding: runs one sync the way Android's SyncManager does. It finds the app's sync adapter service for
 * the authority and account type from the manifest (intent action {@code android.content.SyncAdapter} and its
 * {@code android.content.SyncAdapter} xml), binds it and calls {@code startSync} on its binder as the system, then
 * waits for the adapter to report the result.
 */
public final class SyncManagerDriver {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private SyncManagerDriver() {
    }

    public static SyncResult sync(Account account, String authority) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent("android.content.SyncAdapter").setPackage(context.getPackageName());
        for (ResolveInfo info : pm.queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            XmlResourceParser xml = info.serviceInfo.loadXmlMetaData(pm, "android.content.SyncAdapter");
            // Moves past the xml prolog to the root element, so the attributes read below come
            // from it.
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            // accountType may be a string resource or a literal: a literal gives the default 0
            // here, and then the raw attribute text is used; a resource id is resolved through the
            // context.
            int typeRes = xml.getAttributeResourceValue(ANDROID, "accountType", 0);
            String accountType = typeRes != 0 ? context.getString(typeRes) : xml.getAttributeValue(ANDROID, "accountType");
            // A service whose authority or account type differs is skipped; if no service matches,
            // the loop ends in the AssertionError after it.
            if (!authority.equals(xml.getAttributeValue(ANDROID, "contentAuthority")) || !account.type.equals(accountType)) {
                continue;
            }
            Class<? extends Service> serviceClass = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            Service service = Robolectric.buildService(serviceClass, intent).create().get();
            ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(intent));
            BlockingQueue<SyncResult> finished = new LinkedBlockingQueue<>();
            // The calling uid is the system's only for the startSync call and is set back to the
            // process's own uid right after, so binder calls made later in the test are not seen
            // as the system's.
            ShadowBinder.setCallingUid(Process.SYSTEM_UID);
            adapter.startSync(new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult result) {
                    finished.add(result);
                }
            }, authority, account, new Bundle());
            ShadowBinder.setCallingUid(Process.myUid());
            // startSync may return before the sync ends, since the adapter may run it on another
            // thread; poll waits up to 60 seconds for onFinished and gives null on timeout.
            SyncResult result = finished.poll(60, TimeUnit.SECONDS);
            // Runs what the sync posted to the main looper before the test looks at the outcome;
            // this happens even on timeout, ahead of the assertion.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (result == null) throw new AssertionError("the sync did not finish within 60 s");
            return result;
        }
        throw new AssertionError("no sync adapter service for " + authority + " and account type " + account.type);
    }
}
