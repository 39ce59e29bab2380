/*
 * Moves one player sprite through a side-scrolling level. onKey and onRelease turn key events into
 * an action state in playerState[8] and a held key in Game.heldKey, and update2, called once per
 * frame, dispatches on that state to the walking, jumping, gliding, falling or sinking step. The
 * horizontal position lives in viewportPos at three scales that always move together, while
 * playerState[0] is the vertical coordinate, where 140 is the ground and smaller values are higher
 * up. Each step tests these against the current level's objectInstances, levelExits and
 * enemyConfigs rows, whose widths come from sceneryData and bossData. updateScroll then pulls the
 * camera toward the player, and once the camera reaches the level's end, shake raises how far back
 * the player may walk.
 */
package cyverel;

import javax.microedition.lcdui.Canvas;

public class SoldierSprite
{
    /**
     * Row index into hazardMap, bossData, sceneryData and the per-level object, exit and enemy
     * tables; the tables shown here have rows 0 to 4.
     */
    static int currentLevel = 0;
    final static int FALLING = 3;
    final static int B_ACTIVE = 4;

    boolean mirrored;
    /**
     * Set by updateScroll once the camera reaches the level's last screen; while it is true,
     * stepBack applies a higher lower limit, so the player can't walk back off that screen.
     */
    static boolean shake;

    /**
     * Starts at -1 and is set to 1, together with Game.gameState = 8, whenever update2 uses up the
     * counter in playerState[1].
     */
    static int endState = -1;

    // Per level: three coordinate limits, one for each scale of viewportPos
    final static int[][] hazardMap = {
                                      {440,880,1760},
                                      {660,1320,2640},
                                      {660,1320,2640},
                                      {660,1320,2640},
                                      {660,1320,2640},
                                  };

    /**
     * Three groups of four: indices 0, 4 and 8 hold the step (2, 4, 8); indices 1, 5 and 9 hold
     * the player's horizontal position; indices 3, 7 and 11 hold the camera's. Each group is twice
     * the one before, so the three are moved in lockstep. Collisions and scroll limits read only
     * index 9 and index 11. The starting 16 at index 9 is also stepBack's lower limit.
     */
    final static int[] viewportPos = { 2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0 };

    /**
     * Player record. Index 0 is the vertical position, 1 a counter that ends the game at zero, 5
     * the facing (0 after key -3, 1 after -4), 7 an index into this same array for the next
     * vertical delta, 8 the action state, 9 the jump phase, 13 the animation frame, 14 the surface
     * stood on (0 ground, 1 object, 2 exit platform), 15 the jump target height and 16 a scratch
     * flag. Indices 17 to 29 are the delta table: -15, -13, -11, -9 to rise, then 9, 11, 13, 15
     * and 18 up to 40 for an ever faster fall.
     */
    static int[] playerState = { 140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0, -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2 };

    static int[][] objectPlacements = new int[20][12];

    /**
     * Indexed by level and then by type; entry 2 of a bossData row is the width of a levelExits
     * platform of that type, measured from its start x. The sceneryData rows below play the same
     * role for objectInstances. Other entries are not read here.
     */
    final static int[][][] bossData = {
                                      {{79,0,38,15},{117,0,44,15},{161,0,33,15}},
                                      {{0,0,2640,23}},
                                      {},
                                      {},
                                      {{60,0,2640,20}},
                                  },
                 sceneryData = {
                                      {{123,70,32,35},{155,47,32,35}},
                                      {},
                                      {{60,0,32,39}},
                                      {{0,23,64,35}},
                                      {{60,20,56,52}},
                                  };

    private final void addScore(int i)
    {
        switch(i)
        {
            case 1: Game.score += 20; break;
            case 2: Game.score += 10; break;
            case 3: Game.score += 30; break;
            case 4: Game.score += 20; break;
            case 5: Game.score += 20; break;
            case 6: Game.score += 30; break;
            case 7: Game.score += 30; break;
            case 8: Game.score += 500; break;
            case 9: Game.score += 2000; break;
            case 10: Game.score += 1000; break;
            case 11: Game.score += 800; break;
            case 12: Game.score += 3000; break;
            case 13: Game.score += 5000; break;
            default: break;
        }
    }

