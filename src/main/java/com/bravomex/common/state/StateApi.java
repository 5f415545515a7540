/*
 * Fetches the user's state counters from a profile state endpoint and persists each one in
 * PreferenceManager under its own key. It then posts an Intent named "state_update" on the bus
 * from OttoEvent.getBus(). The Intent carries whether the mine tab or the message tab has anything
 * new, plus the raw follower count. Callers only invoke fetchState; the response is handled inside
 * its callback.
 */
package com.bravomex.common.state;

import android.content.Intent;

import com.brivazo.gdapi.GDRequest;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.api.Callback;
import com.bravomex.common.api.CallbackWrapper;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.state.resp.StateModel;
import com.bravomex.common.state.resp.StateResp;

//处理入口
public class StateApi {
	public static final String ANSWER_STATE_KEY = "KEY_ANSWER_STATE";
	public static final String QUESTION_STATE_KEY = "KEY_QUESTION_STATE";
	public static final String COMMENT_STATE_KEY = "KEY_STATE_COMMENT";//评论数
	public static final String AT_STATE_KEY = "KEY_STATE_AT";//@提到我
	public static final String SYSTEM_STATE_KEY = "KEY_STATE_SYS";//系统消息
	public static final String FAV_TOPIC_STATE_KEY = "KEY_STATE_FAV_TOPIC";//收藏话题数
	public static final String FAV_STATE_KEY = "KEY_STATE_FAV";//收藏数
	public static final String FOLLOWER_STATE_KEY = "KEY_STATE_FOLLOWER";//新粉丝数
	public static final String MAINTAB_MINE_KEY = "maintab_mine";//maintab red point
	public static final String MAINTAB_MESSAGE_KEY = "maintab_message";//消息tab
	public static final String MAINTAB_TIP_COUNT_KEY = "maintab_tip_count";//新粉丝个数
	
	/**
	 * Builds the request with the common network params and a wrapped callback, then fires it.
	 * Results arrive asynchronously in handleState.
	 */
	public static void fetchState() {
		GDRequest<StateResp> req = new GDRequest<>(
				"http://qa.service.example/public/profile/v2/state",
				StateResp.class);
		req.setParams(NetUtils.getCommonParams());
		req.setCallback(CallbackWrapper.getCallback(new Callback<StateModel>() {

			@Override
			public void onSuccess(StateModel result) {
				handleState(result);
			}

			public void handleState(StateModel state) {
				// A null payload stores nothing and posts nothing.
				if (state != null) {
					boolean ansStateNew = updateStateCount(ANSWER_STATE_KEY,
							state.answerState, true);//答复状态
					boolean queStateNew = updateStateCount(QUESTION_STATE_KEY,
							state.questionState, true);//提问状态
					boolean favStateNew = updateStateCount(FAV_STATE_KEY,
							state.favoritesState, true);//收藏状态
					boolean favTopicStateNew = updateStateCount(FAV_TOPIC_STATE_KEY,
							state.favoritesTopicState, true);//关注话题状态

					//消息格式
					boolean follwerCountNew = updateStateCount(FOLLOWER_STATE_KEY,
							state.followerCount, false);//新粉丝个数
					boolean commentCountNew = updateStateCount(COMMENT_STATE_KEY,
							state.comment, true);//评论个数
					boolean userAtCountNew = updateStateCount(AT_STATE_KEY,
							state.userAt, true);//提及我的个数
					boolean systemInfoCountNew = updateStateCount(SYSTEM_STATE_KEY,
							state.systemInfo, true);//系统消息个数

					Intent broadcastIntent = new Intent("state_update");//发送红点广播
					// Mine-tab red point is on if any of the five mine-related counters reported
					// something new.
					broadcastIntent.putExtra(MAINTAB_MINE_KEY, ansStateNew||queStateNew||favStateNew||favTopicStateNew||follwerCountNew);//mine_tabhost
					broadcastIntent.putExtra(MAINTAB_MESSAGE_KEY, commentCountNew||userAtCountNew||systemInfoCountNew);//consult_tabhost
					// Sends the fetched follower count itself, not the stored one.
					broadcastIntent.putExtra(MAINTAB_TIP_COUNT_KEY, state.followerCount);//新粉丝个数

					OttoEvent.getBus().post(broadcastIntent);//消息状态更新
				}
			}

			// On failure nothing is stored or posted, so previous counts and red points stay as
			// they were.
			@Override
			public void onFailure(int errorCode, String msg) {

			}
		}));
		req.request();
	}

	/**
	 * With isAdd, count is added to the stored value and is new only when count > 0: stored 3,
	 * count 2 gives 5 and true; count 0 gives 3 and false. Without isAdd, count overwrites the
	 * stored value and is new only when it is larger: stored 4, count 6 gives true; count 4 gives
	 * false.
	 */
	private static boolean updateStateCount(String key, int count,
			boolean isAdd) {
		boolean isCountUpdate = true;
		PreferenceManager pm = PreferenceManager.getInstance();
		int newCount = pm.getInt(key, 0);
		if (isAdd) {
			pm.setInt(key, newCount + count);
			if (count <= 0) {
				isCountUpdate = false;
			}
		} else {
			pm.setInt(key, count);
			if (newCount >= count) {
				isCountUpdate = false;
			}
		}
		return isCountUpdate;
	}
}
