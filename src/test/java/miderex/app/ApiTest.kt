package miderex.app

import miderex.app.common.BasePreference
import miderex.app.data.api.ApiInterface
import miderex.app.net.RetrofitFactory
import miderex.server.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Every action of the server contract, sent through the app's own ApiInterface.
 */
class ApiTest : AppTest() {
    private val api by lazy { RetrofitFactory().create(ApiInterface::class.java) }

    @Test
    fun everyActionReachesTheServerAndComesBackParsed() {
        signIn("token-1")
        assertEquals(expected { it.cid == 8 }, api.infoList(1, "8").blockingFirst().data.list.map { it.post_title })
        assertEquals(expected { it.cid == 12 }, api.videoList(1, "12").blockingFirst().data.list.map { it.post_title })
        assertEquals(expected { it.type == "question" }, api.pageData(1, "question", "question").blockingFirst().data.list.map { it.post_title })
        assertEquals(1, api.commentReplay("4", "Start with a Hoyo").blockingFirst().code)
        assertEquals(listOf("1"), api.userPost("1").blockingFirst().data.list.map { it.id })
        assertEquals(listOf("19", "3"), api.userShowPic("1").blockingFirst().data.list.map { it.id })
        assertEquals(listOf("4"), api.userQuestion("1").blockingFirst().data.list.map { it.id })
        assertEquals("雪茄晒图大赛", api.currentActivity().blockingFirst().data.title)
        assertEquals(listOf("2", "3"), api.pastActivity().blockingFirst().data.list.map { it.id })
        assertEquals(listOf("19", "18", "20"), api.activityPage("1", 1, 2).blockingFirst().data.list.map { it.id })
        assertEquals("Habanos reports record sales", api.contentDetails("7").blockingFirst().data.post_title)
        assertEquals(1, api.pushComment("7", "Good news").blockingFirst().code)
        assertEquals(expected { it.title.contains("cigar", true) || it.excerpt.contains("cigar", true) },
                api.search("cigar", 1).blockingFirst().data.list.map { it.post_title })
        assertEquals("点赞成功", api.likePage("2").blockingFirst().msg)
        assertEquals(1, api.delAccount().blockingFirst().code)
    }

    @Test
    fun listsComeTwentyAPageWithTheServersAds() {
        addPosts(25) { Post(type = "article", cid = 8, title = "post $it") }
        val first = api.infoList(1, "8").blockingFirst().data
        assertEquals("27", first.total_size)
        assertEquals(expected { it.cid == 8 }.take(20), first.list.map { it.post_title })
        assertEquals(listOf("三月每周六，会员免费入场", null, "Double-blade cutters 20% off"), listOf(first.adv1, first.adv2, first.adv3).map { it.desc })
        assertEquals(expected { it.cid == 8 }.drop(20), api.infoList(2, "8").blockingFirst().data.list.map { it.post_title })
        val past = api.infoList(3, "8").blockingFirst()
        assertEquals(0 to "没有更多了", past.code to past.msg)
    }

    @Test
    fun aLikeTogglesForTheSignedInUserOnly() {
        assertEquals(0 to "请先登录", api.likePage("2").blockingFirst().let { it.code to it.msg })
        for ((token, msg, count) in listOf(Triple("token-1", "点赞成功", "1"), Triple("token-2", "点赞成功", "2"), Triple("token-1", "取消点赞", "1"))) {
            BasePreference.token = token
            assertEquals(msg, api.likePage("2").blockingFirst().msg)
            assertEquals(count, api.contentDetails("2").blockingFirst().data.post_like)
        }
        assertEquals(0, api.contentDetails("2").blockingFirst().data.like)
        BasePreference.token = "token-2"
        assertEquals(1, api.contentDetails("2").blockingFirst().data.like)
    }

    @Test
    fun deletingTheAccountTakesTheTokensUserAndPosts() {
        BasePreference.token = "no-such-token"
        assertEquals(0, api.delAccount().blockingFirst().code)
        BasePreference.token = "token-2"
        assertEquals(1, api.delAccount().blockingFirst().code)
        assertEquals(listOf("1"), synchronized(server) { server.users.map { it.id } })
        assertEquals(expected { it.author == "1" }.size, api.pageData(1, "", "all").blockingFirst().data.total_size.toInt())
        assertNull(api.contentDetails("2").blockingFirst().data)
        assertEquals(0, api.delAccount().blockingFirst().code)
    }
}
