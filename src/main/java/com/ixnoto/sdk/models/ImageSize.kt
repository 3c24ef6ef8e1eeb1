/*
 * Groups integer image size codes into cropped and uncropped sets, each with an array of its
 * constants. Some values match the size in the name and others do not, so compare against the
 * constants, not the named size.
 */
package com.ixnoto.sdk.models

object ImageSize {

	/**
	 * Cropped images.
	 */
	object Cropped {
		const val PX_70 = 1
		const val PX_100 = 100
		const val PX_200 = 200
		const val PX_280 = 3
		const val PX_440 = 440
		const val PX_600 = 600
		const val PX_140_QUALITY_50 = 2

		/**
		 * Lists all seven cropped constants, so a new constant must be added here too.
		 */
		val PX_ALL_SIZES = intArrayOf(PX_70, PX_100, PX_200, PX_280, PX_440, PX_600,
				PX_140_QUALITY_50)
	}

	/**
	 * Uncropped images.
	 */
	object Uncropped {
		const val PX_300_HIGH = 20
		const val PX_450_HIGH = 31
		const val PX_600_HIGH = 21
		const val PX_450_HIGH_QUALITY_50 = 22
		const val PX_1000_WIDTH_QUALITY_50 = 23
		const val PX_2000_WIDTH_QUALITY_75 = 24
		const val PX_600_HIGH_WATERMARK = 25
		const val PX_1000_WIDTH_WATERMARK = 26
		const val PX_2000_WIDTH_WATERMARK = 27

		const val PX_256_LONGEST = 30

		const val PX_900_LONGEST = 4
		const val PX_1170_LONGEST = 5
		const val PX_1080_LONGEST = 1080
		const val PX_1600_LONGEST = 1600
		const val PX_2048_LONGEST = 2048

		/**
		 * Lists all fifteen uncropped constants in declaration order, so a new constant must be
		 * added here too.
		 */
		val PX_ALL_SIZES = intArrayOf(
				PX_300_HIGH, PX_450_HIGH, PX_600_HIGH, PX_450_HIGH_QUALITY_50,
				PX_1000_WIDTH_QUALITY_50, PX_2000_WIDTH_QUALITY_75, PX_600_HIGH_WATERMARK,
				PX_1000_WIDTH_WATERMARK, PX_2000_WIDTH_WATERMARK, PX_256_LONGEST,
				PX_900_LONGEST, PX_1170_LONGEST, PX_1080_LONGEST, PX_1600_LONGEST, PX_2048_LONGEST
		)
	}
}
