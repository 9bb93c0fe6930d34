package com.torlanix.data.model.infomodule.articlelist;

import com.torlanix.data.model.infomodule.InfoModuleList;

/**
 * Answer of the info module's article list.
 */
public class ArticleModule extends InfoModuleList<ArticleModuleDataList> {
}
