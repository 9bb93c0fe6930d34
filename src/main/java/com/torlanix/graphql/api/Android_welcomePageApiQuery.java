/*
 * Builds and decodes one GraphQL request that fetches two root fields together: appState, which
 * takes a shop id, app version, device and source, and welcomePage, which takes only the shop id.
 * The outer class gives the Apollo runtime a fixed id, document and name, plus a Variables object
 * made in the constructor or through Builder. On the way in, Data.Mapper reads both roots, each
 * root's Mapper reads its child objects, and the leaf mappers read strings, booleans and two
 * custom JSON scalars that the scalar adapters turn into NyBffJson values. Each response class
 * pairs its Mapper with a marshaller that writes the same fields back, using the same
 * $responseFields indexes.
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
import com.torlanix.data.scalar.NyBffJson;
import com.torlanix.graphql.api.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Everything the splash needs in one request: the app settings (CDN and domains), the CMS colours and styles, and the shop contract and login settings.
 */
public final class Android_welcomePageApiQuery implements Query<Android_welcomePageApiQuery.Data, Android_welcomePageApiQuery.Data, Android_welcomePageApiQuery.Variables> {
    /**
     * Returned by operationId(). When automatic persisted queries are on, the request body
     * composer sends it as the query's hash in place of the document text.
     */
    public static final String OPERATION_ID = "08d62293fd4e6840650cae94598619a546f8b1834fef4ce1c5ebc21792ce5108";

    /**
     * Two root fields share one request, and both use $shopId. Each selected field must have a
     * matching entry in a ResponseField array below, because the mappers look up response values
     * by those names. Adding a field here without adding it to the arrays means it is fetched but
     * never read.
     */
    public static final String QUERY_DOCUMENT = "query Android_welcomePageApi($shopId: Int!, $appVer: String!, $device: String!, $source: String!) {\n"
        + "  appState(shopId: $shopId, appVer: $appVer, device: $device, source: $source) {\n"
        + "    __typename\n"
        + "    mobileAppSettings {\n"
        + "      __typename\n"
        + "      cdnDomain\n"
        + "      officialShopAvailable\n"
        + "      officialShopDomain\n"
        + "      mobileDomain\n"
        + "      isFBFanPageWebView\n"
        + "      isAntiFraud\n"
        + "    }\n"
        + "    cmsState {\n"
        + "      __typename\n"
        + "      result\n"
        + "      themeColorInfo\n"
        + "      globalStyleData\n"
        + "    }\n"
        + "  }\n"
        + "  welcomePage(shopId: $shopId) {\n"
        + "    __typename\n"
        + "    shopContract {\n"
        + "      __typename\n"
        + "      isMemberModule\n"
        + "      isLocationMember\n"
        + "    }\n"
        + "    shopContractSetting {\n"
        + "      __typename\n"
        + "      isCRMEnabled\n"
        + "    }\n"
        + "    shopStaticSetting {\n"
        + "      __typename\n"
        + "      isThirdPartyBasedAuthEnabled\n"
        + "      isThirdPartyAppSSOEnabled\n"
        + "    }\n"
        + "  }\n"
        + "}";

    /**
     * A single anonymous instance. Its name goes into the request body as the operation name.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_welcomePageApi";
        }
    };

    /**
     * Set once in the constructor, so one query object always sends the same four arguments.
     */
    private final Android_welcomePageApiQuery.Variables variables;

