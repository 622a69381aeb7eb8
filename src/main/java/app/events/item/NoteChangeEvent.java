/*
 * Immutable event wrapping one Favouritable item, which may be null. Equality, hashing and the
 * text form all come from that item, so two events are equal whenever their items are equal, even
 * when they are different objects.
 */
package app.events.item;

import com.my.ie.muslim.muslims.common.entity.Favouritable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteChangeEvent {
    private final Favouritable item;

    public NoteChangeEvent(Favouritable item) {
        super();
        this.item = item;
    }

    public final Favouritable getItem() {
        return this.item;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof NoteChangeEvent) {
                NoteChangeEvent other = (NoteChangeEvent)o;
                // Two null items count as equal here; otherwise the item's equals decides.
                if(Intrinsics.areEqual(this.item, other.item)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Favouritable item = this.item;
        int hash;
        // Null items fall back to hash 0, so the hash stays defined and consistent with the
        // null-tolerant equals above.
        if(item != null) {
            hash = item.hashCode();
        } else {
            hash = 0;
        }

        return hash;
    }

    @Override
    public String toString() {
        return "NoteChangeEvent(item=" + this.item + ")";
    }
}
