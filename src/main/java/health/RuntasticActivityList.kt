package health

/** One page of Runtastic activities; meta.overall_count is the number of all activities. */
class RuntasticActivityList {
    var data: List<RuntasticActivity>? = null
    var meta: Meta = Meta()

    class Meta {
        var overall_count: Int = 0
    }
}
