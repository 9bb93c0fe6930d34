/*
 * Holds an immutable pair of lists, payTypes and shippingTypes, whose items each carry a
 * __typename and two optional strings, typeDef and typeDesc. The outer Mapper reads the top-level
 * fields and walks each list through ResponseReader.readList, handing every element to the
 * matching nested Mapper. marshaller() mirrors this path, writing each list through writeList and
 * delegating every element to that element's own marshaller(). Every class addresses its fields by
 * position in its own $responseFields array, so reads, writes and arrays must stay aligned.
 * toString and hashCode cache their results after the first call.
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

public class PayTypeAndShippingTypeListResponse {
  public static final String FRAGMENT_DEFINITION = "fragment PayTypeAndShippingTypeListResponse on PayTypeAndShippingTypeListResponse {\n"
      + "  __typename\n"
      + "  payTypes {\n"
      + "    __typename\n"
      + "    typeDef\n"
      + "    typeDesc\n"
      + "  }\n"
      + "  shippingTypes {\n"
      + "    __typename\n"
      + "    typeDef\n"
      + "    typeDesc\n"
      + "  }\n"
      + "}";

  /**
   * Index 0 is __typename, 1 is payTypes and 2 is shippingTypes, in the order FRAGMENT_DEFINITION
   * selects them; both lists are marked non-optional, which matches the null checks in the
   * constructor.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("payTypes", "payTypes", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("shippingTypes", "shippingTypes", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("PayTypeAndShippingTypeListResponse"));

  final String __typename;

  final List<PayType> payTypes;

  final List<ShippingType> shippingTypes;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public PayTypeAndShippingTypeListResponse(String __typename, List<PayType> payTypes,
      List<ShippingType> shippingTypes) {
    // The lists are stored as given, not copied, so equality and hashing depend on the caller's
    // list instances.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.payTypes = Utils.checkNotNull(payTypes, "payTypes == null");
    this.shippingTypes = Utils.checkNotNull(shippingTypes, "shippingTypes == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public List<PayType> payTypes() {
    return this.payTypes;
  }

  public List<ShippingType> shippingTypes() {
    return this.shippingTypes;
  }

  /**
   * The returned marshaller reads this instance's fields when marshal runs, so it can be kept and
   * called more than once.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // writeList hands the list back to the ListWriter callback, which turns each element into
        // a nested object by passing that PayType's own marshaller to the item writer.
        writer.writeList($responseFields[1], payTypes, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            // The callback receives a raw List, so it is cast to the element type that writeList
            // was given just above.
            for (PayType item : (List<PayType>) items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
        writer.writeList($responseFields[2], shippingTypes, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (ShippingType item : (List<ShippingType>) items) {
              listItemWriter.writeObject(item.marshaller());
            }
          }
        });
      }
    };
  }

  @Override
  public String toString() {
    // The string embeds each list's toString, which in turn uses the PayType and ShippingType
    // toString methods.
    if ($toString == null) {
      $toString = "PayTypeAndShippingTypeListResponse{"
        + "__typename=" + __typename + ", "
        + "payTypes=" + payTypes + ", "
        + "shippingTypes=" + shippingTypes
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PayTypeAndShippingTypeListResponse) {
      PayTypeAndShippingTypeListResponse that = (PayTypeAndShippingTypeListResponse) o;
      // List.equals compares element by element in order, using PayType.equals and
      // ShippingType.equals, so the same items in a different order make the objects unequal.
      return this.__typename.equals(that.__typename)
       && this.payTypes.equals(that.payTypes)
       && this.shippingTypes.equals(that.shippingTypes);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same scheme as the nested classes: h starts at 1, and for each field it is multiplied by
    // 1000003 and then XORed with that field's hash. The list hashes depend on element order and
    // on each element's hashCode.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= payTypes.hashCode();
      h *= 1000003;
      h ^= shippingTypes.hashCode();
      $hashCode = h;
      // Set after $hashCode is stored, so a thread that reads true from the volatile flag never
      // returns the default 0.
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One element of payTypes: __typename is required, while typeDef and typeDesc may be null. The
   * Mapper, marshaller, equals and hashCode all follow that nullability.
   */
  public static class PayType {
    /**
     * This array hides the outer $responseFields inside PayType, so indexes 0 to 2 in this class
     * mean __typename, typeDef and typeDesc. The true optional flags on the last two match their
     * nullable fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("typeDef", "typeDef", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("typeDesc", "typeDesc", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String typeDef;

    final String typeDesc;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PayType(String __typename, String typeDef, String typeDesc) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.typeDef = typeDef;
      this.typeDesc = typeDesc;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * 付款方式連結代號
     */
    public String typeDef() {
      return this.typeDef;
    }

    /**
     * 付款方式說明
     */
    public String typeDesc() {
      return this.typeDesc;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], typeDef);
          writer.writeString($responseFields[2], typeDesc);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PayType{"
          + "__typename=" + __typename + ", "
          + "typeDef=" + typeDef + ", "
          + "typeDesc=" + typeDesc
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PayType) {
        PayType that = (PayType) o;
        // The ternaries make two null values count as equal and a null value unequal to any
        // string, with no call on a null reference.
        return this.__typename.equals(that.__typename)
         && (this.typeDef == null ? that.typeDef == null : this.typeDef.equals(that.typeDef))
         && (this.typeDesc == null ? that.typeDesc == null : this.typeDesc.equals(that.typeDesc));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null typeDef contributes 0, so it matches equals, which treats two nulls as equal.
        h ^= (typeDef == null) ? 0 : typeDef.hashCode();
        h *= 1000003;
        h ^= (typeDesc == null) ? 0 : typeDesc.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The outer Mapper calls this once for each list element, with a reader positioned on that
     * element's object.
     */
    public static final class Mapper implements ResponseFieldMapper<PayType> {
      @Override
      public final PayType map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String typeDef = reader.readString($responseFields[1]);
        final String typeDesc = reader.readString($responseFields[2]);
        return new PayType(__typename, typeDef, typeDesc);
      }
    }
  }

  /**
   * One element of shippingTypes, with the same layout, nullability and methods as PayType, but
   * kept as a separate type.
   */
  public static class ShippingType {
    /**
     * Shadows the outer array inside ShippingType; it has the same order and optional flags as
     * PayType's array.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("typeDef", "typeDef", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("typeDesc", "typeDesc", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String typeDef;

    final String typeDesc;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ShippingType(String __typename, String typeDef, String typeDesc) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.typeDef = typeDef;
      this.typeDesc = typeDesc;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * 送貨方式連結代號
     */
    public String typeDef() {
      return this.typeDef;
    }

    /**
     * 送貨方式說明
     */
    public String typeDesc() {
      return this.typeDesc;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], typeDef);
          writer.writeString($responseFields[2], typeDesc);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ShippingType{"
          + "__typename=" + __typename + ", "
          + "typeDef=" + typeDef + ", "
          + "typeDesc=" + typeDesc
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ShippingType) {
        ShippingType that = (ShippingType) o;
        return this.__typename.equals(that.__typename)
         && (this.typeDef == null ? that.typeDef == null : this.typeDef.equals(that.typeDef))
         && (this.typeDesc == null ? that.typeDesc == null : this.typeDesc.equals(that.typeDesc));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (typeDef == null) ? 0 : typeDef.hashCode();
        h *= 1000003;
        h ^= (typeDesc == null) ? 0 : typeDesc.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ShippingType> {
      @Override
      public final ShippingType map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String typeDef = reader.readString($responseFields[1]);
        final String typeDesc = reader.readString($responseFields[2]);
        return new ShippingType(__typename, typeDef, typeDesc);
      }
    }
  }

  /**
   * Builds the whole response in field order: __typename first, then each list with every element
   * mapped by the nested Mapper.
   */
  public static final class Mapper implements ResponseFieldMapper<PayTypeAndShippingTypeListResponse> {
    /**
     * The nested mappers keep no per-call state, so one instance of each serves every element of
     * every call to map.
     */
    final PayType.Mapper payTypeFieldMapper = new PayType.Mapper();

    final ShippingType.Mapper shippingTypeFieldMapper = new ShippingType.Mapper();

    @Override
    public final PayTypeAndShippingTypeListResponse map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readList calls the ListReader once per element; readObject then opens that element as an
      // object and passes its reader to payTypeFieldMapper.
      final List<PayType> payTypes = reader.readList($responseFields[1], new ResponseReader.ListReader<PayType>() {
        @Override
        public PayType read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<PayType>() {
            @Override
            public PayType read(ResponseReader reader) {
              return payTypeFieldMapper.map(reader);
            }
          });
        }
      });
      // The same nested-reader pattern as payTypes, but with ShippingType and its own field array.
      final List<ShippingType> shippingTypes = reader.readList($responseFields[2], new ResponseReader.ListReader<ShippingType>() {
        @Override
        public ShippingType read(ResponseReader.ListItemReader listItemReader) {
          return listItemReader.readObject(new ResponseReader.ObjectReader<ShippingType>() {
            @Override
            public ShippingType read(ResponseReader reader) {
              return shippingTypeFieldMapper.map(reader);
            }
          });
        }
      });
      return new PayTypeAndShippingTypeListResponse(__typename, payTypes, shippingTypes);
    }
  }
}
