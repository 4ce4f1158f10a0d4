/*
 * Plays a full two-player championship to its final standings table, then checks two things: the
 * stages passed went in the expected order, and both players are new entries in record table 0.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChampionshipTest extends MidletHarness {
   @Test
   public void playersPlayTheFiveEventsAndTheirTotalsEnterTheTable() throws Exception {
      startToMenu(SELECT);
      choose("开始游戏");
      choose("锦标赛");
      startWithPlayers(2);
      seen.clear();
      play(() -> screen() == 36 && slot() == 0, 600000);
      // each event, then its standings and the championship standings, in order; then the final podium
      int[] order = {110, 115, 116, 120, 127, 128, 130, 138, 139, 140, 145, 146, 150, 157, 1151};
      int at = 0;
      // The expected stages are matched as a subsequence of seen. Other stages in between are
      // passed over, but a missing or out-of-order stage leaves at short of order.length.
      for (int stage : seen) if (at < order.length && stage == order[at]) at++;
      assertTrue(seen.toString(), at == order.length);
      assertNewEntries(0, PlaymanCanvas.playerNames[0], PlaymanCanvas.playerNames[1]);
   }
}
