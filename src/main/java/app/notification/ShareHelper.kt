/*
 * Logs which screen and which button asked to share, then sends the link as plain text through the
 * system chooser.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.my.ie.muslim.app.R

/**
 * Shares [link] through the system share sheet; [from] and [action] name the screen and the
 * button in the log.
 */
class ShareHelper(
    private val context: Context?,
    private val link: String,
    private val from: String,
    private val action: String
) {
    /** Opens the share sheet over the screen that holds [parent]; [anchor] is the tapped view. */
    fun show(parent: ViewGroup, anchor: View) {
        // When no context was given to the constructor, the parent view's context starts the
        // chooser.
        val ctx = context ?: parent.context
        // This line is written only while Logger's debug switch is on.
        Logger.getInstance().log("ShareHelper", "$from: $action")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.share)))
    }
}
