/*
 * Builds a GraphQL query that sends a shop id, a page name, an optional hash code and a page
 * index, and reads back one cmsTheme object. That object carries a title, a nextPageIndex, an
 * imageRoutePath and a list of modules whose fields come from the CmsModule fragment. The
 * fragment's definition is appended to the query text. Parsing runs Data.Mapper into
 * CmsTheme.Mapper, then Module.Mapper once per list element, then CmsModule.Mapper for each module
 * whose type the fragment covers. The marshallers walk the same chain back, and each Module writes
 * its fragment's fields into its own object. Builder.build() rejects a null pageName before the
 * query is created.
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
import com.torlanix.graphql.api.fragment.CmsModule;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * One part (pageIndex) of a CMS page of the shop: the main page, or a hidden or custom page named
 * by its hash code. Its modules carry the CmsModule fragment.
 */
public final class CmsPageQuery implements Query<CmsPageQuery.Data, CmsPageQuery.Data, CmsPageQuery.Variables> {
    /**
     * The composer sends this as the persisted-query hash when autoPersistQueries is true. It must
     * stay paired with QUERY_DOCUMENT's full text, including the appended fragment definition.
     */
    public static final String OPERATION_ID = "4cc4fbab8f2254945945c9f2d4cfebb28ba8cde3749d134ff6e10652540c2c95";

