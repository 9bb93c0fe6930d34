/*
 * Holds the optional filters for a search query: an order string, a shop category id, a price
 * range, payment and shipping type strings, a score threshold and a research flag. Callers set
 * only what they need on a Builder and call build(); every field is an Input wrapper that starts
 * absent. marshaller() writes each defined field under its GraphQL name in a fixed order and skips
 * the rest, so options built with no setters write nothing. The object does not change after
 * build, which lets hashCode cache its value.
 */
package com.torlanix.graphql.api.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class SearchQueryOptions implements InputType {
  private final Input<String> order;

  private final Input<Integer> shopCategoryId;

  private final Input<Double> minPrice;

  private final Input<Double> maxPrice;

  private final Input<String> payType;

  private final Input<String> shippingType;

  private final Input<Double> scoreThreshold;

  private final Input<Boolean> isResearch;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Package-private: outside the package, instances come only from Builder, whose fields start as
   * Input.absent() and whose Input setters reject null, so no wrapper here is null, and hashCode
   * and equals rely on that.
   */
  SearchQueryOptions(Input<String> order, Input<Integer> shopCategoryId,
      Input<Double> minPrice, Input<Double> maxPrice, Input<String> payType, Input<String> shippingType,
      Input<Double> scoreThreshold, Input<Boolean> isResearch) {
    this.order = order;
    this.shopCategoryId = shopCategoryId;
    this.minPrice = minPrice;
    this.maxPrice = maxPrice;
    this.payType = payType;
    this.shippingType = shippingType;
    this.scoreThreshold = scoreThreshold;
    this.isResearch = isResearch;
  }

  /**
   * Each getter unwraps its Input and returns null when the field was never set or was set to
   * null.
   */
  public final String order() {
    return this.order.value;
  }

  public final Integer shopCategoryId() {
    return this.shopCategoryId.value;
  }

  public final Double minPrice() {
    return this.minPrice.value;
  }

  public final Double maxPrice() {
    return this.maxPrice.value;
  }

  public final String payType() {
    return this.payType.value;
  }

  public final String shippingType() {
    return this.shippingType.value;
  }

  public final Double scoreThreshold() {
    return this.scoreThreshold.value;
  }

  public final Boolean isResearch() {
    return this.isResearch.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each check is independent, so any subset of the eight fields may be written, and the
        // writes follow declaration order.
        if (SearchQueryOptions.this.order.defined) {
          writer.writeString("order", SearchQueryOptions.this.order.value);
        }
        if (SearchQueryOptions.this.shopCategoryId.defined) {
          writer.writeInt("shopCategoryId", SearchQueryOptions.this.shopCategoryId.value);
        }
        if (SearchQueryOptions.this.minPrice.defined) {
          // Prices are doubles written as given, with no range check between minPrice and
          // maxPrice.
          writer.writeDouble("minPrice", SearchQueryOptions.this.minPrice.value);
        }
        if (SearchQueryOptions.this.maxPrice.defined) {
          writer.writeDouble("maxPrice", SearchQueryOptions.this.maxPrice.value);
        }
        if (SearchQueryOptions.this.payType.defined) {
          writer.writeString("payType", SearchQueryOptions.this.payType.value);
        }
        if (SearchQueryOptions.this.shippingType.defined) {
          writer.writeString("shippingType", SearchQueryOptions.this.shippingType.value);
        }
        if (SearchQueryOptions.this.scoreThreshold.defined) {
          writer.writeDouble("scoreThreshold", SearchQueryOptions.this.scoreThreshold.value);
        }
        if (SearchQueryOptions.this.isResearch.defined) {
          // A defined isResearch holding null is passed to the writer as null rather than skipped.
          writer.writeBoolean("isResearch", SearchQueryOptions.this.isResearch.value);
        }
      }
    };
  }

  @Override
  public final int hashCode() {
    if (!$hashCodeMemoized) {
      // Folds all eight wrappers in declaration order: multiply by 1000003, then XOR the next
      // wrapper's hash, so after the first field h is 1000003 ^ order.hashCode(). Overflow wraps,
      // and the flag below caches even a result of 0.
      int h = 1;
      h *= 1000003;
      h ^= order.hashCode();
      h *= 1000003;
      h ^= shopCategoryId.hashCode();
      h *= 1000003;
      h ^= minPrice.hashCode();
      h *= 1000003;
      h ^= maxPrice.hashCode();
      h *= 1000003;
      h ^= payType.hashCode();
      h *= 1000003;
      h ^= shippingType.hashCode();
      h *= 1000003;
      h ^= scoreThreshold.hashCode();
      h *= 1000003;
      h ^= isResearch.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchQueryOptions) {
      SearchQueryOptions that = (SearchQueryOptions) o;
      // Compares all eight Input wrappers in declaration order and stops at the first mismatch.
      return this.order.equals(that.order) && this.shopCategoryId.equals(that.shopCategoryId) && this.minPrice.equals(that.minPrice) && this.maxPrice.equals(that.maxPrice) && this.payType.equals(that.payType) && this.shippingType.equals(that.shippingType) && this.scoreThreshold.equals(that.scoreThreshold) && this.isResearch.equals(that.isResearch);
    }
    return false;
  }

  public static final class Builder {
    /**
     * Every field starts absent, so unset options are left out of the written input.
     */
    private Input<String> order = Input.absent();

    private Input<Integer> shopCategoryId = Input.absent();

    private Input<Double> minPrice = Input.absent();

    private Input<Double> maxPrice = Input.absent();

    private Input<String> payType = Input.absent();

    private Input<String> shippingType = Input.absent();

    private Input<Double> scoreThreshold = Input.absent();

    private Input<Boolean> isResearch = Input.absent();

    Builder() {
    }

    public final Builder order(String order) {
      // fromNullable marks the field defined even for null, so order(null) makes marshal write an
      // explicit null instead of leaving the field out.
      this.order = Input.fromNullable(order);
      return this;
    }

    public final Builder shopCategoryId(Integer shopCategoryId) {
      this.shopCategoryId = Input.fromNullable(shopCategoryId);
      return this;
    }

    /**
     * The value setters accept null, while the matching Input setters below take a whole wrapper
     * instead.
     */
    public final Builder minPrice(Double minPrice) {
      this.minPrice = Input.fromNullable(minPrice);
      return this;
    }

    public final Builder maxPrice(Double maxPrice) {
      this.maxPrice = Input.fromNullable(maxPrice);
      return this;
    }

    public final Builder payType(String payType) {
      this.payType = Input.fromNullable(payType);
      return this;
    }

    public final Builder shippingType(String shippingType) {
      this.shippingType = Input.fromNullable(shippingType);
      return this;
    }

    public final Builder scoreThreshold(Double scoreThreshold) {
      this.scoreThreshold = Input.fromNullable(scoreThreshold);
      return this;
    }

    public final Builder isResearch(Boolean isResearch) {
      this.isResearch = Input.fromNullable(isResearch);
      return this;
    }

    /**
     * Lets callers pass Input.absent() to clear a field set earlier; a null wrapper throws
     * NullPointerException here rather than later in hashCode.
     */
    public final Builder orderInput(Input<String> order) {
      this.order = Utils.checkNotNull(order, "order == null");
      return this;
    }

    public final Builder shopCategoryIdInput(Input<Integer> shopCategoryId) {
      this.shopCategoryId = Utils.checkNotNull(shopCategoryId, "shopCategoryId == null");
      return this;
    }

    public final Builder minPriceInput(Input<Double> minPrice) {
      this.minPrice = Utils.checkNotNull(minPrice, "minPrice == null");
      return this;
    }

    public final Builder maxPriceInput(Input<Double> maxPrice) {
      this.maxPrice = Utils.checkNotNull(maxPrice, "maxPrice == null");
      return this;
    }

    public final Builder payTypeInput(Input<String> payType) {
      this.payType = Utils.checkNotNull(payType, "payType == null");
      return this;
    }

    public final Builder shippingTypeInput(Input<String> shippingType) {
      this.shippingType = Utils.checkNotNull(shippingType, "shippingType == null");
      return this;
    }

    public final Builder scoreThresholdInput(Input<Double> scoreThreshold) {
      this.scoreThreshold = Utils.checkNotNull(scoreThreshold, "scoreThreshold == null");
      return this;
    }

    public final Builder isResearchInput(Input<Boolean> isResearch) {
      this.isResearch = Utils.checkNotNull(isResearch, "isResearch == null");
      return this;
    }

    /**
     * Passes the current wrappers in constructor order; the builder may be changed and built again
     * without affecting this instance.
     */
    public final SearchQueryOptions build() {
      return new SearchQueryOptions(order, shopCategoryId, minPrice, maxPrice, payType, shippingType, scoreThreshold, isResearch);
    }
  }
}
