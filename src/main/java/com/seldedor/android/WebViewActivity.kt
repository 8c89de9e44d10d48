package com.seldedor.android

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView

/**
 * Shows the "html" extra (a post's content) in a WebView. When the extras carry a "shareUrl", the
 * action bar offers Share, which sends "shareTitle" and "shareUrl" as plain text.
 */
class WebViewActivity : BaseActivity() {
    private var shareTitle: String? = null
    private var shareUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)

        shareTitle = intent.getStringExtra("shareTitle")
        shareUrl = intent.getStringExtra("shareUrl")

        // The app's stylesheets come from the assets, as in the study screens; the dark one comes
        // second so its rules win.
        var cssStyle = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            cssStyle += "<link rel=\"stylesheet\" type=\"text/css\" href=\"style_dark.css\" />"
        }
        val html = cssStyle + (intent.getStringExtra("html") ?: "")
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!shareUrl.isNullOrBlank()) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, "Share")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SHARE) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
            startActivity(Intent.createChooser(shareIntent, "Share"))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val MENU_SHARE = 1
    }
}
