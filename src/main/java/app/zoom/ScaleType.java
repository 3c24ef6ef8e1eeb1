/*
 * Lists five scaling modes as plain constants with no fields or behaviour.
 */
package app.zoom;

public enum ScaleType {
	NONE,
	FIT_TO_SCREEN,
	FIT_IF_BIGGER,
	FIT_HEIGHT,
	FIT_WIDTH,
}
