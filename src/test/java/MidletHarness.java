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
      // the same display takes the release, as a key that ends the MIDlet drops it from the bridge
      org.microemu.DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
      display.keyPressed(key);
      display.keyReleased(key);
      Thread.sleep(60);
   }

   public static void press(int... keys) throws Exception {
      for (int key : keys) press(key);
   }

   public interface Condition { boolean holds() throws Exception; }

   public static void waitFor(Condition condition, long millis) throws Exception {
      long end = System.currentTimeMillis() + millis;
      while (!condition.holds()) {
         if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen " + screen() + ", stage " + AthleticsCanvas.stage);
         Thread.sleep(20);
      }
   }

   public static Object field(String name) throws Exception {
      Field f = PlaymanCanvas.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(Start.canvas);
   }

   public static Object gameField(String name) throws Exception {
      Field f = AthleticsCanvas.class.getDeclaredField(name);
      f.setAccessible(true);
      return f.get(PlaymanCanvas.game);
   }

   public static int screen() throws Exception { return (Integer) field("screenState"); }

   public static int slot() throws Exception { return (Integer) field("selectedSlot"); }

   public static String[] menuItems() throws Exception { return (String[]) field("menuItems"); }

   public static int selected() throws Exception { return (Integer) field("selectedItem"); }

   /** Moves the cursor of the menu shown to the row labelled {@code label} and selects it. */
   public static void choose(String label) throws Exception {
      String[] items = menuItems();
      for (int i = 0; i < items.length * 2 && !label.equals(items[selected()]); i++) press(DOWN);
      if (!label.equals(items[selected()])) throw new AssertionError("no row " + label);
      press(SELECT);
   }

   /** Asserts that the record table shown is {@code group}'s and has each name as a new entry. */
   public static void assertNewEntries(int group, String... names) throws Exception {
      org.junit.Assert.assertEquals(36, screen());
      org.junit.Assert.assertEquals(group, slot());
      String[] rows = menuItems();
      for (String name : names) {
         boolean found = false;
         for (int i = 0; i < 10; i++) found |= rows[i * 4 + 1].startsWith(name) && "NEW".equals(rows[i * 4 + 3]);
         org.junit.Assert.assertTrue(name + " is not new in table " + group, found);
      }
   }

   public static int storedSetting(int index) throws Exception {
      java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(record("playman2")));
      for (int i = 0; i < index; i++) in.readInt();
      return in.readInt();
   }

   public static byte[] record(String store) throws Exception {
      RecordStore rs = RecordStore.openRecordStore(store, false);
      try { return rs.getRecord(1); } finally { rs.closeRecordStore(); }
   }

   /** From the main menu, opens the single-event (51) or practice (50) grid and selects event e (0 100 m ... 4 discus). */
   public static void pickEvent(String playRow, int e) throws Exception {
      choose("开始游戏");
      choose(playRow);
      press(UP, LEFT, LEFT);
      for (int i = 0; i < e % 3; i++) press(RIGHT);
      if (e >= 3) press(DOWN);
      press(SELECT);
   }

   /** On the player setup screen, sets the number of players and starts. */
   public static void startWithPlayers(int count) throws Exception {
      waitFor(() -> screen() == 52 || screen() == 53, 5000);
      press(DOWN);
      while (((PlaymanCanvas) Start.canvas).playerCount != count) press(RIGHT);
      press(UP, SELECT);
   }

   /** The stages that {@link #play} went through, in order. */
   public static final java.util.List<Integer> seen = new java.util.ArrayList<>();

   /**
    * Plays the running event as a player does until {@code done} holds: the lit lane while running, the jump or
    * throw key once far enough, the aim at 45 degrees, select on every other screen.
    */
   public static void play(Condition done, long millis) throws Exception {
      long end = System.currentTimeMillis() + millis;
      while (!done.holds()) {
         if (seen.isEmpty() || seen.get(seen.size() - 1) != AthleticsCanvas.stage) seen.add(AthleticsCanvas.stage);
         if (System.currentTimeMillis() > end) throw new AssertionError("timed out playing; screen " + screen() + ", stage " + AthleticsCanvas.stage);
         AthleticsCanvas game = PlaymanCanvas.game;
         int stage = AthleticsCanvas.stage, px = game.distancePx;
         if (stage % 10 == 3 && stage < 160) {
            if (stage == 123 && px >= 150 || stage == 133 && px >= 150 || stage == 153 && px >= 45 || stage == 143 && hurdleAhead(game)) press(SELECT);
            else press(49 + Math.max(game.lane, 0));
            Thread.sleep(90);
         } else if (stage == 135) {
            if (Math.abs(game.swing - 45) <= 2) press(SELECT);
            Thread.sleep(10);
         } else if (stage == 124 || stage == 134 || stage == 154) {
            Thread.sleep(20);
         } else {
            press(SELECT);
            Thread.sleep(250);
         }
      }
   }

   private static boolean hurdleAhead(AthleticsCanvas game) {
      for (int i = 0; i < 10; i++) if (game.hurdleHitFlags[i] == 0 && game.hurdleTops[i] > 66 && game.hurdleTops[i] < 90) return true;
      return false;
   }
}
