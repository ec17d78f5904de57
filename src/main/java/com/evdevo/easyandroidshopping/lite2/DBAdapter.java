/*
 * Stores a shopping app's data in a local SQLite database: categories, stores, units, products,
 * shopping lists (shophead) and their item rows (shopdet). DatabaseHelper creates and upgrades the
 * schema from the DATABASE_CREATE_* scripts, and DBAdapter wraps one open SQLiteDatabase handle
 * that every method uses. The constructor must run first, then open(), which also turns on
 * foreign-key enforcement, before any insert, update, delete or query; close() releases the
 * handle. Name columns are saved twice, as typed and with Hungarian accented letters folded to
 * plain ones, and the folded copy is what the lists sort by. Query methods return either a single
 * value with the cursor already closed, or a live Cursor that the caller must close.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DBAdapter {
	/**
	 * Category table. The unique pair (catdesc, catdescorder) uses ON CONFLICT REPLACE, and
	 * because catdescorder is always derived from catdesc by the same folding, saving a name that
	 * already exists deletes the old row and inserts a new one instead of raising an error.
	 */
	public static final String DATABASE_CREATE_1 = "create table category (_id integer primary key autoincrement, " +
	"catdesc text not null, catdescorder text not null, " +
	"unique (catdesc, catdescorder) on conflict replace);";	
	/**
	 * Store table, built the same way as category: a repeated storedesc replaces the earlier row
	 * instead of failing. Shopping list heads point here through shophead_store_id.
	 */
	public static final String DATABASE_CREATE_2 = "create table store (_id integer primary key autoincrement, " +
	"storedesc text not null, storedescorder text not null, " +
	"unique (storedesc, storedescorder) on conflict replace);";	
	/**
	 * Unit table, built the same way as category. It is referenced both by a product's default
	 * unit and by each shopping list item's unit, so the ids must stay valid while those rows
	 * exist.
	 */
	public static final String DATABASE_CREATE_3 = "create table unit (_id integer primary key autoincrement, " +
	"unitdesc text not null, unitdescorder text not null, " +
	"unique (unitdesc, unitdescorder) on conflict replace);";
	/**
	 * Product table. prod_cat_id is required, but proddefunit_id and prodlastprice may be null. A
	 * repeated proddesc replaces the existing product row and gives it a new _id. The product
	 * listing queries use an inner join on unit, so a product with no default unit does not appear
	 * in them.
	 */
	public static final String DATABASE_CREATE_4 = "create table product (_id integer primary key autoincrement, " +
	"proddesc text not null, proddescorder text not null, prod_cat_id integer not null, prodlastprice float," +
	" proddefunit_id integer, prodnotes text, " +
	" FOREIGN KEY (proddefunit_id) REFERENCES unit(_id), " +
	" FOREIGN KEY (prod_cat_id) REFERENCES category(_id), " +
	" unique (proddesc, proddescorder) on conflict replace);";
	/**
	 * Shopping list head table. Every list needs a store and a date, and a repeated shopheaddesc
	 * replaces the earlier list. shopheaddate is declared as date, which gives the column numeric
	 * affinity in SQLite, so the string passed in is stored as it arrives unless it reads as a
	 * number.
	 */
	public static final String DATABASE_CREATE_5 = "create table shophead (_id integer primary key autoincrement, " +
	"shopheaddesc text not null, shopheaddescorder text not null, shophead_store_id integer not null, shopheaddate date not null, " +
	" FOREIGN KEY (shophead_store_id) REFERENCES store(_id), " +
	" unique (shopheaddesc, shopheaddescorder) on conflict replace);";
	/**
	 * Shopping list item table. shopdet_darab defaults to 1, and shopdet_buyed and
	 * shopdet_important default to the text 'NO'. Queries compare them literally with 'YES' and
	 * 'NO', so other spellings are left out of those counts. Deleting a shophead or a product
	 * removes its item rows through ON DELETE CASCADE, but only while foreign keys are on, as
	 * open() sets them. There is no unique constraint here, so the same product can appear several
	 * times in one list.
	 */
	public static final String DATABASE_CREATE_6 = "create table shopdet (_id integer primary key autoincrement, " +
	"shopdet_shophed_id integer not null, shopdet_darab float not null default 1, shopdet_unit_id integer not null, shopdet_prod_id integer not null, " +
	"shopdet_onecost float, shopdet_totcost float, shopdet_buyed text default 'NO', shopdet_important text default 'NO', " +
	" FOREIGN KEY (shopdet_shophed_id) " +
	" REFERENCES shophead(_id) ON DELETE CASCADE, " +
	" FOREIGN KEY (shopdet_unit_id) REFERENCES unit(_id), " +
	" FOREIGN KEY (shopdet_prod_id) REFERENCES product(_id) ON DELETE CASCADE " +  
	");";
	
	
/**
 * checkDataBase appends DB_NAME to this value to build the path it tests. The helper itself opens
 * the database by DB_NAME alone, inside the app's default database folder.
 */
private static final String DB_PATH = "“/data/data/com.evdevo.easyandroidshopping" +
										"/easyandroidshopping.sqlite";
private static final String DB_NAME = "easyandroidshopping.sqlite";
/**
 * Schema version passed to SQLiteOpenHelper. Raising it makes the helper call onUpgrade on the
 * next open, and onUpgrade drops every table with its data.
 */
private static final int DB_VER = 1;

/**
 * Table and column names used to build every statement. All the *_ID key constants hold the same
 * name "_id", so the join queries always prefix them with the table name; an unprefixed _id would
 * be ambiguous once two tables are joined.
 */
private static final String TABLE_CATEGORY = "category";
private static final String CAT_ID = "_id";
private static final String CAT_DESCRIPTION = "catdesc";
private static final String CAT_DESCORDER = "catdescorder";
private static final String TABLE_STORE = "store";
private static final String STORE_ID = "_id";
private static final String STORE_DESCRIPTION = "storedesc";
private static final String STORE_DESCORDER = "storedescorder";
private static final String TABLE_UNIT = "unit";
private static final String UNIT_ID = "_id";
private static final String UNIT_DESCRIPTION = "unitdesc";
private static final String UNIT_DESCORDER = "unitdescorder";
private static final String TABLE_PROD = "product";
private static final String PROD_ID = "_id";
private static final String PROD_DESCRIPTION = "proddesc";
private static final String PROD_DESCORDER = "proddescorder";
private static final String PROD_CAT_ID = "prod_cat_id";
private static final String PROD_LASTPRICE = "prodlastprice";
private static final String PROD_DEF_UNIT_ID = "proddefunit_id";
private static final String PROD_NOTES = "prodnotes";
private static final String TABLE_SHOPHEAD = "shophead";
private static final String SHOPHEAD_ID = "_id";
private static final String SHOPHEAD_DESCRIPTION = "shopheaddesc";
private static final String SHOPHEAD_DESCORDER = "shopheaddescorder";
private static final String SHOPHEAD_STORE_ID = "shophead_store_id";
private static final String SHOPHEAD_DATE = "shopheaddate";
private static final String TABLE_SHOPDETAIL = "shopdet";
private static final String SHOPDET_ID = "_id";
private static final String SHOPDET_SHOPHED_ID = "shopdet_shophed_id";
private static final String SHOPDET_DARAB = "shopdet_darab";
private static final String SHOPDET_UNIT_ID = "shopdet_unit_id";
private static final String SHOPDET_PROD_ID = "shopdet_prod_id";
private static final String SHOPDET_ONECOST = "shopdet_onecost";
private static final String SHOPDET_TOTCOST = "shopdet_totcost";
private static final String SHOPDET_BUYED = "shopdet_buyed";
private static final String SHOPDET_IMPORTANT = "shopdet_important";


/**
 * Package-visible tag used for the debug logging throughout the adapter, including the logged SQL
 * text.
 */
static final String LOG_TAG = "debugger";
/**
 * Tag used only for the warning that onUpgrade logs.
 */
private static final String TAG = "DBAdapter";


/**
 * Created once in the constructor; open() and close() go through it.
 */
