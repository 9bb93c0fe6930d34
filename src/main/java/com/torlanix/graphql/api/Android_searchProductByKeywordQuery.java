/*
 * Builds and decodes one GraphQL query that searches a shop's sale pages by keyword, with optional
 * paging and query options. Callers create it through builder() or the constructor, and the four
 * arguments live in Variables. composeRequestBody passes this object to
 * OperationRequestBodyComposer, which uses the Variables marshaller to write the arguments. On a
 * reply, parse hands the JSON to SimpleOperationResponseParser. That parser drives Data.Mapper,
 * which calls Search.Mapper, which calls Product.Mapper, so each level reads its own fields and
 * passes the nested object down. Each class's marshaller() walks the same tree back out, in the
 * order of its $responseFields array.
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
import com.torlanix.graphql.api.fragment.Paging;
import com.torlanix.graphql.api.fragment.PriceRangeFromSearch;
import com.torlanix.graphql.api.fragment.SalePageFromSearch;
import com.torlanix.graphql.api.fragment.SearchResultResponse;
import com.torlanix.graphql.api.type.PagingInput;
import com.torlanix.graphql.api.type.SearchQueryOptions;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * A page of the sale pages found for a keyword with the chosen order and filters
 * (SearchResultResponse fragment).
 */
public final class Android_searchProductByKeywordQuery implements Query<Android_searchProductByKeywordQuery.Data, Android_searchProductByKeywordQuery.Data, Android_searchProductByKeywordQuery.Variables> {
    /**
     * Fixed identifier returned by operationId(); it is a constant, so every instance of this
     * query reports the same value.
     */
    public static final String OPERATION_ID = "c4eb3b601651180ea09c9ec77f6c760dc45b1284abf99f6f0aa44f9332744532";

    /**
     * Query text followed by the fragment definitions it uses. The ...SearchResultResponse spread
     * needs its definition in the same document, so the four definitions are appended to the
     * query. Each is joined with a newline so the concatenated strings do not run together.
     */
    public static final String QUERY_DOCUMENT = "query Android_searchProductByKeyword($shopId: Int!, $keyword: String!, $pagingOpts: PagingInput, $queryOpts: SearchQueryOptions) {\n"
        + "  search {\n"
        + "    __typename\n"
        + "    product(shopId: $shopId, keyword: $keyword, pagingOpts: $pagingOpts, queryOpts: $queryOpts) {\n"
        + "      __typename\n"
        + "      ...SearchResultResponse\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + SearchResultResponse.FRAGMENT_DEFINITION + "\n"
        + SalePageFromSearch.FRAGMENT_DEFINITION + "\n"
        + Paging.FRAGMENT_DEFINITION + "\n"
        + PriceRangeFromSearch.FRAGMENT_DEFINITION;

    /**
     * One shared instance; the name it returns matches the operation name written at the start of
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_searchProductByKeyword";
        }
    };

    /**
     * Set once in the constructor and never replaced, so every request body and the arguments map
     * reflect the values given at construction.
     */
    private final Android_searchProductByKeywordQuery.Variables variables;

