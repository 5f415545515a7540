/*
 * Loads the items a user has collected, one page at a time, through PersonCollectionPageRequest
 * and shows them on the view. The first page replaces the list and later pages are appended.
 * restoreCollectionState has to run before attachCollectionView so that the request built there
 * includes the user id. The request is built only once, and the inherited start() runs on every
 * attach.
 */
package com.bravomex.person.minepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.net.PagePresenter;
import com.bravomex.common.net.RawPageRequest;
import com.bravomex.common.user.UserManager;
import com.bravomex.index.data.model.IndexFeedResult;
import com.bravomex.person.minepage.PersonCollectionListContract;

import java.util.Map;

public class PersonCollectionListPresenter extends PagePresenter implements PersonCollectionListContract.Presenter {
    private PersonCollectionListContract.View collectionView;
    /**
     * Set only from the saved Bundle. It is null if nothing was restored, and isMe then returns
     * false.
     */
    private String userId;

    public PersonCollectionListPresenter(PersonCollectionListContract.View collectionView, Activity context) {
        super(context);
        this.collectionView = collectionView;
    }

    @Override
    public void restoreCollectionState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    public boolean isMe() {
        return UserManager.getUserId().equals(userId);
    }

    @Override
    public void attachCollectionView(Activity context) {
        if (pageRequest == null) {
            Map<String, String> params = NetUtils.getCommonParams();
            params.put("userId", userId);
            // Unlike the other list presenters, this one leaves parsing to its own request class,
            // which turns the raw response into an IndexFeedResult itself.
            pageRequest = new PersonCollectionPageRequest(this, params, new RawPageRequest.PageCallBack<IndexFeedResult>() {
                @Override
                public void onSuccess(boolean isFirstPage, IndexFeedResult data) {
                    // View updates are skipped once the Activity is finishing. The cast means that
                    // Activity must implement IBaseActivity.
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();

                        if (isFirstPage) {
                            collectionView.showCollections(data);
                        } else {
                            collectionView.appendCollections(data);
                        }
                    }
                }

                @Override
                public void onFailure(boolean isFirstPage, int errorCode, String msg) {
                    if (context != null && !context.isFinishing()) {
                        ((IBaseActivity) context).hiddenProgressDialog();
                        collectionView.showCollectionError(errorCode, msg);
                    }
                }
            });
        }
        start();
    }
}
