/*
 * Tracks how far one photo's AI results have got, using up to seven optional parts that each carry
 * a status. A part counts as finished once its status is DONE or ERROR, and a missing part never
 * counts. getProgress and isAllCompleted read these checks, with showManualAiSelector choosing
 * between keywords only and every part, while setError marks unfinished parts as ERROR in place.
 */
package com.ixnoto.core.models.aiquality

import com.ixnoto.core.graphql.type.AiDataStatusType

data class AiQualityData(
	val photoId: Int = 0,
	val keywords: KeywordAiData? = null,
	val aiVcgQuality: AiQualityScoreData? = null,
	val copyright: CopyrightAiData? = null,
	val nsfw: NsfwAiData? = null,
	val title: TitleAiData? = null,
	val qualityTier: QualityTierData? = null,
	val humanAiData: HumanAiData? = null
) {
	/**
	 * A null part reads as incomplete, because a null status equals neither DONE nor ERROR.
	 */
	private val keywordsIsCompleted: Boolean
		get() = keywords?.status == AiDataStatusType.DONE || keywords?.status == AiDataStatusType.ERROR

	private val aiVcgQualityIsCompleted: Boolean
		get() = aiVcgQuality?.status == AiDataStatusType.DONE || aiVcgQuality?.status == AiDataStatusType.ERROR

	private val copyrightIsCompleted: Boolean
		get() = copyright?.status == AiDataStatusType.DONE || copyright?.status == AiDataStatusType.ERROR

	private val nsfwIsCompleted: Boolean
		get() = nsfw?.status == AiDataStatusType.DONE || nsfw?.status == AiDataStatusType.ERROR

	private val titleIsCompleted: Boolean
		get() = title?.status == AiDataStatusType.DONE || title?.status == AiDataStatusType.ERROR

	val qualityTierIsCompleted: Boolean
		get() = qualityTier?.status == AiDataStatusType.DONE || qualityTier?.status == AiDataStatusType.ERROR

	private val humanAiDataIsCompleted: Boolean
		get() = humanAiData?.status == AiDataStatusType.DONE || humanAiData?.status == AiDataStatusType.ERROR

	/**
	 * With the selector off, only keywords count, giving 0 or 50. With it on, five parts add
	 * weights that sum to 50; for example, keywords DONE and nsfw ERROR give 10 + 5 = 15.
	 */
	fun getProgress(showManualAiSelector: Boolean): Int {
		if (!showManualAiSelector) {
			return if (keywordsIsCompleted) 50 else 0
		}

		var progress = 0
		if (keywordsIsCompleted) {
			progress += 10
		}
		if (aiVcgQualityIsCompleted) {
			progress += 20
		}
		if (copyrightIsCompleted) {
			progress += 10
		}
		if (nsfwIsCompleted) {
			progress += 5
		}
		if (titleIsCompleted) {
			progress += 5
		}
		return progress
	}

	/**
	 * Unlike getProgress, the selector case also waits for qualityTier and humanAiData, so
	 * progress can reach 50 before this returns true.
	 */
	fun isAllCompleted(showManualAiSelector: Boolean): Boolean {
		return if (!showManualAiSelector) {
			keywordsIsCompleted
		} else {
			keywordsIsCompleted &&
				aiVcgQualityIsCompleted &&
				copyrightIsCompleted &&
				nsfwIsCompleted &&
				titleIsCompleted &&
				qualityTierIsCompleted &&
				humanAiDataIsCompleted
		}
	}

	/**
	 * Statuses are changed on the component objects, and copy() is shallow, so copies see the
	 * change. Null parts stay null and so stay incomplete.
	 */
	fun setError() {
		// Set error for all fields that are not done
		if (keywords?.status != AiDataStatusType.DONE) {
			keywords?.status = AiDataStatusType.ERROR
		}

		if (aiVcgQuality?.status != AiDataStatusType.DONE) {
			aiVcgQuality?.status = AiDataStatusType.ERROR
		}

		if (copyright?.status != AiDataStatusType.DONE) {
			copyright?.status = AiDataStatusType.ERROR
		}

		if (nsfw?.status != AiDataStatusType.DONE) {
			nsfw?.status = AiDataStatusType.ERROR
		}

		if (title?.status != AiDataStatusType.DONE) {
			title?.status = AiDataStatusType.ERROR
		}

		if (qualityTier?.status != AiDataStatusType.DONE) {
			qualityTier?.status = AiDataStatusType.ERROR
		}

		if (humanAiData?.status != AiDataStatusType.DONE) {
			humanAiData?.status = AiDataStatusType.ERROR
		}
	}
}
