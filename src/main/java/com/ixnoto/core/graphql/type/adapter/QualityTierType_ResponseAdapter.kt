/*
 * Converts QualityTierType between enum values and the raw strings carried in GraphQL JSON.
 */
package com.ixnoto.core.graphql.type.adapter

import com.ixnoto.core.graphql.type.QualityTierType

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters

import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object QualityTierType_ResponseAdapter : Adapter<QualityTierType> {
  /**
   * Reads one string token and resolves it through safeValueOf, and a null token throws at the !!
   * check.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      QualityTierType = QualityTierType.safeValueOf(reader.nextString()!!)

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: QualityTierType
  ) {
    writer.value(value.rawValue)
  }
}
