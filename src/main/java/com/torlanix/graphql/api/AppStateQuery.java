/*
 * Builds a GraphQL query with no variables that reads one nested object chain: appState, which
 * contains webAPIStatus, which holds a status string and an offlineMessage string. Because there
 * are no variables, the request carries Operation.EMPTY_VARIABLES. Parsing runs top-down:
 * Data.Mapper reads appState through AppState.Mapper, which reads webAPIStatus through
 * WebAPIStatus.Mapper. Each level reads its fields by position in its own $responseFields. The
 * marshallers walk the same chain and write a null object wherever a level is missing instead of
 * descending into it.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;

import java.io.IOException;
import java.util.Collections;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * State of the shop server for this app: whether the web API is online, and the message to show when it is not.
 */
public final class AppStateQuery implements Query<AppStateQuery.Data, AppStateQuery.Data, Operation.Variables> {
    /**
     * The composer sends this as the persisted-query hash when autoPersistQueries is true, so it
     * must stay paired with QUERY_DOCUMENT's exact text.
     */
    public static final String OPERATION_ID = "a76c1a0bb609996b717a0ca0f4038d6202a5acc2591e3d7e845243f5a67ab1ee";

    /**
     * The selection is nested two levels deep. At each level, the __typename requested here
     * corresponds to entry 0 of that class's $responseFields.
     */
    public static final String QUERY_DOCUMENT = "query AppState {\n"
        + "  appState {\n"
        + "    __typename\n"
        + "    webAPIStatus {\n"
        + "      __typename\n"
        + "      status\n"
        + "      offlineMessage\n"
        + "    }\n"
        + "  }\n"
        + "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Sent as operationName, so it must match the name after "query" in QUERY_DOCUMENT.
            return "AppState";
        }
    };

    /**
     * No variables are declared in the query, so the shared empty instance supplies an empty value
     * map and nothing to marshal.
     */
    private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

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
    public Operation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<AppStateQuery.Data> responseFieldMapper() {
        // Creating the Data.Mapper also creates the AppState and WebAPIStatus mappers it holds in
        // fields, so the whole chain is built per call.
        return new AppStateQuery.Data.Mapper();
    }

    @Override
    public AppStateQuery.Data wrapData(AppStateQuery.Data data) {
        // Data is both the raw and the wrapped result type, so it is returned as is.
        return data;
    }

    @Override
    public Response<AppStateQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // All other parse overloads funnel here, and the fields are mapped through
        // responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<AppStateQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The bytes are copied into an okio Buffer so the source-based overload can read them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<AppStateQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<AppStateQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // The shorter overloads pass autoPersistQueries=false and withQueryDocument=true, so the
        // full query text is sent and no hash is.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static AppStateQuery.Builder builder() {
        return new AppStateQuery.Builder();
    }

    /**
     * The Builder holds no state. build() gives the same result as calling the constructor
     * directly.
     */
    public static final class Builder {

        Builder() {
        }

        public AppStateQuery build() {
            return new AppStateQuery();
        }
    }

    public static class WebAPIStatus {
        /**
         * Only __typename is non-optional, so status and offlineMessage may be null. The Mapper
         * and the marshaller index into this array by position.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("status", "status", null, true, Collections.emptyList()),
            ResponseField.forString("offlineMessage", "offlineMessage", null, true, Collections.emptyList())
        };

        final String __typename;
        final String status;
        final String offlineMessage;

        public WebAPIStatus(String __typename, String status, String offlineMessage) {
            this.__typename = __typename;
            this.status = status;
            this.offlineMessage = offlineMessage;
        }

        public String __typename() {
            return this.__typename;
        }

        public String status() {
            return this.status;
        }

        public String offlineMessage() {
            return this.offlineMessage;
        }

        /**
         * The fields are written in the same index order the Mapper reads them.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], status);
                writer.writeString($responseFields[2], offlineMessage);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppStateQuery.WebAPIStatus> {

            @Override
            public AppStateQuery.WebAPIStatus map(ResponseReader reader) {
                // Null status or offlineMessage values are passed through unchanged.
                final String __typename = reader.readString($responseFields[0]);
                final String status = reader.readString($responseFields[1]);
                final String offlineMessage = reader.readString($responseFields[2]);
                return new AppStateQuery.WebAPIStatus(__typename, status, offlineMessage);
            }
        }
    }

    public static class AppState {
        /**
         * webAPIStatus is declared as an object field with the optional flag (true), so it may be
         * absent from the response.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("webAPIStatus", "webAPIStatus", null, true, Collections.emptyList())
        };

        final String __typename;
        final AppStateQuery.WebAPIStatus webAPIStatus;

        public AppState(String __typename, AppStateQuery.WebAPIStatus webAPIStatus) {
            this.__typename = __typename;
            this.webAPIStatus = webAPIStatus;
        }

        public String __typename() {
            return this.__typename;
        }

        public AppStateQuery.WebAPIStatus webAPIStatus() {
            return this.webAPIStatus;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // The null check keeps marshaller() from being called on a null reference. A
                // missing webAPIStatus is written as a null object.
                writer.writeObject($responseFields[1], webAPIStatus != null ? webAPIStatus.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppStateQuery.AppState> {
            /**
             * One child mapper per AppState.Mapper, reused on every map call.
             */
            final AppStateQuery.WebAPIStatus.Mapper webAPIStatusFieldMapper = new AppStateQuery.WebAPIStatus.Mapper();

            @Override
            public AppStateQuery.AppState map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readObject hands the nested object's reader to the WebAPIStatus mapper.
                final AppStateQuery.WebAPIStatus webAPIStatus = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<AppStateQuery.WebAPIStatus>) webAPIStatusFieldMapper::map);
                return new AppStateQuery.AppState(__typename, webAPIStatus);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The top-level appState field takes no arguments and is optional.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("appState", "appState", null, true, Collections.emptyList())
        };

        final AppStateQuery.AppState appState;

        public Data(AppStateQuery.AppState appState) {
            this.appState = appState;
        }

        public AppStateQuery.AppState appState() {
            return this.appState;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // Same null handling as in AppState: an absent appState is written as a null
                // object rather than marshalled.
                writer.writeObject($responseFields[0], appState != null ? appState.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<AppStateQuery.Data> {
            final AppStateQuery.AppState.Mapper appStateFieldMapper = new AppStateQuery.AppState.Mapper();

            @Override
            public AppStateQuery.Data map(ResponseReader reader) {
                // The whole nested result is built here, with each level delegating to the mapper
                // held one level down.
                final AppStateQuery.AppState appState = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<AppStateQuery.AppState>) appStateFieldMapper::map);
                return new AppStateQuery.Data(appState);
            }
        }
    }

}
