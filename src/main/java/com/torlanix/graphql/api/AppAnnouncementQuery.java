/*
 * Builds a GraphQL query that asks for announcement entries for one app version, OS version,
 * platform and shop id, and turns the JSON reply into typed objects. The query object owns one
 * Variables instance. Apollo's OperationRequestBodyComposer reads the operation id, the query text
 * and the variables' marshaller to write the request body. SimpleOperationResponseParser feeds the
 * reply through Data.Mapper, which hands each list element to AppAnnouncement.Mapper. The
 * marshallers on Data and AppAnnouncement write parsed objects back out through the same
 * $responseFields arrays the mappers read with, so names and order there must stay in step with
 * QUERY_DOCUMENT.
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
 * Announcements for this app version and OS. The code says what the app does: 101 update required, 103 update offered, 105 app closed, 201 notice.
 */
public final class AppAnnouncementQuery implements Query<AppAnnouncementQuery.Data, AppAnnouncementQuery.Data, AppAnnouncementQuery.Variables> {
    /**
     * Fixed id returned by operationId() and passed to the request composer with the query text.
     * Keep it matched to QUERY_DOCUMENT if the query text changes.
     */
    public static final String OPERATION_ID = "122b62d7231de2732697c63c5308309b7c9bef0cf00dd20428c970c96bc907fc";

    /**
     * The four declared variables are the names Variables.marshal() writes and the names Data's
     * field arguments refer to; renaming one in only one place leaves the server without that
     * argument. The selected fields __typename, code and message match
     * AppAnnouncement.$responseFields in the same order.
     */
    public static final String QUERY_DOCUMENT = "query AppAnnouncement($appVersion: String!, $osVersion: String!, $platform: String!, $shopId: Int!) {\n"
        + "  appAnnouncement(appVersion: $appVersion, osVersion: $osVersion, platform: $platform, shopId: $shopId) {\n"
        + "    __typename\n"
        + "    code\n"
        + "    message\n"
        + "  }\n"
        + "}";

