/*
 * Keeps ten enemy slots and twenty effect slots in static arrays and drives them from two sides.
 * updateEnemies runs once per tick and moves each occupied slot forward by its type: it advances
 * timers, position, facing and animation state, and frees slots that leave the view window or
 * finish state 5. The private draw methods render an enemy from sheet 8 or 9 by clipping and
 * advance its animation step. During attack state 4 they also write effects into entities through
 * recordEffect. The two sides share state: an attack drawn by drawBlockAnim resets the timer that
 * type 9 uses in updateEnemies, and both other draw routines end an attack by putting the enemy
 * back in state 1.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Enemy drawing and enemy update logic.
 */
public class SoldierSprite {
    // Index of the last free enemy slot (type 0) seen by updateEnemies
    int frame;

    // Current level index
    static int stage = 0;

    static Image numberImageAlt;

    // Effect sprite sheets
    static final Image[] effectImages;

    // [9] is compared with enemy x positions, [11] is the left edge of the 176-pixel-wide view
    static final int[] spriteOffsets;

    // Player state data; [0] is checked against the enemy attack range, [14] must be 0 for an attack
    static int[] playerState;

    // Enemy slots [10][15]:
    // [0]=type (0 = free slot), [1]=x, [2]=y, [6]=speed, [8]=timer,
    // [9]=facing, [10]=animation state, [11]=animation step,
    // [12]=behaviour counter, [13]=index into objectStates, [14]=hit flag
    static int[][] enemies;

    // Effect slots [20][12]
    static int[][] entities;

    // Frame rectangles per level
    static final int[][][] spriteFrames;

    // When it reaches 4, waiting enemies of type 10 and 11 start moving
    int enemyCount = 0;

    // Index into counters for the next effect slot
    int effectCount = 0;

    // Effect slot indices
    static final int[] counters;

