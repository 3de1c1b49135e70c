/*
 * Supplies Gson with the generic type ArrayList<CarInfo>, so DistributeCarListHandler can turn the
 * car list JSON array into typed CarInfo objects.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.bean.CarInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 用于Gson解析车辆列表的类型
 */
class CarInfoListTypeToken extends TypeToken<ArrayList<CarInfo>>
{
	final DistributeCarListHandler parent;
	CarInfoListTypeToken(DistributeCarListHandler parent)
	{
		this.parent = parent;
	}
}
