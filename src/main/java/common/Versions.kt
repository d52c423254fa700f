package common

/**
 * A dotted version such as "3.2.1". Each part is its leading digits; a missing or non-numeric part
 * counts as 0, so "" reads as 0 and compares below every real version.
 */
class Version(private val parts: List<Int>) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val result = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (result != 0) return result
        }
        return 0
    }

    override fun toString(): String = parts.joinToString(".")
}

/**
 * Each part compares as a number, so "1.10" > "1.9" and "1.2" equals "1.2.0". For example,
 * "3.2a.x" reads as [3, 2, 0]. A part too large for Int also counts as 0.
 */
fun parseVersion(version: String): Version =
    Version(version.trim().split('.').map { part -> part.trim().takeWhile { it.isDigit() }.toIntOrNull() ?: 0 })
