/*
 * Builds ThemeItem variants for layout-template data. Each nested factory wraps the
 * LayoutTemplateData in a LayoutTemplateItem capped by the configured limit, wraps the component
 * in its matching ThemeComponent subclass and pairs the two. Variants 1003, 1004 and 1005 are
 * built through the two-argument createItem. Variants 1006, 1007 and 1008 are built through the
 * three-argument one, which also passes a position. The overload a factory does not support
 * returns null, so the caller has to pick the overload that matches the factory.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.ac.item.LayoutTemplateItem;
import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;
import com.torlanix.shopapp.theme.component.ThemeComponent1003;
import com.torlanix.shopapp.theme.component.ThemeComponent1004;
import com.torlanix.shopapp.theme.component.ThemeComponent1005;
import com.torlanix.shopapp.theme.component.ThemeComponent1006;
import com.torlanix.shopapp.theme.component.ThemeComponent1007;
import com.torlanix.shopapp.theme.component.ThemeComponent1008;

/**
 * Each [sub] factory will create corresponded ThemeItem.
 */
public abstract class ItemFactory {

    /**
     * Read from AppConfig.INSTANCE once, when a factory is constructed, so every item that factory
     * creates shares this limit; a later config change only affects factories created afterwards.
     */
    protected int limit = AppConfig.INSTANCE.getLimit();

    public static final class ItemFactory1003 extends ItemFactory {

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component,
                                          LayoutTemplateData data) {
            // Each call builds a new LayoutTemplateItem and ThemeComponent, so two calls with the
            // same arguments give separate items.
            LayoutTemplateItem item = new LayoutTemplateItem<>(this.limit, "", data);
            ThemeComponent1003 themeComponent1003 = new ThemeComponent1003(component);
            return new ThemeItem1003(item, themeComponent1003);
        }

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position) {
            // Position-based creation isn't supported for 1003; this returns null rather than
            // throwing, so a caller must null-check or use the two-argument overload.
            return null;
        }
    }
    public static final class ItemFactory1004 extends ItemFactory {

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            LayoutTemplateItem item = new LayoutTemplateItem<>(this.limit, "", data);
            ThemeComponent1004 themeComponent1004 = new ThemeComponent1004(component);
            return new ThemeItem1004(item, themeComponent1004);
        }

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position) {
            return null;
        }
    }
    public static final class ItemFactory1008 extends ItemFactory {

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position) {
            LayoutTemplateItem item = new LayoutTemplateItem<>(this.limit, "", data);
            ThemeComponent1008 themeComponent1008 = new ThemeComponent1008(component);
            // The position is handed unchanged to ThemeItem1008, which keeps it as a public field.
            return new ThemeItem1008(item, themeComponent1008, position);
        }

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data) {

            // Returns null because 1008 takes a position, so only the three-argument overload
            // builds it.
            return null;
        }
    }
    public static final class ItemFactory1007 extends ItemFactory {

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position) {
            LayoutTemplateItem item = new LayoutTemplateItem<>(this.limit, "", data);
            ThemeComponent1007 themeComponent1007 = new ThemeComponent1007(component);
            return new ThemeItem1007(item, themeComponent1007, position);
        }

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            return null;
        }
    }
    public static final class ItemFactory1006 extends ItemFactory {

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position) {
            LayoutTemplateItem item = new LayoutTemplateItem<>(this.limit, "", data);
            ThemeComponent1006 themeComponent1006 = new ThemeComponent1006(component);
            return new ThemeItem1006(item, themeComponent1006, position);
        }

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            return null;
        }
    }
    public static final class ItemFactory1005 extends ItemFactory {

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data) {
            LayoutTemplateItem item = new LayoutTemplateItem<>(this.limit, "", data);
            ThemeComponent1005 themeComponent1005 = new ThemeComponent1005(component);

            return new ThemeItem1005(item, themeComponent1005);
        }

        @Override
        public final ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position) {
            return null;
        }
    }

    /**
     * Implemented by the factories whose items carry a position (1006, 1007, 1008); the others
     * return null here.
     */
    public abstract ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data, int position);

    /**
     * Implemented by the factories whose items carry no position (1003, 1004, 1005); the others
     * return null here.
     */
    public abstract ThemeItem createItem(ShopHomeTemplateComponent component, LayoutTemplateData data);
}
