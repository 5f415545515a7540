/*
 * A bottom-anchored dialog that lists string options in a RecyclerView, with a cancel button.
 * Items come from a constructor array, a string-array resource or setItems, and the adapter reads
 * the shared items array directly. The views are built in onCreate, so list sizing and adapter
 * refreshes take effect only once the dialog has been created; before that, setItems just stores
 * the array. Tapping a row dismisses the dialog and reports the row's position to the listener.
 */
package com.bravomex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.base.R;
import com.bravomex.base.adapter.RecyclerViewHolder;

public class OperaListDialog extends Dialog implements View.OnClickListener {

    /**
     * Caller payload held by setTag and getTag; the dialog itself never reads it.
     */
    protected Object obj;

    public void setTag(Object tag) {
        this.obj = tag;
    }

    public Object getTag() {
        return obj;
    }

    public OperaListDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public OperaListDialog(Context context) {
        this(context, R.style.OpreaDialogTheme);
    }

    public OperaListDialog(Context context, OnOperaDialogListener listener, String[] items) {
        this(context);
        this.listener = listener;
        this.items = items;
    }

    public OperaListDialog(Context context, OnOperaDialogListener listener, int itemsId) {
        this(context);
        this.listener = listener;
        this.items = context.getResources().getStringArray(itemsId);
    }

    public void setListener(OnOperaDialogListener listener) {
        this.listener = listener;
    }

    protected String[] items;
    protected OnOperaDialogListener listener;
    protected Activity activity;
    protected RecyclerView listView;
    protected OperaAdapter adapter;

    public void setItems(String[] items) {
        // Null or empty arrays are ignored, and the current items stay in place.
        if (items == null || items.length == 0) {
            return;
        }

        this.items = items;
        updateListHeight();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_oprea_list);
        findViewById();
    }

    public void updateListHeight() {
        // The list is sized by hand: 3 items give 151.5 dp, while 10 items stop at 4.5 rows,
        // 227.25 dp, so longer lists scroll. Null items collapse the list to zero height.
        if (listView != null) {
            if (items == null) {
                listView.getLayoutParams().height = 0;
            } else {
                // at most 4.5 rows of 50.5dp are visible
                listView.getLayoutParams().height = ScreenTools.getInstance().dp2px(Math.min(items.length, 4.5f) * 50.5f);
            }
        }
    }

    public void findViewById() {
        // Full width, content height, pinned to the bottom of the screen; this runs from onCreate
        // after setContentView, so the views exist by then.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        listView = (RecyclerView) findViewById(R.id.list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter = new OperaAdapter());

        updateListHeight();

        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tag_position) {
            // The dialog is dismissed before the listener is called.
            dismiss();

            if (listener != null) {
                listener.onOperaClick(v, (int) v.getTag());
            }
        }
    }

    public interface OnOperaDialogListener {
        void onOperaClick(View valueView, int p);
    }

    class OperaAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((RecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public RecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(R.layout.dialog_oprea_item, parent, false));
        }

        /**
         * Sets the dialog as the row's click listener and stores the adapter position on the row's
         * root view; each bind overwrites the tag, so a recycled holder always carries the
         * position of the item it now shows.
         */
        public void bindItemView(RecyclerViewHolder holder, final int p) {
            ((TextView) holder.getView(R.id.tv_text)).setText(items[p]);
            holder.getView().setId(R.id.tag_position);
            holder.getView().setTag(p);
            holder.getView().setOnClickListener(OperaListDialog.this);
        }

        @Override
        public int getItemCount() {
            // Null items give an empty list instead of failing.
            return items == null ? 0 : items.length;
        }

    }

}
