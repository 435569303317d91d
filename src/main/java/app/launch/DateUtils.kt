package app.launch

import java.util.Calendar
import java.util.TimeZone

fun toDate(timestamp: Long, tz: TimeZone): Triple<Int, Int, Int> {
    val calendar = Calendar.getInstance(tz)
    calendar.timeInMillis = timestamp

    val year = calendar.get(Calendar.YEAR)
    // Calendar months are zero-based; adding one gives 1 for January.
    val month = calendar.get(Calendar.MONTH) + 1
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    return Triple(year, month, day)
}

fun String.parseDate(): Triple<Int, Int, Int> {
    val dateString = this

    // Expects the first ten characters as hyphen-separated year, month and day; shorter or
    // non-numeric input throws before the try.
    val dateParts = dateString.substring(0, 10).split("-").map { it.toInt() }
    val gYear = dateParts[0]
    val gMonth = dateParts[1]
    val gDay = dateParts[2]

    // If conversion throws, the Gregorian parts are returned unchanged.
    return try {
        Util.toPersianDate(gYear, gMonth, gDay)
    } catch (_: Exception) {
        Triple(gYear, gMonth, gDay)
    }
}

/** The Persian (year, month, day) of a "yyyy-MM-dd" date. */
fun parsePersianDate(value: String): Triple<Int, Int, Int> = value.parseDate()

fun toPersianDate(timestamp: Long, timeZone: TimeZone = TimeZone.getDefault()): Triple<Int, Int, Int> {
    val date = toDate(timestamp, timeZone)
    val year = date.first
    val month = date.second
    val day = date.third
    return Util.toPersianDate(year, month, day)
}

fun getPersianMonthName(month: Int): String {
    // Index 0 is empty so months 1 to 12 index directly; out-of-range months give an empty string.
    val names = arrayOf(
        "",
        "فروردین",
        "اردیبهشت",
        "خرداد",
        "تیر",
        "مرداد",
        "شهریور",
        "مهر",
        "آبان",
        "آذر",
        "دی",
        "بهمن",
        "اسفند"
    )
    return names.getOrElse(month) { "" }
}

/** The date helpers above under the name their callers use (DateUtils.parseDate(...)). */
object DateUtils {
    fun parseDate(value: String): Triple<Int, Int, Int> = value.parseDate()

    fun parseDateParts(value: String): Triple<Int, Int, Int> = value.parseDate()

    fun getPersianMonthName(month: Int): String = app.launch.getPersianMonthName(month)

    fun monthName(month: Int): String = app.launch.getPersianMonthName(month)
}
