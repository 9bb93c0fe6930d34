/*
 * Holds an immutable record of a GraphQL __typename and three int counts named next, length and
 * totalLength. The Mapper reads the four values from an Apollo ResponseReader, and marshaller()
 * writes them back through a ResponseWriter. Both reach the fields by position in $responseFields,
 * so the array, the reads and the writes must keep the same order. toString and hashCode each
 * compute their result once and then return the cached value.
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

public class Paging {
  public static final String FRAGMENT_DEFINITION = "fragment Paging on Paging {\n"
      + "  __typename\n"
      + "  next\n"
      + "  length\n"
      + "  totalLength\n"
      + "}";

  /**
   * Index 0 is __typename and indexes 1 to 3 are next, length and totalLength, matching
   * FRAGMENT_DEFINITION; reordering this array silently swaps values in marshaller() and
   * Mapper.map. Every entry passes false as the optional flag, which is why the counts are
   * primitive ints.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("next", "next", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("length", "length", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("totalLength", "totalLength", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Paging"));

  final String __typename;

  final int next;

  final int length;

  final int totalLength;

  /**
   * Lazily filled caches; volatile lets a value stored by one thread be seen by others.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public Paging(String __typename, int next, int length, int totalLength) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.next = next;
    this.length = length;
    this.totalLength = totalLength;
  }

  public String __typename() {
    return this.__typename;
  }

  public int next() {
    return this.next;
  }

  public int length() {
    return this.length;
  }

  public int totalLength() {
    return this.totalLength;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], next);
        writer.writeInt($responseFields[2], length);
        writer.writeInt($responseFields[3], totalLength);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "Paging{"
        + "__typename=" + __typename + ", "
        + "next=" + next + ", "
        + "length=" + length + ", "
        + "totalLength=" + totalLength
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Paging) {
      Paging that = (Paging) o;
      return this.__typename.equals(that.__typename)
        && this.next == that.next
        && this.length == that.length
        && this.totalLength == that.totalLength;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in order, h is multiplied by 1000003 and the field's hash is XORed in, with
    // ints XORed directly; after the first two steps h is 1000003 ^ __typename.hashCode().
    // Overflow just wraps, which is harmless here.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= next;
      h *= 1000003;
      h ^= length;
      h *= 1000003;
      h ^= totalLength;
      $hashCode = h;
      // Written after $hashCode so a thread that sees true through the volatile flag also sees the
      // stored hash rather than 0; racing threads may both compute it but get the same value.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<Paging> {
    @Override
    public final Paging map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final int next = reader.readInt($responseFields[1]);
      final int length = reader.readInt($responseFields[2]);
      final int totalLength = reader.readInt($responseFields[3]);
      return new Paging(__typename, next, length, totalLength);
    }
  }
}
