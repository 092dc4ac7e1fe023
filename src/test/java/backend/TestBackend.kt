package backend

import android.os.Looper
import app.di.AppInjector
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.auth.LoginViewModel
import de.lorletec.ui.auth.RegisterActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * Test rule: the back end stand-in on a free port with the app's base url pointed at it; [login] signs in through the
 * sign-in screen's login, [get] reads the stand-in's store as the server sees it.
 */
class TestBackend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer().start(0)
        AppInjector.get(AuthDataStore::class.java).setBaseUrl(server.url())
    }

    override fun after() = server.stop()

    fun url(): String = server.url()

    /** Logs in with the sign-in screen's login (demo/demo1234 is seeded); true when it succeeded. */
    @JvmOverloads
    fun login(user: String = "demo", password: String = "demo1234"): Boolean {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        var success: Boolean? = null
        LoginViewModel().apply {
            observeResults(activity) { success = it.isSuccess() }
            login(activity, user, password, null, false)
        }
        waitFor("login answered") { success != null }
        return success!!
    }

    /** The stand-in's answer to GET api path (no token: a read). */
    fun get(path: String): String =
        (URL(server.url() + path).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()

    /**
     * Sends [body] (JSON) to the stand-in as the signed-in demo member would (POST, PUT, DELETE) - the state a test
     * starts from; answers the stand-in's reply.
     */
    fun send(method: String, path: String, body: String = ""): String {
        if (demoToken == null) {
            val login = call("POST", "api/auth/login", "{\"username\":\"demo\",\"password\":\"demo1234\"}", null)
            demoToken = com.google.gson.JsonParser.parseString(login).asJsonObject["data"].asJsonObject["token"].asString
        }
        return call(method, path, body, demoToken)
    }

    private var demoToken: String? = null

    private fun call(method: String, path: String, body: String, token: String?): String {
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("x-access-token", it) }
        if (body.isNotEmpty()) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }

    companion object {
        /** Runs the main looper until [check] holds (background jobs answer meanwhile); fails after 30 s. */
        @JvmStatic
        fun waitFor(what: String, check: () -> Boolean) {
            repeat(600) {
                shadowOf(Looper.getMainLooper()).idle()
                if (check()) return
                Thread.sleep(50)
            }
            throw AssertionError("not reached: $what")
        }

        /** The view and all views below it. */
        fun views(view: android.view.View): List<android.view.View> =
            listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
    }
}
