/*
 * Builds the paging arguments for a GraphQL operation: a Builder collects an optional count and an
 * integer start index, and build() freezes them into an immutable PagingInput. marshaller() writes
 * them to an InputFieldWriter. count is wrapped in Input so that leaving it unset omits it from
 * the output, while startIndex is always written.
 */
package com.torlanix.graphql.api.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class PagingInput implements InputType {
  private final Input<Integer> count;

  private final int startIndex;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  PagingInput(Input<Integer> count, int startIndex) {
    this.count = count;
    this.startIndex = startIndex;
  }

  public final Integer count() {
    // Returns null both when count was never set and when it was set to null.
    return this.count.value;
  }

  public final int startIndex() {
    return this.startIndex;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public final InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        if (PagingInput.this.count.defined) {
          writer.writeInt("count", PagingInput.this.count.value);
        }
        // Written unconditionally; if the builder never set it, the value sent is 0.
        writer.writeInt("startIndex", PagingInput.this.startIndex);
      }
    };
  }

  @Override
  public final int hashCode() {
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= count.hashCode();
      h *= 1000003;
      h ^= startIndex;
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PagingInput) {
      PagingInput that = (PagingInput) o;
      return this.count.equals(that.count) && this.startIndex == that.startIndex;
    }
    return false;
  }

  public static final class Builder {
    /**
     * Starts absent, so marshal skips count unless a count setter is called.
     */
    private Input<Integer> count = Input.absent();

    private int startIndex;

    Builder() {
    }

    public final Builder count(Integer count) {
      // fromNullable marks the input defined even for null, so count(null) makes marshal write an
      // explicit null count instead of omitting it.
      this.count = Input.fromNullable(count);
      return this;
    }

    public final Builder startIndex(int startIndex) {
      this.startIndex = startIndex;
      return this;
    }

    public final Builder countInput(Input<Integer> count) {
      this.count = Utils.checkNotNull(count, "count == null");
      return this;
    }

    public final PagingInput build() {
      return new PagingInput(count, startIndex);
    }
  }
}
