/*
 * Plays 100 m practice runs from one shared start up to the end-of-run dialog (screen 39). Trying
 * again restarts the run, the main-menu row leaves without adding records, and leaving by the
 * pause menu after a retry still brings up the exit question.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PracticeTest extends MidletHarness {
   @BeforeClass
   public static void start() throws Exception {
      startToMenu(SELECT);
   }

   private static void playToDialog() throws Exception {
      // Screen 39 alone is not enough: delegateToGame must also be false before the dialog's rows
      // are chosen.
      play(() -> screen() == 39 && !(Boolean) field("delegateToGame"), 60000);
   }

   @Test
   public void practiceShowsHelpPlaysAndOffersTryAgainWithoutRecording() throws Exception {
      pickEvent("练习", 0);
      seen.clear();
      playToDialog();
      assertTrue(seen.toString(), seen.contains(1110));
      assertTrue(seen.toString(), seen.contains(114));
      choose("再试一次");
      waitFor(() -> AthleticsCanvas.stage == 111, 5000);
      playToDialog();
      choose("主菜单");
      waitFor(() -> screen() == 40, 10000);
      // Setting 4 staying 0 and all ten rows of table 1 still reading Mr.G show that practice
      // recorded nothing.
      assertEquals(0, PlaymanCanvas.settings[4]);
      String[] rows = AthleticsCanvas.buildRows(1);
      for (int i = 0; i < 10; i++) assertEquals("Mr.G", rows[i * 4 + 1].substring(0, 4));
   }

   @Test
   public void afterTryingAgainAndLeavingByThePauseMenuExitStillAsks() throws Exception {
      pickEvent("练习", 0);
      playToDialog();
      choose("再试一次");
      // The left soft key, pressed right after the retry, opens the pause menu during the new run.
      press(LEFT_SOFT);
      choose("返回主菜单");
      waitFor(() -> screen() == 40, 10000);
      choose("退出");
      assertEquals(34, screen());
      choose("否");
      assertEquals(40, screen());
   }
}
