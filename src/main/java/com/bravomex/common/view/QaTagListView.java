/*
 * Shows tag chips in a flow layout, with the chip layout and behaviour chosen by a screen type.
 * setData binds a list by reusing existing children, hiding surplus ones and adding missing ones.
 * The compact list type shows a "#" marker, at most two tags and a trailing extra view. On create
 * screens, tags are added one at a time through addItem and removed through the chip's pop
 * callback; the chosen tags are read back as a list or as joined strings.
 */
package com.bravomex.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.R;
import com.bravomex.common.data.TagModel;

import java.util.ArrayList;
import java.util.List;

public class QaTagListView extends FlowLayout implements View.OnClickListener, QaTagView.OnPopListener {
    public static int TYPE_LIST = 6;
    public static int TYPE_ANS_CREATE = 1;//添加回答页
    public static int TYPE_QUESTION_CREATE = 5;//发问题页
    public static int TYPE_SEARCH_TAG = 2;
    public static int TYPE_ANS_DETAIL = 3;//回答详情页
    public static int TYPE_QUESTION_DETAIL = 4;//问题详情页
    public static int TYPE_EXPLORE_INDEX = 7;//发现页
    public static int TYPE_TAG_DETAIL = 8;//详情
    public static int TYPE_EXPERIENCE_CREATE = 9;//新建经验

    /**
     * The bound list, shared by reference with the caller of setData; addItem and onTagPopClick
     * change it in place.
     */
    private List<TagModel> mList;
    private int mType;
    /**
     * Passed unchanged to every chip. It is only set by the three-argument setData and otherwise
     * keeps its last value (0 at first).
     */
    private int feedType;

    public QaTagListView(Context context) {
        this(context, null);
    }

