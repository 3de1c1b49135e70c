/*
 * Shows a fixed list of cargo types that cannot be insured, and lets the user either leave or go
 * on to the insurance details screen. onCreate reads the waybill number from the "billNo" extra,
 * fills the notice text and routes both buttons to onClick. The submit button passes that same
 * number on under the same key and then closes this screen. Page start and end are reported to the
 * Umeng analytics agent in onResume and onPause.
 */
package com.dorvevel.transport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;

public class InsuranceNotProtectListActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private Button submitButton;
	private TextView noticeText;

	/**
	 * Null when the launching intent carries no "billNo" extra; it is passed on to the next screen
	 * unchanged.
	 */
	private String billNo;

	// 不予承保的货物清单
	private String noticeContent = 
			"1.\t纸类（板状纸、卷筒纸）；\n" +
			"2.\t现金、支票等有价证券；\n" +
			"3.\t艺术品，古玩；\n" +
			"4.\t散装货物；\n" +
			"5.\t露天堆放的货物；\n" +
			"6.\t枪支弹药、爆炸物品；\n" +
			"7.\t核材料；\n" +
			"8.\t法律列明之违禁品；\n" +
			"9.\t计算机及其他媒介中储存的各类数据、应用软件和系统软件；\n" +
			"10.\t金银、金银制品、纪念币、珠宝、钻石、玉器、贵重金属、首饰、古币、古玩、古书、古画、邮票、艺术品、稀有金属、古董、文物、现金、有价证券、票据、文件、档案、账册、图纸、技术材料、玉雕工艺品、玉石制品、名画、古代化石、瓷器、旧地毯、各类工艺品等其他价值无法确定或者保险期间内价值变化较大的货物；\n" +
			"11.\t原木、鱼货、鱼粉、豆粕、易腐易蛀品（各类果仁、花生、大豆等谷物、粮食作物、菜籽饼、木薯干等）；\n" +
			"12.\t易变质品（包括海货、鲜活货物等），包括水果类、蔬菜类、盆景类、植物类、活的牲畜、肉禽类、鱼类、蛋类、冷冻品等，\n" +
			"13.\t动植物及畜产品、血制品、疫苗；\n" +
			"14.\t医疗设备、药品；\n" +
			"15.\t有防震防倾斜要求的精密仪器（如液晶、半导体、光伏生产设备等）；\n" +
			"16.\t二手设备、废旧货；\n" +
			"17.\t爆炸品、放射性同位素、易燃、易爆的危险品、军用武器或装备、酒精、汽油、煤油、柴油、火柴；\n" +
			"18.\t易碎品；\n" +
			"19.\t项目货物（包括需吊装、体积超大、超宽或超高的货物）\n" +
			"20.\t机动车辆；\n" +
			"21.\t散装化工类货物。";
	
	/**
	 * The same name is sent to onPageStart and onPageEnd so the analytics agent can pair the two
	 * calls.
	 */
	private String pageName = "InsuranceNotProtectListActivity";

	// 初始化 View
	private void initViews() {
		// The casts assume the layout ids refer to views of these types; a mismatch throws
		// ClassCastException here.
		backButton = (ImageButton) findViewById(R.id.imagebutton_notprotect_back);
		submitButton = (Button) findViewById(R.id.button_notprotect_submit);
		noticeText = (TextView) findViewById(R.id.textView_notprotect);
		// 显示不予承保的货物清单
		noticeText.setText(noticeContent);
	}

	// 设置监听
	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
		
    // 打开投保内容
	public void openInsuranceInfo(final String billNo) {
		Intent intent = new Intent(this, InsuranceInfosActivity.class);
		intent.putExtra("billNo", billNo);
		startActivity(intent);
		// Finishing after the start removes this notice from the back stack, so back from the
		// details screen does not return here.
		finish();
	}

	@Override
	public void onClick(View view) {
		// Views are told apart by layout id; any other id falls to default and does nothing.
		switch (view.getId()) {
		case R.id.imagebutton_notprotect_back:
			finish();
			break;
		case R.id.button_notprotect_submit:
			openInsuranceInfo(billNo);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_notprotect);
		// Read before the listeners are bound, so billNo is already set when the submit button can
		// first be clicked.
		billNo = getIntent().getStringExtra("billNo");
		initViews();
		bindListeners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
