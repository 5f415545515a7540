/*
 * Groups the view and presenter interfaces for search results. The presenter takes a keyword, and
 * the view shows or appends hot or combined results.
 */
package com.bravomex.search;

import com.bravomex.search.data.SearchCombineModel;
import com.bravomex.search.data.SearchHotModel;

public class SearchResultContract {
    public interface View {
        void showHotResult(SearchHotModel model);

        /**
         * The keyword travels with combined results, both when showing them and when appending
         * them.
         */
        void showCombineResult(SearchCombineModel model, String keyword);

        void appendHotResult(SearchHotModel model);

        void appendCombineResult(SearchCombineModel model, String keyword);

        void showProgress();

        void hideProgress();

    }

    public interface Presenter {
        void search(String keyword);
    }
}
