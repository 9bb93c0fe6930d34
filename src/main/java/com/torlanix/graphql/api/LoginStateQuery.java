/*
 * Defines the loginState GraphQL query, which takes no variables and asks for the welcome page's
 * login member status. Requests go through Apollo's OperationRequestBodyComposer, and parsing goes
 * through SimpleOperationResponseParser, with responseFieldMapper supplying Data.Mapper as the
 * entry point. Data.Mapper hands the welcomePage object to WelcomePage.Mapper, which hands
 * loginMemberStatus to LoginMemberStatus.Mapper. Each mapper reads fields in its $responseFields
 * order, and each marshaller writes them back in that same order. The result classes are immutable
 * and cache their toString and hashCode after first use.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;
import java.util.Collections;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class LoginStateQuery implements Query<LoginStateQuery.Data, LoginStateQuery.Data, Operation.Variables> {
    /**
     * Returned by operationId; the request composer uses it as the operation's identifier when
     * automatic persisted queries are requested.
     */
    public static final String OPERATION_ID = "a3d9439a27482242ef3b4e19731637a8dc8b193aaac6c8d3c7e2c5607bac2da2";

    /**
     * The query declares no arguments, so the request carries no variable values.
     */
    public static final String QUERY_DOCUMENT = "query loginState {\n"
        + "  welcomePage {\n"
        + "    __typename\n"
        + "    loginMemberStatus {\n"
        + "      __typename\n"
        + "      status\n"
        + "    }\n"
        + "  }\n"
        + "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public final String name() {
            return "loginState";
        }
    };

    /**
     * The library's shared constant for an operation without variables; each instance returns this
     * same object.
     */
    private final Operation.Variables variables = Operation.EMPTY_VARIABLES;

    @Override
    public final String operationId() {
        return OPERATION_ID;
    }

    @Override
    public final String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public final Operation.Variables variables() {
        return this.variables;
    }

    @Override
    public final ResponseFieldMapper<LoginStateQuery.Data> responseFieldMapper() {
        // Returns a fresh Data.Mapper on each call, and that mapper builds its nested mappers
        // once.
        return new LoginStateQuery.Data.Mapper();
    }

    @Override
    public final LoginStateQuery.Data wrapData(LoginStateQuery.Data data) {
        // Data is both the raw and the wrapped result type, so the parsed data passes through
        // unchanged.
        return data;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public final Response<LoginStateQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends here; the parser maps the response's data object through
        // responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public final Response<LoginStateQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer so that the BufferedSource overload can read
        // them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public final Response<LoginStateQuery.Data> parse(BufferedSource source) throws IOException {
        // Same as the two-argument form, but uses the library's default scalar adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public final Response<LoginStateQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public final ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Passes both flags through unchanged, so the caller decides whether the persisted-query
        // hash and the full query text are sent.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public final ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Defaults: no automatic persisted query, and the full QUERY_DOCUMENT is included in the
        // body.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public final ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    /**
     * The innermost object: a required __typename and an optional status string, which is kept
     * exactly as read.
     */
    public static class LoginMemberStatus {
        final String __typename;

        final String status;

        /**
         * These caches fill lazily. volatile lets a value written by one thread be seen by the
         * others, and transient keeps the caches out of Java serialization.
         */
        private volatile transient String $toString;
        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public LoginMemberStatus(String __typename, String status) {
            // The constructor rejects a null __typename with the message "__typename == null", so
            // later code can call methods on it without a null check.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.status = status;
        }

        public String __typename() {
            return this.__typename;
        }

        public String status() {
            return this.status;
        }

        /**
         * Writes __typename and then status, by position in $responseFields.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(LoginStateQuery.LoginMemberStatus.$responseFields[0], LoginStateQuery.LoginMemberStatus.this.__typename);
                    writer.writeString(LoginStateQuery.LoginMemberStatus.$responseFields[1], LoginStateQuery.LoginMemberStatus.this.status);
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call and reused after that; two threads racing here build the
            // same text from the same final fields.
            if (this.$toString == null) {
                this.$toString = "LoginMemberStatus{__typename=" + this.__typename + ", status=" + this.status + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof LoginMemberStatus) {
                LoginMemberStatus that = (LoginStateQuery.LoginMemberStatus) o;
                // status may be null, and two null statuses count as equal.
                return (this.__typename.equals(that.__typename))
                        && ((this.status == null) ? (that.status == null) : this.status.equals(that.status));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // With status null, h = ((1 * 1000003) ^ __typename.hashCode()) * 1000003 ^ 0.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.status == null) ? 0 : this.status.hashCode();
                // The hash is stored before the flag is set, so any thread that sees the flag as
                // true also reads the finished hash.
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Index 0 is the non-optional __typename and index 1 the optional status; marshaller and
         * Mapper both depend on this order.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forString("status", "status", null, true, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<LoginStateQuery.LoginMemberStatus> {
            @Override
            public final LoginStateQuery.LoginMemberStatus map(ResponseReader reader) {
                String __typename = reader.readString(LoginStateQuery.LoginMemberStatus.$responseFields[0]);
                // Read second, after __typename, following the order of the array.
                String status = reader.readString(LoginStateQuery.LoginMemberStatus.$responseFields[1]);
                return new LoginStateQuery.LoginMemberStatus(__typename, status);
            }
        }
    }

    /**
     * Wraps loginMemberStatus, which may be null, together with the required __typename.
     */
    public static class WelcomePage {
        final String __typename;

        final LoginStateQuery.LoginMemberStatus loginMemberStatus;

        private volatile transient String $toString;
        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public WelcomePage(String __typename, LoginStateQuery.LoginMemberStatus loginMemberStatus) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.loginMemberStatus = loginMemberStatus;
        }

        public String __typename() {
            return this.__typename;
        }

        public LoginStateQuery.LoginMemberStatus loginMemberStatus() {
            return this.loginMemberStatus;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(LoginStateQuery.WelcomePage.$responseFields[0], LoginStateQuery.WelcomePage.this.__typename);
                    // Writes null for a missing loginMemberStatus, instead of calling marshaller
                    // on a null reference.
                    writer.writeObject(LoginStateQuery.WelcomePage.$responseFields[1], (LoginStateQuery.WelcomePage.this.loginMemberStatus != null) ? LoginStateQuery.WelcomePage.this.loginMemberStatus.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "WelcomePage{__typename=" + this.__typename + ", loginMemberStatus=" + this.loginMemberStatus + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof WelcomePage) {
                LoginStateQuery.WelcomePage that = (WelcomePage) o;
                // The objects are equal only when __typename matches and the nested statuses are
                // equal or both null.
                return (this.__typename.equals(that.__typename))
                        && ((this.loginMemberStatus == null) ? (that.loginMemberStatus == null) : this.loginMemberStatus.equals(that.loginMemberStatus));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.loginMemberStatus == null) ? 0 : this.loginMemberStatus.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Entry 1 is an optional nested object that is read by loginMemberStatusFieldMapper.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forObject("loginMemberStatus", "loginMemberStatus", null, true, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<LoginStateQuery.WelcomePage> {
            /**
             * Built once per WelcomePage.Mapper and reused for each nested object it reads.
             */
            final LoginStateQuery.LoginMemberStatus.Mapper loginMemberStatusFieldMapper = new LoginStateQuery.LoginMemberStatus.Mapper();

            @Override
            public final LoginStateQuery.WelcomePage map(ResponseReader reader) {
                String __typename = reader.readString(LoginStateQuery.WelcomePage.$responseFields[0]);
                // The ObjectReader delegates to the nested mapper, so LoginMemberStatus's own
                // field order governs this read.
                LoginStateQuery.LoginMemberStatus loginMemberStatus = reader.readObject(LoginStateQuery.WelcomePage.$responseFields[1], new ResponseReader.ObjectReader<LoginStateQuery.LoginMemberStatus>() {
                    @Override
                    public LoginStateQuery.LoginMemberStatus read(ResponseReader reader) {
                        return LoginStateQuery.WelcomePage.Mapper.this.loginMemberStatusFieldMapper.map(reader);
                    }
                });
                return new LoginStateQuery.WelcomePage(__typename, loginMemberStatus);
            }
        }
    }

    /**
     * Root of the parsed result; it holds only welcomePage, which may be null.
     */
    public static class Data implements Operation.Data {
        final LoginStateQuery.WelcomePage welcomePage;

        private volatile transient String $toString;
        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public Data(LoginStateQuery.WelcomePage welcomePage) {
            this.welcomePage = welcomePage;
        }

        public LoginStateQuery.WelcomePage welcomePage() {
            return this.welcomePage;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null for a missing welcomePage, instead of calling marshaller on a
                    // null reference.
                    writer.writeObject(LoginStateQuery.Data.$responseFields[0], (LoginStateQuery.Data.this.welcomePage != null) ? LoginStateQuery.Data.this.welcomePage.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{welcomePage=" + this.welcomePage + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof Data) {
                LoginStateQuery.Data that = (LoginStateQuery.Data) o;
                return (this.welcomePage == null) ? (that.welcomePage == null) : this.welcomePage.equals(that.welcomePage);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // With welcomePage null, h = (1 * 1000003) ^ 0 = 1000003.
                h ^= (this.welcomePage == null) ? 0 : this.welcomePage.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * The only root field; it is optional and has no arguments.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{ResponseField.forObject("welcomePage", "welcomePage", null, true, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<LoginStateQuery.Data> {
            /**
             * Built once per Data.Mapper, so one parse reuses a single chain of nested mappers.
             */
            final LoginStateQuery.WelcomePage.Mapper welcomePageFieldMapper = new LoginStateQuery.WelcomePage.Mapper();

            @Override
            public final LoginStateQuery.Data map(ResponseReader reader) {
                // The root object is read through welcomePageFieldMapper, which continues down to
                // LoginMemberStatus.
                LoginStateQuery.WelcomePage welcomePage = reader.readObject(LoginStateQuery.Data.$responseFields[0], new ResponseReader.ObjectReader<LoginStateQuery.WelcomePage>() {
                    @Override
                    public LoginStateQuery.WelcomePage read(ResponseReader reader) {
                        return LoginStateQuery.Data.Mapper.this.welcomePageFieldMapper.map(reader);
                    }
                });
                return new LoginStateQuery.Data(welcomePage);
            }
        }
    }

    /**
     * Has no setters because the query takes no variables; build() simply creates a new query.
     */
    public static final class Builder {
        Builder() {}

        public final LoginStateQuery build() {
            return new LoginStateQuery();
        }
    }
}
