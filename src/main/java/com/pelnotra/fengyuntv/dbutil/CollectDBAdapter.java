/*
 * Wraps a SQLite database of collected ResOnLineStream records, reading and writing through
 * Cupboard. open must run before any other call, since db stays null until then, and close
 * releases both the database and its helper. CollectFragment opens and closes the adapter around
 * each operation.
 */
package com.pelnotra.fengyuntv.dbutil;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelnotra.fengyuntv.core.ResOnLineStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.QueryResultIterable;

public class CollectDBAdapter {

	SQLiteDatabase db;
	Context context;
    CollectDatabaseHelper DBHelper;
	
	public CollectDBAdapter(Context context) {
        this.context = context;
        DBHelper = new CollectDatabaseHelper(context);
    }

	/**
	 * getWritableDatabase may create or upgrade the database on first use, and throws SQLException
	 * if the database cannot be opened.
	 */
	public CollectDBAdapter open() throws SQLException{  
        db = DBHelper.getWritableDatabase();  
        return this;  
    }

	//在数据库中增加数据，当执行成功则返回ID,其他情况会抛出异常
	public long add(ResOnLineStream baseModel){
		return CupboardFactory.cupboard().withDatabase(db).put(baseModel);
	}

	//以ID获得数据
	public ResOnLineStream getById(int ID)
	{
		return CupboardFactory.cupboard().withDatabase(db).get(ResOnLineStream.class, ID);
	}

	//倒序查询收藏表所有数据
	public List<ResOnLineStream> query()
	{
		List<ResOnLineStream> list = new ArrayList<ResOnLineStream>();
		QueryResultIterable<ResOnLineStream> itr = CupboardFactory.cupboard().withDatabase(db).query(ResOnLineStream.class).query();
		for(ResOnLineStream baseModel : itr)
		{
			list.add(baseModel);
		}
		Collections.reverse(list);
		return list;
	}

	//删除收藏
	public void deleteById(int id){
		// The id is turned into a string for the selection argument, and every row whose ID column
		// equals it is removed.
		CupboardFactory.cupboard().withDatabase(db).delete(ResOnLineStream.class, "ID = ?", ""+id);
	}

	//关闭数据库
    public void close() {  
        db.close();  
        DBHelper.close();
    }
}
