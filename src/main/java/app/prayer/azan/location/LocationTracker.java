/*
 * Tracks the device position from the network provider and from picker selections, and decides
 * when a new position needs an address lookup or refreshed pray times. Every fix goes through
 * handleLocation, whether it comes from the location listener, the last known location or a
 * LocationSelectedEvent. handleLocation posts a LocationEvent, runs checkLocation against the
 * stored previous position, and only then stores the new one. Subclasses supply the address
 * lookup, the pray-time refresh and the notify decision, and call saveAddress to persist a found
 * address. onCreate registers with EventBus and onDestroy unregisters and stops updates, so the
 * two must be paired.
 */
package app.prayer.azan.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.prayer.util.GeoUtil;
import app.notification.Logger;
import app.prayer.settings.SettingsPreferences;
import app.prayer.azan.event.AddressEvent;
import app.prayer.azan.event.LocationEvent;
import app.prayer.azan.picker.event.LocationSelectedEvent;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.solat.praytime.PrayTimeStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Just a class to track user location.
 */
public abstract class LocationTracker {

    private final Context context;
    /**
     * Set from outside; checkLocation notifies the address only when this is on and
     * shouldNotifyAddress also agrees.
     */
    private boolean autoLocate;
    /**
     * Receives the already stored address together with a callback; checkLocation passes only a
     * no-op callback here.
     */
    protected abstract void onAddressLoaded(Address address, Location location, Function0<Unit> finishCallback);
    protected abstract boolean shouldNotifyAddress();
    private final LocationManager locationManager;
    private boolean locating;
    protected abstract void refreshPrayTimes();
    /**
     * checkLocation passes its caller's callback straight through, so running it when finished is
     * left to the subclass.
     */
    protected abstract void lookForAddress(Location location, Function0<Unit> finishCallback);
    private final LocationListener locationListener;
    private final SettingsPreferences storage;

    public LocationTracker(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // getSystemService can return null, so each use below checks for null first.
        this.locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
        SettingsPreferences storage = BaseApplication.getThemeManager();
        Intrinsics.checkExpressionValueIsNotNull(storage, "BaseApplication.getThemeManager()");
        this.storage = storage;
        // Network updates are handled as unforced fixes with a no-op finish callback.
        this.locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                Intrinsics.checkParameterIsNotNull(location, "location");
                handleLocation(location, false, LocationChangedCallback.INSTANCE);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                Intrinsics.checkParameterIsNotNull(provider, "provider");
            }

            public void onProviderEnabled(String provider) {
                Intrinsics.checkParameterIsNotNull(provider, "provider");
            }

