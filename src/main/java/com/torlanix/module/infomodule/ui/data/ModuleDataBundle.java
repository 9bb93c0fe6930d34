/*
 * A list response holder with one constructor per module type. A reader tells the kind by which
 * field is non-null, because the other two keep their default null.
 */
package com.torlanix.module.infomodule.ui.data;

import com.torlanix.data.model.infomodule.albumlist.AlbumModule;
import com.torlanix.data.model.infomodule.articlelist.ArticleModule;
import com.torlanix.data.model.infomodule.videolist.VideoModule;

/**
 * The answer of one list request; only the field of its kind is set.
 */
public class ModuleDataBundle {
    public ArticleModule articleModule;
    public AlbumModule albumModule;
    public VideoModule videoModule;

    public ModuleDataBundle(ArticleModule articleModule) {
        this.articleModule = articleModule;
    }

    public ModuleDataBundle(AlbumModule albumModule) {
        this.albumModule = albumModule;
    }

    public ModuleDataBundle(VideoModule videoModule) {
        this.videoModule = videoModule;
    }
}
