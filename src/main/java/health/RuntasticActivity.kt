package health

/** One activity of the Runtastic partner API (distance in metres, duration in milliseconds). */
class RuntasticActivity {
    var id: String = ""
    var sport_type: String? = null
    var start_time: Long = 0
    var duration: Long = 0
    var distance: Float = 0f
    var calories: Int = 0
    var average_speed: Float = 0f
    var pace: Float = 0f
}
