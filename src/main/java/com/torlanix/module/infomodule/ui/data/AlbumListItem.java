/*
 * Adapts one album entry to a list row whose type is the Album enum name, and that type goes to
 * the detail request.
 */
package com.torlanix.module.infomodule.ui.data;

import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.data.model.infomodule.albumlist.AlbumModuleDataList;

public class AlbumListItem extends ModuleListItem {
    public AlbumListItem(AlbumModuleDataList data) {
        super(InfoModuleType.Album.name(), data.getId(), data.getTitle(), data.getSubtitle());
    }
}
