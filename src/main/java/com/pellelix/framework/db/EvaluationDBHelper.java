/*
 * Records which schedule ids a user has evaluated, storing one row per add call in tab_evaluation.
 * That table sits in the same "cjtx" database at version 1 as the appointment table. As in
 * AppointmentDBHelper, the constructor creates the table itself after checking sqlite_master, and
 * each method opens and closes the database on its own. havaData reports whether any row matches
 * both the scheduleId and the uid given at construction.
 */
package com.pellelix.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pellelix.framework.util.LogUtil;

public class EvaluationDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "EvaluationDBHelper";

    private String mTableName = Evaluation.TABLE_NAME;

    private String mUID;

    public EvaluationDBHelper(Context context, String uid) {
        super(context, Evaluation.DB_NAME, null, Evaluation.VERSION);
        this.mUID = uid;
        creatTable();
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    /**
     * Returns true when it created the table and false when the table already existed, closing the
     * database in both cases.
     */
    private boolean creatTable() {
        SQLiteDatabase db = getWritableDatabase();
        if (isTableExist(db)) {
            db.close();
            return false;
        }
        String sql = "create table " + mTableName
                + "(" + "_id integer primary key autoincrement not null,"
                + "uid text," + "scheduleId text)";
        LogUtil.i(TAG, sql);
        db.execSQL(sql);
        db.close();
        return true;
    }

    /**
     * Any sqlite_master table row with this name means the table exists. A query failure is logged
     * and treated as not existing.
     */
    private boolean isTableExist(SQLiteDatabase db) {
        boolean isExist = false;
        String sql = "select * from sqlite_master where type='table' and name='"
                + mTableName.trim() + "'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext())
                isExist = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isExist;
    }

    /**
     * There is no duplicate check, so adding the same id twice stores two rows. havaData is still
     * true in that case.
     */
    public void add(String scheduleId) {
        insert(scheduleId);
    }

    private void insert(String scheduleId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The uid stored here is the one given at construction; havaData matches rows against that
        // same value.
        cv.put(Evaluation.UID, mUID);
        cv.put(Evaluation.SCHEDULE_ID, scheduleId);
        db.insert(mTableName, "", cv);
        db.close();
    }

    /**
     * Both the scheduleId and the constructor's uid must match. Any exception is logged and
     * reported as false.
     */
    public boolean havaData(String scheduleId) {
        SQLiteDatabase db = getWritableDatabase();
        boolean isExist = false;
        Cursor cursor = null;
        try {
            cursor = db.query(mTableName, null, "scheduleId=? and uid=?",
                    new String[]{scheduleId, mUID}, null, null, null);
            if (cursor.getCount() > 0) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * DB_NAME and VERSION equal AppointmentDBHelper.Appointment's, which places this table in the
     * same database file.
     */
    public interface Evaluation {
        public static final String DB_NAME = "cjtx";
        public static final int VERSION = 1;

        public static final String TABLE_NAME = "tab_evaluation";
        public static final String ID = "_id";
        public static final String UID = "uid";
        public static final String SCHEDULE_ID = "scheduleId";
    }

}