    /**
     * $hashCode is declared String without "!", so it is the only variable allowed to be null. The
     * "...CmsModule" spread needs CmsModule.FRAGMENT_DEFINITION in the same document, so editing
     * that fragment also changes this query's text.
     */
    public static final String QUERY_DOCUMENT = "query CmsPage($shopId: Int!, $pageName: String!, $hashCode: String, $pageIndex: Int!) {\n"
        + "  cmsTheme(shopId: $shopId, pageName: $pageName, hashCode: $hashCode, pageIndex: $pageIndex) {\n"
        + "    __typename\n"
        + "    title\n"
        + "    nextPageIndex\n"
        + "    imageRoutePath\n"
        + "    modules {\n"
        + "      __typename\n"
        + "      ...CmsModule\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + CmsModule.FRAGMENT_DEFINITION;

    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Sent as operationName, so it has to match the name after "query" in QUERY_DOCUMENT.
            return "CmsPage";
        }
    };

    private final CmsPageQuery.Variables variables;

    /**
     * The constructor checks nothing. Only Builder.build() enforces the non-null pageName that the
     * query's String! type requires.
     */
    public CmsPageQuery(int shopId, String pageName, String hashCode, int pageIndex) {
        this.variables = new CmsPageQuery.Variables(shopId, pageName, hashCode, pageIndex);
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
    public CmsPageQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<CmsPageQuery.Data> responseFieldMapper() {
        // A fresh Data.Mapper is built per call, along with the CmsTheme, Module and CmsModule
        // mappers it holds.
        return new CmsPageQuery.Data.Mapper();
    }

    @Override
    public CmsPageQuery.Data wrapData(CmsPageQuery.Data data) {
        // Data is both the raw and the wrapped type, so it is returned unchanged.
        return data;
    }

    @Override
    public Response<CmsPageQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // All other parse overloads end here, and the fields are mapped through
        // responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<CmsPageQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The bytes are copied into an okio Buffer so the source-based overload can read them.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<CmsPageQuery.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<CmsPageQuery.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // This overload and the next pass autoPersistQueries=false and withQueryDocument=true, so
        // the full text is sent, fragment included.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public static CmsPageQuery.Builder builder() {
        return new CmsPageQuery.Builder();
    }

    public static final class Builder {
        /**
         * Any setter left uncalled keeps its Java default: shopId and pageIndex stay 0, and
         * pageName and hashCode stay null.
         */
        private int shopId;
        private String pageName;
        private String hashCode;
        private int pageIndex;

        Builder() {
        }

        public CmsPageQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public CmsPageQuery.Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        /**
         * This overloads Object.hashCode() by its String parameter and only sets the query
         * variable. The Builder's own hashCode() is untouched.
         */
        public CmsPageQuery.Builder hashCode(String hashCode) {
            this.hashCode = hashCode;
            return this;
        }

        public CmsPageQuery.Builder pageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public CmsPageQuery build() {
            // Only pageName is checked, matching its String! type. A null hashCode is allowed, and
            // the int fields cannot be null. Utils.checkNotNull throws a NullPointerException with
            // the given message.
            Utils.checkNotNull(pageName, "pageName == null");
            return new CmsPageQuery(shopId, pageName, hashCode, pageIndex);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String pageName;
        private final String hashCode;
        private final int pageIndex;
        /**
         * transient, so Java serialization skips it. LinkedHashMap keeps the four keys in the
         * order the constructor inserts them, and it accepts the null value that hashCode may
         * hold.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, String pageName, String hashCode, int pageIndex) {
            this.shopId = shopId;
            // Each field is stored alongside its map entry, in the query's variable order. The
            // hashCode entry is present even when its value is null.
            this.valueMap.put("shopId", shopId);
            this.pageName = pageName;
            this.valueMap.put("pageName", pageName);
            this.hashCode = hashCode;
            this.valueMap.put("hashCode", hashCode);
            this.pageIndex = pageIndex;
            this.valueMap.put("pageIndex", pageIndex);
        }

        public int shopId() {
            return shopId;
        }

        public String pageName() {
            return pageName;
        }

        public int pageIndex() {
            return pageIndex;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view of the map filled in the constructor.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The names written here must match the $-variables in QUERY_DOCUMENT.
                    // hashCode is written even when null.
                    writer.writeInt("shopId", shopId);
                    writer.writeString("pageName", pageName);
                    writer.writeString("hashCode", hashCode);
                    writer.writeInt("pageIndex", pageIndex);
                }
            };
        }
    }

    /**
     * One module of the page; its fields are in the CmsModule fragment.
     */
    public static class Module {
        /**
         * Both entries use the response name __typename. Entry 0 reads the type name as a string.
         * Entry 1 is a fragment descriptor whose type condition is CmsModule, and it tells the
         * reader to map fragment fields from the same object.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"CmsModule"})))
        };

        final String __typename;
        final Fragments fragments;

        public Module(String __typename, Fragments fragments) {
            // Unlike the other result classes, a Module requires a non-null __typename and
            // non-null fragments.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // The fragment's marshaller writes into the same writer. The module's __typename
                // and the CmsModule fields therefore come out as one flat object, matching the
                // shape QUERY_DOCUMENT selects.
                fragments.cmsModule.marshaller().marshal(writer);
            };
        }

        public static class Fragments {
            final CmsModule cmsModule;

            public Fragments(CmsModule cmsModule) {
                // A Fragments object cannot be built without a CmsModule.
                this.cmsModule = Utils.checkNotNull(cmsModule, "cmsModule == null");
            }

            public CmsModule cmsModule() {
                return this.cmsModule;
            }
        }

        public static final class Mapper implements ResponseFieldMapper<CmsPageQuery.Module> {
            /**
             * One CmsModule mapper per Module.Mapper, reused for every module in the list.
             */
            final CmsModule.Mapper cmsModuleFieldMapper = new CmsModule.Mapper();

            @Override
            public CmsPageQuery.Module map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readFragment passes the lambda a reader over the same module object, so the
                // CmsModule mapper sees the module's own fields.
                final Fragments fragments = reader.readFragment($responseFields[1], (ResponseReader.ObjectReader<Fragments>) fragmentReader -> {
                    CmsModule cmsModule = null;
                    // This depends on __typename having been read first. If the name is in
                    // CmsModule.POSSIBLE_TYPES, the fragment is mapped. Otherwise cmsModule stays
                    // null, and the Fragments constructor's checkNotNull throws.
                    if (CmsModule.POSSIBLE_TYPES.contains(__typename)) {
                        cmsModule = cmsModuleFieldMapper.map(fragmentReader);
                    }
                    return new Fragments(cmsModule);
                });
                return new CmsPageQuery.Module(__typename, fragments);
            }
        }
    }

    /**
     * The requested part of the page: its title, the index of the next part (negative after the
     * last one), the prefix of its image paths and its modules.
     */
    public static class CmsTheme {
        /**
         * Only __typename is non-optional. title, nextPageIndex, imageRoutePath and modules may
         * each be null. The Mapper and the marshaller use these positions 0 to 4.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("title", "title", null, true, Collections.emptyList()),
            ResponseField.forInt("nextPageIndex", "nextPageIndex", null, true, Collections.emptyList()),
            ResponseField.forString("imageRoutePath", "imageRoutePath", null, true, Collections.emptyList()),
            ResponseField.forList("modules", "modules", null, true, Collections.emptyList())
        };

        final String __typename;
        final String title;
        /**
         * Boxed Integer, so a null nextPageIndex in the response stays null instead of turning
         * into 0.
         */
        final Integer nextPageIndex;
        final String imageRoutePath;
        final List<CmsPageQuery.Module> modules;

        public CmsTheme(String __typename, String title, Integer nextPageIndex, String imageRoutePath,
                        List<CmsPageQuery.Module> modules) {
            this.__typename = __typename;
            this.title = title;
            this.nextPageIndex = nextPageIndex;
            this.imageRoutePath = imageRoutePath;
            this.modules = modules;
        }

        public String __typename() {
            return this.__typename;
        }

        public String title() {
            return this.title;
        }

        public Integer nextPageIndex() {
            return this.nextPageIndex;
        }

        public String imageRoutePath() {
            return this.imageRoutePath;
        }

        public List<CmsPageQuery.Module> modules() {
            return this.modules;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], title);
                // The boxed value is passed straight through, so a null nextPageIndex is written
                // as null.
                writer.writeInt($responseFields[2], nextPageIndex);
                writer.writeString($responseFields[3], imageRoutePath);
                // Each module writes itself through Module.marshaller(), which also writes its
                // fragment fields, and the loop keeps the list order.
                writer.writeList($responseFields[4], modules, (items, listItemWriter) -> {
                    for (CmsPageQuery.Module item : items) {
                        listItemWriter.writeObject(item.marshaller());
                    }
                });
            };
        }

        public static final class Mapper implements ResponseFieldMapper<CmsPageQuery.CmsTheme> {
            /**
             * One Module mapper per CmsTheme.Mapper, reused for each list element.
             */
            final CmsPageQuery.Module.Mapper moduleFieldMapper = new CmsPageQuery.Module.Mapper();

            @Override
            public CmsPageQuery.CmsTheme map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final String title = reader.readString($responseFields[1]);
                final Integer nextPageIndex = reader.readInt($responseFields[2]);
                final String imageRoutePath = reader.readString($responseFields[3]);
                // The list reader calls the lambda once per element, and each element is mapped as
                // an object by the shared Module mapper.
                final List<CmsPageQuery.Module> modules = reader.readList($responseFields[4], (ResponseReader.ListReader<CmsPageQuery.Module>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<CmsPageQuery.Module>) moduleFieldMapper::map));
                return new CmsPageQuery.CmsTheme(__typename, title, nextPageIndex, imageRoutePath, modules);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The argument map has four entries, each of kind Variable and named after the query
         * variable that feeds it. This ties shopId, pageName, hashCode and pageIndex to the
         * operation's variables rather than to literals. cmsTheme itself is optional.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("cmsTheme", "cmsTheme", new UnmodifiableMapBuilder<String, Object>(4)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("pageName", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "pageName").build())
                    .put("hashCode", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "hashCode").build())
                    .put("pageIndex", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "pageIndex").build())
                    .build(), true, Collections.emptyList())
        };

        final CmsPageQuery.CmsTheme cmsTheme;

        public Data(CmsPageQuery.CmsTheme cmsTheme) {
            this.cmsTheme = cmsTheme;
        }

        public CmsPageQuery.CmsTheme cmsTheme() {
            return this.cmsTheme;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            // An absent cmsTheme is written as a null object. The null check keeps marshaller()
            // from being called on a null reference.
            return writer -> writer.writeObject($responseFields[0], cmsTheme != null ? cmsTheme.marshaller() : null);
        }

        public static final class Mapper implements ResponseFieldMapper<CmsPageQuery.Data> {
            final CmsPageQuery.CmsTheme.Mapper cmsThemeFieldMapper = new CmsPageQuery.CmsTheme.Mapper();

            @Override
            public CmsPageQuery.Data map(ResponseReader reader) {
                // The whole page part is built here, with readObject handing the nested reader to
                // the CmsTheme mapper.
                final CmsPageQuery.CmsTheme cmsTheme = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<CmsPageQuery.CmsTheme>) cmsThemeFieldMapper::map);
                return new CmsPageQuery.Data(cmsTheme);
            }
        }
    }
}
