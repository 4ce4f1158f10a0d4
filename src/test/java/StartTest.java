/*
 * Answering the title's sound prompt with the right soft key should leave sound off.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends MidletHarness {
   @Test
   public void titleLogoAndIntroLeadToTheMainMenu() throws Exception {
      startToMenu(RIGHT_SOFT);
      assertEquals(0, PlaymanCanvas.settings[0]);
   }
}
