/*
 * Chooses which pulls PullToRefreshBase reacts to; PULL_DOWN is its default.
 */
package com.dorvevel.transport.widget.pull;

/**
 * 允许的拉动方向：下拉刷新、上拉加载或两者
 */
public enum PullMode {
	PULL_DOWN, PULL_UP, BOTH
}
