package app.core.ui

import androidx.appcompat.app.AppCompatActivity

/** The screens' activity base: an AppCompatActivity (its subclasses use only the platform's activity API). */
typealias BaseActivity = AppCompatActivity
