/*
 * Shows the settings list and turns taps on its rows into changes. onCreate makes the
 * NotifySettingsPresenter over the notification preferences and registers the fragment as the
 * adapter's listener; refresh asks the presenter to build the rows and hands its list to the
 * adapter. Switch taps go to the presenter's toggle and sync methods, the email language is
 * written to the preferences from a choice dialog, and the remaining rows open other pages or
 * dialogs or clear the cache.
 */
package com.torlanix.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.R;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.views.fragment.BaseFragment2;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.navigation.ActivityNavigator;
import com.torlanix.referee.specify.RefereeSpecifyFragment;
import com.torlanix.servicedescription.ServiceDescriptionFragment;
import com.torlanix.web.PrivacyPolicyFragment;

import java.io.File;
import java.util.List;

/**
 * The app's settings: the push, email and SMS notification switches (kept in the app's
 * preferences), the email language, the referee, and the version, privacy, service and cache rows.
 */
public class SettingsFragment extends BaseFragment2 implements SettingAdapter.SettingListener {

    /**
     * Made in onCreate, so it exists before onCreateView and onResume use it.
     */
    private NotifySettingsPresenter presenter;
    /**
     * Starts empty; rows arrive only through refresh.
     */
    private final SettingAdapter adapter = new SettingAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        presenter = new NotifySettingsPresenter(new NotifySettingsHolder(context, new NotifyPreferences(context)));
        // Set before any view exists so row taps reach this fragment's callbacks.
        adapter.listener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        RecyclerView list = view.findViewById(R.id.settings_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.sidebar_item_settings);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rebuilt on every show, so a referee bound meanwhile shows at once
        refresh();
    }

    private void refresh() {
        presenter.buildSettingItems();
        // The adapter is given the same list object the presenter built; nothing is copied here.
        adapter.items = presenter.items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onServiceReplyClick() {
        presenter.toggleServReply();
    }

    @Override
    public void onPromotionClick() {
        presenter.togglePromotion();
    }

    @Override
    public void onPriceDropClick() {
        presenter.togglePriceDrop();
    }

    @Override
    public void onTradesOrderClick() {
        presenter.toggleTradesOrder();
    }

    @Override
    public void onEcouponClick() {
        presenter.toggleEcoupon();
    }

    @Override
    public void onEmailPromotionClick() {
        presenter.syncEmailPromotion();
    }

    @Override
    public void onEmailPriceDropClick() {
        presenter.syncEmailPriceDrop();
    }

    @Override
    public void onEmailTradesOrderClick() {
        presenter.syncEmailTradesOrder();
    }

    @Override
    public void onSmsPromoteClick() {
        presenter.syncSmsPromote();
        // Rebuilt at once so the SMS row shows the state the presenter now holds.
        refresh();
    }

    @Override
    public void onEmailLangClick() {
        chooseEmailLanguage();
    }

    @Override
    public void onEmailLangToggleClick() {
        // Both email language rows open the same choice.
        chooseEmailLanguage();
    }

    /**
     * The languages the shop supports; the chosen one is kept as the email language.
     */
    private void chooseEmailLanguage() {
        // Codes and display names share indexes, so the index picked in the dialog maps back to
        // its language code.
        final List<String> languages = CurrencyUtils.getSupportedLanguages(requireContext());
        String[] names = new String[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            names[i] = CurrencyUtils.getLanguageDisplayName(requireContext(), languages.get(i));
        }
        final NotifyPreferences preferences = presenter.getNotifyPreferences();
        // The current language is preselected by its index in the code list; if it is not in the
        // list, indexOf gives -1 and no row starts checked.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.setting_email_lang_notify_title)
                .setSingleChoiceItems(names, languages.indexOf(preferences.getLanguageType()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stored under the email language key of the notification
                                // preferences, then the list is rebuilt so the language row shows
                                // the new name.
                                preferences.preferences.edit()
                                        .putString("com.torlanix.email.lang.type", languages.get(which)).apply();
                                dialog.dismiss();
                                refresh();
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onRefereeClick() {
        // Passes the preferences' isNewRefereeBindMan flag on to the referee settings page.
        AppSettingsOpener.openRefereeSettings(getActivity(), presenter.getNotifyPreferences().isNewRefereeBindMan());
    }

    /**
     * The referee choice after the login page (the bound referee belongs to the member).
     */
    @Override
    public void onRefereeLoginClick() {
        Bundle arguments = new Bundle();
        // The same flag as onRefereeClick, handed as a fragment argument to
        // RefereeSpecifyFragment, which is opened by class name.
        arguments.putBoolean("com.torlanix.isshow.worker", presenter.getNotifyPreferences().isNewRefereeBindMan());
        AppSettingsOpener.open(getActivity(), RefereeSpecifyFragment.class.getName(), arguments);
    }

    @Override
    public void onPrivacyClick() {
        ActivityNavigator.forClass(PrivacyPolicyFragment.class).start(getActivity());
    }

    @Override
    public void onServiceAnnouncementClick() {
        ActivityNavigator.forClass(ServiceDescriptionFragment.class).start(getActivity());
    }

    /**
     * Empties the web pages' cache and the app's cache folder.
     */
    @Override
    public void onClearTempClick() {
        // A throwaway WebView is enough because clearCache(true) empties the app's shared web
        // cache, disk files included.
        new WebView(requireContext()).clearCache(true);
        // The cache folder itself stays; only what is inside it is removed.
        deleteContents(requireContext().getCacheDir());
        Toast.makeText(getContext(), R.string.setting_clear_temp_done, Toast.LENGTH_SHORT).show();
    }

    private static void deleteContents(File folder) {
        // A null folder or one whose listing fails (listFiles returns null) leaves nothing to do.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a folder that isn't empty; a file
                // that can't be deleted is passed over, as delete's result is not checked.
                deleteContents(file);
            }
            file.delete();
        }
    }

    @Override
    public void onOpenSourceClick() {
        // Only shows the notices text with an OK button; nothing is saved.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.setting_3rd_party_sorfware_notice)
                .setMessage(R.string.setting_open_source_notices)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