    static {
        // Fifteen sheet slots; the drawing code here reads slots 8 and 9, which must hold images
        // before any draw method runs, since drawImage throws on a null image.
        effectImages = new Image[15];

        // Entry 11 places the view window used by the bounds test and by the type 9 clamp. Entry 9
        // is the x that enemies turn toward, and the x at which type 5 starts an attack.
        spriteOffsets = new int[]{2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};

        // With [0] starting at 140 the test playerState[0] + 40 > 150 holds, since it needs [0]
        // above 110. [14] starts at 0, so type 5 attacks are allowed from the start.
        playerState = new int[]{140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0,
        		-15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};

        // Ten slots of fifteen ints; a slot can be reused once updateEnemies sets its type back to
        // 0.
        enemies = new int[10][15];
        // Twenty rows of twelve ints, filled in the order of recordEffect's parameters.
        entities = new int[20][12];

        // Indexed by stage; updateEnemies adds the third value of the frame chosen by an
        // obstacle's [0] to that obstacle's x as its width.
        spriteFrames = new int[][][]{{{123, 70, 32, 35}, {155, 47, 32, 35}}, new int[0][], {{60, 0, 32, 39}}, {{0, 23, 64, 35}}, {{60, 20, 56, 52}}};

        // Maps effectCount to a row of entities, with one entry per entities row.
        counters = new int[20];

    }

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
                            drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, -92, 52, 4 | 0x20);
                            // Steps 0 and 1 swap on every draw call, so the two frames alternate
                            // at the drawing rate, not the update rate.
                            enemies[i][11] = 1;
                            break;
                        case 1:
                            // The sheet's bottom-left at (x, y) shows columns 0 to 91 of the
                            // bottom band.
                            drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, 0, 0, 4 | 0x20);
                            enemies[i][11] = 0;
                            break;
                    }
                } else {
                    // Hit frame
                    drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, -92, 0, 4 | 0x20);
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
                    g.drawImage(effectImages[9], enemies[i][1], enemies[i][2], 0x4 | 0x20);
                } else {
                    // Hit frame
                    drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, -92, 0, 4 | 0x20);
                    enemies[i][14] = 0;
                }
                break;
            case 4:
                // The attack frame is columns 0 to 91 of the second band from the bottom, shown
                // for all three attack steps.
                drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], 0, -52, 92, 52, 0, 52, 4 | 0x20);
                switch(enemies[i][11]) {
                    case 0:
                        // Each attack draw records one effect 24 pixels right of x and 60 above y;
                        // the last argument, 1, 2 or 3, tells the three apart.
                        recordEffect(5, 8, 16, 10, enemies[i][1] + 24, enemies[i][2] - 60, 11, 21, 2, 0, 0, 1);
                        enemies[i][11] = 1;
                        break;
                    case 1:
                        recordEffect(5, 8, 16, 10, enemies[i][1] + 24, enemies[i][2] - 60, 11, 21, 2, 0, 0, 2);
                        enemies[i][11] = 2;
                        break;
                    case 2:
                        recordEffect(5, 8, 16, 10, enemies[i][1] + 24, enemies[i][2] - 60, 11, 21, 2, 0, 0, 3);
                        // Setting the timer to 13 hands control back to updateEnemies. For type 9
                        // the next update increments it to 14, which picks a new facing and
                        // restarts the jump timeline.
                        enemies[i][8] = 13;
                        enemies[i][11] = 0;
                        break;
                }
                // recordEffect writes to the row chosen by effectCount without moving it, so the
                // count is advanced here once per attack draw; otherwise the next effect would
                // overwrite this one.
                effectCount++;
                break;
        }
    }

    /** Draws a 32x25 enemy and its attack animation. */
    private final void drawJumperAnim(Graphics g, int i) {
        // First paints the sheet's top-left 64x40 block with its origin at (x - 3, y - 16), then
        // narrows the clip to the 32x25 body.
        drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], -3, -16, 64, 40, -3, -16, 0);
        g.setClip(enemies[i][1], enemies[i][2], 32, 25);

        // State 1 is the normal pose and state 4 the attack; other states leave only the first
        // block drawn.
        switch(enemies[i][10]) {
            case 1:
                if (enemies[i][14] != 0) {
                    // The sheet at (x - 8, y - 40) puts columns 8 to 39, rows 40 to 64 under the
                    // body clip; the normal pose below uses columns 40 to 71.
                    g.drawImage(effectImages[8], enemies[i][1] - 8, enemies[i][2] - 40, 0);
                    enemies[i][14] = 0;
                    break;
                }
                g.drawImage(effectImages[8], enemies[i][1] - 40, enemies[i][2] - 40, 0);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            default:
                break;
            case 4:
                if (enemies[i][14] == 0) {
                    g.drawImage(effectImages[8], enemies[i][1] - 40, enemies[i][2] - 40, 0);
                } else {
                    g.drawImage(effectImages[8], enemies[i][1] - 8, enemies[i][2] - 40, 0);
                    enemies[i][14] = 0;
                }
                // The attack step advances once per draw call. Step 0 draws an extra frame and
                // records one effect, step 1 draws a smaller one, and steps 2 to 9 only wait. Step
                // 10 returns to state 1, so an attack lasts 11 draw calls.
                switch(enemies[i][11]) {
                    case 0:
                        // A 29x36 box below the body shows sheet columns 72 to 100, rows 33 to 68.
                        g.setClip(enemies[i][1] + 3, enemies[i][2] + 22, 29, 36);
                        g.drawImage(effectImages[8], enemies[i][1] + 3 - 72, (enemies[i][2] + 22) - 33, 0);
                        // Records the single effect of this attack at (x + 12, y + 25), then
                        // advances effectCount so the next call uses the next row.
                        recordEffect(6, 8, 8, 10, enemies[i][1] + 12, enemies[i][2] + 25, 11, 11, 3, 0, 0, 0);
                        effectCount++;
                        enemies[i][11] = 1;
                        break;
                    case 1:
                        // An 11x24 box shows sheet columns 101 to 111, rows 33 to 56.
                        g.setClip(enemies[i][1] + 11, enemies[i][2] + 24, 11, 24);
                        g.drawImage(effectImages[8], enemies[i][1] + 11 - 101, (enemies[i][2] + 24) - 33, 0);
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
        drawClippedImage(effectImages[8], g, enemies[i][1], enemies[i][2], -80, -18, 94, 33, -144, -18, 0);
        g.setClip(enemies[i][1], enemies[i][2], 11, 15);

        switch(enemies[i][10]) {
            case 1:
                // The hit pose uses columns 123 to 133 of rows 33 to 47; the normal pose below
                // uses columns 112 to 122.
                if (enemies[i][14] != 0) {
                    g.drawImage(effectImages[8], enemies[i][1] - 123, enemies[i][2] - 33, 0);
                    enemies[i][14] = 0;
                    break;
                }
                g.drawImage(effectImages[8], enemies[i][1] - 112, enemies[i][2] - 33, 0);
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            default:
                break;
            case 4:
                if (enemies[i][14] == 0) {
                    g.drawImage(effectImages[8], enemies[i][1] - 112, enemies[i][2] - 33, 0);
                } else {
                    g.drawImage(effectImages[8], enemies[i][1] - 123, enemies[i][2] - 33, 0);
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
                        g.drawImage(effectImages[8], enemies[i][1] - 136, (enemies[i][2] + 15) - 33, 0);
                        enemies[i][11]++;
                        break;
                    case 1:
                    case 3:
                    case 5:
                        g.drawImage(effectImages[8], enemies[i][1] - 147, (enemies[i][2] + 15) - 33, 0);
                        enemies[i][11]++;
                        break;
                    case 7:
                        g.drawImage(effectImages[8], enemies[i][1] - 147, enemies[i][2] - 33, 0);
                        // The effect starts at (x, y + 15), the top-left corner of the box below
                        // the body.
                        recordEffect(7, 16, 16, 10, enemies[i][1], enemies[i][2] + 15, 13, 5, 3, 0, 0, 0);
                        effectCount++;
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
    //  Stores effect data into the slot counters[effectCount] of entities
    // -------------------------------------------------------------------------
    private final void recordEffect(int effectHP, int spriteW, int spriteH, int gravity,
            int startX, int startY, int velX, int velY, int speedY, int field7,
            int field8, int field9) {
        // All twelve fields are written in parameter order, so a caller that passes fewer
        // meaningful values still overwrites every field of the row. effectCount is left
        // unchanged, so each caller increments it afterwards.
        entities[counters[effectCount]][0] = effectHP;
        entities[counters[effectCount]][1] = spriteW;
        entities[counters[effectCount]][2] = spriteH;
        entities[counters[effectCount]][3] = gravity;
        entities[counters[effectCount]][4] = startX;

        entities[counters[effectCount]][5] = startY;
        entities[counters[effectCount]][6] = velX;
        entities[counters[effectCount]][7] = velY;
        entities[counters[effectCount]][8] = speedY;
        entities[counters[effectCount]][9] = field7;

        entities[counters[effectCount]][10] = field8;
        entities[counters[effectCount]][11] = field9;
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
                    // When updateBehavior later runs for a slot, frame holds the last free slot
                    // below it in this pass, or the value left by an earlier call; type 3 writes
                    // fields 3 and 4 of that slot.
                    this.frame = i;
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
                    // objectStates record chosen by field 13 is zeroed.
                    if (enemies[i][10] == 5) {
                        if (enemies[i][11] == 3) {
                            enemies[i][0] = 0;
                            objectStates[stage][enemies[i][13]][3] = 0;
                        }
                    } else {
                        switch(enemies[i][10]) {
                            case 1:
                                // Only enemies from 80 pixels left of the view to 32 pixels past
                                // its right edge are moved. With the view's left edge at 1000 that
                                // is x from 920 to 1208; leaving this range frees the slot.
                                if (enemies[i][1] >= spriteOffsets[11] - 80 && enemies[i][1] <= spriteOffsets[11] + 176 + 32) {
                                    // Facing 0 moves left. Field 7 is reused as a blocked flag: it
                                    // is cleared each tick, then set when an obstacle whose [4] is
                                    // 0 has x plus its frame width equal to the enemy's x + 24.
                                    if (enemies[i][9] == 0) {
                                        enemies[i][7] = 0;
                                        for (int j = 0; j < obstacles[stage].length; j++) {
                                            if (obstacles[stage][j][4] == 0 && enemies[i][1] + 24 == obstacles[stage][j][1] + spriteFrames[stage][obstacles[stage][j][0]][2]) {
                                                enemies[i][7] = 1;
                                                break;
                                            }
                                        }
                                        // Both attack tests use ==, so an attack starts only when
                                        // x lands exactly on the target. playerState[0] + 40 > 150
                                        // means playerState[0] above 110.
                                        if (enemies[i][7] == 0) {
                                            if (enemies[i][1] == spriteOffsets[9] && playerState[14] == 0 && playerState[0] + 40 > 150) {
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
                                            // + 48 must equal spriteOffsets[9].
                                            if (enemies[i][1] + 48 == spriteOffsets[9] && playerState[14] == 0 && playerState[0] + 40 > 150) {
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
                                    objectStates[stage][enemies[i][13]][3] = 0;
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
                        // Fixed timeline: at 14 it turns toward spriteOffsets[9] and enters state
                        // 0, 32 starts the rise (7), 38 the fall (8), and 44 the attack (4). After
                        // 44 nothing here changes state until drawBlockAnim sets the timer back to
                        // 13.
                        switch(enemies[i][8]) {
                            case 14:
                                enemies[i][10] = 0;
                                // Compares against x + 46, the middle of the 92-pixel body; x 1000
                                // with spriteOffsets[9] at 1050 gives facing 1.
                                if (spriteOffsets[9] > enemies[i][1] + 46) {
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
                                    if (enemies[i][1] < spriteOffsets[11]) {
                                        enemies[i][1] = spriteOffsets[11];
                                    }
                                } else {
                                    enemies[i][1] += enemies[i][6];
                                    if (enemies[i][1] + 92 > spriteOffsets[11] + 176) {
                                        enemies[i][1] = spriteOffsets[11] + 176 - 92;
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
                                    if (enemies[i][1] < spriteOffsets[11]) {
                                        enemies[i][1] = spriteOffsets[11];
                                    }
                                } else {
                                    enemies[i][1] += enemies[i][6];
                                    if (enemies[i][1] + 92 > spriteOffsets[11] + 176) {
                                        enemies[i][1] = spriteOffsets[11] + 176 - 92;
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
                    // Field 8 stays 0 until enemyCount reaches 4; the tick that sets it to 1 does
                    // nothing else.
                    if (enemies[i][8] < 1) {
                        if (this.enemyCount == 4) {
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
        if (enemies[i][1] >= spriteOffsets[11] - 80 && enemies[i][1] <= spriteOffsets[11] + 176 + 32) {
            if (enemies[i][10] == 5) {
                if (enemies[i][11] == 3) {
                    enemies[i][0] = 0;
                    objectStates[stage][enemies[i][13]][3] = 0;
                }
            } else {
                // Facing is recomputed every tick: 0 when x is right of spriteOffsets[9], 1
                // otherwise.
                if (enemies[i][1] > spriteOffsets[9]) {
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
                                enemies[this.frame][3] = 36;
                                enemies[this.frame][4] = 43;
                                enemies[i][10] = 4;
                                enemies[i][11] = 0;
                                break;
                            case 24:
                                enemies[this.frame][3] = 31;
                                enemies[this.frame][4] = 30;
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
            // Freeing the slot always goes with zeroing entry 3 of the linked objectStates record,
            // as on the other removal paths.
            enemies[i][0] = 0;
            objectStates[stage][enemies[i][13]][3] = 0;
        }
    }


}
