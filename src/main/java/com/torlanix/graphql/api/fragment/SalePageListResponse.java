/*
 * Models a list of sale pages for a shop category and converts it to and from Apollo's response
 * format, including each nested sale page. The outer Mapper reads the nine top-level fields. For
 * each salePageList element it delegates to one reused SalePageList.Mapper, which reads that
 * element's __typename and hands it to Fragments.Mapper to build the SalePage data. marshaller()
 * walks the same tree in the other direction: each level writes its own fields and then calls its
 * children's marshallers. Each level caches its toString and hashCode in volatile fields after the
 * first call.
 */
package com.torlanix.graphql.api.fragment;

import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SalePageListResponse {
  /**
   * The salePageList selection spreads ...SalePage. Under GraphQL rules, any document sending this
   * fragment must also carry the SalePage fragment definition.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SalePageListResponse on SalePageListResponse {\n"
      + "  __typename\n"
      + "  dataSource\n"
      + "  listModeDef\n"
      + "  orderByDef\n"
      + "  salePageList {\n"
      + "    __typename\n"
      + "    ...SalePage\n"
      + "  }\n"
      + "  shopCategoryId\n"
      + "  shopCategoryName\n"
      + "  statusDef\n"
      + "  totalSize\n"
      + "}";

  /**
   * The marshaller and the Mapper both index these entries by position. Besides __typename, only
   * shopCategoryId and totalSize are non-optional, which matches their primitive int fields.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("dataSource", "dataSource", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("listModeDef", "listModeDef", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("orderByDef", "orderByDef", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("salePageList", "salePageList", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("shopCategoryId", "shopCategoryId", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("shopCategoryName", "shopCategoryName", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("statusDef", "statusDef", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("totalSize", "totalSize", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("SalePageListResponse"));

  final String __typename;

  final String dataSource;

  final String listModeDef;

  final String orderByDef;

  /**
   * Each element wraps SalePage data instead of holding it directly; the list itself may be null.
   */
  final List<SalePageList> salePageList;

  /**
   * Held as a primitive, so it is never null and equals compares it with ==.
   */
  final int shopCategoryId;

  final String shopCategoryName;

  final String statusDef;

  final int totalSize;

  private transient volatile String $toString;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public SalePageListResponse(String __typename, String dataSource,
      String listModeDef, String orderByDef,
      List<SalePageList> salePageList, int shopCategoryId,
      String shopCategoryName, String statusDef, int totalSize) {
    // Only __typename is checked; salePageList is stored as given, without a copy.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.dataSource = dataSource;
    this.listModeDef = listModeDef;
    this.orderByDef = orderByDef;
    this.salePageList = salePageList;
    this.shopCategoryId = shopCategoryId;
    this.shopCategoryName = shopCategoryName;
    this.statusDef = statusDef;
    this.totalSize = totalSize;
  }

  public String __typename() {
    return this.__typename;
  }

  public String dataSource() {
    return this.dataSource;
  }

  public String listModeDef() {
    return this.listModeDef;
  }

  public String orderByDef() {
    return this.orderByDef;
  }

  public List<SalePageList> salePageList() {
    return this.salePageList;
  }

  public int shopCategoryId() {
    return this.shopCategoryId;
  }

  public String shopCategoryName() {
    return this.shopCategoryName;
  }

  public String statusDef() {
    return this.statusDef;
  }

  public int totalSize() {
    return this.totalSize;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], SalePageListResponse.this.__typename);
        writer.writeString($responseFields[1], SalePageListResponse.this.dataSource);
        writer.writeString($responseFields[2], SalePageListResponse.this.listModeDef);
        writer.writeString($responseFields[3], SalePageListResponse.this.orderByDef);
        writer.writeList($responseFields[4], SalePageListResponse.this.salePageList, new ResponseWriter.ListWriter() {
          @Override
          public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
            for (Object item : items) {
              // Each element is written as a nested object through its own marshaller, which
              // writes that element's __typename and then its SalePage fields.
              listItemWriter.writeObject(((SalePageList) item).marshaller());
            }
          }
        });
        // The primitive ints are boxed for writeInt, which takes an Integer.
        writer.writeInt($responseFields[5], Integer.valueOf(SalePageListResponse.this.shopCategoryId));
        writer.writeString($responseFields[6], SalePageListResponse.this.shopCategoryName);
        writer.writeString($responseFields[7], SalePageListResponse.this.statusDef);
        writer.writeInt($responseFields[8], Integer.valueOf(SalePageListResponse.this.totalSize));
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SalePageListResponse{"
        + "__typename=" + __typename + ", "
        + "dataSource=" + dataSource + ", "
        + "listModeDef=" + listModeDef + ", "
        + "orderByDef=" + orderByDef + ", "
        + "salePageList=" + salePageList + ", "
        + "shopCategoryId=" + shopCategoryId + ", "
        + "shopCategoryName=" + shopCategoryName + ", "
        + "statusDef=" + statusDef + ", "
        + "totalSize=" + totalSize
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SalePageListResponse) {
      SalePageListResponse that = (SalePageListResponse) o;
      // Primitive fields compare with == and object fields with a null-aware equals. salePageList
      // delegates to List.equals, which compares elements in order using SalePageList.equals.
      return this.__typename.equals(that.__typename)
       && (this.dataSource == null ? that.dataSource == null : this.dataSource.equals(that.dataSource))
       && (this.listModeDef == null ? that.listModeDef == null : this.listModeDef.equals(that.listModeDef))
       && (this.orderByDef == null ? that.orderByDef == null : this.orderByDef.equals(that.orderByDef))
       && (this.salePageList == null ? that.salePageList == null : this.salePageList.equals(that.salePageList))
       && (this.shopCategoryId == that.shopCategoryId)
       && (this.shopCategoryName == null ? that.shopCategoryName == null : this.shopCategoryName.equals(that.shopCategoryName))
       && (this.statusDef == null ? that.statusDef == null : this.statusDef.equals(that.statusDef))
       && (this.totalSize == that.totalSize);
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
      h ^= (dataSource == null) ? 0 : dataSource.hashCode();
      h *= 1000003;
      h ^= (listModeDef == null) ? 0 : listModeDef.hashCode();
      h *= 1000003;
      h ^= (orderByDef == null) ? 0 : orderByDef.hashCode();
      h *= 1000003;
      h ^= (salePageList == null) ? 0 : salePageList.hashCode();
      h *= 1000003;
      // An int field is mixed in as its own value. With shopCategoryId 5, for example, the XOR
      // flips bits 0 and 2 of h.
      h ^= shopCategoryId;
      h *= 1000003;
      h ^= (shopCategoryName == null) ? 0 : shopCategoryName.hashCode();
      h *= 1000003;
      h ^= (statusDef == null) ? 0 : statusDef.hashCode();
      h *= 1000003;
      h ^= totalSize;
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * One salePageList element: its __typename plus the SalePage data carried in Fragments, and both
   * are required.
   */
  public static class SalePageList {
    /**
     * Entry 0 reads the concrete type name. Entry 1 is the fragment slot and carries a type
     * condition that names SalePage.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"SalePage"})))
    };

    final String __typename;

    private final Fragments fragments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public SalePageList(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], SalePageList.this.__typename);
          // The fragment fields go into the same writer, not into a nested object, so SalePage's
          // fields are written beside this element's __typename.
          SalePageList.this.fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "SalePageList{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SalePageList) {
        SalePageList that = (SalePageList) o;
        // Both fields are non-null by construction, so they compare without null guards.
        return this.__typename.equals(that.__typename)
         && this.fragments.equals(that.fragments);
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
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<SalePageList> {
      /**
       * Created once per Mapper and reused for every element it reads.
       */
      final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

      @Override
      public final SalePageList map(ResponseReader reader) {
        // __typename must be read before the fragment, because the callback below passes it to
        // mapFragments to decide which fragment to build.
        final String __typename = reader.readString($responseFields[0]);
        // The callback receives a reader for this element and turns it into the Fragments value.
        final Fragments fragments = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<Fragments>() {
          @Override
          public Fragments read(ResponseReader reader) {
            return fragmentsFieldMapper.mapFragments(reader, __typename);
          }
        });
        return new SalePageList(__typename, fragments);
      }
    }

    /**
     * Holds the data of the fragments spread on a salePageList element. SalePage is the only one,
     * and the constructor requires it.
     */
    public static class Fragments {
      final SalePage salePage;

      private transient volatile String $toString;

      private transient volatile int $hashCode;

      private transient volatile boolean $hashCodeMemoized;

      public Fragments(SalePage salePage) {
        this.salePage = Utils.checkNotNull(salePage, "salePage == null");
      }

      public SalePage salePage() {
        return this.salePage;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            final SalePage $this = salePage;
            if ($this != null) {
              $this.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "salePage=" + salePage
            + "}";
        }
        return $toString;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof Fragments) {
          Fragments that = (Fragments) o;
          return this.salePage.equals(that.salePage);
        }
        return false;
      }

      @Override
      public int hashCode() {
        // Single-field form of the same scheme: the result is (1 * 1000003) ^ salePage.hashCode().
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= salePage.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      public static final class Mapper {
        final SalePage.Mapper salePageFieldMapper = new SalePage.Mapper();

        /**
         * Untyped entry point that returns whatever mapFragments returns.
         */
        public final Object map(ResponseReader reader, String conditionalType) throws IOException {
          return mapFragments(reader, conditionalType);
        }

        /**
         * Builds SalePage data only when conditionalType appears in SalePage.POSSIBLE_TYPES. For
         * any other type salePage stays null and the checkNotNull on return rejects it, so such an
         * element fails instead of yielding a Fragments without SalePage data.
         */
        public final Fragments mapFragments(ResponseReader reader, String conditionalType) {
          SalePage salePage = null;
          if (SalePage.POSSIBLE_TYPES.contains(conditionalType)) {
            salePage = salePageFieldMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(salePage, "salePage == null"));
        }
      }
    }
  }

  public static final class Mapper implements ResponseFieldMapper<SalePageListResponse> {
    /**
     * A single SalePageList.Mapper serves every list element.
     */
    final SalePageList.Mapper salePageListFieldMapper = new SalePageList.Mapper();

    @Override
    public final SalePageListResponse map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String dataSource = reader.readString($responseFields[1]);
      final String listModeDef = reader.readString($responseFields[2]);
      final String orderByDef = reader.readString($responseFields[3]);
      // Each list item is read as a nested object and mapped by the shared SalePageList.Mapper.
      final List<SalePageList> salePageList = reader.readList($responseFields[4], new ResponseReader.ListReader<SalePageList>() {
        @Override
        public SalePageList read(ResponseReader.ListItemReader reader) {
          return reader.readObject(new ResponseReader.ObjectReader<SalePageList>() {
            @Override
            public SalePageList read(ResponseReader reader) {
              return salePageListFieldMapper.map(reader);
            }
          });
        }
      });
      // readInt yields an Integer that is unboxed into int here. A null value would throw
      // NullPointerException, so both int fields depend on the response supplying them.
      final int shopCategoryId = reader.readInt($responseFields[5]);
      final String shopCategoryName = reader.readString($responseFields[6]);
      final String statusDef = reader.readString($responseFields[7]);
      final int totalSize = reader.readInt($responseFields[8]);
      return new SalePageListResponse(__typename, dataSource, listModeDef, orderByDef, salePageList, shopCategoryId, shopCategoryName, statusDef, totalSize);
    }
  }
}
