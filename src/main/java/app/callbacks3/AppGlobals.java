/*
 * Process-wide mutable state kept in static fields with no synchronization, shared by whatever
 * code reads or writes them; MAX_ITEMS is fixed at 20 in the static initializer.
 */
package app.callbacks3;

import java.util.ArrayList;

public abstract class AppGlobals {
   public static String lastTitle = "";
   public static String lastPath = "";
   public static boolean isPro;
   public static boolean isLoading;
   public static boolean isReady;
   public static float zoomScale = 1.0F;
   public static int selectedIndex;
   public static ArrayList itemList = new ArrayList<>();
   public static String lastStatus = "";
   public static String lastMessage = "";
   public static final int MAX_ITEMS;

   static {
      MAX_ITEMS = 20;
   }

   /**
    * Returns the live list itself, so a caller's changes are seen by every other reader.
    */
   public static final ArrayList getItemList() {
      return itemList;
   }
}
