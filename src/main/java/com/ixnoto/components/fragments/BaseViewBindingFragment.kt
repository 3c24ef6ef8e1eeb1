package com.ixnoto.components.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.viewbinding.BoundView

/**
 * Holds the view binding only between onCreateView and onDestroyView.
 */
abstract class BaseViewBindingFragment<T>: Fragment() where T : BoundView {

    private var boundView: T? = null

    var binding: T
        get() = boundView!!
        set(value) { boundView = value }

    /**
     * This method need to be implemented in a child fragment and return an instance of [BoundView]
     * */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        // Non-null here because it was just assigned.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so the binding does not outlive the view; access
        // after this fails.
        boundView = null
    }
}
