/*
 * Builds and decodes one GraphQL query that takes a shop id and a maximum count and asks for the
 * shop's hot search keywords as a list of strings under search.hotKeyword. A caller makes the
 * query from the two ints, either directly or through Builder; Variables keeps both and writes
 * them as Int arguments into the request body. On the reply, parse passes the bytes to the library
 * parser, which uses Data.Mapper, then Search.Mapper, then HotKeyword.Mapper to rebuild the tree,
 * reading each keyword string in turn. The marshallers write the same tree back out in the same
 * field order.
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
 * The shop's hot search keywords (at most maxCount) shown on the search page.
 */
public final class Android_searchHotKeywordsQuery implements Query<Android_searchHotKeywordsQuery.Data, Android_searchHotKeywordsQuery.Data, Android_searchHotKeywordsQuery.Variables> {
    /**
     * Fixed identifier returned by operationId(), kept beside the document so the body composer
     * can refer to the operation without its text when persisted queries are requested.
     */
    public static final String OPERATION_ID = "e1e438d59acf0170074b741cde5f52be3473aeb249acdbd787824a239d6bff93";

    /**
     * Self-contained document with no fragments. maxCount is passed to hotKeyword as an argument,
     * so any limit on the number of keywords is applied in the reply, not by this class.
     */
    public static final String QUERY_DOCUMENT = "query Android_searchHotKeywords($shopId: Int!, $maxCount: Int!) {\n"
        + "  search {\n"
        + "    __typename\n"
        + "    hotKeyword(shopId: $shopId, maxCount: $maxCount) {\n"
        + "      __typename\n"
        + "      keywords\n"
        + "    }\n"
        + "  }\n"
        + "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_searchHotKeywords";
        }
    };

    private final Android_searchHotKeywordsQuery.Variables variables;

    /**
     * Stores the two ints in Variables unchecked; a zero or negative maxCount is sent as given.
     */
    public Android_searchHotKeywordsQuery(int shopId, int maxCount) {
        this.variables = new Android_searchHotKeywordsQuery.Variables(shopId, maxCount);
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
    public Android_searchHotKeywordsQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Android_searchHotKeywordsQuery.Data> responseFieldMapper() {
        return new Android_searchHotKeywordsQuery.Data.Mapper();
    }

    /**
     * Raw and wrapped data are the same type here, so the data passes through unchanged.
     */
    @Override
    public Android_searchHotKeywordsQuery.Data wrapData(Android_searchHotKeywordsQuery.Data data) {
        return data;
    }

    /**
     * Every parse overload ends here, where the library parser builds Data through
     * responseFieldMapper().
     */
    @Override
    public Response<Android_searchHotKeywordsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    /**
     * Wraps the bytes in an okio Buffer and hands them to the source-based overload.
     */
    @Override
    public Response<Android_searchHotKeywordsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<Android_searchHotKeywordsQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Android_searchHotKeywordsQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    /**
     * Always sends the full document and never asks for persisted queries. The no-argument
     * overload below does the same with the default adapters.
     */
    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static Android_searchHotKeywordsQuery.Builder builder() {
        return new Android_searchHotKeywordsQuery.Builder();
    }

    /**
     * Fields that are not set stay at 0, so builder().shopId(3).build() queries shop 3 with
     * maxCount 0.
     */
    public static final class Builder {
        private int shopId;
        private int maxCount;

        Builder() {
        }

        public Android_searchHotKeywordsQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_searchHotKeywordsQuery.Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Android_searchHotKeywordsQuery build() {
            return new Android_searchHotKeywordsQuery(shopId, maxCount);
        }
    }

    /**
     * Immutable holder of shopId and maxCount, kept both as fields for the marshaller and by name
     * in valueMap. The constructor fills both from the same arguments.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final int maxCount;
        /**
         * Insertion order is shopId then maxCount; transient keeps the map out of Java
         * serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, int maxCount) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.maxCount = maxCount;
            this.valueMap.put("maxCount", maxCount);
        }

        public int shopId() {
            return shopId;
        }

        public int maxCount() {
            return maxCount;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view, so callers cannot change the variables after construction.
            return Collections.unmodifiableMap(valueMap);
        }

        /**
         * Writes both values with writeInt under the names the document declares, $shopId and
         * $maxCount.
         */
        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("shopId", shopId);
                    writer.writeInt("maxCount", maxCount);
                }
            };
        }
    }

    /**
     * The shop's hot search keywords, most searched first.
     */
    public static class HotKeyword {
        /**
         * Index 0 reads __typename; index 1 reads keywords as a nullable list. Mapper and
         * marshaller both use these indexes, so the array order must not change.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forList("keywords", "keywords", null, true, Collections.emptyList())
        };

        final String __typename;
        final List<String> keywords;

        /**
         * No null checks, so both __typename and keywords may be null.
         */
        public HotKeyword(String __typename, List<String> keywords) {
            this.__typename = __typename;
            this.keywords = keywords;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<String> keywords() {
            return this.keywords;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // Writes each keyword string in list order through the item writer. For ["shoes",
                // "bags"], the list is written with "shoes" first and then "bags".
                writer.writeList($responseFields[1], keywords, (items, listItemWriter) -> {
                    for (String item : items) {
                        listItemWriter.writeString(item);
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchHotKeywordsQuery.HotKeyword> {
            @Override
            public Android_searchHotKeywordsQuery.HotKeyword map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Each list item is read as a string, and the resulting list keeps the order of
                // the reply.
                final List<String> keywords = reader.readList($responseFields[1], (ResponseReader.ListReader<String>) listItemReader -> listItemReader.readString());
                return new Android_searchHotKeywordsQuery.HotKeyword(__typename, keywords);
            }
        }
    }

    public static class Search {
        /**
         * The argument map binds hotKeyword's shopId and maxCount to the operation variables of
         * the same names instead of literals. The true flag marks the object as nullable.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("hotKeyword", "hotKeyword", new UnmodifiableMapBuilder<String, Object>(2)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("maxCount", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "maxCount").build())
                    .build(), true, Collections.emptyList())
        };

        final String __typename;
        final Android_searchHotKeywordsQuery.HotKeyword hotKeyword;

        /**
         * Accepts a null hotKeyword, which the marshaller below writes as a null object.
         */
        public Search(String __typename, Android_searchHotKeywordsQuery.HotKeyword hotKeyword) {
            this.__typename = __typename;
            this.hotKeyword = hotKeyword;
        }

        public String __typename() {
            return this.__typename;
        }

        public Android_searchHotKeywordsQuery.HotKeyword hotKeyword() {
            return this.hotKeyword;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // A null hotKeyword is written as null rather than skipped, so the field stays
                // present in the written tree.
                writer.writeObject($responseFields[1], hotKeyword != null ? hotKeyword.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_searchHotKeywordsQuery.Search> {
            /**
             * Created once per Search.Mapper and reused for every read.
             */
            final Android_searchHotKeywordsQuery.HotKeyword.Mapper hotKeywordFieldMapper = new Android_searchHotKeywordsQuery.HotKeyword.Mapper();

            @Override
            public Android_searchHotKeywordsQuery.Search map(ResponseReader reader) {
                // Reads __typename, then hotKeyword through its mapper, following the order of
                // $responseFields.
                final String __typename = reader.readString($responseFields[0]);
                final Android_searchHotKeywordsQuery.HotKeyword hotKeyword = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_searchHotKeywordsQuery.HotKeyword>) hotKeywordFieldMapper::map);
                return new Android_searchHotKeywordsQuery.Search(__typename, hotKeyword);
            }
        }
    }

    /**
     * Root of the decoded reply. search is nullable, so callers must check it before reaching
     * hotKeyword and its keywords.
     */
    public static class Data implements Operation.Data {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("search", "search", null, true, Collections.emptyList())
        };

        final Android_searchHotKeywordsQuery.Search search;

        public Data(Android_searchHotKeywordsQuery.Search search) {
            this.search = search;
        }

        public Android_searchHotKeywordsQuery.Search search() {
            return this.search;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> writer.writeObject($responseFields[0], search != null ? search.marshaller() : null);
        }

        /**
         * Entry point returned by responseFieldMapper(); it chains down to Search.Mapper and then
         * HotKeyword.Mapper to build the whole tree.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_searchHotKeywordsQuery.Data> {
            final Android_searchHotKeywordsQuery.Search.Mapper searchFieldMapper = new Android_searchHotKeywordsQuery.Search.Mapper();

            @Override
            public Android_searchHotKeywordsQuery.Data map(ResponseReader reader) {
                final Android_searchHotKeywordsQuery.Search search = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<Android_searchHotKeywordsQuery.Search>) searchFieldMapper::map);
                return new Android_searchHotKeywordsQuery.Data(search);
            }
        }
    }
}
