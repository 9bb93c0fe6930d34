/*
 * Builds a GraphQL query that asks whether the app is enabled for a shop id and OS type, and maps
 * the reply into one optional AppEnableStatus holding a nullable Boolean. On the request side,
 * OperationRequestBodyComposer reads the operation id, QUERY_DOCUMENT and the Variables
 * marshaller. On the reply side, SimpleOperationResponseParser runs Data.Mapper, which hands the
 * nested object to AppEnableStatus.Mapper. Here appEnableStatus is a single object rather than a
 * list, so Data holds one nested value, and its marshaller writes null when that value is absent.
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

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Whether the shop has its app switched on for this OS.
 */
public final class AppEnableStatusQuery implements Query<AppEnableStatusQuery.Data, AppEnableStatusQuery.Data, AppEnableStatusQuery.Variables> {
    /**
     * Fixed id returned by operationId() and passed to the request composer with the query text.
     * Keep it matched to QUERY_DOCUMENT if the query text changes.
     */
    public static final String OPERATION_ID = "f2da2f829c0402c2441dd7c8087d011742d1474f55c81e1233b9ac7ef2b68e8e";

    /**
     * $shopId and $osType must match the names Variables.marshal() writes and the names Data's
     * argument map refers to. The selected fields __typename and isEnable line up with
     * AppEnableStatus.$responseFields, index 0 and 1.
     */
    public static final String QUERY_DOCUMENT = "query AppEnableStatus($shopId: Int!, $osType: String!) {\n"
        + "  appEnableStatus(shopId: $shopId, osType: $osType) {\n"
        + "    __typename\n"
        + "    isEnable\n"
        + "  }\n"
        + "}";

    /**
     * Name returned by name(); it matches the operation name inside QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AppEnableStatus";
        }
    };

    private final AppEnableStatusQuery.Variables variables;

    /**
     * No null check on osType here; only Builder.build() rejects a missing one.
     */
    public AppEnableStatusQuery(int shopId, String osType) {
        this.variables = new AppEnableStatusQuery.Variables(shopId, osType);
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
    public AppEnableStatusQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<AppEnableStatusQuery.Data> responseFieldMapper() {
        return new AppEnableStatusQuery.Data.Mapper();
    }

    /**
     * The data type and the wrapped type are the same class, so the parsed data is passed through
     * unchanged.
     */
    @Override
    public AppEnableStatusQuery.Data wrapData(AppEnableStatusQuery.Data data) {
        return data;
    }

    /**
     * All parse overloads end here: the ByteString forms copy the bytes into an okio Buffer, and
     * the one-argument forms add ScalarTypeAdapters.DEFAULT.
     */
    @Override
    public Response<AppEnableStatusQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<AppEnableStatusQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<AppEnableStatusQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AppEnableStatusQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * The shorter overloads below call the composer with persisted queries off and the query text
     * included.
     */
    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static AppEnableStatusQuery.Builder builder() {
        return new AppEnableStatusQuery.Builder();
    }

    /**
     * Only osType is checked by build(); shopId is a primitive that stays 0 if never set, and that
     * value is sent as is.
     */
    public static final class Builder {
        private int shopId;
        private String osType;

        Builder() {
        }

        public AppEnableStatusQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public AppEnableStatusQuery.Builder osType(String osType) {
            this.osType = osType;
            return this;
        }

        public AppEnableStatusQuery build() {
            if (osType == null) {
                throw new IllegalStateException("osType == null");
            }
            return new AppEnableStatusQuery(shopId, osType);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String osType;
        /**
         * transient keeps the map out of Java serialization. Insertion order gives valueMap() the
         * order shopId (boxed to Integer), then osType.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, String osType) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.osType = osType;
            this.valueMap.put("osType", osType);
        }

        public int shopId() {
            return shopId;
        }

        public String osType() {
            return osType;
        }

        /**
         * Returns a read-only view of the map filled in the constructor.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            // Writes shopId as an int and osType as a string, under the variable names declared in
            // QUERY_DOCUMENT.
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeInt("shopId", shopId);
                    writer.writeString("osType", osType);
                }
            };
        }
    }

    public static class AppEnableStatus {
        /**
         * isEnable is marked optional, so the reply may carry null for it; __typename is required.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("isEnable", "isEnable", null, true, Collections.emptyList())
        };

        final String __typename;
        /**
         * A Boolean with three states: true, false, or null when the server sends none. Callers
         * must handle null before unboxing it to a boolean.
         */
        final Boolean isEnable;

        public AppEnableStatus(String __typename, Boolean isEnable) {
            this.__typename = __typename;
            this.isEnable = isEnable;
        }

        public String __typename() {
            return this.__typename;
        }

        public Boolean isEnable() {
            return this.isEnable;
        }

        /**
         * Writes both fields through the same descriptors the Mapper reads them with.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], isEnable);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppEnableStatusQuery.AppEnableStatus> {

            @Override
            public AppEnableStatusQuery.AppEnableStatus map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Boolean isEnable = reader.readBoolean($responseFields[1]);
                return new AppEnableStatusQuery.AppEnableStatus(__typename, isEnable);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * forObject declares appEnableStatus as a single nullable nested object. Each argument is
         * a map of kind "Variable" and variableName, so its value is taken from the Variables
         * entry of that name.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("appEnableStatus", "appEnableStatus", new UnmodifiableMapBuilder<String, Object>(2)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("osType", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "osType").build())
                    .build(), true, Collections.emptyList())
        };

        final AppEnableStatusQuery.AppEnableStatus appEnableStatus;

        public Data(AppEnableStatusQuery.AppEnableStatus appEnableStatus) {
            this.appEnableStatus = appEnableStatus;
        }

        public AppEnableStatusQuery.AppEnableStatus appEnableStatus() {
            return this.appEnableStatus;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // The null check avoids calling marshaller() on a missing object and writes a null
                // field instead.
                writer.writeObject($responseFields[0], appEnableStatus != null ? appEnableStatus.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppEnableStatusQuery.Data> {
            /**
             * One nested mapper is kept per Data.Mapper and reused on each map call.
             */
            final AppEnableStatusQuery.AppEnableStatus.Mapper appEnableStatusFieldMapper = new AppEnableStatusQuery.AppEnableStatus.Mapper();

            @Override
            public AppEnableStatusQuery.Data map(ResponseReader reader) {
                // readObject hands the nested reader to the AppEnableStatus mapper. Because the
                // field is optional, Data.appEnableStatus() may be null when the server returns no
                // object.
                final AppEnableStatusQuery.AppEnableStatus appEnableStatus = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<AppEnableStatusQuery.AppEnableStatus>) appEnableStatusFieldMapper::map);
                return new AppEnableStatusQuery.Data(appEnableStatus);
            }
        }
    }

}
