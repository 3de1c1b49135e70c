/*
 * Collects a delivery search, either by a start and end place or by free content, then saves it in
 * the SearchManager singleton and closes. searchMode follows the two tab buttons, which swap their
 * styles and show either the lines view or the content layout. Each text field shows its clear
 * icon only while it holds text. A SearchDeliverFragment fills the lines frame, and showTopView
 * and hideTopView let other code toggle the top view.
 */
package com.dorvevel.transport.activity;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseFragmentActivity;
import com.dorvevel.transport.fragment.SearchDeliverFragment;
import com.dorvevel.transport.data.SearchManager;
import com.dorvevel.transport.util.StringUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SearchDeliverActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	private SearchDeliverFragment	linesFragment;
	
	private ImageButton				backButton;
	
	private ImageButton				sureButton;
	
	EditText						contentEdit;
	
	ImageView						contentClear;
	
	EditText						startEdit;
	ImageView						startClear;
	
	EditText						endEdit;
	ImageView						endClear;
	
	private Button					contentButton;
	private Button					linesButton;
	
	private RelativeLayout			contentLayout;
	
	private LinearLayout			linesView;
	
	private FrameLayout				tipFrame;
	
	/**
	 * Starts as LINES, which matches the pressed style given to linesButton at the end of
	 * initViews.
	 */
	private DetailTab				searchMode	= DetailTab.LINES;
	
	private final String			TAG			= "SearchDeliverActivity";
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_search_deliver);
		initViews();
		// Runs on every creation, after the views and fragment are set up, including when the
		// activity is recreated.
		SearchManager.getInstance().clear();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(this.TAG);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(this.TAG);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@SuppressWarnings("deprecation")
	private void setButtonStyle(Button button, int type) {
		try {
			XmlResourceParser colors;
			if (type == 0) {
				colors = getResources().getXml(R.drawable.auth_button_text_press);
			} else {
				colors = getResources().getXml(R.drawable.auth_button_text_default);
			}
			button.setTextColor(ColorStateList.createFromXml(getResources(), colors));
			// The parser is closed once the color list is built from it. On a parse or read error
			// the text color stays as it was, but the background below is still set.
			colors.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (type == 0) {
			button.setBackgroundResource(R.color.green);
		} else {
			button.setBackgroundResource(R.color.backgroud_color);
		}
	}
	
	private void initViews() {
		// The fragment is added once; a recreated activity gets it back from the saved state.
		linesFragment = (SearchDeliverFragment) getSupportFragmentManager().findFragmentByTag(SearchDeliverFragment.class.getName());
		if (linesFragment == null) {
			linesFragment = new SearchDeliverFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.myspecialline_frame, linesFragment, linesFragment.getClass().getName()).commit();
		}
		
		backButton = (ImageButton) findViewById(R.id.search_back);
		sureButton = (ImageButton) findViewById(R.id.search_sure);
		contentLayout = (RelativeLayout) findViewById(R.id.contentView);
		contentEdit = (EditText) findViewById(R.id.content_search_content);
		contentClear = (ImageView) findViewById(R.id.content_search_clear);
		// The watcher also fires for text set from code, so emptying the field with setText hides
		// its clear icon too.
		contentEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtils.isEmpty(s.toString())) {
					contentClear.setVisibility(View.VISIBLE);
				} else {
					contentClear.setVisibility(View.GONE);
				}
			}
		});
		
		linesView = (LinearLayout) findViewById(R.id.linesView);
		startEdit = (EditText) findViewById(R.id.start_search_content);
		startClear = (ImageView) findViewById(R.id.start_search_clear);
		startEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtils.isEmpty(s.toString())) {
					startClear.setVisibility(View.VISIBLE);
				} else {
					startClear.setVisibility(View.GONE);
				}
			}
		});
		
		endEdit = (EditText) findViewById(R.id.end_search_content);
		endClear = (ImageView) findViewById(R.id.end_search_clear);
		endEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringUtils.isEmpty(s.toString())) {
					endClear.setVisibility(View.VISIBLE);
				} else {
					endClear.setVisibility(View.GONE);
				}
			}
		});
		
		contentButton = (Button) findViewById(R.id.search_content);
		linesButton = (Button) findViewById(R.id.search_lines);
		
		tipFrame = (FrameLayout) findViewById(R.id.mytip_frame);
		tipFrame.setOnClickListener(this);
		
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		contentButton.setOnClickListener(this);
		linesButton.setOnClickListener(this);
		contentClear.setOnClickListener(this);
		startClear.setOnClickListener(this);
		endClear.setOnClickListener(this);
		
		setButtonStyle(contentButton, 1);
		setButtonStyle(linesButton, 0);
	}
	
	private void doSearch() {
		StringBuffer info = new StringBuffer();
		// The type is "1" in line mode and "2" otherwise, and becomes the first argument of
		// saveSearch.
		String type = "2";
		if (searchMode == DetailTab.LINES) {
			type = "1";
			boolean isAppend = false;
			// Builds a "start到end" phrase: start A and end B give "A到B", only B gives "到B", only A
			// gives "A到", and none gives an empty text.
			if (!StringUtils.isEmpty(startEdit.getText().toString())) {
				info.append(startEdit.getText().toString());
				info.append("到");
				isAppend = true;
			}
			if (!StringUtils.isEmpty(endEdit.getText().toString())) {
				if (!isAppend) {
					info.append("到");
				}
				info.append(endEdit.getText().toString());
			}
		} else {
			// In content mode the phrase is the content text alone.
			if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
				info.append(contentEdit.getText().toString());
			}
		}
		
		// All three field texts are saved in either mode; switching to content mode does not clear
		// start and end, so they go along with a content search.
		SearchManager.getInstance().saveSearch(type, contentEdit.getText().toString(), startEdit.getText().toString(), endEdit.getText().toString());
		// The screen closes right after saving, so each confirm press saves one search.
		finish();
	}
	
	public void showTopView() {
		// isShown is also false when an ancestor is hidden. In that case this call changes only
		// topView's own visibility. A recreated screen restores its list, which reports a scroll,
		// before setContentView has run, so there is no topView yet.
		if (findViewById(R.id.topView) != null && !findViewById(R.id.topView).isShown()) {
			findViewById(R.id.topView).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides topView only while it is shown; the null check covers calls made before setContentView
	 * has run.
	 */
	public void hideTopView() {
		if (findViewById(R.id.topView) != null && findViewById(R.id.topView).isShown()) {
			findViewById(R.id.topView).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Clicks are matched by reference to the stored views, not by id.
		if (view == backButton) {
			finish();
		} else if (view == sureButton) {
			doSearch();
		} else if (view == contentButton) {
			searchMode = DetailTab.CONTENT;
			setButtonStyle(contentButton, 0);
			setButtonStyle(linesButton, 1);
			contentLayout.setVisibility(View.VISIBLE);
			linesView.setVisibility(View.GONE);
		} else if (view == linesButton) {
			searchMode = DetailTab.LINES;
			setButtonStyle(linesButton, 0);
			setButtonStyle(contentButton, 1);
			// Leaving content mode empties the content field, so a later line search does not
			// carry old content text.
			contentEdit.setText("");
			contentLayout.setVisibility(View.GONE);
			linesView.setVisibility(View.VISIBLE);
		} else if (view == contentClear) {
			// The content clear icon empties all three fields, not only its own, and the watchers
			// then hide the start and end icons as well.
			contentEdit.setText("");
			contentClear.setVisibility(View.GONE);
			startEdit.setText("");
			endEdit.setText("");
		} else if (view == endClear) {
			endEdit.setText("");
			endClear.setVisibility(View.GONE);
		} else if (view == startClear) {
			startEdit.setText("");
			startClear.setVisibility(View.GONE);
		} else if (view == tipFrame) {
			finish();
		}
	}
}