    /**
     * pagingOpts and queryOpts may be null, because the query declares both without "!"; shopId is
     * a primitive and so always carries a number.
     */
    public Android_searchProductByKeywordQuery(int shopId, String keyword, PagingInput pagingOpts, SearchQueryOptions queryOpts) {
        this.variables = new Android_searchProductByKeywordQuery.Variables(shopId, keyword, pagingOpts, queryOpts);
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
    public Android_searchProductByKeywordQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Android_searchProductByKeywordQuery.Data> responseFieldMapper() {
        return new Android_searchProductByKeywordQuery.Data.Mapper();
    }

    /**
     * Data is both the raw and the wrapped type here, so it is returned unchanged.
     */
    @Override
    public Android_searchProductByKeywordQuery.Data wrapData(Android_searchProductByKeywordQuery.Data data) {
        return data;
    }

    /**
     * Every other parse overload ends here; the parser reads the reply and builds Data through the
     * mapper from responseFieldMapper().
     */
    @Override
    public Response<Android_searchProductByKeywordQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    /**
     * Copies the bytes into an okio Buffer so the BufferedSource overload above can read them.
     */
    @Override
    public Response<Android_searchProductByKeywordQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<Android_searchProductByKeywordQuery.Data> parse(BufferedSource source) throws IOException {
        // Falls back to the default scalar adapters when the caller supplies none.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Android_searchProductByKeywordQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Defaults to autoPersistQueries false and withQueryDocument true, so the full query text
        // is sent along with the variables.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * A fresh builder holds shopId 0 and null keyword and options until they are set.
     */
    public static Android_searchProductByKeywordQuery.Builder builder() {
        return new Android_searchProductByKeywordQuery.Builder();
    }

    /**
     * Collects arguments in any order before build(); each setter returns this for chaining, and
     * calling one twice keeps the last value.
     */
    public static final class Builder {
        private int shopId;
        private String keyword;
        private PagingInput pagingOpts;
        private SearchQueryOptions queryOpts;

        Builder() {
        }

        public Android_searchProductByKeywordQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_searchProductByKeywordQuery.Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Android_searchProductByKeywordQuery.Builder pagingOpts(PagingInput pagingOpts) {
            this.pagingOpts = pagingOpts;
            return this;
        }

        public Android_searchProductByKeywordQuery.Builder queryOpts(SearchQueryOptions queryOpts) {
            this.queryOpts = queryOpts;
            return this;
        }

        /**
         * Only keyword is required here; an unset shopId goes out as 0 and unset options as null.
         * For example, builder().keyword("shoe").build() yields shopId 0, keyword "shoe",
         * pagingOpts null and queryOpts null.
         */
        public Android_searchProductByKeywordQuery build() {
            Utils.checkNotNull(keyword, "keyword == null");
            return new Android_searchProductByKeywordQuery(shopId, keyword, pagingOpts, queryOpts);
        }
    }

    /**
     * Immutable set of the four arguments, held both as typed fields and as a name-keyed map the
     * client reads.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String keyword;
        private final PagingInput pagingOpts;
        private final SearchQueryOptions queryOpts;
        /**
         * LinkedHashMap keeps insertion order, so iteration gives shopId, keyword, pagingOpts,
         * queryOpts; transient means Java serialization skips it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Each field is stored and put into valueMap together. Null options are still recorded as
         * keys with null values, so the map always holds four entries.
         */
        Variables(int shopId, String keyword, PagingInput pagingOpts, SearchQueryOptions queryOpts) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.keyword = keyword;
            this.valueMap.put("keyword", keyword);
            this.pagingOpts = pagingOpts;
            this.valueMap.put("pagingOpts", pagingOpts);
            this.queryOpts = queryOpts;
            this.valueMap.put("queryOpts", queryOpts);
        }

        public int shopId() {
            return shopId;
        }

        public String keyword() {
            return keyword;
        }

        public PagingInput pagingOpts() {
            return pagingOpts;
        }

        public SearchQueryOptions queryOpts() {
            return queryOpts;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view over the same map, so callers cannot change the arguments through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes arguments in the same order as valueMap. An absent option is written
                    // as an explicit null, since calling marshaller() on a null reference would
                    // throw.
                    writer.writeInt("shopId", shopId);
                    writer.writeString("keyword", keyword);
                    writer.writeObject("pagingOpts", pagingOpts != null ? pagingOpts.marshaller() : null);
                    writer.writeObject("queryOpts", queryOpts != null ? queryOpts.marshaller() : null);
                }
            };
        }
    }

    /**
     * The search result; its fields are in the SearchResultResponse fragment.
     */
    public static class Product {
        /**
         * Index 0 reads __typename. Index 1 is a fragment marker, not a separate JSON key. Its
         * type condition limits it to SearchResultResponse, so the fragment's fields are read from
         * this same object.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"SearchResultResponse"})))
        };

        final String __typename;
        final Fragments fragments;

        /**
         * Both values are required, and a null for either throws at construction.
         */
        public Product(String __typename, Fragments fragments) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public Fragments fragments() {
            return this.fragments;
        }

        /**
         * Writes __typename, then lets the fragment write its own fields through the same writer.
         * Those fields therefore land flat in this object rather than under a nested key.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                fragments.searchResultResponse.marshaller().marshal(writer);
            };
        }

        public static class Fragments {
            final SearchResultResponse searchResultResponse;

            public Fragments(SearchResultResponse searchResultResponse) {
                this.searchResultResponse = Utils.checkNotNull(searchResultResponse, "searchResultResponse == null");
            }

            public SearchResultResponse searchResultResponse() {
                return this.searchResultResponse;
            }
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchProductByKeywordQuery.Product> {
            /**
             * Created once per Mapper and reused for every Product that mapper reads.
             */
            final SearchResultResponse.Mapper searchResultResponseFieldMapper = new SearchResultResponse.Mapper();

            @Override
            public Android_searchProductByKeywordQuery.Product map(ResponseReader reader) {
                // __typename has to be read first, because the fragment reader below checks it
                // against SearchResultResponse.POSSIBLE_TYPES.
                final String __typename = reader.readString($responseFields[0]);
                final Fragments fragments = reader.readFragment($responseFields[1], (ResponseReader.ObjectReader<Fragments>) fragmentReader -> {
                    SearchResultResponse searchResultResponse = null;
                    // If the reply's type is not one the fragment covers, searchResultResponse
                    // stays null. The Fragments constructor then rejects it, so mapping throws
                    // instead of returning a Product without its fragment.
                    if (SearchResultResponse.POSSIBLE_TYPES.contains(__typename)) {
                        searchResultResponse = searchResultResponseFieldMapper.map(fragmentReader);
                    }
                    return new Fragments(searchResultResponse);
                });
                return new Android_searchProductByKeywordQuery.Product(__typename, fragments);
            }
        }
    }

    public static class Search {
        /**
         * The product field's argument map binds each of its four arguments to the query variable
         * of the same name (kind "Variable"), not to a literal value. The true flag marks product
         * as nullable.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("product", "product", new UnmodifiableMapBuilder<String, Object>(4)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("keyword", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "keyword").build())
                    .put("pagingOpts", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "pagingOpts").build())
                    .put("queryOpts", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "queryOpts").build())
                    .build(), true, Collections.emptyList())
        };

        final String __typename;
        final Android_searchProductByKeywordQuery.Product product;

        /**
         * Neither value is checked, so a null product from the reply is kept as is.
         */
        public Search(String __typename, Android_searchProductByKeywordQuery.Product product) {
            this.__typename = __typename;
            this.product = product;
        }

        public String __typename() {
            return this.__typename;
        }

        public Android_searchProductByKeywordQuery.Product product() {
            return this.product;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // A null product is passed as a null marshaller, so the field is written as null
                // rather than dropped.
                writer.writeObject($responseFields[1], product != null ? product.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchProductByKeywordQuery.Search> {
            final Android_searchProductByKeywordQuery.Product.Mapper productFieldMapper = new Android_searchProductByKeywordQuery.Product.Mapper();

            @Override
            public Android_searchProductByKeywordQuery.Search map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The product subtree is handed to Product.Mapper through a method reference; a
                // null product in the reply comes back as null here.
                final Android_searchProductByKeywordQuery.Product product = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_searchProductByKeywordQuery.Product>) productFieldMapper::map);
                return new Android_searchProductByKeywordQuery.Search(__typename, product);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * search is the only top-level field, and the true flag marks it as nullable.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("search", "search", null, true, Collections.emptyList())
        };

        final Android_searchProductByKeywordQuery.Search search;

        public Data(Android_searchProductByKeywordQuery.Search search) {
            this.search = search;
        }

        public Android_searchProductByKeywordQuery.Search search() {
            return this.search;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeObject($responseFields[0], search != null ? search.marshaller() : null);
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchProductByKeywordQuery.Data> {
            final Android_searchProductByKeywordQuery.Search.Mapper searchFieldMapper = new Android_searchProductByKeywordQuery.Search.Mapper();

            @Override
            public Android_searchProductByKeywordQuery.Data map(ResponseReader reader) {
                // Parsing starts here: reading search leads into Search.Mapper, then
                // Product.Mapper and the fragment mapper.
                final Android_searchProductByKeywordQuery.Search search = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<Android_searchProductByKeywordQuery.Search>) searchFieldMapper::map);
                return new Android_searchProductByKeywordQuery.Data(search);
            }
        }
    }
}
