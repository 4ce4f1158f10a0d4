/*
 * Clears the sound flag on the title screen, answers with SELECT, and expects sound to be on at
 * the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartSoundOnTest extends MidletHarness {
   @Test
   public void anyOtherKeyOnTheTitleTurnsSoundOn() throws Exception {
      startMidlet();
      waitFor(() -> screen() == 0, 10000);
      PlaymanCanvas.settings[0] = 0;
      press(SELECT);
      waitFor(() -> screen() == 40, 20000);
      assertEquals(1, PlaymanCanvas.settings[0]);
   }
}
