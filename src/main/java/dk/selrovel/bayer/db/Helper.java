package dk.selrovel.bayer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database both adapters share; a new database gets both tables, properties seeded
 * with their defaults.
 */
public class Helper extends SQLiteOpenHelper {

	public Helper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		PropertiesDBAdapter.create(db);
		ScoresDBAdapter.create(db);
	}

	/**
	 * Version 1 is the only one, so there is nothing to upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
