/*
 * Installs and reads the Matherhelper.db database. copyDatabase streams the class-path resource of
 * that name into the app's database path, and isDatabaseInstalled checks that the file exists
 * there. getWeekInfo opens the file read-only to build one week's text from the mamhelp table.
 * Because getWeekInfo opens the file directly, copyDatabase must have put it in place first.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taltator.hotmomeveryday.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MatherDbCopier {

	private Context context;
	// 数据库名字
	private static final String DATABASE_NAME = "Matherhelper.db";

	public MatherDbCopier(Context context) {
		this.context = context;
	}

	/**
	 * 是否已经安装
	 * @return
	 */
	public boolean isDatabaseInstalled(){
		File databaseFile = context.getDatabasePath(DATABASE_NAME);
		return databaseFile.exists();
	}
	/**
	 * 将类路径资源中的数据库导入到应用
	 * @throws Exception 
	 */
	public void copyDatabase() throws Exception {
		//直接将数据库拷贝过去
		InputStream myInput =getClass().getClassLoader().getResourceAsStream(DATABASE_NAME);
		File targetDatabaseFile = context.getDatabasePath(DATABASE_NAME);
		// A fresh install may lack the databases directory, and FileOutputStream cannot create
		// missing directories.
		if(targetDatabaseFile.getParentFile().exists() == false){
			targetDatabaseFile.getParentFile().mkdirs(); //创建databases目录
		}
		//创建数据库文件
		FileOutputStream fos = null;
		try {
		// Opening without append replaces any existing database file.
		fos = new FileOutputStream(targetDatabaseFile);
		byte[] buffer=new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) != -1)
		{
			fos.write(buffer, 0, length);
		}
		} finally {
			// The nested finally still closes the input when closing the output throws.
			try {
				if (fos != null) fos.close();
			} finally {
				if (myInput != null) myInput.close();
			}
		}
	}
	
	/**
	 *查询宝贝周教育的知识 
	 * 
	 */
	public String getWeekInfo(int weekid){
		String[] writeInfo = new String[3];
		
		String res = context.getString(R.string.weekknow);
		String str = context.getString(R.string.weektip);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
		if(db.isOpen()){
			Cursor cursor = db.rawQuery("select info ,sinfo , pinfo from mamhelp  where flag=0 and weekid=? ", new String[]{weekid+""});
			 if (cursor.moveToFirst()) {
				 writeInfo[0] = cursor.getString(cursor.getColumnIndex("info"));
				 writeInfo[1] = cursor.getString(cursor.getColumnIndex("sinfo"));
				 writeInfo[1] = writeInfo[1]==null?"":str+writeInfo[1];
				 writeInfo[2] = cursor.getString(cursor.getColumnIndex("pinfo"));
				 writeInfo[2] = writeInfo[2]==null?"":writeInfo[2];
				 // The result is weekknow + info + (weektip + sinfo, or nothing when sinfo is
				 // null) + (pinfo, or nothing); when no row matches, only the weekknow text comes
				 // back.
				 res = new String(res+writeInfo[0]+writeInfo[1]+writeInfo[2]);
			 }
			 cursor.close();
		}
		db.close();
		return res;
	}
	
}
