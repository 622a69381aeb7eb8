/*
 * Connects SimpleLocationTracker's hooks to this app. The address of a fix comes from the server,
 * is saved and announced on EventBus, and pray times are refreshed through PrayTimeStore. get()
 * keeps one instance per application object, and requestLocation asks the network provider for a
 * single fix.
 */
package app.prayer.azan.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import app.notification.NotificationConfig;
import app.prayer.azan.event.AddressEvent;

import com.my.ie.common.base.BaseApplication;
import com.my.ie.muslim.solat.praytime.PrayTimeStore;

import dev.network.http.request.JsonBodyRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application's location tracker: fixes come from the location manager, the address of a fix
 * from the server (its nearest known place), and pray times are refreshed for the stored location.
 */
public final class LocationTrackerImpl extends SimpleLocationTracker {
    private static LocationTrackerImpl instance;

    private LocationTrackerImpl(Context context) {
        super(context);
    }

    /** One tracker per application; it listens for picked locations from its creation on. */
    public static synchronized LocationTrackerImpl get() {
        BaseApplication application = BaseApplication.getInstance();
        // The check is by identity: when BaseApplication.getInstance() returns a different object,
        // a new tracker bound to it replaces the old one.
        if (instance == null || instance.getContext() != application) {
            instance = new LocationTrackerImpl(application);
            instance.onCreate();
        }
        return instance;
    }

    public void startLocationUpdates() {
        startLocationUpdates(StartUpdatesCallback.INSTANCE);
    }

    /** Asks for one fresh fix; with autoLocate its address is announced once checked. */
    public void requestLocation(boolean autoLocate) {
        setAutoLocate(autoLocate);
        // requestSingleUpdate needs a location permission; without it, the platform throws
        // SecurityException.
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Because the main looper is passed, the fix reaches handleLocation on the main thread.
        manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                location -> handleLocation(location, false, LocationChangedCallback.INSTANCE), Looper.getMainLooper());
    }

    @Override
    protected boolean shouldNotifyAddress() {
        return true;
    }

    @Override
    protected void onAddressLoaded(Address address, Location location, Function0<Unit> finishCallback) {
        // Subscribers are posted to before finishCallback runs, so the event comes before whatever
        // the caller does on finish.
        EventBus.getDefault().post(new AddressEvent(address));
        finishCallback.invoke();
    }

    /** Runs after the caller has stored the new fix, so the times are asked for that place. */
    @Override
    protected void refreshPrayTimes() {
        // The post runs the refresh on a later turn of the main loop, on the main thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(PrayTimeStore.INSTANCE::refresh);
    }

    /** Saves the server's address of the location; times are fetched too when none are stored. */
    @Override
    protected void lookForAddress(Location location, Function0<Unit> finishCallback) {
        // The body is built by concatenation: latitude 3.5 and longitude 101.25 give
        // {"latitude":3.5,"longitude":101.25}.
        String body = "{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}";
        BaseApplication.getInstance().addToRequestQueue(new JsonBodyRequest(NotificationConfig.baseUrl + "location/address", body,
                response -> {
                    try {
                        JSONObject json = new JSONObject(response);
                        // If the reply lacks country, state or zone, this throws JSONException, so
                        // nothing is saved and the times are not refreshed.
                        saveAddress(new Address(json.getString("country"), json.getString("state"), json.getString("zone")));
                        if (PrayTimeStore.INSTANCE.getPrayTimes() == null) {
                            PrayTimeStore.INSTANCE.refresh();
                        }
                    } catch (JSONException e) {
                        log("address: " + e);
                    }
                    // finishCallback runs exactly once per request: here after a parsed or
                    // unparsable reply, or below on a network error.
                    finishCallback.invoke();
                },
                error -> finishCallback.invoke()));
    }
}
