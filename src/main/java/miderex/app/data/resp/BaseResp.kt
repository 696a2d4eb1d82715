package miderex.app.data.resp

/**
 * Every reply of the server: code 1 is success, otherwise msg says why.
 */
data class BaseResp<T>(val code: Int, val msg: String, val data: T)
