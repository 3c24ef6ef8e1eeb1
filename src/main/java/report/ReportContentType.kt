/*
 * Names the three kinds of content a report can target.
 */
package report

/** What a report (ReportContentFragment) is about: a photo, a gallery or a user. */
enum class ReportContentType {
    PHOTO,
    GALLERY,
    USER,
}
