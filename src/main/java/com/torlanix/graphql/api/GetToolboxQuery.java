/*
 * Defines the getToolbox GraphQL query, which fetches one shop's app index-page theme: the first
 * header module's entries with their JSON attributes, and the theme's image route path. A query
 * instance holds only the shopId variable. composeRequestBody hands the query to Apollo's
 * OperationRequestBodyComposer, and every parse overload ends in SimpleOperationResponseParser,
 * which walks the response with the mapper from responseFieldMapper. Mapping runs top-down,
 * Data.Mapper to CmsTheme.Mapper to Header.Mapper to Data1.Mapper, and each mapper reads fields in
 * the order of its class's $responseFields array; the marshaller methods write the same fields
 * back in the same order. The result classes are immutable value objects that compute toString and
 * hashCode once and then cache them.
 */
package com.torlanix.graphql.api;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.torlanix.data.scalar.NyBffJson;
import com.torlanix.graphql.api.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GetToolboxQuery implements Query<GetToolboxQuery.Data, GetToolboxQuery.Data, GetToolboxQuery.Variables> {
    /**
     * Returned by operationId; the request composer uses it as the operation's identifier when
     * automatic persisted queries are requested.
     */
    public static final String OPERATION_ID = "d3e41f54af31135e1a06ce56445d4f6f7e10cb9a18c4fd93ea8de470d4598d44";

    /**
     * Only shopId varies, while pageName, device and the "header" alias are fixed in the text.
     * These literals must stay in step with the arguments and response names in
     * CmsTheme.$responseFields and Data.$responseFields, because parsing looks fields up by those
     * response names.
     */
    public static final String QUERY_DOCUMENT = "query getToolbox($shopId: Int!) {\n"
            + "  cmsTheme(shopId: $shopId, pageName: \"index\", device: \"app\") {\n"
            + "    __typename\n"
            + "    header: modules(part: \"header\", first: 1) {\n"
            + "      __typename\n"
            + "      data {\n"
            + "        __typename\n"
            + "        attributes\n"
            + "      }\n"
            + "    }\n"
            + "    imageRoutePath\n"
            + "  }\n"
            + "}";

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public final String name() {
            return "getToolbox";
        }
    };

    /**
     * Set once in the constructor and shared by variables(), the request composer and argument
     * resolution.
     */
    private final GetToolboxQuery.Variables variables;

    /**
     * Any int is accepted as shopId, including 0 and negative values; nothing checks the range.
     */
    public GetToolboxQuery(int shopId) {
        variables = new GetToolboxQuery.Variables(shopId);
    }

    @Override
    public final String operationId() {
        return OPERATION_ID;
    }

    @Override
    public final String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public final GetToolboxQuery.Variables variables() {
        return variables;
    }

    @Override
    public final ResponseFieldMapper<GetToolboxQuery.Data> responseFieldMapper() {
        // Returns a fresh Data.Mapper on each call; that mapper builds its nested mappers once and
        // reuses them for every object and list item it reads.
        return new GetToolboxQuery.Data.Mapper();
    }

    @Override
    public final GetToolboxQuery.Data wrapData(GetToolboxQuery.Data data) {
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
    public final Response<GetToolboxQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends here; the parser reads the JSON body and maps its data
        // object through responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public final Response<GetToolboxQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer so that the BufferedSource overload can read
        // them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public final Response<GetToolboxQuery.Data> parse(BufferedSource source) throws IOException {
        // Same as the two-argument form, but uses the library's default scalar adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public final Response<GetToolboxQuery.Data> parse(ByteString byteString) throws IOException {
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
     * Holds shopId twice: as the int field that marshaller writes into the request, and in
     * valueMap under "shopId", the same name as the variableName reference in
     * Data.$responseFields.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps entries in insertion order, and transient keeps the map out of Java
         * serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap();

        private final int shopId;

        Variables(int shopId) {
            this.shopId = shopId;
            // Autoboxed to Integer, because the map holds Object values.
            this.valueMap.put("shopId", shopId);
        }

        public final int shopId() {
            return shopId;
        }

        @Override
        public final Map<String, Object> valueMap() {
            // Returns a read-only view of the live map, so callers cannot add or replace
            // variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public final InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the variables object entry, so shopId 42 becomes "shopId":42 in the
                    // request body.
                    writer.writeInt("shopId", Integer.valueOf(GetToolboxQuery.Variables.this.shopId));
                }
            };
        }
    }

    /**
     * One entry of header.data. attributes carries the module JSON as NyBffJson and may be null.
     */
    public static class Data1 {
        /**
         * Never null, because the constructor rejects null with the message "__typename == null".
         */
        final String __typename;

        final NyBffJson attributes;

        /**
         * These caches fill lazily. volatile lets a value written by one thread be seen by the
         * others, and transient keeps the caches out of Java serialization.
         */
        private volatile transient String $toString;
        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public Data1(String __typename, NyBffJson attributes) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.attributes = attributes;
        }

        public String __typename() {
            return this.__typename;
        }

        public NyBffJson attributes() {
            return this.attributes;
        }

        /**
         * Writes the fields by position in $responseFields: index 0 as a string, then index 1
         * through the JSON custom-scalar adapter.
         */
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetToolboxQuery.Data1.$responseFields[0], GetToolboxQuery.Data1.this.__typename);
                    writer.writeCustom((ResponseField.CustomTypeField) GetToolboxQuery.Data1.$responseFields[1], GetToolboxQuery.Data1.this.attributes);
                }
            };
        }

        @Override
        public String toString() {
            // Built on the first call and reused after that; two threads racing here may each
            // build the string, but both build it from the same final fields.
            if (this.$toString == null) {
                this.$toString = "Data1{__typename=" + this.__typename + ", attributes=" + this.attributes + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof Data1) {
                GetToolboxQuery.Data1 that = (Data1) o;
                // __typename is compared directly because the constructor guarantees it is
                // non-null; attributes may be null, and two null values count as equal.
                return (this.__typename.equals(that.__typename))
                        && ((this.attributes == null) ? (that.attributes == null) : this.attributes.equals(that.attributes));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's
                // hash, with null counting as 0; with attributes null, h = ((1 * 1000003) ^
                // __typename.hashCode()) * 1000003.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.attributes == null) ? 0 : this.attributes.hashCode();
                // The hash is stored before the flag is set, so any thread that sees
                // $hashCodeMemoized as true also sees the finished hash.
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Index order is the contract, because marshaller and Mapper address the entries by
         * position. __typename is declared non-optional, while attributes is optional and typed as
         * the JSON custom scalar.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forCustomType("attributes", "attributes", null, true, CustomType.JSON, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<GetToolboxQuery.Data1> {
            @Override
            public final GetToolboxQuery.Data1 map(ResponseReader reader) {
                // Reads the fields in array order, __typename first.
                String __typename = reader.readString($responseFields[0]);
                // The cast expects the CustomType.JSON value to be a NyBffJson; any other type fails
                // here with ClassCastException.
                NyBffJson attributes = (NyBffJson) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                return new GetToolboxQuery.Data1(__typename, attributes);
            }
        }
    }

    /**
     * Holds the result of the aliased field modules(part: "header", first: 1); data is its list of
     * entries and may be null.
     */
    public static class Header {
        final String __typename;

        final List<GetToolboxQuery.Data1> data;

        private volatile transient String $toString;
        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public Header(String __typename, List<GetToolboxQuery.Data1> data) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // Keeps the caller's list reference, so data() returns that same list.
            this.data = data;
        }

        public String __typename() {
            return this.__typename;
        }

        public List<GetToolboxQuery.Data1> data() {
            return this.data;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetToolboxQuery.Header.$responseFields[0], GetToolboxQuery.Header.this.__typename);
                    // Each list element is written as a nested object through its own Data1
                    // marshaller.
                    writer.writeList(GetToolboxQuery.Header.$responseFields[1], GetToolboxQuery.Header.this.data, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(List list, ResponseWriter.ListItemWriter listItemWriter) {
                            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                                // The ListWriter receives a raw List, so each element is cast and
                                // must be a Data1.
                                GetToolboxQuery.Data1 $item = (GetToolboxQuery.Data1) iterator.next();
                                listItemWriter.writeObject($item.marshaller());
                            }
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Header{__typename=" + this.__typename + ", data=" + this.data + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof Header) {
                GetToolboxQuery.Header that = (Header) o;
                // data is compared with List.equals, element by element and in order, so the same
                // entries in a different order are not equal.
                return (this.__typename.equals(that.__typename))
                        && ((this.data == null) ? (that.data == null) : this.data.equals(that.data));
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
                h ^= (this.data == null) ? 0 : this.data.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Entry 1 is an optional list, so the list itself may be absent as well as empty.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forList("data", "data", null, true, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<GetToolboxQuery.Header> {
            /**
             * Created once per Header.Mapper and reused for every element of the data array.
             */
            final GetToolboxQuery.Data1.Mapper data1FieldMapper = new GetToolboxQuery.Data1.Mapper();

            @Override
            public final GetToolboxQuery.Header map(ResponseReader reader) {
                String __typename = reader.readString($responseFields[0]);
                // readList calls the ListReader once per array element, and each element is read
                // as an object by data1FieldMapper; for example, a data array with two objects
                // gives a two-element list of Data1.
                List<GetToolboxQuery.Data1> data = reader.readList($responseFields[1], new ResponseReader.ListReader<GetToolboxQuery.Data1>() {
                    @Override
                    public GetToolboxQuery.Data1 read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<GetToolboxQuery.Data1>() {
                            @Override
                            public GetToolboxQuery.Data1 read(ResponseReader reader) {
                                return GetToolboxQuery.Header.Mapper.this.data1FieldMapper.map(reader);
                            }
                        });
                    }
                });
                return new GetToolboxQuery.Header(__typename, data);
            }
        }
    }

    /**
     * The cmsTheme object: its header modules and its imageRoutePath, both of which may be null.
     */
    public static class CmsTheme {
        final String __typename;

        final GetToolboxQuery.Header header;

        final String imageRoutePath;

        private volatile transient String $toString;
        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public CmsTheme(String __typename, GetToolboxQuery.Header header, String imageRoutePath) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.header = header;
            this.imageRoutePath = imageRoutePath;
        }

        public String __typename() {
            return this.__typename;
        }

        public GetToolboxQuery.Header header() {
            return this.header;
        }

        public String imageRoutePath() {
            return this.imageRoutePath;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(GetToolboxQuery.CmsTheme.$responseFields[0], GetToolboxQuery.CmsTheme.this.__typename);
                    // Writes null when header is null, instead of calling marshaller on a null
                    // reference.
                    writer.writeObject(GetToolboxQuery.CmsTheme.$responseFields[1], (GetToolboxQuery.CmsTheme.this.header != null) ? GetToolboxQuery.CmsTheme.this.header.marshaller() : null);
                    writer.writeString(GetToolboxQuery.CmsTheme.$responseFields[2], GetToolboxQuery.CmsTheme.this.imageRoutePath);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "CmsTheme{__typename=" + this.__typename + ", header=" + this.header + ", imageRoutePath=" + this.imageRoutePath + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof CmsTheme) {
                GetToolboxQuery.CmsTheme that = (GetToolboxQuery.CmsTheme) o;
                // Requires all three fields to match; header and imageRoutePath count as equal
                // when both are null.
                return (this.__typename.equals(that.__typename))
                        && ((this.header == null) ? (that.header == null) : this.header.equals(that.header))
                        && ((this.imageRoutePath == null) ? (that.imageRoutePath == null) : this.imageRoutePath.equals(that.imageRoutePath));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Uses the same multiply-and-XOR scheme as Data1, with three rounds, one for each
                // field in declaration order.
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= (this.header == null) ? 0 : this.header.hashCode();
                h *= 1000003;
                h ^= (this.imageRoutePath == null) ? 0 : this.imageRoutePath.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * Entry 1 has the response name "header" but the field name "modules", with the fixed
         * arguments part "header" and first 1, matching the alias in QUERY_DOCUMENT; the reader
         * finds it in the JSON under "header".
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
                ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
                ResponseField.forObject("header", "modules", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
                        .put("part", "header")
                        .put("first", Integer.valueOf(1))
                        .build()), true, Collections.emptyList()),
                ResponseField.forString("imageRoutePath", "imageRoutePath", null, true, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<GetToolboxQuery.CmsTheme> {
            /**
             * Built once per CmsTheme.Mapper and reused for each header object it reads.
             */
            final GetToolboxQuery.Header.Mapper headerFieldMapper = new GetToolboxQuery.Header.Mapper();

            @Override
            public final GetToolboxQuery.CmsTheme map(ResponseReader reader) {
                String __typename = reader.readString($responseFields[0]);
                // The ObjectReader delegates to headerFieldMapper, so Header's own field order
                // governs the nested read.
                GetToolboxQuery.Header header = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<GetToolboxQuery.Header>() {
                    @Override
                    public GetToolboxQuery.Header read(ResponseReader reader) {
                        return GetToolboxQuery.CmsTheme.Mapper.this.headerFieldMapper.map(reader);
                    }
                });
                // Read after header, following the order of the array.
                String imageRoutePath = reader.readString($responseFields[2]);
                return new GetToolboxQuery.CmsTheme(__typename, header, imageRoutePath);
            }
        }
    }

    /**
     * Root of the parsed result; it holds only the cmsTheme field, which may be null.
     */
    public static class Data implements Operation.Data {
        final GetToolboxQuery.CmsTheme cmsTheme;

        private volatile transient String $toString;

        private volatile transient int $hashCode;
        private volatile transient boolean $hashCodeMemoized;

        public Data(GetToolboxQuery.CmsTheme cmsTheme) {
            this.cmsTheme = cmsTheme;
        }

        public GetToolboxQuery.CmsTheme cmsTheme() {
            return this.cmsTheme;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes null for a missing cmsTheme, instead of calling marshaller on a null
                    // reference.
                    writer.writeObject(GetToolboxQuery.Data.$responseFields[0], (GetToolboxQuery.Data.this.cmsTheme != null) ? GetToolboxQuery.Data.this.cmsTheme.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{cmsTheme=" + this.cmsTheme + "}";

            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (o instanceof Data) {
                GetToolboxQuery.Data that = (Data) o;
                return (this.cmsTheme == null) ? (that.cmsTheme == null) : this.cmsTheme.equals(that.cmsTheme);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // With cmsTheme null, h = (1 * 1000003) ^ 0 = 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (this.cmsTheme == null) ? 0 : this.cmsTheme.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        /**
         * The shopId argument is stored as a map with kind "Variable" and variableName "shopId",
         * so its value is taken from the operation's variables and not written as a literal.
         * pageName "index" and device "app" are literals that match QUERY_DOCUMENT.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{ResponseField.forObject("cmsTheme", "cmsTheme", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(3)
                .put("shopId", Collections.unmodifiableMap(new UnmodifiableMapBuilder<String, Object>(2)
                        .put("kind", "Variable")
                        .put("variableName", "shopId")
                        .build()))
                .put("pageName", "index")
                .put("device", "app")
                .build()), true, Collections.emptyList())};

        public static final class Mapper implements ResponseFieldMapper<GetToolboxQuery.Data> {
            /**
             * Built once per Data.Mapper, so a single parse reuses one chain of nested mappers.
             */
            final GetToolboxQuery.CmsTheme.Mapper cmsThemeFieldMapper = new GetToolboxQuery.CmsTheme.Mapper();

            @Override
            public final GetToolboxQuery.Data map(ResponseReader reader) {
                // The root object is read through cmsThemeFieldMapper, which continues down the
                // chain to Data1.
                GetToolboxQuery.CmsTheme cmsTheme = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetToolboxQuery.CmsTheme>() {
                    @Override
                    public GetToolboxQuery.CmsTheme read(ResponseReader reader) {
                        return GetToolboxQuery.Data.Mapper.this.cmsThemeFieldMapper.map(reader);
                    }
                });
                return new GetToolboxQuery.Data(cmsTheme);
            }
        }
    }

    /**
     * If shopId is never set, it keeps the int default 0, so builder().build() makes a query for
     * shopId 0.
     */
    public static final class Builder {
        private int shopId;

        Builder() {}

        /**
         * Returns this, so calls can be chained before build().
         */
        public final Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public final GetToolboxQuery build() {
            return new GetToolboxQuery(this.shopId);
        }
    }
}
