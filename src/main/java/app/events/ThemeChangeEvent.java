/*
 * Immutable event carrying one int theme value. It is compared by that value alone and hashed as
 * the raw int, so equals and hashCode always agree.
 */
package app.events;

public final class ThemeChangeEvent {
    private final int theme;

    public ThemeChangeEvent(int theme) {
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof ThemeChangeEvent) {
                ThemeChangeEvent other = (ThemeChangeEvent)o;
                if(this.theme == other.theme) {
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
        // Returning the int directly keeps the hash consistent with equals; for example, a theme
        // of 2 hashes to 2 for every such event.
        return this.theme;
    }

    @Override
    public String toString() {
        return "ThemeChangeEvent(theme=" + this.theme + ")";
    }
}
