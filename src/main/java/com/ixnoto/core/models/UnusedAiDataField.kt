/*
 * Lists three constants, TITLE, KEYWORDS and CATEGORY, with no other members.
 */
package com.ixnoto.core.models

enum class UnusedAiDataField {
  TITLE,
  KEYWORDS,
  CATEGORY,
  ;
}
