/*
 * Moves up to five projectiles along a fixed arc, one step per tick, and turns each one into an
 * explosion when it strikes an enemy, a scenery object of the current stage, or the ground. update
 * reads the next step from moveSteps and tests the path from the current point to the next point,
 * enemies first and scenery second. On a hit it places the projectile on the target and skips all
 * movement for that tick. paintSoldiers draws flight and explosion frames, and it also advances
 * and ends explosions. Both methods therefore have to run every frame for projectile slots to be
 * freed. All state is kept in shared static arrays, and horizontal limits come from a band 176
 * pixels wide that starts at movementPhases[11].
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoldierSprite {
    /**
     * update writes each inactive slot index it passes, so after a full pass this holds the
     * highest-numbered free slot. It keeps its old value when every slot is busy.
     */
    int firstFreeSlot;
    /**
     * Enemy rows as update reads them: [0] type, non-zero when live; [1] left x; [2] bottom y; [3]
     * width; [4] height, so the top is [2] minus [4]; [5] health; [10] state, where 5 excludes the
     * enemy from further hits; [11] reset to 0 on a kill; [14] set to 1 when a hit leaves health
     * above zero.
     */
    static int[][] enemies = new int[10][15];
    /**
     * Decremented by update only when a hit drops the health of an enemy of type 8 or above to
     * zero or below. One-hit kills of types below 8 leave it unchanged.
     */
    int enemyCount = 0;
    static int[][] entities = new int[20][12];
    /**
     * Projectile rows: [0] non-zero while the slot is in use; [1] x; [2] y, growing downward; [3]
     * 0 in flight, 1 exploding; [4] animation frame; [5] flight step, an index into moveSteps; [6]
     * 1 for travel toward larger x, any other value toward smaller x.
     */
    static int[][] projectiles = new int[5][7];

    /**
     * Only the element at index 11 is read here. It is the left edge of the 176-pixel band that
     * bounds flight and sets the final clip.
     */
    static final int[] movementPhases = {2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};

    // Per flight step: horizontal advance and upward rise of a projectile
    static int[][] moveSteps = {
        {0, 0},
        {8, 23},
        {10, 17},
        {13, 8},
        {13, -8},
        {10, -20},
        {8, -22},
        {7, -31},
        {6, -37},
        {5, -39},
        {4, -39},
        {3, -45},
        {2, -45}
    };

    /**
     * Selects the row of objectStates and spriteFrames used for scenery hits. spriteFrames[stage]
     * needs an entry for every frame index that the stage's objects store in [0].
     */
    static int stage = 0;

    /**
     * Slot 12 holds the flight artwork and slot 13 the explosion artwork drawn by paintSoldiers.
     */
    static final Image[] images = new Image[14];

    /**
     * Indexed by stage, then by frame index. Elements [2] and [3] serve as width and height when
     * testing scenery hits and when centring an explosion on an object. Stage 1 has no frames.
     */
    static final int[][][] spriteFrames = {
        {{123, 70, 32, 35}, {155, 47, 32, 35}},
        new int[0][],
        {{60, 0, 32, 39}},
        {{0, 23, 64, 35}},
        {{60, 20, 56, 52}}
    };

    /**
     * Runs one tick for every projectile in flight. It bumps the step and animation frame,
     * computes the next point, and tests the segment to it against enemies and then scenery. The
     * first hit snaps the projectile to the target, starts its explosion and ends that
     * projectile's tick. With no hit, x advances, then y, clamped at the ground. Exploding
     * projectiles are not touched here.
     */
    public final void update() {
        // Set when the current projectile has hit something and needs no further movement this tick
        boolean shouldBreak = false;

        for (int i = 0; i < projectiles.length; i++) {
            if (projectiles[i][0] != 0) {
                // Only projectiles in phase 0 move. Phase 1 explosions are advanced by
                // paintSoldiers instead.
                if (projectiles[i][3] == 0) {
                    // The step is incremented before it is read, so a projectile launched with
                    // step 0 first uses row 1 (8 across, 23 up). The table stops at row 12, so
                    // flight must end by a hit, the ground or the band edge before the step
                    // reaches 13.
                    projectiles[i][5]++;
                    // The flight animation cycles 0, 1, 2, 3, 0, matching the four flight frames
                    // drawn by paintSoldiers.
                    projectiles[i][4] = projectiles[i][4] < 3 ? projectiles[i][4] + 1 : 0;

                    // Direction 1 moves toward larger x. Every other value takes the mirrored
                    // branch further down, which subtracts the advance instead.
                    if (projectiles[i][6] == 1) {
                        // Next point for this step. The rise is subtracted from y because screen y
                        // grows downward: from (40, 150) on step 1 the next point is (48, 127).
                        int directionalMoveX = projectiles[i][1] + SoldierSprite.moveSteps[projectiles[i][5]][0];
                        int directionalMoveY = projectiles[i][2] - SoldierSprite.moveSteps[projectiles[i][5]][1];

                        // Right-moving flight continues only while x is left of movementPhases[11]
                        // + 176. At or past that edge the slot is freed instead.
                        if (projectiles[i][1] < SoldierSprite.movementPhases[11] + 176) {
                            for (int j = 0; j < enemies.length; j++) {
                                int positionOffsetRight = enemies[j][1] + enemies[j][3];

                                // Swept horizontal test: the enemy's span from [1] to [1]+[3] must
                                // overlap the span from the current x to the next x, so a step of
                                // up to 13 pixels cannot jump over a narrow enemy. Empty rows and
                                // enemies already in state 5 are ignored.
                                if (enemies[j][0] != 0 && enemies[j][10] != 5
                                    && positionOffsetRight >= projectiles[i][1]
                                    && enemies[j][1] <= directionalMoveX) {
                                    // Enemy rows store the bottom edge in [2], so the top is the
                                    // bottom minus the height.
                                    int positionOffsetTop = enemies[j][2] - enemies[j][4];

                                    // A positive rise means the projectile is going up, so its
                                    // vertical span runs from next y to current y. The else branch
                                    // covers falling, where the span runs from current y down to
                                    // next y.
                                    if (SoldierSprite.moveSteps[projectiles[i][5]][1] > 0) {
                                        if (directionalMoveY <= enemies[j][2]
                                            && positionOffsetTop <= projectiles[i][2]) {
                                            // A hit moves the projectile to the enemy's centre and
                                            // starts explosion frame 0. For example, left 100,
                                            // width 30, bottom 150 and height 40 give (115, 130).
                                            projectiles[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            projectiles[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            projectiles[i][4] = 0;
                                            projectiles[i][3] = 1;

                                            // Types below 8 die from a single hit, with no health
                                            // check and no change to enemyCount.
                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            int[] enemyStatus = enemies[j];

                                            // Types 8 and above lose 10 health per hit. With 25
                                            // health the third hit kills: 25, 15, 5, -5.
                                            enemyStatus[5] -= 10;

                                            // Health at or below zero kills: state 5 blocks later
                                            // hits, [11] restarts at 0, the type is scored and
                                            // enemyCount drops by one.
                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.enemyCount--;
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
                                        if (positionOffsetTop <= directionalMoveY
                                            && enemies[j][2] >= projectiles[i][2]) {
                                            projectiles[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            projectiles[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            projectiles[i][3] = 1;
                                            projectiles[i][4] = 0;

                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            int[] enemyStatus = enemies[j];

                                            enemyStatus[5] -= 10;

                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.enemyCount--;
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
                            for (int j = 0; j < objectStates[stage].length; j++) {
                                if (objectStates[stage][j][4] == 0
                                    && objectStates[stage][j][1]
                                    + SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2]
                                    >= projectiles[i][1]
                                    && objectStates[stage][j][1] <= directionalMoveX) {
                                    // Scenery rows store the top edge in [2], unlike enemies, so
                                    // the bottom is the top plus the frame height.
                                    int positionOffsetBottom = objectStates[stage][j][2]
                                        + SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][3];

                                    // Rising hit: the explosion is centred on the object both
                                    // ways.
                                    if (SoldierSprite.moveSteps[projectiles[i][5]][1] > 0) {
                                        if (objectStates[stage][j][2] <= projectiles[i][2]
                                            && positionOffsetBottom >= directionalMoveY) {
                                            projectiles[i][4] = 0;
                                            projectiles[i][3] = 1;

                                            // Frame-0 objects stop the projectile but are never
                                            // flagged, so they stay solid for later shots. Objects
                                            // with any other frame get [4] set to 1 and stop
                                            // colliding.
                                            if (objectStates[stage][j][0] == 0) {
                                                projectiles[i][1] = objectStates[stage][j][1]
                                                    + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                projectiles[i][2] = objectStates[stage][j][2]
                                                    + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][3] >> 1);
                                                shouldBreak = true;
                                                break;
                                            }

                                            objectStates[stage][j][4] = 1;
                                            projectiles[i][1] = objectStates[stage][j][1]
                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                            projectiles[i][2] = objectStates[stage][j][2]
                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][3] >> 1);
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        // Falling hit: the explosion is centred horizontally but
                                        // placed on a top edge rather than the centre.
                                        if (objectStates[stage][j][2] <= directionalMoveY
                                            && positionOffsetBottom >= projectiles[i][2]) {
                                            projectiles[i][3] = 1;
                                            projectiles[i][4] = 0;

                                            // A frame-0 object may name another object of the same
                                            // stage in [5], or hold -1 for none. A falling
                                            // projectile that lands on it explodes at the linked
                                            // object's top y.
                                            if (objectStates[stage][j][0] == 0) {
                                                if (objectStates[stage][j][5] != -1) {
                                                    // When the linked object uses frame 1, the first
                                                    // such hit flags it and sets the link to -1, so
                                                    // later hits take the unlinked path. If the linked
                                                    // object is already flagged, the projectile explodes
                                                    // at its current position without being moved.
                                                    if (objectStates[stage][objectStates[stage][j][5]][0] == 1) {
                                                        if (objectStates[stage][objectStates[stage][j][5]][4] == 0) {
                                                            objectStates[stage][objectStates[stage][j][5]][4] = 1;
                                                            projectiles[i][1] = objectStates[stage][j][1]
                                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                            projectiles[i][2] = objectStates[stage][objectStates[stage][j][5]][2];
                                                            objectStates[stage][j][5] = -1;
                                                        }
                                                        shouldBreak = true;
                                                        break;
                                                    }

                                                    // When the linked object uses any other frame,
                                                    // nothing is flagged and the link is kept. The
                                                    // explosion is placed at this object's centre x and
                                                    // the linked object's top y.
                                                    projectiles[i][1] = objectStates[stage][j][1]
                                                        + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                    projectiles[i][2] = objectStates[stage][objectStates[stage][j][5]][2];
                                                    shouldBreak = true;
                                                    break;
                                                }

                                                // An unlinked frame-0 object: the explosion sits at
                                                // its own top centre.
                                                projectiles[i][1] = objectStates[stage][j][1]
                                                    + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                projectiles[i][2] = objectStates[stage][j][2];
                                                shouldBreak = true;
                                                break;
                                            }

                                            // Objects with any other frame are flagged as hit, and
                                            // the explosion sits at their top centre.
                                            objectStates[stage][j][4] = 1;
                                            projectiles[i][1] = objectStates[stage][j][1]
                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                            projectiles[i][2] = objectStates[stage][j][2];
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

                            int[] projectile = projectiles[i];

                            int index1 = 1;

                            // No collision, so apply this step's horizontal advance. y is moved
                            // afterwards by the ground check.
                            projectile[index1] += SoldierSprite.moveSteps[projectiles[i][5]][0];
                        } else {
                            // Past the band edge the slot is freed. The ground check below still
                            // runs on this row in the same tick.
                            projectiles[i][0] = 0;
                        }
                    } else {
                        // Mirrored branch for travel toward smaller x. The next x subtracts the
                        // advance, and flight ends once x is at or left of movementPhases[11].
                        int directionalMoveX = projectiles[i][1] - SoldierSprite.moveSteps[projectiles[i][5]][0];
                        int directionalMoveY = projectiles[i][2] - SoldierSprite.moveSteps[projectiles[i][5]][1];

                        if (projectiles[i][1] > SoldierSprite.movementPhases[11]) {
                            for (int j = 0; j < enemies.length; j++) {
                                int positionOffsetRight = enemies[j][1] + enemies[j][3];

                                // Mirrored swept test: the span from next x up to current x must
                                // overlap the enemy's span from [1] to [1]+[3].
                                if (enemies[j][0] != 0 && enemies[j][10] != 5
                                    && directionalMoveX <= positionOffsetRight
                                    && projectiles[i][1] >= enemies[j][1]) {
                                    int positionOffsetTop = enemies[j][2] - enemies[j][4];

                                    // Same rising and falling split, enemy damage and scoring as
                                    // in the right-moving branch.
                                    if (SoldierSprite.moveSteps[projectiles[i][5]][1] > 0) {
                                        if (enemies[j][2] >= directionalMoveY
                                            && positionOffsetTop <= projectiles[i][2]) {
                                            projectiles[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            projectiles[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            projectiles[i][4] = 0;
                                            projectiles[i][3] = 1;

                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            int[] enemyStatus = enemies[j];

                                            enemyStatus[5] -= 10;

                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.enemyCount--;
                                                shouldBreak = true;
                                                break;
                                            }

                                            enemies[j][14] = 1;
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        if (positionOffsetTop <= directionalMoveY
                                            && enemies[j][2] >= projectiles[i][2]) {
                                            projectiles[i][1] = enemies[j][1] + (enemies[j][3] >> 1);
                                            projectiles[i][2] = enemies[j][2] - (enemies[j][4] >> 1);
                                            projectiles[i][3] = 1;
                                            projectiles[i][4] = 0;

                                            if (enemies[j][0] < 8) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                shouldBreak = true;
                                                break;
                                            }

                                            int[] enemyStatus = enemies[j];

                                            enemyStatus[5] -= 10;

                                            if (enemies[j][5] <= 0) {
                                                enemies[j][10] = 5;
                                                enemies[j][11] = 0;
                                                addScore(enemies[j][0]);
                                                this.enemyCount--;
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
                            for (int j = 0; j < objectStates[stage].length; j++) {
                                if (objectStates[stage][j][4] == 0
                                    && objectStates[stage][j][1]
                                    + SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2]
                                    >= directionalMoveX
                                    && objectStates[stage][j][1] <= projectiles[i][1]) {
                                    int positionOffsetBottom = objectStates[stage][j][2]
                                        + SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][3];

                                    if (SoldierSprite.moveSteps[projectiles[i][5]][1] > 0) {
                                        if (objectStates[stage][j][2] <= projectiles[i][2]
                                            && positionOffsetBottom >= directionalMoveY) {
                                            projectiles[i][4] = 0;
                                            projectiles[i][3] = 1;

                                            if (objectStates[stage][j][0] == 0) {
                                                projectiles[i][1] = objectStates[stage][j][1]
                                                    + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                projectiles[i][2] = objectStates[stage][j][2]
                                                    + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][3] >> 1);
                                                shouldBreak = true;
                                                break;
                                            }

                                            objectStates[stage][j][4] = 1;
                                            projectiles[i][1] = objectStates[stage][j][1]
                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                            projectiles[i][2] = objectStates[stage][j][2]
                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][3] >> 1);
                                            shouldBreak = true;
                                            break;
                                        }
                                    } else {
                                        // Falling hit while moving left: the same frame-0 link
                                        // handling as above, with the explosion placed on a top
                                        // edge.
                                        if (objectStates[stage][j][2] <= directionalMoveY
                                            && positionOffsetBottom >= projectiles[i][2]) {
                                            projectiles[i][3] = 1;
                                            projectiles[i][4] = 0;

                                            if (objectStates[stage][j][0] == 0) {
                                                if (objectStates[stage][j][5] != -1) {
                                                    if (objectStates[stage][objectStates[stage][j][5]][0] == 1) {
                                                        if (objectStates[stage][objectStates[stage][j][5]][4] == 0) {
                                                            objectStates[stage][objectStates[stage][j][5]][4] = 1;
                                                            projectiles[i][1] = objectStates[stage][j][1]
                                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                            projectiles[i][2] = objectStates[stage][objectStates[stage][j][5]][2];
                                                            objectStates[stage][j][5] = -1;
                                                        }
                                                        shouldBreak = true;
                                                        break;
                                                    }

                                                    projectiles[i][1] = objectStates[stage][j][1]
                                                        + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                    projectiles[i][2] = objectStates[stage][objectStates[stage][j][5]][2];
                                                    shouldBreak = true;
                                                    break;
                                                }

                                                projectiles[i][1] = objectStates[stage][j][1]
                                                    + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                                projectiles[i][2] = objectStates[stage][j][2];
                                                shouldBreak = true;
                                                break;
                                            }

                                            objectStates[stage][j][4] = 1;
                                            projectiles[i][1] = objectStates[stage][j][1]
                                                + (SoldierSprite.spriteFrames[stage][objectStates[stage][j][0]][2] >> 1);
                                            projectiles[i][2] = objectStates[stage][j][2];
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

                            int[] projectile = projectiles[i];

                            int index1 = 1;

                            // No collision, so move left by this step's advance.
                            projectile[index1] -= SoldierSprite.moveSteps[projectiles[i][5]][0];
                        } else {
                            // At or past the left edge the slot is freed.
                            projectiles[i][0] = 0;
                        }
                    }

                    // Vertical move, landing on the ground line at y = 170
                    if (projectiles[i][2] - SoldierSprite.moveSteps[projectiles[i][5]][1] <= 170) {
                        projectiles[i][2] -= SoldierSprite.moveSteps[projectiles[i][5]][1];
                    } else {
                        // Example: at y 160 on step 5 (rise -20) the next y would be 180, which is
                        // past 170, so y is held at 170 and explosion frame 0 begins.
                        projectiles[i][2] = 170;
                        projectiles[i][4] = 0;
                        projectiles[i][3] = 1;
                    }
                }
            } else {
                // Free slot: recorded in firstFreeSlot, where later free slots overwrite earlier
                // ones.
                this.firstFreeSlot = i;
            }
        }
    }



    /**
     * Draws every active projectile: a flight frame from images[12] chosen by [4], or an explosion
     * frame from images[13]. Each call advances an exploding projectile by one frame, and drawing
     * the third explosion frame frees the slot, so an explosion lasts exactly three calls. update
     * never advances explosions, so these slots stay busy unless this method runs.
     */
    private final void paintSoldiers(Graphics graphics) {
        for (int i = 0; i < projectiles.length; i++) {
            if (projectiles[i][0] != 0) {
                // [3] picks flight (0) or explosion (1). Any other value draws nothing and leaves
                // the row unchanged.
                switch (projectiles[i][3]) {
                    case 0:
                        switch (projectiles[i][4]) {
                            case 0:
                                // The four flight frames pass the same image, position and first
                                // two numbers. They differ only in the four numbers after those.
                                drawClippedImage(
                                    images[12],
                                    graphics,
                                    projectiles[i][1],
                                    projectiles[i][2],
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
                                    projectiles[i][1],
                                    projectiles[i][2],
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
                                    projectiles[i][1],
                                    projectiles[i][2],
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
                                    projectiles[i][1],
                                    projectiles[i][2],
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

                    // [4] counts explosion frames from 0, the value update sets when the hit or
                    // landing happens.
                    case 1:
                        switch (projectiles[i][4]) {
                            case 0:
                                // The three explosion frames share every argument except the
                                // ninth, which steps by 37: -92, -55, -18.
                                drawClippedImage(
                                    images[13],
                                    graphics,
                                    projectiles[i][1],
                                    projectiles[i][2],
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
                                    projectiles[i][1],
                                    projectiles[i][2],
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
                                    projectiles[i][1],
                                    projectiles[i][2],
                                    -18,
                                    -20,
                                    37,
                                    41,
                                    -18,
                                    -20,
                                    0
                                );
                                // The last explosion frame frees the slot right after it is drawn,
                                // so update and later paint calls skip this row.
                                projectiles[i][0] = 0;
                                break;

                            default:
                                break;
                        }

                        // The explosion frame advances after drawing, including on the call that
                        // frees the slot, which leaves 3 in [4] of the freed row.
                        int[] projectile = projectiles[i];
                        int index1 = 4;
                        projectile[index1]++;

                        break;

                    default:
                        break;
                }
            }
        }

        // Leaves the clip on the 176-by-208 region whose left edge is movementPhases[11]. This is
        // the same band update uses to end flights.
        graphics.setClip(movementPhases[11], 0, 176, 208);
    }
}
