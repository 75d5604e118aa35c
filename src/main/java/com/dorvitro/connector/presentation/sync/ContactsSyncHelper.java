/*
 * Reads and writes the Android contacts provider on behalf of one sync account. updateContacts
 * loads the account's existing contacts through loadContacts, compares them with the incoming list
 * by id, ETag and equality, and deletes local entries that changed or are no longer sent.
 * applyContactChanges then inserts each remaining contact as a new raw contact, attaching it to
 * groups that findOrCreateGroup looks up or creates, and finally removes groups that no incoming
 * group matches. Groups are tied to incoming ids by storing the id wrapped in single quotes in
 * SYNC1, and every group lookup here compares against that quoted form. clearContacts removes all
 * contacts and groups of the account, with sync status notifications before and after.
 */
package com.dorvitro.connector.presentation.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;

import com.dorvitro.connector.data.datasource.mapper.contacts.Mapper;
import com.dorvitro.connector.domain.entity.ContactsData;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsSyncHelper {

    private final ContentResolver resolver;
    private final ContentProviderClient provider;

    /**
     * Group queries and inserts go through the provider client, while contact queries and batch
     * operations go through the resolver.
     */
    public ContactsSyncHelper(@NonNull final ContentResolver resolver, @NonNull final ContentProviderClient provider) {
        this.resolver = resolver;
        this.provider = provider;
    }

    /**
     * Collects, for each contact, the row ids of every group whose member id list contains the
     * contact's id, then inserts the contact with those memberships. Returns true only if every
     * insert succeeded: 3 contacts with 2 successful inserts gives false. A null group list is
     * treated as empty, so deleteStaleGroups then removes every group of the account.
     */
    private boolean applyContactChanges(Account account, List<ContactsData> groups, List<ContactsData> contacts) {
        if (groups == null) {
            groups = new ArrayList<>();
        }

        long insertCount = 0;
        int expected = contacts.size();

        for (ContactsData contact : contacts) {
            List<Long> groupIds = new ArrayList<>();

            for (ContactsData group : groups) {
                List<String> groupMemberIds = group.getGroupMemberIds();
                if (groupMemberIds.contains(contact.getId())) {
                    // Called once per contact and matching group, so a group shared by several
                    // contacts is looked up each time and created only on the first call.
                    long groupId = findOrCreateGroup(group, account);
                    groupIds.add(groupId);
                }
            }

            if (insertRawContact(account, contact, groupIds)) {
                insertCount++;
            }
        }

        // Runs after all inserts, so groups whose SYNC1 matches an incoming group survive and only
        // the rest are removed.
        deleteStaleGroups(account, groups);

        return insertCount == expected;
    }

    /**
     * Returns the _ID of the first account group whose SYNC1 holds the quoted id and whose title
     * equals the display name, or -1 when there is none or a provider call throws. Rows with that
     * SYNC1 but a different title that are read before the match are deleted in one batch.
     */
    private long findGroupId(ContactsData contact, Account account) {
        long groupId = -1;
        Cursor cursor = null;

        try {
            String displayName = contact.getName().getDisplayName();
            cursor = provider.query(
                    withAccountParams(ContactsContract.Groups.CONTENT_URI, account),
                    new String[]{
                            ContactsContract.Groups._ID,
                            ContactsContract.Groups.SYNC1,
                            ContactsContract.Groups.TITLE},
                    ContactsContract.Groups.SYNC1 + "=?",
                    new String[]{
                            "'" + contact.getId() + "'"},
                    null);

            ArrayList<ContentProviderOperation> ops = new ArrayList();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.TITLE));

                    if (title.equals(displayName)) {
                        groupId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Groups._ID));
                        break;
                    } else {
                        long groupRowId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Groups._ID));
                        // The caller-is-sync-adapter flag makes the provider remove the group row
                        // rather than only flagging it as deleted.
                        ops.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, groupRowId).buildUpon()
                                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build()).build());
                    }
                }
            }

            if (ops.isEmpty() == false) {
                resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            }
        } catch (RemoteException | OperationApplicationException e) {
            BaseLog.w("findGroup - e: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupId;
    }

    /**
     * Reuses a matching group if findGroupId finds one; otherwise inserts a new group under the
     * account with title, notes and quoted id, and returns the new row id parsed from the returned
     * URI. Returns -1 if the insert throws RemoteException.
     */
    private long findOrCreateGroup(ContactsData contact, Account account) {
        long groupId = -1;
        try {
            groupId = findGroupId(contact, account);

            if (groupId == -1) {
                String displayName = contact.getName().getDisplayName();
                String id = contact.getId();

                ContentValues values = new ContentValues();
                values.put(ContactsContract.Groups.ACCOUNT_TYPE, account.type);
                values.put(ContactsContract.Groups.ACCOUNT_NAME, account.name);
                values.put(ContactsContract.Groups.TITLE, displayName);
                values.put(ContactsContract.Groups.NOTES, contact.getNote());

                // Written in the quoted form that findGroupId and deleteStaleGroups compare
                // against.
                values.put(ContactsContract.Groups.SYNC1, "'" + id + "'");

                Uri uri = withAccountParams(ContactsContract.Groups.CONTENT_URI, account);

                Uri res = provider.insert(uri, values);
                return ContentUris.parseId(res);
            }
        } catch (RemoteException e) {
            BaseLog.w("findOrCreateGroup - e: " + e);
        }

        return groupId;
    }

    /**
     * Returns the CONTACT_ID of the first data row whose DATA1 equals the given id, or an empty
     * string when no row matches. The query is not restricted to one account.
     */
    private String findContactIdByData(String id) {
        String contactId = "";
        String[] projection = { ContactsContract.Data.CONTACT_ID };
        String selection = ContactsContract.Data.DATA1 + " = ?";
        String[] selectionArgs = { id };
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
            }
        }

        return contactId;
    }

    /**
     * Collects the SYNC1 values (quoted ids) of all groups in the account; duplicates collapse in
     * the set. Returns an empty set if the query throws.
     */
    private Set<String> getGroupIds(Account account) {
        Set<String> groupIds = new HashSet<>();

        try (Cursor cursor = provider.query(
                    withAccountParams(ContactsContract.Groups.CONTENT_URI, account),
                    new String[]{
                            ContactsContract.Groups._ID,
                            ContactsContract.Groups.SYNC1,
                            ContactsContract.Groups.TITLE},
                    null,
                    null,
                    null)) {

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    groupIds.add(cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.SYNC1)));
                } while (cursor.moveToNext());
            }
        } catch (RemoteException e) {
            BaseLog.w("getGroupIds - e: " + e);
            return Collections.emptySet();
        }

        return groupIds;
    }

    /**
     * Each data row belonging to a raw contact of the account yields its contact's lookup key, and
     * the set keeps one entry per contact even though a contact has many data rows.
     */
    private Set<String> getLookupKeys(Account account) {
        Set<String> keys = new HashSet<>();

        try (Cursor c = resolver.query(
                ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Contacts.LOOKUP_KEY},
                ContactsContract.RawContacts.ACCOUNT_NAME + "=? AND " +
                        ContactsContract.RawContacts.ACCOUNT_TYPE + "=?",
                new String[]{account.name, account.type},
                null)){

            if (c != null && c.moveToFirst()) {
                do {
                    keys.add(c.getString(0));
                } while (c.moveToNext());
            }
        }

        return keys;
    }

    /**
     * Hands the cursor over all columns of the contact's data rows, positioned on the first row,
     * to Mapper.convert. Returns ContactsData.EMPTY when nothing matches, and the cursor is closed
     * on every path.
     */
    @NonNull
    private ContactsData loadContact(String lookupKey) {

        Cursor cursor = resolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.Contacts.LOOKUP_KEY + "=?",
                new String[]{lookupKey},
                null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                return Mapper.convert(cursor);
            }

            return ContactsData.EMPTY;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Maps the contact's own id to a provider contact id through its data rows, then deletes that
     * contact's raw contacts.
     */
    private boolean deleteContact(ContactsData contact) {
        String contactsId = findContactIdByData(contact.getId());

        return deleteRawContacts(contactsId);
    }

    /**
     * Builds two deletes by CONTACT_ID in one batch, the first on the plain raw contacts URI and
     * the second with the sync adapter flag. The list always holds two operations here, so the
     * result is true only when two results come back; on an exception the results stay empty and
     * the method returns false.
     */
    private boolean deleteRawContacts(String contactsId) {
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        Uri uri = ContactsContract.RawContacts.CONTENT_URI;

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        ops.add(ContentProviderOperation.newDelete(uri)
                .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=? ",
                        new String[]{ contactsId })
                .build());

        ops.add(ContentProviderOperation.newDelete(rawContactUri)
                .withSelection(ContactsContract.RawContacts.CONTACT_ID + "=? ",
                        new String[]{ contactsId })
                .build());

        boolean result = false;

        if (ops.isEmpty() == false) {
            ContentProviderResult[] results = new ContentProviderResult[0];
            try {
                results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            } catch (OperationApplicationException | RemoteException e) {
                BaseLog.w(e);
            }

            result = (results.length == ops.size());
        }

        return result;
    }

    /**
     * Inserts one raw contact for the account plus the rows built by Mapper.convertContact in a
     * single batch. Returns true when the batch returns one result per operation; provider
     * exceptions are caught and give false.
     */
    private boolean insertRawContact(Account account, ContactsData contact, List<Long> groupIds) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Taken before anything is added, so it is 0, the position of the raw contact insert in
        // the batch.
        int rawIndex = ops.size();
        boolean result = false;
        try {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                    .build());

            ops.addAll(Mapper.convertContact(rawIndex, contact, groupIds));

            ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            result = (results.length == ops.size());
        } catch (OperationApplicationException | RemoteException e) {
        }

        return result;
    }

    /**
     * Starts from the SYNC1 values of all account groups, drops those of the incoming groups, and
     * deletes each group still left. Example: account groups 'a', 'b', 'c' with incoming groups a
     * and c deletes only the 'b' group. Returns false if the query throws RemoteException.
     */
    private boolean deleteStaleGroups(Account userAccount, List<ContactsData> groups) {
        Set<String> systemIds = getGroupIds(userAccount);

        // remove existing group systemId
        if (groups != null && groups.isEmpty() == false) {
            for (ContactsData group : groups) {
                // Builds the same quoted form stored in SYNC1 so removal from the set matches.
                String groupSystemId = String.format("'%s'", group.getId());
                systemIds.remove(groupSystemId);
            }
        }

        try {
            Cursor cursor = provider.query(
                    withAccountParams(ContactsContract.Groups.CONTENT_URI, userAccount),
                    new String[]{
                        ContactsContract.Groups._ID,
                        ContactsContract.Groups.SYNC1,
                        ContactsContract.Groups.TITLE},
                    null,
                    null,
                    null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String groupSystemId = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups.SYNC1));
                            if (systemIds.contains(groupSystemId)) {
                                String groupRowId = cursor.getString(cursor.getColumnIndex(ContactsContract.Groups._ID));
                                Uri groupIdUri = Uri.withAppendedPath(ContactsContract.Groups.CONTENT_URI, groupRowId);
                                resolver.delete(groupIdUri, null, null);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RemoteException e) {
            BaseLog.w(e);
            return false;
        }

        return true;

    }

    /**
     * Sends SYNC_START and SYNC_COMPLETE only when the account has contacts, and deletes contacts
     * before groups. loadContacts returns an empty list rather than null, so the loop is safe when
     * nothing is stored.
     */
    public void clearContacts(Context context, AccountManager accountManager, Account account) {

        SyncStatusUtility syncStatusUtility = new SyncStatusUtility();

        List<ContactsData> contacts = loadContacts(account);

        boolean isContactsExist = false;
        if (contacts != null && contacts.isEmpty() == false) {
            isContactsExist = true;
            syncStatusUtility.notifySyncStatus(context, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_START, 0, 0);
        }

        for (ContactsData contact : contacts) {
            deleteContact(contact);
        }

        try {
            Cursor cursor = provider.query(
                    withAccountParams(ContactsContract.Groups.CONTENT_URI, account),
                    new String[]{
                            ContactsContract.Groups._ID,
                            ContactsContract.Groups.SYNC1},
                    null,
                    null,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 0 is _ID because of the projection order.
                    String groupId = cursor.getString(0);
                    Uri groupIdUri = Uri.withAppendedPath(ContactsContract.Groups.CONTENT_URI, groupId);
                    resolver.delete(groupIdUri, null, null);
                } while (cursor.moveToNext());
                cursor.close();
            }

        } catch (RemoteException e) {
            BaseLog.w("clearContacts - e: " + e);
        }

        if (isContactsExist == true) {
            syncStatusUtility.notifySyncStatus(context, accountManager, account, SyncStatusUtility.SyncStatus.SYNC_COMPLETE, 0, 0);
        }
    }

    /**
     * Returns an empty list when the account has no data rows; otherwise one entry per lookup key,
     * skipping keys for which loadContact returns EMPTY. Order follows the set's iteration and is
     * not stable.
     */
    public List<ContactsData> loadContacts(Account account) {
        Set<String> keys = getLookupKeys(account);

        if (keys.isEmpty()) {
            return Collections.emptyList();
        }

        List<ContactsData> groups = new ArrayList<>();

        for (String key : keys) {
            ContactsData data = loadContact(key);

            if (ContactsData.EMPTY.equals(data)) {
                continue;
            }

            groups.add(data);
        }

        return groups;
    }

    /**
     * Scopes the URI to the account by name and type and marks the caller as the sync adapter.
     */
    public Uri withAccountParams(Uri uri, Account account) {
        return uri.buildUpon().appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, account.name)
                .appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, account.type)
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
    }

    /**
     * Incoming contacts with a local match are deleted and re-queued when the ETag or the object
     * differs, and left alone when both are equal; unmatched incoming contacts are queued. Only
     * status 200 entries are queued in this path. Example: local A(etag1), B; incoming A(etag2,
     * 200), C(404), updateAll false: A is deleted and queued, C is dropped, B is deleted, and only
     * A is inserted. An empty delta still returns true and still prunes groups.
     */
    public boolean updateContacts(Account account, List<ContactsData> groups, List<ContactsData> contacts, boolean updateAll) {
        List<ContactsData> headers = loadContacts(account);

        Map<String, ContactsData> contactInfos = new HashMap<>();
        for (ContactsData info : headers) {
            contactInfos.put(info.getId(), info);
        }

        List<ContactsData> deltaContacts = new ArrayList<>();
        if (contactInfos.isEmpty() == false) {
            for (ContactsData contactData : contacts) {
                if (contactInfos.containsKey(contactData.getId())) {
                    ContactsData local = contactInfos.get(contactData.getId());

                    if (local.getETag().equals(contactData.getETag()) == false) {
                        deleteContact(local);
                        if (contactData.getStatusCode() == 200) {
                            deltaContacts.add(contactData);
                        }
                    } else if (local.equals(contactData) == false) {
                        deleteContact(local);
                        if (contactData.getStatusCode() == 200) {
                            deltaContacts.add(contactData);
                        }
                    }

                    // Removing handled ids leaves only local contacts absent from the incoming
                    // list, which are the ones deleted below.
                    contactInfos.remove(contactData.getId());

                } else {
                    if (contactData.getStatusCode() == 200) {
                        deltaContacts.add(contactData);
                    }
                }
            }

            if (updateAll == false) {
                for (String key : contactInfos.keySet()) {
                    ContactsData obj = contactInfos.get(key);
                    deleteContact(obj);
                }
            }
        } else {
            // With no local contacts every incoming entry is queued, without checking the status
            // code.
            deltaContacts.addAll(contacts);
        }

        return applyContactChanges(account, groups, deltaContacts);
    }
}
