/*
 * Stand-in for the app's backend, which can't be had here: a small server on loopback that serves
 * every ApiService endpoint with real state (users and their branches, clocks, faces, face
 * reports, documents, leave requests, balances, types, payslips), seeded from
 * stubs/backend-seed.json. Every answer is computed from what it holds and what it was sent.
 * Used by the tests and by the README's start command.
 */
package com.tormetra.attendance.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.ResponseBody.Companion.toResponseBody

class StoredClock(
    val userId: String,
    val clockType: String,
    val clockedAt: String,
    val lat: Double?,
    val lng: Double?,
    val securityType: String?,
)

class StoredFace(val embedding: String, val image: ByteArray)

/** reference is empty when the app sent none. */
class FaceReport(val userId: String, val image: ByteArray, val reference: ByteArray)

class StoredDocument(val id: Int, val name: String, val bytes: ByteArray, val userId: String)

class BackendServer(seed: File = File("stubs/backend-seed.json")) {
    private class User(
        val id: String, val email: String, val password: String, val name: String,
        val orgId: String, val orgName: String, val employeeId: Int?, val branches: List<Map<String, Any?>>,
    )

    private class Payslip(
        val id: String, val userId: String, val runDate: String?, val gross: Double, val aggregateId: String,
        val startDate: String?, val endDate: String?, val deductions: List<Pair<String, Double>>,
    )

    private class HttpError(val code: Int, message: String) : Exception(message)

    private class Part(val name: String, val filename: String?, val bytes: ByteArray)

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val lock = Any()
    private val random = SecureRandom()

