/*
 * Describes one GraphQL query for the Apollo runtime: it builds the request from a shop id and
 * turns the JSON reply into typed objects. A caller creates it through the constructor or Builder,
 * which store the id in Variables; Variables supplies the request body through valueMap and
 * marshaller, while composeRequestBody hands this object to OperationRequestBodyComposer. On the
 * reply side, parse delegates to SimpleOperationResponseParser, which gets a Data.Mapper from
 * responseFieldMapper. That mapper reads the editorPickList array and passes each element to
 * EditorPickList.Mapper. The marshaller methods walk the same $responseFields arrays in the other
 * direction, writing the objects back out.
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
import com.torlanix.graphql.api.type.InfoModuleType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * The editors' picks of the shop's info module (articles, albums and videos), as its main page
 * lists them.
 */
public final class InfoModuleRecommendQuery implements Query<InfoModuleRecommendQuery.Data, InfoModuleRecommendQuery.Data, InfoModuleRecommendQuery.Variables> {
    /**
     * Fixed opaque identifier of this operation, handed to the runtime through operationId();
     * nothing in this class derives it from QUERY_DOCUMENT or checks it against that text.
     */
    public static final String OPERATION_ID = "28d3f2e446b5af5b2f934676a26967f87052aa713de17bd6962f1455ebb18353";

    /**
     * GraphQL text sent when the request includes the document. It declares the single required
     * Int variable shopId and selects exactly the fields that EditorPickList.$responseFields
     * reads, so a field added here also needs a matching entry there, in the marshaller and in the
     * mapper.
     */
    public static final String QUERY_DOCUMENT = "query InfoModuleRecommend($shopId: Int!) {\n"
        + "  editorPickList(shopId: $shopId) {\n"
        + "    __typename\n"
        + "    title\n"
        + "    subTitle\n"
        + "    publishedDate\n"
        + "    type\n"
        + "    firmUrl\n"
        + "    coverImageUrl\n"
        + "    pubContentId\n"
        + "  }\n"
        + "}";

    /**
     * Returned by name(); it equals the operation name declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "InfoModuleRecommend";
        }
    };

    /**
     * Built once in the constructor and never replaced, so every request body composed from this
     * instance carries the same shopId.
     */
    private final InfoModuleRecommendQuery.Variables variables;

    public InfoModuleRecommendQuery(int shopId) {
        this.variables = new InfoModuleRecommendQuery.Variables(shopId);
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
    public InfoModuleRecommendQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<InfoModuleRecommendQuery.Data> responseFieldMapper() {
        // A fresh mapper on each call; it holds only a stateless EditorPickList.Mapper, so
        // separate instances behave the same.
        return new InfoModuleRecommendQuery.Data.Mapper();
    }

    @Override
    public InfoModuleRecommendQuery.Data wrapData(InfoModuleRecommendQuery.Data data) {
        // The query's data type and wrapped type are both Data here, so the value is returned
        // unchanged.
        return data;
    }

    @Override
    public Response<InfoModuleRecommendQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends here; the parser reads the reply with the mapper from
        // responseFieldMapper and the given adapters for custom scalars.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<InfoModuleRecommendQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<InfoModuleRecommendQuery.Data> parse(BufferedSource source) throws IOException {
        // Without explicit adapters, ScalarTypeAdapters.DEFAULT is used; the ByteString overload
        // below does the same.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<InfoModuleRecommendQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Short form: no automatic persisted query and the document text always included, with the
        // caller's scalar adapters; the no-argument form below does the same with DEFAULT
        // adapters.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static InfoModuleRecommendQuery.Builder builder() {
        return new InfoModuleRecommendQuery.Builder();
    }

    public static final class Builder {
        /**
         * Stays 0 if shopId(...) is never called, so build() then yields a query for shop 0
         * instead of failing.
         */
        private int shopId;

        Builder() {
        }

