/*
 * Exposes NetworkUtil.isTrue as a top-level function in this package.
 */
package util

import app.util.NetworkUtil

fun isTrue(value: Boolean?): Boolean = NetworkUtil.isTrue(value)
