/*
 * Maps each custom GraphQL scalar name to the Java class whose name is reported for it: JSON and
 * TimeStamp map to the project's scalar classes, and ID maps to String.
 */
package com.torlanix.graphql.api.type;

import com.apollographql.apollo.api.ScalarType;
import com.torlanix.data.scalar.NyBffJson;
import com.torlanix.data.scalar.NyTimestamp;

public enum CustomType implements ScalarType {
  JSON {
    @Override public final String className() {
      return NyBffJson.class.getName();
    }

    @Override public final String typeName() {
      return "JSON";
    }
  },
  TIMESTAMP {
    @Override public final String className() {
      return NyTimestamp.class.getName();
    }

    @Override public final String typeName() {
      // The schema name keeps this casing, which differs from the constant's name.
      return "TimeStamp";
    }
  },

  ID {
      @Override public final String className() {
          return String.class.getName();
      }

      @Override public final String typeName() {
          return "ID";
      }
  }
}
