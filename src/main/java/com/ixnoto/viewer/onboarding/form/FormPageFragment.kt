/*
 * Base class for onboarding form pages. onViewCreated fills the form through populateForm, and
 * subclasses override hooks for validation, navigation and submit, which by default do nothing or
 * report the form as valid. showError turns a failed request into a message on the hosting
 * NewOnboardingActivity, chosen by the kind of error and its HTTP status.
 */
package com.ixnoto.viewer.onboarding.form

import android.os.Bundle
import android.view.View
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.viewer.R
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import app.logout.LogoutHelper
import network.getHttpStatusCode
import network.isClientError
import java.io.IOException
import java.net.HttpURLConnection

/**
 * A page in the onboarding that shows a form.
 */
abstract class FormPageFragment : ScrollableFragment() {

    open fun populateForm() { }

    open fun isValid(): Boolean { return true }

    open fun updateNavigation() { }

    open fun onSubmitPressed() { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // populateForm runs after the superclass call, once the view returned by onCreateView
        // exists.
        populateForm()
    }

    // Shows a message for a failed request; an unauthorized response logs the user out instead.
    fun showError(throwable: Throwable?, okListener: View.OnClickListener?) {
        var textId = -1

        // Branch order matters: a connection failure wins over any status. Among 4xx codes, 401
        // logs the user out, 404 reuses the server message and every other code gets the generic
        // one.
        when {
            throwable is IOException || "No Internet connection".equals(throwable?.message, ignoreCase = true) -> textId = R.string.error_internet
            throwable.getHttpStatusCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR -> textId = R.string.error_server
            throwable.isClientError() -> when (throwable.getHttpStatusCode()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> LogoutHelper.logout(null)
                HttpURLConnection.HTTP_NOT_FOUND -> textId = R.string.error_server
                else -> textId = R.string.error_other
            }
        }

        // After a 401, or when no branch matched, textId stays -1 and nothing is shown. The
        // generic message is the one shown without a retry action.
        if (textId != -1) {
            if (textId != R.string.error_other) {
                (activity as NewOnboardingActivity?)?.showErrorMessage(textId, R.string.retry, okListener, -2)
            } else {
                (activity as NewOnboardingActivity?)?.showErrorMessage(textId, -1, null, 0)
            }
        }
    }
}
