/*
 * Stores daily score-task data in the single ScoreTask table of ScoreData.db: an autoincrement id
 * plus fifteen text columns named by the constants. insertScore empties the table and writes one
 * row. Each reader first finds the highest id with a max(id) query and then fetches that row.
 * getScoreList turns the row into one-entry maps for its non-empty columns, while the other two
 * readers return a single column.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScoreDbHelper extends SQLiteOpenHelper{
	
	/**
	 * Column names shared by table creation, the insert and the lookups; idColumn is also the
	 * alias given to max(id), which lets the readers fetch it by name.
	 */
	public static final String idColumn = "id",
			registorColumn = "registor",
			writeTopicColumn = "writeTopic",
			commitTopicColumn = "commitTopic",
			addQuestionColumn = "addQuestion",
			addQueAgainColumn = "addQueAgain",
			addNoteColumn = "addNote",
			removeNoteColumn = "removeNote",
			setNeedBuyColumn = "setNeedBuy",
			readWeekInfoColumn = "readWeekInfo",
			goldPriceColumn = "goldPrice",
			giveMeCommitColumn = "giveMeCommit",
			giveMeFeedbackColumn = "giveMeFeedback",
			getHealthAdInfoColumn = "getHealthAdInfo",
			getDayTaskInfoColumn = "getDayTaskInfo",
			hasUserCommitColumn = "hasUserCommit";
	
	/**
	 * Every data column except id, in the order getScoreList emits entries; lookups go by name, so
	 * this order need not match the table's.
	 */
	private String[] columnNames = { registorColumn,writeTopicColumn,
			commitTopicColumn,addQuestionColumn,addQueAgainColumn,
			addNoteColumn,removeNoteColumn,setNeedBuyColumn,
			readWeekInfoColumn,goldPriceColumn,giveMeCommitColumn,
			giveMeFeedbackColumn,getHealthAdInfoColumn,getDayTaskInfoColumn,
			hasUserCommitColumn };
	private static final String taskTableName = "ScoreTask";
	private static final String databaseName = "ScoreData.db";
	/**
	 * Paired with an empty onUpgrade, so raising this number would run no migration.
	 */
	private static final int databaseVersion = 1;

	public ScoreDbHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds "Create table ScoreTask ( id integer primary key autoincrement, registor text, …
		// hasUserCommit text);" with every data column typed text.
		StringBuffer createTableBuffer = new StringBuffer();
		createTableBuffer.append(" Create table ");
		createTableBuffer.append(taskTableName);
		createTableBuffer.append(" ( ");
		createTableBuffer.append(idColumn);
		createTableBuffer.append(" integer primary key autoincrement,");
		createTableBuffer.append(registorColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(writeTopicColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(addQuestionColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(addQueAgainColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(commitTopicColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(addNoteColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(removeNoteColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(setNeedBuyColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(readWeekInfoColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(goldPriceColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(giveMeCommitColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(giveMeFeedbackColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(getHealthAdInfoColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(getDayTaskInfoColumn);
		createTableBuffer.append(" text, ");
		createTableBuffer.append(hasUserCommitColumn);
		createTableBuffer.append(" text); ");
		db.execSQL(createTableBuffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * 清空任务表后插入一条任务记录
	 * @param registor
	 * @param writeTopic
	 * @param addQuestion
	 * @param addQueAgain
	 * @param commitTopic
	 * @param addNote
	 * @param removeNote
	 * @param setNeedBuy
	 * @param readWeekInfo
	 * @param goldPrice
	 * @param giveMeCommit
	 * @param giveMeFeedback
	 * @param getHealthAdInfo
	 * @param getDayTaskInfo
	 * @param hasUserCommit
	 */
	public void insertScore(String registor ,String writeTopic,
			String addQuestion ,String addQueAgain,String commitTopic,
			String addNote,String removeNote,String setNeedBuy,
			String readWeekInfo,String goldPrice,String giveMeCommit,
			String giveMeFeedback,String getHealthAdInfo,String getDayTaskInfo,
			String hasUserCommit){
		// The delete and the insert share one handle without a transaction, so an insert that
		// throws leaves the table empty.
		SQLiteDatabase db = this.getWritableDatabase();
		clearScores(db);
		StringBuffer insertBuffer = new StringBuffer();
		insertBuffer.append("insert into ");
		insertBuffer.append(taskTableName);
		// Columns are listed in parameter order, which differs from columnNames; the values array
		// below follows this same order, so each value lands in its own column.
		insertBuffer.append(" ( ");
		insertBuffer.append(registorColumn);
		insertBuffer.append(",");
		insertBuffer.append(writeTopicColumn);
		insertBuffer.append(",");
		insertBuffer.append(addQuestionColumn);
		insertBuffer.append(",");
		insertBuffer.append(addQueAgainColumn);
		insertBuffer.append(",");
		insertBuffer.append(commitTopicColumn);
		insertBuffer.append(",");
		insertBuffer.append(addNoteColumn);
		insertBuffer.append(",");
		insertBuffer.append(removeNoteColumn);
		insertBuffer.append(",");
		insertBuffer.append(setNeedBuyColumn);
		insertBuffer.append(",");
		insertBuffer.append(readWeekInfoColumn);
		insertBuffer.append(",");
		insertBuffer.append(goldPriceColumn);
		insertBuffer.append(",");
		insertBuffer.append(giveMeCommitColumn);
		insertBuffer.append(",");
		insertBuffer.append(giveMeFeedbackColumn);
		insertBuffer.append(",");
		insertBuffer.append(getHealthAdInfoColumn);
		insertBuffer.append(",");
		insertBuffer.append(getDayTaskInfoColumn);
		insertBuffer.append(",");
		insertBuffer.append(hasUserCommitColumn);
		insertBuffer.append(" ) ");
		insertBuffer.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ) ");
		// String.valueOf stores a null argument as the text "null", so this insert never writes
		// SQL NULL, and getScoreList reports that text as a value.
		db.execSQL(insertBuffer.toString(), new Object[]{
				String.valueOf(registor),
				String.valueOf(writeTopic),
				String.valueOf(addQuestion),
				String.valueOf(addQueAgain),
				String.valueOf(commitTopic),
				String.valueOf(addNote),
				String.valueOf(removeNote),
				String.valueOf(setNeedBuy),
				String.valueOf(readWeekInfo),
				String.valueOf(goldPrice),
				String.valueOf(giveMeCommit),
				String.valueOf(giveMeFeedback),
				String.valueOf(getHealthAdInfo),
				String.valueOf(getDayTaskInfo),
				String.valueOf(hasUserCommit) });
		db.close();
	}
	
	
	/**
	 * 获取每日任务的列表
	 * @return
	 */
	public ArrayList<Map<String,Object>> getScoreList(){
		ArrayList<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
		SQLiteDatabase db = this.getWritableDatabase();
		StringBuffer selectBuffer = new StringBuffer();
		selectBuffer.append(" select max(");
		selectBuffer.append(idColumn);
		selectBuffer.append(") as id from ");
		selectBuffer.append(taskTableName);
		Cursor cursor = db.rawQuery(selectBuffer.toString(), null);
		// max over an empty table returns one NULL row, which getInt reads as 0, so the default 1
		// is replaced and the second query finds no row.
		int resultId = 1;
		if(cursor.moveToNext()){
			resultId = cursor.getInt(cursor.getColumnIndex(idColumn));
		}
		cursor.close();
		selectBuffer.setLength(0);
		selectBuffer.append(" select * from ");
		selectBuffer.append(taskTableName);
		selectBuffer.append(" where ");
		selectBuffer.append(idColumn);
		selectBuffer.append(" = ");
		selectBuffer.append(resultId);
		cursor = db.rawQuery(selectBuffer.toString(), null);
		// maxLen is one less than the number of names, so the loop covers indices 0 to 13 and
		// hasUserCommit is never added.
		int i, maxLen = columnNames.length-1;
		String tmpValue = "";
		if(cursor.moveToNext()){
			for(i=0;i<maxLen;i++){
				tmpValue = cursor.getString(cursor.getColumnIndex(columnNames[i]));
				// Empty values are skipped: for a row with registor "5" and writeTopic "", the
				// list starts with {registor=5} and has no writeTopic entry.
				if(""==tmpValue||0==tmpValue.length()){
					continue;
				}
				Map<String,Object> tmp = new HashMap<String,Object>();
				tmp.put(columnNames[i], tmpValue);
				result.add(tmp);
			}
		}
		cursor.close();
		db.close();
		return result;
	}
	
	/**
	 * 获取最新的任务列表中的健康资讯信息
	 * @return
	 */
	public String getLatestHealthAdInfo(){
		// Returns "" when the table is empty, otherwise the getHealthAdInfo column of the row with
		// the highest id.
		String result = "";
		SQLiteDatabase db = this.getWritableDatabase();
		StringBuffer selectBuffer = new StringBuffer();
		selectBuffer.append(" select max(");
		selectBuffer.append(idColumn);
		selectBuffer.append(") as id from ");
		selectBuffer.append(taskTableName);
		Cursor cursor = db.rawQuery(selectBuffer.toString(), null);
		int resultId = 1;
		if(cursor.moveToNext()){
			resultId = cursor.getInt(cursor.getColumnIndex(idColumn));
		}
		cursor.close();
		selectBuffer.setLength(0);
		selectBuffer.append(" select * from ");
		selectBuffer.append(taskTableName);
		selectBuffer.append(" where ");
		selectBuffer.append(idColumn);
		selectBuffer.append(" = ");
		selectBuffer.append(resultId);
		cursor = db.rawQuery(selectBuffer.toString(), null);
		if(cursor.moveToNext()){
			result = cursor.getString(cursor.getColumnIndex(getHealthAdInfoColumn));
		}
		cursor.close();
		db.close();
		return result;
	}
	
	
	/**
	 * 获取最新任务列表中的每日任务信息
	 * @return
	 */
	public String getLatestDayTaskInfo(){
		// Same two-step lookup as getLatestHealthAdInfo, returning the getDayTaskInfo column, or
		// "" for an empty table.
		String result = "";
		SQLiteDatabase db = this.getWritableDatabase();
		StringBuffer selectBuffer = new StringBuffer();
		selectBuffer.append(" select max(");
		selectBuffer.append(idColumn);
		selectBuffer.append(") as id from ");
		selectBuffer.append(taskTableName);
		Cursor cursor = db.rawQuery(selectBuffer.toString(), null);
		int resultId = 1;
		if(cursor.moveToNext()){
			resultId = cursor.getInt(cursor.getColumnIndex(idColumn));
		}
		cursor.close();
		selectBuffer.setLength(0);
		selectBuffer.append(" select * from ");
		selectBuffer.append(taskTableName);
		selectBuffer.append(" where ");
		selectBuffer.append(idColumn);
		selectBuffer.append(" = ");
		selectBuffer.append(resultId);
		cursor = db.rawQuery(selectBuffer.toString(), null);
		if(cursor.moveToNext()){
			result = cursor.getString(cursor.getColumnIndex(getDayTaskInfoColumn));
		}
		cursor.close();
		db.close();
		return result;
	}
	
	
	/**
	 * Deletes every row through the caller's handle and leaves closing it to the caller;
	 * autoincrement keeps counting, so the next row still gets a higher id than any deleted one.
	 */
	private void clearScores(SQLiteDatabase db){
		StringBuffer clearBuffer = new StringBuffer();
		clearBuffer.append("delete from ");
		clearBuffer.append(taskTableName);
		db.execSQL(clearBuffer.toString());
	}
	
	
}
