/*
 * Shows goods in a pull-to-refresh ListView and fetches them from /openapi/getgoodslist/. onCreate
 * runs initViews, initData and initAdapter in that order, since the listeners and the adapter need
 * the views found first. Each request combines optional filter extras with the phone number,
 * index, location, search keyword and departure places, and GoodsResponseHandler handles the
 * reply. Broadcasts and onResume reload from index 0, and the adapter's load-images flag, which an
 * item click clears, decides whether a resume reloads.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.SearchDeliverActivity;
import com.dorvevel.transport.adapter.GoodsListAdapter;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.data.SearchManager;
import com.dorvevel.transport.push.UploadLocation;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 货源列表
 */
public class HostCityGoodsFragment extends BaseFragment {

    private ListView listView;
    /**
     * 刷新的列表
     */
    PullToRefreshListView refreshList;
    LinearLayout addPathLayout;// 选择线路

    /**
     * Rows shown by the adapter; HostCityGoodsClickListener reads them by tapped position minus
     * one.
     */
    ArrayList<HashMap<String, Object>> goodsList = new ArrayList<HashMap<String, Object>>();
    /**
     * 列表适配器
     */
    GoodsListAdapter adapter;

    private TextView hostCityMsg;

    /**
     * Filter from the last 110 broadcast; loadGoods resets it to null whenever it runs without an
     * intent.
     */
    Intent filterIntent = null;

    /**
     * 搜索
     */
    private View searchView;
    /**
     * 搜索确认按钮
     */
    private ImageButton searchSureButton;
    /**
     * 搜索删除按钮
     */
    ImageView searchClearButton;
    /**
     * 搜索内容
     */
    TextView searchContent;

    /**
     * Page name passed to the analytics start and end calls in onResume and onPause.
     */
    private String tag = "HostCityFragment";

    @Override
    protected void onBroadcastReceived(int requestCode, Intent intent) {
        // Code 3 reloads the first page with no filter, which also discards filterIntent; code 110
        // keeps the new filter for later loads.
        if (requestCode == 3) {
            loadGoods(0, null, false);
        } else if (requestCode == 110) {// 筛选条件
            filterIntent = intent;
            loadGoods(0, filterIntent, false);
        }
    }

    private void bindScrollListener() {
        listView.setOnScrollListener(new GoodsListScrollListener(this));
    }

