/*
 * Renders one feed entry of a list from a FavItem and routes taps on its parts to other screens.
 * setData first clears the per-item state, then sets the hot flag, the top divider and the hide
 * button from the item type, the row position and mPageType. It then builds a header line from the
 * first source item and a body from the target, choosing layouts by the numeric feed type. The
 * source ends up in mSource and the target in one of four target fields, which onClick reads to
 * decide which SM2Act screen to open. For that reason setPageType must be called before setData,
 * and the clear at the start of setData keeps a recycled view from acting on a previous item's
 * targets.
 */
package com.bravomex.index.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.AnswerModel;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.data.ExperienceModel;
import com.bravomex.common.data.QuestionModel;
import com.bravomex.common.data.SuperAndFavQA;
import com.bravomex.common.data.UserModel;
import com.bravomex.common.data.ibean.IFollowBean;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.view.AnsFavView;
import com.bravomex.common.view.AnsUpView;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.FollowView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.common.view.UserIconView;

/**
 * The view is its own click listener for nine child views, and onClick tells them apart by
 * resource id.
 */
public class IndexFeedView extends RelativeLayout implements View.OnClickListener {
    /**
     * Page types are compared against mPageType, and only TYPE_INDEX shows the hide button and can
     * show the follow button; the other three values, and any unknown value, hide both.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_INDEX = 1;//index page
    public static final int TYPE_EXPLORE = 2;//explore page
    public static final int TYPE_TAG_DETAIL = 3;//tag detail

    private TextView mName;
    private TextView mQuestionIcon;
    private AtTextView mQuestionTitle;
    private UserIconView mUserIcon;
    private AtTextView mAnswerDesc;
    private TextView mAnswerTitle;
    private WebImageView mAnswerImg;
    private AnsUpView mAnsUpView;
    private RelativeLayout mAnswerContent;
    private AnsFavView mFavCount;
    private TextView mAnswererCount;
    private TextView mCommentCount;
    private TextView mCreateAnswer;
    /**
     * Header subject: the author user for feed types 1, 2, 3, 10, 11, 12 and 14, or a UserModel
     * built from a SuperAndFavQA for feed types 4, 5 and 6.
     */
    private UserModel mSource;
    /**
     * Once setData has run, at most one of the four target fields is non-null, because clearData
     * nulls all of them and setTargetData assigns only one branch.
     */
    private AnswerModel mAnswerTarget;
    private QuestionModel mQuestionTarget;
    private CommentAnsModel mCommentAnsModelTarget;
    private ExperienceModel mExperienceModelTarget;
    private QaTagListView mTagLl;
    private FollowView mFollowView;
    private LinearLayout mTitleLL;
    /**
     * Set from the item before the source and target are bound, since every later branch (name
     * text, target layout, title padding, title label, click routing) is chosen by this value.
     */
    private int mFeedType;
    private TextView mTitleDesc;
    private ImageView mHideView;
    private RelativeLayout mHotRl;
    private RelativeLayout mTopRl;
    private View mLineTop;
    private Context mContext;
    /**
     * Called only when the hide button is tapped; that button is visible only on TYPE_INDEX pages.
     */
    private HideHotFeedListener mListener;
    private boolean mIsHotItem = false;
    private RelativeLayout mBottomRl;
    /**
     * Stays at 0 (TYPE_DEFAULT) until setPageType is called.
     */
    private int mPageType;
    /**
     * Left, top, right and bottom padding of the name view as inflated, kept so it can be restored
     * after feed types 4 to 6 set it to zero.
     */
    private int[] mNamePadding;
    
