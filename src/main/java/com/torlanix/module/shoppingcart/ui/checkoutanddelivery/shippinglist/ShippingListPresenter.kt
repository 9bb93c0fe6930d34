/*
 * Declares a class with no constructor parameters, fields or methods.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist

class ShippingListPresenter
