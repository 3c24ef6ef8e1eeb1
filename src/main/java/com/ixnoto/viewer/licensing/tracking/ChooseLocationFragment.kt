/*
 * Shows a list of countries or of states/provinces to choose from, picked by a category string in
 * the fragment arguments. Callers build the arguments with the companion helpers and newInstance.
 * onCreateView copies the category and any earlier choice into a CountryListViewModel.
 * onViewCreated then sets titles, connects two LiveData streams to the adapter and fills one of
 * them: in country mode it marks the chosen country and posts the countries list to regionsLive,
 * and in state mode it parses a bundled JSON asset into LocationNode items and posts them to
 * selectedLive inside a StateResult. The getIntent helpers read a chosen node back out of a result
 * Intent.
 */
package com.ixnoto.viewer.licensing.tracking

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.MostLikedAdapter
import app.binding.RecyclerViewBinding
import app.core.BaseApplication
import app.licensing.CountryListViewModel
import ui.ServiceLocator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider as AuthSession

import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.core.models.LocationNode
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

class ChooseLocationFragment :
    BaseViewBindingFragment<RecyclerViewBinding>() {

    /**
     * Obtained through ViewModelProvider scoped to this fragment; it holds the earlier choices and
     * both LiveData streams the list observes.
     */
    private lateinit var chooseLocationViewModel: CountryListViewModel
    lateinit var locationAdapter: MostLikedAdapter

    /**
     * Null when the arguments lack KEY_CATEGORY, and then onViewCreated sets neither a title nor
     * any list data.
     */
    var category: String? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerViewBinding {
        return RecyclerViewBinding.inflate(inflater, container, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        category = args?.getString(KEY_CATEGORY)

        // Must run before the argument copies below, because they write into this view model.
        chooseLocationViewModel = AuthSession(this).get(CountryListViewModel::class.java)

        // The fields are set only when their key is present, so an absent key leaves whatever the
        // view model already holds.
        if (args != null) {
            if (args.containsKey(KEY_CHOSEN_COUNTRY)) {
                chooseLocationViewModel.chosenCountry =
                    arguments?.getParcelable(KEY_CHOSEN_COUNTRY)
            }
        }

        if (args != null) {
            if (args.containsKey(KEY_CHOSEN_STATE_PROVINCE)) {
                chooseLocationViewModel.chosenStateProvince = arguments?.getParcelable(KEY_CHOSEN_STATE_PROVINCE)
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Any other category value leaves the activity title and the title text unchanged.
        if (category == VALUE_CATEGORY_COUNTRY) {
            activity?.setTitle(getText(R.string.choose_country_title))
            binding.titleText.text = getString(R.string.choose_location_choose_country)
        } else if (category == VALUE_CATEGORY_STATE_PROVINCE) {
            activity?.setTitle(getText(R.string.choose_state_title))
            binding.titleText.text = getString(R.string.choose_location_choose_state)
        }

        // Used in country mode, where it fires when regionsLive is assigned below; null or empty
        // lists are ignored, so the adapter keeps its earlier items.
        chooseLocationViewModel.regionsLive.observe(
            viewLifecycleOwner,
            Observer {
                if (it != null && it.isNotEmpty()) {
                    locationAdapter.setItems(it)
                }
            }
        )

        // Used in state mode; results whose data is null do not touch the adapter.
        chooseLocationViewModel.selectedLive.observe(
            viewLifecycleOwner,
            Observer {
                val regions = it?.data
                if (regions != null) {
                    locationAdapter.setItems(regions)
                }
            }
        )

        locationAdapter = MostLikedAdapter(this, requireContext())
        with(binding) {
            itemList.apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = locationAdapter
            }
        }

        // Example: with a chosen country whose code is "ca", the element with code "ca" gets
        // isSelected = true, and the other elements keep whatever flag they already had.
        if (category == VALUE_CATEGORY_COUNTRY) {
            val list = chooseLocationViewModel.countries
            // Changes the elements in place; the list that map returns is discarded, and the
            // original list is the one posted.
            list.map {
                if (it.code == chooseLocationViewModel.chosenCountry?.code) {
                    it.isSelected = true
                }
            }
            chooseLocationViewModel.regionsLive.value = list
        } else if (category == VALUE_CATEGORY_STATE_PROVINCE) {
            val stateResult = chooseLocationViewModel.selectedLive
            try {
                // State/province lists are bundled as JSON assets, one per country
                val countryAssetName: String =
                    if (chooseLocationViewModel.chosenCountry?.code == "ca") "ca.json" else "us.json"
                val inputStream: InputStream = BaseApplication.appContext.assets.open(countryAssetName)
                // The whole asset is read into one buffer sized by available() and then decoded as
                // UTF-8.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                val json = String(buffer, charset("UTF-8"))

                val gson = Gson()
                // The TypeToken keeps the generic element type, so Gson builds LocationNode
                // objects rather than maps.
                val listType: Type = object : TypeToken<List<LocationNode?>?>() {}.type
                val regionsList = gson.fromJson<List<LocationNode>>(json, listType)
                stateResult.value = StateResult.success(regionsList)
            } catch (e: IOException) {
                stateResult.value = StateResult.error("empty data")
                BaseApplication.reportException(e)
            }
        }
    }

    companion object {

        private const val KEY_CATEGORY = "ChooseLocationFragment.KEY_CATEGORY"
        const val VALUE_CATEGORY_COUNTRY = "ChooseLocationFragment.VALUE_CATEGORY_COUNTRY"
        const val VALUE_CATEGORY_STATE_PROVINCE = "ChooseLocationFragment.VALUE_CATEGORY_STATE_PROVINCE"

        const val KEY_CHOSEN_COUNTRY = "ChooseLocationFragment.KEY_CHOSEN_COUNTRY"
        const val KEY_CHOSEN_STATE_PROVINCE = "ChooseLocationFragment.KEY_CHOSEN_STATE_PROVINCE"

        /**
         * Returns null both when the extra is missing and when it holds a Parcelable of another
         * type.
         */
        fun getIntentCountry(intent: Intent): LocationNode? {
            return when (val value = intent.getParcelableExtra<Parcelable>(KEY_CHOSEN_COUNTRY)) {
                is LocationNode -> {
                    value
                }
                else -> null
            }
        }

        fun getIntentStateProvince(intent: Intent): LocationNode? {
            return when (val value =
                intent.getParcelableExtra<Parcelable>(KEY_CHOSEN_STATE_PROVINCE)) {
                is LocationNode -> {
                    value
                }
                else -> null
            }
        }

        /**
         * A null chosenCountry leaves the key out, so onCreateView keeps the view model's current
         * chosen country.
         */
        fun makeArgsCountry(chosenCountry: LocationNode?): Bundle {
            val args = Bundle()
            args.putString(KEY_CATEGORY, VALUE_CATEGORY_COUNTRY)
            if (chosenCountry != null) {
                args.putParcelable(KEY_CHOSEN_COUNTRY, chosenCountry)
            }
            return args
        }

        /**
         * Building the Bundle is left to ServiceLocator.buildArgs; onCreateView only loads state
         * mode if that Bundle carries the category and chosen-node keys this class reads.
         */
        fun makeArgsStateProvince(currentCountry: LocationNode?, chosenStateProvince: LocationNode?): Bundle {
            return ServiceLocator.buildArgs(
                currentCountry,
                chosenStateProvince
            )
        }

        /**
         * The arguments are set before the fragment is attached, so onCreateView can read them.
         */
        fun newInstance(args: Bundle): ChooseLocationFragment {
            val fragment = ChooseLocationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
