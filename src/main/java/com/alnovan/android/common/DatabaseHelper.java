/*
 * Wraps the app's SQLite database. onCreate builds five tables through createTable, onUpgrade adds
 * the address table to files coming from version 1, and the public methods run raw SQL strings.
 * execute, insert and executeBatch each open the writable database and close it again. query
 * instead hands its connection to the returned cursor. Failures are rethrown as DatabaseException.
 */
package com.alnovan.android.common;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    
    TagLogger log = TagLogger.forClass(DatabaseHelper.class);
    private static String dbName = null;
    /**
     * Table indices passed to createTable; each one must match a case in its switch.
     */
    private final int userTable = 1;
    private final int patientTable = 2;
    private final int remindTable = 3;
    private final int diseasesTable = 4;
    private final int addressTable = 5;

    public DatabaseHelper(Context context, String name) {
        // Sets the schema version to 2, so opening an existing version 1 file runs onUpgrade.
        this(context, name, 2);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }
    
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static DatabaseHelper open(Context context, String dbName) {
        // Stores the name in a static field; each call builds a new helper.
        DatabaseHelper.dbName = dbName;
        return new DatabaseHelper(context, dbName);
    }

    /**
     * Runs one CREATE TABLE statement chosen by index 1 to 5, and any other index does nothing.
     * The statements have no IF NOT EXISTS, so creating a table that already exists throws.
     */
    private void createTable(int index, SQLiteDatabase db) {
        switch (index) {
        case 1: 
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE " + "APP_T_USER" + "("
                            + "USER_ID INTEGER PRIMARY KEY,")
                            .append("LOGIN_NAME TEXT,")
                            .append("LOGIN_PWD TEXT").append(")");
            db.execSQL(buffer.toString());
            break;  
        }
        case 2:
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE " + "APP_T_PATIENT" + "("
                            + "PATIENT_ID INTEGER,")
                            .append("NICK_NAME TEXT,")
                            .append("HEAD_URL TEXT,")
                            .append("USER_ID INTEGER,")
                            .append("IS_OWNER INTEGER").append(")");
            db.execSQL(buffer.toString());
            break;
        }
        case 3:
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE " + "APP_T_REMIND" + "("
                            + "REMIND_ID INTEGER,")
                            .append("SETTIME TEXT,")
                            .append("NICKNAME TEXT,")
                            .append("MSG TEXT,")
                            .append("USER_ID INTEGER,")
                            .append("STATUS TEXT").append(")");
            db.execSQL(buffer.toString());
            break;
        }
        case 4:
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE " + "APP_T_DISEASES" + "("
                            + "DISEASE_ID INTEGER,")
                            .append("DISEASE_NAME TEXT").append(")");
            db.execSQL(buffer.toString());
            break;
        }
        case 5:
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE " + "APP_T_ADDRESS" + "("
                            + "ADDRESS_ID BIGINT,")
                            .append("ADDRESS_MARK TEXT,")
                            .append("ADDRESS TEXT,")
                            .append("RECEIVER TEXT,")
                            .append("TEL TEXT,")
                            .append("ISDEFAULT INT,")
                            .append("LONGITUDE DOUBLE,")
                            .append("LATITUDE DOUBLE,")
                            .append("USER_ID INTEGER").append(")");
            db.execSQL(buffer.toString());
            break;
        }   
        default:
        {
            break;
        }
        }
    }

    private void createAllTables(SQLiteDatabase db) {
        log.debug("uyao", "createTable...");
        createTable(userTable, db);
        createTable(patientTable, db);
        createTable(remindTable, db);
        createTable(diseasesTable, db);
        createTable(addressTable, db);
    }
    
    /**
     * Runs the statement and then reads last_insert_rowid() on the same connection before closing
     * it, because that value is kept per connection. Returns 0 when the query gives no row.
     */
    public long insert(String sql, String table) throws DatabaseException {
        long insertId = 0;
        try {
            SQLiteDatabase db = openDatabase();
            db.execSQL(sql);
            // The query gives the same value once per row of table, so it has no row when that
            // table is empty; only the first row is read.
            Cursor c = db.rawQuery("select last_insert_rowid() from " + table, null);
            if (c.moveToFirst()) {
                insertId = c.getLong(0);
            }
            c.close();
            closeDatabase(db);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
        return insertId;
    }

    /**
     * params bind to the ? placeholders in order. The cursor comes back already on its first row,
     * and callers must close it.
     */
    public Cursor query(String sql, String[] params) throws DatabaseException {
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = openDatabase();
            // the database closes with the cursor, so rows past the first window can still load
            cursor = new CursorWrapper(db.rawQuery(sql, params)) {
                @Override
                public void close() {
                    super.close();
                    db.close();
                }
            };
            cursor.moveToFirst();
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
        return cursor;
    }
    
    /**
     * getWritableDatabase creates or upgrades the file on first use, running onCreate or
     * onUpgrade, and opens it again after a close.
     */
    public SQLiteDatabase openDatabase() throws DatabaseException {
        SQLiteDatabase inst = null; 
        try {
            inst = getWritableDatabase();
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
        return inst;
    }

    public void closeDatabase(SQLiteDatabase db) throws DatabaseException {
        try {
            db.close();
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public void execute(String sql) throws DatabaseException {
        try {
            SQLiteDatabase db = openDatabase();
            db.execSQL(sql);
            closeDatabase(db);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Runs all statements in one transaction. If any one throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every statement. The database is closed either way,
     * and an empty list commits nothing.
     */
    public void executeBatch(List sqls) throws DatabaseException {
        SQLiteDatabase db = null;
        try {
            db = openDatabase();
            db.beginTransaction();
            for (int i = 0; i < sqls.size(); i++) {
                db.execSQL((String) sqls.get(i));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new DatabaseException(e);
        } finally {
            if (db != null) {
                db.endTransaction();
                closeDatabase(db);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        log.debug("uyao", "db onCreate...");
        System.out.println("db onCreate...");
        createAllTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
            int newVersion) {
        log.debug("uyao", "db onUpgrade...old:" + oldVersion);
        log.debug("uyao", "db onUpgrade...new:" + newVersion);
        // Steps one version at a time so each step applies its own change. From 1 to 2 the address
        // table is created once and the loop ends; steps from 2 upward add nothing.
        while (oldVersion < newVersion) {
            if (oldVersion == 1) {
                createTable(5, sqLiteDatabase);
            }
            oldVersion ++;
        }
    }

}