private DatabaseHelper DBHelper;
/**
 * Writable handle set by open(). It is null until then, so any data method called before open()
 * fails with a NullPointerException.
 */
private SQLiteDatabase db;
/**
 * Kept only to construct the helper.
 */
private final Context context;
	
/**
 * Only builds the helper, which neither creates nor opens the database file; that happens on the
 * first getWritableDatabase call inside open().
 */
public DBAdapter(Context ctx){
	this.context = ctx;
	DBHelper = new DatabaseHelper(context);
	}
/**
 * SQLiteOpenHelper subclass that creates the schema the first time the database file is opened,
 * and rebuilds it when DB_VER is raised.
 */
private static class DatabaseHelper extends SQLiteOpenHelper {

	 /**
	  * Passes a null cursor factory, so the platform's default cursors are used.
	  */
	 DatabaseHelper(Context context) {	
        super(context, DB_NAME, null, DB_VER);
    }    @Override
    
    public void onCreate(SQLiteDatabase db) {
    	// Table creation is skipped when a file exists at the path checkDataBase builds; in that
    	// case only a log line is written, and the tables must already be there or later queries
    	// fail with "no such table".
    	if (checkDataBase()) {Log.d(LOG_TAG, "***LOG: DB létezik!");}  
    	else
    	{
    		// Logs the two longest scripts, then runs all six in dependency order: category, store
    		// and unit first, then product, which references category and unit, then shophead,
    		// which references store, and last shopdet, which references shophead, unit and
    		// product.
    		try
    		{
    			Log.d(LOG_TAG, "***LOG: DB létrehozás scriptekkel 5. " +DATABASE_CREATE_5 );
    			Log.d(LOG_TAG, "***LOG: DB létrehozás scriptekkel 6. " +DATABASE_CREATE_6 );
    			
    			db.execSQL(DATABASE_CREATE_1);
    			db.execSQL(DATABASE_CREATE_2);
    			db.execSQL(DATABASE_CREATE_3);
    			db.execSQL(DATABASE_CREATE_4); 
    			db.execSQL(DATABASE_CREATE_5);
    			db.execSQL(DATABASE_CREATE_6);
            }catch (Exception ex){
            	// Any SQL failure is logged and rethrown as an Error, which aborts onCreate. The
            	// helper then does not record the version, so creation is tried again on the next
            	// open.
            	Log.d(LOG_TAG, "***LOG: DB létrehozás exception: " + ex.getMessage());
            	throw new Error("Error creating database");
            }
		
    	}
    }

    /**
     * Destructive upgrade: every table is dropped and recreated empty, whatever oldVersion and
     * newVersion are. The recreation goes through onCreate, so it is subject to the same file
     * check.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Tables are dropped children first (items, heads, products), then the tables they
        // reference, so no drop leaves rows pointing into a table that is already gone.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOPDETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOPHEAD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROD);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_UNIT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        onCreate(db);
    }

    /**
     * Returns true only if a plain file exists at DB_PATH followed by DB_NAME; it does not open
     * the file or check its tables.
     */
    private boolean checkDataBase() {
		return new File(DB_PATH + DB_NAME).exists();
	}
    
    
	}

//---opens the database---
public DBAdapter open() throws SQLException
{
	// Opens or creates the database through the helper, which may run onCreate or onUpgrade first.
	// A failure is logged and rethrown unchanged, so the caller sees the original exception.
	// Returns this so the call can be chained straight after the constructor.
	try {
		db = DBHelper.getWritableDatabase();
	}
	catch (Exception ex){
		Log.d(LOG_TAG, "***LOG:  DB error opening exception " + ex.toString());
		throw ex;
	}
	// SQLite turns foreign-key enforcement off by default on each connection, so it has to be
	// switched on here after every open. Without it the cascades from shophead and product to
	// shopdet do not run, and references to missing rows are accepted.
	db.execSQL(" PRAGMA foreign_keys = ON; ");
	// synchronous = 0 (OFF) makes SQLite skip waiting for writes to reach storage. Writes are
	// faster, but a crash or power loss can lose the most recent changes.
	db.execSQL(" PRAGMA synchronous = 0; ");
	return this;
}
	
//---closes the database---    
public void close() 
{
	// Closes the database held by the helper. The db field keeps pointing at the closed handle, so
	// open() must be called again before further use.
	DBHelper.close();
}

//---insert a category---
public long insertCategory(String catdesc)
{
	// Saves a category and returns the new row id, or -1 if the replace fails. A null catdesc
	// throws a NullPointerException at the first replace call.
	ContentValues initialValues = new ContentValues();
	// Builds the sort key by replacing the nine upper-case and nine lower-case Hungarian accented
	// vowels with plain letters, keeping case and every other character. For example, "Őszibarack"
	// becomes "Oszibarack", so it sorts among the O entries rather than after Z.
	String replace = catdesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	// The original text goes into catdesc for display and exact-name lookups; the folded text goes
	// into catdescorder for sorting.
	initialValues.put(CAT_DESCRIPTION, catdesc);
	initialValues.put(CAT_DESCORDER, replace);
	// Uses SQLiteDatabase.replace (INSERT OR REPLACE). If the same name is already stored, the old
	// row is removed and a row with a new _id is inserted, so ids held from before no longer
	// match.
	return db.replace(TABLE_CATEGORY, null, initialValues);
} 

//---deletes a particular category---
public boolean deleteCategory(long rowId) 
{
	// Returns true when a row was removed; an unknown id returns false. While foreign keys are on
	// and products still reference the category, SQLite rejects the delete and the call throws
	// instead of returning false.
	return db.delete(TABLE_CATEGORY, CAT_ID + 
			"=" + rowId, null) > 0;
}

//---count all categories ---
public String getCountCategory() 
{
	// count(*) always yields exactly one row, so moveToFirst succeeds and the count comes back as
	// text, for example "0" for an empty table; the null branch is only reached if no row is
	// returned.
	String tobbos = "SELECT count(*) from " + TABLE_CATEGORY;
	Cursor cursor = db.rawQuery(tobbos, null);		
	
	if (cursor.moveToFirst())
	{
		// The value is read as a string so callers get the number in text form; the cursor is
		// closed on both branches before returning.
		String count = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return count;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}
}

//---retrieves all the categories---
public Cursor getAllCategory()
{
	// Returns all categories as _id, catdesc and catdescorder, sorted by the accent-folded key.
	// The caller owns the cursor and must close it.
	return db.query(TABLE_CATEGORY, new String[] {
			CAT_ID, 
			CAT_DESCRIPTION, 
			CAT_DESCORDER
			}, 
			null, 
			null, 
			null,
			null,  
			"catdescorder ASC");
}

//---retrieves a particular category-----
public String getCategory(long rowId) throws SQLException 
{
	
	// The row id is a long concatenated straight into the SQL text, so no binding is needed.
	String query = "SELECT * from " + TABLE_CATEGORY + " where " + CAT_ID + " = " + rowId;
	Cursor cursor = db.rawQuery(query, null);		
	
	if (cursor.moveToFirst())
	{
		// Column 1 of SELECT * is catdesc, following the column order of the create script.
		// Reordering the table's columns would change what this returns.
		String name = cursor.getString(1);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return name;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		// A missing row gives the text "-1" rather than null, unlike the lookups by name, so
		// callers must compare against "-1".
		return "-1";
	}
}

/**
 * Looks up a category id by exact display name, matching catdesc rather than the folded key, so
 * "Pekaru" does not find "Pékáru". Returns the id as text, or null when no row matches.
 */
public String getCategoryIdbyName(String CatName) throws SQLException 
{
	
	String query = "SELECT " + CAT_ID + " from " + TABLE_CATEGORY + " where " + CAT_DESCRIPTION + " = ?";
	// The name is bound as a parameter. String.valueOf turns a null name into the literal text
	// "null", which is then searched for like any other name.
	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(CatName)});		
	
	if (cursor.moveToFirst())
	{
		String IDnum = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return IDnum;	 		
	}
	else
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}	
}

