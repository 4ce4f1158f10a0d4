import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class PlaymanCanvas extends FullCanvas implements Runnable, CommandListener {
   private int lastKey = 0;
   private int keyPressCount = 0;
   private static Start midlet;
   public static AthleticsCanvas game;
   private static int loopIndex;
   private static int evalIndex;
   private int itemIndex;
   private static Image logoImage;
   private static Image introImage;
   private static Image titleImage;
   public static Image backBuffer;
   public static Image[] animFrames;
   public static Image[] cursorImages;
   public static Image[] buttonImages;
   public static final Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   private static Thread gameThread;
   private static boolean directMode = false;
   private static boolean returnPending = false;
   public static boolean repaintRequested = false;
   private static int spareCounter = 0;
   private static String[] heldItems = null;
   private static int screenState;
   private static int targetScreen;
   public static boolean hidden = false;
   private static String[] menuItems;
   private static int selectedItem;
   private static String[] tempStrings;
   private static boolean cursorVisible;
   private static boolean inputEnabled;
   private int menuX;
   private int menuY;
   private int menuWidth;
   private int menuHeight;
   public static boolean inGame = false;
   private static boolean delegateToGame = false;
   private static Command exitCommand = new Command("", Command.OK, 0);
   private static boolean confirmMode = false;
   private static int savedScreen;
   private static String[] savedItems;
   private static boolean savedCursorVisible;
   private static boolean savedInputEnabled;
   private static String pendingText;
   private static int pendingKey;
   private static int pendingSelection;
   private static int itemCount;
   private static int columnIndex = 0;
   private static int rowIndex = 0;
   private static boolean skipRequested = false;
   public static int[] settings = {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9780, 895, 9848, 12910, 7408};
   private static int selectedSlot = 1;
   private long stateStartTime;
   private long currentTime;
   private int elapsed;
   private int shakeOffset;
   private int startScreen;
   private static int savedClipX;
   private static int savedClipY;
   private static int savedClipW;
   private static int savedClipH;
   private Sprite[] introSprites;
   private Sprite titleSprite;
   private Sprite[] cachedSprites;
   public int playerCount = 1;
   public static String[] playerNames;
   public static boolean backgroundDrawn = false;
   public static boolean overlayHidden = false;
   private boolean forceRedraw = false;
   private boolean editingName = false;
   private static final String[] mainMenu = new String[]{"继续游戏", "开始游戏", "最高纪录", "帮助", "设置", "关于", "退出"};
   private static final String[] soundMenu = new String[]{"声音"};
   private static final String[] pauseMenu = new String[]{"继续比赛", "声音设置", "返回主菜单", "退出游戏"};
   private static final String[] slotMenu = new String[]{"锦标赛纪录", "100米冲刺纪录", "跳远纪录", "标枪纪录", "110米栏纪录", "铁饼纪录", "清除纪录"};
   private static final String[] helpMenu = new String[]{"游戏玩法", "100米冲刺", "跳远", "标枪", "110米栏", "铁饼"};
   private static final String[] playMenu = new String[]{"锦标赛", "单项比赛", "练习"};
   public static final String[] aboutLines = new String[]{"", "", "010-", "", "", "", "", "", ""};
   public static final String[][] helpPages = new String[][]{{"游戏说明", "", "三种游戏模式:", "练习模式让你", "学习每个比赛", "项目,但成绩不", "会被记录。单项", "比赛只比一个", "项目。"}, {"游戏说明", "", "锦标赛要比完", "全部五个项目,", "各项得分相加,", "总分最高者获", "胜。最多可有十", "名选手轮流参", "加比赛。"}, {"游戏说明", "", "按键:", "1,2,3或左,下,右:", "按亮起的键加速。", "5或确定键:", "起跳或投掷,标枪", "再按一次定角度。", "左软键:暂停。"}, {"100米冲刺", "", "起跑信号响后,", "快速按亮起的键", "(1,2,3或左,下,", "右)加速,按错", "键会减速。", "用时最短者", "获胜。"}, {"跳远", "", "按亮起的键助跑", "加速,在起跳线", "前按5或确定键", "起跳。踩过起跳", "线为犯规。", "每人跳三次,", "取最好成绩。"}, {"标枪", "", "按亮起的键助跑", "加速,按5或确定", "键开始瞄准,再", "按一次定出投掷", "角度。越线为犯", "规。每人掷三次,", "取最好成绩。"}, {"110米栏", "", "按亮起的键加速,", "跑到栏前按5或", "确定键跨栏。", "撞到栏会减速。", "用时最短者", "获胜。", ""}, {"铁饼", "", "按亮起的键旋转", "加速,在圈内按", "5或确定键掷出。", "出圈为犯规。", "每人掷三次,", "取最好成绩。", ""}};
   public static Image fontImage;
   public static final int[] glyphWidths;
   public static final char[] glyphChars;
   public static final int[] glyphOffsets = new int[78];
   public static char[][] charSets;
   public static final char[] charsetOne;
   public static final char[] charsetTwo;
   public static final char[] charsetThree;
   public static final char[] charsetFour;
   public static final char[] charsetFive;
   public static final char[] charsetSix;
   public static final char[] charsetSeven;
   public static final char[] charsetEight;
   public static final char[] charsetNine;
   public static final char[] charsetZero;
   public static final char[] cursorGlyphs;
   private static int charGroup;
   private static int charCycle;
   private static int cursorPos;
   private static long lastKeyTime;
   private static long multiTapMillis;
   private static int maxTextLength;
   private static char[] textBuffer;
   private static String builtText;
   private static String currentText;
   private static boolean textEmpty;

   static {
      fontImage = Sprite.loadImage("i06");
      glyphWidths = new int[]{6, 6, 6, 6, 6, 6, 5, 6, 6, 3, 5, 6, 3, 8, 6, 6, 6, 6, 5, 6, 5, 6, 6, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 6, 7, 4, 5, 3, 3, 8, 3, 3, 6, 3, 4, 4, 6, 6, 7, 8, 7, 7, 6, 6, 3, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6};
      glyphChars = new char[]{'\u0001', '\u0002', '\u0003', '\u0004', ' ', '-', '.', ':', '\ufffd', ',', '!', '?', '\'', '(', ')', '/', '+', '&', '@', '#', '%', '*', '=', ';', '<', '>', '_', '\u00e4', '\u00f6', '\u00fc', '\u00e5', '\u00e6', '\u00f8', '\u00e9', '\u00e8', '\u00e0', '\u00e7', '\u00f1', '\u00df', '\u00ea', '\u00ee'};
      // each glyph's x position in the font strip is the sum of the widths before it
      int offset = 0;
      evalIndex = 0;

      while(evalIndex < 78) {
         glyphOffsets[evalIndex] = offset;
         offset += glyphWidths[evalIndex];
         ++evalIndex;
      }

      charsetOne = new char[]{'.', ',', '?', '!', '\'', '-', '1'};
      charsetTwo = new char[]{'A', 'B', 'C', '2'};
      charsetThree = new char[]{'D', 'E', 'F', '3'};
      charsetFour = new char[]{'G', 'H', 'I', '4'};
      charsetFive = new char[]{'J', 'K', 'L', '5'};
      charsetSix = new char[]{'M', 'N', 'O', '6'};
      charsetSeven = new char[]{'P', 'Q', 'R', 'S', '7'};
      charsetEight = new char[]{'T', 'U', 'V', '8'};
      charsetNine = new char[]{'W', 'X', 'Y', 'Z', '9'};
      charsetZero = new char[]{' ', '0'};
      cursorGlyphs = new char[]{'\u0003', ' '};
      charGroup = 0;
      charCycle = 0;
      cursorPos = 0;
      lastKeyTime = 0L;
      multiTapMillis = 1000L;
      maxTextLength = 8;
      textEmpty = false;
   }

   public PlaymanCanvas(Start midlet) {
      PlaymanCanvas.midlet = midlet;
      playerNames = new String[10];

      for(int i = 0; i < 10; ++i) {
         playerNames[i] = new StringBuffer().append("Playman").append(i + 1).toString();
         if(i == 9) {
            playerNames[i] = "PlaymanX";
         }
      }

      initTextBuffer();
      game = new AthleticsCanvas(this);
      gameThread = new Thread(this);
      gameThread.start();
   }

   public void buildBackdrop(int w, int h, boolean dense) {
      backBuffer = Image.createImage(w, h);
      Graphics g = backBuffer.getGraphics();
      drawPanel(g, 0, 0, w, h);

      for(int y = 0; y < h - 9 - 5; y += 8) {
         for(int x = 0; x < w - 7 - 5; x += 7) {
            if(dense) {
               drawText(g, "", x + 4, y + 4, 20);
            } else {
               drawText(g, "", x + 4, y + 4, 20);
            }
         }
      }

   }

   public static void buildAnimFrame(int index, String pattern, int w, int h) {
      if(animFrames == null) {
         animFrames = new Image[2];
      }

      animFrames[index] = Image.createImage(w, h);
      Graphics g = animFrames[index].getGraphics();

      for(int y = 0; y < h; y += 8) {
         for(int x = 0; x < w; x += 7) {
            drawText(g, pattern, x, y, 20);
         }
      }

      if(index == 0) {
         g.setColor(-28928);
         g.drawRect(0, 0, w - 1, h - 1);
      }

   }

   public static void buildCursorImage(int index, String pattern, int w, int h) {
      if(cursorImages == null) {
         cursorImages = new Image[2];
      }

      cursorImages[index] = Image.createImage(w, h);
      Graphics g = cursorImages[index].getGraphics();

      for(int y = 0; y < h; y += 8) {
         for(int x = 0; x < w; x += 7) {
            drawText(g, pattern, x, y, 20);
         }
      }

      if(index != 0 && screenState != 36) {
         g.setColor(-28928);
         g.drawRect(0, 0, w - 1, h - 1);
      }

   }

   public static void buildButtonImage(int index, char ch, int w, int h) {
      if(buttonImages == null) {
         buttonImages = new Image[3];
      }

      buttonImages[index] = Image.createImage(w, h);
      Graphics g = buttonImages[index].getGraphics();
      g.setColor(0);
      g.fillRect(0, 0, w, h);

      for(int y = 0; y < h; y += 8) {
         for(int x = 0; x < w; x += 7) {
            drawText(g, "", x, y, 20);
         }

         for(int x = 0; x < w; x += glyphWidths[charToGlyph(ch)]) {
            drawText(g, new StringBuffer().append("").append(ch).toString(), x, y, 20);
            if(index == 2 && x > 22) {
               break;
            }
         }
      }

      if(index == 1) {
         g.setColor(-28928);
         g.drawRect(0, 0, w - 1, h - 1);
      }

   }

   public void run() {
      try {
         // stored settings first, so the answer to the title's sound prompt is not overwritten by them
         loadSettings();
         screenState = 0;
         titleImage = Sprite.loadImage("i11");
         this.stateStartTime = System.currentTimeMillis();
         this.waitFor(2000);
         titleImage = Sprite.loadImage("i14");
         this.stateStartTime = System.currentTimeMillis();
         this.waitFor(2000);
         if(settings[48] == 0 || settings[48] > 9780) {
            settings[48] = 9780;
            settings[49] = 895;
            settings[50] = 9848;
            settings[51] = 12910;
            settings[52] = 7408;
         }

         this.introSprites = new Sprite[2];
         this.introSprites[0] = new Sprite(98, 57, 0, 0, true, 1, "i23");
         this.introSprites[1] = new Sprite(98, 123, 0, 0, true, 1, "i31");
         this.stateStartTime = 0L;
         this.buildBackdrop(162, 128, true);
         game.loadCommonSprites();
         game.loadStageSprites();
         repaintRequested = false;
         SoundManager.playSound(0);
         screenState = 1;
         this.stateStartTime = System.currentTimeMillis();
         logoImage = Sprite.loadImage("i33");
         this.waitFor(2000);
         titleImage = null;
         logoImage = null;
         System.gc();
         if(!skipRequested) {
            this.stateStartTime = System.currentTimeMillis();
            screenState = 2;
            this.waitFor(3000);
            backBuffer = null;
            this.introSprites[0] = null;
            this.introSprites[1] = null;
            this.introSprites = null;
            introImage = null;
            System.gc();
         }

         this.titleSprite = new Sprite(129, 27, 0, 0, false, 1, "i34");
         this.buildBackdrop(162, 128, false);
         repaintRequested = true;
         System.gc();
         buildAnimFrame(0, "", 52, 51);
         buildAnimFrame(1, "", 52, 51);
         buildCursorImage(0, "", 156, 13);
         buildCursorImage(1, "", 156, 13);
         buildButtonImage(0, '\u0004', 78, 11);
         buildButtonImage(1, '\u0002', 78, 11);
         buildButtonImage(2, '-', 78, 11);
         showMainMenu();

         while(gameThread != null) {
            delegateToGame = false;
            this.repaint();
            this.serviceRepaints();

            // menu screens use states 20 and up; lower states are game events
            while(screenState >= 20) {
               delegateToGame = false;
               if(screenState == 31 || screenState == 52 || screenState == 53 || repaintRequested) {
                  this.repaint();
                  this.serviceRepaints();
               }

               Thread.yield();
            }

            this.startScreen = screenState;
            tempStrings = null;
            logoImage = null;
            game.loadAllSprites();
            backBuffer = null;
            animFrames = null;
            cursorImages = null;
            buttonImages = null;
            System.gc();

            int resultSlot;
            while(this.startScreen <= 15) {
               game.startGame(this.startScreen);
               inGame = true;
               delegateToGame = true;
               resultSlot = game.startMode(this.startScreen);
               delegateToGame = false;
               game.onPause(this.startScreen);
               if(resultSlot != -1) {
                  openSlot(resultSlot);
                  buildCursorImage(0, "", 156, 13);
                  buildCursorImage(1, "", 156, 13);
                  inputEnabled = false;
                  returnPending = true;
                  inGame = false;
                  backgroundDrawn = false;
                  repaintRequested = true;

                  while(screenState == 36) {
                     this.repaint();
                     this.serviceRepaints();
                     Thread.yield();
                  }
               }

               if(!game.multiRound) {
                  break;
               }

               if(this.startScreen == 15 && game.multiRound) {
                  int slot = game.startMode(53);
                  if(slot != -1) {
                     openSlot(slot);
                     if(cursorImages == null) {
                        buildCursorImage(0, "", 156, 13);
                        buildCursorImage(1, "", 156, 13);
                     }

                     inputEnabled = false;
                     returnPending = true;
                     inGame = false;
                     backgroundDrawn = false;
                     repaintRequested = true;

                     while(screenState == 36) {
                        this.repaint();
                        this.serviceRepaints();
                        Thread.yield();
                     }
                  }
               }

               ++this.startScreen;
               cursorImages = null;
            }

            this.buildBackdrop(162, 128, false);
            backgroundDrawn = false;
            buildAnimFrame(0, "", 52, 51);
            buildAnimFrame(1, "", 52, 51);
            buildCursorImage(0, "", 156, 13);
            buildCursorImage(1, "", 156, 13);
            buildButtonImage(0, '\u0004', 78, 11);
            buildButtonImage(1, '\u0002', 78, 11);
            buildButtonImage(2, '-', 78, 11);
            backgroundDrawn = false;
            showMainMenu();
            inGame = false;
         }
      } catch (Exception e) {
         ;
      }

   }

   public synchronized void paint(Graphics g) {
      try {
         if(menuItems != null) {
            itemCount = menuItems.length;
         }

         if(settings[2] == 1) {
            flashLights();
         }

         if(delegateToGame) {
            game.paint(g);
         } else {
            this.currentTime = System.currentTimeMillis();
            if((!backgroundDrawn || this.forceRedraw || screenState < 1) && game.startSprite != null) {
               if(directMode) {
                  DirectUtils.getDirectGraphics(g).fillPolygon(new int[]{0, 176, 176, 0}, 0, new int[]{0, 0, 208, 208}, 0, 4, 1880564537);
               } else {
                  game.setScrollTier(850);
                  game.drawSky(g, 0, -50, 4023039, 16765179);
               }

               backgroundDrawn = true;
            }

            if(game.windSprite != null && !directMode) {
               g.setClip(0, 0, 176, 208);
               g.setColor(5197649);
               g.fillRect(43, 152, 90, 6);
               game.drawGround(g, 0, 158, (int)((this.currentTime + 1353L >> 8) + (this.currentTime >> 9)) % 2);
            }

            if(backBuffer != null && this.stateStartTime != 0L) {
               if(!overlayHidden && (screenState != 52 && screenState != 53 || repaintRequested)) {
                  g.drawImage(backBuffer, 7, 24, 20);
               }

               if(screenState > 40) {
                  if(animFrames != null && (screenState == 50 || screenState == 51)) {
                     g.drawImage(animFrames[(int)(this.currentTime - this.stateStartTime >> 9) % 2], 10 + columnIndex * 52 + rowIndex * 26, 48 + rowIndex * 51, 20);
                  }
               } else if(screenState < 20 && !skipRequested) {
                  int offset = (int)(-this.currentTime >> 6);
                  g.setColor(1090490112);

                  for(loopIndex = 0; loopIndex < 3; ++loopIndex) {
                     g.fillRect(11, 28 + (offset + loopIndex * 40) % 118, 154, 1);
                  }
               } else if(!overlayHidden && (screenState == 40 || screenState == 30 || screenState == 33)) {
                  if(this.titleSprite != null) {
                     this.titleSprite.paintAnchored(g, 88, 38, 3);
                  }

                  directMode = false;
               }
            } else if(!directMode) {
               if(game.windSprite == null) {
                  if(screenState == 0) {
                     g.setColor(16777215);
                  } else {
                     g.setColor(0);
                  }

                  g.fillRect(0, 0, 176, 208);
               } else {
                  drawPanel(g, 7, 24, 162, 128);
               }
            }

            if(logoImage != null) {
               if(screenState == 1) {
                  this.elapsed = (int)(this.currentTime - this.stateStartTime);
                  if(this.elapsed > 3072) {
                     this.shakeOffset = -(this.elapsed - 3072) >> 3;
                  }

                  g.setClip(11, 28, 154, 120);
                  g.drawImage(logoImage, 88 + this.shakeOffset, 89, 3);
               } else {
                  g.drawImage(logoImage, 88, 89, 3);
               }
            } else if(this.introSprites != null && this.introSprites[1] != null && screenState == 2) {
               this.elapsed = (int)(this.currentTime - this.stateStartTime);
               g.setClip(11, 28, 154, 120);
               if(this.elapsed < 1024) {
                  this.introSprites[1].drawDirect(g, 88 - (this.elapsed - 1024 >> 3) + 28, 28, 17, 0, true);
               } else {
                  this.introSprites[1].drawDirect(g, 116, 28, 17, 0, true);
               }

               if(this.elapsed > 1536) {
                  g.setClip(11, 28, 154, 120);
                  if(this.elapsed < 2560) {
                     this.introSprites[0].drawDirect(g, 88 + (this.elapsed - 2560 >> 3) - 22, 110, 3, 0, true);
                  } else {
                     this.introSprites[0].drawDirect(g, 66, 110, 3, 0, true);
                  }
               }
            }

            switch(screenState) {
            case 0:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
               if(menuItems != null) {
                  itemCount = menuItems.length;
               }

               this.menuWidth = textWidth(game.dashPattern);
               this.menuHeight = 11 * itemCount;
               if(screenState == 34) {
                  this.menuHeight += 9;
               } else if(screenState == 36) {
                  this.menuHeight = 124;
               }

               this.menuX = 88 - (this.menuWidth >> 1) + 1;
               this.menuY = 152 - this.menuHeight - 2;
               g.setClip(0, 0, 176, 208);
               if(directMode || screenState == 39) {
                  drawPanel(g, this.menuX - 4, 152 - (11 * (screenState == 39?2:4) + 6), this.menuWidth + 8, 13 * (screenState == 39?2:4) + 6);
                  if(screenState == 33 || screenState == 34) {
                     this.menuY -= 5;
                  }
               }

               g.setColor(-28928);
               g.setFont(menuFont);
               if(screenState == 34) {
                  g.drawString("你确定吗?", 88, this.menuY - 5 - 14, 17);
               } else if(screenState == 35) {
                  g.drawString("最高纪录", 88, this.menuY - 22 - 24, 17);
               } else if(screenState != 36) {
                  if(screenState == 30) {
                     g.drawString("开始游戏", 88, this.menuY - 22 - 24, 17);
                  } else if(screenState == 37) {
                     g.drawString("帮助", 88, this.menuY - 22 - 24, 17);
                  } else if(screenState == 32 || screenState == 39) {
                     drawPanel(g, 43, 28, 90, 16);
                     g.setColor(-28928);
                     g.setFont(menuFont);
                     g.drawString(new StringBuffer().append("").append(screenState == 32?"暂停":"练习").append("").toString(), 88, 29, 17);
                  }
               }

               // record table: four strings per row, the fourth marks a new entry
               if(screenState == 36 && menuItems != null && menuItems[0] != null && menuItems.length == 40) {
                  for(int i = 0; i < 10; ++i) {
                     if(menuItems.length >= i * 4 + 3 && menuItems[i * 4 + 3].equals("NEW") && (this.currentTime - this.stateStartTime >> 9) % 2L == 0L) {
                        g.drawImage(cursorImages[1], this.menuX, this.menuY + 3 + (i + 1) * 11, 20);
                     }

                     drawText(g, menuItems[i * 4], this.menuX, this.menuY + 3 + (i + 1) * 11, 20);
                     drawText(g, menuItems[i * 4 + 1], this.menuX + 12, this.menuY + 3 + (i + 1) * 11, 20);
                     drawText(g, menuItems[i * 4 + 2], this.menuX + this.menuWidth, this.menuY + 3 + (i + 1) * 11, 24);
                  }
                  break;
               }

               if(screenState == 0) {
                  g.drawImage(titleImage, (176 - titleImage.getWidth()) / 2, (208 - titleImage.getHeight()) / 2, 20);
                  break;
               }

               if(screenState >= 30) {
                  int rowShift = 0;
                  if(screenState == 32) {
                     rowShift = 8;
                  }

                  if(screenState == 34) {
                     rowShift = -4;
                  }

                  if(screenState == 39) {
                     rowShift = 4;
                  }

                  for(this.itemIndex = 0; this.itemIndex < itemCount; ++this.itemIndex) {
                     if(this.itemIndex == selectedItem && cursorVisible) {
                        if((this.currentTime - this.stateStartTime >> 9) % 2L == 0L) {
                           g.drawImage(cursorImages[1], 10, this.menuY - 1 - 2 * itemCount + (this.itemIndex + (screenState == 34?1:0)) * 13 + rowShift, 20);
                        } else {
                           g.drawImage(cursorImages[0], 10, this.menuY - 1 - 2 * itemCount + (this.itemIndex + (screenState == 34?1:0)) * 13 + rowShift, 20);
                        }
                     }

                     String itemName = menuItems[this.itemIndex];
                     if(screenState == 33 && !itemName.equals("")) {
                        itemName = new StringBuffer().append(itemName).append(": ").append(settings[this.itemIndex] == 1?"开":"关").toString();
                     }

                     if(this.itemIndex != 0 || screenState != 40 || settings[4] != 0) {
                        g.drawString(new StringBuffer().append(" ").append(itemName).append(" ").toString(), 88, this.menuY - 2 * itemCount + (this.itemIndex - (screenState != 38 && screenState != 31?0:1) + (screenState == 34?1:0)) * 13 - 1 + rowShift, 17);
                     }
                  }
               }
               break;
            case 50:
            case 51:
               g.setColor(-28928);
               g.setFont(menuFont);
               g.drawString("选择项目", 88, 35, 17);
               if(game.eventIcons == null) {
                  game.loadMenuImages(true, true, true, true, true);
               }

               game.titleBanner.paintAnchored(g, 36, 71, 3);
               game.titleBanner.paintAnchored(g, 88, 71, 3);
               game.titleBanner.paintAnchored(g, 140, 71, 3);
               game.titleBanner.paintAnchored(g, 62, 122, 3);
               game.titleBanner.paintAnchored(g, 114, 122, 3);
               game.eventIcons[0].paintAnchored(g, 36, 68, 20);
               game.eventIcons[1].paintAnchored(g, 88, 68, 20);
               game.eventIcons[2].paintAnchored(g, 140, 68, 20);
               game.eventIcons[3].paintAnchored(g, 61, 118, 20);
               game.eventIcons[4].paintAnchored(g, 114, 118, 20);
               g.drawString("100米", 36, 97, 33);
               g.drawString("跳远", 88, 97, 33);
               g.drawString("标枪", 140, 97, 33);
               g.drawString("110米栏", 60, 148, 33);
               g.drawString("铁饼", 114, 148, 33);
               break;
            case 52:
            case 53:
               for(this.itemIndex = 0; this.itemIndex < 12; ++this.itemIndex) {
                  if(this.itemIndex == selectedItem && cursorVisible) {
                     if(!this.editingName && (this.currentTime - this.stateStartTime >> 9) % 2L == 0L) {
                        if(this.itemIndex <= 1) {
                           g.drawImage(cursorImages[1], 10, 27 + (this.itemIndex + 2) * 13, 20);
                        } else {
                           g.drawImage(buttonImages[1], 10 + this.itemIndex % 2 * 79, 27 + ((this.itemIndex + 2 >> 1) + 2) * 11 + 16, 20);
                        }
                     } else if(this.itemIndex <= 1) {
                        g.drawImage(cursorImages[0], 10, 27 + (this.itemIndex + 2) * 13, 20);
                     } else {
                        g.drawImage(buttonImages[0], 10 + this.itemIndex % 2 * 79, 27 + ((this.itemIndex + 2 >> 1) + 2) * 11 + 16, 20);
                     }
                  } else if(repaintRequested && this.itemIndex > 1 && this.itemIndex - 2 >= this.playerCount) {
                     g.drawImage(buttonImages[2], 10 + this.itemIndex % 2 * 79, 27 + ((this.itemIndex + 2 >> 1) + 2) * 11 + 16, 20);
                  }
               }

               g.setColor(-28928);
               g.setFont(menuFont);
               g.drawString("参赛选手", 88, 28, 17);
               g.drawString("开始比赛", 88, 54, 17);
               g.drawString(new StringBuffer().append("<  ").append(this.playerCount).append("  >").toString(), 88, 67, 17);

               for(this.itemIndex = 0; this.itemIndex < this.playerCount; ++this.itemIndex) {
                  if(this.editingName && this.itemIndex == selectedItem - 2) {
                     drawText(g, buildText(System.currentTimeMillis(), true), 11 + this.itemIndex % 2 * 79, 28 + ((this.itemIndex + 2 >> 1) + 3) * 11 + 16, 20);
                  } else if(repaintRequested || this.itemIndex == selectedItem - 2) {
                     drawText(g, playerNames[this.itemIndex], 11 + this.itemIndex % 2 * 79, 28 + ((this.itemIndex + 2 >> 1) + 3) * 11 + 16, 20);
                  }
               }
               break;
            default:
               break;
            }

         }
      } catch (Exception e) {
         ;
      }
   }

   private void waitFor(int millis) {
      long startTime = System.currentTimeMillis();
      this.repaint();
      this.serviceRepaints();
      skipRequested = false;

      while(System.currentTimeMillis() - startTime < millis && !skipRequested) {
         this.repaint();
         this.serviceRepaints();

         try {
            Thread.yield();
         } catch (Exception e) {
            ;
         }
      }

   }

   public static void drawPanel(Graphics graphics, int x, int y, int width, int height) {
      graphics.setClip(0, 0, 176, 208);
      graphics.setColor(-15007744);
      graphics.fillRect(x + 3, y + 3, width - 6, height - 6);
      graphics.setColor(-13095383);
      graphics.drawRect(x + 2, y + 2, width - 5, height - 5);
      graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
      graphics.setColor(-4081245);
      graphics.drawRect(x, y, width - 1, height - 1);
   }

   public static void openSlot(int slotIndex) {
      selectedSlot = slotIndex;
      menuItems = AthleticsCanvas.buildRows(slotIndex);
      screenState = 36;
      inputEnabled = true;
      cursorVisible = false;
   }

   public synchronized void keyPressed(int keyCode) {
      this.lastKey = keyCode;
      ++this.keyPressCount;
      if(delegateToGame) {
         game.keyPressed(keyCode);
         return;
      }

      if(returnPending) {
         repaintRequested = false;
         returnPending = false;

         for(loopIndex = 0; loopIndex < 10; ++loopIndex) {
            AthleticsCanvas.rowIsNew[loopIndex] = -1;
         }

         screenState = this.startScreen;
         return;
      }

      skipRequested = true;
      if(screenState > 2) {
         this.stateStartTime = System.currentTimeMillis();
      }

      if(screenState == 0) {
         if(keyCode == -7) {
            settings[0] = 0;
         } else {
            settings[0] = 1;
         }

         screenState = 1;
      }

      if(screenState != 52 && screenState != 53) {
         if(screenState == 40 && keyCode == -7) {
            return;
         }

         if(inputEnabled && keyCode == -7) {
            // back key
            if(screenState == 33) {
               saveSettings();
               if(!inGame) {
                  showMainMenu();
                  selectedItem = 4;
               } else {
                  screenState = 32;
                  menuItems = pauseMenu;
                  selectedItem = 1;
               }
            } else if(screenState != 32 && screenState != 39) {
               if(screenState == 34) {
                  selectedItem = 1;
                  this.keyPressed(-6);
               } else if(screenState == 30) {
                  showMainMenu();
                  selectedItem = 1;
               } else if(screenState == 35) {
                  showMainMenu();
                  selectedItem = 2;
               } else if(screenState == 37) {
                  showMainMenu();
                  selectedItem = 3;
               } else if(screenState == 38) {
                  cursorVisible = true;
                  screenState = 37;
                  menuItems = helpMenu;
                  rowIndex = 0;
               } else if(screenState == 31) {
                  showMainMenu();
                  selectedItem = 5;
               } else if(screenState == 50) {
                  showPlayMenu();
                  selectedItem = 2;
               } else if(screenState == 51) {
                  showPlayMenu();
                  selectedItem = 1;
               } else if(screenState == 36) {
                  screenState = 35;
                  menuItems = slotMenu;
                  cursorVisible = true;
                  inputEnabled = true;
                  selectedItem = selectedSlot;
               }
            } else {
               logoImage = null;
               if(inGame) {
                  cursorImages = null;
                  System.gc();
                  if(screenState == 39) {
                     AthleticsCanvas.stage -= AthleticsCanvas.stage % 10 - 1;
                  }

                  delegateToGame = true;
                  game.introShown = false;
               }

               directMode = false;
               heldItems = null;
            }
         } else if(screenState != 50 && screenState != 51) {
            if(screenState == 38 && selectedItem == 0 || screenState == 31) {
               // scrolling text pages
               if(this.getGameAction(keyCode) == Canvas.DOWN) {
                  if(++rowIndex > 2) {
                     rowIndex = 2;
                  }
               } else if(this.getGameAction(keyCode) == Canvas.UP && --rowIndex < 0) {
                  rowIndex = 0;
               }

               backgroundDrawn = false;
               if(screenState == 31) {
                  menuItems = aboutLines;
               } else {
                  menuItems = helpPages[rowIndex];
               }
            } else if(screenState == 39) {
               String previous = menuItems[selectedItem];
               itemCount = menuItems.length;
               repaintRequested = true;
               if(this.getGameAction(keyCode) == Canvas.DOWN) {
                  if(++selectedItem >= itemCount) {
                     selectedItem = 0;
                  }

                  if(menuItems[selectedItem] == "") {
                     this.keyPressed(keyCode);
                  }
               } else if(this.getGameAction(keyCode) == Canvas.UP) {
                  if(--selectedItem < 0) {
                     selectedItem = itemCount - 1;
                  }

                  if(menuItems[selectedItem] == "") {
                     this.keyPressed(keyCode);
                  }
               } else if(this.isFireKey(keyCode) && (previous.equals("再试一次") || previous.equals("主菜单"))) {
                  menuItems = savedItems;
                  cursorVisible = savedCursorVisible;
                  inputEnabled = savedInputEnabled;
                  if(previous.equals("再试一次")) {
                     confirmMode = false;
                     logoImage = null;
                     if(inGame) {
                        cursorImages = null;
                        System.gc();
                        AthleticsCanvas.stage -= AthleticsCanvas.stage % 10 - 1;
                        game.introShown = false;
                        delegateToGame = true;
                     }

                     directMode = false;
                     heldItems = null;
                  } else {
                     confirmMode = false;
                     game.setRunning(false);
                     game.multiRound = false;
                     directMode = false;
                     logoImage = null;
                     overlayHidden = false;
                     showMainMenu();
                  }
               }
            } else if(screenState == 40 || screenState == 35 || screenState == 33 || screenState == 32 || screenState == 34 || screenState == 30 || screenState == 37) {
               itemCount = menuItems.length;
               repaintRequested = true;
               if(this.getGameAction(keyCode) == Canvas.DOWN) {
                  if(++selectedItem >= itemCount) {
                     selectedItem = 0;
                  }

                  if(menuItems[selectedItem] == "") {
                     this.keyPressed(keyCode);
                  }
               } else if(this.getGameAction(keyCode) == Canvas.UP) {
                  if(--selectedItem < 0) {
                     selectedItem = itemCount - 1;
                  }

                  if(menuItems[selectedItem] == "") {
                     this.keyPressed(keyCode);
                  }
               } else if(this.isFireKey(keyCode)) {
                  String selected = menuItems[selectedItem];
                  if(selected == mainMenu[0]) {
                     AthleticsCanvas.hasSave = true;
                     loadSettings();
                     screenState = settings[4];
                     if(settings[3] == 1) {
                        game.multiRound = true;
                     } else {
                        game.multiRound = false;
                     }
                  } else if(selected == mainMenu[1]) {
                     showPlayMenu();
                  } else if(selected == mainMenu[2]) {
                     screenState = 35;
                     selectedItem = 0;
                     menuItems = slotMenu;
                     inputEnabled = true;
                     cursorVisible = true;
                  } else if(selected == mainMenu[3]) {
                     selectedItem = 0;
                     inputEnabled = true;
                     cursorVisible = true;
                     menuItems = helpMenu;
                     screenState = 37;
                  } else if(selected == mainMenu[4]) {
                     screenState = 33;
                     repaintRequested = true;
                     menuItems = soundMenu;
                     selectedItem = 0;
                     inputEnabled = true;
                     cursorVisible = true;
                  } else if(selected == mainMenu[5]) {
                     screenState = 31;
                     menuItems = aboutLines;
                     inputEnabled = true;
                     cursorVisible = false;
                     selectedItem = 0;
                     rowIndex = 0;
                  } else {
                     if(selected == mainMenu[6]) {
                        if(!confirmMode) {
                           this.showDialog(selected, keyCode, selectedItem);
                        } else {
                           gameThread = null;
                           midlet.exitApp();
                        }

                        return;
                     }

                     if(selected == soundMenu[0]) {
                        settings[0] = 1 - settings[0];
                     } else if(selected == pauseMenu[0]) {
                        if(inGame) {
                           cursorImages = null;
                           System.gc();
                           delegateToGame = true;
                           game.introShown = false;
                        }

                        directMode = false;
                        heldItems = null;
                     } else if(selected == pauseMenu[1]) {
                        screenState = 33;
                        selectedItem = 0;
                        menuItems = soundMenu;
                     } else {
                        if(selected == pauseMenu[2]) {
                           if(settings[4] != game.mode) {
                              game.setRunning(true);
                           } else {
                              game.setRunning(false);
                           }

                           game.multiRound = false;
                           directMode = false;
                           return;
                        }

                        if(selected == pauseMenu[3]) {
                           gameThread = null;
                           midlet.exitApp();
                           return;
                        }

                        if(!selected.equals("是") && !selected.equals("否")) {
                           if(menuItems == helpMenu) {
                              rowIndex = 0;
                              menuItems = helpPages[selectedItem == 0?selectedItem:selectedItem + 2];
                              cursorVisible = false;
                              screenState = 38;
                           } else if(selected == slotMenu[0]) {
                              openSlot(0);
                           } else if(selected == slotMenu[1]) {
                              openSlot(1);
                           } else if(selected == slotMenu[2]) {
                              openSlot(2);
                           } else if(selected == slotMenu[3]) {
                              openSlot(3);
                           } else if(selected == slotMenu[4]) {
                              openSlot(4);
                           } else if(selected == slotMenu[5]) {
                              openSlot(5);
                           } else if(selected == slotMenu[6]) {
                              if(!confirmMode) {
                                 this.showDialog(selected, keyCode, selectedItem);
                              } else {
                                 AthleticsCanvas.resetRecords(0);
                                 heldItems = null;
                              }
                           } else if(selected == playMenu[0]) {
                              screenState = 53;
                              selectedItem = 0;
                           } else if(selected == playMenu[1]) {
                              screenState = 51;
                              selectedItem = 0;
                           } else if(selected == playMenu[2]) {
                              screenState = 50;
                              selectedItem = 0;
                           }
                        } else {
                           // answer to the confirmation dialog
                           screenState = savedScreen;
                           menuItems = savedItems;
                           if(pendingSelection != Integer.MAX_VALUE) {
                              selectedItem = pendingSelection;
                           }

                           cursorVisible = savedCursorVisible;
                           inputEnabled = savedInputEnabled;
                           if(selected.equals("是")) {
                              confirmMode = true;
                              if(pendingKey != Integer.MAX_VALUE) {
                                 this.keyPressed(pendingKey);
                              }

                              if(inGame) {
                                 delegateToGame = true;
                              }
                           }

                           confirmMode = false;
                        }
                     }
                  }
               }

               // without a saved game the first main menu entry is skipped
               if(menuItems == mainMenu && settings[4] == 0 && selectedItem == 0) {
                  if(this.getGameAction(keyCode) == Canvas.DOWN) {
                     selectedItem = 1;
                  } else {
                     selectedItem = itemCount - 1;
                  }
               }
            }
         } else if(this.isFireKey(keyCode)) {
            if(rowIndex == 0 && columnIndex == 0) {
               targetScreen = 11;
            } else if(rowIndex == 0 && columnIndex == 1) {
               targetScreen = 12;
            } else if(rowIndex == 0 && columnIndex == 2) {
               targetScreen = 13;
            } else if(rowIndex == 1 && columnIndex == 0) {
               targetScreen = 14;
            } else if(rowIndex == 1 && columnIndex == 1) {
               targetScreen = 15;
            }

            if(screenState == 50) {
               game.practiceMode = true;
               game.multiRound = false;
               AthleticsCanvas.hasSave = false;
               this.cachedSprites = null;
               System.gc();
               screenState = targetScreen;
            } else {
               screenState = 52;
               repaintRequested = true;
               itemCount = 2 + this.playerCount;
               selectedItem = 0;
            }
         } else if(this.getGameAction(keyCode) == Canvas.DOWN) {
            if(rowIndex == 0) {
               rowIndex = 1;
               if(columnIndex == 2) {
                  columnIndex = 1;
               }
            }
         } else if(this.getGameAction(keyCode) == Canvas.UP) {
            if(rowIndex == 1) {
               rowIndex = 0;
            }
         } else if(this.getGameAction(keyCode) == Canvas.RIGHT) {
            if(columnIndex == 0) {
               columnIndex = 1;
            } else if(rowIndex == 0 && columnIndex == 1) {
               columnIndex = 2;
            }
         } else if(this.getGameAction(keyCode) == Canvas.LEFT) {
            if(columnIndex == 1) {
               columnIndex = 0;
            }

            if(columnIndex == 2) {
               columnIndex = 1;
            }
         }
      } else {
         // player setup screen: 0 starts, 1 sets the count, 2 and up are name slots
         itemCount = 2 + this.playerCount;
         if(this.isFireKey(keyCode) && selectedItem > 1) {
            if(this.editingName && keyCode == Canvas.KEY_NUM5) {
               typeKey(5, System.currentTimeMillis());
            } else {
               this.editingName = !this.editingName;
               inputEnabled = !this.editingName;
               if(this.editingName) {
                  if(playerNames[selectedItem - 2] != null && (playerNames[selectedItem - 2].length() < "Playman".length() || !playerNames[selectedItem - 2].substring(0, "Playman".length()).toUpperCase().equals("Playman".toUpperCase()))) {
                     setText(playerNames[selectedItem - 2]);
                  } else {
                     setText("");
                  }
               } else {
                  playerNames[selectedItem - 2] = buildText(0L, false);
               }
            }
         } else if(this.isFireKey(keyCode) && selectedItem == 0) {
            game.playerCount = this.playerCount;
            game.playerNames = playerNames;
            game.practiceMode = false;
            AthleticsCanvas.hasSave = false;
            settings[7] = this.playerCount;
            this.cachedSprites = null;
            System.gc();
            if(screenState == 53) {
               game.multiRound = true;
               settings[3] = 1;
               screenState = 11;
            } else {
               game.multiRound = false;
               settings[3] = 0;
               screenState = targetScreen;
            }
         } else if(keyCode == -7 && !this.editingName) {
            if(screenState == 52) {
               screenState = 51;
               repaintRequested = true;
               backgroundDrawn = false;
            } else {
               showPlayMenu();
               selectedItem = 0;
            }
         } else if(this.editingName) {
            if(keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
               typeKey(keyCode - Canvas.KEY_NUM0, System.currentTimeMillis());
            } else if(keyCode == -7) {
               deleteChar();
            } else if(this.getGameAction(keyCode) == Canvas.UP || this.getGameAction(keyCode) == Canvas.DOWN) {
               this.editingName = false;
               playerNames[selectedItem - 2] = getText();
            }
         } else {
            repaintRequested = true;
            if(this.getGameAction(keyCode) == Canvas.DOWN) {
               if(selectedItem < 2) {
                  ++selectedItem;
               } else {
                  selectedItem += 2;
               }

               if(selectedItem >= itemCount) {
                  selectedItem = 0;
               }
            } else if(this.getGameAction(keyCode) == Canvas.UP) {
               if(selectedItem > 2) {
                  selectedItem -= 2;
               } else {
                  --selectedItem;
               }

               if(selectedItem < 0) {
                  selectedItem = itemCount - 1;
               }
            } else if(this.getGameAction(keyCode) == Canvas.LEFT) {
               if(selectedItem == 1) {
                  if(--this.playerCount < 1) {
                     this.playerCount = 10;
                  }
               } else if(selectedItem > 1 && (this.playerCount % 2 == 0 || selectedItem < this.playerCount + 1)) {
                  if(selectedItem % 2 == 0) {
                     ++selectedItem;
                  } else {
                     --selectedItem;
                  }
               }
            } else if(this.getGameAction(keyCode) == Canvas.RIGHT) {
               if(selectedItem == 1) {
                  if(++this.playerCount > 10) {
                     this.playerCount = 1;
                  }
               } else if(selectedItem > 1 && (this.playerCount % 2 == 0 || selectedItem < this.playerCount + 1)) {
                  if(selectedItem % 2 == 1) {
                     --selectedItem;
                  } else {
                     ++selectedItem;
                  }
               }
            }
         }
      }

      overlayHidden = false;
      this.repaint();
      this.serviceRepaints();
   }

   public void keyReleased(int keyCode) {
      if(delegateToGame) {
         game.keyReleased(keyCode);
      }

   }

   public static void showMainMenu() {
      screenState = 40;
      menuItems = mainMenu;
      selectedItem = 0;
      if (settings[4] == 0) {
          selectedItem = 1;
      }
      cursorVisible = true;
      inputEnabled = false;
      overlayHidden = false;
      repaintRequested = true;
      SoundManager.stopSounds();
   }

   public static void showPlayMenu() {
      screenState = 30;
      menuItems = playMenu;
      selectedItem = 0;
      cursorVisible = true;
      inputEnabled = true;
      repaintRequested = true;
   }

   public void showNotify() {
      hidden = false;
   }

   public void hideNotify() {
      hidden = true;
      SoundManager.stopSounds();
      if(delegateToGame) {
         showPauseMenu();
      }

   }

   public static void showPauseMenu() {
      selectedItem = 0;
      screenState = 32;
      buildCursorImage(0, "", 156, 13);
      buildCursorImage(1, "", 156, 13);
      menuItems = pauseMenu;
      inputEnabled = true;
      cursorVisible = true;
      backgroundDrawn = false;
      repaintRequested = true;
      directMode = true;
      delegateToGame = false;
   }

   public static void showConfirm() {
      selectedItem = 0;
      screenState = 39;
      buildCursorImage(0, "", 156, 13);
      buildCursorImage(1, "", 156, 13);
      menuItems = new String[]{"再试一次", "主菜单"};
      inputEnabled = true;
      cursorVisible = true;
      backgroundDrawn = false;
      repaintRequested = true;
      directMode = true;
      delegateToGame = false;
   }

   private void showDialog(String key, int keyCode, int selected) {
      confirmMode = false;
      delegateToGame = false;
      savedScreen = screenState;
      savedItems = menuItems;
      savedCursorVisible = cursorVisible;
      savedInputEnabled = inputEnabled;
      screenState = 34;
      menuItems = new String[]{"是", "否"};
      selectedItem = 0;
      pendingText = key;
      pendingKey = keyCode;
      pendingSelection = selected;
      inputEnabled = true;
      cursorVisible = true;
      overlayHidden = false;
      this.repaint();
      this.serviceRepaints();
   }

   public boolean isFireKey(int keyCode) {
      return this.getGameAction(keyCode) == Canvas.FIRE || keyCode == -6 || keyCode == Canvas.KEY_NUM5;
   }

   public static byte[] readRecord(String storeName) throws Exception {
      RecordStore store = RecordStore.openRecordStore(storeName, false);
      byte[] data = store.getRecord(1);
      store.closeRecordStore();
      return data;
   }

   public static void writeRecord(String storeName, byte[] data) throws Exception {
      RecordStore store = RecordStore.openRecordStore(storeName, true);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      output.write(data, 0, data.length);
      byte[] bytes = output.toByteArray();
      if(store.getNumRecords() == 1) {
         store.setRecord(1, bytes, 0, bytes.length);
      } else {
         store.addRecord(bytes, 0, bytes.length);
      }

      store.closeRecordStore();
   }

   private static void loadSettings() {
      try {
         byte[] record = readRecord("playman2");
         DataInputStream dis = new DataInputStream(new ByteArrayInputStream(record));

         for(loopIndex = 0; loopIndex < settings.length; ++loopIndex) {
            settings[loopIndex] = dis.readInt();
         }

         for(loopIndex = 0; loopIndex < 10; ++loopIndex) {
            pendingText = dis.readUTF();
            if(pendingText != null && pendingText.length() >= 2) {
               playerNames[loopIndex] = pendingText;
            } else {
               playerNames[loopIndex] = new StringBuffer().append("Playman").append(loopIndex < 9?new StringBuffer().append("").append(loopIndex + 1).toString():"").toString();
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   public static void saveSettings() {
      try {
         ByteArrayOutputStream bao = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(bao);

         for(loopIndex = 0; loopIndex < settings.length; ++loopIndex) {
            dos.writeInt(settings[loopIndex]);
         }

         for(loopIndex = 0; loopIndex < 10; ++loopIndex) {
            dos.writeUTF(playerNames[loopIndex]);
         }

         writeRecord("playman2", bao.toByteArray());
      } catch (Exception e) {
         ;
      }

   }

   public void commandAction(Command command, Displayable displayable) {
      synchronized(exitCommand) {
         exitCommand.notifyAll();
      }

      Start.display.setCurrent(this);
   }

   public static void noOp(int ignored) {
   }

   public static void flashLights() {
      if(settings[2] == 1) {
         try {
            DeviceControl.setLights(0, 100);
         } catch (Exception e) {
            ;
         }
      }

   }

   private static int charToGlyph(char ch) {
      char c = Character.toLowerCase(ch);
      if(c >= 'a' && c <= 'z') {
         return c - 'a' + 1;
      } else if(c >= '0' && c <= '9') {
         return c - '0' + 27;
      } else {
         for(int i = 0; i < glyphChars.length; ++i) {
            if(c == glyphChars[i]) {
               return 37 + i;
            }
         }

         return 0;
      }
   }

   public static int textWidth(String text) {
      int width = 0;

      for(evalIndex = 0; evalIndex < text.length(); ++evalIndex) {
         width += glyphWidths[charToGlyph(text.charAt(evalIndex))];
      }

      return width + 1;
   }

   public static void drawText(Graphics g, String text, int x, int y, int anchor) {
      drawTextClipped(g, text, x, y, 0, anchor, true);
   }

   public static void drawTextAligned(Graphics g, String text, int x, int y, int heightOffset, int anchor) {
      drawTextClipped(g, text, x, y, heightOffset, anchor, true);
   }

   // draws text glyph by glyph from the bitmap font strip
   public static void drawTextClipped(Graphics g, String text, int x, int y, int heightOffset, int anchor, boolean fullScreen) {
      if(fontImage == null) {
         return;
      }

      try {
         if(!fullScreen) {
            savedClipX = g.getClipX();
            savedClipY = g.getClipY();
            savedClipW = g.getClipWidth();
            savedClipH = g.getClipHeight();
         }

         int left;
         if((anchor & Graphics.LEFT) != 0) {
            left = x;
         } else if((anchor & Graphics.RIGHT) != 0) {
            left = x - textWidth(text);
         } else if((anchor & Graphics.HCENTER) != 0) {
            left = x - (textWidth(text) >> 1);
         } else {
            left = x;
         }

         int top;
         if((anchor & Graphics.TOP) != 0) {
            top = y;
         } else if((anchor & Graphics.BOTTOM) != 0) {
            top = y - 9;
         } else if((anchor & Graphics.BASELINE) != 0) {
            top = y - 14;
         } else if((anchor & Graphics.VCENTER) != 0) {
            top = y - 4;
         } else {
            top = y;
         }

         for(int i = 0; i < text.length(); ++i) {
            int glyph = charToGlyph(text.charAt(i));
            g.setClip(left, top + heightOffset, glyphWidths[glyph], 9 - heightOffset);
            if(!fullScreen) {
               if(left >= savedClipX && left + glyphWidths[glyph] <= savedClipX + savedClipW && top >= savedClipY && top + 9 <= savedClipY + savedClipH) {
                  g.drawImage(fontImage, left - glyphOffsets[glyph], top + heightOffset, 20);
               }
            } else {
               g.drawImage(fontImage, left - glyphOffsets[glyph], top + heightOffset, 20);
            }
            left += glyphWidths[glyph];
         }

         if(fullScreen) {
            g.setClip(0, 0, 176, 208);
         } else {
            g.setClip(savedClipX, savedClipY, savedClipW, savedClipH);
         }
      } catch (Exception e) {
         ;
      }
   }

   public static void initTextBuffer() {
      cursorPos = 0;
      charCycle = 0;
      lastKeyTime = 0L;
      textBuffer = new char[maxTextLength];

      for(evalIndex = 0; evalIndex < maxTextLength; ++evalIndex) {
         textBuffer[evalIndex] = ' ';
      }

      charSets = new char[10][];
      charSets[0] = charsetZero;
      charSets[1] = charsetOne;
      charSets[2] = charsetTwo;
      charSets[3] = charsetThree;
      charSets[4] = charsetFour;
      charSets[5] = charsetFive;
      charSets[6] = charsetSix;
      charSets[7] = charsetSeven;
      charSets[8] = charsetEight;
      charSets[9] = charsetNine;
   }

   // multi-tap entry: repeated presses of a key within the timeout cycle its characters
   public static void typeKey(int keyNum, long currentTime) {
      if(charGroup != keyNum || currentTime > lastKeyTime + multiTapMillis) {
         if(textEmpty) {
            textEmpty = false;
         } else {
            ++cursorPos;
         }

         if(cursorPos >= maxTextLength) {
            cursorPos = maxTextLength - 1;
         }

         charGroup = keyNum;
         charCycle = 0;
      } else {
         ++charCycle;
         if(charCycle >= charSets[charGroup].length) {
            charCycle = 0;
         }
      }

      lastKeyTime = currentTime;
      textBuffer[cursorPos] = charSets[charGroup][charCycle];
   }

   public static void deleteChar() {
      if(cursorPos < 0) {
         cursorPos = 0;
      }

      textBuffer[cursorPos] = ' ';
      --cursorPos;
      if(cursorPos < 0) {
         textEmpty = true;
         cursorPos = 0;
      }

   }

   public static String buildText(long currentTime, boolean showCursor) {
      builtText = "";

      for(evalIndex = 0; evalIndex < cursorPos + 1; ++evalIndex) {
         builtText = new StringBuffer().append(builtText).append(textBuffer[evalIndex]).toString();
      }

      if(showCursor && currentTime > lastKeyTime + multiTapMillis) {
         builtText = new StringBuffer().append(builtText).append(cursorGlyphs[(int)((currentTime >> 9) % 2)]).toString();
      }

      if(textEmpty && showCursor) {
         return new StringBuffer().append("").append(cursorGlyphs[(int)((currentTime >> 9) % 2)]).toString();
      }

      return builtText;
   }

   public static String getText() {
      return buildText(0L, false);
   }

   public static void setText(String text) {
      if(text == null) {
         text = "";
      }

      currentText = text;
      textEmpty = false;
      lastKeyTime = 0L;

      for(evalIndex = 0; evalIndex < text.length(); ++evalIndex) {
         textBuffer[evalIndex] = text.charAt(evalIndex);
      }

      cursorPos = text.length() - 1;
   }
}
