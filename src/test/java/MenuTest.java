/*
 * Opens each branch of the main menu from a single emulator start shared by every test, and an
 * @After check requires each test to end back on the main menu. The play, records, help, settings
 * and about screens are each entered and left with the right soft key. Records also checks that
 * clearing asks first, and settings checks that the sound flag reaches the store.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's screens, each left with the back key to the main menu. */
public class MenuTest extends MidletHarness {
   /**
    * All tests share this one start, so stored records and settings carry over from test to test
    * in whatever order they run.
    */
   @BeforeClass
   public static void start() throws Exception {
      startToMenu(SELECT);
   }

   @After
   public void backOnTheMainMenu() throws Exception {
      assertEquals(40, screen());
   }

   @Test
   public void playMenuRowsOpenTheirScreens() throws Exception {
      String[] rows = {"锦标赛", "单项比赛", "练习"};
      int[] screens = {53, 51, 50};
      for (int i = 0; i < rows.length; i++) {
         choose("开始游戏");
         assertEquals(30, screen());
         choose(rows[i]);
         assertEquals(screens[i], screen());
         // The first right soft key backs out to the play menu (30) and the second to the main
         // menu, so each pass starts from screen 40.
         press(RIGHT_SOFT);
         assertEquals(30, screen());
         press(RIGHT_SOFT);
      }
   }

   @Test
   public void recordsOpenEachTableAndClearAsksFirst() throws Exception {
      choose("最高纪录");
      assertEquals(35, screen());
      String[] rows = {"锦标赛纪录", "100米冲刺纪录", "跳远纪录", "标枪纪录", "110米栏纪录", "铁饼纪录"};
      for (int i = 0; i < rows.length; i++) {
         choose(rows[i]);
         assertEquals(36, screen());
         // A table is 40 strings, ten rows of four cells; assertNewEntries reads the name at i * 4
         // + 1 and the NEW mark at i * 4 + 3.
         assertEquals(40, menuItems().length);
         assertEquals("Mr.G", menuItems()[1]);
         press(RIGHT_SOFT);
         assertEquals(35, screen());
      }
      // A record is put straight into table 1. The refused clear should then leave Tester first in
      // store S1, and the confirmed clear should put Mr.G back.
      AthleticsCanvas.addRecord(1, 40000, "Tester");
      choose("清除纪录");
      assertEquals(34, screen());
      choose("否");
      assertEquals(35, screen());
      assertEquals("Tester", firstName("S1"));
      choose("清除纪录");
      choose("是");
      assertEquals(35, screen());
      assertEquals("Mr.G", firstName("S1"));
      press(RIGHT_SOFT);
   }

   private static String firstName(String store) throws Exception {
      // Reads the leading UTF string of record 1 in the named store, the name the test compares.
      return new DataInputStream(new ByteArrayInputStream(record(store))).readUTF();
   }

   @Test
   public void helpScrollsHowToPlayAndOpensEachEventPage() throws Exception {
      choose("帮助");
      assertEquals(37, screen());
      choose("游戏玩法");
      assertEquals(38, screen());
      assertSame(PlaymanCanvas.helpPages[0], menuItems());
      // Help pages are swapped as whole arrays, so assertSame checks that the exact page array is
      // shown. Three downs reach page 2 and one up returns to page 1.
      press(DOWN, DOWN, DOWN);
      assertSame(PlaymanCanvas.helpPages[2], menuItems());
      press(UP);
      assertSame(PlaymanCanvas.helpPages[1], menuItems());
      press(RIGHT_SOFT);
      String[] events = {"100米冲刺", "跳远", "标枪", "110米栏", "铁饼"};
      for (int i = 0; i < events.length; i++) {
         assertEquals(37, screen());
         choose(events[i]);
         // The event pages follow the three how-to-play pages, so event i shows page i + 3.
         assertSame(PlaymanCanvas.helpPages[i + 3], menuItems());
         press(RIGHT_SOFT);
      }
      press(RIGHT_SOFT);
   }

   @Test
   public void settingsToggleSoundAndStoreIt() throws Exception {
      choose("设置");
      assertEquals(33, screen());
      int before = PlaymanCanvas.settings[0];
      press(SELECT);
      assertEquals(1 - before, PlaymanCanvas.settings[0]);
      press(RIGHT_SOFT);
      // The sound flag is the first int of record 1 in store playman2, and it is expected there
      // once the settings screen is left.
      assertEquals(1 - before, new DataInputStream(new ByteArrayInputStream(record("playman2"))).readInt());
   }

   @Test
   public void aboutOpensAndReturns() throws Exception {
      choose("关于");
      assertEquals(31, screen());
      press(RIGHT_SOFT);
   }
}
