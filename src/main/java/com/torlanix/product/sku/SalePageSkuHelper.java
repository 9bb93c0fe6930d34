package com.torlanix.product.sku;

import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A sale page's SKUs by their property names ("Red;M": one value of each level, in level order):
 * which SKU a choice names, how many of it can be bought, which values can still be chosen.
 */
public class SalePageSkuHelper {

    /** The SKU sheet: the names chosen so far, told when a choice changes. */
    public interface SkuSelectionListener {
        String getSelectedProp();

        void onSkuChanged();
    }

    /** One SKU level's row; a choice on it is handed on to the next level's row. */
    public interface SkuPropertyObserver {
        String getPropName();

        void setNextNotifier(SkuPropertyObserver next);

        /** The levels before this one changed their choice. */
        void onPreviousLevelChanged();
    }

    /** The shown SKUs by SaleProductSKUId. */
    public final HashMap<Integer, SKUPropertySet> skuPropertySetMap = new HashMap<>();

    private final SalePageWrapper salePage;

    public SalePageSkuHelper(SalePageWrapper salePage) {
        this.salePage = salePage;
        for (SKUPropertySet sku : salePage.getSKUPropertySetList()) {
            if (sku.IsShow) {
                skuPropertySetMap.put(sku.SaleProductSKUId, sku);
            }
        }
    }

    /** The SKU that the names choose, or 0 when the choice is not whole. */
    public int getSkuId(String propSet) {
        for (SKUPropertySet sku : skuPropertySetMap.values()) {
            if (sku.PropertyNameSet != null && sku.PropertyNameSet.equals(propSet)) {
                return sku.SaleProductSKUId;
            }
        }
        return 0;
    }

    /** The SKU, or null while the choice is not whole (id 0). */
    public SKUPropertySet getSkuPropertySet(int skuId) {
        return skuPropertySetMap.get(skuId);
    }

    /**
     * How many of the SKU one order may take: what can still be sold, and no more than its
     * once-limit when it has one. 0 for no SKU.
     */
    public int getMaxQty(int skuId) {
        SKUPropertySet sku = skuPropertySetMap.get(skuId);
        if (sku == null) {
            return 0;
        }
        int max = Math.max(sku.SellingQty, 0);
        return sku.OnceQty > 0 ? Math.min(max, sku.OnceQty) : max;
    }

    public String getSkuTitle(String propSet) {
        return propSet == null ? "" : propSet.replace(";", " / ");
    }

    /** The picture of the chosen first-level value, or null when it has none. */
    public String getImageId(String propSet) {
        if (propSet == null || propSet.isEmpty()) {
            return null;
        }
        SalePageMajor.Property property = firstLevelProperty(propSet.split(";", -1)[0]);
        return property != null ? property.ImagePath : null;
    }

    public String getImagePath(int skuId) {
        SKUPropertySet sku = skuPropertySetMap.get(skuId);
        return sku != null ? getImageId(sku.PropertyNameSet) : null;
    }

    /** The SKU ids whose selling quantities the sheet asks for. */
    public ArrayList<Long> getSellingQtyRequest() {
        ArrayList<Long> ids = new ArrayList<>();
        for (Integer id : skuPropertySetMap.keySet()) {
            ids.add((long) id);
        }
        return ids;
    }

    /** Whether a first-level value has a SKU that can still be sold. */
    public boolean isPropertyEnabled(String propName) {
        return isPropertyEnabled(new ArrayList<>(), propName);
    }

    /**
     * Whether a value of the level after the chosen ones has a SKU that can still be sold, e.g.
     * "M" after ["Red"] when "Red;M" (or "Red;M;..." on three levels) sells.
     */
    public boolean isPropertyEnabled(List<String> chosenBefore, String propName) {
        for (SKUPropertySet sku : skuPropertySetMap.values()) {
            if (sku.SellingQty <= 0 || sku.PropertyNameSet == null) {
                continue;
            }
            String[] names = sku.PropertyNameSet.split(";", -1);
            int level = chosenBefore.size();
            if (names.length <= level || !names[level].equals(propName)) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < level; i++) {
                if (!names[i].equals(chosenBefore.get(i))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }

    private SalePageMajor.Property firstLevelProperty(String name) {
        if (salePage.getMajorList().isEmpty() || salePage.getMajorList().get(0).SKUList == null
                || salePage.getMajorList().get(0).SKUList.isEmpty()) {
            return null;
        }
        for (SalePageMajor.Property property : salePage.getMajorList().get(0).SKUList.get(0).PropertyList) {
            if (property.Name.equals(name)) {
                return property;
            }
        }
        return null;
    }
}
