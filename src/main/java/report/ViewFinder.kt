package report

/** The report dialogs of a photo (app.report.ViewFinder), as the home feed names them. */
typealias ViewFinder = app.report.ViewFinder
