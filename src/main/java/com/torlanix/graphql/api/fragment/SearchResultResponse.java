/*
 * Holds one keyword-search result page: a list of sale pages, paging data and a price range, each
 * wrapped in a small class that carries one named fragment. Mapper reads the list and both objects
 * with one nested Mapper each. Those nested Mappers read __typename first and then, inside
 * readFragment, map the fragment only when that __typename is in the fragment's POSSIBLE_TYPES.
 * marshaller() goes the other way: it writes __typename and lets each wrapped fragment's own
 * marshaller write its fields into the same writer. The three top-level fields are optional and
 * may be null, while the wrappers' Fragments and the fragments inside them may not.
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
 * One page of a keyword search: the sale pages found (SalePageFromSearch), the paging of the
 * result and the price range of everything found.
 */
public class SearchResultResponse {
  /**
   * The spreads ...SalePageFromSearch, ...Paging and ...PriceRangeFromSearch refer to fragments
   * defined elsewhere, so a GraphQL document using this text must also contain those fragment
   * definitions.
   */
  public static final String FRAGMENT_DEFINITION = "fragment SearchResultResponse on SearchResultResponse {\n"
      + "  __typename\n"
      + "  salePageList {\n"
      + "    __typename\n"
      + "    ...SalePageFromSearch\n"
      + "  }\n"
      + "  paging {\n"
      + "    __typename\n"
      + "    ...Paging\n"
      + "  }\n"
      + "  priceRange {\n"
      + "    __typename\n"
      + "    ...PriceRangeFromSearch\n"
      + "  }\n"
      + "}";

  /**
   * The boolean true on entries 1 to 3 marks them optional, which is why the constructor accepts
   * null for salePageList, paging and priceRange.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forList("salePageList", "salePageList", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("paging", "paging", null, true, Collections.<ResponseField.Condition>emptyList()),
    ResponseField.forObject("priceRange", "priceRange", null, true, Collections.<ResponseField.Condition>emptyList())
  };

  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("SearchResultResponse"));

  final String __typename;

  final List<SalePageList> salePageList;

  final Paging1 paging;

  final PriceRange priceRange;

  /**
   * Only __typename is checked; the other three arguments are stored as given, null included.
   */
  public SearchResultResponse(String __typename, List<SalePageList> salePageList, Paging1 paging, PriceRange priceRange) {
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.salePageList = salePageList;
    this.paging = paging;
    this.priceRange = priceRange;
  }

  public String __typename() {
    return this.__typename;
  }

  public List<SalePageList> salePageList() {
    return this.salePageList;
  }

  public Paging1 paging() {
    return this.paging;
  }

  public PriceRange priceRange() {
    return this.priceRange;
  }

  public ResponseFieldMarshaller marshaller() {
    return writer -> {
      writer.writeString($responseFields[0], __typename);
      writer.writeList($responseFields[1], salePageList, (items, listItemWriter) -> {
        for (SalePageList item : items) {
          listItemWriter.writeObject(item.marshaller());
        }
      });
      // paging and priceRange may be null, so in that case a null marshaller is passed instead of
      // calling marshaller() on a null object.
      writer.writeObject($responseFields[2], paging != null ? paging.marshaller() : null);
      writer.writeObject($responseFields[3], priceRange != null ? priceRange.marshaller() : null);
    };
  }

  /**
   * Carries the SalePageFromSearch fragment.
   */
  public static class SalePageList {
    /**
     * Entry 1 is a fragment field under the response name __typename with a SalePageFromSearch
     * type condition. Mapper reads the fragment through it, while marshaller() does not use it and
     * writes the fragment's fields directly.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"SalePageFromSearch"})))
    };

    final String __typename;

    final Fragments fragments;

    public SalePageList(String __typename, Fragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Fragments is required, so each list element must carry a mapped SalePageFromSearch.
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
        // The fragment writes its fields into the same writer as this wrapper, so they sit flat
        // beside __typename rather than in a nested object.
        fragments.salePageFromSearch.marshaller().marshal(writer);
      };
    }

    /**
     * Holds exactly one fragment per wrapper. The constructor rejects null, so any Fragments
     * instance has salePageFromSearch() set.
     */
    public static class Fragments {
      final SalePageFromSearch salePageFromSearch;

      public Fragments(SalePageFromSearch salePageFromSearch) {
        this.salePageFromSearch = Utils.checkNotNull(salePageFromSearch, "salePageFromSearch == null");
      }

      public SalePageFromSearch salePageFromSearch() {
        return this.salePageFromSearch;
      }
    }

    public static final class Mapper implements ResponseFieldMapper<SalePageList> {
      final SalePageFromSearch.Mapper salePageFromSearchFieldMapper = new SalePageFromSearch.Mapper();

