// Stand-in for the app's PHP API server (which cannot be had here): keeps its data in memory, seeded from
// stubs/server/seed.json or by a test, and computes every reply from that data and the request.
package miderex.server

import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.logging.Level
import java.util.logging.Logger

// Every parameter has a default, so Kotlin emits a no-arg constructor and Gson fills missing seed fields from it.
data class User(var id: String = "", var token: String = "", var nickname: String = "")

data class Post(
    var id: String = "",
    var type: String = "post",            // post | article | showpic | question | video
    var cid: Int = 0,                     // category: 8-11 information, 12-14 video, 0 none
    var author: String = "",              // user id
    var activity_id: String = "",
    var recommended: Boolean = false,
    var title: String = "",
    var excerpt: String = "",
    var content: String = "",
    var photos: List<String> = emptyList(),  // urls
    var date: String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
    var likes: MutableSet<String> = mutableSetOf()  // ids of the users who like it
)

data class Ad(var id: String = "", var title: String = "", var image: String = "", var desc: String? = "")

data class Activity(
    var id: String = "", var title: String = "", var content: String = "",
    var start_time: String = "", var end_time: String = ""  // "yyyy-MM-dd"
)

data class Answer(var qid: String = "", var user: String = "", var content: String = "")

data class Comment(var post_id: String = "", var user: String = "", var content: String = "")

private class Seed(
    val users: List<User> = emptyList(), val posts: List<Post> = emptyList(),
    val ads: List<Ad> = emptyList(), val activities: List<Activity> = emptyList()
)

/**
 * Serves `GET /?g=api&m=M&a=A&...&token=T` with `{"code","msg","data"}` replies. Requests are handled while holding
 * this object's lock, so a test that changes the lists while requests may be in flight should do so in
 * `synchronized(server) { ... }`.
 */
class StubServer(seed: File = File("stubs/server/seed.json")) {
    val users: MutableList<User>
    val posts: MutableList<Post>
    val ads: MutableList<Ad>
    val activities: MutableList<Activity>
    val answers: MutableList<Answer> = mutableListOf()
    val comments: MutableList<Comment> = mutableListOf()

    private val gson = GsonBuilder().serializeNulls().create()
    private val server = MockWebServer()
    private var base = "http://localhost/"

