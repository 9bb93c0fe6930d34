package com.torlanix.graphql.api.type;

import com.apollographql.apollo.api.ScalarType;
import com.torlanix.data.model.scalar.BffJson;
import com.torlanix.data.model.scalar.Timestamp;

/**
 * Maps schema scalar names to the Java classes that hold their values.
 */
public enum CustomType implements ScalarType {
  JSON {
    @Override public final Class javaType() {
      return BffJson.class;
    }

    @Override public final String typeName() {
      return "JSON";
    }
  },
  TIMESTAMP {
    @Override public final Class javaType() {
      return Timestamp.class;
    }

    @Override public final String typeName() {
      // The scalar name is "TimeStamp", which differs in case from the constant name.
      return "TimeStamp";
    }
  },

  ID {
      @Override public final Class javaType() {
          return String.class;
      }

      @Override public final String typeName() {
          return "ID";
      }
  }
}