    private val users: List<User>
    private val payslips: List<Payslip>
    private val leaveTypes: List<Map<String, Any?>>
    private val leaveTypeUpdated = mutableMapOf<Any?, String>()
    private val balances = mutableListOf<MutableMap<String, Any?>>()
    private val requests = mutableListOf<MutableMap<String, Any?>>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val clockList = mutableListOf<StoredClock>()
    private val faceMap = mutableMapOf<String, StoredFace>()
    private val reportList = mutableListOf<FaceReport>()
    private val documentList = mutableListOf<StoredDocument>()
    private var nextRequestId = 1
    private var nextDocumentId = 1

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    init {
        val root = JsonParser.parseString(seed.readText()).asJsonObject
        users = root.arr("users").map { el ->
            val u = el.asJsonObject
            User(
                u.str("id")!!, u.str("email")!!, u.str("password")!!, u.str("name")!!,
                u.str("org_id")!!, u.str("org_name")!!, u.num("employee_id")?.toInt(),
                u.arr("branches").map { b ->
                    val o = b.asJsonObject
                    mapOf("branch_id" to o.str("branch_id")!!, "name" to o.str("name")!!,
                        "latitude" to o.num("latitude"), "longitude" to o.num("longitude"))
                },
            )
        }
        payslips = root.arr("payslips").map { el ->
            val p = el.asJsonObject
            Payslip(
                p.str("id")!!, userOf(p).id, p.str("run_date"), p.num("gross_pay")!!,
                p.str("time_clock_aggregate_id")!!, p.str("start_date"), p.str("end_date"),
                p.arr("deductions").map { it.asJsonObject.let { d -> d.str("name")!! to d.num("amount")!! } },
            )
        }
        leaveTypes = root.arr("leave_types").map { el ->
            val t = el.asJsonObject
            val id = t.num("id")!!.toInt()
            leaveTypeUpdated[id] = t.str("updated_at") ?: "1970-01-01 00:00:00"
            mapOf("id" to id, "name" to t.str("name")!!, "code" to t.str("code")!!,
                "description" to t.str("description"), "days_per_year" to t.num("days_per_year")?.toInt(),
                "active" to (t.get("active")?.takeUnless { it.isJsonNull }?.asBoolean ?: true))
        }
        root.arr("leave_balances").forEach { el ->
            val b = el.asJsonObject
            val user = userOf(b)
            val typeId = b.num("leave_type_id")!!.toInt()
            require(leaveTypes.any { it["id"] == typeId }) { "seed: unknown leave_type_id $typeId" }
            balances += mutableMapOf("id" to b.num("id")!!.toInt(), "employee_id" to user.employeeId,
                "user_id" to user.id, "org_id" to user.orgId, "leave_type_id" to typeId,
                "balance" to b.num("balance")!!, "updated_at" to b.str("updated_at")!!)
        }
        root.arr("leave_requests").forEach { el ->
            val r = el.asJsonObject
            val user = userOf(r)
            val row = requestRow(r.num("id")!!.toInt(), user, r.str("leavetype")!!, r.str("startdate")!!,
                r.str("enddate")!!, r.str("reason"), r.str("status") ?: "Pending", r.str("created_at")!!)
            row["approved_at"] = r.str("approved_at")
            row["approved_by"] = r.num("approved_by")?.toInt()
            requests += row
        }
        nextRequestId = (requests.maxOfOrNull { it["id"] as Int } ?: 0) + 1
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base URL, with its trailing slash. */
    fun start(port: Int = 0): String {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val ex = Executors.newCachedThreadPool()
        s.executor = ex
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = ex
        return "http://127.0.0.1:${s.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Clocks kept per user id, in the order received. */
    val clocks: Map<String, List<StoredClock>>
        get() = synchronized(lock) { clockList.groupBy { it.userId } }
    val faces: Map<String, StoredFace>
        get() = synchronized(lock) { faceMap.toMap() }
    val faceReports: List<FaceReport>
        get() = synchronized(lock) { reportList.toList() }
    val documents: List<StoredDocument>
        get() = synchronized(lock) { documentList.toList() }
    val leaveRequests: List<Map<String, Any?>>
        get() = synchronized(lock) { requests.map { it.toMap() } }
    val leaveBalances: List<Map<String, Any?>>
        get() = synchronized(lock) { balances.map { it.toMap() } }

    fun putFace(userId: String, embedding: String, image: ByteArray) {
        synchronized(lock) { faceMap[userId] = StoredFace(embedding, image.copyOf()) }
    }

    // ---- routing ----

    private class Route(val method: String, val pattern: Regex, val auth: Boolean, val run: (Call) -> Unit)

    private inner class Call(val ex: HttpExchange, val args: List<String>) {
        lateinit var userId: String
        val user get() = users.first { it.id == userId }
    }

    private val routes = listOf(
        Route("POST", Regex("users/login"), false, ::login),
        Route("POST", Regex("timeclocks"), true, ::postClock),
        Route("GET", Regex("timeclocks/recent"), true, ::recentClocks),
        Route("POST", Regex("timeclocks/face-debug"), true, ::faceDebug),
        Route("POST", Regex("documents"), true, ::uploadDocument),
        Route("GET", Regex("salary/payslips"), true, ::listPayslips),
        Route("GET", Regex("salary/payslips/html/([^/]+)"), true, ::payslipHtml),
        Route("GET", Regex("users/([^/]+)/face"), true, ::getFace),
        Route("POST", Regex("users/([^/]+)/face"), true, ::postFace),
        Route("GET", Regex("sync/pull"), true, ::syncPull),
        Route("POST", Regex("sync/push"), true, ::syncPush),
    )

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trim('/').split('/')
                .joinToString("/") { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            if (matches.isEmpty()) throw HttpError(404, "no such endpoint: /$path")
            val (route, m) = matches.firstOrNull { it.first.method == ex.requestMethod }
                ?: run {
                    ex.responseHeaders.add("Allow", matches.joinToString(", ") { it.first.method })
                    throw HttpError(405, "${ex.requestMethod} not allowed on /$path")
                }
            val call = Call(ex, m.groupValues.drop(1))
            if (route.auth) {
                val header = ex.requestHeaders.getFirst("Authorization") ?: ""
                val token = if (header.startsWith("Bearer ", ignoreCase = true)) header.substring(7).trim() else ""
                call.userId = tokens[token] ?: throw HttpError(401, "missing or unknown token")
            }
            route.run(call)
        } catch (e: HttpError) {
            json(ex, e.code, mapOf("error" to e.message))
        } catch (e: Exception) {
            json(ex, 500, mapOf("error" to (e.message ?: e.toString())))
        } finally {
            ex.close()
        }
    }

    // ---- endpoints ----

    private fun login(c: Call) {
        val body = jsonBody(c.ex)
        val email = body.str("email")
        val password = body.str("password")
        if (email == null || password == null) throw HttpError(400, "email and password are required")
        val user = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) && it.password == password }
            ?: throw HttpError(401, "wrong email or password")
        val token = ByteArray(24).also { random.nextBytes(it) }
            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        tokens[token] = user.id
        json(c.ex, 200, mapOf("token" to token, "branches" to user.branches,
            "user" to mapOf("id" to user.id, "name" to user.name)))
    }

    private fun postClock(c: Call) {
        val body = jsonBody(c.ex)
        if (body.str("user_id") != c.userId) throw HttpError(403, "user_id is not the signed-in user")
        val type = body.str("clock_type")
        if (type != "in" && type != "out") throw HttpError(422, "clock_type must be \"in\" or \"out\"")
        val at = body.str("clocked_at")
        if (at == null || parseTime(at) == null) throw HttpError(422, "clocked_at must be yyyy-MM-dd HH:mm:ss")
        val lat = optNumber(body, "lat")
        val lng = optNumber(body, "lng")
        synchronized(lock) {
            // The app re-posts a record whose markSynced failed: the same clock is kept once.
            if (clockList.none { it.userId == c.userId && it.clockType == type && it.clockedAt == at }) {
                clockList += StoredClock(c.userId, type, at, lat, lng, body.str("security_type"))
            }
        }
        json(c.ex, 200, mapOf("status" to "ok"))
    }

    private fun recentClocks(c: Call) {
        val mine = synchronized(lock) { clockList.filter { it.userId == c.userId } }
        val newestFirst = mine.withIndex()
            .sortedWith(compareByDescending<IndexedValue<StoredClock>> { parseTime(it.value.clockedAt) }
                .thenByDescending { it.index })
            .map { it.value }
        json(c.ex, 200, newestFirst.map {
            mapOf("clock_type" to it.clockType, "clocked_at" to it.clockedAt, "lat" to it.lat, "lng" to it.lng)
        })
    }

    private fun faceDebug(c: Call) {
        val parts = multipart(c.ex)
        val image = parts["image"] ?: throw HttpError(400, "image part is required")
        val userId = parts["user_id"]?.bytes?.toString(Charsets.UTF_8)?.trim()?.ifEmpty { null } ?: c.userId
        val reference = parts["reference"]?.bytes ?: ByteArray(0)
        synchronized(lock) { reportList += FaceReport(userId, image.bytes, reference) }
        json(c.ex, 200, mapOf("status" to "ok"))
    }

    private fun uploadDocument(c: Call) {
        val file = multipart(c.ex)["file"] ?: throw HttpError(400, "file part is required")
        val name = file.filename?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "file part needs a filename")
        val id = synchronized(lock) {
            val id = nextDocumentId++
            documentList += StoredDocument(id, name, file.bytes, c.userId)
            id
        }
        json(c.ex, 200, mapOf("id" to id, "file_name" to name, "file_path" to "documents/$id/$name"))
    }

    private fun payslipJson(p: Payslip): Map<String, Any?> {
        val user = users.first { it.id == p.userId }
        return mapOf(
            "id" to p.id, "run_date" to p.runDate, "gross_pay" to p.gross, "net_pay" to net(p),
            "user_id" to p.userId, "org_id" to user.orgId, "time_clock_aggregate_id" to p.aggregateId,
            "user_name" to user.name, "org_name" to user.orgName, "start_date" to p.startDate,
            "end_date" to p.endDate, "deductions" to p.deductions.map { mapOf("name" to it.first, "amount" to it.second) },
        )
    }

    private fun net(p: Payslip): Double = p.deductions
        .fold(BigDecimal.valueOf(p.gross)) { acc, d -> acc - BigDecimal.valueOf(d.second) }
        .setScale(2, RoundingMode.HALF_UP).toDouble()

    private fun listPayslips(c: Call) =
        json(c.ex, 200, payslips.filter { it.userId == c.userId }.map { payslipJson(it) })

    private fun payslipHtml(c: Call) {
        val p = payslips.firstOrNull { it.id == c.args[0] && it.userId == c.userId }
            ?: throw HttpError(404, "no payslip ${c.args[0]}")
        val user = c.user
        fun money(v: Double) = "%.2f".format(java.util.Locale.ROOT, v)
        val rows = p.deductions.joinToString("") { "<tr><td>${esc(it.first)}</td><td>-${money(it.second)}</td></tr>" }
        val html = """<!DOCTYPE html>
            |<html><head><meta charset="utf-8"><title>Payslip ${esc(p.id)}</title></head><body>
            |<h1>${esc(user.orgName)}</h1>
            |<p>Employee: ${esc(user.name)}</p>
            |<p>Period: ${esc(p.startDate ?: "")} to ${esc(p.endDate ?: "")}</p>
            |<p>Run date: ${esc(p.runDate ?: "")}</p>
            |<table>
            |<tr><td>Gross pay</td><td>${money(p.gross)}</td></tr>
            |$rows
            |<tr><th>Net pay</th><th>${money(net(p))}</th></tr>
            |</table></body></html>
            |""".trimMargin()
        send(c.ex, 200, html.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")
    }

    private fun getFace(c: Call) {
        if (c.args[0] != c.userId) throw HttpError(403, "not your face")
        val face = synchronized(lock) { faceMap[c.userId] } ?: throw HttpError(404, "no face registered")
        json(c.ex, 200, mapOf("embedding" to face.embedding,
            "image" to "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(face.image)))
    }

    private fun postFace(c: Call) {
        if (c.args[0] != c.userId) throw HttpError(403, "not your face")
        val parts = multipart(c.ex)
        val image = parts["image"] ?: throw HttpError(400, "image part is required")
        val embedding = parts["embedding"] ?: throw HttpError(400, "embedding part is required")
        putFace(c.userId, embedding.bytes.toString(Charsets.UTF_8), image.bytes)
        json(c.ex, 200, mapOf("status" to "ok"))
    }

    private fun syncPull(c: Call) {
        val query = (c.ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            val value = if ('=' in it) it.substringAfter('=') else ""
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }
        val now = LocalDateTime.now().format(TIME)
        val out = linkedMapOf<String, Any?>()
        for (table in listOf("leave_requests", "leave_balances", "leave_types")) {
            val raw = query["tables[$table]"] ?: continue
            val since = if (raw.isBlank()) null
                else parseTime(raw.trim()) ?: throw HttpError(400, "tables[$table] must be yyyy-MM-dd HH:mm:ss")
            fun fresh(vararg stamps: Any?) =
                since == null || stamps.any { s -> (s as? String)?.let { parseTime(it) }?.let { it >= since } == true }
            val rows: List<Map<String, Any?>> = synchronized(lock) {
                when (table) {
                    "leave_requests" -> requests.filter { it["user_id"] == c.userId && fresh(it["created_at"], it["approved_at"]) }
                    "leave_balances" -> balances.filter { it["user_id"] == c.userId && fresh(it["updated_at"]) }
                    else -> leaveTypes.filter { fresh(leaveTypeUpdated[it["id"]]) }
                }.map { it.toMap() }
            }
            out[table] = mapOf("data" to rows, "metadata" to mapOf("count" to rows.size, "synced_at" to now))
        }
        json(c.ex, 200, out)
    }

    private fun syncPush(c: Call) {
        val records = jsonBody(c.ex).get("records")?.takeIf { it.isJsonArray }?.asJsonArray
            ?: throw HttpError(400, "records must be a list")
        val created = mutableListOf<Map<String, Any?>>()
        val failed = mutableListOf<Map<String, Any?>>()
        for (el in records) {
            val rec = el.takeIf { it.isJsonObject }?.asJsonObject
            val table = rec?.str("table")
            val data = rec?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
            val echo = plain(data?.get("leave_request_id"))
            try {
                if (table != "leave_requests") throw HttpError(422, "unknown table: $table")
                if (data == null) throw HttpError(422, "data must be an object")
                val row = synchronized(lock) { storeRequest(c, data) }
                created += mapOf("table" to table, "id" to row["id"], "leave_request_id" to echo)
            } catch (e: HttpError) {
                failed += mapOf("table" to table, "leave_request_id" to echo, "error" to e.message)
            }
        }
        json(c.ex, 200, mapOf("created" to created, "failed" to failed))
    }

    /** Checks one pushed leave request and keeps it; the caller holds the lock. */
    private fun storeRequest(c: Call, data: JsonObject): Map<String, Any?> {
        fun bad(msg: String): Nothing = throw HttpError(422, msg)
        data.str("user_id")?.let { if (it != c.userId) bad("user_id is not the signed-in user") }
        val type = data.str("leavetype")
        if (leaveTypes.none { it["code"] == type }) bad("unknown leavetype: $type")
        val start = data.str("startdate")?.let { parseDate(it) } ?: bad("startdate must be yyyy-MM-dd")
        val end = data.str("enddate")?.let { parseDate(it) } ?: bad("enddate must be yyyy-MM-dd")
        if (start > end) bad("startdate is after enddate")
        val reason = data.str("reason")?.takeIf { it.isNotBlank() } ?: bad("reason is required")
        val certs = CERTIFICATES.associateWith { key ->
            val v = data.get(key)
            if (v == null || v.isJsonNull) return@associateWith null
            val d = v.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
            if (d == null || d != Math.floor(d)) bad("$key must be a document id")
            val id = d.toInt()
            if (documentList.none { it.id == id && it.userId == c.userId }) bad("$key: no uploaded document $id")
            id
        }
        val status = data.str("status")?.takeIf { it.isNotBlank() } ?: "Pending"
        val row = requestRow(nextRequestId++, c.user, type!!, start.toString(), end.toString(), reason, status,
            LocalDateTime.now().format(TIME))
        row.putAll(certs)
        for (key in TYPE_FIELDS) row[key] = plain(data.get(key))
        requests += row
        return row
    }

    private fun requestRow(
        id: Int, user: User, type: String, start: String, end: String, reason: String?, status: String, createdAt: String,
    ): MutableMap<String, Any?> = linkedMapOf(
        "id" to id, "employee_name" to user.name, "user_id" to user.id, "org_id" to user.orgId,
        "leavetype" to type, "startdate" to start, "enddate" to end, "reason" to reason, "status" to status,
        "created_at" to createdAt, "approved_at" to null, "approved_by" to null,
        "medical_certificate" to null, "maternity_medical_certificate" to null, "paternity_medical_certificate" to null,
    )

    // ---- helpers ----

    private fun userOf(o: JsonObject): User {
        val id = o.str("user_id")
        return users.firstOrNull { it.id == id } ?: error("seed: unknown user_id $id")
    }

    private fun jsonBody(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            throw HttpError(400, "body must be a JSON object")
        }
    }

    /** Parts by name, read with OkHttp's MultipartReader. */
    private fun multipart(ex: HttpExchange): Map<String, Part> {
        val type = ex.requestHeaders.getFirst("Content-Type")
        if (type == null || !type.startsWith("multipart/", ignoreCase = true)) throw HttpError(400, "multipart body expected")
        val parts = mutableMapOf<String, Part>()
        try {
            MultipartReader(ex.requestBody.readBytes().toResponseBody(type.toMediaTypeOrNull())).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = NAME.find(disposition)?.groupValues?.get(1) ?: continue
                    val filename = FILENAME.find(disposition)?.groupValues?.get(1)
                    parts.putIfAbsent(name, Part(name, filename, part.body.readByteArray()))
                }
            }
        } catch (e: java.io.IOException) {
            throw HttpError(400, "bad multipart body: ${e.message}")
        }
        return parts
    }

    private fun optNumber(o: JsonObject, key: String): Double? {
        val v = o.get(key)
        if (v == null || v.isJsonNull) return null
        if (!v.isJsonPrimitive || !v.asJsonPrimitive.isNumber) throw HttpError(422, "$key must be a number")
        return v.asDouble
    }

    private fun plain(el: JsonElement?): Any? = if (el == null || el.isJsonNull) null else gson.fromJson(el, Any::class.java)

    private fun json(ex: HttpExchange, code: Int, body: Any?) =
        send(ex, code, gson.toJson(body).toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT)
        private val DATE = DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT)
        private val NAME = Regex("""(?:^|;)\s*name="([^"]*)"""")
        private val FILENAME = Regex("""(?:^|;)\s*filename="([^"]*)"""")
        private val CERTIFICATES = listOf("medical_certificate", "maternity_medical_certificate", "paternity_medical_certificate")
        /** Kept as sent: the fields that only some leave types fill in. */
        private val TYPE_FIELDS = listOf("bereavement_relationship", "deceased_name", "familycare_relationship",
            "care_recipient_name", "expected_due_date", "number_of_births", "paternity_expected_birth_date",
            "paternity_number_of_births")

        private fun parseTime(s: String) = try { LocalDateTime.parse(s, TIME) } catch (e: Exception) { null }
        private fun parseDate(s: String) = try { LocalDate.parse(s, DATE) } catch (e: Exception) { null }

        private fun JsonObject.str(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString
        private fun JsonObject.num(key: String): Double? =
            get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asDouble
        private fun JsonObject.arr(key: String): JsonArray =
            get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

        /** Runs the server until killed: `[port] [seed file]`, printing the base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.getOrNull(1)?.let { File(it) } ?: File("stubs/backend-seed.json"))
            println(server.start(args.getOrNull(0)?.toInt() ?: 0))
        }
    }
}
