/*
 * Detail screen for a single tag, opened from a URI that gives the tag name, its kind and the
 * starting tab. A parent tag gets three feed pages under a tab strip, while a child tag gets only
 * the first page and hides the strip. TagDetailPresenter delivers the header data through
 * showTagDetail, which fills TagDetailHeadView and keeps the data for sharing. Pulling down
 * reloads both the header and the feed of the page currently selected, and the pull indicator
 * closes when the header data arrives.
 */
package com.bravomex.tag.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.adapter.FragmentAdapter;
import com.bravomex.base.refreshlayout.RefreshLayout;
import com.bravomex.base.ui.BaseFragment;
import com.bravomex.base.view.PagerSlidingTabStrip;
import com.bravomex.base.view.scrollablelayout.ScrollableLayout;
import com.bravomex.common.view.TopBar;
import com.bravomex.common.widget.PullScrollableLayout;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.ui.BaseFragmentSnsActivity;
import com.bravomex.tag.data.TagDetailHeadDAtaModel;
import com.bravomex.tag.presenter.TagDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签详情页
 *
 */
public class TagDetailAct extends BaseFragmentSnsActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ScrollableLayout.OnScrollListener,ITagDetailView
{
	/**
	 * A parent tag shows three tabs; a child tag (TAG_TYPE_CHILD) shows only the first one.
	 */
	public static final int TAG_TYPE_PARENT=1;
	public static final int TAG_TYPE_CHILD=2;
	private ViewPager mViewPager;

