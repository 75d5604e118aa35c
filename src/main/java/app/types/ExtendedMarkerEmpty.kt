package app.types

/**
 * A result that changes nothing on the screen.
 */
object ExtendedMarkerEmpty : ExtendedMarker
