/*
 * Holds stream history as ResOnLineStream rows in a SQLite database via Cupboard, using the same
 * open-use-close pattern as the collect table. db is set only by open, so every other method needs
 * open first. close shuts the database and then the helper.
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

public class HistoryDBAdapter {

	SQLiteDatabase db;
	Context context;
    HistoryDatabaseHelper DBHelper;
	
	public HistoryDBAdapter(Context context) {
        this.context = context;
        DBHelper = new HistoryDatabaseHelper(context);
    }

	public HistoryDBAdapter open() throws SQLException{  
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

	//倒序查询历史表所有数据
	public List<ResOnLineStream> query()
	{
		// Every row is gathered into memory before reversing, so the list comes out in the
		// opposite order to the query's. If rows come back in insertion order, this matches
		// HistoryFragment putting new entries at the front.
		List<ResOnLineStream> list = new ArrayList<ResOnLineStream>();
		QueryResultIterable<ResOnLineStream> itr = CupboardFactory.cupboard().withDatabase(db).query(ResOnLineStream.class).query();
		for(ResOnLineStream baseModel : itr)
		{
			list.add(baseModel);
		}
		Collections.reverse(list);
		return list;
	}

	//删除历史记录
	public void deleteById(int id){
		CupboardFactory.cupboard().withDatabase(db).delete(ResOnLineStream.class, "ID = ?", ""+id);
	}

	//关闭数据库
    public void close() {  
        db.close();  
        DBHelper.close();
    }
}
