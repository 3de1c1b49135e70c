/*
 * Turns a JSON response into a list of car groups. The top-level "data" array holds the groups,
 * and each group's own "data" array holds its cars. A group whose id is 0 is named "默认分组" whatever
 * its groupname says; any other group takes groupname. A null response or a missing or empty array
 * gives an empty list. The singleton keeps the latest result in groupList, which each parseGroups
 * call replaces.
 */
package com.dorvevel.transport.data;

import com.dorvevel.transport.bean.CarInfo;
import com.dorvevel.transport.bean.MyCarsGroupBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarGroupParser {
	private static CarGroupParser instance;
	private ArrayList<MyCarsGroupBean> groupList;
	
	public static CarGroupParser getInstance() {
		if (instance == null) {
			instance = new CarGroupParser();
		}
		return instance;
	}
	
	/**
	 * 解析子车辆列表
	 * 
	 * @param carsJA
	 * @return
	 * @throws JSONException
	 */
	private List<CarInfo> parseCarInfos(JSONArray carsJA) throws JSONException {
		List<CarInfo> childrenList = new ArrayList<CarInfo>();
		if (null != carsJA && carsJA.length() != 0) {
			for (int j = 0; j < carsJA.length(); j++) {
				// An entry that is not a JSON object makes getJSONObject throw JSONException,
				// which ends the whole parse.
				JSONObject carsJO = carsJA.getJSONObject(j);
				if (null != carsJO) {
					CarInfo childrenItem = new CarInfo();
					// optString gives an empty string for a missing key, so these fields are never
					// null.
					childrenItem.platenumber = carsJO.optString("platenumber");// 车牌号
					childrenItem.drivername = carsJO.optString("drivername");// 司机名
					// The phone number is read from the key "mobileno".
					childrenItem.carmobile = carsJO.optString("mobileno");// 电话
					childrenItem.id = carsJO.optString("id");// id
					childrenList.add(childrenItem);
				}
			}
		}
		return childrenList;
	}
	/**
	 * 解析车辆列表
	 * 
	 * @param carsJO
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<MyCarsGroupBean> parseGroups(JSONObject carsJO) throws JSONException {
		groupList = new ArrayList<MyCarsGroupBean>();
		if (null == carsJO) {
			return groupList;
		}
		JSONArray groupsJA = carsJO.optJSONArray("data");
		if (null != groupsJA && groupsJA.length() != 0) {
			for (int i = 0; i < groupsJA.length(); i++) {
				JSONObject groupsJO = groupsJA.getJSONObject(i);
				MyCarsGroupBean groupItem;
				if (null != groupsJO) {
					groupItem = new MyCarsGroupBean();
					// Unlike the opt lookups, getInt throws JSONException when id is missing or
					// not a number.
					int resID = groupsJO.getInt("id");
					// id为0的是默认分组
					if (resID == 0) {
						groupItem.setGroupName("默认分组");
					} else {
						// 车辆分组名
						groupItem.setGroupName(groupsJO.optString("groupname"));
					}
					groupItem.setId(resID);
					// 该分组下面的车辆
					JSONArray carsJA = groupsJO.optJSONArray("data");
					// A group with no cars array still gets an empty list, never null.
					List<CarInfo> carInfoList = parseCarInfos(carsJA);
					groupItem.setCarInfoList(carInfoList);
					groupList.add(groupItem);
				}
			}
		}
		return groupList;
	}

	
}
