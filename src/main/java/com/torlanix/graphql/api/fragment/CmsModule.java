/*
 * Holds one CMS module read from a GraphQL response and writes it back out. The Mapper reads each
 * entry of $responseFields and passes the values to the constructor. marshaller() writes the same
 * fields in the same order through a ResponseWriter. Both sides address fields by their position
 * in $responseFields, so that array, the Mapper and the marshaller must change together.
 */
package com.torlanix.graphql.api.fragment;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.Utils;
import com.torlanix.data.scalar.NyBffJson;
import com.torlanix.graphql.api.type.CustomType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One module of a CMS page as the CmsModule fragment: its module type (id, a CmsModuleEnum name),
 * its place and key on the page, its attributes and its data items (JSON scalars).
 */
public class CmsModule {
  /**
   * GraphQL text of the fragment. Each selection matches one entry of $responseFields, so a new
   * field goes into both.
   */
  public static final String FRAGMENT_DEFINITION = "fragment CmsModule on CmsModule {\n"
      + "  __typename\n"
      + "  id\n"
      + "  moduleIndex\n"
      + "  moduleKey\n"
      + "  attributes\n"
      + "  data\n"
      + "}";

  /**
   * The fourth argument marks a field as optional. Only __typename is false, which is why the
   * constructor rejects a null __typename but accepts null for every other field.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("id", "id", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forInt("moduleIndex", "moduleIndex", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forString("moduleKey", "moduleKey", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forCustomType("attributes", "attributes", null, true, CustomType.JSON, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("data", "data", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  /**
   * Enclosing mappers, as in SearchResultResponse, compare a read __typename with a fragment's
   * POSSIBLE_TYPES before mapping it; here the only match is CmsModule.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("CmsModule"));

  final String __typename;

  final String id;

  final Integer moduleIndex;

  final String moduleKey;

  final NyBffJson attributes;

  final List<NyBffJson> data;

  public CmsModule(String __typename, String id, Integer moduleIndex, String moduleKey, NyBffJson attributes,
      List<NyBffJson> data) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = id;
    this.moduleIndex = moduleIndex;
    this.moduleKey = moduleKey;
    this.attributes = attributes;
    this.data = data;
  }

  public String __typename() {
    return this.__typename;
  }

  public String id() {
    return this.id;
  }

  public Integer moduleIndex() {
    return this.moduleIndex;
  }

  public String moduleKey() {
    return this.moduleKey;
  }

  public NyBffJson attributes() {
    return this.attributes;
  }

  public List<NyBffJson> data() {
    return this.data;
  }

  public ResponseFieldMarshaller marshaller() {
    return writer -> {
      writer.writeString($responseFields[0], __typename);
      writer.writeString($responseFields[1], id);
      writer.writeInt($responseFields[2], moduleIndex);
      writer.writeString($responseFields[3], moduleKey);
      // The cast recovers the CustomTypeField built by forCustomType. The array is typed as plain
      // ResponseField, while writeCustom needs the custom-type form.
      writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], attributes);
      // Each data item is written as its own JSON custom scalar, mirroring the list reader in
      // Mapper.
      writer.writeList($responseFields[5], data, (items, listItemWriter) -> {
        for (NyBffJson item : items) {
          listItemWriter.writeCustom(CustomType.JSON, item);
        }
      });
    };
  }

  public static final class Mapper implements ResponseFieldMapper<CmsModule> {
    @Override
    public CmsModule map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String id = reader.readString($responseFields[1]);
      final Integer moduleIndex = reader.readInt($responseFields[2]);
      final String moduleKey = reader.readString($responseFields[3]);
      final NyBffJson attributes = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
      // Reads data item by item, each as a CustomType.JSON scalar, so the list holds one NyBffJson
      // per element of the response array.
      final List<NyBffJson> data = reader.readList($responseFields[5],
          (ResponseReader.ListReader<NyBffJson>) listItemReader -> listItemReader.readCustomType(CustomType.JSON));
      return new CmsModule(__typename, id, moduleIndex, moduleKey, attributes, data);
    }
  }
}
