/*
 * Spawns player shots into a shared table of twelve-int actor rows and draws those rows each
 * frame. fireWeapon reads the weapon, stance, facing and cooldown from the static playerState
 * array and counts the cooldown down. When the cooldown reaches zero it writes a new shot into the
 * row chosen by deadActor, spending one from playerState[30] for weapons 2 to 4. drawSprites walks
 * every row of actors and picks artwork from images[12] or images[13] by type, direction and
 * frame. It also advances frame counters and frees finished explosion rows. All the arrays are
 * static and shared by every instance, while mirrored and deadActor belong to each object.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoldierSprite {
    static final int ICON_INDEX;
    static final int SHOT_TYPE_LIMIT;
    /**
     * When true, fireWeapon returns without touching any state, the cooldown included.
     */
    boolean mirrored;
    /**
     * Fourteen image slots that stay null until assigned. drawSprites reads slot 12 for shots and
     * slot 13 for explosion frames, so both must be set before it runs, since Graphics.drawImage
     * rejects a null image.
     */
    static final Image[] images;
    /**
     * Index 9 (16 at start) is the x base that fireWeapon adds muzzle offsets to. Index 11 (0 at
     * start) is the left edge of the clip that drawSprites restores when it finishes.
     */
    static final int[] spriteOffsets;
    /**
     * Thirty-three ints read by fireWeapon: [0] is the y base for shots (140 at start), [5] the
     * facing (1 at start, copied into a shot's [8]), [8] the stance, [10] the weapon (1 at start),
     * [11] the cooldown and [30] the shot count for weapons 2 to 4, which starts at 0.
     */
    static int[] playerState;
    /**
     * Twelve rows of twelve ints: [0] the type (0 marks a row drawSprites skips), [4]/[5] the
     * position, [6]/[7] the size, [8] the direction (0, 1 or 2), [10] a frame counter, and [11]
     * where 0 draws the shot and 1 plays the three explosion frames.
     */
    static int[][] actors;
    /**
     * Twenty rows with the same twelve-int width as actors.
     */
    static int[][] entities;
    /**
     * Row of actors that fireWeapon overwrites on every shot. Nothing here changes it, so it must
     * hold 0 to 11, and the caller must move it to keep earlier shots from being replaced.
     */
    int deadActor;

    static {
        ICON_INDEX = 9;
        SHOT_TYPE_LIMIT = 2;
        images = new Image[14];
        spriteOffsets = new int[]{2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
        playerState = new int[]{140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0, -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};
        actors = new int[12][12];
        entities = new int[20][12];
    }

    // Fills the shot slot for the current weapon (playerState[10]) and stance (playerState[8]).
    public final void fireWeapon() {

        // Stances 7 and 10, or a mirrored object, do nothing. Any other stance still counts down
        // the cooldown and can fire, including stances the inner switches do not list.
        if (!mirrored && playerState[8] != 10 && playerState[8] != 7) {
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
                    // Common fields for a horizontal shot; [8] copies the facing so drawSprites
                    // picks the matching artwork. This branch leaves [10] holding whatever the row
                    // had.
                    actors[this.deadActor][0] = 1;
                    actors[this.deadActor][1] = 16;
                    actors[this.deadActor][2] = 0;
                    actors[this.deadActor][3] = 1;
                    actors[this.deadActor][6] = 10;
                    actors[this.deadActor][7] = 4;
                    actors[this.deadActor][8] = playerState[5];
                    actors[this.deadActor][9] = 0;
                    actors[this.deadActor][11] = 0;

                    // The stance sets the muzzle point. For stance 0 facing right with start
                    // values, x = 16 + 16 = 32 and y = 140 + 12 = 152; facing left gives x = 16 -
                    // 24 = -8. Stances 6 and 8 match no case, so [4] and [5] keep what the row
                    // held before.
                    switch(playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            // Stance 2 fires 6 below the y base instead of 12, which gives y = 146
                            // at start, and it sets [9] to 1.
                            actors[this.deadActor][5] = playerState[0] + 6;
                            actors[this.deadActor][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            actors[this.deadActor][9] = 1;
                            break;
                        // Stance 5 turns the shot vertical: [8] becomes 2, the size swaps to 4 by
                        // 10, [2] also gets 16, and y is the base itself. Facing right puts x at
                        // 16 - 8 = 8, and facing left puts it at 16 + 5 = 21.
                        case 5:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] - 8;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] + 5;
                            }

                            actors[this.deadActor][5] = playerState[0];
                            actors[this.deadActor][2] = 16;
                            actors[this.deadActor][6] = 4;
                            actors[this.deadActor][7] = 10;
                            actors[this.deadActor][8] = 2;
                            actors[this.deadActor][9] = 1;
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
                    actors[this.deadActor][0] = 2;
                    actors[this.deadActor][1] = 16;
                    actors[this.deadActor][2] = 0;
                    actors[this.deadActor][3] = 1;
                    actors[this.deadActor][6] = 10;
                    actors[this.deadActor][7] = 4;
                    actors[this.deadActor][8] = playerState[5];
                    actors[this.deadActor][9] = 0;
                    actors[this.deadActor][10] = 0;
                    actors[this.deadActor][11] = 0;

                    // This muzzle table repeats the weapon 1 table exactly, so a change to one
                    // table needs the same change in the other three.
                    switch (playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = playerState[0] + 6;
                            actors[this.deadActor][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            actors[this.deadActor][9] = 1;
                            break;
                        case 5:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] - 8;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] + 5;
                            }

                            actors[this.deadActor][5] = playerState[0];
                            actors[this.deadActor][2] = 16;
                            actors[this.deadActor][6] = 4;
                            actors[this.deadActor][7] = 10;
                            actors[this.deadActor][8] = 2;
                            actors[this.deadActor][9] = 1;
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
                    // Type 3 rows are 23 by 5, with [1] = 12 and [3] = 5. drawSprites clips to
                    // exactly this size, so [6]/[7] here and the setClip sizes there must change
                    // together.
                    actors[this.deadActor][0] = 3;
                    actors[this.deadActor][1] = 12;
                    actors[this.deadActor][2] = 0;
                    actors[this.deadActor][3] = 5;
                    actors[this.deadActor][6] = 23;
                    actors[this.deadActor][7] = 5;
                    actors[this.deadActor][8] = playerState[5];
                    actors[this.deadActor][9] = 0;
                    actors[this.deadActor][10] = 0;
                    actors[this.deadActor][11] = 0;

                    switch (playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = playerState[0] + 6;
                            actors[this.deadActor][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            actors[this.deadActor][9] = 1;
                            break;
                        // Vertical form of weapon 3: the size swaps to 5 by 23, and [2] gets 12,
                        // the same value written to [1].
                        case 5:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] - 8;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] + 5;
                            }

                            actors[this.deadActor][5] = playerState[0];
                            actors[this.deadActor][2] = 12;
                            actors[this.deadActor][6] = 5;
                            actors[this.deadActor][7] = 23;
                            actors[this.deadActor][8] = 2;
                            actors[this.deadActor][9] = 1;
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
                    // Type 4 rows are 18 by 4, matching the 18 by 4 and 4 by 18 sizes drawSprites
                    // passes for this type.
                    actors[this.deadActor][0] = 4;
                    actors[this.deadActor][1] = 16;
                    actors[this.deadActor][2] = 0;
                    actors[this.deadActor][3] = 3;
                    actors[this.deadActor][6] = 18;
                    actors[this.deadActor][7] = 4;
                    actors[this.deadActor][8] = playerState[5];
                    actors[this.deadActor][9] = 0;
                    actors[this.deadActor][10] = 0;
                    actors[this.deadActor][11] = 0;

                    switch (playerState[8]) {
                        case 0:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            break;
                        case 1:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 14 + playerState[0];
                            break;
                        case 2:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = playerState[0] + 6;
                            actors[this.deadActor][9] = 1;
                            break;
                        case 3:
                        case 4:
                        case 9:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] + 16;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] - 24;
                            }

                            actors[this.deadActor][5] = 12 + playerState[0];
                            actors[this.deadActor][9] = 1;
                            break;
                        case 5:
                            if (playerState[5] == 1) {
                                actors[this.deadActor][4] = spriteOffsets[9] - 8;
                            } else {
                                actors[this.deadActor][4] = spriteOffsets[9] + 5;
                            }

                            actors[this.deadActor][5] = playerState[0];
                            actors[this.deadActor][2] = 16;
                            actors[this.deadActor][6] = 4;
                            actors[this.deadActor][7] = 18;
                            actors[this.deadActor][8] = 2;
                            actors[this.deadActor][9] = 1;
                    }
                }
            }
        }

    }

    /**
     * Draws every row of actors in index order and advances their animation counters, so calling
     * it twice in one frame steps the animations twice.
     */
    private final void drawSprites(Graphics graphics) {
        for (int index = 0; index < actors.length; ++index) {
            // Type 0 and any unknown type draw nothing, which is how freed rows are skipped.
            switch (actors[index][0]) {
                case 0:
                default: break;
                case 1:
                case 2:
                    // Types 1 and 2 share one piece of artwork from images[12], and the direction
                    // in [8] picks the constants. Facing 0 or 1 uses 10 by 4 and direction 2 uses
                    // 4 by 10, the same sizes fireWeapon writes into [6]/[7].
                    switch (actors[index][8]) {
                        case 0:
                            drawClippedImage(images[12], graphics, actors[index][4], actors[index][5], 0, 0, 10, 4, -10, 0, 0);
                            break;
                        case 1:
                            drawClippedImage(images[12], graphics, actors[index][4], actors[index][5], 0, 0, 10, 4, 0, 0, 0);
                            break;
                        case 2:
                            drawClippedImage(images[12], graphics, actors[index][4], actors[index][5], 0, 0, 4, 10, -22, -32, 0);
                    }
                    break;
                case 3:
                    switch (actors[index][11]) {
                        case 0:
                            switch (actors[index][8]) {
                                case 0:
                                    // Clipping to the 23 by 5 shot and shifting the whole image up
                                    // shows only one strip of it. Here that is rows 47 to 51 on
                                    // one call and rows 57 to 61 on the next.
                                    graphics.setClip(actors[index][4], actors[index][5], 23, 5);
                                    switch (actors[index][10]) {
                                        case 0:
                                            graphics.drawImage(images[12], actors[index][4], actors[index][5] - 47, 0);
                                            // Toggling [10] between 0 and 1 gives a two-frame
                                            // animation that changes on every call.
                                            actors[index][10] = 1;
                                            break;
                                        case 1:
                                            graphics.drawImage(images[12], actors[index][4], actors[index][5] - 57, 0);
                                            actors[index][10] = 0;
                                    }
                                    break;
                                case 1:
                                    // Direction 1 uses strips 5 rows higher, starting at rows 42
                                    // and 52 instead of 47 and 57.
                                    graphics.setClip(actors[index][4], actors[index][5], 23, 5);
                                    switch (actors[index][10]) {
                                        case 0:
                                            graphics.drawImage(images[12], actors[index][4], actors[index][5] - 42, 0);
                                            actors[index][10] = 1;
                                            break;
                                        case 1:
                                            graphics.drawImage(images[12], actors[index][4], actors[index][5] - 52, 0);
                                            actors[index][10] = 0;
                                    }
                                    break;
                                case 2:
                                    // The vertical shot clips to 5 by 23 and shifts the image left
                                    // by 26. This shows columns 26 to 30, rows 0 to 22 on one call
                                    // and rows 23 to 45 on the next.
                                    graphics.setClip(actors[index][4], actors[index][5], 5, 23);
                                    switch (actors[index][10]) {
                                        case 0:
                                            graphics.drawImage(images[12], actors[index][4] - 26, actors[index][5], 0);
                                            actors[index][10] = 1;
                                            break;
                                        case 1:
                                            graphics.drawImage(images[12], actors[index][4] - 26, actors[index][5] - 23, 0);
                                            actors[index][10] = 0;
                                    }
                            }
                            break;
                        case 1:
                            // Explosion frames; the slot is freed after the last one.
                            switch (actors[index][10]) {
                                case 0:
                                    // The three offsets -92, -55 and -18 differ by 37, the same as
                                    // the width argument, so each step moves one 37-wide cell
                                    // along images[13].
                                    drawClippedImage(images[13], graphics, actors[index][4], actors[index][5], -18, -20, 37, 41, -92, -20, 0);
                                    break;
                                case 1:
                                    drawClippedImage(images[13], graphics, actors[index][4], actors[index][5], -18, -20, 37, 41, -55, -20, 0);
                                    break;
                                case 2:
                                    drawClippedImage(images[13], graphics, actors[index][4], actors[index][5], -18, -20, 37, 41, -18, -20, 0);
                                    actors[index][0] = 0;
                            }

                            // The counter advances even after the last frame, leaving it at 3 on a
                            // row whose type is now 0. When fireWeapon reuses a row for weapons 2
                            // to 4, it resets [10] to 0.
                            ++actors[index][10];
                    }
                    break;
                case 4:
                    // Type 4 draws its shot through drawClippedImage instead of a direct clip,
                    // using one frame for both horizontal directions. Its explosion repeats the
                    // type 3 frames and also frees the row after frame 2.
                    switch(actors[index][11]) {
                        case 0:
                            switch(actors[index][8]) {
                                case 0:
                                case 1:
                                    drawClippedImage(images[12], graphics, actors[index][4], actors[index][5], 0, 0, 18, 4, 0, -62, 0);
                                    break;
                                case 2:
                                    drawClippedImage(images[12], graphics, actors[index][4], actors[index][5], 0, 0, 4, 18, -27, -45, 0);
                            }
                            break;
                        case 1:
                            switch(actors[index][10]) {
                                case 0:
                                    drawClippedImage(images[13], graphics, actors[index][4], actors[index][5], -18, -20, 37, 41, -92, -20, 0);
                                    break;
                                case 1:
                                    drawClippedImage(images[13], graphics, actors[index][4], actors[index][5], -18, -20, 37, 41, -55, -20, 0);
                                    break;
                                case 2:
                                    drawClippedImage(images[13], graphics, actors[index][4], actors[index][5], -18, -20, 37, 41, -18, -20, 0);
                                    actors[index][0] = 0;
                            }

                            ++actors[index][10];
                    }
            }
        }

        // Restores a 176 by 208 clip that starts at spriteOffsets[11] (0 at start). The type 3
        // cases leave the clip set to a single shot, and without this any later drawing would stay
        // confined to it.
        graphics.setClip(spriteOffsets[11], 0, 176, 208);
    }

}
