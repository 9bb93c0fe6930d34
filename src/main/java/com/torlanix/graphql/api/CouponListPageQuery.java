/*
 * Defines a GraphQL query that fetches one shop's coupon list page by shop id and turns the JSON
 * response into nested objects with final fields. A caller builds it with a shop id, either
 * directly or through Builder. The client then asks it for the document, name, id and Variables to
 * compose the request body, and hands the response bytes to parse. Parsing runs Data.Mapper, which
 * descends through CouponListPage, its list of Feed, and each entry's Content, Coupon and Shop.
 * Each Mapper reads its fields by the indices of its class's $responseFields array, and each
 * marshaller writes them back the same way, so the query text, those arrays, the constructors and
 * both methods must list the same fields.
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
 * The shop's coupons (shop coupons, not e-coupons) with the member's take and use status, as the
 * coupon list page shows them.
 */
public final class CouponListPageQuery implements Query<CouponListPageQuery.Data, CouponListPageQuery.Data, CouponListPageQuery.Variables> {
    /**
     * Returned by operationId(). composeRequestBody passes the whole operation to
     * OperationRequestBodyComposer, which may send this id with or without the query text,
     * depending on the autoPersistQueries and withQueryDocument flags.
     */
    public static final String OPERATION_ID = "b19559d428c486cb13be790fafe5dba85350a19b697dbb50defc7d2f834992cc";

    /**
     * Every nested class below mirrors one selection here, and each object asks for __typename
     * first. $shopId is declared Int!, so the server rejects a request without it; Variables
     * always supplies it because the constructor takes a primitive int.
     */
    public static final String QUERY_DOCUMENT = "query CouponListPage($shopId: Int!) {\n"
        + "  couponListPage(shopId: $shopId) {\n"
        + "    __typename\n"
        + "    feed {\n"
        + "      __typename\n"
        + "      id\n"
        + "      content {\n"
        + "        __typename\n"
        + "        uuid\n"
        + "      }\n"
        + "      coupon {\n"
        + "        __typename\n"
        + "        name\n"
        + "        type\n"
        + "        kind\n"
        + "        isEnabled\n"
        + "        userTakeStatus\n"
        + "        userUsageStatus\n"
        + "        useStartDate\n"
        + "        useEndDate\n"
        + "        countLimit\n"
        + "        usageLimit\n"
        + "      }\n"
        + "      shop {\n"
        + "        __typename\n"
        + "        title\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}";

    /**
     * Returned by name(); it matches the operation name written in QUERY_DOCUMENT, as GraphQL
     * requires when a request names its operation.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "CouponListPage";
        }
    };

    /**
     * Built once in the constructor and returned by every variables() call, so the shop id of a
     * query never changes after construction.
     */
    private final CouponListPageQuery.Variables variables;

    /**
     * Takes a primitive int, so a shop id is always present; builder() reaches this same
     * constructor.
     */
    public CouponListPageQuery(int shopId) {
        this.variables = new CouponListPageQuery.Variables(shopId);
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
    public CouponListPageQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<CouponListPageQuery.Data> responseFieldMapper() {
        return new CouponListPageQuery.Data.Mapper();
    }

    @Override
    public CouponListPageQuery.Data wrapData(CouponListPageQuery.Data data) {
        return data;
    }

    /**
     * Every other parse overload ends here. SimpleOperationResponseParser reads the JSON response
     * and uses this operation's Data.Mapper on its data object. The passed adapters are the ones
     * that decode the TIMESTAMP fields of Coupon into NyTimestamp.
     */
    @Override
    public Response<CouponListPageQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<CouponListPageQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into an okio Buffer so that byte input takes the same streaming path as
        // a BufferedSource.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<CouponListPageQuery.Data> parse(BufferedSource source) throws IOException {
        // Uses ScalarTypeAdapters.DEFAULT instead of caller-supplied adapters. Callers that
        // register their own NyTimestamp adapter must use the two-argument form instead.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<CouponListPageQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Lets the caller choose whether to ask for persisted-query handling and whether to
        // include QUERY_DOCUMENT. The two shorter overloads fix these flags to false and true.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        // Same as the one-argument form with ScalarTypeAdapters.DEFAULT: it sends the full query
        // text and makes no persisted-query request.
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Alternative to the constructor that sets shopId by name before building.
     */
    public static CouponListPageQuery.Builder builder() {
        return new CouponListPageQuery.Builder();
    }

    /**
     * shopId starts at the Java default, so calling build() without shopId(...) produces a query
     * for shop id 0.
     */
    public static final class Builder {
        private int shopId;


        /**
         * Package-private, so code outside this package gets a Builder only through builder().
         */
        Builder() {
        }

        public CouponListPageQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }


        /**
         * Each call makes a new query from the current shopId, so one Builder can produce several
         * queries.
         */
        public CouponListPageQuery build() {
            return new CouponListPageQuery(shopId);
        }
    }

