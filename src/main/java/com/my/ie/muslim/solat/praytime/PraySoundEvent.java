/*
 * Carries the new sound value from PraySoundStorage.setSound to EventBus subscribers, without
 * saying which prayer changed.
 */
package com.my.ie.muslim.solat.praytime;

/**
 * Posted when a prayer's sound choice changes; sound is the chosen PraySoundStorage.SOUND_* value.
 */
public class PraySoundEvent {
    public final Integer sound;

    public PraySoundEvent(Integer sound) {
        this.sound = sound;
    }
}
