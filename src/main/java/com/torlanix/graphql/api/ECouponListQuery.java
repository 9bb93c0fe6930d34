/*
 * Defines one GraphQL query that takes a shop id and returns a list of shop e-coupon groups, each
 * holding a list of coupons, together with the typed classes that carry the reply. The query
 * object gives the Apollo runtime its operation id, document text, name and variables, and
 * OperationRequestBodyComposer turns these into the request body. On reply, parse hands the stream
 * to SimpleOperationResponseParser, which uses responseFieldMapper; Data.Mapper reads the outer
 * list and passes each element to ShopECouponList.Mapper, which passes each coupon to
 * ECouponList.Mapper. Each marshaller writes the same $responseFields entries back in the same
 * order, so arrays, mappers and marshallers must stay aligned index by index.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.torlanix.data.scalar.NyTimestamp;
import com.torlanix.graphql.api.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The shop's current e-coupons with their discount and validity period, as the e-coupon popups
 * read them.
 */
public final class ECouponListQuery implements Query<ECouponListQuery.Data, ECouponListQuery.Data, ECouponListQuery.Variables> {
    /**
     * Identifies this exact query text when the body is composed with autoPersistQueries on; it is
     * tied to QUERY_DOCUMENT, so editing the document without regenerating this id leaves the two
     * out of step.
     */
    public static final String OPERATION_ID = "dcbfed7742019d1b3926d0dc5b12d8166d3e4670ae886df21f0a95db023fc0f6";

    /**
     * Field names and nesting here must match the $responseFields arrays below, because the
     * mappers read the reply by those names; __typename is requested at each object level since
     * both object constructors reject a null __typename.
     */
    public static final String QUERY_DOCUMENT = "query ECouponList($shopId: Int!) {\n"
        + "  shopECouponList(shopId: $shopId) {\n"
        + "    __typename\n"
        + "    eCouponList {\n"
        + "      __typename\n"
        + "      id\n"
        + "      typeDef\n"
        + "      discountTypeDef\n"
        + "      discountPercent\n"
        + "      discountPrice\n"
        + "      startDateTime\n"
        + "      endDateTime\n"
        + "    }\n"
        + "  }\n"
        + "}";

    /**
     * The name the runtime reports for this operation; it matches the operation name declared in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ECouponList";
        }
    };

    private final ECouponListQuery.Variables variables;

    /**
     * shopId is wrapped in Variables at once, so the variables are fixed for the life of this
     * query object.
     */
    public ECouponListQuery(int shopId) {
        this.variables = new ECouponListQuery.Variables(shopId);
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
    public ECouponListQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<ECouponListQuery.Data> responseFieldMapper() {
        // A fresh Data.Mapper per call; it builds its nested ShopECouponList mapper once as a
        // field and reuses it for every list element.
        return new ECouponListQuery.Data.Mapper();
    }

    @Override
    public ECouponListQuery.Data wrapData(ECouponListQuery.Data data) {
        // The operation's data type and its wrapped type are the same class, so the data passes
        // through unchanged.
        return data;
    }

    @Override
    public Response<ECouponListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<ECouponListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer so both ByteString overloads end up on the
        // BufferedSource path and share one parser.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<ECouponListQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<ECouponListQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Default body: no automatic persisted queries and the full document text included.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static ECouponListQuery.Builder builder() {
        return new ECouponListQuery.Builder();
    }

    /**
     * shopId stays 0 if never set; build has nothing to check, since an int cannot be null.
     */
    public static final class Builder {
        private int shopId;

        Builder() {
        }

