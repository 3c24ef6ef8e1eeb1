package focus

/** The photo full screen's launcher (photodetail.InAppMessageHandler), as MainActivity names it. */
typealias ViewFinder = photodetail.InAppMessageHandler
