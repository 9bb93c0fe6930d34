/*
 * Lists the employees of one location and lets the user pick one as referee, then sends that
 * choice to the API. onCreate reads the location from the arguments and onCreateView creates the
 * notify preferences. onActivityCreated makes this fragment the list's click handler, and onResume
 * fetches the employees into an EmployeeAdapter. A list tap opens a confirmation dialog whose OK
 * button sends the insert request. Depending on the return code, the result handler may save the
 * referee's store and name, and it may first show a message. It then finishes the activity and
 * calls AppSettingsOpener.open.
 */
package com.torlanix.referee.specify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.fragment.BaseListFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeEmployeeListInfo;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.settings.NotifyPreferences;
import com.torlanix.text.TextEllipsizer;
import com.torlanix.text.TextFormatter;
import com.torlanix.text.TextHolder;

import java.util.ArrayList;

public class ProductFragment extends BaseListFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView, so it is null until the view exists; the insert request and the
     * result handlers both read it.
     */
    NotifyPreferences preferences;

    /**
     * Made visible at the start of each load in onResume and hidden when a response arrives.
     */
    private ProgressBar progressBar;

    /**
     * Read from the fragment arguments; the id selects the employee list and is sent with the
     * insert request.
     */
    private int locationId;
    private String locationName;

    private EmployeeAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, when a non-empty list arrives; the dialog's
     * negative button rebuilds the adapter from it.
     */
    private ArrayList<RefereeEmployeeListInfo> employees = new ArrayList<>();

    /**
     * A field so the nested OK handler of the message dialog can still read the response after
     * onNext has returned.
     */
    RefereeInsert insertResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a missing key, Bundle.getInt returns 0 and getString returns null; a null arguments
        // bundle throws here.
        this.locationId = getArguments().getInt("com.torlanix.location.id");
        this.locationName = getArguments().getString("com.torlanix.location.name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.referee_specify, container, false);
        this.preferences = new NotifyPreferences(getContext());

        progressBar = view.findViewById(R.id.progressbar);

        setActionBarTitle(R.string.actionbar_title_specify_referee);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, when getListView can return the list from the inflated layout.
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this screen fetches the list again.
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(TorlaNixApiClient.getRefereeEmployeeList(AppConfig.AppConfig.getShopId(), locationId)
                .subscribeWith(new ApiSubscriber<RefereeEmployeeList>() {

                    @Override
                    public void onNext(RefereeEmployeeList refereeEmployeeList) {
                        progressBar.setVisibility(View.GONE);
                        // Only API0001 counts as success; any other code shows the server message
                        // in a dialog that cannot be cancelled and is closed through
                        // ErrorOkListener.
                        if (ApiReturnCode.API0001.toString().equals(refereeEmployeeList.getReturnCode())) {
                            // An empty list installs no adapter and keeps the earlier one, if any.
                            if (refereeEmployeeList != null && refereeEmployeeList.getDatum().EmployeeList.size() > 0) {
                                employees = refereeEmployeeList.getDatum().EmployeeList;

                                adapter = new EmployeeAdapter(getActivity(), employees);
                                setListAdapter(adapter);
                            }
                        } else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setMessage(refereeEmployeeList.getMessage());
                            alert.setPositiveButton(R.string.ok, new ErrorOkListener(ProductFragment.this));
                            alert.setCancelable(false);
                            alert.show();
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The adapter's item id at the tapped position, cast to int, is the employee id sent with
        // the insert; FullName at the same position names that employee in the dialog.
        final int employeeId = (int) adapter.getItemId(position);
        final String employeeName = adapter.items.get(position).FullName;

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getString(R.string.referee_notice_dialog_title));

        // The name plus two nextline strings goes through TextEllipsizer with limit 20 and is then
        // placed into the format string by TextFormatter.
        String content = employeeName + getString(R.string.nextline) + getString(R.string.nextline);
        String format = getString(R.string.referee_notice_dialog_content_test);

        TextHolder holder = new TextHolder(content);
        TextEllipsizer target = new TextEllipsizer(holder, 20);

        content = new TextFormatter(format, target).format();
        alert.setMessage(content);
        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                AppPreferences appPreferences = new AppPreferences();
                // The guid is read when OK is pressed and identifies the caller in the insert
                // request.
                String guid = appPreferences.getGuid();
                addDisposable(TorlaNixApiClient.insertReferee(guid, AppConfig.AppConfig.getShopId(),
                        ProductFragment.this.locationId,
                        Integer.valueOf(employeeId),
                        preferences.isNewRefereeLogin())
                        .subscribeWith(new ApiSubscriber<RefereeInsert>() {

                            @Override
                            public void onNext(RefereeInsert refereeInsert) {
                                progressBar.setVisibility(View.GONE);
                                insertResult = refereeInsert;

                                // A null response does nothing more: the dialog is already closed
                                // and the activity stays open.
                                if (insertResult != null) {
                                    if (ApiReturnCode.API0001.toString().equals(insertResult.getReturnCode())) {
                                        // On success the store name is always saved, but the name
                                        // only when present, so a null Name keeps any name saved
                                        // earlier.
                                        preferences.setNewRefereeStore(insertResult.getDatum().LocationName);
                                        if (insertResult.getDatum().Name != null) {
                                            preferences.setNewRefereeName(insertResult.getDatum().Name);
                                        }
                                        getActivity().finish();
                                        AppSettingsOpener.open(getActivity());
                                    } else if (ApiReturnCode.API2002.toString().equals(insertResult.getReturnCode())) {
                                        getActivity().finish();
                                        AppSettingsOpener.open(getActivity());
                                    } else {
                                        // For any other code the message is shown first. Its OK
                                        // button saves the datum values as success does only for
                                        // API2001 (the referee was changed); an error answer may
                                        // have no datum and saves nothing.
                                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                        alert.setTitle(R.string.referee_dialog_title);
                                        alert.setMessage(insertResult.getMessage());
                                        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // The datum is read only for API2001.
                                                if (ApiReturnCode.API2001.toString().equals(insertResult.getReturnCode())) {
                                                    preferences.setNewRefereeStore(insertResult.getDatum().LocationName);
                                                    if (insertResult.getDatum().Name != null) {
                                                        preferences.setNewRefereeName(insertResult.getDatum().Name);
                                                    }
                                                }
                                                getActivity().finish();
                                                AppSettingsOpener.open(getActivity());
                                            }
                                        });
                                        // Cannot be cancelled, so the OK button is the only way
                                        // out and the finish step always runs.
                                        alert.setCancelable(false);
                                        alert.show();
                                    }
                                }
                            }
                        }));
            }
        });
        // Closes the dialog and rebuilds the adapter from the stored employees, staying on the
        // selection screen with nothing sent.
        alert.setNegativeButton(R.string.referee_notice_dialog_reduce,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter = new EmployeeAdapter(getActivity(), employees);
                        setListAdapter(adapter);
                    }
                });
        // Back or an outside tap cannot dismiss the dialog; one of the two buttons must be chosen.
        alert.setCancelable(false);

        alert.show();
    }
}
