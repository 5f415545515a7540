/*
 * Declares two callbacks that each receive one PageResp.PageData.
 */
package com.bravomex.person.minecollection;

import com.bravomex.common.net.PageResp;

public interface ICollectionView {

    void showPageData(PageResp.PageData pageData);

    void appendPageData(PageResp.PageData pageData);
}
