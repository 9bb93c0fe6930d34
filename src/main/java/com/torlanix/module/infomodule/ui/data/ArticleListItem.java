/*
 * Adapts one article entry to a list row whose type is the Article enum name, and that type goes
 * to the detail request.
 */
package com.torlanix.module.infomodule.ui.data;

import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.data.model.infomodule.articlelist.ArticleModuleDataList;

public class ArticleListItem extends ModuleListItem {
    public ArticleListItem(ArticleModuleDataList data) {
        super(InfoModuleType.Article.name(), data.getId(), data.getTitle(), data.getSubtitle());
    }
}
