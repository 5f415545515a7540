/*
 * Presenter and view contract for a topic list: the presenter binds to an Activity and restores
 * from a saved Bundle, and the view shows or appends a PersonTopicListModel or reports an error
 * code and message.
 */
package com.bravomex.person.minepage;

import android.app.Activity;
import android.os.Bundle;

import com.bravomex.person.minepage.data.resp.PersonTopicResp;

public class PersonTopicListContract {

    public interface Presenter {
        void attachTopicView(Activity activity);

        void restoreTopicState(Bundle saveInstanceState);
    }

    public interface View {
        void showTopics(PersonTopicResp.PersonTopicListModel pageContour);

        void appendTopics(PersonTopicResp.PersonTopicListModel pageContour);

        void showTopicError(int errorCode, String errorMsg);
    }
}
