package com.appboy.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import feedcards.CardActions
import feedcards.endLongPress

/** The app's touch listeners under their R8 name, chosen by kind: 2 the photo card's avatar (the end of a long press). */
class a_2(private val kind: Int, private val target: Any) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (kind) {
        2 -> endLongPress(target as CardActions, v, event)
        else -> false
    }
}