            public void onProviderDisabled(String provider) {
                Intrinsics.checkParameterIsNotNull(provider, "provider");
            }
        };
    }

    private boolean isEmptyString(String text) {
        // Null and zero length count as empty; a string of spaces does not.
        return text == null || text.length() == 0;
    }

    /**
     * Decides what a fix triggers. With no pray times yet, the address is looked up. In automatic
     * mode, the fix is compared with the stored previous location. Outside automatic mode, only a
     * forced fix triggers a lookup. The callback is handed to lookForAddress, or is run directly
     * when the move is small.
     */
    public final void checkLocation(Location location, boolean isForced, Function0<Unit> defaultCallback) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        Intrinsics.checkParameterIsNotNull(defaultCallback, "finishCallback");
        boolean isAuto = storage.isAuto();
        log(
            "onChangeLocation:" + isForced + "," + isAuto + "," + this.isAutoLocate() + "," + this.locating
        );
        // Null on the first fix, which sends automatic mode straight to an address lookup.
        Location previous = storage.getLocation();

        if (isForced && !isAuto) {
            this.lookForAddress(location, defaultCallback);
        }

        if (PrayTimeStore.INSTANCE.getPrayTimes() == null) {
            this.log("no pray time found!");
            lookForAddress(location, defaultCallback);
        } else if (isAuto) {
            if (previous != null) {
                double distance = GeoUtil.haversineDistance(
                    location.getLatitude(), location.getLongitude(),
                    previous.getLatitude(), previous.getLongitude()
                );
                this.log("distance: " + distance);
                // Worked case: a haversineDistance result of 7200 refreshes pray times and looks
                // up the address, while 3000 only runs the callback.
                if (distance > 5000) {
                    this.log("location change > 5000");
                    this.refreshPrayTimes();
                    this.lookForAddress(location, defaultCallback);
                } else {
                    this.log("location change <= 5000");
                    defaultCallback.invoke();
                }
            } else {
                this.log("previous location is null");
                this.lookForAddress(location, defaultCallback);
            }

            // Runs after either branch above and uses the country, state and zone already in
            // storage. These reflect the lookup started above only if that lookup saved before
            // returning.
            if (this.isAutoLocate() && this.shouldNotifyAddress()) {
                this.log("need notify when address loaded");
                String country = this.storage.getCountry();
                Intrinsics.checkExpressionValueIsNotNull(country, "mGeneralStorage.country");
                String state = this.storage.getState();
                Intrinsics.checkExpressionValueIsNotNull(state, "mGeneralStorage.lastKnownState");
                String zone = this.storage.getZone();
                Intrinsics.checkExpressionValueIsNotNull(zone, "mGeneralStorage.lastKnownZone");
                this.onAddressLoaded(new Address(country, state, zone), location, AddressLoadedCallback.INSTANCE);
            }
        }
    }

    /**
     * Marks the address as located first, so onCreate stops retrying. An empty or null country
     * keeps the stored one, while state and zone are always written; then an AddressEvent goes
     * out.
     */
    protected final void saveAddress(Address address) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        this.storage.setAddressLocated(true);
        String country = address.getCountry();
        String state = address.getState();
        String zone = address.getZone();
        if (!this.isEmptyString(country)) {
            storage.setCountry(country);
        }

        storage.setAddress(state, zone);
        EventBus.getDefault().post(new AddressEvent(address));
    }

    /**
     * Needs either fine or coarse permission (0 is PERMISSION_GRANTED); with neither, the callback
     * runs at once. Otherwise it subscribes the listener to the network provider with no time or
     * distance limit, so every update arrives. It also handles the last known fix right away if
     * there is one.
     */
    public final void startLocationUpdates(Function0<Unit> finishCallback) {
        Intrinsics.checkParameterIsNotNull(finishCallback, "finishCallback");
        boolean hasFineLocationGranted = ContextCompat.checkSelfPermission(
            this.context, "android.permission.ACCESS_FINE_LOCATION"
        ) == 0;
        boolean hasCoarseLocationGranted = ContextCompat.checkSelfPermission(
            this.context, "android.permission.ACCESS_COARSE_LOCATION"
        ) == 0;
        if (!hasFineLocationGranted && !hasCoarseLocationGranted) {
            finishCallback.invoke();
        } else {
            Location lastKnown = null;
            LocationManager manager = this.locationManager;
            if (manager != null) {
                String provider = "network";
                long minTime = 0;
                float minDistance = 0.0F;
                LocationListener locationListener = this.locationListener;
                // This overload delivers updates on the calling thread's Looper, so call it from a
                // thread that has one, such as the main thread.
                manager.requestLocationUpdates(provider, minTime, minDistance, locationListener);
            }

            manager = this.locationManager;
            if (manager != null) {
                lastKnown = manager.getLastKnownLocation("network");
            }

            if (lastKnown != null) {
                this.log("last known location:" + lastKnown.getLatitude() + "," + lastKnown.getLongitude());
                handleLocation(lastKnown, false, finishCallback);
            } else {
                // No cached fix, so finish now; later fixes still arrive through the listener.
                finishCallback.invoke();
            }
        }
    }

    public final void log(String msg) {
        Logger logger = Logger.Companion.getInstance();
        // The tag is the runtime subclass name, so each concrete tracker logs under its own name.
        String tag = this.getClass().getSimpleName();
        logger.log(tag, msg, null);
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public boolean isAutoLocate() {
        return this.autoLocate;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * EventBus failures are printed and ignored, so the checks and the storing still happen.
     */
    public final void handleLocation(Location location, boolean isForced, Function0<Unit> finishCallback) {
        Intrinsics.checkParameterIsNotNull(location, "location");
        Intrinsics.checkParameterIsNotNull(finishCallback, "finishCallback");
        this.log(
            "on location changed: " + location.getLatitude() + ", " + location.getLongitude()
        );
        try {
            EventBus.getDefault().post(new LocationEvent(location));
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkLocation(location, isForced, finishCallback);
        // Stored after checkLocation, so that check compares the fix against the previous
        // position.
        storage.setLocation(location, isForced);
    }

    public final SettingsPreferences getStorage() {
        return this.storage;
    }

    /**
     * Registers for LocationSelectedEvent. If no address has been saved yet, it looks one up for
     * the stored location with a no-op callback.
     */
    public void onCreate() {
        this.log("onCreate");
        EventBus.getDefault().register(this);
        if (!this.storage.isAddressLocated()) {
            this.log("on create address not located");
            Location location = this.storage.getLocation();
            if (location != null) {
                lookForAddress(location, LookForAddressCallback.INSTANCE);
            }
        }
    }

    /**
     * Undoes both registrations made for this tracker; call it once for each onCreate.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        LocationManager lm = this.locationManager;
        if (lm != null) {
            lm.removeUpdates(this.locationListener);
        }
    }

    /**
     * A picker choice is handled as forced, so it triggers an address lookup even outside
     * automatic mode.
     */
    @Subscribe
    public void onLocationSelected(LocationSelectedEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.handleLocation(event.getLocation(), true, LocationChangedCallback.INSTANCE);
    }

    /**
     * Stateless no-op callback kept as a singleton Function0 that returns Unit; onCreate passes
     * it.
     */
    static final class LookForAddressCallback extends Lambda implements Function0 {
        public static final LookForAddressCallback INSTANCE;

        LookForAddressCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            doNothing();
            return Unit.INSTANCE;
        }

        public final void doNothing() {
        }

        static {
            INSTANCE = new LookForAddressCallback();
        }
    }

    /**
     * Passed to onAddressLoaded from checkLocation.
     */
    static final class AddressLoadedCallback extends Lambda implements Function0 {
        public static final AddressLoadedCallback INSTANCE;

        AddressLoadedCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            doNothing();
            return Unit.INSTANCE;
        }

        public final void doNothing() {
        }

        static {
            INSTANCE = new AddressLoadedCallback();
        }
    }

    /**
     * Used for listener and picker fixes, where nothing waits for completion.
     */
    static final class LocationChangedCallback extends Lambda implements Function0 {
        public static final LocationChangedCallback INSTANCE;

        LocationChangedCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            doNothing();
            return Unit.INSTANCE;
        }

        public final void doNothing() {
        }

        static {
            INSTANCE = new LocationChangedCallback();
        }
    }

    static final class StartUpdatesCallback extends Lambda implements Function0 {
        public static final StartUpdatesCallback INSTANCE;

        StartUpdatesCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            doNothing();
            return Unit.INSTANCE;
        }

        public final void doNothing() {
        }

        static {
            INSTANCE = new StartUpdatesCallback();
        }
    }
}
