/*
 * Declares an empty final class with no members or behavior.
 */
package app.prayer.azan.event;

public final class AzanEventMarker {

}
