/*
 * Shows storage usage as a donut chart, drawn by an MPAndroidChart PieChart view hosted in
 * Compose. The chart view is built and styled once and remembered. A reload intent goes to the
 * view model on first composition, and each new pieData from the collected state is styled and
 * pushed into that same view. The AndroidView update block is empty, so every chart change comes
 * through the LaunchedEffect keyed on pieData and not through recomposition.
 */
package feature.storageOverview.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import app.launch.AppUtils
import app.palette.AppColors
import app.storage2.StorageIntent
import app.storage2.StorageViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

@Composable
fun StoragePieChart(storageViewModel: StorageViewModel) {
    val storageState by storageViewModel.state.collectAsStateWithLifecycle()
    val pieData = storageState.pieData
    val context = LocalContext.current
    // Remembered flag, so the entry animation plays only for the first non-null data shown, and
    // later reloads swap the data without replaying it.
    var hasAnimated by remember { mutableStateOf(false) }

    // Font used for chart text
    val weztFont = remember {
        // Loaded once and shared by the entry labels, the legend and the slice values.
        ResourcesCompat.getFont(context, R.font.wezt_chart)
    }

    // Created once through remember and returned by the AndroidView factory, so this same view
    // instance receives every later data update.
    val pieChart = remember {
        PieChart(context).apply {
            setUsePercentValues(false)
            description.isEnabled = false
            isDrawHoleEnabled = true
            holeRadius = 40f //for donut look
            setTransparentCircleRadius(0f) //remove transparent circle

            setDrawEntryLabels(false) //hide labels inside the pie

            holeRadius = 35f
            transparentCircleRadius = 40f

            setDrawSlicesUnderHole(false)

            setEntryLabelTypeface(weztFont)

            val legend = legend
            legend.isEnabled = true
            legend.textColor = AppColors.PrimaryText.toArgb()
            legend.textSize = 12f
            legend.typeface = weztFont
            legend.form = Legend.LegendForm.CIRCLE
            legend.formSize = 12f
            legend.xEntrySpace = 10f
            legend.yEntrySpace = 8f
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.direction = Legend.LegendDirection.RIGHT_TO_LEFT
        }
    }


    //Fetch StorageInfo on composition
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the chart enters composition. Its result arrives
        // later through storageState.pieData and triggers the effect below.
        storageViewModel.onIntent(StorageIntent.Reload)
    }

    // Restarts whenever pieData changes. Null data leaves the chart as it is.
    LaunchedEffect(pieData) {
        pieData?.let { data ->
            val pieDataSet: PieDataSet? = when (val dataSet = data.dataSet) {
                is PieDataSet -> dataSet
                else -> null
            }

            // Styling is applied to the data set object held in the state. If the data set is not
            // a PieDataSet, the styling is skipped, but the data is still shown.
            pieDataSet?.apply {
                valueFormatter = object : ValueFormatter() {

                    override fun getFormattedValue(value: Float): String {
                        // Slice values are byte counts truncated to Long before formatting, so
                        // 1536.9f becomes 1536.
                        return AppUtils.formatFileSize(value.toLong(), true)
                    }
                }
                setValueTypeface(weztFont)
                setValueTextColor(AppColors.White.toArgb())
                valueTextSize = 13f
                sliceSpace = 2f
                selectionShift = 8f
                setDrawValues(true)
                // Values are drawn outside the slices with leader lines, since labels inside the
                // slices are turned off.
                yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
                valueLinePart1Length = 0.5f
                valueLinePart2Length = 0.5f
                valueLinePart1OffsetPercentage = 80f
                valueLineColor = AppColors.PrimaryText.toArgb()
                valueLineWidth = 1f
                isUsingSliceColorAsValueLineColor = false

                // Slices take these four colors in turn by index, so a fifth slice reuses the
                // first color.
                setColors(
                    AppColors.RedTone.toArgb(),
                    AppColors.PrimaryBlue.toArgb(),
                    AppColors.DefaultAccent.toArgb(),
                    AppColors.SecondaryGreen.toArgb()
                )
            }

            pieChart.data = data
            if (!hasAnimated) {
                pieChart.animateY(1000, Easing.EaseInOutQuad) //Start animation
                hasAnimated = true
            }
            // Makes the view recompute from the new data and then redraw, because the data was
            // replaced on an existing view instance.
            pieChart.notifyDataSetChanged()
            pieChart.invalidate()
        }
    }


    AndroidView(
        factory = { pieChart },
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        update = {}
    )
}
