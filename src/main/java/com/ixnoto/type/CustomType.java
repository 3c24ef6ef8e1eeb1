/*
 * Maps the GraphQL ID scalar to java.lang.String for Apollo when ID-typed fields are marshalled.
 */
package com.ixnoto.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override public String typeName() {
      return "ID";
    }

    @Override public String className() {
      return String.class.getName();
    }

    public Class javaType() {
      return String.class;
    }
  };
}
