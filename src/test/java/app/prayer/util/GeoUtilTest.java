/*
 * Checks GeoUtil.haversineDistance in metres for one degree of latitude, one degree of longitude
 * at 60°N, and two identical points.
 */
package app.prayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoUtilTest {

  @Test
  public void haversineDistanceInMeters() {
    // The arguments are latitude and longitude of the first point, then of the second, in degrees.
    // The tolerance here is 1 m.
    assertEquals(111_195, GeoUtil.haversineDistance(0, 0, 1, 0), 1);
    // One degree of longitude at 60°N is about half a degree of latitude.
    assertEquals(55_596, GeoUtil.haversineDistance(60, 10, 60, 11), 5);
    assertEquals(0, GeoUtil.haversineDistance(3.14, 101.69, 3.14, 101.69), 0);
  }
}
