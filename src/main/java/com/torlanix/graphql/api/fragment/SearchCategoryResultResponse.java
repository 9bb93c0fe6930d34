/*
 * Holds the category tree of a search result as two levels: a required list of Category objects,
 * each with a required list of ChildCategory objects. Reading runs top-down. Mapper reads
 * categories with a Category.Mapper, which in turn reads each childCategories list with a
 * ChildCategory.Mapper. Every level's constructor rejects a null __typename or list. marshaller()
 * walks the same tree: each level writes its own fields and then hands each list item to that
 * item's marshaller().
 */
package com.torlanix.graphql.api.fragment;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shop categories a search result can be narrowed to: each top category with its children.
 */
public class SearchCategoryResultResponse {
  /**
   * Each nested selection set here corresponds to the $responseFields of one level: the outer one,
   * Category's and ChildCategory's.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SearchCategoryResultResponse on SearchCategoryResultResponse {\n"
      + "  __typename\n"
      + "  categories {\n"
      + "    __typename\n"
      + "    id\n"
      + "    name\n"
      + "    childCategories {\n"
      + "      __typename\n"
      + "      id\n"
      + "      name\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * categories is not optional here (false), matching the checkNotNull on it in the constructor.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("categories", "categories", null, false, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("SearchCategoryResultResponse"));

  final String __typename;

  final List<Category> categories;

  public SearchCategoryResultResponse(String __typename, List<Category> categories) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    // A null categories list is rejected, so an empty result must come as an empty list. Callers
    // can iterate categories() without a null check.
    this.categories = Utils.checkNotNull(categories, "categories == null");
  }

  public String __typename() {
    return this.__typename;
  }

  public List<Category> categories() {
    return this.categories;
  }

  public ResponseFieldMarshaller marshaller() {
    return writer -> {
      writer.writeString($responseFields[0], __typename);
      // For each category the writer gets a nested object written by that category's own
      // marshaller(), so the output keeps the two-level shape.
      writer.writeList($responseFields[1], categories, (items, listItemWriter) -> {
        for (Category item : categories) {
          listItemWriter.writeObject(item.marshaller());
        }
      });
    };
  }

  public static final class Mapper implements ResponseFieldMapper<SearchCategoryResultResponse> {
    /**
     * One Category.Mapper per Mapper, reused for every element in the list.
     */
    final Category.Mapper categoryFieldMapper = new Category.Mapper();

    @Override
    public final SearchCategoryResultResponse map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // readObject hands each list element to categoryFieldMapper, which itself reads that
      // element's childCategories, so one call here maps the whole tree.
      final List<Category> categories = reader.readList($responseFields[1],
          (ResponseReader.ListReader<Category>) listItemReader -> listItemReader.readObject(categoryFieldMapper::map));
      return new SearchCategoryResultResponse(__typename, categories);
    }
  }

  /**
   * A top category and its child categories.
   */
  public static class Category {
    /**
     * id is a non-optional int and is read into a primitive int, while name stays optional and may
     * be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("childCategories", "childCategories", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;
    final int id;
    final String name;
    final List<ChildCategory> childCategories;

    public Category(String __typename, int id, String name, List<ChildCategory> childCategories) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
      // A Category with no children must carry an empty list, not null.
      this.childCategories = Utils.checkNotNull(childCategories, "childCategories == null");
    }

    public int id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public List<ChildCategory> childCategories() {
      return this.childCategories;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], id);
        writer.writeString($responseFields[2], name);
        writer.writeList($responseFields[3], childCategories, (items, listItemWriter) -> {
          for (ChildCategory item : childCategories) {
            listItemWriter.writeObject(item.marshaller());
          }
        });
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Category> {
      final ChildCategory.Mapper childCategoryFieldMapper = new ChildCategory.Mapper();

      @Override
      public Category map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int id = reader.readInt($responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // Same pattern as the outer Mapper, one level down: the shared childCategoryFieldMapper
        // maps each child element.
        final List<ChildCategory> childCategories = reader.readList($responseFields[3],
            (ResponseReader.ListReader<ChildCategory>) listItemReader -> listItemReader.readObject(childCategoryFieldMapper::map));
        return new Category(__typename, id, name, childCategories);
      }
    }
  }

  /**
   * A child category.
   */
  public static class ChildCategory {
    /**
     * The leaf level has no nested lists, so its Mapper builds the object from three scalar reads.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;
    final int id;
    final String name;

    public ChildCategory(String __typename, int id, String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = id;
      this.name = name;
    }

    public int id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString($responseFields[0], __typename);
        writer.writeInt($responseFields[1], id);
        writer.writeString($responseFields[2], name);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<ChildCategory> {
      @Override
      public ChildCategory map(ResponseReader reader) {
        // Constructor arguments are evaluated left to right, so __typename, id and name are read
        // in $responseFields order.
        return new ChildCategory(reader.readString($responseFields[0]), reader.readInt($responseFields[1]),
            reader.readString($responseFields[2]));
      }
    }
  }
}
