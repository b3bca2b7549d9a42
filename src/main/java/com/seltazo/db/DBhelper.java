package com.seltazo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 * 
 */
public class DBhelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "my.db";// 数据库名称
	/**
	 * SQLite table names ignore case, so this names the same table created as framePhoto.
	 */
	public static final String TBL_NAME = "FramePhoto";// 表名
	private SQLiteDatabase database;

	private static final String CREAT_TBL = "create table framePhoto("
			+ "_id integer primary key autoincrement,"
			+ "path varchar(256))";
	/**
	 * 数据库版本
	 */
	public DBhelper(Context context) {
		// Version 3. onUpgrade does nothing, so a database from an earlier version keeps its table
		// unchanged.
		super(context, DB_NAME, null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		database=db;
		database.execSQL(CREAT_TBL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public SQLiteDatabase getSQLiteDatabase(){
	  database=getWritableDatabase();
	  return database;
	}
	/**
	 * 插入数据
	 * @param values
	 */
	public void insert(ContentValues values){
		SQLiteDatabase db=getWritableDatabase();
		db.insert(TBL_NAME, null, values);
		db.close();
	}
	/**
	 * 查询数据
	 * @return
	 */
	public Cursor query(){
		// The caller owns the returned cursor and must close it.
		SQLiteDatabase db=getWritableDatabase();
		Cursor c=db.query(TBL_NAME, null, null, null, null, null, null);
		return c;
	}
	/**
	 * 删除数据
	 * @param path
	 */
	public void del(String path){
		database=getWritableDatabase();
		database.delete(TBL_NAME, "path=?", new String[]{path});
	}
	
	@Override
	public void close(){
		// Closes the last handle stored in database, from onCreate, getSQLiteDatabase or del, and
		// the helper's own open database, which query and insert use.
		if(null!=database){
			database.close();
		}
		super.close();
	}
}
