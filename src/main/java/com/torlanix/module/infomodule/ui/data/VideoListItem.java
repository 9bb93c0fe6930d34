/*
 * Adapts one video entry to a list row whose type is the Video enum name, and that type goes to
 * the detail request.
 */
package com.torlanix.module.infomodule.ui.data;

import com.torlanix.base.constants.infomodule.InfoModuleType;
import com.torlanix.data.model.infomodule.videolist.VideoModuleDataList;

public class VideoListItem extends ModuleListItem {
    public VideoListItem(VideoModuleDataList data) {
        super(InfoModuleType.Video.name(), data.getId(), data.getTitle(), data.getSubtitle());
    }
}