    init {
        require(seed.isFile) { "seed file not found: ${seed.absolutePath}" }
        val s = seed.reader(Charsets.UTF_8).use { gson.fromJson(it, Seed::class.java) } ?: Seed()
        users = s.users.filterNotNull().toMutableList()
        posts = s.posts.filterNotNull().toMutableList()
        ads = s.ads.filterNotNull().toMutableList()
        activities = s.activities.filterNotNull().toMutableList()
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING  // no log line per request
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                val body = synchronized(this@StubServer) { gson.toJson(handle(request.requestUrl)) }
                MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)
            } catch (e: Exception) {
                MockResponse().setResponseCode(500).setBody("stub server failed: $e")
            }
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base url "http://127.0.0.1:PORT/" (no name lookup). */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        base = "http://127.0.0.1:${server.port}/"
        return base
    }

    fun shutdown() = server.shutdown()

    private val newest = compareByDescending<Post> { it.date }
        .thenByDescending { it.id.toLongOrNull() ?: Long.MIN_VALUE }.thenByDescending { it.id }

    private fun reply(code: Int, msg: String, data: Any?) = mapOf("code" to code, "msg" to msg, "data" to data)
    private fun ok(data: Any?) = reply(1, "success", data)
    private fun fail(msg: String) = reply(0, msg, null)

    private fun handle(url: HttpUrl): Map<String, Any?> {
        fun p(name: String) = url.queryParameter(name) ?: ""
        if (p("g") != "api") return fail("unknown action")
        val token = p("token")
        val me = if (token.isEmpty()) null else users.firstOrNull { it.token == token }
        val page = p("page").toIntOrNull()?.coerceIn(1, 1_000_000) ?: 1
        val today = LocalDate.now().toString()  // ISO "yyyy-MM-dd": compares as text like the stored dates
        // A page past the last one is refused, as the real server does.
        fun pageOf(found: List<Post>, order: Comparator<Post> = newest) =
            if (page > 1 && (page - 1) * PAGE_SIZE >= found.size) fail("没有更多了") else ok(pageBean(found.sortedWith(order), page, me))
        fun mine(type: String) = pageOf(posts.filter { it.author == p("view_id") && it.type == type })
        val post = posts.firstOrNull { it.id == p("id") }

        return when (p("m") + "/" + p("a")) {
            "information/infonews", "information/video" -> pageOf(posts.filter { it.cid == p("cid").toIntOrNull() })
            "Posts/index" -> pageOf(posts.filter {
                (p("post_type").isEmpty() || it.type == p("post_type")) && (p("type") != "recommend" || it.recommended)
            })
            "my/myPost" -> mine("post")
            "my/myShowpic" -> mine("showpic")
            "my/myQuestion" -> mine("question")
            "posts/search" -> p("keyword").trim().let { k ->
                if (k.isEmpty()) fail("请输入关键词")
                else pageOf(posts.filter { it.title.contains(k, true) || it.excerpt.contains(k, true) })
            }
            "Posts/postdetail" -> if (post == null) reply(0, "内容不存在", null) else ok(item(post, me))
            "posts/like" -> when {
                me == null -> fail("请先登录")
                post == null -> fail("内容不存在")
                post.likes.remove(me.id) -> reply(1, "取消点赞", "")
                else -> { post.likes.add(me.id); reply(1, "点赞成功", "") }
            }
            "Comment/post_comment" -> when {
                me == null -> fail("请先登录")
                p("content").isBlank() -> fail("评论内容不能为空")
                post == null -> fail("内容不存在")
                else -> { comments.add(Comment(post.id, me.id, p("content"))); reply(1, "评论成功", "") }
            }
            "answer/add_answer" -> when {
                me == null -> fail("请先登录")
                p("content").isBlank() -> fail("回答内容不能为空")
                posts.none { it.id == p("qid") && it.type == "question" } -> fail("问题不存在")
                else -> { answers.add(Answer(p("qid"), me.id, p("content"))); reply(1, "回答成功", "") }
            }
            "user/logoutUser" -> if (me == null) fail("账号不存在") else {
                users.remove(me)
                posts.removeAll { it.author == me.id }
                posts.forEach { it.likes.remove(me.id) }
                answers.removeAll { it.user == me.id }
                comments.removeAll { it.user == me.id }
                reply(1, "注销成功", "")
            }
            "activity/currentActivity" -> activities.firstOrNull { it.start_time <= today && today <= it.end_time }
                ?.let { ok(it) } ?: reply(0, "暂无活动", emptyList<Any>())
            "activity/pastActivities" ->
                ok(mapOf("list" to activities.filter { it.end_time < today }.sortedByDescending { it.end_time }))
            "activity/queryActivity" -> {
                val order = if (p("order_type") == "2") compareByDescending<Post> { it.likes.size }.then(newest) else newest
                pageOf(posts.filter { it.activity_id == p("activity_id") }, order)
            }
            else -> fail("unknown action")
        }
    }

    /** PageBean: the requested page (20 items, 1-based) of [sorted], the count of all of them, and the three ads. */
    private fun pageBean(sorted: List<Post>, page: Int, me: User?): Map<String, Any?> {
        val out = linkedMapOf<String, Any?>(
            "total_size" to sorted.size.toString(),
            "list" to sorted.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { item(it, me) }
        )
        for (i in 1..3) out["adv$i"] = ads.getOrNull(i - 1) ?: Ad(desc = null)  // desc null: no ad there
        return out
    }

    /** ListData: one post as the app parses it. */
    private fun item(post: Post, me: User?) = linkedMapOf(
        "id" to post.id, "type" to post.type,
        "post_title" to post.title, "post_excerpt" to post.excerpt, "post_content" to post.content,
        "photo" to post.photos.map { mapOf("url" to it) },
        "share_url" to "${base}post/${post.id}",
        "like" to if (me != null && me.id in post.likes) 1 else 0,
        "post_like" to post.likes.size.toString(),
        "post_date" to post.date
    )

    private companion object {
        const val PAGE_SIZE = 20
    }
}
