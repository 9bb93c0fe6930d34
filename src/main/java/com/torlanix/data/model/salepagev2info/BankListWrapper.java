package com.torlanix.data.model.salepagev2info;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * One instalment plan of a sale page with the pay type it belongs to (a code that names an
 * InstallmentPayType): the plan's name, whether it has interest and the banks that take it.
 */
public class BankListWrapper {

    private final String payType;
    private final InstallmentShopInstallmentList installment;

    public BankListWrapper(String payType, InstallmentShopInstallmentList installment) {
        this.payType = payType;
        this.installment = installment;
    }

    public String getPayType() {
        return payType;
    }

    public boolean getHasInterest() {
        return installment.isHasInterest();
    }

    public String getDisplayName() {
        return installment.getDisplayName();
    }

    /** Never null: no banks when the plan names none. */
    public List<String> getBankList() {
        return installment.getBankList() != null ? installment.getBankList() : new ArrayList<>();
    }
}
