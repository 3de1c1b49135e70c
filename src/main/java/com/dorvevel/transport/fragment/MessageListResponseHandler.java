/*
 * Handles one page of the conversation list reply, parsed with the fragment's parser. On resid 0
 * it ends the pull-to-refresh as successful, clears the list when this is page 0, appends the
 * page's data and notifies the adapter. On -404 it clears the stored user and opens login. A null
 * parse result or a connection failure ends the refresh as unsuccessful.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;

import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.util.UserUtils;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

class MessageListResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>> {

    final ConversationListFragment owner;
    /**
     * Page 0 replaces the list, and higher pages append to it.
     */
    private final int pageIndex;


    MessageListResponseHandler(ConversationListFragment owner, int pageIndex) {
      this.owner = owner;
      this.pageIndex = pageIndex;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Map<String, Object> responses) {
      if (responses != null) {

        if (responses.get("resid").toString().equals("0")) {

          owner.refreshListView.onRefreshComplete(true);
          // Only the first page clears the list, so page 1's rows are added after page 0's.
          if (pageIndex == 0)
          {
               owner.conversations
                    .clear();
           
          }

          owner.conversations.addAll((ArrayList<Map<String, Object>>) responses.get("data"));

          if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
          }

        }
        else if (responses.get("resid").toString().equals("-404")) {
          owner.refreshListView.onRefreshComplete(false);
          // The stored user data is cleared before login opens, so the user has to sign in again.
          UserUtils.clearUserInfo(owner
              .getActivity());
          Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
          owner.startActivity(intent);
        }
       
      }
      else {
        owner.refreshListView.onRefreshComplete(false);
      }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Map<String, Object> errorResponse) {
      owner.showToastRes(R.string.connect_failure);
      owner.refreshListView.onRefreshComplete(false);

    }

    @Override
    protected Map<String, Object> parseResponse(String rawJsonData, boolean isFailure) {
      return owner.parser.parse(rawJsonData);
    }


  }
