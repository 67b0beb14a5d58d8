/*
 * Opens the app database at version 1 and keeps one writable handle in database, which the helper
 * methods use for raw queries, inserts and deletes. The constructor opens it at once, so the
 * tables from onCreate exist before any call: the opcode table, the per-contact call log and its
 * per-call detail rows.
 */
package com.selsafen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite store: the opcodes sent, the call log and each call's detail rows.
 */
public class ChatHelper extends SQLiteOpenHelper {

    public String query;
    public SQLiteDatabase database;

    public ChatHelper(Context context) {
        super(context, "bitcom.db", null, 1);
        open();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table opcode (_id integer primary key autoincrement, opcode text, userName text, serverSent text, time integer)");
        db.execSQL("create table master_contacts_log (_id integer primary key autoincrement, contact_id text, flag integer, noOfTimes integer, contactName text, spokeTime text, lastCalledTime integer)");
        db.execSQL("create table child_contacts_log (_id integer primary key autoincrement, contact_id text, totalTime text, time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    public Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    /**
     * A null where clause deletes every row but keeps the table.
     */
    public void clearTable(String table) {
        database.delete(table, null, null);
    }

    /**
     * The number of the last call logged, or "" when the log is empty.
     */
    public String getDefaultNumber() {
        // getWritableDatabase hands back the already open database when there is one, so calling
        // it again here is cheap.
        open();
        // Rows are ordered newest _id first, so the single row returned is the latest insert.
        Cursor cursor = database.rawQuery("select contact_id from master_contacts_log order by _id desc limit 1", null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
