/*
 * Holds a sorted set of pray-time entries in a public mutable field, with no null check.
 */
package app.prayer.azan.event;

import com.my.ie.muslim.solat.home.entity.PrayTimeEntity;

import java.util.TreeSet;

public class PrayTimesEvent {
    public TreeSet<PrayTimeEntity> prayTimes;

    public PrayTimesEvent(TreeSet<PrayTimeEntity> prayTimes){
        this.prayTimes = prayTimes;
    }
}
