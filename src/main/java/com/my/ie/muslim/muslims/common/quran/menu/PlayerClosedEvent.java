/*
 * Carries no data; QuranPlayerBehavior posts it when the player is moved down by its full height.
 */
package com.my.ie.muslim.muslims.common.quran.menu;

public class PlayerClosedEvent {
    public PlayerClosedEvent() {
    }
}
