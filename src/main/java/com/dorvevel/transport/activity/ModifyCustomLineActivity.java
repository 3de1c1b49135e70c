/*
 * Lets the user pick places from area groups loaded through AreaDao and shown in an expandable
 * list. The list's adapter runs in single or multi selection according to the intent. The type
 * extra sets the title, which extra buttons appear, and where the result is stored. On confirm,
 * the selected groups and then children are joined with commas and returned as the checkedItems
 * result; for types 3 and 4 they are also saved as departure or city places. Cancel and select-all
 * both clear the place filter and close without setting a result.
 */
package com.dorvevel.transport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevel.transport.R;
import com.dorvevel.transport.adapter.PlaceSelectAdapter;
import com.dorvevel.transport.bean.GroupItem;
import com.dorvevel.transport.data.AreaDao;
import com.dorvevel.transport.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ModifyCustomLineActivity extends Activity implements
        View.OnClickListener {
    ArrayList<GroupItem> queryResults;
    PlaceSelectAdapter adapter;
    ExpandableListView listView;
    private Context context;
    private ImageButton backButton;
    private TextView titleText;
    private EditText searchEdit;
    private Button okButton;
    private Button cancelButton;
    private Button selectAllButton;
    ArrayList<GroupItem> selectedList = new ArrayList<GroupItem>();
    ArrayList<GroupItem> displayList = new ArrayList<GroupItem>(); // 用来显示在adapter中的数据
    private final String pageName = "ModifyCustomLineActivity";
    private int type = 1; // 3 选择出发地, 4 选择市内, 默认为1
    private String selectMode = "single"; // 选择模式,为单选或多选,默认为单选
    private boolean multiSelect = false;// 是否多选 单选或多选
    boolean showCheckBox = false; // 是否显示选择框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_custom_line);
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
            // getStringExtra returns null when the extra is absent, and null fails the "single"
            // test below, so a missing selectMode turns on multi-select with checkboxes.
            selectMode = intent.getStringExtra("selectMode");
        }

        if ("single".equals(selectMode)) {
            multiSelect = false;
            showCheckBox = false;
        } else {
            multiSelect = true;
            showCheckBox = true;
        }
        // Order matters: displayList must be filled and the views found before the adapter and
        // title setup use them.
        loadQueryResults();
        findViews();
        setupAdapterAndListeners();
        updateTitle();
    }

    private void loadQueryResults() {
        // Area groups are queried once per instance; later calls only refill displayList, the list
        // the adapter holds, from the cached results.
        if (queryResults == null) {
            queryResults = (ArrayList<GroupItem>) AreaDao
                    .getInstance(ModifyCustomLineActivity.this)
                    .queryAreaGroups().get("queryreuslt");
        }
        displayList.clear();
        displayList.addAll(queryResults);

    }

    private void updateTitle() {
        // Types 1 and 2 share a title, and any type outside 1 to 4 gets the receiving-line title.
        // Only type 3 makes the cancel and select-all buttons visible here.
        if (type == 1) {
            titleText.setText(R.string.modify_custom_line);
        } else if (type == 2) {
            titleText.setText(R.string.modify_custom_line);
        } else if (type == 3) {
            titleText.setText("选择出发地");
            cancelButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            titleText.setText("选择市内");
        } else {
            titleText.setText(R.string.modify_line_receiving);
        }
    }

    private void setupAdapterAndListeners() {
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        adapter = new PlaceSelectAdapter(ModifyCustomLineActivity.this,
                displayList, multiSelect, showCheckBox);
        listView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new ModifyCustomLineSearchWatcher(this));
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.imagebutton_modify_custom_back);
        titleText = (TextView) findViewById(R.id.textview_modify_custom_line);
        okButton = (Button) findViewById(R.id.button_modify_custom_line_ok);
        listView = (ExpandableListView) findViewById(R.id.elistview);
        // A null indicator removes the default expand arrow from each group row.
        listView.setGroupIndicator(null);

        searchEdit = (EditText) findViewById(R.id.et_search);
        cancelButton = (Button) findViewById(R.id.button_modify_cancel);
        selectAllButton = (Button) findViewById(R.id.button_modify_all);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imagebutton_modify_custom_back:
            finish();
            break;
        // Cancel and select-all run the same steps; neither calls setResult, so the caller
        // receives RESULT_CANCELED.
        case R.id.button_modify_cancel:
            UserUtils.clearPlaceFilter(context);
            finish();
            break;
        case R.id.button_modify_all:
            UserUtils.clearPlaceFilter(context);
            finish();
            break;
        // 选择完成
        case R.id.button_modify_custom_line_ok:
            String checked = "";
            List<String> childList = adapter.getSelectedChildren();
            List<String> groupList = adapter.getSelectedGroups();

            // With nothing selected, a toast is shown and the screen stays open.
            if (groupList.isEmpty() && childList.isEmpty()) {
                Toast.makeText(context, getString(R.string.toast_select_null),
                        Toast.LENGTH_SHORT).show();
                break;
            }

            // Groups come first, then children, with a comma only between items: groups [A] and
            // children [b, c] give A,b,c.
            for (String s : groupList) {
                if (checked.length() > 0) {
                    checked += ",";
                }
                checked += s;
            }

            for (String s : childList) {
                if (checked.length() > 0) {
                    checked += ",";
                }
                checked += s;
            }

            Intent intent = new Intent();
            // The extra is set from checked before the type 3 edit below, so the returned string
            // keeps any .* text while only the saved departure string drops it.
            intent.putExtra("checkedItems", checked);
            if (type == 3) {

                // String.replace is literal, not a regex: it removes each .* sequence, so A.*,b is
                // saved as A,b.
                checked= checked.replace(".*", "");
                UserUtils.saveDeparturePlaces(context, checked);
            } else if (type == 4) {
                UserUtils.saveCityPlaces(context, checked);
            }
            // Types other than 3 and 4 only hand the joined string back through the result.
            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
