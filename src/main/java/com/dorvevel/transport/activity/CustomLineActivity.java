/*
 * Lists the user's custom lines in a pull-to-refresh list and lets the user add or delete lines.
 * loadLines posts the phone number and a page index to the list endpoint and hands the index to
 * CustomLineListHandler. onResume calls it with index 0, so the list is requested again each time
 * the screen returns to the front. Deleting goes through confirmDelete, whose OK listener carries
 * the line id; deleteLine then posts that id with the phone number. Pulling, closing and adding
 * are handled by separate listener classes that receive this activity.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Map;

public class CustomLineActivity extends BaseActivity {

    PullToRefreshListView refreshList;
    private ListView listView;
    CustomLineAdapter adapter;
    private ImageButton backButton;
    private ImageButton addButton;
    /**
     * Created with the object, so it already exists when initAdapter passes it to the adapter.
     */
    ArrayList<Map<String, Object>> lineList = new ArrayList<Map<String, Object>>();
    private String pageName = "CustomLineActivity";

    void loadLines(int index, boolean scrollTo) {
        // When scrollTo is true, the refresh indicator is shown before the request is sent.
        if (scrollTo) refreshList.setRefreshing();
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("buttype", 2);
        params.put("mobileno", UserUtils.getPhoneNumber(this));
        params.put("index", index);
        HttpUtil.postWithSession(this, "/openapi/listcustomline/", params, new CustomLineListHandler(this, index));
    }

    private void initAdapter() {
        // The null check makes this a one-time setup, so a second call keeps the existing adapter.
        if (adapter == null) {
            adapter = new CustomLineAdapter(this, lineList, this);
            listView.setAdapter(adapter);
        }
    }

    void confirmDelete(String favId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog;
        builder.setMessage(R.string.delete_custom);
        builder.setTitle(R.string.warning);
        // Each dialog's OK listener holds its own favId, so the id confirmed is the one the dialog
        // was opened for.
        builder.setPositiveButton(R.string.ok, new CustomLineDeleteConfirmListener(this, favId));
        builder.setNegativeButton(R.string.cancel, new CustomLineDismissListener(this));

        dialog = builder.create();
        dialog.show();
    }

    protected void deleteLine(String favId) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("mobileno", UserUtils.getPhoneNumber(this));
        params.put("fav_id", favId);
        HttpUtil.postWithSession(this, "/openapi/deletecustomline/", params, new CustomLineDeleteHandler(this));
    }

    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.imagebutton_customline_back);
        addButton = (ImageButton) findViewById(R.id.imagebutton_customline_add);
        refreshList = (PullToRefreshListView) findViewById(R.id.listview_customline);
        // BOTH enables pulling from the top and from the bottom of the list.
        refreshList.setMode(PullMode.BOTH);
        listView = refreshList.getRefreshableView();
    }

    public void bindListeners() {
        refreshList.setOnRefreshListener(new CustomLinePullListener(this));
        backButton.setOnClickListener(new CustomLineCloseListener(this));
        addButton.setOnClickListener(new AddCustomLineListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customline);
        initViews();
        bindListeners();
        // It must come after initViews, because listView is null until then.
        initAdapter();
    }

    @Override
    protected void onResume() {
        // Loading starts before super.onResume and runs on every resume, including the first one
        // right after onCreate.
        loadLines(0, true);
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
