package com.torlanix.data.model.infomodule.albumlist;

import com.torlanix.data.model.infomodule.InfoModuleList;

/**
 * Answer of the info module's album list.
 */
public class AlbumModule extends InfoModuleList<AlbumModuleDataList> {
}
