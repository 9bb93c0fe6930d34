/*
 * Builds and decodes one GraphQL query that asks the login field for two nullable boolean
 * switches, using a shop id, an app version, a device and a source as arguments. The outer class
 * gives the Apollo runtime a fixed operation id, document and name, plus a Variables object made
 * once in the constructor or through Builder. On the way out, Variables writes the four arguments
 * in a fixed order. On the way in, Data.Mapper reads login, and Login.Mapper then reads
 * ThirdPartyToggles, so the nested objects are built from the inside out. Each response class
 * pairs its Mapper with a marshaller that writes the same fields back, using the same
 * $responseFields indexes the Mapper reads.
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
 * The shop's third-party login switches: whether login goes through the third-party (SSO) web
 * login, and whether the third-party app's single sign-on is on.
 */
public final class Android_thirdPartyTogglesQuery implements Query<Android_thirdPartyTogglesQuery.Data, Android_thirdPartyTogglesQuery.Data, Android_thirdPartyTogglesQuery.Variables> {
    /**
     * Returned by operationId(). When automatic persisted queries are on, the request body
     * composer sends it as the query's hash.
     */
    public static final String OPERATION_ID = "3c1f0b6e5d2a4f8e9b7c6d5e4f3a2b1c0d9e8f7a6b5c4d3e2f1a0b9c8d7e6f5a";

    /**
     * Sent as the query text when withQueryDocument is true. The four $-variables must match the
     * keys that Variables.marshaller writes and the argument map in Data.$responseFields. The
     * selected fields must match the ResponseField arrays of the nested classes, because the
     * mappers look up response values by those names.
     */
    public static final String QUERY_DOCUMENT = "query Android_thirdPartyToggles($shopId: Int!, $appVer: String!, $device: String!, $source: String!) {\n"
        + "  login(shopId: $shopId, appVer: $appVer, device: $device, source: $source) {\n"
        + "    __typename\n"
        + "    thirdPartyToggles {\n"
        + "      __typename\n"
        + "      isThirdPartyBasedAuthEnabled\n"
        + "      isThirdPartyAppSSOEnabled\n"
        + "    }\n"
        + "  }\n"
        + "}";

    /**
     * A single anonymous instance. The composer writes the name it returns as the operation name
     * in the request body.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_thirdPartyToggles";
        }
    };

    /**
     * Set once in the constructor and never replaced, so one query object always sends the same
     * arguments.
     */
    private final Android_thirdPartyTogglesQuery.Variables variables;

