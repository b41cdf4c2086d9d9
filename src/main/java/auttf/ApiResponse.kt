package auttf

/**
 * An HTTP answer: its status code and body.
 */
class ApiResponse(val statusCode: Int, val body: String)
