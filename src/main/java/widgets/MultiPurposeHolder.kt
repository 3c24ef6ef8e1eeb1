package widgets

import android.content.Context
import android.content.DialogInterface
import android.content.res.XmlResourceParser
import android.os.Parcel
import android.util.SparseArray
import android.util.Xml
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertController.RecycleListView
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.viewer.bell.ActivityFragment
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.google.android.gms.internal.play_billing.H1_2
import com.google.android.gms.internal.play_billing.f_2
import com.google.android.gms.internal.play_billing.v_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import alertdialog.AlertParams
import alertdialog.CheckedItemAdapter
import alertdialog.DialogController
import alertdialog.DialogHolder
import alertdialog.ItemClickListener
import billing.BillingResults
import billing.OverrideCallback
import billing.TestingBillingClient
import billing.ViewCallback
import callbacks.LoadCallback
import callbacks.ReconnectTask
import ipc.BinderProxy
import photoload.HiResLoadHandler
import photoview.HiResPhotoView
import scroll.ScrollDispatcher
import scroll.ScrollListener
import viewactions.ViewAction
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/** Holds various objects, which are referenced by others.  */
open class MultiPurposeHolder : LoadCallback, ViewAction, ScrollListener {
    @JvmField
    var kind = 0
    @JvmField
    var code = 0
    @JvmField
    var payload: Any? = null

    /**
     * The two argument orders let callers pass code and payload in either order; both set all
     * three fields.
     */
    constructor(code: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.code = code
        this.payload = payload
    }

    constructor(payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.code = code
    }

    /**
     * Kinds other than 2 start with code 0 and an empty StringBuilder as payload.
     */
    constructor(kind: Int) {
        this.kind = kind
        // kind 2 leaves code and payload unset
        if (kind != 2) {
            code = 0
            payload = StringBuilder()
        }
    }

    /**
     * Kind 1 carries text in a StringBuilder that later steps can append to.
     */
    constructor(text: String) {
        kind = 1
        code = 0
        payload = StringBuilder(text)
    }

    /**
     * Theme 0 lets DialogHolder resolve the default dialog theme from the context.
     */
    constructor(context: Context) : this(context, DialogHolder.resolveDialogTheme(context, 0)) {}
    /**
     * Kind 6 holds AlertParams; code keeps the theme id that buildDialog passes on to
     * DialogHolder.
     */
    constructor(context: Context, code: Int) {
        kind = 6
        payload = AlertParams(ContextThemeWrapper(context, DialogHolder.resolveDialogTheme(context, code)))
        this.code = code
    }

    /**
     * Kind 0 parses a StateSet from XML into a SparseArray of StateGroup keyed by group id; code
     * holds the default state id, or -1 if none is given.
     */
    constructor(context: Context, parser: XmlResourceParser) {
        kind = 0
        code = -1
        val states = SparseArray<StateGroup>()
        payload = states
        SparseArray<StateGroup>()
        val array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.STATE_SET)
        val indexCount = array.indexCount
        for (i in 0 until indexCount) {
            val index = array.getIndex(i)
            // attribute 0 holds the default state
            if (index == 0) {
                code = array.getResourceId(index, code)
            }
        }
        // The styled attributes are recycled before parsing so they are released even if parsing
        // throws.
        array.recycle()
        try {
            var eventType = parser.eventType
            var group: StateGroup? = null
            while (true) {
                // XmlPullParser event 1 is END_DOCUMENT, 0 is START_DOCUMENT, 2 is START_TAG and 3
                // is END_TAG.
                if (eventType == 1) {
                    break
                }
                if (eventType != 0) {
                    if (eventType != 2) {
                        // Parsing stops at the closing StateSet tag, so the parser is left just
                        // past this element.
                        if (eventType == 3 && "StateSet" == parser.name) {
                            break
                        }
                    } else {
                        val tag = when (parser.name) {
                            "State" -> 2
                            "LayoutDescription" -> 0
                            "StateSet" -> 1
                            "Variant" -> 3
                            else -> -1
                        }
                        if (tag != 2) {
                            if (tag == 3) {
                                val variant = StateVariant(context, parser)
                                // A Variant that appears before any State has no group and is
                                // dropped.
                                if (group != null) {
                                    group.variants.add(variant)
                                }
                            }
                        } else {
                            group = StateGroup(context, parser)
                            // A later State with the same id replaces the earlier one in the map.
                            states.put(group.id, group)
                        }
                    }
                } else {
                    parser.name
                }
                eventType = parser.next()
            }
        } catch (xppe: XmlPullParserException) {
            xppe.printStackTrace()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }

