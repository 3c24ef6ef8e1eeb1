/*
 * A screen for picking a photo category from a searchable list, opened for a result. Callers build
 * arguments with makeArgs and launch it through startInstance. onViewCreated reads the preselected
 * id, fills the adapter with the sorted categories, and passes this fragment, the id and the same
 * list to SearchQueryListener. savePhotoCategory returns the chosen id under categoryIdExtraKey
 * and closes with a slide-down animation. Back and the toolbar arrow close without setting a
 * result here.
 */
package com.ixnoto.viewer.upload.category

import search.SearchQueryListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChooseCategoryBinding
import app.update.BackPressHandler
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import explore.CategoryAdapter
import common.InsetsListener as FragmentRunnable
import window.ViewInsetsHelper

class ChooseCategoryFragment:BaseViewBindingFragment<ChooseCategoryBinding>(), BackPressHandler {



    companion object {
        /**
         * The same key names the fragment argument and the result extra, so getCategoryId reads
         * what savePhotoCategory returns.
         */
        const val categoryIdExtraKey = "ChooseCategoryFragment.KEY_CATEGORY_ID"

        @JvmStatic
        fun getCategoryId(intent: Intent): Int {
            // A missing extra gives -1, no category.
            return intent.getIntExtra(categoryIdExtraKey, -1)
        }

        @JvmStatic
        fun makeArgs(categoryId: Int?): Bundle {
            // A null category is stored as -1, the same default getCategoryId returns.
            return Bundle().apply { putInt(categoryIdExtraKey, categoryId ?: -1) }
        }

        @JvmStatic
        fun newInstance(args: Bundle): ChooseCategoryFragment {
            return ChooseCategoryFragment().apply { arguments = args }
        }

        @JvmStatic
        fun startInstance(activity: Activity, args: Bundle, requestCode: Int) {
            HeadlessFragmentStackActivity.startActivity(activity, ChooseCategoryFragment::class.java, args, requestCode)
        }
    }
    lateinit var chooseCategoryAdapter: CategoryAdapter

    /**
     * Each item becomes a Category that is marked selected when its id equals categoryId. Only
     * items whose display name contains query, ignoring case, are kept, so an empty query keeps
     * them all and "ani" keeps "Animals". The !! calls throw if any item has no category.
     */
    fun bindSearchViewAdapter(categoryId: Int, categoryList: List<DiscoverItemV2>, query: String) {
        val list = categoryList.map { category ->
            DiscoverItemV2.Category(
                category.title,
                category.title,
                category.category?.id!!,
                categoryId == category.category!!.id
            )
        }
        val filteredList: List<DiscoverItemV2.Category> = list
            .filter { category ->
                val lowerCase: String = category.displayName.lowercase()
                val lowerCase2: String = query.lowercase()
                lowerCase.contains(lowerCase2)
            }
        chooseCategoryAdapter.setItems(filteredList)
    }

    fun savePhotoCategory(categoryId: Int) {
        val intent = Intent()
        intent.putExtra(categoryIdExtraKey, categoryId)
        // The result is set before finish so the caller receives it. If the activity is detached,
        // each ?. call does nothing.
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
        // A 0 means no enter animation, so only the exit slide-down plays.
        activity?.overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseCategoryBinding {
        return ChooseCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewInsetsHelper.applyWindowInsets(binding!!.root, FragmentRunnable(16))
        val arguments: Bundle? = arguments
        val categoryId: Int = if (arguments != null) {
            // This literal equals categoryIdExtraKey. makeArgs stores -1 for no category, while
            // missing arguments give 0.
            arguments.getInt("ChooseCategoryFragment.KEY_CATEGORY_ID")
        } else {
            0
        }
        val items =  DiscoverItemV2.getSortedCategoryList(
            true,
            true,
        )
        val applicationContext = requireContext()
        // The adapter must exist before bindSearchViewAdapter runs, since reading an unset
        // lateinit throws.
        chooseCategoryAdapter =  CategoryAdapter(this, applicationContext)

        // Converts 4 dp to pixels, so a density of 2.0 gives 8 px.
        binding!!.toolbar.elevation = 4.0f * resources.displayMetrics.density
        this.binding!!.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chooseCategoryAdapter
        }
        // With an empty query, every category is shown before any search.
        bindSearchViewAdapter(categoryId,items,"")

        binding!!.searchView.setOnQueryTextListener(
            SearchQueryListener(
            categoryId,
            this,
            items
        )
        )




    }
    override fun onBackPressed(): Boolean {
        activity?.finish()
        activity?.overridePendingTransition(0, R.anim.slide_out_down)
        // Returning true marks the back press as handled.
        return true
    }




}
