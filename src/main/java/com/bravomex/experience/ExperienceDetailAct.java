/*
 * Shows one purchase experience whose id is read from the launch Uri's query. A presenter loads
 * the experience, and each loaded model either creates the detail fragment or refreshes the one
 * already shown. The fragment reports back through OnDetailListener to fill the bottom bar and
 * replace the top bar title. Bus intents received here are passed to the fragment, update the
 * favourite counter in the bottom bar, or trigger a reload after an edit. Load errors and empty
 * results swap the fragment's content layout for the shared empty view.
 */
package com.bravomex.experience;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravomex.R;
import com.bravomex.base.view.EmptyView;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.EmptyViewHelper;
import com.bravomex.experience.presenter.ExperienceDetailPresenter;
import com.bravomex.experience.view.ExperienceDetailBottomView;
import com.bravomex.share.ui.BaseFragmentSnsActivity;
import com.squareup.otto.Subscribe;

/**
 * Description：购买体验详情
 */
public class ExperienceDetailAct extends BaseFragmentSnsActivity implements View.OnClickListener, ExperienceDetailContract.View, ExperienceDetailFragment.OnDetailListener {

    private EmptyView emptyView;
    private TopBar topBar;
    private ExperienceDetailBottomView bottomView;
    private ExperienceDetailFragment detailFragment;
    private String experienceId;
    private ExperienceDetailPresenter presenter;

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        if (uri != null) {
            // Without a Uri, experienceId stays null and is still passed as is to every
            // loadExperience call below.
            experienceId = uri.getQueryParameter("experienceId");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built ahead of super.onCreate so that onInitData, which uses presenter with no null
        // check, finds it set if the base class runs that hook during creation.
        presenter = new ExperienceDetailPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // The fragment sees every intent first, so login, comment and follow changes are applied
        // to its model before the checks below run.
        if (detailFragment != null) {
            detailFragment.onReceiveIntent(intent);
        }

        // A favourite change reaches the bottom bar's counter only after both views and the model
        // exist; the model passed is the fragment's own instance, so both screens share the
        // updated state.
        if (("action_faving_qa".equals(intent.getAction())
                || "action_fav_qa_cancel".equals(intent.getAction()))
                && bottomView != null && detailFragment != null && detailFragment.experienceModel != null) {
            AnsFavView.receiveIntent(intent,
                    detailFragment.experienceModel, bottomView.tv_ans_fav,
                    AnsFavView.TYPE_EXPERIENCE_DETAIL);
        }
        // After an edit the whole experience is fetched again; refreshUI then rebinds the existing
        // fragment instead of adding a new one.
        if ("action_experience_edit".equals(intent.getAction()) && presenter != null) {
            presenter.loadExperience(this, experienceId);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.experience_aty_detail;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getString(R.string.experience_detail_default_title_info));
        topBar.setBtnLeft(this);
        topBar.setRightImage(R.drawable.top_more, this);
        bottomView = (ExperienceDetailBottomView) findViewById(R.id.bottom_view);
        emptyView = (EmptyView) findViewById(R.id.view_empty);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter.loadExperience(this, experienceId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Opened as soon as the window attaches, so the first load runs behind a progress dialog;
        // nothing in this class closes it.
        showProgressDialog();
    }

    @Override
    public void refreshUI(ExperienceModel model) {
        if (model != null) {
            // Only the first non-null model creates the fragment and registers this activity as
            // its listener; later loads go through refreshUI on that same fragment.
            // commitAllowingStateLoss lets a load that finishes after state was saved still attach
            // it.
            if (detailFragment == null) {
                detailFragment = ExperienceDetailFragment.newInstance(model);
                detailFragment.setDetailListener(this);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment).commitAllowingStateLoss();
            } else {
                detailFragment.refreshUI(model);
            }
        }
    }

    @Override
    public void showEmpty(boolean isEmpty) {
        // Until a fragment exists this does nothing, so an empty result on the first load leaves
        // the screen as it was.
        if (detailFragment != null) {
            EmptyViewHelper.setErrorView(30, emptyView, null);
            toggleEmptyView(detailFragment.getContentLayout(), isEmpty);
        }
    }

    @Override
    public void onLoadError(int code, String msg) {
        EmptyViewHelper.setErrorView(29, emptyView, this);
        // With no fragment yet there is no content layout to hide, so only the error view is made
        // visible.
        if (detailFragment != null) {
            toggleEmptyView(detailFragment.getContentLayout(), true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void toggleEmptyView(View contentView, boolean isError) {
        // A null content view leaves both views untouched.
        if (contentView != null) {
            if (isError) {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetailLoaded(ExperienceModel model) {
        if (model != null && bottomView != null) {
            bottomView.refreshUI(model);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        if (topBar != null) {
            topBar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_img_left) {
            finish();
            return;
        }
        if (v.getId() == R.id.topbar_img_right) {
            // Sharing needs a loaded model because the share info is built from the fragment's
            // copy.
            if (detailFragment != null && detailFragment.experienceModel != null && presenter != null) {
                share(v, presenter.buildShareInfo(this, detailFragment.experienceModel));
            }
            return;
        }
        // Any other click comes from the error view and retries the load.
        showProgressDialog();
        presenter.loadExperience(this, experienceId);
    }

}
