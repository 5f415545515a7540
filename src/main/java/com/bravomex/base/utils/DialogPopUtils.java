package com.bravomex.base.utils;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Shows the app's pop-up dialogs one at a time, in the order they were queued, and knows the
 * activity in front (handed over by the base activities on resume).
 */
public class DialogPopUtils {

    /**
     * A dialog that can wait in the queue. Dialogs that are equal() to one already waiting or showing
     * are dropped.
     */
    public interface IDialog {
        Activity getActivity();

        void show();

        void dismiss();

        boolean isShowing();

        void setOnDismissListener(DialogInterface.OnDismissListener listener);
    }

    private static DialogPopUtils instance;
    private final LinkedList<IDialog> queue = new LinkedList<>();
    private IDialog showing;
    private WeakReference<Activity> activityRef;
    private DialogInterface.OnDismissListener pendingDismissListener;

    public static synchronized DialogPopUtils getInstance() {
        if (instance == null) {
            instance = new DialogPopUtils();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * The activity last handed over, or null once it is gone.
     */
    public Activity getActivity2() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Called when the next queued dialog is dismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        pendingDismissListener = listener;
    }

    public void enqueue(IDialog dialog) {
        final DialogInterface.OnDismissListener listener = pendingDismissListener;
        pendingDismissListener = null;
        if (dialog == null || dialog.equals(showing) || queue.contains(dialog)) {
            return;
        }
        final IDialog queued = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(d);
                }
                if (showing == queued) {
                    showing = null;
                }
                showNext();
            }
        });
        queue.add(dialog);
        showNext();
    }

    private void showNext() {
        while (showing == null && !queue.isEmpty()) {
            IDialog next = queue.poll();
            Activity activity = next.getActivity();
            if (activity != null && !activity.isFinishing()) {
                showing = next;
                next.show();
                // A dialog whose host is not on screen does not show itself: move on.
                if (!next.isShowing()) {
                    showing = null;
                }
            }
        }
    }
}
