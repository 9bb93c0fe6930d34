/*
 * Defines a GraphQL query that fetches a shop's coupons, passing a shop id and an optional type
 * string as arguments, and reads only each coupon's id, kind and use dates. On the request side,
 * shopId and type go through the constructor or Builder into Variables. Variables feeds both
 * valueMap() and the marshaller that writes the variables JSON. On the response side, Data.Mapper
 * hands couponList to CouponList.Mapper, which runs Feed.Mapper over each feed element, which in
 * turn calls Coupon.Mapper for its coupon. Each mapper reads by the indices of its own
 * $responseFields array, and the marshallers write back along the same arrays.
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
 * The shop's coupon list as the coupon popups check it: each coupon's id, kind and use period.
 */
public final class CouponListQuery implements Query<CouponListQuery.Data, CouponListQuery.Data, CouponListQuery.Variables> {
    /**
     * Returned by operationId() and sent by OperationRequestBodyComposer with or without the query
     * text, depending on the flags given to composeRequestBody.
     */
    public static final String OPERATION_ID = "a1511830fad9359cc9c446bc977f4a26e6f7a462347e38b977ca2afc6336f8cc";

    /**
     * $type has no '!', so it is a nullable argument and may be sent as null, while $shopId is
     * required.
     */
    public static final String QUERY_DOCUMENT = "query CouponList($shopId: Int!, $type: String) {\n"
        + "  couponList(shopId: $shopId, type: $type) {\n"
        + "    __typename\n"
        + "    feed {\n"
        + "      __typename\n"
        + "      coupon {\n"
        + "        __typename\n"
        + "        id\n"
        + "        kind\n"
        + "        useStartDate\n"
        + "        useEndDate\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}";

    /**
     * The name matches the operation declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "CouponList";
        }
    };

    private final CouponListQuery.Variables variables;

    /**
     * type may be null; shopId is a primitive int and is always sent.
     */
    public CouponListQuery(int shopId, String type) {
        this.variables = new CouponListQuery.Variables(shopId, type);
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
    public CouponListQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<CouponListQuery.Data> responseFieldMapper() {
        return new CouponListQuery.Data.Mapper();
    }

    @Override
    public CouponListQuery.Data wrapData(CouponListQuery.Data data) {
        return data;
    }

    @Override
    public Response<CouponListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // All parse overloads end here. The parser runs Data.Mapper, using the given adapters for
        // the ID and TIMESTAMP custom fields of Coupon.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<CouponListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer so that byte input follows the stream path.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<CouponListQuery.Data> parse(BufferedSource source) throws IOException {
        // Uses ScalarTypeAdapters.DEFAULT instead of caller-supplied adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<CouponListQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // The two shorter overloads call this path with autoPersistQueries false and
        // withQueryDocument true.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static CouponListQuery.Builder builder() {
        return new CouponListQuery.Builder();
    }

    /**
     * Both fields start at Java defaults, so build() without setters produces shopId 0 and type
     * null.
     */
    public static final class Builder {
        private int shopId;
        private String type;

        Builder() {
        }

        public CouponListQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        /**
         * Which coupons the list holds (e.g. "list"); null leaves it to the server.
         */
        public CouponListQuery.Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call creates a new query from the current values, so the Builder can be reused.
         */
        public CouponListQuery build() {
            return new CouponListQuery(shopId, type);
        }
    }

