/*
 * Describes a paged GraphQL query for the sale pages of one shop category, built for the Apollo
 * runtime. Five values (shop, category, start index, maximum count and an optional order) go from
 * the constructor or Builder into Variables, which supplies them to the request body;
 * composeRequestBody passes this object to OperationRequestBodyComposer. A reply is parsed by
 * SimpleOperationResponseParser through Data.Mapper, which reads the shopCategory object with
 * ShopCategory.Mapper. That mapper reads __typename first and then the SalePageListResponse
 * fragment from the same object. The marshallers write the same shape back: shopCategory's
 * __typename followed by the fragment's own fields.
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
import com.torlanix.graphql.api.fragment.SalePage;
import com.torlanix.graphql.api.fragment.SalePageListResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * A page (startIndex, maxCount) of a shop category's sale pages in the given order (null: the
 * shop's default), as the SalePageListResponse fragment.
 */
public final class ShopCategorySalePageListQuery implements Query<ShopCategorySalePageListQuery.Data, ShopCategorySalePageListQuery.Data, ShopCategorySalePageListQuery.Variables> {
    /**
     * Fixed opaque identifier of this operation, returned by operationId(); nothing in this class
     * derives it from QUERY_DOCUMENT or checks it against that text.
     */
    public static final String OPERATION_ID = "108f566cbd80375d92e7037756b3d676b6c9f10936b2bea4634745d056376169";

    /**
     * The operation text spreads only SalePageListResponse, while both the SalePageListResponse
     * and SalePage fragment definitions are appended after it, separated by newlines. orderBy is
     * the one variable without !, so it may be null.
     */
    public static final String QUERY_DOCUMENT = "query ShopCategorySalePageList($shopId: Int!, $categoryId: Int!, $startIndex: Int!, $maxCount: Int!, $orderBy: String) {\n"
        + "  shopCategory(shopId: $shopId, categoryId: $categoryId, startIndex: $startIndex, maxCount: $maxCount, orderBy: $orderBy) {\n"
        + "    __typename\n"
        + "    ...SalePageListResponse\n"
        + "  }\n"
        + "}\n"
        + SalePageListResponse.FRAGMENT_DEFINITION + "\n"
        + SalePage.FRAGMENT_DEFINITION;

    /**
     * Returned by name(); it equals the operation name declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ShopCategorySalePageList";
        }
    };

    /**
     * Fixed at construction, so a request with a different startIndex or maxCount needs a new
     * query instance.
     */
    private final ShopCategorySalePageListQuery.Variables variables;

    public ShopCategorySalePageListQuery(int shopId, int categoryId, int startIndex, int maxCount, String orderBy) {
        this.variables = new ShopCategorySalePageListQuery.Variables(shopId, categoryId, startIndex, maxCount, orderBy);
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
    public ShopCategorySalePageListQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<ShopCategorySalePageListQuery.Data> responseFieldMapper() {
        // A new mapper on each call, holding a stateless ShopCategory.Mapper.
        return new ShopCategorySalePageListQuery.Data.Mapper();
    }

    @Override
    public ShopCategorySalePageListQuery.Data wrapData(ShopCategorySalePageListQuery.Data data) {
        // Data and the wrapped type coincide, so the value is returned as is.
        return data;
    }

    @Override
    public Response<ShopCategorySalePageListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every parse overload ends here; the parser maps the reply through responseFieldMapper
        // using the given scalar adapters.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<ShopCategorySalePageListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer for the BufferedSource overload.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<ShopCategorySalePageListQuery.Data> parse(BufferedSource source) throws IOException {
        // Without explicit adapters, ScalarTypeAdapters.DEFAULT is used, as in the ByteString
        // overload below.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<ShopCategorySalePageListQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // No automatic persisted query, and the document text is included; the no-argument form
        // below does the same with DEFAULT adapters.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static ShopCategorySalePageListQuery.Builder builder() {
        return new ShopCategorySalePageListQuery.Builder();
    }

    public static final class Builder {
        /**
         * Unset fields keep Java defaults: builder().shopId(7).categoryId(3).build() gives
         * startIndex 0, maxCount 0 and orderBy null, and nothing checks that the required values
         * were set.
         */
        private int shopId;
        private int categoryId;
        private int startIndex;
        private int maxCount;
        /**
         * Left null unless orderBy(...) is called; null is a legal value for the nullable $orderBy
         * variable.
         */
        private String orderBy;

        Builder() {
        }

