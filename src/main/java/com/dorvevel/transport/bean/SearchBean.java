/*
 * Holds one search's criteria and builds two strings from them: the text shown in the search box
 * and the text to upload. When searchType is "1", both strings join the start and end places with
 * "到". Otherwise both return searchContent alone. The two builders differ only in where "到" goes
 * when one of the places is missing. setSearchType must be called with a non-null value before
 * either builder, because both call equals on it.
 */
package com.dorvevel.transport.bean;

import com.dorvevel.transport.util.StringUtils;

public class SearchBean {
	// 为"1"时拼接出发地和目的地，否则使用searchContent
	private String searchType;
	// searchType不为"1"时使用的检索内容
	private String searchContent;
	// 出发地，searchType为"1"时使用
	private String startSearchContent;
	// 目的地，searchType为"1"时使用
	private String endSearchContent;
	private boolean isSearch;// 是否为搜索动作

	public String getEndSearchContent() {
		return endSearchContent;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public String getSearchType() {
		return searchType;
	}

	/**
	 * 返回展现在检索框中的内容
	 * 
	 * @return
	 */
	public String getShowSearchContent() {
		StringBuffer sb = new StringBuffer();
		// Throws NullPointerException if searchType was never set or was set to null.
		if (searchType.equals("1")) {
			boolean hasStart = false;
			// searchType为1,拼接出发地和目的地
			if (!StringUtils.isEmpty(startSearchContent)) {
				sb.append(startSearchContent);
				hasStart = true;
			}
			if (!StringUtils.isEmpty(endSearchContent)) {
				// "到" is added only between two present places: start "A" and end "B" give "A到B",
				// start alone gives "A", end alone gives "B".
				if (hasStart) {
					sb.append("到");
				}
				sb.append(endSearchContent);
			}
		} else {
			if (!StringUtils.isEmpty(searchContent)) {
				sb.append(searchContent);
			}
		}
		// When no relevant field passes the isEmpty check, the result is an empty string.
		return sb.toString();
	}

	public String getStartSearchContent() {
		return startSearchContent;
	}
	/**
	 * 构建上传的检索内容，出发地后或目的地前总带"到"
	 * @return
	 */
	public String getUploadSearchContent() {
		StringBuffer sb = new StringBuffer();
		if (searchType.equals("1")) {
			boolean hasStart = false;
			// searchType为1,拼接出发地和目的地
			if (!StringUtils.isEmpty(startSearchContent)) {
				sb.append(startSearchContent);
				// Here "到" stays even when the other side is missing: start "A" alone gives "A到",
				// end "B" alone gives "到B", and both give "A到B".
				sb.append("到");
				hasStart = true;
			}
			if (!StringUtils.isEmpty(endSearchContent)) {
				if (!hasStart) {
					sb.append("到");
				}
				sb.append(endSearchContent);
			}
		} else {
			if (!StringUtils.isEmpty(searchContent)) {
				sb.append(searchContent);
			}
		}
		return sb.toString();
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setEndSearchContent(String endSearchContent) {
		this.endSearchContent = endSearchContent;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setStartSearchContent(String startSearchContent) {
		this.startSearchContent = startSearchContent;
	}
}
