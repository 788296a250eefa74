/*
 * Opens the zhuanlingqian.db SQLite file and creates the single task table the first time the file
 * is opened. TaskDao builds one of these for each operation.
 */
package com.evrafen.zlq.api.check.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 签到任务数据库，表zhuanlingqiannew每个字段对应AppVo的一个属性
 */
public class TaskDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "zhuanlingqian.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which leaves the
     * table as it is. onCreate runs only when the file is new.
     */
    private static final int DB_VERSION = 1;

    public TaskDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text, so TaskDao's date filter compares checkTime as a string, and the
        // _id key is the only value SQLite assigns.
        db.execSQL("create table if not exists zhuanlingqiannew (_id integer primary key autoincrement,"
                + " appid text, apppackagename text, appchecktype text, appchecktime text,"
                + " appname text, appstarlevel text, appplayingcount text, appscoreone text,"
                + " appscoretwo text, appiconurl text, appfileurl text, appsourcetype text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
