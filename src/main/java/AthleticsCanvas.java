import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AthleticsCanvas extends FullCanvas {
   public static String[][] recordNames = new String[6][10];
   public static int[][] recordScores = new int[6][10];
   public static boolean recordsReady = false;
   public static String[] rowTexts = new String[40];
   public static int recordGroup = -1;
   public static int newRecordRow;
   public static byte[] rowIsNew = new byte[10];
   private static int pendingGroup = -1;
   private Sprite fenceSprite;
   public Sprite grassSprite;
   private Sprite laneTile;
   private Sprite laneTileWide;
   private Sprite runnerCrouch;
   private Sprite runnerTopSpeed;
   private Sprite runnerSprite;
   private Sprite javelinRunner;
   private Sprite discusThrower;
   private Sprite jumperStanding;
   private Sprite hurdlerJump;
   private Sprite jumperFlight;
   private Sprite spearSprite;
   private Sprite aimGauge;
   private Sprite fieldTile;
   private Sprite foulLineTile;
   private Sprite discSprite;
   private Sprite discShadow;
   private Sprite circleTile;
   private Sprite startingBlocks;
   private Sprite sandTile;
   private Sprite takeoffBoard;
   private Sprite hurdleSprite;
   private Sprite[] keyCaps;
   private Sprite[] keySymbols;
   private boolean topSpeed = false;
   public int swingDirection;
   public int swing;
   public int velocityY;
   public int accel;
   public int heightCounter;
   public int offsetY;
   public int speedY;
   public final int[] swingCosTable = new int[]{38, 38, 38, 37, 36, 35, 34, 32, 31, 29, 27, 25, 22, 20, 17, 15, 12, 9, 6, 3, 0};
   public final int[] swingSinTable = new int[]{0, 3, 6, 9, 12, 15, 17, 20, 22, 25, 27, 29, 31, 32, 34, 35, 36, 37, 38, 38, 38};
   public int[] hurdleHitFlags = new int[10];
   public int[] hurdleTops = new int[10];
   public int hurdleIndex = 0;
   public int jumpHeight;
   public int frame;
   public int phase;
   public int shakeX = 0;
   public int state;
   public int lane;
   public int flashLane;
   public int lastLaneTime;
   public int energy = 0;
   public int lastRhythmTime;
   public int startTime;
   public int result;
   public int countdownStep;
   public int elapsed;
   public int rhythmStart = 0;
   public int score = 0;
   public int distance;
   public int distancePx;
   public int distanceRaw;
   public static Random random;
   private static PlaymanCanvas host;
   private static int loopIndex;
   private static int textIndex;
   private int lastKey = 0;
   public Sprite startSprite;
   public Sprite[] eventIcons;
   public Sprite windSprite;
   public Sprite skylineSprite;
   public Sprite titleBanner;
   public Sprite mountainSprite;
   public Sprite[] cloudSprites;
   private Image imageHolder;
   public Sprite[] resultBanners;
   public Sprite bushSprite;
   public int mode = 0;
   public int anchorTopCenter = 17;
   public int anchorBottomCenter = 33;
   public int anchorCenter = 3;
   public int anchorTopLeft = 20;
   public int anchorLeftCenter = 6;
   public int anchorBottomLeft = 36;
   public int anchorTopRight = 24;
   public int anchorBottomRight = 40;
   public int anchorRightCenter = 10;
   private int scrollY;
   private int visibleRows;
   private String titleText;
   public boolean introShown = false;
   private boolean paused = false;
   private boolean resultReady = false;
   public boolean practiceMode = false;
   private int speedLevel = 1;
   private static boolean running = false;
   private int scrollBase;
   private int scrollStep;
   private int scrollTier;
   private int screen = 0;
   public int bannerX;
   public int bannerY;
   public int bannerWidth;
   public int bannerHeight;
   private int startedAt;
   private int resultAt;
   private int[] scores;
   private int[] rankOrder;
   private int[] bestScores;
   private int[] totals;
   private String[] roundNames = new String[]{"第一", "第二", "第三", "第四", "第五"};
   private int round = 0;
   private int player = 0;
   public static int stage;
   public String[] playerNames;
   public int playerCount = 1;
   public boolean multiRound = false;
   public String dashPattern = "\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001\u0001";
   private int animTime;
   private int pullTarget = 0;
   public static boolean hasSave = false;
   private static boolean gameLoopOn = false;
   public static int frameCount;
   public static int frameTime;
   public static int now;
   public static int lastNow;
   public static int deltaTime;
   public static int sampleCount;
   public static int averageFrameTime;
   public static int framesPerSecond;
   public static int startMillis;
   private static int[] frameHistory = new int[10];
   public static Random rng = new Random(System.currentTimeMillis());
   private static Graphics graphicsTarget;

   public static int addRecord(int modeIdx, int score, String name) {
      if (recordGroup != modeIdx) {
         loadRecords(modeIdx);
      }

      recordGroup = modeIdx;
      int insertAt = -1;
      // groups 1 and 4 are times, lower is better
      if ((modeIdx == 1 || modeIdx == 4) && score < recordScores[modeIdx][9] || modeIdx != 1 && modeIdx != 4 && score > recordScores[modeIdx][9]) {
         recordScores[modeIdx][9] = score;
         recordNames[modeIdx][9] = name;
         rowIsNew[9] = 1;
         insertAt = 9;

         int i;
         for(i = 8; i >= 0 && ((modeIdx == 1 || modeIdx == 4) && recordScores[modeIdx][i] > score || modeIdx != 1 && modeIdx != 4 && recordScores[modeIdx][i] < score); --i) {
            recordScores[modeIdx][i + 1] = recordScores[modeIdx][i];
            recordNames[modeIdx][i + 1] = recordNames[modeIdx][i];
            rowIsNew[i + 1] = rowIsNew[i];
            recordScores[modeIdx][i] = score;
            recordNames[modeIdx][i] = name;
            rowIsNew[i] = 1;
            insertAt = i;
         }

         newRecordRow = i + 1;
         saveRecords(modeIdx);
         return insertAt;
      } else {
         return insertAt;
      }
   }

   public static void resetRecords(int modeIdx) {
      boolean saveNow = true;
      if (modeIdx < 0) {
         if (modeIdx == -100) {
            modeIdx = 0;
         } else {
            modeIdx = -modeIdx;
         }

         saveNow = false;
      }

      recordGroup = modeIdx;

      for(int rowIdx = 0; rowIdx < 6; ++rowIdx) {
         for(int slot = 0; slot < 10; ++slot) {
            recordNames[rowIdx][slot] = "Mr.G";
            if (rowIdx == 1) {
               recordScores[rowIdx][slot] = 50000 + slot * 200;
            } else if (rowIdx == 2) {
               recordScores[rowIdx][slot] = 200 - slot * 15;
            } else if (rowIdx == 3) {
               recordScores[rowIdx][slot] = 2000 - slot * 150;
            } else if (rowIdx == 4) {
               recordScores[rowIdx][slot] = 50000 + slot * 250;
            } else if (rowIdx == 5) {
               recordScores[rowIdx][slot] = 2000 - slot * 150;
            } else {
               recordScores[rowIdx][slot] = (10 - slot) * 20 + 100;
            }
         }

         if (saveNow) {
            recordGroup = rowIdx;
            saveRecords(rowIdx);
         }
      }

      for(int slot = 0; slot < 10; ++slot) {
         rowIsNew[slot] = -1;
      }

      if (modeIdx == 0) {
         PlaymanCanvas.settings[48] = 9780;
         PlaymanCanvas.settings[49] = 895;
         PlaymanCanvas.settings[50] = 9848;
         PlaymanCanvas.settings[51] = 12910;
         PlaymanCanvas.settings[52] = 7408;
      }

      PlaymanCanvas.saveSettings();
   }

   public static String[] buildRows(int modeIdx) {
      if (recordGroup != modeIdx) {
         loadRecords(modeIdx);
      }

      for(int slot = 0; slot < 10; ++slot) {
         rowTexts[slot * 4 + 3] = "";
         rowTexts[slot * 4] = "" + (slot + 1) + ". ";
         rowTexts[slot * 4 + 1] = "" + recordNames[modeIdx][slot];
         if (rowIsNew[slot] != -1) {
            rowTexts[slot * 4 + 3] = "NEW";
         }

         if (modeIdx != 1 && modeIdx != 4) {
            if (modeIdx == 0) {
               rowTexts[slot * 4 + 2] = "" + recordScores[modeIdx][slot];
            } else {
               rowTexts[slot * 4 + 2] = "" + formatScore(recordScores[modeIdx][slot]);
            }
         } else {
            rowTexts[slot * 4 + 2] = "" + formatTime(recordScores[modeIdx][slot]);
         }

         if (slot == 0 && modeIdx > 0) {
            if ((modeIdx == 1 || modeIdx == 4) && recordScores[modeIdx][slot] <= PlaymanCanvas.settings[47 + modeIdx]) {
               PlaymanCanvas.settings[47 + modeIdx] = recordScores[modeIdx][slot];
               rowTexts[slot * 4 + 1] = new StringBuffer().append(rowTexts[slot * 4 + 1]).append(" \ufffd").toString();
            } else if ((modeIdx == 1 || modeIdx == 4) || recordScores[modeIdx][slot] < PlaymanCanvas.settings[47 + modeIdx]) {
               if ((modeIdx != 1 && modeIdx != 4) && recordScores[modeIdx][slot] >= PlaymanCanvas.settings[47 + modeIdx]) {
                  PlaymanCanvas.settings[47 + modeIdx] = recordScores[modeIdx][slot];
                  rowTexts[slot * 4 + 1] = new StringBuffer().append(rowTexts[slot * 4 + 1]).append(" \ufffd").toString();
               }
            } else {
               PlaymanCanvas.settings[47 + modeIdx] = recordScores[modeIdx][slot];
               rowTexts[slot * 4 + 1] = new StringBuffer().append(rowTexts[slot * 4 + 1]).append(" \ufffd").toString();
            }
         }
      }

      return rowTexts;
   }

   public static void loadRecords(int modeIdx) {
      if (modeIdx == 0) {
         resetRecords(-100);
      } else {
         resetRecords(-modeIdx);
      }

      try {
         byte[] data = PlaymanCanvas.readRecord(new StringBuffer().append("S").append(modeIdx).toString());
         ByteArrayInputStream in = new ByteArrayInputStream(data);
         DataInputStream ds = new DataInputStream(in);

         for(int slot = 0; slot < 10; ++slot) {
            recordNames[modeIdx][slot] = ds.readUTF();
            recordScores[modeIdx][slot] = ds.readInt();
            rowIsNew[slot] = -1;
         }
      } catch (Exception e) {
      }

   }

   public static void saveRecords(int modeIdx) {
      if (recordGroup != modeIdx) {
         loadRecords(modeIdx);
      }

      recordGroup = modeIdx;
      recordsReady = false;

      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         DataOutputStream ds = new DataOutputStream(out);

         for(int slot = 0; slot < 10; ++slot) {
            ds.writeUTF(recordNames[modeIdx][slot]);
            ds.writeInt(recordScores[modeIdx][slot]);
         }

         byte[] data = out.toByteArray();
         PlaymanCanvas.writeRecord(new StringBuffer().append("S").append(modeIdx).toString(), data);
      } catch (Exception e) {
      }

      recordsReady = true;
   }

   private void setupSprintSprites() {
      if (this.laneTile == null) {
         this.laneTile = new Sprite(22, 40, 0, 0, false, 1, "i28");
      }

      if (this.laneTileWide == null) {
         this.laneTileWide = new Sprite(26, 40, 22, 0, false, 1, "i28");
      }

      if (this.runnerSprite == null) {
         this.runnerSprite = new Sprite(32, 48, 0, 0, true, 12, "i05");
      }

      if (this.startingBlocks == null) {
         this.startingBlocks = new Sprite(27, 8, 0, 0, false, 1, "i36");
      }

      if (this.runnerCrouch == null) {
         this.runnerCrouch = new Sprite(38, 38, 0, 0, true, 2, "i29");
      }

      if (this.runnerTopSpeed == null) {
         this.runnerTopSpeed = new Sprite(37, 44, 0, 0, true, 2, "i20");
      }

   }

   private void updateSprint() {
      switch (stage) {
         case 111:
            this.countdownStep = 0;
            this.elapsed = 0;
            this.state = 0;
            this.frame = 0;
            this.distanceRaw = 0;
            this.lane = -1;
            this.flashLane = -1;
            this.energy = 0;
            this.startTime = -1;
            this.distancePx = 0;
            this.distance = 0;
            this.result = 0;
            break;
         case 112:
            this.elapsed = now - this.startTime;
            if (this.elapsed > 1000 + this.countdownStep * 500) {
               ++this.countdownStep;
               if (this.countdownStep > 3) {
                  this.countdownStep = 3;
               } else {
                  this.startTime = now;
                  if (this.countdownStep == 3) {
                     this.lane = 1;
                     SoundManager.playSound(13);
                  }
               }

               if (this.countdownStep < 3) {
                  this.state = this.countdownStep * 2;
                  SoundManager.playSound(8);
               }

               this.elapsed = 0;
            }
            break;
         case 113: {
            this.elapsed = now - this.startTime;
            this.applyFatigue();
            this.distanceRaw += deltaTime * this.energy >> 9;
            int step = deltaTime * this.energy * 200 >> 15;
            if (step > 256) {
               step = 256;
            }

            this.phase += step;
            this.frame = (this.phase >> 8) % 12;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.result = this.elapsed * 10 / 17;
            if (this.distancePx > 1332) {
               this.scores[this.player] = this.result;
               this.bestScores[this.player] = (19780 - this.scores[this.player]) / 50;
               if (this.bestScores[this.player] < 0) {
                  this.bestScores[this.player] = 0;
               }

               this.totals[this.player] = this.bestScores[this.player];
               if (this.player < this.playerCount - 1 || this.multiRound) {
                  this.saveProgress(0, this.player + 1);
               } else {
                  this.resetPlayerData();
               }

               SoundManager.playSound(19);
               this.resultAt = now;
               stage = 114;
            }
            break;
         }
         case 114:
            this.energy -= 300;
            if (this.energy < 0) {
               this.energy = 0;
            }
      }

   }

   private void paintSprint(Graphics graphics) {
      graphics.setClip(0, 0, 176, 208);
      this.drawBackground(graphics, 2, 62);
      int nn = -(this.distance * 600 >> 13) - 27;
      if (nn + 40 > -27) {
         this.startingBlocks.paintAnchored(graphics, nn + 40, 160, this.anchorBottomLeft);
      }

      this.drawLaneIcons(graphics);
      switch (stage) {
         case 111:
            this.drawResultBanner(graphics, "准备");
            break;
         case 112:
            switch (this.countdownStep) {
               case 1:
                  if (this.elapsed < 750) {
                     this.drawStartBanner(graphics, 0);
                  } else {
                     this.drawStartBanner(graphics, 4);
                  }
                  break;
               case 2:
                  if (this.elapsed < 1000) {
                     this.drawStartBanner(graphics, 1);
                  } else {
                     this.drawStartBanner(graphics, 4);
                  }
                  break;
               case 3:
                  this.drawStartBanner(graphics, 2);
            }
            break;
         case 113:
            if (this.elapsed < 1000) {
               this.drawStartBanner(graphics, 2);
            } else {
               PlaymanCanvas.drawPanel(graphics, 58, 18, 60, 17);
               PlaymanCanvas.drawText(graphics, new StringBuffer().append("  ").append(formatTime(this.result)).toString(), 68, 22, this.anchorTopLeft);
            }
            break;
         case 114:
            this.drawResultBanner(graphics, "" + formatTime(this.scores[this.player]));
      }

      this.drawTrackElements(graphics);
   }

   private void setupLongJumpSprites() {
      if (this.laneTile == null) {
         this.laneTile = new Sprite(22, 40, 0, 0, false, 1, "i28");
      }

      if (this.sandTile == null) {
         this.sandTile = new Sprite(22, 48, 0, 0, false, 1, "i16");
      }

      if (this.takeoffBoard == null) {
         this.takeoffBoard = new Sprite(44, 48, 0, 0, false, 1, "i22");
      }

      if (this.runnerSprite == null) {
         this.runnerSprite = new Sprite(32, 48, 0, 0, true, 12, "i05");
      }

      if (this.jumperFlight == null) {
         this.jumperFlight = new Sprite(32, 48, 0, 0, true, 3, "i18");
      }

      if (this.jumperStanding == null) {
         this.jumperStanding = new Sprite(32, 48, 0, 0, true, 1, "i32");
      }

   }

   private void updateLongJump() {
      switch (stage) {
         case 121:
            this.countdownStep = 0;
            this.elapsed = 0;
            this.state = 0;
            this.frame = 0;
            this.distanceRaw = 0;
            this.lane = -1;
            this.flashLane = -1;
            this.energy = 0;
            this.startTime = -1;
            this.distancePx = 0;
            this.distance = 0;
            this.result = 0;
            break;
         case 122:
            this.state = 0;
            this.elapsed = now - this.startTime;
            SoundManager.playSound(7);
            stage = 123;
            this.pickNewLane();
            break;
         case 123:
            this.pullTarget = 0;
            this.elapsed = 0;
            this.state = 1;
            this.score = 0;
            this.applyFatigue();
            this.distanceRaw += deltaTime * this.energy >> 10;
            this.frame = (this.distanceRaw * 200 >> 14) % 12;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            if (this.distancePx > 190) {
               this.scores[this.player] = 0;
               this.resultAt = now;
               stage = 125;
               SoundManager.playSound(6);
               if (this.round < 2) {
                  this.saveProgress(this.round + 1, this.player);
               } else {
                  this.totals[this.player] += this.bestScores[this.player] * 2 / 9;
                  if (this.player < this.playerCount - 1 || this.multiRound) {
                     this.saveProgress(0, this.player + 1);
                  } else {
                     this.resetPlayerData();
                  }
               }
            }
            break;
         case 124:
            this.elapsed = now - this.startTime;
            this.distanceRaw += deltaTime * this.energy >> 10;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.result = this.elapsed * 10 / 21;
            this.jumpHeight += this.pullTarget * deltaTime >> 7;
            this.score = (this.distance * 400 - 1556480) * 13 >> 14;
            if (this.score < 0) {
               this.score = 0;
            }

            this.pullTarget -= deltaTime;
            if (this.pullTarget > 0) {
               this.frame = 0;
            } else {
               this.frame = 1;
            }

            if (this.jumpHeight < 2) {
               this.frame = 2;
            }

            if (this.jumpHeight < 0) {
               this.jumpHeight = 0;
               this.resultAt = now;
               this.scores[this.player] = this.score;
               if (this.bestScores[this.player] < this.scores[this.player]) {
                  this.bestScores[this.player] = this.scores[this.player];
               }

               stage = 126;
               SoundManager.playSound(5);
               PlaymanCanvas.noOp(150);
               if (this.round < 2) {
                  this.saveProgress(this.round + 1, this.player);
               } else {
                  this.totals[this.player] += this.bestScores[this.player] * 2 / 9;
                  if (this.player < this.playerCount - 1 || this.multiRound) {
                     this.saveProgress(0, this.player + 1);
                  } else {
                     this.resetPlayerData();
                  }
               }
            }
      }

   }

   private void paintLongJump(Graphics graphics) {
      graphics.setClip(0, 0, 176, 208);
      this.drawBackground(graphics, -2, 10);
      this.drawLaneIcons(graphics);
      switch (stage) {
         case 121:
            this.drawResultBanner(graphics, new StringBuffer().append(this.roundNames[this.round]).append("跳").toString());
            break;
         case 124:
            PlaymanCanvas.drawPanel(graphics, 70, 20, 36, 17);
            PlaymanCanvas.drawText(graphics, new StringBuffer().append("").append(formatScore(this.score)).toString(), 88, 24, this.anchorTopCenter);
            break;
         case 125:
            this.drawResultBanner(graphics, "犯规");
            break;
         case 126:
            this.drawResultBanner(graphics, new StringBuffer().append("").append(formatScore(this.score)).toString());
      }

      this.drawTrackElements(graphics);
   }

   private void setupJavelinSprites() {
      if (this.laneTile == null) {
         this.laneTile = new Sprite(22, 40, 0, 0, false, 1, "i28");
      }

      if (this.javelinRunner == null) {
         this.javelinRunner = new Sprite(32, 48, 0, 0, true, 12, "i04");
      }

      if (this.spearSprite == null) {
         this.spearSprite = new Sprite(32, 48, 0, 0, false, 1, "i17");
      }

      if (this.aimGauge == null) {
         this.aimGauge = new Sprite(46, 46, 0, 0, false, 1, "i21");
      }

      if (this.fieldTile == null) {
         this.fieldTile = new Sprite(66, 42, 0, 0, false, 1, "i24");
      }

      if (this.foulLineTile == null) {
         this.foulLineTile = new Sprite(44, 42, 0, 0, false, 1, "i25");
      }

   }

   private void updateJavelin() {
      switch (stage) {
         case 131:
            this.countdownStep = 0;
            this.elapsed = 0;
            this.state = 0;
            this.frame = 0;
            this.distanceRaw = 0;
            this.lane = -1;
            this.flashLane = -1;
            this.energy = 0;
            this.startTime = -1;
            this.distancePx = 0;
            this.distance = 0;
            this.result = 0;
            this.swingDirection = 1;
            this.heightCounter = 0;
            this.velocityY = -7;
            this.offsetY = 0;
            break;
         case 132:
            this.state = 0;
            this.elapsed = now - this.startTime;
            SoundManager.playSound(7);
            stage = 133;
            this.pickNewLane();
            break;
         case 133: {
            this.swing = 0;
            this.elapsed = 0;
            this.state = 1;
            this.score = 0;
            this.applyFatigue();
            this.distanceRaw += deltaTime * this.energy >> 10;
            int nn = deltaTime * this.energy * 200 >> 15;
            if (nn > 256) {
               nn = 256;
            }

            this.phase += nn;
            this.frame = (this.phase >> 8) % 12;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.pullTarget = 35;
            if (this.distancePx > 278) {
               this.resultAt = now;
               this.scores[this.player] = 0;
               stage = 136;
               SoundManager.playSound(6);
               if (this.round < 2) {
                  this.saveProgress(this.round + 1, this.player);
               } else {
                  this.totals[this.player] += this.bestScores[this.player] / 47;
                  if (this.player < this.playerCount - 1 || this.multiRound) {
                     this.saveProgress(0, this.player + 1);
                  } else {
                     this.resetPlayerData();
                  }
               }
            }
            break;
         }
         case 134:
            this.state = 2;
            this.frame = 0;
            this.elapsed = now - this.startTime;
            this.distanceRaw += deltaTime * this.energy >> 10;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.score = (this.distance * 400 - 2277376) * 49 >> 14;
            if (this.score < 0) {
               this.score = 0;
            }

            this.heightCounter += deltaTime * this.energy * 400 >> 15;
            this.speedY += this.velocityY * deltaTime;
            this.accel += deltaTime << 1;
            this.velocityY = this.accel >> 8;
            this.offsetY = this.speedY >> 8;
            if (this.offsetY >= 24) {
               this.offsetY = 24;
               this.scores[this.player] = this.score;
               if (this.bestScores[this.player] < this.scores[this.player]) {
                  this.bestScores[this.player] = this.scores[this.player];
               }

               this.resultAt = now;
               stage = 137;
               SoundManager.playSound(5);
               PlaymanCanvas.noOp(150);
               this.energy = 0;
               if (this.round < 2) {
                  this.saveProgress(this.round + 1, this.player);
               } else {
                  this.totals[this.player] += this.bestScores[this.player] / 47;
                  if (this.player < this.playerCount - 1 || this.multiRound) {
                     this.saveProgress(0, this.player + 1);
                  } else {
                     this.resetPlayerData();
                  }
               }
            }
            break;
         case 135: {
            this.startTime = now;
            this.distanceRaw += deltaTime * this.energy >> 10;
            int nn = deltaTime * this.energy * 200 >> 15;
            if (nn > 256) {
               nn = 256;
            }

            this.phase += nn;
            this.frame = (this.phase >> 8) % 12;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.result = this.elapsed * 10 / 21;
            // the aim angle swings back and forth between 35 and 55
            if (this.swingDirection > 0) {
               ++this.pullTarget;
               if (this.pullTarget >= 55) {
                  this.pullTarget = 55;
                  this.swingDirection = 0;
               }
            } else {
               --this.pullTarget;
               if (this.pullTarget <= 35) {
                  this.pullTarget = 35;
                  this.swingDirection = 1;
               }
            }

            this.swing = this.pullTarget;
            this.velocityY = -20 + (Math.abs(this.pullTarget - 45) << 1);
            if (this.velocityY > 0) {
               this.velocityY = 0;
            }

            this.accel = this.velocityY << 8;
            this.speedY = this.offsetY << 8;
            this.velocityY = -7;
            if (this.distancePx > 278) {
               this.resultAt = now;
               this.scores[this.player] = 0;
               stage = 136;
               SoundManager.playSound(6);
               if (this.round < 2) {
                  this.saveProgress(this.round + 1, this.player);
               } else {
                  this.totals[this.player] += this.bestScores[this.player] / 47;
                  if (this.player < this.playerCount - 1 || this.multiRound) {
                     this.saveProgress(0, this.player + 1);
                  } else {
                     this.resetPlayerData();
                  }
               }
            }
            break;
         }
      }

   }

   private void paintJavelin(Graphics graphics) {
      int x = 65 - (this.javelinRunner.width >> 1);
      int y = this.offsetY + 160 - 38;
      if (this.offsetY == 0) {
         y += this.frame <= 6 ? this.frame : 12 - this.frame;
         x += this.frame <= 6 ? -this.frame : this.frame - 12;
      }

      graphics.setClip(0, 0, 176, 208);
      this.drawBackground(graphics, -2, 14);
      this.drawLaneIcons(graphics);
      switch (stage) {
         case 131:
            this.drawResultBanner(graphics, new StringBuffer().append(this.roundNames[this.round]).append("掷").toString());
            break;
         case 134:
            if (this.elapsed < 500) {
               this.drawAimMarker(graphics);
            } else {
               PlaymanCanvas.drawPanel(graphics, 70, 20, 36, 17);
               PlaymanCanvas.drawText(graphics, new StringBuffer().append("").append(formatScore(this.score)).toString(), 88, 24, this.anchorTopCenter);
            }
            break;
         case 135:
            this.drawAimMarker(graphics);
            break;
         case 136:
            this.drawResultBanner(graphics, "犯规");
            break;
         case 137:
            this.drawResultBanner(graphics, new StringBuffer().append("").append(formatScore(this.score)).toString());
      }

      this.drawSwingLine(graphics, x, y, this.velocityY);
      this.drawTrackElements(graphics);
   }

   public void drawSwingLine(Graphics graphics, int x, int y, int tilt) {
      boolean flying = false;
      if (stage == 134 || stage == 137) {
         flying = true;
      }

      if (tilt > 8) {
         tilt = 8;
      }

      int x1 = x - (50 - Math.abs(tilt) >> 1) + this.shakeX;
      int x2 = x + (50 - Math.abs(tilt) >> 1) + this.shakeX;
      int y1 = y - tilt;
      int y2 = y + tilt;
      graphics.setColor(16776960);
      graphics.drawLine(x1, y1, x2, y2);
      graphics.setColor(0);
      graphics.drawLine(x1, y1 + 1, x2, y2 + 1);
      graphics.drawLine(x1, y1 - 1, x2, y2 - 1);
      if (flying) {
         // shadow on the ground
         graphics.setColor(28416);
         int hY = 156 - (this.offsetY - 24 >> 3);
         int hX = -(this.offsetY - 24 >> 4);
         graphics.drawLine(x1 + hX, hY, x2 + hX, hY);
      }

   }

   public void drawAimMarker(Graphics graphics) {
      int x = 40 - (this.aimGauge.width >> 1) + this.shakeX;
      int y = 160 - this.javelinRunner.height - 1 - this.aimGauge.height;
      this.aimGauge.paintFrame(graphics, 0, x, y, this.anchorTopLeft);
      graphics.setColor(16777215);
      graphics.drawLine(x + 3, y + 42, x + 3 + this.swingCosTable[this.swing - 35], y + 42 - this.swingSinTable[this.swing - 35]);
      graphics.drawLine(x + 3, y + 41, x + 3 + this.swingCosTable[this.swing - 35], y + 41 - this.swingSinTable[this.swing - 35]);
      graphics.drawLine(x + 4, y + 42, x + 4 + this.swingCosTable[this.swing - 35], y + 42 - this.swingSinTable[this.swing - 35]);
   }

   private void setupHurdlesSprites() {
      if (this.laneTile == null) {
         this.laneTile = new Sprite(22, 40, 0, 0, false, 1, "i28");
      }

      if (this.laneTileWide == null) {
         this.laneTileWide = new Sprite(26, 40, 22, 0, false, 1, "i28");
      }

      if (this.runnerSprite == null) {
         this.runnerSprite = new Sprite(32, 48, 0, 0, true, 12, "i05");
      }

      if (this.hurdleSprite == null) {
         this.hurdleSprite = new Sprite(28, 35, 0, 0, true, 2, "i00");
      }

      if (this.hurdlerJump == null) {
         this.hurdlerJump = new Sprite(32, 48, 0, 0, true, 2, "i19");
      }

      if (this.runnerTopSpeed == null) {
         this.runnerTopSpeed = new Sprite(37, 44, 0, 0, true, 2, "i20");
      }

      if (this.startingBlocks == null) {
         this.startingBlocks = new Sprite(27, 8, 0, 0, false, 1, "i36");
      }

      if (this.runnerCrouch == null) {
         this.runnerCrouch = new Sprite(38, 38, 0, 0, true, 2, "i29");
      }

   }

   private void updateHurdles() {
      switch (stage) {
         case 141:
            this.countdownStep = 0;
            this.elapsed = 0;
            this.state = 0;
            this.frame = 0;
            this.distanceRaw = 0;
            this.lane = -1;
            this.flashLane = -1;
            this.energy = 0;
            this.startTime = -1;
            this.distancePx = 0;
            this.distance = 0;
            this.result = 0;

            for(int slot = 0; slot < 10; ++slot) {
               this.hurdleHitFlags[slot] = 0;
               this.hurdleTops[slot] = 128;
            }

            this.hurdleIndex = 0;
            break;
         case 142:
            this.elapsed = now - this.startTime;
            if (this.elapsed > 1000 + this.countdownStep * 500) {
               ++this.countdownStep;
               if (this.countdownStep > 3) {
                  this.countdownStep = 3;
               } else {
                  this.startTime = now;
                  if (this.countdownStep == 3) {
                     this.lane = 1;
                     SoundManager.playSound(13);
                  }
               }

               if (this.countdownStep < 3) {
                  this.state = this.countdownStep * 2;
                  SoundManager.playSound(8);
               }

               this.elapsed = 0;
            }
            break;
         case 143:
            this.elapsed = now - this.startTime;
            this.applyFatigue();
            this.distanceRaw += deltaTime * this.energy >> 9;
            int fDelta = deltaTime * this.energy * 200 >> 15;
            if (fDelta > 256) {
               fDelta = 256;
            }

            this.phase += fDelta;
            this.frame = (this.phase >> 8) % 12;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.result = this.elapsed * 10 / 17;
            if (this.distancePx > 1544) {
               this.scores[this.player] = this.result;
               this.bestScores[this.player] = (22910 - this.scores[this.player]) / 50;
               if (this.bestScores[this.player] < 0) {
                  this.bestScores[this.player] = 0;
               }

               this.totals[this.player] += this.bestScores[this.player];
               SoundManager.playSound(19);
               this.resultAt = now;
               stage = 144;
               if (this.player < this.playerCount - 1 || this.multiRound) {
                  this.saveProgress(0, this.player + 1);
               } else {
                  this.resetPlayerData();
               }
            }

            switch (this.state) {
               case 0:
                  this.state = 1;
                  return;
               case 3:
                  if (now - this.rhythmStart > 1000) {
                     this.state = 1;
                  } else if (now - this.rhythmStart > 500) {
                     this.frame = 1;
                  } else {
                     this.frame = 0;
                  }
            }

            return;
         case 144:
            this.energy -= 200;
            if (this.energy < 0) {
               this.energy = 0;
            }
      }

   }

   private void paintHurdles(Graphics graphics) {
      graphics.setClip(0, 0, 176, 208);
      this.drawBackground(graphics, 2, 71);
      int nn = -(this.distance * 600 >> 13) - 27;
      if (nn + 40 > -27) {
         this.startingBlocks.paintAnchored(graphics, nn + 40, 160, this.anchorBottomLeft);
      }

      this.drawLaneIcons(graphics);
      switch (stage) {
         case 141:
            this.drawResultBanner(graphics, "准备");
            break;
         case 142:
            switch (this.countdownStep) {
               case 1:
                  if (this.elapsed < 750) {
                     this.drawStartBanner(graphics, 0);
                  } else {
                     this.drawStartBanner(graphics, 4);
                  }
                  break;
               case 2:
                  if (this.elapsed < 1000) {
                     this.drawStartBanner(graphics, 1);
                  } else {
                     this.drawStartBanner(graphics, 4);
                  }
                  break;
               case 3:
                  this.drawStartBanner(graphics, 2);
            }
            break;
         case 143:
            if (this.elapsed < 1000) {
               this.drawStartBanner(graphics, 2);
            } else {
               PlaymanCanvas.drawPanel(graphics, 58, 18, 60, 17);
               PlaymanCanvas.drawText(graphics, new StringBuffer().append("  ").append(formatTime(this.result)).toString(), 68, 22, this.anchorTopLeft);
            }
            break;
         case 144:
            this.drawResultBanner(graphics, "" + formatTime(this.scores[this.player]));
      }

      this.drawTrackElements(graphics);
   }

   private void setupDiscusSprites() {
      if (this.fieldTile == null) {
         this.fieldTile = new Sprite(66, 42, 0, 0, false, 1, "i24");
      }

      if (this.discusThrower == null) {
         this.discusThrower = new Sprite(32, 48, 0, 0, true, 8, "i09");
      }

      if (this.circleTile == null) {
         this.circleTile = new Sprite(114, 42, 0, 0, false, 1, "i30");
      }

      if (this.discSprite == null) {
         this.discSprite = new Sprite(10, 7, 0, 0, false, 1, "i10");
      }

      if (this.discShadow == null) {
         this.discShadow = new Sprite(8, 4, 0, 7, false, 1, "i10");
      }

   }

   private void updateDiscus() {
      switch (stage) {
         case 151:
            this.countdownStep = 0;
            this.elapsed = 0;
            this.state = 0;
            this.frame = 0;
            this.distanceRaw = 0;
            this.lane = -1;
            this.flashLane = -1;
            this.energy = 0;
            this.startTime = -1;
            this.distancePx = 0;
            this.distance = 0;
            this.result = 0;
            break;
         case 152:
            this.state = 0;
            this.elapsed = now - this.startTime;
            SoundManager.playSound(7);
            stage = 153;
            this.pickNewLane();
            break;
         case 153:
            this.pullTarget = 0;
            this.elapsed = 0;
            this.state = 1;
            this.score = 0;
            this.applyFatigue();
            this.distanceRaw += deltaTime * this.energy >> 11;
            this.frame = (this.distanceRaw * 200 >> 13) % 6 + 1;
            this.distance = this.distanceRaw;
            this.distancePx = this.distance * 400 >> 13;
            this.heightCounter = 0;
            if (this.distancePx > 63) {
               this.resultAt = now;
               this.scores[this.player] = 0;
               stage = 155;
               SoundManager.playSound(6);
               if (this.round < 2) {
                  this.saveProgress(this.round + 1, this.player);
               } else {
                  this.totals[this.player] += this.bestScores[this.player] / 37;
                  if (this.player < this.playerCount - 1 || this.multiRound) {
                     this.saveProgress(0, this.player + 1);
                  } else {
                     this.resetPlayerData();
                  }
               }
            }
            break;
         case 154:
            if (this.frame == 2 || this.state == 2) {
               this.state = 2;
               this.frame = 7;
               this.elapsed = now - this.startTime;
               this.distanceRaw += deltaTime * this.energy >> 10;
               this.distance = this.distanceRaw;
               this.distancePx = this.distance * 400 >> 13;
               this.score = (this.distance * 400 - 516096) * 43 >> 14;
               if (this.score < 0) {
                  this.score = 0;
               }

               this.heightCounter += deltaTime * this.energy * 400 >> 15;
               this.speedY += this.velocityY * deltaTime;
               this.accel += deltaTime << 1;
               this.velocityY = this.accel >> 8;
               this.offsetY = this.speedY >> 8;
               if (this.offsetY >= 24) {
                  this.offsetY = 24;
                  this.scores[this.player] = this.score;
                  if (this.bestScores[this.player] < this.scores[this.player]) {
                     this.bestScores[this.player] = this.scores[this.player];
                  }

                  this.resultAt = now;
                  stage = 156;
                  SoundManager.playSound(5);
                  PlaymanCanvas.noOp(150);
                  this.energy = 0;
                  if (this.round < 2) {
                     this.saveProgress(this.round + 1, this.player);
                  } else {
                     this.totals[this.player] += this.bestScores[this.player] / 37;
                     if (this.player < this.playerCount - 1 || this.multiRound) {
                        this.saveProgress(0, this.player + 1);
                     } else {
                        this.resetPlayerData();
                     }
                  }
               }
            } else {
               ++this.frame;
               if (this.frame == 7) {
                  this.frame = 1;
               }
            }
      }

   }

   private void paintDiscus(Graphics graphics) {
      graphics.setClip(0, 0, 176, 208);
      this.drawBackground(graphics, -2, 0);
      this.drawLaneIcons(graphics);
      int x = 53;

      switch (stage) {
         case 151:
            this.drawResultBanner(graphics, new StringBuffer().append(this.roundNames[this.round]).append("掷").toString());
            break;
         case 154:
            if (this.state == 2) {
               this.discShadow.paintFrame(graphics, 0, x - 1 + this.shakeX - (this.offsetY - 24 >> 4), 154 - (this.offsetY - 24 >> 3), this.anchorBottomRight);
               this.discSprite.paintFrame(graphics, 0, x + this.shakeX, this.offsetY + 160 - 28, this.anchorBottomRight);
            }

            PlaymanCanvas.drawPanel(graphics, 70, 20, 36, 17);
            PlaymanCanvas.drawText(graphics, new StringBuffer().append("").append(formatScore(this.score)).toString(), 88, 24, this.anchorTopCenter);
            break;
         case 155:
            this.drawResultBanner(graphics, "犯规");
            break;
         case 156:
            this.discSprite.paintFrame(graphics, 0, x + this.shakeX, this.offsetY + 160 - 28, this.anchorBottomRight);
            this.drawResultBanner(graphics, new StringBuffer().append("").append(formatScore(this.score)).toString());
      }

      this.drawTrackElements(graphics);
   }

   public void drawStartBanner(Graphics graphics, int step) {
      this.bannerWidth = 162;
      this.bannerHeight = 37;
      this.bannerX = 88 - (this.bannerWidth >> 1);
      this.bannerY = 8;
      PlaymanCanvas.drawPanel(graphics, this.bannerX, this.bannerY, this.bannerWidth, this.bannerHeight);
      switch (step) {
         case 0:
            for(int i3 = 0; i3 < 3; ++i3) {
               PlaymanCanvas.drawText(graphics, "\u0001", 11, this.bannerY + 5 + i3 * 9, this.anchorTopLeft);
               PlaymanCanvas.drawText(graphics, "\u0001", 166, this.bannerY + 5 + i3 * 9, this.anchorTopRight);
            }

            graphics.setColor(-28928);
            graphics.setFont(PlaymanCanvas.menuFont);
            graphics.drawString(" 起跑线! ", 88, this.bannerY + 5 + 9, this.anchorTopCenter);
            break;
         case 1:
            for(int i3 = 0; i3 < 3; ++i3) {
               PlaymanCanvas.drawText(graphics, "\u0001", 11, this.bannerY + 5 + i3 * 9, this.anchorTopLeft);
               PlaymanCanvas.drawText(graphics, "\u0001", 166, this.bannerY + 5 + i3 * 9, this.anchorTopRight);
            }

            graphics.setColor(-28928);
            graphics.setFont(PlaymanCanvas.menuFont);
            graphics.drawString(" 预备! ", 88, this.bannerY + 5 + 9, this.anchorTopCenter);
            break;
         case 2:
            PlaymanCanvas.drawText(graphics, this.dashPattern, 11, this.bannerY + 5 - 2, this.anchorTopLeft);
            PlaymanCanvas.drawText(graphics, "\u0001", 11, this.bannerY + 5 + 9, this.anchorTopLeft);
            graphics.setColor(-28928);
            graphics.setFont(PlaymanCanvas.menuFont);
            graphics.drawString(" 走 ! ", 88, this.bannerY + 5 + 9 - 2, this.anchorTopCenter);
            PlaymanCanvas.drawText(graphics, "\u0001", 166, this.bannerY + 5 + 9, this.anchorTopRight);
            PlaymanCanvas.drawText(graphics, this.dashPattern, 11, this.bannerY + 5 + 18 + 1, this.anchorTopLeft);
      }

   }

   public void drawTrackElements(Graphics graphics) {
      switch (this.mode) {
         case 11:
         case 14:
            switch (this.state) {
               case 0:
               case 2:
               case 4:
                  if (this.state == 0) {
                     this.state = 2;
                  }

                  this.runnerCrouch.paintFrame(graphics, (this.state >> 1) - 1, 40 + this.shakeX + (this.state >> 1) - 1, 160, this.anchorBottomCenter);
                  break;
               case 1:
                  if (this.topSpeed) {
                     if (this.energy < 600) {
                        this.topSpeed = false;
                     }
                  } else if (this.energy > 900) {
                     this.topSpeed = true;
                  }

                  if (!this.topSpeed) {
                     this.runnerSprite.paintFrame(graphics, this.frame, 40 + this.shakeX, 160, this.anchorBottomCenter);
                  } else {
                     this.runnerTopSpeed.paintFrame(graphicsTarget, now / 300 % 2, 40 + this.shakeX, 160, this.anchorBottomCenter);
                  }
                  break;
               case 3:
                  this.hurdlerJump.paintFrame(graphics, this.frame, 40 + this.shakeX, 148, this.anchorBottomCenter);
                  break;
               default:
                  break;
            }
            break;
         case 12:
            switch (this.state) {
               case 0:
                  this.jumperStanding.paintFrame(graphics, 0, 40 + this.shakeX, 160, this.anchorBottomCenter);
                  break;
               case 1:
                  this.runnerSprite.paintFrame(graphics, this.frame, 40 + this.shakeX, 160, this.anchorBottomCenter);
                  break;
               case 2:
                  this.jumperFlight.paintFrame(graphics, this.frame, 40 + this.shakeX, 160 - (this.jumpHeight >> 8), this.anchorBottomCenter);
            }
            break;
         case 13:
            switch (this.state) {
               case 0:
               case 1:
                  this.javelinRunner.paintFrame(graphics, this.frame, 40 + this.shakeX, 160, this.anchorBottomCenter);
                  break;
               case 2:
                  this.spearSprite.paintFrame(graphics, 0, 40 + this.shakeX - (this.heightCounter >> 8), 160, this.anchorBottomCenter);
            }
            break;
         case 15:
            switch (this.state) {
               case 0:
               case 1:
                  this.discusThrower.paintFrame(graphics, this.frame, 40 + this.shakeX, 160, this.anchorBottomCenter);
                  break;
               case 2:
                  this.discusThrower.paintFrame(graphics, 7, 40 + this.shakeX - (this.heightCounter >> 8), 160, this.anchorBottomCenter);
            }
            break;
         default:
            return;
      }

   }

   public void drawLaneIcons(Graphics graphics) {
      int y = 171;
      int[] frameIndex = new int[]{0, 2, 4};
      int[] isActive = new int[]{0, 0, 0};
      if (this.lane >= 0) {
         isActive[this.lane] = 1;
      }

      if (now - this.lastLaneTime > 1000) {
         this.flashLane = -1;
      }

      if (this.flashLane >= 0) {
         frameIndex[this.flashLane] = 6;
         if (now % 300 > 150) {
            isActive[this.flashLane] = 1;
         }
      }

      this.keyCaps[isActive[0]].paintAnchored(graphics, 33, y, this.anchorTopCenter);
      this.keySymbols[frameIndex[0] + isActive[0]].paintAnchored(graphics, 33, y, this.anchorTopCenter);
      this.keyCaps[isActive[1]].paintAnchored(graphics, 88, y, this.anchorTopCenter);
      this.keySymbols[frameIndex[1] + isActive[1]].paintAnchored(graphics, 88, y, this.anchorTopCenter);
      this.keyCaps[isActive[2]].paintAnchored(graphics, 143, y, this.anchorTopCenter);
      this.keySymbols[frameIndex[2] + isActive[2]].paintAnchored(graphics, 143, y, this.anchorTopCenter);
   }

   private void onConfirm() {
      if (this.practiceMode) {
         PlaymanCanvas.showConfirm();
      } else {
         if (this.bestScores[this.player] < this.scores[this.player]) {
            this.bestScores[this.player] = this.scores[this.player];
         }

         if (this.mode != 11 && this.mode != 14 && this.round < 2) {
            ++this.round;
            stage -= stage % 10 - 1;
         } else if (this.player >= this.playerCount - 1) {
            loopIndex = 0;

            while(loopIndex < this.playerCount) {
               this.scores[loopIndex] = this.bestScores[loopIndex];
               ++loopIndex;
            }

            this.startedAt = now;
            this.introShown = false;
            this.resultReady = false;
            if (!this.multiRound && !this.practiceMode) {
               this.resultAt = now;
               stage = stage - (stage % 10 - 1) + 1000;
            } else if (stage != 125 && stage != 136 && stage != 155) {
               ++stage;
            } else {
               stage += 2;
            }
         } else {
            this.round = 0;
            ++this.player;
            this.saveProgress(0, this.player);
            this.introShown = false;
            stage -= stage % 10 - 1;
         }

      }
   }

   public boolean handleAction(int key) {
      switch (stage) {
         case 111:
         case 121:
         case 131:
         case 141:
         case 151:
            this.startTime = now;
            SoundManager.playSound(7);
            ++stage;
            return true;
         case 112:
         case 142:
            if (this.countdownStep >= 3) {
               SoundManager.playSound(7);
               ++stage;
               this.energy = 300;
               this.pickNewLane();
               this.state = 1;
            }

            return true;
         case 113:
         case 123:
         case 133:
         case 143:
         case 153:
            switch (key) {
               case -5:
               case -1:
               case Canvas.KEY_NUM5:
                  switch (stage) {
                     case 123:
                        if (this.distancePx < 95) {
                           return true;
                        }

                        this.state = 2;
                        stage = 124;
                        this.pullTarget = this.energy;
                        this.energy += 300;
                        this.frame = 0;
                        this.jumpHeight = 5;
                        SoundManager.playSound(4);
                        return true;
                     case 133:
                        if (this.distancePx < 139) {
                           return true;
                        }

                        stage = 135;
                        this.pullTarget = 35;
                        this.swingDirection = 1;
                        return true;
                     case 143:
                        if (this.state == 1) {
                           this.state = 3;
                           this.frame = 0;
                           this.rhythmStart = now;
                           SoundManager.playSound(4);
                        }

                        return true;
                     case 153:
                        if (this.distancePx < 31) {
                           return true;
                        }

                        stage = 154;
                        this.energy += 300;
                        this.swingDirection = 0;
                        this.pullTarget = 0;
                        this.velocityY = -(this.energy - 300) / 30;
                        if (this.velocityY > 0) {
                           this.velocityY = 0;
                        }

                        if (this.velocityY < -20) {
                           this.velocityY = -20;
                        }

                        this.accel = this.velocityY << 8;
                        this.offsetY = 0;
                        this.speedY = this.offsetY << 8;
                        SoundManager.playSound(3);
                  }

                  return true;
               case -4:
               case Canvas.KEY_NUM3:
                  this.switchLane(2);
                  return true;
               case -3:
               case Canvas.KEY_NUM1:
                  this.switchLane(0);
                  return true;
               case -2:
               case Canvas.KEY_NUM2:
                  this.switchLane(1);
                  return true;
               default:
                  return false;
            }
         case 114:
         case 126:
         case 137:
         case 144:
         case 156:
            if (now - this.resultAt > 1000) {
               this.onConfirm();
            }

            return true;
         case 125:
         case 136:
         case 155:
            if (now - this.resultAt > 1000) {
               this.onConfirm();
            }

            return true;
         case 135:
            stage = 134;
            this.energy += 500;
            this.swingDirection = 0;
            this.pullTarget = Math.abs(this.pullTarget - 45);
            int wInt = -(this.energy - 500) / 30;
            if (wInt > 0) {
               wInt = 0;
            }

            if (wInt < -20) {
               wInt = -20;
            }

            this.accel = this.accel * ((wInt >> 1) - 10) / -20;
            SoundManager.playSound(3);
            return true;
      }

      return false;
   }

   public void switchLane(int target) {
      this.flashLane = -1;
      int idx = 8 + this.energy / 150;
      if (idx > 13) {
         idx = 13;
      }

      if (target == this.lane) {
         SoundManager.playSound(idx);
         this.energy += 150;
         this.pickNewLane();
      } else {
         SoundManager.playSound(14);
         PlaymanCanvas.noOp(150);
         this.energy >>= 1;
         int[] check = new int[]{0, 0, 0};
         check[target] = 1;
         check[this.lane] = 1;
         this.flashLane = target;
         if (check[0] == 0) {
            this.lane = 0;
         } else if (check[1] == 0) {
            this.lane = 1;
         } else if (check[2] == 0) {
            this.lane = 2;
         }

         this.lastLaneTime = now;
      }

   }

   public void pickNewLane() {
      for(int old = this.lane; old == this.lane; this.lane = nextRandom() % 3) {
      }

      this.lastRhythmTime = now;
   }

   public boolean applyFatigue() {
      if (this.lane == -1) {
         return false;
      } else {
         int timePenalty = now - this.lastRhythmTime - 80;
         if (timePenalty < 0) {
            timePenalty = 0;
         }

         int drain = timePenalty * (this.energy * this.energy >> 9) * 5 >> 16;
         this.energy -= drain;
         if (this.energy < 100) {
            this.energy = 100;
         }

         return false;
      }
   }

   private void drawBackground(Graphics graphics, int firstMark, int secondMark) {
      int lane = this.distancePx / 22;
      int x = -((this.distance * 300 >> 13) % 66);

      while(x < 176) {
         this.fenceSprite.paint(graphics, x, 138, this.anchorBottomLeft);
         x += 66;
      }

      x = -((this.distance * 230 >> 13) % 128);

      while(x < 176) {
         this.mountainSprite.paint(graphics, x, 124, this.anchorBottomLeft);
         x += 128;
      }

      x = -((this.distance * 600 >> 13) % 54);

      while(x < 176) {
         this.grassSprite.paint(graphics, x, 208, this.anchorBottomLeft);
         x += 54;
      }

      graphics.setColor(4023039);
      graphics.fillRect(0, 0, 176, 50);
      this.drawGround(graphics, -(this.distance * 200 >> 13), 50, 0);
      switch (this.screen) {
         case 11:
            x = -(this.distancePx % 22) - 12;
            if (lane > firstMark) {
               x += 4;
            }

            if (lane > secondMark) {
               x += 4;
            }

            while(x < 176) {
               if (lane != firstMark && lane != secondMark) {
                  this.laneTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 22;
               } else {
                  this.laneTileWide.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 26;
               }

               ++lane;
            }
            break;
         case 12:
            x = -(this.distancePx % 22);
            if (lane == secondMark || lane == secondMark + 1) {
               x = -this.distancePx % 44;
               lane = secondMark;
            }

            while(x < 176) {
               if (lane == secondMark) {
                  this.takeoffBoard.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 44;
               } else if (lane < secondMark) {
                  this.laneTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 22;
               } else {
                  this.sandTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 22;
               }

               ++lane;
            }
            break;
         case 13:
            x = -(this.distancePx % 22);
            if (lane != secondMark && lane != secondMark + 1) {
               if (lane > secondMark) {
                  x = -this.distancePx % 88;
               }
            } else {
               x = -this.distancePx % 44;
               lane = secondMark;
            }

            while(x < 176) {
               if (lane == secondMark) {
                  this.foulLineTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 44;
               } else if (lane < secondMark) {
                  this.laneTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 22;
               } else {
                  this.fieldTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 30;
               }

               ++lane;
            }
            break;
         case 14:
            x = -(this.distancePx % 22) - 12;
            if (lane > firstMark) {
               x += 4;
            }

            if (lane > secondMark) {
               x += 4;
            }

            while(x < 176) {
               if (lane != firstMark && lane != secondMark) {
                  this.laneTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 22;
               } else {
                  this.laneTileWide.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 26;
               }

               ++lane;
            }

            lane = this.distancePx / 22;
            x = -(this.distancePx % 22) - 8;
            if (lane > firstMark) {
               x += 4;
            }

            if (lane > secondMark) {
               x += 4;
            }

            while(x < 176) {
               if (lane != firstMark && lane != secondMark) {
                  x += 22;
               } else {
                  x += 26;
               }

               // a hurdle stands on every sixth tile from tile 6 to 60
               if (lane >= 6 && lane <= 60 && (lane - 6) % 6 == 0) {
                  int slot = (lane - 6) / 6;
                  if (this.hurdleHitFlags[slot] == 0 && this.state != 3 && (x >= 55 && x <= 70 || x >= 55 && this.hurdleTops[slot] < 55)) {
                     SoundManager.playSound(2);
                     PlaymanCanvas.noOp(400);
                     this.hurdleHitFlags[slot] = 1;
                     this.energy >>= 1;
                  }

                  this.hurdleTops[slot] = x;
                  this.hurdleSprite.paintFrame(graphics, this.hurdleHitFlags[slot], x - 19, 162, this.anchorBottomLeft);
               }

               ++lane;
            }
            break;
         case 15:
            int tile;
            if (this.distancePx < 114) {
               x = -this.distancePx;
               tile = 0;
            } else {
               x = -((this.distancePx - 114) % 88);
               tile = 1;
            }

            while(x < 176) {
               if (tile == 0) {
                  this.circleTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 114;
               } else {
                  this.fieldTile.paint(graphics, x, 178, this.anchorBottomLeft);
                  x += 30;
               }

               ++tile;
            }
      }

   }

   public AthleticsCanvas(PlaymanCanvas app) {
      host = app;
      resetTimer();
      random = new Random(System.currentTimeMillis());
      this.scores = new int[10];
      this.rankOrder = new int[10];
      this.playerNames = new String[10];
      this.bestScores = new int[10];
      this.totals = new int[10];

      for(loopIndex = 0; loopIndex < 10; ++loopIndex) {
         this.playerNames[loopIndex] = new StringBuffer().append("Playman").append(loopIndex + 1).toString();
         if (loopIndex == 9) {
            this.playerNames[loopIndex] = "PlaymanX";
         }
      }

   }

   public void setScrollTier(int tier) {
      this.scrollTier = tier >> 7;
      this.scrollStep = this.scrollTier << 1;
      this.scrollBase = this.scrollTier * 3;
   }

   public void loadAllSprites() {
      this.setScrollTier(0);
      if (this.startSprite == null) {
         this.loadCommonSprites();
      }

      if (this.windSprite == null) {
         this.loadStageSprites();
      }

   }

   public void loadStageSprites() {
      if (this.cloudSprites == null) {
         this.cloudSprites = new Sprite[2];
         this.imageHolder = Sprite.loadImage("i15");
         this.cloudSprites[0] = new Sprite(17, 16, 0, 0, true, 1, this.imageHolder);
         this.cloudSprites[1] = new Sprite(17, 12, 17, 4, true, 1, this.imageHolder);
         this.bushSprite = new Sprite(64, 55, 0, 0, 0, 0, Sprite.loadImage("i08"));
         this.skylineSprite = new Sprite(64, 55, 0, 0, 0, 0, Sprite.loadImage("i07"));
         this.windSprite = new Sprite(64, 42, 0, 0, 0, 0, Sprite.loadImage("i37"));
      }

      this.imageHolder = null;
      System.gc();
   }

   public void loadCommonSprites() {
      this.grassSprite = new Sprite(54, 30, 0, 0, false, 1, "i01");
      this.startSprite = new Sprite(14, 23, 0, 0, false, 1, "i27");
      this.imageHolder = null;
      System.gc();
   }

   public void loadMenuImages(boolean sprint, boolean longJump, boolean javelin, boolean hurdles, boolean discus) {
      if (this.titleBanner == null) {
         this.titleBanner = new Sprite(48, 30, 0, 0, false, 1, "i12");
         this.eventIcons = new Sprite[5];
         this.imageHolder = Sprite.loadImage("i13");
         this.eventIcons[0] = new Sprite(27, 25, 54, 20, 13, 13, this.imageHolder);
         this.eventIcons[1] = new Sprite(28, 27, 26, 18, 11, 18, this.imageHolder);
         this.eventIcons[2] = new Sprite(34, 17, 0, 0, 17, 7, this.imageHolder);
         this.eventIcons[3] = new Sprite(26, 27, 0, 18, 12, 16, this.imageHolder);
         this.eventIcons[4] = new Sprite(31, 18, 34, 0, 13, 7, this.imageHolder);
         this.imageHolder = null;
         System.gc();
      }

   }

   public void startGame(int gameMode) {
      try {
         this.resultReady = false;

         for(loopIndex = 0; loopIndex < this.playerCount; ++loopIndex) {
            this.scores[loopIndex] = this.rankOrder[loopIndex] = this.bestScores[loopIndex] = 0;
         }

         this.round = 0;
         this.player = 0;
         this.mode = gameMode;
         if (!this.practiceMode) {
            SoundManager.playSound(16);

            for(loopIndex = 0; loopIndex < this.playerCount; ++loopIndex) {
               this.playerNames[loopIndex] = PlaymanCanvas.playerNames[loopIndex];
            }

            if (hasSave) {
               this.round = PlaymanCanvas.settings[5];
               this.player = PlaymanCanvas.settings[6];
               this.playerCount = PlaymanCanvas.settings[7];
               if (this.player >= this.playerCount - 1) {
                  switch (gameMode) {
                     case 11:
                        stage = 115;
                        break;
                     case 12:
                        stage = 127;
                        break;
                     case 13:
                        stage = 138;
                        break;
                     case 14:
                        stage = 145;
                        break;
                     case 15:
                        stage = 157;
                  }
               }

               for(loopIndex = 0; loopIndex < this.playerCount; ++loopIndex) {
                  if (loopIndex > this.player) {
                     this.scores[loopIndex] = this.bestScores[loopIndex] = 0;
                  } else {
                     this.scores[loopIndex] = this.bestScores[loopIndex] = PlaymanCanvas.settings[8 + loopIndex];
                  }

                  this.totals[loopIndex] = PlaymanCanvas.settings[18 + loopIndex];
                  this.playerNames[loopIndex] = PlaymanCanvas.playerNames[loopIndex];
               }
            } else {
               PlaymanCanvas.settings[4] = gameMode;
               PlaymanCanvas.settings[5] = 0;
               PlaymanCanvas.settings[6] = 0;

               for(loopIndex = 0; loopIndex < 10; ++loopIndex) {
                  PlaymanCanvas.settings[8 + loopIndex] = 0;
               }

               this.saveProgress(0, 0);
            }
         } else {
            this.playerCount = 1;
         }

         if (this.resultBanners == null) {
            this.resultBanners = new Sprite[3];
            this.imageHolder = Sprite.loadImage("i39");
            this.resultBanners[0] = new Sprite(45, 69, 0, 0, 0, 0, this.imageHolder);
            this.resultBanners[1] = new Sprite(34, 90, 45, 0, 0, 0, this.imageHolder);
            this.resultBanners[2] = new Sprite(32, 89, 79, 0, 0, 0, this.imageHolder);
         }

         if (this.fenceSprite == null) {
            this.fenceSprite = new Sprite(66, 14, 0, 0, false, 1, "i26");
         }

         if (this.mountainSprite == null) {
            this.mountainSprite = new Sprite(128, 19, 0, 0, false, 1, "i02");
         }

         if (this.keyCaps == null) {
            this.keyCaps = new Sprite[2];
            this.keySymbols = new Sprite[8];
            this.imageHolder = Sprite.loadImage("i03");
            this.keyCaps[0] = new Sprite(54, 37, 0, 0, 0, 0, this.imageHolder);
            this.keyCaps[1] = new Sprite(54, 37, 54, 0, 0, 0, this.imageHolder);
            this.keySymbols[0] = new Sprite(9, 37, 108, 0, 1, 0, this.imageHolder);
            this.keySymbols[1] = new Sprite(9, 37, 117, 0, 1, 0, this.imageHolder);
            this.keySymbols[2] = new Sprite(18, 37, 126, 0, 0, 0, this.imageHolder);
            this.keySymbols[3] = new Sprite(18, 37, 144, 0, 0, 0, this.imageHolder);
            this.keySymbols[4] = new Sprite(18, 37, 162, 0, 0, 0, this.imageHolder);
            this.keySymbols[5] = new Sprite(18, 37, 180, 0, 0, 0, this.imageHolder);
            this.keySymbols[6] = new Sprite(20, 37, 198, 0, 0, 0, this.imageHolder);
            this.keySymbols[7] = new Sprite(20, 37, 218, 0, 0, 0, this.imageHolder);
         }

         this.imageHolder = null;
         switch (gameMode) {
            case 11:
               this.setupSprintSprites();
               break;
            case 12:
               this.setupLongJumpSprites();
               break;
            case 13:
               this.setupJavelinSprites();
               break;
            case 14:
               this.setupHurdlesSprites();
               break;
            case 15:
               this.setupDiscusSprites();
               break;
            default:
               break;
         }

         hasSave = false;
      } catch (Exception e) {
      }

   }

   public void onPause(int event) {
   }

   public void keyReleased(int event) {
   }

   public void keyPressed(int event) {
      this.lastKey = event;
      if (gameLoopOn) {
         if (event == -7 && this.practiceMode && stage % 10 > 0) {
            PlaymanCanvas.showConfirm();
         } else if (event == -6) {
            PlaymanCanvas.showPauseMenu();
         } else {
            // outside the running phase any key acts as the fire key
            if (stage % 10 != 3) {
               event = Canvas.KEY_NUM5;
            }

            if (stage < 110 || stage > 158 || !this.handleAction(event)) {
               switch (event) {
                  case Canvas.KEY_NUM5:
                     switch (stage) {
                        case 110:
                        case 120:
                        case 130:
                        case 140:
                        case 150:
                           if (this.practiceMode) {
                              stage += 1000;
                           } else {
                              SoundManager.stopSounds();
                              ++stage;
                              this.introShown = false;
                           }
                           break;
                        case 115:
                        case 127:
                        case 138:
                        case 145:
                        case 157:
                           if (this.multiRound) {
                              if (stage == 157) {
                                 this.resultAt = now;
                                 this.resultReady = false;
                                 stage = 1151;
                              } else {
                                 this.resultReady = false;
                                 this.startedAt = now;
                                 ++stage;
                              }
                           } else {
                              this.resetPlayerData();
                              this.setRunning(true);
                           }
                           break;
                        case 116:
                        case 128:
                        case 139:
                        case 146:
                        case 158:
                           if (stage == 158) {
                              this.resetPlayerData();
                           }

                           this.setRunning(true);
                           break;
                        case 1110:
                        case 1120:
                        case 1130:
                        case 1140:
                        case 1150:
                           stage -= 999;
                           this.introShown = false;
                           break;
                        case 1111:
                        case 1121:
                        case 1131:
                        case 1141:
                        case 1151:
                           if (this.playerCount > 3) {
                              if (this.mode == 11) {
                                 stage = 115;
                              }

                              if (this.mode == 12) {
                                 stage = 127;
                              }

                              if (this.mode == 13) {
                                 stage = 138;
                              }

                              if (this.mode == 14) {
                                 stage = 145;
                              }

                              if (this.mode == 15) {
                                 if (this.multiRound) {
                                    stage = 158;
                                 } else {
                                    stage = 157;
                                 }
                              }

                              this.resultReady = false;
                           } else {
                              this.resetPlayerData();
                              this.setRunning(true);
                           }
                     }
                  default:
               }
            }
         }
      }
   }

   public static int nextRandom() {
      return rng.nextInt() >>> 1;
   }

   public static String formatTime(int millis) {
      if (millis < 0) {
         millis = 0;
      }

      return new StringBuffer().append(millis / 60000 >= 1 ? new StringBuffer().append(millis / 60000).append(":").toString() : "").append(millis / 1000 % 60 < 10 ? "0" : "").append(millis / 1000 % 60).append(":").append(millis / 10 % 100 < 10 ? "0" : "").append(millis / 10 % 100).toString();
   }

   public static String formatScore(int value) {
      return new StringBuffer().append(value / 100).append(".").append(value % 100 < 10 ? "0" : "").append(value % 100).toString();
   }

   public void saveProgress(int newRound, int newPlayer) {
      if (newRound == -1) {
         PlaymanCanvas.settings[5] = this.round;
      } else {
         PlaymanCanvas.settings[5] = newRound;
      }

      if (newPlayer == -1) {
         PlaymanCanvas.settings[6] = this.player;
      } else if (newPlayer >= this.playerCount && this.multiRound && this.mode < 15) {
         PlaymanCanvas.settings[6] = 0;
         PlaymanCanvas.settings[4] = this.mode + 1;
      } else {
         PlaymanCanvas.settings[6] = newPlayer;
      }

      if (PlaymanCanvas.settings[4] != this.mode) {
         for(int i2 = 0; i2 < this.playerCount; ++i2) {
            PlaymanCanvas.settings[8 + i2] = 0;
         }
      } else {
         for(int i2 = 0; i2 < this.playerCount; ++i2) {
            PlaymanCanvas.settings[8 + i2] = this.mode != 11 && this.mode != 14 ? this.bestScores[i2] : this.scores[i2];
         }
      }

      if (this.multiRound) {
         for(int i2 = 0; i2 < this.playerCount; ++i2) {
            PlaymanCanvas.settings[18 + i2] = this.totals[i2];
         }
      }

      PlaymanCanvas.saveSettings();
   }

   private void resetPlayerData() {
      if (!this.practiceMode) {
         for(loopIndex = 3; loopIndex < PlaymanCanvas.settings.length - 5; ++loopIndex) {
            PlaymanCanvas.settings[loopIndex] = 0;
         }

         PlaymanCanvas.saveSettings();
      }

   }

   public void updateByMode() {
      switch (this.mode) {
         case 11:
            this.updateSprint();
            break;
         case 12:
            this.updateLongJump();
            break;
         case 13:
            this.updateJavelin();
            break;
         case 14:
            this.updateHurdles();
            break;
         case 15:
            this.updateDiscus();
      }

   }

   private int blendColor(int from, int to, int weight) {
      int inverse = 256 - weight;
      return ((from & 255) * inverse + (to & 255) * weight >> 8) + ((from >> 8 & 255) * inverse + (to >> 8 & 255) * weight >> 8 << 8) + ((from >> 16 & 255) * inverse + (to >> 16 & 255) * weight >> 8 << 16);
   }

   private void fillGradient(Graphics graphics, int x, int y, int width, int height, int fromColor, int toColor, int steps, boolean horizontal) {
      int step;
      int pos;
      // 8.8 fixed point band size and position
      if (horizontal) {
         step = (width << 8) / steps;
         pos = x << 8;
      } else {
         step = (height << 8) / steps;
         pos = y << 8;
      }

      for(int i = 0; i < steps; ++i) {
         graphics.setColor(this.blendColor(fromColor, toColor, i * 256 / steps));
         if (horizontal) {
            graphics.fillRect(pos >> 8, y, step + 255 >> 8, height);
         } else {
            graphics.fillRect(x, pos >> 8, width, step + 255 >> 8);
         }

         pos += step;
      }

   }

   public synchronized void paint(Graphics g) {
      try {
         graphicsTarget = g;
         this.updateByMode();
         graphicsTarget.setClip(0, 0, 176, 208);
         switch (this.screen) {
            case 11:
               if (stage != 110 && stage < 115) {
                  this.paintSprint(graphicsTarget);
               } else {
                  this.drawMenuScreen(graphicsTarget);
               }
               break;
            case 12:
               if (stage != 120 && stage < 127) {
                  this.paintLongJump(graphicsTarget);
               } else {
                  this.drawMenuScreen(graphicsTarget);
               }
               break;
            case 13:
               if (stage != 130 && stage < 138) {
                  this.paintJavelin(graphicsTarget);
               } else {
                  this.drawMenuScreen(graphicsTarget);
               }
               break;
            case 14:
               if (stage != 140 && stage < 145) {
                  this.paintHurdles(graphicsTarget);
               } else {
                  this.drawMenuScreen(graphicsTarget);
               }
               break;
            case 15:
               if (stage != 150 && stage < 157) {
                  this.paintDiscus(graphicsTarget);
               } else {
                  this.drawMenuScreen(graphicsTarget);
               }
               break;
            default:
               break;
         }
      } catch (Exception e) {
      }

      updateTimer();
   }

   private static void updateTimer() {
      ++frameCount;
      if (frameCount % 30 == 0) {
         PlaymanCanvas.flashLights();
      }

      frameTime = (int)System.currentTimeMillis() - startMillis;
      lastNow = now;
      int drift = frameTime - lastNow;
      if (drift < -1000 || drift > 1000) {
         startMillis += drift;
         frameTime = (int)System.currentTimeMillis() - startMillis;
      }

      for(int i = 0; i < 9; ++i) {
         frameHistory[i] = frameHistory[i + 1];
      }

      frameHistory[9] = frameTime;
      if (sampleCount < 10) {
         ++sampleCount;
      }

      // smoothed game clock: average frame time over the last samples
      averageFrameTime = (frameTime - frameHistory[10 - sampleCount]) / sampleCount;
      now += averageFrameTime;
      now += (frameTime - now) / 10;
      deltaTime = now - lastNow;
      if (averageFrameTime > 0) {
         framesPerSecond = 1000 / averageFrameTime;
      }

   }

   private static void resetTimer() {
      frameCount = 0;
      frameTime = 0;
      lastNow = 0;
      deltaTime = 0;
      sampleCount = 0;
      startMillis = (int)System.currentTimeMillis();
      now = 0;

      for(int i = 0; i < 10; ++i) {
         frameHistory[i] = 0;
      }

   }

   public static void runLoop() {
      gameLoopOn = true;

      while(gameLoopOn) {
         try {
            host.repaint();
            host.serviceRepaints();
            Thread.sleep(50);
         } catch (Exception e) {
         }
      }

   }

   public int startMode(int screenMode) {
      this.introShown = false;
      this.screen = screenMode;
      switch (screenMode) {
         case 11:
            stage = 110;
            this.titleText = "100米冲刺";
            break;
         case 12:
            stage = 120;
            this.titleText = "跳远";
            break;
         case 13:
            stage = 130;
            this.titleText = "标枪";
            break;
         case 14:
            stage = 140;
            this.titleText = "110米栏";
            break;
         case 15:
            stage = 150;
            this.titleText = "铁饼";
      }

      if (screenMode != 53) {
         resetTimer();
         runLoop();
      }

      int group;
      if (screenMode == 53) {
         group = 0;
      } else {
         group = this.mode - 10;
      }

      this.resultReady = false;
      if (running) {
         for(loopIndex = 0; loopIndex < 10; ++loopIndex) {
            rowIsNew[loopIndex] = -1;
         }

         if (!this.practiceMode) {
            for(int i2 = 0; i2 < this.playerCount; ++i2) {
               int row;
               if (group == 0) {
                  row = addRecord(group, this.totals[i2], this.playerNames[i2]);
               } else {
                  row = addRecord(group, this.scores[i2], this.playerNames[i2]);
               }

               if (row != -1) {
                  this.resultReady = true;
               }
            }
         }
      }

      stage = 0;
      this.screen = 0;
      if (this.resultReady) {
         return group;
      }

      return -1;
   }

   public synchronized void setRunning(boolean value) {
      running = value;
      PlaymanCanvas.backgroundDrawn = false;
      PlaymanCanvas.overlayHidden = false;
      gameLoopOn = false;
   }

   public void drawSky(Graphics graphics, int x, int y, int topColor, int bottomColor) {
      this.fillGradient(graphics, 0, 0, graphics.getClipWidth(), 108 + this.scrollBase - y, topColor, bottomColor, 16 + this.scrollTier, false);

      for(loopIndex = 0; loopIndex < 176; loopIndex += 54) {
         this.grassSprite.paintAnchored(graphics, loopIndex, 148 + this.scrollBase - y, this.anchorTopLeft);
      }

   }

   public void drawGround(Graphics graphics, int offsetX, int y, int wave) {
      if (this.practiceMode) {
         for(int i = 0; i < graphics.getClipWidth(); i += 64) {
            this.bushSprite.paintAnchored(graphics, offsetX % 64 + i, y, this.anchorTopLeft);
         }

         if (offsetX < 0) {
            this.bushSprite.paintAnchored(graphics, offsetX % 64 + 192, y, this.anchorTopLeft);
         } else if (offsetX > 0) {
            this.bushSprite.paintAnchored(graphics, offsetX % 64 - 64, y, this.anchorTopLeft);
         }

         this.cloudSprites[0].paintAnchored(graphics, (offsetX - 176) % 282 - 88 + 256, y + 40, this.anchorTopLeft);
         this.cloudSprites[1].paintAnchored(graphics, (offsetX - 176) % 420 - 8 + 256, y + 37, this.anchorTopLeft);
      } else {
         for(int i = 0; i < graphics.getClipWidth(); i += 64) {
            this.skylineSprite.paintAnchored(graphics, offsetX % 64 + i, y, this.anchorTopLeft);
            if (wave != 0) {
               this.windSprite.paintAnchored(graphics, offsetX % 64 + i, y + 14 - wave, this.anchorTopLeft);
            }
         }

         if (offsetX < 0) {
            this.skylineSprite.paintAnchored(graphics, offsetX % 64 + 192, y, this.anchorTopLeft);
            if (wave != 0) {
               this.windSprite.paintAnchored(graphics, offsetX % 64 + 176, y + 14 - wave, this.anchorTopLeft);
            }
         } else if (offsetX > 0) {
            this.skylineSprite.paintAnchored(graphics, offsetX % 64 - 64, y, this.anchorTopLeft);
            if (wave != 0) {
               this.windSprite.paintAnchored(graphics, offsetX % 64 - 64, y + 14 - wave, this.anchorTopLeft);
            }
         }
      }

   }

   private void drawMenuScreen(Graphics g) {
      if (!this.introShown) {
         this.setScrollTier(850);
         this.drawSky(g, 0, -50, 4023039, 16765179);
         this.introShown = true;
      }

      PlaymanCanvas.drawPanel(g, 7, 24, 162, 128);
      this.animTime = now;
      g.setClip(11, 28, 153, 119);
      if (this.eventIcons == null) {
         this.loadMenuImages(this.mode == 11, this.mode == 12, this.mode == 13, this.mode == 14, this.mode == 15);
      }

      switch (stage) {
         case 110:
         case 120:
         case 130:
         case 140:
         case 150:
            if (this.animTime < 1000) {
               this.titleBanner.paintAnchored(g, 87 - (1000 - this.animTime >> 3), 53, this.anchorCenter);
               this.eventIcons[this.mode - 11].paintAnchored(g, 87 - (1000 - this.animTime >> 3), 49, this.anchorTopLeft);
            } else {
               this.titleBanner.paintAnchored(g, 87, 53, this.anchorCenter);
               this.eventIcons[this.mode - 11].paintAnchored(g, 87, 49, this.anchorTopLeft);
               g.setColor(-28928);
               g.setFont(PlaymanCanvas.menuFont);
               if (this.animTime < 2000) {
                  g.drawString(this.titleText, 88 + (2000 - this.animTime >> 3), 70, this.anchorTopCenter);
               } else {
                  g.drawString(this.titleText, 88, 70, this.anchorTopCenter);
               }

               if (this.animTime > 3000) {
                  if ((now >> 9) % 2 == 0) {
                     PlaymanCanvas.drawText(g, this.dashPattern, 11, 113, this.anchorTopLeft);
                     PlaymanCanvas.drawText(g, "\u0001", 11, 131, this.anchorTopLeft);
                     PlaymanCanvas.drawText(g, "\u0001", 11, 122, this.anchorTopLeft);
                     PlaymanCanvas.drawText(g, "\u0001", 166, 131, this.anchorTopRight);
                     PlaymanCanvas.drawText(g, "\u0001", 166, 122, this.anchorTopRight);
                     PlaymanCanvas.drawText(g, this.dashPattern, 11, 140, this.anchorTopLeft);
                  }

                  g.setColor(-28928);
                  g.setFont(PlaymanCanvas.menuFont);
                  g.drawString(" 按任意键 ", 89, 125, this.anchorTopCenter);
               }
            }
            break;
         case 115:
         case 116:
         case 127:
         case 128:
         case 138:
         case 139:
         case 145:
         case 146:
         case 157:
         case 158:
            if (!this.resultReady) {
               this.rankResults(stage != 115 && stage != 145, stage != 116 && stage != 128 && stage != 139 && stage != 146 && stage != 158 ? this.scores : this.totals);
            }

            this.scrollY = 0;
            this.visibleRows = 6;
            if (stage != 116 && stage != 128 && stage != 139 && stage != 146 && stage != 158) {
               if (stage == 127) {
                  --this.visibleRows;
               }
            } else {
               this.visibleRows += 3;
            }

            if (this.playerCount > this.visibleRows) {
               this.scrollY = now - this.startedAt >> 8;
               if (this.scrollY > (this.playerCount - this.visibleRows) * 9) {
                  this.scrollY = (this.playerCount - this.visibleRows) * 9;
               }
            }

            if (stage != 116 && stage != 128 && stage != 139 && stage != 146 && stage != 158) {
               this.titleBanner.paintAnchored(g, 87, 46 - this.scrollY, this.anchorCenter);
               this.eventIcons[this.mode - 11].paintAnchored(g, 87, 42 - this.scrollY, this.anchorTopLeft);
            } else {
               this.scrollY += 27;
               this.titleText = "锦标赛状况";
            }

            g.setColor(-28928);
            g.setFont(PlaymanCanvas.menuFont);
            g.drawString(this.titleText, 88, 62 - this.scrollY, this.anchorTopCenter);
            g.drawString(" 成绩:", 13, 77 - this.scrollY, this.anchorTopLeft);
            PlaymanCanvas.drawText(g, " ------------------------------------ ", 13, 86 - this.scrollY, this.anchorTopLeft);

            for(loopIndex = 0; loopIndex < this.playerCount; ++loopIndex) {
               PlaymanCanvas.drawText(g, new StringBuffer().append(loopIndex + 1).append(".").toString(), 17, 68 + (3 + loopIndex) * 9 - this.scrollY, this.anchorTopLeft);
               if (stage != 116 && stage != 128 && stage != 139 && stage != 146 && stage != 158) {
                  StringBuffer nameBuffer = (new StringBuffer()).append(this.playerNames[this.rankOrder[loopIndex]]);
                  String suffix = "";
                  if (loopIndex == 0) {
                     if (this.mode != 11 && this.mode != 14) {
                        int value = this.scores[this.rankOrder[loopIndex]];
                        if (value >= PlaymanCanvas.settings[37 + this.mode]) {
                           suffix = " \ufffd";
                        }
                     } else {
                        int value = this.scores[this.rankOrder[loopIndex]];
                        if (value < PlaymanCanvas.settings[37 + this.mode]) {
                           suffix = " \ufffd";
                        }
                     }
                  }

                  PlaymanCanvas.drawText(g, nameBuffer.append(suffix).toString(), 28, 68 + (3 + loopIndex) * 9 - this.scrollY, this.anchorTopLeft);
                  if (stage != 115 && stage != 145) {
                     PlaymanCanvas.drawText(g, formatScore(this.scores[this.rankOrder[loopIndex]]), 160, 68 + (3 + loopIndex) * 9 - this.scrollY, this.anchorTopRight);
                  } else {
                     PlaymanCanvas.drawText(g, formatTime(this.scores[this.rankOrder[loopIndex]]), 160, 68 + (3 + loopIndex) * 9 - this.scrollY, this.anchorTopRight);
                  }
               } else {
                  PlaymanCanvas.drawText(g, this.playerNames[this.rankOrder[loopIndex]], 28, 68 + (3 + loopIndex) * 9 - this.scrollY, this.anchorTopLeft);
                  String total = (new StringBuffer()).append("").append(this.totals[this.rankOrder[loopIndex]]).toString();
                  PlaymanCanvas.drawText(g, total, 160, 68 + (3 + loopIndex) * 9 - this.scrollY, this.anchorTopRight);
               }
            }
            break;
         case 1110:
         case 1120:
         case 1130:
         case 1140:
         case 1150:
            g.setColor(-28928);
            g.setFont(PlaymanCanvas.menuFont);

            for(textIndex = 0; textIndex < PlaymanCanvas.helpPages[this.mode - 8].length; ++textIndex) {
               String line = PlaymanCanvas.helpPages[this.mode - 8][textIndex];
               g.drawString((new StringBuffer()).append(" ").append(line).append(" ").toString(), 88, 28 + (textIndex + 1) * 13, this.anchorTopCenter);
            }
            break;
         case 1111:
         case 1121:
         case 1131:
         case 1141:
         case 1151:
            if (!this.resultReady) {
               this.rankResults(this.mode != 11 && this.mode != 14, this.multiRound ? this.totals : this.scores);
               SoundManager.playSound(1);
            }

            this.animTime = now - this.resultAt;
            g.setClip(11, 28, 153, 119);
            // podium: each place slides in before the next one is shown
            if (this.animTime < 1104) {
               this.resultBanners[0].paintAnchored(g, 88, -42 + (this.animTime >> 4), this.anchorTopCenter);
               PlaymanCanvas.drawTextClipped(g, (new StringBuffer()).append("1. ").append(this.playerNames[this.rankOrder[0]]).toString(), 88 + (1104 - this.animTime >> 3), 111, 0, this.anchorTopCenter, false);
               if (this.multiRound) {
                  PlaymanCanvas.drawTextClipped(g, (new StringBuffer()).append("").append(this.multiRound ? this.totals[this.rankOrder[0]] : this.scores[this.rankOrder[0]]).toString(), 88 + (1104 - this.animTime >> 3), 122, 0, this.anchorTopCenter, false);
               } else if (stage != 1111 && stage != 1141) {
                  PlaymanCanvas.drawTextClipped(g, formatScore(this.multiRound ? this.totals[this.rankOrder[0]] : this.scores[this.rankOrder[0]]), 88 + (1104 - this.animTime >> 3), 122, 0, this.anchorTopCenter, false);
               } else {
                  PlaymanCanvas.drawTextClipped(g, formatTime(this.multiRound ? this.totals[this.rankOrder[0]] : this.scores[this.rankOrder[0]]), 88 + (1104 - this.animTime >> 3), 122, 0, this.anchorTopCenter, false);
               }
               break;
            }

            this.resultBanners[0].paintAnchored(g, 88, 27, this.anchorTopCenter);
            PlaymanCanvas.drawText(g, (new StringBuffer()).append("1. ").append(this.playerNames[this.rankOrder[0]]).toString(), 88, 111, this.anchorTopCenter);
            if (this.multiRound) {
               PlaymanCanvas.drawText(g, (new StringBuffer()).append("").append(this.multiRound ? this.totals[this.rankOrder[0]] : this.scores[this.rankOrder[0]]).toString(), 88, 122, this.anchorTopCenter);
            } else if (stage != 1111 && stage != 1141) {
               PlaymanCanvas.drawText(g, formatScore(this.multiRound ? this.totals[this.rankOrder[0]] : this.scores[this.rankOrder[0]]), 88, 122, this.anchorTopCenter);
            } else {
               PlaymanCanvas.drawText(g, formatTime(this.multiRound ? this.totals[this.rankOrder[0]] : this.scores[this.rankOrder[0]]), 88, 122, this.anchorTopCenter);
            }

            if (this.playerCount > 1) {
               g.setClip(11, 28, 153, 119);
               if (this.animTime < 3440) {
                  this.resultBanners[1].paintAnchored(g, 24, -63 + (this.animTime - 2000 >> 4), this.anchorTopLeft);
                  PlaymanCanvas.drawTextClipped(g, (new StringBuffer()).append("2. ").append(this.playerNames[this.rankOrder[1]]).toString(), 43 + (this.animTime - 3440 >> 3), 122, 0, this.anchorTopCenter, false);
                  if (this.multiRound) {
                     PlaymanCanvas.drawTextClipped(g, (new StringBuffer()).append("").append(this.multiRound ? this.totals[this.rankOrder[1]] : this.scores[this.rankOrder[1]]).toString(), 43 + (this.animTime - 3440 >> 3), 133, 0, this.anchorTopCenter, false);
                  } else if (stage != 1111 && stage != 1141) {
                     PlaymanCanvas.drawTextClipped(g, formatScore(this.multiRound ? this.totals[this.rankOrder[1]] : this.scores[this.rankOrder[1]]), 43 + (this.animTime - 3440 >> 3), 133, 0, this.anchorTopCenter, false);
                  } else {
                     PlaymanCanvas.drawTextClipped(g, formatTime(this.multiRound ? this.totals[this.rankOrder[1]] : this.scores[this.rankOrder[1]]), 43 + (this.animTime - 3440 >> 3), 133, 0, this.anchorTopCenter, false);
                  }
                  break;
               }

               this.resultBanners[1].paintAnchored(g, 24, 27, this.anchorTopLeft);
               PlaymanCanvas.drawText(g, (new StringBuffer()).append("2. ").append(this.playerNames[this.rankOrder[1]]).toString(), 43, 122, this.anchorTopCenter);
               if (this.multiRound) {
                  PlaymanCanvas.drawText(g, (new StringBuffer()).append("").append(this.multiRound ? this.totals[this.rankOrder[1]] : this.scores[this.rankOrder[1]]).toString(), 43, 133, this.anchorTopCenter);
               } else if (stage != 1111 && stage != 1141) {
                  PlaymanCanvas.drawText(g, formatScore(this.multiRound ? this.totals[this.rankOrder[1]] : this.scores[this.rankOrder[1]]), 43, 133, this.anchorTopCenter);
               } else {
                  PlaymanCanvas.drawText(g, formatTime(this.multiRound ? this.totals[this.rankOrder[1]] : this.scores[this.rankOrder[1]]), 43, 133, this.anchorTopCenter);
               }

               if (this.playerCount > 2) {
                  g.setClip(11, 28, 153, 119);
                  if (this.animTime < 5424) {
                     this.resultBanners[2].paintAnchored(g, 146, -62 + (this.animTime - 4000 >> 4), this.anchorTopRight);
                     PlaymanCanvas.drawTextClipped(g, (new StringBuffer()).append("3. ").append(this.playerNames[this.rankOrder[2]]).toString(), 132 + (5424 - this.animTime >> 3), 122, 0, this.anchorTopCenter, false);
                     if (this.multiRound) {
                        PlaymanCanvas.drawTextClipped(g, (new StringBuffer()).append("").append(this.multiRound ? this.totals[this.rankOrder[2]] : this.scores[this.rankOrder[2]]).toString(), 132 + (5424 - this.animTime >> 3), 133, 0, this.anchorTopCenter, false);
                     } else if (stage != 1111 && stage != 1141) {
                        PlaymanCanvas.drawTextClipped(g, formatScore(this.multiRound ? this.totals[this.rankOrder[2]] : this.scores[this.rankOrder[2]]), 132 + (5424 - this.animTime >> 3), 133, 0, this.anchorTopCenter, false);
                     } else {
                        PlaymanCanvas.drawTextClipped(g, formatTime(this.multiRound ? this.totals[this.rankOrder[2]] : this.scores[this.rankOrder[2]]), 132 + (5424 - this.animTime >> 3), 133, 0, this.anchorTopCenter, false);
                     }
                     break;
                  }

                  this.resultBanners[2].paintAnchored(g, 146, 27, this.anchorTopRight);
                  PlaymanCanvas.drawText(g, (new StringBuffer()).append("3. ").append(this.playerNames[this.rankOrder[2]]).toString(), 132, 122, this.anchorTopCenter);
                  if (this.multiRound) {
                     PlaymanCanvas.drawTextAligned(g, (new StringBuffer()).append("").append(this.multiRound ? this.totals[this.rankOrder[2]] : this.scores[this.rankOrder[2]]).toString(), 132, 133, 0, this.anchorTopCenter);
                  } else if (stage != 1111 && stage != 1141) {
                     PlaymanCanvas.drawText(g, formatScore(this.multiRound ? this.totals[this.rankOrder[2]] : this.scores[this.rankOrder[2]]), 132, 133, this.anchorTopCenter);
                  } else {
                     PlaymanCanvas.drawText(g, formatTime(this.multiRound ? this.totals[this.rankOrder[2]] : this.scores[this.rankOrder[2]]), 132, 133, this.anchorTopCenter);
                  }
               }
            }
      }

      g.setClip(0, 0, 176, 208);
      if (this.windSprite == null) {
         this.loadStageSprites();
      }

      if (this.practiceMode) {
         g.setColor(5197649);
         g.fillRect(43, 152, 90, 6);
         this.drawGround(g, 0, 158, 1);
      } else {
         g.setColor(5197649);
         g.fillRect(43, 152, 90, 6);
         this.drawGround(g, 0, 158, ((this.animTime + 1353 >> 8) + (this.animTime >> 9)) % 2);
      }

   }

   private void drawResultBanner(Graphics graphics, String result) {
      this.bannerWidth = 162;
      this.bannerHeight = 37;
      this.bannerX = 88 - (this.bannerWidth >> 1);
      this.bannerY = 8;
      PlaymanCanvas.drawPanel(graphics, this.bannerX, this.bannerY, this.bannerWidth, this.bannerHeight);
      PlaymanCanvas.drawText(graphics, "\u0001", 11, this.bannerY + 5, this.anchorTopLeft);
      PlaymanCanvas.drawText(graphics, "\u0001", 166, this.bannerY + 5, this.anchorTopRight);
      PlaymanCanvas.drawText(graphics, "\u0001", 11, this.bannerY + 5 + 9, this.anchorTopLeft);
      PlaymanCanvas.drawText(graphics, "\u0001", 166, this.bannerY + 5 + 9, this.anchorTopRight);
      if ((now >> 9) % 2 == 0) {
         PlaymanCanvas.drawText(graphics, "\u0001", 11, this.bannerY + 5 + 18, this.anchorTopLeft);
         PlaymanCanvas.drawText(graphics, "\u0001", 166, this.bannerY + 5 + 18, this.anchorTopRight);
      }

      PlaymanCanvas.drawText(graphics, this.playerNames[this.player], 88, this.bannerY + 5 - 2, this.anchorTopCenter);
      graphics.setColor(-28928);
      graphics.setFont(PlaymanCanvas.menuFont);
      graphics.drawString(result, 84, this.bannerY + 5 + 9 - 1 + 4, Graphics.TOP);
   }

   private void rankResults(boolean descending, int[] values) {
      for(int i = 0; i < this.playerCount; ++i) {
         this.rankOrder[i] = 0;
      }

      // insertion sort of player indices by their values
      for(int i = 0; i < this.playerCount; ++i) {
         this.rankOrder[i] = i;

         for(int j = 0; j < i; ++j) {
            if (descending && values[this.rankOrder[j]] < values[i] || !descending && values[this.rankOrder[j]] > values[i]) {
               for(int k = i; k > j; --k) {
                  this.rankOrder[k] = this.rankOrder[k - 1];
               }

               this.rankOrder[j] = i;
               break;
            }
         }
      }

      this.resultReady = true;
   }
}
