/*
 * Reply shapes for the activity calls; total_size arrives as a string that callers convert with
 * toInt.
 */
package miderex.app.data.bean

data class ActivityBean(
    val id: String = "",
    val title: String = "",
    val content: String = "",
    val start_time: String = "",
    val end_time: String = ""
)

data class ActivityPastBean(val list: ArrayList<ActivityBean> = arrayListOf())

data class ActivityPageBean(val total_size: String = "0", val list: ArrayList<ListData> = arrayListOf())