    /**
     * Builds a [DialogHolder] with the arguments supplied to this
     * builder.
     *
     * Calling this method does not display the dialog. If no additional
     * processing is needed,
     * [buildAndShow] may be called instead to both
     * create and display the dialog.
     */
    fun buildDialog(): DialogHolder {
        // Only valid on a holder built with a Context, where payload is AlertParams.
        val params: AlertParams = payload as AlertParams
        val dialog = DialogHolder(params.context as ContextThemeWrapper, code)
        val controller: DialogController = dialog.controller
        // A custom title view replaces both title and icon, which are then not applied.
        if (params.customTitleView != null) {
            controller.customTitleView = params.customTitleView
        } else {
            if (params.title != null) {
                controller.title = params.title
                if (controller.titleView != null) {
                    controller.titleView.setText(params.title)
                }
            }
            if (params.icon != null) {
                controller.icon = params.icon
                // Clearing iconId makes the drawable take precedence over any resource id.
                controller.iconId = 0
                if (controller.iconView != null) {
                    controller.iconView.setVisibility(View.VISIBLE)
                    controller.iconView.setImageDrawable(params.icon)
                }
            }
        }
        if (params.message != null) {
            controller.message = params.message
            if (controller.messageView != null) {
                controller.messageView.setText(params.message)
            }
        }
        if (params.positiveButtonText != null) {
            controller.setButton(
                DialogInterface.BUTTON_POSITIVE,
                params.positiveButtonText,
                params.positiveButtonListener
            )
        }
        if (params.negativeButtonText != null) {
            controller.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                params.negativeButtonText,
                params.negativeButtonListener
            )
        }
        if (params.neutralButtonText != null) {
            controller.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                params.neutralButtonText,
                params.neutralButtonListener
            )
        }
        // A list is built only when items or an adapter are given; a supplied adapter wins over
        // items.
        if (params.items != null || params.adapter != null) {
            val listView: RecycleListView =
                params.inflater.inflate(controller.listLayout, null) as RecycleListView
            val listLayout: Int
            listLayout = if (params.isSingleChoice) {
                controller.singleChoiceItemLayout
            } else {
                controller.listItemLayout
            }
            var adapter: ListAdapter? = params.adapter
            if (adapter == null) {
                adapter = CheckedItemAdapter(
                    params.context,
                    listLayout,
                    android.R.id.text1,
                    params.items
                )
            }
            controller.adapter = adapter
            controller.checkedItem = params.checkedItem
            if (params.onClickListener != null) {
                // The click listener is attached only when one was set, so lists without it ignore
                // taps.
                listView.setOnItemClickListener(ItemClickListener(params, controller))
            }
            if (params.isSingleChoice) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE)
            }
            controller.listView = listView
        }
        if (params.view != null) {
            // Explicit spacing is copied only when it was specified; otherwise the controller is
            // told to use none.
            if (params.viewSpacingSpecified) {
                controller.view = params.view
                controller.viewLayoutResId = 0
                controller.viewSpacingSpecified = true
                controller.viewSpacingLeft = params.viewSpacingLeft
                controller.viewSpacingTop = params.viewSpacingTop
                controller.viewSpacingRight = params.viewSpacingRight
                controller.viewSpacingBottom = params.viewSpacingBottom
            } else {
                controller.view = params.view
                controller.viewLayoutResId = 0
                controller.viewSpacingSpecified = false
            }
        }

        // override the values using method calls
        dialog.setCancelable(params.cancelable)
        if (params.cancelable) {
            // Touch-outside cancel is enabled only for cancelable dialogs; a non-cancelable dialog
            // keeps its current setting.
            dialog.setCanceledOnTouchOutside(true)
        }
        dialog.setOnCancelListener(params.onCancelListener)
        // Any earlier dismiss listener on the dialog is cleared.
        dialog.setOnDismissListener(null)
        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener)
        }
        return dialog
    }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): MultiPurposeHolder {
        val p: AlertParams = payload as AlertParams
        // The text is resolved through the params context, so it follows the dialog's theme
        // wrapper.
        p.positiveButtonText = p.context.getText(textId)
        p.positiveButtonListener = listener
        return this
    }

    fun setPositiveText(text: CharSequence?) {
        val p: AlertParams = payload as AlertParams
        p.positiveButtonText = text
        // Setting text this way also clears any listener set earlier.
        p.positiveButtonListener = null
    }

    fun buildAndShow(): DialogHolder {
        val dialog: DialogHolder = buildDialog()
        dialog.show()
        return dialog
    }

    /**
     * Moves the bottom sheet to the state stored in code and reports the event as handled.
     */
    override fun onStateChange(view: View?): Boolean {
        (payload as BottomSheetBehavior<*>).I(code)
        return true
    }

    /**
     * Returns the layout id for a state, or -1 when the state is unknown. State -1 uses the first
     * group in the map.
     */
    fun findStateMatch(state: Int): Int {
        val notFound = -1
        // -1 is passed as both width and height when matching variants
        val size = -1f
        val map: SparseArray<StateGroup?> = payload as SparseArray<StateGroup?>
        var index = 0
        if (-1 == state) {
            val group: StateGroup? = if (state == -1) {
                map.valueAt(0)
            } else {
                map.get(-1)
            }
            if (group != null) {
                while (true) {
                    val variants = group.variants
                    if (index >= variants.size) {
                        index = -1
                        break
                    }
                    if ((variants[index] as StateVariant).matches(size, size)) {
                        break
                    }
                    index++
                }
                if (-1 == index) {
                    return notFound
                }
                // The first matching variant's layout is returned; with no match the group's own
                // layout is used.
                return if (index == -1) {
                    group.layoutId
                } else (group.variants[index] as StateVariant).layoutId
            }
        } else {
            val group: StateGroup? = map.get(state)
            if (group != null) {
                while (true) {
                    val variants = group.variants
                    if (index < variants.size) {
                        if (!(variants[index] as StateVariant).matches(size, size)) {
                            index++
                            continue
                        }
                    } else {
                        index = -1
                    }
                    return if (index == -1) {
                        group.layoutId
                    } else (group.variants[index] as StateVariant).layoutId
                }
            }
        }
        return notFound
    }

    /**
     * Returns the name of the operation started, for the caller's logging.
     */
    fun runBillingOperation(listener: H1_2?): String {
        when (kind) {
            // kind 9 asks the billing override service, the rest reconnect first
            9 -> {
                val clientTesting = payload as TestingBillingClient
                val key: Int = code
                try {
                    if (clientTesting.overrideService == null) {
                        // A missing override service goes down the same error path as a failed
                        // transaction.
                        throw NullPointerException()
                    }
                    val service = clientTesting.overrideService
                    val packageName: String = clientTesting.context.getPackageName()
                    // code selects the operation name sent to the override service; unknown codes
                    // fall back to the product details query.
                    val method: String = when (key) {
                        2 -> "LAUNCH_BILLING_FLOW"
                        3 -> "ACKNOWLEDGE_PURCHASE"
                        4 -> "CONSUME_ASYNC"
                        5 -> "IS_FEATURE_SUPPORTED"
                        6 -> "START_CONNECTION"
                        else -> "QUERY_PRODUCT_DETAILS_ASYNC"
                    }
                    val stub = OverrideCallback(listener)
                    val billingService: BinderProxy = service as f_2
                    val data: Parcel = billingService.obtainParcel()
                    data.writeString(packageName)
                    data.writeString(method)
                    data.writeStrongBinder(stub)
                    try {
                        // The last flag 1 is FLAG_ONEWAY, so the call does not wait for a reply
                        // and no reply parcel is needed.
                        billingService.remote.transact(1, data, null, 1)
                    } finally {
                        // The request parcel is recycled even if transact throws.
                        data.recycle()
                    }
                } catch (remoteException: Exception) {
                    clientTesting.reportError(95, 28, BillingResults.genericError)
                    v_2.h("BillingClientTesting")
                    // On failure the listener is still called, so callers always get a response;
                    // listener must not be null here.
                    listener!!.a(0)
                }
                return "billingOverrideService.getBillingOverride"
            }
            else -> {
                val client = payload as ViewCallback
                // code is passed on unchanged to the reconnect call.
                client.runWithReconnect(ReconnectTask(client, listener), code)
                return "reconnectIfNeeded"
            }
        }
    }

    override fun onSuccess() {
        val holder = payload as HiResPhotoView
        // Only the response to the latest request hides the progress view; responses to older
        // request ids are ignored.
        if (code == holder.requestId) {
            val listener = holder.hiResImageLoadListener
            if (listener != null) {
                val fragment = (listener as HiResLoadHandler).activity as FocusViewActivity
                (fragment.binding.progressView as ProgressBar).visibility = View.GONE
            }
        }
    }

    /**
     * Errors hide the progress view the same way as success, so the spinner never stays visible
     * after the latest request ends.
     */
    override fun onError() {
        val holder = payload as HiResPhotoView
        if (code == holder.requestId) {
            val listener = holder.hiResImageLoadListener
            if (listener != null) {
                val fragment = (listener as HiResLoadHandler).activity as FocusViewActivity
                (fragment.binding.progressView as ProgressBar).visibility = View.GONE
            }
        }
    }

    override fun onScrolled(x: Int, y: Int, s: ScrollableFragment?) {
        val holder: ActivityFragment = payload as ActivityFragment
        // Loading starts when the scroll passes the content height minus the footer height and a
        // margin of code times 5; for example content 2000, footer 100 and code 20 give 1800.
        val minOffset: Int = holder.binding.contentView.getMeasuredHeight() - (holder.binding.footerView
            .getMeasuredHeight() + code * 5)
        // The isLoadingMore flag is set before loadNext so repeated scroll events do not start a
        // second load.
        if (x > minOffset && y > 0 && !holder.viewModel.isLoadingMore) {
            holder.viewModel.isLoadingMore = true
            holder.viewModel.activitiesSourceBinder.loadNext()
        }
        // Every scroll event is still passed to the shared listener, whether or not a load
        // started.
        ScrollDispatcher.instance.listener().onScrolled(x, y, s)
    }
}
