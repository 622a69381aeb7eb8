/*
 * Immutable event carrying one int language value. Two events are equal exactly when their values
 * match, and the hash is that value itself, so equal events always hash alike.
 */
package app.events;

public final class LanguageChangeEvent {
    private final int lang;

    public LanguageChangeEvent(int lang) {
        this.lang = lang;
    }

    @Override
    public boolean equals(Object o) {
        // A same-reference check returns true at once; otherwise the type is checked and then the
        // two ints are compared.
        if(this != o) {
            if(o instanceof LanguageChangeEvent) {
                LanguageChangeEvent other = (LanguageChangeEvent)o;
                if(this.lang == other.lang) {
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
        return this.lang;
    }

    @Override
    public String toString() {
        return "LanguageChangeEvent(lang=" + this.lang + ")";
    }
}
