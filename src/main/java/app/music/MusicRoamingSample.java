/*
 * Immutable snapshot of seven motion readings, six floats plus an int shake count, with value
 * equality over every field. equals compares floats through Float.compare, so NaN equals NaN while
 * 0.0 and -0.0 differ, which agrees with Float.hashCode and keeps equal samples hashing alike.
 */
package app.music;

/**
 * Fields are public and final, so reading them directly or through the getters gives the same
 * result.
 */
public final class MusicRoamingSample {
   public final float tilt;
   public final float roll;
   public final float motionEnergy;
   public final float climb;
   public final float turn;
   public final int shakes;
   public final float heading;

   /**
    * Stores each reading as given; nothing here clamps, rounds or validates ranges, so callers own
    * the scale.
    */
   public MusicRoamingSample(final float tilt, final float roll, final float motionEnergy, final float climb, final float turn, final int shakes, final float heading) {
      this.tilt = tilt;
      this.roll = roll;
      this.motionEnergy = motionEnergy;
      this.climb = climb;
      this.turn = turn;
      this.shakes = shakes;
      this.heading = heading;
   }

   public final float getClimb() {
      return this.climb;
   }

   public final float getHeading() {
      return this.heading;
   }

   public final float getMotionEnergy() {
      return this.motionEnergy;
   }

   public final float getRoll() {
      return this.roll;
   }

   public final int getShakes() {
      return this.shakes;
   }

   public final float getTilt() {
      return this.tilt;
   }

   public final float getTurn() {
      return this.turn;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MusicRoamingSample)) {
         return false;
      } else {
         MusicRoamingSample sample = (MusicRoamingSample)other;
         // Fields are compared in declaration order and the first mismatch returns false, so later
         // fields are not read.
         if (Float.compare(this.tilt, sample.tilt) != 0) {
            return false;
         } else if (Float.compare(this.roll, sample.roll) != 0) {
            return false;
         } else if (Float.compare(this.motionEnergy, sample.motionEnergy) != 0) {
            return false;
         } else if (Float.compare(this.climb, sample.climb) != 0) {
            return false;
         } else if (Float.compare(this.turn, sample.turn) != 0) {
            return false;
         } else if (this.shakes != sample.shakes) {
            return false;
         } else {
            return Float.compare(this.heading, sample.heading) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // A 31-multiplier fold in the same order as equals; two samples differing only in heading
      // differ only in the final added term.
      return (((((Float.hashCode(this.tilt) * 31 + Float.hashCode(this.roll)) * 31 + Float.hashCode(this.motionEnergy)) * 31 + Float.hashCode(this.climb)) * 31 + Float.hashCode(this.turn)) * 31 + Integer.hashCode(this.shakes)) * 31 + Float.hashCode(this.heading);
   }

   @Override
   public String toString() {
      // Reads the fields into locals, then appends them as name=value pairs in declaration order,
      // ending with heading and a closing parenthesis.
      float tilt = this.tilt;
      float roll = this.roll;
      float motionEnergy = this.motionEnergy;
      float climb = this.climb;
      float turn = this.turn;
      int shakes = this.shakes;
      float heading = this.heading;
      StringBuilder builder = new StringBuilder();
      builder.append("MusicRoamingSample(tilt=");
      builder.append(tilt);
      builder.append(", roll=");
      builder.append(roll);
      builder.append(", motionEnergy=");
      builder.append(motionEnergy);
      builder.append(", climb=");
      builder.append(climb);
      builder.append(", turn=");
      builder.append(turn);
      builder.append(", shakes=");
      builder.append(shakes);
      builder.append(", heading=");
      builder.append(heading);
      builder.append(")");
      return builder.toString();
   }
}
