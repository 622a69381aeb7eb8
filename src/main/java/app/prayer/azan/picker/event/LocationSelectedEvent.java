/*
 * Immutable EventBus message that carries one picked Location; the location is set in the
 * constructor and read by subscribers through getLocation.
 */
package app.prayer.azan.picker.event;

import android.location.Location;

/**
 * Posted when the user picks a location; trackers take it as a forced fix.
 */
public class LocationSelectedEvent {
    private final Location location;

    public LocationSelectedEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
