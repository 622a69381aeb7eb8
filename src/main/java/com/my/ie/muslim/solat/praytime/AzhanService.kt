/*
 * A service whose only work is to call AzanController.schedule each time it is started.
 */
package com.my.ie.muslim.solat.praytime

import android.content.Intent
import android.os.IBinder
import com.my.ie.common.base.BaseService

/** The azan process's service: every start sets the alarm of the next prayer again. */
class AzhanService : BaseService() {
    override fun getLogTag() = "AzhanService"

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AzanController.getInstance().schedule(this)
        // START_STICKY asks the system to recreate the service after killing it and call this
        // again with a null intent. The intent is never read, so the alarm is set again either
        // way.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        fun getServiceClass(): Class<*> = AzhanService::class.java
    }
}
