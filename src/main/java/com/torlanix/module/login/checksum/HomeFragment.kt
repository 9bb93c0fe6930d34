package com.torlanix.module.login.checksum

import androidx.fragment.app.Fragment

/**
 * The login module's home page (DebugSettings.getHomeClass). Nothing opens it by this name yet.
 */
class HomeFragment : Fragment()