      @Override
      public SalePageList map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // __typename is read first because the lambda below needs it to decide whether the
        // fragment applies.
        final Fragments fragments = reader.readFragment($responseFields[1], (ResponseReader.ObjectReader<Fragments>) fragmentReader -> {
          SalePageFromSearch salePageFromSearch = null;
          // If __typename is not among SalePageFromSearch.POSSIBLE_TYPES, the fragment stays null
          // and the Fragments constructor's checkNotNull throws. A list element of another type
          // therefore makes the whole map call throw.
          if (SalePageFromSearch.POSSIBLE_TYPES.contains(__typename)) {
            salePageFromSearch = salePageFromSearchFieldMapper.map(fragmentReader);
          }
          return new Fragments(salePageFromSearch);
        });
        return new SalePageList(__typename, fragments);
      }
    }
  }

  /**
   * Carries the Paging fragment.
   */
  public static class Paging1 {
    /**
     * Same layout as SalePageList.$responseFields, with Paging as the type condition.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"Paging"})))
    };

    final String __typename;

    final Fragments fragments;

    public Paging1(String __typename, Fragments fragments) {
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
        // Writes the Paging fragment's fields flat into this writer after __typename.
        fragments.paging.marshaller().marshal(writer);
      };
    }

    public static class Fragments {
      final Paging paging;

      public Fragments(Paging paging) {
        this.paging = Utils.checkNotNull(paging, "paging == null");
      }

      public Paging paging() {
        return this.paging;
      }
    }

    public static final class Mapper implements ResponseFieldMapper<Paging1> {
      final Paging.Mapper pagingFieldMapper = new Paging.Mapper();

      @Override
      public Paging1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Same flow as in SalePageList.Mapper: the Paging fragment is mapped only when __typename
        // is one of Paging.POSSIBLE_TYPES. Otherwise Fragments rejects the null.
        final Fragments fragments = reader.readFragment($responseFields[1], (ResponseReader.ObjectReader<Fragments>) fragmentReader -> {
          Paging paging = null;
          if (Paging.POSSIBLE_TYPES.contains(__typename)) {
            paging = pagingFieldMapper.map(fragmentReader);
          }
          return new Fragments(paging);
        });
        return new Paging1(__typename, fragments);
      }
    }
  }

  /**
   * Carries the PriceRangeFromSearch fragment.
   */
  public static class PriceRange {
    /**
     * Same layout again, with PriceRangeFromSearch as the type condition.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList(ResponseField.Condition.typeCondition(new String[]{"PriceRangeFromSearch"})))
    };

    final String __typename;

    final Fragments fragments;

    public PriceRange(String __typename, Fragments fragments) {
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
        // Writes the PriceRangeFromSearch fields flat into this writer after __typename.
        fragments.priceRangeFromSearch.marshaller().marshal(writer);
      };
    }

    public static class Fragments {
      final PriceRangeFromSearch priceRangeFromSearch;

      public Fragments(PriceRangeFromSearch priceRangeFromSearch) {
        this.priceRangeFromSearch = Utils.checkNotNull(priceRangeFromSearch, "priceRangeFromSearch == null");
      }

      public PriceRangeFromSearch priceRangeFromSearch() {
        return this.priceRangeFromSearch;
      }
    }

    public static final class Mapper implements ResponseFieldMapper<PriceRange> {
      final PriceRangeFromSearch.Mapper priceRangeFromSearchFieldMapper = new PriceRangeFromSearch.Mapper();

      @Override
      public PriceRange map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Mapped only when __typename is one of PriceRangeFromSearch.POSSIBLE_TYPES; any other
        // type leaves a null for Fragments to reject.
        final Fragments fragments = reader.readFragment($responseFields[1], (ResponseReader.ObjectReader<Fragments>) fragmentReader -> {
          PriceRangeFromSearch priceRangeFromSearch = null;
          if (PriceRangeFromSearch.POSSIBLE_TYPES.contains(__typename)) {
            priceRangeFromSearch = priceRangeFromSearchFieldMapper.map(fragmentReader);
          }
          return new Fragments(priceRangeFromSearch);
        });
        return new PriceRange(__typename, fragments);
      }
    }
  }

  /**
   * Each nested Mapper is created once per Mapper and reused for every element and object it
   * reads.
   */
  public static final class Mapper implements ResponseFieldMapper<SearchResultResponse> {
    final SalePageList.Mapper salePageListFieldMapper = new SalePageList.Mapper();

    final Paging1.Mapper paging1FieldMapper = new Paging1.Mapper();

    final PriceRange.Mapper priceRangeFieldMapper = new PriceRange.Mapper();

    @Override
    public SearchResultResponse map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      // Each element of salePageList becomes a SalePageList through salePageListFieldMapper, which
      // also maps its fragment.
      final List<SalePageList> salePageList = reader.readList($responseFields[1], (ResponseReader.ListReader<SalePageList>) listItemReader -> listItemReader.readObject((ResponseReader.ObjectReader<SalePageList>) salePageListFieldMapper::map));
      // readObject hands the paging object to paging1FieldMapper. The constructor accepts a null
      // result here, since paging is optional.
      final Paging1 paging = reader.readObject($responseFields[2], (ResponseReader.ObjectReader<Paging1>) paging1FieldMapper::map);
      final PriceRange priceRange = reader.readObject($responseFields[3], (ResponseReader.ObjectReader<PriceRange>) priceRangeFieldMapper::map);
      return new SearchResultResponse(__typename, salePageList, paging, priceRange);
    }
  }
}
