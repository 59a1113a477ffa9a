package backend.app

import backend.Call
import backend.Reply
import backend.StubBackend
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

/**
 * The app backend's check-in side in the stand-in: each user's subscription and its payment
 * method, the payment page a subscription opens (the payment provider is not rebuilt: a plain form
 * whose submit stores the card), the user's check-in journeys and their tickets.
 */
class CheckInState {
    data class Subscription(
        val id: String,
        var date: String,
        var active: Boolean,
        var birthDate: String?,
        var card: Map<String, String>?,
        var locked: Boolean = false,
    )

    data class Payment(val id: String, val userId: String, val action: String, val birthDate: String?, var card: Map<String, String>? = null)

    data class Journey(
        val id: String,
        val trackerId: String,
        var state: String,
        val start: String,
        var end: String?,
        val origin: String,
        var destination: String?,
        var price: Double?,
    )

    val subscriptions = ConcurrentHashMap<String, Subscription>()
    val payments = ConcurrentHashMap<String, Payment>()
    val journeys = ConcurrentHashMap<String, MutableList<Journey>>()

    /** Starts an open journey of [userId], as a check-in does. */
    fun startJourney(userId: String, trackerId: String, origin: String, start: LocalDateTime): Journey =
        Journey(UUID.randomUUID().toString(), trackerId, "OPEN", start.toString(), null, origin, null, null)
            .also { journeys.getOrPut(userId) { java.util.Collections.synchronizedList(mutableListOf()) } += it }

    /** Ends the journey of [trackerId], as a check-out does; its price is calculated. */
    fun endJourney(trackerId: String, destination: String, end: LocalDateTime, price: Double) {
        journeys.values.flatten().firstOrNull { it.trackerId == trackerId }?.apply {
            this.destination = destination
            this.end = end.toString()
            this.price = price
            state = "CALCULATED"
        }
    }

    /** The subscription as the person profile carries it. */
    fun profileOf(userId: String): Map<String, Any?>? = subscriptions[userId]?.let { s ->
        mapOf(
            "subscriptionId" to s.id,
            "subscriptionDate" to s.date,
            "isActive" to s.active,
            "isSubscribed" to true,
            "locked" to s.locked,
            "paymentFavorite" to s.card,
        )
    }
}

private fun html(title: String, body: String) =
    Reply(200, "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>", "text/html")

/** A small PNG showing [text], as Base64, the form the app decodes its ticket images from. */
private fun ticketImage(text: String, width: Int, color: Color): String {
    val picture = BufferedImage(width.coerceIn(64, 512), (width / 2).coerceIn(32, 256), BufferedImage.TYPE_INT_RGB)
    val graphics = picture.createGraphics()
    graphics.color = color
    graphics.fillRect(0, 0, picture.width, picture.height)
    graphics.color = Color.WHITE
    graphics.drawString(text, 4, picture.height / 2)
    graphics.dispose()
    return Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray())
}

