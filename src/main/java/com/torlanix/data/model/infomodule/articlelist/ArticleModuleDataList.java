package com.torlanix.data.model.infomodule.articlelist;

import com.torlanix.data.model.infomodule.InfoModuleList;

/**
 * One article of the info module's list.
 */
public class ArticleModuleDataList extends InfoModuleList.Entry {
}
