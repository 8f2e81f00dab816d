// A stand-in for the Prana app's backend, which can't be had here. It answers every endpoint that
// NetworkService (<base>/api/...) and OauthService (<base>/token) call, keeps what it is sent in
// memory (seeded from seed.json), serves media under <base>/files/ and a payment page under
// <base>/pay/. Built only on the JDK's HttpServer and Gson; not part of the app.
package net.brarelin.prana.stub

import com.google.gson.*
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.*
import java.net.*
import java.security.SecureRandom
import java.time.*
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.*
import java.util.zip.*

private typealias J = JsonObject
private typealias Violations = MutableList<Pair<String, String>>

/** Data files (seed.json, tone.wav) are read from [dir], else from the classpath root. */
class BackendStub(private val dir: File = File(System.getProperty("prana.stub.dir") ?: "stubs/backend")) {

    companion object {
        /** The payment page redirects to `prana://payment?payment_status=succeed|failed&booking=<id>`. */
        const val PAYMENT_DEEP_LINK = "prana://payment"

        /** Standalone: port from the first argument or -Dprana.stub.port (0 = a free port); prints the base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toIntOrNull() ?: System.getProperty("prana.stub.port")?.toIntOrNull() ?: 0
            println(BackendStub().start(port).baseUrl)
            Thread.currentThread().join()
        }
    }

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val rnd = SecureRandom()
    private val start = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    private val tables = HashMap<String, LinkedHashMap<Long, J>>()
    private val files = HashMap<String, ByteArray>()      // served at /files/<name>
    private val seedMedia = HashMap<String, Long>()
    private val accessTokens = HashMap<String, Long>()    // token -> user id, 0 = anonymous
    private val refreshTokens = HashMap<String, Long>()
    private val codes = HashMap<String, String>()         // e-mail -> last forgot-password code
    private val socials = HashMap<String, Long>()         // "provider:access_token" -> user id
    private var nextId = 1000L
    private var pageSize = 10
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    init { load() }

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    @Synchronized
    fun start(port: Int = 0): BackendStub {
        pool = Executors.newCachedThreadPool { Thread(it, "backend-stub").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0).apply {
            executor = pool; createContext("/") { handle(it) }; start()
        }
        return this
    }

    @Synchronized
    fun stop() { server?.stop(0); pool?.shutdownNow(); server = null }

    // ---- hooks for tests: what an e-mail, a peer or an admin would do ----

    /** The code the last forgot-password request for [email] "mailed". */
    @Synchronized fun lastCode(email: String): String? = codes[email.lowercase()]

    @Synchronized fun userId(email: String): Long? = findUser(email)?.l("id")

    /** A chat message from [fromUserId] to [toUserId], as if that peer had sent it; returns its id. */
    @Synchronized fun sendMessage(fromUserId: Long, toUserId: Long, body: String): Long = addMessage(fromUserId, toUserId, body).l("id")!!

    /** Social login with [provider] + [accessToken] then logs into the account of [email]. */
    @Synchronized fun linkSocial(provider: String, accessToken: String, email: String) { socials["$provider:$accessToken"] = userId(email)!! }

    /** Forgets all access tokens (refresh tokens stay valid): the next API calls answer 401. */
    @Synchronized fun expireAccessTokens() = accessTokens.clear()

    /** Copies of a table's records: users, bookings, bookingCalendars, ratings, devices, healingRequests, favorites, messages... */
    @Synchronized fun records(table: String): List<JsonObject> = tbl(table).values.map { it.deepCopy() }

    // ---- store ----

    private fun tbl(name: String) = tables.getOrPut(name) { LinkedHashMap() }

    private fun insert(table: String, o: J): J {
        val id = o.l("id") ?: nextId
        nextId = maxOf(nextId, id + 1)
        o.addProperty("id", id)
        tbl(table)[id] = o
        return o
    }

    private fun now() = Instant.now().truncatedTo(ChronoUnit.MILLIS)
    private fun at(day: Long, hm: String) = start.atZone(ZoneOffset.UTC).toLocalDate().plusDays(day).atTime(LocalTime.parse(hm)).toInstant(ZoneOffset.UTC)
    private fun read(name: String) = File(dir, name).takeIf { it.isFile }?.readBytes() ?: javaClass.getResourceAsStream("/$name")?.use { it.readBytes() }

    private fun load() {
        val seed = JsonParser.parseString(String(read("seed.json") ?: error("no seed.json in $dir"), Charsets.UTF_8)).asJsonObject
        pageSize = seed.get("pageSize")?.asInt ?: 10
        for ((name, v) in seed.entrySet()) if (v.isJsonArray && name !in setOf("healerCalendars", "bookings", "messages")) {
            for (e in v.asJsonArray) insert(name, e.asJsonObject.apply {
                for (k in listOf("photo", "image", "file")) s(k)?.let { addProperty(k, seedFile(it)) }
                remove("daysAgo")?.asLong?.let { val t = "${start.minus(it, ChronoUnit.DAYS)}"; addProperty("createdAt", t); addProperty("updatedAt", t) }
            })
        }
        for (c in seed.objs("healerCalendars")) for (d in c.a("days")) addCalendar(c.l("healer")!!, at(d.asLong, c.s("from")!!), at(d.asLong, c.s("to")!!))
        for (o in seed.objs("bookings")) {
            val healer = o.l("healer")!!
            val slots = o.objs("sessions").map { Triple(it, at(it.get("day").asLong, it.s("from")!!), at(it.get("day").asLong, it.s("to")!!)) }
            val bk = insert("bookings", obj("status" to (o.s("status") ?: "paid"), "category" to o.l("category"), "healer" to healer, "booker" to o.l("booker"),
                "totalAmount" to price(tbl("healingCategories")[o.l("category")]!!, slots.map { it.second to it.third }) * 100, "createdAt" to start))
            for ((s, st, en) in slots) {
                val hc = tbl("healerCalendars").values.firstOrNull { it.l("healer") == healer && !st.isBefore(it.t("startAt")) && !en.isAfter(it.t("endAt")) }
                    ?: addCalendar(healer, st, en)
                insert("bookingCalendars", obj("booking" to bk.l("id"), "healerCalendar" to hc.l("id"), "startAt" to st, "endAt" to en, "comment" to s.s("comment")))
            }
        }
        for (m in seed.objs("messages")) addMessage(m.l("from")!!, m.l("to")!!, m.s("body")!!, now().minus(m.get("minutesAgo")?.asLong ?: 0, ChronoUnit.MINUTES))
    }

    private fun seedFile(name: String): Long = seedMedia.getOrPut(name) {
        files[name] = read(name) ?: png(name)
        insert("media", obj("name" to name, "mimeType" to mime(name, null), "size" to files[name]!!.size, "createdAt" to start, "updatedAt" to start)).l("id")!!
    }

    private fun addCalendar(healer: Long, from: Instant, to: Instant) = insert("healerCalendars", obj("healer" to healer, "startAt" to from, "endAt" to to))
    private fun findUser(email: String?) = tbl("users").values.firstOrNull { email != null && it.s("email").equals(email.trim(), true) }
    private fun bookingOf(bc: J?) = bc?.let { tbl("bookings")[it.l("booking")] }
    private fun calendarsOf(bk: J) = tbl("bookingCalendars").values.filter { it.l("booking") == bk.l("id") }
    private fun newToken() = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also { rnd.nextBytes(it) })

