/*
 * Produces a value for whoever runs it as a Callable, with kind choosing the job and how first and
 * second are cast. Kind 0 turns a list of LicensingPhotoFeedback into one SpannableStringBuilder
 * made of bold, sized titles followed by HTML-parsed messages. It may also post the photo's
 * release lists back to the view model. PhotoComments runs kind 0 on the io scheduler and hands
 * the text to its own kind 1. Kind 5 asks a FeedStore whether it has items for second, and any
 * other kind reads an album Cursor into a list of Album.
 */
package app.licensing

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import media.AlbumCursorMapper
import app.core.AppGlobals
import app.core.BaseApplication
import app.diskcache.FeedStore
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode
import com.ixnoto.core.models.Album
import com.ixnoto.core.models.LicensingPhotoFeedback
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class OwnerAdapter2 : Callable<Any> {
    val kind: Int
    val first: Any?
    val second: Any?

    constructor(kind: Int, first: Any?, second: Any?) : super() {
        this.kind = kind
        this.first = first
        this.second = second
    }

    override fun call(): Any {
        when (kind) {
            0 -> {
                val feedbacks = first as List<*>
                val context = second as LicensingTrackingViewModel
                val builder = SpannableStringBuilder()
                feedbacks.forEach {
                    it as LicensingPhotoFeedback
                    it.title?.takeIf { it.isNotBlank() }?.let {
                        val spannable = SpannableString(it)
                        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Converts 20sp to whole pixels and back to dip for AbsoluteSizeSpan, so
                        // the title follows the font scale. For example, scaledDensity 2.6 and
                        // density 2.0 give 52 px and 26 dip.
                        val size = (with(Resources.getSystem()) {
                            val ctx = BaseApplication.context
                            (20 * displayMetrics.scaledDensity).toInt()
                        } / Resources.getSystem().displayMetrics.density).toInt()
                        spannable.setSpan(AbsoluteSizeSpan(size, true), 0, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        builder.append(spannable)
                    }
                    it.message?.takeIf { it.isNotBlank() }?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Each message is set off by two line breaks before and after it; null
                            // or blank titles and messages are skipped.
                            builder.append(Html.fromHtml("<br/><br/>$it<br/><br/>", Html.FROM_HTML_MODE_LEGACY))
                        } else {
                            builder.append(Html.fromHtml("<br/><br/>$it<br/><br/>"))
                        }
                    }

                    // For a rejected model release invitation with a non-empty model release list,
                    // the photo's model releases go to releaseFileSubject and its property
                    // releases go to releaseStatusSubject. These updates use postValue, and this
                    // code runs on the io thread when started from PhotoComments.
                    if (it.code == LicensingPhotoFeedbackCode.MODEL_RELEASE_INVITATION_REJECTED) {
                        context.photoSubject.getValue()?.extra?.licensing?.modelReleases?.takeIf { it.isNotEmpty() }?.let {
                            context.photoSubject.getValue()?.extra?.licensing?.modelReleases?.let {
                                context.releaseFileSubject.postValue(it)
                            }
                            context.photoSubject.getValue()?.extra?.licensing?.propertyReleases?.let {
                                context.releaseStatusSubject.postValue(it)
                            }
                        }
                    }
                }


                return builder
            }
            5 -> return (first as FeedStore).hasItems(second)
            else -> {
                val cursor = first as Cursor
                val mapper = second as AlbumCursorMapper
                val list = mutableListOf<Album>()
                // An empty cursor leaves moveToFirst false, so an empty list is returned.
                if (cursor.moveToFirst()) {
                    do {
                        // From Android Q, rows are grouped by the parent directory of their _data
                        // path. The first row of a directory creates its album through
                        // initValueOf, and later rows only raise that album's count. For example,
                        // /x/a.jpg, /x/b.jpg and /y/c.jpg give two albums, and the first one is
                        // counted up once. Earlier versions get one Album per row.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val path = cursor.getString(cursor.getColumnIndex("_data"))!!
                            val parentPath = path.substring(0, path.lastIndexOf(File.separatorChar))
                            // Each row's directory is compared with the parent directory of every
                            // album's coverPath, scanning the list linearly.
                            val item = list.firstOrNull { album ->
                                album.coverPath?.let { it.substring(0, it.lastIndexOf(File.separatorChar)) } == parentPath
                            }
                            if (item == null) {
                                list.add(Album.initValueOf(cursor))
                            } else {
                                item.count++
                            }
                        } else {
                            list.add(Album.valueOf(cursor))
                        }
                    } while (cursor.moveToNext())
                }


                return list
            }
        }
    }
}
