/*
 * Turns raw accelerometer, rotation-vector and pressure readings into one normalized motion
 * sample. Sensor callbacks update shared fields: a low-pass gravity estimate, peak shake force, a
 * debounced shake count, heading and barometric altitude. buildSample reads those fields and then
 * clears the shake accumulators, so each sample only covers shakes since the previous call.
 * Heading and altitude are measured against baselines that are set from the first reading, or by
 * resetBaseline.
 */
package app.music

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.absoluteValue
import kotlin.math.sqrt

class OrientationSensor(
    context: Context,
) : SensorEventListener {
    private val sensorManager = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val rotationVector = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
    /**
     * Low-pass estimate of gravity, seeded by the first accelerometer reading and then smoothed.
     */
    private val gravity = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)
    private var initialized = false
    private var peakShake = 0f
    private var lastShakeTime = 0L
    private var shakeCount = 0
    private var heading: Float? = null
    /**
     * Baselines survive stop(), so a restart keeps measuring against the old reference until
     * resetBaseline is called.
     */
    private var baseHeading: Float? = null
    private var altitude: Float? = null
    private var baseAltitude: Float? = null

    fun hasAccelerometer(): Boolean = accelerometer != null

    fun start() {
        sensorManager?.let { manager ->
            accelerometer?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
            rotationVector?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
            // Pressure only feeds the slowly changing altitude, so it uses the slower delivery
            // rate.
            pressureSensor?.let { manager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL) }
        }
    }

    /**
     * Clears live readings and shake accumulation, but leaves the baselines and lastShakeTime as
     * they are.
     */
    fun stop() {
        sensorManager?.unregisterListener(this)
        initialized = false
        peakShake = 0f
        shakeCount = 0
        heading = null
        altitude = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> onAccelerometer(event.values)
            Sensor.TYPE_ROTATION_VECTOR -> onRotationVector(event.values)
            Sensor.TYPE_PRESSURE -> {
                // Only the difference from baseAltitude is used later, so the fixed
                // standard-atmosphere reference pressure does not skew the result.
                val current = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, event.values[0])
                altitude = current
                if (baseAltitude == null) baseAltitude = current
            }
        }
    }

    override fun onAccuracyChanged(
        sensor: Sensor?,
        accuracy: Int,
    ) = Unit

    fun resetBaseline() {
        baseHeading = heading
        baseAltitude = altitude
        peakShake = 0f
        shakeCount = 0
    }

    fun buildSample(): MusicRoamingSample {
        val tilt: Float
        val roll: Float
        if (initialized) {
            // Normalizes gravity to unit length; the floor avoids dividing by zero before real
            // readings arrive.
            val magnitude = sqrt(gravity[0] * gravity[0] + gravity[1] * gravity[1] + gravity[2] * gravity[2]).coerceAtLeast(0.001f)
            roll = (gravity[0] / magnitude).coerceIn(-1f, 1f)
            tilt = (gravity[1] / magnitude).coerceIn(-1f, 1f)
        } else {
            tilt = 0f
            roll = 0f
        }
        val turn =
            heading?.let { current ->
                val base = baseHeading ?: current.also { baseHeading = it }
                // Shortest angular distance from the baseline: base 350 and current 10 give |−340|
                // = 340, which is above 180 and so becomes 20, for a turn of about 0.11.
                val delta = ((current - base).absoluteValue % 360f).let { if (it > 180f) 360f - it else it }
                (delta / 180f).coerceIn(0f, 1f)
            } ?: 0f
        val climb =
            altitude?.let { reading ->
                val base = baseAltitude ?: reading.also { baseAltitude = it }
                ((reading - base) / 12f).coerceIn(-1f, 1f)
            } ?: 0f

        return MusicRoamingSample(
            tilt,
            roll,
            (peakShake / 6.5f).coerceIn(0f, 1f),
            climb,
            turn,
            shakeCount,
            ((heading ?: 0f) / 360f).coerceIn(0f, 1f),
        ).also {
            // Resetting here makes the peak and count per-sample values rather than running
            // totals.
            peakShake = 0f
            shakeCount = 0
        }
    }

    private fun onAccelerometer(values: FloatArray) {
        if (!initialized) {
            // Seeding from the first reading keeps the filter from ramping up from zero and
            // reporting a false shake.
            values.copyInto(gravity, 0, 0, 3)
            initialized = true
            return
        }
        for (index in 0..2) {
            // Keeps 85% of the previous estimate on each reading, so brief jolts barely move
            // gravity.
            gravity[index] = gravity[index] * 0.85f + values[index] * (1f - 0.85f)
        }
        // Removing gravity leaves only the acceleration the user applies.
        val linearX = values[0] - gravity[0]
        val linearY = values[1] - gravity[1]
        val linearZ = values[2] - gravity[2]
        val acceleration = sqrt(linearX * linearX + linearY * linearY + linearZ * linearZ)
        if (acceleration > peakShake) peakShake = acceleration
        // A shake counts when the linear force exceeds 12 and more than 320 ms have passed since
        // the last counted shake, so one vigorous shake is not counted several times.
        if (acceleration > 12f) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastShakeTime > 320L) {
                lastShakeTime = now
                shakeCount += 1
            }
        }
    }

    private fun onRotationVector(values: FloatArray) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        // getOrientation returns an azimuth between −180 and 180 degrees, which is shifted into
        // 0–360: −90 becomes 270.
        heading = ((Math.toDegrees(orientationAngles[0].toDouble()).toFloat() + 360f) % 360f)
        if (baseHeading == null) baseHeading = heading
    }
}
