package com.ixnoto.core.rest

import com.ixnoto.core.models.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.AppGlobals
import app.core.UserAgent
import io.reactivex.disposables.Disposable
import java.util.Locale
import app.logout.LogoutHelper
import okhttp3.Request
import app.session.ApiEnvironment
import app.session.auth.AuthSession

object RestUtils {
    /**
     * Records a non-fatal marker in Crashlytics before logging out, so forced logouts after a 401
     * can be counted.
     */
    fun logUserLoggedOut() {
        val cause = Throwable("UserLoggedOutBecauseOf401")
        FirebaseCrashlytics.getInstance().recordException(cause)

        LogoutHelper.logout(null)
    }

    /**
     * Add common headers to the provided Request.<br></br>
     * Headers: Authorization, User-Agent
     */
    fun decorateRequest(request: Request): Request {
        val requestUrl = request.url.toString()

        // Without a context the stored environment can't be read, so production is assumed.
        val apiKeywordUrl = when (if (AppGlobals.getContext() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            ApiEnvironment.valueOf(
                app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
                    ?: "PRODUCTION")
        }) {
            ApiEnvironment.PRODUCTION -> "https://keyword.photoshare.example/"
            ApiEnvironment.STAGE -> "https://keyword.stage.photoshare.example/"
            ApiEnvironment.DEV -> "https://keyword.dev.photoshare.example/"
        }

        // Requests to the keyword host authenticate with their keyword_key query value; all
        // others, or a keyword request lacking it, get a bearer token, which is empty when no
        // token is stored.
        val authHeader = (if (requestUrl.startsWith(apiKeywordUrl)) {
            request.url.queryParameter("keyword_key")
        } else {
            null
        }) ?: "Bearer " + (AuthSession.getInstance().tokenStore.retrieve()?.accessToken ?: "")

        val requestBuilder = request
            .newBuilder()
            .header("User-Agent", UserAgent.USER_AGENT)
            .header("Authorization", authHeader)

        val locale = Locale.getDefault()
        // China is special-cased so it sends "zh-CN" rather than only the language code "zh".
        val localeLanguage = if (locale == Locale.CHINA) {
            "zh-CN"
        } else {
            locale.language
        }

        return requestBuilder
            .header("Accept-Language", localeLanguage)
            .build()
    }

    /**
     * Double-checked locking on the volatile instance, so only one RestManager is created even
     * under concurrent first calls.
     */
    fun getInstance(): RestManager {
        if (RestManager.instance == null) {
            synchronized(RestManager::class.java) {
                if (RestManager.instance == null) {
                    RestManager.instance = RestManager()
                }
            }
        }
        return RestManager.instance!!
    }

    /**
     * Disposes a disposable quietly if not null
     */
    fun disposeQuietly(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /** Disposes an RxJava 2 or 3 subscription quietly, if not null. */
    fun dispose(disposable: Any?) = RestManager.dispose(disposable)

    fun disposeQuietly(disposable: io.reactivex.rxjava3.disposables.Disposable?) = RestManager.dispose(disposable)

    fun getRestManager(): RestManager = getInstance()

    /** Whether mature photos are filtered out for the current user (queries get showNude = false). */
    fun isEnabled(): Boolean = shouldFilterNsfw()

    /** Whether the "show" button of a blurred mature photo is hidden: the user filters mature content. */
    fun shouldHideNsfwShow(): Boolean = shouldFilterNsfw()

    /** The HTTP status of a failed REST or GraphQL call, or -1 when it has none. */
    fun getHttpStatusCode(error: Throwable?): Int = when (error) {
        is retrofit2.HttpException -> error.code()
        is com.apollographql.apollo3.exception.ApolloHttpException -> error.statusCode
        else -> -1
    }

    fun shouldFilterNsfw(): Boolean {
        val user = User.getCurrentUser()
        return if (user != null) {
            !user.isShowNsfw
        } else {
            // nothing is filtered while logged out
            false
        }
    }
}
