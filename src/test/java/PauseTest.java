/*
 * Pauses a one-player 100 m mid-run and works through the pause menu. It paints the paused screen
 * into an offscreen image to check two colours, then resumes, toggles sound, leaves to the main
 * menu and continues. Finally it exits the game from the pause menu and reads back what was
 * stored.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest extends MidletHarness {
   private static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      // The alpha byte is masked off so the result compares with plain 0xRRGGBB values.
      return rgb[0] & 0xFFFFFF;
   }

   private static void pauseWhileRunning() throws Exception {
      // Past 100 px the runner is well into stage 113, so the pause lands mid-run.
      play(() -> AthleticsCanvas.stage == 113 && PlaymanCanvas.game.distancePx > 100, 60000);
      press(LEFT_SOFT);
      assertEquals(32, screen());
   }

   @Test
   public void pauseMenuResumesSetsSoundLeavesAndExitsStoringProgress() throws Exception {
      startToMenu(SELECT);
      pickEvent("单项比赛", 0);
      startWithPlayers(1);
      pauseWhileRunning();
      Image shot = Image.createImage(176, 208);
      synchronized (Start.canvas) {
         PlaymanCanvas.backgroundDrawn = false;
         ((PlaymanCanvas) Start.canvas).paint(shot.getGraphics());
      }
      assertEquals("veil over the game", 0x172339, pixel(shot, 1, 1));
      assertEquals("pause title panel", 0xC1B9A3, pixel(shot, 43, 28));

      int distance = PlaymanCanvas.game.distancePx;
      choose("继续比赛");
      // Only moving at least 50 px past the paused distance shows that the run really resumed.
      play(() -> PlaymanCanvas.game.distancePx > distance + 50, 20000);

      press(LEFT_SOFT);
      choose("声音设置");
      assertEquals(33, screen());
      int sound = PlaymanCanvas.settings[0];
      press(SELECT);
      assertEquals(1 - sound, PlaymanCanvas.settings[0]);
      press(RIGHT_SOFT);
      assertEquals(32, screen());

      choose("返回主菜单");
      waitFor(() -> screen() == 40, 10000);
      assertEquals("继续游戏", menuItems()[selected()]);

      press(SELECT);
      pauseWhileRunning();
      choose("退出游戏");
      waitFor(() -> MIDletBridge.getMIDletAccess() == null || MIDletBridge.getMIDletAccess().midlet != Start.midlet, 5000);
      // storedSetting reads the ints of playman2 in order, so index 4 is the fifth int and index 0
      // is the sound flag kept after the toggle.
      assertEquals(11, storedSetting(4));
      assertEquals(1 - sound, storedSetting(0));
   }
}
