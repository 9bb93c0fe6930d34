package com.torlanix.data.model.promotion;

import com.torlanix.data.model.salepage.SalePageImage;

import java.util.ArrayList;

/**
 * The envelope of a free gift's page: its title, short description (a line per point) and
 * pictures.
 */
public class FreeGiftSalePage {

    public String ReturnCode;
    public String Message;
    public FreeGiftSalePageData Data;

    public static class FreeGiftSalePageData {
        public int SalePageId;
        public String Title;
        public String ShortDescription;
        public ArrayList<SalePageImage> ImageList = new ArrayList<>();
    }
}
