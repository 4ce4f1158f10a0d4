/*
 * Plays each of the five events once as a single event with one or two players, all from one
 * shared emulator start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each event as a single event: play menu, event grid, player setup, result, podium, records table. */
public class SingleEventTest extends MidletHarness {
   @BeforeClass
   public static void start() throws Exception {
      startToMenu(SELECT);
   }

   /**
    * Plays the event to the records table and checks that resultStage and stage 1111 + 10 * event
    * were passed; for example, event 2 gives 1131. It then checks that each player is NEW in table
    * event + 1 and returns to the main menu, so the next test starts from screen 40.
    */
   private static void playSingle(int event, int players, int resultStage) throws Exception {
      pickEvent("单项比赛", event);
      assertEquals(52, screen());
      startWithPlayers(players);
      seen.clear();
      play(() -> screen() == 36, 240000);
      assertTrue(seen.toString(), seen.contains(resultStage));
      assertTrue(seen.toString(), seen.contains(1111 + 10 * event));
      String[] names = new String[players];
      // The names are read from the canvas after play, as they were when the game ran.
      for (int p = 0; p < players; p++) names[p] = PlaymanCanvas.playerNames[p];
      assertNewEntries(event + 1, names);
      press(SELECT);
      waitFor(() -> screen() == 40, 10000);
   }

   @Test
   public void sprint100mOnePlayer() throws Exception {
      playSingle(0, 1, 114);
   }

   @Test
   public void longJumpTwoPlayers() throws Exception {
      playSingle(1, 2, 126);
   }

   @Test
   public void javelinOnePlayer() throws Exception {
      playSingle(2, 1, 137);
   }

   @Test
   public void hurdlesTwoPlayers() throws Exception {
      playSingle(3, 2, 144);
   }

   @Test
   public void discusOnePlayer() throws Exception {
      playSingle(4, 1, 156);
   }
}
