/*
 * Builds the debug screen once per view creation, asking each registered client for its row view
 * and stacking them vertically inside a scroll view.
 */
package com.brivazo.debugkit.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brivazo.debugkit.client.DebugClient;

/**
 * The debug kit screen: the registered rows one under the other, scrollable.
 */
public class DebugKitFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        // 12 dp in pixels: at density 2.0 this is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        // The rows come from a snapshot taken now, so clients registered later show only when the
        // view is rebuilt.
        for (DebugClient client : DebugClient.getClients()) {
            list.addView(client.createView(getActivity()));
        }
        scroll.addView(list);
        return scroll;
    }
}
