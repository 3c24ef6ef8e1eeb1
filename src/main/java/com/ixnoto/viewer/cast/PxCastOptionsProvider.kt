package com.ixnoto.viewer.cast

import android.content.Context

import com.ixnoto.viewer.shared.focusview.FocusViewActivity

import j.l.a.d.d.t.c
import j.l.a.d.d.t.g_2
import j.l.a.d.d.t.t_2
import j.l.a.d.d.t.v.a

class PxCastOptionsProvider : g_2 {
    override fun b(context: Context): c {
        val notificationOptionsBuilder = j.l.a.d.d.t.v.g_2.a()
        // The notification opens FocusViewActivity.
        notificationOptionsBuilder.a = FocusViewActivity::class.java.name
        val notificationOptions = notificationOptionsBuilder.a()

        j.l.a.d.d.t.v.g_2.a()
            .a()

        val mediaOptions: a = a(
            "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            null,
            null,
            notificationOptions,
            false,
            true
        )

        return c(
            "",
            ArrayList(),
            false,
            j.l.a.d.d.g_2(),
            true,
            mediaOptions,
            true,
            0.05f.toDouble(),
            false
        )
    }

    override fun a(context: Context): MutableList<t_2>? {
        // Returning null supplies no additional session providers.
        return null
    }
}
