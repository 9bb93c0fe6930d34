package com.torlanix.helper;

/**
 * Holds no members; the transformer is in RxSchedulers$1.
 */
public final class RxSchedulers {
}
