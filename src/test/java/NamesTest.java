import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class NamesTest extends MidletHarness {
   @Test
   public void aNameTypedOnTheKeypadIsKeptPlayedRecordedAndStored() throws Exception {
      startToMenu(SELECT);
      pickEvent("单项比赛", 0);
      press(DOWN, DOWN);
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

      press(UP, UP, SELECT);
      waitFor(() -> AthleticsCanvas.stage == 110, 5000);
      assertEquals("ANNA", PlaymanCanvas.game.playerNames[0]);
      play(() -> screen() == 36, 60000);
      assertNewEntries(1, "ANNA");

      DataInputStream stored = new DataInputStream(new ByteArrayInputStream(record("playman2")));
      for (int i = 0; i < PlaymanCanvas.settings.length; i++) stored.readInt();
      assertEquals("ANNA", stored.readUTF());
   }
}
