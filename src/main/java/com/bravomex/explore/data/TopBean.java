/*
 * FavItem list shown ahead of the paged items in the explore feed.
 */
package com.bravomex.explore.data;

import com.bravomex.common.manualparsegson.FavItem;

import java.util.List;

public class TopBean {
    public List<FavItem> list;
}