    /**
     * Holds the shop id twice: as the typed field behind shopId() and as the name-keyed map behind
     * valueMap(). Both are filled once in the constructor, and the marshaller writes from the
     * field, not the map.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;

        /**
         * LinkedHashMap keeps insertion order for valueMap(). transient leaves the map out of Java
         * serialization of this object.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId) {
            this.shopId = shopId;
            // The key must match the $shopId variable in QUERY_DOCUMENT and the variableName in
            // Data's argument map. The int is boxed to Integer here.
            this.valueMap.put("shopId", shopId);

        }

        public int shopId() {
            return shopId;
        }


        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the same map, so callers cannot add or remove
            // variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the request's variables object with a single integer key, shopId.
                    writer.writeInt("shopId", shopId);

                }
            };
        }
    }

    /**
     * Root of the response, holding one nullable couponListPage object. Data.Mapper is the entry
     * point the parser calls.
     */
    public static class Data implements Operation.Data {
        /**
         * The argument map records that couponListPage's shopId argument comes from the operation
         * variable shopId rather than a literal, so it can be resolved against Variables. The true
         * flag marks the field optional, which is why couponListPage may be null.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("couponListPage", "couponListPage", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        final CouponListPage couponListPage;

        public Data(CouponListPage couponListPage) {
            this.couponListPage = couponListPage;
        }

        public CouponListPage couponListPage() {
            return this.couponListPage;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // A null couponListPage is written as null instead of calling a marshaller on it.
                writer.writeObject($responseFields[0], couponListPage != null ? couponListPage.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListPageQuery.Data> {
            /**
             * Created once per Data.Mapper and reused on each map call; the mappers hold no other
             * state.
             */
            final CouponListPageQuery.CouponListPage.Mapper couponListPageFieldMapper = new CouponListPageQuery.CouponListPage.Mapper();

