/*
 * A plain holder for the header and footer rows built from the wrapper's LinearLayouts.
 */
package com.bravomex.base.recyclerview.picturewall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PictureWallViewHolder extends RecyclerView.ViewHolder {
    public PictureWallViewHolder(View itemView) {
        super(itemView);
    }
}
