package com.torlanix.base.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public interface Predicate<T> {
        boolean matches(T item);
    }

    /**
     * The first item that matches, or null (also for a null list).
     */
    public static <T> T find(List<T> items, Predicate<T> predicate) {
        if (items == null) {
            return null;
        }
        for (T item : items) {
            if (predicate.matches(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Keeps only the matching items, removing the others in place; true when something was
     * removed. A null collection is left alone.
     */
    public static <T> boolean filter(Collection<T> items, Predicate<? super T> predicate) {
        boolean changed = false;
        if (items == null) {
            return false;
        }
        for (Iterator<T> it = items.iterator(); it.hasNext(); ) {
            if (!predicate.matches(it.next())) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }
}
