/*
 * Declares an empty presenter class with no members, state or behavior.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist

class CheckoutListPresenter
