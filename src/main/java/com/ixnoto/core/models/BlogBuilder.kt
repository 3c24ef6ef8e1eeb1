/*
 * Mutable builder for Blog. It starts empty or copied from an existing Blog, and build constructs
 * a new instance. Each setter returns the same builder for chaining. build first checks that id,
 * readingTime and liked are set.
 */
package com.ixnoto.core.models

class BlogBuilder() {
	/**
	 * id starts null, so a builder made with the no-argument constructor needs id() before build,
	 * or the check fails.
	 */
	private var id: Int? = null

	private var title: String? = null

	private var coverPhotoUrl: String? = null

	private var readingTime: Int? = 0

	private var blogContent: String? = null

	private var createdAt: String? = null

	private var liked: Boolean? = false

	private var link: String? = null

	constructor(source: Blog) : this() {
		id = source.id
		title = source.title
		coverPhotoUrl = source.coverPhotoUrl
		readingTime = source.readingTime
		blogContent = source.blogContent
		createdAt = source.createdAt
		liked = source.liked
		link = source.link
	}

	/**
	 * check throws IllegalStateException with the message. Only id can be null here, because
	 * readingTime and liked start non-null and their setters accept only non-null values.
	 */
	private fun checkRequiredFields() {
		check(this.id != null) { "id must not be null" }
		check(this.readingTime != null) { "readingTime must not be null" }
		check(this.liked != null) { "liked must not be null" }
	}

	fun id(id: Int): BlogBuilder = apply {
		this.id = id
	}

	fun title(title: String?): BlogBuilder = apply {
		this.title = title
	}

	fun coverPhotoUrl(coverPhotoUrl: String?): BlogBuilder = apply {
		this.coverPhotoUrl = coverPhotoUrl
	}

	fun readingTime(readingTime: Int): BlogBuilder = apply {
		this.readingTime = readingTime
	}

	fun blogContent(blogContent: String?): BlogBuilder = apply {
		this.blogContent = blogContent
	}

	fun createdAt(createdAt: String?): BlogBuilder = apply {
		this.createdAt = createdAt
	}

	fun liked(liked: Boolean): BlogBuilder = apply {
		this.liked = liked
	}

	fun link(link: String?): BlogBuilder = apply {
		this.link = link
	}

	fun build(): Blog {
		checkRequiredFields()
		return Blog(
			id = this.id!!,
			title = this.title,
			coverPhotoUrl = this.coverPhotoUrl,
			readingTime = this.readingTime!!,
			blogContent = this.blogContent,
			createdAt = this.createdAt,
			liked = this.liked!!,
			link = this.link,
		)
	}
}
