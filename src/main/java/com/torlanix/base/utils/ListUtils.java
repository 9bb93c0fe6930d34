package com.torlanix.base.utils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers that take a predicate, on CollectionUtils: filter gives a new list.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public interface Predicate<T> {
        boolean test(T item);
    }

    /**
     * The items for which the predicate holds, in their order, as a new list; an empty list when
     * list is null.
     */
    public static <T> ArrayList<T> filter(@Nullable List<T> list, Predicate<T> predicate) {
        ArrayList<T> result = list == null ? new ArrayList<>() : new ArrayList<>(list);
        CollectionUtils.filter(result, predicate::test);
        return result;
    }

    /**
     * The first item for which the predicate holds; null when there is none or list is null.
     */
    @Nullable
    public static <T> T findFirst(@Nullable List<T> list, Predicate<T> predicate) {
        return CollectionUtils.find(list, predicate::test);
    }
}
