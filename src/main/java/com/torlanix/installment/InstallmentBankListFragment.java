/*
 * Shows the banks behind one way to pay. The pay type is read from the fragment's arguments in
 * onCreate and used in onCreateView, so the arguments must be set before the fragment is created.
 * An instalment plan wins: its icon shows whether it bears interest, and its title and bank list
 * come from the plan. Otherwise a non-empty list of limited banks is shown under a fixed title.
 * Once the host activity exists, a ContentFragmentHolderActivity host is told so.
 */
package com.torlanix.installment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.R;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;

public class InstallmentBankListFragment extends BaseFragment {

    private DisplayPayType payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Read only here. onCreateView uses payType without checking it, so the argument under
        // this key must hold a DisplayPayType.
        payType = arg.getParcelable("com.extra.shopinstallmentlist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banklist_layout, container, false);
        TextView tvBankTitle = (TextView) view.findViewById(R.id.tv_bank_list_title);
        TextView tvBankList = (TextView) view.findViewById(R.id.tv_bank_list);

        InstallmentShopInstallmentList installmentType = payType.getInstallmentType();
        // A present instalment plan takes precedence over limited banks, even when both are set.
        boolean isInstallment = installmentType != null;
        if (isInstallment) {
            setActionBarTitle(R.string.installment_creditcard_installment);

            if (payType.getInstallmentType().isHasInterest()) {
                tvBankTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_delivery_staging, 0, 0, 0);
            } else {
                tvBankTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_delivery_zeropercent, 0, 0, 0);
            }
            // The format string gets the plan's definition first and its interest display name
            // second, so its placeholders must follow that order.
            String bankTypeTitle = String.format(
                getString(R.string.installment_total_bank_count_with_interest),
                payType.getInstallmentType().getInstallmentDef(),
                payType.getInstallmentType().getInterestDisplayName());
            tvBankTitle.setText(bankTypeTitle);
            tvBankList.setText(
                StringUtils.join(
                    payType.getInstallmentType().getBankList()));
        } else {

            // A null list and an empty list both count as no limited banks. With neither a plan
            // nor limited banks, the action bar title is not set and both text views keep what the
            // layout gives them.
            boolean isCashPay = payType.getLimitedBanks() != null && !payType.getLimitedBanks().isEmpty();
            if (isCashPay) {
                setActionBarTitle(R.string.delivery_cathay_pay);
                tvBankTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_delivery_staging, 0, 0, 0);
                tvBankTitle.setText(R.string.credit_card_available_banks);
                tvBankList.setText(StringUtils.join(payType.getLimitedBanks()));
            }

        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only hosts of this type are told; any other activity is left alone.
        if (getActivity() instanceof ContentFragmentHolderActivity) {
            ((ContentFragmentHolderActivity) getActivity()).onFragmentActivityCreated();
        }
    }
}
