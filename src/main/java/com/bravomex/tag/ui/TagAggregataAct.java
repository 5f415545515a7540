/*
 * Shows all tags in one list with an alphabet side bar that works in both directions.
 * TagAggregatePresenter loads the tags and passes them to showTags, which fills the adapter, keeps
 * the list in tagList and builds the letter index for the side bar. Touching a letter scrolls the
 * list to the first row for that letter, and scrolling the list highlights the letter of the first
 * fully visible row. The search text opens the tag search screen, and the cancel image closes this
 * one.
 */
package com.bravomex.tag.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.CommonWarpData;
import com.bravomex.common.data.TagModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.list.BaseBindAct;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.view.IDSSideBar;
import com.bravomex.common.widget.PageRecycleListView;
import com.bravomex.tag.item.ItemTagAggregate;
import com.bravomex.tag.presenter.TagAggregatePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagAggregataAct extends BaseBindAct implements View.OnClickListener, IAggregateView
{
    private IDSSideBar sideBar;
    private PageRecycleListView listView;
    private TagAggregatePresenter presenter;
    /**
     * Holds the models behind the adapter rows in the same order, so a row position from the
     * layout manager indexes straight into it; it starts empty so lookups before the first load
     * fall outside its size.
     */
    private List<TagModel> tagList = new ArrayList<>();
    private ImageView cancelImage;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // The presenter is built before super.onCreate so it is already set if the base class runs
        // onInitView or onInitData during creation, since those call presenter.bindView and
        // presenter.loadTagAggregate.
        presenter = new TagAggregatePresenter(this, this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onInitView()
    {
        super.onInitView();
        listView = ( PageRecycleListView ) findViewById(R.id.search_result_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setLoadingHeaderEnable(false);
        listView.setEnableLoadMore(false);
        listView.setAutoLoadMore(false);
        presenter.bindView(listView);
        findViewById(R.id.search_txt).setOnClickListener(this);
        cancelImage = ( ImageView ) findViewById(R.id.search_cancel_img);
        cancelImage.setOnClickListener(this);
        sideBar = ( IDSSideBar ) findViewById(R.id.sidebar);
        sideBar.setDefaultSelectColor(Color.argb(100, 40, 65, 121));
        sideBar.setDefaultColor(Color.argb(100, 40, 65, 121));
        sideBar.setDeFaultTextSize(ScreenTools.getInstance().dp2px(12));
        sideBar.setOnTouchingLetterChangedListener(new IDSSideBar.OnTouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged( int position )
            {
                // The position comes from the index map built in buildSidebarIndex; a negative
                // value is ignored, and offset 0 puts the first row for that letter at the top of
                // the list.
                if (position >= 0)
                {//点击字母表排序

                    ( ( LinearLayoutManager ) listView.getRecyclerView().getLayoutManager() ).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // scrollListener is a field initializer, so it already exists here even though it is
        // declared further down.
        listView.getRecyclerView().addOnScrollListener(scrollListener);
        listView.setAdapter(mAdapter);
    }

    /**
     * Builds the side bar's letter list and a map from each letter to the first list position
     * carrying it. Example: spells "a", "A", "", "b" give letters [A, B] and map A to 0, B to 3.
     * Only neighbouring repeats are merged, so the list is expected to arrive grouped by letter; a
     * letter that reappears after another one is added again and its map entry moves to the later
     * position.
     */
    private void buildSidebarIndex( List<TagModel> aTagList )
    {
        HashMap<String, Integer> indexMap = new HashMap<>(0);
        List<String> spells = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < aTagList.size(); i++)
        {
            String rawSpell = aTagList.get(i).spell;
            // Rows without a spell get no side bar entry, but the loop index i still counts them,
            // so mapped positions stay aligned with adapter rows.
            if (TextUtils.isEmpty(rawSpell))
            {
                continue;
            }
            // Upper-casing here and in updateSidebarSelection makes both sides use the same key,
            // so "a" and "A" select the same letter.
            String spell = rawSpell.toUpperCase();
            // index equals spells.size(), so spells.get(index - 1) is the last letter added; the
            // index == 0 test keeps the first call from reading position -1.
            if (index == 0 || !spells.get(index - 1).equals(spell))
            {
                spells.add(spell);
                indexMap.put(spell, i);
                index++;
            }
        }
        sideBar.setData(indexMap, spells);
    }

    @Override
    protected void onInitData()
    {
        super.onInitData();
        presenter.loadTagAggregate();
    }

    @Override
    protected void bindItemView()
    {
        bindItem(CommonWarpData.TYPE_TAG_AGGREGATE, ItemTagAggregate.class);
    }

    @Override
    protected int getActivityLayout()
    {
        return R.layout.tag_aggregate_layout;
    }

    @Override
    public void onClick( View v )
    {
        switch (v.getId())
        {
            case R.id.search_txt:
                SM2Act.openSearchTagAll(this);
                break;
            case R.id.search_cancel_img:
                finish();
                break;
        }
    }

    /**
     * Every scroll event, however small, re-checks which letter to highlight.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled( RecyclerView recyclerView, int dx, int dy )
        {
            super.onScrolled(recyclerView, dx, dy);
            updateSidebarSelection();
        }
    };

    private void updateSidebarSelection()
    {
        if (listView == null || sideBar == null)
        {
            return;
        }
        // The layout manager set in onInitView is a LinearLayoutManager, which is why this cast
        // holds.
        LinearLayoutManager layout = ( LinearLayoutManager ) listView.getLayoutManager();
        int position = layout.findFirstCompletelyVisibleItemPosition();
        // Skips -1 (no fully visible row), and guards against tagList being shorter than
        // the adapter.
        if (position >= 0 && tagList.size() > position)
        {
            String spell = tagList.get(position).spell;
            if (TextUtils.isEmpty(spell))
            {
                return;
            }
            else
            {
                sideBar.setSelection(spell.toUpperCase());
            }
        }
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
    public void showTags( List<TagModel> list )
    {
        // A null or empty result returns early, so the list, tagList and side bar keep whatever
        // they showed before.
        if (ArrayUtils.isNullOrEmpty(list))
        {
            return;
        }
        // Each model becomes exactly one row, which keeps adapter positions equal to tagList
        // indexes for updateSidebarSelection.
        List<Item> listdata = new ArrayList<>();
        Item item;
        for (TagModel model : list)
        {
            item = createItem(CommonWarpData.TYPE_TAG_AGGREGATE, model);
            listdata.add(item);
        }
        tagList = list;
        mAdapter.setData(listdata);
        // The index is built from the same list that was just bound, so the positions it maps to
        // are valid adapter rows.
        buildSidebarIndex(list);
    }
}
