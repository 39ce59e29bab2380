/*
 * Holds the shared static tables and images for a side-scrolling soldier game: per-stage spawn,
 * object, box and obstacle lists, scroll offsets and a block of tuning values. The constructor
 * loads the images every stage uses, loadStageImages adds the map, backdrop and boss images for
 * the current stage, resetStage clears per-level state and may release those stage images, and
 * drawBackground tiles the backdrop from the scroll offset. Almost every table is static and
 * indexed by stage, so all instances share it, and stage must be set before the last three methods
 * run.
 */
package cyverel;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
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
    boolean autoShootOff;
    /**
     * Static, so it is shared by every instance; resetStage sets it back to false.
     */
    static boolean atLevelEnd;
    static int selectedIndex = -1;
    int freeEnemySlot;
    /**
     * resetStage puts this back to 0 on every level reset.
     */
    static int endState = 0;
    int newEnemyShots = 0;
    /**
     * Static array of 20 ints shared by all instances; nothing here resets it.
     */
    static final int[] freeEnemyShots = new int[20];
    int freeGrenadeSlot, freeShotSlot;

    /**
     * Dialog and number images, loaded by the constructor and never released by resetStage, so
     * they outlive every stage change.
     */
    static Image dialogImage, // 对话框背景 (dialog.png)
    dialogImageAlt, // 对话框背景 (备用样式)
    numberImage, // 数字图集
    numberImageAlt; // 数字图集 (备用样式)

    /**
     * Five rows of three values, each value double the one before it, for example 660, 1320, 2640.
     * Per level: three coordinate limits, one for each scale of viewportPos.
     */
    final static int[][] levelEnds = {
        {440, 880, 1760},
        {660, 1320, 2640},
        {660, 1320, 2640},
        {660, 1320, 2640},
        {660, 1320, 2640}
    };

    // 0: 主地图, 1: 远景, 2: 道具
    final static Image[] stageImages = new Image[3];
    // NPC 与 Boss 图
    final static Image[] enemyImages = new Image[15];
    // 主角动作、子弹与炸弹图
    final static Image[] images = new Image[14];
    /**
     * Twelve values in three groups of four; resetStage restores indexes 1, 5 and 9 to 4, 8 and 16
     * and sets 3, 7 and 11 to 0, leaving 0, 2, 4, 6, 8 and 10 as they are. Index 3 is the
     * horizontal scroll used by drawBackground.
     * Three groups of four: indices 0, 4 and 8 hold the step (2, 4, 8); indices 1, 5 and 9 hold
     * the player's horizontal position; indices 3, 7 and 11 hold the camera's. Each group is twice
     * the one before, so the three are moved in lockstep. Collisions and scroll limits read only
     * index 9 and index 11. The starting 16 at index 9 is also stepBack's lower limit.
     */
    final static int[] viewportPos = {2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
    /**
     * Thirty-three tuning values; resetStage restores only indexes 0, 2, 4, 5, 8 to 14, 16, 30 and
     * 31, and index 1 only in STATE_PAUSE_CONFIRM and STATE_GAME_OVER. The rest, including the run
     * from -15 to 40, are never rewritten here.
     * Shared 33-int player vector. A landed type 5 attack forces index 8 to 10, saving its
     * previous value in index 31, and lowers index 2 (initially 5) by one, never below 0.
     */
    static int[] playerState = {140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0, -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};
    /**
     * resetStage zeroes only element 0 of each enemies and enemyShots row and leaves the other
     * elements and the shots and grenades arrays untouched.
     */
    static int[][] shots = new int[12][12], grenades = new int[5][7],
    moveSteps = {{0, 0}, {8, 23}, {10, 17}, {13, 8}, {13, -8}, {10, -20}, {8, -22}, {7, -31}, {6, -37}, {5, -39}, {4, -39}, {3, -45}, {2, -45}},
    enemies = new int[10][15], enemyShots = new int[20][12];
    /**
     * Rows are per stage with three ints per entry; stages 1, 2 and 4 are empty, so any loop over
     * them does nothing.
     */
    final static int[][][] layerStrips = {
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
    final static int[][][] decorPlacements = {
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
     * Per stage, rows of {sheet x, sheet y, width, height}, chosen by the type in a
     * decorPlacements entry; stages with an empty row have no decor types.
     */
    final static int[][][] decorRects = {
        {{110, 15, 66, 32}, {79, 15, 31, 23}},
        {{0, 90, 72, 33}},
        new int[0][], new int[0][],
        {{51, 71, 30, 30}, {81, 71, 18, 30}}
    };
    StringBuffer buffer = new StringBuffer();
    /**
     * Three ints per entry; unlike most tables here, every stage has entries.
     */
    final static int[][][] objectPlacements = {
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
    final static int[][][] platforms = {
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
     * Holds {sheet x, sheet y, width, height} rows, indexed by platforms[stage][i][0] in
     * drawPlatformsAndObstacles.
     * Indexed by level and then by type; entry 2 of a platformRects row is the width of a
     * platform of that type, measured from its start x. The obstacleRects rows play the same
     * role for obstacles. Other entries are not read here.
     */
    final static int[][][] platformRects = {{ {79,0,38,15}, {117,0,44,15}, {161,0,33,15} }, {{0,0,2640,23}}, new int[0][], new int[0][], {{60,0,2640,20}}};
    /**
     * Seven ints per entry and changed in place; resetStage restores only the stage 0 rows, from
     * its own literal copy, so edits to other stages' rows survive a reset.
     */
    final static int[][][] obstacles = {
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
     * Format: x, y, width, height; width and height bound the collision checks
     */
    final static int[][][] obstacleRects = {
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
    final static int[][][] boxes = {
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
    final static int[][][] enemySpawns = {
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
            stageImages[2] = Image.createImage("/image/prop.png");
            enemyImages[0] = Image.createImage("/image/npc1.png");
            enemyImages[1] = Image.createImage("/image/npc2.png");
            enemyImages[2] = Image.createImage("/image/npc3.png");
            enemyImages[3] = Image.createImage("/image/npc4.png");
            enemyImages[4] = Image.createImage("/image/npc5-1.png");
            enemyImages[5] = Image.createImage("/image/npc5-2.png");
            enemyImages[6] = Image.createImage("/image/npc6.png");
            enemyImages[7] = Image.createImage("/image/npc7.png");
            dialogImage = Image.createImage("/image/dialog.png");
            dialogImageAlt = Image.createImage("/image/dialog1.png");
            numberImage = Image.createImage("/image/number.png");
            numberImageAlt = Image.createImage("/image/number1.png");
        } catch (IOException e) {
        }
    }

    /**
     * Only stage 1 fills enemyImages[9]; for other stages that slot keeps whatever it held unless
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
                    stageImages[0] = Image.createImage("/image/map1.png");
                    // 远景背景
                    stageImages[1] = Image.createImage("/image/mapback1.png");
                    // Boss 图
                    enemyImages[8] = Image.createImage("/image/boss1.png");
                    break;
                case 1:
                    // 主地图背景
                    stageImages[0] = Image.createImage("/image/map2.png");
                    // 远景背景
                    stageImages[1] = Image.createImage("/image/mapback2.png");
                    // Boss 图
                    enemyImages[8] = Image.createImage("/image/boss2.png");
                    enemyImages[9] = Image.createImage("/image/boss2-1.png");
                    break;
                case 2:
                    // 主地图背景
                    stageImages[0] = Image.createImage("/image/map3.png");
                    // 远景背景
                    stageImages[1] = Image.createImage("/image/mapback3.png");
                    // Boss 图
                    enemyImages[8] = Image.createImage("/image/boss3.png");
                    break;
                case 3:
                    // 主地图背景
                    stageImages[0] = Image.createImage("/image/map4.png");
                    // 远景背景
                    stageImages[1] = Image.createImage("/image/mapback4.png");
                    // Boss 图
                    enemyImages[8] = Image.createImage("/image/boss4.png");
                    break;
                case 4:
                    // 主地图背景
                    stageImages[0] = Image.createImage("/image/map5.png");
                    // 远景背景
                    stageImages[1] = Image.createImage("/image/mapback5.png");
                    // Boss 图
                    enemyImages[8] = Image.createImage("/image/boss5.png");
                    break;
            }
        } catch (IOException e) {
        }
    }

    /**
     * Branches on Game.currentState: STATE_GAME_END and STATE_GAME_OVER release the stage images,
     * and STATE_PAUSE_CONFIRM and STATE_GAME_OVER set playerState[1] back to 3. Any other state
     * skips the switch but still runs every reset below. After STATE_GAME_END or STATE_GAME_OVER,
     * loadStageImages must run before drawBackground draws stageImages[1].
     */
    public final void resetStage() {
        switch (Game.currentState) {
            case Game.STATE_PAUSE_CONFIRM:
                playerState[1] = 3;
                break;
            case Game.STATE_GAME_END:
                // 释放地图关卡素材
                stageImages[0] = null;
                stageImages[1] = null;
                enemyImages[8] = null;
                enemyImages[9] = null;

                // The references were just set to null, so a collection here can reclaim the large
                // map and boss images before the next stage loads.
                System.gc();
                break;
            case Game.STATE_GAME_OVER:
                stageImages[0] = null;
                stageImages[1] = null;
                enemyImages[8] = null;
                enemyImages[9] = null;

                System.gc();
                // STATE_GAME_OVER does both jobs: it releases the images like STATE_GAME_END and
                // resets playerState[1] like STATE_PAUSE_CONFIRM.
                playerState[1] = 3;
                break;
        }

        // 重置地图滚动参数
        viewportPos[1] = 4;
        viewportPos[5] = 8;
        viewportPos[9] = 16;
        viewportPos[3] = 0;
        viewportPos[7] = 0;
        viewportPos[11] = 0;
        // 重置状态
        endState = 0;
        atLevelEnd = false;
        bossCount = 0;
        autoShootOff = false;
        playerState[0] = 140;
        playerState[2] = 5;
        playerState[4] = 30;
        playerState[5] = 1;
        playerState[8] = 0;
        playerState[9] = 0;
        playerState[10] = 1;
        playerState[11] = 0;
        playerState[12] = 10;
        playerState[13] = 0;
        playerState[14] = 0;
        playerState[16] = 0;
        playerState[30] = 0;
        playerState[31] = 0;
        // Only the current stage's spawns are cleared, so stage must already hold the level
        // being reset.
        for (int n = 0; n < enemySpawns[stage].length; n++) {
            enemySpawns[stage][n][3] = 0;
        }
        // 清空所有敌人和实体
        for (int n = 0; n < enemies.length; n++) {
            enemies[n][0] = 0;
        }

        for (int n = 0; n < enemyShots.length; n++) {
            enemyShots[n][0] = 0;
        }

        for (int n = 0; n < boxes[stage].length; n++) {
            boxes[stage][n][3] = 1;
            boxes[stage][n][4] = 0;
        }

        // Cleared so input latched before the reset is not carried into the new level.
        Game.keyLatch = 0;
        // 第一关的对象状态恢复为初始值
        if (stage == 0) {
            int[][] defaultObstacles = {
                {0, 504, 148, 0, 0, -1, -1}, {0, 832, 148, 0, 0, 2, -1},
                {1, 832, 124, 1, 0, -1, 3}, {0, 1200, 148, 0, 0, 4, -1},
                {1, 1200, 124, 1, 0, -1, 3},
            };
            for (int i = 0; i < obstacles[stage].length; i++) {
                for (int j = 0; j < obstacles[stage][i].length; j++) {
                    obstacles[stage][i][j] = defaultObstacles[i][j];
                }
            }
            System.gc();
            return;
        }
    }

    /**
     * Shifts the origin left by the scroll so images are placed in world coordinates; anchor 0
     * means top-left in MIDP. Drawing at viewportPos[3] minus off lands on screen x equal to
     * -off.
     */
    public final void drawBackground(Graphics g) {
        g.translate(-viewportPos[3], 0);

        // 远景图随滚动位置横向平铺
        switch (stage) {
            case 0:
                // Stage 0 repeats every 198 pixels; with scroll 250, off is 52, so copies land on
                // screen at -52 and 146.
                int off = viewportPos[3] % 198;
                // When off is under 22 only the first copy is drawn and the second is skipped.
                if(off<22){
                    g.drawImage(stageImages[1], viewportPos[3]-off, 0, 0);
                } else {
                    g.drawImage(stageImages[1], viewportPos[3]-off, 0, 0);
                    g.drawImage(stageImages[1], viewportPos[3]-off+198, 0, 0);
                }
                break;
            case 1:
            case 3:
            case 4:
                // These stages repeat every 176 pixels and always draw two copies; with scroll
                // 400, off is 48, so copies land at -48 and 128.
                int tileOff = viewportPos[3] % 176;
                g.drawImage(stageImages[1], viewportPos[3] - tileOff, 0, 0);
                g.drawImage(stageImages[1], viewportPos[3] - tileOff + 176, 0, 0);
                break;
            case 2:
                // Drawn at the scroll position, so it stays fixed at screen x 0 and does not
                // scroll.
                g.drawImage(stageImages[1], viewportPos[3], 0, 0);
                break;
        }

        // Undoes the earlier shift; Graphics keeps its translation, so without this every later
        // draw on g would be offset by the scroll.
        g.translate(viewportPos[3], 0);
    }


    /*
     * Renders a side-scrolling stage on a 176x208 MIDP screen from static per-stage layout tables, and
     * then the HUD or a shutter transition. Each drawing method translates the Graphics by minus the
     * camera scroll (viewportPos[11], or viewportPos[7] in drawLayer), so table entries are placed
     * by world x. Entries outside the 176-px window are skipped. A region of a sprite sheet is drawn
     * by clipping to the destination rectangle and offsetting the whole image by the region's sheet
     * corner. Each method ends by resetting the clip to the visible window and undoing its
     * translation, so the next layer starts from the same Graphics state; paintScene fixes the layer
     * order and drawOverlay adds foreground decor and the HUD.
     */

    /**
     * Draws the strips listed in layerStrips for stages 0 and 3 only, scrolled by viewportPos[7]
     * rather than viewportPos[11]; other stages only get the clip reset.
     */
    public final void drawLayer(Graphics g) {
        g.translate(-viewportPos[7], 0);
        switch (stage) {
            case 0:
                // Each layerStrips entry is {type, x, y}; the type fixes the strip's width and
                // height and how far above y the sheet is placed, so one thin band of stageImages[0]
                // appears at (x, y). Types other than 1 to 3 are skipped.
                for (int i = 0; i < layerStrips[stage].length; i++) {
                    switch (layerStrips[stage][i][0]) {
                        case 1:
                            // Culling: the strip is drawn only if its x range meets the window
                            // starting at the scroll; with scroll 100, an 80-wide strip at x 30 is
                            // drawn (30 + 80 >= 100), but one at x 280 is not (280 > 276).
                            if (layerStrips[stage][i][1] <= viewportPos[7] + Game.SCREEN_WIDTH && layerStrips[stage][i][1] + 80 >= viewportPos[7]) {
                                g.setClip(layerStrips[stage][i][1], layerStrips[stage][i][2], 80, 6);
                                g.drawImage(stageImages[0], layerStrips[stage][i][1], layerStrips[stage][i][2] - 71, 0);
                            }
                            break;
                        case 2:
                            if (layerStrips[stage][i][1] <= viewportPos[7] + Game.SCREEN_WIDTH && layerStrips[stage][i][1] + 90 >= viewportPos[7]) {
                                g.setClip(layerStrips[stage][i][1], layerStrips[stage][i][2], 90, 14);
                                g.drawImage(stageImages[0], layerStrips[stage][i][1], layerStrips[stage][i][2] - 77, 0);
                            }
                            break;
                        case 3:
                            if (layerStrips[stage][i][1] <= viewportPos[7] + Game.SCREEN_WIDTH && layerStrips[stage][i][1] + 123 >= viewportPos[7]) {
                                g.setClip(layerStrips[stage][i][1], layerStrips[stage][i][2], 123, 12);
                                g.drawImage(stageImages[0], layerStrips[stage][i][1], layerStrips[stage][i][2] - 91, 0);
                            }
                            break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < layerStrips[stage].length; i++) {
                    switch (layerStrips[stage][i][0]) {
                        case 1:
                            if (layerStrips[stage][i][1] <= viewportPos[7] + Game.SCREEN_WIDTH && layerStrips[stage][i][1] + 90 >= viewportPos[7]) {
                                g.setClip(layerStrips[stage][i][1], layerStrips[stage][i][2], 90, 14);
                                g.drawImage(stageImages[0], layerStrips[stage][i][1], layerStrips[stage][i][2] - 101, 0);
                            }
                            break;
                        case 2:
                            if (layerStrips[stage][i][1] <= viewportPos[7] + Game.SCREEN_WIDTH && layerStrips[stage][i][1] + 79 >= viewportPos[7]) {
                                g.setClip(layerStrips[stage][i][1], layerStrips[stage][i][2], 79, 6);
                                g.drawImage(stageImages[0], layerStrips[stage][i][1], layerStrips[stage][i][2] - 95, 0);
                            }
                            break;
                        case 3:
                            if (layerStrips[stage][i][1] <= viewportPos[7] + Game.SCREEN_WIDTH && layerStrips[stage][i][1] + 109 >= viewportPos[7]) {
                                g.setClip(layerStrips[stage][i][1], layerStrips[stage][i][2], 109, 12);
                                g.drawImage(stageImages[0], layerStrips[stage][i][1], layerStrips[stage][i][2] - 115, 0);
                            }
                            break;
                    }
                }
                break;
        }
        // Set while still translated, so this world rectangle is the screen rectangle (0, 0, 176,
        // 208).
        g.setClip(viewportPos[7], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
        g.translate(viewportPos[7], 0);
    }

    /**
     * Below stage 4 the ground goes first so placed objects cover it; from stage 4 the objects go
     * first and the ground strips paint over them. All later layers then follow in one fixed
     * order, each on top of the previous.
     */
    public final void paintScene(Graphics g) {
        g.translate(-viewportPos[11], 0);
        if (stage < 4) {
            drawGround(g);

            drawObjects(g);
            drawPlatformsAndObstacles(g);
        } else {
            drawObjects(g);
            drawGround(g);

            drawPlatformsAndObstacles(g);
        }
        drawBoxes(g);
        drawShots(g);
        drawGrenades(g);

        drawEnemies(g);

        drawEnemyShots(g);
        drawPlayer(g);
        g.translate(viewportPos[11], 0);
    }

    public final void drawOverlay(Graphics g) {
        g.translate(-viewportPos[11], 0);
        // Foreground decor first, still in world coordinates; the HUD after the reset below is
        // drawn in screen coordinates.
        for (int i = 0; i < decorPlacements[stage].length; i++) {
            // Types 0 to 2 draw one decorRects rectangle; type 3 and up reuse row type-3 and stack
            // it seven times, 30 px apart downward. For example, type 4 in stage 0 repeats {79,
            // 15, 31, 23} from y to y+180.
            if (decorPlacements[stage][i][0] < 3) {
                if (decorPlacements[stage][i][1] <= viewportPos[11] + Game.SCREEN_WIDTH && viewportPos[11] <= decorPlacements[stage][i][1] + decorRects[stage][decorPlacements[stage][i][0]][2]) {
                    g.setClip(decorPlacements[stage][i][1], decorPlacements[stage][i][2], decorRects[stage][decorPlacements[stage][i][0]][2], decorRects[stage][decorPlacements[stage][i][0]][3]);
                    g.drawImage(stageImages[0], decorPlacements[stage][i][1] - decorRects[stage][decorPlacements[stage][i][0]][0], decorPlacements[stage][i][2] - decorRects[stage][decorPlacements[stage][i][0]][1], 0);
                }
            } else if (decorPlacements[stage][i][1] <= viewportPos[11] + Game.SCREEN_WIDTH && viewportPos[11] <= decorPlacements[stage][i][1] + decorRects[stage][decorPlacements[stage][i][0] - 3][2]) {
                for (int j = 0; j < 7; j++) {
                    g.setClip(decorPlacements[stage][i][1], decorPlacements[stage][i][2] + (j * 30), decorRects[stage][decorPlacements[stage][i][0] - 3][2], decorRects[stage][decorPlacements[stage][i][0] - 3][3]);
                    g.drawImage(stageImages[0], decorPlacements[stage][i][1] - decorRects[stage][decorPlacements[stage][i][0] - 3][0], decorPlacements[stage][i][2] - decorRects[stage][decorPlacements[stage][i][0] - 3][1] + (j * 30), 0);
                }
            }
        }
        g.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
        g.translate(viewportPos[11], 0);
        switch (endState) {
            case -1:
                g.drawImage(dialogImage, 0, 0, 0);
                g.drawImage(dialogImageAlt, 0, 192, 0);
                // One digit of playerState[1] from a strip of 7-px glyphs: value 3 places the
                // strip at x 63, so its fourth glyph shows through the 7x7 window at x 84.
                g.setClip(84, 4, 7, 7);
                g.drawImage(numberImage, 84 - playerState[1] * 7, 4, 0);
                g.setClip(144, 3, 22, 20);
                // Icon rows sit 20 px apart in stageImages[2]. Drawing at y 3, -17 or -37 shows the
                // band starting at sheet y 0, 20 or 40 through the 20-px clip at y 3; other values
                // leave the icon area empty.
                switch (playerState[10]) {
                    case 2: {
                        g.drawImage(stageImages[2], 90, 3, 0);
                        break;

                    }
                    case 3: {
                        g.drawImage(stageImages[2], 87, -17, 0);
                        break;
                    }
                    case 4: {
                        g.drawImage(stageImages[2], 87, -37, 0);
                        break;

                    }

                }
                // The third argument is the x of the right-most digit; a last argument of 0
                // selects the numberImageAlt glyphs, any other value the numberImage ones.
                drawNumber(g, playerState[30], 130, 11, 0);
                drawNumber(g, Game.newScore, 164, 196, 0);
                drawNumber(g, playerState[12], 28, 196, 1);

                // The bar is filled with the clip opened to the whole screen; its width grows 13
                // px per unit, so a value of 5 gives 65 px. 65280 is 0x00FF00, green.
                g.setClip(0, 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
                g.setColor(65280);
                g.fillRect(36, 14, playerState[2] * 13, 4);


                break;
            case 0:


                // Four black bands leave an open window centred on (88, 104) that is 26 px taller
                // and 22 px wider per frameCounter step. At 0 the screen is fully black; at 8
                // every band has zero size.
                g.setColor(0);
                g.fillRect(0, 0, Game.SCREEN_WIDTH, 104 - (13 * Game.frameCounter));
                g.fillRect(0, 104 + (13 * Game.frameCounter), Game.SCREEN_WIDTH, 104);
                g.fillRect(0, 0, 88 - (11 * Game.frameCounter), Game.SCREEN_HEIGHT);
                g.fillRect(88 + (11 * Game.frameCounter), 0, 88, Game.SCREEN_HEIGHT);
                g.setColor(255);


                // The centre anchor places the text image at the screen centre whatever its size.
                g.drawImage(Game.text1Image, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                break;

            // Falls through to case 2: the same shutter without the text.
            case 1:

            case 2:
                g.setColor(0);
                g.fillRect(0, 0, Game.SCREEN_WIDTH, 104 - (13 * Game.frameCounter));
                g.fillRect(0, 104 + (13 * Game.frameCounter), Game.SCREEN_WIDTH, 104);
                g.fillRect(0, 0, 88 - (11 * Game.frameCounter), Game.SCREEN_HEIGHT);
                g.fillRect(88 + (11 * Game.frameCounter), 0, 88, Game.SCREEN_HEIGHT);
                break;
        }
    }

    // Draws the decimal digits of num from right to left, ending at clipX.
    private final void drawNumber(Graphics g, int num, int clipX, int clipY, int glyphSet) {
        // Digit cells are 8 px apart. The glyph strips step 5 px per digit in 5x9 cells for type
        // 0, or 7 px in 7x7 cells otherwise. For example, 205 at clipX 130 with type 0 puts '5' at
        // 130 with the strip at 105, '0' at 122, and '2' at 114 with the strip at 104.
        buffer.append(num);
        int digitIndex = 0;
        for (int i = buffer.length() - 1; i >= 0; i--) {
            int digit = buffer.charAt(i) - '0';
            if (glyphSet == 0) {

                g.setClip(clipX - (digitIndex * 8), clipY, 5, 9);
                g.drawImage(numberImageAlt, clipX - (digitIndex * 8) - (digit * 5), clipY, 0);
            } else {
                g.setClip(clipX - (digitIndex * 8), clipY, 7, 7);
                g.drawImage(numberImage, clipX - (digitIndex * 8) - (digit * 7), clipY, 0);
            }
            // Counts the digits already drawn, moving each next one 8 px further left.
            digitIndex++;
        }
        // Empties the shared buffer so the next call starts without leftover digits.
        buffer.delete(0, buffer.length());

    }

    private final void drawGround(Graphics g) {
        // section is how far the scroll lies inside the current tile, so tiles start at scroll
        // minus section, on multiples of the tile width, and move smoothly as the scroll grows.
        switch (stage) {
            case 0:
                int section = viewportPos[11] % 66;
                // With 66-px tiles, three reach scroll - section + 198, which covers the window
                // while section is below 22; otherwise a fourth is needed. For example, scroll 100
                // gives section 34 and four tiles spanning 66 to 330.
                if (section < 22) {
                    g.setClip(viewportPos[11] - section, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section, 169, 0);
                    g.setClip(viewportPos[11] - section + 66, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 66, 169, 0);
                    g.setClip(viewportPos[11] - section + 132, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 132, 169, 0);
                } else {
                    g.setClip(viewportPos[11] - section, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section, 169, 0);
                    g.setClip(viewportPos[11] - section + 66, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 66, 169, 0);
                    g.setClip(viewportPos[11] - section + 132, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 132, 169, 0);
                    g.setClip(viewportPos[11] - section + 198, 169, 66, 39);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 198, 169, 0);
                }
                break;
            case 1:
                // With 60-px tiles, four span 240 px, which covers the 176-px window for any
                // section up to 59.
                section = viewportPos[11] % 60;
                g.setClip(viewportPos[11] - section, 121, 60, 90);
                g.drawImage(stageImages[0], viewportPos[11] - section, 121, 0);
                g.setClip(viewportPos[11] - section + 60, 121, 60, 90);
                g.drawImage(stageImages[0], viewportPos[11] - section + 60, 121, 0);
                g.setClip(viewportPos[11] - section + 120, 121, 60, 90);
                g.drawImage(stageImages[0], viewportPos[11] - section + 120, 121, 0);
                g.setClip(viewportPos[11] - section + 180, 121, 60, 90);
                g.drawImage(stageImages[0], viewportPos[11] - section + 180, 121, 0);
                break;
            case 2:
                // A 240-px cycle of four 60-px columns. Each column draws the sheet at y 120, 164,
                // 120 or 76 through the same 44-px clip at y 164, so each shows a different band.
                // The section picks the leftmost column, and the next three in the cycle follow
                // it.
                section = viewportPos[11] % 240;
                if (section < 60) {
                    g.setClip(viewportPos[11] - section, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section, 120, 0);
                    g.setClip(viewportPos[11] - section + 60, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 60, 164, 0);
                    g.setClip(viewportPos[11] - section + 120, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 120, 120, 0);
                    g.setClip(viewportPos[11] - section + 180, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 180, 76, 0);
                } else if (section >= 60 && section < 120) {
                    g.setClip(viewportPos[11] - section + 60, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 60, 164, 0);
                    g.setClip(viewportPos[11] - section + 120, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 120, 120, 0);
                    g.setClip(viewportPos[11] - section + 180, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 180, 76, 0);
                    g.setClip(viewportPos[11] - section + 240, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 240, 120, 0);
                } else if (section >= 120 && section < 180) {
                    g.setClip(viewportPos[11] - section + 120, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 120, 120, 0);
                    g.setClip(viewportPos[11] - section + 180, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 180, 76, 0);
                    g.setClip(viewportPos[11] - section + 240, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 240, 120, 0);
                    g.setClip(viewportPos[11] - section + 300, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 300, 164, 0);
                } else if (section >= 180 && section < 240) {
                    g.setClip(viewportPos[11] - section + 180, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 180, 76, 0);
                    g.setClip(viewportPos[11] - section + 240, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 240, 120, 0);
                    g.setClip(viewportPos[11] - section + 300, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 300, 164, 0);
                    g.setClip(viewportPos[11] - section + 360, 164, 60, 44);
                    g.drawImage(stageImages[0], viewportPos[11] - section + 360, 120, 0);
                }
                break;
            case 3:
                section = viewportPos[11] % 60;
                g.setClip(viewportPos[11] - section, 147, 60, 61);
                g.drawImage(stageImages[0], viewportPos[11] - section, 147, 0);
                g.setClip(viewportPos[11] - section + 60, 147, 60, 61);
                g.drawImage(stageImages[0], viewportPos[11] - section + 60, 147, 0);
                g.setClip(viewportPos[11] - section + 120, 147, 60, 61);
                g.drawImage(stageImages[0], viewportPos[11] - section + 120, 147, 0);
                g.setClip(viewportPos[11] - section + 180, 147, 60, 61);
                g.drawImage(stageImages[0], viewportPos[11] - section + 180, 147, 0);
                break;
            case 4:
                section = viewportPos[11] % 60;
                g.setClip(viewportPos[11] - section, 152, 60, 56);
                g.drawImage(stageImages[0], viewportPos[11] - section, 152, 0);
                g.setClip(viewportPos[11] - section + 60, 152, 60, 56);
                g.drawImage(stageImages[0], viewportPos[11] - section + 60, 152, 0);
                g.setClip(viewportPos[11] - section + 120, 152, 60, 56);
                g.drawImage(stageImages[0], viewportPos[11] - section + 120, 152, 0);
                g.setClip(viewportPos[11] - section + 180, 152, 60, 56);
                g.drawImage(stageImages[0], viewportPos[11] - section + 180, 152, 0);

                // A second row of tiles at y 84, 19 px high. The sheet is drawn 60 px left of each
                // clip, so every tile shows sheet columns 60 to 119 rather than 0 to 59.
                g.setClip(viewportPos[11] - section, 84, 60, 19);
                g.drawImage(stageImages[0], viewportPos[11] - section - 60, 84, 0);
                g.setClip(viewportPos[11] - section + 60, 84, 60, 19);
                g.drawImage(stageImages[0], viewportPos[11] - section + 60 - 60, 84, 0);
                g.setClip(viewportPos[11] - section + 120, 84, 60, 19);
                g.drawImage(stageImages[0], viewportPos[11] - section + 120 - 60, 84, 0);
                g.setClip(viewportPos[11] - section + 180, 84, 60, 19);
                g.drawImage(stageImages[0], viewportPos[11] - section + 180 - 60, 84, 0);
                break;
        }
        // Restores the visible window; paintScene undoes the translation after all layers.
        g.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }

    private final void drawObjects(Graphics g) {
        // objectPlacements entries are {type, x, y}. Types under 8 index objectRects directly; 8
        // and up reuse row type-8 and stack five copies 41 px apart downward.
        for (int i = 0; i < objectPlacements[stage].length; i++) {
            if (objectPlacements[stage][i][0] < 8) {
                if (objectPlacements[stage][i][1] <= viewportPos[11] + Game.SCREEN_WIDTH && objectPlacements[stage][i][1] + objectRects[stage][objectPlacements[stage][i][0]][2] >= viewportPos[11]) {
                    g.setClip(objectPlacements[stage][i][1], objectPlacements[stage][i][2], objectRects[stage][objectPlacements[stage][i][0]][2], objectRects[stage][objectPlacements[stage][i][0]][3]);
                    g.drawImage(stageImages[0], objectPlacements[stage][i][1] - objectRects[stage][objectPlacements[stage][i][0]][0], objectPlacements[stage][i][2] - objectRects[stage][objectPlacements[stage][i][0]][1], 0);
                }
            } else if (objectPlacements[stage][i][1] <= viewportPos[11] + Game.SCREEN_WIDTH && objectPlacements[stage][i][1] + objectRects[stage][objectPlacements[stage][i][0] - 8][2] >= viewportPos[11]) {
                for (int j = 0; j < 5; j++) {
                    g.setClip(objectPlacements[stage][i][1], objectPlacements[stage][i][2] + (j * 41), objectRects[stage][objectPlacements[stage][i][0] - 8][2], objectRects[stage][objectPlacements[stage][i][0] - 8][3]);
                    g.drawImage(stageImages[0], objectPlacements[stage][i][1] - objectRects[stage][objectPlacements[stage][i][0] - 8][0], objectPlacements[stage][i][2] - objectRects[stage][objectPlacements[stage][i][0] - 8][1] + (j * 41), 0);
                }
            }
        }
        // Restores the visible window for the next layer.
        g.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }

    private final void drawPlatformsAndObstacles(Graphics g) {
        // Platforms are drawn for stages 0, 2 and 3 only, each 2 px above its platforms y.
        if (stage != 1 && stage != 4) {
            for (int i = 0; i < platforms[stage].length; i++) {
                if (platforms[stage][i][1] <= viewportPos[11] + Game.SCREEN_WIDTH && platforms[stage][i][1] + platformRects[stage][platforms[stage][i][0]][2] >= viewportPos[11]) {
                    g.setClip(platforms[stage][i][1], platforms[stage][i][2] - 2, platformRects[stage][platforms[stage][i][0]][2], platformRects[stage][platforms[stage][i][0]][3]);
                    g.drawImage(stageImages[0], platforms[stage][i][1] - platformRects[stage][platforms[stage][i][0]][0], platforms[stage][i][2] - platformRects[stage][platforms[stage][i][0]][1] - 2, 0);
                }
            }
        }
        // obstacles entries hold [0] frame index, [1] x, [2] y and [4] state. State 0 draws the
        // frame when in view. States 2 and 3 draw a piece of stageImages[2] once, without culling,
        // and then step down (3 to 2, 2 to 1), so a 3 shows two different pieces over two calls;
        // state 1 draws nothing.
        for (int i = 0; i < obstacles[stage].length; i++) {
            switch (obstacles[stage][i][4]) {
                case 0:
                    if (obstacles[stage][i][1] <= viewportPos[11] + Game.SCREEN_WIDTH && obstacles[stage][i][1] + obstacleRects[stage][obstacles[stage][i][0]][2] >= viewportPos[11]) {
                        // Stages 0 to 2 take the clip size and sheet corner from obstacleRects and
                        // lift the frame 5 px. Stages 3 and 4 use fixed rectangles and ignore the
                        // frame index and y.
                        switch (stage) {
                            case 0:
                                g.setClip(obstacles[stage][i][1], obstacles[stage][i][2] - 5, obstacleRects[stage][obstacles[stage][i][0]][2], obstacleRects[stage][obstacles[stage][i][0]][3]);
                                g.drawImage(stageImages[0], obstacles[stage][i][1] - obstacleRects[stage][obstacles[stage][i][0]][0], obstacles[stage][i][2] - obstacleRects[stage][obstacles[stage][i][0]][1] - 5, 0);
                                break;
                            case 1:
                                g.setClip(obstacles[stage][i][1], obstacles[stage][i][2] - 5, obstacleRects[stage][obstacles[stage][i][0]][2], obstacleRects[stage][obstacles[stage][i][0]][3]);
                                g.drawImage(stageImages[0], obstacles[stage][i][1] - obstacleRects[stage][obstacles[stage][i][0]][0], obstacles[stage][i][2] - obstacleRects[stage][obstacles[stage][i][0]][1] - 5, 0);
                                break;
                            case 2:
                                g.setClip(obstacles[stage][i][1], obstacles[stage][i][2] - 5, obstacleRects[stage][obstacles[stage][i][0]][2], obstacleRects[stage][obstacles[stage][i][0]][3]);
                                g.drawImage(stageImages[0], obstacles[stage][i][1] - obstacleRects[stage][obstacles[stage][i][0]][0], obstacles[stage][i][2] - obstacleRects[stage][obstacles[stage][i][0]][1] - 5, 0);
                                break;
                            case 3:
                                g.setClip(obstacles[stage][i][1], 113, 64, 95);
                                g.drawImage(stageImages[0], obstacles[stage][i][1], 113, 0);
                                break;
                            case 4:
                                g.setClip(obstacles[stage][i][1], 132, 56, 52);
                                g.drawImage(stageImages[0], obstacles[stage][i][1] - 60, 112, 0);

                                break;
                        }
                    }
                    break;
                case 2:
                    g.setClip(obstacles[stage][i][1], obstacles[stage][i][2] - 20, 23, 29);
                    // LEFT | TOP is the same as the 0 anchor used elsewhere. Shifting the
                    // image 31 px left shows sheet columns 31 to 53 through the 23-px clip, beside
                    // the 31-px piece that state 3 shows.
                    g.drawImage(stageImages[2], obstacles[stage][i][1] - 31, obstacles[stage][i][2] - 20, Graphics.LEFT | Graphics.TOP);
                    obstacles[stage][i][4] = 1;
                    break;
                case 3:
                    g.setClip(obstacles[stage][i][1], obstacles[stage][i][2] - 20, 31, 41);
                    g.drawImage(stageImages[2], obstacles[stage][i][1], obstacles[stage][i][2] - 20, Graphics.LEFT | Graphics.TOP);
                    obstacles[stage][i][4] = 2;
                    break;
            }
        }
        // Resets the clip to the visible window before the next layer draws.
        g.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }


    /*
     * Keeps per-stage level tables that are indexed by stage, and turns them into on-screen objects
     * as the view scrolls. drawBoxes draws the visible boxes by cutting cells out of
     * stageImages[2]. checkSpawn scans the enemySpawns rows once per call and hands at most one of
     * them to spawnEnemy, which copies it into the enemies slot picked by freeEnemySlot. All three
     * read the scroll position in viewportPos[11], so it must be updated before they run in a
     * frame.
     */
    /**
     * Counts only spawns of kind 8 or higher.
     */
    int bossCount = 0;

    // draws the stage's boxes that lie within the visible 176 pixel wide view
    private final void drawBoxes(Graphics graphics) {
        for (int i = 0; i < boxes[stage].length; i++) {
            // An object counts as visible if any of its first 31 pixels overlaps the view; with
            // scroll 100, x from 69 to 276 passes.
            if (boxes[stage][i][0] + 31 >= viewportPos[11]
                    && boxes[stage][i][0] <= viewportPos[11] + Game.SCREEN_WIDTH) {

                // Column 3 holds the draw mode, and the kind-0 sub-shape is in column 2.
                switch (boxes[stage][i][3]) {

                    case 0:
                        switch (boxes[stage][i][2]) {
                            case 1:
                                // Each case draws the whole sheet shifted so that one cell lands
                                // inside the clip rectangle; here sheet columns 54..75 and rows
                                // 0..19 show at the object's position.
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1], 22, 20);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0] - 54, boxes[stage][i][1], Graphics.TOP | Graphics.LEFT);
                                break;
                            case 2:
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1], 22, 20);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0] - 57, boxes[stage][i][1] - 20, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 3:
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1], 22, 20);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0] - 57, boxes[stage][i][1] - 40, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 4:
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1], 22, 20);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0] - 31, boxes[stage][i][1] - 46, Graphics.TOP | Graphics.LEFT);
                                break;
                            case 5:
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1], 26, 17);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0] - 31, boxes[stage][i][1] - 29, Graphics.TOP | Graphics.LEFT);
                                break;
                        }
                        break;

                    case 1:
                        graphics.setClip(boxes[stage][i][0], boxes[stage][i][1], 31, 23);
                        graphics.drawImage(stageImages[2], boxes[stage][i][0], boxes[stage][i][1] - 41, Graphics.TOP | Graphics.LEFT);
                        break;

                    case 2:
                        // Mode 2 runs as two steps over successive calls, with column 4 tracking
                        // the step.
                        switch (boxes[stage][i][4]) {
                            case 0:
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1] - 20, 31, 41);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0], boxes[stage][i][1] - 20, Graphics.TOP | Graphics.LEFT);
                                // Marks the first step done, so the next call draws the second
                                // cell.
                                boxes[stage][i][4] = 1;
                                break;

                            case 1:
                                graphics.setClip(boxes[stage][i][0], boxes[stage][i][1] - 20, 23, 29);
                                graphics.drawImage(stageImages[2], boxes[stage][i][0] - 31, boxes[stage][i][1] - 20, Graphics.TOP | Graphics.LEFT);
                                // Switches the object to mode 0, where column 2 then chooses its
                                // cell.
                                boxes[stage][i][3] = 0;
                                break;
                        }
                        break;
                }

            }
        }

        // Puts back the full 176x208 view clip, which the cases above narrowed; later drawing
        // would be cut off without this.
        graphics.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }

    // spawns the first unspawned enemy that has come just outside either edge of the view
    public final void checkSpawn() {
        for (int i = 0; i < enemySpawns[stage].length; i++) {
            // Column 3 is 0 until spawnEnemy flags the row, so each row spawns at most once.
            if (enemySpawns[stage][i][3] == 0) {
                if (enemySpawns[stage][i][2] < 8) {

                    // Right-hand band: from 12 to 32 pixels past the right edge; with scroll 100
                    // that is x 288..308.
                    if (enemySpawns[stage][i][0] >= viewportPos[11] + Game.SCREEN_WIDTH + 12) {
                        if (enemySpawns[stage][i][0] <= (viewportPos[11] + Game.SCREEN_WIDTH + 32)) {
                            spawnEnemy(0, i);
                            return;
                        }
                    }

                    // Left-hand band: from 60 to 80 pixels left of the scroll position; with
                    // scroll 100 that is x 20..40.
                    if (enemySpawns[stage][i][0] <= viewportPos[11] - 60) {
                        if (enemySpawns[stage][i][0] >= (viewportPos[11] - 80)) {
                            spawnEnemy(1, i);
                            return;
                        }
                    }

                } else if (atLevelEnd) {
                    spawnEnemy(0, i);
                    bossCount++;
                    return;
                }
            }
        }
    }

    /**
     * side is the spawn side (0 right, 1 left) and is stored in column 9; spawnIndex is the
     * enemySpawns row.
     */
    private final void spawnEnemy(int side, int spawnIndex) {
        // Flags the source row as used before the copy, so checkSpawn skips it from now on.
        enemySpawns[stage][spawnIndex][3] = 1;
        enemies[freeEnemySlot][0] = enemySpawns[stage][spawnIndex][2];
        enemies[freeEnemySlot][1] = enemySpawns[stage][spawnIndex][0];
        enemies[freeEnemySlot][2] = enemySpawns[stage][spawnIndex][1];
        // Defaults for columns 5 to 7; some kinds below override them.
        enemies[freeEnemySlot][5] = 3;
        enemies[freeEnemySlot][6] = -4;
        enemies[freeEnemySlot][7] = 4;
        enemies[freeEnemySlot][8] = 0;
        enemies[freeEnemySlot][9] = side;
        enemies[freeEnemySlot][11] = 0;
        enemies[freeEnemySlot][12] = 0;
        // Keeps a link back to the enemySpawns row that this enemy came from.
        enemies[freeEnemySlot][13] = spawnIndex;
        enemies[freeEnemySlot][14] = 0;

        // Sets the per-kind values in columns 3, 4 and 10. A kind not listed here keeps the
        // defaults and leaves those columns as the slot's previous occupant had them.
        switch (enemies[freeEnemySlot][0]) {
            case 6:
                enemies[freeEnemySlot][3] = 20;
                enemies[freeEnemySlot][4] = 30;
                enemies[freeEnemySlot][10] = 2;
                return;
            case 3:
                enemies[freeEnemySlot][3] = 32;
                enemies[freeEnemySlot][4] = 30;
                enemies[freeEnemySlot][10] = 2;
                return;
            case 2:
                enemies[freeEnemySlot][3] = 24;
                enemies[freeEnemySlot][4] = 42;
                enemies[freeEnemySlot][10] = 0;
                return;
            case 1:
                enemies[freeEnemySlot][3] = 37;
                enemies[freeEnemySlot][4] = 38;
                enemies[freeEnemySlot][10] = 0;
                return;
            case 5:
                enemies[freeEnemySlot][5] = 6;
                enemies[freeEnemySlot][3] = 32;
                enemies[freeEnemySlot][4] = 47;
                enemies[freeEnemySlot][6] = 4;
                enemies[freeEnemySlot][10] = 1;
                return;
            case 4:
                enemies[freeEnemySlot][3] = 40;
                enemies[freeEnemySlot][4] = 41;
                enemies[freeEnemySlot][5] = 9;
                enemies[freeEnemySlot][10] = 0;
                return;
            case 7:
                enemies[freeEnemySlot][3] = 39;
                enemies[freeEnemySlot][4] = 39;
                enemies[freeEnemySlot][10] = 0;
                return;
            case 8:
                enemies[freeEnemySlot][3] = 64;
                enemies[freeEnemySlot][4] = 48;
                enemies[freeEnemySlot][5] = 50;
                enemies[freeEnemySlot][10] = 1;
                return;
            case 9:
                enemies[freeEnemySlot][3] = 56;
                enemies[freeEnemySlot][4] = 69;
                enemies[freeEnemySlot][5] = 50;
                enemies[freeEnemySlot][6] = 4;
                enemies[freeEnemySlot][7] = 16;
                enemies[freeEnemySlot][10] = 1;
                return;
            case 10:
                enemies[freeEnemySlot][3] = 32;
                enemies[freeEnemySlot][4] = 25;
                enemies[freeEnemySlot][5] = 50;
                enemies[freeEnemySlot][6] = 4;
                enemies[freeEnemySlot][10] = 1;
                return;
            case 11:
                enemies[freeEnemySlot][3] = 20;
                enemies[freeEnemySlot][4] = 16;
                enemies[freeEnemySlot][5] = 50;
                enemies[freeEnemySlot][6] = 4;
                enemies[freeEnemySlot][10] = 1;
                return;
            case 12:
                // Kind 12 gets zero for both column 3 and column 4.
                enemies[freeEnemySlot][3] = 0;
                enemies[freeEnemySlot][4] = 0;
                enemies[freeEnemySlot][5] = 100;
                enemies[freeEnemySlot][10] = 1;
                return;
            case 13:
                // Kind 13 replaces the copied y with a fixed 64.
                enemies[freeEnemySlot][2] = 64;
                enemies[freeEnemySlot][3] = 27;
                enemies[freeEnemySlot][4] = 36;
                enemies[freeEnemySlot][5] = 100;
                enemies[freeEnemySlot][10] = 0;
        }
    }

    /*
     * Draws every row of the enemies table for one frame and steps each row's animation in the same
     * pass. Each row is read by type (column 0), facing (column 9), state (column 10) and frame
     * counter (column 11). A branch picks a frame from the shared sheets and writes the next counter
     * or state back into the row. Projectiles are queued through addEnemyShot or by writing straight
     * into enemyShots, and newEnemyShots counts them for the pass and is cleared at its end. Type 5
     * changes playerState when its attack lands, and types 9 to 11 go to their own drawing methods.
     */

    // Draws each enemy in its current animation frame (column 9 picks the facing side)
    // and spawns shots when a firing frame is reached.
    private final void drawEnemies(Graphics graphics) {
        // Row index for the loop. A continue enemyLoop ends the row and goes on to the next.
        int i = 0;
        // Rows are visited in index order, once per pass.
        enemyLoop: for (; i < enemies.length; ++i) {
            // Branch for facing 0. The else branch repeats the same types and state flow with
            // frames from the other half of each sheet and spawn points on the other side of the
            // enemy. For example, type 1's shot starts at x-10 here and at x+42 there.
            if (enemies[i][9] == 0) {
                switch (enemies[i][0]) {
                    // Type 1 holds one pose in states 0 and 3. State 4 runs a two-step shot and
                    // state 5 plays a three-pass closing frame.
                    case 1: {
                        switch (enemies[i][10]) {
                            case 0: {
                                // Each call passes the sheet, the context and the enemy's x and
                                // y, then seven per-frame numbers and the anchor.
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], 0, -38, 37, 38, -85, 55, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                // State 3 draws a wider frame (43 instead of 37) shifted 3 left,
                                // the same frame used for the aim step of state 4.
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], -3, -38, 43, 38, -3, 55, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], -3, -38, 43, 38, -3, 55, Graphics.BOTTOM | Graphics.LEFT);
                                        // Counter 0 only draws the aim frame and moves to 1, so
                                        // the shot leaves on the following pass.
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], -4, -38, 42, 38, -47, 55, Graphics.BOTTOM | Graphics.LEFT);
                                        // The firing frame adds a 15 by 11 piece from images[12]
                                        // to the left of the enemy on top of the body frame.
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], -17, -35, 15, 11, -17, -51, 0);
                                        // After the shot the enemy parks in state 3, whose case
                                        // draws the held aim pose every pass until something else
                                        // changes the state.
                                        enemies[i][10] = 3;
                                        // Spawns at x-10, y-32 with 5 by 5 and the enemy's facing
                                        // as the ninth argument, then counts the spawn.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] - 10, enemies[i][2] - 32, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                // State 5 draws only while the counter is below 3, stepping it
                                // first. Entering with 0 gives three drawn passes (0 to 1, 1 to 2,
                                // 2 to 3); from the fourth pass on, this enemy draws nothing. The
                                // same rule holds for every type's state 5.
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                // The closing frame is a 39 by 17 strip, shorter than the 38-high
                                // standing frames.
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], 0, -17, 39, 17, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 2 follows type 1's pattern, but it spawns from x-15, y-33 and returns
                    // to state 0 rather than parking in state 3.
                    case 2: {
                        switch (enemies[i][10]) {
                            case 0: {
                                // The standing frame of type 2 is 25 wide and 42 high. The aim
                                // frame below widens to 31 and shifts 7 left.
                                this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -42, 25, 42, -63, 56, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], -7, -42, 31, 42, -7, 56, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], -7, -42, 31, 42, -7, 56, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], -8, -42, 32, 42, -39, 56, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], -22, -37, 15, 11, -22, -53, 0);
                                        // Type 2 goes straight back to its state 0 pose after the
                                        // shot.
                                        enemies[i][10] = 0;
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] - 15, enemies[i][2] - 33, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -13, 43, 13, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 3 idles in state 2 and has a three-step attack: aim, fire, then
                    // follow-through. Its spawn is 23 by 5 where types 1, 2, 4 and 6 pass 5 by 5.
                    case 3: {
                        switch (enemies[i][10]) {
                            case 2: {
                                // Idle frame for type 3, 32 by 30. State 3 uses a taller 36 by 43
                                // frame.
                                this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 0, -30, 32, 30, 0, 67, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 0, -43, 36, 43, -32, 67, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 0, -43, 36, 43, -32, 67, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 5, -43, 36, 43, -63, 67, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], -15, -37, 21, 12, -15, -103, 0);
                                        // The counter moves to 2 instead of ending the attack, so
                                        // one more pass draws the follow-through before the state
                                        // changes.
                                        enemies[i][11] = 2;
                                        this.addEnemyShot(2, 8, 0, 1, enemies[i][1] - 12, enemies[i][2] - 34, 23, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 5, -43, 36, 43, -63, 67, Graphics.BOTTOM | Graphics.LEFT);
                                        // The follow-through overlay is a different 10 by 17 piece
                                        // of images[12], placed closer to the body than the firing
                                        // piece.
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], -10, -39, 10, 17, -31, -101, 0);
                                        // Returns to the idle state 2.
                                        enemies[i][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 0, -24, 40, 24, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 4 draws its images[12] overlay on the first attack step and spawns on
                    // the second, the reverse order of types 1 to 3.
                    case 4: {
                        switch (enemies[i][10]) {
                            case 0: {
                                // Standing frame for type 4. Unlike the other shooters, state 0
                                // and state 3 use different frames: 42 by 37 here, 40 by 41 there.
                                this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 0, -37, 42, 37, 0, 56, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], -5, -41, 40, 41, -47, 56, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], -5, -41, 40, 41, -47, 56, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], -20, -41, 15, 11, -20, -57, 0);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], -2, -41, 37, 41, -84, 56, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][10] = 0;
                                        // Spawns at x-10, y-36, one step after the overlay, then
                                        // returns to state 0.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] - 10, enemies[i][2] - 36, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 0, -15, 44, 15, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 5 walks in state 1 and attacks in state 4. A landed attack can change
                    // playerState and turns the enemy to the other facing.
                    case 5: {
                        switch (enemies[i][10]) {
                            case 1: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // The walk cycle samples 47 by 47 frames at source x 0,
                                        // -47, -94, -141, then -47 before the counter wraps to 0.
                                        // Example: counter 3 draws the -141 frame and sets 4, and
                                        // counter 4 draws -47 and sets 0.
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, 0, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -47, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -94, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -141, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -47, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 0;
                                    }
                                }
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0:
                                    // Counters 0 and 1 draw the wind-up frame at source -188 and
                                    // go on to the next row, one step per pass.
                                    case 1: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -188, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11]++;
                                        continue enemyLoop;
                                    }
                                    case 2:
                                    case 3:
                                    case 4: {
                                        // Counters 2 to 4 draw the 58 by 36 attack frame from
                                        // enemyImages[5]. Example: entering state 4 with counter
                                        // 0 runs counters 0, 1 and 2 on consecutive passes,
                                        // reaching the hit below with the counter now 3.
                                        this.drawClippedImage(enemyImages[5], graphics, enemies[i][1], enemies[i][2], 0, -36, 58, 36, 0, 68, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11]++;
                                        if (enemies[i][10] != 4) continue enemyLoop;
                                        // Acts only when index 8 is not already 10. A second hit
                                        // while it is 10 leaves indexes 31 and 2 unchanged, so
                                        // index 31 keeps the value from before the first hit.
                                        if (playerState[8] != 10) {
                                            playerState[31] = playerState[8];
                                            playerState[8] = 10;
                                            // Floors index 2 at 0: a value of 1 becomes 0, and 0
                                            // stays 0.
                                            if (playerState[2] > 0) {
                                                --playerState[2];
                                            }
                                        }
                                        // Turns the enemy to facing 1 and puts it back in the walk
                                        // state. On the next pass the facing 1 branch's state 1
                                        // handles counter 3 by drawing its frame and setting 4.
                                        enemies[i][9] = 1;
                                        enemies[i][10] = 1;
                                        continue enemyLoop;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                // The closing frame for type 5 comes from enemyImages[5], the
                                // attack sheet, not the walk sheet.
                                this.drawClippedImage(enemyImages[5], graphics, enemies[i][1], enemies[i][2], 0, -16, 44, 16, 0, 16, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 6 idles in state 2, fires on the first attack step and recovers on the
                    // second. It resets the counter to 0 so the next attack starts at the firing
                    // step.
                    case 6: {
                        switch (enemies[i][10]) {
                            case 2: {
                                this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -30, 36, 30, 0, 47, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -30, 36, 30, 0, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], -14, -25, 15, 12, -14, -41, 0);
                                        // Spawns at x-10, y-21, lower than the other shooters, in
                                        // the same pass as the overlay.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] - 10, enemies[i][2] - 21, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        // The recovery frame is 34 wide, 2 narrower than the idle
                                        // frame, and sampled 36 further left on the sheet.
                                        this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -30, 34, 30, -36, 47, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -17, 37, 17, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 7 switches between a pose in state 0 and a one-pass attack in state 4
                    // that fills an enemyShots row itself.
                    case 7: {
                        switch (enemies[i][10]) {
                            case 0: {
                                this.drawClippedImage(enemyImages[7], graphics, enemies[i][1], enemies[i][2], 0, -39, 39, 39, 0, 39, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                // The attack frame is the 39 by 39 frame next to the idle one on
                                // the same sheet row.
                                this.drawClippedImage(enemyImages[7], graphics, enemies[i][1], enemies[i][2], 0, -39, 39, 39, -39, 39, Graphics.BOTTOM | Graphics.LEFT);
                                // The row comes from freeEnemyShots[newEnemyShots]. Column 0 gets 3,
                                // column 1 gets x+20, column 2 gets y-39, columns 3 to 5 get 0 and
                                // column 6 gets the facing. The facing 1 branch uses the same
                                // x+20.
                                enemyShots[freeEnemyShots[this.newEnemyShots]][0] = 3;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][1] = enemies[i][1] + 20;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][2] = enemies[i][2] - 39;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][3] = 0;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][4] = 0;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][5] = 0;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][6] = enemies[i][9];
                                // Counted like the addEnemyShot spawns, so the next spawn in this
                                // pass takes the next freeEnemyShots slot.
                                ++this.newEnemyShots;
                                enemies[i][10] = 0;
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                // State 5 for type 7 draws from slot 0 with the same frame values
                                // as type 1's state 5.
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], 0, -17, 39, 17, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 8 moves in states 1 and 4 and fires once from state 4. Its clip is set
                    // directly from the row rather than through drawClippedImage.
                    case 8: {
                        switch (enemies[i][10]) {
                            case 1: {
                                // Clip is x, y minus column 4, width column 3, height column 4, so
                                // only the band of that height ending at y is visible. With y 100
                                // and height 20 the band is y 80 to 99.
                                graphics.setClip(enemies[i][1], enemies[i][2] - enemies[i][4], enemies[i][3], enemies[i][4]);
                                if (enemies[i][14] == 0) {
                                    // The sheet is drawn bottom-left at y+48. The column 14 flag
                                    // shifts it 64 left for one pass to show a neighbouring frame,
                                    // then is cleared.
                                    graphics.drawImage(enemyImages[8], enemies[i][1], enemies[i][2] + 48, Graphics.BOTTOM | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(enemyImages[8], enemies[i][1] - 64, enemies[i][2] + 48, Graphics.BOTTOM | Graphics.LEFT);
                                    enemies[i][14] = 0;
                                }
                                // Adds column 6 to x on every pass in state 1. A negative step
                                // moves left and 0 keeps the enemy in place.
                                enemies[i][1] += enemies[i][6];
                                break;
                            }
                            case 4: {
                                // State 4 draws the same clipped band through drawClippedImage,
                                // using columns 3 and 4 as its size.
                                this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -enemies[i][4], enemies[i][3], enemies[i][4], 0, 48, Graphics.BOTTOM | Graphics.LEFT);
                                // Spawns 12 by 17 at x+26, y, returns to state 1 and still moves
                                // by column 6 in this same pass.
                                this.addEnemyShot(4, 0, 8, 5, enemies[i][1] + 26, enemies[i][2], 12, 17, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                enemies[i][10] = 1;
                                enemies[i][1] += enemies[i][6];
                            }
                        }
                        break;
                    }
                    // Types 9, 10 and 11 are drawn by their own methods, which receive the row
                    // index and read the row themselves.
                    case 9: {
                        this.drawBlockAnim(graphics, i);
                        break;
                    }
                    case 10: {
                        this.drawJumperAnim(graphics, i);
                        break;
                    }
                    case 11: {
                        this.drawWalkerAnim(graphics, i);
                        break;
                    }
                    // Type 12 plays six frames in state 0, then picks attack state 3 or 4. Both
                    // attacks end in state 7, which plays state 0's frames in reverse and leaves
                    // the enemy in state 1, which this switch does not draw.
                    case 12: {
                        switch (enemies[i][10]) {
                            case 0: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // The first three frames are 24 or 20 wide and 59 high,
                                        // taken from the top of the sheet. Frames 4 to 6 are 28
                                        // wide and sampled from source y 139.
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 2, -59, 24, 59, 2, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 4, -59, 24, 59, -88, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 8, -59, 20, 59, -108, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -47, 28, 47, -56, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -45, 28, 45, -28, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -45, 28, 45, 0, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 0;
                                        // Picks the next state from the low bit of the current
                                        // time in milliseconds: even goes to state 4, odd to state
                                        // 3. The break leaves the inner switch, so the state 3
                                        // assignment is skipped.
                                        if ((System.currentTimeMillis() & 1L) == 0L) {
                                            enemies[i][10] = 4;
                                            break;
                                        }
                                        enemies[i][10] = 3;
                                    }
                                }
                                break;
                            }
                            case 3: {
                                // The body frame is drawn on every pass of state 3. Counters 0 to
                                // 3 add a stageImages[0] piece that alternates between a 13 by 13 and
                                // an 11 by 11 frame.
                                this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -2, -39, 35, 39, -114, 99, Graphics.BOTTOM | Graphics.LEFT);
                                switch (enemies[i][11]) {
                                    case 0:
                                    case 2: {
                                        this.drawClippedImage(stageImages[0], graphics, enemies[i][1], enemies[i][2], -7, -35, 13, 13, -106, -108, 0);
                                        break;
                                    }
                                    case 1:
                                    case 3: {
                                        this.drawClippedImage(stageImages[0], graphics, enemies[i][1], enemies[i][2], -4, -34, 11, 11, -83, -58, 0);
                                        break;
                                    }
                                    case 4: {
                                        // At counter 4 there are three spawns at x-10, y-36, 13 by
                                        // 13, which differ only in their second argument (6, 4,
                                        // 2). The enemy then moves to state 7.
                                        this.addEnemyShot(10, 6, 3, 5, enemies[i][1] - 10, enemies[i][2] - 36, 13, 13, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(10, 4, 3, 5, enemies[i][1] - 10, enemies[i][2] - 36, 13, 13, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(10, 2, 3, 5, enemies[i][1] - 10, enemies[i][2] - 36, 13, 13, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 7;
                                        // Goes on to the next row, past the counter increment
                                        // below.
                                        continue enemyLoop;
                                    }
                                }
                                // Counters 0 to 3 reach this increment, so four wind-up passes
                                // come before the release at counter 4.
                                enemies[i][11]++;
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // The three attack frames of state 4 sit on the sheet row
                                        // at source y 99, each 35 to 41 wide.
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -2, -39, 35, 39, -2, 99, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -3, -40, 35, 40, -38, 99, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -5, -40, 41, 40, -76, 99, Graphics.BOTTOM | Graphics.LEFT);
                                        // The third step spawns one 31 by 12 effect with first
                                        // argument 8 and two 22 by 8 effects with first argument
                                        // 9. The two differ only in their last argument, 1 and 2.
                                        this.addEnemyShot(8, 8, 8, 5, enemies[i][1], enemies[i][2] - 41, 31, 12, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(9, 8, 16, 5, enemies[i][1] + 10, enemies[i][2] - 37, 22, 8, enemies[i][9], 0, 0, 1);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(9, 8, 16, 5, enemies[i][1] + 10, enemies[i][2] - 37, 22, 8, enemies[i][9], 0, 0, 2);
                                        ++this.newEnemyShots;
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 7;
                                    }
                                }
                                break;
                            }
                            // State 7 replays state 0 backwards: source 0, -28 and -56 on the y
                            // 139 row, then -108, -88 and 2 on the top row.
                            case 7: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -45, 28, 45, 0, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -45, 28, 45, -28, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -47, 28, 47, -56, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 8, -59, 20, 59, -108, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 4, -59, 24, 59, -88, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 2, -59, 24, 59, 2, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        // Clears columns 3 and 4 and resets the counter before
                                        // leaving the enemy in state 1.
                                        enemies[i][3] = 0;
                                        enemies[i][4] = 0;
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 1;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Type 13 is drawn the same way in every state, in two or three clipped
                    // pieces. With y = 100, the first clip spans x to x+51 and y 52 to 147, with
                    // the sheet's bottom at 148. The last clip spans x+19 to x+51 and y 148 to
                    // 243, with the sheet drawn from x-33 and its bottom at 244.
                    case 13: {
                        graphics.setClip(enemies[i][1], enemies[i][2] + 144 - 96 - 96, 52, 96);
                        graphics.drawImage(enemyImages[8], enemies[i][1], enemies[i][2] + 144 - 96, Graphics.BOTTOM | Graphics.LEFT);
                        if (enemies[i][14] == 1) {
                            // Column 14 set to 1 adds a middle piece for one pass. The clip is 28
                            // by 37 starting 36 above y, the sheet is drawn top-left (anchor 0) at
                            // x-85, y-55, and the flag is then cleared.
                            graphics.setClip(enemies[i][1], enemies[i][2] - 36, 28, 37);
                            graphics.drawImage(enemyImages[8], enemies[i][1] - 85, enemies[i][2] - 19 - 36, 0);
                            enemies[i][14] = 0;
                        }
                        // setClip replaces the previous clip, so each piece shows only its own
                        // rectangle.
                        graphics.setClip(enemies[i][1] + 19, enemies[i][2] + 144 - 96, 33, 96);
                        graphics.drawImage(enemyImages[8], enemies[i][1] + 19 - 52, enemies[i][2] + 144, Graphics.BOTTOM | Graphics.LEFT);
                        switch (enemies[i][10]) {
                            case 4: {
                                // State 4 spawns five 6 by 6 effects from x, y-24 (y+144-168).
                                // Their second and third arguments are (-4,1), (-3,2), (-2,3),
                                // (-1,4) and (1,4), with 50 as the fourth. The enemy then goes to
                                // state 1.
                                this.addEnemyShot(11, -4, 1, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -3, 2, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -2, 3, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -1, 4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, 1, 4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                enemies[i][10] = 1;
                                break;
                            }
                            case 6: {
                                // State 6 spawns the same five with the third argument negated,
                                // then goes to state 3.
                                this.addEnemyShot(11, -4, -1, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -3, -2, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -2, -3, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -1, -4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, 1, -4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                enemies[i][10] = 3;
                            }
                        }
                    }
                }
            } else {
                // Branch for any non-zero column 9. It follows the same per-type state flow as
                // facing 0, with frames from the other half of each sheet and spawn points on the
                // enemy's other side.
                switch (enemies[i][0]) {
                    case 1: {
                        switch (enemies[i][10]) {
                            case 0: {
                                // The facing 1 standing frame is sampled from source y 17 rather
                                // than 55 and at source x 0 rather than -85.
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], 0, -38, 37, 38, 0, 17, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], -3, -38, 43, 38, -82, 17, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], -3, -38, 43, 38, -82, 17, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], -1, -38, 42, 38, -38, 17, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], 40, -35, 15, 11, 40, -39, 0);
                                        enemies[i][10] = 3;
                                        // The shot starts at x+42, 52 to the right of the facing 0
                                        // spawn at x-10.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] + 42, enemies[i][2] - 32, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                // The closing frame samples source x -39 here, against 0 in facing
                                // 0.
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], 0, -17, 39, 17, -39, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (enemies[i][10]) {
                            case 0: {
                                // The standing frame here is 24 wide, one narrower than the facing
                                // 0 frame.
                                this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -42, 24, 42, 0, 13, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -42, 31, 42, -56, 13, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -42, 31, 42, -56, 13, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -42, 32, 42, -24, 13, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], 32, -37, 15, 11, 32, -41, 0);
                                        enemies[i][10] = 0;
                                        // The spawn moves from x-15 in facing 0 to x+34 on this
                                        // side.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] + 34, enemies[i][2] - 33, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[1], graphics, enemies[i][1], enemies[i][2], 0, -13, 43, 13, -43, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 3: {
                        switch (enemies[i][10]) {
                            case 2: {
                                // The idle frame samples source x -72, the right-hand end of the
                                // sheet row that facing 0 reads from 0.
                                this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 0, -30, 32, 30, -72, 24, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], -4, -43, 36, 43, -40, 24, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], -4, -43, 36, 43, -40, 24, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], -9, -43, 36, 43, -9, 24, Graphics.BOTTOM | Graphics.LEFT);
                                        // The firing overlay and the 23 by 5 spawn at x+36 mirror
                                        // the facing 0 spawn at x-12.
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], 26, -37, 21, 12, 16, -116, 0);
                                        enemies[i][11] = 2;
                                        this.addEnemyShot(2, 8, 0, 1, enemies[i][1] + 36, enemies[i][2] - 35, 23, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], -9, -43, 36, 43, -9, 24, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], 26, -39, 10, 17, 26, -117, 0);
                                        // Back to idle state 2 after the follow-through, as in
                                        // facing 0.
                                        enemies[i][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[2], graphics, enemies[i][1], enemies[i][2], 0, -24, 40, 24, -40, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 4: {
                        switch (enemies[i][10]) {
                            case 0: {
                                this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 0, -37, 42, 37, -77, 15, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                // This aim frame is drawn 7 right of x, where facing 0 draws it 5
                                // left.
                                this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 7, -41, 40, 41, -30, 15, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 7, -41, 40, 41, -30, 15, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], 45, -41, 15, 11, 45, -45, 0);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 7, -41, 37, 41, 7, 15, Graphics.BOTTOM | Graphics.LEFT);
                                        // Spawns at x+46, y-36 and returns to state 0.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] + 46, enemies[i][2] - 36, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        enemies[i][10] = 0;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[3], graphics, enemies[i][1], enemies[i][2], 0, -15, 44, 15, -44, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 5: {
                        switch (enemies[i][10]) {
                            case 1: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // The walk cycle runs facing 0's offsets backwards: -188,
                                        // -141, -94, -47, then -141 before the counter wraps to 0.
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -188, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -141, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -94, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -47, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, -141, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 0;
                                    }
                                }
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0:
                                    case 1: {
                                        // The wind-up uses source 0 here, where facing 0 uses
                                        // -188. As there, each step takes one pass.
                                        this.drawClippedImage(enemyImages[4], graphics, enemies[i][1], enemies[i][2], 0, -47, 47, 47, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11]++;
                                        continue enemyLoop;
                                    }
                                    case 2:
                                    case 3:
                                    case 4: {
                                        // The attack frame samples source y 32 here, against 68 in
                                        // facing 0.
                                        this.drawClippedImage(enemyImages[5], graphics, enemies[i][1], enemies[i][2], 0, -36, 58, 36, 0, 32, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11]++;
                                        if (enemies[i][10] != 4) continue enemyLoop;
                                        if (playerState[8] != 10) {
                                            playerState[31] = playerState[8];
                                            playerState[8] = 10;
                                            if (playerState[2] > 0) {
                                                --playerState[2];
                                            }
                                        }
                                        // The landed attack turns the enemy back to facing 0 and
                                        // state 1, so a type 5 enemy switches sides on each hit.
                                        // The next pass draws facing 0's -141 frame for counter 3
                                        // and sets 4.
                                        enemies[i][9] = 0;
                                        enemies[i][10] = 1;
                                        continue enemyLoop;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[5], graphics, enemies[i][1], enemies[i][2], 0, -16, 44, 16, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 6: {
                        switch (enemies[i][10]) {
                            case 2: {
                                // Idle frame for type 6, sampled 34 left on the sheet. Facing 0's
                                // recovery frame is sampled at 36, so the two facings read
                                // different slices.
                                this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -30, 36, 30, -34, 17, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -30, 36, 30, -34, 17, Graphics.BOTTOM | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i][1], enemies[i][2], 36, -25, 15, 12, 36, -29, 0);
                                        // Spawns at x+38, y-21, against x-10 in facing 0.
                                        this.addEnemyShot(1, 8, 0, 1, enemies[i][1] + 38, enemies[i][2] - 21, 5, 5, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -30, 34, 30, 0, 17, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[6], graphics, enemies[i][1], enemies[i][2], 0, -17, 37, 17, -37, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 7: {
                        switch (enemies[i][10]) {
                            case 0: {
                                // The pose and attack frames swap sheet positions relative to
                                // facing 0: pose at -39, attack at 0.
                                this.drawClippedImage(enemyImages[7], graphics, enemies[i][1], enemies[i][2], 0, -39, 39, 39, -39, 0, Graphics.BOTTOM | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                this.drawClippedImage(enemyImages[7], graphics, enemies[i][1], enemies[i][2], 0, -39, 39, 39, 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                                // Same enemyShots fill as in facing 0, including the x+20 offset and
                                // the facing in column 6.
                                enemyShots[freeEnemyShots[this.newEnemyShots]][0] = 3;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][1] = enemies[i][1] + 20;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][2] = enemies[i][2] - 39;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][3] = 0;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][4] = 0;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][5] = 0;
                                enemyShots[freeEnemyShots[this.newEnemyShots]][6] = enemies[i][9];
                                ++this.newEnemyShots;
                                enemies[i][10] = 0;
                                break;
                            }
                            case 5: {
                                if (enemies[i][11] >= 3) break;
                                enemies[i][11]++;
                                this.drawClippedImage(enemyImages[0], graphics, enemies[i][1], enemies[i][2], 0, -17, 39, 17, -39, 0, Graphics.BOTTOM | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 8: {
                        switch (enemies[i][10]) {
                            case 1: {
                                graphics.setClip(enemies[i][1], enemies[i][2] - enemies[i][4], enemies[i][3], enemies[i][4]);
                                if (enemies[i][14] == 0) {
                                    // In this facing the sheet is drawn bottom-left at y rather
                                    // than y+48, so a different band of it shows through the clip.
                                    graphics.drawImage(enemyImages[8], enemies[i][1], enemies[i][2], Graphics.BOTTOM | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(enemyImages[8], enemies[i][1] - 64, enemies[i][2], Graphics.BOTTOM | Graphics.LEFT);
                                    enemies[i][14] = 0;
                                }
                                // Same per-pass step by column 6 as facing 0.
                                enemies[i][1] += enemies[i][6];
                                break;
                            }
                            case 4: {
                                this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -enemies[i][4], enemies[i][3], enemies[i][4], 0, 0, Graphics.BOTTOM | Graphics.LEFT);
                                // The spawn point x+26, y is the same in both facings.
                                this.addEnemyShot(4, 0, 8, 5, enemies[i][1] + 26, enemies[i][2], 12, 17, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                enemies[i][10] = 1;
                                enemies[i][1] += enemies[i][6];
                            }
                        }
                        break;
                    }
                    case 9: {
                        this.drawBlockAnim(graphics, i);
                        break;
                    }
                    case 10: {
                        this.drawJumperAnim(graphics, i);
                        break;
                    }
                    case 11: {
                        this.drawWalkerAnim(graphics, i);
                        break;
                    }
                    case 12: {
                        switch (enemies[i][10]) {
                            case 0: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // These frame offsets differ from facing 0, and the sixth
                                        // frame samples source y 10 instead of 139.
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 2, -59, 24, 59, -22, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 1, -59, 24, 59, -47, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -59, 20, 59, -72, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -47, 28, 47, -84, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -44, 28, 44, -112, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -45, 28, 45, -136, 10, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 0;
                                        // Same time-bit choice as in facing 0: even goes to state
                                        // 4, odd to state 3.
                                        if ((System.currentTimeMillis() & 1L) == 0L) {
                                            enemies[i][10] = 4;
                                            break;
                                        }
                                        enemies[i][10] = 3;
                                    }
                                }
                                break;
                            }
                            case 3: {
                                // The body frame for state 3 here samples source x -5 on the y 59
                                // row.
                                this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -5, -39, 35, 39, -5, 59, Graphics.BOTTOM | Graphics.LEFT);
                                switch (enemies[i][11]) {
                                    case 0:
                                    case 2: {
                                        // The stageImages[0] pieces sit 22 right of x here, where
                                        // facing 0 places them 7 and 4 left.
                                        this.drawClippedImage(stageImages[0], graphics, enemies[i][1], enemies[i][2], 22, -36, 13, 13, -77, -108, 0);
                                        break;
                                    }
                                    case 1:
                                    case 3: {
                                        this.drawClippedImage(stageImages[0], graphics, enemies[i][1], enemies[i][2], 22, -34, 11, 11, -57, -58, 0);
                                        break;
                                    }
                                    case 4: {
                                        // Releases the three spawns at x+35 instead of x-10. The
                                        // second arguments are still 6, 4 and 2.
                                        this.addEnemyShot(10, 6, 3, 5, enemies[i][1] + 35, enemies[i][2] - 36, 13, 13, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(10, 4, 3, 5, enemies[i][1] + 35, enemies[i][2] - 36, 13, 13, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(10, 2, 3, 5, enemies[i][1] + 35, enemies[i][2] - 36, 13, 13, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 7;
                                        // As in facing 0, this goes on to the next row.
                                        continue enemyLoop;
                                    }
                                }
                                enemies[i][11]++;
                                break;
                            }
                            case 4: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // State 4 samples source x -117, -81 and -43 on the y 59
                                        // row, moving right where facing 0 moves left.
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -5, -39, 35, 39, -117, 59, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -5, -40, 35, 40, -81, 59, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], -8, -38, 41, 38, -43, 59, Graphics.BOTTOM | Graphics.LEFT);
                                        // The spawn points shift to x+20 for the wide effect and
                                        // x+18 for the pair, against x and x+10 in facing 0.
                                        this.addEnemyShot(8, 8, 8, 5, enemies[i][1] + 20, enemies[i][2] - 41, 31, 12, enemies[i][9], 0, 0, 0);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(9, 8, 16, 5, enemies[i][1] + 18, enemies[i][2] - 37, 22, 8, enemies[i][9], 0, 0, 1);
                                        ++this.newEnemyShots;
                                        this.addEnemyShot(9, 8, 16, 5, enemies[i][1] + 18, enemies[i][2] - 37, 22, 8, enemies[i][9], 0, 0, 2);
                                        ++this.newEnemyShots;
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 7;
                                    }
                                }
                                break;
                            }
                            case 7: {
                                switch (enemies[i][11]) {
                                    case 0: {
                                        // State 7 replays this facing's state 0 frames backwards,
                                        // starting from the source y 10 frame.
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -45, 28, 45, -136, 10, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -44, 28, 44, -112, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -47, 28, 47, -84, 139, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 0, -59, 20, 59, -72, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 1, -59, 24, 59, -47, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        enemies[i][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(enemyImages[8], graphics, enemies[i][1], enemies[i][2], 2, -59, 24, 59, -22, 0, Graphics.BOTTOM | Graphics.LEFT);
                                        // Same ending as facing 0: columns 3 and 4 cleared,
                                        // counter 0, state 1.
                                        enemies[i][3] = 0;
                                        enemies[i][4] = 0;
                                        enemies[i][11] = 0;
                                        enemies[i][10] = 1;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 13: {
                        // Type 13 draws identically in both facings; only the facing passed as the
                        // ninth spawn argument differs.
                        graphics.setClip(enemies[i][1], enemies[i][2] + 144 - 96 - 96, 52, 96);
                        graphics.drawImage(enemyImages[8], enemies[i][1], enemies[i][2] + 144 - 96, Graphics.BOTTOM | Graphics.LEFT);
                        if (enemies[i][14] == 1) {
                            graphics.setClip(enemies[i][1], enemies[i][2] - 36, 28, 37);
                            graphics.drawImage(enemyImages[8], enemies[i][1] - 85, enemies[i][2] - 19 - 36, 0);
                            enemies[i][14] = 0;
                        }
                        graphics.setClip(enemies[i][1] + 19, enemies[i][2] + 144 - 96, 33, 96);
                        graphics.drawImage(enemyImages[8], enemies[i][1] + 19 - 52, enemies[i][2] + 144, Graphics.BOTTOM | Graphics.LEFT);
                        switch (enemies[i][10]) {
                            case 4: {
                                // Same five spawns from y-24 as facing 0's state 4, then state 1.
                                this.addEnemyShot(11, -4, 1, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -3, 2, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -2, 3, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -1, 4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, 1, 4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                enemies[i][10] = 1;
                                break;
                            }
                            case 6: {
                                // Same negated set as facing 0's state 6, then state 3.
                                this.addEnemyShot(11, -4, -1, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -3, -2, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -2, -3, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, -1, -4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                this.addEnemyShot(11, 1, -4, 50, enemies[i][1], enemies[i][2] + 144 - 168, 6, 6, enemies[i][9], 0, 0, 0);
                                ++this.newEnemyShots;
                                enemies[i][10] = 3;
                            }
                        }
                    }
                }
            }
        }
        // Reset so the next pass starts spawning from freeEnemyShots[0] again.
        this.newEnemyShots = 0;
        // Sets a 176 by 208 clip at x viewportPos[11], y 0, replacing whatever clip the last
        // drawn row left behind.
        graphics.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }

    /*
     * Keeps ten enemy slots and twenty enemy shot slots in static arrays and drives them from two
     * sides. updateEnemies runs once per tick and moves each occupied slot forward by its type: it
     * advances timers, position, facing and animation state, and frees slots that leave the view
     * window or finish state 5. The private draw methods render an enemy from sheet 8 or 9 by
     * clipping and advance its animation step. During attack state 4 they also write enemy shots
     * into enemyShots through addEnemyShot. The two sides share state: an attack drawn by
     * drawBlockAnim resets the timer that type 9 uses in updateEnemies, and both other draw
     * routines end an attack by putting the enemy back in state 1.
     */

    // ------------------------------------------------------------------
    //  Drawing Methods
    // ------------------------------------------------------------------

    /** Draws an image clipped to a rectangle relative to an object's position. */
    private final void drawClippedImage(Image img, Graphics g, int objX, int objY, int clipX, int clipY, int clipW, int clipH, int tx, int ty, int anchor) {
        // The clip is placed relative to the enemy and the image is offset separately, so a
        // negative tx or ty slides a later part of the sheet under the clip window; the clip stays
        // set after the call returns.
        g.setClip(objX + clipX, objY + clipY, clipW, clipH);
        g.drawImage(img, objX + tx, objY + ty, anchor);
    }

    /** Draws a 92x52 enemy and spawns its shot effects while attacking. */
    private final void drawBlockAnim(Graphics g, int i) {
        // State 0 alternates two frames, states 1, 7 and 8 draw sheet 9 whole, state 4 fires, and
        // any other state draws nothing.
        switch(enemies[i][10]) {
            case 0:
                if (enemies[i][14] == 0) {
                    switch(enemies[i][11]) {
                        case 0:
                            // The clip is the 92x52 box whose bottom-left corner is the enemy's
                            // (x, y) under LEFT|BOTTOM anchoring. Putting the sheet's bottom-left
                            // at (x - 92, y + 52) shows sheet columns 92 to 183 of the second
                            // 52-pixel band from the bottom.
                            drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, -92, 52, Graphics.LEFT | Graphics.BOTTOM);
                            // Steps 0 and 1 swap on every draw call, so the two frames alternate
                            // at the drawing rate, not the update rate.
                            enemies[i][11] = 1;
                            break;
                        case 1:
                            // The sheet's bottom-left at (x, y) shows columns 0 to 91 of the
                            // bottom band.
                            drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, 0, 0, Graphics.LEFT | Graphics.BOTTOM);
                            enemies[i][11] = 0;
                            break;
                    }
                } else {
                    // Hit frame
                    drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, -92, 0, Graphics.LEFT | Graphics.BOTTOM);
                    // The hit frame is columns 92 to 183 of the bottom band. Clearing the flag
                    // after one draw shows a hit for a single frame unless it is set again, and
                    // the idle step is not advanced meanwhile.
                    enemies[i][14] = 0;
                }
                break;
            case 1:
            case 7:
            case 8:
                if (enemies[i][14] == 0) {
                    // No clip is set on this path, so sheet 9 is drawn under whatever clip the
                    // previous draw left.
                    g.drawImage(enemyImages[9], enemies[i][1], enemies[i][2], Graphics.LEFT | Graphics.BOTTOM);
                } else {
                    // Hit frame
                    drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, -92, 0, Graphics.LEFT | Graphics.BOTTOM);
                    enemies[i][14] = 0;
                }
                break;
            case 4:
                // The attack frame is columns 0 to 91 of the second band from the bottom, shown
                // for all three attack steps.
                drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, 0, 52, Graphics.LEFT | Graphics.BOTTOM);
                switch(enemies[i][11]) {
                    case 0:
                        // Each attack draw records one effect 24 pixels right of x and 60 above y;
                        // the last argument, 1, 2 or 3, tells the three apart.
                        addEnemyShot(5, 8, 16, 10, enemies[i][1] + 24, enemies[i][2] - 60, 11, 21, 2, 0, 0, 1);
                        enemies[i][11] = 1;
                        break;
                    case 1:
                        addEnemyShot(5, 8, 16, 10, enemies[i][1] + 24, enemies[i][2] - 60, 11, 21, 2, 0, 0, 2);
                        enemies[i][11] = 2;
                        break;
                    case 2:
                        addEnemyShot(5, 8, 16, 10, enemies[i][1] + 24, enemies[i][2] - 60, 11, 21, 2, 0, 0, 3);
                        // Setting the timer to 13 hands control back to updateEnemies. For type 9
                        // the next update increments it to 14, which picks a new facing and
                        // restarts the jump timeline.
                        enemies[i][8] = 13;
                        enemies[i][11] = 0;
                        break;
                }
                // addEnemyShot writes to the row chosen by newEnemyShots without moving it, so the
                // count is advanced here once per attack draw; otherwise the next effect would
                // overwrite this one.
                newEnemyShots++;
                break;
        }
    }

    /** Draws a 32x25 enemy and its attack animation. */
    private final void drawJumperAnim(Graphics g, int i) {
        // First paints the sheet's top-left 64x40 block with its origin at (x - 3, y - 16), then
        // narrows the clip to the 32x25 body.
        drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], -3, -16, 64, 40, -3, -16, 0);
        g.setClip(enemies[i][1], enemies[i][2], 32, 25);

        // State 1 is the normal pose and state 4 the attack; other states leave only the first
        // block drawn.
        switch(enemies[i][10]) {
            case 1:
                if (enemies[i][14] != 0) {
                    // The sheet at (x - 8, y - 40) puts columns 8 to 39, rows 40 to 64 under the
                    // body clip; the normal pose below uses columns 40 to 71.
                    g.drawImage(enemyImages[8], enemies[i][1] - 8, enemies[i][2] - 40, 0);
                    enemies[i][14] = 0;
                    break;
                }
                g.drawImage(enemyImages[8], enemies[i][1] - 40, enemies[i][2] - 40, 0);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            default:
                break;
            case 4:
                if (enemies[i][14] == 0) {
                    g.drawImage(enemyImages[8], enemies[i][1] - 40, enemies[i][2] - 40, 0);
                } else {
                    g.drawImage(enemyImages[8], enemies[i][1] - 8, enemies[i][2] - 40, 0);
                    enemies[i][14] = 0;
                }
                // The attack step advances once per draw call. Step 0 draws an extra frame and
                // records one effect, step 1 draws a smaller one, and steps 2 to 9 only wait. Step
                // 10 returns to state 1, so an attack lasts 11 draw calls.
                switch(enemies[i][11]) {
                    case 0:
                        // A 29x36 box below the body shows sheet columns 72 to 100, rows 33 to 68.
                        g.setClip(enemies[i][1] + 3, enemies[i][2] + 22, 29, 36);
                        g.drawImage(enemyImages[8], enemies[i][1] + 3 - 72, (enemies[i][2] + 22) - 33, 0);
                        // Records the single effect of this attack at (x + 12, y + 25), then
                        // advances newEnemyShots so the next call uses the next row.
                        addEnemyShot(6, 8, 8, 10, enemies[i][1] + 12, enemies[i][2] + 25, 11, 11, 3, 0, 0, 0);
                        newEnemyShots++;
                        enemies[i][11] = 1;
                        break;
                    case 1:
                        // An 11x24 box shows sheet columns 101 to 111, rows 33 to 56.
                        g.setClip(enemies[i][1] + 11, enemies[i][2] + 24, 11, 24);
                        g.drawImage(enemyImages[8], enemies[i][1] + 11 - 101, (enemies[i][2] + 24) - 33, 0);
                        enemies[i][11] = 2;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        enemies[i][11]++;
                        break;
                    case 10:
                        enemies[i][10] = 1;
                        enemies[i][11] = 0;
                        break;
                }
                break;
        }
    }

    /** Draws an 11x15 enemy and its attack animation. */
    private final void drawWalkerAnim(Graphics g, int i) {
        // Paints a 94x33 box from (x - 80, y - 18) holding sheet columns 64 to 157, rows 0 to 32,
        // before clipping to the 11x15 body.
        drawClippedImage(enemyImages[8], g, enemies[i][1], enemies[i][2], -80, -18, 94, 33, -144, -18, 0);
        g.setClip(enemies[i][1], enemies[i][2], 11, 15);

        switch(enemies[i][10]) {
            case 1:
                // The hit pose uses columns 123 to 133 of rows 33 to 47; the normal pose below
                // uses columns 112 to 122.
                if (enemies[i][14] != 0) {
                    g.drawImage(enemyImages[8], enemies[i][1] - 123, enemies[i][2] - 33, 0);
                    enemies[i][14] = 0;
                    break;
                }
                g.drawImage(enemyImages[8], enemies[i][1] - 112, enemies[i][2] - 33, 0);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            default:
                break;
            case 4:
                if (enemies[i][14] == 0) {
                    g.drawImage(enemyImages[8], enemies[i][1] - 112, enemies[i][2] - 33, 0);
                } else {
                    g.drawImage(enemyImages[8], enemies[i][1] - 123, enemies[i][2] - 33, 0);
                    enemies[i][14] = 0;
                }
                // Attack frames go in the 11x11 box just below the body.
                g.setClip(enemies[i][1], enemies[i][2] + 15, 11, 11);
                // Steps 0 to 6 alternate columns 136 to 146 on even steps with 147 to 157 on odd
                // ones. Step 7 shows rows 48 to 58 and records the effect, steps 8 and 9 wait, and
                // step 10 returns to state 1. The whole attack is 11 draw calls.
                switch(enemies[i][11]) {
                    case 0:
                    case 2:
                    case 4:
                    case 6:
                        g.drawImage(enemyImages[8], enemies[i][1] - 136, (enemies[i][2] + 15) - 33, 0);
                        enemies[i][11]++;
                        break;
                    case 1:
                    case 3:
                    case 5:
                        g.drawImage(enemyImages[8], enemies[i][1] - 147, (enemies[i][2] + 15) - 33, 0);
                        enemies[i][11]++;
                        break;
                    case 7:
                        g.drawImage(enemyImages[8], enemies[i][1] - 147, enemies[i][2] - 33, 0);
                        // The effect starts at (x, y + 15), the top-left corner of the box below
                        // the body.
                        addEnemyShot(7, 16, 16, 10, enemies[i][1], enemies[i][2] + 15, 13, 5, 3, 0, 0, 0);
                        newEnemyShots++;
                        enemies[i][11]++;
                        break;
                    case 8:
                    case 9:
                        enemies[i][11]++;
                        break;
                    case 10:
                        enemies[i][10] = 1;
                        enemies[i][11] = 0;
                        break;
                }
                break;
        }
    }

    // -------------------------------------------------------------------------
    //  Stores enemy shot data into the slot freeEnemyShots[newEnemyShots] of enemyShots
    // -------------------------------------------------------------------------
    private final void addEnemyShot(int type, int speedX, int speedY, int field3,
            int x, int y, int width, int height, int direction, int counter,
            int exploding, int step) {
        // All twelve fields are written in parameter order, so a caller that passes fewer
        // meaningful values still overwrites every field of the row. newEnemyShots is left
        // unchanged, so each caller increments it afterwards.
        enemyShots[freeEnemyShots[newEnemyShots]][0] = type;
        enemyShots[freeEnemyShots[newEnemyShots]][1] = speedX;
        enemyShots[freeEnemyShots[newEnemyShots]][2] = speedY;
        enemyShots[freeEnemyShots[newEnemyShots]][3] = field3;
        enemyShots[freeEnemyShots[newEnemyShots]][4] = x;

        enemyShots[freeEnemyShots[newEnemyShots]][5] = y;
        enemyShots[freeEnemyShots[newEnemyShots]][6] = width;
        enemyShots[freeEnemyShots[newEnemyShots]][7] = height;
        enemyShots[freeEnemyShots[newEnemyShots]][8] = direction;
        enemyShots[freeEnemyShots[newEnemyShots]][9] = counter;

        enemyShots[freeEnemyShots[newEnemyShots]][10] = exploding;
        enemyShots[freeEnemyShots[newEnemyShots]][11] = step;
    }

    // ------------------------------------------------------------------
    //  Game Logic Methods
    // ------------------------------------------------------------------

    /** Updates every enemy slot according to its type. */
    public final void updateEnemies() {
        // Visits all ten slots in index order, so one call is one tick for every enemy; fields 8
        // and 12 count these ticks.
        for (int i = 0; i < enemies.length; i++) {
            switch(enemies[i][0]) {
                case 0:
                    // When updateBehavior later runs for a slot, freeEnemySlot holds the last free
                    // slot below it in this pass, or the value left by an earlier call; type 3
                    // writes fields 3 and 4 of that slot.
                    this.freeEnemySlot = i;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                    this.updateBehavior(i);
                    break;
                case 5:
                    // State 5 with step 3 ends the enemy: the slot is freed and entry 3 of the
                    // enemySpawns row chosen by field 13 is zeroed.
                    if (enemies[i][10] == 5) {
                        if (enemies[i][11] == 3) {
                            enemies[i][0] = 0;
                            enemySpawns[stage][enemies[i][13]][3] = 0;
                        }
                    } else {
                        switch(enemies[i][10]) {
                            case 1:
                                // Only enemies from 80 pixels left of the view to 32 pixels past
                                // its right edge are moved. With the view's left edge at 1000 that
                                // is x from 920 to 1208; leaving this range frees the slot.
                                if (enemies[i][1] >= viewportPos[11] - 80 && enemies[i][1] <= viewportPos[11] + Game.SCREEN_WIDTH + 32) {
                                    // Facing 0 moves left. Field 7 is reused as a blocked flag: it
                                    // is cleared each tick, then set when an obstacle whose [4] is
                                    // 0 has x plus its frame width equal to the enemy's x + 24.
                                    if (enemies[i][9] == 0) {
                                        enemies[i][7] = 0;
                                        for (int j = 0; j < obstacles[stage].length; j++) {
                                            if (obstacles[stage][j][4] == 0 && enemies[i][1] + 24 == obstacles[stage][j][1] + obstacleRects[stage][obstacles[stage][j][0]][2]) {
                                                enemies[i][7] = 1;
                                                break;
                                            }
                                        }
                                        // Both attack tests use ==, so an attack starts only when
                                        // x lands exactly on the target. playerState[0] + 40 > 150
                                        // means playerState[0] above 110.
                                        if (enemies[i][7] == 0) {
                                            if (enemies[i][1] == viewportPos[9] && playerState[14] == 0 && playerState[0] + 40 > 150) {
                                                enemies[i][10] = 4;
                                                enemies[i][11] = 0;
                                            } else {
                                                enemies[i][1] -= enemies[i][6];
                                            }
                                        } else {
                                            // A blocked enemy turns around instead of moving this
                                            // tick.
                                            enemies[i][9] = 1;
                                        }
                                    } else {
                                        enemies[i][7] = 0;
                                        for (int j = 0; j < obstacles[stage].length; j++) {
                                            // Moving right, the enemy is blocked when x + 24
                                            // equals the x of an obstacle whose [4] is 0.
                                            if (obstacles[stage][j][4] == 0 && enemies[i][1] + 24 == obstacles[stage][j][1]) {
                                                enemies[i][7] = 1;
                                                break;
                                            }
                                        }
                                        if (enemies[i][7] == 0) {
                                            // Facing right, the attack point is 48 pixels ahead: x
                                            // + 48 must equal viewportPos[9].
                                            if (enemies[i][1] + 48 == viewportPos[9] && playerState[14] == 0 && playerState[0] + 40 > 150) {
                                                enemies[i][10] = 4;
                                                enemies[i][11] = 0;
                                            } else {
                                                enemies[i][1] += enemies[i][6];
                                            }
                                        } else {
                                            enemies[i][9] = 0;
                                        }
                                    }
                                } else {
                                    enemies[i][0] = 0;
                                    enemySpawns[stage][enemies[i][13]][3] = 0;
                                }
                                break;
                        }
                    }
                    break;
                case 8:
                    // Waits 44 ticks first. After that it only reacts to fixed x positions; this
                    // code negates the speed but never changes x.
                    if (enemies[i][8] < 44) {
                        enemies[i][8]++;
                    } else if (enemies[i][10] != 5) {
                        switch(enemies[i][9]) {
                            case 0:
                                switch(enemies[i][1]) {
                                    case 1456:
                                        // Reaching x 1456 while facing 0 negates the speed and
                                        // flips facing, 1824 does the same the other way, and the
                                        // listed x values between them start an attack.
                                        enemies[i][6] = -enemies[i][6];
                                        enemies[i][9] = 1;
                                        break;
                                    case 1596:
                                    case 1644:
                                    case 1700:
                                        enemies[i][10] = 4;
                                        break;
                                }
                                break;
                            case 1:
                                switch(enemies[i][1]) {
                                    case 1572:
                                    case 1628:
                                    case 1676:
                                        enemies[i][10] = 4;
                                        break;
                                    case 1824:
                                        enemies[i][6] = -enemies[i][6];
                                        enemies[i][9] = 0;
                                        break;
                                }
                                break;
                        }
                    }
                    break;
                case 9:
                    // Field 8 counts ticks; below 14 the enemy only moves vertically by field 7.
                    enemies[i][8]++;
                    if (enemies[i][8] >= 14) {
                        if (enemies[i][10] == 5) {
                            break;
                        }
                        // Fixed timeline: at 14 it turns toward viewportPos[9] and enters state
                        // 0, 32 starts the rise (7), 38 the fall (8), and 44 the attack (4). After
                        // 44 nothing here changes state until drawBlockAnim sets the timer back to
                        // 13.
                        switch(enemies[i][8]) {
                            case 14:
                                enemies[i][10] = 0;
                                // Compares against x + 46, the middle of the 92-pixel body; x 1000
                                // with viewportPos[9] at 1050 gives facing 1.
                                if (viewportPos[9] > enemies[i][1] + 46) {
                                    enemies[i][9] = 1;
                                } else {
                                    enemies[i][9] = 0;
                                }
                                break;
                            case 32:
                                enemies[i][10] = 7;
                                break;
                            case 38:
                                enemies[i][10] = 8;
                                break;
                            case 44:
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                        }
                        // Runs in the same tick as a state change above, so the rise already moves
                        // at tick 32.
                        switch(enemies[i][10]) {
                            case 7:
                                if (enemies[i][9] == 0) {
                                    enemies[i][1] -= enemies[i][6];
                                    // Horizontal motion is clamped so the 92-pixel body stays
                                    // inside the 176-pixel view.
                                    if (enemies[i][1] < viewportPos[11]) {
                                        enemies[i][1] = viewportPos[11];
                                    }
                                } else {
                                    enemies[i][1] += enemies[i][6];
                                    if (enemies[i][1] + 92 > viewportPos[11] + Game.SCREEN_WIDTH) {
                                        enemies[i][1] = viewportPos[11] + Game.SCREEN_WIDTH - 92;
                                    }
                                }
                                // Rising subtracts field 7 and then lowers it by 2. With field 7
                                // at 12, ticks 32 to 37 rise 12+10+8+6+4+2 = 42 pixels and leave
                                // it at 0.
                                enemies[i][2] -= enemies[i][7];
                                enemies[i][7] -= 2;
                                break;
                            case 8:
                                if (enemies[i][9] == 0) {
                                    enemies[i][1] -= enemies[i][6];
                                    if (enemies[i][1] < viewportPos[11]) {
                                        enemies[i][1] = viewportPos[11];
                                    }
                                } else {
                                    enemies[i][1] += enemies[i][6];
                                    if (enemies[i][1] + 92 > viewportPos[11] + Game.SCREEN_WIDTH) {
                                        enemies[i][1] = viewportPos[11] + Game.SCREEN_WIDTH - 92;
                                    }
                                }
                                // Falling mirrors the rise: the velocity grows by 2 before it is
                                // applied. In the same example, ticks 38 to 43 fall 2+4+...+12 =
                                // 42 pixels, ending at the starting height.
                                enemies[i][7] += 2;
                                enemies[i][2] += enemies[i][7];
                                break;
                        }
                    } else {
                        enemies[i][2] += enemies[i][7];
                    }
                    break;
                case 10:
                case 11:
                    // Field 8 stays 0 until bossCount reaches 4; the tick that sets it to 1 does
                    // nothing else.
                    if (enemies[i][8] < 1) {
                        if (this.bossCount == 4) {
                            enemies[i][8] = 1;
                        }
                        break;
                    } else if (enemies[i][8] < 1 || enemies[i][8] >= 66) {
                        if (enemies[i][8] < 66 || enemies[i][8] > 76) {
                            if (enemies[i][8] <= 76 || enemies[i][8] >= 108) {
                                if (enemies[i][8] < 108 || enemies[i][8] > 118) {
                                    if (enemies[i][8] <= 118 || enemies[i][8] >= 150) {
                                        // Reset to 66 and then incremented below to 67, so the
                                        // loop repeats ticks 67 to 150, which is 84 ticks.
                                        enemies[i][8] = 66;
                                    } else {
                                        enemies[i][1] -= enemies[i][6];
                                    }
                                } else if (enemies[i][10] == 1) {
                                    enemies[i][10] = 4;
                                }
                            } else {
                                enemies[i][1] += enemies[i][6];
                            }
                        } else {
                            if (enemies[i][10] == 1) {
                                enemies[i][10] = 4;
                            }
                            // On the first pause the speed becomes 1 and field 12 records that
                            // this happened. From then on the 31 ticks right and 31 ticks left
                            // cancel out, and the enemy moves back and forth between two fixed
                            // points.
                            if (enemies[i][12] == 0) {
                                enemies[i][6] = 1;
                                enemies[i][12] = 1;
                            }
                        }
                    } else {
                        enemies[i][1] -= enemies[i][6];
                    }
                    // Shared tick increment for every branch except the waiting one.
                    enemies[i][8]++;
                    break;
                case 12:
                    // Alternates every 30 ticks. At 30 it is placed at x 2610 facing 0, at 60 at x
                    // 2464 facing 1, and at 90 the timer resets to 29, so the next tick is 30
                    // again. Fields 3 and 4 get 35 and 38 at each jump.
                    enemies[i][8]++;
                    if (enemies[i][8] >= 30) {
                        switch(enemies[i][8]) {
                            case 30:
                                enemies[i][1] = 2610;
                                enemies[i][3] = 35;
                                enemies[i][4] = 38;
                                enemies[i][9] = 0;
                                enemies[i][10] = 0;
                                break;
                            case 60:
                                enemies[i][1] = 2464;
                                enemies[i][3] = 35;
                                enemies[i][4] = 38;
                                enemies[i][9] = 1;
                                enemies[i][10] = 0;
                                break;
                            case 90:
                                enemies[i][8] = 29;
                                break;
                        }
                    }
                    break;
                case 13:
                    // For the first 13 ticks the enemy slides 4 pixels left per tick, 52 in all.
                    if (enemies[i][8] < 13) {
                        enemies[i][8]++;
                        enemies[i][1] -= 4;
                    } else {
                        // Then a 48-tick loop: 13 attacks, 37 enters state 6, and 60 goes back to
                        // 12, which the increment below turns into 13 for the next tick.
                        switch(enemies[i][8]) {
                            case 13:
                                enemies[i][10] = 4;
                                break;
                            case 37:
                                enemies[i][10] = 6;
                                break;
                            case 60:
                                enemies[i][8] = 12;
                                break;
                        }
                        enemies[i][8]++;
                        // Vertical motion by field 7 happens only in state 1 (y grows) and state 3
                        // (y shrinks).
                        switch(enemies[i][10]) {
                            case 1:
                                enemies[i][2] += enemies[i][7];
                                break;
                            case 3:
                                enemies[i][2] -= enemies[i][7];
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /** Shared state update for enemy types 1, 2, 3, 4, 6 and 7; frees the slot once the enemy leaves the view. */
    private final void updateBehavior(int i) {
        // Uses the same window as type 5, from 80 pixels left of the view to 32 past its right
        // edge; outside it the slot is freed at once.
        if (enemies[i][1] >= viewportPos[11] - 80 && enemies[i][1] <= viewportPos[11] + Game.SCREEN_WIDTH + 32) {
            if (enemies[i][10] == 5) {
                if (enemies[i][11] == 3) {
                    enemies[i][0] = 0;
                    enemySpawns[stage][enemies[i][13]][3] = 0;
                }
            } else {
                // Facing is recomputed every tick: 0 when x is right of viewportPos[9], 1
                // otherwise.
                if (enemies[i][1] > viewportPos[9]) {
                    enemies[i][9] = 0;
                } else {
                    enemies[i][9] = 1;
                }
                switch(enemies[i][0]) {
                    case 1:
                        // Field 12 counts a 24-tick cycle. It is reset to 0 at 24 and incremented
                        // straight after, so the next tick sees 1. Type 1 attacks at 18 and 22;
                        // the other types attack at 22 only.
                        switch(enemies[i][12]) {
                            case 18:
                            case 22:
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                enemies[i][10] = 0;
                                enemies[i][12] = 0;
                                break;
                        }
                        enemies[i][12]++;
                        break;
                    case 2:
                        switch(enemies[i][12]) {
                            case 22:
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                enemies[i][10] = 0;
                                enemies[i][12] = 0;
                                break;
                        }
                        enemies[i][12]++;
                        break;
                    case 3:
                        switch(enemies[i][12]) {
                            case 22:
                                // Type 3 writes 36 and 43 into fields 3 and 4 of the slot held in
                                // frame when it attacks, and 31 and 30 when it goes to state 2 at
                                // 24.
                                enemies[this.freeEnemySlot][3] = 36;
                                enemies[this.freeEnemySlot][4] = 43;
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                enemies[this.freeEnemySlot][3] = 31;
                                enemies[this.freeEnemySlot][4] = 30;
                                enemies[i][10] = 2;
                                enemies[i][12] = 0;
                                break;
                        }
                        enemies[i][12]++;
                        break;
                    case 4:
                        switch(enemies[i][12]) {
                            case 22:
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                enemies[i][10] = 0;
                                enemies[i][12] = 0;
                                break;
                        }
                        enemies[i][12]++;
                        break;
                    case 6:
                        switch(enemies[i][12]) {
                            case 22:
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                // Type 6 ends its cycle in state 2 rather than state 0.
                                enemies[i][10] = 2;
                                enemies[i][12] = 0;
                                break;
                        }
                        enemies[i][12]++;
                        break;
                    case 7:
                        switch(enemies[i][12]) {
                            case 22:
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                enemies[i][10] = 0;
                                enemies[i][12] = 0;
                                break;
                        }
                        enemies[i][12]++;
                        break;
                }
            }
        } else {
            // Freeing the slot always goes with zeroing entry 3 of the linked enemySpawns row,
            // as on the other removal paths.
            enemies[i][0] = 0;
            enemySpawns[stage][enemies[i][13]][3] = 0;
        }
    }



    /*
     * Renders a fixed table of up to 20 entities onto a MIDP Graphics by clipping to a small window
     * and drawing a larger sheet image offset so that only one region shows through. drawEnemyShots
     * walks every slot, picks a region from the entity type in column 0 and from per-type sub-state
     * columns, and hands mode 1 to drawExplosionFrame, which plays a three-frame sequence from
     * images[13]. Drawing also changes state: toggle and frame columns advance on each call, and
     * finishing a sequence frees the slot, so each call acts as one animation tick.
     */

	/**
	 * Layout used by most types: [4],[5] are the clip's top-left, [6],[7] its width and height,
	 * [8] a variant, [9] a two-state toggle or frame counter, and [10] the mode, where 1 switches
	 * to drawExplosionFrame. Type 3 differs and keeps its position in [1],[2].
	 */
	private final void drawEnemyShots(final Graphics g) {
		for (int i = 0; i < enemyShots.length; ++i) {
			switch (enemyShots[i][0]) {
			case 1:
				// Both variants draw the same region; type 1 never reads [10], so it has no
				// animation mode.
				switch (enemyShots[i][8]) {
				case 0:
					g.setClip(enemyShots[i][4], enemyShots[i][5], enemyShots[i][6], enemyShots[i][7]);
					g.drawImage(images[12], enemyShots[i][4]-22, enemyShots[i][5]-52, 0);
					break;
				case 1:
					g.setClip(enemyShots[i][4], enemyShots[i][5], enemyShots[i][6], enemyShots[i][7]);
					g.drawImage(images[12], enemyShots[i][4]-22, enemyShots[i][5]-52, 0);
					break;
				}
				break;
			case 2:
				switch (enemyShots[i][10]) {
				case 0:
					switch (enemyShots[i][8]) {
					case 0:
						g.setClip(enemyShots[i][4], enemyShots[i][5], enemyShots[i][6], enemyShots[i][7]);
						// The toggle flips on every draw, alternating between sheet rows 47 and 57
						// pixels up, so the two frames swap once per call.
						switch (enemyShots[i][9]) {
						case 0:
							g.drawImage(images[12], enemyShots[i][4], enemyShots[i][5]-47, 0);
							enemyShots[i][9] = 1;
							break;
						case 1:
							g.drawImage(images[12], enemyShots[i][4], enemyShots[i][5]-57, 0);
							enemyShots[i][9] = 0;
							break;
						}
						break;
					case 1:
						g.setClip(enemyShots[i][4], enemyShots[i][5], enemyShots[i][6], enemyShots[i][7]);
						switch (enemyShots[i][9]) {
						case 0:
							g.drawImage(images[12], enemyShots[i][4], enemyShots[i][5]-42, 0);
							enemyShots[i][9] = 1;
							break;
						case 1:
							g.drawImage(images[12], enemyShots[i][4], enemyShots[i][5]-52, 0);
							enemyShots[i][9] = 0;
							break;
						}
						break;
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			// Type 3 keeps its position in [1],[2], its state in [3] and its frame in [4], so it
			// cannot share drawExplosionFrame, which reads [4],[5] as position.
			case 3:
				switch (enemyShots[i][3]) {
				case 0:
					// State 0 picks one of four fixed-size windows by [4]; nothing here changes
					// [4] in this state.
					switch (enemyShots[i][4]) {
					case 0:
						g.setClip(enemyShots[i][1], enemyShots[i][2], 8, 10);
						g.drawImage(images[12], enemyShots[i][1]-15, enemyShots[i][2]-4, 0);
						break;
					case 1:
						g.setClip(enemyShots[i][1], enemyShots[i][2], 10, 10);
						g.drawImage(images[12], enemyShots[i][1]-15, enemyShots[i][2]-14, 0);
						break;
					case 2:
						g.setClip(enemyShots[i][1], enemyShots[i][2], 10, 8);
						g.drawImage(images[12], enemyShots[i][1]-15, enemyShots[i][2]-24, 0);
						break;
					case 3:
						g.setClip(enemyShots[i][1], enemyShots[i][2], 10, 10);
						g.drawImage(images[12], enemyShots[i][1]-12, enemyShots[i][2]-32, 0);
						break;
					}
					break;
				// Same three-frame sequence as drawExplosionFrame but anchored at [1],[2] and
				// counting in [4]; on frame 2 the slot is freed, and [4] keeps rising past 2 into
				// the default, which draws nothing.
				case 1:
					switch (enemyShots[i][4]) {
					case 0:
						g.setClip(enemyShots[i][1] - 18, enemyShots[i][2] - 20, 37, 41);
						g.drawImage(images[13], enemyShots[i][1] - 37 * 2 - 18, enemyShots[i][2] - 20, 0);
						break;
					case 1:
						g.setClip(enemyShots[i][1] - 18, enemyShots[i][2] - 20, 37, 41);
						g.drawImage(images[13], enemyShots[i][1] - 37 - 18, enemyShots[i][2] - 20, 0);
						break;
					case 2:
						g.setClip(enemyShots[i][1] - 18, enemyShots[i][2] - 20, 37, 41);
						g.drawImage(images[13], enemyShots[i][1] - 18, enemyShots[i][2] - 20, 0);
						enemyShots[i][0] = 0;
						break;
					default:
					}
					enemyShots[i][4]++;
					break;
				}
				break;
			case 4:
				switch (enemyShots[i][10]) {
				case 0:
					g.setClip(enemyShots[i][4], enemyShots[i][5], enemyShots[i][6], enemyShots[i][7]);
					g.drawImage(stageImages[0], enemyShots[i][4] - 108, enemyShots[i][5] - 72, 0);
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 5:
				switch (enemyShots[i][10]) {
				case 0:
					g.setClip(enemyShots[i][4], enemyShots[i][5], enemyShots[i][6], enemyShots[i][7]);
					// Variants 0 to 2 show the same region; only variant 3 reads 23 pixels higher
					// on the sheet.
					switch (enemyShots[i][8]) {
					case 0:
						g.drawImage(stageImages[0], enemyShots[i][4] - 61, enemyShots[i][5], 0);
						break;
					case 1:
						g.drawImage(stageImages[0], enemyShots[i][4] - 61, enemyShots[i][5], 0);
						break;
					case 2:
						g.drawImage(stageImages[0], enemyShots[i][4] - 61, enemyShots[i][5], 0);
						break;
					case 3:
						g.drawImage(stageImages[0], enemyShots[i][4] - 61, enemyShots[i][5] - 23, 0);
						break;
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 6:
				switch (enemyShots[i][10]) {
				case 0:
					g.setClip(enemyShots[i][4], enemyShots[i][5], 11, 11);
					g.drawImage(enemyImages[8], enemyShots[i][4]-112, enemyShots[i][5]-53, 0);
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 7:
				switch (enemyShots[i][10]) {
				case 0:
					// Only variants 1 and 3 draw; any other value leaves the entity invisible in
					// mode 0.
					switch (enemyShots[i][8]) {
					case 1:
							g.setClip(enemyShots[i][4], enemyShots[i][5], 29, 5);
							g.drawImage(enemyImages[8], enemyShots[i][4] - 112, enemyShots[i][5] - 48, 0);

						break;
					case 3:
						// Variant 3 alternates two windows per call; the second clip starts one
						// pixel right and the image moves by the same pixel, so the visible sheet
						// area begins at 147 instead of 134.
						switch (enemyShots[i][9]) {
						case 0:
							g.setClip(enemyShots[i][4], enemyShots[i][5], 13, 13);
							g.drawImage(enemyImages[8], enemyShots[i][4]-134, enemyShots[i][5]-33, 0);
							enemyShots[i][9] = 1;
							break;
						case 1:
							g.setClip(enemyShots[i][4]+1, enemyShots[i][5], 11, 11);
							g.drawImage(enemyImages[8], enemyShots[i][4]-147+1, enemyShots[i][5]-33, 0);
							enemyShots[i][9] = 0;
							break;
						}
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 8:
				switch (enemyShots[i][10]) {
				case 0:
					switch (enemyShots[i][8]) {
					case 0:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 31, 16);
						g.drawImage(stageImages[0], enemyShots[i][4] - 82, enemyShots[i][5] - 56, 0);
						break;
					case 1:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 31, 16);
						g.drawImage(stageImages[0], enemyShots[i][4] - 82, enemyShots[i][5] - 56+16, 0);
						break;
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 9:
				switch (enemyShots[i][10]) {
				case 0:
					switch (enemyShots[i][8]) {
					case 0:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 22, 8);
						g.drawImage(stageImages[0], enemyShots[i][4] - 82 - 9, enemyShots[i][5] - 56 + 24, 0);
						break;
					case 1:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 22, 8);
						g.drawImage(stageImages[0], enemyShots[i][4] - 82 - 9, enemyShots[i][5] - 24, 0);
						break;
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 10:
				switch (enemyShots[i][10]) {
				case 0:
					// Unlike the other toggles, the two states here use different window sizes as
					// well as different sheet areas.
					switch (enemyShots[i][9]) {
					case 0:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 13, 13);
						g.drawImage(stageImages[0], enemyShots[i][4]-99, enemyShots[i][5]-72, 0);
						enemyShots[i][9] = 1;
						break;
					case 1:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 11, 11);
						g.drawImage(stageImages[0], enemyShots[i][4] - 79, enemyShots[i][5] - 24, 0);
						enemyShots[i][9] = 0;
						break;
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			case 11:
				switch (enemyShots[i][10]) {
				case 0:
					switch (enemyShots[i][9]) {
					case 0:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 9, 9);
						g.drawImage(enemyImages[8], enemyShots[i][4]-85, enemyShots[i][5], 0);
						enemyShots[i][9] = 1;
						break;
					case 1:
						g.setClip(enemyShots[i][4], enemyShots[i][5], 9, 9);
						g.drawImage(enemyImages[8], enemyShots[i][4]-85, enemyShots[i][5]-9, 0);
						enemyShots[i][9] = 0;
						break;
					}
					break;
				case 1:
					drawExplosionFrame(g, i, 9);
					break;
				}
				break;
			}
		}
		// Reset the clip after the loop so later drawing is not confined to the last entity's
		// window; the area is 176 by 208 starting at viewportPos[11].
		g.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
	}

	// Draws one of three frames from images[13]; after the last frame the entity slot is freed.
	private final void drawExplosionFrame(final Graphics g, final int index, final int animation) {
		// Frame n shows the 37-pixel column (2 - n) of the sheet. For x = 100 the clip starts at
		// 82; frame 0 draws the image at 8, so sheet columns 74 to 110 show; frame 1 shifts this
		// to 37 to 73, and frame 2 to 0 to 36.
		switch (enemyShots[index][animation]) {
		case 0:
			g.setClip(enemyShots[index][4] - 18, enemyShots[index][5] - 20, 37, 41);
			g.drawImage(images[13], enemyShots[index][4] - 37 * 2 - 18, enemyShots[index][5] - 20, 0);
			break;
		case 1:
			g.setClip(enemyShots[index][4] - 18, enemyShots[index][5] - 20, 37, 41);
			g.drawImage(images[13], enemyShots[index][4] - 37 - 18, enemyShots[index][5] - 20, 0);
			break;
		case 2:
			g.setClip(enemyShots[index][4] - 18, enemyShots[index][5] - 20, 37, 41);
			g.drawImage(images[13], enemyShots[index][4] - 18, enemyShots[index][5] - 20, 0);
			enemyShots[index][0] = 0;
			break;
		default:
		}
		// The counter advances even after the slot is freed, leaving 3; a slot reused without
		// resetting this index to 0 would hit the default and draw nothing.
		enemyShots[index][animation]++;
	}

    /*
     * Advances every active entity in a fixed 20-slot table by one tick, in slot order, and
     * collects the indices of free slots into freeEnemyShots. A slot's type at index 0 picks the
     * branch: the branch moves the entity, frees it (type back to 0) or flags it at index 10, and
     * checks it against the player's box. A hit writes the player's state, keeps the prior state
     * and lowers the counter at playerState[2]. The stage index picks the object table, sprite
     * sizes and horizontal bounds, so stage must be set before a call.
     */

    /**
     * Runs one tick over all 20 slots. Every branch that frees a slot also appends its index to
     * freeEnemyShots, so with 20 slots at most 20 entries are written. A hit that ends the branch
     * early with a break skips that entity's movement for the tick.
     */
    public final void updateEnemyShots() {
        int freeCount = 0;

        int playerHeight;

        // Player state 2 shrinks the player's vertical hit box from 40 to 25 pixels; every
        // player-overlap test below uses playerState[0] to playerState[0] + playerHeight.
        if (playerState[8] == 2) {
            playerHeight = 25;
        } else {
            playerHeight = 40;
        }
        // Free slots are collected in freeEnemyShots; active entities are moved and checked against
        // the player.
        for (int i = 0; i < enemyShots.length; i++) {

            // The label lets the object-collision loop leave the whole switch, not just the inner
            // for loop, so an entity that hits an object neither tests the player nor moves this
            // tick.
            update:
            switch (enemyShots[i][0]) {
                case 0:
                    // A free slot is recorded as-is; the slot's other fields keep their old values
                    // until it is reused.
                    freeEnemyShots[freeCount] = i;
                    freeCount++;
                    break;
                // Types 1 and 2 use x at 4, y at 5, width at 6, height at 7, speed at 1, direction
                // at 8 (1 means +x) and a hit flag at 10.
                case 1:
                case 2:
                    // The entity stays active while its x lies strictly between the window's left
                    // edge minus its own width and the left edge plus 176. For example, with
                    // viewportPos[11] at 0 and width 20, x must be between -20 and 176.
                    if (enemyShots[i][4] < viewportPos[11] + Game.SCREEN_WIDTH && enemyShots[i][4] > viewportPos[11] - enemyShots[i][6]) {

                        // Collision with the stage's objects
                        for (int k = 0; k < obstacles[stage].length; k++) {
                            // A hit needs an unflagged entity whose left x is strictly inside the
                            // object's width and whose vertical span overlaps the object's height.
                            // Each obstacles entry is read as {frame index, x, y}.
                            if (enemyShots[i][10] == 0 && (enemyShots[i][4] > obstacles[stage][k][1] && enemyShots[i][4] < obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
                                    && ((enemyShots[i][5] + enemyShots[i][7]) > obstacles[stage][k][2] && enemyShots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3]))) {

                                // Type 1 is freed on contact. Type 2 keeps its slot, resets index
                                // 9 and sets the hit flag, so later ticks skip this object test
                                // for it.
                                if (enemyShots[i][0] == 1) {
                                    enemyShots[i][0] = 0;
                                    freeEnemyShots[freeCount] = i;
                                    freeCount++;
                                    break update;
                                } else {
                                    enemyShots[i][9] = 0;
                                    enemyShots[i][10] = 1;
                                    break update;
                                }
                            }
                        }

                        // States 6 and 10 make the player untouchable; 10 is also the state set by
                        // every hit below, so at most one hit lands until something else changes
                        // the state.
                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] > viewportPos[9] - 15) && enemyShots[i][4] < viewportPos[9] + 15) {
                                // The test passes when the entity's vertical span overlaps the
                                // player's box, with strict bounds on both sides.
                                if ((enemyShots[i][5] + enemyShots[i][7]) > playerState[0] && enemyShots[i][5] < playerState[0] + playerHeight) {
                                    // Type 1 is freed and costs one from playerState[2]. Type 2
                                    // costs three, clamped at zero, and only when it is not yet
                                    // flagged.
                                    if (enemyShots[i][0] == 1) {
                                        enemyShots[i][0] = 0;
                                        freeEnemyShots[freeCount] = i;
                                        freeCount++;
                                        playerState[31] = playerState[8]; // Past state
                                        playerState[8] = 10; // State dead

                                        if (playerState[2] > 0) {
                                            playerState[2]--;
                                        }
                                    } else {
                                        if (enemyShots[i][10] == 0) {
                                            enemyShots[i][9] = 0;
                                            enemyShots[i][10] = 1;
                                            playerState[31] = playerState[8]; // Past state
                                            playerState[8] = 10; // State dead

                                            if (playerState[2] >= 3) {
                                                playerState[2] -= 3;
                                            } else {
                                                playerState[2] = 0;
                                            }

                                        }
                                    }
                                    // This break is reached whenever the boxes overlap, even for
                                    // an already-flagged type 2 that causes no hit. That entity
                                    // then does not move this tick.
                                    break;
                                }
                            }
                        }

                        // Horizontal movement happens only when neither the object hit nor the
                        // player overlap ended the branch.
                        if (enemyShots[i][8] == 1) {
                            enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];
                        } else {
                            enemyShots[i][4] = enemyShots[i][4] - enemyShots[i][1];
                        }
                    } else {
                        // The entity left the window, so the slot is freed without moving it.
                        enemyShots[i][0] = 0;
                        freeEnemyShots[freeCount] = i;
                        freeCount++;
                    }
                    break;
                // Type 3 uses x at 1, y at 2, a stop flag at 3, a 0-to-3 cycling counter at 4, the
                // moveSteps row at 5 and direction at 6 (1 means +x). A stopped entity is left
                // untouched.
                case 3:
                    if (enemyShots[i][3] == 0) {
                        if (enemyShots[i][4] < 3) {
                            enemyShots[i][4]++;
                        } else {
                            enemyShots[i][4] = 0;
                        }
                        // The row counter rises before it is read, so an entity spawned with 0
                        // takes row 1 first. The arc continues only while rows exist, up to 12.
                        enemyShots[i][5]++;

                        // Move entity, take into consideration movement sheet
                        if (playerState[8] != 6 && playerState[8] != 10) {

                            // nextX holds the x this entity will reach after this step, so the
                            // player test covers the whole horizontal sweep, not just the end
                            // point.
                            int nextX = 0;
                            if (enemyShots[i][6] == 1) {
                                nextX = enemyShots[i][1] + moveSteps[enemyShots[i][5]][0];
                                // Moving right is allowed only while x is left of the window's
                                // right edge; past it the slot is freed.
                                if (enemyShots[i][1] < (viewportPos[11] + Game.SCREEN_WIDTH)) {

                                    // The swept span from x to nextX must touch the 30-wide band
                                    // centred on the player.
                                    if (((viewportPos[9] - 15) <= nextX && (viewportPos[9] + 15) >= enemyShots[i][1])) {

                                        // nextY is the y after this step, because y is
                                        // only updated further down. The tests below
                                        // compare the span between the current y and this new y
                                        // with the player's box.
                                        int nextY = enemyShots[i][2] - moveSteps[enemyShots[i][5]][1];

                                        // When rising (dy > 0) the new y is the smaller one. For
                                        // example, y 150 with dy 23 gives 127, which hits if 127 ≤
                                        // top + playerHeight and 150 ≥ top.
                                        if (moveSteps[enemyShots[i][5]][1] > 0) {
                                            if (nextY <= playerState[0] + playerHeight && enemyShots[i][2] >= playerState[0]) {
                                                // On a hit the entity stops, resets its cycle
                                                // counter and snaps onto the player's position. The
                                                // break skips the vertical update below, so the
                                                // snapped position stays.
                                                enemyShots[i][3] = 1;
                                                enemyShots[i][4] = 0;

                                                enemyShots[i][1] = viewportPos[9];
                                                enemyShots[i][2] = playerState[0];

                                                playerState[31] = playerState[8]; // Past state
                                                playerState[8] = 10;

                                                if (playerState[2] >= 3) {
                                                    playerState[2] -= 3;
                                                } else {
                                                    playerState[2] = 0;
                                                }
                                                break;
                                            }
                                        } else {
                                            // When falling or level (dy ≤ 0) the new y is the
                                            // larger one, so the order of the bounds is swapped.
                                            if (nextY >= playerState[0] && enemyShots[i][2] <= playerState[0] + playerHeight) {
                                                enemyShots[i][3] = 1;
                                                enemyShots[i][4] = 0;

                                                enemyShots[i][1] = viewportPos[9];
                                                enemyShots[i][2] = playerState[0];

                                                playerState[31] = playerState[8]; // Past state
                                                playerState[8] = 10;

                                                if (playerState[2] >= 3) {
                                                    playerState[2] -= 3;
                                                } else {
                                                    playerState[2] = 0;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // The same dx used for nextX is applied, so the stored x
                                    // matches what was tested.
                                    enemyShots[i][1] = enemyShots[i][1] + moveSteps[enemyShots[i][5]][0];
                                } else {
                                    enemyShots[i][0] = 0;
                                    freeEnemyShots[freeCount] = i;
                                    freeCount++;
                                }
                            } else {
                                // For leftward motion the swept span runs from nextX up to the
                                // current x.
                                nextX = enemyShots[i][1] - moveSteps[enemyShots[i][5]][0];
                                // Moving left continues only while x is right of the window's left
                                // edge; otherwise the slot is freed.
                                if (enemyShots[i][1] > viewportPos[11]) {
                                    if (((viewportPos[9] - 15) <= enemyShots[i][1] && (viewportPos[9] + 15) >= nextX)) {
                                        int nextY = enemyShots[i][2] - moveSteps[enemyShots[i][5]][1];

                                        if (moveSteps[enemyShots[i][5]][1] > 0) {
                                            // Same swept vertical test as the rightward branch,
                                            // with the comparisons written from the player's side.
                                            if ((playerState[0] <= enemyShots[i][2] && (playerState[0] + playerHeight) >= nextY)) {
                                                enemyShots[i][3] = 1;
                                                enemyShots[i][4] = 0;

                                                enemyShots[i][1] = viewportPos[9];
                                                enemyShots[i][2] = playerState[0];

                                                playerState[31] = playerState[8]; // Past state
                                                playerState[8] = 10;

                                                if (playerState[2] >= 3) {
                                                    playerState[2] -= 3;
                                                } else {
                                                    playerState[2] = 0;
                                                }
                                                break;
                                            }
                                        } else {
                                            if ((playerState[0] <= nextY && playerState[0] + playerHeight >= enemyShots[i][2])) {
                                                enemyShots[i][3] = 1;
                                                enemyShots[i][4] = 0;

                                                enemyShots[i][1] = viewportPos[9];
                                                enemyShots[i][2] = playerState[0];

                                                playerState[31] = playerState[8]; // Past state
                                                playerState[8] = 10;

                                                if (playerState[2] >= 3) {
                                                    playerState[2] -= 3;
                                                } else {
                                                    playerState[2] = 0;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // The vertical step below still runs for leftward, rightward
                                    // and freed entities alike.
                                    enemyShots[i][1] = enemyShots[i][1] - moveSteps[enemyShots[i][5]][0];
                                } else {
                                    enemyShots[i][0] = 0;
                                    freeEnemyShots[freeCount] = i;
                                    freeCount++;
                                }
                            }
                        }
                        // The vertical step runs even while the player is in state 6 or 10, when
                        // horizontal motion is skipped. 170 acts as the floor: a step that would
                        // pass it clamps y to 170 and stops the entity.
                        if (enemyShots[i][2] - moveSteps[enemyShots[i][5]][1] <= 170) {
                            enemyShots[i][2] = enemyShots[i][2] - moveSteps[enemyShots[i][5]][1];
                        } else {
                            enemyShots[i][2] = 170;
                            enemyShots[i][3] = 1;
                            enemyShots[i][4] = 0;
                        }
                    }
                    break;
                // Type 4 falls straight down by index 2 each tick, using x at 4, y at 5, width at
                // 6 and height at 7. At the floor it only sets the flag at 10 and keeps its slot.
                case 4:
                    if (enemyShots[i][10] == 0) {
                        if (enemyShots[i][5] < 170) {
                            if (playerState[8] != 6 && playerState[8] != 10) {
                                // If touches player (without jumping, killed player)

                                if ((enemyShots[i][4] + enemyShots[i][6] > viewportPos[9] - 10) && enemyShots[i][4] < viewportPos[9] + 10) {

                                    if ((enemyShots[i][5] + enemyShots[i][7]) > playerState[0] && enemyShots[i][5] < playerState[0] + playerHeight) {
                                        playerState[31] = playerState[8]; // Past state
                                        playerState[8] = 10; // State dead

                                        if (playerState[2] >= 3) {
                                            playerState[2] -= 3;
                                        } else {
                                            playerState[2] = 0;
                                        }

                                        // On a hit the entity is flagged, so later ticks leave it
                                        // where it snapped.
                                        enemyShots[i][10] = 1;
                                        enemyShots[i][9] = 0;

                                        // Snaps to the player's position
                                        enemyShots[i][4] = viewportPos[9];
                                        enemyShots[i][5] = playerState[0];
                                        break;

                                    } else {
                                        // The fall is applied here and the break follows, so an
                                        // entity that overlaps horizontally but not vertically
                                        // still moves exactly once this tick.
                                        enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];
                                    }
                                    break;
                                }
                            }
                            enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];
                        } else {
                            // Reaching the floor clamps to 170 and flags the entity instead of
                            // freeing it.
                            enemyShots[i][5] = 170;
                            enemyShots[i][10] = 1;
                            enemyShots[i][9] = 0;
                        }
                    }
                    break;
                // Type 5 walks a path set by index 8 (0 left, 1 right, 2 up, 3 down), using index
                // 11 as a step count. While moving up, index 11 instead picks the next direction.
                // The overlap bounds here are inclusive, unlike types 1 and 2.
                case 5:
                    if (enemyShots[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {

                                if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    enemyShots[i][10] = 1;
                                    enemyShots[i][11] = 0;
                                    enemyShots[i][9] = 0;

                                    // Snaps to the player's position
                                    enemyShots[i][4] = viewportPos[9];
                                    enemyShots[i][5] = playerState[0];
                                    break;

                                } else {
                                    // This repeats the movement switch below and then breaks out,
                                    // so in the overlap-but-no-hit case the entity moves once and
                                    // the later switch is not reached.
                                    switch (enemyShots[i][8]) {
                                        case 0: // Left

                                            // The pre-increment counts this tick. From 0, ticks 1
                                            // to 4 move left and the fifth turns the entity down,
                                            // leaving index 11 at 5.
                                            if (++enemyShots[i][11] < 5) {
                                                enemyShots[i][4] = enemyShots[i][4] - enemyShots[i][1];
                                            } else {
                                                enemyShots[i][8] = 3;
                                            }
                                            break;
                                        case 1: // Right

                                            // Rightward runs one step longer than leftward: ticks
                                            // 1 to 5 move, and the sixth turns down.
                                            if (++enemyShots[i][11] < 6) {
                                                enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];
                                            } else {
                                                enemyShots[i][8] = 3;
                                            }
                                            break;
                                        case 2: // Up
                                            enemyShots[i][5] = enemyShots[i][5] - enemyShots[i][2];

                                            // Once y passes above 0 it is clamped, and index 11
                                            // picks the next leg: 1 goes right, 2 goes left, 3
                                            // goes down, and any other value keeps it moving up.
                                            if (enemyShots[i][5] < 0) {
                                                enemyShots[i][5] = 0;

                                                switch (enemyShots[i][11]) {
                                                    case 1: // Right

                                                        enemyShots[i][8] = 1;
                                                        break;
                                                    case 2: // Left
                                                        enemyShots[i][8] = 0;
                                                        break;
                                                    case 3: // Down

                                                        enemyShots[i][8] = 3;
                                                        break;
                                                }

                                                // The counter is cleared so the new left or right
                                                // leg starts its count from zero.
                                                enemyShots[i][11] = 0;
                                            }
                                            break;
                                        case 3: // Down
                                            enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                                            // Landing past 170 clamps, flags the entity and clears
                                            // its counter; the slot stays in use.
                                            if (enemyShots[i][5] > 170) {
                                                enemyShots[i][5] = 170;
                                                enemyShots[i][9] = 0;
                                                enemyShots[i][10] = 1;
                                                enemyShots[i][11] = 0;
                                            }
                                            break;
                                    }
                                    break;
                                }
                            }
                        }

                        switch (enemyShots[i][8]) {
                            case 0: // Left

                                // Same leg lengths as above: four leftward steps or five rightward
                                // steps, then down.
                                if (++enemyShots[i][11] < 5) {
                                    enemyShots[i][4] = enemyShots[i][4] - enemyShots[i][1];
                                } else {
                                    enemyShots[i][8] = 3;
                                }
                                break;
                            case 1: // Right

                                if (++enemyShots[i][11] < 6) {
                                    enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];
                                } else {
                                    enemyShots[i][8] = 3;
                                }
                                break;
                            case 2: // Up
                                enemyShots[i][5] = enemyShots[i][5] - enemyShots[i][2];

                                // Same top clamp and next-leg choice as in the overlap branch.
                                if (enemyShots[i][5] < 0) {
                                    enemyShots[i][5] = 0;

                                    switch (enemyShots[i][11]) {
                                        case 1: // Right
                                            enemyShots[i][8] = 1;
                                            break;
                                        case 2: // Left
                                            enemyShots[i][8] = 0;
                                            break;
                                        case 3: // Down 
                                            enemyShots[i][8] = 3;
                                            break;
                                    }
                                    enemyShots[i][11] = 0;
                                }
                                break;
                            case 3: // Down

                                enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                                // Same floor handling as in the overlap branch: the entity is
                                // flagged and keeps its slot.
                                if (enemyShots[i][5] > 170) {
                                    enemyShots[i][5] = 170;
                                    enemyShots[i][10] = 1;
                                    enemyShots[i][9] = 0;
                                    enemyShots[i][11] = 0;
                                }
                                break;
                        }
                    }
                    break;
                // Type 6 falls by index 2 and is freed once y passes 170. The guard also covers
                // the movement, so while the player is in state 6 or 10 it does not fall.
                case 6:

                    if (enemyShots[i][10] == 0 && playerState[8] != 6 && playerState[8] != 10) {
                        // If touches player (without jumping, killed player)

                        if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {
                            if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {

                                playerState[31] = playerState[8]; // Past state
                                playerState[8] = 10; // State dead
                                if (playerState[2] >= 3) {
                                    playerState[2] -= 3;
                                } else {
                                    playerState[2] = 0;
                                }

                                enemyShots[i][10] = 1;
                                enemyShots[i][11] = 0;
                                enemyShots[i][9] = 0;

                                // Snaps to the player's position
                                enemyShots[i][4] = viewportPos[9];
                                enemyShots[i][5] = playerState[0];
                                break;
                            }
                        }

                        // The fall is applied after the player test, so a hit uses the position
                        // from the previous tick.
                        enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                        if (enemyShots[i][5] > 170) {
                            enemyShots[i][0] = 0;
                            freeEnemyShots[freeCount] = i;
                            freeCount++;
                        }
                    }
                    break;
                // Type 7 falls by index 2 until 145, then moves right by index 1 with a new 29 by
                // 5 box. It is freed only past the stage's right edge; any other direction leaves
                // it still.
                case 7:

                    if (enemyShots[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {

                                if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    enemyShots[i][10] = 1;
                                    enemyShots[i][11] = 0;
                                    enemyShots[i][9] = 0;

                                    // Snaps to the player's position
                                    enemyShots[i][4] = viewportPos[9];
                                    enemyShots[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (enemyShots[i][8]) {
                            case 1: // Right
                                enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];

                                if (enemyShots[i][4] > levelEnds[stage][2]) {
                                    enemyShots[i][0] = 0;
                                    freeEnemyShots[freeCount] = i;
                                    freeCount++;
                                }
                                break;
                            case 3: // Down

                                enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                                // The box change takes effect for the player tests on the next
                                // tick.
                                if (enemyShots[i][5] > 145) {
                                    enemyShots[i][5] = 145;
                                    enemyShots[i][8] = 1;
                                    enemyShots[i][6] = 29;
                                    enemyShots[i][9] = 0;
                                    enemyShots[i][7] = 5;
                                }
                                break;

                        }
                    }
                    break;
                // Type 8 moves left or right by index 1 every tick except when the tick counter at
                // index 9 equals 10, which gives a single pause. It is freed outside the 176-wide
                // range that ends at the stage's right edge.
                case 8:
                    if (enemyShots[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {

                                if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    enemyShots[i][10] = 1;
                                    enemyShots[i][11] = 0;
                                    enemyShots[i][9] = 0;

                                    // Snaps to the player's position
                                    enemyShots[i][4] = viewportPos[9];
                                    enemyShots[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (enemyShots[i][8]) {
                            case 0: // Left
                                // The pause test is on the value before this tick's increment, so
                                // an entity starting at 0 pauses on its eleventh tick.
                                if (enemyShots[i][9] != 10) {
                                    enemyShots[i][4] = enemyShots[i][4] - enemyShots[i][1];

                                    // For stage 0 the left limit is 1760 - 176 = 1584.
                                    if (enemyShots[i][4] < levelEnds[stage][2] - Game.SCREEN_WIDTH) {
                                        enemyShots[i][0] = 0;
                                        freeEnemyShots[freeCount] = i;
                                        freeCount++;
                                    }
                                }
                                enemyShots[i][9]++;
                                break;
                            case 1: // Right
                                if (enemyShots[i][9] != 10) {
                                    enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];

                                    if (enemyShots[i][4] > levelEnds[stage][2]) {
                                        enemyShots[i][0] = 0;
                                        freeEnemyShots[freeCount] = i;
                                        freeCount++;
                                    }
                                }

                                enemyShots[i][9]++;

                                break;

                        }
                    }
                    break;
                // Type 9 moves like type 8, but on the tick where index 9 equals 12 it shifts
                // vertically by index 2 instead: up when index 11 is 1, otherwise down.
                case 9:
                    if (enemyShots[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {

                                if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    enemyShots[i][10] = 1;
                                    enemyShots[i][11] = 0;
                                    enemyShots[i][9] = 0;

                                    // Snaps to the player's position
                                    enemyShots[i][4] = viewportPos[9];
                                    enemyShots[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (enemyShots[i][8]) {
                            case 0: // Left
                                if (enemyShots[i][9] != 12) {
                                    enemyShots[i][4] = enemyShots[i][4] - enemyShots[i][1];

                                    if (enemyShots[i][4] < levelEnds[stage][2] - Game.SCREEN_WIDTH) {
                                        enemyShots[i][0] = 0;
                                        freeEnemyShots[freeCount] = i;
                                        freeCount++;
                                    }
                                } else {
                                    // This vertical step is taken once; the counter rises past 12
                                    // straight afterwards and horizontal motion resumes.
                                    if (enemyShots[i][11] == 1) {
                                        enemyShots[i][5] -= enemyShots[i][2];
                                    } else {
                                        enemyShots[i][5] += enemyShots[i][2];
                                    }
                                }

                                enemyShots[i][9]++;

                                break;
                            case 1: // Right

                                if (enemyShots[i][9] != 12) {
                                    enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];

                                    if (enemyShots[i][4] > levelEnds[stage][2]) {
                                        enemyShots[i][0] = 0;
                                        freeEnemyShots[freeCount] = i;
                                        freeCount++;
                                    }
                                } else {
                                    if (enemyShots[i][11] == 1) {
                                        enemyShots[i][5] -= enemyShots[i][2];
                                    } else {
                                        enemyShots[i][5] += enemyShots[i][2];
                                    }
                                }

                                enemyShots[i][9]++;

                                break;

                        }
                    }
                    break;
                // Type 10 moves diagonally, with x by index 1 in the direction at index 8 and y
                // down by index 2. It is freed once y passes 170, with no horizontal limit.
                case 10:
                    if (enemyShots[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {

                                if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    enemyShots[i][10] = 1;
                                    enemyShots[i][11] = 0;
                                    enemyShots[i][9] = 0;

                                    // Snaps to the player's position
                                    enemyShots[i][4] = viewportPos[9];
                                    enemyShots[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (enemyShots[i][8]) {
                            case 0: // Left
                                enemyShots[i][4] = enemyShots[i][4] - enemyShots[i][1];
                                enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                                if (enemyShots[i][5] > 170) {
                                    enemyShots[i][0] = 0;
                                    freeEnemyShots[freeCount] = i;
                                    freeCount++;
                                }
                                break;
                            case 1: // Right

                                enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];
                                enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                                if (enemyShots[i][5] > 170) {
                                    enemyShots[i][0] = 0;
                                    freeEnemyShots[freeCount] = i;
                                    freeCount++;
                                }
                                break;
                        }
                    }
                    break;
                // Type 11 adds index 1 to x and index 2 to y, so the signs of those fields set its
                // direction. A hit costs one from playerState[2], not three.
                case 11:
                    if (enemyShots[i][10] == 0) {
                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((enemyShots[i][4] + enemyShots[i][6] >= viewportPos[9] - 10) && enemyShots[i][4] <= viewportPos[9] + 10) {

                                if ((enemyShots[i][5] + enemyShots[i][7]) >= playerState[0] && enemyShots[i][5] <= playerState[0] + playerHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 1) {
                                        playerState[2]--;
                                    } 

                                    enemyShots[i][10] = 1;
                                    enemyShots[i][11] = 0;
                                    enemyShots[i][9] = 0;

                                    // Snaps to the player's position
                                    enemyShots[i][4] = viewportPos[9];
                                    enemyShots[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        enemyShots[i][4] = enemyShots[i][4] + enemyShots[i][1];
                        enemyShots[i][5] = enemyShots[i][5] + enemyShots[i][2];

                        // The slot is freed past the floor, above the top, or left of the fixed x
                        // of 2464, which is 2640 - 176, the left limit used for stages 1 to 4.
                        if (enemyShots[i][5] > 170 || enemyShots[i][4] < 2464 || enemyShots[i][5] < 0) {
                            enemyShots[i][0] = 0;
                            freeEnemyShots[freeCount] = i;
                            freeCount++;
                        }
                    }
                    break;
            }
        }
    }

    /*
     * Draws one frame of the player sprite into a Graphics context, taking every choice from the
     * shared static playerState array, and for some states moves that state on as a side effect. The
     * dark sheet (playerState[5] == 1) and every other value each have their own branch, which picks a
     * frame from a horizontal image strip by narrowing the clip and shifting the image left. The
     * shooting and dying states change playerState, and shooting writes a projectile row, so each call
     * counts as one animation tick. At the end the clip goes back to a full 176x208 area for the next
     * draws.
     */
	/*
	playerState:
	[0]=past player level y coordinate
	[1]=past player level x coordinate
	[2]=current player level y coordinate
	[3]=jump power
	[4]=max jump power
	[5]=use dark or normal sprite set
	[5] 2 = bright
	[5] 1 = dark
	[5] 0 = zombie
	[6]=jump/ flip duration (in frames)
	[7]=max jump/ flip duration (in frames)
	[8]=animation state
	[8] 0 = running
	[8] 1 = waiting
	[8] 2 = crouching
	[8] 3 = jumping
	[8] 4 = flailing 
	[8] 5 = climbing
	[8] 6 = climbing (up)
	[8] 7 = shooting
	[8] 9 = landing
	[8] 10 = dying
	[13] level scroll (0-3)
	[14] can descend? 
	[15] x offset of shot
	[17] flip aim number: -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40
	[30] current affected platform; -1 if not one; 255 if moving to tile on right; -2 if flailing with ? 
	
	[31] past animation state
	[32] dying/shooting frame counter 
	 */
	/*
	[][0] = object type
	[][1] = x start position
	[][2] = y start position
	[][3] = x acceleration
	[][4] = y acceleration
	[][5] = active; scroll countdown; cycle
	[][6] = direction (0 to left and reflected; 1 to right)
	*/
	/*
	[][0] = object type
	1 = boss projectile
	[][1] = start x position
	[][2] = start y position
	[][3] = x position
	[][4] = y position
	[][5] = start x position (remainder ignored)
	[][6] = drop delay / 5
	[][7] = drop counter
	[][8] = x acceleration
	[][9] = y velocity or stop line
	[][10] = animation frames
	[][11] = animation cycle
	
	2 = smasher
	3 = cannon tower
	[][1] = forward direction (0 restrained reverse; 1 free forward; 2 restrained forward; 3 free reverse)
	4 = shooter
	[][5] = shoot delay / 5
	[][6] = shoot counter
	[][7] = shoot offset x
	*/

	/**
	 * Animates the player depending on the sprite state.
	 */
	private final void drawPlayer(Graphics g) {
		// Value 1 selects the dark branch. Any other value, including 0 and 2, takes the default
		// branch with the odd-numbered images.
		switch(playerState[5]) {
		case 1:
			// A state with no case here, such as 8, draws nothing and only resets the clip.
			switch(playerState[8]) {
			case 0: // running
				// set clip area
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				// playerState[13] is used here as the frame step. Values other than those listed
				// draw no body, but the overlay below can still be drawn.
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[0], (viewportPos[9] - 16) - 165, playerState[0], 0);
					break;
				case 1:
					if(autoShootOff == false) {
						g.drawImage(images[0], (viewportPos[9] - 16) - 198, playerState[0], 0);
					} else {
						g.drawImage(images[0], (viewportPos[9] - 16) - 165, playerState[0], 0);										
					}
					break;
				}
				// The overlay is a 15x12 cell of images[12], taken from row offset 4 and placed to
				// the right of the body. It shows only when autoShootOff is false and
				// playerState[11] is 0.
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] + 16), playerState[0] + 9 - 4, 0);
				} 
				break;
			case 1: // waiting
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				// Steps 0 to 4 move through the strip in 33-pixel steps. Step 5 shows the same
				// frame as step 2, so the loop runs forward and then comes back.
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[0], (viewportPos[9] - 16), playerState[0], 0);
					break;
				case 1:
					g.drawImage(images[0], (viewportPos[9] - 16) - 33, playerState[0], 0);
					break;
				case 2:
				case 5:
					g.drawImage(images[0], (viewportPos[9] - 16) - 66, playerState[0], 0);
					break;
				case 3:
					g.drawImage(images[0], (viewportPos[9] - 16) - 99, playerState[0], 0);
					break;
				case 4:
					g.drawImage(images[0], (viewportPos[9] - 16) - 132, playerState[0], 0);
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					g.setClip((viewportPos[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] + 16), playerState[0] + 9 - 4, 0);
				}
				break;
			case 2: // crouching
				// The crouching frames use narrower 31x25 cells, so they take offsets of 31 rather
				// than 33.
				g.setClip((viewportPos[9] - 15), playerState[0], 31, 25);
				switch(playerState[13]) {
				case 0: 
					g.drawImage(images[6], (viewportPos[9] - 15), playerState[0], 0);										
					break;
				case 1:
					if(autoShootOff == false) {
						g.drawImage(images[6], (viewportPos[9] - 15) - 31, playerState[0], 0);									
					} else {
						g.drawImage(images[6], (viewportPos[9] - 15), playerState[0], 0);										
					}
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					g.setClip((viewportPos[9] + 12), playerState[0] + 3, 15, 12);
					g.drawImage(images[12], (viewportPos[9] + 12), playerState[0] + 3 - 4, 0);
				}
				break;
			case 3: // jumping
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				// Jumping always shows the first frame of the strip and does not read
				// playerState[13].
				g.drawImage(images[0], (viewportPos[9] - 16), playerState[0], 0);
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] + 16), playerState[0] + 9 - 4, 0);
				} 
				break;
			case 4: // flailing
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[0], (viewportPos[9] - 16) - 66, playerState[0], 0);
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] + 16), playerState[0] + 9 - 4, 0);
				}
				break;
			case 5: // climbing
				// The climbing cells are 26 wide and 52 tall. The overlay below uses a 12x14 cell
				// taken from row offset 28.
				g.setClip((viewportPos[9] - 13), playerState[0], 26, 52);
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[4], (viewportPos[9] - 13) - 26, playerState[0], 0);
					break;
				case 1:
					if(autoShootOff == false) {
						g.drawImage(images[4], (viewportPos[9] - 13) - 52, playerState[0], 0);
					} else {
						g.drawImage(images[4], (viewportPos[9] - 13) - 26, playerState[0], 0);
					}
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					g.setClip((viewportPos[9] - 13), playerState[0] - 10, 12, 14);
					g.drawImage(images[12], (viewportPos[9] - 13), playerState[0] - 10 - 28, 0);
				}
				break;
			case 6: // climbing (up)
				// No clip is set here, so the whole images[2] is drawn under whatever clip is
				// active. After any earlier drawPlayer call, that is the full 176x208 area.
				g.drawImage(images[2], (viewportPos[9] - 22), playerState[0], 0);										
				break;
			case 7: // shooting
				// Shooting runs over three calls. Step 0 draws and advances, step 1 draws,
				// advances and spawns a projectile, and step 2 draws and then returns the player
				// to running at step 0.
				g.setClip((viewportPos[9] - 13), playerState[0], 27, 39);
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[8], (viewportPos[9] - 13), playerState[0], 0);
					playerState[13]++;
					break;
				case 1:
					g.drawImage(images[8], (viewportPos[9] - 13) - 27, playerState[0], 0);
					playerState[13]++;
					// The row is chosen by freeGrenadeSlot, which drawPlayer never changes, so each
					// shot overwrites that same row until something else moves the index. The
					// index must be between 0 and 4, or the write throws
					// ArrayIndexOutOfBoundsException.
					grenades[freeGrenadeSlot][0] = 1;
					grenades[freeGrenadeSlot][1] = viewportPos[9];
					grenades[freeGrenadeSlot][2] = playerState[0];
					grenades[freeGrenadeSlot][3] = 0;
					grenades[freeGrenadeSlot][4] = 0;
					grenades[freeGrenadeSlot][5] = 0;
					// The dark branch writes direction 1 and the default branch writes 0. The
					// projectile starts at the sprite anchor and the player's y, with zero
					// acceleration.
					grenades[freeGrenadeSlot][6] = 1;									
					break;
				case 2:
					g.drawImage(images[8], (viewportPos[9] - 13) - 54, playerState[0], 0);									
					playerState[8] = 0;
					playerState[13] = 0;
					break;
				}
				break;
			case 9: // landing
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[0], (viewportPos[9] - 16) - 33, playerState[0], 0);
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] + 16), playerState[0] + 9 - 4, 0);
				}
				break;
			case 10: // dying
				// playerState[32] starts at 2, so two calls draw the dying frame, counting 2 then
				// 1. The third call reaches 0 and only changes state, without drawing.
				if(playerState[32] > 0) {
					g.setClip((viewportPos[9] - 13), playerState[0] - 4, 27, 44);
					g.drawImage(images[10], (viewportPos[9] - 13) - 27, playerState[0] - 4, 0);									
					playerState[32]--;
				} else {
					// Reset the frame step and reload the counter to 2, ready for the next time
					// this state is entered.
					playerState[13] = 0;
					playerState[32] = 2;
					// If playerState[2] is nonzero, the saved state in [31] is restored, except
					// that waiting (1) and shooting (7) become running (0).
					if(playerState[2] != 0) {
						if((playerState[31] == 1) || (playerState[31] == 7)) {
							playerState[8] = 0;
						} else {
							playerState[8] = playerState[31];
						}
					} else {
						// If playerState[2] is 0, the state becomes climbing up and y moves down.
						// It moves 12 after running, waiting, jumping, flailing, shooting or
						// landing, 20 after climbing, and not at all after crouching, climbing up
						// or dying.
						playerState[8] = 6;
						switch(playerState[31]) {
						case 0:
						case 1:
						case 3:
						case 4:
						case 7:
						case 9:
							playerState[0] += 12;																
							break;
						case 5:
							playerState[0] += 20;																
							break;
						}
					}
				}
				break;
			}
			break;
		// Same state machine as the dark branch, but the frames sit at other strip positions and
		// the overlay goes on the left of the body.
		default:
			switch(playerState[8]) {
			case 0: // running
				// set clip area
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				switch(playerState[13]) {
				case 0:
					// The steps use the frames in the opposite order to the dark branch. Step 0 is
					// at -33 and unmirrored step 1 is at 0.
					g.drawImage(images[1], (viewportPos[9] - 16) - 33, playerState[0], 0);
					break;
				case 1:
					if(autoShootOff == false) {
						g.drawImage(images[1], (viewportPos[9] - 16), playerState[0], 0);										
					} else {
						g.drawImage(images[1], (viewportPos[9] - 16) - 33, playerState[0], 0);										
					}
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] - 28), playerState[0] + 9 - 16, 0);
				} 
				break;
			case 1: // waiting
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				switch(playerState[13]) {
				case 0:
					// The waiting frames run from -198 down to -66, so this strip is read right to
					// left. Step 5 again repeats step 2.
					g.drawImage(images[1], (viewportPos[9] - 16) - 198, playerState[0], 0);
					break;
				case 1:
					g.drawImage(images[1], (viewportPos[9] - 16) - 165, playerState[0], 0);
					break;
				case 2:
				case 5:
					g.drawImage(images[1], (viewportPos[9] - 16) - 132, playerState[0], 0);
					break;
				case 3:
					g.drawImage(images[1], (viewportPos[9] - 16) - 99, playerState[0], 0);
					break;
				case 4:
					g.drawImage(images[1], (viewportPos[9] - 16) - 66, playerState[0], 0);
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					g.setClip((viewportPos[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] - 28), playerState[0] + 9 - 16, 0);
				}
				break;
			case 2: // crouching
				g.setClip((viewportPos[9] - 15), playerState[0], 31, 25);
				switch(playerState[13]) {
				case 0: 
					g.drawImage(images[7], (viewportPos[9] - 15) - 31, playerState[0], 0);										
					break;
				case 1:
					if(autoShootOff == false) {
						g.drawImage(images[7], (viewportPos[9] - 15), playerState[0], 0);									
					} else {
						g.drawImage(images[7], (viewportPos[9] - 15) - 31, playerState[0], 0);										
					}
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					g.setClip((viewportPos[9] - 24), playerState[0] + 3, 15, 12);
					g.drawImage(images[12], (viewportPos[9] - 24), playerState[0] + 3 - 16, 0);
				}
				break;
			case 3: // jumping
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[1], (viewportPos[9] - 16) - 198, playerState[0], 0);
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] - 28), playerState[0] + 9 - 16, 0);
				} 
				break;
			case 4: // flailing
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[1], (viewportPos[9] - 16) - 132, playerState[0], 0);
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] - 28), playerState[0] + 9 - 16, 0);
				}
				break;
			case 5: // climbing
				g.setClip((viewportPos[9] - 13), playerState[0], 26, 52);
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[5], (viewportPos[9] - 13) - 26, playerState[0], 0);
					break;
				case 1:
					if(autoShootOff == false) {
						g.drawImage(images[5], (viewportPos[9] - 13), playerState[0], 0);
					} else {
						g.drawImage(images[5], (viewportPos[9] - 13) - 26, playerState[0], 0);
					}
					break;
				}
				if(autoShootOff == false && (playerState[11] == 0)) {
					g.setClip((viewportPos[9]), playerState[0] - 10, 12, 14);
					g.drawImage(images[12], (viewportPos[9]), playerState[0] - 10 - 28, 0);
				}
				break;
			case 6: // climbing (up)
				g.drawImage(images[3], (viewportPos[9] - 22), playerState[0], 0);										
				break;
			case 7: // shooting
				g.setClip((viewportPos[9] - 13), playerState[0], 27, 39);
				switch(playerState[13]) {
				case 0:
					// Step 0 starts at -54 and step 2 ends at 0, the reverse of the dark branch's
					// order.
					g.drawImage(images[9], (viewportPos[9] - 13) - 54, playerState[0], 0);
					playerState[13]++;
					break;
				case 1:
					g.drawImage(images[9], (viewportPos[9] - 13) - 27, playerState[0], 0);
					playerState[13]++;
					grenades[freeGrenadeSlot][0] = 1;
					grenades[freeGrenadeSlot][1] = viewportPos[9];
					grenades[freeGrenadeSlot][2] = playerState[0];
					grenades[freeGrenadeSlot][3] = 0;
					grenades[freeGrenadeSlot][4] = 0;
					grenades[freeGrenadeSlot][5] = 0;
					// This projectile gets direction 0. The spawn and reset steps otherwise match
					// the dark branch.
					grenades[freeGrenadeSlot][6] = 0;									
					break;
				case 2:
					g.drawImage(images[9], (viewportPos[9] - 13), playerState[0], 0);									
					playerState[8] = 0;
					playerState[13] = 0;
					break;
				}
				break;
			case 9: // landing
				g.setClip((viewportPos[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[1], (viewportPos[9] - 16) - 165, playerState[0], 0);
				if(autoShootOff == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((viewportPos[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (viewportPos[9] - 28), playerState[0] + 9 - 16, 0);
				}
				break;
			case 10: // dying
				if(playerState[32] > 0) {
					g.setClip((viewportPos[9] - 13), playerState[0] - 4, 27, 44);
					// The default set shows the dying frame at offset 0, where the dark set uses
					// -27. The counter and the restore rules below are the same.
					g.drawImage(images[11], (viewportPos[9] - 13), playerState[0] - 4, 0);									
					playerState[32]--;
				} else {
					playerState[13] = 0;
					playerState[32] = 2;
					if(playerState[2] != 0) {
						if((playerState[31] == 1) || (playerState[31] == 7)) {
							playerState[8] = 0;
						} else {
							playerState[8] = playerState[31];
						}
					} else {
						playerState[8] = 6;
						switch(playerState[31]) {
						case 0:
						case 1:
						case 3:
						case 4:
						case 7:
						case 9:
							playerState[0] += 12;																
							break;
						case 5:
							playerState[0] += 20;																
							break;
						}
					}
				}
				break;
			}
			break;
		}
		// remove clip area
		g.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
	}


    /*
     * Moves up to five projectiles along a fixed arc, one step per tick, and turns each one into an
     * explosion when it strikes an enemy, a scenery object of the current stage, or the ground.
     * updateGrenades reads the next step from moveSteps and tests the path from the current point
     * to the next point, enemies first and scenery second. On a hit it places the projectile on the
     * target and skips all movement for that tick. drawGrenades draws flight and explosion frames,
     * and it also advances and ends explosions. Both methods therefore have to run every frame for
     * projectile slots to be freed. All state is kept in shared static arrays, and horizontal
     * limits come from a band 176 pixels wide that starts at viewportPos[11].
     */

    /**
     * Runs one tick for every projectile in flight. It bumps the step and animation frame,
     * computes the next point, and tests the segment to it against enemies and then scenery. The
     * first hit snaps the projectile to the target, starts its explosion and ends that
     * projectile's tick. With no hit, x advances, then y, clamped at the ground. Exploding
     * projectiles are not touched here.
     */
    public final void updateGrenades() {
        // Set when the current projectile has hit something and needs no further movement this tick
        boolean shouldBreak = false;

        for (int i = 0; i < grenades.length; i++) {
            if (grenades[i][0] != 0) {
                // Only projectiles in phase 0 move. Phase 1 explosions are advanced by
                // drawGrenades instead.
                if (grenades[i][3] == 0) {
                    // The step is incremented before it is read, so a projectile launched with
                    // step 0 first uses row 1 (8 across, 23 up). The table stops at row 12, so
                    // flight must end by a hit, the ground or the band edge before the step
                    // reaches 13.
                    grenades[i][5]++;
                    // The flight animation cycles 0, 1, 2, 3, 0, matching the four flight frames
                    // drawn by drawGrenades.
                    grenades[i][4] = grenades[i][4] < 3 ? grenades[i][4] + 1 : 0;

                    // Direction 1 moves toward larger x. Every other value takes the mirrored
                    // branch further down, which subtracts the advance instead.
                    if (grenades[i][6] == 1) {
                        // Next point for this step. The rise is subtracted from y because screen y
                        // grows downward: from (40, 150) on step 1 the next point is (48, 127).
                        int nextX = grenades[i][1] + moveSteps[grenades[i][5]][0];
                        int nextY = grenades[i][2] - moveSteps[grenades[i][5]][1];

                        // Right-moving flight continues only while x is left of viewportPos[11]
                        // + 176. At or past that edge the slot is freed instead.
                        if (grenades[i][1] < viewportPos[11] + Game.SCREEN_WIDTH) {
                            for (int j = 0; j < enemies.length; j++) {
                                int enemyRight = enemies[j][1] + enemies[j][3];

                                // Swept horizontal test: the enemy's span from [1] to [1]+[3] must
                                // overlap the span from the current x to the next x, so a step of
                                // up to 13 pixels cannot jump over a narrow enemy. Empty rows and
                                // enemies already in state 5 are ignored.
                                if (enemies[j][0] != 0 && enemies[j][10] != 5
                                    && enemyRight >= grenades[i][1]
                                    && enemies[j][1] <= nextX) {
                                    // Enemy rows store the bottom edge in [2], so the top is the
                                    // bottom minus the height.
                                    int enemyTop = enemies[j][2] - enemies[j][4];

                                    // A positive rise means the projectile is going up, so its
                                    // vertical span runs from next y to current y. The else branch
                                    // covers falling, where the span runs from current y down to
                                    // next y.
                                    if (moveSteps[grenades[i][5]][1] > 0) {
                                        if (nextY <= enemies[j][2]
                                            && enemyTop <= grenades[i][2]) {
                                            // A hit moves the projectile to the enemy's centre and
                                            // starts explosion frame 0. For example, left 100,
                                            // width 30, bottom 150 and height 40 give (115, 130).
                                            grenades[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            grenades[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            grenades[i][4] = 0;
                                            grenades[i][3] = 1;

                                            // Types below 8 die from a single hit, with no health
                                            // check and no change to bossCount.
                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            // Types 8 and above lose 10 health per hit. With 25
                                            // health the third hit kills: 25, 15, 5, -5.
                                            enemies[j][5] -= 10;

                                            // Health at or below zero kills: state 5 blocks later
                                            // hits, [11] restarts at 0, the type is scored and
                                            // bossCount drops by one.
                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.bossCount--;
                                                shouldBreak = true;
                                                break;
                                            }

                                            // A surviving enemy is flagged in [14], and the
                                            // projectile still explodes.
                                            enemies[j][14] = 1;
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        // Falling case: the enemy's top must be at or above next y
                                        // and its bottom at or below current y. What happens after
                                        // a hit is identical to the rising case.
                                        if (enemyTop <= nextY
                                            && enemies[j][2] >= grenades[i][2]) {
                                            grenades[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            grenades[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            grenades[i][3] = 1;
                                            grenades[i][4] = 0;

                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][5] -= 10;

                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.bossCount--;
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][14] = 1;
                                            shouldBreak = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // shouldBreak is shared by every projectile in the loop, so it is
                            // cleared here. The continue skips the scenery test and all movement,
                            // leaving the projectile where the hit placed it.
                            if (shouldBreak) {
                                shouldBreak = false;
                                continue;
                            }

                            // The scenery test is reached only when no enemy was hit, so enemies
                            // take priority. Objects store the frame index in [0], left x in [1],
                            // top y in [2] and a hit flag in [4]. Only objects whose flag is 0 can
                            // be struck.
                            for (int j = 0; j < obstacles[stage].length; j++) {
                                if (obstacles[stage][j][4] == 0
                                    && obstacles[stage][j][1]
                                    + obstacleRects[stage][obstacles[stage][j][0]][2]
                                    >= grenades[i][1]
                                    && obstacles[stage][j][1] <= nextX) {
                                    // Scenery rows store the top edge in [2], unlike enemies, so
                                    // the bottom is the top plus the frame height.
                                    int obstacleBottom = obstacles[stage][j][2]
                                        + obstacleRects[stage][obstacles[stage][j][0]][3];

                                    // Rising hit: the explosion is centred on the object both
                                    // ways.
                                    if (moveSteps[grenades[i][5]][1] > 0) {
                                        if (obstacles[stage][j][2] <= grenades[i][2]
                                            && obstacleBottom >= nextY) {
                                            grenades[i][4] = 0;
                                            grenades[i][3] = 1;

                                            // Frame-0 objects stop the projectile but are never
                                            // flagged, so they stay solid for later shots. Objects
                                            // with any other frame get [4] set to 1 and stop
                                            // colliding.
                                            if (obstacles[stage][j][0] == 0) {
                                                grenades[i][1] = obstacles[stage][j][1]
                                                    + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                grenades[i][2] = obstacles[stage][j][2]
                                                    + (obstacleRects[stage][obstacles[stage][j][0]][3] >> 1);
                                                shouldBreak = true;
                                                break;
                                            }

                                            obstacles[stage][j][4] = 1;
                                            grenades[i][1] = obstacles[stage][j][1]
                                                + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                            grenades[i][2] = obstacles[stage][j][2]
                                                + (obstacleRects[stage][obstacles[stage][j][0]][3] >> 1);
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        // Falling hit: the explosion is centred horizontally but
                                        // placed on a top edge rather than the centre.
                                        if (obstacles[stage][j][2] <= nextY
                                            && obstacleBottom >= grenades[i][2]) {
                                            grenades[i][3] = 1;
                                            grenades[i][4] = 0;

                                            // A frame-0 object may name another object of the same
                                            // stage in [5], or hold -1 for none. A falling
                                            // projectile that lands on it explodes at the linked
                                            // object's top y.
                                            if (obstacles[stage][j][0] == 0) {
                                                if (obstacles[stage][j][5] != -1) {
                                                    // When the linked object uses frame 1, the first
                                                    // such hit flags it and sets the link to -1, so
                                                    // later hits take the unlinked path. If the linked
                                                    // object is already flagged, the projectile explodes
                                                    // at its current position without being moved.
                                                    if (obstacles[stage][obstacles[stage][j][5]][0] == 1) {
                                                        if (obstacles[stage][obstacles[stage][j][5]][4] == 0) {
                                                            obstacles[stage][obstacles[stage][j][5]][4] = 1;
                                                            grenades[i][1] = obstacles[stage][j][1]
                                                                + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                            grenades[i][2] = obstacles[stage][obstacles[stage][j][5]][2];
                                                            obstacles[stage][j][5] = -1;
                                                        }
                                                        shouldBreak = true;
                                                        break;
                                                    }

                                                    // When the linked object uses any other frame,
                                                    // nothing is flagged and the link is kept. The
                                                    // explosion is placed at this object's centre x and
                                                    // the linked object's top y.
                                                    grenades[i][1] = obstacles[stage][j][1]
                                                        + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                    grenades[i][2] = obstacles[stage][obstacles[stage][j][5]][2];
                                                    shouldBreak = true;
                                                    break;
                                                }

                                                // An unlinked frame-0 object: the explosion sits at
                                                // its own top centre.
                                                grenades[i][1] = obstacles[stage][j][1]
                                                    + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                grenades[i][2] = obstacles[stage][j][2];
                                                shouldBreak = true;
                                                break;
                                            }

                                            // Objects with any other frame are flagged as hit, and
                                            // the explosion sits at their top centre.
                                            obstacles[stage][j][4] = 1;
                                            grenades[i][1] = obstacles[stage][j][1]
                                                + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                            grenades[i][2] = obstacles[stage][j][2];
                                            shouldBreak = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // As after the enemy test, clear the shared flag and skip all movement
                            // for a projectile that struck scenery.
                            if (shouldBreak) {
                                shouldBreak = false;
                                continue;
                            }

                            // No collision, so apply this step's horizontal advance. y is moved
                            // afterwards by the ground check.
                            grenades[i][1] += moveSteps[grenades[i][5]][0];
                        } else {
                            // Past the band edge the slot is freed. The ground check below still
                            // runs on this row in the same tick.
                            grenades[i][0] = 0;
                        }
                    } else {
                        // Mirrored branch for travel toward smaller x. The next x subtracts the
                        // advance, and flight ends once x is at or left of viewportPos[11].
                        int nextX = grenades[i][1] - moveSteps[grenades[i][5]][0];
                        int nextY = grenades[i][2] - moveSteps[grenades[i][5]][1];

                        if (grenades[i][1] > viewportPos[11]) {
                            for (int j = 0; j < enemies.length; j++) {
                                int enemyRight = enemies[j][1] + enemies[j][3];

                                // Mirrored swept test: the span from next x up to current x must
                                // overlap the enemy's span from [1] to [1]+[3].
                                if (enemies[j][0] != 0 && enemies[j][10] != 5
                                    && nextX <= enemyRight
                                    && grenades[i][1] >= enemies[j][1]) {
                                    int enemyTop = enemies[j][2] - enemies[j][4];

                                    // Same rising and falling split, enemy damage and scoring as
                                    // in the right-moving branch.
                                    if (moveSteps[grenades[i][5]][1] > 0) {
                                        if (enemies[j][2] >= nextY
                                            && enemyTop <= grenades[i][2]) {
                                            grenades[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            grenades[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            grenades[i][4] = 0;
                                            grenades[i][3] = 1;

                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][5] -= 10;

                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.bossCount--;
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][14] = 1;
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        if (enemyTop <= nextY
                                            && enemies[j][2] >= grenades[i][2]) {
                                            grenades[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            grenades[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            grenades[i][3] = 1;
                                            grenades[i][4] = 0;

                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][5] -= 10;

                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.bossCount--;
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][14] = 1;
                                            shouldBreak = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Clear the shared flag and skip the scenery test and all movement
                            // after an enemy hit.
                            if (shouldBreak) {
                                shouldBreak = false;
                                continue;
                            }

                            // Scenery test mirrored in x. The object's right edge must reach next
                            // x and its left edge must not pass current x; the vertical cases and
                            // link rules match the right-moving branch.
                            for (int j = 0; j < obstacles[stage].length; j++) {
                                if (obstacles[stage][j][4] == 0
                                    && obstacles[stage][j][1]
                                    + obstacleRects[stage][obstacles[stage][j][0]][2]
                                    >= nextX
                                    && obstacles[stage][j][1] <= grenades[i][1]) {
                                    int obstacleBottom = obstacles[stage][j][2]
                                        + obstacleRects[stage][obstacles[stage][j][0]][3];

                                    if (moveSteps[grenades[i][5]][1] > 0) {
                                        if (obstacles[stage][j][2] <= grenades[i][2]
                                            && obstacleBottom >= nextY) {
                                            grenades[i][4] = 0;
                                            grenades[i][3] = 1;

                                            if (obstacles[stage][j][0] == 0) {
                                                grenades[i][1] = obstacles[stage][j][1]
                                                    + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                grenades[i][2] = obstacles[stage][j][2]
                                                    + (obstacleRects[stage][obstacles[stage][j][0]][3] >> 1);
                                                shouldBreak = true;
                                                break;
                                            }

                                            obstacles[stage][j][4] = 1;
                                            grenades[i][1] = obstacles[stage][j][1]
                                                + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                            grenades[i][2] = obstacles[stage][j][2]
                                                + (obstacleRects[stage][obstacles[stage][j][0]][3] >> 1);
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        // Falling hit while moving left: the same frame-0 link
                                        // handling as above, with the explosion placed on a top
                                        // edge.
                                        if (obstacles[stage][j][2] <= nextY
                                            && obstacleBottom >= grenades[i][2]) {
                                            grenades[i][3] = 1;
                                            grenades[i][4] = 0;

                                            if (obstacles[stage][j][0] == 0) {
                                                if (obstacles[stage][j][5] != -1) {
                                                    if (obstacles[stage][obstacles[stage][j][5]][0] == 1) {
                                                        if (obstacles[stage][obstacles[stage][j][5]][4] == 0) {
                                                            obstacles[stage][obstacles[stage][j][5]][4] = 1;
                                                            grenades[i][1] = obstacles[stage][j][1]
                                                                + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                            grenades[i][2] = obstacles[stage][obstacles[stage][j][5]][2];
                                                            obstacles[stage][j][5] = -1;
                                                        }
                                                        shouldBreak = true;
                                                        break;
                                                    }

                                                    grenades[i][1] = obstacles[stage][j][1]
                                                        + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                    grenades[i][2] = obstacles[stage][obstacles[stage][j][5]][2];
                                                    shouldBreak = true;
                                                    break;
                                                }

                                                grenades[i][1] = obstacles[stage][j][1]
                                                    + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                                grenades[i][2] = obstacles[stage][j][2];
                                                shouldBreak = true;
                                                break;
                                            }

                                            obstacles[stage][j][4] = 1;
                                            grenades[i][1] = obstacles[stage][j][1]
                                                + (obstacleRects[stage][obstacles[stage][j][0]][2] >> 1);
                                            grenades[i][2] = obstacles[stage][j][2];
                                            shouldBreak = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Clear the shared flag and skip movement after a scenery hit.
                            if (shouldBreak) {
                                shouldBreak = false;
                                continue;
                            }

                            // No collision, so move left by this step's advance.
                            grenades[i][1] -= moveSteps[grenades[i][5]][0];
                        } else {
                            // At or past the left edge the slot is freed.
                            grenades[i][0] = 0;
                        }
                    }

                    // Vertical move, landing on the ground line at y = 170
                    if (grenades[i][2] - moveSteps[grenades[i][5]][1] <= 170) {
                        grenades[i][2] -= moveSteps[grenades[i][5]][1];
                    } else {
                        // Example: at y 160 on step 5 (rise -20) the next y would be 180, which is
                        // past 170, so y is held at 170 and explosion frame 0 begins.
                        grenades[i][2] = 170;
                        grenades[i][4] = 0;
                        grenades[i][3] = 1;
                    }
                }
            } else {
                // Free slot: recorded in freeGrenadeSlot, where later free slots overwrite earlier
                // ones.
                this.freeGrenadeSlot = i;
            }
        }
    }



    /**
     * Draws every active projectile: a flight frame from images[12] chosen by [4], or an explosion
     * frame from images[13]. Each call advances an exploding projectile by one frame, and drawing
     * the third explosion frame frees the slot, so an explosion lasts exactly three calls.
     * updateGrenades never advances explosions, so these slots stay busy unless this method runs.
     */
    private final void drawGrenades(Graphics graphics) {
        for (int i = 0; i < grenades.length; i++) {
            if (grenades[i][0] != 0) {
                // [3] picks flight (0) or explosion (1). Any other value draws nothing and leaves
                // the row unchanged.
                switch (grenades[i][3]) {
                    case 0:
                        switch (grenades[i][4]) {
                            case 0:
                                // The four flight frames pass the same image, position and first
                                // two numbers. They differ only in the four numbers after those.
                                drawClippedImage(
                                    images[12],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    0,
                                    0,
                                    8,
                                    10,
                                    -15,
                                    -4,
                                    0
                                );
                                break;

                            case 1:
                                drawClippedImage(
                                    images[12],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    0,
                                    0,
                                    10,
                                    10,
                                    -15,
                                    -14,
                                    0
                                );
                                break;

                            case 2:
                                drawClippedImage(
                                    images[12],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    0,
                                    0,
                                    10,
                                    8,
                                    -15,
                                    -24,
                                    0
                                );
                                break;

                            case 3:
                                drawClippedImage(
                                    images[12],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    0,
                                    0,
                                    10,
                                    10,
                                    -12,
                                    -32,
                                    0
                                );
                                break;
                        }

                        break;

                    // [4] counts explosion frames from 0, the value updateGrenades sets when the
                    // hit or landing happens.
                    case 1:
                        switch (grenades[i][4]) {
                            case 0:
                                // The three explosion frames share every argument except the
                                // ninth, which steps by 37: -92, -55, -18.
                                drawClippedImage(
                                    images[13],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    -18,
                                    -20,
                                    37,
                                    41,
                                    -92,
                                    -20,
                                    0
                                );
                                break;

                            case 1:
                                drawClippedImage(
                                    images[13],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    -18,
                                    -20,
                                    37,
                                    41,
                                    -55,
                                    -20,
                                    0
                                );
                                break;

                            case 2:
                                drawClippedImage(
                                    images[13],
                                    graphics,
                                    grenades[i][1],
                                    grenades[i][2],
                                    -18,
                                    -20,
                                    37,
                                    41,
                                    -18,
                                    -20,
                                    0
                                );
                                // The last explosion frame frees the slot right after it is drawn,
                                // so updateGrenades and later paint calls skip this row.
                                grenades[i][0] = 0;
                                break;

                            default:
                                break;
                        }

                        // The explosion frame advances after drawing, including on the call that
                        // frees the slot, which leaves 3 in [4] of the freed row.
                        grenades[i][4]++;

                        break;

                    default:
                        break;
                }
            }
        }

        // Leaves the clip on the 176-by-208 region whose left edge is viewportPos[11]. This is
        // the same band updateGrenades uses to end flights.
        graphics.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }

    /*
     * Spawns player shots into a shared table of twelve-int shot rows and draws those rows each
     * frame. fireWeapon reads the weapon, stance, facing and cooldown from the static playerState
     * array and counts the cooldown down. When the cooldown reaches zero it writes a new shot into
     * the row chosen by freeShotSlot, spending one from playerState[30] for weapons 2 to 4.
     * drawShots walks every row of shots and picks artwork from images[12] or images[13] by type,
     * direction and frame. It also advances frame counters and frees finished explosion rows. All
     * the arrays are static and shared by every instance, while autoShootOff and freeShotSlot
     * belong to each object.
     */

    // Fills the shot slot for the current weapon (playerState[10]) and stance (playerState[8]).
    public final void fireWeapon() {

        // Stances 7 and 10, or autoShootOff, do nothing. Any other stance still counts down
        // the cooldown and can fire, including stances the inner switches do not list.
        if (!autoShootOff && playerState[8] != 10 && playerState[8] != 7) {
            // Weapon 1 has no shot count and never runs out, while weapons 2 to 4 each spend one
            // from playerState[30]. Any other weapon value matches no case and does nothing.
            switch (playerState[10]) {
                case 1: {
                    // The cooldown is a skip counter: a shot sets it to N, and the next N calls
                    // only decrement it. With N = 3, weapon 1 fires on calls 1, 5, 9 and so on.
                    if (playerState[11] > 0) {
                        --playerState[11];
                        break;
                    }

                    // The skip count is reloaded before the shot is built, so the row fields below
                    // can change without affecting the firing rate.
                    playerState[11] = 3;
                    // Common fields for a horizontal shot; [8] copies the facing so drawShots
                    // picks the matching artwork. This branch leaves [10] holding whatever the row
                    // had.
                    shots[this.freeShotSlot][0] = 1;
                    shots[this.freeShotSlot][1] = 16;
                    shots[this.freeShotSlot][2] = 0;
                    shots[this.freeShotSlot][3] = 1;
                    shots[this.freeShotSlot][6] = 10;
                    shots[this.freeShotSlot][7] = 4;
                    shots[this.freeShotSlot][8] = playerState[5];
                    shots[this.freeShotSlot][9] = 0;
                    shots[this.freeShotSlot][11] = 0;

                    // The stance sets the muzzle point. For stance 0 facing right with start
                    // values, x = 16 + 16 = 32 and y = 140 + 12 = 152; facing left gives x = 16 -
                    // 24 = -8. Stances 6 and 8 match no case, so [4] and [5] keep what the row
                    // held before.
                    switch(playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            // Stance 2 fires 6 below the y base instead of 12, which gives y = 146
                            // at start, and it sets [9] to 1.
                            shots[this.freeShotSlot][5] = playerState[0] + 6;
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        // Stance 5 turns the shot vertical: [8] becomes 2, the size swaps to 4 by
                        // 10, [2] also gets 16, and y is the base itself. Facing right puts x at
                        // 16 - 8 = 8, and facing left puts it at 16 + 5 = 21.
                        case 5:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 8;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 5;
                            }

                            shots[this.freeShotSlot][5] = playerState[0];
                            shots[this.freeShotSlot][2] = 16;
                            shots[this.freeShotSlot][6] = 4;
                            shots[this.freeShotSlot][7] = 10;
                            shots[this.freeShotSlot][8] = 2;
                            shots[this.freeShotSlot][9] = 1;
                    }
                    break;
                }
                case 2: {
                    // An empty count switches back to weapon 1 and ends the call without firing.
                    // The count is checked before the cooldown, so the switch happens even
                    // mid-cooldown, and the leftover cooldown carries over to weapon 1.
                    if (playerState[30] <= 0) {
                        playerState[10] = 1;
                        break;
                    }

                    if (playerState[11] > 0) {
                        --playerState[11];
                        break;
                    }

                    // Spends one shot and sets a skip count of 1, so weapon 2 fires on every
                    // second call.
                    --playerState[30];
                    playerState[11] = 1;
                    // Same layout as weapon 1 but typed 2. Zeroing [10] and [11] keeps a reused
                    // row from inheriting a frame count or explosion state.
                    shots[this.freeShotSlot][0] = 2;
                    shots[this.freeShotSlot][1] = 16;
                    shots[this.freeShotSlot][2] = 0;
                    shots[this.freeShotSlot][3] = 1;
                    shots[this.freeShotSlot][6] = 10;
                    shots[this.freeShotSlot][7] = 4;
                    shots[this.freeShotSlot][8] = playerState[5];
                    shots[this.freeShotSlot][9] = 0;
                    shots[this.freeShotSlot][10] = 0;
                    shots[this.freeShotSlot][11] = 0;

                    // This muzzle table repeats the weapon 1 table exactly, so a change to one
                    // table needs the same change in the other three.
                    switch (playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = playerState[0] + 6;
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        case 5:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 8;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 5;
                            }

                            shots[this.freeShotSlot][5] = playerState[0];
                            shots[this.freeShotSlot][2] = 16;
                            shots[this.freeShotSlot][6] = 4;
                            shots[this.freeShotSlot][7] = 10;
                            shots[this.freeShotSlot][8] = 2;
                            shots[this.freeShotSlot][9] = 1;
                    }
                    break;
                }
                case 3: {
                    if (playerState[30] <= 0) {
                        playerState[10] = 1;
                        break;
                    }

                    if (playerState[11] > 0) {
                        --playerState[11];
                        break;
                    }

                    // Weapon 3 has the longest skip count, 5, so it fires on every sixth call.
                    --playerState[30];
                    playerState[11] = 5;
                    // Type 3 rows are 23 by 5, with [1] = 12 and [3] = 5. drawShots clips to
                    // exactly this size, so [6]/[7] here and the setClip sizes there must change
                    // together.
                    shots[this.freeShotSlot][0] = 3;
                    shots[this.freeShotSlot][1] = 12;
                    shots[this.freeShotSlot][2] = 0;
                    shots[this.freeShotSlot][3] = 5;
                    shots[this.freeShotSlot][6] = 23;
                    shots[this.freeShotSlot][7] = 5;
                    shots[this.freeShotSlot][8] = playerState[5];
                    shots[this.freeShotSlot][9] = 0;
                    shots[this.freeShotSlot][10] = 0;
                    shots[this.freeShotSlot][11] = 0;

                    switch (playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = playerState[0] + 6;
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        // Vertical form of weapon 3: the size swaps to 5 by 23, and [2] gets 12,
                        // the same value written to [1].
                        case 5:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 8;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 5;
                            }

                            shots[this.freeShotSlot][5] = playerState[0];
                            shots[this.freeShotSlot][2] = 12;
                            shots[this.freeShotSlot][6] = 5;
                            shots[this.freeShotSlot][7] = 23;
                            shots[this.freeShotSlot][8] = 2;
                            shots[this.freeShotSlot][9] = 1;
                    }
                    break;
                }
                case 4: {
                    if (playerState[30] <= 0) {
                        playerState[10] = 1;
                        break;
                    }

                    if (playerState[11] > 0) {
                        --playerState[11];
                        break;
                    }

                    // A skip count of 2 makes weapon 4 fire on every third call.
                    --playerState[30];
                    playerState[11] = 2;
                    // Type 4 rows are 18 by 4, matching the 18 by 4 and 4 by 18 sizes drawShots
                    // passes for this type.
                    shots[this.freeShotSlot][0] = 4;
                    shots[this.freeShotSlot][1] = 16;
                    shots[this.freeShotSlot][2] = 0;
                    shots[this.freeShotSlot][3] = 3;
                    shots[this.freeShotSlot][6] = 18;
                    shots[this.freeShotSlot][7] = 4;
                    shots[this.freeShotSlot][8] = playerState[5];
                    shots[this.freeShotSlot][9] = 0;
                    shots[this.freeShotSlot][10] = 0;
                    shots[this.freeShotSlot][11] = 0;

                    switch (playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = playerState[0] + 6;
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 16;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 24;
                            }

                            shots[this.freeShotSlot][5] = 12 + playerState[0];
                            shots[this.freeShotSlot][9] = 1;
                            break;
                        case 5:
                            if (playerState[5] == 1) {
                                shots[this.freeShotSlot][4] = viewportPos[9] - 8;
                            } else {
                                shots[this.freeShotSlot][4] = viewportPos[9] + 5;
                            }

                            shots[this.freeShotSlot][5] = playerState[0];
                            shots[this.freeShotSlot][2] = 16;
                            shots[this.freeShotSlot][6] = 4;
                            shots[this.freeShotSlot][7] = 18;
                            shots[this.freeShotSlot][8] = 2;
                            shots[this.freeShotSlot][9] = 1;
                    }
                }
            }
        }

    }

    /**
     * Draws every row of shots in index order and advances their animation counters, so calling
     * it twice in one frame steps the animations twice.
     */
    private final void drawShots(Graphics graphics) {
        for (int index = 0; index < shots.length; ++index) {
            // Type 0 and any unknown type draw nothing, which is how freed rows are skipped.
            switch (shots[index][0]) {
                case 0:
                default: break;
                case 1:
                case 2:
                    // Types 1 and 2 share one piece of artwork from images[12], and the direction
                    // in [8] picks the constants. Facing 0 or 1 uses 10 by 4 and direction 2 uses
                    // 4 by 10, the same sizes fireWeapon writes into [6]/[7].
                    switch (shots[index][8]) {
                        case 0:
                            drawClippedImage(images[12], graphics, shots[index][4], shots[index][5], 0, 0, 10, 4, -10, 0, 0);
                            break;
                        case 1:
                            drawClippedImage(images[12], graphics, shots[index][4], shots[index][5], 0, 0, 10, 4, 0, 0, 0);
                            break;
                        case 2:
                            drawClippedImage(images[12], graphics, shots[index][4], shots[index][5], 0, 0, 4, 10, -22, -32, 0);
                    }
                    break;
                case 3:
                    switch (shots[index][11]) {
                        case 0:
                            switch (shots[index][8]) {
                                case 0:
                                    // Clipping to the 23 by 5 shot and shifting the whole image up
                                    // shows only one strip of it. Here that is rows 47 to 51 on
                                    // one call and rows 57 to 61 on the next.
                                    graphics.setClip(shots[index][4], shots[index][5], 23, 5);
                                    switch (shots[index][10]) {
                                        case 0:
                                            graphics.drawImage(images[12], shots[index][4], shots[index][5] - 47, 0);
                                            // Toggling [10] between 0 and 1 gives a two-frame
                                            // animation that changes on every call.
                                            shots[index][10] = 1;
                                            break;
                                        case 1:
                                            graphics.drawImage(images[12], shots[index][4], shots[index][5] - 57, 0);
                                            shots[index][10] = 0;
                                    }
                                    break;
                                case 1:
                                    // Direction 1 uses strips 5 rows higher, starting at rows 42
                                    // and 52 instead of 47 and 57.
                                    graphics.setClip(shots[index][4], shots[index][5], 23, 5);
                                    switch (shots[index][10]) {
                                        case 0:
                                            graphics.drawImage(images[12], shots[index][4], shots[index][5] - 42, 0);
                                            shots[index][10] = 1;
                                            break;
                                        case 1:
                                            graphics.drawImage(images[12], shots[index][4], shots[index][5] - 52, 0);
                                            shots[index][10] = 0;
                                    }
                                    break;
                                case 2:
                                    // The vertical shot clips to 5 by 23 and shifts the image left
                                    // by 26. This shows columns 26 to 30, rows 0 to 22 on one call
                                    // and rows 23 to 45 on the next.
                                    graphics.setClip(shots[index][4], shots[index][5], 5, 23);
                                    switch (shots[index][10]) {
                                        case 0:
                                            graphics.drawImage(images[12], shots[index][4] - 26, shots[index][5], 0);
                                            shots[index][10] = 1;
                                            break;
                                        case 1:
                                            graphics.drawImage(images[12], shots[index][4] - 26, shots[index][5] - 23, 0);
                                            shots[index][10] = 0;
                                    }
                            }
                            break;
                        case 1:
                            // Explosion frames; the slot is freed after the last one.
                            switch (shots[index][10]) {
                                case 0:
                                    // The three offsets -92, -55 and -18 differ by 37, the same as
                                    // the width argument, so each step moves one 37-wide cell
                                    // along images[13].
                                    drawClippedImage(images[13], graphics, shots[index][4], shots[index][5], -18, -20, 37, 41, -92, -20, 0);
                                    break;
                                case 1:
                                    drawClippedImage(images[13], graphics, shots[index][4], shots[index][5], -18, -20, 37, 41, -55, -20, 0);
                                    break;
                                case 2:
                                    drawClippedImage(images[13], graphics, shots[index][4], shots[index][5], -18, -20, 37, 41, -18, -20, 0);
                                    shots[index][0] = 0;
                            }

                            // The counter advances even after the last frame, leaving it at 3 on a
                            // row whose type is now 0. When fireWeapon reuses a row for weapons 2
                            // to 4, it resets [10] to 0.
                            ++shots[index][10];
                    }
                    break;
                case 4:
                    // Type 4 draws its shot through drawClippedImage instead of a direct clip,
                    // using one frame for both horizontal directions. Its explosion repeats the
                    // type 3 frames and also frees the row after frame 2.
                    switch(shots[index][11]) {
                        case 0:
                            switch(shots[index][8]) {
                                case 0:
                                case 1:
                                    drawClippedImage(images[12], graphics, shots[index][4], shots[index][5], 0, 0, 18, 4, 0, -62, 0);
                                    break;
                                case 2:
                                    drawClippedImage(images[12], graphics, shots[index][4], shots[index][5], 0, 0, 4, 18, -27, -45, 0);
                            }
                            break;
                        case 1:
                            switch(shots[index][10]) {
                                case 0:
                                    drawClippedImage(images[13], graphics, shots[index][4], shots[index][5], -18, -20, 37, 41, -92, -20, 0);
                                    break;
                                case 1:
                                    drawClippedImage(images[13], graphics, shots[index][4], shots[index][5], -18, -20, 37, 41, -55, -20, 0);
                                    break;
                                case 2:
                                    drawClippedImage(images[13], graphics, shots[index][4], shots[index][5], -18, -20, 37, 41, -18, -20, 0);
                                    shots[index][0] = 0;
                            }

                            ++shots[index][10];
                    }
            }
        }

        // Restores a 176 by 208 clip that starts at viewportPos[11] (0 at start). The type 3
        // cases leave the clip set to a single shot, and without this any later drawing would stay
        // confined to it.
        graphics.setClip(viewportPos[11], 0, Game.SCREEN_WIDTH, Game.SCREEN_HEIGHT);
    }


    /*
     * Advances every live shot in the shared shots table by one tick and works out what it hits, then
     * decides whether the current stage is over. updateShots walks the twelve shot rows and moves
     * each shot left, right or up by its speed. It tests the shot's box against the stage's ground
     * items, the stage's placed objects (sized from obstacleRects) and the enemy rows, wearing down
     * hit points and calling addScore when an enemy's points reach zero. Kills of enemies whose kind
     * is 8 or more lower bossCount, which checkLevelEnd then reads to move to the next stage or,
     * after stage 4, to the end state. All tables are static and indexed by stage, so stage must stay
     * within the five entries of obstacleRects while these run.
     */

    /**
     * Must run once per tick before checkLevelEnd, because only it lowers bossCount. Each row is
     * handled on its own in index order. A matching test frees or stops the shot and ends its row,
     * so a shot hits one thing per tick, and a shot that hits nothing moves one speed step.
     */
    public final void updateShots()
	{
    	int i;
		nextShot: for (i = 0;i < shots.length;i++) {
			// A type of 0 marks a free slot; it is skipped but still recorded in freeShotSlot.
			if (shots[i][0] == 0) {
				freeShotSlot = i;
				continue; // we don't care about dead shots
			}
			switch (shots[i][0]) {
				case 1:
				// Types 1 and 2 take exactly one hit point per impact through the pre-decrement
				// below, and they are freed by setting column 0 to 0.
				case 2: { // shots removed on hit
					switch (shots[i][8]) { // direction
						// The left bound is viewportPos[11], which is 0, so a shot is freed
						// once its x drops below 0, before any collision test in this tick.
						case 0: { // moving left
							// if went beyond left side of screen remove
							if (shots[i][4] < viewportPos[11]) {
								freeShotSlot = i;
								shots[i][0] = 0;
								continue;
							}
							
							// Only shots with column 9 set to 1 can hit ground items, and only
							// items whose state (column 3) is 1 are tested. The item box is fixed
							// whatever the item: it spans x to x+31 inclusive and y up to but not
							// including y+20.
							if (shots[i][9] == 1) {
								// check for collision with a target
								for (int k = 0;k < boxes[stage].length;k++) {
									if (boxes[stage][k][3] == 1) {
										if (shots[i][4] + shots[i][6] >= boxes[stage][k][0]
											&& shots[i][4] <= boxes[stage][k][0] + 31
											&& shots[i][5] + shots[i][7] > boxes[stage][k][1]
											&& shots[i][5] < boxes[stage][k][1] + 20)
										{
											// A hit switches the item to state 2 and clears its
											// column 4; type 3 and 4 shots set state 0 instead.
											boxes[stage][k][3] = 2;
											boxes[stage][k][4] = 0;
											shots[i][0] = 0;
											continue nextShot;
										}
									}
								}
							}
							
							// Placed objects of this stage: column 0 picks a rectangle from
							// obstacleRects[stage] whose elements 2 and 3 give the width and
							// height of the box at the object's x and y (columns 1 and 2). Only
							// objects with column 4 equal to 0 are tested. For example, a shot at
							// x 118 with width 4 overlaps an object at x 120 with width 32 because
							// 122 >= 120 and 118 <= 152; at x 100 it misses because 104 < 120.
							for (int k = 0;k < obstacles[stage].length;k++) {
								if (obstacles[stage][k][4] == 0) {
									switch (obstacles[stage][k][3]) {
										// Kind 0 objects absorb the shot and are left unchanged.
										case 0: {
											// check for collisions
											if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
												&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
												&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
												&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
											{
												// remove bullet
												shots[i][0] = 0;
												continue nextShot;
											}	
										}
										break; //case 0
										
										// Kind 1 objects count column 6 down on each hit. A hit
										// that finds it already at 0 sets column 4 to 3, which
										// takes the object out of later tests, since only objects
										// with column 4 equal to 0 are checked.
										case 1: {
											// check for collisions
											if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
												&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
												&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
												&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
											{
												if (obstacles[stage][k][6] > 0)
													obstacles[stage][k][6]--;
												else
													obstacles[stage][k][4] = 3;
												shots[i][0] = 0;
												continue nextShot;
											}
										}
										break; //case 1
									}
								}
							}
							
							// An enemy box runs from x to x plus width and from y minus height to
							// y, all edges inclusive. For example, an enemy at y 80 with height 30
							// spans 50 to 80, so a shot at y 60 with height 4 overlaps because 64
							// >= 50 and 60 <= 80.
							for (int k = 0;k < enemies.length;k++) {
								if (enemies[k][10] == 5)
									continue;
								// Shots with column 9 equal to 1 can hit any enemy that is not
								// dead; other shots also skip enemies in state 2.
								if (shots[i][9] == 1) {
									if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
										&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
									{
										// Both branches take one hit point. On reaching zero they
										// mark the enemy dead (state 5), clear column 11 and call
										// addScore with its kind, but only kinds 8 and up lower
										// bossCount, or get column 14 set when they survive.
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												bossCount--;
											} else
												enemies[k][14] = 1;
										// The shot is freed whether or not the enemy survived.
										shots[i][0] = 0;
										continue nextShot;
									}
								} else
									if (enemies[k][10] != 2) {
									if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
										&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												bossCount--;
											} else
												enemies[k][14] = 1;
										shots[i][0] = 0;
										continue nextShot;
									}
								}
							}
							
							// Column 1 is subtracted here and added for rightward shots, so it is
							// read as a step size, not a signed velocity.
							shots[i][4] -= shots[i][1];
						}
						break; //case 0
						
						// Runs the same tests as the leftward case. Only the right bound and the
						// sign of the x step differ: the bound is the left edge plus 176, so with
						// element 11 at 0 a shot is freed once x exceeds 176.
						case 1: { // moving right
							// if went beyond right side of screen remove
							if (shots[i][4] > viewportPos[11] + Game.SCREEN_WIDTH) {
								freeShotSlot = i;
								shots[i][0] = 0;
								continue;
							}
							
							if (shots[i][9] == 1) {
								// check for collision with a target
								for (int k = 0;k < boxes[stage].length;k++) {
									if (boxes[stage][k][3] == 1) {
										if (shots[i][4] + shots[i][6] >= boxes[stage][k][0]
											&& shots[i][4] <= boxes[stage][k][0] + 31
											&& shots[i][5] + shots[i][7] > boxes[stage][k][1]
											&& shots[i][5] < boxes[stage][k][1] + 20)
										{
											boxes[stage][k][3] = 2;
											boxes[stage][k][4] = 0;
											shots[i][0] = 0;
											continue nextShot;
										}
									}
								}
							}
							
							for (int k = 0;k < obstacles[stage].length;k++) {
								if (obstacles[stage][k][4] == 0) {
									switch (obstacles[stage][k][3]) {
										case 0: {
											// check for collisions
											if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
												&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
												&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
												&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
											{
												// remove bullet
												shots[i][0] = 0;
												continue nextShot;
											}	
										}
										break; // case 0
										
										case 1: {
											// check for collisions
											if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
												&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
												&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
												&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
											{
												if (obstacles[stage][k][6] > 0)
													obstacles[stage][k][6]--;
												else
													obstacles[stage][k][4] = 3;
												shots[i][0] = 0;
												continue nextShot;
											}
										}
										break; //case 1
									}
								}
							}
							
							for (int k = 0;k < enemies.length;k++) {
								if (enemies[k][10] == 5)
									continue;
								if (shots[i][9] == 1) {
									if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
										&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												bossCount--;
											} else
												enemies[k][14] = 1;
										shots[i][0] = 0;
										continue nextShot;
									}
								} else
									if (enemies[k][10] != 2) {
									if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
										&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												bossCount--;
											} else
												enemies[k][14] = 1;
										shots[i][0] = 0;
										continue nextShot;
									}
								}
							}
							
							shots[i][4] += shots[i][1];
						}
						break; // case 1
						
						// Upward shots of types 1 and 2 are tested only against enemies, not
						// ground items or placed objects. Column 9 is not read here, so enemies in
						// state 2 can be hit too.
						case 2: { // moving up
							// if went offscreen remove
							if (shots[i][5] < 0) {
								// Freed once y drops below 0; freeShotSlot is not updated on this
								// path.
								shots[i][0] = 0;
								continue;
							}
							
							for (int k = 0;k < enemies.length;k++) {
								if (enemies[k][10] != 5) {
									// The same inclusive overlap with the operands swapped: the
									// enemy's bottom must be at or below the shot's top, and the
									// enemy's top at or above the shot's bottom.
									if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
										&& enemies[k][2] >= shots[i][5]
										&& enemies[k][2] - enemies[k][4] <= shots[i][5] + shots[i][7])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												// indicate enemy is dead now
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												bossCount--;
											} else
												enemies[k][14] = 1;
										shots[i][0] = 0;
										continue nextShot;
									}
								}
							}
							
							// subtraction b/c running up instead of down
							shots[i][5] -= shots[i][2];
						}
						break; //case 2
					} // :switch (shots[i][8]) (direction)
				} // :case 1, 2
				break;
				
				// Types 3 and 4 subtract column 3 as damage instead of one point. On impact they
				// are not freed: they snap their x onto the target, clear column 10 and set column
				// 11 to 1. While column 11 is 1 the whole case is skipped, so a stopped shot
				// neither moves nor hits again, and this method never sets it back to 0.
				case 3:
				case 4: { // shots that stop at their target and deal shots[i][3] damage
					if (shots[i][11] == 0)
						switch (shots[i][8]) { // direction
							case 0: { // moving left
								// if went beyond left side of screen remove
								if (shots[i][4] < viewportPos[11]) {
									// Uses break rather than continue; leaving the direction
									// switch reaches the break that follows it, so the effect is
									// the same.
									freeShotSlot = i;
									shots[i][0] = 0;
									break;
								}
								
								if (shots[i][9] == 1) {
									// check for collision with a target
									for (int k = 0;k < boxes[stage].length;k++) {
										if (boxes[stage][k][3] == 1) {
											if (shots[i][4] + shots[i][6] >= boxes[stage][k][0]
												&& shots[i][4] <= boxes[stage][k][0] + 31
												&& shots[i][5] + shots[i][7] > boxes[stage][k][1]
												&& shots[i][5] < boxes[stage][k][1] + 20)
											{
												// A ground item hit by this type goes to state 0,
												// not 2. The shot is placed at the item's x plus 15,
												// or plus 16 when moving right.
												boxes[stage][k][3] = 0;
												boxes[stage][k][4] = 0;
												shots[i][4] = boxes[stage][k][0] + 15;
												shots[i][10] = 0;
												shots[i][11] = 1;
												continue nextShot;
											}
										}
									}
								}
								
								for (int k = 0;k < obstacles[stage].length;k++) {
									if (obstacles[stage][k][4] == 0) {
										switch (obstacles[stage][k][3]) {
											case 0: {
												// check for collisions
												if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
													&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
													&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
													&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
												{
													// Kind 0 objects only stop the shot. Kind 1 objects
													// below also get column 4 set to 1, which takes them
													// out of later tests, instead of counting down
													// column 6.
													shots[i][4] = obstacles[stage][k][1] + 16;
													shots[i][10] = 0;
													shots[i][11] = 1;
													continue nextShot;
												}	
											}
											break; //case 0

											case 1: {
												// check for collisions
												if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
													&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
													&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
													&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
												{
													obstacles[stage][k][4] = 1;
													shots[i][4] = obstacles[stage][k][1] + 16;
													shots[i][10] = 0;
													shots[i][11] = 1;
													continue nextShot;
												}
											}
											break; // case 1
										}
									}
								}
								
								for (int k = 0;k < enemies.length;k++) {
									if (enemies[k][10] == 5)
										continue;
									if (shots[i][9] == 1) {
										if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
											&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												// Example: an enemy with 5 hit points hit for 3
												// keeps 2, and gets column 14 set if its kind is 8
												// or more. A second hit for 3 takes it to -1, marks
												// it dead and, for kind 8+, lowers bossCount.
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													bossCount--;
												} else
													enemies[k][14] = 1;
											}
											// The stopped shot's x is set to the enemy's x plus 16
											// whether or not the enemy died.
											shots[i][4] = enemies[k][1] + 16;
											shots[i][10] = 0;
											shots[i][11] = 1;
											continue nextShot;
										}
									} else
										if (enemies[k][10] != 2) {
										if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
											&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													bossCount--;
												} else
													enemies[k][14] = 1;
											}
											shots[i][4] = enemies[k][1] + 16;
											shots[i][10] = 0;
											shots[i][11] = 1;
											continue nextShot;
										}
									}
								}
								
								shots[i][4] -= shots[i][1];
							}
							break; // :case 0 (moving left)
							
							// Mirror of the leftward case, with the same right bound; the
							// ground-item snap here uses plus 16.
							case 1: { // moving right
								// if went beyond right side of screen remove
								if (shots[i][4] > viewportPos[11] + Game.SCREEN_WIDTH) {
									freeShotSlot = i;
									shots[i][0] = 0;
									break;
								}
								
								if (shots[i][9] == 1) {
									// check for collision with a target
									for (int k = 0;k < boxes[stage].length;k++) {
										if (boxes[stage][k][3] == 1) {
											if (shots[i][4] + shots[i][6] >= boxes[stage][k][0]
												&& shots[i][4] <= boxes[stage][k][0] + 31
												&& shots[i][5] + shots[i][7] > boxes[stage][k][1]
												&& shots[i][5] < boxes[stage][k][1] + 20)
											{
												boxes[stage][k][3] = 0;
												boxes[stage][k][4] = 0;
												shots[i][4] = boxes[stage][k][0] + 16;
												shots[i][10] = 0;
												shots[i][11] = 1;
												continue nextShot;
											}
										}
									}
								}
								
								for (int k = 0;k < obstacles[stage].length;k++) {
									if (obstacles[stage][k][4] == 0) {
										switch (obstacles[stage][k][3]) {
											case 0: {
												// check for collisions
												if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
													&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
													&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
													&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
												{
													shots[i][4] = obstacles[stage][k][1] + 16;
													shots[i][10] = 0;
													shots[i][11] = 1;
													continue nextShot;
												}	
											}
											break; //case 0

											case 1: {
												// check for collisions
												if (shots[i][4] + shots[i][6] >= obstacles[stage][k][1]
													&& shots[i][4] <= obstacles[stage][k][1] + obstacleRects[stage][obstacles[stage][k][0]][2]
													&& shots[i][5] + shots[i][7] > obstacles[stage][k][2]
													&& shots[i][5] < obstacles[stage][k][2] + obstacleRects[stage][obstacles[stage][k][0]][3])
												{
													obstacles[stage][k][4] = 1;
													shots[i][4] = obstacles[stage][k][1] + 16;
													shots[i][10] = 0;
													shots[i][11] = 1;
													continue nextShot;
												}
											}
											break; // case 1
										}
									}
								}
								
								for (int k = 0;k < enemies.length;k++) {
									if (enemies[k][10] == 5)
										continue;
									if (shots[i][9] == 1) {
										if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
											&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													bossCount--;
												} else
													enemies[k][14] = 1;
											}
											shots[i][4] = enemies[k][1] + 16;
											shots[i][10] = 0;
											shots[i][11] = 1;
											continue nextShot;
										}
									} else
										if (enemies[k][10] != 2) {
										if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
											&& shots[i][5] + shots[i][7] >= enemies[k][2] - enemies[k][4] && shots[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													bossCount--;
												} else
													enemies[k][14] = 1;
											}
											shots[i][4] = enemies[k][1] + 16;
											shots[i][10] = 0;
											shots[i][11] = 1;
											continue nextShot;
										}
									}
								}
								
								shots[i][4] += shots[i][1];
							}
							break; // :case 1 (moving right)
							
							case 2: { // moving up
								// if went offscreen remove
								if (shots[i][5] < 0) {
									shots[i][0] = 0;
									break;
								}
								
								for (int k = 0;k < enemies.length;k++) {
									// Upward shots of types 3 and 4 test enemies only when column
									// 9 is 1, so other upward shots of these types pass through
									// every enemy. Unlike the horizontal cases, x is not snapped
									// on impact; the shot keeps its position and just stops.
									if (enemies[k][10] != 5 && shots[i][9] == 1) {
										if (shots[i][4] + shots[i][6] >= enemies[k][1] && shots[i][4] <= enemies[k][1] + enemies[k][3]
											&& enemies[k][2] >= shots[i][5]
											&& enemies[k][2] - enemies[k][4] <= shots[i][5] + shots[i][7])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												// subtract damage from enemy 
												enemies[k][5] -= shots[i][3];
												if (enemies[k][5] <= 0) {
													// indicate enemy is dead now
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													bossCount--;
												} else
													enemies[k][14] = 1;
											}
											shots[i][10] = 0;
											shots[i][11] = 1;
											continue nextShot;
										}
									}
								}
								
								// subtraction b/c running up instead of down
								shots[i][5] -= shots[i][2];
							}
							break; //case 2
						}
				}
				break; // :case 3, 4
			} // switch (shots[i][0])
		} // for i < shots.length
	}
    
    /**
     * Ends the stage when it is active and no counted enemies remain. For stages 0 to 3 it sets
     * Game.currentState to STATE_GAME_END and calls resetStage. From stage 4 on it sets
     * Game.frameCounter to 8 and endState to 2 and stops the music. It changes neither atLevelEnd
     * nor bossCount itself, so every call fires again while both conditions still hold after
     * resetStage returns.
     */
    public final void checkLevelEnd()
	{
		if (atLevelEnd && bossCount <= 0) {
			if (stage < 4) {
				Game.currentState = Game.STATE_GAME_END;
				resetStage();
			} else {
				Game.frameCounter = 8;
				endState = 2;
				// The player is touched only when sound is on, and any exception from stop is
				// swallowed, so the end-state values set above are kept.
				if (!SoldierMID.mainScreen.soundOff) {
					try {
						SoldierMID.mainScreen.musicPlayer.stop();
					}
					catch (Exception e) {}
				}
			}
		}
	}

    /*
     * Moves one player sprite through a side-scrolling level. onKey and onRelease turn key events
     * into an action state in playerState[8] and a held key in Game.keyLatch, and updatePlayer,
     * called once per frame, dispatches on that state to the walking, jumping, gliding, falling or
     * sinking step. The horizontal position lives in viewportPos at three scales that always move
     * together, while playerState[0] is the vertical coordinate, where 140 is the ground and
     * smaller values are higher up. Each step tests these against the current level's obstacles,
     * platforms and boxes rows, whose widths come from obstacleRects and platformRects.
     * updateScroll then pulls the camera toward the player, and once the camera reaches the level's
     * end, atLevelEnd raises how far back the player may walk.
     */
    final static int FALLING = 3;
    final static int B_ACTIVE = 4;

    private final void addScore(int i)
    {
        switch(i)
        {
            case 1: Game.newScore += 20; break;
            case 2: Game.newScore += 10; break;
            case 3: Game.newScore += 30; break;
            case 4: Game.newScore += 20; break;
            case 5: Game.newScore += 20; break;
            case 6: Game.newScore += 30; break;
            case 7: Game.newScore += 30; break;
            case 8: Game.newScore += 500; break;
            case 9: Game.newScore += 2000; break;
            case 10: Game.newScore += 1000; break;
            case 11: Game.newScore += 800; break;
            case 12: Game.newScore += 3000; break;
            case 13: Game.newScore += 5000; break;
            default: break;
        }
    }

    public final void updatePlayer()
    {
        switch(playerState[8])
        {
            case 0:
            // Standing: a direction key that is still held, for example after a landing, restarts
            // walking in that direction. With no key held, the frame in playerState[13] alternates
            // between 0 and 1.
            switch(Game.keyLatch)
            {
                case Game.KEY_LEFT:
                playerState[5] = 0;
                playerState[8] = 1;
                break;
                case Game.KEY_RIGHT:
                playerState[5] = 1;
                playerState[8] = 1;
                break;
                case 0: playerState[13] = playerState[13] < 1 ? playerState[13]+1 : 0; break;
                default: break;
            }
            break;
            case 1: walkStep(); break;
            case 2:
            // States 2 and 5 only alternate the two-frame animation.
            case 5: playerState[13] = playerState[13] < 1 ? playerState[13]+1 : 0; break;
            case 3: jumpStep(); break;
            case 4: fallStep(); break;
            // State 6 sinks the sprite 8 units per frame. It stops when the sprite's top 13 units
            // cross the top of a surface under the player's x, or when it passes 167. Either way
            // one unit of playerState[1] is used, and the sprite is put back on that surface, or
            // on the ground at 140.
            case 6:
                // Platforms are tested before objects, and they need no active flag.
                for (int i=0; i < platforms[stage].length; i++)
                {
                    // A hit when the surface top lies in [playerState[0], playerState[0]+13]. For
                    // example, with position 100 and top 110, 113 >= 110 and 100 < 110 both hold.
                    if (playerState[0]+13 >= platforms[stage][i][2] && playerState[0] < platforms[stage][i][2])
                    if (viewportPos[9] >= platforms[stage][i][1] && viewportPos[9] <= platforms[stage][i][1]+platformRects[stage][platforms[stage][i][0]][2])
                    {
                        // At zero the game ends. Music is stopped unless sound is off, and any
                        // exception from stopping it is ignored.
                        playerState[1]--;
                        if (playerState[1] <= 0)
                        {
                            Game.frameCounter = 8;
                            endState = 1;
                            if (!SoldierMID.mainScreen.soundOff) try { SoldierMID.mainScreen.musicPlayer.stop(); } catch (Exception e) {}
                            return;
                        }
                        // Respawn standing on the platform: top minus the sprite height of 40,
                        // with state, jump index, frame and several fields reset. Setting [14] to
                        // 2 makes walkStep use the platform edge test.
                        playerState[0] = platforms[stage][i][2]-40;
                        playerState[2] = 5;
                        playerState[3] = 30;
                        playerState[4] = 30;
                        playerState[6] = 30;
                        playerState[7] = 17;
                        playerState[8] = 0;
                        playerState[9] = 0;
                        playerState[10] = 1;
                        playerState[12] = 10;
                        playerState[13] = 0;
                        playerState[14] = 2;
                        playerState[16] = 0;
                        playerState[30] = 0;
                        playerState[31] = 0;
                        playerState[32] = 2;
                        return;
                    }
                }
                for (int i=0; i < obstacles[stage].length; i++)
                {
                    // Only active objects ([4] == 0) can catch the sinking sprite.
                    if (obstacles[stage][i][4] == 0 && playerState[0]+13 >= obstacles[stage][i][2] && playerState[0] < obstacles[stage][i][2])
                    if (viewportPos[9] >= obstacles[stage][i][1] && viewportPos[9] <= obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2])
                    {
                        playerState[1]--;
                        if (playerState[1] <= 0)
                        {
                            Game.frameCounter = 8;
                            endState = 1;
                            if (!SoldierMID.mainScreen.soundOff) try { SoldierMID.mainScreen.musicPlayer.stop(); } catch (Exception e) {}
                            return;
                        }
                        // Same respawn, but [14] = 1 marks a scenery object as the surface.
                        playerState[0] = obstacles[stage][i][2]-40;
                        playerState[2] = 5;
                        playerState[3] = 30;
                        playerState[4] = 30;
                        playerState[6] = 30;
                        playerState[7] = 17;
                        playerState[8] = 0;
                        playerState[9] = 0;
                        playerState[10] = 1;
                        playerState[12] = 10;
                        playerState[13] = 0;
                        playerState[14] = 1;
                        playerState[16] = 0;
                        playerState[30] = 0;
                        playerState[31] = 0;
                        playerState[32] = 2;
                        return;
                    }
                }
                // Nothing caught the sprite, so past 167 it is respawned on the ground at 140 with
                // [14] = 0.
                if (playerState[0] > 167)
                {
                    playerState[0] = 167;
                    playerState[1]--;
                    if (playerState[1] <= 0)
                    {
                        Game.frameCounter = 8;
                        endState = 1;
                        if (!SoldierMID.mainScreen.soundOff) try { SoldierMID.mainScreen.musicPlayer.stop(); } catch (Exception e) {}
                        return;
                    }
                    playerState[0] = 140;
                    playerState[2] = 5;
                    playerState[3] = 30;
                    playerState[4] = 30;
                    playerState[6] = 30;
                    playerState[7] = 17;
                    playerState[8] = 0;
                    playerState[9] = 0;
                    playerState[10] = 1;
                    playerState[12] = 10;
                    playerState[13] = 0;
                    playerState[14] = 0;
                    playerState[16] = 0;
                    playerState[30] = 0;
                    playerState[31] = 0;
                    playerState[32] = 2;
                    return;
                }
                playerState[0] += 8;
                break;
            case 9: glide(); break;
            default: break;
        }
    }

    /**
     * Moves one step while a direction key is held, with the test chosen by the surface in
     * playerState[14]. On the ground it picks up items and stops at the side of an active object.
     * On an object or a platform it starts a fall once the player's x is no longer over one.
     * playerState[16] is reused: on the ground 1 means blocked, on a platform 1 means unsupported.
     */
    private final void walkStep()
    {
        switch(Game.keyLatch)
        {
            case Game.KEY_LEFT:
                switch(playerState[14])
                {
                    // Moving back is blocked when x sits exactly on an active object's right edge
                    // (start + width). x moves in steps of viewportPos[8], so exact equality
                    // catches the touch.
                    case 0:
                    collectItems();
                    playerState[16] = 0;
                    for(int i=0; i<obstacles[stage].length; i++)
                    {
                        if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2])
                        {
                            playerState[16] = 1;
                            break;
                        }
                    }
                    break;
                    case 1:
                    playerState[16] = 1;
                    for(int i=0; i<obstacles[stage].length; i++)
                    {
                        // Support comes only from an active object whose top is at the foot
                        // (playerState[0]+40) and whose span, ends included, covers x.
                        if (obstacles[stage][i][4] == 0 && obstacles[stage][i][2] == playerState[0]+40 && viewportPos[9] >= obstacles[stage][i][1] && viewportPos[9] <= obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2])
                        {
                            playerState[16] = 0;
                            break;
                        }
                    }
                    // No support: push x one more step back and start falling at delta index 21
                    // (+9), skipping the rise.
                    if (playerState[16] == 1)
                    {
                        viewportPos[9] -= viewportPos[8];
                        playerState[7] = 21;
                        playerState[8] = 4;
                        return;
                    }
                    break;
                    case 2:
                    playerState[16] = 1;
                    // Any platform at foot height whose span covers x keeps the player up.
                    for (int i=0; i < platforms[stage].length; i++)
                    {
                        if (playerState[0]+40 == platforms[stage][i][2])
                        if (viewportPos[9] >= platforms[stage][i][1] && viewportPos[9] <= platforms[stage][i][1]+platformRects[stage][platforms[stage][i][0]][2])
                        {
                            playerState[16] = 0;
                            break;
                        }
                    }
                    // Off the platform: the fall starts at index 21, without the extra push.
                    if (playerState[16] == 1)
                    {
                        playerState[7] = 21;
                        playerState[8] = 4;
                        return;
                    }
                    break;
                    default: break;
                }
                if (playerState[16] == 0) stepBack();

                // Walking frames cycle from 0 to 5, and they advance even when the step was
                // blocked.
                playerState[13] = playerState[13] < 5 ? playerState[13]+1 : 0;
                break;
            case Game.KEY_RIGHT:
                switch(playerState[14])
                {
                    case 0:
                    collectItems();
                    playerState[16] = 0;
                    for(int i=0; i<obstacles[stage].length; i++)
                    {
                        // Moving forward is blocked at an object's left edge, where x equals its
                        // start.
                        if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1])
                        {
                            playerState[16] = 1;
                            break;
                        }
                    }
                    break;
                    case 1:
                    playerState[16] = 1;
                    for(int i=0; i<obstacles[stage].length; i++)
                    {
                        // Here any active object whose span covers x counts as support; no height
                        // is compared.
                        if (obstacles[stage][i][4] == 0 && viewportPos[9] >= obstacles[stage][i][1] && viewportPos[9] <= obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2])
                        {
                            playerState[16] = 0;
                            break;
                        }
                    }
                    if (playerState[16] == 1)
                    {
                        // Push one step forward before the fall begins.
                        viewportPos[9] += viewportPos[8];
                        playerState[7] = 21;
                        playerState[8] = 4;
                        return;
                    }
                    break;
                    case 2:
                    playerState[16] = 1;
                    for (int i=0; i < platforms[stage].length; i++)
                    {
                        // Any platform spanning x keeps the player up; no height is compared.
                        if (viewportPos[9] >= platforms[stage][i][1] && viewportPos[9] <= platforms[stage][i][1]+platformRects[stage][platforms[stage][i][0]][2])
                        {
                            playerState[16] = 0;
                            break;
                        }
                    }
                    if (playerState[16] == 1)
                    {
                        playerState[7] = 21;
                        playerState[8] = 4;
                        return;
                    }
                    break;
                    default: break;
                }
                if (playerState[16] == 0) stepForward();
                playerState[13] = playerState[13] < 5 ? playerState[13]+1 : 0;
                break;
            default: break;
        }
    }

    /**
     * Picks up every untaken boxes entry ([3] == 0) when x lies between its start and
     * start+22 inclusive, and marks it -1 so it is taken only once. Kinds 1 to 3 set
     * playerState[10] to 2, 3 or 4 and playerState[30] to 100, 150 or 200. Kind 4 adds 10 to
     * playerState[12], and kind 5 sets playerState[2] back to 5. Other kinds are only marked
     * taken.
     */
    private final void collectItems()
    {
        for (int i=0; i < boxes[stage].length; i++)
        {
            if (boxes[stage][i][3] == 0)
            {
                if (viewportPos[9] >= boxes[stage][i][0] && viewportPos[9] <= boxes[stage][i][0]+22)
                {
                    boxes[stage][i][3] = -1;
                    switch(boxes[stage][i][2])
                    {
                        case 1: playerState[10] = 2; playerState[30] = 100; break;
                        case 2: playerState[10] = 3; playerState[30] = 150; break;
                        case 3: playerState[10] = 4; playerState[30] = 200; break;
                        case 4: playerState[12] += 10; break;
                        case 5: playerState[2] = 5; break;
                        default: break;
                    }
                }
            }
        }
    }

    /**
     * Rising part of the jump (state 3): steers while a direction key is held, then applies the
     * next vertical delta.
     */
    private final void jumpStep()
    {
        switch(Game.keyLatch)
        {
            case Game.KEY_LEFT:
            playerState[16] = 0;
            for(int i=0; i<obstacles[stage].length; i++)
            {
                // Blocked at an object's right edge only if the foot is below that object's top,
                // so the player can pass over lower objects.
                if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2] && playerState[0]+40 > obstacles[stage][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepBack();
            break;
            case Game.KEY_RIGHT:
            playerState[16] = 0;
            for(int i=0; i<obstacles[stage].length; i++)
            {
                if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1] && playerState[0]+40 > obstacles[stage][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepForward();
            break;
            default: break;
        }
        // playerState[7] indexes this same array; from 17 it yields -15, -13, -11, -9.
        playerState[0] += playerState[playerState[7]];
        playerState[7]++;
        // Example from 140 with [15] = 92: the position becomes 125, then 112 = 92+20, so after
        // two frames glide takes over with [7] = 19.
        if (playerState[0] == playerState[15]+20)
        {
            playerState[8] = 9;
        }
    }

    /**
     * State 9: finishes the rise while [9] is 3, then descends and checks for landings. Sideways
     * blocking here also counts an object whose top is level with the foot (>=).
     */
    private final void glide()
    {
        switch(Game.keyLatch)
        {
            case Game.KEY_LEFT:

            playerState[16] = 0;
            for(int i=0; i<obstacles[stage].length; i++)
            {
                if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2] && playerState[0]+40 >= obstacles[stage][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }

            if (playerState[16] == 0) stepBack();

            break;
            case Game.KEY_RIGHT:
            playerState[16] = 0;
            for(int i=0; i<obstacles[stage].length; i++)
            {
                if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1] && playerState[0]+40 >= obstacles[stage][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepForward();
            break;
            default: break;
        }
        // Continuing from 112: -11 gives 101, then -9 gives 92, which equals [15]. [15] is then
        // moved 48 lower, back to the take-off height 140, and [9] = 9 starts the descent.
        if (playerState[9] == 3)
        {
            playerState[0] += playerState[playerState[7]];
            playerState[7]++;
            if (playerState[0] == playerState[15])
            {
                playerState[15] = playerState[0]+48;
                playerState[9] = 9;
            }
        }
        else //otherwise check for landing spots and move if none is hit
        {
            for (int i=0; i < platforms[stage].length; i++)
            {
                // Lands when this frame's delta would carry the foot from at or above the top to
                // below it. For example, with foot 100, delta 9 and top 105: 100 <= 105 and 109 >
                // 105, so the sprite snaps to top-40.
                if (playerState[0]+40 <= platforms[stage][i][2] && playerState[0]+40+playerState[playerState[7]] > platforms[stage][i][2])
                if (viewportPos[9] >= platforms[stage][i][1] && viewportPos[9] <= platforms[stage][i][1]+platformRects[stage][platforms[stage][i][0]][2])
                {
                    playerState[13] = 0; playerState[14] = 2; playerState[0] = platforms[stage][i][2]-40;

                    playerState[8] = 0;
                    return;
                }
            }
            for (int i=0; i < obstacles[stage].length; i++)
            {
                // Objects must also be active, and either have no link ([5] == -1) or link to an
                // instance whose [4] is 1.
                if (obstacles[stage][i][4] == 0 && playerState[0]+40 <= obstacles[stage][i][2] && playerState[0]+40+playerState[playerState[7]] > obstacles[stage][i][2])
                if (viewportPos[9] >= obstacles[stage][i][1] && viewportPos[9] <= obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2])
                if (obstacles[stage][i][5] == -1 || obstacles[stage][obstacles[stage][i][5]][4] == 1)
                {
                    playerState[14] = 1; playerState[13] = 0; playerState[0] = obstacles[stage][i][2]-40;

                    playerState[8] = 0;
                    return;
                }
            }
            // No landing, so the fall goes on. From 92 with [15] = 140, the deltas 9 and 11 give
            // 101 and then 112 = 140-28, which hands over to fallStep with [7] = 23.
            playerState[0] += playerState[playerState[7]];
            playerState[7]++;
            if (playerState[0] == playerState[15]-28) playerState[8] = 4;
        }
    }

    /**
     * State 4, the falling part: the same steering and landing tests as glide's descent, with
     * deltas that keep growing (13, 15, 18 up to 40) until the ground at 140 stops the fall.
     */
    private final void fallStep()
    {
        switch(Game.keyLatch)
        {
            case Game.KEY_LEFT:
            playerState[16] = 0;
            for(int i=0; i<obstacles[stage].length; i++)
            {
                if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2] && playerState[0]+40 >= obstacles[stage][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepBack();
            break;
            case Game.KEY_RIGHT:
            playerState[16] = 0;
            for(int i=0; i<obstacles[stage].length; i++)
            {
                if (obstacles[stage][i][4] == 0 && viewportPos[9] == obstacles[stage][i][1] && playerState[0]+40 >= obstacles[stage][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepForward();
            break;
            default: break;
        }
        for (int i=0; i < platforms[stage].length; i++)
        {
            if (playerState[0]+40 <= platforms[stage][i][2] && playerState[0]+40+playerState[playerState[7]] > platforms[stage][i][2])
            if (viewportPos[9] >= platforms[stage][i][1] && viewportPos[9] <= platforms[stage][i][1]+platformRects[stage][platforms[stage][i][0]][2])
            {
                playerState[13] = 0; playerState[14] = 2; playerState[0] = platforms[stage][i][2]-40;

                playerState[8] = 0;
                return;
            }
        }
        for (int i=0; i < obstacles[stage].length; i++)
        {
            if (obstacles[stage][i][4] == 0 && playerState[0]+40 <= obstacles[stage][i][2] && playerState[0]+40+playerState[playerState[7]] > obstacles[stage][i][2])
            if (viewportPos[9] >= obstacles[stage][i][1] && viewportPos[9] <= obstacles[stage][i][1]+obstacleRects[stage][obstacles[stage][i][0]][2])
            if (obstacles[stage][i][5] == -1 || obstacles[stage][obstacles[stage][i][5]][4] == 1)
            {
                playerState[14] = 1; playerState[13] = 0; playerState[0] = obstacles[stage][i][2]-40;

                playerState[8] = 0;
                return;
            }
        }
        playerState[0] += playerState[playerState[7]];
        playerState[7]++;
        // Reaching or passing 140 clamps to the ground, sets surface 0 and stands. For example,
        // 112 +13 = 125, then +15 = 140, so the player stands.
        if (playerState[0] >= 140)
        {   
            playerState[0] = 140;
            playerState[14] = 0;
            playerState[13] = 0;
            playerState[8] = 0;
        }
    }

    /**
     * Movement code here
     *
     */

    private final void stepBack()
    {
        // Before atLevelEnd is set, the position can't go below 16 (4 and 8 at the smaller scales); a
        // step that would cross it sets all three to those values instead.
        if (!atLevelEnd)
        {
            if (viewportPos[9]-viewportPos[8] >= 16)
            {
                viewportPos[1] -= viewportPos[0];
                viewportPos[5] -= viewportPos[4];
                viewportPos[9] -= viewportPos[8];
            }
            else
            {
                viewportPos[1] = 4;
                viewportPos[5] = 8;
                viewportPos[9] = 16;
            }
            return;
        }
        // After atLevelEnd the lower limit becomes the start of the last screen plus 16. For level 0
        // that is 1760-176+16 = 1600, with 400 and 800 at the smaller scales.
        if (viewportPos[9]-viewportPos[8] >= levelEnds[stage][2]-Game.SCREEN_WIDTH+16)
        {
            viewportPos[1] -= viewportPos[0];
            viewportPos[5] -= viewportPos[4];
            viewportPos[9] -= viewportPos[8];
        }
        else
        {
            viewportPos[1] = levelEnds[stage][0]-44+4;
            viewportPos[5] = levelEnds[stage][1]-88+8;
            viewportPos[9] = levelEnds[stage][2]-Game.SCREEN_WIDTH+16;
        }
    }

    /**
     * Moves all three positions one step forward, or clamps them 16 short of the level limit (4
     * and 8 at the smaller scales). For level 0 the limits are 1744, 872 and 436.
     */
    private final void stepForward()
    {
        if (viewportPos[9]+viewportPos[8] <= levelEnds[stage][2]-16)
        {
            viewportPos[1] += viewportPos[0];
            viewportPos[5] += viewportPos[4];
            viewportPos[9] += viewportPos[8];
        }
        else
        {
            viewportPos[1] = levelEnds[stage][0]-4;
            viewportPos[5] = levelEnds[stage][1]-8;
            viewportPos[9] = levelEnds[stage][2]-16;
        }
    }

    /**
     * Moves the camera (viewportPos[3], [7], [11]) one step per call toward x-64 when facing is 1,
     * or x-112 when facing is 0. It never goes below 0 or past limit-176. Once the camera reaches
     * limit-176 it sets atLevelEnd, and after that this method does nothing.
     */
    public final void updateScroll()
    {
        if (!atLevelEnd)
        {
            // For level 0 the last camera position is 1760-176 = 1584.
            if (viewportPos[11] >= levelEnds[stage][2]-Game.SCREEN_WIDTH)
                atLevelEnd = true;

            if (playerState[5] == 1)
            {
                // For example, facing 1 with x at 200 gives a target of 136: a camera at 144 steps
                // back, and a camera at 128 steps forward. With one step per call, turning around
                // shifts the target by 48, which takes 6 calls at step 8.
                if (viewportPos[11] > viewportPos[9]-64)
                {
                    if (viewportPos[11] > 0)
                    {
                        viewportPos[3] -= viewportPos[0];
                        viewportPos[7] -= viewportPos[4];
                        viewportPos[11] -= viewportPos[8];
                    }
                }
                else if (viewportPos[11] < viewportPos[9]-64 && viewportPos[11] < levelEnds[stage][2]-Game.SCREEN_WIDTH)
                {
                    viewportPos[3] += viewportPos[0];
                    viewportPos[7] += viewportPos[4];
                    viewportPos[11] += viewportPos[8];
                }
            }
            else
            {
                if (viewportPos[11] > viewportPos[9]-112)
                {
                    if (viewportPos[11] > 0)
                    {
                        viewportPos[3] -= viewportPos[0];
                        viewportPos[7] -= viewportPos[4];
                        viewportPos[11] -= viewportPos[8];
                    }
                }
                else if (viewportPos[11] < viewportPos[9]-112 && viewportPos[11] < levelEnds[stage][2]-Game.SCREEN_WIDTH)
                {
                    viewportPos[3] += viewportPos[0];
                    viewportPos[7] += viewportPos[4];
                    viewportPos[11] += viewportPos[8];
                }
            }
        }
    }

    /***
     * Input code here
     *
     ***/

    public final void onKey(int code)
    {
        // KEY_LEFT and KEY_RIGHT move back and forward, KEY_DOWN and KEY_UP switch between states
        // 0, 2 and 5, KEY_NUM3 jumps, KEY_NUM6 enters state 7 and KEY_NUM9 flips autoShootOff.
        switch(code)
        {
            case Game.KEY_LEFT:
            // The stored key makes updatePlayer keep walking or steering every frame until
            // onRelease clears it.
            Game.keyLatch = code;

            switch(playerState[8])
            {
                case 0:
                case 1:
                playerState[5] = 0;
                playerState[8] = 1;
                break;
                // Leaving state 2 undoes the +15 applied when entering it.
                case 2:
                playerState[5] = 0;
                playerState[8] = 1;
                playerState[0] -= 15;
                break;
                // In the air only the facing changes; the jump methods do the steering from
                // Game.keyLatch.
                case 3:
                case 4:
                case 9:
                playerState[5] = 0;
                break;
                // Leaving state 5 undoes its -12 offset and clears playerState[11].
                case 5:
                playerState[11] = 0;
                playerState[5] = 0;
                playerState[8] = 1;
                playerState[0] += 12;
                break;
                // States 6 and 10 ignore direction input: the key is stored and then cleared at
                // once.
                case 6:
                case 10:
                Game.keyLatch = 0;
                break;
                default: break;
            }
            break;
            case Game.KEY_RIGHT:
            Game.keyLatch = code;

            switch(playerState[8])
            {
                case 0:
                case 1:
                playerState[5] = 1;
                playerState[8] = 1;
                break;
                case 2:
                playerState[5] = 1;
                playerState[8] = 1;
                playerState[0] -= 15;
                break;
                case 3:
                case 4:
                case 9:
                playerState[5] = 1;
                break;
                case 5:
                playerState[11] = 0;
                playerState[5] = 1;
                playerState[8] = 1;
                playerState[0] += 12;
                break;
                case 6:
                case 10:
                Game.keyLatch = 0;
                break;
                default: break;
            }
            break;
            // From state 0, KEY_DOWN enters state 2 with +15. From state 5 it adds +27, which undoes
            // 5's -12 and applies 2's +15.
            case Game.KEY_DOWN:
            switch(playerState[8])
            {
                case 0: playerState[8] = 2; playerState[0] += 15; break;
                case 5: playerState[8] = 2; playerState[0] += 27; break;
                default: break;
            }
            break;
            // KEY_UP is the reverse: -12 from state 0 and -27 from state 2. playerState[0] thus
            // stays the standing value plus a fixed offset for each state.
            case Game.KEY_UP:
            switch(playerState[8])
            {
                case 0:
                playerState[13] = 0;
                playerState[0] -= 12;
                playerState[8] = 5;
                break;
                case 2:
                playerState[13] = 0;
                playerState[0] -= 27;
                playerState[8] = 5;
                break;
                default: break;
            }
            break;
            // The jump sets its peak 48 above the current height in [15] and starts the delta
            // table at 17. From state 5 the -12 offset is removed first, so the peak is measured
            // from standing height.
            case Canvas.KEY_NUM3:
            switch(playerState[8])
            {
                case 0:
                playerState[13] = 0;
                playerState[7] = 17;
                playerState[15] = playerState[0]-48;
                playerState[8] = 3;
                playerState[9] = 3;
                break;
                case 1:
                playerState[13] = 0;
                playerState[7] = 17;
                playerState[15] = playerState[0]-48;
                playerState[8] = 3;
                playerState[9] = 3;
                break;
                // On a platform the jump key drops through it. Standing is top-40 and state
                // 2 is top-25; -15 then +8 gives top-32, so the foot is already 8 below the top,
                // and that platform's landing test (foot <= top) fails. The fall starts at delta
                // +9.
                case 2:
                switch(playerState[14])
                {
                    case 2:
                    playerState[0] -= 15;
                    playerState[0] += 8;
                    playerState[7] = 21;
                    playerState[8] = 4;
                    break;
                    default: break;
                }
                break;
                case 5:
                playerState[13] = 0;
                playerState[0] += 12;
                playerState[7] = 17;
                playerState[15] = playerState[0]-48;
                playerState[8] = 3;
                playerState[9] = 3;
                break;
                default: break;
            }
            break;
            // Works only from standing and only while playerState[12] is positive; each use takes
            // one from it.
            case Canvas.KEY_NUM6:
            if (playerState[12] > 0)
            {
                switch(playerState[8])
                {
                    case 0:
                    playerState[13] = 0; playerState[8] = 7; playerState[12]--; break;
                    default: break;
                }
            }
            break;
            case Canvas.KEY_NUM9:
            if (autoShootOff) autoShootOff = false; else autoShootOff = true;
            break;
            default: break;
        }
    }

    /***
     * Key release handling here
     *
     ***/

    public final void onRelease(int key)
    {
        // In states 0, 2, 5, 6 and 10, releasing any key clears the held key. While walking, only
        // a direction key's release stops the walk and returns to standing. In the air it only
        // ends steering, and the jump carries on.
        switch(playerState[8])
        {
            case 0:
            case 2:
            case 5:
            case 6:
            case 10: Game.keyLatch = 0; break;
            case 1:
            if (key == Game.KEY_LEFT || key == Game.KEY_RIGHT) //Only a direction key ends the movement
            {
                playerState[13] = 0;
                playerState[16] = 0;
                Game.keyLatch = 0;
                playerState[8] = 0;
            }
            break;
            case 3:
            case 4:
            case 9:
            if (key == Game.KEY_LEFT || key == Game.KEY_RIGHT) //Only a direction key ends the movement
            Game.keyLatch = 0;
            break;
            default: break;
        }
    }
}
