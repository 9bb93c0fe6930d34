/*
 * Describes one GraphQL query to the Apollo client: the query text, the variables, and how the
 * JSON response maps onto nested objects with final fields. A caller builds the query with the
 * seven-argument constructor or the Builder, and both fill Variables. Apollo then calls
 * composeRequestBody to send the query and parse to turn the response into Data through
 * responseFieldMapper. In each nested type, a $responseFields array, a Mapper and a marshaller
 * address the same fields by index, so all three must keep one order.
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
import com.torlanix.graphql.api.fragment.SidebarCategoryList;
import com.torlanix.graphql.api.fragment.SidebarCmsLink;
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
 * The side drawer's data in one request: the shop's e-coupons (for the first-download badge), its
 * activities, its promotions (for the category badges), its categories, the CMS side drawer
 * settings and custom links, and its shop coupons. Each part is asked for only when its load flag
 * is set.
 */
public final class Android_getSidebarQuery implements Query<Android_getSidebarQuery.Data, Android_getSidebarQuery.Data, Android_getSidebarQuery.Variables> {
    /**
     * Returned by operationId(). When autoPersistQueries is on, the request body composer sends
     * this id to name the operation, so it must refer to the same document as QUERY_DOCUMENT.
     */
    public static final String OPERATION_ID = "a39fbef4906b96ceeff775c1f31997d8c161e16d4b445e1da9ef1523fd2194f6";

