package com.torlanix.base.utils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers that take a predicate.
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
        ArrayList<T> result = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The first item for which the predicate holds; null when there is none or list is null.
     */
    @Nullable
    public static <T> T findFirst(@Nullable List<T> list, Predicate<T> predicate) {
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }
}
