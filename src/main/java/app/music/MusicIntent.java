/*
 * Defines five stateless intents, each a final nested class with a shared INSTANCE. None carries
 * data, so equality is by class alone, hashCode is a fixed constant per class, and toString
 * returns the simple class name; callers can compare with INSTANCE or use instanceof.
 */
package app.music;

public interface MusicIntent {
   /**
    * Final, so the instanceof test in its equals matches this exact class only.
    */
   public static final class LoadMoreRemixes implements MusicIntent {
      public static final LoadMoreRemixes INSTANCE = new LoadMoreRemixes();

      @Override
      public boolean equals(Object other) {
         // Identity is a fast path; any other LoadMoreRemixes object is equal too, so a copy made
         // apart from INSTANCE still matches.
         if (this == other) {
            return true;
         } else if (!(other instanceof LoadMoreRemixes)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // Constant hash, consistent with equals treating all instances as equal.
         return 648909795;
      }

      @Override
      public String toString() {
         return "LoadMoreRemixes";
      }
   }

   /**
    * Equal only to Retry objects, never to the other retry intents despite the shared name prefix.
    */
   public static final class Retry implements MusicIntent {
      public static final Retry INSTANCE = new Retry();

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Retry)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return 1486062447;
      }

      @Override
      public String toString() {
         return "Retry";
      }
   }

   /**
    * Differs from RetryFeaturedAlbums only by class, so handlers must test each type separately.
    */
   public static final class RetryFeaturedTracks implements MusicIntent {
      public static final RetryFeaturedTracks INSTANCE = new RetryFeaturedTracks();

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RetryFeaturedTracks)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return -1095250011;
      }

      @Override
      public String toString() {
         return "RetryFeaturedTracks";
      }
   }

   /**
    * Same type-only equality and constant hash as the other intents.
    */
   public static final class RetryFeaturedAlbums implements MusicIntent {
      public static final RetryFeaturedAlbums INSTANCE = new RetryFeaturedAlbums();

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RetryFeaturedAlbums)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return -1644697855;
      }

      @Override
      public String toString() {
         return "RetryFeaturedAlbums";
      }
   }

   /**
    * Like the rest, it has no fields, so every instance behaves identically.
    */
   public static final class RetryRemixes implements MusicIntent {
      public static final RetryRemixes INSTANCE = new RetryRemixes();

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RetryRemixes)) {
            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return 1424985928;
      }

      @Override
      public String toString() {
         return "RetryRemixes";
      }
   }
}