    /**
     * Unlike Builder.build, this constructor does not check for null strings; they go into
     * Variables as given.
     */
    public Android_thirdPartyTogglesQuery(int shopId, String appVer, String device, String source) {
        this.variables = new Android_thirdPartyTogglesQuery.Variables(shopId, appVer, device, source);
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
    public Android_thirdPartyTogglesQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Android_thirdPartyTogglesQuery.Data> responseFieldMapper() {
        // Returns a new Data.Mapper on each call, and that Mapper creates its own Login and
        // ThirdPartyToggles mappers.
        return new Android_thirdPartyTogglesQuery.Data.Mapper();
    }

    @Override
    public Android_thirdPartyTogglesQuery.Data wrapData(Android_thirdPartyTogglesQuery.Data data) {
        // Data is both the raw and the wrapped type of this query, so it is returned unchanged.
        return data;
    }

    @Override
    public Response<Android_thirdPartyTogglesQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Reads the JSON response from the source and builds Data through responseFieldMapper(),
        // using the given adapters for any custom scalars. The other parse overloads all end up
        // here.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<Android_thirdPartyTogglesQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer so they can be read as a BufferedSource.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<Android_thirdPartyTogglesQuery.Data> parse(BufferedSource source) throws IOException {
        // Uses the default scalar adapters; every field of this query is a plain string or
        // boolean.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Android_thirdPartyTogglesQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // autoPersistQueries adds the operation id as a persisted-query hash, and
        // withQueryDocument decides whether the QUERY_DOCUMENT text goes into the body.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Same as the full overload with no persisted-query hash and the document always included.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * Each call returns a new, empty Builder.
     */
    public static Android_thirdPartyTogglesQuery.Builder builder() {
        return new Android_thirdPartyTogglesQuery.Builder();
    }

    /**
     * Mutable holder for the four arguments. It can be reused, because build() copies the current
     * values into a new query each time.
     */
    public static final class Builder {
        /**
         * A primitive int, so it stays 0 if shopId(int) is never called, and build() cannot tell
         * that it was missed.
         */
        private int shopId;
        private String appVer;
        private String device;
        private String source;

        Builder() {
        }

        public Android_thirdPartyTogglesQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_thirdPartyTogglesQuery.Builder appVer(String appVer) {
            this.appVer = appVer;
            return this;
        }

        public Android_thirdPartyTogglesQuery.Builder device(String device) {
            this.device = device;
            return this;
        }

        public Android_thirdPartyTogglesQuery.Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * Checks the three strings in order and throws on the first null. For example, with appVer
         * and source both unset, the message names only appVer.
         */
        public Android_thirdPartyTogglesQuery build() {
            if (appVer == null) {
                throw new IllegalStateException("appVer == null");
            }
            if (device == null) {
                throw new IllegalStateException("device == null");
            }
            if (source == null) {
                throw new IllegalStateException("source == null");
            }
            return new Android_thirdPartyTogglesQuery(shopId, appVer, device, source);
        }
    }

    /**
     * Immutable set of arguments. valueMap and the marshaller expose the same four values under
     * the same names and in the same order.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String appVer;
        private final String device;
        private final String source;
        /**
         * LinkedHashMap keeps the insertion order shopId, appVer, device, source. Being transient,
         * it is left out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, String appVer, String device, String source) {
            this.shopId = shopId;
            // The int is boxed to an Integer when it is put into the map.
            this.valueMap.put("shopId", shopId);
            this.appVer = appVer;
            this.valueMap.put("appVer", appVer);
            this.device = device;
            this.valueMap.put("device", device);
            this.source = source;
            this.valueMap.put("source", source);
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view of the map, so callers cannot change the arguments that are sent.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Uses the argument names from QUERY_DOCUMENT, writing shopId as an Int and
                    // the other three as Strings.
                    writer.writeInt("shopId", shopId);
                    writer.writeString("appVer", appVer);
                    writer.writeString("device", device);
                    writer.writeString("source", source);
                }
            };
        }
    }

    public static class ThirdPartyToggles {
        /**
         * Both the marshaller and the Mapper use indexes 0 to 2 of this array. Reordering the
         * array without updating both would swap fields. The fourth argument marks __typename as
         * required and both switches as optional, so the switches may come back null.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("isThirdPartyBasedAuthEnabled", "isThirdPartyBasedAuthEnabled", null, true, Collections.emptyList()),
            ResponseField.forBoolean("isThirdPartyAppSSOEnabled", "isThirdPartyAppSSOEnabled", null, true, Collections.emptyList())
        };

        final String __typename;
        /**
         * A boxed Boolean: null means the response held no value, which is different from false.
         */
        final Boolean isThirdPartyBasedAuthEnabled;
        final Boolean isThirdPartyAppSSOEnabled;

        public ThirdPartyToggles(String __typename, Boolean isThirdPartyBasedAuthEnabled, Boolean isThirdPartyAppSSOEnabled) {
            this.__typename = __typename;
            this.isThirdPartyBasedAuthEnabled = isThirdPartyBasedAuthEnabled;
            this.isThirdPartyAppSSOEnabled = isThirdPartyAppSSOEnabled;
        }

        public String __typename() {
            return this.__typename;
        }

        public Boolean isThirdPartyBasedAuthEnabled() {
            return this.isThirdPartyBasedAuthEnabled;
        }

        public Boolean isThirdPartyAppSSOEnabled() {
            return this.isThirdPartyAppSSOEnabled;
        }

        public ResponseFieldMarshaller marshaller() {
            // Writes the fields back through the same descriptors the Mapper reads, in array
            // order.
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], isThirdPartyBasedAuthEnabled);
                writer.writeBoolean($responseFields[2], isThirdPartyAppSSOEnabled);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_thirdPartyTogglesQuery.ThirdPartyToggles> {

            @Override
            public Android_thirdPartyTogglesQuery.ThirdPartyToggles map(ResponseReader reader) {
                // Reads the fields in array order; each descriptor holds both the response key and
                // the expected type.
                final String __typename = reader.readString($responseFields[0]);
                final Boolean isThirdPartyBasedAuthEnabled = reader.readBoolean($responseFields[1]);
                final Boolean isThirdPartyAppSSOEnabled = reader.readBoolean($responseFields[2]);
                return new Android_thirdPartyTogglesQuery.ThirdPartyToggles(__typename, isThirdPartyBasedAuthEnabled, isThirdPartyAppSSOEnabled);
            }
        }
    }

    public static class Login {
        /**
         * thirdPartyToggles is optional, so a null object in the response gives a Login whose
         * field is null instead of causing a failure.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("thirdPartyToggles", "thirdPartyToggles", null, true, Collections.emptyList())
        };

        final String __typename;
        final Android_thirdPartyTogglesQuery.ThirdPartyToggles thirdPartyToggles;

        public Login(String __typename, Android_thirdPartyTogglesQuery.ThirdPartyToggles thirdPartyToggles) {
            this.__typename = __typename;
            this.thirdPartyToggles = thirdPartyToggles;
        }

        public String __typename() {
            return this.__typename;
        }

        public Android_thirdPartyTogglesQuery.ThirdPartyToggles thirdPartyToggles() {
            return this.thirdPartyToggles;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // A missing child is written as a null object, which avoids calling marshaller()
                // on null.
                writer.writeObject($responseFields[1], thirdPartyToggles != null ? thirdPartyToggles.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_thirdPartyTogglesQuery.Login> {
            /**
             * Created once per Login.Mapper and reused for every nested read.
             */
            final Android_thirdPartyTogglesQuery.ThirdPartyToggles.Mapper thirdPartyTogglesFieldMapper = new Android_thirdPartyTogglesQuery.ThirdPartyToggles.Mapper();

            @Override
            public Android_thirdPartyTogglesQuery.Login map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readObject passes a reader scoped to the nested object to the child mapper. The
                // cast selects the ObjectReader form of the method reference, and a null field
                // gives null.
                final Android_thirdPartyTogglesQuery.ThirdPartyToggles thirdPartyToggles = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_thirdPartyTogglesQuery.ThirdPartyToggles>) thirdPartyTogglesFieldMapper::map);
                return new Android_thirdPartyTogglesQuery.Login(__typename, thirdPartyToggles);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map binds each login argument to the operation variable of the same name,
         * so the values come from Variables.valueMap rather than fixed literals. The keys must
         * match the names in QUERY_DOCUMENT.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("login", "login", new UnmodifiableMapBuilder<String, Object>(4)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("appVer", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "appVer").build())
                    .put("device", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "device").build())
                    .put("source", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "source").build())
                    .build(), true, Collections.emptyList())
        };

        final Android_thirdPartyTogglesQuery.Login login;

        public Data(Android_thirdPartyTogglesQuery.Login login) {
            this.login = login;
        }

        public Android_thirdPartyTogglesQuery.Login login() {
            return this.login;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // The same null guard as in Login's marshaller, here for a null login.
                writer.writeObject($responseFields[0], login != null ? login.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_thirdPartyTogglesQuery.Data> {
            final Android_thirdPartyTogglesQuery.Login.Mapper loginFieldMapper = new Android_thirdPartyTogglesQuery.Login.Mapper();

            @Override
            public Android_thirdPartyTogglesQuery.Data map(ResponseReader reader) {
                // Starting point of response mapping: it reads login, which reads
                // thirdPartyToggles in turn.
                final Android_thirdPartyTogglesQuery.Login login = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<Android_thirdPartyTogglesQuery.Login>) loginFieldMapper::map);
                return new Android_thirdPartyTogglesQuery.Data(login);
            }
        }
    }

}
