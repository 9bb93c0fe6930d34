/*
 * Single operation mapping a fragment plus a scroll-up button resource id to a fragment.
 */
package com.torlanix.cms;

import androidx.fragment.app.Fragment;

public interface FragmentWrapper {

    Fragment wrapFragment(Fragment fragment, int scrollUpButtonResId);
}
