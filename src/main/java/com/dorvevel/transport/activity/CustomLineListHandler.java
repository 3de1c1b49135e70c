/*
 * Loads one page of custom lines into CustomLineActivity. The activity's parser turns the body
 * into a map. On resid "0", the refresh view is completed with true and the data list is merged
 * into lineList; otherwise it is completed with false.
 */
package com.dorvevel.transport.activity;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

/**
 * 加载自定义路线
 */
class CustomLineListHandler extends BaseJsonHttpResponseHandler<Map<String, Object>>
{
	/**
	 * Page 0 means a fresh load, so the list is cleared before adding; any other index appends to
	 * what is already held.
	 */
	private final int pageIndex;
	final CustomLineActivity customLineActivity;

	CustomLineListHandler(CustomLineActivity activity, int pageIndex)
	{
		this.customLineActivity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Map<String, Object> parseResponse(String response, boolean isFailure)
	{
		return parseResponseMap(response, isFailure);
	}

	public void onSuccess(int statusCode, Header[] headers, String response, Map<String, Object> map)
	{
		if (map != null && map.get("resid").toString().equals("0"))
		{
			customLineActivity.refreshList.onRefreshComplete(true);
			if (pageIndex == 0)
			{
				customLineActivity.lineList.clear();
			}
			customLineActivity.lineList.addAll((ArrayList<Map<String, Object>>)map.get("data"));
			// The adapter may not exist yet, in which case the data is only stored in lineList.
			if (customLineActivity.adapter != null)
			{
				customLineActivity.adapter.notifyDataSetChanged();
			}
		}
		else
		{
			customLineActivity.refreshList.onRefreshComplete(false);
		}
	}

	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Map<String, Object> map)
	{
		customLineActivity.showToast(R.string.connect_failure);
		customLineActivity.refreshList.onRefreshComplete(false);
	}

	protected Map<String, Object> parseResponseMap(String response, boolean isFailure)
	{
		return customLineActivity.parser.parse(response);
	}
}