	private FragmentAdapter pagerAdapter;
	private PullScrollableLayout pullLayout;
	/**
	 * Set only by a pull-down, so finishRefresh closes the pull indicator only for loads the user
	 * pulled for, not for the first load.
	 */
	private boolean refreshing;
	private PagerSlidingTabStrip tabStrip;
	private List<String> tabTitles;
	private List<BaseFragment> fragments;
	private String tagName;
	private TopBar topBar;
	private int tagType=TAG_TYPE_PARENT;
	private View tagLine;
	private TagDetailHeadView headView;
	private TagDetailPresenter presenter;
	/**
	 * Page index from the URI's index parameter; it defaults to 0 and is applied at the end of
	 * onInitData.
	 */
	private int index;
	/**
	 * Updated by onPageSelected and read by the pull-to-refresh handler to pick which page's feed
	 * to reload.
	 */
	private int currentPageIndex;
	private TagDetailHeadDAtaModel.TagDetailData tagDetailData;
	@Override
	protected int getActivityLayout()
	{
		return R.layout.tag_detail_layout;
	}
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		presenter = new TagDetailPresenter(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void handlerIntent( Intent intent, Uri data )
	{
		super.handlerIntent(intent, data);
		if( data!=null)
		{
			// The URI host sets the default kind: "parentTagDetail" means parent, and any other
			// host means child.
			if (!TextUtils.isEmpty(data.getHost()) && data.getHost().equals("parentTagDetail"))
			{
				tagType = TAG_TYPE_PARENT;
			}
			else
			{
				tagType = TAG_TYPE_CHILD;
			}
			tagName=data.getQueryParameter("tagName");
			try
			{
				// An explicit tagType query value overrides the host-based kind; for example
				// "?tagType=2&index=1" gives a child tag starting on page 1.
				if(!TextUtils.isEmpty(data.getQueryParameter("tagType")))
				{
					tagType = Integer.valueOf(data.getQueryParameter("tagType"));
				}
				if(!TextUtils.isEmpty(data.getQueryParameter("index")))
				{
					index=Integer.valueOf(data.getQueryParameter("index"));
				}
			} catch (Exception e)
			{
				// A value that fails to parse leaves the earlier fields as they were; because
				// tagType is parsed first, a bad tagType also skips reading index.
				e.printStackTrace();
			}

		}
	}
	@Override
	protected void onInitView()
	{
		super.onInitView();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = ( PagerSlidingTabStrip ) findViewById(R.id.tag_detail_tab_strip);
		tabStrip.setTextColor(Color.parseColor("#999999"));
		tabStrip.setIndicatorColor(Color.parseColor("#284179"));
		tabStrip.setSelectedTabTextColor(Color.parseColor("#284179"));
		tabStrip.setTextSize(ScreenTools.getInstance().dp2px(14.0F));
		tabStrip.setIndicatorHeight(ScreenTools.getInstance().dp2px(2));
		tabStrip.setIndicatorWidth(ScreenTools.getInstance().dp2px(33));
		tabStrip.setShouldExpand(true);

		tabStrip.setOnPageChangeListener(this);
		tagLine = findViewById(R.id.tag_line);

       topBar=(TopBar)findViewById(R.id.top_bar);
		topBar=(TopBar)findViewById(R.id.top_bar);

		topBar.setViewLineVisible(View.GONE);
		topBar.setLeftImg(R.drawable.left_back_icon_black, this);
		topBar.setRightImage(R.drawable.share_icon_black, this);
		topBar.setTitle(tagName);
		headView=(TagDetailHeadView)findViewById(R.id.tag_head_view);
		// Child tags have a single page, so the tab strip and the line under it are hidden.
		if(tagType==TAG_TYPE_CHILD)
		{
			tabStrip.setVisibility(View.GONE);
			tagLine.setVisibility(View.GONE);
		}
		pullLayout = (PullScrollableLayout) findViewById(R.id.pl_layout);

		pullLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener()
		{
			@Override
			public void onPullDown( float fraction )
			{
			}

			@Override
			public void onRefreshOver( Object extra )
			{}

			@Override
			public void onRefresh()
			{

				// Marking the refresh first lets showTagDetail close the pull indicator when the
				// header reload returns.
				refreshing = true;
				presenter.loadTagDetail(tagName);
                // Only the visible page's feed is reloaded; the other pages keep their loaded
                // content.
                TagFeedFragment fragment = ( com.bravomex.tag.ui.TagFeedFragment ) getFragmentAt(currentPageIndex);
                if(fragment!=null)
                {
                    fragment.reloadFeed();
                }

			}
		});

	}
	/**
	 * Runs on every header delivery, but only ends the pull animation and clears the flag when a
	 * pull started the load.
	 */
	private void finishRefresh()
	{
		if (pullLayout != null && refreshing)
		{
			pullLayout.refreshOver(null);
			refreshing = false;
		}
	}
	@Override
	protected void onInitData()
	{
		super.onInitData();
		presenter.loadTagDetail(tagName);
		fragments = new ArrayList<>();
		// A FragmentManager restored after recreation may already hold the page fragments under
		// the pager's tags, so existing ones are reused instead of duplicated.
		Fragment f = getFragmentAt(0);
		if (f == null)
		{
			TagFeedFragment fragment = new TagFeedFragment();
			Bundle bundle = new Bundle();
			bundle.putString("tagName",tagName);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		else
		{
			fragments.add(( BaseFragment ) f);
		}
		//让第一个fragment获取刷新
		mViewPager.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if(!isFinishing())
				{
					onPageSelected(mViewPager.getCurrentItem());
				}
			}
		}, 300);
		if (tagType == TAG_TYPE_PARENT)
		{
			f = getFragmentAt(1);
			if (f == null)
			{
				TagFeedFragment fragment = new TagFeedFragment();
				Bundle bundle = new Bundle();
				// Page 1 gets type 2 and page 2 gets type 1, and the tab titles below are added in
				// the same order as these fragments.
				bundle.putInt("type", 2);
				bundle.putString("tagName",tagName);
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
			else
			{
				fragments.add(( BaseFragment ) f);
			}
			//回答
			f = getFragmentAt(2);
			if (f == null)
			{
				TagFeedFragment fragment = new TagFeedFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("tagName",tagName);
				fragment.setArguments(bundle);
				fragments.add(fragment);
			}
			else
			{
				fragments.add(( BaseFragment ) f);
			}
		}
		// The adapter is built only once; a later call only swaps in the fragment list.
		if (pagerAdapter == null)
		{
			tabTitles = new ArrayList<>();
			tabTitles.add(getString(R.string.tag_all));
			if (tagType == TAG_TYPE_PARENT)
			{
				tabTitles.add(getString(R.string.my_collection_tab_question_info));
				tabTitles.add(getString(R.string.my_collection_tab_answer_info));
			}
			pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), tabTitles, fragments);
			mViewPager.setAdapter(pagerAdapter);
		}
		else
		{
			pagerAdapter.setData(fragments);
		}
		// The strip is attached after the adapter is set so it can read the page titles, and the
		// URI's page index is applied last.
		tabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(index);

	}

	/**
	 * Looks a page fragment up by the tag format the support library's FragmentPagerAdapter gives
	 * the fragments it adds. Example: a pager with id 42 and page 1 gives "android:switcher:42:1".
	 * It returns null when no fragment has been added for that page yet.
	 */
	private Fragment getFragmentAt( int index )
	{
		String tag = "";
		if (mViewPager != null)
		{
			tag = makeFragmentName(mViewPager.getId(), index);
		}
		return getSupportFragmentManager().findFragmentByTag(tag);
	}

	private String makeFragmentName(int viewId, long id)
	{
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
	{

	}

	@Override
	public void onPageSelected( int position )
	{
		// The selected page is recorded before any lookup, so a pull-down always reloads the page
		// the user is on, even if its fragment is not yet available here.
		currentPageIndex=position;
        if(getFragmentAt(position)!=null&&getFragmentAt(position) instanceof TagFeedFragment )
		{
			// Points the pull layout at this page's feed list, so pulling down follows the list
			// the user is looking at rather than a hidden page.
			pullLayout.getRefreshView().getHelper().setCurrentScrollableContainer((( com.bravomex.tag.ui.TagFeedFragment ) getFragmentAt(position)).getFeedRecyclerView());
		}
	}

	@Override
	public void onPageScrollStateChanged( int state )
	{

	}

	@Override
	public void onScroll( int i, int i1 )
	{

	}

	@Override
	public void onClick( View v )
	{
		if(v.getId() == R.id.topbar_img_left )
		{
			finish();
		}
		else if(v.getId()==R.id.topbar_img_right)
		{
			// Sharing needs the header data, so a tap before it has loaded does nothing.
			if(pagerAdapter==null||tagDetailData==null)
			{
				return;
			}
			ShareInfo info = new ShareInfo();
			if(!TextUtils.isEmpty(tagDetailData.shareUrl))
			{
				info.url=tagDetailData.shareUrl;
			}
			// The title puts the tag name between two localized strings, and the description falls
			// back to a fixed string when the tag has none.
			info.title =getString(R.string.tag_detail_special_one)+tagName+getString(R.string.tag_detail_special_two);
			info.desc =!TextUtils.isEmpty(tagDetailData.describe)?tagDetailData.describe:getString(R.string.tag_detail_special_three);
			info.img ="http://cdn.example/p1/share_icon_180x180.png";
			share( null, info );
		}
	}
	@Override
	public void showTagDetail( TagDetailHeadDAtaModel.TagDetailData tagDDetailData )
	{
		finishRefresh();
		// Kept for the share action in onClick, which reads shareUrl and describe from it.
		this.tagDetailData=tagDDetailData;
		headView.setData(tagDDetailData);

	}

	@Override
	public void showProgress()
	{
		showProgressDialog();
	}

	@Override
	public void hideProgress()
	{
       hiddenProgressDialog();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Progress is shown as soon as the window is attached, before any data has arrived.
		showProgress();
	}
}