    public QaTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<TagModel> list, int type, int feedType) {
        this.feedType = feedType;
        setData(list, type);
    }

    public void setData(List<TagModel> list, int type) {
        // Chips built for another type use another layout and other listeners, so a type change
        // drops all children instead of reusing them.
        if (mType != type) {
            this.removeAllViews();
        }
        mList = list;
        mType = type;
        // A null or empty list hides the view and drops all children, so the next non-empty list
        // rebuilds them.
        if (ArrayUtils.isNullOrEmpty(mList)) {
            this.removeAllViews();
            this.setVisibility(GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // One tag gives a count of 2 (the # and one chip). Five tags give a count of 7, but
            // the loop stops at index 3, so only the #, two chips and the trailing view are built.
            if (mType == TYPE_LIST) {
                // leading "#" view, up to two tags, then a trailing "more" view
                int count = mList.size() <= 2 ? 1 + mList.size() : 2 + mList.size();
                int childCount = getChildCount();
                // Hides surplus children from the end without removing them. For example, 4
                // existing children and a count of 2 hide children 3 and 2.
                for (int i = 0; i < childCount - count; i++) {
                    getChildAt(childCount - 1 - i).setVisibility(GONE);
                }
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (view == null) {
                        if (i == 0) {
                            this.addView(createJinView());
                        } else {
                            // Index 3 is the trailing view, and returning here leaves later
                            // indices unbuilt, which caps the display at two tags.
                            if (i == 3) {
                                this.addView(createDDDView());
                                return;
                            }
                            view = getQaTagView((QaTagView) view, mList.get(i - 1));
                            this.addView(view);
                        }
                    } else {
                        view.setVisibility(VISIBLE);
                        // The # view carries no tag data, so it only needs to be made visible
                        // again.
                        if (i == 0) {
                            continue;
                        }
                        if (i == 3) {
                            return;
                        }
                        view = getQaTagView((QaTagView) view, mList.get(i - 1));
                    }
                }
            } else {
                // Every other type shows one chip per tag, with chip i bound to tag i.
                int count = mList.size();
                int childCount = getChildCount();
                for (int i = 0; i < childCount - count; i++) {
                    getChildAt(childCount - 1 - i).setVisibility(GONE);
                }
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    if (view == null) {
                        view = getQaTagView((QaTagView) view, mList.get(i - 0));
                        this.addView(view);
                    } else {
                        view.setVisibility(VISIBLE);
                        view = getQaTagView((QaTagView) view, mList.get(i - 0));
                    }
                }
            }
        }
    }

    /**
     * Appends one chip built for the current type. A null item is ignored, and a tag already in
     * the list (by TagModel equality through contains) only shows a toast. The toast casts the
     * context to Activity, so this view must sit in an Activity context.
     */
    public void addItem(TagModel item) {
        if (item != null) {
            if (mList == null) {
                mList = new ArrayList<TagModel>();
            }
            if (mList.contains(item)) {
                ActToaster.getInstance().showToast((Activity) this.getContext(), this.getResources().getString(R.string.qa_tag_add_again));
            } else {
                this.setVisibility(View.VISIBLE);
                mList.add(item);
                this.addView(getQaTagView(null, item));
            }
        }
    }

    /**
     * Joins tag names with the separator "(,)", so tags a and b give "a(,)b"; with no tags the
     * result is an empty string. getTagTextByQuote does the same with a plain comma.
     */
    public String getTagText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getTagSize(); i++) {
            sb.append(mList.get(i).tagName);
            if (i < getTagSize() - 1) {
                sb.append("(,)");
            }
        }
        return sb.toString();
    }

    public String getTagTextByQuote() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getTagSize(); i++) {
            sb.append(mList.get(i).tagName);
            if (i < getTagSize() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the internal list itself, so callers see later changes. The cast needs setData to
     * have received an ArrayList or null.
     */
    public ArrayList<TagModel> getTagList() {
        return (ArrayList<TagModel>) mList;
    }

    public int getTagSize() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Removes both the tag and its chip, so the list and the children stay in step.
     */
    @Override
    public void onTagPopClick(QaTagView view, TagModel model) {
        mList.remove(model);
        this.removeView(view);
    }

    @Override
    public void onClick(View v) {
        if (mOnTagItemClickListener != null) {
            // Only chips built by getQaTagView register this view, which is why the cast holds;
            // qt.mQA is passed on as the tapped tag.
            QaTagView qt = (QaTagView) v;
            mOnTagItemClickListener.onTagItemClick(this, qt, mList, qt.mQA);
        }
    }

    /**
     * Binds the tag into the given view, or into a newly inflated chip when it is null. The
     * default branch covers search and the two detail types and reuses the create-item layout.
     */
    private QaTagView getQaTagView(QaTagView view, TagModel tag) {
        // create types get the pop listener; other non-list, non-detail types get the click listener
        if (mType == TYPE_LIST) {
            if (view == null) {
                view = (QaTagView) View.inflate(getContext(), R.layout.tag_list_item, null);
            }
            view.setData(tag, null ,null, feedType);
        } else if (mType == TYPE_ANS_CREATE || mType == TYPE_QUESTION_CREATE || mType == TYPE_EXPERIENCE_CREATE) {
            if (view == null) {
                view = (QaTagView) View.inflate(getContext(), R.layout.tag_ans_create_item, null);
            }
            view.setData(tag, this, null, feedType);
        } else if (mType == TYPE_TAG_DETAIL || mType == TYPE_EXPLORE_INDEX) {
            if (view == null) {
                view = (QaTagView) View.inflate(getContext(), R.layout.tag_detail_item, null);
            }
            view.setData(tag, null , null, feedType);
        } else {
            if (view == null) {
                view = (QaTagView) View.inflate(getContext(), R.layout.tag_ans_create_item, null);
            }
            // The click listener is attached only if one is set when the chip is bound, so call
            // setOnTagItemClickListener before setData or addItem.
            if (mOnTagItemClickListener != null) {
                view.setData(tag, null, this, feedType);
            } else {
                view.setData(tag, null, null, feedType);
            }
        }
        return view;
    }

    private View createJinView() {
        TextView jinText = new TextView(getContext());
        jinText.setLayoutParams(new ViewGroup.LayoutParams(ScreenTools.getInstance().dp2px(14),
                ScreenTools.getInstance().dp2px(14)));
        jinText.setTextColor(getResources().getColor(R.color.color_theme));
        jinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        jinText.setGravity(Gravity.CENTER);
        jinText.setIncludeFontPadding(false);
        jinText.setBackgroundResource(R.color.color_E5);
        jinText.setText("#");
        return jinText;
    }

    private View createDDDView() {
        ImageView view = new ImageView(getContext());
        // Trailing child of the list type: 14dp tall, with its width taken from its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenTools.getInstance().dp2px(14)));
        return view;
    }

    public interface OnTagItemClickListener {
        void onTagItemClick(QaTagListView qaTagListView, QaTagView view, List<TagModel> mList, TagModel clickTag);
    }

    private OnTagItemClickListener mOnTagItemClickListener;

    public void setOnTagItemClickListener(OnTagItemClickListener listener) {
        this.mOnTagItemClickListener = listener;
    }


}