        public ECouponListQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public ECouponListQuery build() {
            return new ECouponListQuery(shopId);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;

        /**
         * Insertion-ordered so valueMap lists variables in the order they are put; transient keeps
         * it out of Java serialization while the shopId field itself stays.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
        }

        public int shopId() {
            return shopId;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view, so they cannot change the variables sent with the
            // request.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the same single variable that valueMap holds; adding a variable means
                    // updating the constructor, valueMap and this marshaller together.
                    writer.writeInt("shopId", shopId);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map binds shopId to the operation variable named shopId ("kind":
         * "Variable") rather than a literal; the true flag marks the list optional, so
         * shopECouponList may be null.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forList("shopECouponList", "shopECouponList", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final List<ShopECouponList> shopECouponList;

        public Data(List<ShopECouponList> shopECouponList) {
            this.shopECouponList = shopECouponList;
        }

        public List<ShopECouponList> shopECouponList() {
            return this.shopECouponList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // A null element is written as a null object rather than skipped, so element
                // positions are kept when the data is written back.
                writer.writeList($responseFields[0], shopECouponList, (items, listItemWriter) -> {
                    for (ShopECouponList item : items) {
                        listItemWriter.writeObject(item != null ? item.marshaller() : null);
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<ECouponListQuery.Data> {
            final ECouponListQuery.ShopECouponList.Mapper shopECouponListFieldMapper = new ECouponListQuery.ShopECouponList.Mapper();

            @Override
            public ECouponListQuery.Data map(ResponseReader reader) {
                // readList runs the shared ShopECouponList mapper on each element; if the reply
                // has no list, shopECouponList is null rather than empty.
                final List<ECouponListQuery.ShopECouponList> shopECouponList = reader.readList($responseFields[0], (ResponseReader.ListReader<ECouponListQuery.ShopECouponList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<ECouponListQuery.ShopECouponList>) shopECouponListFieldMapper::map));
                return new ECouponListQuery.Data(shopECouponList);
            }
        }
    }

    public static class ShopECouponList {
        /**
         * Index 0 is the required __typename and index 1 the optional coupon list; both the
         * marshaller and the Mapper address this array by position.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("eCouponList", "eCouponList", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<ECouponList> eCouponList;

        public ShopECouponList(String __typename, List<ECouponList> eCouponList) {
            // Construction fails when the reply has no __typename, so a group object never exists
            // without one.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.eCouponList = eCouponList;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<ECouponList> eCouponList() {
            return this.eCouponList;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], eCouponList, (items, listItemWriter) -> {
                    for (ECouponList item : items) {
                        listItemWriter.writeObject(item != null ? item.marshaller() : null);
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<ECouponListQuery.ShopECouponList> {
            /**
             * Created once per ShopECouponList.Mapper and reused for every coupon in every group
             * it maps.
             */
            final ECouponListQuery.ECouponList.Mapper eCouponListFieldMapper = new ECouponListQuery.ECouponList.Mapper();

            @Override
            public ECouponListQuery.ShopECouponList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<ECouponListQuery.ECouponList> eCouponList = reader.readList($responseFields[1], (ResponseReader.ListReader<ECouponListQuery.ECouponList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<ECouponListQuery.ECouponList>) eCouponListFieldMapper::map));
                return new ECouponListQuery.ShopECouponList(__typename, eCouponList);
            }
        }
    }

    public static class ECouponList {
        /**
         * Eight entries in the order the marshaller and Mapper use; entries 6 and 7 are TIMESTAMP
         * custom scalars, turned into NyTimestamp by whatever adapter the ScalarTypeAdapters given
         * to parse holds for CustomType.TIMESTAMP.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("typeDef", "typeDef", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("discountTypeDef", "discountTypeDef", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forDouble("discountPercent", "discountPercent", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forDouble("discountPrice", "discountPrice", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("startDateTime", "startDateTime", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("endDateTime", "endDateTime", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final Integer id;
        final String typeDef;
        final String discountTypeDef;
        final Double discountPercent;
        final Double discountPrice;
        final NyTimestamp startDateTime;
        final NyTimestamp endDateTime;

        public ECouponList(String __typename, Integer id, String typeDef, String discountTypeDef, Double discountPercent, Double discountPrice, NyTimestamp startDateTime, NyTimestamp endDateTime) {
            // Only __typename is required; every other coupon field may be null, because its
            // $responseFields entry is marked optional.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = id;
            this.typeDef = typeDef;
            this.discountTypeDef = discountTypeDef;
            this.discountPercent = discountPercent;
            this.discountPrice = discountPrice;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
        }

        public String __typename() {
            return this.__typename;
        }

        public Integer id() {
            return this.id;
        }

        public String typeDef() {
            return this.typeDef;
        }

        public String discountTypeDef() {
            return this.discountTypeDef;
        }

        public Double discountPercent() {
            return this.discountPercent;
        }

        public Double discountPrice() {
            return this.discountPrice;
        }

        public NyTimestamp startDateTime() {
            return this.startDateTime;
        }

        public NyTimestamp endDateTime() {
            return this.endDateTime;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeInt($responseFields[1], id);
                writer.writeString($responseFields[2], typeDef);
                writer.writeString($responseFields[3], discountTypeDef);
                writer.writeDouble($responseFields[4], discountPercent);
                writer.writeDouble($responseFields[5], discountPrice);
                // The casts hold because entries 6 and 7 were built by forCustomType; writeCustom
                // needs the CustomTypeField to find the scalar adapter.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], startDateTime);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], endDateTime);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<ECouponListQuery.ECouponList> {

            @Override
            public ECouponListQuery.ECouponList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Integer id = reader.readInt($responseFields[1]);
                final String typeDef = reader.readString($responseFields[2]);
                final String discountTypeDef = reader.readString($responseFields[3]);
                final Double discountPercent = reader.readDouble($responseFields[4]);
                final Double discountPrice = reader.readDouble($responseFields[5]);
                // readCustomType is generic, so the NyTimestamp type comes from the assignment; an
                // adapter yielding another type would fail here with a ClassCastException.
                final NyTimestamp startDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
                final NyTimestamp endDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
                return new ECouponListQuery.ECouponList(__typename, id, typeDef, discountTypeDef, discountPercent, discountPrice, startDateTime, endDateTime);
            }
        }
    }
}
