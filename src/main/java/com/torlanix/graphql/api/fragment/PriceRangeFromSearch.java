/*
 * Holds an immutable record of a GraphQL __typename and an optional price range given as Double
 * min and max. The Mapper reads the three fields from an Apollo ResponseReader, and marshaller()
 * writes them back, both by position in $responseFields. equals and hashCode treat a null min or
 * max as a value of its own, and toString and hashCode compute their results once and then cache
 * them.
 */
package com.torlanix.graphql.api.fragment;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PriceRangeFromSearch {
  public static final String FRAGMENT_DEFINITION = "fragment PriceRangeFromSearch on PriceRangeFromSearch {\n"
      + "  __typename\n"
      + "  min\n"
      + "  max\n"
      + "}";

  /**
   * min and max are marked optional (true), which is why they are boxed Double rather than double
   * and may be null.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("min", "min", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("max", "max", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("PriceRangeFromSearch"));

  final String __typename;

  final Double min;

  final Double max;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Only __typename is checked; min and max may be null, and no check that min is at most max is
   * made.
   */
  public PriceRangeFromSearch(String __typename, Double min, Double max) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.min = min;
    this.max = max;
  }

  public String __typename() {
    return this.__typename;
  }

  /**
   * 商品最低單價
   */
  public Double min() {
    return this.min;
  }

  /**
   * 商品最高單價
   */
  public Double max() {
    return this.max;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeDouble($responseFields[1], min);
        writer.writeDouble($responseFields[2], max);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "PriceRangeFromSearch{"
        + "__typename=" + __typename + ", "
        + "min=" + min + ", "
        + "max=" + max
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PriceRangeFromSearch) {
      PriceRangeFromSearch that = (PriceRangeFromSearch) o;
      // Double.equals compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN, unlike
      // ==; this matches Double.hashCode, used in hashCode below.
      return this.__typename.equals(that.__typename)
       && (this.min == null ? that.min == null : this.min.equals(that.min))
       && (this.max == null ? that.max == null : this.max.equals(that.max));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in order, h is multiplied by 1000003 and the field's hash is XORed in, with a
    // null min or max adding 0. For example, after the first step h is 1000003 ^
    // __typename.hashCode().
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (min == null) ? 0 : min.hashCode();
      h *= 1000003;
      h ^= (max == null) ? 0 : max.hashCode();
      $hashCode = h;
      // Set only after $hashCode is stored, so readers that see the flag also see the hash.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<PriceRangeFromSearch> {
    @Override
    public final PriceRangeFromSearch map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Double min = reader.readDouble($responseFields[1]);
      final Double max = reader.readDouble($responseFields[2]);
      return new PriceRangeFromSearch(__typename, min, max);
    }
  }
}
