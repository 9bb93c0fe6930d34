/*
 * Keeps a set of favorited product ids in a SharedPreferences file, with one entry per id whose
 * key is the id's decimal string and whose value is the id. The entry count is published through
 * one LiveData shared by all instances. Every mutating method posts the new count after writing,
 * and the constructor posts the current count so observers start with a value.
 */
package com.torlanix.base.activity;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlanix.data.entity.favorite.ProductItem;

import java.util.List;

/**
 * 以SharedPreferences記錄收藏的商品id，並以LiveData通知收藏數量
 */
public final class FavoriteManager {

    /**
     * Static, so a count posted by any instance reaches every observer of getCountLiveData.
     */
    private static MutableLiveData<Integer> countLiveData = new MutableLiveData<>();

    public SharedPreferences preferences;

    public FavoriteManager(Context context) {
        preferences = context.getSharedPreferences("FavoritePreference", 0);
        notifyCountChanged();
    }

    public void notifyCountChanged() {
        countLiveData.postValue(getCount());
    }

    public final void addFavorite(int saleProductId) {
        // apply writes to disk asynchronously but updates the in-memory map at once, so the count
        // posted next already includes this id. Adding an id that is already present leaves the
        // count unchanged.
        preferences.edit().putInt(String.valueOf(saleProductId), saleProductId).apply();
        notifyCountChanged();
    }

    public final void removeFavorite(int saleProductId) {
        preferences.edit().remove(String.valueOf(saleProductId)).apply();
        notifyCountChanged();
    }

    public final void replaceAll(@Nullable List<ProductItem> items) {
        if (items == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // A null list leaves favorites untouched, while an empty list clears them all. Within one
        // editor, clear is applied before the puts, so the listed ids remain after the commit.
        editor.clear();
        for (ProductItem item : items) {
            editor.putInt(String.valueOf(item.id), item.id);
        }
        editor.apply();
        notifyCountChanged();
    }

    public final boolean isFavorite(int saleProductId) {
        return preferences.contains(String.valueOf(saleProductId));
    }

    private int getCount() {
        // Counts every entry in the preference file, not only entries written through this class.
        return preferences.getAll().size();
    }

    public static LiveData<Integer> getCountLiveData() {
        return countLiveData;
    }

}
