/*
 * Holds the shared static tables and images for a side-scrolling soldier game: per-stage spawn,
 * object, trigger and obstacle lists, scroll offsets and a block of tuning values. The constructor
 * loads the images every stage uses, loadStageImages adds the map, backdrop and boss images for
 * the current stage, resetStage clears per-level state and may release those stage images, and
 * drawBackground tiles the backdrop from the scroll offset. Almost every table is static and
 * indexed by stage, so all instances share it, and stage must be set before the last three methods
 * run.
 */
package cyverel;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ===========================================
// 游戏数据与图像资源
// ===========================================
public class SoldierSprite {
    /**
     * Picks the row of every per-stage table; each of those tables has five rows, so only 0 to 4
     * is valid, and any other value throws in resetStage and leaves loadStageImages doing nothing.
     */
    static int stage = 0;
    static final int PHASE_IDLE = 0, PHASE_RUN = 1;
    static final int PHASE_JUMP = 2, PHASE_FALL = 3;
    /**
     * One running sequence from 0 to 10, so MAX_SLOTS and MAX_FRAMES share the numbering of the
     * state values and equal 6 and 7.
     */
    static final int STATE_STAND = 0, STATE_RUN = 1, STATE_ATTACK = 2, STATE_HIT = 3,
                     STATE_DIE = 4, STATE_SQUAT = 5, MAX_SLOTS = 6, MAX_FRAMES = 7,
                     STATE_SHOT = 8, ICON_INDEX = 9, BADGE_INDEX = 10;
    /**
     * SHOT_TYPE_LIMIT sits inside the tile numbering and equals 2; the tile values continue from 3
     * up to 8 on the next line.
     */
    static final int TILE_NONE = 0, TILE_GROUND = 1, SHOT_TYPE_LIMIT = 2, TILE_PLATFORM = 3;
    static final int TILE_SPIKE = 4,
                     TILE_LADDER = 5,
                     TILE_WATER = 6,
                     TILE_DOOR = 7,
                     TILE_ITEM = 8;

    /**
     * Cleared to false by resetStage; it is an instance field, unlike most state here.
     */
    boolean mirrored;
    /**
     * Static, so it is shared by every instance; resetStage sets it back to false.
     */
    static boolean levelActive;
    static int selectedIndex = -1;
    int frame;
    /**
     * resetStage puts this back to 0 on every level reset.
     */
    int endState = 0;
    int effectCount = 0;
    /**
     * Static array of 20 ints shared by all instances; nothing here resets it.
     */
    static final int[] counters = new int[20];
    int firstFreeSlot, deadActor;

    /**
     * Dialog and number images, loaded by the constructor and never released by resetStage, so
     * they outlive every stage change.
     */
    static Image backgroundImage, // 对话框背景 (dialog.png)
    dialogImageAlt, // 对话框背景 (备用样式)
    numberImage, // 数字图集
    numberImageAlt; // 数字图集 (备用样式)

    /**
     * Five rows of three values, each value double the one before it, for example 660, 1320, 2640.
     */
    final static int[][] frequencies = {
        {440, 880, 1760},
        {660, 1320, 2640},
        {660, 1320, 2640},
        {660, 1320, 2640},
        {660, 1320, 2640}
    };

