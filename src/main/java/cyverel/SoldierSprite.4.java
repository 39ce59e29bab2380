/*
 * Draws every row of the enemies table for one frame and steps each row's animation in the same
 * pass. Each row is read by type (column 0), facing (column 9), state (column 10) and frame
 * counter (column 11). A branch picks a frame from the shared sheets and writes the next counter
 * or state back into the row. Projectiles are queued through recordEffect or by writing straight
 * into entities, and effectCount counts them for the pass and is cleared at its end. Type 5
 * changes playerState when its attack lands, and types 9 to 11 go to their own drawing methods.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Keeps the image tables and integer tables as statics, so every instance reads and writes the
 * same enemy, entity and player data. Only effectCount belongs to an instance, and it only lives
 * for the length of one drawing pass.
 */
public class SoldierSprite
{
	/**
	 * Three images; this method only reads sprites[0], for the small alternating frames that type
	 * 12 shows while it winds up in state 3.
	 */
	static final Image[] sprites = new Image[3];
	/**
	 * Sheets picked by enemy type. Types 1 to 4 use slots 0 to 3, type 5 uses slots 4 and 5, and
	 * types 6 and 7 use slots 6 and 7. Types 8, 12 and 13 all draw from slot 8. Slots above 8 are
	 * not read here.
	 */
	static final Image[] effectImages =
	new Image[15];
	/**
	 * Fourteen images; only images[12] is read here, as the extra overlay drawn next to an enemy
	 * in its firing frames, always with anchor argument 0.
	 */
	static final Image[] images = new Image[14];
	/**
	 * Twelve ints; this method only reads index 11, as the x of the clip rectangle restored at the
	 * end of every completed pass. With the initial values that x is 0.
	 */
	static final int[] spriteOffsets =
	{2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
	/**
	 * Shared 33-int player vector. A landed type 5 attack forces index 8 to 10, saving its
	 * previous value in index 31, and lowers index 2 (initially 5) by one, never below 0.
	 */
	static int[] playerState = {140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0,
        -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};
	/**
	 * Ten enemy rows of 15 columns. As read here, column 0 is the type and columns 1 and 2 the x
	 * and y passed to drawing. Columns 3 and 4 are a width and height, which type 8 uses as its
	 * clip size, and column 6 is added to x each pass by type 8. Column 10 is the state, column 11
	 * the frame counter, and column 14 a one-pass flag for an extra frame. Rows whose type is
	 * outside 1 to 13 are passed over without drawing.
	 */
	static int[][] enemies = new int[10][15];
	/**
	 * Twenty rows of 12 columns; type 7 fills columns 0 to 6 of the row named by
	 * counters[effectCount] directly instead of calling recordEffect.
	 */
	static int[][] entities = new int[20][12];
	/**
	 * Spawns made so far in the current pass. Every recordEffect call and every direct entities
	 * write is followed by an increment, and the end of the pass sets it back to 0.
	 */
	int effectCount = 0;
	/**
	 * Maps the spawn ordinal effectCount to an entities row. Type 7 indexes it with effectCount,
	 * so effectCount must stay below 20 when that happens within one pass.
	 */
	static final int[] counters = new int[20];

    // Draws each enemy in its current animation frame (column 9 picks the facing side)
    // and spawns shots when a firing frame is reached.
    private final void drawSprites2(Graphics graphics) {
        // Row index for the loop. It only advances at the bottom of the loop body, so a continue
        // enemyLoop sends the same row through the switches again.
        int i1 = 0;
        // Rows are visited in index order, once per pass unless a branch continues or returns
        // early.
        enemyLoop: while (i1 < enemies.length) {
            // Branch for facing 0. The else branch repeats the same types and state flow with
            // frames from the other half of each sheet and spawn points on the other side of the
            // enemy. For example, type 1's shot starts at x-10 here and at x+42 there.
            if (enemies[i1][9] == 0) {
                switch (enemies[i1][0]) {
                    // Type 1 holds one pose in states 0 and 3. State 4 runs a two-step shot and
                    // state 5 plays a three-pass closing frame.
                    case 1: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                // 32 is Graphics.BOTTOM, so every 32 | Graphics.LEFT anchor is
                                // bottom-left. Each call passes the sheet, the context and the
                                // enemy's x and y, then seven per-frame numbers and the anchor.
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], 0, -38, 37, 38, -85, 55, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                // State 3 draws a wider frame (43 instead of 37) shifted 3 left,
                                // the same frame used for the aim step of state 4.
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], -3, -38, 43, 38, -3, 55, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], -3, -38, 43, 38, -3, 55, 32 | Graphics.LEFT);
                                        // Counter 0 only draws the aim frame and moves to 1, so
                                        // the shot leaves on the following pass.
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], -4, -38, 42, 38, -47, 55, 32 | Graphics.LEFT);
                                        // The firing frame adds a 15 by 11 piece from images[12]
                                        // to the left of the enemy on top of the body frame.
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], -17, -35, 15, 11, -17, -51, 0);
                                        // After the shot the enemy parks in state 3, whose case
                                        // draws the held aim pose every pass until something else
                                        // changes the state.
                                        enemies[i1][10] = 3;
                                        // Spawns at x-10, y-32 with 5 by 5 and the enemy's facing
                                        // as the ninth argument, then counts the spawn.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] - 10, enemies[i1][2] - 32, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                // State 5 draws only while the counter is below 3, stepping it
                                // first. Entering with 0 gives three drawn passes (0 to 1, 1 to 2,
                                // 2 to 3); from the fourth pass on, this enemy draws nothing. The
                                // same rule holds for every type's state 5.
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                // The closing frame is a 39 by 17 strip, shorter than the 38-high
                                // standing frames.
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], 0, -17, 39, 17, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 2 follows type 1's pattern, but it spawns from x-15, y-33 and returns
                    // to state 0 rather than parking in state 3.
                    case 2: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                // The standing frame of type 2 is 25 wide and 42 high. The aim
                                // frame below widens to 31 and shifts 7 left.
                                this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -42, 25, 42, -63, 56, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], -7, -42, 31, 42, -7, 56, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], -7, -42, 31, 42, -7, 56, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], -8, -42, 32, 42, -39, 56, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], -22, -37, 15, 11, -22, -53, 0);
                                        // Type 2 goes straight back to its state 0 pose after the
                                        // shot.
                                        enemies[i1][10] = 0;
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] - 15, enemies[i1][2] - 33, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -13, 43, 13, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 3 idles in state 2 and has a three-step attack: aim, fire, then
                    // follow-through. Its spawn is 23 by 5 where types 1, 2, 4 and 6 pass 5 by 5.
                    case 3: {
                        switch (enemies[i1][10]) {
                            case 2: {
                                // Idle frame for type 3, 32 by 30. State 3 uses a taller 36 by 43
                                // frame.
                                this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 32, 30, 0, 67, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 0, -43, 36, 43, -32, 67, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 0, -43, 36, 43, -32, 67, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 5, -43, 36, 43, -63, 67, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], -15, -37, 21, 12, -15, -103, 0);
                                        // The counter moves to 2 instead of ending the attack, so
                                        // one more pass draws the follow-through before the state
                                        // changes.
                                        enemies[i1][11] = 2;
                                        this.recordEffect(2, 8, 0, 1, enemies[i1][1] - 12, enemies[i1][2] - 34, 23, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 5, -43, 36, 43, -63, 67, 32 | Graphics.LEFT);
                                        // The follow-through overlay is a different 10 by 17 piece
                                        // of images[12], placed closer to the body than the firing
                                        // piece.
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], -10, -39, 10, 17, -31, -101, 0);
                                        // Returns to the idle state 2.
                                        enemies[i1][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 0, -24, 40, 24, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 4 draws its images[12] overlay on the first attack step and spawns on
                    // the second, the reverse order of types 1 to 3.
                    case 4: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                // Standing frame for type 4. Unlike the other shooters, state 0
                                // and state 3 use different frames: 42 by 37 here, 40 by 41 there.
                                this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 0, -37, 42, 37, 0, 56, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], -5, -41, 40, 41, -47, 56, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], -5, -41, 40, 41, -47, 56, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], -20, -41, 15, 11, -20, -57, 0);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], -2, -41, 37, 41, -84, 56, 32 | Graphics.LEFT);
                                        enemies[i1][10] = 0;
                                        // Spawns at x-10, y-36, one step after the overlay, then
                                        // returns to state 0.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] - 10, enemies[i1][2] - 36, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 0, -15, 44, 15, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 5 walks in state 1 and attacks in state 4. A landed attack can change
                    // playerState and turns the enemy to the other facing.
                    case 5: {
                        switch (enemies[i1][10]) {
                            case 1: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // The walk cycle samples 47 by 47 frames at source x 0,
                                        // -47, -94, -141, then -47 before the counter wraps to 0.
                                        // Example: counter 3 draws the -141 frame and sets 4, and
                                        // counter 4 draws -47 and sets 0.
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, 0, 47, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -47, 47, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -94, 47, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -141, 47, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -47, 47, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 0;
                                    }
                                }
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0:
                                    // Counters 0 and 1 draw the wind-up frame at source -188 and
                                    // jump back to the loop test without ++i1. The same row is
                                    // therefore handled again within this pass.
                                    case 1: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -188, 47, 32 | Graphics.LEFT);
                                        int n = i1;
                                        enemies[n][11] = enemies[n][11] + 1;
                                        continue enemyLoop;
                                    }
                                    case 2:
                                    case 3:
                                    case 4: {
                                        // Counters 2 to 4 draw the 58 by 36 attack frame from
                                        // effectImages[5]. Example: entering state 4 with counter
                                        // 0 runs counters 0, 1 and 2 on consecutive visits to this
                                        // row, reaching the hit below with the counter now 3.
                                        this.drawClippedImage(effectImages[5], graphics, enemies[i1][1], enemies[i1][2], 0, -36, 58, 36, 0, 68, 32 | Graphics.LEFT);
                                        int n = i1;
                                        enemies[n][11] = enemies[n][11] + 1;
                                        if (enemies[i1][10] != 4) continue enemyLoop;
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
                                        // state. The continue then revisits the row in the facing
                                        // 1 branch, whose state 1 handles counter 3 by drawing the
                                        // -47 frame and setting 4.
                                        enemies[i1][9] = 1;
                                        enemies[i1][10] = 1;
                                        continue enemyLoop;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                // The closing frame for type 5 comes from effectImages[5], the
                                // attack sheet, not the walk sheet.
                                this.drawClippedImage(effectImages[5], graphics, enemies[i1][1], enemies[i1][2], 0, -16, 44, 16, 0, 16, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 6 idles in state 2, fires on the first attack step and recovers on the
                    // second. It resets the counter to 0 so the next attack starts at the firing
                    // step.
                    case 6: {
                        switch (enemies[i1][10]) {
                            case 2: {
                                this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 36, 30, 0, 47, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 36, 30, 0, 47, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], -14, -25, 15, 12, -14, -41, 0);
                                        // Spawns at x-10, y-21, lower than the other shooters, in
                                        // the same pass as the overlay.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] - 10, enemies[i1][2] - 21, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        // The recovery frame is 34 wide, 2 narrower than the idle
                                        // frame, and sampled 36 further left on the sheet.
                                        this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 34, 30, -36, 47, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -17, 37, 17, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 7 switches between a pose in state 0 and a one-pass attack in state 4
                    // that fills an entities row itself.
                    case 7: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                this.drawClippedImage(effectImages[7], graphics, enemies[i1][1], enemies[i1][2], 0, -39, 39, 39, 0, 39, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                // The attack frame is the 39 by 39 frame next to the idle one on
                                // the same sheet row.
                                this.drawClippedImage(effectImages[7], graphics, enemies[i1][1], enemies[i1][2], 0, -39, 39, 39, -39, 39, 32 | Graphics.LEFT);
                                // The row comes from counters[effectCount]. Column 0 gets 3,
                                // column 1 gets x+20, column 2 gets y-39, columns 3 to 5 get 0 and
                                // column 6 gets the facing. The facing 1 branch uses the same
                                // x+20.
                                entities[counters[this.effectCount]][0] = 3;
                                entities[counters[this.effectCount]][1] = enemies[i1][1] + 20;
                                entities[counters[this.effectCount]][2] = enemies[i1][2] - 39;
                                entities[counters[this.effectCount]][3] = 0;
                                entities[counters[this.effectCount]][4] = 0;
                                entities[counters[this.effectCount]][5] = 0;
                                entities[counters[this.effectCount]][6] = enemies[i1][9];
                                // Counted like the recordEffect spawns, so the next spawn in this
                                // pass takes the next counters slot.
                                ++this.effectCount;
                                enemies[i1][10] = 0;
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                // State 5 for type 7 draws from slot 0 with the same frame values
                                // as type 1's state 5.
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], 0, -17, 39, 17, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    // Type 8 moves in states 1 and 4 and fires once from state 4. Its clip is set
                    // directly from the row rather than through drawClippedImage.
                    case 8: {
                        switch (enemies[i1][10]) {
                            case 1: {
                                // Clip is x, y minus column 4, width column 3, height column 4, so
                                // only the band of that height ending at y is visible. With y 100
                                // and height 20 the band is y 80 to 99.
                                graphics.setClip(enemies[i1][1], enemies[i1][2] - enemies[i1][4], enemies[i1][3], enemies[i1][4]);
                                if (enemies[i1][14] == 0) {
                                    // The sheet is drawn bottom-left at y+48. The column 14 flag
                                    // shifts it 64 left for one pass to show a neighbouring frame,
                                    // then is cleared.
                                    graphics.drawImage(effectImages[8], enemies[i1][1], enemies[i1][2] + 48, 32 | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(effectImages[8], enemies[i1][1] - 64, enemies[i1][2] + 48, 32 | Graphics.LEFT);
                                    enemies[i1][14] = 0;
                                }
                                int n = i1;
                                // Adds column 6 to x on every pass in state 1. A negative step
                                // moves left and 0 keeps the enemy in place.
                                enemies[n][1] = enemies[n][1] + enemies[i1][6];
                                break;
                            }
                            case 4: {
                                // State 4 draws the same clipped band through drawClippedImage,
                                // using columns 3 and 4 as its size.
                                this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -enemies[i1][4], enemies[i1][3], enemies[i1][4], 0, 48, 32 | Graphics.LEFT);
                                // Spawns 12 by 17 at x+26, y, returns to state 1 and still moves
                                // by column 6 in this same pass.
                                this.recordEffect(4, 0, 8, 5, enemies[i1][1] + 26, enemies[i1][2], 12, 17, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                enemies[i1][10] = 1;
                                int n = i1;
                                enemies[n][1] = enemies[n][1] + enemies[i1][6];
                            }
                        }
                        break;
                    }
                    // Types 9, 10 and 11 are drawn by their own methods, which receive the row
                    // index and read the row themselves.
                    case 9: {
                        this.drawBlockAnim(graphics, i1);
                        break;
                    }
                    case 10: {
                        this.drawJumperAnim(graphics, i1);
                        break;
                    }
                    case 11: {
                        this.drawWalkerAnim(graphics, i1);
                        break;
                    }
                    // Type 12 plays six frames in state 0, then picks attack state 3 or 4. Both
                    // attacks end in state 7, which plays state 0's frames in reverse and leaves
                    // the enemy in state 1, which this switch does not draw.
                    case 12: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // The first three frames are 24 or 20 wide and 59 high,
                                        // taken from the top of the sheet. Frames 4 to 6 are 28
                                        // wide and sampled from source y 139.
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 2, -59, 24, 59, 2, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 4, -59, 24, 59, -88, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 8, -59, 20, 59, -108, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 28, 47, -56, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -45, 28, 45, -28, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -45, 28, 45, 0, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 0;
                                        // Picks the next state from the low bit of the current
                                        // time in milliseconds: even goes to state 4, odd to state
                                        // 3. The break leaves the inner switch, so the state 3
                                        // assignment is skipped.
                                        if ((System.currentTimeMillis() & 1L) == 0L) {
                                            enemies[i1][10] = 4;
                                            break;
                                        }
                                        enemies[i1][10] = 3;
                                    }
                                }
                                break;
                            }
                            case 3: {
                                // The body frame is drawn on every pass of state 3. Counters 0 to
                                // 3 add a sprites[0] piece that alternates between a 13 by 13 and
                                // an 11 by 11 frame.
                                this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -2, -39, 35, 39, -114, 99, 32 | Graphics.LEFT);
                                switch (enemies[i1][11]) {
                                    case 0:
                                    case 2: {
                                        this.drawClippedImage(sprites[0], graphics, enemies[i1][1], enemies[i1][2], -7, -35, 13, 13, -106, -108, 0);
                                        break;
                                    }
                                    case 1:
                                    case 3: {
                                        this.drawClippedImage(sprites[0], graphics, enemies[i1][1], enemies[i1][2], -4, -34, 11, 11, -83, -58, 0);
                                        break;
                                    }
                                    case 4: {
                                        // At counter 4 there are three spawns at x-10, y-36, 13 by
                                        // 13, which differ only in their second argument (6, 4,
                                        // 2). The enemy then moves to state 7.
                                        this.recordEffect(10, 6, 3, 5, enemies[i1][1] - 10, enemies[i1][2] - 36, 13, 13, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        this.recordEffect(10, 4, 3, 5, enemies[i1][1] - 10, enemies[i1][2] - 36, 13, 13, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        this.recordEffect(10, 2, 3, 5, enemies[i1][1] - 10, enemies[i1][2] - 36, 13, 13, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 7;
                                        // Leaves the whole method, not just the switch. Rows after
                                        // this one, the effectCount reset and the final setClip
                                        // all wait for the next call.
                                        return;
                                    }
                                }
                                int n = i1;
                                // Counters 0 to 3 reach this increment, so four wind-up passes
                                // come before the release at counter 4.
                                enemies[n][11] = enemies[n][11] + 1;
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // The three attack frames of state 4 sit on the sheet row
                                        // at source y 99, each 35 to 41 wide.
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -2, -39, 35, 39, -2, 99, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -3, -40, 35, 40, -38, 99, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -5, -40, 41, 40, -76, 99, 32 | Graphics.LEFT);
                                        // The third step spawns one 31 by 12 effect with first
                                        // argument 8 and two 22 by 8 effects with first argument
                                        // 9. The two differ only in their last argument, 1 and 2.
                                        this.recordEffect(8, 8, 8, 5, enemies[i1][1], enemies[i1][2] - 41, 31, 12, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        this.recordEffect(9, 8, 16, 5, enemies[i1][1] + 10, enemies[i1][2] - 37, 22, 8, enemies[i1][9], 0, 0, 1);
                                        ++this.effectCount;
                                        this.recordEffect(9, 8, 16, 5, enemies[i1][1] + 10, enemies[i1][2] - 37, 22, 8, enemies[i1][9], 0, 0, 2);
                                        ++this.effectCount;
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 7;
                                    }
                                }
                                break;
                            }
                            // State 7 replays state 0 backwards: source 0, -28 and -56 on the y
                            // 139 row, then -108, -88 and 2 on the top row.
                            case 7: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -45, 28, 45, 0, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -45, 28, 45, -28, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 28, 47, -56, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 8, -59, 20, 59, -108, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 4, -59, 24, 59, -88, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 2, -59, 24, 59, 2, 0, 32 | Graphics.LEFT);
                                        // Clears columns 3 and 4 and resets the counter before
                                        // leaving the enemy in state 1.
                                        enemies[i1][3] = 0;
                                        enemies[i1][4] = 0;
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 1;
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
                        graphics.setClip(enemies[i1][1], enemies[i1][2] + 144 - 96 - 96, 52, 96);
                        graphics.drawImage(effectImages[8], enemies[i1][1], enemies[i1][2] + 144 - 96, 32 | Graphics.LEFT);
                        if (enemies[i1][14] == 1) {
                            // Column 14 set to 1 adds a middle piece for one pass. The clip is 28
                            // by 37 starting 36 above y, the sheet is drawn top-left (anchor 0) at
                            // x-85, y-55, and the flag is then cleared.
                            graphics.setClip(enemies[i1][1], enemies[i1][2] - 36, 28, 37);
                            graphics.drawImage(effectImages[8], enemies[i1][1] - 85, enemies[i1][2] - 19 - 36, 0);
                            enemies[i1][14] = 0;
                        }
                        // setClip replaces the previous clip, so each piece shows only its own
                        // rectangle.
                        graphics.setClip(enemies[i1][1] + 19, enemies[i1][2] + 144 - 96, 33, 96);
                        graphics.drawImage(effectImages[8], enemies[i1][1] + 19 - 52, enemies[i1][2] + 144, 32 | Graphics.LEFT);
                        switch (enemies[i1][10]) {
                            case 4: {
                                // State 4 spawns five 6 by 6 effects from x, y-24 (y+144-168).
                                // Their second and third arguments are (-4,1), (-3,2), (-2,3),
                                // (-1,4) and (1,4), with 50 as the fourth. The enemy then goes to
                                // state 1.
                                this.recordEffect(11, -4, 1, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -3, 2, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -2, 3, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -1, 4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, 1, 4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                enemies[i1][10] = 1;
                                break;
                            }
                            case 6: {
                                // State 6 spawns the same five with the third argument negated,
                                // then goes to state 3.
                                this.recordEffect(11, -4, -1, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -3, -2, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -2, -3, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -1, -4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, 1, -4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                enemies[i1][10] = 3;
                            }
                        }
                    }
                }
            } else {
                // Branch for any non-zero column 9. It follows the same per-type state flow as
                // facing 0, with frames from the other half of each sheet and spawn points on the
                // enemy's other side.
                switch (enemies[i1][0]) {
                    case 1: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                // The facing 1 standing frame is sampled from source y 17 rather
                                // than 55 and at source x 0 rather than -85.
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], 0, -38, 37, 38, 0, 17, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], -3, -38, 43, 38, -82, 17, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], -3, -38, 43, 38, -82, 17, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], -1, -38, 42, 38, -38, 17, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], 40, -35, 15, 11, 40, -39, 32 | Graphics.LEFT);
                                        enemies[i1][10] = 3;
                                        // The shot starts at x+42, 52 to the right of the facing 0
                                        // spawn at x-10.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] + 42, enemies[i1][2] - 32, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                // The closing frame samples source x -39 here, against 0 in facing
                                // 0.
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], 0, -17, 39, 17, -39, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 2: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                // The standing frame here is 24 wide, one narrower than the facing
                                // 0 frame.
                                this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -42, 24, 42, 0, 13, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -42, 31, 42, -56, 13, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -42, 31, 42, -56, 13, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -42, 32, 42, -24, 13, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], 32, -37, 15, 11, 32, -41, 0);
                                        enemies[i1][10] = 0;
                                        // The spawn moves from x-15 in facing 0 to x+34 on this
                                        // side.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] + 34, enemies[i1][2] - 33, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[1], graphics, enemies[i1][1], enemies[i1][2], 0, -13, 43, 13, -43, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 3: {
                        switch (enemies[i1][10]) {
                            case 2: {
                                // The idle frame samples source x -72, the right-hand end of the
                                // sheet row that facing 0 reads from 0.
                                this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 32, 30, -72, 24, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], -4, -43, 36, 43, -40, 24, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], -4, -43, 36, 43, -40, 24, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], -9, -43, 36, 43, -9, 24, 32 | Graphics.LEFT);
                                        // The firing overlay and the 23 by 5 spawn at x+36 mirror
                                        // the facing 0 spawn at x-12.
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], 26, -37, 21, 12, 16, -116, 0);
                                        enemies[i1][11] = 2;
                                        this.recordEffect(2, 8, 0, 1, enemies[i1][1] + 36, enemies[i1][2] - 35, 23, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], -9, -43, 36, 43, -9, 24, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], 26, -39, 10, 17, 26, -117, 0);
                                        // Back to idle state 2 after the follow-through, as in
                                        // facing 0.
                                        enemies[i1][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[2], graphics, enemies[i1][1], enemies[i1][2], 0, -24, 40, 24, -40, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 4: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 0, -37, 42, 37, -77, 15, 32 | Graphics.LEFT);
                                break;
                            }
                            case 3: {
                                // This aim frame is drawn 7 right of x, where facing 0 draws it 5
                                // left.
                                this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 7, -41, 40, 41, -30, 15, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 7, -41, 40, 41, -30, 15, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], 45, -41, 15, 11, 45, -45, 0);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 7, -41, 37, 41, 7, 15, 32 | Graphics.LEFT);
                                        // Spawns at x+46, y-36 and returns to state 0.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] + 46, enemies[i1][2] - 36, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        enemies[i1][10] = 0;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[3], graphics, enemies[i1][1], enemies[i1][2], 0, -15, 44, 15, -44, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 5: {
                        switch (enemies[i1][10]) {
                            case 1: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // The walk cycle runs facing 0's offsets backwards: -188,
                                        // -141, -94, -47, then -141 before the counter wraps to 0.
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -188, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -141, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -94, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -47, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, -141, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 0;
                                    }
                                }
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0:
                                    case 1: {
                                        // The wind-up uses source 0 here, where facing 0 uses
                                        // -188. As there, the continue revisits this row without
                                        // advancing i1.
                                        this.drawClippedImage(effectImages[4], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 47, 47, 0, 0, 32 | Graphics.LEFT);
                                        int n = i1;
                                        enemies[n][11] = enemies[n][11] + 1;
                                        continue enemyLoop;
                                    }
                                    case 2:
                                    case 3:
                                    case 4: {
                                        // The attack frame samples source y 32 here, against 68 in
                                        // facing 0.
                                        this.drawClippedImage(effectImages[5], graphics, enemies[i1][1], enemies[i1][2], 0, -36, 58, 36, 0, 32, 32 | Graphics.LEFT);
                                        int n = i1;
                                        enemies[n][11] = enemies[n][11] + 1;
                                        if (enemies[i1][10] != 4) continue enemyLoop;
                                        if (playerState[8] != 10) {
                                            playerState[31] = playerState[8];
                                            playerState[8] = 10;
                                            if (playerState[2] > 0) {
                                                --playerState[2];
                                            }
                                        }
                                        // The landed attack turns the enemy back to facing 0 and
                                        // state 1, so a type 5 enemy switches sides on each hit.
                                        // The revisit then draws facing 0's -141 frame for counter
                                        // 3 and sets 4.
                                        enemies[i1][9] = 0;
                                        enemies[i1][10] = 1;
                                        continue enemyLoop;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[5], graphics, enemies[i1][1], enemies[i1][2], 0, -16, 44, 16, 0, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 6: {
                        switch (enemies[i1][10]) {
                            case 2: {
                                // Idle frame for type 6, sampled 34 left on the sheet. Facing 0's
                                // recovery frame is sampled at 36, so the two facings read
                                // different slices.
                                this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 36, 30, -34, 17, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 36, 30, -34, 17, 32 | Graphics.LEFT);
                                        this.drawClippedImage(images[12], graphics, enemies[i1][1], enemies[i1][2], 36, -25, 15, 12, 36, -29, 0);
                                        // Spawns at x+38, y-21, against x-10 in facing 0.
                                        this.recordEffect(1, 8, 0, 1, enemies[i1][1] + 38, enemies[i1][2] - 21, 5, 5, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -30, 34, 30, 0, 17, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 2;
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[6], graphics, enemies[i1][1], enemies[i1][2], 0, -17, 37, 17, -37, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 7: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                // The pose and attack frames swap sheet positions relative to
                                // facing 0: pose at -39, attack at 0.
                                this.drawClippedImage(effectImages[7], graphics, enemies[i1][1], enemies[i1][2], 0, -39, 39, 39, -39, 0, 32 | Graphics.LEFT);
                                break;
                            }
                            case 4: {
                                this.drawClippedImage(effectImages[7], graphics, enemies[i1][1], enemies[i1][2], 0, -39, 39, 39, 0, 0, 32 | Graphics.LEFT);
                                // Same entities fill as in facing 0, including the x+20 offset and
                                // the facing in column 6.
                                entities[counters[this.effectCount]][0] = 3;
                                entities[counters[this.effectCount]][1] = enemies[i1][1] + 20;
                                entities[counters[this.effectCount]][2] = enemies[i1][2] - 39;
                                entities[counters[this.effectCount]][3] = 0;
                                entities[counters[this.effectCount]][4] = 0;
                                entities[counters[this.effectCount]][5] = 0;
                                entities[counters[this.effectCount]][6] = enemies[i1][9];
                                ++this.effectCount;
                                enemies[i1][10] = 0;
                                break;
                            }
                            case 5: {
                                if (enemies[i1][11] >= 3) break;
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                this.drawClippedImage(effectImages[0], graphics, enemies[i1][1], enemies[i1][2], 0, -17, 39, 17, -39, 0, 32 | Graphics.LEFT);
                            }
                        }
                        break;
                    }
                    case 8: {
                        switch (enemies[i1][10]) {
                            case 1: {
                                graphics.setClip(enemies[i1][1], enemies[i1][2] - enemies[i1][4], enemies[i1][3], enemies[i1][4]);
                                if (enemies[i1][14] == 0) {
                                    // In this facing the sheet is drawn bottom-left at y rather
                                    // than y+48, so a different band of it shows through the clip.
                                    graphics.drawImage(effectImages[8], enemies[i1][1], enemies[i1][2], 32 | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(effectImages[8], enemies[i1][1] - 64, enemies[i1][2], 32 | Graphics.LEFT);
                                    enemies[i1][14] = 0;
                                }
                                int n = i1;
                                // Same per-pass step by column 6 as facing 0.
                                enemies[n][1] = enemies[n][1] + enemies[i1][6];
                                break;
                            }
                            case 4: {
                                this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -enemies[i1][4], enemies[i1][3], enemies[i1][4], 0, 0, 32 | Graphics.LEFT);
                                // The spawn point x+26, y is the same in both facings.
                                this.recordEffect(4, 0, 8, 5, enemies[i1][1] + 26, enemies[i1][2], 12, 17, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                enemies[i1][10] = 1;
                                int n = i1;
                                enemies[n][1] = enemies[n][1] + enemies[i1][6];
                            }
                        }
                        break;
                    }
                    case 9: {
                        this.drawBlockAnim(graphics, i1);
                        break;
                    }
                    case 10: {
                        this.drawJumperAnim(graphics, i1);
                        break;
                    }
                    case 11: {
                        this.drawWalkerAnim(graphics, i1);
                        break;
                    }
                    case 12: {
                        switch (enemies[i1][10]) {
                            case 0: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // These frame offsets differ from facing 0, and the sixth
                                        // frame samples source y 10 instead of 139.
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 2, -59, 24, 59, -22, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 1, -59, 24, 59, -47, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -59, 20, 59, -72, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 28, 47, -84, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -44, 28, 44, -112, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -45, 28, 45, -136, 10, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 0;
                                        // Same time-bit choice as in facing 0: even goes to state
                                        // 4, odd to state 3.
                                        if ((System.currentTimeMillis() & 1L) == 0L) {
                                            enemies[i1][10] = 4;
                                            break;
                                        }
                                        enemies[i1][10] = 3;
                                    }
                                }
                                break;
                            }
                            case 3: {
                                // The body frame for state 3 here samples source x -5 on the y 59
                                // row.
                                this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -5, -39, 35, 39, -5, 59, 32 | Graphics.LEFT);
                                switch (enemies[i1][11]) {
                                    case 0:
                                    case 2: {
                                        // The sprites[0] pieces sit 22 right of x here, where
                                        // facing 0 places them 7 and 4 left.
                                        this.drawClippedImage(sprites[0], graphics, enemies[i1][1], enemies[i1][2], 22, -36, 13, 13, -77, -108, 0);
                                        break;
                                    }
                                    case 1:
                                    case 3: {
                                        this.drawClippedImage(sprites[0], graphics, enemies[i1][1], enemies[i1][2], 22, -34, 11, 11, -57, -58, 0);
                                        break;
                                    }
                                    case 4: {
                                        // Releases the three spawns at x+35 instead of x-10. The
                                        // second arguments are still 6, 4 and 2.
                                        this.recordEffect(10, 6, 3, 5, enemies[i1][1] + 35, enemies[i1][2] - 36, 13, 13, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        this.recordEffect(10, 4, 3, 5, enemies[i1][1] + 35, enemies[i1][2] - 36, 13, 13, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        this.recordEffect(10, 2, 3, 5, enemies[i1][1] + 35, enemies[i1][2] - 36, 13, 13, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 7;
                                        // As in facing 0, this return ends the whole pass early.
                                        return;
                                    }
                                }
                                int n = i1;
                                enemies[n][11] = enemies[n][11] + 1;
                                break;
                            }
                            case 4: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // State 4 samples source x -117, -81 and -43 on the y 59
                                        // row, moving right where facing 0 moves left.
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -5, -39, 35, 39, -117, 59, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -5, -40, 35, 40, -81, 59, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], -8, -38, 41, 38, -43, 59, 32 | Graphics.LEFT);
                                        // The spawn points shift to x+20 for the wide effect and
                                        // x+18 for the pair, against x and x+10 in facing 0.
                                        this.recordEffect(8, 8, 8, 5, enemies[i1][1] + 20, enemies[i1][2] - 41, 31, 12, enemies[i1][9], 0, 0, 0);
                                        ++this.effectCount;
                                        this.recordEffect(9, 8, 16, 5, enemies[i1][1] + 18, enemies[i1][2] - 37, 22, 8, enemies[i1][9], 0, 0, 1);
                                        ++this.effectCount;
                                        this.recordEffect(9, 8, 16, 5, enemies[i1][1] + 18, enemies[i1][2] - 37, 22, 8, enemies[i1][9], 0, 0, 2);
                                        ++this.effectCount;
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 7;
                                    }
                                }
                                break;
                            }
                            case 7: {
                                switch (enemies[i1][11]) {
                                    case 0: {
                                        // State 7 replays this facing's state 0 frames backwards,
                                        // starting from the source y 10 frame.
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -45, 28, 45, -136, 10, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -44, 28, 44, -112, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -47, 28, 47, -84, 139, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 3;
                                        break;
                                    }
                                    case 3: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 0, -59, 20, 59, -72, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 4;
                                        break;
                                    }
                                    case 4: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 1, -59, 24, 59, -47, 0, 32 | Graphics.LEFT);
                                        enemies[i1][11] = 5;
                                        break;
                                    }
                                    case 5: {
                                        this.drawClippedImage(effectImages[8], graphics, enemies[i1][1], enemies[i1][2], 2, -59, 24, 59, -22, 0, 32 | Graphics.LEFT);
                                        // Same ending as facing 0: columns 3 and 4 cleared,
                                        // counter 0, state 1.
                                        enemies[i1][3] = 0;
                                        enemies[i1][4] = 0;
                                        enemies[i1][11] = 0;
                                        enemies[i1][10] = 1;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 13: {
                        // Type 13 draws identically in both facings; only the facing passed as the
                        // ninth spawn argument differs.
                        graphics.setClip(enemies[i1][1], enemies[i1][2] + 144 - 96 - 96, 52, 96);
                        graphics.drawImage(effectImages[8], enemies[i1][1], enemies[i1][2] + 144 - 96, 32 | Graphics.LEFT);
                        if (enemies[i1][14] == 1) {
                            graphics.setClip(enemies[i1][1], enemies[i1][2] - 36, 28, 37);
                            graphics.drawImage(effectImages[8], enemies[i1][1] - 85, enemies[i1][2] - 19 - 36, 0);
                            enemies[i1][14] = 0;
                        }
                        graphics.setClip(enemies[i1][1] + 19, enemies[i1][2] + 144 - 96, 33, 96);
                        graphics.drawImage(effectImages[8], enemies[i1][1] + 19 - 52, enemies[i1][2] + 144, 32 | Graphics.LEFT);
                        switch (enemies[i1][10]) {
                            case 4: {
                                // Same five spawns from y-24 as facing 0's state 4, then state 1.
                                this.recordEffect(11, -4, 1, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -3, 2, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -2, 3, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -1, 4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, 1, 4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                enemies[i1][10] = 1;
                                break;
                            }
                            case 6: {
                                // Same negated set as facing 0's state 6, then state 3.
                                this.recordEffect(11, -4, -1, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -3, -2, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -2, -3, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, -1, -4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                this.recordEffect(11, 1, -4, 50, enemies[i1][1], enemies[i1][2] + 144 - 168, 6, 6, enemies[i1][9], 0, 0, 0);
                                ++this.effectCount;
                                enemies[i1][10] = 3;
                            }
                        }
                    }
                }
            }
            // The only place the row index advances. Branches that continue enemyLoop bypass it,
            // and the return in type 12 leaves before it.
            ++i1;
        }
        // Reset so the next pass starts spawning from counters[0] again.
        this.effectCount = 0;
        // Sets a 176 by 208 clip at x spriteOffsets[11], y 0, replacing whatever clip the last
        // drawn row left behind.
        graphics.setClip(spriteOffsets[11], 0, 176, 208);
    }
}
