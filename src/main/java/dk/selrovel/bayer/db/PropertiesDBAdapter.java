package dk.selrovel.bayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class PropertiesDBAdapter implements DBAdapter {
	private static final String KEY_KEY = "key";
	private static final String KEY_VALUE = "value";

	// This is the table creation SQL statement
	public static final String TABLE_NAME = "properties";
	public static final String CREATE =
			"CREATE TABLE " + TABLE_NAME + " " + "(" +
			KEY_KEY + " text primary key," +
			KEY_VALUE + " text" +
			")";
	/**
	 * Creates the table, then seeds it from DEFAULTS. DEFAULTS is read as key/value pairs, so its
	 * length must be even or DEFAULTS[i+1] throws.
	 */
	public static void create(SQLiteDatabase db) {
		db.execSQL(CREATE);
		// Insert some default values
		for (int i=0; i<DEFAULTS.length; i+=2) {
			ContentValues values = new ContentValues();
			values.put(KEY_KEY, DEFAULTS[i]);
			values.put(KEY_VALUE, DEFAULTS[i+1]);
			db.insert(TABLE_NAME, null, values);
		}
	}
	
	/**
	 * Stored keys have '-' replaced by '_', so these names should use underscores.
	 */
	public static final String P_LEVEL = "current_level";
	public static final String P_TREASURE = "treasure_contents";
	// NB! When adding keys for properties, please add them here
	public static final String[] DEFAULTS = {
		P_LEVEL, "1", 
		P_TREASURE, "0",
		
	};
	
	private static final String[] COLUMNS = { KEY_KEY, KEY_VALUE };

	private Helper helper;
	private SQLiteDatabase db;
	
	public PropertiesDBAdapter(Context context) {
		helper = new Helper(context, DBAdapter.DATABASE_NAME, null, DBAdapter.DATABASE_VERSION);
	}
	
	public void open() {
		try {
			// If a writable database cannot be opened, it falls back to read-only, and later
			// writes will fail.
			db = helper.getWritableDatabase();
		} catch(SQLiteException e) {
			db = helper.getReadableDatabase();
		}
	}

	public String get(String key) {
		// Keys are matched with '-' mapped to '_', so "a-b" and "a_b" read the same row. A null
		// key throws.
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, KEY_KEY+" = ?", new String[] { key.replace("-", "_") }, null, null, null);
		String value = null;
		// A missing key returns null.
		if (cursor.moveToFirst()) value = cursor.getString(cursor.getColumnIndex(KEY_VALUE));
		cursor.close();
		return value;
	}
	
	public long persist(String key, String value) {
		// Returns the new row id on insert, or the count of updated rows on update. The row is
		// counted, not read, since a stored null value reads the same as an absent one.
		return DatabaseUtils.queryNumEntries(db, TABLE_NAME, KEY_KEY+"=?", new String[]{key.replace("-", "_")}) == 0 ? insert(key, value) : update(key, value);
	}
	
	private long insert(String key, String value) {
		ContentValues values = new ContentValues();
		values.put(KEY_KEY, key.replace("-", "_"));
		values.put(KEY_VALUE, value);
		return db.insert(TABLE_NAME, null, values);
	}

	private long update(String key, String value) {
		ContentValues values = new ContentValues();
		values.put(KEY_VALUE, value);
		return db.update(TABLE_NAME, values, KEY_KEY+"=?", new String[]{key.replace("-", "_")});
	}
	
	/**
	 * Also removes the seeded defaults, so get returns null for them afterwards.
	 */
	public int clearData() {
		return db.delete(TABLE_NAME, null, null);
	}
	
	public void close() {
		db.close();
	}
	
}
