package com.torlanix.data.model.cms.attribute.navibrand.one;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The toolbox block of the navigation brand attributes; null fields when the JSON omits them.
 */
public class ToolboxEntity {

    @Expose
    @SerializedName("toolboxList")
    private List<ToolboxItem> toolboxList;

    public List<ToolboxItem> getToolboxList() {
        return toolboxList;
    }
}
