/*
 * Holds one sale page entry of a listing as read from a GraphQL response: its id, title, prices,
 * picture fields and sold-out and coming-soon flags. The Mapper reads the eleven fields by their
 * index in $responseFields and passes them to the constructor. marshaller() writes them back
 * through a ResponseWriter in the same index order. Every field but __typename may be null, so
 * callers get boxed Integer, Double and Boolean values and must check for null before unboxing.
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

/**
 * One sale page of a category listing (the SalePage fragment that SalePageListResponse spreads).
 */
public class SalePage {
  /**
   * The selections here line up one to one, in order, with $responseFields. Adding a field means
   * changing this text, the array, the constructor, marshaller() and Mapper.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SalePage on SalePage {\n"
      + "  __typename\n"
      + "  salePageId\n"
      + "  title\n"
      + "  price\n"
      + "  isDynamicPic\n"
      + "  dynamicPicUrl\n"
      + "  picList\n"
      + "  picUrl\n"
      + "  suggestPrice\n"
      + "  isSoldOut\n"
      + "  isComingSoon\n"
      + "}";

  /**
   * marshaller() and Mapper use indexes 0 to 10 of this array directly, so reordering or inserting
   * entries shifts every later index on both sides. For example, inserting a new field at index 3
   * would make writeDouble($responseFields[3], price) target the new field and
   * writeBoolean($responseFields[4], isDynamicPic) target price.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("salePageId", "salePageId", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("price", "price", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isDynamicPic", "isDynamicPic", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("dynamicPicUrl", "dynamicPicUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("picList", "picList", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("picUrl", "picUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isSoldOut", "isSoldOut", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forBoolean("isComingSoon", "isComingSoon", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("SalePage"));

  /**
   * Fields are final and set only in the constructor; only __typename is checked for null.
   */
  final String __typename;
  final Integer salePageId;
  final String title;
  final Double price;
  final Boolean isDynamicPic;
  final String dynamicPicUrl;
  /**
   * The constructor stores the given list reference without copying it, so later changes the
   * caller makes to that list show through picList().
   */
  final List<String> picList;
  final String picUrl;
  final Double suggestPrice;
  final Boolean isSoldOut;
  final Boolean isComingSoon;

  public SalePage(String __typename, Integer salePageId, String title, Double price, Boolean isDynamicPic,
      String dynamicPicUrl, List<String> picList, String picUrl, Double suggestPrice, Boolean isSoldOut,
      Boolean isComingSoon) {
    // __typename is the one required field, since its ResponseField is not optional, so a missing
    // value fails here rather than later.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.salePageId = salePageId;
    this.title = title;
    this.price = price;
    this.isDynamicPic = isDynamicPic;
    this.dynamicPicUrl = dynamicPicUrl;
    this.picList = picList;
    this.picUrl = picUrl;
    this.suggestPrice = suggestPrice;
    this.isSoldOut = isSoldOut;
    this.isComingSoon = isComingSoon;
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

  public Boolean isDynamicPic() {
    return this.isDynamicPic;
  }

  public String dynamicPicUrl() {
    return this.dynamicPicUrl;
  }

  public List<String> picList() {
    return this.picList;
  }

  public String picUrl() {
    return this.picUrl;
  }

  public Double suggestPrice() {
    return this.suggestPrice;
  }

  public Boolean isSoldOut() {
    return this.isSoldOut;
  }

  public Boolean isComingSoon() {
    return this.isComingSoon;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], salePageId);
        writer.writeString($responseFields[2], title);
        writer.writeDouble($responseFields[3], price);
        writer.writeBoolean($responseFields[4], isDynamicPic);
        writer.writeString($responseFields[5], dynamicPicUrl);
        // Each picture string is written as its own list item, matching the ListReader in Mapper
        // that reads one string per element.
        writer.writeList($responseFields[6], picList, new ResponseWriter.ListWriter<String>() {
          @Override
          public void write(List<? extends String> items, ResponseWriter.ListItemWriter listItemWriter) {
            for (String item : items) {
              listItemWriter.writeString(item);
            }
          }
        });
        writer.writeString($responseFields[7], picUrl);
        writer.writeDouble($responseFields[8], suggestPrice);
        writer.writeBoolean($responseFields[9], isSoldOut);
        writer.writeBoolean($responseFields[10], isComingSoon);
      }
    };
  }

  /**
   * Prints six fields: __typename, salePageId, title, price, picUrl and isSoldOut. The other five
   * do not appear, so two pages that differ only in, say, suggestPrice print the same.
   */
  @Override
  public String toString() {
    return "SalePage{__typename=" + __typename + ", salePageId=" + salePageId + ", title=" + title
        + ", price=" + price + ", picUrl=" + picUrl + ", isSoldOut=" + isSoldOut + "}";
  }

  public static final class Mapper implements ResponseFieldMapper<SalePage> {
    @Override
    public final SalePage map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final Integer salePageId = reader.readInt($responseFields[1]);
      final String title = reader.readString($responseFields[2]);
      final Double price = reader.readDouble($responseFields[3]);
      final Boolean isDynamicPic = reader.readBoolean($responseFields[4]);
      final String dynamicPicUrl = reader.readString($responseFields[5]);
      // Reads picList element by element as plain strings, and the resulting list is passed
      // straight to the constructor.
      final List<String> picList = reader.readList($responseFields[6], new ResponseReader.ListReader<String>() {
        @Override
        public String read(ResponseReader.ListItemReader itemReader) {
          return itemReader.readString();
        }
      });
      final String picUrl = reader.readString($responseFields[7]);
      final Double suggestPrice = reader.readDouble($responseFields[8]);
      final Boolean isSoldOut = reader.readBoolean($responseFields[9]);
      final Boolean isComingSoon = reader.readBoolean($responseFields[10]);
      // Arguments go to the constructor in $responseFields order, which is also the constructor's
      // parameter order.
      return new SalePage(__typename, salePageId, title, price, isDynamicPic, dynamicPicUrl, picList, picUrl,
          suggestPrice, isSoldOut, isComingSoon);
    }
  }
}
