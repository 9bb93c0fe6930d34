package com.torlanix.data.model.apirequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the recommended sale pages: a page (startIndex, maxCount) of the given
 * categories' sale pages in the given order.
 */
public final class RecommendSalePageListValue {

    public int shopId;
    public String orderby;
    public int startIndex;
    public int maxCount;
    public List<Integer> cidList = new ArrayList<>();
}
