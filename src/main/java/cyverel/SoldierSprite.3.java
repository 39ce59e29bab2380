/*
 * Keeps per-stage level tables that are indexed by stage, and turns them into on-screen objects as
 * the view scrolls. drawObjects2 draws the visible trigger objects by cutting cells out of
 * sprites[2]. checkSpawn scans the obstacle rows once per call and hands at most one of them to
 * setupEffect, which copies it into the enemies slot picked by frame. All three read the scroll
 * position in spriteOffsets[11], so it must be updated before they run in a frame.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoldierSprite {
    /**
     * Row index into triggerData and obstacleData, so it picks the current stage's tables.
     */
    static int stage = 0;
    /**
     * When false, obstacles of kind 8 or higher are never spawned.
     */
    static boolean levelActive;
    static final Image[] sprites = new Image[3];
    // index 11 holds the horizontal scroll position of the view
    static final int[] spriteOffsets = {2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
    /**
     * Ten enemy slots of 15 ints each, written by setupEffect; column 0 holds the kind, 1 and 2
     * the position, 9 the spawn side and 13 the source obstacle row.
     */
    static int[][] enemies = new int[10][15];
    static int[][] entities = new int[20][12];
    /**
     * Enemy slot that setupEffect writes into; it is not changed here, so the caller must set it
     * to 0..9 first.
     */
    int frame;
    /**
     * Counts only spawns of kind 8 or higher.
     */
    int enemyCount = 0;

    // draws the stage's trigger objects that lie within the visible 176 pixel wide view
    private final void drawObjects2(Graphics graphics) {
        for (int anIndex = 0; anIndex < triggerData[stage].length; anIndex++) {
            // An object counts as visible if any of its first 31 pixels overlaps the view; with
            // scroll 100, x from 69 to 276 passes.
            if (triggerData[stage][anIndex][0] + 31 >= spriteOffsets[11]
                    && triggerData[stage][anIndex][0] <= spriteOffsets[11] + 176) {

                // Column 3 holds the draw mode, and the kind-0 sub-shape is in column 2.
                switch (triggerData[stage][anIndex][3]) {

                    case 0:
                        switch (triggerData[stage][anIndex][2]) {
                            case 1:
                                // Each case draws the whole sheet shifted so that one cell lands
                                // inside the clip rectangle; here sheet columns 54..75 and rows
                                // 0..19 show at the object's position. 0x14 is Graphics.TOP |
                                // Graphics.LEFT.
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1], 22, 20);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0] - 54, triggerData[stage][anIndex][1], 0x14);
                                break;
                            case 2:
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1], 22, 20);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0] - 57, triggerData[stage][anIndex][1] - 20, 0x14);
                                break;
                            case 3:
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1], 22, 20);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0] - 57, triggerData[stage][anIndex][1] - 40, 0x14);
                                break;
                            case 4:
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1], 22, 20);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0] - 31, triggerData[stage][anIndex][1] - 46, 0x14);
                                break;
                            case 5:
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1], 26, 17);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0] - 31, triggerData[stage][anIndex][1] - 29, 0x14);
                                break;
                        }
                        break;

                    case 1:
                        graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1], 31, 23);
                        graphics.drawImage(sprites[2], triggerData[stage][anIndex][0], triggerData[stage][anIndex][1] - 41, 0x14);
                        break;

                    case 2:
                        // Mode 2 runs as two steps over successive calls, with column 4 tracking
                        // the step.
                        switch (triggerData[stage][anIndex][4]) {
                            case 0:
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1] - 20, 31, 41);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0], triggerData[stage][anIndex][1] - 20, 0x14);
                                // Marks the first step done, so the next call draws the second
                                // cell.
                                triggerData[stage][anIndex][4] = 1;
                                break;

                            case 1:
                                graphics.setClip(triggerData[stage][anIndex][0], triggerData[stage][anIndex][1] - 20, 23, 29);
                                graphics.drawImage(sprites[2], triggerData[stage][anIndex][0] - 31, triggerData[stage][anIndex][1] - 20, 0x14);
                                // Switches the object to mode 0, where column 2 then chooses its
                                // cell.
                                triggerData[stage][anIndex][3] = 0;
                                break;
                        }
                        break;
                }

            }
        }

        // Puts back the full 176x208 view clip, which the cases above narrowed; later drawing
        // would be cut off without this.
        graphics.setClip(spriteOffsets[11], 0, 176, 208);
    }

    // spawns the first inactive obstacle that has come just outside either edge of the view
    public final void checkSpawn() {
        for (int aIndex = 0; aIndex < obstacleData[stage].length; aIndex++) {
            // Column 3 is 0 until setupEffect flags the row, so each obstacle spawns at most once.
            if (obstacleData[stage][aIndex][3] == 0) {
                if (obstacleData[stage][aIndex][2] < 8) {

                    // Right-hand band: from 12 to 32 pixels past the right edge; with scroll 100
                    // that is x 288..308.
                    if (obstacleData[stage][aIndex][0] >= spriteOffsets[11] + 176 + 12) {
                        if (obstacleData[stage][aIndex][0] <= (spriteOffsets[11] + 176 + 32)) {
                            setupEffect(0, aIndex);
                            return;
                        }
                    }

                    // Left-hand band: from 60 to 80 pixels left of the scroll position; with
                    // scroll 100 that is x 20..40.
                    if (obstacleData[stage][aIndex][0] <= spriteOffsets[11] - 60) {
                        if (obstacleData[stage][aIndex][0] >= (spriteOffsets[11] - 80)) {
                            setupEffect(1, aIndex);
                            return;
                        }
                    }

                } else if (levelActive) {
                    setupEffect(0, aIndex);
                    enemyCount++;
                    return;
                }
            }
        }
    }

    /**
     * theType is the spawn side (0 right, 1 left) and is stored in column 9; theIndex is the
     * obstacle row.
     */
    private final void setupEffect(int theType, int theIndex) {
        // Flags the source row as used before the copy, so checkSpawn skips it from now on.
        obstacleData[stage][theIndex][3] = 1;
        enemies[frame][0] = obstacleData[stage][theIndex][2];
        enemies[frame][1] = obstacleData[stage][theIndex][0];
        enemies[frame][2] = obstacleData[stage][theIndex][1];
        // Defaults for columns 5 to 7; some kinds below override them.
        enemies[frame][5] = 3;
        enemies[frame][6] = -4;
        enemies[frame][7] = 4;
        enemies[frame][8] = 0;
        enemies[frame][9] = theType;
        enemies[frame][11] = 0;
        enemies[frame][12] = 0;
        // Keeps a link back to the obstacle row that this enemy came from.
        enemies[frame][13] = theIndex;
        enemies[frame][14] = 0;

        // Sets the per-kind values in columns 3, 4 and 10. A kind not listed here keeps the
        // defaults and leaves those columns as the slot's previous occupant had them.
        switch (enemies[frame][0]) {
            case 6:
                enemies[frame][3] = 20;
                enemies[frame][4] = 30;
                enemies[frame][10] = 2;
                return;
            case 3:
                enemies[frame][3] = 32;
                enemies[frame][4] = 30;
                enemies[frame][10] = 2;
                return;
            case 2:
                enemies[frame][3] = 24;
                enemies[frame][4] = 42;
                enemies[frame][10] = 0;
                return;
            case 1:
                enemies[frame][3] = 37;
                enemies[frame][4] = 38;
                enemies[frame][10] = 0;
                return;
            case 5:
                enemies[frame][5] = 6;
                enemies[frame][3] = 32;
                enemies[frame][4] = 47;
                enemies[frame][6] = 4;
                enemies[frame][10] = 1;
                return;
            case 4:
                enemies[frame][3] = 40;
                enemies[frame][4] = 41;
                enemies[frame][5] = 9;
                enemies[frame][10] = 0;
                return;
            case 7:
                enemies[frame][3] = 39;
                enemies[frame][4] = 39;
                enemies[frame][10] = 0;
                return;
            case 8:
                enemies[frame][3] = 64;
                enemies[frame][4] = 48;
                enemies[frame][5] = 50;
                enemies[frame][10] = 1;
                return;
            case 9:
                enemies[frame][3] = 56;
                enemies[frame][4] = 69;
                enemies[frame][5] = 50;
                enemies[frame][6] = 4;
                enemies[frame][7] = 16;
                enemies[frame][10] = 1;
                return;
            case 10:
                enemies[frame][3] = 32;
                enemies[frame][4] = 25;
                enemies[frame][5] = 50;
                enemies[frame][6] = 4;
                enemies[frame][10] = 1;
                return;
            case 11:
                enemies[frame][3] = 20;
                enemies[frame][4] = 16;
                enemies[frame][5] = 50;
                enemies[frame][6] = 4;
                enemies[frame][10] = 1;
                return;
            case 12:
                // Kind 12 gets zero for both column 3 and column 4.
                enemies[frame][3] = 0;
                enemies[frame][4] = 0;
                enemies[frame][5] = 100;
                enemies[frame][10] = 1;
                return;
            case 13:
                // Kind 13 replaces the copied y with a fixed 64.
                enemies[frame][2] = 64;
                enemies[frame][3] = 27;
                enemies[frame][4] = 36;
                enemies[frame][5] = 100;
                enemies[frame][10] = 0;
        }
    }
}
