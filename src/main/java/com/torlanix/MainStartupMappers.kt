package com.torlanix

import com.apollographql.apollo.api.Response
import com.torlanix.data.model.appmain.AnnouncementAction
import com.torlanix.data.model.appmain.ForceLogoutVersion
import com.torlanix.data.model.shopapp.ShopStatus
import com.torlanix.data.result.startup.StartupData
import com.torlanix.graphql.api.AppAnnouncementQuery
import com.torlanix.graphql.api.AppEnableStatusQuery
import com.torlanix.graphql.api.AppForcedLogoutVersionListQuery
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

/**
 * Announcements for this app version; entries without a code are dropped, a missing list is
 * empty.
 */
object AnnouncementMapper : Function<Response<AppAnnouncementQuery.Data>, @JvmSuppressWildcards List<AnnouncementAction>> {
    override fun apply(response: Response<AppAnnouncementQuery.Data>): List<AnnouncementAction> {
        return response.data?.appAnnouncement()
            ?.filter { it.code() != null }
            ?.map { AnnouncementAction(it.code()!!, it.message() ?: "") }
            ?: emptyList()
    }
}

/**
 * Forced-logout versions; entries without a version are dropped.
 */
object ForceLogoutMapper : Function<Response<AppForcedLogoutVersionListQuery.Data>, @JvmSuppressWildcards List<ForceLogoutVersion>> {
    override fun apply(response: Response<AppForcedLogoutVersionListQuery.Data>): List<ForceLogoutVersion> {
        return response.data?.appForcedLogoutVersionList()
            ?.filter { it.version() != null }
            ?.map { ForceLogoutVersion(it.version(), it.message() ?: "") }
            ?: emptyList()
    }
}

/**
 * The shop counts as enabled unless the server says otherwise, so a missing answer does not
 * close the app.
 */
object EnableStatusMapper : Function<Response<AppEnableStatusQuery.Data>, ShopStatus> {
    override fun apply(response: Response<AppEnableStatusQuery.Data>): ShopStatus {
        return ShopStatus(response.data?.appEnableStatus()?.isEnable() ?: true)
    }
}

object StartupZipFunction : BiFunction<@JvmSuppressWildcards List<AnnouncementAction>, @JvmSuppressWildcards List<ForceLogoutVersion>, StartupData> {
    override fun apply(announcements: List<AnnouncementAction>, forceLogoutVersions: List<ForceLogoutVersion>): StartupData {
        return StartupData(announcements, forceLogoutVersions)
    }
}
