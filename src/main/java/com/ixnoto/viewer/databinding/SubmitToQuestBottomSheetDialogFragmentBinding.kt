/*
 * Inflates the quest submission sheet and finds its description, topic list and two buttons in
 * property initializers, so every lookup happens once, when the object is built.
 */
package com.ixnoto.viewer.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** View binding of layout submit_to_quest_bottom_sheet_dialog_fragment (SubmitToQuestBottomSheetDialogFragment). */
class SubmitToQuestBottomSheetDialogFragmentBinding(private val rootView: View) : ViewBinding {

    /**
     * Each initializer runs in declaration order during construction and reads rootView from the
     * constructor.
     */
    @JvmField val textViewQuestDescription: TextView = rootView.findViewById(R.id.text_view_quest_description)
    @JvmField val topicTitleTextView: TextView = rootView.findViewById(R.id.topic_title_text_view)
    @JvmField val topicDivider: View = rootView.findViewById(R.id.topic_divider)
    @JvmField val topicScrollView: ScrollView = rootView.findViewById(R.id.topic_scroll_view)
    @JvmField val radioButtonsNewTopic: RadioGroup = rootView.findViewById(R.id.radio_buttons_new_topic)
    @JvmField val buttonSubmit: Button = rootView.findViewById(R.id.button_submit)
    @JvmField val buttonFeatureOnly: Button = rootView.findViewById(R.id.button_feature_only)

    /** The topic choice, under the names the sheet's actions read it. */
    @JvmField val topicsGroup: RadioGroup = radioButtonsNewTopic
    /**
     * topicsGroup and radioGroup are assigned from radioButtonsNewTopic, so all three name one
     * RadioGroup; they must stay below it, since Kotlin initializes properties in declaration
     * order.
     */
    @JvmField val radioGroup: RadioGroup = radioButtonsNewTopic

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SubmitToQuestBottomSheetDialogFragmentBinding =
            SubmitToQuestBottomSheetDialogFragmentBinding(
                inflater.inflate(R.layout.submit_to_quest_bottom_sheet_dialog_fragment, parent, attachToParent)
            )
    }
}
