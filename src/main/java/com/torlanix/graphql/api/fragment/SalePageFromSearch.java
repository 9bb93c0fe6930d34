/*
 * Holds one search-result sale page as an immutable value and converts it to and from Apollo's
 * response format. The nested Mapper reads the eight fields from a ResponseReader in the order of
 * $responseFields and passes them to the constructor. marshaller() writes the same fields back
 * through a ResponseWriter in that same order. Only __typename is required and every other field
 * may be null. toString and hashCode are computed on first use and then cached in volatile fields.
 */
package com.torlanix.graphql.api.fragment;

import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SalePageFromSearch {
  /**
   * GraphQL text of the fragment; its selection names the same fields, in the same order, as
   * $responseFields.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SalePageFromSearch on SalePageFromSearch {\n"
      + "  __typename\n"
      + "  salePageId\n"
      + "  title\n"
      + "  price\n"
      + "  picUrl\n"
      + "  picList\n"
      + "  suggestPrice\n"
      + "  isSoldOut\n"
      + "}";

  /**
   * Both the marshaller and the Mapper address these entries by index, so reordering or inserting
   * an entry shifts every later index in both places. The fourth argument marks a field optional:
   * only __typename is false, matching the constructor's null check.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("salePageId", "salePageId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("price", "price", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("picUrl", "picUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("picList", "picList", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isSoldOut", "isSoldOut", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Unmodifiable list holding the single GraphQL type name this fragment applies to.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("SalePageFromSearch"));

  final String __typename;

  final Integer salePageId;

  final String title;

  final Double price;

  final String picUrl;

  final List<String> picList;

  final Double suggestPrice;

  final Boolean isSoldOut;

  /**
   * Null until the first toString call, then holds the built text for every later call.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Written only after $hashCode is stored; both are volatile, so a thread that reads true also
   * sees the stored hash. Two threads may both compute it, which gives the same value either way.
   */
  private transient volatile boolean $hashCodeMemoized;

  public SalePageFromSearch(String __typename, Integer salePageId,
      String title, Double price, String picUrl,
      List<String> picList, Double suggestPrice, Boolean isSoldOut) {
    // __typename is the one required value and a null is rejected here with the given message;
    // every other argument may be null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.salePageId = salePageId;
    this.title = title;
    this.price = price;
    this.picUrl = picUrl;
    // The list is stored as given, without a copy, so later changes by the caller show through
    // picList() and equals but not through the cached toString or hashCode.
    this.picList = picList;
    this.suggestPrice = suggestPrice;
    this.isSoldOut = isSoldOut;
  }

  public String __typename() {
    return this.__typename;
  }

  public Integer salePageId() {
    return this.salePageId;
  }

  public String title() {
    return this.title;
  }

  public Double price() {
    return this.price;
  }

  public String picUrl() {
    return this.picUrl;
  }

  public List<String> picList() {
    return this.picList;
  }

  public Double suggestPrice() {
    return this.suggestPrice;
  }

  public Boolean isSoldOut() {
    return this.isSoldOut;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], SalePageFromSearch.this.__typename);
        writer.writeInt($responseFields[1], SalePageFromSearch.this.salePageId);
        writer.writeString($responseFields[2], SalePageFromSearch.this.title);
        writer.writeDouble($responseFields[3], SalePageFromSearch.this.price);
        writer.writeString($responseFields[4], SalePageFromSearch.this.picUrl);
        // The anonymous ListWriter casts each item to String and writes it as a list element.
        writer.writeList($responseFields[5], SalePageFromSearch.this.picList, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              listItemWriter.writeString((String) item);
            }
          }
        });
        writer.writeDouble($responseFields[6], SalePageFromSearch.this.suggestPrice);
        writer.writeBoolean($responseFields[7], SalePageFromSearch.this.isSoldOut);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SalePageFromSearch{"
        + "__typename=" + __typename + ", "
        + "salePageId=" + salePageId + ", "
        + "title=" + title + ", "
        + "price=" + price + ", "
        + "picUrl=" + picUrl + ", "
        + "picList=" + picList + ", "
        + "suggestPrice=" + suggestPrice + ", "
        + "isSoldOut=" + isSoldOut
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SalePageFromSearch) {
      SalePageFromSearch that = (SalePageFromSearch) o;
      // __typename needs no null guard because the constructor forbids null. The Double fields use
      // Double.equals, so two NaN prices compare equal while 0.0 and -0.0 do not.
      return this.__typename.equals(that.__typename)
       && (this.salePageId == null ? that.salePageId == null : this.salePageId.equals(that.salePageId))
       && (this.title == null ? that.title == null : this.title.equals(that.title))
       && (this.price == null ? that.price == null : this.price.equals(that.price))
       && (this.picUrl == null ? that.picUrl == null : this.picUrl.equals(that.picUrl))
       && (this.picList == null ? that.picList == null : this.picList.equals(that.picList))
       && (this.suggestPrice == null ? that.suggestPrice == null : this.suggestPrice.equals(that.suggestPrice))
       && (this.isSoldOut == null ? that.isSoldOut == null : this.isSoldOut.equals(that.isSoldOut));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and then XORs in one field's hash, with null counting as
      // 0. For example, if every nullable field is null and __typename hashes to t, the result is
      // (1000003 ^ t) multiplied by 1000003 seven more times in int arithmetic, which wraps on
      // overflow.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (salePageId == null) ? 0 : salePageId.hashCode();
      h *= 1000003;
      h ^= (title == null) ? 0 : title.hashCode();
      h *= 1000003;
      h ^= (price == null) ? 0 : price.hashCode();
      h *= 1000003;
      h ^= (picUrl == null) ? 0 : picUrl.hashCode();
      h *= 1000003;
      h ^= (picList == null) ? 0 : picList.hashCode();
      h *= 1000003;
      h ^= (suggestPrice == null) ? 0 : suggestPrice.hashCode();
      h *= 1000003;
      h ^= (isSoldOut == null) ? 0 : isSoldOut.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SalePageFromSearch> {
    @Override
    public final SalePageFromSearch map(ResponseReader reader) {
      // Reads happen in $responseFields order, and nullable results pass straight to the
      // constructor.
      final String __typename = reader.readString($responseFields[0]);
      final Integer salePageId = reader.readInt($responseFields[1]);
      final String title = reader.readString($responseFields[2]);
      final Double price = reader.readDouble($responseFields[3]);
      final String picUrl = reader.readString($responseFields[4]);
      // Each list item is read as a plain string through the item reader.
      final List<String> picList = reader.readList($responseFields[5], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader reader) {
          return reader.readString();
        }
      });
      final Double suggestPrice = reader.readDouble($responseFields[6]);
      final Boolean isSoldOut = reader.readBoolean($responseFields[7]);
      // A null __typename from the reader is rejected here by the constructor's check.
      return new SalePageFromSearch(__typename, salePageId, title, price, picUrl, picList, suggestPrice, isSoldOut);
    }
  }
}
