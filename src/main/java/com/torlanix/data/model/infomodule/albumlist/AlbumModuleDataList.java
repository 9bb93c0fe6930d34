package com.torlanix.data.model.infomodule.albumlist;

import com.torlanix.data.model.infomodule.InfoModuleList;

/**
 * One album of the info module's list.
 */
public class AlbumModuleDataList extends InfoModuleList.Entry {
}
