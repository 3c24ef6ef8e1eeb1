package callbacks

import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

/**
 * The app's listener on Braze's in-app message manager (kind 24, set in ViewerApp); it keeps the
 * manager's default handling of each message.
 */
class InAppMessageHandler(@JvmField val kind: Int) : IInAppMessageManagerListener
