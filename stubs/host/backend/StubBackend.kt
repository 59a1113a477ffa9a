package backend

import backend.app.installAccountRoutes
import backend.app.installCards
import backend.app.installCheckInRoutes
import backend.app.installDebugRoutes
import backend.app.installStartRoutes
import backend.app.installHomeRoutes
import backend.app.installShopRoutes
import backend.sdk.installSdkAccountRoutes
import backend.sdk.installSdkRoutes
import backend.app.installStorage
import backend.app.installTicketRoutes
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the backends the app and its SDK talk to, which can't be had here: a small HTTP
 * server on this machine that keeps its state in memory and answers from it. Each area of the app
 * adds its endpoints in a file of its own (an extension function on StubBackend) and lists it in
 * [installAll]. Started by README's start command and by the tests; the app reaches it through the
 * `ts.backend.url` setting (see config.AppStage).
 */
class StubBackend(port: Int = 0) {
    /** The app backend's state; tests and the start command may prepare it. */
    val app = backend.app.AppBackendState()

    private val server: HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0)
    private val routes = mutableListOf<Route>()

    /** Every request seen, as "METHOD path", for tests that check what the app called. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> handle(exchange) }
        installAll()
    }

    /** Adds an endpoint; [path] is a regular expression over the whole path, its groups are [Call.params]. */
    fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Route(method, Regex(path), handler)
    }

    fun start(): StubBackend = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        requests += "${exchange.requestMethod} $path"
        val reply = try {
            val match = routes.firstNotNullOfOrNull { r ->
                if (r.method != exchange.requestMethod) null else r.path.matchEntire(path)?.let { r to it }
            }
            match?.let { (r, m) -> r.handler(Call(exchange, m.groupValues.drop(1))) } ?: Reply(404, """{"error":"not found"}""")
        } catch (e: Exception) {
            Reply(500, """{"error":"${e.javaClass.simpleName}"}""")
        }
        val bytes = reply.body.toByteArray()
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        if (bytes.isNotEmpty()) exchange.responseHeaders.add("Content-Type", reply.contentType)
        val noBody = exchange.requestMethod == "HEAD" || bytes.isEmpty()
        exchange.sendResponseHeaders(reply.status, if (noBody) -1 else bytes.size.toLong())
        if (!noBody) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private class Route(val method: String, val path: Regex, val handler: (Call) -> Reply)
}

/** One request to the stand-in. */
class Call(private val exchange: HttpExchange, val params: List<String>) {
    val body: String by lazy { exchange.requestBody.readBytes().decodeToString() }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun query(name: String): String? = exchange.requestURI.rawQuery?.split("&")
        ?.map { it.split("=", limit = 2) }
        ?.firstOrNull { it[0] == name }
        ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
}

data class Reply(
    val status: Int,
    val body: String = "",
    val contentType: String = "application/json",
    val headers: Map<String, String> = emptyMap(),
)

/** The endpoint sets of every area; each area adds its line here. */
private fun StubBackend.installAll() {
    installStorage(app)
    installStartRoutes(app)
    installSdkRoutes()
    installSdkAccountRoutes()
    installCheckInRoutes(app)
    installTicketRoutes(app)
    installAccountRoutes(app)
    installHomeRoutes(app)
    installCards(app)
    installShopRoutes(app)
    installDebugRoutes(app)
}
