/*
 * Loads a paged list of quests and publishes it as two LiveValues, ended quests and active quests.
 * A RestBinder bound to the "/quests" endpoint sends loading, error, page and appended-page events
 * to a single callback. That callback hides geofenced quests whose user is outside the geofence,
 * then splits the rest by hasEnded. Each LiveValue, when observed, is first filled from the list
 * cached under "/quests" if present. The constructor binds before it loads, refresh turns off
 * initialLoad, and onCleared unbinds.
 */
package com.ixnoto.viewer.quests

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.ixnoto.sdk.models.Quest
import com.ixnoto.sdk.rest.PagedCallback
import com.ixnoto.sdk.rest.QueryParams
import com.ixnoto.sdk.rest.RestBinder
import com.ixnoto.sdk.rest.RestResult
import shared.lib.data.store.Jackie
import shared.lib.livedata.LiveValue

class QuestsViewModel : ViewModel() {

    /**
     * Set to false for good by the first refresh; after that, loading and error states reach only
     * the ended list.
     */
    private var initialLoad = true
    private var questBinder: RestBinder<Quest>

    private val questsCallback = object : PagedCallback<Quest>() {
        override fun onError(throwable: Throwable) {
            // After a refresh the active list keeps its last data instead of showing loading or
            // error; the ended list always receives them.
            if (initialLoad) {
                activeQuestsLiveData.setValue(RestResult.error(null))
            }
            endedQuestsLiveData.setValue(RestResult.error(null))
        }

        override fun onSuccess(questsList: MutableList<Quest>) {
            // first holds ended quests and second holds active ones, matching the order in which
            // partition splits on hasEnded.
            val pair = partitionQuests(questsList)
            endedQuestsLiveData.setValue(RestResult.success(pair.first))
            activeQuestsLiveData.setValue(RestResult.success(pair.second))
        }

        override fun onLoading() {
            if (initialLoad) {
                activeQuestsLiveData.setValue(RestResult.loading(null))
            }
            endedQuestsLiveData.setValue(RestResult.loading(null))
        }

        // Appended pages are split into ended and active quests, after the same geofence filter.
        override fun onItemsAppend(appendedItems: MutableList<Quest>) {
            // Example: a geofenced quest with the user outside is dropped, while a geofenced one
            // with the user inside and any non-geofenced quest are kept.
            val visibleQuests = appendedItems.filterNot { it.getGeofenced() && !it.userWithinGeofence }.toMutableList()
            val pair = visibleQuests.partition { it.hasEnded() }
            endedQuestsLiveData.setValue(RestResult.appended(pair.first.toMutableList()))
            activeQuestsLiveData.setValue(RestResult.appended(pair.second.toMutableList()))
        }
    }

    /**
     * Every observe call re-reads the cache, so a new observer gets cached active quests
     * immediately, even before the network responds.
     */
    private val activeQuestsLiveData: LiveValue<RestResult<List<Quest>>> = object : LiveValue<RestResult<List<Quest>>>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<RestResult<List<Quest>>>) {
            // The unchecked cast relies on the list stored under "/quests" holding only Quest
            // items.
            if (Jackie.chan().contains("/quests")) {
                @Suppress("UNCHECKED_CAST")
                val list = Jackie.chan().getList("/quests") as List<Quest>
                super.setValue(RestResult.success(partitionQuests(list).second))
            }
            super.observe(owner, observer)
        }
    }

    /**
     * Same cache pre-fill as the active list, but taking the ended half of the split.
     */
    private val endedQuestsLiveData: LiveValue<RestResult<List<Quest>>> = object : LiveValue<RestResult<List<Quest>>>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<RestResult<List<Quest>>>) {
            if (Jackie.chan().contains("/quests")) {
                @Suppress("UNCHECKED_CAST")
                val list = Jackie.chan().getList("/quests") as List<Quest>
                super.setValue(RestResult.success(partitionQuests(list).first))
            }
            super.observe(owner, observer)
        }
    }

    init {
        // A single request returns both kinds of quest, and the split into ended and active
        // happens locally.
        val params = QueryParams("markdown", true, "state", "all")
        questBinder = RestBinder.builder<Quest>()
                .endpoint("/quests")
                .binding(questsCallback)
                .syncableEndpoint("/quests")
                .params(params)
                .persistable(true)
                .pageQueryKey("page")
                .build()

        // Binding first attaches questsCallback, so the loading event from load already reaches
        // the LiveValues.
        questBinder.bind()
        questBinder.load()
    }

    fun getActiveQuestsLiveData(): LiveValue<RestResult<List<Quest>>> {
        return activeQuestsLiveData
    }

    fun getEndedQuestsLiveData(): LiveValue<RestResult<List<Quest>>> {
        return endedQuestsLiveData
    }

    /**
     * Clearing initialLoad keeps the active list showing its current content while the reload
     * runs.
     */
    fun refresh() {
        initialLoad = false
        questBinder.refresh()
    }

    fun loadMore() {
        questBinder.loadMore()
    }

    override fun onCleared() {
        questBinder.unbind()
    }

    /**
     * Example: [A ended, B active but geofenced with the user outside, C active] gives first [A]
     * and second [C].
     */
    private fun partitionQuests(value: List<Quest>): Pair<List<Quest>, List<Quest>> {
        // Filter out invisible quests first
        val visibleQuests = value.filterNot { it.getGeofenced() && !it.userWithinGeofence }
        // Then split them into ended and active quests
        return visibleQuests.partition { it.hasEnded() }
    }
}
