import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;

/** Starts the real MIDlet in MicroEmulator's headless mode and presses its keys. */
public abstract class MidletHarness {
   public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

   /** Starts the emulator with the game, once per JVM, and waits for the canvas. */
   public static void startMidlet() throws Exception {
      System.setProperty("java.awt.headless", "true");
      Thread emulator = new Thread(new Runnable() {
         public void run() {
            org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "Start"});
         }
      });
      emulator.setDaemon(true);
      emulator.start();
      long end = System.currentTimeMillis() + 30000;
      while (Start.canvas == null || MIDletBridge.getMIDletAccess() == null || MIDletBridge.getMIDletAccess().getDisplayAccess() == null) {
         if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet did not start");
         Thread.sleep(20);
      }
   }

   /** Answers the sound prompt and waits for the main menu. */
   public static void startToMenu(int soundKey) throws Exception {
      startMidlet();
      waitFor(() -> screen() == 0, 10000);
      press(soundKey);
      waitFor(() -> screen() == 40, 20000);
   }

   public static void press(int key) throws Exception {
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
      Thread.sleep(60);
   }

   public static void press(int... keys) throws Exception {
      for (int key : keys) press(key);
   }

   public interface Condition { boolean holds() throws Exception; }

   public static void waitFor(Condition condition, long millis) throws Exception {
      long end = System.currentTimeMillis() + millis;
      while (!condition.holds()) {
         if (System.currentTimeMillis() > end) {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { System.err.println(e.getKey()); for (StackTraceElement el : e.getValue()) System.err.println("   " + el); }
            throw new AssertionError("timed out; screen " + screen() + ", stage " + AthleticsCanvas.stage);
         }
         Thread.sleep(20);
      }
   }

   public static Object field(String name) throws Exception {
      Field f = PlaymanCanvas.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(Start.canvas);
   }

   public static int screen() throws Exception { return (Integer) field("screenState"); }

   public static String[] menuItems() throws Exception { return (String[]) field("menuItems"); }

   public static int selected() throws Exception { return (Integer) field("selectedItem"); }

   /** Moves the cursor of the menu shown to the row labelled {@code label} and selects it. */
   public static void choose(String label) throws Exception {
      String[] items = menuItems();
      for (int i = 0; i < items.length * 2 && !label.equals(items[selected()]); i++) press(DOWN);
      if (!label.equals(items[selected()])) throw new AssertionError("no row " + label);
      press(SELECT);
   }

   public static byte[] record(String store) throws Exception {
      RecordStore rs = RecordStore.openRecordStore(store, false);
      try { return rs.getRecord(1); } finally { rs.closeRecordStore(); }
   }
}