//---updates a category---
public boolean updateCategory(long rowId, String catdesc)
{
	// Renames a category, recomputing the folded sort key exactly as insertCategory does so both
	// columns stay consistent. Returns true if a row with rowId existed. If the new name matches
	// another category, that other row is deleted by the unique constraint's REPLACE rule.
	ContentValues args = new ContentValues();
	String replace = catdesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	args.put(CAT_DESCRIPTION, catdesc);
	args.put(CAT_DESCORDER, replace);
	return db.update(TABLE_CATEGORY, args, 
					 CAT_ID + "=" + rowId, null) > 0;
}

//---insert a store---
public long insertStore(String storedesc)
{
	// Saves a store with the same folding and replace-on-duplicate rules as insertCategory, and
	// returns the new row id or -1 on failure.
	ContentValues initialValues = new ContentValues();
	String replace = storedesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	initialValues.put(STORE_DESCRIPTION, storedesc);
	initialValues.put(STORE_DESCORDER, replace);
	return db.replace(TABLE_STORE, null, initialValues);
}

//---deletes a particular store---
public boolean deleteStore(long rowId) 
{
	// Removes one store and reports whether a row was deleted. Shopping list heads reference
	// stores without a cascade, so a store still in use makes the delete throw while foreign keys
	// are on.
	return db.delete(TABLE_STORE, STORE_ID + 
					 "=" + rowId, null) > 0;
}

//---count all Stores ---
public String getCountStores() 
{
	// Same single-row count(*) pattern as getCountCategory, returning the number of stores as
	// text.
	String tobbos = "SELECT count(*) from " + TABLE_STORE;
	Cursor cursor = db.rawQuery(tobbos, null);		
	
	if (cursor.moveToFirst())
	{
		String count = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return count;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}
}

//---retrieves all the stores---
public Cursor getAllStore()
{
	// All stores sorted by the folded storedescorder. The caller must close the returned cursor.
	return db.query(TABLE_STORE, new String[] {
			STORE_ID, 
			STORE_DESCRIPTION, 
			STORE_DESCORDER
			}, 
			null, 
			null, 
			null, 
			null, 
			"storedescorder ASC");
}

//---retrieves a particular store-----
public String getStore(long rowId) throws SQLException 
{
	
	// Returns storedesc, which is column 1 of SELECT *, or "-1" when the id is unknown.
	String query = "SELECT * from " + TABLE_STORE + " where " + STORE_ID + " = " + rowId;
	Cursor cursor = db.rawQuery(query, null);		
	
	if (cursor.moveToFirst())
	{
		String name = cursor.getString(1);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return name;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return "-1";
	}
}

/**
 * Exact match on storedesc; returns the store id as text, or null if there is none.
 */
public String getStoreIdbyName(String StoreName) throws SQLException 
{
	
	String query = "SELECT " + STORE_ID + " from " + TABLE_STORE + " where " + STORE_DESCRIPTION + " = ?";
	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(StoreName)});		
	
	if (cursor.moveToFirst())
	{
		String IDnum = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return IDnum;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}	
}

/**
 * Reverse lookup of getStoreIdbyName. The id arrives as text and is bound as a parameter; SQLite
 * compares it with the integer _id by numeric value because the column has integer affinity.
 * Returns the store name, or null when it is not found, not the "-1" that getStore returns.
 */
public String getStoreNamebyID(String StoreID) throws SQLException 
{
	
	String query = "SELECT " + STORE_DESCRIPTION + " from " + TABLE_STORE + " where " + STORE_ID + " = ?";
	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(StoreID)});		
	
	if (cursor.moveToFirst())
	{
		String IDnum = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return IDnum;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
		
	}	
}

//---updates a store---
public boolean updateStore(long rowId, String storedesc)
{
	// Renames a store, recomputing the folded key, and returns true if the row existed.
	ContentValues args = new ContentValues();
	String replace = storedesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	args.put(STORE_DESCRIPTION, storedesc);
	args.put(STORE_DESCORDER, replace);
	return db.update(TABLE_STORE, args, 
			         STORE_ID + "=" + rowId, null) > 0;
}
	
//---insert a unit---
public long insertUnit(String unitdesc)
{
	// Saves a unit with the same folding and replace-on-duplicate rules, and returns the new row
	// id or -1 on failure.
	ContentValues initialValues = new ContentValues();
	String replace = unitdesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	initialValues.put(UNIT_DESCRIPTION, unitdesc);
	initialValues.put(UNIT_DESCORDER, replace);
	return db.replace(TABLE_UNIT, null, initialValues);
}

//---deletes a particular unit---
public boolean deleteUnit(long rowId) 
{
	// Removes one unit and reports success. Units used as a product default or by a shopping list
	// item are referenced without a cascade, so such a delete throws while foreign keys are on.
	return db.delete(TABLE_UNIT, UNIT_ID + 
					 "=" + rowId, null) > 0;
}

//---count all units ---
public String getCountUnits() 
{
	// Number of units as text, using the same single-row count(*) pattern.
	String tobbos = "SELECT count(*) from " + TABLE_UNIT;
	Cursor cursor = db.rawQuery(tobbos, null);		
	
	if (cursor.moveToFirst())
	{
		String count = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return count;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}
}

//---retrieves all the Unit---
public Cursor getAllUnit()
{
	// All units sorted by the folded key; the caller closes the cursor.
	return db.query(TABLE_UNIT, new String[] {
			UNIT_ID, 
			UNIT_DESCRIPTION, 
			UNIT_DESCORDER
			}, 
			null, 
			null, 
			null, 
			null, 
			"unitdescorder ASC");
}

//---retrieves a particular Unit-----
public String getUnit(long rowId) throws SQLException 
{
	
	// Returns unitdesc, which is column 1 of SELECT *, or "-1" when the id is unknown.
	String query = "SELECT * from " + TABLE_UNIT + " where " + UNIT_ID + " = " + rowId;
	Cursor cursor = db.rawQuery(query, null);		
	
	if (cursor.moveToFirst())
	{
		String name = cursor.getString(1);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return name;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return "-1";
	}
}

/**
 * Exact match on unitdesc; returns the unit id as text, or null.
 */
public String getUnitIdbyName(String UnitName) throws SQLException 
{
	
	String query = "SELECT " + UNIT_ID + " from " + TABLE_UNIT + " where " + UNIT_DESCRIPTION + " = ?";
	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(UnitName)});		
	
	if (cursor.moveToFirst())
	{
		String IDnum = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return IDnum;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}	
}


//---updates a Unit---
public boolean updateUnit(long rowId, String unitdesc)
{
	// Renames a unit and refreshes its folded key; returns true if the row existed.
	ContentValues args = new ContentValues();
	String replace = unitdesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	args.put(UNIT_DESCRIPTION, unitdesc);
	args.put(UNIT_DESCORDER, replace);
	return db.update(TABLE_UNIT, args, 
			         UNIT_ID + "=" + rowId, null) > 0;
}

//---insert a product---
public long insertProduct(String proddesc, int prod_cat_id, double prodlastprice,
		       int proddefunit_id, String prodnotes)
{
	// Saves a product with its category, last price, default unit and notes, folding proddesc into
	// the sort key. A product name that already exists replaces the old row, which gets a new _id;
	// as that is a delete, the cascade on shopdet can remove list items pointing at the old id.
	// Returns the new id or -1.
	ContentValues initialValues = new ContentValues();
	String replace = proddesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	initialValues.put(PROD_DESCRIPTION, proddesc);
	initialValues.put(PROD_DESCORDER, replace);	
	initialValues.put(PROD_CAT_ID, prod_cat_id);
	initialValues.put(PROD_LASTPRICE, prodlastprice);
	initialValues.put(PROD_DEF_UNIT_ID, proddefunit_id);
	initialValues.put(PROD_NOTES, prodnotes);
	return db.replace(TABLE_PROD, null, initialValues);
}

//---deletes a particular product---
public boolean deleteProduct(long rowId) 
{
	// Deletes one product. With foreign keys on, every shopping list item for it is removed too
	// through ON DELETE CASCADE.
	return db.delete(TABLE_PROD, PROD_ID + 
					 "=" + rowId, null) > 0;
}

