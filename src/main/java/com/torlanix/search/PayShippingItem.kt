package com.torlanix.search

/**
 * One pay or shipping type of the search filters: the code sent with the query, and its label.
 */
class PayShippingItem(@JvmField val code: String?, @JvmField val label: String?)
