/*
 * Shows a simple login screen with one button, which opens the member zone page through the
 * settings opener. When the activity is created, the fragment fills the side bar, updates the
 * bottom navigation selection and sets the button's login mode. On each resume, a logged-in user
 * causes the hosting activity to finish; otherwise a screen view is logged under the member
 * string.
 */
package com.torlanix.module.login.checksum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torlanix.base.activity.LoginChecker
import com.torlanix.base.views.appcompat.ActionBarFragment
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.NyBottomNavigationViewUtils
import com.torlanix.memberzone.v2.MemberZoneFragment
import com.torlanix.module.login.R
import com.torlanix.module.login.provider.option.LoginAndRegisterOption
import com.torlanix.module.login.ui.LoginAppButton
import com.torlanix.sidebar.builder.SideBarBuilder

/**
 * 登入的簡易頁
 */
open class LoginSimpleFragment : ActionBarFragment() {
    /**
     * Assigned in onCreateView; lateinit means it must not be used before that method runs, so
     * configuring it in onActivityCreated relies on that order.
     */
    private lateinit var btnLogin: LoginAppButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_simple, container, false)
        btnLogin = view.findViewById(R.id.btn_login)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val sideBarItems = SideBarBuilder(context).build()
        setSideBarItems(sideBarItems)

        NyBottomNavigationViewUtils.determineNowSelectedId(activity)
        btnLogin.setLoginAppMode(LoginAndRegisterOption(context))
        btnLogin.setOnClickListener {
            AppSettingsOpener
                .create(MemberZoneFragment::class.java.name, Bundle())
                .open(context)
        }
    }

    override fun onResume() {
        super.onResume()

        // Because this is checked on every resume, if the user is logged in when coming back to
        // this page, the page closes instead of logging another view.
        if (LoginChecker.isLoggedIn()) {
            activity?.finish()
        } else {

            getString(R.string.fa_vip_member)
                .also { faVipMember ->
                    AnalyticsTracker.logViewScreen(faVipMember, null, null)
                }
        }
    }
}
