/*
 * Builds and decodes one GraphQL query that takes a shop id and a keyword and asks the server for
 * the search's category result and for the shop's pay and shipping types, each returned through a
 * shared fragment. A caller creates the query from the two values, either directly or through
 * Builder. Variables holds both values and writes them into the body that composeRequestBody
 * produces. On the reply, parse hands the bytes to the library parser, which starts from
 * responseFieldMapper: Data.Mapper reads search, Search.Mapper reads its two objects, and the
 * Category and PayTypeAndShippingType mappers pass their contents to the fragment mappers. Each
 * marshaller writes the same tree back out in the same field order.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import com.torlanix.graphql.api.fragment.PayTypeAndShippingTypeListResponse;
import com.torlanix.graphql.api.fragment.SearchCategoryResultResponse;

/**
 * What a keyword's search result can be filtered by: the shop's categories (with their
 * children), pay types and shipping types.
 */
public final class Android_searchFiltersQuery implements Query<Android_searchFiltersQuery.Data, Android_searchFiltersQuery.Data, Android_searchFiltersQuery.Variables> {
    /**
     * Fixed identifier returned by operationId(), kept beside the document so the body composer
     * can refer to the operation without its text when persisted queries are requested.
     */
    public static final String OPERATION_ID = "83bbdf4fcb4e54cfeddbd1bf127fd2956797711bd64a26e24c843447d6cb7bc0";

    /**
     * The query names its two fragments only by spread, so their definitions are appended after
     * the closing brace with a newline between them. Without either definition the spread would
     * refer to an undefined fragment.
     */
    public static final String QUERY_DOCUMENT = "query Android_searchFilters($shopId: Int!, $keyword: String!) {\n"
        + "  search {\n"
        + "    __typename\n"
        + "    category(shopId: $shopId, keyword: $keyword) {\n"
        + "      __typename\n"
        + "      ...SearchCategoryResultResponse\n"
        + "    }\n"
        + "    payTypeAndShippingType(shopId: $shopId) {\n"
        + "      __typename\n"
        + "      ...PayTypeAndShippingTypeListResponse\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + SearchCategoryResultResponse.FRAGMENT_DEFINITION + "\n"
        + PayTypeAndShippingTypeListResponse.FRAGMENT_DEFINITION;

