/*
 * Builds the GraphQL query that fetches the favorite items for one shop id, and turns the JSON
 * reply into typed objects. The caller supplies a shop id through the constructor or the Builder,
 * and it is kept in an immutable Variables instance. The request composer reads the document, the
 * name and the Variables marshaller to write the request body. On the way back, parse hands the
 * source to the Apollo parser, which calls responseFieldMapper(): Data.Mapper reads the "favorite"
 * list and passes each element to Favorite.Mapper. Data and Favorite each keep their field
 * descriptors in a static $responseFields array, and that array's indexes drive both reading and
 * writing.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FavoriteListQuery implements Query<FavoriteListQuery.Data, FavoriteListQuery.Data, FavoriteListQuery.Variables> {
    /**
     * Returned by name(); its text matches the operation name declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "FavoriteList";
        }
    };
    /**
     * Fixed value returned by operationId(); every instance reports the same one.
     */
    public static final String OPERATION_ID = "e5cf970383d443be037a5271e16a7fc7fc99b603583878036425924af194a251";
    /**
     * Declares one required Int variable ($shopId: Int!) and selects seven fields per favorite;
     * each selection has a matching entry in Favorite.$responseFields, so adding a field also
     * needs a descriptor, a mapper line and a marshaller line.
     */
    public static final String QUERY_DOCUMENT = "query FavoriteList($shopId: Int!) {\n"
            + "  favorite(shopId: $shopId) {\n"
            + "    __typename\n"
            + "    salePageId\n"
            + "    title\n"
            + "    picUrl\n"
            + "    suggestPrice\n"
            + "    price\n"
            + "    shopId\n"
            + "  }\n"
            + "}";
    /**
     * Built once in the constructor and never replaced, so variables() always returns the same
     * instance.
     */
    private final Variables variables;

    /**
     * An int can never be null, which satisfies the non-null Int! declared for $shopId.
     */
    public FavoriteListQuery(int shopId) {
        this.variables = new Variables(shopId);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public final Response<FavoriteListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public final Response<FavoriteListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into an okio Buffer so that byte input goes through the same
        // BufferedSource path as streamed input.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public final Response<FavoriteListQuery.Data> parse(BufferedSource source) throws IOException {
        // Default adapters are enough because the query uses only built-in String, Int and Double
        // scalars.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public final Response<FavoriteListQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public final ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Both flags are passed through unchanged; the two shorter overloads below fix them at
        // false for autoPersistQueries and true for withQueryDocument.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public final ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public final ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Data wrapData(FavoriteListQuery.Data data) {
        // Data serves as both the raw and the wrapped type in the Query generics, so no conversion
        // is done.
        return data;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a new mapper on each call; the mapper's only state is a Favorite.Mapper that has
        // no fields of its own.
        return new Data.Mapper();
    }

    public static FavoriteListQuery.Builder builder() {
        return new FavoriteListQuery.Builder();
    }

    public static final class Builder {
        /**
         * Stays 0 if shopId(...) is never called, so build() then creates a query for shop 0
         * rather than failing.
         */
        private int shopId;

        Builder() {
        }

        public Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public FavoriteListQuery build() {
            return new FavoriteListQuery(shopId);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;

        /**
         * Filled once in the constructor; a LinkedHashMap keeps the insertion order, and the field
         * is transient, so Java serialization skips it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId) {
            this.shopId = shopId;
            // The key must match the $shopId name in QUERY_DOCUMENT for the server to bind the
            // value.
            valueMap.put("shopId", shopId);
        }

        public int shopId() {
            return shopId;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot add or change variables after
            // construction.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the same name and value as valueMap when the request composer
                    // serializes the variables.
                    writer.writeInt("shopId", shopId);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Single descriptor at index 0: response key "favorite", with argument shopId bound to the
         * query variable shopId through the kind/variableName map. The true flag marks the field
         * as optional. The mapper and the marshaller both refer to it by that index.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forList("favorite", "favorite", new UnmodifiableMapBuilder<String, Object>(1)
                        .put("shopId", new UnmodifiableMapBuilder<String, Object>(2)
                                .put("kind", "Variable")
                                .put("variableName", "shopId").build())
                        .build(), true, Collections.emptyList())
        };

        /**
         * May be null because the field is optional; Data treats null as a value in its own right
         * in equals and hashCode.
         */
        final List<Favorite> favorite;

        /**
         * These cache fields are volatile so that a computed value becomes visible across threads.
         * If two threads race, each computes the same value from the final field.
         */
        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Data(List<Favorite> favorite) {
            this.favorite = favorite;
        }

        public List<Favorite> favorite() {
            return this.favorite;
        }

        /**
         * Writes the list back through the ResponseWriter, and each element delegates to
         * Favorite's own marshaller.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeList($responseFields[0], favorite, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List items, ResponseWriter.ListItemWriter itemWriter) {
                            // Unchecked cast; items is the favorite list handed to writeList just
                            // above.
                            for (Favorite $item : (List<Favorite>) items) {
                                itemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call and then reused, so changes made inside the list afterwards
            // do not show up in the cached text.
            if ($toString == null) {
                $toString = "Data{"
                        + "favorite=" + favorite
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Null-aware: two Data objects that both hold null lists compare as equal.
                return (this.favorite == null) ? (that.favorite == null) : this.favorite.equals(that.favorite);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The flag, not a zero check, marks whether the hash was computed, because 0 can be a
            // real hash. Example: with a null list, h = 1 * 1000003 ^ 0 = 1000003.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= (favorite == null) ? 0 : favorite.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One Favorite.Mapper is reused for every list element.
             */
            final Favorite.Mapper favoriteFieldMapper = new Favorite.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // Nested readers: readList yields each item, readObject opens it as an object, and
                // favoriteFieldMapper builds a Favorite from that object's reader.
                final List<Favorite> favorite = reader.readList($responseFields[0], new ResponseReader.ListReader<Favorite>() {
                    @Override
                    public Favorite read(ResponseReader.ListItemReader reader) {
                        return reader.readObject(new ResponseReader.ObjectReader<Favorite>() {
                            @Override
                            public Favorite read(ResponseReader reader) {
                                return favoriteFieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new Data(favorite);
            }
        }
    }

    public static class Favorite {
        /**
         * Index order is fixed at 0 __typename through 6 shopId, and the marshaller and the Mapper
         * both use these indexes. Only __typename has optional set to false; the other six may be
         * absent or null.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forInt("salePageId", "salePageId", null, true, Collections.emptyList()),
                ResponseField.forString("title", "title", null, true, Collections.emptyList()),
                ResponseField.forString("picUrl", "picUrl", null, true, Collections.emptyList()),
                ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, Collections.emptyList()),
                ResponseField.forDouble("price", "price", null, true, Collections.emptyList()),
                ResponseField.forInt("shopId", "shopId", null, true, Collections.emptyList())
        };

        final String __typename;

        final Integer salePageId;

        final String title;

        final String picUrl;

        final Double suggestPrice;

        final Double price;

        final Integer shopId;

        private transient volatile String $toString;

        private transient volatile int $hashCode;

        private transient volatile boolean $hashCodeMemoized;

        public Favorite(String __typename, Integer salePageId, String title, String picUrl, Double suggestPrice, Double price, Integer shopId) {
            // __typename must be present: checkNotNull rejects null with this message, while the
            // other six fields accept null.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.salePageId = salePageId;
            this.title = title;
            this.picUrl = picUrl;
            this.suggestPrice = suggestPrice;
            this.price = price;
            this.shopId = shopId;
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

        public String picUrl() {
            return this.picUrl;
        }

        public Double suggestPrice() {
            return this.suggestPrice;
        }

        public Double price() {
            return this.price;
        }

        public Integer shopId() {
            return this.shopId;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Writes the fields in descriptor order, by the same indexes that Mapper
                    // reads.
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], salePageId);
                    writer.writeString($responseFields[2], title);
                    writer.writeString($responseFields[3], picUrl);
                    writer.writeDouble($responseFields[4], suggestPrice);
                    writer.writeDouble($responseFields[5], price);
                    writer.writeInt($responseFields[6], shopId);
                }
            };
        }

        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Favorite{"
                        + "__typename=" + __typename + ", "
                        + "salePageId=" + salePageId + ", "
                        + "title=" + title + ", "
                        + "picUrl=" + picUrl + ", "
                        + "suggestPrice=" + suggestPrice + ", "
                        + "price=" + price + ", "
                        + "shopId=" + shopId
                        + "}";
            }
            return $toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Favorite) {
                Favorite that = (Favorite) o;
                // __typename is compared directly because the constructor guarantees it is
                // non-null; every other field uses a null-aware check. Double.equals compares bit
                // patterns, so NaN equals NaN but 0.0 does not equal -0.0.
                return this.__typename.equals(that.__typename)
                        && (this.salePageId == null ? that.salePageId == null : this.salePageId.equals(that.salePageId))
                        && (this.title == null ? that.title == null : this.title.equals(that.title))
                        && (this.picUrl == null ? that.picUrl == null : this.picUrl.equals(that.picUrl))
                        && (this.suggestPrice == null ? that.suggestPrice == null : this.suggestPrice.equals(that.suggestPrice))
                        && (this.price == null ? that.price == null : this.price.equals(that.price))
                        && (this.shopId == null ? that.shopId == null : this.shopId.equals(that.shopId));
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Each step multiplies by 1000003 and then XORs in one field's hash, with int overflow
            // wrapping. Because each step multiplies first, swapping the title and picUrl values
            // normally changes the result; a null field adds 0.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (salePageId == null) ? 0 : salePageId.hashCode();
                h *= 1000003;
                h ^= (title == null) ? 0 : title.hashCode();
                h *= 1000003;
                h ^= (picUrl == null) ? 0 : picUrl.hashCode();
                h *= 1000003;
                h ^= (suggestPrice == null) ? 0 : suggestPrice.hashCode();
                h *= 1000003;
                h ^= (price == null) ? 0 : price.hashCode();
                h *= 1000003;
                h ^= (shopId == null) ? 0 : shopId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Favorite> {
            @Override
            public Favorite map(ResponseReader reader) {
                // Reads every field by descriptor index; if __typename comes back null, the
                // Favorite constructor throws instead of building a partial object.
                final String __typename = reader.readString($responseFields[0]);
                final Integer salePageId = reader.readInt($responseFields[1]);
                final String title = reader.readString($responseFields[2]);
                final String picUrl = reader.readString($responseFields[3]);
                final Double suggestPrice = reader.readDouble($responseFields[4]);
                final Double price = reader.readDouble($responseFields[5]);
                final Integer shopId = reader.readInt($responseFields[6]);
                return new Favorite(
                        __typename,
                        salePageId,
                        title,
                        picUrl,
                        suggestPrice,
                        price,
                        shopId
                );
            }
        }
    }
}
