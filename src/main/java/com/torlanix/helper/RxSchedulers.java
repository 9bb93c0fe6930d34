package com.torlanix.helper;

/**
 * Holds no members; the transformer is ApiTransformer.
 */
public final class RxSchedulers {
}
