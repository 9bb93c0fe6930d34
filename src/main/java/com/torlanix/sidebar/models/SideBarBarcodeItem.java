package com.torlanix.sidebar.models;

import android.os.Bundle;

/**
 * The member barcode row: shows the member card barcode in a dialog.
 */
public class SideBarBarcodeItem extends SideBarLinkItem {

    public SideBarBarcodeItem(String title, String navigateName, Bundle bundle, SideBarGa ga) {
        super(title, navigateName, bundle, ga);
    }
}
