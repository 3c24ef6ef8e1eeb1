package app.licensing

/** The licensing status view model's stream callbacks (kind 7: a re-upload's direct upload; 8: its error). */
typealias LicensingViewModelCallback = PhotoComments
