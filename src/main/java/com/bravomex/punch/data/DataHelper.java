/*
 * Flattens a PunchDetailResult into the row order PunchDetailListAdapter expects: a head wrapping
 * info, a divider, then one item per non-null trend. On a load-more page the head and divider are
 * left out, so the rows can be appended below those already shown.
 */
package com.bravomex.punch.data;

import java.util.ArrayList;
import java.util.List;

public class DataHelper {
    public static List<PunchDetailWrapData> convertPunchData(PunchDetailResult punchDetailResult, boolean isLoadMore) {
        // Stays null when the result itself is null, so callers can tell a missing response from a
        // page with no rows.
        List<PunchDetailWrapData> wrapDatas = null;
        int size = 0;
        if (punchDetailResult != null) {
            wrapDatas = new ArrayList<>();
            // item types match PunchDetailListAdapter: 0 head, 2 divider, 1 item
            if (punchDetailResult.info != null && !isLoadMore) {
                wrapDatas.add(new PunchDetailWrapData(punchDetailResult.info, 0));
            }
            if (punchDetailResult.list != null && punchDetailResult.list.size() > 0) {
                if (!isLoadMore) {
                    wrapDatas.add(new PunchDetailWrapData(null, 2));
                }
                // Worked example: info set and three trends with the middle one null gives head,
                // divider, item, item (four wrappers); with isLoadMore true it gives only the two
                // items.
                size = punchDetailResult.list.size() - 1;
                for (int i = 0; i <= size; i++) {
                    if (punchDetailResult.list.get(i) != null) {
                        wrapDatas.add(new PunchDetailWrapData(punchDetailResult.list.get(i), 1));
                    }
                }
            }
        }
        return wrapDatas;
    }
}
