/*
 * Per-user counters parsed from the state response; StateApi persists them and derives the tab
 * red-point flags from them.
 */
package com.bravomex.common.state.resp;

public class StateModel {
	public int answerState;//答复红点
	public int questionState;//提问红点
	public int favoritesState;
	public int favoritesTopicState;//关注话题
	public int scoreState;

	public int followerCount;
	public int comment;
	public int userAt;
	public int systemInfo;//系统消息
}
