package com.torlanix.base.menu

/**
 * The toolbar menu entries MenuItemUtils can add.
 */
enum class MenuType {
    ProductShare,
    Share,
    Reload,
    Close
}
