package app.prayer.util;

public class GeoUtil {

    /**
     * Calculates the distance between two coordinates.
     *
     * @param hostLat first latitude
     * @param hostLon first longitude
     * @param lat target latitude
     * @param lon target longitude
     * @return distance in meters
     */
    public static double haversineDistance(double hostLat, double hostLon, double lat, double lon) {

        //Haversine formula
        Double dLat = Math.toRadians((lat - hostLat));
        Double dLon = Math.toRadians((lon - hostLon));

        Double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(hostLat)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians. Multiplying by the 6371 km mean Earth radius and then
        // 1000 gives meters, so 1° of latitude is about 111,195 m.
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        Double d = 6371 * c * 1000; // Distance in meters
        return Math.sqrt(Math.pow(d, 2));
    }
}
