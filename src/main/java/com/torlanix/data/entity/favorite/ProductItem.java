package com.torlanix.data.entity.favorite;

import com.torlanix.graphql.api.FavoriteListQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A sale page on the member's favorite (trace) list. imageUrl has no scheme ("//host/path");
 * missing prices count as zero.
 */
public final class ProductItem {

    public final Integer id;
    public final Integer shopId;
    public final String title;
    public final String imageUrl;
    public final BigDecimal price;
    public final BigDecimal originalPrice;

    public ProductItem(Integer id, Integer shopId, String title, String imageUrl, BigDecimal price, BigDecimal originalPrice) {
        this.id = id;
        this.shopId = shopId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.price = price;
        this.originalPrice = originalPrice;
    }

    /**
     * Favorites without a sale page id are left out; the order is kept.
     */
    public static List<ProductItem> fromFavorites(List<FavoriteListQuery.Favorite> favorites) {
        List<ProductItem> items = new ArrayList<>();
        for (FavoriteListQuery.Favorite favorite : favorites) {
            if (favorite.salePageId() == null) {
                continue;
            }
            items.add(new ProductItem(favorite.salePageId(), favorite.shopId(), favorite.title(), favorite.picUrl(),
                    toBigDecimal(favorite.price()), toBigDecimal(favorite.suggestPrice())));
        }
        return items;
    }

    private static BigDecimal toBigDecimal(Double value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }
}
