package com.torlanix.module.infomodule.ui;

import android.net.Uri;
import android.os.Bundle;

import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.module.base.R;
import com.torlanix.module.infomodule.InfoModuleEntry;
import com.torlanix.module.infomodule.ui.detail.DetailFragment;

/**
 * Host of the info module's screens: Navigator's infomodule_list, infomodule_detail and
 * infomodule_recommendation intents open the list, the detail page or the module's main page,
 * with the intent's extras as the fragment's arguments.
 */
public class InfoModuleActivity extends ContentFragmentHolderActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        String host = data == null ? null : data.getHost();
        InfoModuleEntry module = InfoModuleEntry.getInstance();
        String fragment;
        if (getString(R.string.scheme_infomodule_detail).equals(host)) {
            fragment = DetailFragment.class.getName();
        } else if (getString(R.string.scheme_infomodule_list).equals(host)) {
            fragment = module.getListFragmentClassName();
        } else {
            fragment = module.getFragmentClassName();
        }
        setIntent(createIntent(this, fragment, getIntent().getExtras()).setData(data));
        super.onCreate(savedInstanceState);
    }
}
