package billing2

import android.content.Context

/** An ISO-8601 period (such as P1M or P1Y) in years, months and days; weeks count as 7 days. */
data class SubscriptionPeriod(@JvmField val years: Int, @JvmField val months: Int, @JvmField val days: Int)

/** Parses the store's subscription periods; the context gives the period words. */
class PeriodFormatter(@JvmField val context: Context) {
    fun parse(iso: String): SubscriptionPeriod {
        // The whole string must match, or IllegalArgumentException is thrown; a bare P matches and
        // gives all zeros.
        val match = requireNotNull(PATTERN.matchEntire(iso)) { "Not an ISO-8601 period: $iso" }
        // Absent groups, and digits too long for an Int, become 0.
        val (y, m, w, d) = match.destructured.toList().map { it.toIntOrNull() ?: 0 }
        // Weeks fold into days: P1Y2W gives 1 year, 0 months, 14 days.
        return SubscriptionPeriod(y, m, w * 7 + d)
    }

    private companion object {
        val PATTERN = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")
    }
}
