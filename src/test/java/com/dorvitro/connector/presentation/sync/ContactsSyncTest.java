/*
 * Drives whole contacts syncs through SyncManagerDriver for one account, then checks three things:
 * the rows the sync leaves in the provider, the status broadcasts it sends and the account user
 * data it rewrites. setUp registers ContactsProviderStandIn for ContactsContract.AUTHORITY and
 * creates the account with the user data the sync reads. Each test selects StubServer scenarios
 * between syncs and compares the results. The helpers uids, data and groupId all find contacts
 * through the custom_id data row whose DATA1 holds the contact's UID, so every check depends on
 * that row being written.
 */
package com.dorvitro.connector.presentation.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import com.dorvitro.connector.R;
import harness.ConnectorRunner;
import harness.ContactsProviderStandIn;
import harness.SyncManagerDriver;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.AppTokenServer;
import stubserver.StubServer;

/**
 * The contacts sync as Android's sync manager runs it (the manifest's sync adapter service bound, startSync for an
 * account that the login made) against the CardDAV and app-token stand-ins; results read from the contacts provider.
 */
@RunWith(ConnectorRunner.class)
public class ContactsSyncTest {
    /**
     * Stored as account_email, and used with DOMAIN to look up the tokens AppTokenServer holds for
     * this user.
     */
    private static final String LOGIN = "alice@acme.example";
    /**
     * Stored as the account's DOMAIN, and the first key of AppTokenServer.heldTokens in the token
     * renewal test.
     */
    private static final String DOMAIN = "acme.groupware.example";

