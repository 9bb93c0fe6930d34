package com.torlanix.data.model.infomodule;

/**
 * One info module that the shop home asks for, in the order the layout template gives it.
 */
public final class InfoModuleClientOfficial {

    public String InfoModuleId;
    public String InfoModuleType;
    public int Order;
}