    // 0: 主地图, 1: 远景, 2: 道具
    final static Image[] sprites = new Image[3];
    // NPC 与 Boss 图
    final static Image[] effectImages = new Image[15];
    // 主角动作、子弹与炸弹图
    final static Image[] images = new Image[14];
    /**
     * Twelve values in three groups of four; resetStage restores indexes 1, 5 and 9 to 4, 8 and 16
     * and sets 3, 7 and 11 to 0, leaving 0, 2, 4, 6, 8 and 10 as they are. Index 3 is the
     * horizontal scroll used by drawBackground.
     */
    final static int[] spriteOffsets = {2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
    /**
     * Thirty-three tuning values; resetStage restores only indexes 0, 2, 4, 5, 8 to 14, 16, 30 and
     * 31, and index 1 only in states 17 and 19. The rest, including the run from -15 to 40, are
     * never rewritten here.
     */
    static int[] platformData = {140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0, -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};
    /**
     * resetStage zeroes only element 0 of each enemies and entities row and leaves the other
     * elements and the actors and projectiles arrays untouched.
     */
    static int[][] actors = new int[12][12], projectiles = new int[5][7],
    moveSteps = {{0, 0}, {8, 23}, {10, 17}, {13, 8}, {13, -8}, {10, -20}, {8, -22}, {7, -31}, {6, -37}, {5, -39}, {4, -39}, {3, -45}, {2, -45}},
    enemies = new int[10][15], entities = new int[20][12];
    /**
     * Rows are per stage with three ints per entry; stages 1, 2 and 4 are empty, so any loop over
     * them does nothing.
     */
    final static int[][][] enemySpawns = {
        {
            {1, 41, 47}, {1, 550, 63}, {2, 975, 31}, {1, 1168, 37}, {1, 1368, 68}, {2, 1661, 37},
            {2, 189, 26}, {2, 868, 61}, {2, 1608, 35},
            {3, 346, 25}, {3, 674, 38}, {3, 1168, 40}
        },
        new int[0][],
        new int[0][],
        {
            {1, 570, 38}, {1, 835, 26}, {1, 1045, 38}, {1, 1316, 22}, {1, 1684, 27}, {1, 2035, 35}, {1, 2370, 10},
            {2, 280, 50}, {2, 715, 50}, {2, 1160, 35}, {2, 1870, 25}, {2, 2525, 35},
            {3, 63, 26}, {3, 400, 20}, {3, 1472, 15}, {3, 2190, 25}
        },
        new int[0][]
    };
    /**
     * Three ints per entry per stage; stages 2 and 3 have no entries.
     */
    final static int[][][] hitBoxData = {
        {
            {0, 286, 154}, {0, 352, 153}, {0, 814, 154}, {0, 880, 155},
            {1, 440, 165}, {1, 1414, 164}
        },
        {
            {0, 76, 160}, {0, 518, 160}, {0, 980, 160}, {0, 1764, 160}, {0, 2420, 160}
        },
        new int[0][], new int[0][],
        {
            {3, 231, 0}, {3, 596, 0}, {3, 1228, 0}, {3, 1686, 0}, {3, 2103, 0},
            {1, 231, 32}, {1, 596, 32}, {1, 1228, 92},
            {1, 1689, 32},{1, 1686, 32},{1, 2102, 92}
        }
    };

    /**
     * Four ints per entry per stage; stages 2 and 3 are empty.
     */
    final static int[][][] overlayRects = {
        {{110, 15, 66, 32}, {79, 15, 31, 23}},
        {{0, 90, 72, 33}},
        new int[0][], new int[0][],
        {{51, 71, 30, 30}, {81, 71, 18, 30}}
    };
    StringBuffer buffer = new StringBuffer();
    /**
     * Three ints per entry; unlike most tables here, every stage has entries.
     */
    final static int[][][] itemSpawns = {
        {
            {0, 22, 150}, {0, 1304, 150}, {1, 157, 148}, {2, 187, 163}, {2, 789, 162},
            {2, 1458, 161}, {3, 668, 154}, {3, 1610, 155}, {4, 1171, 150}, {5, 737, 139},
            {6, 578, 145}, {6, 620, 145}, {6, 986, 145}, {6, 1038, 145}, {6, 1082, 145},
            {6, 1122, 145}, {6, 1074, 102}, {6, 1126, 102}, {6, 1492, 145}, {6, 1544, 145},
            {6, 1668, 145}, {6, 1720, 145}, {7, 601, 145}, {7, 650, 145}, {7, 1019, 145},
            {7, 1063, 145}, {7, 1103, 145}, {7, 1154, 145}, {7, 1107, 104}, {7, 1156, 104},
            {7, 1525, 145}, {7, 1574, 145}, {7, 1701, 145}, {7, 1750, 145}
        },
        {
            {0, 80, 113}, {0, 220, 164}, {0, 560, 113}, {0, 760, 113},
            {0, 1130, 164}, {0, 1380, 113}, {0, 1420, 164}, {0, 1640, 164},
            {0, 1840, 113}, {0, 1880, 164}, {0, 2080, 164},
            {1, 212, 106}, {1, 580, 157},{1, 884, 106}, {1, 1424, 157},
            {1, 1600, 106}, {1, 2300, 106}, {1, 2320, 164}
        },
        {
            {0, 240, 140}, {0, 780, 140}, {0, 1240, 140}, {0, 1264, 140},
            {0, 1980, 140}, {0, 2044, 140}, {0, 2524, 140},
            {1, 80, 142}, {1, 292, 142}, {1, 516, 142}, {1, 552, 142},
            {1, 1028, 142}, {1, 1532, 142}, {1, 1700, 142}, {1, 2088, 142},
            {1, 2236, 142}
        },
        {
            {0, 280, 147}, {0, 580, 147}, {0, 1000, 147}, {0, 1580, 147},
            {0, 2080, 147}, {0, 2560, 147},
            {1, 160, 175}, {1, 640, 175}, {1, 660, 175}, {1, 920, 175},
            {1, 1160, 175}, {1, 1440, 175}, {1, 1740, 175}, {1, 1880, 175},
            {1, 2040, 175}, {1, 2400, 175},
            {2, 537, 124}, {2, 777, 124}, {2, 1193, 124},{2, 1313, 124},
            {2, 1913, 124},
            {3, 608, 124}, {3, 848, 124}, {3, 1264, 124}, {3, 1384, 124},
            {3, 1984, 124},
            {4, 88, 184}, {4, 350, 184}, {4, 948, 184}, {4, 1288, 184},
            {4, 1595, 184}, {4, 2070, 184}, {4, 2370, 184}
        },
        {
            {8, 70, 0}, {8, 370, 0}, {8, 820, 0}, {8, 1160, 0},
            {8, 1522, 0}, {8, 1915, 0}, {8, 2332, 0},
            {1, 402, 130}, {1, 852, 130}, {1, 1555, 130}, {1, 2363, 130}
        }
    };
    /**
     * Four ints per entry per stage; every stage has at least two.
     */
    final static int[][][] objectRects = {
        {
            {0, 39, 16, 25}, {176, 15, 15, 23}, {107, 47, 19, 14},
            {16, 39, 44, 22},{126, 47, 29, 23}, {66, 38, 41, 33},
            {72, 0, 6, 29}, {66, 0, 7, 29}
        },
        {{0, 123, 20, 15}, {20, 123, 22, 21}},
        {{60, 70, 20, 33}, {60, 39, 34, 31}},
        {
            {64, 0, 28, 24}, {92, 0, 16, 10}, {72, 24, 7, 45},
            {64, 24, 8, 47},{92, 10, 17, 14}
        },
        {{0, 56, 51, 41}, {99, 72, 15, 29}}
    };
    /**
     * Three ints per entry; stages 2 and 3 are empty, and stages 1 and 4 have a single entry at x
     * 0.
     */
    final static int[][][] doorData = {
        {
            {0, 566, 132}, {0, 974, 132}, {0, 1062, 92}, {0, 1480, 132}, {0, 1656, 132},
            {1, 594, 132}, {1, 1012, 132}, {1, 1056, 132}, {1, 1098, 132}, {1, 1100, 92}, {1, 1518, 132}, {1, 1694, 132},
            {2, 638, 132}, {2, 1142, 132}, {2, 1144, 92}, {2, 1562, 132}, {2, 1738, 132}
        },
        {{0, 0, 132}}, new int[0][], new int[0][],
        {{0, 0, 90}}
    };
    /**
     * Four ints per entry; stages 1 and 4 each hold one entry 2640 wide, and stages 2 and 3 are
     * empty.
     */
    final static int[][][] stripRects = {{ {79,0,38,15}, {117,0,44,15}, {161,0,33,15} }, {{0,0,2640,23}}, new int[0][], new int[0][], {{60,0,2640,20}}};
    /**
     * Seven ints per entry and changed in place; resetStage restores only the stage 0 rows, from
     * its own literal copy, so edits to other stages' rows survive a reset.
     */
    final static int[][][] objectStates = {
        {
            {0, 504, 148, 0, 0, -1, -1}, {0, 832, 148, 0, 0, 2, -1},
            {1, 832, 124, 1, 0, -1, 3}, {0, 1200, 148, 0, 0, 4, -1},
            {1, 1200, 124, 1, 0, -1, 3}
        },
        new int[0][],
        {
            {0, 304, 148, 0, 0, -1, -1}, {0, 528, 148, 0, 0, -1, -1},
            {0, 560, 148, 0, 0, -1, -1}, {0, 888, 148, 0, 0, -1, -1},
            {0, 1056, 148, 0, 0, -1, -1}, {0, 1520, 148, 0, 0, -1, -1},
            {0, 1552, 148, 0, 0, -1, -1},{0, 2104, 148, 0, 0, -1, -1}, {0, 2248, 148, 0, 0, -1, -1},
            {0, 2416, 148, 0, 0, -1, -1}
        },
        {
            {0, 544, 148, 0, 0, -1, -1}, {0, 784, 148, 0, 0, -1, -1}, {0, 1200, 148, 0, 0, -1, -1},
            {0, 1320, 148, 0, 0, -1, -1}, {0, 1920, 148, 0, 0, -1, -1}
        },
        {
            {0, 272, 135, 0, 0, -1, -1}, {0, 576, 135, 0, 0, -1, -1}, {0, 936, 135, 0, 0, -1, -1},
            {0, 1352, 135, 0, 0, -1, -1}, {0, 1720, 135, 0, 0, -1, -1}, {0, 2192, 135, 0, 0, -1, -1},
            {0, 2432, 135, 0, 0, -1, -1}
        }
    };
    /**
     * Four ints per entry per stage; stage 1 is empty.
     */
    final static int[][][] spriteFrames = {
        {{123, 70, 32, 35}, {155, 47, 32, 35}},
        new int[0][],
        {{60, 0, 32, 39}},
        {{0, 23, 64, 35}},
        {{60, 20, 56, 52}}
    };

    /**
     * Five ints per entry; resetStage sets element 3 back to 1 and element 4 back to 0 for the
     * current stage, matching these starting values.
     */
    final static int[][][] triggerData = {
        {{470, 157, 1, 1, 0}, {1175, 157, 2, 1, 0}},
        {{480, 157, 1, 1, 0}, {960, 157, 5, 1, 0}, {1400, 157, 4, 1, 0}, {2080, 157, 3, 1, 0}, {2400, 157, 5, 1, 0}},
        {{680, 157, 4, 1, 0}, {1010, 157, 1, 1, 0}, {1280, 157, 5, 1, 0}, {2010, 157, 2, 1, 0}},
        {{1160, 157, 1, 1, 0}, {720, 157, 3, 1, 0}, {2500, 157, 5, 1, 0}},
        {{540, 157, 1, 1, 0}, {1440, 157, 4, 1, 0}, {2020, 157, 3, 1, 0}, {2400, 157, 5, 1, 0}}
    };
    /**
     * Four ints per entry with element 3 starting at 0; resetStage zeroes element 3 again, but
     * only for the current stage.
     */
    final static int[][][] obstacleData = {
        {{200, 180, 1, 0}, {260, 180, 2, 0}, {370, 180, 6, 0}, {537, 180, 3, 0}, {692, 180, 5, 0}, {966, 180, 3, 0}, {1026, 180, 2, 0}, {1085, 180, 1, 0}, {1115, 180, 2, 0}, {1245, 180, 3, 0}, {1340, 180, 1, 0}, {1450, 180, 2, 0},
         {628, 132, 7, 0},{1026, 132, 7, 0},{1105, 132, 7, 0},{1500,132,4, 0},
         {1100, 92, 4, 0}, {1936, 60, 8, 0},{2000, 36, 8, 0}, {2064, 84, 8, 0}},

        {{260, 180, 2, 0}, {320, 132, 4, 0}, {240, 132, 6, 0}, {460, 180, 4, 0}, {470, 180, 6, 0}, {570, 132, 1, 0}, {560, 180, 1, 0}, {780, 180, 3, 0}, {800, 132, 4, 0}, {820, 132, 6, 0}, {1000, 132, 4, 0}, {1020, 132, 6, 0}, {1080, 180, 3, 0}, {1280, 132, 4, 0}, {1320, 180, 5, 0}, {1300, 132, 7, 0},
         {1340, 180, 1, 0},{1580, 132, 7, 0},{1480, 180, 1, 0},
         {1740, 132, 2, 0}, {1760, 132, 1, 0}, {1780, 180, 5, 0},{1940, 132, 3, 0}, {1980, 180, 4, 0},{2020, 180, 1, 0}, {2060, 132, 4, 0}, {2100, 132, 7, 0},
         {2200, 180, 2, 0}, {2320, 132, 6, 0}, {2380, 180, 6, 0}, {2524, -64, 9, 0}},

        {{260, 180, 1, 0}, {340, 180, 7, 0}, {460, 180, 5, 0}, {640, 180, 7, 0}, {72, 180, 5, 0}, {860, 180, 6, 0}, {940, 180, 7, 0}, {900, 180, 6, 0}, {1120, 180, 7, 0}, {1160, 180, 6, 0}, {1360, 180, 4, 0}, {1400, 180, 1, 0}, {1632, 180, 3, 0}, {1680, 180, 4, 0}, {1720, 180, 3, 0}, {1940, 180, 1, 0},
         {2000, 180, 6, 0},{2200, 180, 5, 0},{2340, 180, 7, 0},
         {2380, 180, 5, 0}, {2720, 30, 11, 0}, {2736, 28, 10, 0}, {2800, 28, 10, 0}, {2864, 28, 10, 0}},

        {{252, 180, 1, 0}, {404, 180, 4, 0}, {740, 180, 6, 0}, {880, 180, 1, 0}, {960, 180, 5, 0}, {1280, 180, 7, 0}, {1444, 180, 5, 0},{1520, 180, 7, 0}, {1720, 180, 4, 0},
         {1740, 180, 1, 0},{1880, 180, 7, 0}, {2000, 180, 7, 0}, {2120, 180, 4, 0}, {2160, 180, 1, 0}, {2400, 180, 4, 0},{2424, 180, 6, 0}, {1325, 146, 7, 0}, {2610, 180, 12, 0}},

        {{400, 180, 7, 0}, {440, 180, 5, 0},{740, 180, 5, 0},{880, 180, 2, 0},{1160, 180, 5, 0}, {1280, 180, 4, 0}, {1320, 180, 2, 0}, {1520, 180, 5, 0}, {1736, 180, 5, 0}, {1840, 180, 4, 0}, {1872, 180, 7, 0}, {2100, 180, 6, 0}, {2324, 180, 5, 0},
         {580, 135, 7, 0}, {940, 135, 7, 0},{2210, 135, 7, 0},
         {250, 90, 2, 0},{584, 90, 6, 0},{760, 90, 3, 0},{940, 90, 2, 0},
         {1080, 90, 4, 0}, {1112, 90, 6, 0},{1340, 90, 4, 0},{1392, 90, 7, 0},
         {1680, 90, 3, 0},{1892, 90, 4, 0},{1920, 90, 2, 0},{2092, 90, 6, 0}, {2320, 90, 4, 0}, {2340, 90, 7, 0},
         {2640, 208, 13, 0}}
    };

    /**
     * Every instance reloads these into static slots and overwrites what earlier instances set.
     * All loads share one try, so an IOException from Image.createImage ends loading at that file,
     * the later slots keep their old value (null on first use), and the error is swallowed.
     */
    public SoldierSprite() {
        try {
            images[0] = Image.createImage("/image/sMoveR.png");
            images[1] = Image.createImage("/image/sMoveL.png");
            images[2] = Image.createImage("/image/sDeathR.png");
            images[3] = Image.createImage("/image/sDeathL.png");
            images[4] = Image.createImage("/image/sFaceR.png");
            images[5] = Image.createImage("/image/sFaceL.png");
            images[6] = Image.createImage("/image/sSquatR.png");
            images[7] = Image.createImage("/image/sSquatL.png");
            images[8] = Image.createImage("/image/sBombR.png");
            images[9] = Image.createImage("/image/sBombL.png");
            images[10] = Image.createImage("/image/sShotedR.png");
            images[11] = Image.createImage("/image/sShotedL.png");
            images[12] = Image.createImage("/image/bullet.png");
            images[13] = Image.createImage("/image/bomb.png");
            sprites[2] = Image.createImage("/image/prop.png");
            effectImages[0] = Image.createImage("/image/npc1.png");
            effectImages[1] = Image.createImage("/image/npc2.png");
            effectImages[2] = Image.createImage("/image/npc3.png");
            effectImages[3] = Image.createImage("/image/npc4.png");
            effectImages[4] = Image.createImage("/image/npc5-1.png");
            effectImages[5] = Image.createImage("/image/npc5-2.png");
            effectImages[6] = Image.createImage("/image/npc6.png");
            effectImages[7] = Image.createImage("/image/npc7.png");
            backgroundImage = Image.createImage("/image/dialog.png");
            dialogImageAlt = Image.createImage("/image/dialog1.png");
            numberImage = Image.createImage("/image/number.png");
            numberImageAlt = Image.createImage("/image/number1.png");
        } catch (IOException e) {
        }
    }

    /**
     * Only stage 1 fills effectImages[9]; for other stages that slot keeps whatever it held unless
     * resetStage cleared it. Slots are overwritten without being released first, and an
     * IOException stops the remaining loads for that stage.
     */
    public final void loadStageImages() {
        try {
            // No default case, so a stage outside 0 to 4 loads nothing and the slots keep their
            // previous images.
            switch (stage) {
                case 0:
                    // 主地图背景
                    sprites[0] = Image.createImage("/image/map1.png");
                    // 远景背景
                    sprites[1] = Image.createImage("/image/mapback1.png");
                    // Boss 图
                    effectImages[8] = Image.createImage("/image/boss1.png");
                    break;
                case 1:
                    // 主地图背景
                    sprites[0] = Image.createImage("/image/map2.png");
                    // 远景背景
                    sprites[1] = Image.createImage("/image/mapback2.png");
                    // Boss 图
                    effectImages[8] = Image.createImage("/image/boss2.png");
                    effectImages[9] = Image.createImage("/image/boss2-1.png");
                    break;
                case 2:
                    // 主地图背景
                    sprites[0] = Image.createImage("/image/map3.png");
                    // 远景背景
                    sprites[1] = Image.createImage("/image/mapback3.png");
                    // Boss 图
                    effectImages[8] = Image.createImage("/image/boss3.png");
                    break;
                case 3:
                    // 主地图背景
                    sprites[0] = Image.createImage("/image/map4.png");
                    // 远景背景
                    sprites[1] = Image.createImage("/image/mapback4.png");
                    // Boss 图
                    effectImages[8] = Image.createImage("/image/boss4.png");
                    break;
                case 4:
                    // 主地图背景
                    sprites[0] = Image.createImage("/image/map5.png");
                    // 远景背景
                    sprites[1] = Image.createImage("/image/mapback5.png");
                    // Boss 图
                    effectImages[8] = Image.createImage("/image/boss5.png");
                    break;
            }
        } catch (IOException e) {
        }
    }

    /**
     * Branches on Game.currentState: 18 and 19 release the stage images, and 17 and 19 set
     * platformData[1] back to 3. Any other state skips the switch but still runs every reset
     * below. After 18 or 19, loadStageImages must run before drawBackground draws sprites[1].
     */
    public final void resetStage() {
        switch (Game.currentState) {
            case 17:
                platformData[1] = 3;
                break;
            case 18:
                // 释放地图关卡素材
                sprites[0] = null;
                sprites[1] = null;
                effectImages[8] = null;
                effectImages[9] = null;

                // The references were just set to null, so a collection here can reclaim the large
                // map and boss images before the next stage loads.
                System.gc();
                break;
            case 19:
                sprites[0] = null;
                sprites[1] = null;
                effectImages[8] = null;
                effectImages[9] = null;

                System.gc();
                // State 19 does both jobs: it releases the images like 18 and resets
                // platformData[1] like 17.
                platformData[1] = 3;
                break;
        }

        // 重置地图滚动参数
        spriteOffsets[1] = 4;
        spriteOffsets[5] = 8;
        spriteOffsets[9] = 16;
        spriteOffsets[3] = 0;
        spriteOffsets[7] = 0;
        spriteOffsets[11] = 0;
        // 重置状态
        endState = 0;
        levelActive = false;
        mirrored = false;
        platformData[0] = 140;
        platformData[2] = 5;
        platformData[4] = 30;
        platformData[5] = 1;
        platformData[8] = 0;
        platformData[9] = 0;
        platformData[10] = 1;
        platformData[11] = 0;
        platformData[12] = 10;
        platformData[13] = 0;
        platformData[14] = 0;
        platformData[16] = 0;
        platformData[30] = 0;
        platformData[31] = 0;
        // Only the current stage's obstacles are cleared, so stage must already hold the level
        // being reset.
        for (int n = 0; n < obstacleData[stage].length; n++) {
            obstacleData[stage][n][3] = 0;
        }
        // 清空所有敌人和实体
        for (int n = 0; n < enemies.length; n++) {
            enemies[n][0] = 0;
        }

        for (int n = 0; n < entities.length; n++) {
            entities[n][0] = 0;
        }

        for (int n = 0; n < triggerData[stage].length; n++) {
            triggerData[stage][n][3] = 1;
            triggerData[stage][n][4] = 0;
        }

        // Cleared so input latched before the reset is not carried into the new level.
        Game.keyLatch = 0;
        // 第一关的对象状态恢复为初始值
        if (stage == 0) {
            int[][] defaultObjectState = {
                {0, 504, 148, 0, 0, -1, -1}, {0, 832, 148, 0, 0, 2, -1},
                {1, 832, 124, 1, 0, -1, 3}, {0, 1200, 148, 0, 0, 4, -1},
                {1, 1200, 124, 1, 0, -1, 3},
            };
            for (int i = 0; i < objectStates[stage].length; i++) {
                for (int j = 0; j < objectStates[stage][i].length; j++) {
                    objectStates[stage][i][j] = defaultObjectState[i][j];
                }
            }
            System.gc();
            return;
        }
    }

    /**
     * Shifts the origin left by the scroll so images are placed in world coordinates; anchor 0
     * means top-left in MIDP. Drawing at spriteOffsets[3] minus off lands on screen x equal to
     * -off.
     */
    public final void drawBackground(Graphics g) {
        g.translate(-spriteOffsets[3], 0);

        // 远景图随滚动位置横向平铺
        switch (stage) {
            case 0:
                // Stage 0 repeats every 198 pixels; with scroll 250, off is 52, so copies land on
                // screen at -52 and 146.
                int off = spriteOffsets[3] % 198;
                int off1 = off;
                // When off is under 22 only the first copy is drawn and the second is skipped.
                if(off<22){
                    g.drawImage(sprites[1], spriteOffsets[3]-off, 0, 0);
                } else {
                    g.drawImage(sprites[1], spriteOffsets[3]-off, 0, 0);
                    g.drawImage(sprites[1], spriteOffsets[3]-off1+198, 0, 0);
                }
                break;
            case 1:
            case 3:
            case 4:
                // These stages repeat every 176 pixels and always draw two copies; with scroll
                // 400, off is 48, so copies land at -48 and 128.
                int tileOff = spriteOffsets[3] % 176;
                g.drawImage(sprites[1], spriteOffsets[3] - tileOff, 0, 0);
                g.drawImage(sprites[1], spriteOffsets[3] - tileOff + 176, 0, 0);
                break;
            case 2:
                // Drawn at the scroll position, so it stays fixed at screen x 0 and does not
                // scroll.
                g.drawImage(sprites[1], spriteOffsets[3], 0, 0);
                break;
        }

        // Undoes the earlier shift; Graphics keeps its translation, so without this every later
        // draw on g would be offset by the scroll.
        g.translate(spriteOffsets[3], 0);
    }

}
