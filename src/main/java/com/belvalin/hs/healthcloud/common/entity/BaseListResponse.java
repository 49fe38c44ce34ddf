package com.belvalin.hs.healthcloud.common.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of a list as the server sends it: {list, more, more_params}. To get the next page a
 * caller sends more_params back as that request's params.
 */
public class BaseListResponse<T> {

    public List<T> list;
    /**
     * True while the server has further pages.
     */
    public boolean more;
    public HashMap<String, String> more_params;

    public List<T> getList() {
        return list;
    }

    /**
     * True for a null or empty list.
     */
    public boolean isListEmpty() {
        return list == null || list.isEmpty();
    }

    /**
     * Merges a page into this list, which keeps its own list object. mode 0 (first load) and 1
     * (refresh) replace the entries, 2 (load more) appends them; more and more_params follow the
     * page. Returns the number of rows appended, 0 when the list was replaced.
     */
    public int refresh(int mode, BaseListResponse<T> page) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (page == null) {
            return 0;
        }
        more = page.more;
        more_params = page.more_params;
        if (mode != 2) {
            list.clear();
        }
        int added = page.isListEmpty() ? 0 : page.list.size();
        if (added > 0) {
            list.addAll(page.list);
        }
        return mode == 2 ? added : 0;
    }
}
