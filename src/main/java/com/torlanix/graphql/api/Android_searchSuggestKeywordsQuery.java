/*
 * Builds and decodes one GraphQL query that asks a shop for suggested search terms matching a
 * keyword. The three required arguments live in Variables, whose marshaller writes them when
 * composeRequestBody builds the request. When a reply is parsed, Data.Mapper reads search,
 * Search.Mapper reads suggestKeyword, SuggestKeyword.Mapper reads the suggestKeywords list, and
 * SuggestKeyword1.Mapper turns each list element into one term. Each class's marshaller() walks
 * the same tree in reverse, writing fields in the order of its $responseFields array.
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

/**
 * Search terms suggested while the keyword is typed (at most maxCount).
 */
public final class Android_searchSuggestKeywordsQuery implements Query<Android_searchSuggestKeywordsQuery.Data, Android_searchSuggestKeywordsQuery.Data, Android_searchSuggestKeywordsQuery.Variables> {
    /**
     * Fixed identifier returned by operationId(); it is a constant, not computed from the query
     * text at runtime.
     */
    public static final String OPERATION_ID = "eb6a499ab3053d6c8cf2aa7e2db7b3ba85c4becb31b6ff519d73fdd94e03b21a";

    /**
     * Self-contained query text with no fragment spreads, so nothing is appended. All three
     * arguments are declared non-null (Int!, String!, Int!).
     */
    public static final String QUERY_DOCUMENT = "query Android_searchSuggestKeywords($shopId: Int!, $keyword: String!, $maxCount: Int!) {\n"
        + "  search {\n"
        + "    __typename\n"
        + "    suggestKeyword(shopId: $shopId, keyword: $keyword, maxCount: $maxCount) {\n"
        + "      __typename\n"
        + "      suggestKeywords {\n"
        + "        __typename\n"
        + "        termText\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}";

    /**
     * One shared instance whose name matches the operation name at the start of QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_searchSuggestKeywords";
        }
    };

    /**
     * Set once in the constructor; the request body and the arguments map both read from it.
     */
    private final Android_searchSuggestKeywordsQuery.Variables variables;