    // ---- rendering: field names follow the app's model classes ----

    private fun media(id: Long?): J? = id?.let { tbl("media")[it] }?.let { m ->
        pick(m, "id", "mimeType", "size", "createdAt", "updatedAt").apply { addProperty("contentUrl", "/files/${m.s("name")}") }
    }

    private fun category(id: Long?): J? = id?.let { tbl("healingCategories")[it] }?.let { pick(it, "id", "name", "fee", "doubleFee").put("photo", media(it.l("photo"))) }

    private fun user(id: Long?, full: Boolean = false): J? {
        val u = id?.let { tbl("users")[it] } ?: return null
        val rates = tbl("ratings").values.filter { bookingOf(tbl("bookingCalendars")[it.l("bookingCalendar")])?.l("healer") == id }.map { it.get("rate").asDouble }
        val seeded = u.get("ratingCount")?.asInt ?: 0              // ratings the seed says exist already
        val count = seeded + rates.size
        val calendars = tbl("healerCalendars").values.filter { it.l("healer") == id }.sortedBy { it.t("startAt") }
        return pick(u, "id", "email", "firstName", "lastName", "bio", "skypeId").put("isHealer", u.b("isHealer"))
            .put("country", u.l("country")?.let { tbl("countries")[it] }).put("photo", media(u.l("photo")))
            .put("healingCategories", u.ids("healingCategories").mapNotNull { category(it) }).put("credit", u.get("credit")?.asInt ?: 0)
            .put("totalRating", if (count == 0) null else (u.get("totalRating")?.asDouble ?: 0.0) * seeded + rates.sum()).put("ratingCount", count)
            .put("healingRequest", u.l("healingRequest")?.let { tbl("healingRequests")[it] })
            .put("healerCalendars", if (full && (u.b("isHealer") || calendars.isNotEmpty())) calendars.map { calendar(it) } else null)
    }

    private fun calendar(hc: J): J = pick(hc, "id", "startAt", "endAt").put("bookingCalendars",
        tbl("bookingCalendars").values.filter { it.l("healerCalendar") == hc.l("id") && bookingOf(it)?.s("status") == "paid" }.map { bookingCalendar(it, false) })

    private fun bookingCalendar(bc: J, deep: Boolean = true): J = pick(bc, "id", "healerCalendar", "startAt", "endAt", "rating", "comment")
        .put("booking", if (deep) bookingOf(bc)?.let { booking(it) } else null)

    private fun booking(bk: J): J = pick(bk, "id", "status", "couponCode").put("category", category(bk.l("category")))
        .put("bookingCalendars", calendarsOf(bk).map { bookingCalendar(it, false) })
        .put("payment", obj("totalAmount" to bk.get("totalAmount"), "targetUrl" to "${baseUrl}pay/${bk.l("id")}"))
        .put("healer", user(bk.l("healer"))).put("booker", user(bk.l("booker")))

    /** Articles, podcasts and news; liked/bookmarked hold [me]'s favourite record id. */
    private fun content(kind: String, c: J, me: Long): J {
        val favs = tbl("favorites").values.filter { it.s("kind") == kind && it.l("content") == c.l("id") }
        fun mine(type: String) = if (kind == "news") null else favs.firstOrNull { me > 0 && it.s("type") == type && it.l("owner") == me }?.l("id")
        return pick(c, "id", "title", "content", "description", "externalUrl", "writer", "createdAt", "updatedAt")
            .put("image", media(c.l("image"))).put("file", media(c.l("file")))
            .put("category", c.l("category")?.let { tbl("magazines")[it] }?.let { pick(it, "id", "name") })
            .put("liked", mine("like")).put("bookmarked", mine("bookmark")).put("likeCount", favs.count { it.s("type") == "like" })
    }

    private fun thread(t: J) = pick(t, "id", "createdAt", "updatedAt").put("participants", listOf(t.l("a"), t.l("b")).map { obj("owner" to user(it)) })
        .put("lastMessage", tbl("messages").values.filter { it.l("thread") == t.l("id") }.maxByOrNull { it.l("id")!! }?.let { message(it) })

