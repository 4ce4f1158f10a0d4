import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PracticeTest extends MidletHarness {
   @Test
   public void practiceShowsHelpPlaysAndOffersTryAgainWithoutRecording() throws Exception {
      startToMenu(SELECT);
      pickEvent("练习", 0);
      seen.clear();
      play(() -> screen() == 39, 60000);
      assertTrue(seen.toString(), seen.contains(1110));
      assertTrue(seen.toString(), seen.contains(114));
      choose("再试一次");
      waitFor(() -> AthleticsCanvas.stage == 111, 5000);
      play(() -> screen() == 39 && !(Boolean) field("delegateToGame"), 60000);
      choose("主菜单");
      waitFor(() -> screen() == 40, 10000);
      assertEquals(0, PlaymanCanvas.settings[4]);
      String[] rows = AthleticsCanvas.buildRows(1);
      for (int i = 0; i < 10; i++) assertEquals("Mr.G", rows[i * 4 + 1].substring(0, 4));
   }
}
