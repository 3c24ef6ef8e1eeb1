package app.login

import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.Group
import com.ixnoto.core.rest.RestManager
import api.ResultFunction
import cache.CacheCallable
import com.ixnoto.viewer.login.SignupFragment
import com.ixnoto.viewer.settings.AboutFragment
import com.ixnoto.viewer.settings.offline.OfflineCallbacks
import com.ixnoto.viewer.settings.offline.OfflineViewingFragment
import com.ixnoto.viewer.upload.UploadFormActivityV2
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import com.google.android.material.chip.Chip
import consumers.CallbackConsumer
import databinding.FragmentAboutBinding
import app.binding.FragmentSignupBinding
import settings.AppSettings
import settings.SettingKey
import user.UserManager

/**
 * kind selects the behaviour, and target must be the matching type for that kind, otherwise the
 * cast throws ClassCastException.
 */
class CheckedChangeDispatcher(private val kind: Int, private val target: Any) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // The terms error is cleared only when the box becomes checked; unchecking leaves it
            // as it is.
            0 -> {
                (target as SignupFragment).let {
                    if (isChecked) {
                        (it.binding!! as FragmentSignupBinding).termsCheckbox.setError(null)
                        (it.binding!! as FragmentSignupBinding).termsError.visibility = View.GONE
                    }
                }
            }
            1 -> {
                (target as AboutFragment).let {
                    (it.binding!! as FragmentAboutBinding).layoutCopyright.visibility =
                        if (isChecked) View.VISIBLE else View.GONE
                }
            }
            2 -> {
                (target as OfflineViewingFragment).let {
                    // The preference is written first so the choice survives a restart, even if
                    // the server call below fails.
                    val editor = UserManager.getInstance().sharedPreferences.edit()
                    editor.putBoolean("offlineCache", isChecked)
                    editor.apply()
                    it.viewModel.run {
                        if (RestManager.instance == null) {
                            synchronized(RestManager::class.java) {
                                if (RestManager.instance == null) {
                                    RestManager.instance = RestManager()
                                }
                            }
                        }
                        RestManager.instance!!.setOfflineCache(isChecked)
                                .subscribeOn(Y8.e_2.c)
                                .observeOn(E8.b_2.a())
                                .run {
                                    disposables.c(
                                        subscribe(
                                            CallbackConsumer(26, ResultFunction(13)),
                                            CallbackConsumer(27, ResultFunction(14))
                                        )
                                    )
                                }
                    }
                    // Turning offline viewing off also clears cached content in the background and
                    // writes false to app settings.
                    if (!isChecked) {
                        val viewModel = it.viewModel
                        D8.l_2.fromCallable(CacheCallable(2))
                                .subscribeOn(Y8.e_2.c)
                                .observeOn(E8.b_2.a())
                                .run {
                                    viewModel.disposables.c(
                                        subscribe(
                                            OfflineCallbacks(0, viewModel),
                                            CallbackConsumer(23, ResultFunction(15))
                                        )
                                    )
                                }
                        AppSettings.getInstance()
                                .putBoolean(
                                    SettingKey.OFFLINE_CACHE,
                                    false
                                )
                    }
                }
            }
            3 -> {
                (target as UploadFormActivityV2).viewModel.optionChecked.j(isChecked)
            }
            4 -> {
                (target as Chip).let {
                    // The chip's group is updated before the user listener runs. group.d() is
                    // called only when a or e reports a change.
                    val internalListener = it.k
                    if (internalListener != null) {
                        val group = (internalListener as k7.a_2).c as v6.a_2
                        if (if (isChecked) group.a(it) else group.e(it, group.e)) {
                            group.d()
                        }
                    }
                    // After the internal handling, the event is passed on to the chip's own
                    // listener, if one is set.
                    val listener = it.j
                    if (listener != null) {
                        listener.onCheckedChanged(buttonView, isChecked)
                    }
                }
            }
            5 -> {
                (target as AdvancedDetailsFragment).viewModel.switchEnabled = isChecked
            }
            else -> {
                (target as LicensingUploadDetailsFragment).let {
                    it.viewModel.exifDataEnabled.j(isChecked)
                    (it.binding.layoutRoyaltyDetails.exifDataEditGroup as Group).let { group ->
                        group.visibility = if (isChecked) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
