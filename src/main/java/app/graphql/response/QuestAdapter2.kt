/*
 * Converts GQLQuest objects to and from JSON, field by field. readQuest walks the object's names
 * with selectName and matches each against responseNames. It stores the value in a local variable
 * chosen by that index, then builds GQLQuest once a name falls outside the list. writeQuest emits
 * the same 34 names in the same order with the same adapter for each, so the two functions mirror
 * each other and must change together. Both live in the companion of an abstract class that
 * implements neither Adapter method itself.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.QuestStatus
import com.ixnoto.core.graphql.type.adapter.QuestStatus_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import app.graphql.response.Winner as PhotoLikedBy
import app.graphql.response.JudgeList as JudgeWrapper
import app.graphql.response.Topic as UserAvatar
import app.graphql.response.WinnerList as PhotoTopicNode
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The class declares nothing beyond its companion, so Adapter's fromJson and toJson must come from
 * a concrete subclass, which can delegate to readQuest and writeQuest.
 */
internal abstract class QuestAdapter2 : Adapter<GQLQuest> {

    companion object {
        /**
         * The position of each name is its branch number in readQuest's when: index 0 is id, 8 is
         * status, 16 is cover and 33 is multiTopicWinnerList. Inserting a name anywhere but the
         * end shifts every later index, so each branch after it would fill the wrong variable. For
         * example, a new name at index 5 would move licensing to index 6, and its value would go
         * through branch 6 into prizeName.
         */
        val responseNames = listOf(
            "id",
            "canonicalPath",
            "title",
            "startsAt",
            "endsAt",
            "licensing",
            "prizeName",
            "sponsorName",
            "status",
            "geofenced",
            "isUserInGeofence",
            "multiTopic",
            "subType",
            "advertisingUrl",
            "hasFeatured",
            "winnerPageUrl",
            "cover",
            "brandImageryUrl",
            "brief",
            "tips",
            "licensingDescription",
            "judge",
            "judgeBio",
            "prizeImageUrl",
            "prizeDescription",
            "rules",
            "sponsorLogoUrl",
            "brandBlurb",
            "brandCtaLabel",
            "brandCtaUrl",
            "winners",
            "judgeList",
            "topics",
            "multiTopicWinnerList",
        )

        /**
         * The suppression silences the complexity warning that the 34-branch when triggers. Fields
         * may arrive in any order. If a name repeats, the later value overwrites the earlier one,
         * and any field never seen stays null in the result.
         */
        @Suppress("CyclomaticComplexMethod")
        fun readQuest(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLQuest {
            // All 34 locals start as null and are nullable, even id, because values arrive one at
            // a time in unknown order; only id is checked when GQLQuest is built.
            var id: String? = null
            var canonicalPath: String? = null
            var title: String? = null
            var startsAt: String? = null
            var endsAt: String? = null
            var licensing: Boolean? = null
            var prizeName: String? = null
            var sponsorName: String? = null
            var status: QuestStatus? = null
            var geofenced: Boolean? = null
            var isUserInGeofence: Boolean? = null
            var multiTopic: Boolean? = null
            var subType: String? = null
            var advertisingUrl: String? = null
            var hasFeatured: Boolean? = null
            var winnerPageUrl: String? = null
            var cover: PhotoPrivacyInfo? = null
            var brandImageryUrl: String? = null
            var brief: String? = null
            var tips: String? = null
            var licensingDescription: String? = null
            var judge: Judge2? = null
            var judgeBio: String? = null
            var prizeImageUrl: String? = null
            var prizeDescription: String? = null
            var rules: String? = null
            var sponsorLogoUrl: String? = null
            var brandBlurb: String? = null
            var brandCtaLabel: String? = null
            var brandCtaUrl: String? = null
            var winners: List<PhotoLikedBy?>? = null
            var judgeList: List<JudgeWrapper?>? = null
            var topics: List<UserAvatar?>? = null
            var multiTopicWinnerList: List<PhotoTopicNode?>? = null
            // Each pass reads one name and its value. selectName gives the name's index in
            // responseNames, and any result outside 0 to 33 reaches else and ends the loop.
            while (true) {
                when (reader.selectName(responseNames)) {
                    // id uses Adapters.StringAdapter while the other strings use Adapters.NullableStringAdapter. The two adapters must stay
                    // matched with writeQuest, or a round trip could change how id is encoded.
                    0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    // Strings other than id are read with NullableStringAdapter, so a JSON null
                    // and a missing name both leave the variable null, and GQLQuest receives null.
                    1 -> canonicalPath = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> startsAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> endsAt = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Booleans use NullableBooleanAdapter, so a JSON null and an absent field both
                    // leave the variable null.
                    5 -> licensing = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> prizeName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> sponsorName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // status goes through QuestStatus_ResponseAdapter wrapped by
                    // Adapters.nullable, so a JSON null gives a null status without reaching the
                    // enum adapter.
                    8 -> status = Adapters.nullable(QuestStatus_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    9 -> geofenced = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // isUserInGeofence is read independently of geofenced; nothing here checks
                    // that the two agree.
                    10 -> isUserInGeofence = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    11 -> multiTopic = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    12 -> subType = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    13 -> advertisingUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    14 -> hasFeatured = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    15 -> winnerPageUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Nested objects are wrapped twice: the inner adapter is built with a true
                    // flag, and the outer Adapters.nullable wrapper is applied to it. writeQuest builds the
                    // same chain, and the two must stay identical.
                    16 -> cover = Adapters.nullable(Adapters.obj(PhotoPrivacyAdapter, true)).fromJson(reader, customScalarAdapters)
                    17 -> brandImageryUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    18 -> brief = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    19 -> tips = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    20 -> licensingDescription = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // judge holds a Judge2 built by TypenamedPhotoAdapter; reading and writing use
                    // the same adapter chain.
                    21 -> judge = Adapters.nullable(Adapters.obj(TypenamedPhotoAdapter, true)).fromJson(reader, customScalarAdapters)
                    22 -> judgeBio = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    23 -> prizeImageUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    24 -> prizeDescription = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    25 -> rules = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    26 -> sponsorLogoUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    27 -> brandBlurb = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    28 -> brandCtaLabel = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    29 -> brandCtaUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Lists are wrapped three ways: the whole list may be null, and each element
                    // may be null on its own. For example, winners: [null, {...}] yields a
                    // two-element list whose first entry is null, while winners: null yields a
                    // null list. The element type is Winner, imported under the alias
                    // PhotoLikedBy.
                    30 -> winners = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoLikedByAdapter, true))))
                        .fromJson(reader, customScalarAdapters)
                    // judgeList elements are JudgeList values, imported as JudgeWrapper and read
                    // by JudgeWrapperAdapter with the same nesting as winners.
                    31 -> judgeList = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(JudgeWrapperAdapter, true))))
                        .fromJson(reader, customScalarAdapters)
                    // topics elements are Topic values, imported under the alias UserAvatar and
                    // read by UserAvatarAdapter.
                    32 -> topics = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UserAvatarAdapter, true))))
                        .fromJson(reader, customScalarAdapters)
                    // multiTopicWinnerList elements are WinnerList values, imported as
                    // PhotoTopicNode.
                    33 -> multiTopicWinnerList = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoTopicNodeAdapter, true))))
                        .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id!! throws NullPointerException when the object had no id, so a GQLQuest is never
            // built without one. Every other argument is passed as read, null included.
            return GQLQuest(
                id = id!!,
                canonicalPath = canonicalPath,
                title = title,
                startsAt = startsAt,
                endsAt = endsAt,
                licensing = licensing,
                prizeName = prizeName,
                sponsorName = sponsorName,
                status = status,
                geofenced = geofenced,
                isUserInGeofence = isUserInGeofence,
                multiTopic = multiTopic,
                subType = subType,
                advertisingUrl = advertisingUrl,
                hasFeatured = hasFeatured,
                winnerPageUrl = winnerPageUrl,
                cover = cover,
                brandImageryUrl = brandImageryUrl,
                brief = brief,
                tips = tips,
                licensingDescription = licensingDescription,
                judge = judge,
                judgeBio = judgeBio,
                prizeImageUrl = prizeImageUrl,
                prizeDescription = prizeDescription,
                rules = rules,
                sponsorLogoUrl = sponsorLogoUrl,
                brandBlurb = brandBlurb,
                brandCtaLabel = brandCtaLabel,
                brandCtaUrl = brandCtaUrl,
                winners = winners,
                judgeList = judgeList,
                topics = topics,
                multiTopicWinnerList = multiTopicWinnerList
            )
        }

        /**
         * Writes all 34 fields in responseNames order, including nulls, which the nullable
         * adapters emit as explicit JSON null. Reading an object that lacked, say, tips and
         * writing it back therefore adds tips: null. No beginObject or endObject call appears, so
         * the caller must have opened the object and will close it.
         */
        fun writeQuest(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLQuest) {
            writer.name("id")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("canonicalPath")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.canonicalPath)
            writer.name("title")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("startsAt")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.startsAt)
            writer.name("endsAt")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.endsAt)
            writer.name("licensing")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.licensing)
            writer.name("prizeName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.prizeName)
            writer.name("sponsorName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.sponsorName)
            writer.name("status")
            // status mirrors branch 8 of readQuest: a null status writes JSON null, and otherwise
            // QuestStatus_ResponseAdapter writes the value.
            Adapters.nullable(QuestStatus_ResponseAdapter).toJson(writer, customScalarAdapters, value.status)
            writer.name("geofenced")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.geofenced)
            writer.name("isUserInGeofence")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isUserInGeofence)
            writer.name("multiTopic")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multiTopic)
            writer.name("subType")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.subType)
            writer.name("advertisingUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.advertisingUrl)
            writer.name("hasFeatured")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasFeatured)
            writer.name("winnerPageUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.winnerPageUrl)
            writer.name("cover")
            // cover must use the same chain as branch 16, PhotoPrivacyAdapter with the true flag
            // wrapped by nullable, so that the written output can be read back by that branch.
            Adapters.nullable(Adapters.obj(PhotoPrivacyAdapter, true)).toJson(writer, customScalarAdapters, value.cover)
            writer.name("brandImageryUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.brandImageryUrl)
            writer.name("brief")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.brief)
            writer.name("tips")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.tips)
            writer.name("licensingDescription")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.licensingDescription)
            writer.name("judge")
            // A null judge writes JSON null; otherwise the obj wrapper around
            // TypenamedPhotoAdapter writes the Judge2 as a nested object.
            Adapters.nullable(Adapters.obj(TypenamedPhotoAdapter, true)).toJson(writer, customScalarAdapters, value.judge)
            writer.name("judgeBio")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.judgeBio)
            writer.name("prizeImageUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.prizeImageUrl)
            writer.name("prizeDescription")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.prizeDescription)
            writer.name("rules")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.rules)
            writer.name("sponsorLogoUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.sponsorLogoUrl)
            writer.name("brandBlurb")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.brandBlurb)
            writer.name("brandCtaLabel")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.brandCtaLabel)
            writer.name("brandCtaUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.brandCtaUrl)
            writer.name("winners")
            // A null list writes JSON null. Otherwise each element is written in order, with null
            // entries written as JSON null, so the list length and the positions of nulls survive
            // the round trip.
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoLikedByAdapter, true))))
                .toJson(writer, customScalarAdapters, value.winners)
            writer.name("judgeList")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(JudgeWrapperAdapter, true))))
                .toJson(writer, customScalarAdapters, value.judgeList)
            writer.name("topics")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(UserAvatarAdapter, true))))
                .toJson(writer, customScalarAdapters, value.topics)
            // multiTopicWinnerList is written last, matching its index 33 as the final
            // responseNames entry; this function writes nothing after it.
            writer.name("multiTopicWinnerList")
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PhotoTopicNodeAdapter, true))))
                .toJson(writer, customScalarAdapters, value.multiTopicWinnerList)
        }
    }
}
