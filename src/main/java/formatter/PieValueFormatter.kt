package formatter

import app.launch.AppUtils
import com.github.mikephil.charting.formatter.ValueFormatter

/** Shows a storage pie slice's value, a byte count, as a file size. */
class PieValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = AppUtils.formatFileSize(value.toLong())
}
