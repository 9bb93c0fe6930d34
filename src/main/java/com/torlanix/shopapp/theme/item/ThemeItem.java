/*
 * Common contract read for theme home-page items: a display name, a numeric type tag, the wrapping
 * component and the ListItem data.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.ListItem;
import com.torlanix.shopapp.theme.component.ThemeComponent;

/**
 * 首頁版型項目，用 getData() 得到 ListItem 資料。
 */
public interface ThemeItem<T1 extends ListItem, T2 extends ThemeComponent> {

    String getName();

    int getType();

    T2 getComponent();

    T1 getData();

}