        public ShopCategorySalePageListQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public ShopCategorySalePageListQuery.Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public ShopCategorySalePageListQuery.Builder startIndex(int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public ShopCategorySalePageListQuery.Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public ShopCategorySalePageListQuery.Builder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public ShopCategorySalePageListQuery build() {
            return new ShopCategorySalePageListQuery(shopId, categoryId, startIndex, maxCount, orderBy);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final int categoryId;
        private final int startIndex;
        private final int maxCount;
        private final String orderBy;
        /**
         * Mirrors the five fields, keyed by GraphQL variable name. Because it is filled in
         * constructor order, iteration yields shopId, categoryId, startIndex, maxCount, orderBy.
         * transient keeps it out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, int categoryId, int startIndex, int maxCount, String orderBy) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.categoryId = categoryId;
            this.valueMap.put("categoryId", categoryId);
            this.startIndex = startIndex;
            this.valueMap.put("startIndex", startIndex);
            this.maxCount = maxCount;
            this.valueMap.put("maxCount", maxCount);
            this.orderBy = orderBy;
            // A null orderBy is still stored, so the key is present with a null value rather than
            // absent.
            this.valueMap.put("orderBy", orderBy);
        }

        public int shopId() {
            return shopId;
        }

        public int categoryId() {
            return categoryId;
        }

        public int startIndex() {
            return startIndex;
        }

        public int maxCount() {
            return maxCount;
        }

        public String orderBy() {
            return orderBy;
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view over the live map, so callers cannot change the variables through
            // it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Each name must match a variable declared in QUERY_DOCUMENT; the four ints
                    // are written as GraphQL Int values.
                    writer.writeInt("shopId", shopId);
                    writer.writeInt("categoryId", categoryId);
                    writer.writeInt("startIndex", startIndex);
                    writer.writeInt("maxCount", maxCount);
                    // orderBy is passed to the writer even when null, as a String rather than an
                    // Int.
                    writer.writeString("orderBy", orderBy);
                }
            };
        }
    }

    /**
     * The category's page; its fields are in the SalePageListResponse fragment.
     */
    public static class ShopCategory {
        /**
         * Entry 0 reads the required __typename. Entry 1 is a fragment field with a type condition
         * on SalePageListResponse, read from the same JSON object rather than from a nested one.
         * The mapper and the marshaller use both entries by index.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"SalePageListResponse"})))
        };

        final String __typename;
        final Fragments fragments;

        public ShopCategory(String __typename, Fragments fragments) {
            // Both parts are required: checkNotNull throws a NullPointerException with the given
            // message when either one is null.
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
                // The fragment writes its own fields into the same writer, so they sit beside
                // __typename in the shopCategory object instead of under a separate key.
                fragments.salePageListResponse.marshaller().marshal(writer);
            };
        }

        /**
         * Groups the fragment results for one object; with a single spread it holds only
         * SalePageListResponse, which must not be null.
         */
        public static class Fragments {
            final SalePageListResponse salePageListResponse;

            public Fragments(SalePageListResponse salePageListResponse) {
                this.salePageListResponse = Utils.checkNotNull(salePageListResponse, "salePageListResponse == null");
            }

            public SalePageListResponse salePageListResponse() {
                return this.salePageListResponse;
            }
        }

        public static final class Mapper implements ResponseFieldMapper<ShopCategorySalePageListQuery.ShopCategory> {
            /**
             * One fragment mapper, reused for every ShopCategory that this mapper reads.
             */
            final SalePageListResponse.Mapper salePageListResponseFieldMapper = new SalePageListResponse.Mapper();

            @Override
            public ShopCategorySalePageListQuery.ShopCategory map(ResponseReader reader) {
                // __typename is read first because the fragment reader below needs it to decide
                // whether the fragment applies.
                final String __typename = reader.readString($responseFields[0]);
                final Fragments fragments = reader.readFragment($responseFields[1], (ResponseReader.ObjectReader<Fragments>) fragmentReader -> {
                    SalePageListResponse salePageListResponse = null;
                    // The fragment is mapped only when the reply's __typename is one of
                    // SalePageListResponse.POSSIBLE_TYPES; otherwise null reaches Fragments, whose
                    // constructor rejects it.
                    if (SalePageListResponse.POSSIBLE_TYPES.contains(__typename)) {
                        salePageListResponse = salePageListResponseFieldMapper.map(fragmentReader);
                    }
                    return new Fragments(salePageListResponse);
                });
                return new ShopCategorySalePageListQuery.ShopCategory(__typename, fragments);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * shopCategory takes five arguments, each declared as a reference to the operation
         * variable of the same name; the object itself is marked optional in the reply.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("shopCategory", "shopCategory", new UnmodifiableMapBuilder<String, Object>(5)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("categoryId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "categoryId").build())
                    .put("startIndex", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "startIndex").build())
                    .put("maxCount", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "maxCount").build())
                    .put("orderBy", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "orderBy").build())
                    .build(), true, Collections.emptyList())
        };

        /**
         * Null when the reply carries no shopCategory, so callers check it before use.
         */
        final ShopCategorySalePageListQuery.ShopCategory shopCategory;

        public Data(ShopCategorySalePageListQuery.ShopCategory shopCategory) {
            this.shopCategory = shopCategory;
        }

        public ShopCategorySalePageListQuery.ShopCategory shopCategory() {
            return this.shopCategory;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // A null shopCategory is written as a null object instead of calling its marshaller.
            return writer -> writer.writeObject($responseFields[0], shopCategory != null ? shopCategory.marshaller() : null);
        }

        public static final class Mapper implements ResponseFieldMapper<ShopCategorySalePageListQuery.Data> {
            final ShopCategorySalePageListQuery.ShopCategory.Mapper shopCategoryFieldMapper = new ShopCategorySalePageListQuery.ShopCategory.Mapper();

            @Override
            public ShopCategorySalePageListQuery.Data map(ResponseReader reader) {
                // The nested shopCategory object is handed to ShopCategory.Mapper, which reads its
                // __typename and its fragment.
                final ShopCategorySalePageListQuery.ShopCategory shopCategory = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<ShopCategorySalePageListQuery.ShopCategory>) shopCategoryFieldMapper::map);
                return new ShopCategorySalePageListQuery.Data(shopCategory);
            }
        }
    }
}