    public final void update2()
    {
        switch(playerState[8])
        {
            case 0:
            // Standing: a direction key that is still held, for example after a landing, restarts
            // walking in that direction. With no key held, the frame in playerState[13] alternates
            // between 0 and 1.
            switch(Game.heldKey)
            {
                case -3:
                playerState[5] = 0;
                playerState[8] = 1;
                break;
                case -4:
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
            case 4: returnToStand(); break;
            // State 6 sinks the sprite 8 units per frame. It stops when the sprite's top 13 units
            // cross the top of a surface under the player's x, or when it passes 167. Either way
            // one unit of playerState[1] is used, and the sprite is put back on that surface, or
            // on the ground at 140.
            case 6:
                // Exit platforms are tested before objects, and they need no active flag.
                for (int i=0; i < levelExits[currentLevel].length; i++)
                {
                    // A hit when the surface top lies in [playerState[0], playerState[0]+13]. For
                    // example, with position 100 and top 110, 113 >= 110 and 100 < 110 both hold.
                    if (playerState[0]+13 >= levelExits[currentLevel][i][2] && playerState[0] < levelExits[currentLevel][i][2])
                    if (viewportPos[9] >= levelExits[currentLevel][i][1] && viewportPos[9] <= levelExits[currentLevel][i][1]+bossData[currentLevel][levelExits[currentLevel][i][0]][2])
                    {
                        // At zero the game ends. Music is stopped unless sound is off, and any
                        // exception from stopping it is ignored.
                        playerState[1]--;
                        if (playerState[1] <= 0)
                        {
                            Game.gameState = 8;
                            endState = 1;
                            if (!SoldierMID.mainScreen.soundOff) try { SoldierMID.mainScreen.musicPlayer.stop(); } catch (Exception e) {}
                            return;
                        }
                        // Respawn standing on the platform: top minus the sprite height of 40,
                        // with state, jump index, frame and several fields reset. Setting [14] to
                        // 2 makes walkStep use the exit-platform edge test.
                        playerState[0] = levelExits[currentLevel][i][2]-40;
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
                for (int i=0; i < objectInstances[currentLevel].length; i++)
                {
                    // Only active objects ([4] == 0) can catch the sinking sprite.
                    if (objectInstances[currentLevel][i][4] == 0 && playerState[0]+13 >= objectInstances[currentLevel][i][2] && playerState[0] < objectInstances[currentLevel][i][2])
                    if (viewportPos[9] >= objectInstances[currentLevel][i][1] && viewportPos[9] <= objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2])
                    {
                        playerState[1]--;
                        if (playerState[1] <= 0)
                        {
                            Game.gameState = 8;
                            endState = 1;
                            if (!SoldierMID.mainScreen.soundOff) try { SoldierMID.mainScreen.musicPlayer.stop(); } catch (Exception e) {}
                            return;
                        }
                        // Same respawn, but [14] = 1 marks a scenery object as the surface.
                        playerState[0] = objectInstances[currentLevel][i][2]-40;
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
                        Game.gameState = 8;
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
     * On an object or exit platform it starts a fall once the player's x is no longer over one.
     * playerState[16] is reused: on the ground 1 means blocked, on a platform 1 means unsupported.
     */
    private final void walkStep()
    {
        switch(Game.heldKey)
        {
            case -3:
                switch(playerState[14])
                {
                    // Moving back is blocked when x sits exactly on an active object's right edge
                    // (start + width). x moves in steps of viewportPos[8], so exact equality
                    // catches the touch.
                    case 0:
                    collectItems();
                    playerState[16] = 0;
                    for(int i=0; i<objectInstances[currentLevel].length; i++)
                    {
                        if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2])
                        {
                            playerState[16] = 1;
                            break;
                        }
                    }
                    break;
                    case 1:
                    playerState[16] = 1;
                    for(int i=0; i<objectInstances[currentLevel].length; i++)
                    {
                        // Support comes only from an active object whose top is at the foot
                        // (playerState[0]+40) and whose span, ends included, covers x.
                        if (objectInstances[currentLevel][i][4] == 0 && objectInstances[currentLevel][i][2] == playerState[0]+40 && viewportPos[9] >= objectInstances[currentLevel][i][1] && viewportPos[9] <= objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2])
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
                    // Any exit platform at foot height whose span covers x keeps the player up.
                    for (int i=0; i < levelExits[currentLevel].length; i++)
                    {
                        if (playerState[0]+40 == levelExits[currentLevel][i][2])
                        if (viewportPos[9] >= levelExits[currentLevel][i][1] && viewportPos[9] <= levelExits[currentLevel][i][1]+bossData[currentLevel][levelExits[currentLevel][i][0]][2])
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
            case -4:
                switch(playerState[14])
                {
                    case 0:
                    collectItems();
                    playerState[16] = 0;
                    for(int i=0; i<objectInstances[currentLevel].length; i++)
                    {
                        // Moving forward is blocked at an object's left edge, where x equals its
                        // start.
                        if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1])
                        {
                            playerState[16] = 1;
                            break;
                        }
                    }
                    break;
                    case 1:
                    playerState[16] = 1;
                    for(int i=0; i<objectInstances[currentLevel].length; i++)
                    {
                        // Here any active object whose span covers x counts as support; no height
                        // is compared.
                        if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] >= objectInstances[currentLevel][i][1] && viewportPos[9] <= objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2])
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
                    for (int i=0; i < levelExits[currentLevel].length; i++)
                    {
                        // Any exit platform spanning x keeps the player up; no height is compared.
                        if (viewportPos[9] >= levelExits[currentLevel][i][1] && viewportPos[9] <= levelExits[currentLevel][i][1]+bossData[currentLevel][levelExits[currentLevel][i][0]][2])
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
     * Picks up every untaken enemyConfigs entry ([3] == 0) when x lies between its start and
     * start+22 inclusive, and marks it -1 so it is taken only once. Kinds 1 to 3 set
     * playerState[10] to 2, 3 or 4 and playerState[30] to 100, 150 or 200. Kind 4 adds 10 to
     * playerState[12], and kind 5 sets playerState[2] back to 5. Other kinds are only marked
     * taken.
     */
    private final void collectItems()
    {
        for (int i=0; i < enemyConfigs[currentLevel].length; i++)
        {
            if (enemyConfigs[currentLevel][i][3] == 0)
            {
                if (viewportPos[9] >= enemyConfigs[currentLevel][i][0] && viewportPos[9] <= enemyConfigs[currentLevel][i][0]+22)
                {
                    enemyConfigs[currentLevel][i][3] = -1;
                    switch(enemyConfigs[currentLevel][i][2])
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
        switch(Game.heldKey)
        {
            case -3:
            playerState[16] = 0;
            for(int i=0; i<objectInstances[currentLevel].length; i++)
            {
                // Blocked at an object's right edge only if the foot is below that object's top,
                // so the player can pass over lower objects.
                if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2] && playerState[0]+40 > objectInstances[currentLevel][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepBack();
            break;
            case -4:
            playerState[16] = 0;
            for(int i=0; i<objectInstances[currentLevel].length; i++)
            {
                if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1] && playerState[0]+40 > objectInstances[currentLevel][i][2])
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
        switch(Game.heldKey)
        {
            case -3:

            playerState[16] = 0;
            for(int i=0; i<objectInstances[currentLevel].length; i++)
            {
                if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2] && playerState[0]+40 >= objectInstances[currentLevel][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }

            if (playerState[16] == 0) stepBack();

            break;
            case -4:
            playerState[16] = 0;
            for(int i=0; i<objectInstances[currentLevel].length; i++)
            {
                if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1] && playerState[0]+40 >= objectInstances[currentLevel][i][2])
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
            for (int i=0; i < levelExits[currentLevel].length; i++)
            {
                // Lands when this frame's delta would carry the foot from at or above the top to
                // below it. For example, with foot 100, delta 9 and top 105: 100 <= 105 and 109 >
                // 105, so the sprite snaps to top-40.
                if (playerState[0]+40 <= levelExits[currentLevel][i][2] && playerState[0]+40+playerState[playerState[7]] > levelExits[currentLevel][i][2])
                if (viewportPos[9] >= levelExits[currentLevel][i][1] && viewportPos[9] <= levelExits[currentLevel][i][1]+bossData[currentLevel][levelExits[currentLevel][i][0]][2])
                {
                    playerState[13] = 0; playerState[14] = 2; playerState[0] = levelExits[currentLevel][i][2]-40;

                    playerState[8] = 0;
                    return;
                }
            }
            for (int i=0; i < objectInstances[currentLevel].length; i++)
            {
                // Objects must also be active, and either have no link ([5] == -1) or link to an
                // instance whose [4] is 1.
                if (objectInstances[currentLevel][i][4] == 0 && playerState[0]+40 <= objectInstances[currentLevel][i][2] && playerState[0]+40+playerState[playerState[7]] > objectInstances[currentLevel][i][2])
                if (viewportPos[9] >= objectInstances[currentLevel][i][1] && viewportPos[9] <= objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2])
                if (objectInstances[currentLevel][i][5] == -1 || objectInstances[currentLevel][objectInstances[currentLevel][i][5]][4] == 1)
                {
                    playerState[14] = 1; playerState[13] = 0; playerState[0] = objectInstances[currentLevel][i][2]-40;

                    playerState[8] = 0;
                    return;
                }
            }
            // No landing, so the fall goes on. From 92 with [15] = 140, the deltas 9 and 11 give
            // 101 and then 112 = 140-28, which hands over to returnToStand with [7] = 23.
            playerState[0] += playerState[playerState[7]];
            playerState[7]++;
            if (playerState[0] == playerState[15]-28) playerState[8] = 4;
        }
    }

    /**
     * State 4, the falling part: the same steering and landing tests as glide's descent, with
     * deltas that keep growing (13, 15, 18 up to 40) until the ground at 140 stops the fall.
     */
    private final void returnToStand()
    {
        switch(Game.heldKey)
        {
            case -3:
            playerState[16] = 0;
            for(int i=0; i<objectInstances[currentLevel].length; i++)
            {
                if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2] && playerState[0]+40 >= objectInstances[currentLevel][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepBack();
            break;
            case -4:
            playerState[16] = 0;
            for(int i=0; i<objectInstances[currentLevel].length; i++)
            {
                if (objectInstances[currentLevel][i][4] == 0 && viewportPos[9] == objectInstances[currentLevel][i][1] && playerState[0]+40 >= objectInstances[currentLevel][i][2])
                {
                    playerState[16] = 1;
                    break;
                }
            }
            if (playerState[16] == 0) stepForward();
            break;
            default: break;
        }
        for (int i=0; i < levelExits[currentLevel].length; i++)
        {
            if (playerState[0]+40 <= levelExits[currentLevel][i][2] && playerState[0]+40+playerState[playerState[7]] > levelExits[currentLevel][i][2])
            if (viewportPos[9] >= levelExits[currentLevel][i][1] && viewportPos[9] <= levelExits[currentLevel][i][1]+bossData[currentLevel][levelExits[currentLevel][i][0]][2])
            {
                playerState[13] = 0; playerState[14] = 2; playerState[0] = levelExits[currentLevel][i][2]-40;

                playerState[8] = 0;
                return;
            }
        }
        for (int i=0; i < objectInstances[currentLevel].length; i++)
        {
            if (objectInstances[currentLevel][i][4] == 0 && playerState[0]+40 <= objectInstances[currentLevel][i][2] && playerState[0]+40+playerState[playerState[7]] > objectInstances[currentLevel][i][2])
            if (viewportPos[9] >= objectInstances[currentLevel][i][1] && viewportPos[9] <= objectInstances[currentLevel][i][1]+sceneryData[currentLevel][objectInstances[currentLevel][i][0]][2])
            if (objectInstances[currentLevel][i][5] == -1 || objectInstances[currentLevel][objectInstances[currentLevel][i][5]][4] == 1)
            {
                playerState[14] = 1; playerState[13] = 0; playerState[0] = objectInstances[currentLevel][i][2]-40;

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
        // Before shake is set, the position can't go below 16 (4 and 8 at the smaller scales); a
        // step that would cross it sets all three to those values instead.
        if (!shake)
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
        // After shake the lower limit becomes the start of the last screen plus 16. For level 0
        // that is 1760-176+16 = 1600, with 400 and 800 at the smaller scales.
        if (viewportPos[9]-viewportPos[8] >= hazardMap[currentLevel][2]-176+16)
        {
            viewportPos[1] -= viewportPos[0];
            viewportPos[5] -= viewportPos[4];
            viewportPos[9] -= viewportPos[8];
        }
        else
        {
            viewportPos[1] = hazardMap[currentLevel][0]-44+4;
            viewportPos[5] = hazardMap[currentLevel][1]-88+8;
            viewportPos[9] = hazardMap[currentLevel][2]-176+16;
        }
    }

    /**
     * Moves all three positions one step forward, or clamps them 16 short of the level limit (4
     * and 8 at the smaller scales). For level 0 the limits are 1744, 872 and 436.
     */
    private final void stepForward()
    {
        if (viewportPos[9]+viewportPos[8] <= hazardMap[currentLevel][2]-16)
        {
            viewportPos[1] += viewportPos[0];
            viewportPos[5] += viewportPos[4];
            viewportPos[9] += viewportPos[8];
        }
        else
        {
            viewportPos[1] = hazardMap[currentLevel][0]-4;
            viewportPos[5] = hazardMap[currentLevel][1]-8;
            viewportPos[9] = hazardMap[currentLevel][2]-16;
        }
    }

    /**
     * Moves the camera (viewportPos[3], [7], [11]) one step per call toward x-64 when facing is 1,
     * or x-112 when facing is 0. It never goes below 0 or past limit-176. Once the camera reaches
     * limit-176 it sets shake, and after that this method does nothing.
     */
    public final void updateScroll()
    {
        if (!shake)
        {
            // For level 0 the last camera position is 1760-176 = 1584.
            if (viewportPos[11] >= hazardMap[currentLevel][2]-176)
                shake = true;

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
                else if (viewportPos[11] < viewportPos[9]-64 && viewportPos[11] < hazardMap[currentLevel][2]-176)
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
                else if (viewportPos[11] < viewportPos[9]-112 && viewportPos[11] < hazardMap[currentLevel][2]-176)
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
        // Keys -3 and -4 move back and forward, -2 and -1 switch between states 0, 2 and 5,
        // KEY_NUM3 jumps, KEY_NUM6 enters state 7 and KEY_NUM9 flips mirrored.
        switch(code)
        {
            case -3:
            // The stored key makes update2 keep walking or steering every frame until onRelease
            // clears it.
            Game.heldKey = code;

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
                // Game.heldKey.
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
                Game.heldKey = 0;
                break;
                default: break;
            }
            break;
            case -4:
            Game.heldKey = code;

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
                Game.heldKey = 0;
                break;
                default: break;
            }
            break;
            // From state 0, key -2 enters state 2 with +15. From state 5 it adds +27, which undoes
            // 5's -12 and applies 2's +15.
            case -2:
            switch(playerState[8])
            {
                case 0: playerState[8] = 2; playerState[0] += 15; break;
                case 5: playerState[8] = 2; playerState[0] += 27; break;
                default: break;
            }
            break;
            // Key -1 is the reverse: -12 from state 0 and -27 from state 2. playerState[0] thus
            // stays the standing value plus a fixed offset for each state.
            case -1:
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
                // On an exit platform the jump key drops through it. Standing is top-40 and state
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
            if (mirrored) mirrored = false; else mirrored = true;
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
            case 10: Game.heldKey = 0; break;
            case 1:
            if (key == -3 || key == -4) //Only a direction key ends the movement
            {
                playerState[13] = 0;
                playerState[16] = 0;
                Game.heldKey = 0;
                playerState[8] = 0;
            }
            break;
            case 3:
            case 4:
            case 9:
            if (key == -3 || key == -4) //Only a direction key ends the movement
            Game.heldKey = 0;
            break;
            default: break;
        }
    }
}
