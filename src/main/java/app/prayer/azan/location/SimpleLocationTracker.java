/*
 * Abstract LocationTracker subclass that only forwards the context; the abstract hooks are left
 * for concrete subclasses.
 */
package app.prayer.azan.location;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public abstract class SimpleLocationTracker extends LocationTracker {
    public SimpleLocationTracker(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
