package app.modules.data.bus

/** An item of the data bus: a model with an id (users, photos). */
typealias DataItem = app.diskcache.Identifiable
