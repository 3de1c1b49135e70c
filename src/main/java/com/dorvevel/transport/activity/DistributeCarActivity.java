/*
 * Shows a list of cars in the my-cars layout and assigns the tapped car to the waybill named by
 * the "billno" intent extra. loadRanks posts an empty request to the ranks list endpoint and hands
 * its loading dialog to DistributeCarListHandler. distributeCar posts the bill number and the
 * car's id to the distribution endpoint and hands its own dialog to DistributeCarSubmitHandler.
 * onItemClick reads the tapped car from carList by position.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.CarInfo;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.view.MyListView;

import java.util.ArrayList;

public class DistributeCarActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageButton backButton;
    private MyListView carListView;
    private TextView titleView;
    /**
     * Read by position in onItemClick, so its order must match the rows the adapter shows.
     */
    ArrayList<CarInfo> carList = new ArrayList<CarInfo>();
    CarListAdapter adapter;
    private String billNo;

    private String pageName = "DistributeCarActivity";

    private void initAdapter() {
        adapter = new CarListAdapter(this);
        carListView.setAdapter(adapter);
    }

    private void bindListeners() {
        carListView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 分配车辆
     *
     * @param billNo
     * @param carId
     */
    private void distributeCar(String billNo, String carId) {
        AlertDialog progress = HttpUtil.createLoadingDialog(this);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("billno", billNo);
        params.put("id", carId);
        // The request uses the application context, while the loading dialog is built on this
        // activity.
        HttpUtil.postWithSession(this.getApplicationContext(),
                "/openapi/distribution_driver/", params,
                new DistributeCarSubmitHandler(this, progress));
    }

    private void loadRanks() {
        AlertDialog progress = HttpUtil.createLoadingDialog(this);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        HttpUtil.postWithSession(this.getApplicationContext(), "/openapi/getrankslist/",
                params, new DistributeCarListHandler(this, progress));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled here; list rows come through onItemClick.
            case R.id.imagebutton_mycar_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycars);
        // Read once in onCreate and reused for every tap, so each assignment goes to the same
        // waybill.
        billNo = this.getIntent().getStringExtra("billno");
        titleView = (TextView) findViewById(R.id.textview_mycar);
        // The layout is a shared one, so the title is set in code to the my_cars string.
        titleView.setText(this.getResources().getString(R.string.my_cars));
        backButton = (ImageButton) findViewById(R.id.imagebutton_mycar_back);
        carListView = (MyListView) findViewById(R.id.myListview);
        initAdapter();
        bindListeners();
        loadRanks();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 按列表自己的位置取车（MyListView 没有表头，位置与 carList 一致）
        CarInfo car = carList.get(position);
        distributeCar(billNo, car.id);
    }

    @Override
    protected void onResume() {
        loadRanks();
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
