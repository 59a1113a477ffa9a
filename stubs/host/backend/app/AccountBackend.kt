/*
 * Serves the sign-in, registration, activation, profile, permission and e-mail change routes from
 * AppBackendState. Users from users.json are loaded once, when the routes are installed. register
 * and the mail route store random UUIDs in activations and emailChanges, and the matching GET
 * routes remove them on first use, so each link works once. Sign-in is refused until the
 * activation route has set activated.
 */
package backend.app

import backend.Call
import backend.Reply
import backend.StubBackend
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID

/**
 * The identity and account side of the stand-in. The sign-in service is not rebuilt: a plain page
 * at the app's auth URL takes a user's e-mail and password and redirects to the app's redirect URI
 * with a one-time login code (the token endpoint is in AppBackend.kt). Registration, activation,
 * e-mail change and its confirmation, the person profile, customer permissions and terms
 * acceptance answer from [AppBackendState]. E-mails are not sent: their links land in its mails.
 * Users are seeded from `users.json` in the stand-in's data directory.
 */
private const val AUTH_PATH = "/auth/realms/customer/protocol/openid-connect/auth"

/** The app's link for a confirmation command, as the backend's e-mails carry it. */
private fun commandLink(type: String, uuid: String) =
    "at.talrerix.ts://command?command=" + java.net.URLEncoder.encode("""{"type":"$type","data":{"value":"$uuid"}}""", "UTF-8")

/** Registers a user who must activate the account through the link mailed to [email]. */
fun AppBackendState.register(email: String, password: String, firstName: String, lastName: String): AppBackendState.User {
    val user = newUser(registered = true, email = email).apply {
        this.password = password
        this.firstName = firstName
        this.lastName = lastName
        activated = false
        showTermsAndConditions = true
    }
    val uuid = UUID.randomUUID().toString()
    activations[uuid] = user.id
    mails += email to commandLink("ACCOUNT_ACTIVATION", uuid)
    return user
}

private fun AppBackendState.seedUsers(file: File) {
    if (!file.exists()) return
    JsonParser.parseString(file.readText()).asJsonArray.map { it.asJsonObject }.forEach { u ->
        fun str(name: String) = u.get(name)?.takeIf { !it.isJsonNull }?.asString
        users[str("id")!!] = AppBackendState.User(
            id = str("id")!!,
            registered = true,
            email = str("email"),
            showTermsAndConditions = u.get("showTermsAndConditions")?.asBoolean ?: false,
            showPersonalNewsletter = u.get("showPersonalNewsletter")?.asBoolean ?: false,
            password = str("password"),
            firstName = str("firstName"),
            lastName = str("lastName"),
            birthDate = str("birthDate"),
        )
    }
}

private fun html(title: String, body: String, status: Int = 200) =
    Reply(status, "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>", "text/html")

private fun esc(s: String?) = s.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

private fun signInPage(form: Map<String, String>, error: String? = null) = html(
    "Sign in",
    (error?.let { "<p id=\"error\">$it</p>" } ?: "") +
        "<form method=\"post\" action=\"$AUTH_PATH\">" +
        listOf("client_id", "redirect_uri", "kc_locale").joinToString("") {
            "<input type=\"hidden\" name=\"$it\" value=\"${esc(form[it])}\">"
        } +
        "<input name=\"username\" value=\"${esc(form["username"])}\"><input type=\"password\" name=\"password\">" +
        "<button type=\"submit\">Sign in</button></form>",
    if (error == null) 200 else 401,
)

/** Mobile pages call the app through its JS bridge, as the shop does. */
private fun bridgeButton(key: String, text: String) =
    "<button onclick=\"AndroidJsHandler.stateChangeEvent(JSON.stringify({key:'$key'}))\">$text</button>"

