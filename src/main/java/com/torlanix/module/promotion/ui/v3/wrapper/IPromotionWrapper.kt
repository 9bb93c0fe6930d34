/*
 * Lets each promotion wrapper report its item view type; T appears in no member.
 */
package com.torlanix.module.promotion.ui.v3.wrapper

interface IPromotionWrapper<T> {
    val itemViewType: Int
}
