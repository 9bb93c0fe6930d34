/*
 * Holds one custom link, a type name plus optional text and URL, read from a GraphQL response for
 * the fragment in FRAGMENT_DEFINITION. The nested Mapper reads the three fields through
 * $responseFields and builds an instance. marshaller() writes them back through the same
 * descriptors in the same order. Instances never change, so toString and hashCode compute their
 * results once and cache them.
 */
package com.torlanix.graphql.api.fragment;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SidebarCmsLink {

  public static final String FRAGMENT_DEFINITION = "fragment SidebarCmsLink on CustomLink {\n"
      + "  __typename\n"
      + "  text\n"
      + "  linkUrl\n"
      + "}";

  /**
   * Mapper.map and marshaller() both read these by index 0 to 2, so their order must match this
   * array; only __typename is marked non-optional.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("text", "text", null, true, Collections.emptyList()),
    ResponseField.forString("linkUrl", "linkUrl", null, true, Collections.emptyList())
  };

  public final static List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
      "CustomLink"
  ));

  final String __typename;

  final String text;

  final String linkUrl;

  /**
   * Built on the first toString call; because every field is final, the cached text never goes
   * stale.
   */
  private transient volatile String $toString;

  private transient volatile int $hashCode;

  /**
   * Kept apart from $hashCode so that a hash which happens to be 0 is still cached.
   */
  private transient volatile boolean $hashCodeMemoized;

  public SidebarCmsLink(String __typename, String text, String linkUrl) {
    // Rejects a null type name with a NullPointerException; equals and hashCode depend on it being
    // non-null.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.text = text;
    this.linkUrl = linkUrl;
  }

  public String __typename() {
    return this.__typename;
  }

  public String text() {
    return this.text;
  }

  public String linkUrl() {
    return this.linkUrl;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        writer.writeString($responseFields[1], text);
        writer.writeString($responseFields[2], linkUrl);
      }
    };
  }

  @Override
  public String toString() {
    if ($toString == null) {
      $toString = "SidebarCmsLink{"
        + "__typename=" + __typename + ", "
        + "text=" + text + ", "
        + "linkUrl=" + linkUrl
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SidebarCmsLink) {
      SidebarCmsLink that = (SidebarCmsLink) o;
      // text and linkUrl may be null on either side, and a null matches only another null.
      return (this.__typename.equals(that.__typename))
       && ((this.text == null) ? (that.text == null) : this.text.equals(that.text))
       && ((this.linkUrl == null) ? (that.linkUrl == null) : this.linkUrl.equals(that.linkUrl));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Each step multiplies the running value by 1000003 and XORs in the next field's hash, using
      // 0 for null, so after the first step h is 1000003 ^ __typename.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= (text == null) ? 0 : text.hashCode();
      h *= 1000003;
      h ^= (linkUrl == null) ? 0 : linkUrl.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Mapper implements ResponseFieldMapper<SidebarCmsLink> {
    @Override
    public final SidebarCmsLink map(ResponseReader reader) {
      final String __typename = reader.readString($responseFields[0]);
      final String text = reader.readString($responseFields[1]);
      final String linkUrl = reader.readString($responseFields[2]);
      return new SidebarCmsLink(__typename, text, linkUrl);
    }
  }
}
