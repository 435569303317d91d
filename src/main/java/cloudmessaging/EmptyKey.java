/*
 * FilesystemObserver implementation whose constructor ignores its byte array and keeps no state.
 */
package cloudmessaging;

public final class EmptyKey implements FilesystemObserver {
   public EmptyKey(byte[] bytes) {
   }
}
