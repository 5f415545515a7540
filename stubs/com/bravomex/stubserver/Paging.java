// Stands in for the app's backend: cuts the server stand-in's lists into the pages that the app's page requests ask for.
package com.bravomex.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Paging {
    private Paging() {
    }

    /**
     * The app sends the mark of the next page as "mpage", "index" or "page" (whatever the last page answered);
     * here a mark is the offset of the page's first item. The page answers the mark of the next one under
     * both names, with "end"/"isEnd" set on the last page.
     */
    static <T> Map<String, Object> page(QaServer.Req r, List<T> all, String key, int size, Function<T, Object> json) {
        int from = 0;
        for (String k : new String[]{"mpage", "index", "page", "offset"}) {
            if (r.has(k)) {
                try {
                    from = Math.max(0, Integer.parseInt(r.str(k)));
                } catch (NumberFormatException ignored) {
                    // a mark this server did not give: start over
                }
                break;
            }
        }
        size = size <= 0 ? 10 : size;
        List<Object> items = new ArrayList<>();
        int i = Math.min(from, all.size());
        for (; i < all.size() && items.size() < size; i++) {
            Object o = json.apply(all.get(i));
            if (o != null) {
                items.add(o);
            }
        }
        boolean end = i >= all.size();
        return Store.m(key, items, "mpage", String.valueOf(i), "index", String.valueOf(i), "end", end, "isEnd", end,
                "total", all.size());
    }
}
