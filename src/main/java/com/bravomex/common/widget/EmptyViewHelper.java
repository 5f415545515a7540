/*
 * Static helpers that fill the shared empty and error screens of list pages. setEmptyView maps an
 * integer page type to an icon, headline, sub-head and button state on an EmptyRefreshLayout. The
 * two setErrorView overloads fill an error state, one on a plain EmptyView with a click listener
 * and the other on an EmptyRefreshLayout. setEmptyBtn shows a labelled button that hands a route
 * string to SM2Act.toUri when tapped.
 */
package com.bravomex.common.widget;

import android.text.TextUtils;
import android.view.View;

import com.bravomex.base.recyclerview.wrapper.EmptyRefreshLayout;
import com.bravomex.base.view.EmptyView;
import com.bravomex.common.R;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.pagepresenter.PageLoadListener;

public class EmptyViewHelper {

    public static int sEmptyViewIconRid = -1;
    public static String sEmptyViewText = null;

    /**
     * emptyView设置文案icon回调
     *
     * @param emptyViewType
     * @param refreshLayout
     */
    public static void setEmptyView(int emptyViewType, EmptyRefreshLayout refreshLayout,
                                    PageLoadListener listener) {

        // Each case sets only what it names, so any part a case skips keeps whatever an earlier
        // call left on the same layout. Codes 14, 26, 27, 29, 30, 31, 35, anything above 42 and
        // any negative code change nothing.
        switch (emptyViewType) {
            // Network-error icon with the generic headline and sub-head. Case 6 shows the same
            // texts with the comment icon instead.
            case 0:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_net_error);
                refreshLayout.setEmptyText(R.string.empty_otherall);
                refreshLayout.setEmptySubHead(R.string.empty_default_op);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 1:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_no_my_comment_info);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Same as case 1 apart from the headline and the button being switched on. The
            // button's label and click handler are not set here.
            case 2:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.error_msg_my_question);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(true);
                break;
            case 3:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_not_answerer_my_answer);
                refreshLayout.setEmptyText(R.string.empty_my_answer_info);
                refreshLayout.setEmptySubHead(R.string.empty_my_answer_sub_info);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Switches the sub-head off but leaves the button in whatever state it already had.
            case 4:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_no_comment);
                refreshLayout.toggleSubHead(false);
                break;
            case 5:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_msg_at);
                refreshLayout.setEmptySubHead(R.string.empty_msg_at_sub);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 6:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_otherall);
                refreshLayout.setEmptySubHead(R.string.empty_default_op);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 7:
                refreshLayout.setEmptyIcon(R.drawable.empty_icon_index_fav_recommend_user);
                refreshLayout.setEmptyText(R.string.empty_recommend_user_info);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Cases 8 and 9 differ only in their headline string.
            case 8:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_person_page_q);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 9:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_person_page_a);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Cases 10 to 13 all carry a sub-head. Cases 12 and 13 also route their button through
            // setEmptyBtn, which shows it only when both the label and the route are non-empty.
            case 10:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_person_page_q_auth_other);
                refreshLayout.setEmptySubHead(R.string.empty_person_page_q_auth_other_sub);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 11:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_person_page_a_auth_other);
                refreshLayout.setEmptySubHead(R.string.empty_person_page_a_auth_other_sub);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 12:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_person_page_q_auth_me);
                refreshLayout.setEmptySubHead(R.string.empty_person_page_q_auth_me_sub);
                // Cases 12 and 13 pass the same label and the same route string, so their buttons
                // behave identically.
                setEmptyBtn(refreshLayout,
                        refreshLayout.getResources().getString(R.string.empty_person_page_a_auth_me_btn),
                        "ids://answerinvite");
                break;
            case 13:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_person_page_a_auth_me);
                refreshLayout.setEmptySubHead(R.string.empty_person_page_a_auth_me_sub);
                setEmptyBtn(refreshLayout,
                        refreshLayout.getResources().getString(R.string.empty_person_page_a_auth_me_btn),
                        "ids://answerinvite");
                break;
            case 15:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_my_following);
                refreshLayout.setEmptyText(R.string.empty_msg_my_following);
                refreshLayout.setEmptySubHead(R.string.empty_msg_my_following_sub_info);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 16:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_my_collection);
                refreshLayout.setEmptyText(R.string.empty_msg_my_collection_answer);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Four collection codes share one topic-collection screen.
            case 17:
            case 18:
            case 36:
            case 37:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_my_collection);
                refreshLayout.setEmptyText(R.string.empty_msg_my_collection_topic);
                refreshLayout.setEmptySubHead(R.string.empty_msg_my_collection_sub_topic);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 19:
                // Cases 19, 20, 21 and 33 force the icon and text views visible and set the icon
                // but never set the text, so the headline shown is whatever the layout already
                // held. Cases 21 and 33 differ from 19 and 20 only by switching the button on.
                refreshLayout.getEmptyIcon().setVisibility(View.VISIBLE);
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.getEmptyText().setVisibility(View.VISIBLE);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Identical to case 19.
            case 20:
                refreshLayout.getEmptyIcon().setVisibility(View.VISIBLE);
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.getEmptyText().setVisibility(View.VISIBLE);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 21:
                refreshLayout.getEmptyIcon().setVisibility(View.VISIBLE);
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.getEmptyText().setVisibility(View.VISIBLE);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(true);
                break;
            case 22:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_others_following);
                refreshLayout.setEmptyText(R.string.empty_msg_his_following);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 23:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_my_followers);
                refreshLayout.setEmptyText(R.string.empty_msg_my_follower);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            // Sets only the icon and headline; the sub-head and button stay as they were.
            case 24:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_others_follower);
                refreshLayout.setEmptyText(R.string.empty_msg_his_follower);
                break;
            case 25:
                // Search icon with the empty-search headline, and the sub-head and button switched
                // off.
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_search);
                refreshLayout.setEmptyText(R.string.empty_msg_search);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 28:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_others_follower);
                refreshLayout.setEmptyText(R.string.empty_msg_tag_detail);
                refreshLayout.setEmptySubHead(R.string.empty_msg_tag_detail_sub);
                // Sets the button label directly rather than through setEmptyBtn, so no click
                // listener is attached here and a tap runs whatever listener was set earlier, if
                // any.
                refreshLayout.setEmptyBtn(refreshLayout.getResources().getString(R.string.empty_msg_tag_button));
                refreshLayout.toggleSubHead(true);
                refreshLayout.toggleEmptyBtn(true);
                break;
            case 32:
                // Clears the headline and hides the button with GONE; the icon and sub-head are
                // left alone.
                refreshLayout.setEmptyText("");
                refreshLayout.getEmptyBtn().setVisibility(View.GONE);
                break;
            case 33:
                refreshLayout.getEmptyIcon().setVisibility(View.VISIBLE);
                refreshLayout.getEmptyText().setVisibility(View.VISIBLE);
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(true);
                break;
            // Like case 2: a headline with the button switched on, but no button label or click
            // handler set here.
            case 34:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.error_msg_my_experi);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(true);
                break;
            // Cases 38 to 40 are headline-only screens that differ only in their string.
            case 38:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_msg_person_page_collection_me);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 39:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.empty_msg_person_page_collection_other);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 40:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.error_msg_person_experi);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                break;
            case 41:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_comment);
                refreshLayout.setEmptyText(R.string.search_invite_empty_word);
                refreshLayout.toggleSubHead(false);
                refreshLayout.toggleEmptyBtn(false);
                // INVISIBLE hides the button, icon, text and the whole empty view while keeping
                // their layout space, unlike GONE.
                refreshLayout.getEmptyBtn().setVisibility(View.INVISIBLE);
                refreshLayout.getEmptyIcon().setVisibility(View.INVISIBLE);
                refreshLayout.getEmptyText().setVisibility(View.INVISIBLE);
                refreshLayout.getEmptyView().setVisibility(View.INVISIBLE);
                break;
            case 42:
                refreshLayout.setEmptyIcon(R.drawable.icon_empty_search);
                refreshLayout.setEmptyText(R.string.empty_msg_person_page_my_punch);
                refreshLayout.toggleSubHead(false);
                // There is no break, so control falls into default, which only breaks.
                refreshLayout.toggleEmptyBtn(false);
            default:
                break;
        }

    }

    //设置错误VIEW
    public static void setErrorView(int errorType, EmptyView
            refreshLayout, View.OnClickListener listener) {
        // With a listener, the whole empty view becomes the tap target. Without one it is made
        // non-clickable, so taps do nothing.
        if (listener != null) {
            refreshLayout.setOnClickListener(listener);
        } else {
            refreshLayout.setClickable(false);
        }

        switch (errorType) {
            // Codes 29 and 31 share the network-error screen and make the sub-head visible with
            // the error_default_click text. Code 30 sets only the icon and text, so its sub-head
            // keeps its previous visibility. Any other code gets only the click setup above.
            case 29:
            case 31:
                refreshLayout.getEmptyIcon().setImageResource(R.drawable.icon_empty_net_error);
                refreshLayout.getEmptyText().setText(R.string.error_default);
                refreshLayout.getSubHeadView().setText(R.string.error_default_click);
                refreshLayout.getSubHeadView().setVisibility(View.VISIBLE);
                break;

            case 30:
                refreshLayout.getEmptyIcon().setImageResource(R.drawable.icon_empty_search);
                refreshLayout.getEmptyText().setText(R.string.error_msg_ans_detail_d);
                break;
        }

    }

    public static void setErrorView(int errorType, EmptyRefreshLayout
            refreshLayout, PageLoadListener listener) {
        // errorType selects nothing here: every call gets the network-error icon, headline and
        // sub-head, with the button switched off.
        refreshLayout.setEmptyIcon(R.drawable.icon_empty_net_error);
        refreshLayout.setEmptyText(R.string.error_default);
        refreshLayout.setEmptySubHead(R.string.error_default_op);
        refreshLayout.toggleEmptyBtn(false);
    }

    //设置错误view 按钮
    public static void setEmptyBtn(EmptyRefreshLayout refreshLayout, String
            name, final String routerUrl) {
        // TextUtils.isEmpty treats null and zero length alike. Either one returns before touching
        // the button, so it keeps its previous state.
        if (TextUtils.isEmpty(routerUrl) || TextUtils.isEmpty(name)) {
            return;
        }
        refreshLayout.toggleEmptyBtn(true);
        refreshLayout.setEmptyBtn(name);
        // The route is captured as final and resolved against the tapped view's Context only at
        // click time.
        refreshLayout.setEmptyBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SM2Act.toUri(v.getContext(), routerUrl);
            }
        });

    }


}
