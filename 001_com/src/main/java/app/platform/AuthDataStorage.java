/*
 * Persists device authentication records in a SQLite table keyed by sender id, storing each record
 * as a Thrift compact-protocol blob. start() opens the shared writable database and must run
 * before the other calls work, and stop() closes it. register() inserts only ids not yet present,
 * unregister() inserts or overwrites, and getAll() decodes every row into a map. When the database
 * is full, the whole table is dropped and recreated.
 */
package app.platform;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import auth.DeviceAuthenticationRecord;

import com.amazon.whisperlink.platform.PlatformRegistry;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.HashMap;
import java.util.Map;


/**
 * Stores device authentication records in a SQLite table.
 */
public class AuthDataStorage extends SQLiteOpenHelper implements PlatformRegistry {
    private final static String LOG_TAG = "AuthDataStorageProviderImpl";
    /**
     * The database file name.
     */
    private static final String DATABASE_NAME = "knownDeviceData.db";
    /**
     * The database schema version.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The maximum database size in bytes.
     */
    private static final int MAX_DB_SIZE = 10 * 1024 * 1024;

    private static final String TABLE_NAME = "deviceAuthRecords";
    private static final String COLUMN_UUID = "uuid";
    private static final String COLUMN_AUTHDATA = "authdata";

    /**
     * uuid is the primary key, so each sender id has at most one row; the CONFLICT_FAIL insert and
     * the replace call below both depend on this.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE " +
            TABLE_NAME + "( " +
            COLUMN_UUID + " TEXT PRIMARY KEY," +
            COLUMN_AUTHDATA + " BLOB )";

    private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String SELECT_ALL_SQL = "SELECT * FROM " + TABLE_NAME;
    private static final String COUNT_SQL = "SELECT COUNT(*) FROM " + TABLE_NAME;
    /**
     * Serializer and deserializer use the same compact protocol, so blobs written by register and
     * unregister decode in getAll; both are static and shared by every instance.
     */
    private static final org.apache.thrift.TSerializer serializer = new org.apache.thrift.TSerializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());
    private static final org.apache.thrift.TDeserializer deserializer = new org.apache.thrift.TDeserializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());

    /**
     * Static, so start and stop on any instance change what every instance sees; each constructor
     * call resets it to false.
     */
    private static boolean started;

    /**
     * Set by start() and cleared by stop(); while it is null, register and unregister hit a
     * NullPointerException that their generic catch turns into false.
     */
    private static SQLiteDatabase database;

    public AuthDataStorage(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        started = false;
    }

    @Override
    public boolean register(String senderId,
                     DeviceAuthenticationRecord record) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_UUID, senderId);
        try {
            // A serialization failure returns false before anything is written.
            values.put(COLUMN_AUTHDATA, serializer.serialize(record));
        } catch (org.apache.thrift.TException e) {
            WhisperLinkLog.error(LOG_TAG, "Unable to serialize DeviceAuthenticationRecord");
            return false;
        }
        try {
            // CONFLICT_FAIL makes inserting an existing sender id return -1, so this returns
            // false; use unregister() to overwrite.
            return (database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_FAIL) != -1);
        } catch (SQLiteFullException sqlfe) {
            WhisperLinkLog.error(LOG_TAG, "Device Authentication table grew too large! Purging table");
            // Drops and recreates the table, deleting every stored record and not just the one
            // being added; the version arguments are ignored by onUpgrade.
            onUpgrade(database, 1, 1);
            return false;
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Exception adding record in table.", e);
            return false;
        }
    }

    @Override
    public boolean unregister(String senderId,
                     DeviceAuthenticationRecord record) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_UUID, senderId);
        try {
            values.put(COLUMN_AUTHDATA, serializer.serialize(record));
        } catch (org.apache.thrift.TException e) {
            WhisperLinkLog.error(LOG_TAG, "Unable to serialize DeviceAuthenticationRecord");
            return false;
        }

        try {
            // replace inserts a new row or, because uuid is the primary key, overwrites the
            // existing row for this sender id; it returns -1 on failure.
            return (database.replace(TABLE_NAME, null, values) != -1);
        } catch (SQLiteFullException sqlfe) {
            WhisperLinkLog.error(LOG_TAG, "Device Authentication table grew too large! Purging table");
            onUpgrade(database, 1, 1);
            return false;
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Exception replacing record in table.", e);
            return false;
        }
    }

    @Override
    public boolean contains(String senderId) {
        try {
            // delete returns the number of rows removed: false when no row matched.
            return (database.delete(TABLE_NAME, COLUMN_UUID + "=?", new String[]{senderId}) > 0);
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Exception deleting record in table.", e);
            return false;
        }
    }

    @Override
    public synchronized boolean isRunning() {
        return started;
    }

    @Override
    public synchronized void start() {
        try {
            if (database != null) {
                // Closing the helper first makes getWritableDatabase open a new connection instead
                // of returning the cached one.
                close();
            }
            // When the database file does not exist yet, this open runs onCreate to build the
            // table.
            database = getWritableDatabase();
            // Caps the file at 10 * 1024 * 1024 = 10,485,760 bytes; an insert past that limit
            // raises SQLiteFullException, which register and unregister handle by purging.
            database.setMaximumSize(MAX_DB_SIZE);
            // Reached only if opening succeeded; on any failure the error is logged and started
            // keeps its earlier value.
            started = true;
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Error occured attempting to open databse", e);
        }
    }

    @Override
    public synchronized void stop() {
        try {
            close();
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Unable to close database!", e);
        }
        // Cleared even when close() threw, so the storage always ends up stopped.
        database = null;
        started = false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all data whatever the versions are; register and unregister also call it as the
        // purge step for a full database.
        db.execSQL(DROP_TABLE_SQL);
        onCreate(db);
    }

    @Override
    public Map<String, DeviceAuthenticationRecord> getAll() {
        if (!started) {
            WhisperLinkLog.error(LOG_TAG, "Database not started! Unable to getAllEntries");
            return new HashMap<String, DeviceAuthenticationRecord>(0);
        }

        // Fallback capacity, used when the count query fails or returns no row.
        int count = 16;
        Cursor c = null;

        try {
            c = database.rawQuery(COUNT_SQL, null);
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Error attempting to count rows in database.", e);
        } finally {
            if (c != null) c.close();
        }

        // The count is only an initial capacity: 3 rows gives new HashMap(3), which still grows if
        // more rows appear.
        Map<String, DeviceAuthenticationRecord> map = new HashMap<String, DeviceAuthenticationRecord>(count);
        try {
            c = database.rawQuery(SELECT_ALL_SQL, null);

            if (c.moveToFirst()) {
                do {
                    DeviceAuthenticationRecord record = new DeviceAuthenticationRecord();
                    try {
                        // Column 1 is authdata and column 0 is uuid, matching the column order of
                        // CREATE_TABLE_SQL that SELECT * returns.
                        deserializer.deserialize(record, c.getBlob(1));
                    } catch (org.apache.thrift.TException e) {
                        WhisperLinkLog.error(LOG_TAG, "Failed to deserialize record for " + c.getString(0));
                        // continue inside a do-while jumps to the moveToNext() condition, so an
                        // undecodable row is skipped and the loop goes on.
                        continue;
                    }
                    map.put(c.getString(0), record);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            // A failure partway through still returns the rows decoded up to that point.
            WhisperLinkLog.error(LOG_TAG, "Error attempting to get all entries in table.", e);
        } finally {
            c.close();
        }
        return map;
    }
}
