/*
 * Each extension forwards unchanged to PhotoCategoryMapper or PhotoPrivacyMapper, so its results,
 * including those for unknown values, are the mapper's.
 */
package common

import app.feed.images.PhotoCategoryMapper
import app.feed.images.PhotoPrivacyMapper
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy

/** The licensing form's forms of the category and privacy mappings. */
fun Int.categoryFromId(): PhotoCategory = PhotoCategoryMapper.categoryFromId(this)

fun PhotoCategory.idFromCategory(): Int = PhotoCategoryMapper.idFromCategory(this)

fun PhotoPrivacy.nameFromPrivacy(): String = PhotoPrivacyMapper.nameFromPrivacy(this)

fun String.privacyFromName(): PhotoPrivacy = PhotoPrivacyMapper.fromText(this)
