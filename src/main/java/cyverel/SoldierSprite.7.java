/*
 * Advances every active entity in a fixed 20-slot table by one tick, in slot order, and collects
 * the indices of free slots into counters. A slot's type at index 0 picks the branch: the branch
 * moves the entity, frees it (type back to 0) or flags it at index 10, and checks it against the
 * player's box. A hit writes the player's state, keeps the prior state and lowers the counter at
 * playerState[2]. The stage index picks the object table, sprite sizes and horizontal bounds, so
 * stage must be set before a call.
 */
package cyverel;

public class SoldierSprite {

    /**
     * Row index into objectStates, spriteFrames and frequencies; both shown tables have five rows,
     * so only 0 to 4 are read without error.
     */
    static int stage = 0;
    /**
     * Filled by updateEntities with the indices of free slots, lowest first; entries past the ones
     * written in the latest call keep their older values.
     */
    static final int[] counters = new int[20];
    /**
     * updateEntities reads only two entries. Index 9 is the player's horizontal position, the
     * centre of a 30-wide band for types 1 to 3 and a 20-wide band for the rest. Index 11 is the
     * left edge of a 176-wide window: types 1 to 3 stay active only inside it.
     */
    static final int[] spriteOffsets = {2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
    // Type at index 0; 0 marks a free slot.
    static int[][] entities = new int[20][12];
    /**
     * updateEntities reads index 0 as the top of the player's box and index 8 as its state, and
     * writes index 31 (prior state) and index 2. Index 2 never goes below zero here: most hits
     * take 3 off it and clamp at 0, while types 1 and 11 take 1 off it only when it is positive.
     */
    static int[] playerState = {140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0, -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};
    /**
     * Per-stage lists of four-number frames; the object collision reads entry 2 as the width and
     * entry 3 as the height of the frame picked by an object's first field.
     */
    static final int[][][] spriteFrames = {{{123, 70, 32, 35}, {155, 47, 32, 35}}, {}, {{60, 0, 32, 39}}, {{0, 23, 64, 35}}, {{60, 20, 56, 52}}};
    /**
     * One {dx, dy} row per step of a type-3 arc, indexed by the entity's step counter. dx is added
     * toward the travel direction and dy is subtracted from y, so positive dy moves up the screen.
     * Summing dy for rows 1 to 6 (23+17+8-8-20-22) gives -2, so after six steps the entity sits 2
     * pixels above its starting height.
     */
    static int[][] moveSteps = {{0, 0}, {8, 23}, {10, 17}, {13, 8}, {13, -8}, {10, -20}, {8, -22}, {7, -31}, {6, -37}, {5, -39}, {4, -39}, {3, -45}, {2, -45}};
    /**
     * Only entry 2 of each row is read, as the right edge of the horizontal range for types 7, 8
     * and 9; types 8 and 9 also use that edge minus 176 as the left limit. For stage 0 this range
     * runs from 1584 to 1760.
     */
    static final int[][] frequencies = {{440, 880, 1760}, {660, 1320, 2640}, {660, 1320, 2640}, {660, 1320, 2640}, {660, 1320, 2640}};

    /**
     * Runs one tick over all 20 slots. Every branch that frees a slot also appends its index to
     * counters, so with 20 slots at most 20 entries are written. A hit that ends the branch early
     * with a break skips that entity's movement for the tick.
     */
    public final void updateEntities() {
        int c = 0;
        int c2 = 0;

        int hHeight;

        // Player state 2 shrinks the player's vertical hit box from 40 to 25 pixels; every
        // player-overlap test below uses playerState[0] to playerState[0] + hHeight.
        if (playerState[8] == 2) {
            hHeight = 25;
        } else {
            hHeight = 40;
        }
        // Free slots are collected in counters; active entities are moved and checked against the player.
        for (int i = 0; i < entities.length; i++) {

            // The label lets the object-collision loop leave the whole switch, not just the inner
            // for loop, so an entity that hits an object neither tests the player nor moves this
            // tick.
            update:
            switch (entities[i][0]) {
                case 0:
                    // A free slot is recorded as-is; the slot's other fields keep their old values
                    // until it is reused.
                    counters[c] = i;
                    c++;
                    break;
                // Types 1 and 2 use x at 4, y at 5, width at 6, height at 7, speed at 1, direction
                // at 8 (1 means +x) and a hit flag at 10.
                case 1:
                case 2:
                    // The entity stays active while its x lies strictly between the window's left
                    // edge minus its own width and the left edge plus 176. For example, with
                    // spriteOffsets[11] at 0 and width 20, x must be between -20 and 176.
                    if (entities[i][4] < spriteOffsets[11] + 176 && entities[i][4] > spriteOffsets[11] - entities[i][6]) {

                        // Collision with the stage's objects
                        for (int k = 0; k < objectStates[stage].length; k++) {
                            // A hit needs an unflagged entity whose left x is strictly inside the
                            // object's width and whose vertical span overlaps the object's height.
                            // Each objectStates entry is read as {frame index, x, y}.
                            if (entities[i][10] == 0 && (entities[i][4] > objectStates[stage][k][1] && entities[i][4] < objectStates[stage][k][1] + spriteFrames[stage][objectStates[stage][k][0]][2]
                                    && ((entities[i][5] + entities[i][7]) > objectStates[stage][k][2] && entities[i][5] < objectStates[stage][k][2] + spriteFrames[stage][objectStates[stage][k][0]][3]))) {

                                // Type 1 is freed on contact. Type 2 keeps its slot, resets index
                                // 9 and sets the hit flag, so later ticks skip this object test
                                // for it.
                                if (entities[i][0] == 1) {
                                    entities[i][0] = 0;
                                    counters[c] = i;
                                    c++;
                                    break update;
                                } else {
                                    entities[i][9] = 0;
                                    entities[i][10] = 1;
                                    break update;
                                }
                            }
                        }

                        // States 6 and 10 make the player untouchable; 10 is also the state set by
                        // every hit below, so at most one hit lands until something else changes
                        // the state.
                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] > spriteOffsets[9] - 15) && entities[i][4] < spriteOffsets[9] + 15) {
                                // The test passes when the entity's vertical span overlaps the
                                // player's box, with strict bounds on both sides.
                                if ((entities[i][5] + entities[i][7]) > playerState[0] && entities[i][5] < playerState[0] + hHeight) {
                                    // Type 1 is freed and costs one from playerState[2]. Type 2
                                    // costs three, clamped at zero, and only when it is not yet
                                    // flagged.
                                    if (entities[i][0] == 1) {
                                        entities[i][0] = 0;
                                        counters[c] = i;
                                        c++;
                                        playerState[31] = playerState[8]; // Past state
                                        playerState[8] = 10; // State dead

                                        if (playerState[2] > 0) {
                                            playerState[2]--;
                                        }
                                    } else {
                                        if (entities[i][10] == 0) {
                                            entities[i][9] = 0;
                                            entities[i][10] = 1;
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
                        if (entities[i][8] == 1) {
                            entities[i][4] = entities[i][4] + entities[i][1];
                        } else {
                            entities[i][4] = entities[i][4] - entities[i][1];
                        }
                    } else {
                        // The entity left the window, so the slot is freed without moving it.
                        entities[i][0] = 0;
                        counters[c] = i;
                        c++;
                    }
                    break;
                // Type 3 uses x at 1, y at 2, a stop flag at 3, a 0-to-3 cycling counter at 4, the
                // moveSteps row at 5 and direction at 6 (1 means +x). A stopped entity is left
                // untouched.
                case 3:
                    if (entities[i][3] == 0) {
                        if (entities[i][4] < 3) {
                            entities[i][4]++;
                        } else {
                            entities[i][4] = 0;
                        }
                        // The row counter rises before it is read, so an entity spawned with 0
                        // takes row 1 first. The arc continues only while rows exist, up to 12.
                        entities[i][5]++;

                        // Move entity, take into consideration movement sheet
                        if (playerState[8] != 6 && playerState[8] != 10) {

                            // space holds the x this entity will reach after this step, so the
                            // player test covers the whole horizontal sweep, not just the end
                            // point.
                            int space = 0;
                            int curr_tileX = 0;
                            if (entities[i][6] == 1) {
                                space = entities[i][1] + moveSteps[entities[i][5]][0];
                                // Moving right is allowed only while x is left of the window's
                                // right edge; past it the slot is freed.
                                if (entities[i][1] < (spriteOffsets[11] + 176)) {

                                    // The swept span from x to space must touch the 30-wide band
                                    // centred on the player.
                                    if (((spriteOffsets[9] - 15) <= space && (spriteOffsets[9] + 15) >= entities[i][1])) {

                                        // Despite its name, prev_y is the y after this step,
                                        // because y is only updated further down. The tests below
                                        // compare the span between the current y and this new y
                                        // with the player's box.
                                        int prev_y = entities[i][2] - moveSteps[entities[i][5]][1];

                                        // When rising (dy > 0) the new y is the smaller one. For
                                        // example, y 150 with dy 23 gives 127, which hits if 127 ≤
                                        // top + hHeight and 150 ≥ top.
                                        if (moveSteps[entities[i][5]][1] > 0) {
                                            if (prev_y <= playerState[0] + hHeight && entities[i][2] >= playerState[0]) {
                                                // On a hit the entity stops, resets its cycle
                                                // counter and snaps onto the player's position. The
                                                // break skips the vertical update below, so the
                                                // snapped position stays.
                                                entities[i][3] = 1;
                                                entities[i][4] = 0;

                                                entities[i][1] = spriteOffsets[9];
                                                entities[i][2] = playerState[0];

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
                                            if (prev_y >= playerState[0] && entities[i][2] <= playerState[0] + hHeight) {
                                                entities[i][3] = 1;
                                                entities[i][4] = 0;

                                                entities[i][1] = spriteOffsets[9];
                                                entities[i][2] = playerState[0];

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
                                    // The same dx used for space is applied, so the stored x
                                    // matches what was tested.
                                    entities[i][1] = entities[i][1] + moveSteps[entities[i][5]][0];
                                } else {
                                    entities[i][0] = 0;
                                    counters[c] = i;
                                    c++;
                                }
                            } else {
                                // For leftward motion the swept span runs from space up to the
                                // current x.
                                space = entities[i][1] - moveSteps[entities[i][5]][0];
                                // Moving left continues only while x is right of the window's left
                                // edge; otherwise the slot is freed.
                                if (entities[i][1] > spriteOffsets[11]) {
                                    if (((spriteOffsets[9] - 15) <= entities[i][1] && (spriteOffsets[9] + 15) >= space)) {
                                        int prev_y = entities[i][2] - moveSteps[entities[i][5]][1];

                                        if (moveSteps[entities[i][5]][1] > 0) {
                                            // Same swept vertical test as the rightward branch,
                                            // with the comparisons written from the player's side.
                                            if ((playerState[0] <= entities[i][2] && (playerState[0] + hHeight) >= prev_y)) {
                                                entities[i][3] = 1;
                                                entities[i][4] = 0;

                                                entities[i][1] = spriteOffsets[9];
                                                entities[i][2] = playerState[0];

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
                                            if ((playerState[0] <= prev_y && playerState[0] + hHeight >= entities[i][2])) {
                                                entities[i][3] = 1;
                                                entities[i][4] = 0;

                                                entities[i][1] = spriteOffsets[9];
                                                entities[i][2] = playerState[0];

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
                                    entities[i][1] = entities[i][1] - moveSteps[entities[i][5]][0];
                                } else {
                                    entities[i][0] = 0;
                                    counters[c] = i;
                                    c++;
                                }
                            }
                        }
                        // The vertical step runs even while the player is in state 6 or 10, when
                        // horizontal motion is skipped. 170 acts as the floor: a step that would
                        // pass it clamps y to 170 and stops the entity.
                        if (entities[i][2] - moveSteps[entities[i][5]][1] <= 170) {
                            entities[i][2] = entities[i][2] - moveSteps[entities[i][5]][1];
                        } else {
                            entities[i][2] = 170;
                            entities[i][3] = 1;
                            entities[i][4] = 0;
                        }
                    }
                    break;
                // Type 4 falls straight down by index 2 each tick, using x at 4, y at 5, width at
                // 6 and height at 7. At the floor it only sets the flag at 10 and keeps its slot.
                case 4:
                    if (entities[i][10] == 0) {
                        if (entities[i][5] < 170) {
                            if (playerState[8] != 6 && playerState[8] != 10) {
                                // If touches player (without jumping, killed player)

                                if ((entities[i][4] + entities[i][6] > spriteOffsets[9] - 10) && entities[i][4] < spriteOffsets[9] + 10) {

                                    if ((entities[i][5] + entities[i][7]) > playerState[0] && entities[i][5] < playerState[0] + hHeight) {
                                        playerState[31] = playerState[8]; // Past state
                                        playerState[8] = 10; // State dead

                                        if (playerState[2] >= 3) {
                                            playerState[2] -= 3;
                                        } else {
                                            playerState[2] = 0;
                                        }

                                        // On a hit the entity is flagged, so later ticks leave it
                                        // where it snapped.
                                        entities[i][10] = 1;
                                        entities[i][9] = 0;

                                        // Snaps to the player's position
                                        entities[i][4] = spriteOffsets[9];
                                        entities[i][5] = playerState[0];
                                        break;

                                    } else {
                                        // The fall is applied here and the break follows, so an
                                        // entity that overlaps horizontally but not vertically
                                        // still moves exactly once this tick.
                                        entities[i][5] = entities[i][5] + entities[i][2];
                                    }
                                    break;
                                }
                            }
                            entities[i][5] = entities[i][5] + entities[i][2];
                        } else {
                            // Reaching the floor clamps to 170 and flags the entity instead of
                            // freeing it.
                            entities[i][5] = 170;
                            entities[i][10] = 1;
                            entities[i][9] = 0;
                        }
                    }
                    break;
                // Type 5 walks a path set by index 8 (0 left, 1 right, 2 up, 3 down), using index
                // 11 as a step count. While moving up, index 11 instead picks the next direction.
                // The overlap bounds here are inclusive, unlike types 1 and 2.
                case 5:
                    if (entities[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {

                                if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    entities[i][10] = 1;
                                    entities[i][11] = 0;
                                    entities[i][9] = 0;

                                    // Snaps to the player's position
                                    entities[i][4] = spriteOffsets[9];
                                    entities[i][5] = playerState[0];
                                    break;

                                } else {
                                    // This repeats the movement switch below and then breaks out,
                                    // so in the overlap-but-no-hit case the entity moves once and
                                    // the later switch is not reached.
                                    switch (entities[i][8]) {
                                        case 0: // Left

                                            // The pre-increment counts this tick. From 0, ticks 1
                                            // to 4 move left and the fifth turns the entity down,
                                            // leaving index 11 at 5.
                                            if (++entities[i][11] < 5) {
                                                entities[i][4] = entities[i][4] - entities[i][1];
                                            } else {
                                                entities[i][8] = 3;
                                            }
                                            break;
                                        case 1: // Right

                                            // Rightward runs one step longer than leftward: ticks
                                            // 1 to 5 move, and the sixth turns down.
                                            if (++entities[i][11] < 6) {
                                                entities[i][4] = entities[i][4] + entities[i][1];
                                            } else {
                                                entities[i][8] = 3;
                                            }
                                            break;
                                        case 2: // Up
                                            entities[i][5] = entities[i][5] - entities[i][2];

                                            // Once y passes above 0 it is clamped, and index 11
                                            // picks the next leg: 1 goes right, 2 goes left, 3
                                            // goes down, and any other value keeps it moving up.
                                            if (entities[i][5] < 0) {
                                                entities[i][5] = 0;

                                                switch (entities[i][11]) {
                                                    case 1: // Right

                                                        entities[i][8] = 1;
                                                        break;
                                                    case 2: // Left
                                                        entities[i][8] = 0;
                                                        break;
                                                    case 3: // Down

                                                        entities[i][8] = 3;
                                                        break;
                                                }

                                                // The counter is cleared so the new left or right
                                                // leg starts its count from zero.
                                                entities[i][11] = 0;
                                            }
                                            break;
                                        case 3: // Down
                                            entities[i][5] = entities[i][5] + entities[i][2];

                                            // Landing past 170 clamps, flags the entity and clears
                                            // its counter; the slot stays in use.
                                            if (entities[i][5] > 170) {
                                                entities[i][5] = 170;
                                                entities[i][9] = 0;
                                                entities[i][10] = 1;
                                                entities[i][11] = 0;
                                            }
                                            break;
                                    }
                                    break;
                                }
                            }
                        }

                        switch (entities[i][8]) {
                            case 0: // Left

                                // Same leg lengths as above: four leftward steps or five rightward
                                // steps, then down.
                                if (++entities[i][11] < 5) {
                                    entities[i][4] = entities[i][4] - entities[i][1];
                                } else {
                                    entities[i][8] = 3;
                                }
                                break;
                            case 1: // Right

                                if (++entities[i][11] < 6) {
                                    entities[i][4] = entities[i][4] + entities[i][1];
                                } else {
                                    entities[i][8] = 3;
                                }
                                break;
                            case 2: // Up
                                entities[i][5] = entities[i][5] - entities[i][2];

                                // Same top clamp and next-leg choice as in the overlap branch.
                                if (entities[i][5] < 0) {
                                    entities[i][5] = 0;

                                    switch (entities[i][11]) {
                                        case 1: // Right
                                            entities[i][8] = 1;
                                            break;
                                        case 2: // Left
                                            entities[i][8] = 0;
                                            break;
                                        case 3: // Down 
                                            entities[i][8] = 3;
                                            break;
                                    }
                                    entities[i][11] = 0;
                                }
                                break;
                            case 3: // Down

                                entities[i][5] = entities[i][5] + entities[i][2];

                                // Same floor handling as in the overlap branch: the entity is
                                // flagged and keeps its slot.
                                if (entities[i][5] > 170) {
                                    entities[i][5] = 170;
                                    entities[i][10] = 1;
                                    entities[i][9] = 0;
                                    entities[i][11] = 0;
                                }
                                break;
                        }
                    }
                    break;
                // Type 6 falls by index 2 and is freed once y passes 170. The guard also covers
                // the movement, so while the player is in state 6 or 10 it does not fall.
                case 6:

                    if (entities[i][10] == 0 && playerState[8] != 6 && playerState[8] != 10) {
                        // If touches player (without jumping, killed player)

                        if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {
                            if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {

                                playerState[31] = playerState[8]; // Past state
                                playerState[8] = 10; // State dead
                                if (playerState[2] >= 3) {
                                    playerState[2] -= 3;
                                } else {
                                    playerState[2] = 0;
                                }

                                entities[i][10] = 1;
                                entities[i][11] = 0;
                                entities[i][9] = 0;

                                // Snaps to the player's position
                                entities[i][4] = spriteOffsets[9];
                                entities[i][5] = playerState[0];
                                break;
                            }
                        }

                        // The fall is applied after the player test, so a hit uses the position
                        // from the previous tick.
                        entities[i][5] = entities[i][5] + entities[i][2];

                        if (entities[i][5] > 170) {
                            entities[i][0] = 0;
                            counters[c] = i;
                            c++;
                        }
                    }
                    break;
                // Type 7 falls by index 2 until 145, then moves right by index 1 with a new 29 by
                // 5 box. It is freed only past the stage's right edge; any other direction leaves
                // it still.
                case 7:

                    if (entities[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {

                                if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    entities[i][10] = 1;
                                    entities[i][11] = 0;
                                    entities[i][9] = 0;

                                    // Snaps to the player's position
                                    entities[i][4] = spriteOffsets[9];
                                    entities[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (entities[i][8]) {
                            case 1: // Right
                                entities[i][4] = entities[i][4] + entities[i][1];

                                if (entities[i][4] > frequencies[stage][2]) {
                                    entities[i][0] = 0;
                                    counters[c] = i;
                                    c++;
                                }
                                break;
                            case 3: // Down

                                entities[i][5] = entities[i][5] + entities[i][2];

                                // The box change takes effect for the player tests on the next
                                // tick.
                                if (entities[i][5] > 145) {
                                    entities[i][5] = 145;
                                    entities[i][8] = 1;
                                    entities[i][6] = 29;
                                    entities[i][9] = 0;
                                    entities[i][7] = 5;
                                }
                                break;

                        }
                    }
                    break;
                // Type 8 moves left or right by index 1 every tick except when the tick counter at
                // index 9 equals 10, which gives a single pause. It is freed outside the 176-wide
                // range that ends at the stage's right edge.
                case 8:
                    if (entities[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {

                                if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    entities[i][10] = 1;
                                    entities[i][11] = 0;
                                    entities[i][9] = 0;

                                    // Snaps to the player's position
                                    entities[i][4] = spriteOffsets[9];
                                    entities[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (entities[i][8]) {
                            case 0: // Left
                                // The pause test is on the value before this tick's increment, so
                                // an entity starting at 0 pauses on its eleventh tick.
                                if (entities[i][9] != 10) {
                                    entities[i][4] = entities[i][4] - entities[i][1];

                                    // For stage 0 the left limit is 1760 - 176 = 1584.
                                    if (entities[i][4] < frequencies[stage][2] - 176) {
                                        entities[i][0] = 0;
                                        counters[c] = i;
                                        c++;
                                    }
                                }
                                entities[i][9]++;
                                break;
                            case 1: // Right
                                if (entities[i][9] != 10) {
                                    entities[i][4] = entities[i][4] + entities[i][1];

                                    if (entities[i][4] > frequencies[stage][2]) {
                                        entities[i][0] = 0;
                                        counters[c] = i;
                                        c++;
                                    }
                                }

                                entities[i][9]++;

                                break;

                        }
                    }
                    break;
                // Type 9 moves like type 8, but on the tick where index 9 equals 12 it shifts
                // vertically by index 2 instead: up when index 11 is 1, otherwise down.
                case 9:
                    if (entities[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {

                                if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    entities[i][10] = 1;
                                    entities[i][11] = 0;
                                    entities[i][9] = 0;

                                    // Snaps to the player's position
                                    entities[i][4] = spriteOffsets[9];
                                    entities[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (entities[i][8]) {
                            case 0: // Left
                                if (entities[i][9] != 12) {
                                    entities[i][4] = entities[i][4] - entities[i][1];

                                    if (entities[i][4] < frequencies[stage][2] - 176) {
                                        entities[i][0] = 0;
                                        counters[c] = i;
                                        c++;
                                    }
                                } else {
                                    // This vertical step is taken once; the counter rises past 12
                                    // straight afterwards and horizontal motion resumes.
                                    if (entities[i][11] == 1) {
                                        entities[i][5] -= entities[i][2];
                                    } else {
                                        entities[i][5] += entities[i][2];
                                    }
                                }

                                entities[i][9]++;

                                break;
                            case 1: // Right

                                if (entities[i][9] != 12) {
                                    entities[i][4] = entities[i][4] + entities[i][1];

                                    if (entities[i][4] > frequencies[stage][2]) {
                                        entities[i][0] = 0;
                                        counters[c] = i;
                                        c++;
                                    }
                                } else {
                                    if (entities[i][11] == 1) {
                                        entities[i][5] -= entities[i][2];
                                    } else {
                                        entities[i][5] += entities[i][2];
                                    }
                                }

                                entities[i][9]++;

                                break;

                        }
                    }
                    break;
                // Type 10 moves diagonally, with x by index 1 in the direction at index 8 and y
                // down by index 2. It is freed once y passes 170, with no horizontal limit.
                case 10:
                    if (entities[i][10] == 0) {

                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {

                                if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 3) {
                                        playerState[2] -= 3;
                                    } else {
                                        playerState[2] = 0;
                                    }

                                    entities[i][10] = 1;
                                    entities[i][11] = 0;
                                    entities[i][9] = 0;

                                    // Snaps to the player's position
                                    entities[i][4] = spriteOffsets[9];
                                    entities[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        switch (entities[i][8]) {
                            case 0: // Left
                                entities[i][4] = entities[i][4] - entities[i][1];
                                entities[i][5] = entities[i][5] + entities[i][2];

                                if (entities[i][5] > 170) {
                                    entities[i][0] = 0;
                                    counters[c] = i;
                                    c++;
                                }
                                break;
                            case 1: // Right

                                entities[i][4] = entities[i][4] + entities[i][1];
                                entities[i][5] = entities[i][5] + entities[i][2];

                                if (entities[i][5] > 170) {
                                    entities[i][0] = 0;
                                    counters[c] = i;
                                    c++;
                                }
                                break;
                        }
                    }
                    break;
                // Type 11 adds index 1 to x and index 2 to y, so the signs of those fields set its
                // direction. A hit costs one from playerState[2], not three.
                case 11:
                    if (entities[i][10] == 0) {
                        if (playerState[8] != 6 && playerState[8] != 10) {
                            // If touches player (without jumping, killed player)

                            if ((entities[i][4] + entities[i][6] >= spriteOffsets[9] - 10) && entities[i][4] <= spriteOffsets[9] + 10) {

                                if ((entities[i][5] + entities[i][7]) >= playerState[0] && entities[i][5] <= playerState[0] + hHeight) {
                                    playerState[31] = playerState[8]; // Past state
                                    playerState[8] = 10; // State dead

                                    if (playerState[2] >= 1) {
                                        playerState[2]--;
                                    } 

                                    entities[i][10] = 1;
                                    entities[i][11] = 0;
                                    entities[i][9] = 0;

                                    // Snaps to the player's position
                                    entities[i][4] = spriteOffsets[9];
                                    entities[i][5] = playerState[0];
                                    break;
                                }
                            }
                        }

                        entities[i][4] = entities[i][4] + entities[i][1];
                        entities[i][5] = entities[i][5] + entities[i][2];

                        // The slot is freed past the floor, above the top, or left of the fixed x
                        // of 2464, which is 2640 - 176, the left limit used for stages 1 to 4.
                        if (entities[i][5] > 170 || entities[i][4] < 2464 || entities[i][5] < 0) {
                            entities[i][0] = 0;
                            counters[c] = i;
                            c++;
                        }
                    }
                    break;
            }
        }
    }
}