    private fun message(m: J) = pick(m, "id", "createdAt", "body").put("threadId", m.l("thread")).put("participant", obj("owner" to user(m.l("from"))))

    // ---- HTTP ----

    private class Out(val code: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json; charset=utf-8", val headers: Map<String, String> = emptyMap())

    private fun json(code: Int, e: Any?) = Out(code, gson.toJson(el(e)).toByteArray(Charsets.UTF_8))

    private fun handle(ex: HttpExchange) {
        val out = try {
            synchronized(this) { dispatch(ex) }
        } catch (f: Fail) {
            json(f.code, f.body)
        } catch (e: Exception) {   // unreadable input is the client's fault, anything else ours
            val code = if (e is JsonParseException || e is IllegalStateException || e is NumberFormatException || e is UnsupportedOperationException) 400 else 500
            if (code == 500) e.printStackTrace()
            json(code, errorBody(code, e.toString()))
        }
        ex.responseHeaders.add("Content-Type", out.type)
        out.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        val noBody = out.body.isEmpty() || ex.requestMethod == "HEAD"
        ex.sendResponseHeaders(out.code, if (noBody) -1 else out.body.size.toLong())
        ex.responseBody.use { if (!noBody) it.write(out.body) }
    }

    private fun dispatch(ex: HttpExchange): Out {
        val seg = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val api = seg.firstOrNull() == "api"
        val r = Req(if (ex.requestMethod == "HEAD") "GET" else ex.requestMethod, if (api) seg.drop(1) else seg, parseQuery(ex.requestURI.rawQuery),
            ex.requestBody.readBytes(), ex.requestHeaders.getFirst("Content-Type").orEmpty())
        if (!api) return when {
            r.on("POST", "token") -> json(200, token(r))
            r.on("GET", "files/*") -> file(r.seg[1], ex.requestHeaders.getFirst("Range"))
            r.on("GET", "pay/*") -> pay(r)
            else -> notFound("No route for ${r.method} /${seg.joinToString("/")}")
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)?.trim()
        r.uid = accessTokens[token] ?: throw Fail(401, errorBody(401, "Missing or invalid access token."))
        val result = api(r)
        return if (result == null || result == Unit) Out(204) else json(if (r.method == "POST") 201 else 200, result)
    }

    private fun api(r: Req): Any? {
        val id = r.seg.getOrNull(1)
        return when {
            r.on("POST", "forgot_passwords") -> forgot(r)
            r.on("PUT", "forgot_passwords/*") -> forgotUpdate(r, id)
            r.on("GET", "healing_categories") -> tbl("healingCategories").keys.map { category(it) }
            r.on("GET", "job_titles") -> tbl("jobTitles").values
            r.on("GET", "countries") -> tbl("countries").values
            r.on("GET", "magazine_categories") -> tbl("magazines").values.map { pick(it, "id", "name").put("photo", media(it.l("photo"))) }
            r.on("POST", "media") -> upload(r)
            r.on("GET", "users") -> users(r)
            r.on("POST", "users") -> createUser(r)
            r.on("GET", "users/*") -> user(if (id == "me") r.me() else idOf(id), true) ?: notFound()
            r.on("PUT", "users/me") -> updateMe(r)
            r.on("DELETE", "users/me/healer_calendars") -> r.me().let { me ->
                val ids = r.json.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { ref(it) } ?: violation("ids", "Send a JSON array of ids.")
                tbl("healerCalendars").values.removeIf { it.l("id") in ids && it.l("healer") == me }; Unit
            }
            r.on("GET", "users/*/booking_calendars") -> bookingCalendars(r, booker = if (id == "me") r.me() else idOf(id).takeIf { it == r.me() } ?: forbidden())
            r.on("GET", "articles") -> contents(r, "article", "articles")
            r.on("GET", "articles/*") -> content("article", find("articles", id), r.uid)
            r.on("GET", "podcasts") -> contents(r, "podcast", "podcasts")
            r.on("GET", "podcasts/*") -> content("podcast", find("podcasts", id), r.uid)
            r.on("GET", "news") -> contents(r, "news", "news")
            r.on("GET", "news/*") -> content("news", find("news", id), r.uid)
            r.on("POST", "article_favorites") -> favorite(r, "article", "articles")
            r.on("DELETE", "article_favorites/*") -> unfavorite(r, "article", id)
            r.on("POST", "podcast_favorites") -> favorite(r, "podcast", "podcasts")
            r.on("DELETE", "podcast_favorites/*") -> unfavorite(r, "podcast", id)
            r.on("GET", "content_favorites") -> favorites(r)
            r.on("GET", "home_sections") -> homeSections(r)
            r.on("GET", "healer_calendars") -> r.q("healer")?.let { idOf(it) }.let { h ->
                tbl("healerCalendars").values.filter { h == null || it.l("healer") == h }.sortedBy { it.t("startAt") }.map { calendar(it) }
            }
            r.on("POST", "healing_requests") -> healingRequest(r)
            r.on("POST", "bookings") -> book(r)
            r.on("GET", "booking_calendars") -> bookingCalendars(r, involved = r.me())
            r.on("GET", "booking_calendars/*") -> bookingCalendar(ownBookingCalendar(r, id, healerOnly = false))
            r.on("PUT", "booking_calendars/*") -> ownBookingCalendar(r, id, healerOnly = true).let {
                it.addProperty("comment", r.body.s("comment").orEmpty()); bookingCalendar(it)
            }
            r.on("POST", "ratings") -> rate(r)
            r.on("POST", "devices") -> device(r)
            r.on("GET", "chat_threads") -> r.me().let { me ->
                tbl("threads").values.filter { me == it.l("a") || me == it.l("b") }.sortedByDescending { it.t("updatedAt") }.map { thread(it) }
            }
            r.on("GET", "chat_messages") -> messages(r)
            r.on("POST", "chat_messages") -> r.me().let { me ->
                val body = r.body.s("body")?.trim().orEmpty().ifEmpty { violation("body", "Write a message.") }
                val to = r.body.l("to")?.takeIf { it != me && tbl("users")[it] != null } ?: violation("to", "Unknown recipient.")
                message(addMessage(me, to, body))
            }
            else -> notFound("No route for ${r.method} /api/${r.seg.joinToString("/")}")
        }
    }

    private fun find(table: String, id: String?) = tbl(table)[idOf(id)] ?: notFound()

    private fun <T> page(r: Req, list: List<T>): List<T> {
        val p = r.q("page")?.toIntOrNull() ?: return list
        return list.drop((p - 1).coerceAtLeast(0) * pageSize).take(pageSize)
    }

    // ---- auth ----

    private fun token(r: Req): J {
        val f = parseQuery(String(r.raw, Charsets.UTF_8))
        fun p(k: String) = f[k]?.firstOrNull()?.takeIf { it.isNotEmpty() }
        val uid: Long = when (p("grant_type")) {
            "client_credentials" -> 0
            "password" -> {
                val u = findUser(p("username")) ?: oauthFail("email", "No account uses this e-mail.")
                if (u.s("password") == null || u.s("password") != p("password")) oauthFail("password", "The password is wrong.")
                u.l("id")!!
            }
            "refresh_token" -> refreshTokens[p("refresh_token")] ?: oauthFail(null, "The refresh token is invalid.")
            "social" -> {
                val provider = p("provider")?.takeIf { it == "google" || it == "facebook" } ?: oauthFail("provider", "Use google or facebook.")
                val accessToken = p("access_token") ?: oauthFail("access_token", "The access token is missing.")
                socials.getOrPut("$provider:$accessToken") {
                    insert("users", obj("email" to "$provider-$nextId@social.example", "firstName" to provider.replaceFirstChar { it.uppercase() },
                        "lastName" to "User", "isHealer" to false)).l("id")!!
                }
            }
            else -> throw Fail(400, obj("error" to "unsupported_grant_type", "error_description" to "Unsupported grant type."))
        }
        val (access, refresh) = newToken() to newToken()
        accessTokens[access] = uid
        refreshTokens[refresh] = uid
        // expires_in always reports 3600 seconds, but in this stub an access token never lapses by
        // time; it only stops working when expireAccessTokens clears them all. Under OAuth 2.0,
        // expires_in is the lifetime of the access token.
        return obj("access_token" to access, "refresh_token" to refresh, "token_type" to "Bearer", "expires_in" to 3600, "scope" to (p("scope") ?: "api"))
    }

    /** A 400 readable both as an OAuth error and as a ServerError with a violation on [field]. */
    private fun oauthFail(field: String?, msg: String): Nothing = throw Fail(400, errorBody(400, msg, listOfNotNull(field?.let { it to msg }))
        .put("error", "invalid_grant").put("error_description", msg))

    // ---- users ----

    private fun users(r: Req): List<J?> {
        val healer = r.q("isHealer")?.let { it == "true" || it == "1" }
        val cats = (r.all("healingCategories[]") + r.all("healingCategories")).mapNotNull { idOf(it) }
        val term = r.q("term")?.lowercase()
        return page(r, tbl("users").values.filter { u ->
            val catIds = u.ids("healingCategories")
            (healer == null || u.b("isHealer") == healer) && (cats.isEmpty() || catIds.any { it in cats }) &&
                (term == null || (listOf("${u.s("firstName")} ${u.s("lastName")}", u.s("bio")) + catIds.map { tbl("healingCategories")[it]?.s("name") })
                    .any { it?.lowercase()?.contains(term) == true })
        }).map { user(it.l("id")) }
    }

    private fun createUser(r: Req): J? {
        val b = r.body
        val v: Violations = mutableListOf()
        val email = b.s("email")?.trim().orEmpty()
        when {
            email.isEmpty() -> v += "email" to BLANK
            !EMAIL.matches(email) -> v += "email" to "This value is not a valid email address."
            findUser(email) != null -> v += "email" to "This value is already used."
        }
        val password = b.s("password")
        if (password == null || password.length < 5) v += "password" to SHORT
        val u = obj("email" to email, "password" to password, "isHealer" to false)
        applyProfile(b, u, v, required = true)
        requireValid(v)
        return user(insert("users", u).l("id"), true)
    }

    private fun updateMe(r: Req): J? {
        val (me, b) = r.me() to r.body
        val v: Violations = mutableListOf()
        val u = tbl("users")[me]!!.deepCopy()
        b.s("email")?.trim()?.let { e ->
            if (!EMAIL.matches(e)) v += "email" to "This value is not a valid email address."
            else if (findUser(e)?.l("id").let { it != null && it != me }) v += "email" to "This value is already used."
            else u.addProperty("email", e)
        }
        b.s("password")?.let { if (it.length < 5) v += "password" to SHORT else u.addProperty("password", it) }
        applyProfile(b, u, v, required = false)
        val slots = b.objs("newHealerCalendars").map { instant(it.get("startAt")) to instant(it.get("endAt")) }
        if (slots.any { (s, e) -> s == null || e == null || !s.isBefore(e) }) v += "newHealerCalendars" to "Each slot needs a start before its end."
        requireValid(v)
        tbl("users")[me] = u
        val created = slots.map { (s, e) -> calendar(addCalendar(me, s!!, e!!)) }
        return user(me, true)!!.apply { if (b.has("newHealerCalendars")) add("newHealerCalendars", el(created)) }
    }

    /** Profile fields of create and update; first and last name are required. */
    private fun applyProfile(b: J, u: J, v: Violations, required: Boolean) {
        for (k in listOf("firstName", "lastName", "bio", "skypeId")) {
            val s = b.s(k)?.trim()
            if (k.endsWith("Name") && (s?.isEmpty() ?: required)) v += k to BLANK else if (s != null) u.addProperty(k, s)
        }
        fun link(k: String, table: String, msg: String) {
            if (b.get(k)?.isJsonNull == false) b.l(k).let { if (tbl(table)[it] == null) v += k to msg else u.addProperty(k, it) }
        }
        link("country", "countries", "Choose a country from the list.")
        link("photo", "media", "Upload the photo first.")
        if (b.get("healingCategories")?.isJsonNull == false) b.ids("healingCategories").let { ids ->
            if (ids.any { tbl("healingCategories")[it] == null }) v += "healingCategories" to "Unknown healing category." else u.add("healingCategories", el(ids))
        }
    }

    private fun forgot(r: Req): J {
        val u = findUser(r.body.s("email")) ?: violation("email", "No account uses this e-mail.")
        val code = (100000 + rnd.nextInt(900000)).toString()
        codes[u.s("email")!!.lowercase()] = code
        val f = insert("forgotPasswords", obj("user" to u.l("id"), "code" to code, "token" to newToken(), "verified" to false))
        return obj("id" to f.l("id"), "token" to "")
    }

    private fun forgotUpdate(r: Req, id: String?): J {
        val (f, b) = find("forgotPasswords", id) to r.body
        return when (b.s("action")) {
            "verify_code" -> {
                if (b.s("userCode")?.trim() != f.s("code")) violation("userCode", "The code is not valid.")
                f.addProperty("verified", true)
                pick(f, "id", "token")
            }
            "change_password" -> {
                if (!f.b("verified") || b.s("requestToken") != f.s("token")) violation("requestToken", "The request token is not valid.")
                val password = b.s("newPassword")?.takeIf { it.length >= 5 } ?: violation("newPassword", SHORT)
                tbl("users")[f.l("user")]!!.addProperty("password", password)
                tbl("forgotPasswords").remove(f.l("id"))
                pick(f, "id")
            }
            else -> violation("action", "Use verify_code or change_password.")
        }
    }

    private fun healingRequest(r: Req): J {
        val (me, b) = r.me() to r.body
        val v: Violations = mutableListOf()
        if (b.s("qualifications").isNullOrBlank()) v += "qualifications" to BLANK
        if (tbl("jobTitles")[b.l("jobTitle")] == null) v += "jobTitle" to "Choose a job title."
        if (b.ids("certificates").any { tbl("media")[it] == null }) v += "certificates" to "Upload the certificates first."
        requireValid(v)
        val h = insert("healingRequests", obj("qualifications" to b.s("qualifications"), "jobTitle" to b.l("jobTitle"),
            "certificates" to b.ids("certificates"), "status" to "pending"))
        tbl("users")[me]!!.addProperty("healingRequest", h.l("id"))
        return h
    }

    // ---- media ----

    private fun upload(r: Req): J? {
        val boundary = Regex("boundary=\"?([^\";]+)").find(r.type)?.groupValues?.get(1) ?: violation("file", "Send multipart/form-data.")
        val part = String(r.raw, Charsets.ISO_8859_1).split("--$boundary").firstOrNull { Regex("[; ]name=\"file\"").containsMatchIn(it.substringBefore("\r\n\r\n")) }
            ?: violation("file", "The part \"file\" is missing.")
        val head = part.substringBefore("\r\n\r\n")
        val bytes = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        if (bytes.isEmpty()) violation("file", "The file is empty.")
        val fileName = (Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "upload").replace(Regex("[^A-Za-z0-9._-]"), "_").takeLast(60)
        val name = "$nextId-$fileName"
        files[name] = bytes
        return media(insert("media", obj("name" to name, "mimeType" to mime(fileName, Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1)),
            "size" to bytes.size, "createdAt" to now(), "updatedAt" to now())).l("id"))
    }

