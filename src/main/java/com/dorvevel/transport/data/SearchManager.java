/*
 * Keeps the current search in one shared SearchBean: saveSearch replaces it with a new bean built
 * from its four arguments, getSearchBean returns it, and clear drops it. getSearchBean returns
 * null before the first saveSearch and after clear.
 */
package com.dorvevel.transport.data;

import com.dorvevel.transport.bean.SearchBean;

public class SearchManager {
	private static SearchManager instance = null;
	private SearchBean searchBean;


	public static SearchManager getInstance() {
		if (instance == null) {
			instance = new SearchManager();

		}
		return instance;
	}

	public SearchManager() {
		super();
	}
	/**
	 * 保存多条件检索信息
	 */
	public void saveSearch(String searchType, String searchContent, String startSearchContent,
			String endSearchContent) {
		// A fresh bean is made on each call, so beans handed out earlier keep their old values;
		// isSearch is never set here and stays false.
		searchBean=new SearchBean();
		searchBean.setEndSearchContent(endSearchContent);
		searchBean.setSearchContent(searchContent);
		searchBean.setSearchType(searchType);
		searchBean.setStartSearchContent(startSearchContent);
	}
	/**
	 * 获取检索信息
	 * @return
	 */
	public SearchBean getSearchBean() {
		return searchBean;
	}
	public void clear() {
		searchBean=null;
	}

}
