/*
 * Displays one favorited question as a row with highlighted title and text, an answer count, a
 * favorite control and a badge for newly added answers. It either inflates its own layout or binds
 * to an existing content view, and both paths end in initViews. A tap opens the question detail,
 * then clears the new-answer count and rebinds.
 */
package com.bravomex.person.minecollection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.IDSStringUtil;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.AnsFavView;

public class CollectionQuestionView extends RelativeLayout implements View.OnClickListener {
    private TextView mAddInfo;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mAnswerCount;
    private AnsFavView mFavView;

    private Context mContext;
    private QuestionModel mData;

    /**
     * Until setType is called with the search type, setData binds the favorite control with the
     * mine-collection type.
     */
    private int mType = -1;

    public CollectionQuestionView(Context context) {
        super(context);
        mContext = context;
        inflateView();
    }

    public CollectionQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflateView();
    }

    public CollectionQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }


    /**
     * Wraps a view that is already inflated: its children are bound and it gets the click
     * listener, but it is not added to this layout.
     */
    public CollectionQuestionView(View contentView) {
        super(contentView.getContext());
        mContext = contentView.getContext();
        initViews(contentView);
    }

    private void inflateView() {
        // With this view as root, inflate attaches the layout and returns this view, so initViews
        // puts the click listener on the row itself.
        View contentView = inflate(mContext, R.layout.my_collection_question_item, this);
        initViews(contentView);
    }

    public void initViews(View contentView) {
        setBackgroundResource(R.drawable.btn_selector_white);
        mAddInfo = (TextView) contentView.findViewById(R.id.newaddinfo);
        mTitle = (TextView) contentView.findViewById(R.id.question_title);
        mDesc = (TextView) contentView.findViewById(R.id.question_content);
        mAnswerCount = (TextView) contentView.findViewById(R.id.question_answer_count);
        mFavView = (AnsFavView) contentView.findViewById(R.id.question_collection);
        mAddInfo.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public void setData(QuestionModel data) {
        if (data != null) {
            this.mData = data;
            mTitle.setText(IDSStringUtil.buildHighlightText(mData.title));
            mDesc.setText(IDSStringUtil.buildHighlightText(mData.detail));
            // Example: a newAddAnswer of 3 shows the badge with "3" as a plain string, not passed
            // through formatCount; 0 or less hides the badge.
            if (data.newAddAnswer > 0) {
                mAddInfo.setVisibility(VISIBLE);
                mAddInfo.setText(mContext.getString(R.string.my_collection_new_add_answer, "" + data
                        .newAddAnswer));
            } else {
                mAddInfo.setVisibility(GONE);
            }
            mAnswerCount.setText(Utils.formatCount(data.answerCount));
            // setType has to be called before setData for the search type to reach the favorite
            // control.
            if (mType == AnsFavView.TYPE_SEARCH_MORE_Q) {
                mFavView.setData(data, AnsFavView.TYPE_SEARCH_MORE_Q);
            } else {
                mFavView.setData(data, AnsFavView.TYPE_MINE_COLLECTION_QUESTION);
            }
        }
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void onClick(View v) {
        if (mData != null) {
            String from = "";
            // A tap on the row opens the detail with a null source, and a badge tap passes "news";
            // in the wrapper path a tap on the content view is not this view, so the source stays
            // an empty string.
            if (v == this) {
                from = null;
            } else if (v.getId() == mAddInfo.getId()) {
                from = "news";
            }
            SM2Act.openQuestionDetail(mContext, mData.questionId, from);
            // Resetting the count and rebinding hides the badge right after the detail opens.
            mData.newAddAnswer = 0;
            setData(mData);
        }
    }
}
