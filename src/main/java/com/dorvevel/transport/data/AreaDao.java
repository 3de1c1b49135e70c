/*
 * Reads place groups, place search hits and truck types from the SQLite database served by
 * AssetDatabaseHelper, calling its open() at the start of each query. sys_area rows with reid 0
 * are groups, and rows whose reid equals a group's id are that group's members. getInstance must
 * run before any query, because it is what sets the static dbHelper. Only queryTypesWithSuffix
 * closes the database afterwards. The other queries leave it open, and open() reuses that handle
 * or reopens a closed one.
 */
package com.dorvevel.transport.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvevel.transport.bean.ChildrenItem;
import com.dorvevel.transport.bean.GroupItem;
import com.dorvevel.transport.bean.TempItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地点数据库操作的封装类
 */
public class AreaDao {
	private static AreaDao instance;
	private SQLiteDatabase database;
	private static AssetDatabaseHelper dbHelper;
	private static ArrayList<ChildrenItem> childrenCache;
	/**
	 * The context is ignored here; the helper is assigned in getInstance instead.
	 */
	public AreaDao(Context context) {
	}



	public static AreaDao getInstance(Context context) {
		if (instance == null) {
			instance = new AreaDao(context);
		}
		// Runs on every call, but AssetDatabaseHelper.getInstance keeps a single instance, so
		// later calls reassign the same helper.
		dbHelper = AssetDatabaseHelper.getInstance(context);
		return instance;
	}

	public HashMap<String, List<GroupItem>> queryAreaGroups() {
		Cursor cursor0 = null,cursor1=null;
		// Each query calls open, which hands back the helper's open handle.
		database = dbHelper.open();
		HashMap<String, List<GroupItem>> queryHashMap = new HashMap<String, List<GroupItem>>();
		List<GroupItem> queryreuslt = new ArrayList<GroupItem>();
		 // Groups are the rows with reid 0; each group's members are fetched by a second query
		 // keyed on the group's id.
		 cursor0 = database.rawQuery("select id,name from sys_area where reid=0;",
				null);
		try{
			
			while(cursor0.moveToNext()){
				//取出分组id并且据此取到每个分组下的城市信息
				String id=cursor0.getString(0);
				String name=cursor0.getString(1);
				 cursor1 = database.rawQuery("select name from sys_area where reid=?;",
						new String[] { id });
				// The static field gets a new list for each group, so each GroupItem keeps its own
				// list; afterwards the field points at the last group's list.
				childrenCache = new ArrayList<ChildrenItem>();
				while(cursor1.moveToNext()){
					String name2=cursor1.getString(0);
					// Each child is built with the place name as both arguments.
					childrenCache.add(new ChildrenItem(name2, name2));
				}
				cursor1.close();
				GroupItem item1=new GroupItem(id,name,childrenCache);
				queryreuslt.add(item1);
			}
		}catch(Exception e){
			// 出错时返回已读取的分组
		}finally{
			// This covers an exception thrown while a group's inner cursor is still open.
			if (cursor1 != null) {
				cursor1.close();
			}
			if (cursor0 != null) {
				cursor0.close();
			}
		}
		// Callers must read the list under the key "queryreuslt", spelled exactly as here.
		queryHashMap.put("queryreuslt", queryreuslt);
		return queryHashMap;
	}
	/**
	 * 查询出地点表中包含这个字符串的地点，用于模糊查询
	 * @param key
	 * @return
	 */
	public List<TempItem> searchAreas(String key) {
		database = dbHelper.open();
		List<TempItem> result = new ArrayList<TempItem>();
		Cursor cursor0 = database
				.rawQuery(
						"select id ,name from sys_area where name like " +
						" ?or pinyin like ?or areano like ?or postno like ?;",
						new String[] { "%" + key + "%","%" + key + "%", "%" + key + "%", "%" + key + "%"});
		while (cursor0.moveToNext()) {
			String city = cursor0.getString(1);
			String code=cursor0.getString(0);
			// The row id becomes the TempItem id and the place name becomes its name.
			result.add(new TempItem(code, city));
		}
		cursor0.close();
		return result;
	}
	/**
	 * 按数据库顺序存放车型，用于spinner下拉框
	 * @param truckCode
	 * @param suffix
	 * @return
	 */
	public String[] queryTypesWithSuffix(int truckCode,String suffix){
		database = dbHelper.open();
		Cursor cursor0 = database
				.rawQuery(
						"select type from " +
						" truck where name=? order by sort asc",
						new String[] { truckCode+""});
		// The array is sized from the row count, so with no rows an empty array is returned.
		String[] truck_datas=new String[cursor0.getCount()];
		if(cursor0.getCount()==0) {
			cursor0.close();
			dbHelper.close();
			return truck_datas;
		}
		cursor0.moveToFirst();
		for(int i=0;i<cursor0.getCount();i++){
			// Each entry is the type followed by the suffix: type "A" with suffix "x" gives "Ax".
			truck_datas[i]=cursor0.getString(cursor0.getColumnIndex("type"))+suffix;
			cursor0.moveToNext();
		}
		cursor0.close();
		// Closing here means the next query's open() must reopen the database.
		dbHelper.close();
		return truck_datas;
		
	}
	
	/**
	 * 返回车型
	 * 
	 * @param key
	 * @return
	 */
	public String[] queryTypesByName(String key,String name) {
		database = dbHelper.open();
		List<String> result = new ArrayList<String>();
		Cursor cursor0 = database
				.rawQuery(
						"select type " +
						" from truck " +
						" where name = ? order by sort asc",
						new String[] { name });
		while (cursor0.moveToNext()) {
			String typestring = cursor0.getString(0);
			result.add(typestring);
		}
		cursor0.close();
		String[] resultarray = new String[result.size()];
		resultarray = result.toArray(resultarray);
		return resultarray;
	}
	/**
	 * 返回地点表中所有的组名
	 * @return
	 */
	public String[] queryTitles(){
		database = dbHelper.open();
		Cursor cursor0 = database
				.rawQuery(
						" SELECT titles FROM sys_area " +
						" where reid=0;",
						null);
		// Slots are filled by cursor position in row order; slots past the returned rows stay
		// null.
		String[] titles=new String[34];
		while(cursor0.moveToNext()){
			titles[cursor0.getPosition()]=cursor0.getString(0);
		}
		cursor0.close();
		return titles;
	}

	

}
