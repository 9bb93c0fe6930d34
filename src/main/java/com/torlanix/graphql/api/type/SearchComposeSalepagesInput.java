/*
 * Carries three optional arguments for a GraphQL input object: a maximum count, an ordering string
 * and a category id. Callers fill a Builder and call build(), and marshaller() writes the
 * arguments to an InputFieldWriter. Each field is an Input wrapper, and a field is written only
 * when its wrapper is defined. Instances never change after build, so hashCode is computed once
 * and cached.
 */
package com.torlanix.graphql.api.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class SearchComposeSalepagesInput implements InputType {
  private final Input<Integer> maxCount;

  private final Input<String> orderBy;

  private final Input<Integer> categoryId;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  SearchComposeSalepagesInput(Input<Integer> maxCount, Input<String> orderBy,
      Input<Integer> categoryId) {
    this.maxCount = maxCount;
    this.orderBy = orderBy;
    this.categoryId = categoryId;
  }

  /**
   * The getters unwrap the Input, so an unset field and a field set to null both read as null
   * here.
   */
  public final Integer maxCount() {
    return this.maxCount.value;
  }

  public final String orderBy() {
    return this.orderBy.value;
  }

  public final Integer categoryId() {
    return this.categoryId.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Unset fields are left out of the written object entirely; the three checks run
        // independently, so any subset may appear.
        if (SearchComposeSalepagesInput.this.maxCount.defined) {
          writer.writeInt("maxCount", SearchComposeSalepagesInput.this.maxCount.value);
        }
        if (SearchComposeSalepagesInput.this.orderBy.defined) {
          writer.writeString("orderBy", SearchComposeSalepagesInput.this.orderBy.value);
        }
        if (SearchComposeSalepagesInput.this.categoryId.defined) {
          writer.writeInt("categoryId", SearchComposeSalepagesInput.this.categoryId.value);
        }
      }
    };
  }

  @Override
  public final int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // Hashes the Input wrappers rather than their values, which matches equals, since it also
      // compares the wrappers.
      h ^= maxCount.hashCode();
      h *= 1000003;
      h ^= orderBy.hashCode();
      h *= 1000003;
      h ^= categoryId.hashCode();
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
    if (o instanceof SearchComposeSalepagesInput) {
      SearchComposeSalepagesInput that = (SearchComposeSalepagesInput) o;
      return this.maxCount.equals(that.maxCount) && this.orderBy.equals(that.orderBy) && this.categoryId.equals(that.categoryId);
    }
    return false;
  }

  public static final class Builder {
    /**
     * All three start absent, so build() on a fresh Builder yields an input that writes no fields.
     */
    private Input<Integer> maxCount = Input.absent();

    private Input<String> orderBy = Input.absent();

    private Input<Integer> categoryId = Input.absent();

    Builder() {
    }

    public final Builder maxCount(Integer maxCount) {
      this.maxCount = Input.fromNullable(maxCount);
      return this;
    }

    public final Builder orderBy(String orderBy) {
      // A null argument still marks the field defined, so marshal writes it as an explicit null.
      this.orderBy = Input.fromNullable(orderBy);
      return this;
    }

    public final Builder categoryId(Integer categoryId) {
      this.categoryId = Input.fromNullable(categoryId);
      return this;
    }

    /**
     * Takes a ready Input, such as Input.absent() to unset a field again; a null wrapper throws
     * NullPointerException.
     */
    public final Builder maxCountInput(Input<Integer> maxCount) {
      this.maxCount = Utils.checkNotNull(maxCount, "maxCount == null");
      return this;
    }

    public final Builder orderByInput(Input<String> orderBy) {
      this.orderBy = Utils.checkNotNull(orderBy, "orderBy == null");
      return this;
    }

    public final Builder categoryIdInput(Input<Integer> categoryId) {
      this.categoryId = Utils.checkNotNull(categoryId, "categoryId == null");
      return this;
    }

    public final SearchComposeSalepagesInput build() {
      // Later setter calls replace the builder's wrappers, so they do not change an instance that
      // was already built.
      return new SearchComposeSalepagesInput(maxCount, orderBy, categoryId);
    }
  }
}
