package app.common

object NetworkUtil {
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = app.util.NetworkUtil.isTrue(value)
}