/** The account endpoints and pages. */
fun StubBackend.installAccountRoutes(state: AppBackendState) {
    state.seedUsers(File(state.labelsDir.parentFile, "users.json"))

    route("GET", AUTH_PATH) { call ->
        val form = listOf("client_id", "redirect_uri", "kc_locale").associateWith { call.query(it).orEmpty() }
        if (form["client_id"].isNullOrEmpty() || form["redirect_uri"].isNullOrEmpty()) html("Sign in", "missing client", 400) else signInPage(form)
    }
    route("POST", AUTH_PATH) { call ->
        val form = formOf(call)
        val redirect = form["redirect_uri"]
        if (form["client_id"].isNullOrEmpty() || redirect.isNullOrEmpty()) return@route html("Sign in", "missing client", 400)
        val user = state.users.values.firstOrNull {
            it.registered && it.email.equals(form["username"], ignoreCase = true) && it.password == form["password"]
        } ?: return@route signInPage(form, "Invalid e-mail or password.")
        if (!user.activated) return@route signInPage(form, "Please activate your account first.")
        val code = UUID.randomUUID().toString()
        state.loginCodes[code] = user.id
        Reply(302, headers = mapOf("Location" to redirect + (if ("?" in redirect) "&" else "?") + "code=" + code))
    }

    route("GET", "/(\\w+)/registration") {
        html(
            "Registration",
            "<form method=\"post\"><input name=\"email\"><input type=\"password\" name=\"password\">" +
                "<input name=\"firstName\"><input name=\"lastName\"><button type=\"submit\">Register</button></form>",
        )
    }
    route("POST", "/(\\w+)/registration") { call ->
        val form = formOf(call)
        val email = form["email"]
        val password = form["password"]
        when {
            email.isNullOrBlank() || password.isNullOrBlank() -> html("Registration", "E-mail and password are required.", 400)
            state.users.values.any { it.email.equals(email, ignoreCase = true) } -> html("Registration", "This e-mail is already registered.", 409)
            else -> {
                state.register(email, password, form["firstName"].orEmpty(), form["lastName"].orEmpty())
                html("Registration", "We sent you an e-mail to activate your account.")
            }
        }
    }
    route("GET", "/api/userdata/v1/activateUser/([^/]+)") { call ->
        val user = state.activations.remove(call.params[0])?.let { state.users[it] } ?: return@route json(mapOf("error" to "unknown activation"), 404)
        user.activated = true
        Reply(204)
    }

    route("GET", "/api/userdata/v1/personProfileData") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        if (!user.registered) return@route json(mapOf("error" to "no profile"), 403)
        json(mapOf("firstName" to user.firstName, "lastName" to user.lastName, "birthDate" to user.birthDate, "isVerified" to false,
            "smartJourney" to state.checkIn.profileOf(user.id)))
    }
    route("PUT", "/api/userdata/v1/customerPermissions") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        val body = JsonParser.parseString(call.body).asJsonObject
        user.newsletter = body.getAsJsonObject("newsletter")?.get("permitted")?.asBoolean ?: user.newsletter
        user.showPersonalNewsletter = false
        Reply(204)
    }
    route("POST", "/api/userdata/v1/customerPermissions/termsAndConditions") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        user.showTermsAndConditions = false
        Reply(204)
    }

    // E-mail change: the account settings page asks for it, the link in the mail confirms it.
    route("POST", "/api/userdata/v1/mail") { call ->
        val user = state.userOf(call)?.takeIf { it.registered } ?: return@route unauthorized()
        val email = JsonParser.parseString(call.body).asJsonObject.get("email")?.asString ?: return@route json(mapOf("error" to "email"), 400)
        val uuid = UUID.randomUUID().toString()
        state.emailChanges[uuid] = user.id to email
        state.mails += email to commandLink("EMAIL_CHANGE", uuid)
        Reply(204)
    }
    route("GET", "/api/userdata/v1/mail/([^/]+)/confirm") { call ->
        val (userId, email) = state.emailChanges.remove(call.params[0]) ?: return@route json(mapOf("error" to "unknown confirmation"), 404)
        state.users[userId]?.email = email
        json(mapOf("email" to email))
    }

    // The account pages the account tab opens (TicketShopUrl: /<lang>/ticket/account?submenu=...).
    route("GET", "/(\\w+)/ticket/account") { call ->
        val submenu = call.query("submenu").orEmpty()
        val emailForm = if (submenu == "accountSettings") {
            "<input id=\"email\"><button onclick=\"fetch('/api/userdata/v1/mail',{method:'POST'," +
                "headers:{'Authorization':'Bearer '+localStorage.getItem('mobAccessToken'),'Content-Type':'application/json'}," +
                "body:JSON.stringify({email:document.getElementById('email').value})})\">Change e-mail</button>"
        } else ""
        html(
            "Account: ${esc(submenu)}",
            emailForm + bridgeButton("TERMINATE_SESSION", "End session") + bridgeButton("LOGOUT_ALL", "Log out everywhere"),
        )
    }
}