/** The app's check-in endpoints and the payment page. */
fun StubBackend.installCheckInRoutes(state: AppBackendState) {
    val checkIn = state.checkIn

    route("GET", "/api/smartjourney/v1/userInfo") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        json(mapOf("trackingState" to if (checkIn.subscriptions[user.id]?.active == true) "CURRENT_DEVICE" else null))
    }
    route("GET", "/api/smartjourney/v1/journeys") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        val journeys = checkIn.journeys[user.id].orEmpty().toList().sortedByDescending { it.start }
        json(mapOf("journeys" to journeys.map {
            mapOf("id" to it.id, "state" to it.state, "start" to it.start, "end" to it.end, "origin" to it.origin,
                "destination" to it.destination, "price" to it.price?.let { p -> mapOf("amount" to p) })
        }))
    }
    route("GET", "/api/smartjourney/v1/journeys/([^/]+)/ticket") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        val journey = checkIn.journeys[user.id].orEmpty().firstOrNull { it.trackerId == call.params[0] || it.id == call.params[0] }
            ?: return@route json(mapOf("errorCode" to 404, "message" to "no journey"), 404)
        val width = call.query("displayWidth")?.toIntOrNull() ?: 320
        json(mapOf(
            "journeyId" to journey.id,
            "trackerId" to journey.trackerId,
            "ticketImage" to ticketImage("${journey.origin} ${journey.start}", width, Color(0x0B5CAD)),
            "ticketData" to "${journey.id};${user.id};${journey.start}",
            "iconImage" to ticketImage("CI", 64, Color(0x1E7B34)),
            "statusImage" to ticketImage(journey.state, 64, if (journey.state == "OPEN") Color(0x1E7B34) else Color(0x5F6368)),
        ))
    }

    route("POST", "/api/smartjourney/v1/subscription/init") { call ->
        val user = state.userOf(call)?.takeIf { it.registered } ?: return@route unauthorized()
        val body = JsonParser.parseString(call.body).asJsonObject
        val action = body.get("action")?.asString ?: return@route json(mapOf("error" to "action"), 400)
        // Without a birth date in the request, the one the profile already holds counts.
        val birthDate = body.get("birthdate")?.takeIf { !it.isJsonNull }?.asString ?: user.birthDate
        if (action == "CREATE_SUBSCRIPTION" && runCatching { LocalDate.parse(birthDate) }.getOrNull()?.isBefore(LocalDate.now()) != true) {
            return@route json(mapOf("errorCode" to 400, "message" to "invalid birth date"), 400)
        }
        if (action != "CREATE_SUBSCRIPTION" && checkIn.subscriptions[user.id] == null) {
            return@route json(mapOf("errorCode" to 409, "message" to "no subscription"), 409)
        }
        val payment = CheckInState.Payment(UUID.randomUUID().toString(), user.id, action, birthDate)
        checkIn.payments[payment.id] = payment
        json(mapOf("redirectUrl" to "http://${call.header("Host")}/smartjourney/payment/${payment.id}"))
    }
    route("GET", "/smartjourney/payment/([^/]+)") { call ->
        val payment = checkIn.payments[call.params[0]] ?: return@route html("Payment", "Unknown payment.")
        html(
            "Add a payment method",
            "<form method=\"post\" action=\"/smartjourney/payment/${payment.id}\">" +
                "<select name=\"brand\"><option>VISA</option><option>MASTERCARD</option><option>AMEX</option></select>" +
                "<input name=\"cardNumber\"><input name=\"expiryMonth\"><input name=\"expiryYear\">" +
                "<button type=\"submit\">Save</button></form>" +
                "<a href=\"/smartjourney/payment/${payment.id}/done?cancel=true\">Cancel</a>",
        )
    }
    route("POST", "/smartjourney/payment/([^/]+)") { call ->
        val payment = checkIn.payments[call.params[0]] ?: return@route html("Payment", "Unknown payment.")
        val form = formOf(call)
        val number = form["cardNumber"].orEmpty().filter(Char::isDigit)
        val flag = if (number.length in 12..19) {
            payment.card = mapOf(
                "brand" to form["brand"].orEmpty(),
                "cardNumber" to "**** " + number.takeLast(4),
                "expiryMonth" to form["expiryMonth"].orEmpty(),
                "expiryYear" to form["expiryYear"].orEmpty(),
            )
            "success=true"
        } else "error=true"
        Reply(302, headers = mapOf("Location" to "/smartjourney/payment/${payment.id}/done?paymentId=${payment.id}&$flag"))
    }
    route("GET", "/smartjourney/payment/([^/]+)/done") { html("Payment", "You can return to the app.") }
    route("POST", "/api/smartjourney/v1/subscription/finalize") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        val returnUrl = JsonParser.parseString(call.body).asJsonObject.get("returnUrl")?.asString.orEmpty()
        val paymentId = returnUrl.substringAfter("?").split("&").firstOrNull { it.startsWith("paymentId=") }?.substringAfter("=")
        val payment = paymentId?.let { checkIn.payments[it] }?.takeIf { it.userId == user.id }
        val card = payment?.card ?: return@route json(mapOf("errorCode" to 400, "message" to "payment not completed"), 400)
        checkIn.payments.remove(payment.id)
        when (payment.action) {
            "CHANGE_PAYMENTFAVORITE" -> checkIn.subscriptions[user.id]?.card = card
            else -> {
                val subscription = checkIn.subscriptions.getOrPut(user.id) {
                    CheckInState.Subscription(UUID.randomUUID().toString(), LocalDate.now().toString(), true, payment.birthDate, card)
                }
                subscription.active = true
                subscription.card = card
                subscription.date = LocalDate.now().toString()
            }
        }
        json(emptyMap<String, Any>())
    }
    route("POST", "/api/smartjourney/v1/subscription/deactivate") { call ->
        val user = state.userOf(call) ?: return@route unauthorized()
        val subscription = checkIn.subscriptions[user.id] ?: return@route json(mapOf("errorCode" to 409, "message" to "no subscription"), 409)
        subscription.active = false
        Reply(204)
    }
}
