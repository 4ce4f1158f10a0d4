/*
 * Checks that the exit row asks yes or no: no returns to the main menu, and yes ends the MIDlet,
 * seen as the bridge dropping or replacing it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletHarness {
   @Test
   public void exitAsksAndNoStaysWhileYesEndsTheMidlet() throws Exception {
      startToMenu(SELECT);
      choose("退出");
      assertEquals(34, screen());
      choose("否");
      assertEquals(40, screen());
      choose("退出");
      choose("是");
      waitFor(() -> MIDletBridge.getMIDletAccess() == null || MIDletBridge.getMIDletAccess().midlet != Start.midlet, 5000);
   }
}
