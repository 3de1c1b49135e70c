/*
 * Async HTTP callback for one page of goods data in HostCityGoodsFragment. The fragment's parser
 * turns the raw body into a map, and the result code then decides between filling the fragment's
 * shared goods list, sending the user to login, or only ending the pull-to-refresh. Every path
 * calls onRefreshComplete, and it passes true only on success.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

class GoodsResponseHandler extends BaseJsonHttpResponseHandler {

    private final HostCityGoodsFragment fragment;
    /**
     * Page index of this request; 0 means the list is replaced, and any other value means the rows
     * are appended.
     */
    private final int requestIndex;

    GoodsResponseHandler(HostCityGoodsFragment fragment, int index) {
        this.fragment = fragment;
        this.requestIndex = index;
    }

    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        // The map returned by parseBody is what onSuccess and onFailure later receive as their
        // response argument.
        return parseBody(content, isFailure);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object response) {
        handleGoodsResponse(statusCode, headers, content, (Map) response);
    }

    @SuppressWarnings("unchecked")
    public void handleGoodsResponse(int statusCode, Header[] headers,
            String content, Map<String, Object> responseMap) {
        // A null map ends the refresh as failed without touching the list.
        if (responseMap != null) {
            String resid = responseMap.get("resid").toString();
            if (resid.equals("0")) {
                fragment.refreshList.onRefreshComplete(true);
                // The first page clears the old rows so a fresh load does not repeat them; later
                // pages keep them and append.
                if (requestIndex == 0) {
                    fragment.goodsList.clear();
                }
                fragment.goodsList.addAll((ArrayList<HashMap<String, Object>>) responseMap
                        .get("data"));
                if (fragment.adapter != null) {// 已经被清除则不刷新
                    fragment.adapter.notifyDataSetChanged();

                    // An empty list shows addPathLayout only when no search text is set; an empty
                    // search result keeps the list visible instead.
                    if (fragment.adapter.getCount() == 0 && StringUtils.isEmpty(fragment.searchContent.getText().toString())) {
                        fragment.showToast("暂无货源，请选择别的地区试试吧！");
                        fragment.addPathLayout.setVisibility(View.VISIBLE);
                        fragment.refreshList.setVisibility(View.GONE);
                    } else {
                        fragment.addPathLayout.setVisibility(View.GONE);
                        fragment.refreshList.setVisibility(View.VISIBLE);
                    }
                }
            } else if (resid.equals("-404")) {
                // A resid of -404 drops the saved login and opens LoginActivity.
                fragment.refreshList.onRefreshComplete(false);
                UserUtils.clearLoginInfo(fragment.getActivity());
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            } else {
                fragment.refreshList.onRefreshComplete(false);
            }
        } else {
            fragment.refreshList.onRefreshComplete(false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response) {
        handleRequestFailure(statusCode, headers, error, content, (Map) response);
    }

    public void handleRequestFailure(int responseCode, Header[] headers, Throwable error,
            String content, Map<String, Object> responseMap) {
        // Any transport failure shows the connection-failure message and stops the spinner; the
        // response map is ignored.
        fragment.showToastRes(R.string.connect_failure);
        fragment.refreshList.onRefreshComplete(false);
    }

    protected Map<String, Object> parseBody(String content,
            boolean isFailure) {
        return fragment.parser.parse(content);
    }
}
