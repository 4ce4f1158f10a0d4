/*
 * Pauses a two-player long jump part-way through, returns to the main menu, and continues from
 * there. It checks that the game resumes at the same round and player with both best scores
 * unchanged, then plays on to the records table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContinueTest extends MidletHarness {
   private static int round() throws Exception { return (Integer) gameField("round"); }

   private static int player() throws Exception { return (Integer) gameField("player"); }

   private static int best(int player) throws Exception { return ((int[]) gameField("bestScores"))[player]; }

   @Test
   public void anEventLeftPartWayResumesAtTheSameRoundAndPlayerWithItsScores() throws Exception {
      startToMenu(SELECT);
      pickEvent("单项比赛", 1);
      startWithPlayers(2);
      play(() -> round() == 2 && AthleticsCanvas.stage == 123, 120000);
      while (AthleticsCanvas.stage == 123) press(49 + Math.max(PlaymanCanvas.game.lane, 0)); // no jump: a foul
      assertEquals(125, AthleticsCanvas.stage);
      play(() -> player() == 1 && round() == 1 && AthleticsCanvas.stage == 123, 120000);
      int best0 = best(0), best1 = best(1);
      // Both bests must already be positive, so the equality checks after resuming would catch
      // scores reset to zero.
      assertTrue(best0 > 0 && best1 > 0);

      // The left soft key opens the pause menu, which holds the return-to-main-menu row.
      press(LEFT_SOFT);
      choose("返回主菜单");
      waitFor(() -> screen() == 40, 10000);
      // After leaving a game, the main menu's cursor is expected to rest on the continue row, so
      // SELECT alone resumes.
      assertEquals("继续游戏", menuItems()[selected()]);
      press(SELECT);
      waitFor(() -> AthleticsCanvas.stage == 120, 10000);
      assertEquals(1, player());
      assertEquals(1, round());
      assertEquals(best0, best(0));
      assertEquals(best1, best(1));

      play(() -> screen() == 36, 120000);
      // Table 2 belongs to the long jump, by the same event + 1 numbering that SingleEventTest
      // uses.
      assertNewEntries(2, PlaymanCanvas.playerNames[0], PlaymanCanvas.playerNames[1]);
   }
}
