/*
 * Presenter and view contract for a collection list: the presenter binds to an Activity and
 * restores from a saved Bundle, and the view shows or appends IndexFeedResult data or reports an
 * error code and message.
 */
package com.bravomex.person.minepage;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.index.data.model.IndexFeedResult;

public class PersonCollectionListContract {

    public interface Presenter {
        void attachCollectionView(Activity activity);

        void restoreCollectionState(Bundle saveInstanceState);
    }

    public interface View {
        void showCollections(IndexFeedResult collectionData);

        void appendCollections(IndexFeedResult collectionData);

        void showCollectionError(int errorCode, String errorMsg);
    }

}