    private Application app;
    private AccountManager accountManager;
    private Account account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered before any sync, so the sync's writes and the helpers' queries both go to
        // this provider.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        accountManager = AccountManager.get(app);
        // The type is the app's own account_type string, the same type the login gives its
        // accounts.
        account = new Account("Alice Acme", app.getString(R.string.account_type));
        accountManager.addAccountExplicitly(account, null, null);
        // Both sync switches start as true, so the first sync writes every kind of contact; the
        // refused-token test later changes the token and the switches.
        String[][] userData = {{"DOMAIN", DOMAIN}, {"TENANT_ID", "t-acme"}, {"TENANT_CODE", "acme"},
                {"MEMBER_ID", "m-alice"}, {"SESSION_KEY", "SESSION"}, {"SESSION_VALUE", "s-alice"},
                {"LOGIN_TYPE", "CLOUD"}, {"account_email", LOGIN}, {"access_token", "at-alice"},
                {"refresh_token", "rt-alice"}, {"sync_member_contacts", "true"}, {"sync_person_contacts", "true"}};
        for (String[] entry : userData) {
            accountManager.setUserData(account, entry[0], entry[1]);
        }
    }

    @Test
    public void firstSyncWritesMembersAndContactsAndReportsProgress() throws Exception {
        // The first sync runs with the default scenario; the driver returns the SyncResult the
        // adapter filled in.
        SyncResult result = SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);

        assertFalse(result.hasError());
        // uids() returns a TreeSet, so this order is alphabetical and does not depend on the order
        // of insertion.
        assertEquals("[m-bob, m-carol, m-dave, p-erin]", uids().toString());
        assertEquals("[Bob Baker]", data("m-bob", StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME).toString());
        // data() appends the type as its stored number after the slash, so the expected text is
        // built from the Phone constant.
        assertEquals("[+1 555 0101/" + Phone.TYPE_MOBILE + "]", data("m-bob", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE).toString());
        assertEquals("[bob@acme.example/" + Email.TYPE_WORK + "]", data("m-bob", Email.CONTENT_ITEM_TYPE, Email.ADDRESS, Email.TYPE).toString());
        assertEquals("[Acme/Sales/Manager]", data("m-bob", Organization.CONTENT_ITEM_TYPE,
                Organization.COMPANY, Organization.DEPARTMENT, Organization.TITLE).toString());
        assertEquals("[Met at the fair]", data("p-erin", Note.CONTENT_ITEM_TYPE, Note.NOTE).toString());
        // The SYNC1 argument includes the single quotes, so the stored SYNC1 value must carry them
        // too; groupId fails the test if no row matches.
        String salesGroup = groupId("'g-sales'", "Sales");
        // Both members point at the same group row, and the contact without a group has no
        // membership row at all.
        assertEquals("[" + salesGroup + "]", data("m-bob", GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID).toString());
        assertEquals("[" + salesGroup + "]", data("m-carol", GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID).toString());
        assertEquals("[]", data("m-dave", GroupMembership.CONTENT_ITEM_TYPE, GroupMembership.GROUP_ROW_ID).toString());

        // This is the exact broadcast order; only SYNC_DOWNLOAD carries counts, and every other
        // status is sent as 0/0.
        assertEquals("[SYNC_START 0/0, SYNC_DOWNLOAD 5/5, SYNC_CONTACTS 0/0, SYNC_COMPLETE 0/0]", statusBroadcasts().toString());
        // After a finished sync the account's contact_syncing flag is left at false.
        assertEquals("false", accountManager.getUserData(account, "contact_syncing"));
    }

    @Test
    public void secondSyncAppliesTheServersChangesAndDeletions() throws Exception {
        SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        // The scenario is switched only after the first sync, so the second sync works against
        // contacts already in the provider.
        StubServer.useScenario("carddav", "changed");

        SyncResult result = SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);

        assertFalse(result.hasError());
        // One UID the changed scenario no longer lists is deleted locally, while an unchanged
        // contact keeps its name.
        assertEquals("[m-bob, m-carol, p-erin]", uids().toString());
        assertEquals("[+1 555 0199/" + Phone.TYPE_WORK + "]", data("m-carol", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE).toString());
        assertEquals("[Acme/Marketing]", data("m-carol", Organization.CONTENT_ITEM_TYPE, Organization.COMPANY, Organization.DEPARTMENT).toString());
        assertEquals("[Bob Baker]", data("m-bob", StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME).toString());
    }

    @Test
    public void batchThatTheServerCannotSendFailsTheSyncAndComesAgainInTheNext() throws Exception {
        SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        // The first sync succeeded, so the failing batch belongs to the second sync; that sync
        // must report an error.
        StubServer.useScenario("carddav", "unavailable");
        assertTrue(SyncManagerDriver.sync(account, ContactsContract.AUTHORITY).hasError());

        StubServer.useScenario("carddav", "changed");
        SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        // The next good sync brings the change, so what the failed sync could not fetch is not
        // skipped.
        assertEquals("[+1 555 0199/" + Phone.TYPE_WORK + "]", data("m-carol", Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, Phone.TYPE).toString());
    }

    @Test
    public void renamedGroupReplacesOnlyItsOwnRow() throws Exception {
        // The grouped scenario is active from the first sync; the Support row id is kept to
        // compare after the rename.
        StubServer.useScenario("carddav", "grouped");
        SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        String supportGroup = groupId("'g-support'", "Support");
        StubServer.useScenario("carddav", "renamed");

        assertFalse(SyncManagerDriver.sync(account, ContactsContract.AUTHORITY).hasError());
        // Called only for its assertion: a g-sales row titled Sales Team must exist after the
        // rename.
        groupId("'g-sales'", "Sales Team");
        // The same row id as before shows the untouched group was neither deleted nor recreated.
        assertEquals(supportGroup, groupId("'g-support'", "Support"));
    }

    @Test
    public void expiredAccessTokenIsRenewedAndTheSyncGoesOn() throws Exception {
        // Selected before any sync, so the very first sync starts with an access token that the
        // token scenario treats as expired.
        StubServer.useScenario("apptokens", "expired");

        SyncResult result = SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);

        assertFalse(result.hasError());
        String renewed = accountManager.getUserData(account, "access_token");
        assertNotEquals("at-alice", renewed);
        // heldTokens gives the access token at index 0 and the refresh token at index 1; the sync
        // must have written both back to the account.
        String[] held = AppTokenServer.heldTokens(DOMAIN, LOGIN);
        assertEquals(held[0], renewed);
        assertEquals(held[1], accountManager.getUserData(account, "refresh_token"));
        // The contacts still arrive, so the renewal happens inside this sync without failing it.
        assertEquals("[m-bob, m-carol, m-dave, p-erin]", uids().toString());
    }

    @Test
    public void syncTurnedOffClearsTheAccountsContacts_refusedTokenFailsTheSync() throws Exception {
        SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        // With both switches off, the next sync removes every contact of this account.
        accountManager.setUserData(account, "sync_member_contacts", "false");
        accountManager.setUserData(account, "sync_person_contacts", "false");
        SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        assertEquals("[]", uids().toString());

        accountManager.setUserData(account, "sync_member_contacts", "true");
        // Member sync is back on, but with a token the server refuses; clearing the broadcasts
        // first leaves only this sync's statuses to check.
        accountManager.setUserData(account, "access_token", "not-a-token");
        shadowOf(app).clearBroadcastIntents();
        SyncResult refused = SyncManagerDriver.sync(account, ContactsContract.AUTHORITY);
        // A refused token is reported through SyncResult.databaseError, and only SYNC_START and
        // SYNC_FAIL are broadcast.
        assertTrue(refused.databaseError);
        assertEquals("[SYNC_START 0/0, SYNC_FAIL 0/0]", statusBroadcasts().toString());
        // Nothing is written when the token is refused, so the list stays empty from the earlier
        // cleared sync.
        assertEquals("[]", uids().toString());
    }

    /** The UIDs of the account's raw contacts (their custom_id data rows), sorted. */
    private TreeSet<String> uids() {
        // The set sorts the UIDs and drops duplicates, so two custom_id rows with one UID show as
        // one.
        TreeSet<String> uids = new TreeSet<>();
        // The filter is on ACCOUNT_NAME alone; the account type is not part of the selection.
        try (Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.RawContacts.ACCOUNT_NAME + "=?",
                new String[]{"vnd.android.cursor.item/custom_id", account.name}, null)) {
            while (c.moveToNext()) uids.add(c.getString(0));
        }
        return uids;
    }

    /** The given columns, joined by "/", of each data row of {@code mimeType} of the contact with this UID. */
    private List<String> data(String uid, String mimeType, String... columns) {
        List<String> rows = new ArrayList<>();
        // The subquery takes the CONTACT_ID of any row whose DATA1 equals the UID, whatever its
        // mimetype; the outer query returns every mimeType row of those contacts.
        try (Cursor c = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns,
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.CONTACT_ID + " IN (SELECT "
                        + ContactsContract.Data.CONTACT_ID + " FROM view_data WHERE " + ContactsContract.Data.DATA1 + "=?)",
                new String[]{mimeType, uid}, null)) {
            while (c.moveToNext()) {
                List<String> values = new ArrayList<>();
                // Every column is read as a string in the given order, so a mobile phone reads as
                // number/2, and a null value becomes the text null.
                for (int i = 0; i < columns.length; i++) values.add(c.getString(i));
                rows.add(String.join("/", values));
            }
        }
        return rows;
    }

    /** The row id of the account's group with this SYNC1 and title. */
    private String groupId(String sync1, String title) {
        // The account is chosen through URI query parameters, so the selection holds only SYNC1
        // and TITLE.
        try (Cursor c = app.getContentResolver().query(ContactsContract.Groups.CONTENT_URI.buildUpon()
                        .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                        .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type).build(),
                new String[]{ContactsContract.Groups._ID}, ContactsContract.Groups.SYNC1 + "=? AND " + ContactsContract.Groups.TITLE + "=?",
                new String[]{sync1, title}, null)) {
            // The title is the failure message when no row matches; when several rows match, the
            // first id is returned.
            assertTrue("group " + title, c.moveToFirst());
            return c.getString(0);
        }
    }

    /** The sync status broadcasts sent for the account: "status downloaded/total". */
    private List<String> statusBroadcasts() {
        List<String> statuses = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only status intents for this account that are addressed to the app's package are
            // kept.
            if ("connector_sync_status".equals(intent.getAction()) && account.equals(intent.getParcelableExtra("sync_account"))
                    && app.getPackageName().equals(intent.getPackage())) {
                // A missing count extra reads as -1, so a broadcast without counts shows -1/-1,
                // not 0/0.
                statuses.add(intent.getSerializableExtra("sync_status") + " " + intent.getIntExtra("sync_downloaded", -1)
                        + "/" + intent.getIntExtra("sync_total", -1));
            }
        }
        return statuses;
    }
}