/**
 * Plain product rows with raw ids only (no category or unit names), sorted by the folded name; the
 * caller closes the cursor.
 */
public Cursor getAllProduct()
{
	return db.query(TABLE_PROD, new String[] {
			PROD_ID, 
			PROD_DESCRIPTION, 
			PROD_DESCORDER,
			PROD_CAT_ID, 
			PROD_LASTPRICE, 
			PROD_DEF_UNIT_ID, 
			PROD_NOTES			
			}, 
			null, 
			null, 
			null, 
			null, 
			"proddescorder ASC");
}

//---count all product ---
public String getCountProducts() 
{
	// Number of products as text, using the same single-row count(*) pattern.
	String tobbos = "SELECT count(*) from " + TABLE_PROD;
	Cursor cursor = db.rawQuery(tobbos, null);		
	
	if (cursor.moveToFirst())
	{
		String count = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return count;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}
}

//---retrieves all the products ordered by name---
public Cursor getAllProductByProdName()
{
	// Logs the full SQL before running it. The logged text is assembled separately from the
	// executed one, so a change to the query has to be made in both places or the log will show a
	// different statement.
	Log.d(LOG_TAG, "***LOG:  Select1 prod: " + 
			"SELECT "+ TABLE_PROD + "." + PROD_ID 
			+ ", "+ PROD_DESCRIPTION 
			+ ", " + PROD_DESCORDER 
			+ ", " + PROD_CAT_ID 
			+ ", " + CAT_DESCRIPTION 
			+ ", " + PROD_LASTPRICE 
			+ ", " + PROD_DEF_UNIT_ID 
			+ ", " + UNIT_DESCRIPTION 
			+ ", "
			+ "COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
			+ " where " + TABLE_SHOPHEAD + "." + "_id" 
			+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
			+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
			+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
			+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
			+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet, " 
			+"(SELECT coalesce(MIN("+ SHOPDET_ONECOST +"),'N/A') AS minprice FROM   " + TABLE_SHOPDETAIL 
			+" WHERE  " + SHOPDET_PROD_ID + " = " + TABLE_PROD +"."+ PROD_ID +") as legolcsobbar,"
			+ PROD_NOTES + ", 'Lite version' as lite "
			+ " FROM " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT + " WHERE "+ PROD_CAT_ID 
			+"=" + TABLE_CATEGORY + "."+ CAT_ID +" and "+ PROD_DEF_UNIT_ID + "=" + TABLE_UNIT + "."+ UNIT_ID 
			+" ORDER BY "+ PROD_DESCORDER);
	// Columns by index: 0 _id, 1 proddesc, 2 proddescorder, 3 prod_cat_id, 4 catdesc, 5
	// prodlastprice, 6 proddefunit_id, 7 unitdesc, 8 legolcsobbuzlet, 9 legolcsobbar, 10
	// prodnotes, 11 the constant 'Lite version'. Products without a matching category and unit row
	// are dropped by the joins, including any with a null proddefunit_id. legolcsobbuzlet is the
	// shopheaddesc of a shopping list that holds a detail row of this product at its lowest unit
	// cost. When several rows match, SQLite's scalar subquery takes the
	// first one, and 'N/A' is returned when nothing matches. legolcsobbar is that lowest cost, or
	// the text 'N/A' when the product has no priced detail rows. Because that column can hold
	// either a number or text, read it with getString.
	return db.rawQuery("SELECT "+ TABLE_PROD + "." + PROD_ID 
						+ ", "+ PROD_DESCRIPTION 
						+ ", " + PROD_DESCORDER 
						+ ", " + PROD_CAT_ID 
						+ ", " + CAT_DESCRIPTION 
						+ ", " + PROD_LASTPRICE 
						+ ", " + PROD_DEF_UNIT_ID 
						+ ", " + UNIT_DESCRIPTION 
						+ ", "
						+ "COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
						+ " where " + TABLE_SHOPHEAD + "." + "_id" 
						+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
						+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
						+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
						+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
						+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet, " 
						+"(SELECT coalesce(MIN("+ SHOPDET_ONECOST +"),'N/A') AS minprice FROM   " + TABLE_SHOPDETAIL 
						+" WHERE  " + SHOPDET_PROD_ID + " = " + TABLE_PROD +"."+ PROD_ID +") as legolcsobbar,"
						+ PROD_NOTES + ", 'Lite version' as lite "
						+ " FROM " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT + " WHERE "+ PROD_CAT_ID 
						+"=" + TABLE_CATEGORY + "."+ CAT_ID +" and "+ PROD_DEF_UNIT_ID + "=" + TABLE_UNIT + "."+ UNIT_ID 
						+" ORDER BY "+ PROD_DESCORDER, null);
}

public Cursor getAllProductByCategory()
{
	// Same columns and joins as getAllProductByProdName, sorted by the unfolded category name
	// instead. Products within one category come back in no set order, and accented category names
	// sort after plain ones.
	return db.rawQuery("SELECT "+ TABLE_PROD + "." + PROD_ID 
						+ ", "+ PROD_DESCRIPTION 
						+ ", " + PROD_DESCORDER 
						+ ", " + PROD_CAT_ID 
						+ ", " + CAT_DESCRIPTION 
						+ ", " + PROD_LASTPRICE 
						+ ", " + PROD_DEF_UNIT_ID 
						+ ", " + UNIT_DESCRIPTION 
						+ ", "
						+ "COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
						+ " where " + TABLE_SHOPHEAD + "." + "_id" 
						+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
						+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
						+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
						+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
						+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet, " 
						+"(SELECT coalesce(MIN("+ SHOPDET_ONECOST +"),'N/A') AS minprice FROM   " + TABLE_SHOPDETAIL 
						+" WHERE  " + SHOPDET_PROD_ID + " = " + TABLE_PROD +"."+ PROD_ID +") as legolcsobbar,"
						+ PROD_NOTES + ", 'Lite version' as lite "
						+ " FROM " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT + " WHERE "+ PROD_CAT_ID 
						+"=" + TABLE_CATEGORY + "."+ CAT_ID +" and "+ PROD_DEF_UNIT_ID + "=" + TABLE_UNIT + "."+ UNIT_ID 
						+" ORDER BY "+ CAT_DESCRIPTION, null);
}

// ---retrieves all by category according to filter---
public Cursor getAllProductByCategoryFiltered(String catfilter)
{
	
	// Same product listing with one more condition: the category name must contain catfilter
	// anywhere. The ORDER BY and the bound LIKE parameter are the only differences from
	// getAllProductByCategory.
	String query = "SELECT "+ TABLE_PROD + "." + PROD_ID 
	+ ", "+ PROD_DESCRIPTION 
	+ ", " + PROD_DESCORDER 
	+ ", " + PROD_CAT_ID 
	+ ", " + CAT_DESCRIPTION 
	+ ", " + PROD_LASTPRICE 
	+ ", " + PROD_DEF_UNIT_ID 
	+ ", " + UNIT_DESCRIPTION 
	+ ", "
	+ "COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
	+ " where " + TABLE_SHOPHEAD + "." + "_id" 
	+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
	+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
	+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
	+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
	+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet, " 
	+"(SELECT coalesce(MIN("+ SHOPDET_ONECOST +"),'N/A') AS minprice FROM   " + TABLE_SHOPDETAIL 
	+" WHERE  " + SHOPDET_PROD_ID + " = " + TABLE_PROD +"."+ PROD_ID +") as legolcsobbar,"
	+ PROD_NOTES + ", 'Lite version' as lite "
	+ " FROM " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT + " WHERE "+ PROD_CAT_ID 
	+"=" + TABLE_CATEGORY + "."+ CAT_ID +" and "+ PROD_DEF_UNIT_ID + "=" + TABLE_UNIT + "."+ UNIT_ID 
	+" and " + CAT_DESCRIPTION + " like ? ORDER BY "+ CAT_DESCRIPTION;
	
	// The filter is wrapped in % on both sides. SQLite LIKE ignores case only for ASCII letters,
	// and % or _ typed by the user act as wildcards. An empty filter gives "%%", which matches
	// every row; a null filter becomes the text "%null%".
	return db.rawQuery(query, new String[] {"%" + catfilter + "%"});
}