    public IndexFeedView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public IndexFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public IndexFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so findViewById below finds them.
        LayoutInflater.from(mContext).inflate(R.layout.index_fav_feed_item, this);
        setBackgroundColor(Color.WHITE);
        mQuestionTitle = (AtTextView) findViewById(R.id.question_desc);
        mUserIcon = (UserIconView) findViewById(R.id.user_icon);
        mName = (TextView) findViewById(R.id.user_name);
        // Taken once, before any bind can change the padding, so the restore in setSourceData
        // always returns to the layout's original values.
        mNamePadding = new int[]{mName.getPaddingLeft(), mName.getPaddingTop(), mName.getPaddingRight(), mName.getPaddingBottom()};
        mTitleDesc = (TextView) findViewById(R.id.title_desc);
        mAnswerImg = (WebImageView) findViewById(R.id.answer_img);
        mAnswerTitle = (TextView) findViewById(R.id.answer_title);
        mAnswerDesc = (AtTextView) findViewById(R.id.answer_desc);
        mTitleLL = (LinearLayout) findViewById(R.id.answer_content_info);
        mFavCount = (AnsFavView) findViewById(R.id.fav_view);
        mAnswererCount = (TextView) findViewById(R.id.answerer_count);
        mAnswerContent = (RelativeLayout) findViewById(R.id.answer_content);
        mBottomRl = (RelativeLayout) findViewById(R.id.bottom_ll);
        mTopRl = (RelativeLayout) findViewById(R.id.top_ll);
        mAnsUpView = (AnsUpView) findViewById(R.id.up_view);
        mCommentCount = (TextView) findViewById(R.id.comment_count);
        mQuestionIcon = (TextView) findViewById(R.id.question_icon);
        mCreateAnswer = (TextView) findViewById(R.id.answer_create);
        mTagLl = (QaTagListView) findViewById(R.id.index_tag_ll);
        mFollowView = (FollowView) findViewById(R.id.index_feed_follow);
        mHideView = (ImageView) findViewById(R.id.hide_img);
        mHotRl = (RelativeLayout) findViewById(R.id.hot_flag_rl);
        mLineTop = findViewById(R.id.view_line_top);
        // All tappable children share one listener, and onClick does its own dispatch by view id.
        mHideView.setOnClickListener(this);
        mBottomRl.setOnClickListener(this);
        mName.setOnClickListener(this);
        mUserIcon.setOnClickListener(this);
        mQuestionTitle.setOnClickListener(this);
        mAnswerContent.setOnClickListener(this);
        mCreateAnswer.setOnClickListener(this);
        mAnsUpView.setOnClickListener(this);
        mCommentCount.setOnClickListener(this);
    }


    /**
     * Must run before setData, because setHotFlagView, setTopView and setFollowViewVisibility read
     * mPageType during the bind.
     */
    public void setPageType(int type) {
        mPageType = type;
    }

    public void setData(FavItem mFavItem, int position) {
        // Drops the previous item's source and targets so a recycled view cannot navigate to stale
        // content.
        clearData();
        // Item type 3 marks a hot item, and any other value marks a normal one.
        if (mFavItem.type == 3) {//热度
            mIsHotItem = true;
        } else {//普通
            mIsHotItem = false;
        }
        if (mFavItem != null) {

            // Runs before the feed type is read, because it depends only on mIsHotItem and
            // mPageType.
            setHotFlagView();//设置热点flag
            setTopView(position);
            // Assigned before the source and target are bound, because both of those calls branch
            // on it.
            mFeedType = mFavItem.feedType;//feedType
            // Only the first element of items is used as the source, and an empty or null list
            // leaves the header unbound.
            if (mFavItem.items != null && mFavItem.items.size() > 0) {
                if (mFavItem.items.get(0) != null) {
                    setSourceData(mFavItem.items.get(0));//设置帖子作者的相关信息，如：user
                }
            }
            // A null target leaves every body view as the previous bind left it, apart from the
            // cleared fields.
            if (mFavItem.target != null) {
                setTargetData(mFavItem.target);//跟帖子相关信息，如：answer中的question
            }
        }
    }

    /**
     * The top divider shows only for the first row (position 0) on index and default pages, and
     * never on explore or tag-detail pages.
     */
    private void setTopView(int position) {
        if (mPageType == TYPE_EXPLORE || mPageType == TYPE_TAG_DETAIL) {
            mLineTop.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                mLineTop.setVisibility(View.VISIBLE);
            } else {
                mLineTop.setVisibility(View.GONE);
            }
        }
    }

    private void setHotFlagView() {
        // The layout params are changed in place and not replaced, so the new top margin takes
        // effect on the next layout pass.
        RelativeLayout.LayoutParams params = (LayoutParams) mTopRl.getLayoutParams();
        if (mIsHotItem) {
            mHotRl.setVisibility(View.VISIBLE);
            // A hot item gets a top margin of -20dp and a normal item gets +20dp, so the top block
            // sits 40dp higher when the hot flag is shown.
            params.topMargin = ScreenTools.getInstance().dp2px(-20);
        } else {
            mHotRl.setVisibility(View.GONE);
            params.topMargin = ScreenTools.getInstance().dp2px(20);
        }
        // The hide button is visible only for TYPE_INDEX; every other page type, known or not,
        // hides it.
        if (mPageType == TYPE_EXPLORE || mPageType == TYPE_TAG_DETAIL || mPageType == TYPE_DEFAULT) {
            mHideView.setVisibility(View.GONE);
        } else if (mPageType == TYPE_INDEX){
            mHideView.setVisibility(View.VISIBLE);
        } else {
            mHideView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the header from the source, but only when the source's runtime type matches what the
     * feed type expects; a mismatch leaves the header untouched.
     */
    private void setSourceData(IJsonClass ijcSource) {
        if (mFeedType == 1 || mFeedType == 2 || mFeedType == 3 || mFeedType == 10
                || mFeedType == 11 || mFeedType == 12 || mFeedType == 14) {
            if (ijcSource instanceof UserModel) {
                mSource = (UserModel) ijcSource;
                mUserIcon.setVisibility(View.VISIBLE);
                // Restores the inflated padding, which an earlier bind of feed type 4, 5 or 6 may
                // have set to zero on this same recycled view.
                mName.setPadding(mNamePadding[0], mNamePadding[1], mNamePadding[2], mNamePadding[3]);
                mUserIcon.setData(mSource, UserIconView.TYPE_INDEX_FAV_NOMAL_USER);
                setNameText(mSource.nickName);
                setFollowViewVisibility(mSource);
            }
        } else if (mFeedType == 4 || mFeedType == 5 || mFeedType == 6) {
            if (ijcSource instanceof SuperAndFavQA) {
                SuperAndFavQA mSuperModel = (SuperAndFavQA) ijcSource;
                UserModel userModel = new UserModel();
                userModel.stage = -1;
                userModel.userId = mSuperModel.topicId;
                userModel.nickName = mSuperModel.title;
                userModel.headImage = mSuperModel.image;
                mSource = userModel;
                mUserIcon.setVisibility(View.GONE);
                // Without the icon, the name is shifted flush left by removing all of its padding.
                mName.setPadding(ScreenTools.getInstance().dp2px(0), 0, 0, 0);
                setNameText(mSource.nickName);
                mFollowView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The follow button can appear only on TYPE_INDEX pages, and only when the relation is neither
     * TYPE_FOLLOW_YES nor TYPE_FOLLOW_TOO; in that case FollowView.setData receives the user.
     */
    private void setFollowViewVisibility(UserModel mSource) {
        if (mPageType == TYPE_EXPLORE || mPageType == TYPE_TAG_DETAIL || mPageType == TYPE_DEFAULT) {
            mFollowView.setVisibility(View.GONE);
        } else if (mPageType == TYPE_INDEX){
            if (mSource.getRelate() != IFollowBean.TYPE_FOLLOW_YES && mSource.getRelate() != IFollowBean.TYPE_FOLLOW_TOO) {
                mFollowView.setData(mSource, FollowView.TYPE_INDEX_FEED);
            } else {
                mFollowView.setVisibility(View.GONE);
            }
        } else {
            mFollowView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the header text as "name action" for user feeds, "prefix name" for feed types 4 and
     * 5, or a fixed string for feed type 6; any other feed type returns early and leaves the name
     * text unchanged.
     */
    private void setNameText(String userName) {
        String prefix = "";
        String nameText;
        if (mFeedType == 1) {
            nameText = userName + " " + mContext.getResources().getString(R.string.index_fav_feed__answer_question_info);
        } else if (mFeedType == 11) {
            nameText = userName + " " + mContext.getResources().getString(R.string.index_fav_feed__answer_your_question_info);
        } else if (mFeedType == 2) {
            nameText = userName + " " + mContext.getResources().getString(R.string.index_fav_feed_create_answer_info);
        } else if (mFeedType == 3) {
            nameText = userName + " " + mContext.getResources().getString(R.string.index_fav_feed_up_answer_info);
        } else if (mFeedType == 4 || mFeedType == 5) {
            prefix = mContext.getResources().getString(R.string.index_fav_feed__from_super_question);
            nameText = prefix + " " + userName;
        } else if (mFeedType == 6) {
            // For feed type 6 the topic title is not part of the text at all, so the header shows
            // only the fixed resource string.
            nameText = mContext.getResources().getString(R.string.index_fav_feed__from_your_collection);
        } else if (mFeedType == 12) {
            nameText = userName + " " + mContext.getResources().getString(R.string.index_fav_feed_create_experience_info);
        } else if (mFeedType == 10 || mFeedType == 14) {
            nameText = userName + " " + mContext.getResources().getString(R.string.index_published_comment);
        } else {
            return;
        }

        // Colors the text in two parts. For example, with the name "Ann", the span 0 to 3 gets the
        // first color and the span 3 to the end, which includes the separating space, gets the
        // second.
        SpannableStringBuilder mStyle = new SpannableStringBuilder(nameText);
        ForegroundColorSpan fStyle = new ForegroundColorSpan(Color.parseColor("#8390A9"));
        ForegroundColorSpan fStyle1 = new ForegroundColorSpan(Color.parseColor("#666666"));
        if (mFeedType == 1 || mFeedType == 2 || mFeedType == 3
                || mFeedType == 10 || mFeedType == 11 || mFeedType == 12
                || mFeedType == 14) {
            if (userName != null && nameText != null) {
                mStyle.setSpan(fStyle, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mStyle.setSpan(fStyle1, userName.length(), nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (mFeedType == 4 || mFeedType == 5) {
            // For feed types 4 and 5 the colors are swapped: the prefix gets the second color and
            // the rest, from the space on, gets the first.
            mStyle.setSpan(fStyle1, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStyle.setSpan(fStyle, prefix.length(), nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mFeedType == 6) {
            // For feed type 6 the split is at a fixed index of 2, so the first two characters of
            // the resource string take the second color and the rest take the first.
            mStyle.setSpan(fStyle1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStyle.setSpan(fStyle, 2, nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mName.setText(mStyle);
    }


    /**
     * Maps feed types to the target type they expect: an answer for 1, 3, 5, 6 and 11, a question
     * for 2 and 4, a comment for 10 and 14, and an experience for 12. The question icon and the
     * create-answer button are set in each branch before the detail binder runs.
     */
    private void setTargetData(IJsonClass ijcTarget) {
        if (mFeedType == 1 || mFeedType == 11 || mFeedType == 3
                || mFeedType == 5 || mFeedType == 6) {
            if (ijcTarget instanceof AnswerModel) {
                mQuestionIcon.setVisibility(View.VISIBLE);
                mQuestionTitle.setVisibility(View.VISIBLE);
                mCreateAnswer.setVisibility(View.GONE);
                mAnswerTarget = (AnswerModel) ijcTarget;
                setAnswerData();
            }
        } else if (mFeedType == 2 || mFeedType == 4) {
            if (ijcTarget instanceof QuestionModel) {
                mQuestionIcon.setVisibility(View.VISIBLE);
                mQuestionTitle.setVisibility(View.VISIBLE);
                mCreateAnswer.setVisibility(View.VISIBLE);
                mQuestionTarget = (QuestionModel) ijcTarget;
                setQuestionData();
            }
        } else if (mFeedType == 10 || mFeedType == 14) {
            if (ijcTarget instanceof CommentAnsModel) {
                mQuestionIcon.setVisibility(View.GONE);
                mQuestionTitle.setVisibility(View.VISIBLE);
                mCreateAnswer.setVisibility(View.GONE);
                mCommentAnsModelTarget = (CommentAnsModel) ijcTarget;
                // Feed types 10 and 14 both carry a comment target; 10 binds the comment's parent
                // as an answer and 14 binds it as an experience.
                if (mFeedType == 10) {
                    setAnsCommentData();
                } else if (mFeedType == 14) {
                    setExperCommentData();
                }
            }
        } else if (mFeedType == 12) {
            if (ijcTarget instanceof ExperienceModel) {
                mQuestionIcon.setVisibility(View.GONE);
                mQuestionTitle.setVisibility(View.GONE);
                mCreateAnswer.setVisibility(View.GONE);
                mExperienceModelTarget = (ExperienceModel) ijcTarget;
                setExperienceModelData();
            }
        }
        // Runs even when no branch matched or the instanceof check failed, so the title label
        // still follows the feed type alone.
        updateTitleDescInfo();
    }


    /**
     * set question content
     */
    public void setQuestionData() {
        // Question layout: shows the answerer count and hides the up-vote, comment count and
        // answer preview, because a question target has no answer body.
        if (mQuestionTarget != null) {
            mAnswererCount.setVisibility(View.VISIBLE);
            mAnsUpView.setVisibility(View.GONE);
            mCommentCount.setVisibility(View.GONE);
            mAnswerContent.setVisibility(View.GONE);
            setQuestionTitlePadding();
            mQuestionTitle.setText(mQuestionTarget.title);
            mFavCount.setData(mQuestionTarget, AnsFavView.TYPE_QST_DEFAULT);
            String answersCount = Utils.formatCount(mQuestionTarget.answerCount);
            mAnswererCount.setText(answersCount);
            if (mQuestionTarget.tagList != null && mQuestionTarget.tagList.size() > 0) {
                mTagLl.setVisibility(View.VISIBLE);
                // The feed type is passed along so the tag list can vary by feed.
                mTagLl.setData(mQuestionTarget.tagList, QaTagListView.TYPE_LIST, mFeedType);
            } else {
                mTagLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * set answer content
     */
    private void setAnswerData() {
        // Answer layout: shows the preview block, up-vote view and comment count, and hides the
        // answerer count.
        if (mAnswerTarget != null) {
            mAnswererCount.setVisibility(View.GONE);
            mAnsUpView.setVisibility(View.VISIBLE);
            mCommentCount.setVisibility(View.VISIBLE);
            mAnswerContent.setVisibility(View.VISIBLE);
            mFavCount.setData(mAnswerTarget, AnsFavView.TYPE_ANS_DEFAULT);
            setQuestionTitlePadding();
            // The question title is written only when the answer carries its question, so
            // otherwise the title view keeps its previous text.
            if (mAnswerTarget.getQuestionModel() != null) {//不为空刷新标题
                mQuestionTitle.setText(mAnswerTarget.getQuestionModel().title);
            }
            // A non-empty image URL switches the preview to the image-plus-text layout; an empty
            // or null URL uses the full-width text layout.
            if (!TextUtils.isEmpty(mAnswerTarget.image)) {//带图片content显示布局
                setAnswerContentChildVisible(false);
                mAnswerImg.setDefaultResId(R.drawable.shape_img_default_bg);
                mAnswerImg.setImageUrl(mAnswerTarget.image);
            } else {
                setAnswerContentChildVisible(true);
            }
            mAnswerTitle.setText(mAnswerTarget.title);
            mAnswerDesc.setAtData(mAnswerTarget.content, mAnswerTarget.userAt);
            mAnsUpView.setData(AnsUpView.TYPE_DEFAULT, mAnswerTarget);
            mCommentCount.setText(Utils.formatCount(mAnswerTarget.commentCount));
            if (mAnswerTarget.tagList != null && mAnswerTarget.tagList.size() > 0) {
                mTagLl.setVisibility(View.VISIBLE);
                mTagLl.setData(mAnswerTarget.tagList, QaTagListView.TYPE_LIST, mFeedType);
            } else {
                mTagLl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * set answer comment content
     */
    private void setAnsCommentData() {
        if (mCommentAnsModelTarget != null) {
            mAnswererCount.setVisibility(View.GONE);
            mAnsUpView.setVisibility(View.VISIBLE);
            mCommentCount.setVisibility(View.VISIBLE);
            mAnswerContent.setVisibility(View.VISIBLE);
            setQuestionTitlePadding();
            // The comment text with its @ data is written before the parent is resolved, so it
            // appears even when the parent is missing.
            mQuestionTitle.setAtData(mCommentAnsModelTarget.content, mCommentAnsModelTarget.userAt);//刷新评论内容
            AnswerModel ansModel = null;//评论所属answer
            if (mCommentAnsModelTarget.commentObjTbs != null) {
                if (mCommentAnsModelTarget.commentObjTbs instanceof AnswerModel) {
                    ansModel = (AnswerModel) mCommentAnsModelTarget.commentObjTbs;
                }
            }
            // If the comment's parent is not an AnswerModel, the fav count, preview text, up-vote
            // and tags are all left unbound.
            if (ansModel != null) {//数据不为空刷新
                mFavCount.setData(ansModel, AnsFavView.TYPE_ANS_DEFAULT);//刷新喜欢个数

                if (!TextUtils.isEmpty(ansModel.image)) {//带图片content显示布局
                    setAnswerContentChildVisible(false);
                    mAnswerImg.setDefaultResId(R.drawable.shape_img_default_bg);
                    mAnswerImg.setImageUrl(ansModel.image);
                } else {
                    setAnswerContentChildVisible(true);
                }
                mAnswerTitle.setText(ansModel.title);//刷新标题
                mAnswerDesc.setAtData(ansModel.content, ansModel.userAt);//刷新内容
                mAnsUpView.setData(AnsUpView.TYPE_DEFAULT, ansModel);//初始化，刷新状态
                // The count is shown with String.valueOf, while setAnswerData uses
                // Utils.formatCount for the same field.
                mCommentCount.setText(String.valueOf(ansModel.commentCount));//刷新评论个数

                if (ansModel.tagList != null && ansModel.tagList.size() > 0) {//刷新标签
                    mTagLl.setVisibility(View.VISIBLE);
                    mTagLl.setData(ansModel.tagList, QaTagListView.TYPE_LIST, mFeedType);
                } else {
                    mTagLl.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * set experience comment content
     */
    private void setExperCommentData() {
        if (mCommentAnsModelTarget != null) {
            mAnswererCount.setVisibility(View.GONE);
            mAnsUpView.setVisibility(View.GONE);
            mCommentCount.setVisibility(View.VISIBLE);
            mAnswerContent.setVisibility(View.VISIBLE);
            setQuestionTitlePadding();
            mQuestionTitle.setAtData(mCommentAnsModelTarget.content, mCommentAnsModelTarget.userAt);//刷新评论内容
            ExperienceModel experModel = null;//评论所属经验
            if (mCommentAnsModelTarget.commentObjTbs != null) {
                if (mCommentAnsModelTarget.commentObjTbs instanceof ExperienceModel) {
                    experModel = (ExperienceModel) mCommentAnsModelTarget.commentObjTbs;
                }
            }
            if (experModel != null) {//数据不为空刷新
                mFavCount.setData(experModel, AnsFavView.TYPE_EXPERI_DEFAULT);//刷新喜欢个数
                // The null check comes first and is then repeated inside TextUtils.isEmpty; either
                // one alone sends a null image to the text-only layout.
                if (experModel.getImage() != null && !TextUtils.isEmpty(experModel.getImage())) {//带图片content显示布局
                    setAnswerContentChildVisible(false);
                    mAnswerImg.setDefaultResId(R.drawable.shape_img_default_bg);
                    mAnswerImg.setImageUrl(experModel.getImage());
                } else {
                    setAnswerContentChildVisible(true);
                }
                mAnswerTitle.setText(experModel.title);
                mAnswerDesc.setAtData(experModel.content, experModel.userAt);
                mCommentCount.setText(String.valueOf(experModel.commentCount));
                if (experModel.tags != null && experModel.tags.size() > 0) {//刷新标签
                    mTagLl.setVisibility(View.VISIBLE);
                    mTagLl.setData(experModel.tags, QaTagListView.TYPE_LIST, mFeedType);
                } else {
                    mTagLl.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * set experience content
     */
    private void setExperienceModelData() {
        if (mExperienceModelTarget != null) {
            mAnswererCount.setVisibility(View.GONE);
            mAnsUpView.setVisibility(View.GONE);
            mAnswerContent.setVisibility(View.VISIBLE);
            mCommentCount.setVisibility(View.VISIBLE);
            mFavCount.setData(mExperienceModelTarget, AnsFavView.TYPE_EXPERI_DEFAULT);
            mCommentCount.setText(Utils.formatCount(mExperienceModelTarget.commentCount));
            if (mExperienceModelTarget.getImage() != null && !TextUtils.isEmpty(mExperienceModelTarget.getImage())) {//带图片content显示布局
                setAnswerContentChildVisible(false);
                mAnswerImg.setDefaultResId(R.drawable.shape_img_default_bg);
                mAnswerImg.setImageUrl(mExperienceModelTarget.getImage());
            } else {
                setAnswerContentChildVisible(true);
            }
            mAnswerTitle.setText(mExperienceModelTarget.title);
            mAnswerDesc.setAtData(mExperienceModelTarget.content, mExperienceModelTarget.userAt);
            if (mExperienceModelTarget.tags != null && mExperienceModelTarget.tags.size() > 0) {//刷新标签
                mTagLl.setVisibility(View.VISIBLE);
                mTagLl.setData(mExperienceModelTarget.tags, QaTagListView.TYPE_LIST, mFeedType);
            } else {
                mTagLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When isText is true the image is hidden, the title and description take the full width, and
     * the title has no padding. When it is false the image shows and both texts wrap with a 12.5dp
     * left inset, the title 10dp down and the description 5dp down.
     */
    private void setAnswerContentChildVisible(boolean isText) {
        if (isText) {
            mAnswerImg.setVisibility(View.GONE);
            LayoutParams params = (LayoutParams) mAnswerTitle.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            mAnswerTitle.setPadding(0, 0, 0, 0);
            LayoutParams paramsDesc = (LayoutParams) mAnswerDesc.getLayoutParams();
            paramsDesc.width = LayoutParams.MATCH_PARENT;
            // The description keeps a 5dp top gap in both layouts; only its width and left inset
            // change.
            mAnswerDesc.setPadding(0, ScreenTools.getInstance().dp2px(5), 0, 0);
        } else {
            mAnswerImg.setVisibility(View.VISIBLE);
            LayoutParams params = (LayoutParams) mAnswerTitle.getLayoutParams();
            params.width = LayoutParams.WRAP_CONTENT;
            int paddingLeft = ScreenTools.getInstance().dp2px(12.5F);
            mAnswerTitle.setPadding(paddingLeft, ScreenTools.getInstance().dp2px(10), 0, 0);
            LayoutParams paramsDesc = (LayoutParams) mAnswerDesc.getLayoutParams();
            paramsDesc.width = LayoutParams.WRAP_CONTENT;
            mAnswerDesc.setPadding(paddingLeft, ScreenTools.getInstance().dp2px(5), 0, 0);
        }
    }

    /**
     * Comment feeds (10 and 14) indent the title text by 20dp on the left. All feeds get 20dp on
     * the right and 15dp at the bottom.
     */
    private void setQuestionTitlePadding() {
        int dp12 = ScreenTools.getInstance().dp2px(20);
        int dp20 = ScreenTools.getInstance().dp2px(20);
        int dp15 = ScreenTools.getInstance().dp2px(15);

        if (mFeedType == 10 || mFeedType == 14) {
            mQuestionTitle.setPadding(dp12, 0, dp20, dp15);
        } else {
            mQuestionTitle.setPadding(0, 0, dp20, dp15);
        }
    }

    /**
     * Sets the label above the preview: the answer label for answer-based feeds and feed type 10,
     * the experience label for feed type 14, and hidden for feed type 12. Feed types 2 and 4 leave
     * the label as it was.
     */
    private void updateTitleDescInfo() {
        if (mFeedType == 1 || mFeedType == 11 || mFeedType == 3
                || mFeedType == 5 || mFeedType == 6 || mFeedType == 10) {
            mTitleDesc.setText(getResources().getString(R.string.index_answer_content));
            mTitleLL.setVisibility(VISIBLE);
        } else {
            if (mFeedType == 14) {
                mTitleDesc.setText(getResources().getString(R.string.index_experience_content));
                mTitleLL.setVisibility(VISIBLE);
            } else if (mFeedType == 12) {
                mTitleLL.setVisibility(GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The id decides the action. Each action checks every target field, and only the field set
        // by the last bind is non-null.
        int id = v.getId();
        if (mContext != null) {
            // A tap on the question line or the bottom bar opens the detail page that fits the
            // bound target: the comment's parent, the answer's question, the question itself, or
            // the experience.
            if (id == R.id.question_desc || id == R.id.bottom_ll) {
                jumpToExperienceDetail();
                if (mAnswerTarget != null) {
                    if (mAnswerTarget.getQuestionModel() != null) {//回答详情跳转至问题详情
                        SM2Act.openQuestionDetail(mContext, mAnswerTarget.getQuestionModel().getId(), null);
                    }
                }
                if (mQuestionTarget != null) {//问题详情
                    SM2Act.openQuestionDetail(mContext, mQuestionTarget.questionId, null);
                }
                if (mExperienceModelTarget != null) {//经验详情
                    SM2Act.openExperienceDetail(mContext, mExperienceModelTarget.experienceId);
                }
            } else if (id == R.id.user_icon || id == R.id.user_name) {
                if (mSource != null) {//跳转至用户详情
                    // Feed types 4 and 5 open the topic page using the topicId stored in userId,
                    // feed type 6 opens the favorites list, and every other feed type opens the
                    // user's profile card.
                    if (mFeedType == 4 || mFeedType == 5) {
                        SM2Act.openTopicWeb(mContext, mSource.userId);
                    } else if (mFeedType == 6) {//点击收藏跳转
                        SM2Act.openMyFavorite(mContext);
                    } else {
                        SM2Act.openPersonalCard(mContext, mSource.userId);
                    }
                }
            } else if (id == R.id.answer_content) {
                if (mAnswerTarget != null) {
                    //回答详情
                    SM2Act.openAnswerDetailById(mContext, mAnswerTarget.answerId, null);
                }
                jumpToExperienceDetail();
                if (mExperienceModelTarget != null) {
                    SM2Act.openExperienceDetail(mContext, mExperienceModelTarget.experienceId);
                }
            } else if (id == R.id.comment_count) {
                if (mAnswerTarget != null) {
                    SM2Act.openAnswerComments(mContext, mAnswerTarget.answerId, true);
                }
                if (mCommentAnsModelTarget != null) {
                    if (mCommentAnsModelTarget.commentObjTbs != null) {
                        if (mCommentAnsModelTarget.commentObjTbs instanceof AnswerModel) {
                            AnswerModel ansModel = (AnswerModel) mCommentAnsModelTarget.commentObjTbs;
                            SM2Act.openAnswerComments(mContext, ansModel.answerId, true);
                        }
                        if (mCommentAnsModelTarget.commentObjTbs instanceof ExperienceModel) {
                            ExperienceModel experienceModel = (ExperienceModel) mCommentAnsModelTarget.commentObjTbs;
                            SM2Act.openComments(mContext, experienceModel.experienceId, "3");
                        }
                    }
                }

                if (mExperienceModelTarget != null) {
                    SM2Act.openComments(mContext, mExperienceModelTarget.experienceId, "3");
                }
            } else if (id == R.id.hide_img) {
                // setHideHotFeedListener must have been called, because this call dereferences
                // mListener without a check.
                mListener.onHideViewClick();
            } else if (id == R.id.answer_create) {
                if (mQuestionTarget != null) {//跳转至创建回答
                    // The cast assumes the view was inflated with an Activity context.
                    SM2Act.openAnswer(((Activity) getContext()), mQuestionTarget.getQuestionId(), null, mQuestionTarget);
                }
            }

        }
    }

    //跳转至回答或经验详情
    private void jumpToExperienceDetail() {
        if (mCommentAnsModelTarget != null) {
            if (mCommentAnsModelTarget.commentObjTbs != null) {
                if (mCommentAnsModelTarget.commentObjTbs instanceof AnswerModel) {
                    AnswerModel ansModel = (AnswerModel) mCommentAnsModelTarget.commentObjTbs;
                    SM2Act.openAnswerDetailById(mContext, ansModel.answerId, null);
                }
                if (mCommentAnsModelTarget.commentObjTbs instanceof ExperienceModel) {
                    ExperienceModel experModel = (ExperienceModel) mCommentAnsModelTarget.commentObjTbs;
                    SM2Act.openExperienceDetail(mContext, experModel.experienceId);
                }
            }
        }
    }

    /**
     * Registers the single listener used by the hide button, replacing any earlier one.
     */
    public void setHideHotFeedListener(HideHotFeedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Resets only the model references and the hot-item flag; view visibility, text and padding
     * are left for the next bind to overwrite.
     */
    public void clearData() {
        //数据清空
        mSource = null;
        mAnswerTarget = null;
        mQuestionTarget = null;
        mCommentAnsModelTarget = null;
        mExperienceModelTarget = null;
        mIsHotItem = false;
    }
}
