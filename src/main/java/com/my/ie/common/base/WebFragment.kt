/*
 * Hosts a WebView that loads the page named by the "url" fragment argument, with JavaScript, DOM
 * storage, file access and pop-up windows turned on. When the page opens a window, a new WebView
 * is stacked on top of the root layout and becomes the current `webView`. Closing that window, or
 * leaving through a non-http link, removes every stacked view and goes back to the first WebView.
 * Links whose scheme is not http are handed to the system as browsable VIEW intents instead of
 * being loaded. `open` starts the fragment in BaseTerminalActivity with the URL stored under the
 * same "url" key that onViewCreated reads.
 */
package com.my.ie.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.my.ie.muslim.app.R

class WebFragment : BaseFragment() {

    private var webView: WebView? = null
    /**
     * Only ever cleared, in clearCache, which onDestroyView calls.
     */
    private var cache: HashMap<Any, Any>? = null

    override fun getLogTag(): String {
        return "WebFragment"
    }

    fun clearCache() {
        cache?.clear()
    }


    /**
     * Returns whichever WebView is current, which is the topmost pop-up while one is open.
     */
    fun getWebView(): WebView? {
        return webView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        setupWebView(webView)
        // orEmpty passes an empty string rather than null when the fragment was started without a
        // "url" argument.
        webView?.loadUrl(arguments?.getString("url").orEmpty())
    }


    // Removes every child of the root layout except the first one, destroys the removed pop-ups
    // and points the field back at the page's own WebView
    private fun removeChildViews() {
        logLifecycle("remove top views")
        // `view` is null once the fragment's view is destroyed, and then nothing is removed.
        val rootView = view
        if (rootView != null) {
            val rootLayout = rootView as ViewGroup
            val childrenCount = rootLayout.childCount
            logLifecycle("children: $childrenCount")
            // Walking down from the last index keeps lower indices valid while removing; with 3
            // children it removes index 2 and then index 1, and child 0 stays.
            for (i in childrenCount - 1 downTo 1) {
                val child = rootLayout.getChildAt(i)
                rootLayout.removeViewAt(i)
                (child as? WebView)?.destroy()
            }
            webView = rootLayout.findViewById(R.id.webView)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView?) {
        // These two settings make window.open reach onCreateWindow below instead of loading in the
        // same view.
        webView?.settings?.setSupportMultipleWindows(true)
        webView?.settings?.setJavaScriptCanOpenWindowsAutomatically(true)
        webView?.settings?.allowFileAccess = true
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logLifecycle("page finished: $url")
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                logLifecycle("should override: $url")
                if (url != null) {
                    // if an http url return false, if not return true
                    if (!url.startsWith("http")) { // A deep link
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing component and selector leaves the intent to be resolved only
                        // from its data and the BROWSABLE category.
                        intent.component = null
                        intent.selector = null
                        // If no activity can take the link, the exception is swallowed and the URL
                        // still counts as handled.
                        try {
                            context?.startActivity(intent)
                        } catch (e: Exception) {
                        }
                        // Any pop-ups stacked over the page are torn down once the link has been
                        // handed off.
                        if (getWebView() != null)
                            removeChildViews()
                        return true
                    }
                }
                return false
            }
        }

        webView?.webChromeClient = object : WebChromeClient() {

            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                logLifecycle("on close window1")
                removeChildViews()
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                logLifecycle("create window")
                // The pop-up becomes the current WebView, so getWebView returns it until
                // removeChildViews resets the field.
                setWebView(WebView(requireContext()))

                // The pop-up gets the same settings and clients, so its own pop-ups and deep links
                // are handled the same way.
                setupWebView(getWebView())

                val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                (this@WebFragment.view as ViewGroup?)?.addView(getWebView(), layoutParams)

                // Giving the new WebView to the transport and sending the message lets WebView
                // load the new window's content into it, and returning true reports that the
                // window was created.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = getWebView()
                resultMsg.sendToTarget()

                return true
            }
        }
    }

    companion object {

        /**
         * The URL goes into the arguments under "url", the key that onViewCreated reads.
         */
        fun open(context: Context, url: String) {
            val bundle = Bundle()
            bundle.putString("url", url)
            BaseTerminalActivity.start(
                context,
                WebFragment::class.java,
                bundle,
                0
            )
        }
    }

    /**
     * Used by onCreateWindow to make a pop-up the current WebView.
     */
    fun setWebView(webView: WebView?) {
        this.webView = webView
    }

}
