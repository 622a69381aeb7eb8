/*
 * Immutable holder of a place's country, state and zone. They are set once in the constructor and
 * read through getters, and the class defines no equality of its own.
 */
package app.prayer.azan.location;

/**
 * A located place: country, state and prayer zone.
 */
public class Address {
    private final String country;
    private final String state;
    private final String zone;

    public Address(String country, String state, String zone) {
        this.country = country;
        this.state = state;
        this.zone = zone;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getZone() {
        return zone;
    }
}
