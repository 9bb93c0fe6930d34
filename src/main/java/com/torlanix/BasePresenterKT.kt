package com.torlanix

/**
 * Presenter的廣用介面
 */

interface BasePresenterKT {

    /**
     * 主程式進入點
     */
    fun start()
}
