/*
 * Shows the shop's currency codes as a single-choice list with the current currency checked. A tap
 * stores the tapped code through LanguageUtils and recreates the activity. The list's rows are the
 * codes themselves, in the same order as codes, so a row position indexes codes directly.
 */
package com.torlanix.switchcurrency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlanix.R;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.LanguageUtils;
import com.torlanix.base.views.fragment.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * The currency choice: the shop's currencies; prices show in the chosen one from then on.
 */
public class SwitchCurrencyFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.switch_option_list, container, false);
        ListView listView = view.findViewById(R.id.switch_option_list);
        // Final so the click listener can read it; position p of the list is codes.get(p).
        final List<String> codes = CurrencyUtils.getCurrencyList(requireContext());
        List<String> names = new ArrayList<>();
        for (String code : codes) {
            names.add(code);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, names));
        // indexOf gives -1 when the stored currency code is not among the shop's codes.
        listView.setItemChecked(codes.indexOf(CurrencyUtils.getCurrencyCode(requireContext())), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                LanguageUtils.setCurrentCurrency(requireContext(), codes.get(position));
                // the screens show the new choice once they are built again
                requireActivity().recreate();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity has been created, so its action bar can take the title.
        setActionBarTitle(R.string.sidebar_currency);
    }
}
