package com.torlanix

import com.apollographql.apollo.api.Response
import com.torlanix.base.config.ShopConfigChecker
import com.torlanix.data.scalar.NyBffJson
import com.torlanix.data.model_bff.welcomepage.ShopStaticSetting
import com.torlanix.data.model_bff.welcomepage.WelcomeCmsData
import com.torlanix.data.model_bff.welcomepage.WelcomeComposeData
import com.torlanix.data.model_bff.welcomepage.WelcomeCrmSettings
import com.torlanix.data.model_bff.welcomepage.WelcomeLoginStatus
import com.torlanix.data.model_bff.welcomepage.WelcomeMemberSettings
import com.torlanix.data.model_bff.welcomepage.WelcomeShopSettings
import com.torlanix.data.model.openapp.AppNotificationData
import com.torlanix.graphql.api.AppStateQuery
import com.torlanix.graphql.api.Android_welcomePageApiQuery
import com.torlanix.graphql.api.LoginStateQuery
import com.torlanix.retrofit.TorlaNixApiClient

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.HashMap

/**
 * Stateless singleton holding one query method and three mapper objects. The combiner takes the
 * login status String as its first argument, which matches the String that LoginStatusMapper
 * emits.
 */
object WelcomePageRepo {

    /**
     * Runs the AppState query through TorlaNixApiClient and maps each emitted response to an
     * AppNotificationData. Query errors travel down the Flowable unmapped, because map does not
     * handle them.
     */
    fun appStateQuery(): Flowable<AppNotificationData> {
        return TorlaNixApiClient.query(AppStateQuery.builder().build())
                .map(AppStateMapper)
    }

    private object AppStateMapper : Function<Response<AppStateQuery.Data>, AppNotificationData> {
        override fun apply(response: Response<AppStateQuery.Data>): AppNotificationData {
            val result = AppNotificationData()
            // When the response has no data or no appState, appStatus is null. Both Status and
            // OfflineMessage are then set to null rather than throwing.
            val appStatus = response.data()?.appState()
            result.Status = appStatus?.webAPIStatus()?.status()
            result.OfflineMessage = appStatus?.webAPIStatus()?.offlineMessage()
            return result
        }
    }

    internal object WelcomeComposeCombiner : BiFunction<String, Response<Android_welcomePageApiQuery.Data>, WelcomeComposeData> {
        /**
         * Builds each settings section separately from the same response. Most fields reached
         * through a null link get a default: an empty string for domains, false for flags, and an
         * empty map for CMS styles.
         */
        override fun apply(loginStatus: String, response: Response<Android_welcomePageApiQuery.Data>): WelcomeComposeData {

            val loginStatusData = WelcomeLoginStatus(loginStatus)

            val shopSettings = WelcomeShopSettings()
            val mobileAppSetting = response.data()?.appState()?.mobileAppSettings()
            shopSettings.cdnDomain = mobileAppSetting?.cdnDomain() ?: ""
            shopSettings.officialShopAvailable = mobileAppSetting?.officialShopAvailable() ?: false
            shopSettings.officialShopDomain = mobileAppSetting?.officialShopDomain() ?: ""
            shopSettings.mobileDomain = mobileAppSetting?.mobileDomain() ?: ""
            shopSettings.isFBFanPageWebView = mobileAppSetting?.isFBFanPageWebView ?: false
            shopSettings.isAntiFraud = mobileAppSetting?.isAntiFraud ?: false

            // Falls back to the locally stored shop config when the API gives no contract value
            val memberSetting = WelcomeMemberSettings()
            // The shop config is read only when the contract value is null, because the right side
            // of the Elvis operator is evaluated lazily.
            memberSetting.memberModule = response.data()?.welcomePage()?.shopContract()?.isMemberModule
                    ?: ShopConfigChecker.getShopConfig(TorlaNixApp.getAppContext()).isMemberModule
            memberSetting.locationMember = response.data()?.welcomePage()?.shopContract()?.isLocationMember
                    ?: ShopConfigChecker.getShopConfig(TorlaNixApp.getAppContext()).isLocationMember

            val crmSettings = WelcomeCrmSettings()
            // CRM counts as disabled when either the contract setting or its flag is missing.
            crmSettings.crmEnabled = response.data()?.welcomePage()?.shopContractSetting()?.isCRMEnabled ?: false


            // The third-party auth flag keeps null when it is missing, while the SSO flag defaults
            // to false. Users of ShopStaticSetting therefore have to handle null only for the
            // first value.
            val shopStaticSetting = ShopStaticSetting(
                    response.data()?.welcomePage()?.shopStaticSetting()?.isThirdPartyBasedAuthEnabled,
                    response.data()?.welcomePage()?.shopStaticSetting()?.isThirdPartyAppSSOEnabled ?: false
            )

            val cmsState = response.data()?.appState()?.cmsState()
            val cmsData = WelcomeCmsData().apply {
                result = cmsState?.result() ?: false
                // The raw JSON scalar is turned back into text and parsed by Gson into a map, so
                // {"primary":"#fff"} becomes a map with one entry. A null at any step gives an
                // empty HashMap. A payload that is not a valid JSON object makes fromJson throw
                // inside apply.
                themeColors = cmsState?.themeColorInfo()?.
                        raw?.
                        toString()?.
                        let { themeColorsJson ->
                            NyBffJson.gson.fromJson(themeColorsJson, Map::class.java) as Map<String, Any>
                        } ?: HashMap()
                // Uses the same parse-or-empty path as themeColors, applied to the global style
                // payload.
                globalStyles = cmsState?.globalStyleData()?.
                        raw?.
                        toString()?.
                        let { globalStylesJson ->
                            NyBffJson.gson.fromJson(globalStylesJson, Map::class.java) as Map<String, Any>
                        } ?: HashMap()
            }

            // The argument order must match WelcomeComposeData's constructor: member, login
            // status, shop, CRM, static setting, then CMS.
            return WelcomeComposeData(memberSetting, loginStatusData, shopSettings, crmSettings, shopStaticSetting, cmsData)
        }
    }

    internal object LoginStatusMapper : Function<Response<LoginStateQuery.Data>, String> {
        override fun apply(response: Response<LoginStateQuery.Data>): String {
            // An empty string stands for a status missing at any level of the response, so code
            // downstream cannot tell an absent status from an empty one.
            return response.data()?.welcomePage()?.loginMemberStatus()?.status() ?: ""
        }
    }

}
