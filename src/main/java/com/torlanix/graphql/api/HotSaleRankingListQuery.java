/*
 * Defines a GraphQL query that takes a shop id, a maximum count and a period string and returns a
 * flat list of ranked sale pages, each with title, picture URL, price and suggested price. Builder
 * collects the three values, with period starting as "weekly", and the constructor freezes them in
 * Variables, which exposes them both as valueMap and through its marshaller for the request body.
 * On reply, parse goes through SimpleOperationResponseParser to Data.Mapper, which reads the list
 * and hands each element to HotSaleRankingList.Mapper. Marshallers write the same fields back in
 * $responseFields order, so field arrays, mappers and marshallers must stay aligned index by
 * index.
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

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The shop's best sellers of a period ("weekly"), at most maxCount of them (-1: all ranked).
 */
public final class HotSaleRankingListQuery implements Query<HotSaleRankingListQuery.Data, HotSaleRankingListQuery.Data, HotSaleRankingListQuery.Variables> {
    /**
     * Sent with automatic persisted queries to stand for QUERY_DOCUMENT; editing the document
     * without regenerating this id leaves the two out of step.
     */
    public static final String OPERATION_ID = "ca7d27bc3efb2901370e3e5ae11a3be8378cd2065534f9297f339195cebf0e2d";