        public InfoModuleRecommendQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public InfoModuleRecommendQuery build() {
            return new InfoModuleRecommendQuery(shopId);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;
        /**
         * Holds the same value as the shopId field, keyed by its GraphQL variable name; transient
         * keeps it out of Java serialization, and LinkedHashMap keeps entries in insertion order.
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
            // A read-only view over the live map, so callers cannot add or remove variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The name written here must equal the $shopId variable in QUERY_DOCUMENT, or
                    // the server would see the variable as missing.
                    writer.writeInt("shopId", shopId);
                }
            };
        }
    }

    /**
     * One pick: an article, album or video (type) with its content id.
     */
    public static class EditorPickList {
        /**
         * Index order matters: marshaller and Mapper refer to these entries by position 0 to 7.
         * The boolean marks a field as optional; __typename is the one required field.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("title", "title", null, true, Collections.emptyList()),
            ResponseField.forString("subTitle", "subTitle", null, true, Collections.emptyList()),
            ResponseField.forString("publishedDate", "publishedDate", null, true, Collections.emptyList()),
            ResponseField.forEnum("type", "type", null, true, Collections.emptyList()),
            ResponseField.forString("firmUrl", "firmUrl", null, true, Collections.emptyList()),
            ResponseField.forString("coverImageUrl", "coverImageUrl", null, true, Collections.emptyList()),
            ResponseField.forInt("pubContentId", "pubContentId", null, true, Collections.emptyList())
        };

        final String __typename;
        final String title;
        final String subTitle;
        final String publishedDate;
        final InfoModuleType type;
        final String firmUrl;
        final String coverImageUrl;
        /**
         * Boxed so that a missing or null pubContentId stays null instead of turning into 0.
         */
        final Integer pubContentId;

        public EditorPickList(String __typename, String title, String subTitle, String publishedDate,
                              InfoModuleType type, String firmUrl, String coverImageUrl, Integer pubContentId) {
            this.__typename = __typename;
            this.title = title;
            this.subTitle = subTitle;
            this.publishedDate = publishedDate;
            this.type = type;
            this.firmUrl = firmUrl;
            this.coverImageUrl = coverImageUrl;
            this.pubContentId = pubContentId;
        }

        public String __typename() {
            return this.__typename;
        }

        public String title() {
            return this.title;
        }

        public String subTitle() {
            return this.subTitle;
        }

        public String publishedDate() {
            return this.publishedDate;
        }

        public InfoModuleType type() {
            return this.type;
        }

        public String firmUrl() {
            return this.firmUrl;
        }

        public String coverImageUrl() {
            return this.coverImageUrl;
        }

        public Integer pubContentId() {
            return this.pubContentId;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], title);
                writer.writeString($responseFields[2], subTitle);
                writer.writeString($responseFields[3], publishedDate);
                // The enum goes out as its raw string; a null type is written as null.
                writer.writeString($responseFields[4], type != null ? type.rawValue() : null);
                writer.writeString($responseFields[5], firmUrl);
                writer.writeString($responseFields[6], coverImageUrl);
                writer.writeInt($responseFields[7], pubContentId);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<InfoModuleRecommendQuery.EditorPickList> {

            @Override
            public InfoModuleRecommendQuery.EditorPickList map(ResponseReader reader) {
                // Reads follow the $responseFields order, each using the entry at the matching
                // index.
                final String __typename = reader.readString($responseFields[0]);
                final String title = reader.readString($responseFields[1]);
                final String subTitle = reader.readString($responseFields[2]);
                final String publishedDate = reader.readString($responseFields[3]);
                final String typeStr = reader.readString($responseFields[4]);
                // The enum arrives as text and is turned into InfoModuleType by safeValueOf; a
                // null string skips the conversion and leaves type null.
                final InfoModuleType type = typeStr != null ? InfoModuleType.safeValueOf(typeStr) : null;
                final String firmUrl = reader.readString($responseFields[5]);
                final String coverImageUrl = reader.readString($responseFields[6]);
                final Integer pubContentId = reader.readInt($responseFields[7]);
                return new InfoModuleRecommendQuery.EditorPickList(__typename, title, subTitle, publishedDate, type, firmUrl, coverImageUrl, pubContentId);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The arguments map declares editorPickList's shopId argument as a reference to the
         * operation variable shopId, not a literal value; the list itself is marked optional.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forList("editorPickList", "editorPickList", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .build(), true, Collections.emptyList())
        };

        final List<InfoModuleRecommendQuery.EditorPickList> editorPickList;

        public Data(List<InfoModuleRecommendQuery.EditorPickList> editorPickList) {
            this.editorPickList = editorPickList;
        }

        public List<InfoModuleRecommendQuery.EditorPickList> editorPickList() {
            return this.editorPickList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // Each element is written as a nested object through its own marshaller, in list
                // order.
                writer.writeList($responseFields[0], editorPickList, (items, listItemWriter) -> {
                    for (InfoModuleRecommendQuery.EditorPickList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<InfoModuleRecommendQuery.Data> {
            /**
             * A single element mapper, reused for every item of the list.
             */
            final InfoModuleRecommendQuery.EditorPickList.Mapper editorPickListFieldMapper = new InfoModuleRecommendQuery.EditorPickList.Mapper();

            @Override
            public InfoModuleRecommendQuery.Data map(ResponseReader reader) {
                // readList walks the JSON array and, for each element, reads an object with
                // EditorPickList.Mapper; the resulting list keeps the order of the reply.
                final List<InfoModuleRecommendQuery.EditorPickList> editorPickList = reader.readList($responseFields[0], (ResponseReader.ListReader<InfoModuleRecommendQuery.EditorPickList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<InfoModuleRecommendQuery.EditorPickList>) editorPickListFieldMapper::map));
                return new InfoModuleRecommendQuery.Data(editorPickList);
            }
        }
    }
}