/**
 * Same product listing, restricted to products whose display name contains prodfilter and sorted
 * by the folded name. The wildcard rules are the same as for the category filter.
 */
public Cursor getAllProductByNameFiltered(String prodfilter)
{
	
	String query = "SELECT "+ TABLE_PROD + "." + PROD_ID 
	+ ", "+ PROD_DESCRIPTION 
	+ ", " + PROD_DESCORDER 
	+ ", " + PROD_CAT_ID 
	+ ", " + CAT_DESCRIPTION 
	+ ", " + PROD_LASTPRICE 
	+ ", " + PROD_DEF_UNIT_ID 
	+ ", " + UNIT_DESCRIPTION 
	+ ", "
	+ "COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
	+ " where " + TABLE_SHOPHEAD + "." + "_id" 
	+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
	+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
	+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
	+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
	+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet, " 
	+"(SELECT coalesce(MIN("+ SHOPDET_ONECOST +"),'N/A') AS minprice FROM   " + TABLE_SHOPDETAIL 
	+" WHERE  " + SHOPDET_PROD_ID + " = " + TABLE_PROD +"."+ PROD_ID +") as legolcsobbar,"
	+ PROD_NOTES + ", 'Lite version' as lite "
	+ " FROM " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT + " WHERE "+ PROD_CAT_ID 
	+"=" + TABLE_CATEGORY + "."+ CAT_ID +" and "+ PROD_DEF_UNIT_ID + "=" + TABLE_UNIT + "."+ UNIT_ID 
	+" and " + PROD_DESCRIPTION + " like ? ORDER BY "+ PROD_DESCORDER;
	
	return db.rawQuery(query, new String[] {"%" + prodfilter + "%"});
}

//---retrieves a particular product-----
public String getProduct(long rowId) throws SQLException 
{
	
	// Returns proddesc, which is column 1 of SELECT *, or "-1" when there is no product with that
	// id.
	String query = "SELECT * from " + TABLE_PROD + " where " + PROD_ID + " = " + rowId;
	Cursor cursor = db.rawQuery(query, null);		
	
	if (cursor.moveToFirst())
	{
		String name = cursor.getString(1);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return name;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return "-1";
	}
}	

/**
 * Raw product row for one id, in table column order; the cursor is empty for an unknown id and
 * must be closed by the caller.
 */
public Cursor getProduct2(long rowId) throws SQLException 
{	
	String query = "SELECT * from " + TABLE_PROD + " where " + PROD_ID + " = " + rowId;
	return db.rawQuery(query, null);		
}

public Cursor getProduct3(long rowId) throws SQLException 
{	
	// Single product joined with its category and unit. Columns: 0 _id, 1 proddesc, 2
	// proddescorder, 3 prod_cat_id, 4 catdesc, 5 prodlastprice, 6 proddefunit_id, 7 unitdesc, 8
	// prodnotes, 9 legolcsobbuzlet, 10 the constant 'Lite version'. The column order differs from
	// the listing queries and has no legolcsobbar. The inner MIN uses rowId directly, which gives
	// the same product because the outer row is restricted to it. No row is returned if the
	// product lacks a matching category or unit.
	String query = "SELECT "+ TABLE_PROD + "." + PROD_ID 
	+ ", "+ PROD_DESCRIPTION 
	+ ", " + PROD_DESCORDER 
	+ ", " + PROD_CAT_ID 
	+ ", " + CAT_DESCRIPTION 
	+ ", " + PROD_LASTPRICE 
	+ ", " + PROD_DEF_UNIT_ID 
	+ ", " + UNIT_DESCRIPTION 
	+ ", " + PROD_NOTES 
	+ ", "
	+ "COALESCE((Select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
	+ " where " + TABLE_SHOPHEAD + "." + "_id" 
	+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
	+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
	+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
	+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
	+ rowId +") )),'N/A') as legolcsobbuzlet , 'Lite version' as lite "
	+ " FROM " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT + " WHERE "+ PROD_CAT_ID 
	+"=" + TABLE_CATEGORY + "."+ CAT_ID +" and "+ PROD_DEF_UNIT_ID + "=" + TABLE_UNIT + "."+ UNIT_ID 
	+" AND " + TABLE_PROD + "." + PROD_ID + " = " + rowId;
	
	return db.rawQuery(query, null);		
}
	
/**
 * Exact match on proddesc. Returns the id parsed into a Long, or null when nothing matches.
 */
public Long getProductIdbyName(String ProdName) throws SQLException 
{
	
	String query = "SELECT " + PROD_ID + " from " + TABLE_PROD + " where " + PROD_DESCRIPTION + " = ?";
	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(ProdName)});		
	
	if (cursor.moveToFirst())
	{
		Long IDnum = Long.parseLong(cursor.getString(0));		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return IDnum;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}	
}

/**
 * Changes only prodlastprice; the name, sort key and references stay as they are. Returns false
 * when the id is unknown.
 */
public boolean updateProductLastPrice(long rowId, double prodlastprice)
{
	ContentValues args = new ContentValues();
	args.put(PROD_LASTPRICE, prodlastprice);
	return db.update(TABLE_PROD, args, PROD_ID + "=" + rowId, null) > 0;
	
}

//---updates a product---
public boolean updateProduct(long rowId, String proddesc, 
		                     String prod_cat_id,  double prodlastprice,
		                     String proddefunit_id, String prodnotes)
{
	// Rewrites every product column. The category and unit ids arrive as text; SQLite stores them
	// as integers because those columns have integer affinity and the text is numeric, so "12" is
	// stored as 12. A name already used by another product deletes that product through the unique
	// constraint, together with its list items when foreign keys are on.
	ContentValues args = new ContentValues();
	
	String replace = proddesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	args.put(PROD_DESCRIPTION, proddesc);
	args.put(PROD_DESCORDER, replace);
	args.put(PROD_CAT_ID, prod_cat_id);
	args.put(PROD_LASTPRICE, prodlastprice);
	args.put(PROD_DEF_UNIT_ID, proddefunit_id);
	args.put(PROD_NOTES, prodnotes);
	return db.update(TABLE_PROD, args, 
	                 PROD_ID + "=" + rowId, null) > 0;	
}

//---insert a shopping list---
public long insertShoppingList(String shopheaddesc, String shophead_store_id, String shopheaddate)
{
	// Creates a shopping list head for a store on a given date, folding the name into the sort
	// key. A repeated list name replaces the old head and gives it a new _id. Returns the new id
	// or -1.
	ContentValues initialValues = new ContentValues();
	String replace = shopheaddesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	initialValues.put(SHOPHEAD_DESCRIPTION, shopheaddesc);
	initialValues.put(SHOPHEAD_DESCORDER, replace);
	initialValues.put(SHOPHEAD_STORE_ID, shophead_store_id);
	initialValues.put(SHOPHEAD_DATE, shopheaddate);
	return db.replace(TABLE_SHOPHEAD, null, initialValues);
}

//---deletes a particular shopping list---
public boolean deleteShoppingList(long rowId) 
{
	// Deletes one list head. With foreign keys on, all of its item rows are removed by the
	// cascade, so no separate item delete is needed.
	return db.delete(TABLE_SHOPHEAD, SHOPHEAD_ID + 
					 "=" + rowId, null) > 0;
}

//---count all shopping list ---
public String getCountShoppingList() 
{
	// Number of shopping list heads as text, using the same single-row count(*) pattern.
	String tobbos = "SELECT count(*) from " + TABLE_SHOPHEAD;
	Cursor cursor = db.rawQuery(tobbos, null);		
	
	if (cursor.moveToFirst())
	{
		String count = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return count;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}
}

