/*
 * A fixed-height strip that lists users in a horizontal RecyclerView backed by SuperMasterAdapter,
 * with a more arrow that opens the hot-user list. setData hands the list to the adapter and also
 * keeps it in mData, which both the click handler and the inner item decoration read. The
 * decoration uses mData's size to give the first and last cards extra outer padding and the cards
 * between them a gap.
 */
package com.bravomex.index.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.ViewUtils;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.index.adapter.SuperMasterAdapter;

import java.util.List;

/**
 * 限定最大高度
 */
public class SuperiorView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private TextView mArrowMore;
    private RecyclerView mListView;
    private SuperMasterAdapter mAdapter;
    private List<UserModel> mData;

    private int mMaxHeight;
    private RecyclerView.LayoutParams mLp;

    public SuperiorView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SuperiorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SuperiorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.index_fav_superior_view, this, true);
        setBackgroundColor(Color.parseColor("#fafafa"));
        mArrowMore = (TextView) findViewById(R.id.superior_more);
        mListView = (RecyclerView) findViewById(R.id.superior_listview);
        mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Gives a 10dp gap between cards and 20dp padding at both ends of the row.
        CustomSpaceItemDecoration spaceItemDecoration = new CustomSpaceItemDecoration(10, 20);
        mListView.addItemDecoration(spaceItemDecoration);
        mArrowMore.setOnClickListener(this);


        // The adapter starts with no data until setData supplies users.
        mAdapter = new SuperMasterAdapter(mContext, null);
        mListView.setAdapter(mAdapter);
        // Height is fixed at 235dp and width matches the parent, with params typed for a
        // RecyclerView parent.
        mMaxHeight = ScreenTools.getInstance().dp2px(235);
        mLp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mMaxHeight);
        setLayoutParams(mLp);
    }


    public void setData(List<UserModel> users) {
        // Null lists are ignored, which keeps the previous data in both the adapter and the
        // decoration.
        if (users != null) {
            mData = users;
            mAdapter.setData(mData);
        }
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isFastDoubleClick()) {
            // The more arrow does nothing until a user list has been set.
            if (mData != null) {
                if (v.getId() == mArrowMore.getId()) {
                    SM2Act.openHotUser(mContext);
                }
            }
        }
    }


    /**
     * Horizontal spacing between items, with extra padding before the first and after the last item.
     */
    class CustomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        int space;
        int padding;

        public CustomSpaceItemDecoration(int space, int padding) {
            this.space = ScreenTools.getInstance().dp2px(space);
            this.padding = ScreenTools.getInstance().dp2px(padding);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With no data the offsets are left untouched. For 3 users with the 10/20 arguments
            // above: position 0 gets left 20dp and right 10dp, position 1 gets right 10dp, and
            // position 2 gets right 20dp. A single user gets 20dp on both sides, because it is
            // both first and last.
            if (mData != null && mData.size() > 0) {
                int size = mData.size();
                int pos = parent.getChildAdapterPosition(view);
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                if (pos != (size - 1)) {
                    outRect.right = space;
                }
                if (pos == 0) {
                    outRect.left = padding;
                }
                if (pos == (size - 1)) {
                    outRect.right = padding;
                }
            }
        }
    }
}
