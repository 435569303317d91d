/*
 * Animates 32 bar levels from per-bar phase, frequency and gain drawn from a seeded Random, so one
 * seed always gives the same pattern. Each frame, update writes targets, then decay eases levels
 * toward them and drops peaks; decay alone eases toward whatever targets were last written, zero
 * at start. The getters return the live arrays, not copies.
 */
package app.music;

import kotlin.random.Random;
import kotlin.random.RandomKt;

import kotlin.ranges.RangesKt;

public final class WaveformAnimator {
   public final float[] levels;
   public final float[] peaks;
   public final float[] targets;
   public final float[] phases;
   public final float[] frequencies;
   public final float[] gains;

   public WaveformAnimator(final long seed) {
      this.levels = new float[32];
      this.peaks = new float[32];
      this.targets = new float[32];
      this.phases = new float[32];
      this.frequencies = new float[32];
      this.gains = new float[32];
      Random random = RandomKt.Random(seed);

      for(int i = 0; i < 32; ++i) {
         this.phases[i] = random.nextFloat() * 6.2831855F;
         // Frequencies rise with bar index: bar 0 gets 1.6 to 3.4, bar 31 about 6.93 to 8.73.
         this.frequencies[i] = (float)i / 32 * 5.5F + 1.6F + random.nextFloat() * 1.8F;
         this.gains[i] = 0.55F + random.nextFloat() * 0.45F;
      }

   }

   public final void update(final float elapsedSeconds, final float dominance) {
      for(int i = 0; i < 32; ++i) {
         float normalized = (float)i / (float)(32 - 1);
         // The envelope falls across the bars: 1.0 at bar 0 and 0.38 - 0.18 = 0.20 at bar 31.
         float shape = 1.0F - normalized * 0.62F + (float)Math.sin((double)(6.2831855F * normalized * 0.75F)) * 0.18F;
         float flow = (float)Math.sin((double)(this.frequencies[i] * elapsedSeconds + this.phases[i])) * 0.5F + 0.5F;
         float micro = (float)Math.sin((double)(elapsedSeconds * 0.9F + (float)i * 0.31F)) * 0.38F + 0.62F;
         // flow lies in 0..1 and micro in 0.24..1.0; the clamp stops a dominance above 1 from
         // pushing targets past 1.
         this.targets[i] = RangesKt.coerceIn(shape * dominance * this.gains[i] * flow * micro, 0.0F, 1.0F);
      }

   }

   // Moves the levels towards the targets (fast attack, slow release) and lets the peaks fall off.
   public final void decay(final float elapsedSeconds) {
      // At 1/60 s per frame attack is about 0.35 and release about 0.11, so rising bars close a
      // third of the gap, falling ones a tenth.
      float attack = 1.0F - (float)Math.exp((double)(-elapsedSeconds * 26.0F));
      float release = 1.0F - (float)Math.exp((double)(-elapsedSeconds * 7.0F));

      for(int i = 0; i < 32; ++i) {
         float target = RangesKt.coerceIn(this.targets[i], 0.0F, 1.0F);
         float current = this.levels[i];
         float factor = target > current ? attack : release;
         float next = current + (target - current) * factor;
         this.levels[i] = next;
         // Peaks fall 0.55 per second but never below the current level.
         this.peaks[i] = Math.max(next, this.peaks[i] - 0.55F * elapsedSeconds);
      }

   }

   public final float[] getTargets() {
      return this.targets;
   }

   public final float[] getLevels() {
      return this.levels;
   }

   public final float[] getPeaks() {
      return this.peaks;
   }
}