    public static final String QUERY_DOCUMENT = "query Android_getSidebar($shopId: Int!, $loadEcouponList: Boolean!, $loadActivityList: Boolean!, $loadShopIntroduction: Boolean!, $loadCategoryList: Boolean!, $loadCmsSidebarInfo: Boolean!, $loadCouponList: Boolean!) {\n"
        + "  shopECouponList(shopId: $shopId) @include(if: $loadEcouponList) {\n"
        + "    __typename\n"
        + "    eCouponList {\n"
        + "      __typename\n"
        + "      typeDef\n"
        + "      couponTotalCount\n"
        + "      startDateTime\n"
        + "      endDateTime\n"
        + "    }\n"
        + "  }\n"
        + "  activityList(shopId: $shopId) @include(if: $loadActivityList) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    name\n"
        + "  }\n"
        + "  shopIntroduction(shopId: $shopId) @include(if: $loadShopIntroduction) {\n"
        + "    __typename\n"
        + "    promotionList {\n"
        + "      __typename\n"
        + "      promotionConditionType\n"
        + "      promotionConditionDiscountType\n"
        + "      promotionTargetType\n"
        + "      promotionTargetList\n"
        + "    }\n"
        + "  }\n"
        + "  shopCategoryList(shopId: $shopId) @include(if: $loadCategoryList) {\n"
        + "    __typename\n"
        + "    categoryList {\n"
        + "      __typename\n"
        + "      ...SidebarCategoryList\n"
        + "      childList {\n"
        + "        __typename\n"
        + "        ...SidebarCategoryList\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "  cmsSidebarInfo(shopId: $shopId) @include(if: $loadCmsSidebarInfo) {\n"
        + "    __typename\n"
        + "    categoryMenuSwitch\n"
        + "    activityMenuSwitch\n"
        + "    customLinkListMenuSwitch\n"
        + "    activityMenu {\n"
        + "      __typename\n"
        + "      title\n"
        + "      caption\n"
        + "    }\n"
        + "    customLinkListMenu {\n"
        + "      __typename\n"
        + "      title\n"
        + "      customLinkList {\n"
        + "        __typename\n"
        + "        ...SidebarCmsLink\n"
        + "        childList {\n"
        + "          __typename\n"
        + "          ...SidebarCmsLink\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "  couponList(shopId: $shopId) @include(if: $loadCouponList) {\n"
        + "    __typename\n"
        + "    feed {\n"
        + "      __typename\n"
        + "      startDate\n"
        + "      endDate\n"
        + "      coupon {\n"
        + "        __typename\n"
        + "        kind\n"
        + "        countLimit\n"
        + "        usageLimit\n"
        + "        isEnabled\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
        + "\n" + SidebarCategoryList.FRAGMENT_DEFINITION
        + "\n" + SidebarCmsLink.FRAGMENT_DEFINITION;

    /**
     * The name must equal the one after the query keyword in QUERY_DOCUMENT, because the composer
     * sends it as operationName and a GraphQL server picks the operation in the document by that
     * name.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_getSidebar";
        }
    };

    /**
     * Built once in the constructor and never replaced, so one query object always sends the same
     * shop id and flags. A different shop or flag set needs a new query instance.
     */
    private final Android_getSidebarQuery.Variables variables;

    public Android_getSidebarQuery(int shopId, boolean loadEcouponList, boolean loadActivityList, boolean loadShopIntroduction, boolean loadCategoryList, boolean loadCmsSidebarInfo, boolean loadCouponList) {
        this.variables = new Android_getSidebarQuery.Variables(shopId, loadEcouponList, loadActivityList, loadShopIntroduction, loadCategoryList, loadCmsSidebarInfo, loadCouponList);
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
    public Android_getSidebarQuery.Variables variables() {
        return variables;
    }

    /**
     * Makes a new Data.Mapper on each call, and that Mapper builds its own child mappers, so no
     * mapper instance is shared between parses.
     */
    @Override
    public ResponseFieldMapper<Android_getSidebarQuery.Data> responseFieldMapper() {
        return new Android_getSidebarQuery.Data.Mapper();
    }

    @Override
    public Android_getSidebarQuery.Data wrapData(Android_getSidebarQuery.Data data) {
        return data;
    }

    /**
     * Reads the whole JSON response from source and maps its data object through
     * responseFieldMapper. scalarTypeAdapters supplies the converter for custom scalars such as
     * the TIMESTAMP fields of ECouponList.
     */
    @Override
    public Response<Android_getSidebarQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    /**
     * Copies the bytes into a fresh okio Buffer so that the BufferedSource overload does the
     * actual parsing.
     */
    @Override
    public Response<Android_getSidebarQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    /**
     * Uses ScalarTypeAdapters.DEFAULT, so only the default scalar conversions are available for
     * the TIMESTAMP fields.
     */
    @Override
    public Response<Android_getSidebarQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Goes through two steps: this overload adds ScalarTypeAdapters.DEFAULT, the ByteString
     * overload copies the bytes into a Buffer, and the BufferedSource overload parses.
     */
    @Override
    public Response<Android_getSidebarQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Passes autoPersistQueries and withQueryDocument through unchanged. With withQueryDocument
     * false the body carries no query text, so the server must already know the operation by
     * OPERATION_ID.
     */
    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Always sends the full query text and never tries a persisted query first, using the caller's
     * scalar adapters.
     */
    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    /**
     * Same as the overload above but with ScalarTypeAdapters.DEFAULT. That is enough here because
     * every variable of this query is an Int or a Boolean, not a custom scalar.
     */
    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * The Builder constructor is package-private, so code outside this package can only get a
     * Builder here.
     */
    public static Android_getSidebarQuery.Builder builder() {
        return new Android_getSidebarQuery.Builder();
    }

    /**
     * Every setter returns the same Builder for chaining. Values left unset keep their Java
     * defaults: shopId is 0 and every flag is false. So build() with no flags set makes a query
     * whose Data has all six parts null.
     */
    public static final class Builder {
        private int shopId;
        private boolean loadEcouponList;
        private boolean loadActivityList;
        private boolean loadShopIntroduction;
        private boolean loadCategoryList;
        private boolean loadCmsSidebarInfo;
        private boolean loadCouponList;

        Builder() {
        }

        public Android_getSidebarQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_getSidebarQuery.Builder loadEcouponList(boolean loadEcouponList) {
            this.loadEcouponList = loadEcouponList;
            return this;
        }

        public Android_getSidebarQuery.Builder loadActivityList(boolean loadActivityList) {
            this.loadActivityList = loadActivityList;
            return this;
        }

        public Android_getSidebarQuery.Builder loadShopIntroduction(boolean loadShopIntroduction) {
            this.loadShopIntroduction = loadShopIntroduction;
            return this;
        }

        public Android_getSidebarQuery.Builder loadCategoryList(boolean loadCategoryList) {
            this.loadCategoryList = loadCategoryList;
            return this;
        }

        public Android_getSidebarQuery.Builder loadCmsSidebarInfo(boolean loadCmsSidebarInfo) {
            this.loadCmsSidebarInfo = loadCmsSidebarInfo;
            return this;
        }

        public Android_getSidebarQuery.Builder loadCouponList(boolean loadCouponList) {
            this.loadCouponList = loadCouponList;
            return this;
        }

        /**
         * Each call makes a new query from the current values. One Builder can therefore produce
         * several queries, for example the same shop twice with loadCouponList changed in between.
         */
        public Android_getSidebarQuery build() {
            return new Android_getSidebarQuery(shopId, loadEcouponList, loadActivityList, loadShopIntroduction, loadCategoryList, loadCmsSidebarInfo, loadCouponList);
        }
    }

    /**
     * Holds each variable twice: in a typed field, read by the accessors and the marshaller, and
     * in valueMap, for lookups by name. The constructor writes both. A new variable must be added
     * to the field list, the constructor, valueMap and marshal together, or the two copies
     * disagree.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final boolean loadEcouponList;
        private final boolean loadActivityList;
        private final boolean loadShopIntroduction;
        private final boolean loadCategoryList;
        private final boolean loadCmsSidebarInfo;
        private final boolean loadCouponList;
        /**
         * A LinkedHashMap keeps insertion order, so valueMap() lists shopId first and then the
         * flags in query order. transient keeps the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Package-private, so instances come only from the query constructor. Primitive values are
         * boxed as they go into valueMap; for example, shopId 42 is stored as Integer 42 and true
         * as Boolean.TRUE.
         */
        Variables(int shopId, boolean loadEcouponList, boolean loadActivityList, boolean loadShopIntroduction, boolean loadCategoryList, boolean loadCmsSidebarInfo, boolean loadCouponList) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.loadEcouponList = loadEcouponList;
            this.valueMap.put("loadEcouponList", loadEcouponList);
            this.loadActivityList = loadActivityList;
            this.valueMap.put("loadActivityList", loadActivityList);
            this.loadShopIntroduction = loadShopIntroduction;
            this.valueMap.put("loadShopIntroduction", loadShopIntroduction);
            this.loadCategoryList = loadCategoryList;
            this.valueMap.put("loadCategoryList", loadCategoryList);
            this.loadCmsSidebarInfo = loadCmsSidebarInfo;
            this.valueMap.put("loadCmsSidebarInfo", loadCmsSidebarInfo);
            this.loadCouponList = loadCouponList;
            this.valueMap.put("loadCouponList", loadCouponList);
        }

        public int shopId() {
            return shopId;
        }

        public boolean loadEcouponList() {
            return loadEcouponList;
        }

        public boolean loadActivityList() {
            return loadActivityList;
        }

        public boolean loadShopIntroduction() {
            return loadShopIntroduction;
        }

        public boolean loadCategoryList() {
            return loadCategoryList;
        }

        public boolean loadCmsSidebarInfo() {
            return loadCmsSidebarInfo;
        }

        public boolean loadCouponList() {
            return loadCouponList;
        }

        /**
         * Returns a read-only view, so callers cannot add or remove variables. The view reflects
         * this map, which is not changed after the constructor.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes the variables as JSON input fields, one call each, from the typed fields rather
         * than from valueMap. The names must match the $-variables declared in QUERY_DOCUMENT; for
         * example, writeInt("shopId", 42) fills $shopId.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("shopId", shopId);
                    writer.writeBoolean("loadEcouponList", loadEcouponList);
                    writer.writeBoolean("loadActivityList", loadActivityList);
                    writer.writeBoolean("loadShopIntroduction", loadShopIntroduction);
                    writer.writeBoolean("loadCategoryList", loadCategoryList);
                    writer.writeBoolean("loadCmsSidebarInfo", loadCmsSidebarInfo);
                    writer.writeBoolean("loadCouponList", loadCouponList);
                }
            };
        }
    }

    /**
     * Root of the parsed response, with one field per top-level selection. Every entry in
     * $responseFields is declared optional, so any accessor may return null and each must be
     * checked before use.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forList("shopECouponList", "shopECouponList", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>singletonList(ResponseField.Condition.booleanCondition("loadEcouponList", false))),
            ResponseField.forList("activityList", "activityList", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>singletonList(ResponseField.Condition.booleanCondition("loadActivityList", false))),
            ResponseField.forObject("shopIntroduction", "shopIntroduction", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>singletonList(ResponseField.Condition.booleanCondition("loadShopIntroduction", false))),
            ResponseField.forObject("shopCategoryList", "shopCategoryList", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>singletonList(ResponseField.Condition.booleanCondition("loadCategoryList", false))),
            ResponseField.forObject("cmsSidebarInfo", "cmsSidebarInfo", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>singletonList(ResponseField.Condition.booleanCondition("loadCmsSidebarInfo", false))),
            ResponseField.forObject("couponList", "couponList", new UnmodifiableMapBuilder<String, Object>(1).put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build()).build(), true, Collections.<ResponseField.Condition>singletonList(ResponseField.Condition.booleanCondition("loadCouponList", false)))
        };

        final List<ShopECouponList> shopECouponList;
        final List<ActivityList> activityList;
        final ShopIntroduction shopIntroduction;
        final ShopCategoryList shopCategoryList;
        final CmsSidebarInfo cmsSidebarInfo;
        final CouponList couponList;

        /**
         * Accepts null for every part, unlike the nested types, which reject a null __typename.
         */
        public Data(List<ShopECouponList> shopECouponList, List<ActivityList> activityList, ShopIntroduction shopIntroduction, ShopCategoryList shopCategoryList, CmsSidebarInfo cmsSidebarInfo, CouponList couponList) {
            this.shopECouponList = shopECouponList;
            this.activityList = activityList;
            this.shopIntroduction = shopIntroduction;
            this.shopCategoryList = shopCategoryList;
            this.cmsSidebarInfo = cmsSidebarInfo;
            this.couponList = couponList;
        }

        public List<ShopECouponList> shopECouponList() {
            return this.shopECouponList;
        }

        public List<ActivityList> activityList() {
            return this.activityList;
        }

        public ShopIntroduction shopIntroduction() {
            return this.shopIntroduction;
        }

        public ShopCategoryList shopCategoryList() {
            return this.shopCategoryList;
        }

        public CmsSidebarInfo cmsSidebarInfo() {
            return this.cmsSidebarInfo;
        }

        public CouponList couponList() {
            return this.couponList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // Writes the six parts back in the same positions the Mapper reads them from. A null
            // object part is written as null instead of calling its marshaller, which would
            // dereference the absent part.
            return writer -> {
                // Each list element is written as an object through its own marshaller, so the
                // writing recurses down to ECouponList and the other leaf types.
                writer.writeList($responseFields[0], shopECouponList, (items, listItemWriter) -> {
                    for (ShopECouponList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
                writer.writeList($responseFields[1], activityList, (items, listItemWriter) -> {
                    for (ActivityList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
                writer.writeObject($responseFields[2], shopIntroduction != null ? shopIntroduction.marshaller() : null);
                writer.writeObject($responseFields[3], shopCategoryList != null ? shopCategoryList.marshaller() : null);
                writer.writeObject($responseFields[4], cmsSidebarInfo != null ? cmsSidebarInfo.marshaller() : null);
                writer.writeObject($responseFields[5], couponList != null ? couponList.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.Data> {
            /**
             * One child mapper per part, created with this Mapper and reused for every element of
             * every list it reads.
             */
            final Android_getSidebarQuery.ShopECouponList.Mapper shopECouponListFieldMapper = new Android_getSidebarQuery.ShopECouponList.Mapper();
            final Android_getSidebarQuery.ActivityList.Mapper activityListFieldMapper = new Android_getSidebarQuery.ActivityList.Mapper();
            final Android_getSidebarQuery.ShopIntroduction.Mapper shopIntroductionFieldMapper = new Android_getSidebarQuery.ShopIntroduction.Mapper();
            final Android_getSidebarQuery.ShopCategoryList.Mapper shopCategoryListFieldMapper = new Android_getSidebarQuery.ShopCategoryList.Mapper();
            final Android_getSidebarQuery.CmsSidebarInfo.Mapper cmsSidebarInfoFieldMapper = new Android_getSidebarQuery.CmsSidebarInfo.Mapper();
            final Android_getSidebarQuery.CouponList.Mapper couponListFieldMapper = new Android_getSidebarQuery.CouponList.Mapper();

            @Override
            public Android_getSidebarQuery.Data map(ResponseReader reader) {
                // readList calls the item lambda once per JSON array element, and the child mapper
                // reads each element as an object. A skipped or null list gives null, not an empty
                // list.
                final List<Android_getSidebarQuery.ShopECouponList> shopECouponList = reader.readList($responseFields[0], (ResponseReader.ListReader<Android_getSidebarQuery.ShopECouponList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.ShopECouponList>) shopECouponListFieldMapper::map));
                final List<Android_getSidebarQuery.ActivityList> activityList = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.ActivityList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.ActivityList>) activityListFieldMapper::map));
                // readObject gives the child mapper a reader limited to that JSON object, so the
                // child never sees the parent's fields.
                final Android_getSidebarQuery.ShopIntroduction shopIntroduction = reader.readObject($responseFields[2], (ResponseReader.ObjectReader<Android_getSidebarQuery.ShopIntroduction>) shopIntroductionFieldMapper::map);
                final Android_getSidebarQuery.ShopCategoryList shopCategoryList = reader.readObject($responseFields[3], (ResponseReader.ObjectReader<Android_getSidebarQuery.ShopCategoryList>) shopCategoryListFieldMapper::map);
                final Android_getSidebarQuery.CmsSidebarInfo cmsSidebarInfo = reader.readObject($responseFields[4], (ResponseReader.ObjectReader<Android_getSidebarQuery.CmsSidebarInfo>) cmsSidebarInfoFieldMapper::map);
                final Android_getSidebarQuery.CouponList couponList = reader.readObject($responseFields[5], (ResponseReader.ObjectReader<Android_getSidebarQuery.CouponList>) couponListFieldMapper::map);
                // The parts are passed in $responseFields order, which is also the order of the
                // Data constructor's parameters.
                return new Android_getSidebarQuery.Data(shopECouponList, activityList, shopIntroduction, shopCategoryList, cmsSidebarInfo, couponList);
            }
        }
    }

    /**
     * Wrapper around one group of e-coupon entries. The response holds a list of these wrappers,
     * each with its own eCouponList, so reaching every entry of a shop means going through two
     * levels: the outer shopECouponList and each element's eCouponList.
     */
    public static class ShopECouponList {
        /**
         * __typename is declared not optional and the list optional. readString returns whatever
         * the response holds, and the constructor's check then rejects a missing __typename.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("eCouponList", "eCouponList", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<ECouponList> eCouponList;

        public ShopECouponList(String __typename, List<ECouponList> eCouponList) {
            // Utils.checkNotNull throws with the message "__typename == null" instead of storing
            // null, so a response object without __typename ends the mapping with an exception at
            // this object.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.eCouponList = eCouponList;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<ECouponList> eCouponList() {
            return this.eCouponList;
        }

        /**
         * Writes __typename first and the list second, the same indices the Mapper reads.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], eCouponList, (items, listItemWriter) -> {
                    for (ECouponList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        /**
         * Keeps a single ECouponList.Mapper, which maps every element of the inner list.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ShopECouponList> {
            final Android_getSidebarQuery.ECouponList.Mapper eCouponListFieldMapper = new Android_getSidebarQuery.ECouponList.Mapper();

            @Override
            public Android_getSidebarQuery.ShopECouponList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Android_getSidebarQuery.ECouponList> eCouponList = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.ECouponList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.ECouponList>) eCouponListFieldMapper::map));
                return new Android_getSidebarQuery.ShopECouponList(__typename, eCouponList);
            }
        }
    }

    /**
     * One e-coupon entry: a type string, a count and a validity window. Every field except
     * __typename may be null, so couponTotalCount is an Integer rather than an int, and unboxing
     * it when it is null throws NullPointerException.
     */
    public static class ECouponList {
        /**
         * startDateTime and endDateTime are TIMESTAMP custom types. Their raw JSON values go
         * through the adapter registered for CustomType.TIMESTAMP in the ScalarTypeAdapters given
         * to parse before they become NyTimestamp.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("typeDef", "typeDef", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forInt("couponTotalCount", "couponTotalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("startDateTime", "startDateTime", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forCustomType("endDateTime", "endDateTime", null, true, CustomType.TIMESTAMP, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String typeDef;
        final Integer couponTotalCount;
        final NyTimestamp startDateTime;
        final NyTimestamp endDateTime;

        public ECouponList(String __typename, String typeDef, Integer couponTotalCount, NyTimestamp startDateTime, NyTimestamp endDateTime) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.typeDef = typeDef;
            this.couponTotalCount = couponTotalCount;
            this.startDateTime = startDateTime;
            this.endDateTime = endDateTime;
        }

        public String __typename() {
            return this.__typename;
        }

        public String typeDef() {
            return this.typeDef;
        }

        public Integer couponTotalCount() {
            return this.couponTotalCount;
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
                writer.writeString($responseFields[1], typeDef);
                writer.writeInt($responseFields[2], couponTotalCount);
                // The casts to CustomTypeField are needed because writeCustom takes only that
                // subtype, while the array is typed as plain ResponseField.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], startDateTime);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], endDateTime);
            };
        }

        /**
         * Holds no child mapper, because every field of an entry is a scalar or a custom scalar.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ECouponList> {

            @Override
            public Android_getSidebarQuery.ECouponList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String typeDef = reader.readString($responseFields[1]);
                final Integer couponTotalCount = reader.readInt($responseFields[2]);
                // readCustomType returns the adapter's result typed by the assignment. If the
                // TIMESTAMP adapter produced anything other than NyTimestamp, this line would
                // throw ClassCastException.
                final NyTimestamp startDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                final NyTimestamp endDateTime = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
                return new Android_getSidebarQuery.ECouponList(__typename, typeDef, couponTotalCount, startDateTime, endDateTime);
            }
        }
    }

    /**
     * One activity with an id and a name, both nullable. id is declared with forString, so callers
     * receive it as text even if it looks numeric.
     */
    public static class ActivityList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String id;
        final String name;

        public ActivityList(String __typename, String id, String name) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = id;
            this.name = name;
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public String name() {
            return this.name;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], id);
                writer.writeString($responseFields[2], name);
            };
        }

        /**
         * Reads three strings in array order. No child mapper is needed, because an activity has
         * no nested objects.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ActivityList> {

            @Override
            public Android_getSidebarQuery.ActivityList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String id = reader.readString($responseFields[1]);
                final String name = reader.readString($responseFields[2]);
                return new Android_getSidebarQuery.ActivityList(__typename, id, name);
            }
        }
    }

    /**
     * Only the promotion list is selected from the shop introduction. The Mapper reads the list in
     * response order through one PromotionList.Mapper.
     */
    public static class ShopIntroduction {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("promotionList", "promotionList", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<PromotionList> promotionList;

        public ShopIntroduction(String __typename, List<PromotionList> promotionList) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.promotionList = promotionList;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<PromotionList> promotionList() {
            return this.promotionList;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], promotionList, (items, listItemWriter) -> {
                    for (PromotionList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ShopIntroduction> {
            final Android_getSidebarQuery.PromotionList.Mapper promotionListFieldMapper = new Android_getSidebarQuery.PromotionList.Mapper();

            @Override
            public Android_getSidebarQuery.ShopIntroduction map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Android_getSidebarQuery.PromotionList> promotionList = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.PromotionList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.PromotionList>) promotionListFieldMapper::map));
                return new Android_getSidebarQuery.ShopIntroduction(__typename, promotionList);
            }
        }
    }

    /**
     * One promotion's condition type, discount type, target type and target ids. The three type
     * values are plain strings, so callers compare text. The targets are a list of Integers, not
     * objects.
     */
    public static class PromotionList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("promotionConditionType", "promotionConditionType", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("promotionConditionDiscountType", "promotionConditionDiscountType", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("promotionTargetType", "promotionTargetType", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("promotionTargetList", "promotionTargetList", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String promotionConditionType;
        final String promotionConditionDiscountType;
        final String promotionTargetType;
        final List<Integer> promotionTargetList;

        public PromotionList(String __typename, String promotionConditionType, String promotionConditionDiscountType, String promotionTargetType, List<Integer> promotionTargetList) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.promotionConditionType = promotionConditionType;
            this.promotionConditionDiscountType = promotionConditionDiscountType;
            this.promotionTargetType = promotionTargetType;
            this.promotionTargetList = promotionTargetList;
        }

        public String __typename() {
            return this.__typename;
        }

        public String promotionConditionType() {
            return this.promotionConditionType;
        }

        public String promotionConditionDiscountType() {
            return this.promotionConditionDiscountType;
        }

        public String promotionTargetType() {
            return this.promotionTargetType;
        }

        public List<Integer> promotionTargetList() {
            return this.promotionTargetList;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], promotionConditionType);
                writer.writeString($responseFields[2], promotionConditionDiscountType);
                writer.writeString($responseFields[3], promotionTargetType);
                // Each Integer is written with writeInt, mirroring readInt in the Mapper, so a
                // list [3, 7] comes back out as [3, 7].
                writer.writeList($responseFields[4], promotionTargetList, (items, listItemWriter) -> {
                    for (Integer item : items) {
                        listItemWriter.writeInt(item);
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.PromotionList> {

            @Override
            public Android_getSidebarQuery.PromotionList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String promotionConditionType = reader.readString($responseFields[1]);
                final String promotionConditionDiscountType = reader.readString($responseFields[2]);
                final String promotionTargetType = reader.readString($responseFields[3]);
                // This list lambda reads a bare Int for each element instead of an object, because
                // promotionTargetList is a list of scalars.
                final List<Integer> promotionTargetList = reader.readList($responseFields[4], (ResponseReader.ListReader<Integer>) listItemReader -> listItemReader.readInt());
                return new Android_getSidebarQuery.PromotionList(__typename, promotionConditionType, promotionConditionDiscountType, promotionTargetType, promotionTargetList);
            }
        }
    }

    /**
     * Wraps the top-level categories. Together with CategoryList and ChildList it forms a tree of
     * exactly two levels, because QUERY_DOCUMENT asks for childList only on the top-level
     * categories.
     */
    public static class ShopCategoryList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("categoryList", "categoryList", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<CategoryList> categoryList;

        public ShopCategoryList(String __typename, List<CategoryList> categoryList) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.categoryList = categoryList;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<CategoryList> categoryList() {
            return this.categoryList;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], categoryList, (items, listItemWriter) -> {
                    for (CategoryList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ShopCategoryList> {
            final Android_getSidebarQuery.CategoryList.Mapper categoryListFieldMapper = new Android_getSidebarQuery.CategoryList.Mapper();

            @Override
            public Android_getSidebarQuery.ShopCategoryList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Android_getSidebarQuery.CategoryList> categoryList = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.CategoryList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.CategoryList>) categoryListFieldMapper::map));
                return new Android_getSidebarQuery.ShopCategoryList(__typename, categoryList);
            }
        }
    }

    /**
     * A top-level category: its SidebarCategoryList fragment data in fragments, plus its direct
     * children. The fragment is read from the same JSON object as __typename and childList, so its
     * fields are siblings of childList in the response, not a nested object.
     */
    public static class CategoryList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("childList", "childList", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<ChildList> childList;
        final Fragments fragments;

        public CategoryList(String __typename, List<ChildList> childList, Fragments fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.childList = childList;
            // Fragments.Mapper either returns an instance or throws, so a CategoryList built by
            // its Mapper always has fragments.
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public List<ChildList> childList() {
            return this.childList;
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], childList, (items, listItemWriter) -> {
                    for (ChildList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
                // The fragment's fields are written into the same writer as __typename and
                // childList, which flattens them back into this object.
                fragments.marshaller().marshal(writer);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.CategoryList> {
            final Android_getSidebarQuery.ChildList.Mapper childListFieldMapper = new Android_getSidebarQuery.ChildList.Mapper();
            final Android_getSidebarQuery.Fragments.Mapper fragmentsFieldMapper = new Android_getSidebarQuery.Fragments.Mapper();

            /**
             * Reads __typename, then the children, then the fragment, all from the same object
             * reader.
             */
            @Override
            public Android_getSidebarQuery.CategoryList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Android_getSidebarQuery.ChildList> childList = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.ChildList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.ChildList>) childListFieldMapper::map));
                // The Fragments mapper gets this object's own reader, not a nested one, so the
                // fragment's fields are taken from the category's own JSON object.
                final Android_getSidebarQuery.Fragments fragments = fragmentsFieldMapper.map(reader);
                return new Android_getSidebarQuery.CategoryList(__typename, childList, fragments);
            }
        }
    }

    /**
     * A child category: the same fragment as CategoryList but no childList, so grandchildren are
     * neither fetched nor represented.
     */
    public static class ChildList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final Fragments fragments;

        public ChildList(String __typename, Fragments fragments) {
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
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                fragments.marshaller().marshal(writer);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ChildList> {
            final Android_getSidebarQuery.Fragments.Mapper fragmentsFieldMapper = new Android_getSidebarQuery.Fragments.Mapper();

            @Override
            public Android_getSidebarQuery.ChildList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Android_getSidebarQuery.Fragments fragments = fragmentsFieldMapper.map(reader);
                return new Android_getSidebarQuery.ChildList(__typename, fragments);
            }
        }
    }

    /**
     * CMS side drawer settings: three on/off switches and two optional menus. The switches are
     * Boolean objects, so null means the server sent no value, which differs from false. Callers
     * must decide how to treat null.
     */
    public static class CmsSidebarInfo {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("categoryMenuSwitch", "categoryMenuSwitch", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("activityMenuSwitch", "activityMenuSwitch", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forBoolean("customLinkListMenuSwitch", "customLinkListMenuSwitch", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("activityMenu", "activityMenu", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("customLinkListMenu", "customLinkListMenu", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final Boolean categoryMenuSwitch;
        final Boolean activityMenuSwitch;
        final Boolean customLinkListMenuSwitch;
        final ActivityMenu activityMenu;
        final CustomLinkListMenu customLinkListMenu;

        public CmsSidebarInfo(String __typename, Boolean categoryMenuSwitch, Boolean activityMenuSwitch, Boolean customLinkListMenuSwitch, ActivityMenu activityMenu, CustomLinkListMenu customLinkListMenu) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.categoryMenuSwitch = categoryMenuSwitch;
            this.activityMenuSwitch = activityMenuSwitch;
            this.customLinkListMenuSwitch = customLinkListMenuSwitch;
            this.activityMenu = activityMenu;
            this.customLinkListMenu = customLinkListMenu;
        }

        public String __typename() {
            return this.__typename;
        }

        /**
         * Returns the boxed value as received. Testing it directly, as in if
         * (info.categoryMenuSwitch()), throws NullPointerException when the server sent null.
         */
        public Boolean categoryMenuSwitch() {
            return this.categoryMenuSwitch;
        }

        public Boolean activityMenuSwitch() {
            return this.activityMenuSwitch;
        }

        public Boolean customLinkListMenuSwitch() {
            return this.customLinkListMenuSwitch;
        }

        public ActivityMenu activityMenu() {
            return this.activityMenu;
        }

        public CustomLinkListMenu customLinkListMenu() {
            return this.customLinkListMenu;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], categoryMenuSwitch);
                writer.writeBoolean($responseFields[2], activityMenuSwitch);
                writer.writeBoolean($responseFields[3], customLinkListMenuSwitch);
                // Absent menus are written as null, so no marshaller is called on a null
                // reference.
                writer.writeObject($responseFields[4], activityMenu != null ? activityMenu.marshaller() : null);
                writer.writeObject($responseFields[5], customLinkListMenu != null ? customLinkListMenu.marshaller() : null);
            };
        }

        /**
         * Creates one mapper per menu type. Both are reused for every response parsed with this
         * Mapper.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.CmsSidebarInfo> {
            final Android_getSidebarQuery.ActivityMenu.Mapper activityMenuFieldMapper = new Android_getSidebarQuery.ActivityMenu.Mapper();
            final Android_getSidebarQuery.CustomLinkListMenu.Mapper customLinkListMenuFieldMapper = new Android_getSidebarQuery.CustomLinkListMenu.Mapper();

            @Override
            public Android_getSidebarQuery.CmsSidebarInfo map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Boolean categoryMenuSwitch = reader.readBoolean($responseFields[1]);
                final Boolean activityMenuSwitch = reader.readBoolean($responseFields[2]);
                final Boolean customLinkListMenuSwitch = reader.readBoolean($responseFields[3]);
                // readObject returns null when activityMenu is null in the JSON, and then the
                // child mapper is not called.
                final Android_getSidebarQuery.ActivityMenu activityMenu = reader.readObject($responseFields[4], (ResponseReader.ObjectReader<Android_getSidebarQuery.ActivityMenu>) activityMenuFieldMapper::map);
                final Android_getSidebarQuery.CustomLinkListMenu customLinkListMenu = reader.readObject($responseFields[5], (ResponseReader.ObjectReader<Android_getSidebarQuery.CustomLinkListMenu>) customLinkListMenuFieldMapper::map);
                return new Android_getSidebarQuery.CmsSidebarInfo(__typename, categoryMenuSwitch, activityMenuSwitch, customLinkListMenuSwitch, activityMenu, customLinkListMenu);
            }
        }
    }

    /**
     * Title and caption text for the activity menu, both nullable.
     */
    public static class ActivityMenu {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("caption", "caption", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String title;
        final String caption;

        public ActivityMenu(String __typename, String title, String caption) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.title = title;
            this.caption = caption;
        }

        public String __typename() {
            return this.__typename;
        }

        public String title() {
            return this.title;
        }

        public String caption() {
            return this.caption;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], title);
                writer.writeString($responseFields[2], caption);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ActivityMenu> {

            @Override
            public Android_getSidebarQuery.ActivityMenu map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String title = reader.readString($responseFields[1]);
                final String caption = reader.readString($responseFields[2]);
                return new Android_getSidebarQuery.ActivityMenu(__typename, title, caption);
            }
        }
    }

    /**
     * A titled list of CMS links. Each link is a CustomLinkList that may carry one level of
     * children.
     */
    public static class CustomLinkListMenu {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("customLinkList", "customLinkList", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String title;
        final List<CustomLinkList> customLinkList;

        public CustomLinkListMenu(String __typename, String title, List<CustomLinkList> customLinkList) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.title = title;
            this.customLinkList = customLinkList;
        }

        public String __typename() {
            return this.__typename;
        }

        public String title() {
            return this.title;
        }

        public List<CustomLinkList> customLinkList() {
            return this.customLinkList;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], title);
                writer.writeList($responseFields[2], customLinkList, (items, listItemWriter) -> {
                    for (CustomLinkList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.CustomLinkListMenu> {
            final Android_getSidebarQuery.CustomLinkList.Mapper customLinkListFieldMapper = new Android_getSidebarQuery.CustomLinkList.Mapper();

            @Override
            public Android_getSidebarQuery.CustomLinkListMenu map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String title = reader.readString($responseFields[1]);
                // Every link in the list is mapped by the one CustomLinkList.Mapper held in this
                // Mapper.
                final List<Android_getSidebarQuery.CustomLinkList> customLinkList = reader.readList($responseFields[2], (ResponseReader.ListReader<Android_getSidebarQuery.CustomLinkList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.CustomLinkList>) customLinkListFieldMapper::map));
                return new Android_getSidebarQuery.CustomLinkListMenu(__typename, title, customLinkList);
            }
        }
    }

    /**
     * A CMS link: SidebarCmsLink fragment data in fragments, plus optional direct children. It has
     * the same shape as CategoryList but uses Fragments1 and ChildList1, so the link fragment is
     * used instead of the category fragment.
     */
    public static class CustomLinkList {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forList("childList", "childList", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final List<ChildList1> childList;
        final Fragments1 fragments;

        public CustomLinkList(String __typename, List<ChildList1> childList, Fragments1 fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.childList = childList;
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public List<ChildList1> childList() {
            return this.childList;
        }

        public Fragments1 fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeList($responseFields[1], childList, (items, listItemWriter) -> {
                    for (ChildList1 item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
                // As in CategoryList, the link fragment's fields are flattened into this object's
                // writer after the children.
                fragments.marshaller().marshal(writer);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.CustomLinkList> {
            final Android_getSidebarQuery.ChildList1.Mapper childList1FieldMapper = new Android_getSidebarQuery.ChildList1.Mapper();
            final Android_getSidebarQuery.Fragments1.Mapper fragmentsFieldMapper = new Android_getSidebarQuery.Fragments1.Mapper();

            @Override
            public Android_getSidebarQuery.CustomLinkList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Android_getSidebarQuery.ChildList1> childList = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.ChildList1>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.ChildList1>) childList1FieldMapper::map));
                // Fragments1.Mapper gets this object's reader itself, so SidebarCmsLink is read
                // from the link's own JSON object.
                final Android_getSidebarQuery.Fragments1 fragments = fragmentsFieldMapper.map(reader);
                return new Android_getSidebarQuery.CustomLinkList(__typename, childList, fragments);
            }
        }
    }

    /**
     * A child CMS link with only __typename and the SidebarCmsLink fragment. Deeper link levels
     * are not selected.
     */
    public static class ChildList1 {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final Fragments1 fragments;

        public ChildList1(String __typename, Fragments1 fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public Fragments1 fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                fragments.marshaller().marshal(writer);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.ChildList1> {
            final Android_getSidebarQuery.Fragments1.Mapper fragmentsFieldMapper = new Android_getSidebarQuery.Fragments1.Mapper();

            @Override
            public Android_getSidebarQuery.ChildList1 map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Android_getSidebarQuery.Fragments1 fragments = fragmentsFieldMapper.map(reader);
                return new Android_getSidebarQuery.ChildList1(__typename, fragments);
            }
        }
    }

    /**
     * Shop coupons as a feed list. Each Feed holds a date range and one optional coupon.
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
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.CouponList> {
            final Android_getSidebarQuery.Feed.Mapper feedFieldMapper = new Android_getSidebarQuery.Feed.Mapper();

            @Override
            public Android_getSidebarQuery.CouponList map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final List<Android_getSidebarQuery.Feed> feed = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_getSidebarQuery.Feed>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_getSidebarQuery.Feed>) feedFieldMapper::map));
                return new Android_getSidebarQuery.CouponList(__typename, feed);
            }
        }
    }

    /**
     * startDate and endDate are declared with forString, not with the TIMESTAMP custom type used
     * by ECouponList, so they stay raw strings for callers to parse. coupon may be null.
     */
    public static class Feed {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("startDate", "startDate", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("endDate", "endDate", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forObject("coupon", "coupon", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String startDate;
        final String endDate;
        final Coupon coupon;

        public Feed(String __typename, String startDate, String endDate, Coupon coupon) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.startDate = startDate;
            this.endDate = endDate;
            this.coupon = coupon;
        }

        public String __typename() {
            return this.__typename;
        }

        public String startDate() {
            return this.startDate;
        }

        public String endDate() {
            return this.endDate;
        }

        public Coupon coupon() {
            return this.coupon;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], startDate);
                writer.writeString($responseFields[2], endDate);
                // A null coupon is written as null, so a Feed without a coupon comes back out
                // unchanged.
                writer.writeObject($responseFields[3], coupon != null ? coupon.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.Feed> {
            final Android_getSidebarQuery.Coupon.Mapper couponFieldMapper = new Android_getSidebarQuery.Coupon.Mapper();

            @Override
            public Android_getSidebarQuery.Feed map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String startDate = reader.readString($responseFields[1]);
                final String endDate = reader.readString($responseFields[2]);
                // readObject skips the child mapper and returns null when the feed entry has no
                // coupon object.
                final Android_getSidebarQuery.Coupon coupon = reader.readObject($responseFields[3], (ResponseReader.ObjectReader<Android_getSidebarQuery.Coupon>) couponFieldMapper::map);
                return new Android_getSidebarQuery.Feed(__typename, startDate, endDate, coupon);
            }
        }
    }

    /**
     * Every field, including countLimit, usageLimit and isEnabled, is declared with forString. The
     * limits therefore arrive as text, and isEnabled is a String, not a Boolean, so a caller must
     * compare its text instead of testing it as a flag.
     */
    public static class Coupon {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("kind", "kind", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("countLimit", "countLimit", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("usageLimit", "usageLimit", null, true, Collections.<ResponseField.Condition>emptyList()),
            ResponseField.forString("isEnabled", "isEnabled", null, true, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;
        final String kind;
        final String countLimit;
        final String usageLimit;
        final String isEnabled;

        public Coupon(String __typename, String kind, String countLimit, String usageLimit, String isEnabled) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.kind = kind;
            this.countLimit = countLimit;
            this.usageLimit = usageLimit;
            this.isEnabled = isEnabled;
        }

        public String __typename() {
            return this.__typename;
        }

        public String kind() {
            return this.kind;
        }

        public String countLimit() {
            return this.countLimit;
        }

        public String usageLimit() {
            return this.usageLimit;
        }

        public String isEnabled() {
            return this.isEnabled;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], kind);
                writer.writeString($responseFields[2], countLimit);
                writer.writeString($responseFields[3], usageLimit);
                writer.writeString($responseFields[4], isEnabled);
            };
        }

        /**
         * Reads five strings in array order. No conversion happens here, so any number or flag
         * parsing is left to callers.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.Coupon> {

            @Override
            public Android_getSidebarQuery.Coupon map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String kind = reader.readString($responseFields[1]);
                final String countLimit = reader.readString($responseFields[2]);
                final String usageLimit = reader.readString($responseFields[3]);
                final String isEnabled = reader.readString($responseFields[4]);
                return new Android_getSidebarQuery.Coupon(__typename, kind, countLimit, usageLimit, isEnabled);
            }
        }
    }

    /**
     * Holder for the SidebarCategoryList fragment, shared by CategoryList and ChildList. Its
     * single field must not be null.
     */
    public static class Fragments {
        final SidebarCategoryList sidebarCategoryList;

        public Fragments(SidebarCategoryList sidebarCategoryList) {
            this.sidebarCategoryList = Utils.checkNotNull(sidebarCategoryList, "sidebarCategoryList == null");
        }

        public SidebarCategoryList sidebarCategoryList() {
            return this.sidebarCategoryList;
        }

        public ResponseFieldMarshaller marshaller() {
            // writeFragment merges the fragment's fields into the writer of the enclosing object.
            return writer -> writer.writeFragment(sidebarCategoryList.marshaller());
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.Fragments> {
            /**
             * Its forFragment entry is the field given to readFragment. Its condition list is
             * empty, so the fragment is read for every object whatever its __typename.
             */
            static final ResponseField[] $responseFields = new ResponseField[]{
                ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
            };
            final SidebarCategoryList.Mapper sidebarCategoryListFieldMapper = new SidebarCategoryList.Mapper();

            @Override
            public Android_getSidebarQuery.Fragments map(ResponseReader reader) {
                // readFragment passes this same reader to SidebarCategoryList.Mapper, so the
                // fragment is mapped from the fields of the current object.
                final SidebarCategoryList sidebarCategoryList = reader.readFragment($responseFields[0], (ResponseReader.ObjectReader<SidebarCategoryList>) sidebarCategoryListFieldMapper::map);
                return new Android_getSidebarQuery.Fragments(sidebarCategoryList);
            }
        }
    }

    /**
     * Counterpart of Fragments for SidebarCmsLink, shared by CustomLinkList and ChildList1. Being
     * a separate type, it means the link types and the category types cannot exchange fragment
     * holders.
     */
    public static class Fragments1 {
        final SidebarCmsLink sidebarCmsLink;

        public Fragments1(SidebarCmsLink sidebarCmsLink) {
            this.sidebarCmsLink = Utils.checkNotNull(sidebarCmsLink, "sidebarCmsLink == null");
        }

        public SidebarCmsLink sidebarCmsLink() {
            return this.sidebarCmsLink;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeFragment(sidebarCmsLink.marshaller());
        }

        public static final class Mapper implements ResponseFieldMapper<Android_getSidebarQuery.Fragments1> {
            static final ResponseField[] $responseFields = new ResponseField[]{
                ResponseField.forFragment("__typename", "__typename", Collections.<ResponseField.Condition>emptyList())
            };
            final SidebarCmsLink.Mapper sidebarCmsLinkFieldMapper = new SidebarCmsLink.Mapper();

            @Override
            public Android_getSidebarQuery.Fragments1 map(ResponseReader reader) {
                // As in Fragments.Mapper, SidebarCmsLink is read from the current object's reader,
                // and the constructor rejects a null result.
                final SidebarCmsLink sidebarCmsLink = reader.readFragment($responseFields[0], (ResponseReader.ObjectReader<SidebarCmsLink>) sidebarCmsLinkFieldMapper::map);
                return new Android_getSidebarQuery.Fragments1(sidebarCmsLink);
            }
        }
    }
}
