package com.seldedor.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.FuelManager
import com.seldedor.android.data.YouthMessageData
import org.greenrobot.eventbus.EventBus
import stubserver.StubServer
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/**
 * The app as tests and the start command run it: the real SCApp, with one setting, the stand-in
 * server's address, put in front of Fuel before SCApp.onCreate sends its first request. Every
 * outside URL goes to the stand-in, which reads the original host from the path's first segment.
 */
class TestApp : SCApp() {
    override fun onCreate() {
        FuelManager.instance.removeRequestInterceptor(redirect).addRequestInterceptor(redirect)
        mediaRedirect
        // A process starts with its feeds idle; here one process serves every test, so a download
        // that the last test left in flight would block the next one's.
        for (feed in listOf(SermonData, YouthMessageData)) {
            feed.javaClass.getDeclaredField("isRunning").apply { isAccessible = true }.setBoolean(feed, false)
        }
        // SCApp installs the default EventBus once per process; Robolectric makes one app per test.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Android starts the manifest's content providers (Firebase's, androidx.startup's) before
        // the application's onCreate; Robolectric doesn't. FileProvider caches its roots, which
        // name the folders of the test that first used it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }

    companion object {
        /** The setting: -Dstub.address=http://127.0.0.1:PORT, or a stand-in started here. */
        val stubAddress: String by lazy {
            System.getProperty("stub.address") ?: "http://127.0.0.1:${server.port()}"
        }
        val server: StubServer by lazy { StubServer.start(0) }

        private val redirect: ((Request) -> Request) -> ((Request) -> Request) = { next ->
            { request ->
                val url = request.url
                if (url.host != "127.0.0.1") request.url = URL("$stubAddress/${url.host}${url.file}")
                next(request)
            }
        }

        /** ExoPlayer and Glide open their https URLs themselves: the same setting sends them on. */
        private val mediaRedirect: Unit by lazy {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(url: URL): URLConnection =
                        URL("$stubAddress/${url.host}${url.file}").openConnection()
                }
            }
        }
    }
}
