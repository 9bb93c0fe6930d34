/*
 * Declares a component whose Builder takes the toolbox dependencies module and which injects its
 * members into a FloatingToolbox view.
 */
package com.torlanix.floatingtoolbox.di

import com.torlanix.floatingtoolbox.FloatingToolboxContract
import com.torlanix.floatingtoolbox.view.FloatingToolbox

interface FloatingToolboxComponent {

    interface Builder {
        fun module(module: FloatingToolboxContract.FloatingToolboxDependencies): Builder
        fun build(): FloatingToolboxComponent
    }

    fun inject(target: FloatingToolbox)
}
