package com.torlanix.data.model.apirequest;

import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the shop home's info modules: which modules (articles, videos, albums) to show.
 */
public final class InfoModuleOfficialValues {

    public int shopId;
    public List<InfoModuleClientOfficial> infoModuleClients = new ArrayList<>();
}
