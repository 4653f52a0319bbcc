/*
 * Opens the app's SQLite file through the Android API and runs batches of SQL statements in one
 * transaction. The handle is static and shared by every instance, so openDb must run before
 * execSQL.
 */
package com.brabevel.oopleet.db;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

/**
 *自定义数据库操作助手类
 */
public class DatabaseHelper {
    public static String dbPath = "/data/data/com.brabevel.oopleet/databases/leetcode.db";
    private static SQLiteDatabase db;

    /**
     * 执行SQL语句
     */
    public void execSQL(List<String> str){
        // All statements commit together: if one throws, endTransaction runs without the success
        // mark and rolls back the earlier ones.
        db.beginTransaction();
        try {
            for (String s : str) {
                db.execSQL(s);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 打开数据库
     */
    public DatabaseHelper openDb(){
        //数据库文件存在时才打开数据库
        if(new File(dbPath).exists()){
            // When the file is absent this assignment is skipped, and db keeps whatever value it
            // already had.
            db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return this;
    }

}
