/*
 * Gson reads a toolbox object and a loosely typed custom link list here. Only the toolbox has a
 * getter, and it returns null when the JSON omits that key.
 */
package com.torlanix.data.model.cms.attribute.navibrand.one;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Attributes {

    @Expose
    @SerializedName("customLinkListMenu")
    private List<Object> customLinkListMenu = null;
    @Expose
    @SerializedName("toolbox")
    private ToolboxEntity toolbox;

    public ToolboxEntity getToolbox() {
        return toolbox;
    }

}
