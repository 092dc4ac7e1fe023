package health

/** Error body of the Runtastic API. */
class RuntasticErrorResponse {
    var error: String? = null
    var error_description: String? = null
}
