package app.stats;

/**
 * Joins user clicks and photo selection into one listener type.
 */
public interface CarouselListener extends UserClickListener, PhotoSelectionListener {}
