package com.torlanix.data.model.infomodule;

/**
 * An info module entry shown on the shop home: its id, type (InfoModuleType name), title and main
 * picture.
 */
public class InfoModuleItemOfficial {

    public int Id;
    public String InfoModuleTypeDesc;
    public String Title;
    public String MainPicURL;
}
