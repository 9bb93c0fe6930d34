/*
 * Feeds a RecyclerView with CMS page modules and turns taps inside them into analytics events and
 * navigation. Each item's type picks the holder that onCreateViewHolder builds, and each holder
 * gets one of the listener fields, which forward to the private click handlers here. Binding near
 * the end of the list asks the LoadMoreListener for another page, and appendItems later adds that
 * page and re-enables the request. The banner and blog handlers decode a link, then either open or
 * offer to install an external app configured in AppConfig, or pass the link to a launcher module,
 * a referral launcher or a web page. Navigation casts the Context to Activity, so the adapter must
 * be built with one.
 */
package com.torlanix.cms;

import com.torlanix.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.analytics.ItemViewCallback;
import com.torlanix.base.activity.DeepLinkParser;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.ExternalAppType;
import com.torlanix.base.coupon.ModuleFactory;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.base.utils.PackageUtils;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.base.views.custom.LoadMoreScrollListener.LoadMoreListener;
import com.torlanix.base.views.dialog.CommonDialogKt;
import com.torlanix.cms.viewholder.ProductAViewHolder;
import com.torlanix.cms.viewholder.ProductBViewHolder;
import com.torlanix.cms.viewholder.BlogTextViewHolder;
import com.torlanix.cms.viewholder.BlogViewHolder;
import com.torlanix.cms.viewholder.CarouselTwoImageViewHolder;
import com.torlanix.cms.viewholder.CarouselTypeEViewHolder;
import com.torlanix.cms.viewholder.CarouselViewHolder;
import com.torlanix.cms.viewholder.ColumnsTypeCViewHolder;
import com.torlanix.cms.viewholder.ColumnsTypeDViewHolder;
import com.torlanix.cms.viewholder.ColumnsTypeFViewHolder;
import com.torlanix.cms.viewholder.ColumnsViewHolder;
import com.torlanix.cms.viewholder.CountdownViewHolder;
import com.torlanix.cms.viewholder.PromotionViewHolder;
import com.torlanix.cms.viewholder.TitleViewHolder;
import com.torlanix.cms.viewholder.CmsViewHolder;
import com.torlanix.cms.item.BlogItemEvent;
import com.torlanix.cms.item.BlogTextEvent;
import com.torlanix.cms.item.CmsItemProductA_ProductRectangle;
import com.torlanix.cms.item.CmsItemProductB_ProductRectangle;
import com.torlanix.cms.item.CmsItemPromotion;
import com.torlanix.cms.item.ICmsItem;
import com.torlanix.cms.views.BaseCmsAdapter;
import com.torlanix.cms.views.CmsProductView;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsPromotion;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.helper.AppSettingsOpener;
import com.torlanix.helper.NotifyMessageParser;
import com.torlanix.navigation.NaviUtils;
import com.torlanix.web.UrlLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CmsAdapter extends BaseCmsAdapter {

    /**
     * Replaced by the constructor's argument; product cells pass it on to CmsProductView.
     */
    private PageType pageType = PageType.MainPage;
    /**
     * Backing list for positions and view types; the adapter only adds to it, through appendItems.
     */
    List<ICmsItem> items = new ArrayList<>();
    private String pageName;
    private Context context;
    /**
     * May be null, in which case reaching the end of the list asks for nothing.
     */
    @Nullable
    private LoadMoreListener loadMoreFooter;
    /**
     * Handed to product holders as they are created, so holders get whatever value this field
     * holds at that moment.
     */
    ItemViewCallback tracker;

    /**
     * Product holders see only this interface; both calls forward to the private handlers below,
     * which log and navigate.
     */
    private ProductListener productListener = new ProductListener() {

        @Override
        public void onProductAClick(CmsItemProductA_ProductRectangle item) {
            CmsAdapter.this.onProductAClick(item);
        }

        @Override
        public void onProductBClick(CmsItemProductB_ProductRectangle item) {
            CmsAdapter.this.onProductBClick(item);
        }
    };

    /**
     * Shared by every carousel and column holder, so all banner taps go through onBannerClick.
     */
    private BannerListener bannerListener = new BannerListener() {

        @Override
        public void onBannerClick(CmsBannerMaterial item) {
            CmsAdapter.this.onBannerClick(item);
        }
    };

    /**
     * Given only to blog holders, for links that go through DeepLinkParser.
     */
    private UrlListener urlListener = new UrlListener() {
        @Override
        public void onUrlClick(String url) {
            CmsAdapter.this.onUrlClick(url);

        }
    };

    /**
     * Forwards blog media taps to onBlogClick.
     */
    private BlogListener blogListener = new BlogListener() {
        @Override
        public void onBlogClick(BlogItemEvent event) {
            CmsAdapter.this.onBlogClick(event);

        }
    };

    /**
     * Forwards the tapped link and its event to onBlogTextClick.
     */
    private BlogTextListener blogTextListener = new BlogTextListener() {
        @Override
        public void onBlogTextClick(String linkUrl, BlogTextEvent event) {
            CmsAdapter.this.onBlogTextClick(linkUrl, event);
        }
    };

    /**
     * The header tap and the tap on one promotion at a position go to separate handlers.
     */
    private PromotionListener promotionListener = new PromotionListener() {
        @Override
        public void onPromotionClick(CmsItemPromotion item) {
            CmsAdapter.this.onPromotionClick(item);
        }

        @Override
        public void onPromotionItemClick(CmsItemPromotion item, int pos) {
            CmsAdapter.this.onPromotionItemClick(item, pos);
        }
    };

    /**
     * Picks the page name that every logResultWay call sends first; the switch covers all three
     * PageType values, so pageName is always set.
     */
    private CmsAdapter(Context context, PageType pageType) {
        this.context = context;
        this.pageType = pageType;
        switch (this.pageType) {
            case MainPage:
                pageName = context.getString(R.string.fa_home);
                break;
            case HiddenPage:
                pageName = context.getString(R.string.fa_hidden_page);
                break;
            case CustomPage:
                pageName = context.getString(R.string.fa_custom_page);
                break;
            default:
                break;
        }
    }

    /**
     * The only public way in; the listener may be null, which turns off paging.
     */
    public CmsAdapter(Context context, PageType pageType, LoadMoreListener loadMoreListener) {
        this(context, pageType);
        this.loadMoreFooter = loadMoreListener;
    }

    /**
     * Clearing the loading flag here lets a later bind near the end ask for the next page, so each
     * appended page permits one more request.
     */
    public void appendItems(List<ICmsItem> items) {
        this.items.addAll(items);
        resetLoadMore();
        notifyDataSetChanged();
    }

    /**
     * Binding also drives paging, so every bind within the last ten items may start a load.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((CmsViewHolder) holder).bind(items.get(position));
        // With 30 items, binding position 21 gives 30 - 21 = 9, which is below 10 and so requests
        // the next page, while position 20 gives 10 and does not.
        if (this.items.size() - position < 10) {
            // request the next page once, when close to the end of the list
            if (hasNextPage && !isLoadingMore) {
                // Set before calling out so that binds during the load do not ask again; it stays
                // set until resetLoadMore, even when no listener is present.
                isLoadingMore = true;
                loadMore();
            }
        }
    }

    private void loadMore() {
        LoadMoreListener listener = loadMoreFooter;
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * A countdown holder restarts its timer from the current clock each time it comes back on
     * screen, so the time shown matches the clock rather than the value at bind.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow((CmsViewHolder) holder);

        if (holder instanceof CountdownViewHolder) {
            ((CountdownViewHolder) holder).startCountdown(System.currentTimeMillis(), true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((CmsViewHolder) holder);
    }

    // region override item listener
    private void onProductAClick(CmsItemProductA_ProductRectangle item) {
        // The fa_title format gets the module key and the module title, and a null title becomes
        // an empty string.
        String title = String.format(context.getString(R.string.fa_title),
                item.data.getModuleKey(),
                Objects.toString(item.cmsTitle.getTitle(), ""));

        // Logs the one-based position, so item.position 0 is sent as 1.
        AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_product_a), item.position + 1, title);

        CmsProduct product = item.data;
        // A hidden sale page is opened by its code and any other by its id; when the needed value
        // is null nothing opens, but the tap is still logged.
        if (SalePageKindDef.Hidden.name().equals(product.getStatusDef())) {
            if (product.getSalePageCode() != null) {
                AppSettingsOpener.createHiddenSalePageRoute(product.getSalePageCode()).navigate(context);
            }
        } else {
            if (product.getSalePageId() != null) {
                AppSettingsOpener.createSalePageRoute(product.getSalePageId()).navigate(context);
            }
        }
    }

    /**
     * Same flow as onProductAClick, logged under the product B label.
     */
    private void onProductBClick(CmsItemProductB_ProductRectangle item) {
        String title = String.format(context.getString(R.string.fa_title),
                item.data.getModuleKey(), Objects.toString(item.cmsTitle.getTitle(), ""));

        AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_product_b), item.position + 1, title);

        CmsProduct product = item.data;
        if (SalePageKindDef.Hidden.name().equals(product.getStatusDef())) {
            if (product.getSalePageCode() != null) {
                AppSettingsOpener.createHiddenSalePageRoute(product.getSalePageCode()).navigate(context);
            }
        } else {
            if (product.getSalePageId() != null) {
                AppSettingsOpener.createSalePageRoute(product.getSalePageId()).navigate(context);
            }
        }
    }

    /**
     * Logs the tap and then routes the decoded link; the blog handlers repeat this routing.
     */
    private void onBannerClick(CmsBannerMaterial cmsMaterial) {
        // A null material is neither logged nor followed.
        if (cmsMaterial == null) {
            return;
        }

        AnalyticsTracker.logCategoryEvent(cmsMaterial.getGaCategory(context),
                cmsMaterial.getGaAction(context),
                cmsMaterial.getGaLabel(context));

        // The two brand spotlight materials are logged with a fixed spotlight label instead of
        // their own GA label.
        if ("Brand001".equals(cmsMaterial.getMaterialId())
                || "Brand002".equals(cmsMaterial.getMaterialId())) {

	        String id = cmsMaterial.getMaterialId();
	        // For Brand002 the logged id tells a static banner (getStrCarousel null) from a
	        // carousel one.
	        if ("Brand002".equals(cmsMaterial.getMaterialId())) {
		        id = cmsMaterial.getStrCarousel() == null
				        ? context.getString(R.string.fa_cms_brand002_static)
				        : context.getString(R.string.fa_cms_brand002_carousel);
	        }

	        // The position is sent one-based, as in the product handlers.
	        AnalyticsTracker.logResultWay(pageName,
                    id,
                    cmsMaterial.getItemIndex() + 1,
                    context.getString(R.string.fa_cms_brand_spotlight));

        } else {
            // Other materials log their own id and GA label.
            AnalyticsTracker.logResultWay(pageName, cmsMaterial.getMaterialId(), cmsMaterial.getItemIndex() + 1,
                    cmsMaterial.getGaLabel(context));
        }

        // The tap is logged even when the banner has no link to follow.
        if (cmsMaterial.getNaviTargetUrl() == null || cmsMaterial.getNaviTargetUrl().isEmpty()) {
            return;
        }

        String naviTargetUrl;
        try {
            // Percent escapes are decoded, so "a%3Fb%3Dc" becomes "a?b=c" and its query can be
            // read below; a plus sign also becomes a space.
            naviTargetUrl = URLDecoder.decode(cmsMaterial.getNaviTargetUrl(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            new StringBuilder("Url decode error: ").append(e);
            naviTargetUrl = cmsMaterial.getNaviTargetUrl();
        }

        // Checked again because decoding can leave an empty result.
        if (naviTargetUrl == null || naviTargetUrl.isEmpty()) {
            return;
        }

        // The schemeRedirect query parameter decides between the external app and in-app routing.
        Uri appLinkUri = Uri.parse(naviTargetUrl);
        String schemeRedirect = appLinkUri.getQueryParameter("schemeRedirect");
        // Only this exact value uses the external app; a missing parameter gives null and falls to
        // the else branch.
        if ("com-pxmart-pxpay".equals(schemeRedirect)) {
            String packageName = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).packageName;
            int reqVersion = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).minVersionCode;
            // Installed below the configured minimum version code counts as missing, so the user
            // is offered the store page.
            if (!PackageUtils.isAppInstalled(context, packageName, reqVersion)) {

                // Opens the store details page for the configured package; FLAG_ACTIVITY_NEW_TASK
                // lets it start from any Context.
                final Intent intentInstall = new Intent().setAction(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("market://details?id=" + packageName));
                // The dialog's message names the app; its positive button launches the store
                // intent and the negative button only closes it.
                CommonDialogKt.showCommonDialog(context, null,
                        String.format(context.getString(R.string.shop_brand_o2o_app_not_install_message),
                                AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).appName),
                        (dialogInterface, i) -> launchIntent(intentInstall, dialogInterface, i),
                        context.getString(R.string.shop_brand_o2o_app_not_install_download),
                        CmsAdapter::noOpDialogClick).show();

            } else {

                // An explicit component built from the configured package and launch class starts
                // that app directly.
                final String className = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).launchClassName;
                final ComponentName componentName = new ComponentName(packageName, className);

                final Intent intent = new Intent().setComponent(componentName).setAction(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The banner link itself is not handed to the external app; only its launch
                // activity is started.
                context.startActivity(intent);

            }
        } else {
            // Needs an Activity context; with no module factory the tap is logged but nothing
            // opens.
            ModuleFactory f = NaviUtils.getModuleFactory((Activity) context);
            if (f != null) {
                // A link that names a known launcher module opens inside the app first.
                LauncherModule module = f.createLauncherFromName(naviTargetUrl);
                if (module != null) {
                    module.attach(context);
                } else {
                    // Otherwise referral links open through UrlLauncher, which needs a
                    // FragmentActivity, and all other links open as a web page.
                    if (NotifyMessageParser.isReferralUrl(naviTargetUrl, false)) {
                        UrlLauncher.openUrl((FragmentActivity) context, naviTargetUrl);
                    } else {
                        AppSettingsOpener.openWebUrl(context, naviTargetUrl, false);
                    }
                }
            }
        }
    }

    /**
     * Matches the dialog click signature so it can be used as the positive button; the dialog and
     * button arguments are not used.
     */
    private void launchIntent(Intent intent, DialogInterface dialog, int which) {
        context.startActivity(intent);
    }

    /**
     * Negative button of the install dialog.
     */
    private static void noOpDialogClick(DialogInterface dialog, int which) {
        // no op
    }

    /**
     * Nothing is logged here; the link is only parsed and followed.
     */
    private void onUrlClick(String url) {

        DeepLinkParser parser = new DeepLinkParser();
        // An empty or null parse result means the link gives nowhere to go, so the method returns.
        String naviTargetUrl = parser.parse(url);
        if (TextUtils.isEmpty(naviTargetUrl)) {
            return;
        }

        // Requires the context to be an Activity.
        AppSettingsOpener.openDeepLink((Activity) context, naviTargetUrl);
    }

    /**
     * Like onBannerClick, but logging and navigation both happen only when the item has a link.
     */
    private void onBlogClick(BlogItemEvent event) {

        // A blog item without a link is neither logged nor followed.
        if (event.item.getLinkUrl() != null) {
            // One-based position of the item within its module.
            int index = event.item.getItemIndex() + 1;
            String title = String.format(context.getString(R.string.fa_title),
                    event.moduleKey,
                    Objects.toString(event.cmsTitle.getTitle(), ""));

            // A media type of "video" is logged under the video label, and any other type under
            // the image label.
            if (event.item.getMediaType().equals("video")) {
                AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_blog001_video), index, title);
            } else {
                AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_blog001_image), index, title);
            }

            String naviTargetUrl;
            try {
                // Same decode and fallback as onBannerClick; the routing below is the same as
                // well.
                naviTargetUrl = URLDecoder.decode(event.item.getLinkUrl(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                new StringBuilder("Url decode error: ").append(e);
                naviTargetUrl = event.item.getLinkUrl();
            }

            if (naviTargetUrl == null || naviTargetUrl.isEmpty()) {
                return;
            }

            // From here on it follows the same external-app, launcher, referral and web order as
            // onBannerClick.
            Uri appLinkUri = Uri.parse(naviTargetUrl);
            String schemeRedirect = appLinkUri.getQueryParameter("schemeRedirect");
            if ("com-pxmart-pxpay".equals(schemeRedirect)) {
                String packageName = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).packageName;
                int reqVersion = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).minVersionCode;
                if (!PackageUtils.isAppInstalled(context, packageName, reqVersion)) {

                    final Intent intentInstall = new Intent().setAction(Intent.ACTION_VIEW)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("market://details?id=" + packageName));
                    CommonDialogKt.showCommonDialog(context, null,
                            String.format(context.getString(R.string.shop_brand_o2o_app_not_install_message),
                                    AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).appName),
                            (dialogInterface, i) -> launchIntent(intentInstall, dialogInterface, i),
                            context.getString(R.string.shop_brand_o2o_app_not_install_download),
                            CmsAdapter::noOpDialogClick).show();

                } else {

                    final String className = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).launchClassName;
                    final ComponentName componentName = new ComponentName(packageName, className);

                    final Intent intent = new Intent().setComponent(componentName).setAction(Intent.ACTION_VIEW)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(intent);

                }
            } else {
                ModuleFactory f = NaviUtils.getModuleFactory((Activity) context);
                if (f != null) {
                    LauncherModule module = f.createLauncherFromName(naviTargetUrl);
                    if (module != null) {
                        module.attach(context);
                    } else {
                        if (NotifyMessageParser.isReferralUrl(naviTargetUrl, false)) {
                            UrlLauncher.openUrl((FragmentActivity) context, naviTargetUrl);
                        } else {
                            AppSettingsOpener.openWebUrl(context, naviTargetUrl, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs every tap, then routes linkUrl the same way onBannerClick routes its link.
     */
    private void onBlogTextClick(String linkUrl, BlogTextEvent event) {

        String title = String.format(context.getString(R.string.fa_title),
                event.moduleKey,
                Objects.toString(event.cmsTitle.getTitle(), ""));

        // A null position is logged because a text block has no item index.
        AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_blog002), null, title);

        String naviTargetUrl;
        try {
            naviTargetUrl = URLDecoder.decode(linkUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            new StringBuilder("Url decode error: ").append(e);
            naviTargetUrl = linkUrl;
        }

        if (naviTargetUrl == null || naviTargetUrl.isEmpty()) {
            return;
        }

        Uri appLinkUri = Uri.parse(naviTargetUrl);
        String schemeRedirect = appLinkUri.getQueryParameter("schemeRedirect");
        if ("com-pxmart-pxpay".equals(schemeRedirect)) {
            String packageName = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).packageName;
            int reqVersion = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).minVersionCode;
            if (!PackageUtils.isAppInstalled(context, packageName, reqVersion)) {

                final Intent intentInstall = new Intent().setAction(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("market://details?id=" + packageName));
                CommonDialogKt.showCommonDialog(context, null,
                        String.format(context.getString(R.string.shop_brand_o2o_app_not_install_message),
                                AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).appName),
                        (dialogInterface, i) -> launchIntent(intentInstall, dialogInterface, i),
                        context.getString(R.string.shop_brand_o2o_app_not_install_download),
                        CmsAdapter::noOpDialogClick).show();

            } else {

                final String className = AppConfig.INSTANCE.getExternalAppInfo(ExternalAppType.PXPay).launchClassName;
                final ComponentName componentName = new ComponentName(packageName, className);

                final Intent intent = new Intent().setComponent(componentName).setAction(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);

            }
        } else {
            ModuleFactory f = NaviUtils.getModuleFactory((Activity) context);
            if (f != null) {
                LauncherModule module = f.createLauncherFromName(naviTargetUrl);
                if (module != null) {
                    module.attach(context);
                } else {
                    if (NotifyMessageParser.isReferralUrl(naviTargetUrl, false)) {
                        UrlLauncher.openUrl((FragmentActivity) context, naviTargetUrl);
                    } else {
                        AppSettingsOpener.openWebUrl(context, naviTargetUrl, false);
                    }
                }
            }
        }
    }

    /**
     * The module header opens the full promotion list.
     */
    private void onPromotionClick(CmsItemPromotion item) {

        String title = String.format(context.getString(R.string.fa_title),
                item.data.getModuleKey(), Objects.toString(item.cmsTitle.getTitle(), ""));

        // A null position separates header taps from item taps, which send pos + 1.
        AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_activity002), null, title);

        Navigator.createPromotionList().navigate(context);
    }

    /**
     * pos must be a valid index into the module's promotion list, or get throws.
     */
    private void onPromotionItemClick(CmsItemPromotion item, int pos) {

        CmsPromotion cmsPromotion = item.data.getCmsPromotionList().get(pos);

        // The title uses the promotion's own name, not the module title.
        String title = String.format(context.getString(R.string.fa_title),
                item.data.getModuleKey(), Objects.toString(cmsPromotion.getName(), ""));

        AnalyticsTracker.logResultWay(pageName, context.getString(R.string.fa_cms_activity002), pos + 1, title);

        // The promotion-engine flag decides which of the two promotion screens opens for the id.
        if (cmsPromotion.isPromotionEngine()) {
            Navigator.openNewPromotion(context, cmsPromotion.getId(), false);
        } else {
            Navigator.openPromotion(context, cmsPromotion.getId(), false);
        }
    }

    // endregion

    // region ViewHolder implementation

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own type, which picks the case in onCreateViewHolder and the span
        // in CmsSpanSizeLookup.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        // Some layouts serve several types: 0 and 5 share the carousel layout, and 2, 3, 4 and 12
        // share the columns layout with different holders.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_carousel, parent, false);
                vh = new CarouselViewHolder(view, bannerListener);
            }
            break;
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_carousel_with_two_img, parent, false);
                vh = new CarouselTwoImageViewHolder(view, bannerListener);
            }
            break;
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                vh = new ColumnsViewHolder(view, bannerListener);
            }
            break;
            case 3: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                vh = new ColumnsTypeCViewHolder(view, bannerListener);
            }
            break;
            case 4: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                vh = new ColumnsTypeDViewHolder(view, bannerListener);
            }
            break;
            case 12: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                vh = new ColumnsTypeFViewHolder(view, bannerListener);
            }
            break;
            case 5: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_carousel, parent, false);
                vh = new CarouselTypeEViewHolder(view, bannerListener);
            }
            break;
            // Product cells build a CmsProductView in code with the page type instead of inflating
            // a layout; 6 and 13 are the one-span types in CmsSpanSizeLookup.
            case 6: {
                CmsProductView itemView = new CmsProductView(context, pageType);
                vh = new ProductAViewHolder(itemView, productListener, tracker);
            }
            break;
            case 13: {
                CmsProductView itemView = new CmsProductView(context, pageType);
                vh = new ProductBViewHolder(itemView, productListener, tracker);
            }
            break;
            case 7: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_title, parent, false);
                vh = new TitleViewHolder(view);
            }
            break;

            case 8: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_blog_view, parent, false);
                vh = new BlogViewHolder(view, blogListener, urlListener);
            }
            break;
            case 9: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_blog_text_view, parent, false);
                vh = new BlogTextViewHolder(view, blogTextListener);
            }
            break;
            case 10: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_countdown_timer_view, parent, false);
                vh = new CountdownViewHolder(view);
            }
            break;
            case 11: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_promotion, parent, false);
                vh = new PromotionViewHolder(view, promotionListener);
            }
            break;
            // A type with no case here yields null.
            default:
                vh = null;
                break;
        }
        return vh;
    }

    /**
     * Called by appendItems and open to callers, so a failed load can re-enable the next-page
     * request.
     */
    public void resetLoadMore() {
        isLoadingMore = false;
    }

    /**
     * Implemented only by the productListener field, which routes both taps to the handlers above.
     */
    public interface ProductListener {
        void onProductAClick(CmsItemProductA_ProductRectangle item);

        void onProductBClick(CmsItemProductB_ProductRectangle item);
    }

    /**
     * Implemented by bannerListener; taps are routed through onBannerClick.
     */
    public interface BannerListener {
        void onBannerClick(CmsBannerMaterial item);
    }

    /**
     * Carries a raw link that onUrlClick parses before it is opened.
     */
    public interface UrlListener {
        void onUrlClick(String url);
    }

    /**
     * The event carries the item, its module key and module title, all of which onBlogClick uses.
     */
    public interface BlogListener {
        void onBlogClick(BlogItemEvent event);
    }

    /**
     * The link is passed apart from the event and is what gets decoded and followed.
     */
    public interface BlogTextListener {
        void onBlogTextClick(String linkUrl, BlogTextEvent event);
    }

    /**
     * position is an index into the module's promotion list, and it is logged one-based.
     */
    public interface PromotionListener {
        void onPromotionClick(CmsItemPromotion item);

        void onPromotionItemClick(CmsItemPromotion item, int position);
    }

    // endregion
}