    /**
     * Name reported by name(); it is the same name written after the query keyword in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_searchFilters";
        }
    };

    private final Android_searchFiltersQuery.Variables variables;

    /**
     * Both arguments go straight into Variables with no checks, so a null keyword or any int shop
     * id is stored as given.
     */
    public Android_searchFiltersQuery(int shopId, String keyword) {
        this.variables = new Android_searchFiltersQuery.Variables(shopId, keyword);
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
    public Android_searchFiltersQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Android_searchFiltersQuery.Data> responseFieldMapper() {
        return new Android_searchFiltersQuery.Data.Mapper();
    }

    /**
     * Data is both the raw and the wrapped type of this query, so the decoded data is returned
     * unchanged.
     */
    @Override
    public Android_searchFiltersQuery.Data wrapData(Android_searchFiltersQuery.Data data) {
        return data;
    }

    /**
     * Main decoding path: the library parser reads the reply and builds Data through
     * responseFieldMapper(). The other three overloads all end up here.
     */
    @Override
    public Response<Android_searchFiltersQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    /**
     * Copies the bytes into an okio Buffer so that the BufferedSource overload can read them.
     */
    @Override
    public Response<Android_searchFiltersQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    /**
     * Overloads without adapters fall back to the library's default scalar adapters.
     */
    @Override
    public Response<Android_searchFiltersQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Android_searchFiltersQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Passes autoPersistQueries false and withQueryDocument true, so the body always carries the
     * full QUERY_DOCUMENT. The no-argument overload below does the same with the default adapters.
     */
    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static Android_searchFiltersQuery.Builder builder() {
        return new Android_searchFiltersQuery.Builder();
    }

    /**
     * Mutable alternative to the constructor. Fields that are never set stay at shopId 0 and
     * keyword null, and build() does not check them. For example, builder().shopId(7).build()
     * gives a query with shopId 7 and keyword null.
     */
    public static final class Builder {
        private int shopId;
        private String keyword;

        Builder() {
        }

        public Android_searchFiltersQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_searchFiltersQuery.Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Android_searchFiltersQuery build() {
            return new Android_searchFiltersQuery(shopId, keyword);
        }
    }

    /**
     * Immutable holder of the two request arguments. Each value is kept twice, in a field for the
     * marshaller and in valueMap for lookup by name; the constructor sets both from the same
     * argument, so the two stay in step.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String keyword;
        /**
         * LinkedHashMap keeps insertion order, shopId first and keyword second. Being transient,
         * it is left out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, String keyword) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.keyword = keyword;
            this.valueMap.put("keyword", keyword);
        }

        public int shopId() {
            return shopId;
        }

        public String keyword() {
            return keyword;
        }

        /**
         * Returns a read-only view, so callers can read the variables but cannot add or change
         * any.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes shopId as an Int and keyword as a String under the names declared in the document
         * ($shopId, $keyword). Renaming one here without changing QUERY_DOCUMENT would break the
         * match between them.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("shopId", shopId);
                    writer.writeString("keyword", keyword);
                }
            };
        }
    }

    /**
     * The shop's hot search keywords, most searched first.
     */
    /**
     * The categories a search result can be narrowed to.
     */
    public static class Category {
        /**
         * Index 0 reads the plain __typename. Index 1 reads the same object again as the fragment,
         * gated by a type condition on SearchCategoryResultResponse. Mapper and marshaller both
         * address the fields by these indexes.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"SearchCategoryResultResponse"})))
        };

        final String __typename;
        final Fragments fragments;

        /**
         * Both values must be non-null: Utils.checkNotNull fails with the given message otherwise,
         * so a Category always carries its fragment.
         */
        public Category(String __typename, Fragments fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public Fragments fragments() {
            return this.fragments;
        }

        /**
         * Writes __typename first, then lets the fragment write its own fields into the same
         * writer, mirroring the order in which Mapper reads them.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                fragments.searchCategoryResultResponse.marshaller().marshal(writer);
            };
        }

        public static class Fragments {
            final SearchCategoryResultResponse searchCategoryResultResponse;

            public Fragments(SearchCategoryResultResponse searchCategoryResultResponse) {
                this.searchCategoryResultResponse = Utils.checkNotNull(searchCategoryResultResponse, "searchCategoryResultResponse == null");
            }

            public SearchCategoryResultResponse searchCategoryResultResponse() {
                return this.searchCategoryResultResponse;
            }
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchFiltersQuery.Category> {
            /**
             * One fragment mapper is created per Mapper and reused for every category it maps.
             */
            final SearchCategoryResultResponse.Mapper fragmentMapper = new SearchCategoryResultResponse.Mapper();

            @Override
            public Android_searchFiltersQuery.Category map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The lambda maps the same object through the fragment mapper and wraps the result
                // in Fragments.
                final Fragments fragments = reader.readFragment($responseFields[1],
                        (ResponseReader.ObjectReader<Fragments>) fragmentReader -> new Fragments(fragmentMapper.map(fragmentReader)));
                return new Android_searchFiltersQuery.Category(__typename, fragments);
            }
        }
    }

    /**
     * The pay and shipping types a search result can be filtered by.
     */
    public static class PayTypeAndShippingType {
        /**
         * Same layout as Category's array: __typename at index 0, then the fragment at index 1,
         * gated on PayTypeAndShippingTypeListResponse.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"PayTypeAndShippingTypeListResponse"})))
        };

        final String __typename;
        final Fragments fragments;

        /**
         * Same non-null rule as Category: both values pass through Utils.checkNotNull.
         */
        public PayTypeAndShippingType(String __typename, Fragments fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                fragments.payTypeAndShippingTypeListResponse.marshaller().marshal(writer);
            };
        }

        public static class Fragments {
            final PayTypeAndShippingTypeListResponse payTypeAndShippingTypeListResponse;

            public Fragments(PayTypeAndShippingTypeListResponse payTypeAndShippingTypeListResponse) {
                this.payTypeAndShippingTypeListResponse = Utils.checkNotNull(payTypeAndShippingTypeListResponse, "payTypeAndShippingTypeListResponse == null");
            }