    private fun file(name: String, range: String?): Out {
        val data = files[name] ?: notFound()
        val m = range?.let { Regex("bytes=(\\d*)-(\\d*)").find(it) } ?: return Out(200, data, mime(name, null), mapOf("Accept-Ranges" to "bytes"))
        val from = m.groupValues[1].toIntOrNull() ?: 0
        val to = minOf(m.groupValues[2].toIntOrNull() ?: Int.MAX_VALUE, data.size - 1)
        if (from > to) return Out(416, headers = mapOf("Content-Range" to "bytes */${data.size}"))
        return Out(206, data.copyOfRange(from, to + 1), mime(name, null), mapOf("Content-Range" to "bytes $from-$to/${data.size}"))
    }

    private fun mime(name: String, fallback: String?) = when (name.substringAfterLast('.').lowercase()) {
        "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "gif" -> "image/gif"; "webp" -> "image/webp"
        "wav" -> "audio/wav"; "mp3" -> "audio/mpeg"; "pdf" -> "application/pdf"; else -> fallback ?: "application/octet-stream"
    }

    /** A 64x64 plain PNG in one colour taken from [name], for seed photos that have no file. */
    private fun png(name: String): ByteArray {
        val c = name.hashCode()
        val raw = ByteArrayOutputStream()
        repeat(64) { y -> raw.write(0); repeat(64) { x -> for (shift in intArrayOf(16, 8, 0)) raw.write((c shr shift and 0x7f) + 64) } }
        val out = ByteArrayOutputStream()
        DataOutputStream(out).apply {
            fun chunk(type: String, data: ByteArray) {
                val td = type.toByteArray() + data
                writeInt(data.size); write(td); writeInt(CRC32().apply { update(td) }.value.toInt())
            }
            write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(64); writeInt(64); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
            chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray())
            chunk("IEND", ByteArray(0))
        }
        return out.toByteArray()
    }

    // ---- content ----

    private fun contents(r: Req, kind: String, table: String): List<J> {
        val term = r.q("term")?.lowercase()
        val category = r.q("category")?.let { idOf(it) }
        return page(r, tbl(table).values.filter { c ->
            (category == null || c.l("category") == category) &&
                (term == null || listOf("title", "content", "description").any { c.s(it)?.lowercase()?.contains(term) == true })
        }.sortedByDescending { it.t("createdAt") }).map { content(kind, it, r.uid) }
    }

    private fun favorite(r: Req, kind: String, table: String): J {
        val (me, b) = r.me() to r.body
        val content = b.l("content")?.takeIf { tbl(table)[it] != null } ?: violation("content", "Unknown $kind.")
        val type = b.s("type")?.takeIf { it == "like" || it == "bookmark" } ?: violation("type", "Use like or bookmark.")
        val f = tbl("favorites").values.firstOrNull { it.s("kind") == kind && it.l("content") == content && it.s("type") == type && it.l("owner") == me }
            ?: insert("favorites", obj("kind" to kind, "content" to content, "type" to type, "owner" to me, "createdAt" to now()))
        return pick(f, "id", "type")
    }

    private fun unfavorite(r: Req, kind: String, id: String?) {
        val f = find("favorites", id).takeIf { it.s("kind") == kind && it.l("owner") == r.me() } ?: notFound()
        tbl("favorites").remove(f.l("id"))
    }

    private fun favorites(r: Req): List<J> {
        val me = r.me()
        val owner = r.q("owner")?.let { idOf(it) } ?: me
        val type = r.q("type")
        return page(r, tbl("favorites").values.filter { it.l("owner") == owner && (type == null || it.s("type") == type) }.sortedByDescending { it.l("id") })
            .mapNotNull { f ->
                val article = f.s("kind") == "article"
                tbl(if (article) "articles" else "podcasts")[f.l("content")]?.let { c ->
                    pick(f, "id", "type").put("contentType", if (article) "ArticleFavorite" else "PodcastFavorite").put("content", content(f.s("kind")!!, c, me))
                }
            }
    }

    private fun homeSections(r: Req) = tbl("homeSections").values.map { s ->
        val kind = mapOf("ArticleListSection" to "article", "PodcastListSection" to "podcast", "NewsListSection" to "news")[s.s("type")]
        val table = mapOf("article" to "articles", "podcast" to "podcasts", "news" to "news")[kind]
        pick(s, "id", "title", "type", "link").put("photo", media(s.l("photo")))
            .put("data", if (table == null) emptyList() else s.ids("items").mapNotNull { tbl(table)[it] }.map { content(kind!!, it, r.uid) })
    }

    // ---- bookings ----

    /** Dollars: a session over 45 minutes costs doubleFee, else fee; one in six sessions (the cheapest) is free ("5 + 1"). */
    private fun price(cat: J, slots: List<Pair<Instant, Instant>>): Int {
        val sessions = mutableListOf<Pair<Instant, Instant>>()
        for ((s, e) in slots.sortedBy { it.first }) {   // pieces the app split at local midnight join back into one session
            val last = sessions.lastOrNull()
            if (last != null && last.second == s && (minutes(last) < 30 || minutes(s to e) < 30)) sessions[sessions.size - 1] = last.first to e
            else sessions += s to e
        }
        val fees = sessions.map { if (minutes(it) > 45) cat.get("doubleFee").asInt else cat.get("fee").asInt }.sorted()
        return fees.drop(fees.size / 6).sum()
    }

    private fun minutes(p: Pair<Instant, Instant>) = ChronoUnit.MINUTES.between(p.first, p.second)

    private fun taken(healer: Long?, s: Instant, e: Instant, except: Long? = null) = tbl("bookingCalendars").values.any { bc ->
        val bk = bookingOf(bc)!!
        bk.l("healer") == healer && bk.s("status") == "paid" && bk.l("id") != except && bc.t("startAt").isBefore(e) && s.isBefore(bc.t("endAt"))
    }

    private fun book(r: Req): J {
        val (me, b) = r.me() to r.body
        val cat = tbl("healingCategories")[b.l("category")] ?: violation("category", "Choose a healing category.")
        val slots = b.objs("bookingCalendars").map { Triple(tbl("healerCalendars")[it.l("healerCalendar")], instant(it.get("startAt")), instant(it.get("endAt"))) }
        val healers = slots.mapNotNull { it.first?.l("healer") }.toSet()
        val v: Violations = mutableListOf()
        when {
            slots.isEmpty() -> "Choose at least one session."
            slots.any { (hc, s, e) -> hc == null || s == null || e == null || !s.isBefore(e) } -> "Each session needs a healer calendar, a start and an end."
            healers.size > 1 -> "All sessions must be with one healer."
            me in healers -> "You can't book yourself."
            slots.any { (hc, s, e) -> s!!.isBefore(hc!!.t("startAt")) || e!!.isAfter(hc.t("endAt")) } -> "A session lies outside the healer's calendar."
            slots.any { it.second!!.isBefore(now()) } -> "A session lies in the past."
            slots.any { (hc, s, e) -> taken(hc!!.l("healer"), s!!, e!!) } -> "This time is already booked."
            else -> null
        }?.let { v += "bookingCalendars" to it }
        val healer = healers.firstOrNull()
        if (healer != null && tbl("users")[healer]!!.ids("healingCategories").let { it.isNotEmpty() && cat.l("id") !in it })
            v += "category" to "This healer doesn't offer ${cat.s("name")}."
        val code = b.s("couponCode")?.trim().orEmpty()
        val coupon = tbl("coupons").values.firstOrNull { it.s("code").equals(code, true) }
        if (code.isNotEmpty() && coupon == null) v += "couponCode" to "This voucher code is not valid."
        requireValid(v)
        val cents = price(cat, slots.map { it.second!! to it.third!! }) * (100 - (coupon?.get("percent")?.asInt ?: 0))
        if (r.q("dry_run") == "1" || r.q("dry_run") == "true") return obj("category" to category(cat.l("id")), "couponCode" to code.ifEmpty { null },
            "bookingCalendars" to slots.map { (hc, s, e) -> obj("healerCalendar" to hc!!.l("id"), "startAt" to s, "endAt" to e) },
            "payment" to obj("totalAmount" to cents, "targetUrl" to ""), "healer" to user(healer), "booker" to user(me))
        val bk = insert("bookings", obj("status" to "new", "category" to cat.l("id"), "healer" to healer, "booker" to me,
            "couponCode" to code.ifEmpty { null }, "totalAmount" to cents, "createdAt" to now()))
        for ((hc, s, e) in slots) insert("bookingCalendars", obj("booking" to bk.l("id"), "healerCalendar" to hc!!.l("id"), "startAt" to s, "endAt" to e))
        return booking(bk)
    }

    /** The payment page: pays the booking (unless ?result=fail, or its time was taken meanwhile) and redirects to the app. */
    private fun pay(r: Req): Out {
        val bk = find("bookings", r.seg[1])
        val free = calendarsOf(bk).none { taken(bk.l("healer"), it.t("startAt"), it.t("endAt"), except = bk.l("id")) }
        val ok = r.q("result") != "fail" && (bk.s("status") == "paid" || free)
        if (ok) bk.addProperty("status", "paid")
        val link = "$PAYMENT_DEEP_LINK?payment_status=${if (ok) "succeed" else "failed"}&booking=${bk.l("id")}"
        return Out(302, "<a href=\"$link\">Back to Prana</a>".toByteArray(), "text/html; charset=utf-8", mapOf("Location" to link))
    }

    private fun bookingCalendars(r: Req, booker: Long? = null, involved: Long? = null): List<J> {
        val status = r.q("booking.status")
        val after = r.q("startAt[after]")?.let { parseInstant(it) }
        val before = r.q("startAt[before]")?.let { parseInstant(it) }
        val healer = r.q("booking.healer")?.let { idOf(it) }
        val list = tbl("bookingCalendars").values.filter { bc ->
            val (bk, s) = bookingOf(bc)!! to bc.t("startAt")
            (booker == null || bk.l("booker") == booker) && (involved == null || involved == bk.l("booker") || involved == bk.l("healer")) &&
                (status == null || bk.s("status") == status) && (healer == null || bk.l("healer") == healer) &&
                (after == null || !s.isBefore(after)) && (before == null || !s.isAfter(before))
        }.sortedBy { it.t("startAt") }
        return page(r, if (before != null && after == null) list.reversed() else list).map { bookingCalendar(it) }   // history: newest first
    }

    private fun ownBookingCalendar(r: Req, id: String?, healerOnly: Boolean): J {
        val (me, bc) = r.me() to find("bookingCalendars", id)
        val bk = bookingOf(bc)!!
        if (me != bk.l("healer") && (healerOnly || me != bk.l("booker"))) forbidden()
        return bc
    }

    private fun rate(r: Req): J {
        val (me, b) = r.me() to r.body
        val bc = tbl("bookingCalendars")[b.l("bookingCalendar")]?.takeIf { bookingOf(it)!!.l("booker") == me } ?: violation("bookingCalendar", "Unknown session.")
        if (bookingOf(bc)!!.s("status") != "paid" || bc.t("startAt").isAfter(now())) violation("bookingCalendar", "Only a past, paid session can be rated.")
        val rate = b.s("rate")?.toDoubleOrNull()?.toInt()?.takeIf { it in 1..5 } ?: violation("rate", "Rate from 1 to 5 stars.")
        tbl("ratings").values.removeIf { it.l("bookingCalendar") == bc.l("id") }
        val saved = insert("ratings", obj("bookingCalendar" to bc.l("id"), "rate" to rate, "description" to b.s("description").orEmpty(), "owner" to me))
        bc.addProperty("rating", rate)
        return pick(saved, "id", "rate", "description").put("bookingCalendar", "${bc.l("id")}")
    }

    private fun device(r: Req): J {
        val b = r.body
        requireValid(listOf("fcmToken", "deviceUid", "platform").filter { b.s(it).isNullOrBlank() }.map { it to BLANK })
        val old = tbl("devices").values.firstOrNull { it.s("deviceUid") == b.s("deviceUid") }
        val d = pick(b, "fcmToken", "deviceUid", "platform", "clientVersion", "osVersion", "deviceModel")
            .put("id", old?.l("id")).put("createdAt", old?.get("createdAt") ?: el(now())).put("updatedAt", now()).put("owner", r.uid)
        return insert("devices", d).deepCopy().apply { remove("owner") }
    }

    // ---- chat ----

    private fun threadOf(a: Long, b: Long) = tbl("threads").values.firstOrNull { setOf(it.l("a"), it.l("b")) == setOf(a, b) }

    private fun addMessage(from: Long, to: Long, body: String, at: Instant = now()): J {
        val t = threadOf(from, to) ?: insert("threads", obj("a" to from, "b" to to, "createdAt" to at))
        t.addProperty("updatedAt", "$at")
        return insert("messages", obj("thread" to t.l("id"), "from" to from, "body" to body, "createdAt" to at))
    }

    private fun messages(r: Req): List<J> {
        val me = r.me()
        val peer = r.q("thread.participants.owner")?.let { idOf(it) } ?: violation("thread.participants.owner", "Name the peer.")
        val after = r.q("id[gt]")?.toLongOrNull() ?: 0
        val t = threadOf(me, peer) ?: return emptyList()
        return tbl("messages").values.filter { it.l("thread") == t.l("id") && it.l("id")!! > after }.sortedBy { it.l("id") }.map { message(it) }
    }
}