    /**
     * shopId and maxCount are primitives, so they always carry a number; keyword is passed to
     * Variables as given.
     */
    public Android_searchSuggestKeywordsQuery(int shopId, String keyword, int maxCount) {
        this.variables = new Android_searchSuggestKeywordsQuery.Variables(shopId, keyword, maxCount);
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
    public Android_searchSuggestKeywordsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Android_searchSuggestKeywordsQuery.Data> responseFieldMapper() {
        return new Android_searchSuggestKeywordsQuery.Data.Mapper();
    }

    /**
     * Data is both the raw and the wrapped type, so it is returned unchanged.
     */
    @Override
    public Android_searchSuggestKeywordsQuery.Data wrapData(Android_searchSuggestKeywordsQuery.Data data) {
        return data;
    }

    /**
     * The other parse overloads all end here; the parser reads the reply through the mapper from
     * responseFieldMapper().
     */
    @Override
    public Response<Android_searchSuggestKeywordsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<Android_searchSuggestKeywordsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer so the BufferedSource overload above can read them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<Android_searchSuggestKeywordsQuery.Data> parse(BufferedSource source) throws IOException {
        // Uses the default scalar adapters when the caller supplies none.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Android_searchSuggestKeywordsQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Sends the full query text and does not ask for persisted queries (autoPersistQueries
        // false, withQueryDocument true).
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * A new builder holds shopId 0, maxCount 0 and a null keyword until they are set.
     */
    public static Android_searchSuggestKeywordsQuery.Builder builder() {
        return new Android_searchSuggestKeywordsQuery.Builder();
    }

    /**
     * Setters may be called in any order and return this for chaining; a repeated setter call
     * keeps the last value.
     */
    public static final class Builder {
        private int shopId;
        private String keyword;
        private int maxCount;

        Builder() {
        }

        public Android_searchSuggestKeywordsQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_searchSuggestKeywordsQuery.Builder keyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Android_searchSuggestKeywordsQuery.Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Only keyword is checked; unset ints go out as 0. For example,
         * builder().shopId(5).keyword("ca").build() sends shopId 5, keyword "ca" and maxCount 0.
         */
        public Android_searchSuggestKeywordsQuery build() {
            Utils.checkNotNull(keyword, "keyword == null");
            return new Android_searchSuggestKeywordsQuery(shopId, keyword, maxCount);
        }
    }

    /**
     * Immutable copy of the three arguments, held both as typed fields and as a name-keyed map.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String keyword;
        private final int maxCount;
        /**
         * Insertion order shopId, keyword, maxCount is kept for iteration; transient means Java
         * serialization skips it.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Ints are boxed to Integer when put into the map, and each field is recorded right after
         * it is stored, so the map holds three entries.
         */
        Variables(int shopId, String keyword, int maxCount) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.keyword = keyword;
            this.valueMap.put("keyword", keyword);
            this.maxCount = maxCount;
            this.valueMap.put("maxCount", maxCount);
        }

        public int shopId() {
            return shopId;
        }

        public String keyword() {
            return keyword;
        }

        public int maxCount() {
            return maxCount;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view over the live map; the arguments cannot be changed through it.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the three values in the same order as valueMap. None needs a null
                    // branch: two are primitives, and the query requires keyword.
                    writer.writeInt("shopId", shopId);
                    writer.writeString("keyword", keyword);
                    writer.writeInt("maxCount", maxCount);
                }
            };
        }
    }

    /**
     * One suggested search term.
     */
    public static class SuggestKeyword1 {
        /**
         * Two string fields read directly from each list element, with no arguments and no
         * fragments.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("termText", "termText", null, false, Collections.emptyList())
        };

        final String __typename;
        final String termText;

        /**
         * Values are stored as read; the constructor performs no null checks.
         */
        public SuggestKeyword1(String __typename, String termText) {
            this.__typename = __typename;
            this.termText = termText;
        }

        public String __typename() {
            return this.__typename;
        }

        public String termText() {
            return this.termText;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // Writes __typename, then termText, matching the order of $responseFields.
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], termText);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchSuggestKeywordsQuery.SuggestKeyword1> {
            @Override
            public Android_searchSuggestKeywordsQuery.SuggestKeyword1 map(ResponseReader reader) {
                // Reads __typename before termText, in $responseFields order, and builds the term
                // from the two strings.
                return new Android_searchSuggestKeywordsQuery.SuggestKeyword1(reader.readString($responseFields[0]), reader.readString($responseFields[1]));
            }
        }
    }

    public static class SuggestKeyword {
        /**
         * suggestKeywords is a list field that the true flag marks as nullable; each element is an
         * object holding one term.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forList("suggestKeywords", "suggestKeywords", null, true, Collections.emptyList())
        };

        final String __typename;
        final List<Android_searchSuggestKeywordsQuery.SuggestKeyword1> suggestKeywords;

        public SuggestKeyword(String __typename, List<Android_searchSuggestKeywordsQuery.SuggestKeyword1> suggestKeywords) {
            this.__typename = __typename;
            this.suggestKeywords = suggestKeywords;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<Android_searchSuggestKeywordsQuery.SuggestKeyword1> suggestKeywords() {
            return this.suggestKeywords;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // Each element writes itself through its own marshaller, so the list comes out as
                // an array of objects, each with __typename and termText.
                writer.writeList($responseFields[1], suggestKeywords, (items, listItemWriter) -> {
                    for (Android_searchSuggestKeywordsQuery.SuggestKeyword1 item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchSuggestKeywordsQuery.SuggestKeyword> {
            /**
             * Created once per Mapper and reused for every element of every list it reads.
             */
            final Android_searchSuggestKeywordsQuery.SuggestKeyword1.Mapper suggestKeyword1FieldMapper = new Android_searchSuggestKeywordsQuery.SuggestKeyword1.Mapper();

            @Override
            public Android_searchSuggestKeywordsQuery.SuggestKeyword map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readList calls the lambda once per element, and each element is read as an
                // object by SuggestKeyword1.Mapper. For example, a reply with three terms yields a
                // list of three SuggestKeyword1 in the order they arrived.
                final List<Android_searchSuggestKeywordsQuery.SuggestKeyword1> suggestKeywords = reader.readList($responseFields[1], (ResponseReader.ListReader<Android_searchSuggestKeywordsQuery.SuggestKeyword1>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<Android_searchSuggestKeywordsQuery.SuggestKeyword1>) suggestKeyword1FieldMapper::map));
                return new Android_searchSuggestKeywordsQuery.SuggestKeyword(__typename, suggestKeywords);
            }
        }
    }

    public static class Search {
        /**
         * The suggestKeyword field's argument map binds shopId, keyword and maxCount to the query
         * variables of the same names (kind "Variable"). The true flag marks the field as
         * nullable.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("suggestKeyword", "suggestKeyword", new UnmodifiableMapBuilder<String, Object>(3)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("keyword", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "keyword").build())
                    .put("maxCount", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "maxCount").build())
                    .build(), true, Collections.emptyList())
        };

        final String __typename;
        final Android_searchSuggestKeywordsQuery.SuggestKeyword suggestKeyword;

        /**
         * Both values are accepted without checks, so suggestKeyword may be null.
         */
        public Search(String __typename, Android_searchSuggestKeywordsQuery.SuggestKeyword suggestKeyword) {
            this.__typename = __typename;
            this.suggestKeyword = suggestKeyword;
        }

        public String __typename() {
            return this.__typename;
        }

        public Android_searchSuggestKeywordsQuery.SuggestKeyword suggestKeyword() {
            return this.suggestKeyword;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // A null suggestKeyword is written as null through a null marshaller rather than
                // dropped.
                writer.writeObject($responseFields[1], suggestKeyword != null ? suggestKeyword.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchSuggestKeywordsQuery.Search> {
            final Android_searchSuggestKeywordsQuery.SuggestKeyword.Mapper suggestKeywordFieldMapper = new Android_searchSuggestKeywordsQuery.SuggestKeyword.Mapper();

            @Override
            public Android_searchSuggestKeywordsQuery.Search map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // The nested object is handed to SuggestKeyword.Mapper through a method reference;
                // a null value in the reply comes back as null.
                final Android_searchSuggestKeywordsQuery.SuggestKeyword suggestKeyword = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_searchSuggestKeywordsQuery.SuggestKeyword>) suggestKeywordFieldMapper::map);
                return new Android_searchSuggestKeywordsQuery.Search(__typename, suggestKeyword);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * search is the only top-level field and is nullable.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("search", "search", null, true, Collections.emptyList())
        };

        final Android_searchSuggestKeywordsQuery.Search search;

        public Data(Android_searchSuggestKeywordsQuery.Search search) {
            this.search = search;
        }

        public Android_searchSuggestKeywordsQuery.Search search() {
            return this.search;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeObject($responseFields[0], search != null ? search.marshaller() : null);
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchSuggestKeywordsQuery.Data> {
            final Android_searchSuggestKeywordsQuery.Search.Mapper searchFieldMapper = new Android_searchSuggestKeywordsQuery.Search.Mapper();

            @Override
            public Android_searchSuggestKeywordsQuery.Data map(ResponseReader reader) {
                // Parsing starts here and descends through Search, SuggestKeyword and each
                // SuggestKeyword1 in turn.
                final Android_searchSuggestKeywordsQuery.Search search = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<Android_searchSuggestKeywordsQuery.Search>) searchFieldMapper::map);
                return new Android_searchSuggestKeywordsQuery.Data(search);
            }
        }
    }
}