/**
 * Lists every shopping list with its store name and two counts. Columns: 0 _id, 1 shopheaddesc, 2
 * shophead_store_id, 3 storedesc, 4 shopheaddate, 5 sumdarab (number of item rows), 6 sumbuyed
 * (item rows marked 'YES'). For example, a list with 4 items of which 1 is bought shows 4 and 1.
 * Lists whose store row is missing are left out by the join. The same SQL is logged and executed,
 * so edit both together.
 */
public Cursor getAllShoppingList()
{
	Log.d(LOG_TAG, "***LOG:  Select12: " + 
			"SELECT "+ TABLE_SHOPHEAD + "." + SHOPHEAD_ID 
			+ ", "+ SHOPHEAD_DESCRIPTION 
			+ ", " + SHOPHEAD_STORE_ID 
			+ ", " + STORE_DESCRIPTION
			+ ", " + SHOPHEAD_DATE 
			+ ", (SELECT COUNT("+TABLE_SHOPDETAIL+"."+SHOPDET_ID+") FROM " + TABLE_SHOPDETAIL + " WHERE "+TABLE_SHOPDETAIL+"."+SHOPDET_SHOPHED_ID + " = " + TABLE_SHOPHEAD+"._ID" + ") as sumdarab" 
			+ ", (SELECT COUNT("+TABLE_SHOPDETAIL+"."+SHOPDET_ID+") FROM " + TABLE_SHOPDETAIL + " WHERE "+SHOPDET_BUYED + "='YES'" + " AND " + TABLE_SHOPDETAIL+"."+SHOPDET_SHOPHED_ID + " = " + TABLE_SHOPHEAD+"._ID" + ") as sumbuyed " 
			+" FROM " + TABLE_SHOPHEAD + ", " + TABLE_STORE + " WHERE "+ SHOPHEAD_STORE_ID 
			+"=" + TABLE_STORE + "."+ STORE_ID 
			+" ORDER BY "+ SHOPHEAD_DESCRIPTION);		
	return db.rawQuery("SELECT "+ TABLE_SHOPHEAD + "." + SHOPHEAD_ID 
						+ ", "+ SHOPHEAD_DESCRIPTION 
						+ ", " + SHOPHEAD_STORE_ID 
						+ ", " + STORE_DESCRIPTION
						+ ", " + SHOPHEAD_DATE 
						+ ", (SELECT COUNT("+TABLE_SHOPDETAIL+"."+SHOPDET_ID+") FROM " + TABLE_SHOPDETAIL + " WHERE "+TABLE_SHOPDETAIL+"."+SHOPDET_SHOPHED_ID + " = " + TABLE_SHOPHEAD+"._ID" + ") as sumdarab" 
						+ ", (SELECT COUNT("+TABLE_SHOPDETAIL+"."+SHOPDET_ID+") FROM " + TABLE_SHOPDETAIL + " WHERE "+SHOPDET_BUYED + "='YES'" + " AND " + TABLE_SHOPDETAIL+"."+SHOPDET_SHOPHED_ID + " = " + TABLE_SHOPHEAD+"._ID" + ") as sumbuyed " 
						+" FROM " + TABLE_SHOPHEAD + ", " + TABLE_STORE + " WHERE "+ SHOPHEAD_STORE_ID 
						+"=" + TABLE_STORE + "."+ STORE_ID 
						+" ORDER BY "+ SHOPHEAD_DESCRIPTION, null);
}

//---retrieves a particular shopping list-----
public String getShoppingList(long rowId) throws SQLException 
{
	
	// Returns shopheaddesc, which is column 1 of SELECT *, or "-1" for an unknown id.
	String query = "SELECT * from " + TABLE_SHOPHEAD + " where " + SHOPHEAD_ID + " = " + rowId;
	Cursor cursor = db.rawQuery(query, null);		
	
	if (cursor.moveToFirst())
	{
		String name = cursor.getString(1);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return name;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return "-1";
	}
}

/**
 * Exact match on shopheaddesc; returns the head id as a Long, or null.
 */
public Long getShoppingListIdbyName(String ShoppingListName) throws SQLException 
{
	
	String query = "SELECT " + SHOPHEAD_ID + " from " + TABLE_SHOPHEAD + " where " + SHOPHEAD_DESCRIPTION + " = ?";
	Cursor cursor = db.rawQuery(query, new String[] {String.valueOf(ShoppingListName)});		
	
	if (cursor.moveToFirst())
	{
		Long IDnum = Long.parseLong(cursor.getString(0));		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return IDnum;	 		
	}
	else 
	{
	    if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}	
}	

/**
 * Raw head row for one id; the query text is logged first, and the caller closes the cursor.
 */
public Cursor getShoppingList2(long rowId) throws SQLException 
	{
		
		String query = "SELECT * from " + TABLE_SHOPHEAD + " where " + SHOPHEAD_ID + " = " + rowId;
		Log.d(LOG_TAG, "***LOG:  Eredmény: " + query);
		return db.rawQuery(query, null);		
	}


//---updates a shopping list---
public boolean updateShoppingList(long rowId, String shopheaddesc, String shophead_store_id, String shopheaddate)
{
	// Renames a list and resets its store and date, recomputing the folded key. Returns true if
	// the head existed.
	ContentValues args = new ContentValues();
	String replace = shopheaddesc;
	replace = replace.replace("É", "E");
	replace = replace.replace("Á", "A");
	replace = replace.replace("Ű", "U");	
	replace = replace.replace("Ő", "O");
	replace = replace.replace("Ú", "U");
	replace = replace.replace("Ö", "O");
	replace = replace.replace("Ü", "U");
	replace = replace.replace("Ó", "O");
	replace = replace.replace("Í", "I");
	replace = replace.replace("é", "e");
	replace = replace.replace("á", "a");
	replace = replace.replace("ű", "u");	
	replace = replace.replace("ő", "o");
	replace = replace.replace("ú", "u");
	replace = replace.replace("ö", "o");
	replace = replace.replace("ü", "u");
	replace = replace.replace("ó", "o");
	replace = replace.replace("í", "i");
	args.put(SHOPHEAD_DESCRIPTION, shopheaddesc);
	args.put(SHOPHEAD_DESCORDER, replace);
	args.put(SHOPHEAD_STORE_ID, shophead_store_id);
	args.put(SHOPHEAD_DATE, shopheaddate);	
	return db.update(TABLE_SHOPHEAD, args, 
	                 SHOPHEAD_ID + "=" + rowId, null) > 0;	
}  


//---insert a shopping list detail---
public long insertShoppingListDetail(long shopdet_shophed_id, double shopdet_darab, int shopdet_unit_id, long shopdet_prod_id, double shopdet_onecost, 
									 double shopdet_totcost, String shopdet_buyed, String shopdet_important)
	{
		// Adds one item to a list. shopdet has no unique constraint, so replace behaves as a plain
		// insert and returns the new id, or -1 on failure. With foreign keys on, the head, unit
		// and product ids must all exist.
		ContentValues initialValues = new ContentValues();		
		initialValues.put(SHOPDET_SHOPHED_ID, shopdet_shophed_id);
		initialValues.put(SHOPDET_DARAB, shopdet_darab);
		initialValues.put(SHOPDET_UNIT_ID, shopdet_unit_id);
		initialValues.put(SHOPDET_PROD_ID, shopdet_prod_id);
		initialValues.put(SHOPDET_ONECOST, shopdet_onecost);
		initialValues.put(SHOPDET_TOTCOST, shopdet_totcost);
		initialValues.put(SHOPDET_BUYED, shopdet_buyed);
		initialValues.put(SHOPDET_IMPORTANT, shopdet_important);
		return db.replace(TABLE_SHOPDETAIL, null, initialValues);
	}
	
	//---deletes a particular shopping list detail---
public boolean deleteShoppingListDetail(long rowId) 
	{
		// Removes one item by its own id and reports whether it existed.
		return db.delete(TABLE_SHOPDETAIL, SHOPDET_ID + 
						 "=" + rowId, null) > 0;
	}
	
	//---count all shopping list detail ---
