/*
 * Converts a GraphQL sale-page list response into an app-side object whose sale-page list is never
 * null.
 */
package com.torlanix.data.shopcategory

import com.torlanix.graphql.api.fragment.SalePageListResponse

/**
 * The primary constructor is private, so instances come only from the fragment-based constructor
 * below.
 */
class SalePageListResponse2 private constructor(
    val dataSource: String?,
    val listModeDef: String?,
    val orderByDef: String?,
    val salePageList: List<SalePage2>,
    val shopCategoryId: Int,
    val shopCategoryName: String?,
    val statusDef: String?,
    val totalSize: Int,
) {

    /**
     * Each list item is unwrapped to its SalePage fragment and mapped through SalePage2, and a
     * null list becomes empty. shopCategoryId and totalSize are copied as they are.
     */
    constructor(
        bffSalePageListResponse: SalePageListResponse,
    ) : this(
        dataSource = bffSalePageListResponse.dataSource(),
        listModeDef = bffSalePageListResponse.listModeDef(),
        orderByDef = bffSalePageListResponse.orderByDef(),
        salePageList = bffSalePageListResponse.salePageList()?.map { SalePage2(it.fragments().salePage()) } ?: emptyList(),
        shopCategoryId = bffSalePageListResponse.shopCategoryId(),
        shopCategoryName = bffSalePageListResponse.shopCategoryName(),
        statusDef = bffSalePageListResponse.statusDef(),
        totalSize = bffSalePageListResponse.totalSize(),
    )
}
