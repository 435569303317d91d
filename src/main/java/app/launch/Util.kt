/*
 * Util holds stateless helpers for the launcher UI and its external PS2 launch. They cover Solar
 * Hijri dates, Persian relative-time and transfer text, UTC timestamp arithmetic, Compose cover
 * sizing and styling, ROM file naming and download-URL choice, byte-table decoding and hex HMAC.
 * The launch path is launchPs2 → resolveLocalUri (legacy storage remap) → toContentUri
 * (FileProvider) → resolveRomDefault/toIniName for a settings file → an explicit intent with
 * ClipData, URI grants and attachGlobalSettings extras → startActivity. After that it records the
 * boot URI in default SharedPreferences. Each date helper builds its own SimpleDateFormat, so no
 * formatter instance is shared between calls.
 */
package app.launch

import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.navigation.NavController
import androidx.preference.PreferenceManager
import app.input.binding.GamepadBindings
import app.systems.GameSystem
import app.rewind.ScreenUtil
import app.session.RomUrlResolver
import app.storage3.StorageManager2
import app.troubleshooting.encodeRom
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom
import org.json.JSONArray
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.floor

object Util {

    /**
     * تبدیل تاریخ میلادی به شمسی (ایران)
     *
     * @param gy سال میلادی
     */

    fun toPersianDate(gy: Int, gm: Int, gd: Int): Triple<Int, Int, Int> {
        // Gregorian-to-Solar-Hijri conversion. Cumulative days before each Gregorian month index
        // this table, so gm must be 1..12 or the lookup throws. The day count is reduced by
        // 33-year (12053-day) and 4-year (1461-day) cycles, then by single years. The remainder
        // splits into six 31-day months and then 30-day months: remainder 185 gives month 6 day
        // 31, 186 gives month 7 day 1, and 364 gives month 12 day 29.
        val g_d_m = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)