// ---- small helpers ----

private const val BLANK = "This value should not be blank."
private const val SHORT = "This value is too short. It should have 5 characters or more."
private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

private class Fail(val code: Int, val body: J) : RuntimeException(body.toString())

private class Req(val method: String, val seg: List<String>, val query: Map<String, List<String>>, val raw: ByteArray, val type: String) {
    var uid = 0L                                     // the token's user; 0 = anonymous client token
    fun q(k: String) = query[k]?.firstOrNull()?.takeIf { it.isNotBlank() }
    fun all(k: String) = query[k].orEmpty()
    val json: JsonElement by lazy { if (raw.isEmpty()) JsonNull.INSTANCE else JsonParser.parseString(String(raw, Charsets.UTF_8)) }
    val body: J get() = json.takeIf { it.isJsonObject }?.asJsonObject ?: throw Fail(400, errorBody(400, "Expected a JSON object."))
    fun me(): Long = uid.takeIf { it > 0 } ?: throw Fail(401, errorBody(401, "Log in first."))
    fun on(m: String, pattern: String) = m == method && pattern.split('/').let { p -> p.size == seg.size && p.indices.all { p[it] == "*" || p[it] == seg[it] } }
}

/** The ServerError shape: {type, title, detail, violations: [{propertyPath, message}]}. */
private fun errorBody(code: Int, detail: String, violations: List<Pair<String, String>> = emptyList()) = obj(
    "type" to "https://tools.ietf.org/html/rfc2616#section-10",
    "title" to if (violations.isNotEmpty()) "An error occurred" else when (code) {
        400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Access Denied"; 404 -> "Not Found"; else -> "Internal Server Error"
    },
    "detail" to detail, "violations" to violations.map { (p, m) -> obj("propertyPath" to p, "message" to m) })

