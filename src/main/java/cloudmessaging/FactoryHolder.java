/*
 * Holds two volatile static instances created once in the static initializer; getFactory returns
 * the primary one.
 */
package cloudmessaging;

public abstract class FactoryHolder {
   public static volatile BaseReceiver factory;
   public static volatile Hilt_LibraryIndexBroadcastReceiver fallbackFactory;

   static {
      factory = new BaseReceiver();
      fallbackFactory = new Hilt_LibraryIndexBroadcastReceiver();
   }

   public static BaseReceiver getFactory() {
      return factory;
   }
}
