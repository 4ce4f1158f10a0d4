import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class NamesTest extends MidletHarness {
   @Test
   public void namesTypedOnTheKeypadAreKeptPlayedRecordedAndStored() throws Exception {
      startToMenu(SELECT);
      pickEvent("单项比赛", 0);
      press(DOWN);
      while (((PlaymanCanvas) Start.canvas).playerCount != 2) press(RIGHT);
      press(DOWN);
      assertEquals(2, selected());
      press(SELECT);
      press(50);          // A
      press(54, 54);      // N
      Thread.sleep(1200); // the same key after a pause starts the next letter
      press(54, 54);      // N
      press(50);          // A
      press(57, 57);      // X
      press(RIGHT_SOFT);  // deletes the X
      press(SELECT);
      assertEquals("ANNA", PlaymanCanvas.playerNames[0]);

      press(RIGHT, SELECT);
      press(57);          // W: the key of the deleted X, within a second, starts this name afresh
      press(54, 54, 54);  // O
      press(DOWN);        // leaving the name with up or down keeps it too
      assertEquals("WO", PlaymanCanvas.playerNames[1]);

      press(UP, UP, SELECT);
      waitFor(() -> AthleticsCanvas.stage == 110, 5000);
      assertEquals("ANNA", PlaymanCanvas.game.playerNames[0]);
      play(() -> screen() == 36, 90000);
      assertNewEntries(1, "ANNA", "WO");

      DataInputStream stored = new DataInputStream(new ByteArrayInputStream(record("playman2")));
      for (int i = 0; i < PlaymanCanvas.settings.length; i++) stored.readInt();
      assertEquals("ANNA", stored.readUTF());
   }
}
