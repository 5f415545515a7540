/*
 * Dialog for entering a link with an optional title and passing both, trimmed, to an
 * IClickListener. While the user types, the link text is checked against a forbidden marker
 * string, and a match disables and recolors the confirm button. On confirm, the input goes through
 * empty, CheckLinkUtils and URL-pattern checks in that order before onLinkConfirmed fires. Nothing
 * in this class dismisses the dialog.
 */
package com.bravomex.experience.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.utils.CheckLinkUtils;

public class LinkDialog extends Dialog implements View.OnClickListener {

    private EditText contentInput;
    private EditText titleInput;
    private IClickListener listener;
    /**
     * Kept separately from the Dialog's own context and used for inflation and string lookup.
     */
    private Context context;
    private TextView confirmButton;

    public LinkDialog(Context context, IClickListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after init runs here, so the watcher and confirm() depend on
        // onCreate having run.
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.link_dialog, null);
        // setContentView must come before the findViewById calls below, which search this content.
        setContentView(customView);
        contentInput = (EditText) findViewById(R.id.et_link_content);
        titleInput = (EditText) findViewById(R.id.et_link_title);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                // Only the input is trimmed and lowercased, not the resource string, so the
                // resource's lowercase characters are the only ones that can match; a marker
                // anywhere inside the text triggers it.
                if (string.toLowerCase().contains(context.getString(R.string.illegality_link))) {
                    ActToaster.getInstance().showIconToast(getContext(), R.drawable.toast_icon_error,
                            context.getString(R.string.input_link_forbidden), Toast.LENGTH_SHORT);
                    // Turning off clickability stops the button from reaching confirm(); confirm()
                    // still runs its own CheckLinkUtils test.
                    confirmButton.setClickable(false);
                    contentInput.setTextColor(Color.parseColor("#ff0000"));
                    confirmButton.setTextColor(Color.parseColor("#ababab"));
                } else {
                    // Any edit that removes the marker restores the normal colors and
                    // clickability.
                    confirmButton.setClickable(true);
                    contentInput.setTextColor(Color.parseColor("#666666"));
                    confirmButton.setTextColor(Color.parseColor("#FF7142"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_cancel:
                // Cancel leaves the inputs as they are.
                listener.onLinkCancelled();
                break;
            default:
                break;
        }
    }

    public void confirm() {
        // The checks run in order and the first failure returns. The one exception is that an
        // empty title is filled before the later checks run, so it stays filled even if one of
        // them fails.
        if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
            ActToaster.getInstance().showIconToast(getContext(), R.drawable.toast_icon_error, context.getString(R.string
                    .link_address_not_null), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
            // e.g. content " a.com " with no title gives the title "a.com".
            titleInput.setText(contentInput.getText().toString().trim());
        }

        if (!CheckLinkUtils.isLinkAllowed(contentInput.getText().toString().trim())) {
            ActToaster.getInstance().showIconToast(getContext(), R.drawable.toast_icon_error, context.getString(R.string
                    .input_link_forbidden), Toast.LENGTH_SHORT);
            return;
        }

        // A pattern mismatch also calls onLinkCancelled, while the earlier failures only show a
        // toast.
        if (!Patterns.WEB_URL.matcher(contentInput.getText().toString().trim()).matches()) {
            ActToaster.getInstance().showIconToast(getContext(), R.drawable.toast_icon_error, context.getString(R.string
                    .input_link_wrong), Toast.LENGTH_SHORT);
            listener.onLinkCancelled();
            return;
        }

        // Both values are re-read and trimmed here; the title is the copied content if it was left
        // empty.
        listener.onLinkConfirmed(
                titleInput.getText().toString().trim(),
                contentInput.getText().toString().trim());
    }

    /**
     * Implemented by the dialog's owner, which receives either the confirmed title and link or the
     * cancel signal.
     */
    public interface IClickListener {
        void onLinkConfirmed(String title, String content);

        void onLinkCancelled();
    }
}
