package com.seldedor.android

import android.content.Context
import android.os.Bundle
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the outline page passed in the "html" extra and, once it has loaded, hands it to Android's
 * print framework (print or save as PDF).
 */
class OutlineWebView : BaseActivity() {
    private var printed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // onPageFinished can fire more than once; one print job is enough.
                if (!printed) {
                    printed = true
                    print(view)
                }
            }
        }
        webView.loadDataWithBaseURL(null, intent.getStringExtra("html") ?: "", "text/html", "UTF-8", null)
    }

    private fun print(webView: WebView) {
        val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
        val jobName = "Sermon Outline"
        printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), null)
    }
}
