/*
 * Opens QiblaFragment in TerminalActivity. The tests check the bearing and distance text for a
 * stored place, the compass dial turning on a rotation-vector event, the menu opening the theme
 * screen, and a toast when the permission is denied. They also check that a LocationEvent fills
 * the direction without a stored place, and that the progress dialog gives up after five seconds
 * with no fix. The direction and distance figures are truncated to whole numbers.
 */
package com.my.ie.muslim.solat.qibla;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import app.prayer.azan.event.LocationEvent;
import com.my.ie.common.base.BaseApplication;
import com.my.ie.common.base.BaseTerminalActivity;
import com.my.ie.muslim.app.R;
import com.my.ie.muslim.app.activity.TerminalActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

/** The Qibla screen in the terminal: bearing and distance to Mecca, permission and fix waiting. */
@RunWith(RobolectricTestRunner.class)
public class QiblaFragmentTest {
  private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

  private static TerminalActivity open(boolean granted) {
    // The permission must be granted before setup(), because the screen checks it while starting.
    if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
    return Robolectric.buildActivity(TerminalActivity.class,
        BaseTerminalActivity.getIntent(QiblaFragment.class, new Bundle(), 0)).setup().get();
  }

  private static Location at(double lat, double lon) {
    Location location = new Location("test");
    location.setLatitude(lat);
    location.setLongitude(lon);
    return location;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void storedLocationShowsBearingAndDistanceAndCompassTurns() {
    Context app = RuntimeEnvironment.getApplication();
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    // The sensor must be registered before the screen opens, so the fragment can find it and
    // listen.
    shadowOf(sensors).addSensor(rotation);
    BaseApplication.getThemeManager().setLocation(at(3.139, 101.6869), false); // Kuala Lumpur
    TerminalActivity activity = open(true);

    // Great-circle bearing 292.54° (shown truncated), haversine distance 6,973.9 km.
    assertEquals("292°", text(activity, R.id.qiblat_direction));
    // 6,973.9 km is truncated to 6973.
    assertEquals("Distance from Mecca: 6973km", text(activity, R.id.qiblat_distance));

    // The phone turned to face east (rotation of -90° about z): the dial turns back by 90°.
    float half = (float) Math.sin(Math.toRadians(-45));
    shadowOf(sensors).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(rotation, new float[] {0, 0, half, -half}).build());
    // The dial turns by the phone's heading, -90°, within 0.01°.
    assertEquals(-90f, activity.findViewById(R.id.compass_groupview).getRotation(), 0.01f);

    shadowOf(activity).clickMenuItem(R.id.qiblat_theme);
    assertEquals(QiblaThemeActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void deniedPermissionShowsFailure() {
    TerminalActivity activity = open(false);
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertArrayEquals(new String[] {FINE}, request.requestedPermissions);

    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    // After a denial the screen shows the failure toast.
    assertEquals(activity.getString(R.string.loading_location_failed), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void locationEventFillsDirectionWithoutStoredLocation() {
    TerminalActivity activity = open(true);
    // The progress dialog shown while the screen waits for a fix.
    Dialog progress = ShadowDialog.getLatestDialog();

    EventBus.getDefault().post(new LocationEvent(at(51.5074, -0.1278))); // London, 118.99°
    // 118.99° is shown as 118, and the assertion runs straight after the post.
    assertEquals("118°", text(activity, R.id.qiblat_direction));
    assertFalse(progress.isShowing());
  }

  @Test
  public void noFixGivesUpAfterFiveSeconds() {
    TerminalActivity activity = open(true);
    Dialog progress = ShadowDialog.getLatestDialog();
    // At four seconds the dialog is still showing.
    ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
    assertTrue(progress.isShowing());

    // One more second reaches five, when the dialog closes and the failure toast appears.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    assertFalse(progress.isShowing());
    assertEquals(activity.getString(R.string.loading_location_failed), ShadowToast.getTextOfLatestToast());
  }
}
