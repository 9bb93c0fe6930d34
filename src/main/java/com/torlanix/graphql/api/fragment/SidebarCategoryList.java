/*
 * Holds one category entry read from a GraphQL response for the fragment text in
 * FRAGMENT_DEFINITION, and can write that entry back out as response fields. The nested Mapper
 * reads the eight fields from a ResponseReader through $responseFields and passes them to the
 * constructor. marshaller() writes them to a ResponseWriter using the same array in the same index
 * order. Instances never change after construction, so toString and hashCode cache their results
 * in transient volatile fields after the first call.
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

public class SidebarCategoryList {

  /**
   * GraphQL text for the fragment; its selection names the same eight fields, in the same order,
   * as $responseFields below.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SidebarCategoryList on CategoryList {\n"
      + "  __typename\n"
      + "  id\n"
      + "  name\n"
      + "  isParent\n"
      + "  level\n"
      + "  parentId\n"
      + "  parentName\n"
      + "  sort\n"
      + "}";

  /**
   * Shared by Mapper.map and marshaller(), which both address fields by index 0 to 7, so
   * reordering or inserting an entry here must be matched in both methods. The fourth argument
   * marks a field optional, and only __typename is marked required.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forInt("id", "id", null, true, Collections.emptyList()),
    ResponseField.forString("name", "name", null, true, Collections.emptyList()),
    ResponseField.forBoolean("isParent", "isParent", null, true, Collections.emptyList()),
    ResponseField.forInt("level", "level", null, true, Collections.emptyList()),
    ResponseField.forInt("parentId", "parentId", null, true, Collections.emptyList()),
    ResponseField.forString("parentName", "parentName", null, true, Collections.emptyList()),
    ResponseField.forInt("sort", "sort", null, true, Collections.emptyList())
  };

  /**
   * Type names this fragment applies to; the list is unmodifiable, so adding to it throws
   * UnsupportedOperationException.
   */
  public final static List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
      "CategoryList"
  ));

  /**
   * Never null after construction; equals and hashCode call methods on it without a null check.
   */
  final String __typename;

  final Integer id;

  final String name;

  final Boolean isParent;

  final Integer level;

  final Integer parentId;

  final String parentName;

  final Integer sort;

  /**
   * Built on the first toString call; the fields are final, so two threads racing to fill it
   * produce equal strings.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode so that a computed hash of 0 is still cached instead of being
   * recomputed on every call.
   */
  private transient volatile boolean $hashCodeMemoized;

  public SidebarCategoryList(String __typename, Integer id, String name, Boolean isParent,
      Integer level, Integer parentId, String parentName, Integer sort) {
    // A null type name throws NullPointerException here, so a response without __typename fails
    // during mapping rather than later in equals or hashCode.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.name = name;
    this.isParent = isParent;
    this.level = level;
    this.parentId = parentId;
    this.parentName = parentName;
    this.sort = sort;
  }

  public String __typename() {
    return this.__typename;
  }

  public Integer id() {
    return this.id;
  }

  public String name() {
    return this.name;
  }

  public Boolean isParent() {
    return this.isParent;
  }

  public Integer level() {
    return this.level;
  }

  public Integer parentId() {
    return this.parentId;
  }

  public String parentName() {
    return this.parentName;
  }

  public Integer sort() {
    return this.sort;
  }

  public ResponseFieldMarshaller marshaller() {
    // Writes each field under the descriptor at the same index Mapper.map reads from, so a mapped
    // instance marshals back to the same values; null optional values go to the writer as they
    // are.
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeBoolean($responseFields[3], isParent);
        writer.writeInt($responseFields[4], level);
        writer.writeInt($responseFields[5], parentId);
        writer.writeString($responseFields[6], parentName);
        writer.writeInt($responseFields[7], sort);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SidebarCategoryList{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "isParent=" + isParent + ", "
        + "level=" + level + ", "
        + "parentId=" + parentId + ", "
        + "parentName=" + parentName + ", "
        + "sort=" + sort
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SidebarCategoryList) {
      SidebarCategoryList that = (SidebarCategoryList) o;
      // Each nullable field matches only when both sides are null or both values are equal;
      // __typename is compared directly because the constructor rejects null.
      return (this.__typename.equals(that.__typename))
       && ((this.id == null) ? (that.id == null) : this.id.equals(that.id))
       && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
       && ((this.isParent == null) ? (that.isParent == null) : this.isParent.equals(that.isParent))
       && ((this.level == null) ? (that.level == null) : this.level.equals(that.level))
       && ((this.parentId == null) ? (that.parentId == null) : this.parentId.equals(that.parentId))
       && ((this.parentName == null) ? (that.parentName == null) : this.parentName.equals(that.parentName))
       && ((this.sort == null) ? (that.sort == null) : this.sort.equals(that.sort));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts from 1, and for each field in declaration order multiplies by 1000003 and then XORs
      // in that field's hash, using 0 for null; int overflow wraps silently. After the first step
      // h is 1000003 ^ __typename.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (id == null) ? 0 : id.hashCode();
      h *= 1000003;
      h ^= (name == null) ? 0 : name.hashCode();
      h *= 1000003;
      h ^= (isParent == null) ? 0 : isParent.hashCode();
      h *= 1000003;
      h ^= (level == null) ? 0 : level.hashCode();
      h *= 1000003;
      h ^= (parentId == null) ? 0 : parentId.hashCode();
      h *= 1000003;
      h ^= (parentName == null) ? 0 : parentName.hashCode();
      h *= 1000003;
      h ^= (sort == null) ? 0 : sort.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SidebarCategoryList> {
    /**
     * Reads fields in $responseFields order and returns a new instance on every call; optional
     * values the reader returns as null stay null.
     */
    @Override
    public final SidebarCategoryList map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Integer id = reader.readInt($responseFields[1]);
      final String name = reader.readString($responseFields[2]);
      final Boolean isParent = reader.readBoolean($responseFields[3]);
      final Integer level = reader.readInt($responseFields[4]);
      final Integer parentId = reader.readInt($responseFields[5]);
      final String parentName = reader.readString($responseFields[6]);
      final Integer sort = reader.readInt($responseFields[7]);
      return new SidebarCategoryList(__typename, id, name, isParent, level, parentId, parentName, sort);
    }
  }
}
