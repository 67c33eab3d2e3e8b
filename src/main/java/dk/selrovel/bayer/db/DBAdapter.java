/*
 * Holds the database file name and schema version shared by the adapters.
 */
package dk.selrovel.bayer.db;

public interface DBAdapter {

	String DATABASE_NAME = "dk.selrovel.bayer.game.db";
	int DATABASE_VERSION = 1;

}
