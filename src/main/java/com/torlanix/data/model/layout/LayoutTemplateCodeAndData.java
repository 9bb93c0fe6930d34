package com.torlanix.data.model.layout;

import java.util.ArrayList;

/**
 * One layout template of the shop (for example "MobileHome_SpRcmdCatOfficial") with its items.
 */
public final class LayoutTemplateCodeAndData {

    public String Code;
    public ArrayList<LayoutTemplateData> Data;
}
