/*
 * For each request, takes a builder from request.c(), passes it the current user id and a device
 * UUID under two fixed names, then returns chain.a applied to builder.b(). The UUID is made only
 * once per install: it is saved in the permanent preferences and is reused from
 * ViewerApp.versionTag on later calls.
 */
package app.graphql.operations

import android.content.SharedPreferences
import com.ixnoto.core.models.User
import com.ixnoto.viewer.ViewerApp
import app.core.UserSessionStore
import environment.AppEnvironment
import java.util.UUID

class DeviceHeaderInterceptor : B1.a_2 {
  override fun a(request: u1.d_2, chain: B1.d_2): z9.b_2 {
    val builder = request.c()
    // With no current user, the value passed is the text "null", because toString on a null value
    // gives that string.
    builder.a("x-500px-source-user-id", User.getCurrentUser()?.id.toString())
    // The device id is cached on the app and kept in the permanent preferences across launches
    if (ViewerApp.versionTag == null) {
      val store = AppEnvironment.userSessionStore()
      val keyPrefix = UserSessionStore.keyPrefix
      var uuid = store.permanentSharedPrefs.getString("$keyPrefix.deviceUuidKey", null)
      // On first launch nothing is saved yet, so a random UUID is created here and written back
      // under the same prefixed key.
      if (uuid == null) {
        uuid = UUID.randomUUID().toString()
        val prefs: SharedPreferences = AppEnvironment.userSessionStore().permanentSharedPrefs
        val editor = prefs.edit()
        editor.putString("$keyPrefix.deviceUuidKey", uuid)
        editor.apply()
      }
      ViewerApp.versionTag = uuid
    }
    builder.a("x-500px-device-uuid", ViewerApp.versionTag.toString())
    return chain.a(builder.b())
  }
}
