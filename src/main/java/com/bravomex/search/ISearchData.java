/*
 * Lets a component accept the current search keyword.
 */
package com.bravomex.search;

public interface ISearchData {
    void setKeyword(String keyword);
}
