/*
 * Keeps the best score for each level in a "scores" table whose integer primary key is the level.
 * Construct the adapter, call open() before any query, and call close() afterwards, since db stays
 * null until open() runs. The static create() only runs the table statement on the database it is
 * given and uses no adapter state. get() and getAll() read scores, and persist() counts the
 * level's rows to choose between insert and update.
 */
package dk.selrovel.bayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashMap;
import java.util.Map;

public class ScoresDBAdapter implements DBAdapter {
	private static final String KEY_KEY = "level";
	private static final String KEY_VALUE = "best_score";

	// This is the table creation SQL statement
	public static final String TABLE_NAME = "scores";
	public static final String CREATE =
			"CREATE TABLE " + TABLE_NAME + " " + "(" +
			KEY_KEY + " integer primary key," +
			KEY_VALUE + " integer" +
			")";
	public static void create(SQLiteDatabase db) {
		db.execSQL(CREATE);
	}
	
	private static final String[] COLUMNS = { KEY_KEY, KEY_VALUE };

	private Helper helper;
	private SQLiteDatabase db;
	
	public ScoresDBAdapter(Context context) {
		helper = new Helper(context, DBAdapter.DATABASE_NAME, null, DBAdapter.DATABASE_VERSION);
	}
	
	/**
	 * If getting a writable handle throws SQLiteException, a read-only handle is used instead.
	 */
	public void open() {
		try {
			db = helper.getWritableDatabase();
		} catch(SQLiteException e) {
			db = helper.getReadableDatabase();
		}
	}

	/**
	 * Returns 0 when no row exists for the level, so an absent level and a stored score of 0 give
	 * the same result.
	 */
	public int get(int level) {
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, KEY_KEY+" = ?", new String[] { ""+level }, null, null, null);
		int score = 0;
		if (cursor.moveToFirst()) score = cursor.getInt(cursor.getColumnIndex(KEY_VALUE));
		cursor.close();
		return score;
	}
	
	/**
	 * Builds a map from every row, so an empty table gives an empty map. Since level is the
	 * primary key, no entry overwrites another, and the rows come back in no set order.
	 */
	public Map<Integer,Integer> getAll() {
		Cursor cursor = db.query(TABLE_NAME, COLUMNS, null, null, null, null, null);
		Map<Integer,Integer> scores = new HashMap<Integer,Integer>();
		while (cursor.moveToNext()) {
			int level = cursor.getInt(cursor.getColumnIndex(KEY_KEY));
			int score = cursor.getInt(cursor.getColumnIndex(KEY_VALUE));
			scores.put(level, score);
		}
		cursor.close();
		return scores;
	}

	/**
	 * Returns different things by path: an insert returns the new row id, and an update returns
	 * the number of changed rows. Because an INTEGER PRIMARY KEY is SQLite's rowid, persist(3,
	 * 120) on a new level returns 3, and calling it again returns 1.
	 */
	public long persist(int level, int score) {
		// The row is counted, not read, since a stored score of 0 reads the same as an absent one.
		return DatabaseUtils.queryNumEntries(db, TABLE_NAME, KEY_KEY+"=?", new String[]{""+level}) == 0 ? insert(level, score) : update(level, score);
	}
	
	private long insert(int level, int score) {
		ContentValues values = new ContentValues();
		values.put(KEY_KEY, level);
		values.put(KEY_VALUE, score);
		return db.insert(TABLE_NAME, null, values);
	}

	private long update(int level, int score) {
		ContentValues values = new ContentValues();
		values.put(KEY_VALUE, score);
		return db.update(TABLE_NAME, values, KEY_KEY+"=?", new String[]{""+level});
	}
	
	/**
	 * Deletes every row and returns how many were removed.
	 */
	public int clearData() {
		return db.delete(TABLE_NAME, null, null);
	}
	
	public void close() {
		db.close();
	}
	
}
