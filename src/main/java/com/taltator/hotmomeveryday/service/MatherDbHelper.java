/*
 * Opens Matherhelper.db, the same file MatherDbCopier installs, through SQLiteOpenHelper. onCreate
 * and onUpgrade are empty, so the Babytheme, mamhelp and configuration tables must already exist
 * in that file. The read methods build theme lists and per-table version numbers, and the insert
 * methods add rows to those tables. Every query and insert method opens the database, and all but
 * getBabyThemeCount close it before returning.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taltator.hotmomeveryday.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatherDbHelper extends SQLiteOpenHelper{

	private static final String BABY_THEME_TABLE = "Babytheme";  //宝贝主题
	private static final String MAM_HELP_TABLE = "mamhelp"; //孕期帮护表格
	
	/**
	 * Read only when the constructor passes it to SQLiteOpenHelper, so a later change does not
	 * affect helpers already built, though getVersion returns the new value.
	 */
	public static int version = 1; // 实际版本号，默认为1
	private Context context = null;
	// 数据库名字
	private static final String DATABASE_NAME = "Matherhelper.db";
	

	public MatherDbHelper(Context context) {
		super(context, DATABASE_NAME, null, version);
		this.context = context;
	}

	/**
	 * Empty: the schema comes from the copied file, so a database created here from nothing would
	 * have no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	

	/**版本号
	 * @return
	 */
	public int getVersion() {
		return version;
	}
	
	
	/**查询主题知识
	 * @param key  主题(T)或者内容(C)
	 * @param num 0返回内容列表，5返回主题列表，其他返回周数列表
	 * @return
	 */
	public List queryThemes(String key, int num){
		SQLiteDatabase db = getWritableDatabase();
		int count  = getBabyThemeCount();
		List datalist = new ArrayList();//获取内容
		List itemlist = new ArrayList();//获取主题
		ArrayList<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
		// Only rows with flag = 1 are read; key T fills the title lists, key C the content list,
		// and any other key leaves all three empty.
		String sql = "select title,content,weekint from Babytheme where flag = 1";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String weekint = cursor.getString(cursor.getColumnIndex("weekint"));
			if (key.equals("T")) {	
				Map<String,String> map = new HashMap<String, String>();	
				// weekint must be numeric text. Week "3" with title "X" becomes di1 + "3" + zhou2
				// + "X" and also adds "3" to the week list, while week 0 or null gives an indented
				// title only.
				if(weekint!=null&&Integer.parseInt(weekint)!=0){
					map.put("title", context.getResources().getString(R.string.di1) + weekint + context.getResources().getString(R.string.zhou2)+title);//获得title
					list2.add(map);
					itemlist.add(weekint);
				}else{
					map.put("title", "   "+title);
					list2.add(map);
				}
			}
			if (key.equals("C")) {
				datalist.add(content);//内容
			}
		}
		cursor.close();
		db.close();
		// num 0 returns contents, 5 returns title maps and any other value returns week strings,
		// so a T query with num 0 gets an empty list.
		if(num!=0){
			if(num==5){
				return list2;
			}
			return itemlist;
		}
		return datalist;
	}

	
	
	
	/** 宝贝主题条数
	 * @return int
	 */
	public int getBabyThemeCount(){
		// count(id) always yields one row, so -1 remains only if that row is missing; this method
		// leaves the database open.
		int count=-1;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(id) from Babytheme", null);
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
			cursor.close();
			Log.i("cursor", "guanbi");
		}
		return count ;
	}
	
	/**获取版本信息，支持（宝贝主题、孕妇帮护、配置表）
	 */
	public int getVersionByName(String type) {
		int version = 0;
		Cursor cursor = null;
		String sql = null;
		SQLiteDatabase db = getReadableDatabase();
		// type is matched case-insensitively against momBabySub, momhelp and Matherhelper. A
		// cursor is opened only on a match and is closed unconditionally below, so one of those
		// names is required. Each branch reads the last row its query returns, and an empty table
		// leaves version at 0.
		if(type.compareToIgnoreCase("momBabySub")==0)
		{
			sql = "select bversion from Babytheme"; // 宝贝主题表
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToLast()) {
				version = cursor.getInt(cursor.getColumnIndex("bversion"));
			}
			
		}
		if(type.compareToIgnoreCase("momhelp")==0)
		{
		   sql = "select versionid from mamhelp"; // 孕妇帮护表
		   cursor = db.rawQuery(sql, null);
				if (cursor.moveToLast()) {
					version = cursor.getInt(cursor.getColumnIndex("versionid"));
				}
		}
		if(type.compareToIgnoreCase("Matherhelper")==0)
		{
			sql = "select version from  configuration"; 
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToLast()) {
				version = cursor.getInt(cursor.getColumnIndex("version"));
			}
		}
		cursor.close();
		db.close();
		return version;
		
	}
	
	/**插入配置表版本号
	 * @param version
	 */
	public void insertConfigVersion(int version) {
		SQLiteDatabase db = getReadableDatabase();
		// version is an int, so the SQL text gets only digits; each call adds another
		// configuration row, and getVersionByName("Matherhelper") reads the last row its query
		// returns.
		String sql = "insert into configuration (version) values(" + version
				+ ")";
		db.execSQL(sql);
		db.close();
	}
	
	

	/**
	 * 宝贝主题表插入,宝宝系统 知识表插入
	 */
	public boolean insertBabyTheme(int id, String title, String content,String weekie, String flag, String version)
	{
		SQLiteDatabase db = getReadableDatabase();
		String sql = "insert into Babytheme (id,title,content,weekint,flag,bversion)  values(?,?,?,?,?,?)";
		// String.valueOf turns a null argument into the text "null", so nulls are stored as that
		// string rather than SQL NULL; the method returns true or throws from execSQL.
		db.execSQL(sql, new Object[]{ id,
				String.valueOf(title),
				String.valueOf(content),
				String.valueOf(weekie),
				String.valueOf(flag),
				String.valueOf(version) });
		db.close();
		return true;
	}

	
	/**孕期帮护表插入
	 */
	public boolean insertMamHelp(int id, String weekie, String dayid,String verid, String info,String sinfo,
			String pinfo, String zinfo, String zbinfo, String yzbinfo,
			String zcinfo, String yzcinfo, String flag, String pic){
		SQLiteDatabase db = getReadableDatabase();
		// Fourteen placeholders, bound in column-list order, so pic lands in giveway; nulls become
		// "null" text as in insertBabyTheme.
		String sql = "insert into mamhelp (id,weekid,dayid,versionid,info,sinfo,pinfo,zinfo,zbinfo,yzbinfo,zcinfo,yzcinfo,flag,giveway) values" + "("
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?" + ")";
		db.execSQL(sql, new Object[]{ id,
				String.valueOf(weekie),
				String.valueOf(dayid),
				String.valueOf(verid),
				String.valueOf(info),
				String.valueOf(sinfo),
				String.valueOf(pinfo),
				String.valueOf(zinfo),
				String.valueOf(zbinfo),
				String.valueOf(yzbinfo),
				String.valueOf(zcinfo),
				String.valueOf(yzcinfo),
				String.valueOf(flag),
				String.valueOf(pic) });
		db.close();
		return true;
	}

	
	
	@Override
	public synchronized void close() {
		super.close();
	}
}
