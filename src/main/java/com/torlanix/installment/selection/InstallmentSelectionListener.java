/*
 * Wraps one sale page and hands out its pay types, its shipping types and, for an instalment pay
 * type, its instalment plans. A null sale page is allowed: every getter then returns a new empty
 * list. Instalment plans are built fresh on each call, one BankListWrapper per entry of the sale
 * page's instalment list, each tagged with the pay type code that was asked for.
 */
package com.torlanix.installment.selection;

import com.torlanix.data.enums.InstallmentPayType;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepage.SalePageShippingType;
import com.torlanix.data.model.salepagev2info.BankListWrapper;
import com.torlanix.data.model.salepagev2info.PayProfileType;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways to pay and to ship that a sale page selected, as InstallmentLayoutBuilder lists them.
 */
public class InstallmentSelectionListener {

    /**
     * May be null; each getter checks it before reading it.
     */
    private final SalePageWrapper salePage;

    public InstallmentSelectionListener(SalePageWrapper salePage) {
        this.salePage = salePage;
    }

    public List<PayProfileType> getPayTypes() {
        return salePage != null ? salePage.getPayProfileTypeList() : new ArrayList<>();
    }

    /** The pay type's instalment plans; none unless its code names an InstallmentPayType. */
    public List<BankListWrapper> getInstallments(String payTypeDef) {
        List<BankListWrapper> plans = new ArrayList<>();
        // An empty list comes back both for a missing sale page and for a pay type code that names
        // no InstallmentPayType.
        if (salePage == null || !isInstallment(payTypeDef)) {
            return plans;
        }
        // The sale page's order of instalment entries is kept, and each entry gets the same
        // payTypeDef.
        for (InstallmentShopInstallmentList installment : salePage.getInstallmentList()) {
            plans.add(new BankListWrapper(payTypeDef, installment));
        }
        return plans;
    }

    public List<SalePageShippingType> getShippingTypes() {
        return salePage != null ? salePage.getShippingTypeList() : new ArrayList<>();
    }

    /**
     * Substring match: a code counts as an instalment code if it contains any constant's name
     * anywhere in it, and a null code never matches.
     */
    private static boolean isInstallment(String payTypeDef) {
        for (InstallmentPayType type : InstallmentPayType.values()) {
            if (payTypeDef != null && payTypeDef.contains(type.name())) {
                return true;
            }
        }
        return false;
    }
}
