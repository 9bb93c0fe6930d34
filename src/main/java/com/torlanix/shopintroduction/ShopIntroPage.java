package com.torlanix.shopintroduction;

import android.os.Bundle;

/**
 * One tab of the shop information screen: the fragment that shows it, its arguments and title.
 */
final class ShopIntroPage {
    final String fragmentName;
    final Bundle arguments;
    final String title;

    ShopIntroPage(String fragmentName, Bundle arguments, String title) {
        this.fragmentName = fragmentName;
        this.arguments = arguments;
        this.title = title;
    }
}
