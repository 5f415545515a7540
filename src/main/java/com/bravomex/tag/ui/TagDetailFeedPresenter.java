/*
 * Loads a tag's feed for one page of the tag detail screen and reports the results to an
 * ITagDetailFeedView. The first call builds one TagFeedRequest with two callbacks, one for the top
 * feed and one for the full feed. Later calls only rewrite that request's parameters, and every
 * call then runs it through the inherited start method. Progress is shown before each load and
 * hidden in every success and failure callback.
 */
package com.bravomex.tag.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.explore.data.AllFeedModel;
import com.bravomex.explore.data.TopFeedModel;
import com.bravomex.tag.presenter.TagFeedRequest;

import java.util.Map;

public class TagDetailFeedPresenter extends PagePresenter
{
	private ITagDetailFeedView view;
	public static final int TYPE_QUESTION=1;
	public static final int TYPE_ANSWER=2;
	public TagDetailFeedPresenter(ITagDetailFeedView view,BaseFragment fragment,Activity activity)
	{
		super(activity);
		this.view=view;
	}
	public void loadFeed(final int type,String tagName)
	{

		// Without a tag name nothing is requested and no progress is shown.
		if(TextUtils.isEmpty(tagName))
		{
			return;
		}
		view.showProgress();
		if(pageRequest==null)
		{
			Map params = NetUtils.getCommonParams();
		    // The page type is sent under both "type" and "feedType", so each call writes both
		    // keys.
		    params.put("type", ""+type);
		    params.put("tagName", tagName);
			params.put("feedType",""+type);
			pageRequest = new TagFeedRequest(this, params, new RawPageRequest.PageCallBack<TopFeedModel>()
			{
				@Override
				public void onSuccess( boolean loadMore, TopFeedModel response )
				{
					view.hideProgress();
					view.showTopFeed(response);
				}

				@Override
				public void onFailure( boolean loadMore, int code, String msg )
				{
					view.hideProgress();
					// A failed top-feed load is left to the view to show, while a failed full-feed
					// load below is shown as a toast.
					view.showLoadError();
				}
			}, new RawPageRequest.PageCallBack<AllFeedModel>()
			{
				@Override
				public void onSuccess( boolean loadMore, AllFeedModel response )
				{
					view.hideProgress();
					view.showAllFeed(response);
				}

				@Override
				public void onFailure( boolean loadMore, int code, String msg )
				{
					view.hideProgress();
					// The toast is skipped when the activity is gone or closing, since it needs a
					// live activity.
					if(activity==null||activity.isFinishing())
					{
						return;
					}
					ActToaster.getInstance().actToast(activity, msg);
				}
			});
		}
		else
		{
			// The map from getParams(true) has the new values written into it, so the request
			// built on the first call and its callbacks are reused with the new type and tag name.
			Map params = pageRequest.getParams(true);
			params.put("type", ""+type);
			params.put("tagName", tagName);
			params.put("feedType",""+type);
		}
		start();


	}
}