public String getCountShoppingListDetail() 
{
	// Number of item rows across all lists, as text, using the same single-row count(*) pattern.
	String tobbos = "SELECT count(*) from " + TABLE_SHOPDETAIL;
	Cursor cursor = db.rawQuery(tobbos, null);		
		
	if (cursor.moveToFirst())
	{
		String count = cursor.getString(0);		
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return count;	 		
	}
	else 
	{
		if (cursor != null && !cursor.isClosed()) {
		    cursor.close();
		}
		return null;
	}
}

public Cursor getShoppingListDetailFilteredByShopID(long rowId, String prodfilter) throws SQLException 
{
	
	// Items of one list whose product name contains prodfilter, sorted by category name and then
	// folded product name. Columns: 0 _id, 1 darab, 2 unit id, 3 unitdesc, 4 product id, 5
	// proddesc, 6 category id, 7 prodnotes, 8 catdesc, 9 darab again, 10 prodlastprice, 11
	// onecost, 12 totcost, 13 buyed, 14 important, 15 costs, 16 sumdarab, 17 sumbuyed, 18
	// proddescorder. The three totals cover the whole list, not just the filtered rows: with 5
	// items and a filter matching 2, both rows still show sumdarab 5.
	String query = "SELECT "+ TABLE_SHOPDETAIL + "." + SHOPDET_ID 
		+ ", "+ SHOPDET_DARAB 
		+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID 
		+ ", "+ TABLE_UNIT + "." + UNIT_DESCRIPTION
		+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID 
		+ ", "+ TABLE_PROD + "." + PROD_DESCRIPTION
		+ ", "+ TABLE_PROD + "." + PROD_CAT_ID 
		+ ", "+ TABLE_PROD + "." + PROD_NOTES 
		+ ", "+ TABLE_CATEGORY + "." + CAT_DESCRIPTION
		+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_DARAB  
		+ ", " + TABLE_PROD + "." + PROD_LASTPRICE
		+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST  
		+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST
		+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_BUYED
		+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_IMPORTANT
		+ ", " + "(SELECT SUM(" + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST + ")" 
		              + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT 
		              + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
		+ ") " + "as costs"
		+ ", (SELECT COUNT("+TABLE_SHOPDETAIL + "." + SHOPDET_ID + ")" + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
		              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
		+ ") " + "as sumdarab"			
		+ ", (SELECT COUNT("+TABLE_SHOPDETAIL + "." + SHOPDET_ID + ")" + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
	              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
	              + " "
	                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
	                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
	                + " AND " + SHOPDET_BUYED + "=" + "'YES'"
	                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as sumbuyed"
			+", " + TABLE_PROD + "." + PROD_DESCORDER + " "	
		+ " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
		              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
		                + " and proddesc like ?"
		              + " ORDER BY "	
		+ CAT_DESCRIPTION + ", " + PROD_DESCORDER ;		
	
	// Logs the built SQL. The filter is bound into LIKE with % on both ends, while rowId is
	// written into the text.
	Log.d(LOG_TAG, "***LOG:  Select9 detail: " + query);
			return db.rawQuery(query, new String[] {"%" + prodfilter + "%"});
		
}

public Cursor getShoppingListDetailByShopID(long rowId) throws SQLException 
		{
		
		// All items of one list in category order. Columns 0 to 18 match the filtered variant,
		// followed by 19 remaincosts, 20 legolcsobbuzlet and 21 'Lite version'. With items of
		// totcost 300 'YES', 200 'NO' and 100 'NO', costs is 600, remaincosts 300, sumdarab 3 and
		// sumbuyed 1. SUM yields null when no row qualifies, and rows with a null totcost are
		// skipped by both sums. Items whose product, category or unit row is missing are dropped
		// by the joins, and so are the totals for them.
		String query = "SELECT "+ TABLE_SHOPDETAIL + "." + SHOPDET_ID 
			+ ", "+ SHOPDET_DARAB 
			+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID 
			+ ", "+ TABLE_UNIT + "." + UNIT_DESCRIPTION
			+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID 
			+ ", "+ TABLE_PROD + "." + PROD_DESCRIPTION
			+ ", "+ TABLE_PROD + "." + PROD_CAT_ID 
			+ ", "+ TABLE_PROD + "." + PROD_NOTES 
			+ ", "+ TABLE_CATEGORY + "." + CAT_DESCRIPTION
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_DARAB  
			+ ", " + TABLE_PROD + "." + PROD_LASTPRICE
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST  
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_BUYED
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_IMPORTANT
			+ ", " + "(SELECT SUM(" + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST + ")" 
			              + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT 
			              + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
			              + " "
			                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as costs"
			+ ", (SELECT COUNT("+TABLE_SHOPDETAIL + "." + SHOPDET_ID + ")" + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
			              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
			              + " "
			                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as sumdarab"			
			+ ", (SELECT COUNT("+TABLE_SHOPDETAIL + "." + SHOPDET_ID + ")" + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
		              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + SHOPDET_BUYED + "=" + "'YES'"
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as sumbuyed"
			+", " + TABLE_PROD + "." + PROD_DESCORDER	
			+ ", (SELECT SUM(" + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST + ")" 
	              + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT 
	              + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
	              + " "
	                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
	                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
	                + " AND " + SHOPDET_BUYED + "=" + "'NO'"
	                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
	        + ") " + "as remaincosts"
            
            +", COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
				+ " where " + TABLE_SHOPHEAD + "." + "_id" 
				+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
				+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
				+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
				+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
				+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet" 
				+ " , 'Lite version' as lite"       
            
		            
		+ " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
		              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
		              + " ORDER BY "	
		+ CAT_DESCRIPTION + ", " + PROD_DESCORDER ;		
	
	// Logs the full SQL text before running it; the caller closes the returned cursor.
	Log.d(LOG_TAG, "***LOG:  Select5a detail: " + query);
			return db.rawQuery(query, null);
		
}
public Cursor getShoppingListDetail2ByShopID(long rowId) throws SQLException 
{
		
		// Same columns 0 to 19 as getShoppingListDetailByShopID but without legolcsobbuzlet and
		// lite, and sorted by shopdet_buyed first. Text comparison puts 'NO' before 'YES', so
		// items still to buy come before the bought ones, each group in folded product-name order.
		String query = "SELECT "+ TABLE_SHOPDETAIL + "." + SHOPDET_ID 
			+ ", "+ SHOPDET_DARAB 
			+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID 
			+ ", "+ TABLE_UNIT + "." + UNIT_DESCRIPTION
			+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID 
			+ ", "+ TABLE_PROD + "." + PROD_DESCRIPTION
			+ ", "+ TABLE_PROD + "." + PROD_CAT_ID 
			+ ", "+ TABLE_PROD + "." + PROD_NOTES 
			+ ", "+ TABLE_CATEGORY + "." + CAT_DESCRIPTION
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_DARAB  
			+ ", " + TABLE_PROD + "." + PROD_LASTPRICE
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST  
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_BUYED
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_IMPORTANT
			+ ", " + "(SELECT SUM(" + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST + ")" 
			              + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT 
			              + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
			              + " "
			                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as costs"
			+ ", (SELECT COUNT("+TABLE_SHOPDETAIL + "." + SHOPDET_ID + ")" + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
			              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
			              + " "
			                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
			                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as sumdarab"			
			+ ", (SELECT COUNT("+TABLE_SHOPDETAIL + "." + SHOPDET_ID + ")" + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
		              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + SHOPDET_BUYED + "=" + "'YES'"
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
			+ ") " + "as sumbuyed"
			+", " + TABLE_PROD + "." + PROD_DESCORDER	
			+ ", (SELECT SUM(" + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST + ")" 
	              + " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY + ", " + TABLE_UNIT 
	              + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
	              + " "
	                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
	                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
	                + " AND " + SHOPDET_BUYED + "=" + "'NO'"
	                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
	        + ") " + "as remaincosts"
			                
		+ " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
		              + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
		              + " "
		                + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
		                + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_SHOPHED_ID + " = " + rowId
		              + " ORDER BY "	
		+ SHOPDET_BUYED + ", " + PROD_DESCORDER ;		
	
	// Logs the SQL text, then returns a cursor the caller must close.
	Log.d(LOG_TAG, "***LOG:  Select5b detail: " + query);
			return db.rawQuery(query, null);
		
	}		
			
