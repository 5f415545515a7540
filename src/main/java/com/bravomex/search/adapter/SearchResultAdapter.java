/*
 * Shows question search results as rows with a title and a detail, turning the <em> markers in
 * each text into coloured spans. RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * forward to inflateViewHolder and bindItem. bindItem runs both fields through highlightKeyword
 * and falls back to the raw string when that returns null.
 */
package com.bravomex.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.adapter.CommonRecyclerViewAdapter;
import com.bravomex.base.adapter.RecyclerViewHolder;
import com.bravomex.common.data.QuestionModel;

import java.util.List;

public class SearchResultAdapter extends CommonRecyclerViewAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SearchResultAdapter(Context context, List items) {
        super(context, items);
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public RecyclerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params declared on the XML root are not
        // applied.
        View itemView = mInflater.inflate(R.layout.search_result_list_item, null);
        return new RecyclerViewHolder(itemView);
    }

    public void bindItem(RecyclerViewHolder holder, int position) {
        // Items must be QuestionModel. Each bind sets both title and detail, so a recycled holder
        // always gets new text.
        QuestionModel data = (QuestionModel) getItem(position);
        TextView titleView = (TextView) holder.getView(R.id.search_result_list_item_title);
        // A null result shows the raw text, or nothing when that text is null.
        SpannableStringBuilder titleString = highlightKeyword(data.title);
        if (null != titleString) {
            titleView.setText(titleString);
        } else {
            titleView.setText(data.title);
        }
        TextView contentView = (TextView) holder.getView(R.id.search_result_list_item_content);
        SpannableStringBuilder contentString = highlightKeyword(data.detail);

        if (null != contentString) {
            contentView.setText(contentString);
        } else {
            contentView.setText(data.detail);
        }
    }

    // Strips <em></em> tags and colours the text they enclosed; returns null if the text cannot be parsed.
    private SpannableStringBuilder highlightKeyword(String keyword) {
        SpannableStringBuilder titleString;
        try {
            int startIndex = 0;
            titleString = new SpannableStringBuilder();
            // Each pass copies the text before the next <em>, then the enclosed text. It records
            // where the enclosed text begins in the output, so the span covers the stripped text.
            while (keyword.indexOf("<em>", startIndex) != -1) {
                int tagIndex = keyword.indexOf("<em>", startIndex);
                titleString.append(keyword.substring(startIndex, tagIndex));
                int spanStart = titleString.length();
                startIndex = tagIndex + "<em>".length();

                // A missing closing tag gives -1, so substring throws and the whole result becomes
                // null.
                int endIndex = keyword.indexOf("</em>", startIndex);

                String subString = keyword.substring(startIndex, endIndex);

                titleString.append(subString);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00FF00"));
                // Example: "a<em>b</em>c" appends a, then b at offset 1 with a span over [1,2),
                // then c, giving "abc" with b coloured. Exclusive bounds keep text later inserted
                // at either edge uncoloured.
                titleString.setSpan(foregroundColorSpan, spanStart, spanStart + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Resumes after </em>; once no <em> remains, the loop ends.
                startIndex = endIndex + "</em>".length();
            }

            // Appends the tail after the last closing tag, or the whole string when it had no
            // tags.
            titleString.append(keyword.substring(startIndex));
        } catch (Exception e) {
            e.printStackTrace();
            titleString = null;
        }
        return titleString;
    }
}