    /**
     * Name returned by name(); it matches the operation name inside QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AppAnnouncement";
        }
    };

    private final AppAnnouncementQuery.Variables variables;

    /**
     * Unlike Builder.build(), this constructor does no null checks, so a null string goes into
     * Variables as it is.
     */
    public AppAnnouncementQuery(String appVersion, String osVersion, String platform, int shopId) {
        this.variables = new AppAnnouncementQuery.Variables(appVersion, osVersion, platform, shopId);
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
    public AppAnnouncementQuery.Variables variables() {
        return variables;
    }

    /**
     * Each call makes a new mapper, which builds its own nested AppAnnouncement mapper.
     */
    @Override
    public ResponseFieldMapper<AppAnnouncementQuery.Data> responseFieldMapper() {
        return new AppAnnouncementQuery.Data.Mapper();
    }

    /**
     * The data type and the wrapped type are the same class, so the parsed data is passed through
     * unchanged.
     */
    @Override
    public AppAnnouncementQuery.Data wrapData(AppAnnouncementQuery.Data data) {
        return data;
    }

    /**
     * All four parse overloads end here: the ByteString forms copy the bytes into an okio Buffer,
     * and the one-argument forms add ScalarTypeAdapters.DEFAULT.
     */
    @Override
    public Response<AppAnnouncementQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<AppAnnouncementQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<AppAnnouncementQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AppAnnouncementQuery.Data> parse(ByteString byteString) throws IOException {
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

    public static AppAnnouncementQuery.Builder builder() {
        return new AppAnnouncementQuery.Builder();
    }

    /**
     * shopId is a primitive, so if it is never set it stays 0 and build() accepts it. Each of the
     * three strings must be set, or build() throws IllegalStateException naming the first missing
     * one, checked in the order appVersion, osVersion, platform.
     */
    public static final class Builder {
        private String appVersion;
        private String osVersion;
        private String platform;
        private int shopId;

        Builder() {
        }

        public AppAnnouncementQuery.Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppAnnouncementQuery.Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public AppAnnouncementQuery.Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public AppAnnouncementQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public AppAnnouncementQuery build() {
            if (appVersion == null) {
                throw new IllegalStateException("appVersion == null");
            }
            if (osVersion == null) {
                throw new IllegalStateException("osVersion == null");
            }
            if (platform == null) {
                throw new IllegalStateException("platform == null");
            }
            return new AppAnnouncementQuery(appVersion, osVersion, platform, shopId);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String appVersion;
        private final String osVersion;
        private final String platform;
        private final int shopId;
        /**
         * transient keeps the map out of Java serialization. Because it is a LinkedHashMap,
         * valueMap() lists the entries in constructor order: appVersion, osVersion, platform,
         * shopId (boxed to Integer).
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(String appVersion, String osVersion, String platform, int shopId) {
            this.appVersion = appVersion;
            this.valueMap.put("appVersion", appVersion);
            this.osVersion = osVersion;
            this.valueMap.put("osVersion", osVersion);
            this.platform = platform;
            this.valueMap.put("platform", platform);
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
        }

        public String appVersion() {
            return appVersion;
        }

        public String osVersion() {
            return osVersion;
        }

        public String platform() {
            return platform;
        }

        public int shopId() {
            return shopId;
        }

        /**
         * Returns a read-only view, so callers cannot change the variables through it; the backing
         * map is only filled in the constructor.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            // Writes each variable under the name declared in QUERY_DOCUMENT: shopId as an int and
            // the other three as strings.
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("appVersion", appVersion);
                    writer.writeString("osVersion", osVersion);
                    writer.writeString("platform", platform);
                    writer.writeInt("shopId", shopId);
                }
            };
        }
    }

    public static class AppAnnouncement {
        /**
         * The fourth argument marks a field as optional: __typename is required, while code and
         * message may be null. The marshaller and Mapper read this array by index 0 to 2, so
         * reordering it means updating both.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forInt("code", "code", null, true, Collections.emptyList()),
            ResponseField.forString("message", "message", null, true, Collections.emptyList())
        };

        final String __typename;
        /**
         * Integer rather than int, because the reply may carry a null code.
         */
        final Integer code;
        final String message;

        public AppAnnouncement(String __typename, Integer code, String message) {
            this.__typename = __typename;
            this.code = code;
            this.message = message;
        }

        public String __typename() {
            return this.__typename;
        }

        public Integer code() {
            return this.code;
        }

        public String message() {
            return this.message;
        }

        public ResponseFieldMarshaller marshaller() {
            // Writes the three fields through the same descriptors the Mapper reads, so writing
            // and reading an object gives back the same values.
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeInt($responseFields[1], code);
                writer.writeString($responseFields[2], message);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppAnnouncementQuery.AppAnnouncement> {

            @Override
            public AppAnnouncementQuery.AppAnnouncement map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Integer code = reader.readInt($responseFields[1]);
                final String message = reader.readString($responseFields[2]);
                return new AppAnnouncementQuery.AppAnnouncement(__typename, code, message);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The single field appAnnouncement is read as a nullable list. Each argument is a map of
         * kind "Variable" and variableName, which tells Apollo to take the value from the
         * Variables entry of that name instead of a literal. For example, shopId points to
         * Variables.shopId.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forList("appAnnouncement", "appAnnouncement", new UnmodifiableMapBuilder<String, Object>(4)
                    .put("appVersion", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "appVersion").build())
                    .put("osVersion", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "osVersion").build())
                    .put("platform", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "platform").build())
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .build(), true, Collections.emptyList())
        };

        /**
         * Null when the server sends no list; otherwise it holds one entry per announcement, in
         * reply order.
         */
        final List<AppAnnouncementQuery.AppAnnouncement> appAnnouncement;

        public Data(List<AppAnnouncementQuery.AppAnnouncement> appAnnouncement) {
            this.appAnnouncement = appAnnouncement;
        }

        public List<AppAnnouncementQuery.AppAnnouncement> appAnnouncement() {
            return this.appAnnouncement;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // The list writer goes through the items in order and writes each one as a nested
                // object through its own AppAnnouncement.marshaller().
                writer.writeList($responseFields[0], appAnnouncement, (items, listItemWriter) -> {
                    for (AppAnnouncementQuery.AppAnnouncement item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppAnnouncementQuery.Data> {
            /**
             * One nested mapper is kept per Data.Mapper and reused for every list element.
             */
            final AppAnnouncementQuery.AppAnnouncement.Mapper appAnnouncementFieldMapper = new AppAnnouncementQuery.AppAnnouncement.Mapper();

            @Override
            public AppAnnouncementQuery.Data map(ResponseReader reader) {
                // readList calls the lambda once per element, and each element is read as an
                // object by the shared nested mapper. A reply with two announcements gives a
                // two-entry list in server order.
                final List<AppAnnouncementQuery.AppAnnouncement> appAnnouncement = reader.readList($responseFields[0], (ResponseReader.ListReader<AppAnnouncementQuery.AppAnnouncement>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<AppAnnouncementQuery.AppAnnouncement>) appAnnouncementFieldMapper::map));
                return new AppAnnouncementQuery.Data(appAnnouncement);
            }
        }
    }

}
