/*
 * Keeps a search keyword history in one SQLite table and counts how often each keyword was added,
 * optionally per user id. The constructor builds the table itself by checking sqlite_master,
 * because onCreate and onUpgrade are empty. add asks havaData whether the keyword exists, then
 * either inserts a row with count 1 or raises the stored count by one. getList returns keywords
 * ordered by count, highest first, with an optional limit. The insert, update, delete and list
 * methods each close the database when they finish.
 */
package com.pellelix.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pellelix.framework.util.LogUtil;
import com.pellelix.framework.util.StringUtil;

import java.util.ArrayList;

public class SearchHistoryDBHelper extends SQLiteOpenHelper {
	private static final String TAG = "SearchHistoryDBHelper";
	/**
	 * isTableExist trims this name and splices it into the SQL text, while the other queries use
	 * it untrimmed.
	 */
	private String mTableName = SearchHistory.TABLE_NAME;
	/**
	 * When set, inserts store it, and the lookup, update and list queries also filter on it. When
	 * null, those queries match on keyword alone, so rows of every uid count.
	 */
	private String mUID;

	/**
	 * 构造函数
	 * @param context
	 * @param uid
	 */
	public SearchHistoryDBHelper(Context context, String uid) {
		// The name and VERSION are handed to SQLiteOpenHelper. Since both callbacks are empty,
		// raising VERSION changes no schema.
		super(context, SearchHistory.DB_NAME, null, SearchHistory.VERSION);
		mUID = uid;
		//建表
		creatTable();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 建表
	 * @return
	 */
	private boolean creatTable(){
		// The database is closed in both branches. The boolean result is not used by the
		// constructor.
		SQLiteDatabase db = this.getWritableDatabase();
		boolean isCreateTable = false;
		if (isTableExist(db)) {// 判断表是否已经存在
			db.close();
			isCreateTable = false;
		} else {
			// Nothing in the schema makes keyword plus uid unique, so add depends on the havaData
			// check to keep one row per keyword.
			String sql = "create table " + mTableName + "(" + SearchHistory.ID + " integer primary key autoincrement not null,"
					+ SearchHistory.UID + " text," + SearchHistory.KEYWORD + " text," + SearchHistory.COUNT + " integer not null)";
			LogUtil.i(TAG, sql);
			db.execSQL(sql);
			db.close();
			isCreateTable = true;
		}
		return isCreateTable;
	}
	
	/**
	 * 是否有记录
	 * @param keyword
	 * @return
	 */
	private boolean havaData(String keyword){
		// The handle is not closed here. add goes on to insert or update, and those close it.
		SQLiteDatabase db = this.getWritableDatabase();
		boolean b = false;
		Cursor c = null;
		try {
			if(mUID != null){
				c = db.query(mTableName, new String[] { SearchHistory.COUNT }, SearchHistory.KEYWORD  + "=? and " 
									+ SearchHistory.UID + "=?", new String[] { keyword, mUID }, null, null, null);
			}else{
				c = db.query(mTableName, new String[] { SearchHistory.COUNT }, SearchHistory.KEYWORD  + "=?", 
						new String[] { keyword }, null, null, null);
			}
			// Only whether a row exists matters; the selected count column is never read.
			if(c.getCount() > 0){
				b = true;
			}else{
				b = false;
			}
		} catch (Exception e) {
			// A failed query leaves b false, so add falls through to insert.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return b;
	}
	
	/**
	 * 判断表是否已经存在
	 * @param db
	 * @return
	 */
	private boolean isTableExist(SQLiteDatabase db) {
		String sql = "select * from sqlite_master where type='table' and name='"
				+ mTableName.trim() + "'";
		Cursor cursor = null;
		boolean isExist = false;
		try {
			cursor = db.rawQuery(sql, null);
			// Any row in sqlite_master means the table exists. A failed query returns false, and
			// creatTable then tries the create.
			if (cursor.moveToNext()) {
				isExist = true;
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
	 * 存、更新数据
	 * @param keyword
	 */
	public void add(String keyword){
		// For example, the first add("tea") inserts a row with count 1, and a second add("tea")
		// makes it 2.
		if(havaData(keyword)){
			update(keyword);
		}else{
			insert(keyword);
		}
	}

	/**
	 * 存记录
	 * @param keyword
	 */
	private void insert(String keyword){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		if (mUID != null) {
			contentvalues.put(SearchHistory.UID, mUID);
		}
		contentvalues.put(SearchHistory.KEYWORD, keyword);
		// A new keyword starts at 1, so the count also equals the number of add calls since its
		// insert.
		contentvalues.put(SearchHistory.COUNT, 1);
		db.insert(mTableName, "", contentvalues);
		db.close();
	}
	
	/**
	 * 按条件删除
	 * @param keyword
	 */
	public void delete(String keyword) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		if (mUID != null) {
			contentvalues.put(SearchHistory.UID, mUID);
		}
		// The match uses only the trimmed keyword; a null keyword throws at trim.
		db.delete(mTableName, SearchHistory.KEYWORD + "=?", new String[] { keyword.trim() });
		db.close();
	}
	
	/**
	 * 全部删除
	 */
	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		if (mUID != null) {
			contentvalues.put(SearchHistory.UID, mUID);
		}
		// A null where clause removes every row in the table, whatever its uid.
		db.delete(mTableName, null, null);
		db.close();
	}
	
	/**
	 * 更新记录
	 * @param keyword
	 */
	private void update(String keyword){
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		if(mUID != null){
			c = db.query(mTableName, new String[] { SearchHistory.COUNT }, SearchHistory.KEYWORD  + "=? and " 
								+ SearchHistory.UID + "=?", new String[] { keyword, mUID }, null, null, null);
		}else{
			c = db.query(mTableName, new String[] { SearchHistory.COUNT }, SearchHistory.KEYWORD  + "=?", 
					new String[] { keyword }, null, null, null);
		}
		int count = 0;
		// If several rows match, the last row's count wins. With no match, count stays 0 and the
		// update below touches nothing.
		while(c.moveToNext()){
			count = c.getInt(0);
		}
		
		ContentValues cvalues = new ContentValues();
		// A stored 3 becomes 4 here.
		count = count+1;
		cvalues.put(SearchHistory.COUNT, count);
		if(mUID != null){
			// All rows matching the same condition get the same new count.
			db.update(mTableName, cvalues, SearchHistory.KEYWORD  + "=? and " 
					+ SearchHistory.UID + "=?", new String[] { keyword, mUID });
		}else{
			db.update(mTableName, cvalues, SearchHistory.KEYWORD + "=?", new String[]{ keyword });
		}
		c.close();
		db.close();
	}
	
	/**
	 * 获取搜索历史列表
	 * @param top
	 * @return
	 */
	public ArrayList<String> getList(String top) {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = null;
		/**
		 * query(String table, String[] columns,
         * String selection, String[] selectionArgs, String groupBy, String having,
         * String orderBy)
		 * 查询获得游标
		 * table:表名，相当于select语句from关键字后面的部分。如果是多表联合查询，可以用逗号将两个表名分开。
		 * columns:要查询出来的列名。相当于select语句select关键字后面的部分。
		 * selection:查询条件子句，相当于select语句where关键字后面的部分，在条件子句允许使用占位符“?”
		 * selectionArgs: 对应于selection语句中占位符的值，值在数组中的位置与占位符在语句中的位置必须一致，否则就会有异常。 
		 * groupBy:相当于select语句group by关键字后面的部分。
		 * having:相当于select语句having关键字后面的部分。
		 * orderBy:相当于select语句order by关键字后面的部分，如：personid desc, age
		 * （按personid降序排序，如果相同则按age排序）。
		 * limit:分页查询限制。
		 * Cursor：返回值，相当于结果集ResultSet。 
		 */
		if (mUID != null) {
			// top goes to the LIMIT argument, so "10" returns at most ten keywords. A null or
			// empty top, as StringUtil.isEmpty judges it, means no limit.
			if(StringUtil.isEmpty(top)){
				c = db.query(mTableName, new String[] { SearchHistory.KEYWORD }, SearchHistory.UID + "=?",
						new String[] { mUID }, null, null, SearchHistory.COUNT + " desc");
			}else{
				c = db.query(mTableName, new String[] { SearchHistory.KEYWORD }, SearchHistory.UID + "=?",
						new String[] { mUID }, null, null, SearchHistory.COUNT + " desc", top);
			}
		} else {
			if(StringUtil.isEmpty(top)){
				c = db.query(mTableName, new String[] { SearchHistory.KEYWORD }, null, null,
						null, null, SearchHistory.COUNT + " desc");
			}else{
				c = db.query(mTableName, new String[] { SearchHistory.KEYWORD }, null, null,
						null, null, SearchHistory.COUNT + " desc", top);
			}
		}
		
		// Rows arrive with the highest count first; SQLite decides the order among equal counts.
		while (c.moveToNext()) {
			list.add(c.getString(0));
		}
		
		c.close();
		db.close();
		
		return list;
	}

	/**
	 * 搜索历史记录
	 */
	public interface SearchHistory {
		/**
		 * DB_NAME and VERSION are the constructor's arguments to SQLiteOpenHelper.
		 */
		String DB_NAME = "cjtx"; // 数据库名
		int VERSION = 1; // 数据库版本

		String TABLE_NAME = "tab_search_history"; // 表名

		String ID = "_id";
		String UID = "uid";
		String KEYWORD = "keyword";
		String COUNT = "count";
	}
}