private fun requireValid(v: List<Pair<String, String>>) {
    if (v.isNotEmpty()) throw Fail(400, errorBody(400, v.joinToString("\n") { "${it.first}: ${it.second}" }, v))
}

private fun violation(path: String, msg: String): Nothing = throw Fail(400, errorBody(400, "$path: $msg", listOf(path to msg)))
private fun notFound(msg: String = "Not Found"): Nothing = throw Fail(404, errorBody(404, msg))
private fun forbidden(): Nothing = throw Fail(403, errorBody(403, "Access Denied."))

private fun obj(vararg kv: Pair<String, Any?>) = J().apply { kv.forEach { (k, v) -> put(k, v) } }
private fun J.put(k: String, v: Any?) = apply { if (v != null) add(k, el(v)) }
private fun pick(src: J, vararg keys: String) = J().apply { keys.forEach { k -> src.get(k)?.takeUnless { it.isJsonNull }?.let { add(k, it.deepCopy()) } } }

private fun el(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Instant -> JsonPrimitive(v.toString())
    is Iterable<*> -> JsonArray().apply { v.forEach { add(el(it)) } }
    else -> error("can't render $v")
}

private fun parseQuery(q: String?) = q.orEmpty().split('&').filter { it.isNotEmpty() }
    .map { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
    .groupBy({ it.first }, { it.second })

/** Ids arrive as numbers, strings, IRIs ("/api/users/3") or objects with an id. */
private fun idOf(s: String?): Long? = s?.substringAfterLast('/')?.toLongOrNull()
private fun ref(e: JsonElement?): Long? = when {
    e == null || e.isJsonNull -> null
    e.isJsonObject -> ref(e.asJsonObject.get("id"))
    e.isJsonPrimitive -> idOf(e.asString)
    else -> null
}

private fun J.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
private fun J.l(k: String): Long? = ref(get(k))
private fun J.b(k: String) = s(k) == "true"
private fun J.t(k: String): Instant = Instant.parse(s(k))
private fun J.a(k: String): JsonArray = get(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
private fun J.objs(k: String) = a(k).map { it.asJsonObject }
private fun J.ids(k: String) = a(k).mapNotNull { ref(it) }

/** Instants arrive as ISO-8601 strings (Z or an offset), epoch numbers or {seconds, nanos}. */
private fun instant(e: JsonElement?): Instant? = when {
    e == null || e.isJsonNull -> null
    e.isJsonObject -> e.asJsonObject.get("seconds")?.asLong?.let { Instant.ofEpochSecond(it, e.asJsonObject.get("nanos")?.asLong ?: 0) }
    e.isJsonPrimitive && e.asJsonPrimitive.isNumber -> e.asLong.let { if (it > 100_000_000_000) Instant.ofEpochMilli(it) else Instant.ofEpochSecond(it) }
    e.isJsonPrimitive -> parseInstant(e.asString)
    else -> null
}

private fun parseInstant(s: String): Instant? = runCatching { OffsetDateTime.parse(s).toInstant() }.getOrNull()
    ?: runCatching { LocalDateTime.parse(s).toInstant(ZoneOffset.UTC) }.getOrNull()
