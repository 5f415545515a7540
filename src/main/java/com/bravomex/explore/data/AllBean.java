/*
 * One page of FavItem entries, carrying the PageData paging fields, such as mpage, with the list.
 */
package com.bravomex.explore.data;

import com.bravomex.common.manualparsegson.FavItem;
import com.bravomex.common.net.PageResp;

import java.util.List;

public class AllBean extends PageResp.PageData {
    public List<FavItem> list;
}
