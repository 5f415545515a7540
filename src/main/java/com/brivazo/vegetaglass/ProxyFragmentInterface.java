package com.brivazo.vegetaglass;

import com.brivazo.woodpecker.PtpPage;

/**
 * The page state a PageFragmentProxy reads and writes on its fragment, with the fragment's bundle keys.
 */
public interface ProxyFragmentInterface extends ProxyInterface {
    void setmNoPageEvent(boolean noPageEvent);

    boolean getmNoPageEvent();

    void setPtpPage(PtpPage page);

    PtpPage getPtpPage();

    String KEY_IS_RECREATE();

    String KEY_REFER_URL();

    String KEY_REFER_URLS();

    String KEY_CURRENT_URL();
}
