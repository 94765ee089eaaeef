/*
 * Stores a user's program appointments in a SQLite table inside the "cjtx" database, and keeps the
 * app's reminder service in step with that table. The constructor opens the database and creates
 * the table itself if sqlite_master does not list it, since onCreate and onUpgrade do nothing.
 * insert writes a row with appointState 1 and registers a reminder. update flips a row's state
 * between 0 and 1 and adds or removes the reminder to match. getList returns the unexpired rows in
 * state 1, while havaData and isBeAppointed test for a row and for state 1. Every method opens and
 * closes the database itself.
 */
package com.pellelix.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.LogUtil;

import java.util.ArrayList;

public class AppointmentDBHelper extends SQLiteOpenHelper {
    private static final String TAG = "AppointmentDBHelper";
    private Context context;
    private String mTableName = Appointment.TABLE_NAME;
    private String mUID;
    private CWApplication application;
    /**
     * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
     */
    private long remindTimeBefore = 15 * 60 * 1000;

    /**
     * EvaluationDBHelper opens the same file under the same version, so SQLiteOpenHelper would run
     * onCreate for only one of them. Creating the table here instead covers each helper, whichever
     * opens the file first.
     */
    public AppointmentDBHelper(Context context, String uid) {
        super(context, Appointment.DB_NAME, null, Appointment.VERSION);
        this.context = context;
        this.mUID = uid;
        creatTable();
        application = CWApplication.getInstance();
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

    /**
     * Returns true when it created the table and false when the table already existed. Either way
     * the database is closed before returning.
     */
    private boolean creatTable() {
        SQLiteDatabase db = getWritableDatabase();
        if (isTableExist(db)) {
            db.close();
            return false;
        }
        String sql = "create table "
                + mTableName
                + "("
                + "_id integer primary key autoincrement not null,"
                + "uid text,"
                + "channelName text,"
                + "channelPath text," + "scheduleId text,"
                + "channelId text," + "discription text," + "startTime text,"
                + "duration text," + "scheduleName text,"
                + "appointState integer not null)";
        LogUtil.i(TAG, sql);
        db.execSQL(sql);
        db.close();
        return true;
    }

    /**
     * Any sqlite_master row of type table with this name means the table exists. A failing query
     * is logged and treated as if the table were missing.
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
     * 查询预约节目集合
     */
    public ArrayList<AppointDataUnit> getList() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<AppointDataUnit> mList = new ArrayList<AppointDataUnit>();
        // Cursor columns follow the order of this projection, so index 5 is startTime, 6 is
        // duration and 7 is scheduleName. mUID goes through String.valueOf, so unlike the other
        // queries this one does not drop the uid condition when mUID is null.
        Cursor cursor = db.query(mTableName, new String[]{"scheduleId",
                "channelId", "channelName", "channelPath", "discription",
                "startTime", "duration", "scheduleName"}, "appointState=1 and " +
                "uid = ?", new String[]{String.valueOf(mUID)},
                null, null, null);
        if (cursor != null) {
            try {
                while(cursor.moveToNext()) {
                    String startTime = cursor.getString(5);
                    String duration = cursor.getString(6);
                    try {
                        long currentTimeLong = System.currentTimeMillis();
                        // The end time is the start in milliseconds plus the duration in seconds ×
                        // 1000. For example, a start of 1,000,000 with a duration of "60" gives an
                        // end of 1,060,000, and the row is skipped once the clock passes that
                        // point. A start or duration that is null or not numeric throws, and that
                        // row is skipped as well.
                        long startTimeLong = Long.valueOf(startTime)
                                + Integer.valueOf(duration).intValue() * 1000;
                        if (startTimeLong < currentTimeLong) {
                            // 已过期
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    AppointDataUnit appointDataUnit = new AppointDataUnit();
                    appointDataUnit.setAppointScheduleId(cursor.getString(0));
                    appointDataUnit.setAppointChannelId(cursor.getString(1));
                    appointDataUnit.setAppointChannelName(cursor.getString(2));
                    appointDataUnit.setAppointChannelPath(cursor.getString(3));
                    appointDataUnit.setAppointDiscription(cursor.getString(4));
                    appointDataUnit.setAppointStartTime(startTime);
                    appointDataUnit.setAppointDuration(cursor.getString(6));
                    appointDataUnit.setAppointScheduleName(cursor.getString(7));
                    mList.add(appointDataUnit);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        db.close();
        return mList;
    }

    /**
     * 切换预约状态
     */
    public void update(String keyword_schedule) {
        // If no row matches, appointState stays 0. The reminder lookup then throws on the empty
        // cursor and the exception is caught, and the update that follows changes no rows.
        int appointState = 0;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        if(mUID != null){
            // When mUID is null, update, havaData and isBeAppointed all match on scheduleId alone,
            // so the row may belong to any user.
            cursor = db.query(mTableName, new String[]{"appointState", "startTime", "scheduleName"},
                    "scheduleId=? and uid=?", new String[]{keyword_schedule,
                            mUID}, null, null,
                    null);
        } else{
			cursor = db.query(mTableName,
                    new String[]{"appointState", "startTime", "scheduleName"},
                    "scheduleId=?", new String[]{keyword_schedule}, null, null,
                    null);
        }

        // When several rows match, the loop keeps the state of the last one read.
        while (cursor.moveToNext()) {
            appointState = cursor.getInt(0);
        }
        ContentValues cv = new ContentValues();
        // Only states 0 and 1 are toggled: 0 becomes 1 and adds a reminder, and 1 becomes 0 and
        // removes it. Reminder failures are logged, and the state change is still written.
        if (appointState == 0) {
            try {
                // 回到最后一行读取节目名称和开始时间
                cursor.moveToLast();
                // The reminder receives the schedule id, then the scheduleName (column 2), then
                // the startTime (column 1), taken from the last matching row.
                application.getControlService().addAppointRemind(
                        keyword_schedule, cursor.getString(2),
                        cursor.getString(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            cv.put(Appointment.APPOINT_STATE, 1);
        } else if (appointState == 1) {
            try {
                application.getControlService().deleteAppointRemind(
                        keyword_schedule);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cv.put(Appointment.APPOINT_STATE, 0);
        }
        if(mUID != null){
            db.update(mTableName, cv, "scheduleId=? and uid=?", new String[]{
                    keyword_schedule, mUID});
        } else{
            db.update(mTableName, cv, "scheduleId=?", new String[]{keyword_schedule});
        }
        cursor.close();
        db.close();
    }

    /**
     * Adds a new row on every call, even when the scheduleId is already stored; havaData is the
     * way to test for an existing row. The reminder is registered after the database is closed, so
     * if it fails, the row stays inserted.
     */
    public void insert(AppointDataUnit appointDataUnit) {
        String keyword_schedule_id = appointDataUnit.getAppointScheduleId();
        String keyword_schedule_name = appointDataUnit
                .getAppointScheduleName();
        String keyword_channel_id = appointDataUnit.getAppointChannelId();
        String keyword_channel_name = appointDataUnit.getAppointChannelName();
        String keyword_channel_path = appointDataUnit.getAppointChannelPath();
        String keyword_discription = appointDataUnit.getAppointDiscription();
        String keyword_start_time = appointDataUnit.getAppointStartTime();
        String keyword_duration = appointDataUnit.getAppointDuration();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        // When mUID is null, the uid column is left unset, so the row is matched only by queries
        // that drop the uid condition.
        if(mUID != null){
            cv.put(Appointment.UID, mUID);
        }
        cv.put(Appointment.SCHEDULE_ID, keyword_schedule_id);
        cv.put(Appointment.SCHEDULE_NAME, keyword_schedule_name);
        cv.put(Appointment.CHANNEL_ID, keyword_channel_id);
        cv.put(Appointment.CHANNEL_NAME, keyword_channel_name);
        cv.put(Appointment.CHANNEL_PATH, keyword_channel_path);
        cv.put(Appointment.DSCRIPTION, keyword_discription);
        cv.put(Appointment.START_TIME, keyword_start_time);
        cv.put(Appointment.DURATION, keyword_duration);
        cv.put(Appointment.APPOINT_STATE, 1);
        db.insert(mTableName, "", cv);
        db.close();
        try {
            application.getControlService().addAppointRemind(
                    keyword_schedule_id, keyword_schedule_name,
                    keyword_start_time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否存在记录
     */
    public boolean havaData(String keyword_schedule) {
        // A row in any state counts here, unlike in isBeAppointed. Exceptions are logged and
        // reported as false.
        SQLiteDatabase db = getWritableDatabase();
        boolean isExist = false;
        Cursor cursor = null;
        try {
            if(mUID != null){
                cursor = db.query(mTableName, new String[]{"appointState"},
                        "scheduleId=? and uid=?", new String[]{keyword_schedule,
                                mUID}, null, null,
                        null);
            } else{
                cursor = db.query(mTableName, new String[]{"appointState"},
                        "scheduleId=?", new String[]{keyword_schedule}, null,
                        null, null);
            }

            if (cursor.getCount() > 0) {
                isExist = true;
            } else
                isExist = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isExist;
    }

    /**
     * 是否已预约
     */
    public boolean isBeAppointed(String keyword_schedule) {
        // Only the first matching row's state is checked. The method returns true only when that
        // state equals 1, and any exception gives false.
        SQLiteDatabase db = getWritableDatabase();
        boolean isExist = false;
        Cursor cursor = null;
        try {
            if(mUID != null){
                cursor = db.query(mTableName, new String[]{"appointState"},
                        "scheduleId=?  and uid=?", new String[]{keyword_schedule,
                                mUID}, null,
                        null, null);
            } else{
                cursor = db.query(mTableName, new String[]{"appointState"},
                        "scheduleId=?", new String[]{keyword_schedule}, null,
                        null, null);
            }

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst() && cursor.getInt(0) == 1) {
                    isExist = true;
                } else
                    isExist = false;
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return isExist;
    }

    /**
     * Column names match the create statement in creatTable. DB_NAME and VERSION equal the ones
     * EvaluationDBHelper uses, so both tables live in one database file.
     */
    public interface Appointment {
        public static final String DB_NAME = "cjtx";
        public static final int VERSION = 1;
        public static final String TABLE_NAME = "tab_appointment_schedule";
        public static final String ID = "_id";
        public static final String UID = "uid";
        public static final String CHANNEL_NAME = "channelName";
        public static final String CHANNEL_PATH = "channelPath";
        public static final String SCHEDULE_ID = "scheduleId";
        public static final String CHANNEL_ID = "channelId";
        public static final String DSCRIPTION = "discription";
        public static final String START_TIME = "startTime";
        public static final String DURATION = "duration";
        public static final String SCHEDULE_NAME = "scheduleName";
        public static final String APPOINT_STATE = "appointState";
    }
}