    /**
     * Keeps shopId and type both as fields and in valueMap, filled once in the constructor. The
     * marshaller writes from the fields.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String type;

        /**
         * LinkedHashMap keeps shopId before type in valueMap(); transient leaves the map out of
         * Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, String type) {
            this.shopId = shopId;
            this.type = type;
            this.valueMap.put("shopId", shopId);
            // type is stored even when null, so valueMap() always has two entries, shopId then
            // type.
            this.valueMap.put("type", type);
        }

        public int shopId() {
            return shopId;
        }

        public String type() {
            return type;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot change the variables sent.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("shopId", shopId);
                    // type is written even when null, and the writer receives null for that key.
                    writer.writeString("type", type);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Both couponList arguments are taken from variables. Their variableName values match the
         * keys put into valueMap, shopId and type, so a rename there must be repeated here. The
         * field is optional, so couponList may be null.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("couponList", "couponList", new UnmodifiableMapBuilder<String, Object>(2).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).put("type", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "type").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final CouponList couponList;

        public Data(CouponList couponList) {
            this.couponList = couponList;
        }

        public CouponList couponList() {
            return this.couponList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // A null couponList is written as null rather than marshalled.
                writer.writeObject($responseFields[0], couponList != null ? couponList.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListQuery.Data> {
            final CouponListQuery.CouponList.Mapper couponListFieldMapper = new CouponListQuery.CouponList.Mapper();

            @Override
            public CouponListQuery.Data map(ResponseReader reader) {
                // readObject returns null for a null couponList and otherwise calls
                // CouponList.Mapper on a reader scoped to it.
                final CouponListQuery.CouponList couponList = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<CouponListQuery.CouponList>) couponListFieldMapper::map);
                return new CouponListQuery.Data(couponList);
            }
        }
    }

    /**
     * Holds the nullable feed list beside the required __typename.
     */
    public static class CouponList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("feed", "feed", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<Feed> feed;

        public CouponList(String __typename, List<Feed> feed) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // feed is stored as given: null, empty or filled.
            this.feed = feed;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<Feed> feed() {
            return this.feed;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], feed, (items, listItemWriter) -> {
                    for (Feed item : items) {
                        // A null element is written as null instead of calling its marshaller.
                        listItemWriter.writeObject(item != null ? item.marshaller() : null);
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListQuery.CouponList> {
            /**
             * A single Feed.Mapper is reused for every element of the list.
             */
            final CouponListQuery.Feed.Mapper feedFieldMapper = new CouponListQuery.Feed.Mapper();

            @Override
            public CouponListQuery.CouponList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Reads each array element in order as an object through the shared Feed.Mapper. A
                // null feed gives a null list.
                final List<CouponListQuery.Feed> feed = reader.readList($responseFields[1], (ResponseReader.ListReader<CouponListQuery.Feed>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<CouponListQuery.Feed>) feedFieldMapper::map));
                return new CouponListQuery.CouponList(__typename, feed);
            }
        }
    }

    /**
     * Each element wraps one nullable coupon.
     */
    public static class Feed {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("coupon", "coupon", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final Coupon coupon;

        public Feed(String __typename, Coupon coupon) {
            // Only __typename is checked; coupon may be null.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.coupon = coupon;
        }

        public String __typename() {
            return this.__typename;
        }

        public Coupon coupon() {
            return this.coupon;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeObject($responseFields[1], coupon != null ? coupon.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListQuery.Feed> {
            final CouponListQuery.Coupon.Mapper couponFieldMapper = new CouponListQuery.Coupon.Mapper();

            @Override
            public CouponListQuery.Feed map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // A null coupon comes back as null without calling Coupon.Mapper.
                final CouponListQuery.Coupon coupon = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<CouponListQuery.Coupon>) couponFieldMapper::map);
                return new CouponListQuery.Feed(__typename, coupon);
            }
        }
    }

    /**
     * Coupon fields needed to check a coupon's kind and use period. Every field except __typename
     * may be null.
     */
    public static class Coupon {
        /**
         * Entries 1, 3 and 4 are CustomTypeFields. Entry 1 uses CustomType.ID and is read into a
         * String, while 3 and 4 use TIMESTAMP and become NyTimestamp. Both Mapper.map and
         * marshaller() cast these entries by index, so their positions must not shift.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("id", "id", null, true, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("useStartDate", "useStartDate", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("useEndDate", "useEndDate", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String id;
        final String kind;
        final NyTimestamp useStartDate;
        final NyTimestamp useEndDate;

        public Coupon(String __typename, String id, String kind, NyTimestamp useStartDate, NyTimestamp useEndDate) {
            // A null __typename throws a NullPointerException with this message; the other four
            // values are kept as given.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = id;
            this.kind = kind;
            this.useStartDate = useStartDate;
            this.useEndDate = useEndDate;
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public String kind() {
            return this.kind;
        }

        public NyTimestamp useStartDate() {
            return this.useStartDate;
        }

        public NyTimestamp useEndDate() {
            return this.useEndDate;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // id is written through the ID custom-type path rather than writeString, matching
                // how Mapper.map reads it.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
                writer.writeString($responseFields[2], kind);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], useStartDate);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], useEndDate);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListQuery.Coupon> {

            @Override
            public CouponListQuery.Coupon map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readCustomType is generic, so this String assignment relies on the adapter for
                // CustomType.ID producing a String; an adapter returning another type would fail
                // here with a ClassCastException.
                final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                final String kind = reader.readString($responseFields[2]);
                // Decodes the TIMESTAMP scalar through the parse-time adapters; a null value gives
                // null.
                final NyTimestamp useStartDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final NyTimestamp useEndDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                return new CouponListQuery.Coupon(__typename, id, kind, useStartDate, useEndDate);
            }
        }
    }
}
