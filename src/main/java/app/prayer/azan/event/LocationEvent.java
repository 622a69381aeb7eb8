/*
 * Wraps the Location that LocationTracker.handleLocation posts for each fix.
 */
package app.prayer.azan.event;

import android.location.Location;

public class LocationEvent {
    public Location location;

    public LocationEvent(Location location){
        this.location = location;
    }
}
