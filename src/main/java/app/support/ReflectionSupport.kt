package app.support

/** Marks the helpers that look up classes' constructors and fields by reflection (ParcelUtils). */
interface ReflectionSupport