    /**
     * Unlike Builder.build, this constructor does not check for null strings; they pass into
     * Variables as given.
     */
    public Android_welcomePageApiQuery(int shopId, String appVer, String device, String source) {
        this.variables = new Android_welcomePageApiQuery.Variables(shopId, appVer, device, source);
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
    public Android_welcomePageApiQuery.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<Android_welcomePageApiQuery.Data> responseFieldMapper() {
        // Returns a new Data.Mapper on each call, which in turn creates the AppState and
        // WelcomePage mappers and, below them, the leaf mappers.
        return new Android_welcomePageApiQuery.Data.Mapper();
    }

    @Override
    public Android_welcomePageApiQuery.Data wrapData(Android_welcomePageApiQuery.Data data) {
        // Data is both the raw and the wrapped type here, so it is returned unchanged.
        return data;
    }

    @Override
    public Response<Android_welcomePageApiQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Parses the JSON response into Data through responseFieldMapper(). The given adapters
        // must be able to turn CustomType.JSON into NyBffJson, because CmsState reads two such
        // fields when they are present.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<Android_welcomePageApiQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into a new okio Buffer and then uses the BufferedSource overload.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<Android_welcomePageApiQuery.Data> parse(BufferedSource source) throws IOException {
        // Passes ScalarTypeAdapters.DEFAULT to the overload above.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<Android_welcomePageApiQuery.Data> parse(ByteString byteString) throws IOException {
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
    public static Android_welcomePageApiQuery.Builder builder() {
        return new Android_welcomePageApiQuery.Builder();
    }

    /**
     * Mutable holder for the four arguments. Because build() copies the current values, one
     * Builder can produce several queries.
     */
    public static final class Builder {
        /**
         * A primitive int, so it defaults to 0 when shopId(int) is never called. build() does not
         * check it.
         */
        private int shopId;
        private String appVer;
        private String device;
        private String source;

        Builder() {
        }

        public Android_welcomePageApiQuery.Builder shopId(int shopId) {
            this.shopId = shopId;
            return this;
        }

        public Android_welcomePageApiQuery.Builder appVer(String appVer) {
            this.appVer = appVer;
            return this;
        }

        public Android_welcomePageApiQuery.Builder device(String device) {
            this.device = device;
            return this;
        }

        public Android_welcomePageApiQuery.Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * Checks appVer, then device, then source, and throws on the first null. If all three are
         * unset, the exception names only appVer.
         */
        public Android_welcomePageApiQuery build() {
            if (appVer == null) {
                throw new IllegalStateException("appVer == null");
            }
            if (device == null) {
                throw new IllegalStateException("device == null");
            }
            if (source == null) {
                throw new IllegalStateException("source == null");
            }
            return new Android_welcomePageApiQuery(shopId, appVer, device, source);
        }
    }

    /**
     * Immutable set of arguments, exposed both as a map and as a marshaller, under the same names
     * and in the same order.
     */
    public static final class Variables extends Operation.Variables {
        private final int shopId;
        private final String appVer;
        private final String device;
        private final String source;
        /**
         * LinkedHashMap keeps the order shopId, appVer, device, source. Being transient, it is
         * left out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        Variables(int shopId, String appVer, String device, String source) {
            this.shopId = shopId;
            this.valueMap.put("shopId", shopId);
            this.appVer = appVer;
            this.valueMap.put("appVer", appVer);
            this.device = device;
            this.valueMap.put("device", device);
            this.source = source;
            this.valueMap.put("source", source);
        }

        /**
         * The accessors return the values exactly as they were passed to the constructor.
         */
        public int shopId() {
            return shopId;
        }

        public String appVer() {
            return appVer;
        }

        public String device() {
            return device;
        }

        public String source() {
            return source;
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view of the map, so callers cannot change the arguments.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes shopId as an Int and the three strings in the order of the variable
                    // list in QUERY_DOCUMENT.
                    writer.writeInt("shopId", shopId);
                    writer.writeString("appVer", appVer);
                    writer.writeString("device", device);
                    writer.writeString("source", source);
                }
            };
        }
    }

    /**
     * Seven descriptors at indexes 0 to 6, shared by the marshaller and the Mapper. Index 2 is
     * officialShopAvailable and is read with readBoolean; index 3 is officialShopDomain and is
     * read with readString. If only the array entries were swapped, each read would meet a
     * descriptor of the wrong type. Only __typename is required; every setting may be null.
     */
    public static class MobileAppSettings {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forString("cdnDomain", "cdnDomain", null, true, Collections.emptyList()),
            ResponseField.forBoolean("officialShopAvailable", "officialShopAvailable", null, true, Collections.emptyList()),
            ResponseField.forString("officialShopDomain", "officialShopDomain", null, true, Collections.emptyList()),
            ResponseField.forString("mobileDomain", "mobileDomain", null, true, Collections.emptyList()),
            ResponseField.forBoolean("isFBFanPageWebView", "isFBFanPageWebView", null, true, Collections.emptyList()),
            ResponseField.forBoolean("isAntiFraud", "isAntiFraud", null, true, Collections.emptyList())
        };

        final String __typename;
        /**
         * Kept exactly as the response sends it; no format or URL check is done here.
         */
        final String cdnDomain;
        /**
         * A boxed Boolean, so null stands for a missing value and is different from false.
         */
        final Boolean officialShopAvailable;
        final String officialShopDomain;
        final String mobileDomain;
        final Boolean isFBFanPageWebView;
        final Boolean isAntiFraud;

        public MobileAppSettings(String __typename, String cdnDomain, Boolean officialShopAvailable, String officialShopDomain, String mobileDomain, Boolean isFBFanPageWebView, Boolean isAntiFraud) {
            this.__typename = __typename;
            this.cdnDomain = cdnDomain;
            this.officialShopAvailable = officialShopAvailable;
            this.officialShopDomain = officialShopDomain;
            this.mobileDomain = mobileDomain;
            this.isFBFanPageWebView = isFBFanPageWebView;
            this.isAntiFraud = isAntiFraud;
        }

        public String __typename() {
            return this.__typename;
        }

        public String cdnDomain() {
            return this.cdnDomain;
        }

        public Boolean officialShopAvailable() {
            return this.officialShopAvailable;
        }

        public String officialShopDomain() {
            return this.officialShopDomain;
        }

        public String mobileDomain() {
            return this.mobileDomain;
        }

        public Boolean isFBFanPageWebView() {
            return this.isFBFanPageWebView;
        }

        public Boolean isAntiFraud() {
            return this.isAntiFraud;
        }

        /**
         * Writes all seven fields back in array order, using the same descriptors the Mapper
         * reads.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeString($responseFields[1], cdnDomain);
                writer.writeBoolean($responseFields[2], officialShopAvailable);
                writer.writeString($responseFields[3], officialShopDomain);
                writer.writeString($responseFields[4], mobileDomain);
                writer.writeBoolean($responseFields[5], isFBFanPageWebView);
                writer.writeBoolean($responseFields[6], isAntiFraud);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.MobileAppSettings> {

            @Override
            public Android_welcomePageApiQuery.MobileAppSettings map(ResponseReader reader) {
                // Reads in array order. Each read uses the method that matches how the descriptor
                // was built, string or boolean.
                final String __typename = reader.readString($responseFields[0]);
                final String cdnDomain = reader.readString($responseFields[1]);
                final Boolean officialShopAvailable = reader.readBoolean($responseFields[2]);
                final String officialShopDomain = reader.readString($responseFields[3]);
                final String mobileDomain = reader.readString($responseFields[4]);
                final Boolean isFBFanPageWebView = reader.readBoolean($responseFields[5]);
                final Boolean isAntiFraud = reader.readBoolean($responseFields[6]);
                return new Android_welcomePageApiQuery.MobileAppSettings(__typename, cdnDomain, officialShopAvailable, officialShopDomain, mobileDomain, isFBFanPageWebView, isAntiFraud);
            }
        }
    }

    /**
     * Indexes 2 and 3 are built with forCustomType using CustomType.JSON, so reading them goes
     * through the scalar adapters instead of a plain string or boolean read.
     */
    public static class CmsState {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("result", "result", null, true, Collections.emptyList()),
            ResponseField.forCustomType("themeColorInfo", "themeColorInfo", null, true, CustomType.JSON, Collections.emptyList()),
            ResponseField.forCustomType("globalStyleData", "globalStyleData", null, true, CustomType.JSON, Collections.emptyList())
        };

        final String __typename;
        final Boolean result;
        /**
         * Holds the value that the JSON scalar adapter produced; null when the response sends null
         * for themeColorInfo.
         */
        final NyBffJson themeColorInfo;
        final NyBffJson globalStyleData;

        public CmsState(String __typename, Boolean result, NyBffJson themeColorInfo, NyBffJson globalStyleData) {
            this.__typename = __typename;
            this.result = result;
            this.themeColorInfo = themeColorInfo;
            this.globalStyleData = globalStyleData;
        }

        public String __typename() {
            return this.__typename;
        }

        public Boolean result() {
            return this.result;
        }

        public NyBffJson themeColorInfo() {
            return this.themeColorInfo;
        }

        public NyBffJson globalStyleData() {
            return this.globalStyleData;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], result);
                // The casts hold only because indexes 2 and 3 were built with forCustomType.
                // Moving a plain field into either slot would make this line throw a
                // ClassCastException.
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], themeColorInfo);
                writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], globalStyleData);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.CmsState> {

            @Override
            public Android_welcomePageApiQuery.CmsState map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Boolean result = reader.readBoolean($responseFields[1]);
                // readCustomType looks up the adapter for CustomType.JSON in the parse call's
                // ScalarTypeAdapters to produce the NyBffJson value.
                final NyBffJson themeColorInfo = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
                final NyBffJson globalStyleData = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
                return new Android_welcomePageApiQuery.CmsState(__typename, result, themeColorInfo, globalStyleData);
            }
        }
    }

    /**
     * Groups two optional child objects under the appState root. Either child may be null on its
     * own, independently of the other.
     */
    public static class AppState {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("mobileAppSettings", "mobileAppSettings", null, true, Collections.emptyList()),
            ResponseField.forObject("cmsState", "cmsState", null, true, Collections.emptyList())
        };

        final String __typename;
        final Android_welcomePageApiQuery.MobileAppSettings mobileAppSettings;
        final Android_welcomePageApiQuery.CmsState cmsState;

        public AppState(String __typename, Android_welcomePageApiQuery.MobileAppSettings mobileAppSettings, Android_welcomePageApiQuery.CmsState cmsState) {
            this.__typename = __typename;
            this.mobileAppSettings = mobileAppSettings;
            this.cmsState = cmsState;
        }

        public String __typename() {
            return this.__typename;
        }

        public Android_welcomePageApiQuery.MobileAppSettings mobileAppSettings() {
            return this.mobileAppSettings;
        }

        public Android_welcomePageApiQuery.CmsState cmsState() {
            return this.cmsState;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // Each child is checked separately, so a null mobileAppSettings still lets
                // cmsState be written.
                writer.writeObject($responseFields[1], mobileAppSettings != null ? mobileAppSettings.marshaller() : null);
                writer.writeObject($responseFields[2], cmsState != null ? cmsState.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.AppState> {
            /**
             * The child mappers are created once per AppState.Mapper and reused for every read.
             */
            final Android_welcomePageApiQuery.MobileAppSettings.Mapper mobileAppSettingsFieldMapper = new Android_welcomePageApiQuery.MobileAppSettings.Mapper();
            final Android_welcomePageApiQuery.CmsState.Mapper cmsStateFieldMapper = new Android_welcomePageApiQuery.CmsState.Mapper();

            @Override
            public Android_welcomePageApiQuery.AppState map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // readObject runs the child mapper on a reader scoped to the nested object and
                // returns null for a null field. The cast selects the ObjectReader form of the
                // method reference.
                final Android_welcomePageApiQuery.MobileAppSettings mobileAppSettings = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.MobileAppSettings>) mobileAppSettingsFieldMapper::map);
                final Android_welcomePageApiQuery.CmsState cmsState = reader.readObject($responseFields[2], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.CmsState>) cmsStateFieldMapper::map);
                return new Android_welcomePageApiQuery.AppState(__typename, mobileAppSettings, cmsState);
            }
        }
    }

    /**
     * Two optional membership switches read from welcomePage.shopContract, with descriptors at
     * indexes 0 to 2.
     */
    public static class ShopContract {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("isMemberModule", "isMemberModule", null, true, Collections.emptyList()),
            ResponseField.forBoolean("isLocationMember", "isLocationMember", null, true, Collections.emptyList())
        };

        final String __typename;
        /**
         * A boxed Boolean: null when the response carries no value, which is different from false.
         */
        final Boolean isMemberModule;
        final Boolean isLocationMember;

        public ShopContract(String __typename, Boolean isMemberModule, Boolean isLocationMember) {
            this.__typename = __typename;
            this.isMemberModule = isMemberModule;
            this.isLocationMember = isLocationMember;
        }

        public String __typename() {
            return this.__typename;
        }

        public Boolean isMemberModule() {
            return this.isMemberModule;
        }

        public Boolean isLocationMember() {
            return this.isLocationMember;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], isMemberModule);
                writer.writeBoolean($responseFields[2], isLocationMember);
            };
        }

        /**
         * Reads __typename first, then the two switches, in array order.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.ShopContract> {

            @Override
            public Android_welcomePageApiQuery.ShopContract map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Boolean isMemberModule = reader.readBoolean($responseFields[1]);
                final Boolean isLocationMember = reader.readBoolean($responseFields[2]);
                return new Android_welcomePageApiQuery.ShopContract(__typename, isMemberModule, isLocationMember);
            }
        }
    }

    /**
     * A single optional flag under welcomePage, plus the required __typename.
     */
    public static class ShopContractSetting {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("isCRMEnabled", "isCRMEnabled", null, true, Collections.emptyList())
        };

        final String __typename;
        final Boolean isCRMEnabled;

        public ShopContractSetting(String __typename, Boolean isCRMEnabled) {
            this.__typename = __typename;
            this.isCRMEnabled = isCRMEnabled;
        }

        public String __typename() {
            return this.__typename;
        }

        public Boolean isCRMEnabled() {
            return this.isCRMEnabled;
        }

        /**
         * Writes the two fields using the same indexes the Mapper reads.
         */
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], isCRMEnabled);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.ShopContractSetting> {

            @Override
            public Android_welcomePageApiQuery.ShopContractSetting map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Boolean isCRMEnabled = reader.readBoolean($responseFields[1]);
                return new Android_welcomePageApiQuery.ShopContractSetting(__typename, isCRMEnabled);
            }
        }
    }

    /**
     * Has the same field names and types as ThirdPartyToggles in the third-party toggles query,
     * but it is a separate class. Values from one query cannot be assigned to the other's type
     * without copying them field by field.
     */
    public static class ShopStaticSetting {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forBoolean("isThirdPartyBasedAuthEnabled", "isThirdPartyBasedAuthEnabled", null, true, Collections.emptyList()),
            ResponseField.forBoolean("isThirdPartyAppSSOEnabled", "isThirdPartyAppSSOEnabled", null, true, Collections.emptyList())
        };

        final String __typename;
        final Boolean isThirdPartyBasedAuthEnabled;
        final Boolean isThirdPartyAppSSOEnabled;

        public ShopStaticSetting(String __typename, Boolean isThirdPartyBasedAuthEnabled, Boolean isThirdPartyAppSSOEnabled) {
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
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                writer.writeBoolean($responseFields[1], isThirdPartyBasedAuthEnabled);
                writer.writeBoolean($responseFields[2], isThirdPartyAppSSOEnabled);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.ShopStaticSetting> {

            @Override
            public Android_welcomePageApiQuery.ShopStaticSetting map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                final Boolean isThirdPartyBasedAuthEnabled = reader.readBoolean($responseFields[1]);
                final Boolean isThirdPartyAppSSOEnabled = reader.readBoolean($responseFields[2]);
                return new Android_welcomePageApiQuery.ShopStaticSetting(__typename, isThirdPartyBasedAuthEnabled, isThirdPartyAppSSOEnabled);
            }
        }
    }

    /**
     * Second root object. It holds three optional child objects that are read and written
     * independently of one another.
     */
    public static class WelcomePage {
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forObject("shopContract", "shopContract", null, true, Collections.emptyList()),
            ResponseField.forObject("shopContractSetting", "shopContractSetting", null, true, Collections.emptyList()),
            ResponseField.forObject("shopStaticSetting", "shopStaticSetting", null, true, Collections.emptyList())
        };

        final String __typename;
        final Android_welcomePageApiQuery.ShopContract shopContract;
        final Android_welcomePageApiQuery.ShopContractSetting shopContractSetting;
        final Android_welcomePageApiQuery.ShopStaticSetting shopStaticSetting;

        public WelcomePage(String __typename, Android_welcomePageApiQuery.ShopContract shopContract, Android_welcomePageApiQuery.ShopContractSetting shopContractSetting, Android_welcomePageApiQuery.ShopStaticSetting shopStaticSetting) {
            this.__typename = __typename;
            this.shopContract = shopContract;
            this.shopContractSetting = shopContractSetting;
            this.shopStaticSetting = shopStaticSetting;
        }

        public String __typename() {
            return this.__typename;
        }

        public Android_welcomePageApiQuery.ShopContract shopContract() {
            return this.shopContract;
        }

        public Android_welcomePageApiQuery.ShopContractSetting shopContractSetting() {
            return this.shopContractSetting;
        }

        public Android_welcomePageApiQuery.ShopStaticSetting shopStaticSetting() {
            return this.shopStaticSetting;
        }

        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                writer.writeString($responseFields[0], __typename);
                // A null guard for each child, so a missing object is written as null instead of
                // calling marshaller() on null.
                writer.writeObject($responseFields[1], shopContract != null ? shopContract.marshaller() : null);
                writer.writeObject($responseFields[2], shopContractSetting != null ? shopContractSetting.marshaller() : null);
                writer.writeObject($responseFields[3], shopStaticSetting != null ? shopStaticSetting.marshaller() : null);
            };
        }

        /**
         * Three child mappers, created once per WelcomePage.Mapper and reused.
         */
        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.WelcomePage> {
            final Android_welcomePageApiQuery.ShopContract.Mapper shopContractFieldMapper = new Android_welcomePageApiQuery.ShopContract.Mapper();
            final Android_welcomePageApiQuery.ShopContractSetting.Mapper shopContractSettingFieldMapper = new Android_welcomePageApiQuery.ShopContractSetting.Mapper();
            final Android_welcomePageApiQuery.ShopStaticSetting.Mapper shopStaticSettingFieldMapper = new Android_welcomePageApiQuery.ShopStaticSetting.Mapper();

            @Override
            public Android_welcomePageApiQuery.WelcomePage map(ResponseReader reader) {
                final String __typename = reader.readString($responseFields[0]);
                // Each child is read through its own mapper. A null field gives a null child, and
                // the other children are still read.
                final Android_welcomePageApiQuery.ShopContract shopContract = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.ShopContract>) shopContractFieldMapper::map);
                final Android_welcomePageApiQuery.ShopContractSetting shopContractSetting = reader.readObject($responseFields[2], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.ShopContractSetting>) shopContractSettingFieldMapper::map);
                final Android_welcomePageApiQuery.ShopStaticSetting shopStaticSetting = reader.readObject($responseFields[3], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.ShopStaticSetting>) shopStaticSettingFieldMapper::map);
                return new Android_welcomePageApiQuery.WelcomePage(__typename, shopContract, shopContractSetting, shopStaticSetting);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * appState binds all four arguments to operation variables of the same name, while
         * welcomePage binds only shopId. The values therefore come from Variables.valueMap, and
         * each map's size hint matches its entry count, 4 and 1.
         */
        static final ResponseField[] $responseFields = new ResponseField[]{
            ResponseField.forObject("appState", "appState", new UnmodifiableMapBuilder<String, Object>(4)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .put("appVer", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "appVer").build())
                    .put("device", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "device").build())
                    .put("source", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "source").build())
                    .build(), true, Collections.emptyList()),
            ResponseField.forObject("welcomePage", "welcomePage", new UnmodifiableMapBuilder<String, Object>(1)
                    .put("shopId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "shopId").build())
                    .build(), true, Collections.emptyList())
        };

        /**
         * Either root may be null, because both descriptors are marked optional.
         */
        final Android_welcomePageApiQuery.AppState appState;
        final Android_welcomePageApiQuery.WelcomePage welcomePage;

        public Data(Android_welcomePageApiQuery.AppState appState, Android_welcomePageApiQuery.WelcomePage welcomePage) {
            this.appState = appState;
            this.welcomePage = welcomePage;
        }

        public Android_welcomePageApiQuery.AppState appState() {
            return this.appState;
        }

        public Android_welcomePageApiQuery.WelcomePage welcomePage() {
            return this.welcomePage;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return writer -> {
                // Writes appState and then welcomePage at indexes 0 and 1, each guarded against
                // null.
                writer.writeObject($responseFields[0], appState != null ? appState.marshaller() : null);
                writer.writeObject($responseFields[1], welcomePage != null ? welcomePage.marshaller() : null);
            };
        }

        public static final class Mapper implements ResponseFieldMapper<Android_welcomePageApiQuery.Data> {
            /**
             * Both root mappers are created once per Data.Mapper and hold their own child mappers.
             */
            final Android_welcomePageApiQuery.AppState.Mapper appStateFieldMapper = new Android_welcomePageApiQuery.AppState.Mapper();
            final Android_welcomePageApiQuery.WelcomePage.Mapper welcomePageFieldMapper = new Android_welcomePageApiQuery.WelcomePage.Mapper();

            @Override
            public Android_welcomePageApiQuery.Data map(ResponseReader reader) {
                // Starting point of response mapping: it reads appState, which reads
                // mobileAppSettings and cmsState.
                final Android_welcomePageApiQuery.AppState appState = reader.readObject($responseFields[0], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.AppState>) appStateFieldMapper::map);
                // Reads welcomePage after appState; its mapper reads the three shop objects in
                // array order.
                final Android_welcomePageApiQuery.WelcomePage welcomePage = reader.readObject($responseFields[1], (ResponseReader.ObjectReader<Android_welcomePageApiQuery.WelcomePage>) welcomePageFieldMapper::map);
                return new Android_welcomePageApiQuery.Data(appState, welcomePage);
            }
        }
    }

}
