/*
 * Gson shapes for list pages and their rows; ListData is also built locally, as
 * ActivityPastFragment does for past activities.
 */
package miderex.app.data.bean

/**
 * One page of a list (20 rows) with the count of all rows. An ad whose desc is null is "no ad".
 */
data class PageBean(
    val total_size: String = "0",
    val list: ArrayList<ListData> = arrayListOf(),
    val adv1: AdvBean = AdvBean(),
    val adv2: AdvBean = AdvBean(),
    val adv3: AdvBean = AdvBean()
)

data class ListData(
    var id: String = "",
    var type: String = "",
    var post_title: String? = null,
    var post_excerpt: String? = null,
    var post_content: String? = null,
    var photo: ArrayList<Photo> = arrayListOf(),
    var share_url: String? = null,
    var like: Int = 0,
    var post_like: String = "0"
)

data class Photo(val alt: String = "", val url: String = "")

data class AdvBean(val id: String = "", val title: String = "", val image: String = "", val desc: String? = null)
