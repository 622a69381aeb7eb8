/*
 * Carries a non-null Address over the event bus; LocationTracker.saveAddress posts it after
 * storing the address.
 */
package app.prayer.azan.event;

import app.prayer.azan.location.Address;

import kotlin.jvm.internal.Intrinsics;

public final class AddressEvent {
    private final Address address;

    public AddressEvent(Address address) {
        Intrinsics.checkParameterIsNotNull(address, "address");
        this.address = address;
    }

    public final Address getAddress() {
        return this.address;
    }
}
