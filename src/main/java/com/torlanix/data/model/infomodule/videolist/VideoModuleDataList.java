package com.torlanix.data.model.infomodule.videolist;

import com.torlanix.data.model.infomodule.InfoModuleList;

/**
 * One video of the info module's list.
 */
public class VideoModuleDataList extends InfoModuleList.Entry {
}