            @Override
            public CouponListPageQuery.Data map(ResponseReader reader) {
                // readObject returns null without calling the child mapper when the JSON value is
                // null. Otherwise it hands a reader scoped to that object to
                // CouponListPage.Mapper.map.
                final CouponListPageQuery.CouponListPage couponListPage = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<CouponListPageQuery.CouponListPage>) couponListPageFieldMapper::map);
                return new CouponListPageQuery.Data(couponListPage);
            }
        }
    }

    /**
     * Wrapper around the feed list. feed is null when the response carries null for it, and an
     * empty array gives an empty list.
     */
    public static class CouponListPage {
        /**
         * __typename is marked required (false) and feed optional (true), which matches the null
         * check in the constructor.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("feed", "feed", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<Feed> feed;

        public CouponListPage(String __typename, List<Feed> feed) {
            // Utils.checkNotNull throws a NullPointerException with this message when __typename
            // is null, so an object without a type name is never built.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
                // writeList hands the list to this lambda, which writes each Feed through its own
                // marshaller in list order.
                writer.writeList($responseFields[1], feed, (items, listItemWriter) -> {
                    for (Feed item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListPageQuery.CouponListPage> {
            /**
             * One Feed.Mapper is shared by all elements of the feed list.
             */
            final CouponListPageQuery.Feed.Mapper feedFieldMapper = new CouponListPageQuery.Feed.Mapper();

            @Override
            public CouponListPageQuery.CouponListPage map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Each array element is read as an object through the shared Feed.Mapper, keeping
                // the JSON array's order. readList yields null when feed itself is null.
                final List<CouponListPageQuery.Feed> feed = reader.readList($responseFields[1], (ResponseReader.ListReader<CouponListPageQuery.Feed>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<CouponListPageQuery.Feed>) feedFieldMapper::map));
                return new CouponListPageQuery.CouponListPage(__typename, feed);
            }
        }
    }

    /**
     * One entry of the page: an id plus three nullable nested objects, each parsed by its own
     * Mapper. Only __typename is required.
     */
    public static class Feed {
        /**
         * Mapper.map and marshaller() both use indices 0 to 4. Adding a field means adding it
         * here, to the constructor, to both methods and to the feed selection in QUERY_DOCUMENT.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("content", "content", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("coupon", "coupon", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("shop", "shop", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String id;
        final Content content;
        final Coupon coupon;
        final Shop shop;

        public Feed(String __typename, String id, Content content, Coupon coupon, Shop shop) {
            // Only __typename is checked. id, content, coupon and shop are stored as given, null
            // included.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = id;
            this.content = content;
            this.coupon = coupon;
            this.shop = shop;
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public Content content() {
            return this.content;
        }

        public Coupon coupon() {
            return this.coupon;
        }

        public Shop shop() {
            return this.shop;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], id);
                // Each nested object is written through its own marshaller, or as null when
                // absent.
                writer.writeObject($responseFields[2], content != null ? content.marshaller() : null);
                writer.writeObject($responseFields[3], coupon != null ? coupon.marshaller() : null);
                writer.writeObject($responseFields[4], shop != null ? shop.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListPageQuery.Feed> {
            /**
             * The three child mappers are made once per Feed.Mapper. Because CouponListPage.Mapper
             * holds a single Feed.Mapper, every element of a feed list is parsed with these same
             * instances.
             */
            final CouponListPageQuery.Content.Mapper contentFieldMapper = new CouponListPageQuery.Content.Mapper();
            final CouponListPageQuery.Coupon.Mapper couponFieldMapper = new CouponListPageQuery.Coupon.Mapper();
            final CouponListPageQuery.Shop.Mapper shopFieldMapper = new CouponListPageQuery.Shop.Mapper();

            @Override
            public CouponListPageQuery.Feed map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String id = reader.readString($responseFields[1]);
                // content, coupon and shop are read independently, so a null in one leaves the
                // others unaffected.
                final CouponListPageQuery.Content content = reader.readObject($responseFields[2], (ResponseReader.ObjectReader<CouponListPageQuery.Content>) contentFieldMapper::map);
                final CouponListPageQuery.Coupon coupon = reader.readObject($responseFields[3], (ResponseReader.ObjectReader<CouponListPageQuery.Coupon>) couponFieldMapper::map);
                final CouponListPageQuery.Shop shop = reader.readObject($responseFields[4], (ResponseReader.ObjectReader<CouponListPageQuery.Shop>) shopFieldMapper::map);
                return new CouponListPageQuery.Feed(__typename, id, content, coupon, shop);
            }
        }
    }

    /**
     * Content reference carrying only a uuid beyond __typename; uuid may be null.
     */
    public static class Content {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("uuid", "uuid", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String uuid;

        /**
         * __typename is checked for null; uuid is kept as received.
         */
        public Content(String __typename, String uuid) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.uuid = uuid;
        }

        public String __typename() {
            return this.__typename;
        }

        public String uuid() {
            return this.uuid;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], uuid);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListPageQuery.Content> {

            @Override
            public CouponListPageQuery.Content map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String uuid = reader.readString($responseFields[1]);
                return new CouponListPageQuery.Content(__typename, uuid);
            }
        }
    }

    /**
     * Coupon details with the member's status. isEnabled, countLimit and usageLimit are read as
     * strings by their response fields. userTakeStatus and userUsageStatus are boxed Booleans, so
     * null stays distinct from false. The two dates use the custom TIMESTAMP scalar.
     */
    public static class Coupon {
        /**
         * Entries 7 and 8 are CustomTypeField instances made by forCustomType. Mapper.map and
         * marshaller() cast them by index, so moving entries in this array makes those casts throw
         * ClassCastException.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("isEnabled", "isEnabled", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("userTakeStatus", "userTakeStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("userUsageStatus", "userUsageStatus", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("useStartDate", "useStartDate", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("useEndDate", "useEndDate", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("countLimit", "countLimit", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("usageLimit", "usageLimit", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String name;
        final String type;
        final String kind;
        final String isEnabled;
        /**
         * A missing or null status stays null here, and unboxing it to boolean in calling code
         * throws a NullPointerException.
         */
        final Boolean userTakeStatus;
        final Boolean userUsageStatus;
        /**
         * Built from the TIMESTAMP scalar by the adapter found in the ScalarTypeAdapters passed to
         * parse.
         */
        final NyTimestamp useStartDate;
        final NyTimestamp useEndDate;
        final String countLimit;
        final String usageLimit;

        public Coupon(String __typename, String name, String type, String kind, String isEnabled, Boolean userTakeStatus, Boolean userUsageStatus, NyTimestamp useStartDate, NyTimestamp useEndDate, String countLimit, String usageLimit) {
            // Only __typename is required; the ten other fields all accept null.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.name = name;
            this.type = type;
            this.kind = kind;
            this.isEnabled = isEnabled;
            this.userTakeStatus = userTakeStatus;
            this.userUsageStatus = userUsageStatus;
            this.useStartDate = useStartDate;
            this.useEndDate = useEndDate;
            this.countLimit = countLimit;
            this.usageLimit = usageLimit;
        }

        public String __typename() {
            return this.__typename;
        }

        public String name() {
            return this.name;
        }

        public String type() {
            return this.type;
        }

        public String kind() {
            return this.kind;
        }

        public String isEnabled() {
            return this.isEnabled;
        }

        public Boolean userTakeStatus() {
            return this.userTakeStatus;
        }

        public Boolean userUsageStatus() {
            return this.userUsageStatus;
        }

        public NyTimestamp useStartDate() {
            return this.useStartDate;
        }

        public NyTimestamp useEndDate() {
            return this.useEndDate;
        }

        public String countLimit() {
            return this.countLimit;
        }

        public String usageLimit() {
            return this.usageLimit;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], name);
                writer.writeString($responseFields[2], type);
                writer.writeString($responseFields[3], kind);
                writer.writeString($responseFields[4], isEnabled);
                writer.writeBoolean($responseFields[5], userTakeStatus);
                writer.writeBoolean($responseFields[6], userUsageStatus);
                // writeCustom turns the NyTimestamp back into its scalar form through the writer's
                // adapter for CustomType.TIMESTAMP.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], useStartDate);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], useEndDate);
                writer.writeString($responseFields[9], countLimit);
                writer.writeString($responseFields[10], usageLimit);
            };
        }

        /**
         * Reads the eleven fields by index and passes them to the constructor in parameter order.
         * Several neighbouring parameters are all String, so swapping two of them would still
         * compile.
         */
        public static final class Mapper implements ResponseFieldMapper<CouponListPageQuery.Coupon> {

            @Override
            public CouponListPageQuery.Coupon map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String name = reader.readString($responseFields[1]);
                final String type = reader.readString($responseFields[2]);
                final String kind = reader.readString($responseFields[3]);
                final String isEnabled = reader.readString($responseFields[4]);
                final Boolean userTakeStatus = reader.readBoolean($responseFields[5]);
                final Boolean userUsageStatus = reader.readBoolean($responseFields[6]);
                // readCustomType looks up the adapter for CustomType.TIMESTAMP and decodes the raw
                // value into a NyTimestamp; a null value gives null.
                final NyTimestamp useStartDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
                final NyTimestamp useEndDate = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[8]);
                final String countLimit = reader.readString($responseFields[9]);
                final String usageLimit = reader.readString($responseFields[10]);
                return new CouponListPageQuery.Coupon(__typename, name, type, kind, isEnabled, userTakeStatus, userUsageStatus, useStartDate, useEndDate, countLimit, usageLimit);
            }
        }
    }

    /**
     * The shop that owns the entry; title may be null.
     */
    public static class Shop {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String title;

        public Shop(String __typename, String title) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.title = title;
        }

        public String __typename() {
            return this.__typename;
        }

        public String title() {
            return this.title;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], title);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CouponListPageQuery.Shop> {

            @Override
            public CouponListPageQuery.Shop map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String title = reader.readString($responseFields[1]);
                return new CouponListPageQuery.Shop(__typename, title);
            }
        }
    }
}
