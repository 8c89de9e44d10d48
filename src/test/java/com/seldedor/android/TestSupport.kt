package com.seldedor.android

import android.content.Context
import android.os.Looper
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import java.net.ServerSocket
import java.net.URL
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds: Fuel's answers arrive there from its own threads. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting")
        Thread.sleep(20)
    }
}

/** Logs in through the stand-in as LoginActivity does: code, token, profile, all kept in SCUser2. */
fun logIn(context: Context, phone: String = "5555550100") {
    var done = false
    SCApi.requestLoginCode(phone) { done = true }
    waitFor { done }
    done = false
    SCApi.attemptLogin(phone, TestApp.server.lastCode(phone)) { result ->
        val token = (result as Success).value.token
        SCApi.getMyProfile(true) { profile ->
            SCUser2.profile = (profile as Success).value
            SCUser2.settings.loginStatus = SCUser2.LoginStatus.LOGGED_IN
            SCUser2.settings.scApiToken = token
            SCApi.setAuthToken(token)
            SCUser2.save(context)
            done = true
        }
    }
    waitFor { done }
}

/** Runs [block] as with no network: every request made meanwhile is refused, as by a closed port. */
fun <T> withoutNetwork(block: () -> T): T {
    val closed = ServerSocket(0).use { it.localPort }
    val refuse: ((Request) -> Request) -> ((Request) -> Request) =
        { next -> { request -> request.url = URL("http://127.0.0.1:$closed/"); next(request) } }
    FuelManager.instance.addRequestInterceptor(refuse)
    try {
        return block()
    } finally {
        FuelManager.instance.removeRequestInterceptor(refuse)
    }
}
