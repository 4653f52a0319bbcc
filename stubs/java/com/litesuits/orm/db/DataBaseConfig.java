package com.litesuits.orm.db;

import android.content.Context;

/** Stand-in for LiteOrm's database config: the database file name in the app's database folder. */
public class DataBaseConfig {
    public Context context;
    public String dbName;
    public boolean debugged;
    public int dbVersion = 1;
    public OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context;
        this.dbName = dbName;
    }

    public interface OnUpdateListener {
    }
}
