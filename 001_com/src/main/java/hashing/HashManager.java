/*
 * Caches each remote device's service descriptions in an SQLite table, one row per hash, with a
 * counter that records how recently each row was stored. start opens the database and stop closes
 * it. Before start and after stop, lookups return null and addRoute returns FAILURE. addRoute
 * serializes the list, writes it with the next counter value and prunes the table to the newest
 * maxCount rows; getServices and isActive read it back through find. The methods that touch db are
 * synchronized on the instance, so stop can't close the database during a query.
 */
package hashing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.amazon.whisperlink.platform.RouteManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.util.ThriftSerializer;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.List;

/**
 * Keeps the services of remote devices by the hash of their service list, in a database of the
 * app, so that a device announcing a known hash needs no service exchange. setMode sets how many
 * hashes are kept; the least recently stored go first.
 */
public class HashManager extends SQLiteOpenHelper implements RouteManager {
    private static final String TAG = "HashManager";
    private static final String DB_NAME = "whisperlink_hashes.db";
    private static final String TABLE = "hashes";
    /**
     * Equals the -1 that insertWithOnConflict returns on error, so callers get one failure value
     * either way.
     */
    private static final long FAILURE = -1;
    private SQLiteDatabase db;
    private int maxCount = 100;

    public HashManager(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // hash is the primary key, so each hash has one row; stored is an ordering counter, not a
        // clock time.
        db.execSQL("CREATE TABLE " + TABLE
                + " (hash TEXT PRIMARY KEY, services BLOB NOT NULL, stored INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void start() {
        if (db == null) {
            db = getWritableDatabase();
        }
    }

    @Override
    public synchronized void stop() {
        if (db != null) {
            close();
            db = null;
        }
    }

    @Override
    public synchronized long addRoute(String hash, List<Description> services) {
        if (db == null) {
            return FAILURE;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("hash", hash);
            values.put("services", ThriftSerializer.serializeServices(services));
            // The new counter is one above the largest stored value: on an empty table
            // COALESCE(NULL, 0) + 1 gives 1, then 2, 3 and so on. Storing an existing hash again
            // moves it to the newest place.
            values.put("stored", DatabaseUtils.longForQuery(db,
                    "SELECT COALESCE(MAX(stored), 0) + 1 FROM " + TABLE, null));
            // CONFLICT_REPLACE overwrites the existing row for the same hash instead of failing.
            long row = db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Keeps the maxCount rows with the highest stored value and deletes the rest: with
            // maxCount 3 and stored values 1 to 4, the row stored as 1 is deleted. Pruning runs
            // only here, so a smaller setMode takes effect at the next store.
            db.execSQL("DELETE FROM " + TABLE + " WHERE hash NOT IN (SELECT hash FROM " + TABLE
                    + " ORDER BY stored DESC LIMIT ?)", new Object[] {maxCount});
            return row;
        } catch (Exception e) {
            WhisperLinkLog.warn(TAG, "Could not store services of hash " + hash, e);
            return FAILURE;
        }
    }

    @Override
    public synchronized List<Description> getServices(String hash) {
        byte[] services = find(hash);
        if (services == null) {
            return null;
        }
        try {
            // A blob that can't be deserialized returns null, the same as an unknown hash.
            return ThriftSerializer.deserializeServices(services);
        } catch (Exception e) {
            WhisperLinkLog.warn(TAG, "Could not read services of hash " + hash, e);
            return null;
        }
    }

    @Override
    public synchronized boolean isActive(String hash) {
        // Only checks that a row exists; the blob is not deserialized.
        return find(hash) != null;
    }

    /**
     * No priority is kept for a hash.
     */
    @Override
    public int getPriority(String hash) {
        return 0;
    }

    @Override
    public synchronized void setMode(int maxCount) {
        this.maxCount = maxCount;
    }

    private byte[] find(String hash) {
        // A null hash returns null without running a query.
        if (db == null || hash == null) {
            return null;
        }
        Cursor cursor = db.query(TABLE, new String[] {"services"}, "hash = ?", new String[] {hash},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            // Closed in finally, so the cursor is released whether or not a row was found.
            cursor.close();
        }
    }
}
