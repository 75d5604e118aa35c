/*
 * Keeps contacts data in an in-memory SQLite database and maps each content URI to a table by its
 * first path segment. Data rows are read through a view that joins them with their raw contact,
 * hides rows of deleted raw contacts and exposes the contact id as lookup. Queries on any table
 * take the account parameters as filters, and an insert into raw_contacts copies the new _id into
 * contact_id. A delete from the app only sets deleted, while a sync adapter's delete removes the
 * rows, a raw contact's data first.
 */
package harness;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test scaffolding: the phone's contacts provider ({@code com.android.contacts}), which Robolectric does not have,
 * reduced to what a sync adapter uses: raw_contacts (each its own contact; a delete without
 * {@code caller_is_syncadapter} only marks it deleted), data (queried joined with its raw contact, deleted ones left
 * out; lookup key = contact id) and groups (filtered by the account parameters; marked deleted the same way).
 */
public class ContactsProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT");
        // data1 to data14 get no declared type and data15 is BLOB (at i = 15 the loop appends ",
        // data15 BLOB"); data_sync1 to data_sync4 follow.
        for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(i == 15 ? " BLOB" : "");
        for (int i = 1; i <= 4; i++) data.append(", data_sync").append(i);
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE contact_groups (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, title TEXT, notes TEXT, sync1 TEXT, deleted INTEGER DEFAULT 0)");
        // Only rows whose raw contact has deleted = 0 appear, so the data of a marked raw contact
        // drops out of data queries at once.
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, contact_id, contact_id AS lookup, account_name, account_type"
                + " FROM data JOIN raw_contacts ON raw_contact_id = raw_contacts._id WHERE deleted = 0");
        return true;
    }

    private static String table(Uri uri) {
        String name = uri.getPathSegments().get(0);
        return name.equals("groups") ? "contact_groups" : name;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Data queries go through view_data, which gives them contact_id, lookup and the account
        // columns to filter on.
        String table = table(uri).equals("data") ? "view_data" : table(uri);
        List<String> where = new ArrayList<>();
        List<String> values = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
        if (selection != null) where.add("(" + selection + ")");
        for (String column : new String[]{"account_name", "account_type"}) {
            // The account filter applies to every table here, so the table or view queried must
            // have account_name and account_type.
            if (uri.getQueryParameter(column) != null) {
                where.add(column + " = ?");
                values.add(uri.getQueryParameter(column));
            }
        }
        return db.query(table, projection, where.isEmpty() ? null : String.join(" AND ", where),
                values.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        // Makes each raw contact its own contact: the first insert gets _id 1 and contact_id 1,
        // and its data rows then show lookup 1.
        if (table(uri).equals("raw_contacts")) db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = table(uri);
        if (uri.getPathSegments().size() > 1) {
            selection = "_id = ?";
            args = new String[]{uri.getLastPathSegment()};
        }
        // Without the sync adapter flag the rows stay and only get deleted = 1.
        if (!"true".equals(uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER))) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            return db.update(table, deleted, selection, args);
        }
        if (table.equals("raw_contacts")) {
            // Data rows go before their raw contacts, because this subquery selects from
            // raw_contacts with the same selection and args.
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + (selection == null ? "1" : selection) + ")", args);
        }
        return db.delete(table, selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Passes the caller's selection and args unchanged, with no id taken from the path.
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