            public PayTypeAndShippingTypeListResponse payTypeAndShippingTypeListResponse() {
                return this.payTypeAndShippingTypeListResponse;
            }
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchFiltersQuery.PayTypeAndShippingType> {
            final PayTypeAndShippingTypeListResponse.Mapper fragmentMapper = new PayTypeAndShippingTypeListResponse.Mapper();

            @Override
            public Android_searchFiltersQuery.PayTypeAndShippingType map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The fragment mapper reads the pay and shipping types from the same object and
                // the result is wrapped in Fragments before the non-null check in the constructor.
                final Fragments fragments = reader.readFragment($responseFields[1],
                        (ResponseReader.ObjectReader<Fragments>) fragmentReader -> new Fragments(fragmentMapper.map(fragmentReader)));
                return new Android_searchFiltersQuery.PayTypeAndShippingType(__typename, fragments);
            }
        }
    }

    /**
     * Holds the two results found under search. The constructor checks none of its three values,
     * so category or payTypeAndShippingType may be null.
     */
    public static class Search {
        /**
         * Each argument map names an operation variable instead of holding a literal: category
         * takes $shopId and $keyword, payTypeAndShippingType takes only $shopId. The true flag
         * marks both objects as nullable. Mapper reads and marshaller writes in the order of this
         * array.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("category", "category", new UnmodifiableMapBuilder<String, Object>(2)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("keyword", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "keyword").build())
                    .build(), true, Collections.emptyList()),
            ResponseField.forObject("payTypeAndShippingType", "payTypeAndShippingType", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .build(), true, Collections.emptyList())
        };

        final String __typename;
        final Android_searchFiltersQuery.Category category;
        final Android_searchFiltersQuery.PayTypeAndShippingType payTypeAndShippingType;

        public Search(String __typename, Android_searchFiltersQuery.Category category,
                Android_searchFiltersQuery.PayTypeAndShippingType payTypeAndShippingType) {
            this.__typename = __typename;
            this.category = category;
            this.payTypeAndShippingType = payTypeAndShippingType;
        }

        public Android_searchFiltersQuery.Category category() {
            return this.category;
        }

        public Android_searchFiltersQuery.PayTypeAndShippingType payTypeAndShippingType() {
            return this.payTypeAndShippingType;
        }

        /**
         * A null child is written as a null object rather than skipped, so the written tree still
         * holds all three fields.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeObject($responseFields[1], category != null ? category.marshaller() : null);
                writer.writeObject($responseFields[2], payTypeAndShippingType != null ? payTypeAndShippingType.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchFiltersQuery.Search> {
            final Android_searchFiltersQuery.Category.Mapper categoryFieldMapper = new Android_searchFiltersQuery.Category.Mapper();
            /**
             * The child mappers are created once per Search.Mapper and reused on each read.
             */
            final Android_searchFiltersQuery.PayTypeAndShippingType.Mapper typesFieldMapper = new Android_searchFiltersQuery.PayTypeAndShippingType.Mapper();

            @Override
            public Android_searchFiltersQuery.Search map(ResponseReader reader) {
                // Fields are read in array order: __typename, then category, then the pay and
                // shipping types, each object going through its own mapper.
                final String __typename = reader.readString($responseFields[0]);
                final Android_searchFiltersQuery.Category category = reader.readObject($responseFields[1],
                        (ResponseReader.ObjectReader<Android_searchFiltersQuery.Category>) categoryFieldMapper::map);
                final Android_searchFiltersQuery.PayTypeAndShippingType types = reader.readObject($responseFields[2],
                        (ResponseReader.ObjectReader<Android_searchFiltersQuery.PayTypeAndShippingType>) typesFieldMapper::map);
                return new Android_searchFiltersQuery.Search(__typename, category, types);
            }
        }
    }

    /**
     * Root of the decoded reply. search is declared nullable, so callers must check search()
     * before reaching category or the pay types.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("search", "search", null, true, Collections.emptyList())
        };

        final Android_searchFiltersQuery.Search search;

        public Data(Android_searchFiltersQuery.Search search) {
            this.search = search;
        }

        public Android_searchFiltersQuery.Search search() {
            return this.search;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeObject($responseFields[0], search != null ? search.marshaller() : null);
        }

        /**
         * Entry point returned by responseFieldMapper(); one instance builds the whole tree by
         * chaining down to the Search, Category and PayTypeAndShippingType mappers.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_searchFiltersQuery.Data> {
            final Android_searchFiltersQuery.Search.Mapper searchFieldMapper = new Android_searchFiltersQuery.Search.Mapper();

            @Override
            public Android_searchFiltersQuery.Data map(ResponseReader reader) {
                final Android_searchFiltersQuery.Search search = reader.readObject($responseFields[0],
                        (ResponseReader.ObjectReader<Android_searchFiltersQuery.Search>) searchFieldMapper::map);
                return new Android_searchFiltersQuery.Data(search);
            }
        }
    }
}