    /**
     * All three variables are declared non-null (Int!, String!), which is why Builder.build
     * refuses a null period before the request is composed.
     */
    public static final String QUERY_DOCUMENT = "query HotSaleRankingList($shopId: Int!, $maxCount: Int!, $period: String!) {\n"
        + "  hotSaleRankingList(shopId: $shopId, maxCount: $maxCount, period: $period) {\n"
        + "    __typename\n"
        + "    salePageId\n"
        + "    salePageTitle\n"
        + "    picUrl\n"
        + "    price\n"
        + "    suggestPrice\n"
        + "  }\n"
        + "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "HotSaleRankingList";
        }
    };

    private final HotSaleRankingListQuery.Variables variables;

    /**
     * Takes the three values as given; the null check on period happens only in Builder.build, not
     * here.
     */
    public HotSaleRankingListQuery(int shopId, int maxCount, String period) {
        this.variables = new HotSaleRankingListQuery.Variables(shopId, maxCount, period);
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
    public HotSaleRankingListQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<HotSaleRankingListQuery.Data> responseFieldMapper() {
        return new HotSaleRankingListQuery.Data.Mapper();
    }

    @Override
    public HotSaleRankingListQuery.Data wrapData(HotSaleRankingListQuery.Data data) {
        return data;
    }

    @Override
    public Response<HotSaleRankingListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<HotSaleRankingListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in an okio Buffer so the ByteString overloads reuse the BufferedSource
        // parse path.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<HotSaleRankingListQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<HotSaleRankingListQuery.Data> parse(ByteString byteString) throws IOException {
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

    public static HotSaleRankingListQuery.Builder builder() {
        return new HotSaleRankingListQuery.Builder();
    }

    /**
     * shopId and maxCount stay 0 if never set; period starts as "weekly", so only callers wanting
     * another period need to call period.
     */
    public static final class Builder {
        private int shopId;
        private int maxCount;
        private String period = "weekly";

        Builder() {
        }

        public HotSaleRankingListQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public HotSaleRankingListQuery.Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public HotSaleRankingListQuery.Builder period(String period) {
            this.period = period;
            return this;
        }

        public HotSaleRankingListQuery build() {
            // period(null) can clear the default, so build rejects it with IllegalStateException
            // instead of sending a null for a String! variable.
            if (period == null) {
                throw new IllegalStateException("period == null");
            }
            return new HotSaleRankingListQuery(shopId, maxCount, period);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final int maxCount;
        private final String period;
        /**
         * Insertion-ordered so valueMap lists shopId, maxCount and period in the order the
         * constructor puts them; transient keeps the map out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, int maxCount, String period) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.maxCount = maxCount;
            this.valueMap.put("maxCount", maxCount);
            this.period = period;
            this.valueMap.put("period", period);
        }

        public int shopId() {
            return shopId;
        }

        public int maxCount() {
            return maxCount;
        }

        public String period() {
            return period;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view, so callers cannot change the variables after construction.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the same three variables, in the same order, as valueMap; a new
                    // variable must be added in both places and in the constructor.
                    writer.writeInt("shopId", shopId);
                    writer.writeInt("maxCount", maxCount);
                    writer.writeString("period", period);
                }
            };
        }
    }

    /**
     * One ranked sale page; picUrl has no scheme ("//host/path").
     */
    public static class HotSaleRankingList {
        /**
         * Entry 0 is the required __typename; entries 1 to 5 are optional, so the matching getters
         * may return null, and the marshaller and Mapper address this array by position.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forInt("salePageId", "salePageId", null, true, Collections.emptyList()),
            ResponseField.forString("salePageTitle", "salePageTitle", null, true, Collections.emptyList()),
            ResponseField.forString("picUrl", "picUrl", null, true, Collections.emptyList()),
            ResponseField.forDouble("price", "price", null, true, Collections.emptyList()),
            ResponseField.forDouble("suggestPrice", "suggestPrice", null, true, Collections.emptyList())
        };

        final String __typename;
        final Integer salePageId;
        final String salePageTitle;
        final String picUrl;
        final Double price;
        final Double suggestPrice;

        public HotSaleRankingList(String __typename, Integer salePageId, String salePageTitle, String picUrl,
                                  Double price, Double suggestPrice) {
            this.__typename = __typename;
            this.salePageId = salePageId;
            this.salePageTitle = salePageTitle;
            this.picUrl = picUrl;
            this.price = price;
            this.suggestPrice = suggestPrice;
        }

        public String __typename() {
            return this.__typename;
        }

        public Integer salePageId() {
            return this.salePageId;
        }

        public String salePageTitle() {
            return this.salePageTitle;
        }

        public String picUrl() {
            return this.picUrl;
        }

        public Double price() {
            return this.price;
        }

        public Double suggestPrice() {
            return this.suggestPrice;
        }

        /**
         * Writes the six fields in $responseFields order, mirroring Mapper.map so a written object
         * reads back the same way.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeInt($responseFields[1], salePageId);
                writer.writeString($responseFields[2], salePageTitle);
                writer.writeString($responseFields[3], picUrl);
                writer.writeDouble($responseFields[4], price);
                writer.writeDouble($responseFields[5], suggestPrice);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<HotSaleRankingListQuery.HotSaleRankingList> {

            @Override
            public HotSaleRankingListQuery.HotSaleRankingList map(ResponseReader reader) {
                // Each read uses the entry at the same index the marshaller writes, so reordering
                // the array means changing both methods.
                final String __typename = reader.readString($responseFields[0]);
                final Integer salePageId = reader.readInt($responseFields[1]);
                final String salePageTitle = reader.readString($responseFields[2]);
                final String picUrl = reader.readString($responseFields[3]);
                final Double price = reader.readDouble($responseFields[4]);
                final Double suggestPrice = reader.readDouble($responseFields[5]);
                return new HotSaleRankingListQuery.HotSaleRankingList(__typename, salePageId, salePageTitle, picUrl, price, suggestPrice);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map has three entries, each binding a query argument to the operation
         * variable of the same name rather than a literal; the true flag marks the list optional,
         * so hotSaleRankingList may be null.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forList("hotSaleRankingList", "hotSaleRankingList", new UnmodifiableMapBuilder<String, Object>(3)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("maxCount", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "maxCount").build())
                    .put("period", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "period").build())
                    .build(), true, Collections.emptyList())
        };

        final List<HotSaleRankingListQuery.HotSaleRankingList> hotSaleRankingList;

        public Data(List<HotSaleRankingListQuery.HotSaleRankingList> hotSaleRankingList) {
            this.hotSaleRankingList = hotSaleRankingList;
        }

        public List<HotSaleRankingListQuery.HotSaleRankingList> hotSaleRankingList() {
            return this.hotSaleRankingList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // Each element writes itself through its own marshaller, producing the six fields
                // listed in HotSaleRankingList.$responseFields.
                writer.writeList($responseFields[0], hotSaleRankingList, (items, listItemWriter) -> {
                    for (HotSaleRankingListQuery.HotSaleRankingList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<HotSaleRankingListQuery.Data> {
            /**
             * Created once per Data.Mapper and reused for every ranked item in the list.
             */
            final HotSaleRankingListQuery.HotSaleRankingList.Mapper hotSaleRankingListFieldMapper = new HotSaleRankingListQuery.HotSaleRankingList.Mapper();

            @Override
            public HotSaleRankingListQuery.Data map(ResponseReader reader) {
                // readList applies the item mapper to each element; when the reply has no list,
                // hotSaleRankingList is null rather than empty.
                final List<HotSaleRankingListQuery.HotSaleRankingList> hotSaleRankingList = reader.readList($responseFields[0], (ResponseReader.ListReader<HotSaleRankingListQuery.HotSaleRankingList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<HotSaleRankingListQuery.HotSaleRankingList>) hotSaleRankingListFieldMapper::map));
                return new HotSaleRankingListQuery.Data(hotSaleRankingList);
            }
        }
    }
}