public Cursor getShoppingListDetail(long rowId) throws SQLException 
	{
		
		// Raw item row by its own id, in table column order; the cursor is empty for an unknown
		// id.
		String query = "SELECT * from " + TABLE_SHOPDETAIL + " where " + SHOPDET_ID + " = " + rowId;
		Log.d(LOG_TAG, "***LOG:  Select10 detail: " + query);
		return db.rawQuery(query, null);		
	}
	
public Cursor getShoppingListDetail2(long rowId) throws SQLException 
{
		
		// One item with its unit, product and category names. Columns: 0 _id, 1 unit id, 2
		// unitdesc, 3 product id, 4 proddesc, 5 category id, 6 prodnotes, 7 catdesc, 8 darab, 9
		// onecost, 10 totcost, 11 buyed, 12 important, 13 legolcsobbuzlet, 14 'Lite version'. This
		// order differs from the per-list queries. The result is empty if the item's product,
		// category or unit row is missing.
		String query = "SELECT "+ TABLE_SHOPDETAIL + "." + SHOPDET_ID 
			+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID 
			+ ", "+ TABLE_UNIT + "." + UNIT_DESCRIPTION
			+ ", "+ TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID 
			+ ", "+ TABLE_PROD + "." + PROD_DESCRIPTION
			+ ", "+ TABLE_PROD + "." + PROD_CAT_ID 
			+ ", "+ TABLE_PROD + "." + PROD_NOTES 
			+ ", "+ TABLE_CATEGORY + "." + CAT_DESCRIPTION
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_DARAB  
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST  
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_TOTCOST
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_BUYED	
			+ ", " + TABLE_SHOPDETAIL + "." + SHOPDET_IMPORTANT
			+", COALESCE((select " + TABLE_SHOPHEAD + "." + SHOPHEAD_DESCRIPTION + " from " + TABLE_SHOPHEAD 
			+ " where " + TABLE_SHOPHEAD + "." + "_id" 
			+" =(SELECT "+ SHOPDET_SHOPHED_ID +" FROM   " + TABLE_SHOPDETAIL 
			+" WHERE  " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ONECOST 
			+" =(SELECT MIN("+ SHOPDET_ONECOST +") AS minprice FROM   " 
			+ TABLE_SHOPDETAIL + " WHERE  " + SHOPDET_PROD_ID + " = " 
			+ TABLE_PROD + "." + PROD_ID +") )),'N/A') as legolcsobbuzlet" 
			+ " , 'Lite version' as lite "
			+ " FROM " + TABLE_SHOPDETAIL + ", " + TABLE_PROD + ", " + TABLE_CATEGORY 
	          + ", " + TABLE_UNIT + " WHERE " + TABLE_SHOPDETAIL + "." + SHOPDET_PROD_ID + " = " + TABLE_PROD + "." + PROD_ID
	          + " "
	            + " AND " + PROD_CAT_ID + "=" + TABLE_CATEGORY + "." + CAT_ID + " "
	            + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_UNIT_ID + " = " + TABLE_UNIT + "." + UNIT_ID
	            + " AND " + TABLE_SHOPDETAIL + "." + SHOPDET_ID + " = " + rowId;
	// Logs the SQL before running it.
	Log.d(LOG_TAG, "***LOG:  Select6 detail: " + query);
	return db.rawQuery(query, null);		
		
}
	
	//---updates a detail---
public boolean updateShoppingListDetail(Long shopdet_shophed_id, Long shopdet_id, double shopdet_darab, int shopdet_unit_id,
										Long shopdet_prod_id, double shopdet_onecost, double shopdet_totcost, String shopdet_buyed, 
											String shopdet_important)
{
	// Rewrites every column of one item, including _id set to its current value. A null shopdet_id
	// makes the WHERE text "_id=null", which matches no row, so the call returns false. A null
	// head or product id is stored as NULL and rejected by the NOT NULL constraint with an
	// exception.
	ContentValues args = new ContentValues();	
	args.put(SHOPDET_SHOPHED_ID, shopdet_shophed_id);
	args.put(SHOPDET_ID, shopdet_id);
	args.put(SHOPDET_DARAB, shopdet_darab);
	args.put(SHOPDET_UNIT_ID, shopdet_unit_id);
	args.put(SHOPDET_PROD_ID, shopdet_prod_id);
	args.put(SHOPDET_ONECOST, shopdet_onecost);
	args.put(SHOPDET_TOTCOST, shopdet_totcost);
	args.put(SHOPDET_BUYED, shopdet_buyed);
	args.put(SHOPDET_IMPORTANT, shopdet_important);
	// Logs every argument on one line, separated by spaces, before the update.
	Log.d(LOG_TAG, "***LOG:  Update 2 detail: " + shopdet_shophed_id + " " + shopdet_id + " " + shopdet_darab + " " + shopdet_unit_id  + " " + shopdet_prod_id + " " + shopdet_onecost  + " " + shopdet_totcost + " " + shopdet_buyed + " " + shopdet_important);
	return db.update(TABLE_SHOPDETAIL, args, SHOPDET_ID + "=" + shopdet_id, null) > 0;	
}  

//---updates a detail---
public boolean updateShoppingListDetailBuyed(Long shopdet_id, String shopdet_buyed)
{
	// Changes only the bought flag of one item (its _id is written back unchanged). Callers pass
	// 'YES' or 'NO'; other text is stored but left out of sumbuyed and remaincosts.
	ContentValues args = new ContentValues();	
	args.put(SHOPDET_ID, shopdet_id);
	args.put(SHOPDET_BUYED, shopdet_buyed);
	// The id and flag are logged with no separator between them, for example "7YES".
	Log.d(LOG_TAG, "***LOG:  Update 3 detail: " + shopdet_id + shopdet_buyed);
	return db.update(TABLE_SHOPDETAIL, args, SHOPDET_ID + "=" + shopdet_id, null) > 0;	
}  

public boolean ShoppingListDetailBuyedReset(Long shopdet_shophed_id)
{
	// Marks every item of one list as not bought. Returns false when the list has no items or the
	// id is unknown.
	ContentValues args = new ContentValues();	
	args.put(SHOPDET_BUYED, "NO");
	Log.d(LOG_TAG, "***LOG:  Update 4 detail: " + shopdet_shophed_id);
	return db.update(TABLE_SHOPDETAIL, args, SHOPDET_SHOPHED_ID + "=" + shopdet_shophed_id, null) > 0;
}

public boolean ShoppingListDetailBuyedTele(Long shopdet_shophed_id)
{
	// Marks every item of one list as bought. After this, sumbuyed equals sumdarab and remaincosts
	// turns null because no 'NO' rows are left.
	ContentValues args = new ContentValues();	
	args.put(SHOPDET_BUYED, "YES");
	Log.d(LOG_TAG, "***LOG:  Update 5 detail: " + shopdet_shophed_id);
	return db.update(TABLE_SHOPDETAIL, args, SHOPDET_SHOPHED_ID + "=" + shopdet_shophed_id, null) > 0;
}

//---törli bevásárlólista minden tételét a korábban kiválasztott bevásarlólistából----
public boolean ShoppingListDetailDelete(long rowId) 
{
	// Deletes all items of one list and keeps the head. Returns false when the list was already
	// empty.
	return db.delete(TABLE_SHOPDETAIL, SHOPDET_SHOPHED_ID + "=" + rowId, null) > 0;
}

/**
 * Overloads the no-argument count method but returns a cursor over every item row of one list, not
 * a number; the caller reads getCount() from it and then closes it.
 */
public Cursor getCountShoppingList(long rowId) throws SQLException 
{
		
		String query = "SELECT * from " + TABLE_SHOPDETAIL + " where " + SHOPDET_SHOPHED_ID + " = " + rowId;		
		return db.rawQuery(query, null);
		
}

}
