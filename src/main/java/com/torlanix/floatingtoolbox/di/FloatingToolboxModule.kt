/*
 * Supplies the floating toolbox presenter, its remote and in-memory data sources, the CMS config
 * and the shop id as static provider functions.
 */
package com.torlanix.floatingtoolbox.di

import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.CmsConfig
import com.torlanix.floatingtoolbox.FloatingToolboxContract
import com.torlanix.floatingtoolbox.FloatingToolboxPresenter
import com.torlanix.floatingtoolbox.data.FloatingToolboxBffSource
import com.torlanix.floatingtoolbox.data.FloatingToolboxMemorySource
import com.torlanix.floatingtoolbox.data.IFloatingToolboxDataSource

object FloatingToolboxModule {

    @JvmStatic
    fun providePresenter(presenter: FloatingToolboxPresenter): FloatingToolboxContract.Presenter {
        return presenter
    }

    @JvmStatic
    fun provideRemoteSouce(bffSource: FloatingToolboxBffSource): IFloatingToolboxDataSource = bffSource

    @JvmStatic
    fun provideLocalSource(): IFloatingToolboxDataSource {
        return FloatingToolboxMemorySource()
    }

    @JvmStatic
    fun provideCmsConfig(): CmsConfig {
        return CmsConfig.getInstance()
    }

    @JvmStatic
    fun provideShopId(): Int {
        return AppConfig.getShopId()
    }
}