    /**
     * 显示搜索栏
     */
    void showSearchView() {
        if (!findView(R.id.search_view).isShown()) {
            findView(R.id.search_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏搜索栏
     */
    void hideSearchView() {
        if (findView(R.id.search_view).isShown()) {
            findView(R.id.search_view).setVisibility(View.GONE);
        }
    }

    // 打开搜索
    void openSearch() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchDeliverActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * 初始化适配器
     */
    void initAdapter() {
        // Creates the adapter once; later calls keep the existing one bound to goodsList.
        if (adapter == null) {
            adapter = new GoodsListAdapter(getActivity(), goodsList);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 更新搜索框中的内容
     */
    private void updateSearchContent() {
        if (SearchManager.getInstance().getSearchBean() != null) {
            // With a search bean whose display text is empty, the field and clear button keep
            // their earlier state.
            if (!StringUtils.isEmpty(
                    SearchManager.getInstance().getSearchBean().getShowSearchContent())) {
                searchContent.setText(SearchManager.getInstance().getSearchBean()
                        .getShowSearchContent());
                searchClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            searchContent.setText("");
            searchClearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        hostCityMsg = (TextView) findView(R.id.textview_hostcity_msg);
        hostCityMsg.setText("点击加号,去定制您的出发地吧");
        addPathLayout = (LinearLayout) findView(R.id.linearlayout_goodslist_addpath);
        refreshList = (PullToRefreshListView) findView(R.id.listview_goodslist);
        refreshList.setMode(PullMode.BOTH);
        listView = refreshList.getRefreshableView();

        searchView = findView(R.id.search_view);
        // The search bar starts visible; showSearchView and hideSearchView toggle it later.
        searchView.setVisibility(View.VISIBLE);
        searchSureButton = (ImageButton) findView(R.id.search_sure);
        searchClearButton = (ImageView) findView(R.id.search_clear);
        searchContent = (TextView) findView(R.id.search_content);

        // Must follow the listView assignment above.
        bindScrollListener();
    }

    /**
     * 加载货源
     */
    public void loadGoods(int index, Intent intent, final boolean hasMsg) {
        // Every load hides the add-path prompt and shows the list, whatever the result.
        addPathLayout.setVisibility(View.GONE);
        refreshList.setVisibility(View.VISIBLE);

        // hasMsg only starts the pull-to-refresh indicator; the request goes out either way.
        if (hasMsg) {
            refreshList.setRefreshing();// 开始刷新
        }

        RequestParams params = new RequestParams(); // 参数列表
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Each filter is sent unless its text contains both 不 and 限; for example "不限" is left
            // out, while text missing either character is sent.
            if (bundle.containsKey("types")) {
                String types = bundle.get("types").toString();
                if (!types.contains("不") || !types.contains("限")) {
                    params.put("filter_cartype", types);
                }
            }
            if (bundle.containsKey("lengths")) {
                String lengths = bundle.get("lengths").toString();
                if (!lengths.contains("不") || !lengths.contains("限")) {
                    params.put("filter_carlength", lengths);
                }
            }
            if (bundle.containsKey("transport_type")) {
                String transport_type = bundle.get("transport_type").toString();

                if (!transport_type.contains("不") || !transport_type.contains("限")) {
                    // Transport type is also dropped when empty.
                    if (!StringUtils.isEmpty(transport_type)) {
                        params.put("filter_transporttype", transport_type);
                    }
                }
            }
        } else {
            // Any call without an intent drops the saved filter.
            filterIntent = null;
        }

        params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
        params.put("index", index); // 索引号
        params.put("linetype", 0);
        // 从数据源中获取经纬度
        params.put("lat", UploadLocation.latitude);
        params.put("lng", UploadLocation.longitude);

        //搜索关键词
        if (SearchManager.getInstance().getSearchBean() != null) {
            params.put("key_word", SearchManager.getInstance().getSearchBean().getUploadSearchContent());
            params.put("search_type", SearchManager.getInstance().getSearchBean().getSearchType());
        } else {
            params.put("key_word", "");
            params.put("search_type", "");
        }
        
        // Departure places are read from UserUtils for each request.
        params.put("origin", UserUtils.getDeparturePlaces(getActivity()));

        // The reply goes to GoodsResponseHandler with this fragment and the same index that was
        // sent.
        HttpUtil.postWithSession(getActivity(), "/openapi/getgoodslist/", params,
                new GoodsResponseHandler(this, index));
    }

    @Override
    public void initData() {
        // These listeners need the views found by initViews, which onCreate runs first.
        addPathLayout.setOnClickListener(new FilterClickListener(this));

        listView.setOnItemClickListener(new HostCityGoodsClickListener(this));
        // 刷新监听
        refreshList.setOnRefreshListener(new HostCityRefreshListener(this));

        searchContent.setOnClickListener(new SearchOpenListener(this));
        searchSureButton.setOnClickListener(new SearchSureListener(this));
        searchClearButton.setOnClickListener(new ClearSearchListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_goodslist);
        initViews();
        initData();
        initAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onResume() {
        // Refreshes the search label first, so a search chosen elsewhere appears before the
        // reload.
        updateSearchContent();
        // An item click clears the flag, so returning from the detail screen keeps the list; other
        // resumes reload index 0, showing the refresh indicator only when the list is empty.
        if (adapter != null && adapter.isLoadImages()) {// 保证是从其他界面返回
           final boolean firstLoad = adapter.getCount() == 0;
            loadGoods(0, null, firstLoad);
        }
        // adapter is non-null here because onCreate's initAdapter runs first; setting the flag
        // re-arms the reload for the next resume.
        adapter.setLoadImages(true);

        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(tag);
    }
}
