package com.torlanix.data.model.infomodule.videolist;

import com.torlanix.data.model.infomodule.InfoModuleList;

/**
 * Answer of the info module's video list.
 */
public class VideoModule extends InfoModuleList<VideoModuleDataList> {
}