        // January and February are counted against the previous year's leap-day total, so the leap
        // corrections below use gy + 1 only from March onward.
        var gy2 = if (gm > 2) gy + 1 else gy
        var days = 355666 + 365 * gy + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400) +
                gd + g_d_m[gm - 1]
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461

        // In the 1461-day cycle's remainder, only values above 365 need the extra per-year step.
        // The (days - 1) form lets the first, 366-day year of that cycle absorb its leap day.
        if (days > 365) {
            jy += ((days - 1) / 365)
            days = (days - 1) % 365
        }

        val jm: Int
        val jd: Int
        if (days < 186) {
            jm = 1 + (days / 31)
            jd = 1 + (days % 31)
        } else {
            jm = 7 + ((days - 186) / 30)
            jd = 1 + ((days - 186) % 30)
        }

        return Triple(jy, jm, jd)
    }


    /**
     * تبدیل سرعت به واحد مناسب (بایت، کیلوبایت، مگابایت، ...) با دو رقم اعشار
     *
     * @param speedInBps سرعت ورودی
     * @return رشته شامل سرعت فرمت‌شده با دو رقم اعشار و نام واحد (مانند "۵.۲۳ مگابایت بر ثانیه")
     */
    fun formatTransferRate(speedInBps: Float): String {
        // The input is scaled by 1000 before unit selection. A unit steps up once the value
        // reaches 500, not 1024, and stays at the last unit however large. Example: 2.0 becomes
        // 2000, then 2000/1024 ≈ 1.95, which is below 500, so the text reads 1.95 in the
        // kilobytes-per-second unit. Digits follow the default locale.
        var size = speedInBps * 1000
        val units = arrayOf("بایت بر ثانیه", "کیلوبایت بر ثانیه", "مگابایت بر ثانیه", "گیگابایت بر ثانیه")

        var unitIndex = 0
        while (size >= 500 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }

        return String.format("%.2f %s", size, units[unitIndex])
    }

    /**
     * تبدیل تاریخ ISO 8601 به متن نسبی به زبان فارسی (مثل "۲ ساعت قبل")
     *
     * @param timeString تاریخ به فرمت ISO 8601 "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
     * @return رشته‌ای شامل زمان نسبی به فارسی یا پیغام خطا در صورت نامعتبر بودن تاریخ
     */
    fun formatTimeAgo(timeString: String): String {
        // The input must match the pattern exactly, because SimpleDateFormat.parse throws
        // ParseException on text it can't read. The pattern's Z is a literal, so the UTC zone is
        // set explicitly.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val past: Date? = sdf.parse(timeString)
        val now = System.currentTimeMillis()

        if (past != null) {
            // A timestamp in the future gives a negative diff, which falls into the first "just
            // now" branch.
            val diff = now - past.time
            val diffMinutes = diff / (60 * 1000)
            val diffHours = diff / (60 * 60 * 1000)
            val diffDays = diff / (24 * 60 * 60 * 1000)

            // Branches run from finest to coarsest, so each unit only catches what the previous
            // ones didn't. Example: 90 minutes is not in 2..59, diffHours is 1, so it reads "one
            // hour ago". 36 hours skips every hour case, diffDays is 1, so it reads "one day ago".
            // Anything of 30 days or more reads "more than a month ago".
            return when {
                diff < 1000 -> "همین الان"
                diffMinutes < 1 -> "همین الان"
                diffMinutes == 1L -> "یک دقیقه قبل"
                (diffMinutes in 2..59) -> "چند دقیقه قبل "
                diffHours == 1L -> "یک ساعت قبل"
                diffHours == 2L -> "دو ساعت قبل"
                diffHours == 3L -> "سه ساعت قبل"
                diffHours == 4L -> "چهار ساعت قبل"
                diffHours == 5L -> "پنج ساعت قبل"
                diffHours == 6L -> "شش ساعت قبل"
                diffHours in 7..23 -> "$diffHours ساعت قبل "
                diffDays == 1L -> "یک روز قبل"
                diffDays == 2L -> "دو روز قبل"
                diffDays == 3L -> "سه روز قبل"
                diffDays == 4L -> "چهار روز قبل"
                diffDays == 5L -> "پنج روز قبل"
                diffDays == 6L -> "شش روز قبل"
                diffDays in 7..29 -> "$diffDays روز قبل "
                else -> "بیشتر از یک ماه قبل"
            }
        } else {
            return "فرمت زمان نامعتبر"
        }
    }

    /**
     * محاسبه و فرمت‌دهی زمان باقی‌مانده تا پایان دانلود
     *
     * @param speedInBytesPerSec سرعت دانلود
     * @param totalSizeInBytes حجم کل فایل به بایت
     * @param downloadedProgress میزان پیشرفت دانلود به درصد (۰ تا ۱۰۰)
     * @return رشته‌ای شامل زمان باقی‌مانده تخمینی به زبان فارسی (مثل "۲ ساعت و ۱۵ دقیقه مانده")
     */
    fun formatRemainingTime(
        speedInBytesPerSec: Float,
        downloadedProgress: Int,
        totalSizeInBytes: Long
    ): String {

        // The speed is multiplied by 1000 to get bytes per second, and zero speed returns an empty
        // string instead of dividing by zero. Example: 100,000,000 bytes at 40% progress and 500
        // gives 60,000,000 remaining bytes. At 500,000 bytes per second that is 120 s, so 2
        // minutes, which falls in the minutes-and-seconds branch. Seven thousand two hundred
        // seconds is 120 minutes, which falls in the hours-and-minutes branch as 2 hours 0
        // minutes.
        if (speedInBytesPerSec == 0f) return ""

        // محاسبه بایت‌های باقی‌مانده
        val bytesRemaining = (totalSizeInBytes * (100 - downloadedProgress)) / 100

        // محاسبه زمان باقی‌مانده بر حسب ثانیه
        val remainingSeconds = bytesRemaining / (speedInBytesPerSec * 1000)

        // تبدیل ثانیه به دقیقه و ساعت
        val remainingMinutes = remainingSeconds / 60
        val remainingHours = remainingMinutes / 60

        return when {
            remainingSeconds < 60 -> {
                // کمتر از یک دقیقه: نمایش بر اساس ثانیه
                String.format("%.0f ثانیه مانده", remainingSeconds)
            }
            remainingMinutes < 3 -> {
                // کمتر از ۳ دقیقه: نمایش بر اساس دقیقه و ثانیه
                val seconds = (remainingSeconds % 60)
                String.format("%.0f دقیقه %.0f ثانیه مانده", floor(remainingMinutes), seconds)
            }
            remainingMinutes < 60 -> {
                // کمتر از یک ساعت: نمایش بر اساس دقیقه
                String.format("%.0f دقیقه مانده", remainingMinutes)
            }
            remainingMinutes < 300 -> {
                // کمتر از ۵ ساعت: نمایش ساعت و دقیقه باقی‌مانده
                val minutes = remainingMinutes % 60
                String.format("%.0f ساعت و %.0f دقیقه مانده", floor(remainingHours), minutes)
            }
            else -> {
                // بیشتر از ۵ ساعت: نمایش ساعت باقی‌مانده
                String.format("%.0f ساعت مانده", remainingHours)
            }
        }
    }


    /**
     * The getPackageInfo call only checks installation; its result is discarded. A missing package
     * throws NameNotFoundException and yields false. A null packageName throws
     * NullPointerException, which is not caught here. The enabled flag comes from ApplicationInfo.
     */
    fun isPackageEnabled(packageName: String?, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            appInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Decodes table C.
     */
    fun decodeC(): String = decodeTable(encodedC, encodedCOrder)

    /**
     * Decodes table D.
     */
    fun decodeD(): String = decodeTable(decodedD, decodedDOrder)

    /**
     * Decodes table E.
     */
    fun decodeE(): String = decodeTable(decodedE, decodedEOrder)

    /**
     * For a Byte argument, %02x adds 256 to negative values, so -1 formats as ff and every byte
     * gives exactly two lowercase digits.
     */
    fun toHex(byte: Byte): CharSequence {
        return String.format("%02x", byte)
    }

    /**
     * Both key and payload are encoded as UTF-8 before signing. The 32-byte HMAC-SHA256 result
     * becomes a 64-character lowercase hex string through toHex.
     */
    fun hmacSha256Hex(secretKey: String, payload: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        val signingKey = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256")
        mac.init(signingKey)
        val rawHmac = mac.doFinal(payload.toByteArray(Charsets.UTF_8))
        return rawHmac.joinToString("") { toHex(it) }
    }

    /**
     * A semi-transparent black text shadow offset 4 px right and down with almost no blur.
     */
    val coverShadow: Shadow = Shadow(
        color = Color.Black.copy(alpha = 0.4f),
        offset = Offset(4f, 4f),
        blurRadius = 1f
    )

    /** The soft shadow under light text on art (genre chips, download rows). */
    val textShadow: Shadow get() = app.effects.ShadowStyles.textShadow

    // The icons of the Java game's action button, one per mode.
    val play: Int get() = com.mellemex.uturn.app.R.drawable.ic_play
    /**
     * Each icon is a getter that returns the resource id on every read; nothing is cached.
     */
    val download: Int get() = com.mellemex.uturn.app.R.drawable.ic_download
    val cancel: Int get() = com.mellemex.uturn.app.R.drawable.ic_close
    val retry: Int get() = com.mellemex.uturn.app.R.drawable.ic_retry
    val storage: Int get() = com.mellemex.uturn.app.R.drawable.ic_storage

    // The pixel size a page's background art is decoded at (BackgroundImageWithBlur): 16:9 art,
    // cropped to the page's width.
    const val imageWidth: Int = 1280
    /**
     * Width and height keep the 16:9 ratio that the existing comment describes.
     */
    const val imageHeight: Int = 720

    /**
     * Six evenly spaced stops put colours at 0%, 20% … 100% of the height. The top fades from
     * translucent black to clear by 20%, the middle stays clear, and from 80% it darkens to a
     * translucent grey at the bottom.
     */
    private val coverOverlayBrush: Brush = Brush.verticalGradient(
        listOf(
            Color(0x99000000),
            Color.Transparent,
            Color.Transparent,
            Color.Transparent,
            Color.Transparent,
            Color(0x99575757)
        )
    )

    /**
     * A single modifier instance, built once and handed out by getCoverBorder, that draws a 1 dp
     * black outline with 8 dp rounded corners.
     */
    private val coverBorder: Modifier =
        Modifier.border(1.dp, Color(0xFF000000), RoundedCornerShape(8.dp))


    /**
     * The box sets only its width, so its height comes from the caller's constraints; it has no
     * content. The gradient is applied before the shadow in the modifier chain.
     */
    @Composable
    fun CoverOverlayBox() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = coverOverlayBrush
                )
                .shadow(
                    elevation = 1.dp,
                    shape = RoundedCornerShape(8.dp),
                    ambientColor = Color.Black,
                    spotColor = Color.Black
                )
        )
    }

    /**
     * The colour is fully opaque because copy sets alpha to 1; the large offset and blur make this
     * a heavier shadow than coverShadow.
     */
    val badgeShadow: Shadow = Shadow(
        color = Color(0xFF14186B).copy(alpha = 1f),
        offset = Offset(10f, 10f),
        blurRadius = 15f
    )

    /**
     * Returns the shared coverBorder modifier rather than building a new one per call.
     */
    fun getCoverBorder(): Modifier {
        return coverBorder
    }

    /**
     * محاسبه تعداد روزهای باقی‌مانده تا انقضای مجوز
     * @param validUntilTimestamp: تاریخ انقضای مجوز به فرمت ISO 8601 (UTC)
     * @param currentTimestamp: زمان فعلی به فرمت yyyy-MM-dd'T'HH:mm:ss (UTC)
     * @return: تعداد روزهای باقی‌مانده
     */
    fun daysUntilExpiry(validUntilTimestamp: String, currentTimestamp: String): Long {
        // The expiry uses the millisecond ISO pattern and the current time uses the shorter
        // pattern, both read as UTC. Either mismatch throws ParseException. A null current date
        // counts as epoch 0. Integer division truncates toward zero: 2.5 days ahead gives 2, and a
        // past expiry gives a negative count.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        isoFormat.timeZone = TimeZone.getTimeZone("UTC")
        localFormat.timeZone = TimeZone.getTimeZone("UTC")
        val expiryDate = isoFormat.parse(validUntilTimestamp)
        val currentDate = localFormat.parse(currentTimestamp)
        val diffInMillis = if (expiryDate != null) expiryDate.time - (currentDate?.time ?: 0L) else null
        return if (diffInMillis != null) diffInMillis / (24 * 60 * 60 * 1000) else 0L // تبدیل میلی‌ثانیه به روز
    }
    
    /**
     * The result is the fraction of the validity period still remaining, not elapsed. With a
     * 10-day period and the current time at day 7, remaining is 3 days, so 0.3. The value is above
     * 1 before the start, negative after expiry, and 0 when the period length is zero or negative.
     * Null start or current dates count as epoch 0.
     */
    fun validityProgress(initiationTimestamp: String, validUntilTimestamp: String, currentTimestamp: String): Float {
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        isoFormat.timeZone = TimeZone.getTimeZone("UTC")
        localFormat.timeZone = TimeZone.getTimeZone("UTC")
        val startDate = isoFormat.parse(initiationTimestamp)
        val expiryDate = isoFormat.parse(validUntilTimestamp)
        val currentDate = localFormat.parse(currentTimestamp)
        val totalDuration = if (expiryDate != null) expiryDate.time - (startDate?.time ?: 0L) else 0L
        val remainingDuration = if (expiryDate != null) expiryDate.time - (currentDate?.time ?: 0L) else 0L
        return if (totalDuration > 0) remainingDuration.toFloat() / totalDuration else 0f // محاسبه پروگرس
    }

    /**
     * فرمت‌بندی تاریخ محلی به فرمت UTC با پسوند ".000Z"
     * @param localDateStr: تاریخ محلی
     * @return: تاریخ در تایم‌زون UTC
     */
    fun localToUtc(localDateStr: String): String {
        // The text is read in the device's zone and written in UTC. Because the input has no
        // milliseconds, the output always ends in .000Z. At a +03:30 offset, T12:00:00 becomes
        // T08:30:00.000Z. Any failure is logged and returns an empty string.
        return try {
            val localFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getDefault()
            }
            val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = localFormat.parse(localDateStr)
            utcFormat.format(date!!)
        } catch (e: Exception) {
            Timber.e("Date to UTC conversion error: ${e.message}")
            ""
        }
    }

    /**
     * Returns screen height followed by cover width and height. Both cover dimensions are
     * fractions of the screen width, so height ignores screen height. The ids are matched
     * case-sensitively. Example: 400 dp wide with "PSX" gives 240 × 240 dp. "NES" has no width
     * case, so it gets 0.4 × 0.65. Unknown ids get 0.4 × 0.6.
     */
    @Composable
    fun coverSize(configuration: Configuration, platformId: String): Triple<Dp, Dp, Dp> {
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        val coverWidth = when (platformId) {
            "PS2" -> screenWidth * 0.4f
            "PSX" -> screenWidth * 0.6f
            "PSP" -> screenWidth * 0.4f
            "NDS" -> screenWidth * 0.5f
            "SNES" -> screenWidth * 0.55f
            "SMS" -> screenWidth * 0.4f
            "GG" -> screenWidth * 0.4f
            "GB" -> screenWidth * 0.55f
            "GBA" -> screenWidth * 0.5f
            "GBC" -> screenWidth * 0.5f
            "LYNX" -> screenWidth * 0.48f
            "N64" -> screenWidth * 0.55f
            "WS" -> screenWidth * 0.5f
            else -> screenWidth * 0.4f
        }
        val coverHeight = when (platformId) {
            "PS2" -> screenWidth * 0.6f
            "PSX" -> screenWidth * 0.6f
            "PSP" -> screenWidth * 0.7f
            "NDS" -> screenWidth * 0.45f
            "NES" -> screenWidth * 0.65f
            "SNES" -> screenWidth * 0.4f
            "SMS" -> screenWidth * 0.55f
            "GG" -> screenWidth * 0.6f
            "GB" -> screenWidth * 0.55f
            "GBA" -> screenWidth * 0.5f
            "GBC" -> screenWidth * 0.5f
            "FBNEO" -> screenWidth * 0.58f
            "MAME2003PLUS" -> screenWidth * 0.58f
            "N64" -> screenWidth * 0.4f
            "WS" -> screenWidth * 0.6f
            else -> screenWidth * 0.6f
        }

        return Triple(screenHeight, coverWidth, coverHeight)
    }

    /**
     * This is the list variant with its own fractions. It reads LocalContext, so it must be called
     * from composition. On a wide screen only the height is halved: 400 dp with "PSP" gives 140 dp
     * wide and 312 dp high, or 156 dp high when wide.
     */
    @Composable
    fun coverSizeOnList(configuration: Configuration, platformId: String): Triple<Dp, Dp, Dp> {
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        
        val coverWidth = when (platformId) {
            "PSX" -> screenWidth * 0.5f
            "PSP" -> screenWidth * 0.35f
            "NDS" -> screenWidth * 0.5f
            "SNES" -> screenWidth * 0.55f
            "SMS" -> screenWidth * 0.4f
            "GG" -> screenWidth * 0.4f
            "GB" -> screenWidth * 0.55f
            "GBA" -> screenWidth * 0.5f
            "GBC" -> screenWidth * 0.5f
            "N64" -> screenWidth * 0.55f
            "WS" -> screenWidth * 0.5f
            else -> screenWidth * 0.4f
        }

        val coverHeight = when (platformId) {
            "PSX" -> screenWidth * 0.48f
            "PSP" -> screenWidth * 0.78f
            "NDS" -> screenWidth * 0.42f
            "NES" -> screenWidth * 0.65f
            "SNES" -> screenWidth * 0.35f
            "MD" -> screenWidth * 0.65f
            "SMS" -> screenWidth * 0.65f
            "GG" -> screenWidth * 0.65f
            "GB" -> screenWidth * 0.47f
            "GBA" -> screenWidth * 0.5f
            "GBC" -> screenWidth * 0.5f
            "N64" -> screenWidth * 0.35f
            "ATARI2600" -> screenWidth * 0.65f
            "ATARI7800" -> screenWidth * 0.7f
            "SCD" -> screenWidth * 0.65f
            "WS" -> screenWidth * 0.6f
            "WSC" -> screenWidth * 0.7f
            "FBNEO" -> screenWidth * 0.65f
            "MAME2003PLUS" -> screenWidth * 0.65f
            else -> screenWidth * 0.6f
        }

        return Triple(screenHeight, coverWidth, if (ScreenUtil.isWideScreen(LocalContext.current)) coverHeight / 2 else coverHeight)
    }

    /**
     * Build file name
     */
    fun buildFileName(romKey: String, romNameOriginal: String): String {
        // Only the text after the last dot of the original name is kept, so "game.v1.zip" with key
        // "k" becomes "k.zip". A name without a dot yields the bare key.
        val extension = romNameOriginal.substringAfterLast('.', "")
        return if (extension.isNotEmpty()) "$romKey.$extension" else romKey
    }

    /**
     * Decodes hex byte strings taken in the given order; out-of-range indices become spaces.
     */
    fun decodeTable(encoded: Array<String>, order: IntArray): String {
        // The output has one byte per table entry, and entry i comes from encoded[order[i]]. The
        // order array must be at least as long as the table, or indexing throws. An index outside
        // the table produces a space. Each entry is parsed as base 16 and narrowed with toByte, so
        // values above 7f wrap to negative bytes before the String constructor decodes them.
        val bytes = ByteArray(encoded.size)
        for (i in encoded.indices) {
            val srcIndex = order[i]
            bytes[i] = if (srcIndex >= 0 && srcIndex < encoded.size) {
                encoded[srcIndex].toInt(16).toByte()
            } else {
                32
            }
        }
        return String(bytes)
    }

    /**
     * The rating is accepted as any Number and stored as a Double, so Int and Float callers need
     * no conversion.
     */
    fun createSerializableRom(
        romId: String,
        status: String,
        titleFa: String,
        titleEn: String,
        platformId: String,
        communityRate: Number
    ): SerializableRom = SerializableRom(
        id = romId,
        status = status,
        title_fa = titleFa,
        title_en = titleEn,
        platform_id = platformId,
        communityRate = communityRate.toDouble()
    )

    /**
     * From API 33 the flags object overload is used, and from API 28 the long version code. Older
     * releases fall back to the deprecated forms. A null version name or a missing package gives
     * "Unknown".
     */
    fun getAppVersion(context: Context): Pair<String, String> = try {
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        val versionName = packageInfo.versionName ?: "Unknown"
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }
        Pair(versionName, versionCode)
    } catch (_: PackageManager.NameNotFoundException) {
        Pair("Unknown", "Unknown")
    }

    /**
     * Only the first character of the manufacturer is capitalised. The prefix check is
     * case-sensitive, so manufacturer "foo" with model "Foo X1" returns "Foo X1", while model "X1"
     * returns "Foo X1" by prepending.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER.let {
            if (it.isEmpty()) "" else it[0].let { ch ->
                if (ch.isLowerCase()) ch.titlecase(Locale.ROOT) else ch.toString()
            } + it.substring(1)
        }
        val model = Build.MODEL
        return if (model.startsWith(manufacturer)) model else "$manufacturer $model"
    }

    /**
     * Reads the per-device ANDROID_ID from secure settings through the content resolver.
     */
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
    /**
     * Same rule as buildFileName: the text after the last dot of the original name becomes the
     * extension of the key.
     */
    fun buildRomFileName(romKey: String, fileNameOriginal: String): String {
        val extension = fileNameOriginal.substringAfterLast('.', "")
        return if (extension.isNotEmpty()) "$romKey.$extension" else romKey
    }


    /**
     * Subtracts 24 hours on a UTC Gregorian calendar, so no daylight-saving shift applies, and
     * day, month and year rollovers are carried by the calendar. A null parse leaves the calendar
     * at the current instant, so the result is 24 hours before now.
     */
    fun dayBeforeTimestamp(dateString: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
            calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US)
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = sdf.parse(dateString)
        val cal = GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US).apply {
            date?.let { time = it }
            add(Calendar.HOUR_OF_DAY, -24)
        }
        return sdf.format(cal.time)
    }

    /**
     * Picks the resolver method per system; every system without its own case goes through the
     * encrypted-ROM lookup. For PSX the flag chooses PBP when true and CHD when false, matching
     * the extension getRomExtension gives for the same flag.
     */
    fun getRomDownloadUrl(context: Context, platformId: String, romUrl: String, baseGen: RomUrlResolver, isDownloadOrExtract: Boolean): String? {
        return when(GameSystem.fromId(platformId)) {
            GameSystem.PSX -> if (isDownloadOrExtract) baseGen.firstPsxPbpFile(romUrl) else baseGen.firstPsxChdFile(romUrl)
            GameSystem.PSP -> baseGen.firstPspFile(romUrl)
            GameSystem.PS2 -> baseGen.firstPs2File(romUrl)
            GameSystem.NDS -> baseGen.firstNdsFile(romUrl)
            GameSystem.SEGACD -> baseGen.firstScdFile(romUrl)
            GameSystem.LYNX -> baseGen.firstLynxFile(romUrl)
            GameSystem.SATURN -> baseGen.firstSaturnFile(romUrl)
            GameSystem.SDCAST -> baseGen.firstSdcastFile(romUrl)
            else -> baseGen.firstEncryptedRomFile(romUrl)
        }
    }

    /**
     * Systems without a case here default to ".zip", including some that have their own URL lookup
     * above.
     */
    fun getRomExtension(platformId: String, isDownloadOrExtract: Boolean): String {
        return when (GameSystem.fromId(platformId)) {
            GameSystem.PSP -> ".cso"
            GameSystem.PS2 -> ".chd"
            GameSystem.SDCAST -> ".chd"
            GameSystem.SATURN -> ".chd"
            GameSystem.PSX -> if (isDownloadOrExtract) ".pbp" else ".chd"
            else -> ".zip"
        }
    }

    /**
     * تابع کمکی برای navigate به صفحه جزئیات
     */
    fun navigateToRomDetail(navController: NavController, serializableRom: SerializableRom) {
        // The encoded ROM becomes the last segment of the detail route string.
        val encodedRom = encodeRom(serializableRom)
        navController.navigate("platforms/roms/detail/$encodedRom")
    }

    val keyLength: Int = 8
    val encodedA: Array<String> = arrayOf("42", "65", "61", "72", "65", "72")
    val decodedA: Array<String> = encodedA.toList().toTypedArray()
    /**
     * Order arrays built as size - 1 - index read their table from last entry to first; decodedD
     * and decodedE are copies paired the same way.
     */
    val decodedAOrder: IntArray =
        IntArray(decodedA.size) { decodedA.size - 1 - it }
    val encodedB: Array<String> =
        arrayOf("6e", "74", "75", "69", "6f", "41", "7a", "68", "74", "72", "6f", "61", "69")
    /**
     * An explicit permutation of all 13 indices of encodedB.
     */
    val encodedBOrder: IntArray = intArrayOf(5, 2, 1, 7, 4, 9, 3, 6, 11, 8, 12, 10, 0)
    val encodedC: Array<String> = arrayOf("79", "65", "6b", "2d", "69", "70", "61", "2d", "78")
    val encodedCOrder: IntArray = intArrayOf(8, 3, 6, 5, 4, 7, 2, 1, 0)
    val encodedD: Array<String> = arrayOf(
        "61", "64", "39", "38", "65", "61", "61", "33",
        "64", "38", "35", "30", "32", "64", "32", "34",
        "62", "63", "63", "62", "34", "37", "33", "66",
        "63", "64", "36", "37", "31", "32", "64", "31",
        "32"
    )
    val decodedD: Array<String> = encodedD.toList().toTypedArray()
    val decodedDOrder: IntArray =
        IntArray(decodedD.size) { decodedD.size - 1 - it }
    val encodedE: Array<String> = arrayOf(
        "51", "54", "61", "6f", "36", "48", "38", "36", "68",
        "44", "72", "67", "62", "77", "31", "77", "50", "42",
        "32", "56", "4c", "36", "36", "79", "47", "6d", "55",
        "52", "75", "62", "50", "38"
    )

    val decodedE: Array<String> = encodedE.toList().toTypedArray()
    val decodedEOrder: IntArray =
        IntArray(decodedE.size) { decodedE.size - 1 - it }

    /**
     * A failure building the bindings is logged and treated as no settings, and an empty map adds
     * no extras and returns 0. Otherwise keys, values and types go into three parallel lists in
     * the map's iteration order, so index i of each list describes one setting. The return value
     * is the number of settings attached.
     */
    fun attachGlobalSettings(intent: Intent, context: Context): Int {
        val entries = runCatching {
            GamepadBindings.instance.buildSettings(context)
        }.onFailure {
            Timber.w(it, "PS2 pad binding conversion failed for launch")
        }.getOrDefault(emptyMap())
        if (entries.isEmpty()) return 0

        val keys = ArrayList<String>(entries.size)
        val values = ArrayList<String>(entries.size)
        val types = ArrayList<String>(entries.size)
        entries.forEach { (key, setting) ->
            keys.add(key)
            values.add(setting.first)
            types.add(setting.second)
        }

        intent.putStringArrayListExtra("uturnps2.global.set_keys", keys)
        intent.putStringArrayListExtra("uturnps2.global.set_values", values)
        intent.putStringArrayListExtra("uturnps2.global.set_types", types)
        return entries.size
    }

    /**
     * The scheme check is case-insensitive. Content URIs pass through unchanged. File URIs and
     * bare paths are wrapped through FileProvider, which throws IllegalArgumentException for a
     * file outside its configured roots. Any other scheme throws IllegalStateException through
     * error().
     */
    fun toContentUri(context: Context, anyUriString: String, fileProviderAuthority: String): Uri {
        val parsed = Uri.parse(anyUriString)
        return when (parsed.scheme?.lowercase()) {
            "content" -> parsed
            "file" -> {
                val path = parsed.path ?: throw IllegalArgumentException("Invalid file:// path")
                FileProvider.getUriForFile(context, fileProviderAuthority, File(path))
            }
            null -> {
                // به عنوان سازگاری: رشته‌های مسیر خالی پروتکل
                FileProvider.getUriForFile(context, fileProviderAuthority, File(anyUriString))
            }
            else -> error("Unsupported URI scheme: ${parsed.scheme}")
        }
    }

    /**
     * Everything runs inside runCatching, so any failure, such as an unsupported scheme or a
     * missing target activity, comes back as Result.failure rather than throwing.
     */
    fun launchPs2(
        context: Context,
        anyUriString: String,
        fileProviderAuthority: String = "${context.packageName}.provider",
        extraKey: String = "uturnps2.boot",
        gameSettingUriString: String? = null,
        gameSettingExtraKey: String = "uturnps2.boot.gamesetting",
        gameSettingTitle: String = "اعمال تنظیمات متعادل ⚡"
    ): Result<Unit> = runCatching {
        val normalizedGameUri = resolveLocalUri(context, anyUriString)
        val contentUri = toContentUri(context, normalizedGameUri, fileProviderAuthority)
        // Without an explicit settings URI, the game's URI with its extension replaced by .ini is
        // used. The derived settings file then goes through the same local remap and content
        // conversion as the game.
        val effectiveGameSetting = (gameSettingUriString ?: resolveRomDefault(normalizedGameUri))
        val normalizedGameSetting = resolveLocalUri(context, effectiveGameSetting)
        val contentSettingUri = toContentUri(context, normalizedGameSetting, fileProviderAuthority)
        Timber.tag("GAME SETTING").d(effectiveGameSetting)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val uriKey = contentUri.toString()
        val previousUriKey = prefs.getString("uturnps2.last_boot_uri", null)
        val sameGameAsLast = previousUriKey == uriKey

        // An explicit component intent to the emulator activity. CLEAR_TOP and SINGLE_TOP reuse a
        // running instance instead of stacking another.
        val launch = Intent(Intent.ACTION_MAIN).apply {
            setComponent(
                ComponentName(
                    "com.mellemex.uturnps2",
                    "xyz.calvevia.android.EmulationActivity"
                )
            )
            putExtra(extraKey, uriKey)
            putExtra(gameSettingExtraKey, contentSettingUri.toString())
            putExtra("uturnps2.boot.gamesetting.title", gameSettingTitle)
            putExtra("uturnps2.from_uturn_launch", true)
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            // Both content URIs are carried in ClipData so the intent's grant flag applies to
            // them, not only to the data URI.
            clipData = ClipData.newRawUri("uturnps2", contentUri).apply {
                addItem(ClipData.Item(contentSettingUri))
            }
        }
        // Fails before any grant or launch if the target activity can't be resolved on this
        // device.
        require(launch.resolveActivity(context.packageManager) != null) {
            "Target activity not found: com.mellemex.uturnps2/xyz.calvevia.android.EmulationActivity"
        }

        // Read access is granted explicitly to the target package for both URIs, since the intent
        // itself carries only the write grant flag.
        context.grantUriPermission("com.mellemex.uturnps2", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.grantUriPermission("com.mellemex.uturnps2", contentSettingUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val synced = attachGlobalSettings(launch, context)
        Timber.tag("UTURN_PS2_FLOW").d("Launching PS2 with $synced controller sync writes")
        context.startActivity(launch)
        // The boot URI is stored only after startActivity returns without throwing.
        prefs.edit().putString("uturnps2.last_boot_uri", uriKey).apply()
    }

    /**
     * A dot counts as an extension only when it comes after the last slash: "/a/b/game.iso"
     * becomes "/a/b/game.ini", while "/a.dir/game" becomes "/a.dir/game.ini".
     */
    fun toIniName(romRef: String): String {
        val dot = romRef.lastIndexOf('.')
        val slash = romRef.lastIndexOf('/')
        val base = if (dot > slash) romRef.substring(0, dot) else romRef
        return "$base.ini"
    }

    /**
     * Bare paths and file URIs get their path's extension swapped for .ini. A content URI keeps
     * its authority and has only its path rewritten, and one without a path is returned unchanged.
     * Other schemes throw.
     */
    fun resolveRomDefault(rom: String): String {
        val parsed = Uri.parse(rom)
        return when (val scheme = parsed.scheme?.lowercase()) {
            null -> toIniName(rom)
            "file" -> {
                val path = parsed.path
                    ?: throw IllegalArgumentException("Invalid file:// path")
                val iniPath = toIniName(path)
                parsed.buildUpon().path(iniPath).build().toString()
            }
            "content" -> {
                val path = parsed.path ?: return rom
                parsed.buildUpon().path(toIniName(path)).build().toString()
            }
            else -> error("Unsupported URI scheme for default ini derivation: $scheme")
        }
    }

    /**
     * Non-file schemes and files that exist are returned as given. A missing path that starts with
     * the legacy root is rebuilt under the current root. Example: legacy "/x/old" and current
     * "/y/new" map "/x/old/ps2/g.iso" to "/y/new/ps2/g.iso". The result is used only if that file
     * exists, and it keeps the input's form, a file URI or a plain path. Otherwise the input is
     * returned.
     */
    fun resolveLocalUri(context: Context, rom: String): String {
        val parsed = Uri.parse(rom)
        if (parsed.scheme != null && parsed.scheme?.lowercase() != "file") {
            return rom
        }

        val requestedFile = when (parsed.scheme?.lowercase()) {
            "file" -> parsed.path
            null -> rom
            else -> null
        } ?: return rom

        val localFile = File(requestedFile)
        if (localFile.exists()) {
            return rom
        }

        // Missing paths under the legacy storage root are remapped to the current storage root.
        val storage = StorageManager2(context.applicationContext)
        val legacyRoot = storage.downloadsStorageRoot.absolutePath
        val currentRoot = storage.storageRoot.absolutePath
        if (requestedFile.startsWith(legacyRoot)) {
            val migrated = File(currentRoot + requestedFile.removePrefix(legacyRoot))
            if (migrated.exists()) {
                return when (parsed.scheme?.lowercase()) {
                    "file" -> Uri.fromFile(migrated).toString()
                    null -> migrated.absolutePath
                    else -> rom
                }
            }
        }

        return rom
    }

    /**
     * Blank input gives null. After the legacy remap, only file URIs and bare paths produce a
     * File; content and other schemes give null. The returned file is not checked for existence.
     */
    fun resolveLocalFile(context: Context, anyUriString: String): File? {
        if (anyUriString.isBlank()) return null
        val resolved = resolveLocalUri(context, anyUriString)
        val parsed = Uri.parse(resolved)
        return when (parsed.scheme?.lowercase()) {
            "file" -> parsed.path?.takeIf { it.isNotBlank() }?.let(::File)
            null -> resolved.takeIf { it.isNotBlank() }?.let(::File)
            else -> null
        }
    }

    /**
     * List elements are converted with toString and trimmed, with nulls and empty entries dropped.
     * Strings go through parseStringList. Any other type gives an empty list.
     */
    fun toStringList(value: Any?): List<String> {
        return when (value) {
            null -> emptyList()
            is List<*> -> value.mapNotNull { it?.toString()?.trim() }.filter { it.isNotEmpty() }
            is String -> parseStringList(value)
            else -> emptyList()
        }
    }

    /**
     * JSON array parsing is tried first. When it throws, the text is treated as a loose list:
     * outer brackets are removed, it is split on every comma, and each part is trimmed of spaces
     * and quotes. So "x, y" becomes ["x", "y"], and a comma inside quotes also splits.
     */
    fun parseStringList(raw: String): List<String> {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return emptyList()

        return try {
            val arr = JSONArray(trimmed)
            List(arr.length()) { idx -> arr.optString(idx).trim() }.filter { it.isNotEmpty() }
        } catch (e: Exception) {
            trimmed
                .removePrefix("[")
                .removeSuffix("]")
                .split(",")
                .map { part -> part.trim().trim('"') }
                .filter { it.isNotBlank() }
        }
    }

    /** A download row's transfer speed per second, from its speed in bytes per millisecond. */
    fun formatSpeed(speedInBytePerMs: Float, progress: Int, total: Long): String =
        formatFileSize((speedInBytePerMs * 1000).toLong().coerceAtLeast(0L)) + "/s"

}
