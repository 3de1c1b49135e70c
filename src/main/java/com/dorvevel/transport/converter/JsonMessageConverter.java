/*
 * Converts a JSON object string into a LinkedHashMap that keeps key order, recursing into arrays
 * whose elements become nested maps. Nested objects that are not array elements stay as JSONObject
 * values. parse returns null, after logging the message and error, when the string is not a JSON
 * object.
 */
package com.dorvevel.transport.converter;

import com.dorvevel.transport.util.ErrorLog;
import com.dorvevel.transport.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json格式类型消息的转换器
 */
public class JsonMessageConverter implements MessageConverter
{
	private String tag = "JsonMessageConverter";

	private Object parseArray(JSONArray jsonArray)
	{
		// An array of objects becomes a list of maps; if any element is not an object, the whole
		// array falls back to its JSON text, so [1,2] becomes the string "[1,2]".
		Object object = new ArrayList<Object>();
		try
		{
			for (int i = 0, len = jsonArray.length(); i < len; ++i)
			{
				((ArrayList<Object>) object).add(parseObject(jsonArray.getJSONObject(i)));
			}
		}
		catch (JSONException e)
		{
			object = jsonArray.toString();
		}
		return object;
	}

	private Map<String, Object> parseObject(JSONObject json)
	{
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<String> iter = json.keys();
		while (iter.hasNext())
		{
			try
			{
				// A key whose value cannot be read is skipped, keeping the remaining entries.
				String key = iter.next();
				Object value = json.get(key);
				if (value instanceof JSONArray)
				{
					value = parseArray((JSONArray) value);
				}
				map.put(key, value);
			}
			catch (JSONException e)
			{
			}
		}
		return map;
	}

	@Override
	public Map<String, Object> parse(String message)
	{
		LogUtils.debug("HttpUtil", message);
		Map<String, Object> map = null;
		try
		{
			map = parseObject(new JSONObject(message));
		}
		catch (JSONException e)
		{
			ErrorLog.record(tag, message);
			ErrorLog.error(tag, e.getMessage());
			e.printStackTrace();
		}
		return map;
	}
}
