package app.licensing

/** The licensing status screen's view model under the name its callbacks use. */
typealias LicensingTrackingViewModel = ReleaseUploadViewModel
