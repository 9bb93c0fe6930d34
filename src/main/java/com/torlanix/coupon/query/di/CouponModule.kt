/*
 * Declares no members, and CouponComponent.Builder creates the query repository without it.
 */
package com.torlanix.coupon.query.di

class CouponModule
