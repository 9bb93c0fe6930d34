/*
 * Builds a GraphQL query that sends one shop id and reads back a list of entries, each with a
 * version string and a message string. The int passed to the constructor, or to the Builder, is
 * stored in an immutable Variables object. Variables exposes the id as a name-to-value map and
 * writes it to the request through its marshaller. Apollo's OperationRequestBodyComposer turns the
 * query into a request body. SimpleOperationResponseParser turns the reply into Data: Data.Mapper
 * reads the list and hands each element to AppForcedLogoutVersionList.Mapper. The marshallers walk
 * the same field descriptors in reverse to write objects back out.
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
import java.util.Map;
import java.util.List;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * App versions below which a logged-in member is logged out, each with the message to show.
 */
public final class AppForcedLogoutVersionListQuery implements Query<AppForcedLogoutVersionListQuery.Data, AppForcedLogoutVersionListQuery.Data, AppForcedLogoutVersionListQuery.Variables> {
    /**
     * The composer sends this id as the persisted-query hash when autoPersistQueries is true, so
     * it has to stay paired with the exact text of QUERY_DOCUMENT.
     */
    public static final String OPERATION_ID = "09c40b6bc59f72cd9867226786361b38f24ef11ca25617d14c9b822a410d6203";

    /**
     * $shopId is declared Int!, so a value is always required. The selected fields must match the
     * $responseFields arrays below, because the mappers read only the names listed there.
     */
    public static final String QUERY_DOCUMENT = "query AppForcedLogoutVersionList($shopId: Int!) {\n"
        + "  appForcedLogoutVersionList(shopId: $shopId) {\n"
        + "    __typename\n"
        + "    version\n"
        + "    message\n"
        + "  }\n"
        + "}";

    /**
     * The composer sends this as operationName, which has to match the operation name written in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AppForcedLogoutVersionList";
        }
    };

    private final AppForcedLogoutVersionListQuery.Variables variables;

    /**
     * shopId is the only input, so the query has no other state.
     */
    public AppForcedLogoutVersionListQuery(int shopId) {
        this.variables = new AppForcedLogoutVersionListQuery.Variables(shopId);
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
    public AppForcedLogoutVersionListQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<AppForcedLogoutVersionListQuery.Data> responseFieldMapper() {
        // A fresh Data.Mapper is built on each call, and the parser uses it to turn the response's
        // data object into Data.
        return new AppForcedLogoutVersionListQuery.Data.Mapper();
    }

    @Override
    public AppForcedLogoutVersionListQuery.Data wrapData(AppForcedLogoutVersionListQuery.Data data) {
        // Data is both the raw and the wrapped result type, so nothing has to be converted.
        return data;
    }

    @Override
    public Response<AppForcedLogoutVersionListQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends here. The response is read from the source with the
        // given adapters, and the fields are mapped through responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<AppForcedLogoutVersionListQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The bytes are copied into an okio Buffer so the BufferedSource overload can read them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<AppForcedLogoutVersionListQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AppForcedLogoutVersionListQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // This overload and the one below pass autoPersistQueries=false and
        // withQueryDocument=true. The body therefore carries the full query text and no
        // persisted-query hash.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static AppForcedLogoutVersionListQuery.Builder builder() {
        return new AppForcedLogoutVersionListQuery.Builder();
    }

    public static final class Builder {
        /**
         * If shopId() is never called, this keeps the int default of 0 and build() sends 0. No
         * check is possible because a primitive cannot be null.
         */
        private int shopId;

        Builder() {
        }

        public AppForcedLogoutVersionListQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public AppForcedLogoutVersionListQuery build() {
            return new AppForcedLogoutVersionListQuery(shopId);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;
        /**
         * Marked transient, so Java serialization skips it. It is filled only in the constructor,
         * and LinkedHashMap keeps the keys in insertion order.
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
            // Callers get a read-only view, so they cannot change the variables after
            // construction.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The key must match the $shopId variable name in QUERY_DOCUMENT.
                    writer.writeInt("shopId", shopId);
                }
            };
        }
    }

    public static class AppForcedLogoutVersionList {
        /**
         * __typename is non-optional (false), while version and message are optional (true) and
         * may be null. The Mapper and the marshaller refer to these entries by index 0 to 2, so
         * reordering the array means changing both.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("version", "version", null, true, Collections.emptyList()),
            ResponseField.forString("message", "message", null, true, Collections.emptyList())
        };

        final String __typename;
        final String version;
        final String message;

        public AppForcedLogoutVersionList(String __typename, String version, String message) {
            this.__typename = __typename;
            this.version = version;
            this.message = message;
        }

        public String __typename() {
            return this.__typename;
        }

        public String version() {
            return this.version;
        }

        public String message() {
            return this.message;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], version);
                writer.writeString($responseFields[2], message);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList> {

            @Override
            public AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList map(ResponseReader reader) {
                // Each read looks up the response by the descriptor's name, and null values for
                // version or message pass straight into the constructor.
                final String __typename = reader.readString($responseFields[0]);
                final String version = reader.readString($responseFields[1]);
                final String message = reader.readString($responseFields[2]);
                return new AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList(__typename, version, message);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map marks shopId as kind Variable with variableName shopId. The field's
         * argument is therefore resolved from the operation's shopId variable rather than from a
         * literal. The list itself is optional (true).
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forList("appForcedLogoutVersionList", "appForcedLogoutVersionList", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .build(), true, Collections.emptyList())
        };

        final List<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList> appForcedLogoutVersionList;

        public Data(List<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList> appForcedLogoutVersionList) {
            this.appForcedLogoutVersionList = appForcedLogoutVersionList;
        }

        public List<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList> appForcedLogoutVersionList() {
            return this.appForcedLogoutVersionList;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // Each element writes itself through its own marshaller, and the loop keeps the
                // list order.
                writer.writeList($responseFields[0], appForcedLogoutVersionList, (items, listItemWriter) -> {
                    for (AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppForcedLogoutVersionListQuery.Data> {
            /**
             * One item mapper is created per Data.Mapper and reused for every list element.
             */
            final AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList.Mapper appForcedLogoutVersionListFieldMapper = new AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList.Mapper();

            @Override
            public AppForcedLogoutVersionListQuery.Data map(ResponseReader reader) {
                // The list reader calls the lambda once per element, and each element is read as
                // an object by the shared item mapper.
                final List<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList> appForcedLogoutVersionList = reader.readList($responseFields[0], (ResponseReader.ListReader<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<AppForcedLogoutVersionListQuery.AppForcedLogoutVersionList>) appForcedLogoutVersionListFieldMapper::map));
                return new AppForcedLogoutVersionListQuery.Data(appForcedLogoutVersionList);
            }
        }
    }

}
