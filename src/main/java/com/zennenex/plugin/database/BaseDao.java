/*
 * Base for the table DAOs: holds the SQLiteDatabase passed in and offers row helpers that run
 * against whatever table getTableName reports.
 */
package com.zennenex.plugin.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao
{
	protected static final String ID_COLUMN = "_id";
	/**
	 * mDb and database are set to the same handle; the subclasses shown query through mDb.
	 */
	protected SQLiteDatabase mDb;
	protected SQLiteDatabase database;
	
	public BaseDao(SQLiteDatabase db)
	{
		this.mDb = db;
		this.database = db;
	}
	
	protected abstract String getTableName();
	
	/**
	 * 获取最大id
	 */
	private int getMaxId()
	{
		int result = 0;
		Cursor cur = null;
		try
		{
			StringBuilder sb = new StringBuilder();
			// Builds "select max(_id) as max_id from <table>"; result stays 0 if the query throws
			// or returns no rows.
			sb.append("select max(").append(ID_COLUMN).append(") as max_id ").append("from ").append(getTableName());
			cur = mDb.rawQuery(sb.toString(), null);
			if(cur != null && cur.getCount() > 0)
			{
				cur.moveToFirst();
				do
				{
					result = cur.getInt(0);
				}
				while(cur.moveToNext());
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(cur != null && !cur.isClosed())
			{
				cur.close();
			}
		}
		return result;
	}
	
	
	/**
	 * Reads only _id and answers whether the selection matched any row; a query failure is printed
	 * and counts as no match.
	 */
	private boolean exists(String selection, String[] selectionArgs)
	{
		long count = 0;
		Cursor cur = null;
		try
		{
			String[] projection = { ID_COLUMN };
			cur = mDb.query(getTableName(), projection, selection, selectionArgs, null, null, null);
			if(null != cur)
			{
				count = cur.getCount();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// 如果cursor不为空
			if(null != cur)
			{
				// 并且处于激活（打开）状态
				if(!cur.isClosed())
				{
					cur.close();
				}
			}
		}
		return count > 0 ? true : false;
	}
	
	private boolean deleteById(int id)
	{
		long rowCount = 0;
		try
		{
			// The int id is appended straight into the clause, so no selection args are needed.
			rowCount = mDb.delete(getTableName(), ID_COLUMN + " = " + id, null);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return rowCount > 0 ? true : false;
	}
	
	private boolean deleteAll()
	{
		long rowCount = 0;
		try
		{
			// A null where clause removes every row; an already empty table yields false.
			rowCount = mDb.delete(getTableName(), null, null);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return rowCount > 0 ? true : false;
	}
	
}
