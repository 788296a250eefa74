/*
 * Reads and writes check-in tasks in the zhuanlingqiannew table through TaskDbHelper. Every call
 * opens a fresh helper and database and closes both before returning. queryByDate returns only
 * rows whose type is one or two and whose last check day is before today. markChecked sets type
 * three, which hides a row from that query without deleting it. Update and delete match rows by
 * package name, so every row sharing a package changes together.
 */
package com.evrafen.zlq.api.check.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.check.db.TaskDbHelper;
import com.evrafen.zlq.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到任务的存取
 * appchecktype: one 等第二天签到，two 等第三天签到，three 签到已完成
 */
public final class TaskDao {

    private static final String TABLE = "zhuanlingqiannew";

    /**
     * 安装成功后保存签到任务
     */
    public static void saveTask(AppVo appVo, Context context) {
        // No connection is kept between calls, so callers need no setup or teardown.
        TaskDbHelper dbHelper = new TaskDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("appid", appVo.getAppId());
        values.put("apppackagename", appVo.getPackageName());
        values.put("appchecktype", appVo.getCheckType());
        values.put("appchecktime", appVo.getCheckTime());
        values.put("appname", appVo.getAppName());
        values.put("appstarlevel", appVo.getStarLevel());
        values.put("appplayingcount", appVo.getPlayingCount());
        values.put("appscoreone", appVo.getScoreOne());
        values.put("appscoretwo", appVo.getScoreTwo());
        values.put("appiconurl", appVo.getIconUrl());
        values.put("appfileurl", appVo.getFileUrl());
        values.put("appsourcetype", appVo.getSourceType());
        // Nothing prevents duplicates. Saving the same package twice yields two rows, and both
        // then change together in markChecked and removeByPackage.
        db.insert(TABLE, null, values);
        db.close();
        dbHelper.close();
    }

    /**
     * 查询今天可以签到的任务：未完成，且上次签到的日期早于today(yyyy-MM-dd)
     */
    public static List queryByDate(Context context, String today) {
        List list = new ArrayList();
        TaskDbHelper dbHelper = new TaskDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The date test compares the first ten characters of checkTime as text, which works
        // because yyyy-MM-dd sorts in date order. A check time of yesterday at 23:59:59 has
        // yesterday's date as its prefix and is returned, while one from earlier today is not. So
        // a task appears at most once per calendar day. A null checkTime makes substr null, and
        // the comparison never selects that row.
        Cursor cursor = db.rawQuery("select * from " + TABLE
                + " where appchecktype in (?, ?) and substr(appchecktime, 1, 10) < ?",
                new String[] { "one", "two", today });
        while (cursor.moveToNext()) {
            // getColumnIndex looks columns up by name, so the select * column order does not
            // matter, but the constructor argument order does.
            list.add(new AppVo(
                    cursor.getString(cursor.getColumnIndex("appid")),
                    cursor.getString(cursor.getColumnIndex("apppackagename")),
                    cursor.getString(cursor.getColumnIndex("appchecktype")),
                    cursor.getString(cursor.getColumnIndex("appchecktime")),
                    cursor.getString(cursor.getColumnIndex("appname")),
                    cursor.getString(cursor.getColumnIndex("appstarlevel")),
                    cursor.getString(cursor.getColumnIndex("appplayingcount")),
                    cursor.getString(cursor.getColumnIndex("appscoreone")),
                    cursor.getString(cursor.getColumnIndex("appscoretwo")),
                    cursor.getString(cursor.getColumnIndex("appiconurl")),
                    cursor.getString(cursor.getColumnIndex("appfileurl")),
                    cursor.getString(cursor.getColumnIndex("appsourcetype"))));
        }
        cursor.close();
        db.close();
        dbHelper.close();
        return list;
    }

    /**
     * 第三天签到完成，任务不再出现在签到列表中
     */
    public static void markChecked(String packageName, Context context) {
        TaskDbHelper dbHelper = new TaskDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Three falls outside the one/two filter in queryByDate, so the task drops out of the list
        // while its row stays in the table.
        values.put("appchecktype", "three");
        // Stores the full yyyy-MM-dd HH:mm:ss time, the format whose first ten characters
        // queryByDate compares.
        values.put("appchecktime", DateUtil.getNow());
        db.update(TABLE, values, "apppackagename=?", new String[] { packageName });
        db.close();
        dbHelper.close();
    }

    /**
     * 删除指定包名的签到任务
     */
    public static void removeByPackage(String packageName, Context context) {
        TaskDbHelper dbHelper = new TaskDbHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every row with this package name. An unknown name deletes nothing and raises no
        // error.
        db.delete(TABLE, "apppackagename=?", new String[] { packageName });
        db.close();
        dbHelper.close();
    }
}
