/*
 * Holds one set of audio effect parameters, plus an on/off flag and a preset. Callers can test
 * whether processing should run, compare two parameter sets and get a copy forced into supported
 * ranges. DEFAULT is a disabled, bypassed configuration.
 */
package app.music

/**
 * As a data class, its generated equals also compares enabled and preset, unlike isSameAs.
 */
data class MusicDspConfig(
   val enabled: Boolean,
   val preset: DspPreset,
   val bitDepth: Int,
   val sampleRate: Int,
   val isMono: Boolean,
   val drive: Float,
   val useWavefolding: Boolean,
   val filterAlpha: Float,
   val dither: Float,
   val resonance: Float,
   val echoLevel: Float,
   val echoDelayMs: Float,
   val wowAndFlutter: Float,
   val crackleLevel: Float
) {

   // Compares the DSP parameters only; the enabled flag and the preset are ignored.
   fun isSameAs(other: MusicDspConfig): Boolean {
      // The Float fields compare with ==, so a NaN in either config makes them differ, while 0.0
      // and -0.0 count as equal; calling clamped first removes NaN.
      return this.bitDepth == other.bitDepth
         && this.sampleRate == other.sampleRate
         && this.isMono == other.isMono
         && this.drive == other.drive
         && this.useWavefolding == other.useWavefolding
         && this.filterAlpha == other.filterAlpha
         && this.dither == other.dither
         && this.resonance == other.resonance
         && this.echoLevel == other.echoLevel
         && this.echoDelayMs == other.echoDelayMs
         && this.wowAndFlutter == other.wowAndFlutter
         && this.crackleLevel == other.crackleLevel
   }

   fun isActive(): Boolean {
      // SYS_BYPASS counts as inactive even when enabled is true.
      return this.enabled && this.preset != DspPreset.SYS_BYPASS
   }

   // Keeps every parameter within its supported range; non-finite values fall back to a default first.
   fun clamped(): MusicDspConfig {
      // Out-of-range integers snap to the nearest bound: bitDepth 24 gives 16, and sampleRate
      // 48000 gives 44100.
      val clampedBitDepth: Int = this.bitDepth.coerceIn(2, 16)
      val clampedSampleRate: Int = this.sampleRate.coerceIn(4000, 44100)
      // The default is applied before the range, so an infinite drive ends at 1.0 rather than 3.0.
      val finiteDrive: Float = this.drive.finiteOrDefault(1.0F)
      val clampedDrive: Float = finiteDrive.coerceIn(1.0F, 3.0F)
      val finiteFilterAlpha: Float = this.filterAlpha.finiteOrDefault(1.0F)
      val clampedFilterAlpha: Float = finiteFilterAlpha.coerceIn(0.1F, 1.0F)
      val finiteDither: Float = this.dither.finiteOrDefault(0.0F)
      val clampedDither: Float = finiteDither.coerceIn(0.0F, 0.15F)
      val finiteResonance: Float = this.resonance.finiteOrDefault(0.0F)
      val clampedResonance: Float = finiteResonance.coerceIn(0.0F, 0.95F)
      val finiteEchoLevel: Float = this.echoLevel.finiteOrDefault(0.0F)
      val clampedEchoLevel: Float = finiteEchoLevel.coerceIn(0.0F, 0.6F)
      val finiteEchoDelayMs: Float = this.echoDelayMs.finiteOrDefault(0.0F)
      val clampedEchoDelayMs: Float = finiteEchoDelayMs.coerceIn(0.0F, 600.0F)
      val finiteWowAndFlutter: Float = this.wowAndFlutter.finiteOrDefault(0.0F)
      val clampedWowAndFlutter: Float = finiteWowAndFlutter.coerceIn(0.0F, 1.0F)
      val finiteCrackleLevel: Float = this.crackleLevel.finiteOrDefault(0.0F)
      // The copy arguments are positional, so they must follow the constructor order. The flags
      // and the preset pass through unchanged, and crackleLevel is clamped inline to 0 to 0.6.
      return this.copy(
         this.enabled, this.preset, clampedBitDepth, clampedSampleRate, this.isMono, clampedDrive, this.useWavefolding, clampedFilterAlpha, clampedDither, clampedResonance, clampedEchoLevel, clampedEchoDelayMs, clampedWowAndFlutter, finiteCrackleLevel.coerceIn(0.0F, 0.6F)
      )
   }

   /**
    * isActive() on DEFAULT is false on both counts: enabled is false and the preset is SYS_BYPASS.
    */
   companion object {
      // RICOH_2A03 parameters with processing switched off.
      val DEFAULT: MusicDspConfig = configFor(DspPreset.RICOH_2A03)
         .copy(enabled = false, preset = DspPreset.SYS_BYPASS)
   }
}

/**
 * This is an alias, not a separate type, so a ChorusSettings value is a MusicDspConfig.
 */
typealias ChorusSettings = MusicDspConfig
