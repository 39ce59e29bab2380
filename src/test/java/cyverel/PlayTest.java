/*
 * Tests of play itself: the opening shutter, walking and the camera, shooting, grenades, weapon
 * boxes, enemies, losing lives, the continue prompt, bosses and stage changes, pausing and music.
 * Most tests start with Phone.newGame and drive play through held keys and single loop passes.
 * Some tests write directly into SoldierSprite's static tables of enemies, shots and player
 * columns and then call one step, such as updateShots or checkLevelEnd, to test it alone. Each
 * table row is a slot whose column 0 holds its type, with 0 for an empty slot.
 */
package cyverel;

import static cyverel.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {
    /**
     * Aliases of the live static tables, so that writes here change what the game sees.
     */
    static int[][] enemies = SoldierSprite.enemies;
    static int[][] shots = SoldierSprite.shots;

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    /**
     * Counts the slots in use, that is, rows whose column 0 is not 0.
     */
    static int count(int[][] rows) {
        int n = 0;
        for (int[] row : rows) {
            if (row[0] != 0) {
                n++;
            }
        }
        return n;
    }

    /**
     * Gives the first row of the given type, or null if no row has it.
     */
    static int[] row(int[][] rows, int type) {
        for (int[] row : rows) {
            if (row[0] == type) {
                return row;
            }
        }
        return null;
    }

    /**
     * Column 8 of a shot is its direction; the tests read 0 as left, 1 as right and 2 as up.
     */
    static boolean shotGoing(int direction) {
        for (int[] shot : shots) {
            if (shot[0] != 0 && shot[8] == direction) {
                return true;
            }
        }
        return false;
    }

    // Job 3
    @Test
    public void newGameOpensTheShutterThenStepsEveryPartEachFrame() throws Exception {
        menu();
        // Row 0 of the main menu starts a game at once and loads the stage images before any pass
        // runs.
        tap(SELECT);
        assertEquals(Game.STATE_GAME, Game.currentState);
        assertNotNull("stage images load", SoldierSprite.stageImages[0]);
        // The shutter opens over nine passes: endState stays 0 through the eighth and becomes -1
        // on the ninth.
        passes(8);
        assertEquals("the shutter is still opening", 0, SoldierSprite.endState);
        pass();
        assertEquals(-1, SoldierSprite.endState);
        pass();
        // The pass after the shutter is the first one in which enemies spawn and the soldier,
        // auto-firing from the start, shoots.
        assertNotNull("checkSpawn: the first enemy", row(enemies, 1));
        assertTrue("fireWeapon: a shot", count(shots) > 0);
        // Column 12 of an enemy and column 4 of a shot (its x) must both advance on the next pass.
        int counter = row(enemies, 1)[12];
        int[] shot = row(shots, 1);
        int shotX = shot[4];
        pass();
        assertTrue("updateEnemies", row(enemies, 1)[12] > counter);
        assertTrue("updateShots", shot[4] > shotX);
    }

    // Job 4
    @Test
    public void arrowsWalkAndScrollUntilReleasedSquatAndAimUp() throws Exception {
        newGame();
        press(RIGHT);
        passes(10);
        // Holding RIGHT moves 8 per pass from x 16, so ten passes reach 16 + 80 = 96.
        assertEquals(16 + 10 * 8, view[9]);
        assertTrue("the camera follows", view[11] > 0);
        // Movement may still finish on the first pass after release, so the position is sampled
        // after that pass and must then hold.
        release(RIGHT);
        pass();
        int x = view[9];
        pass();
        assertEquals(x, view[9]);
        tap(DOWN);
        // player[8] is the pose: DOWN sets 2 and UP sets 5.
        assertEquals("squat", 2, player[8]);
        tap(UP);
        assertEquals("aim up", 5, player[8]);
    }

    @Test
    public void theCameraStopsAtTheLevelsEnd() throws Exception {
        newGame();
        // After 40 passes of walking right from x 1600, the camera must stop at 1584, one 176-wide
        // screen before 1760, and the player at 1744.
        place(1600, 1496);
        press(RIGHT);
        passes(40);
        assertEquals(1760 - 176, view[11]);
        assertEquals(1760 - 16, view[9]);
    }

    @Test
    public void aJumpLandsOnScenceryAndWalkingOffFalls() throws Exception {
        newGame();
        // Walking right from 440 stops at 504, where the crate blocks the way.
        place(440, 376);
        press(RIGHT);
        assertTrue(passUntil(() -> view[9] == 504, 20));
        pass();
        assertEquals("blocked by the crate", 504, view[9]);
        press(JUMP);
        // With RIGHT still held, the jump ends standing (pose 1) at height 108, the crate's top;
        // walking on off its edge drops the player back to 140, the ground.
        assertTrue("lands on top", passUntil(() -> player[8] == 1 && player[0] == 148 - 40, 30));
        assertTrue("falls off", passUntil(() -> player[0] == 140, 30));
    }

    // Job 5
    @Test
    public void theSoldierFiresItsWayUntilKey9AndKillsScore() throws Exception {
        newGame();
        // Shooting is on from the start and goes right.
        assertTrue("facing right", shotGoing(1));
        place(96, 0);
        tap(LEFT);
        assertTrue(passUntil(() -> shotGoing(0), 5));
        tap(UP);
        assertTrue(passUntil(() -> shotGoing(2), 5));
        // Key 9 turns auto shooting off; the table is cleared so that any shot seen in the next
        // five passes would be a new one.
        tap(AUTO_SHOOT);
        java.util.Arrays.stream(shots).forEach(r -> r[0] = 0);
        passes(5);
        assertEquals("auto shoot off", 0, count(shots));
        // Turned back on and facing right, the soldier must score within 40 passes by killing the
        // first enemy, whose column 10 becomes 5.
        tap(AUTO_SHOOT);
        tap(RIGHT);
        assertTrue(passUntil(() -> Game.newScore > 0, 40));
        assertEquals("the first enemy is dead", 5, row(enemies, 1)[10]);
    }

    // Job 6
    @Test
    public void key6ThrowsAGrenadeThatExplodesAndHurts() throws Exception {
        newGame();
        place(136, 0);
        // Auto shooting is turned off so that only the grenade can hurt the enemy.
        tap(AUTO_SHOOT);
        int[] enemy = row(enemies, 1);
        tap(GRENADE);
        // Key 6 sets player[12] to 9 at once; the grenade itself shows up in its table within five
        // passes.
        assertEquals(9, player[12]);
        assertTrue("thrown", passUntil(() -> count(SoldierSprite.grenades) > 0, 5));
        int[] grenade = row(SoldierSprite.grenades, 1);
        assertTrue("explodes", passUntil(() -> grenade[3] == 1, 20));
        // The grenade explodes at the enemy's centre, its x plus half its width.
        assertEquals("on the enemy", enemy[1] + enemy[3] / 2, grenade[1]);
        assertEquals("which dies", 5, enemy[10]);
    }

    // Job 7
    @Test
    public void aShotOpensABoxAndWalkingOverItTakesTheWeaponThatSpendsAmmunition() throws Exception {
        newGame();
        // Column 3 of a box falls with each low hit (one hit leaves it at 2 in
        // aShotStopsAtTheFirstThingItHits); 0 means open and -1 taken.
        int[] box = SoldierSprite.boxes[0][0];
        place(432, 376);
        // Squatting makes the auto shots low enough to hit the box.
        tap(DOWN);
        assertTrue("opened", passUntil(() -> box[3] == 0, 20));
        press(RIGHT);
        assertTrue("taken", passUntil(() -> box[3] == -1, 20));
        // Taking the box sets weapon 2, whose ammunition in player[30] starts to fall below 100
        // within five passes.
        assertEquals(2, player[10]);
        assertTrue("spent", passUntil(() -> player[30] < 100, 5));
    }

    // Job 8
    @Test
    public void enemiesSpawnAsTheCameraMovesAndHurtThePlayerAndTheBossComesAtTheEnd() throws Exception {
        newGame();
        // The first enemy spawns at x 200; walking into it must bring health below its starting 5
        // within 80 passes.
        assertEquals(200, row(enemies, 1)[1]);
        press(RIGHT);
        assertTrue("hurt", passUntil(() -> player[2] < 5, 80));
        assertFalse(SoldierSprite.atLevelEnd);
        // Placing the camera at 1584 sets atLevelEnd on the next pass, and the boss, type 8,
        // spawns.
        place(1744, 1584);
        pass();
        assertTrue(SoldierSprite.atLevelEnd);
        assertNotNull("the boss", row(enemies, 8));
    }

    /** An enemy of this type, 30 wide and 40 high, standing at x on the ground line. */
    static int[] enemy(int i, int type, int x) {
        int[] e = enemies[i];
        java.util.Arrays.fill(e, 0);
        e[0] = type;
        e[1] = x;
        // 175 is the ground line; column 5 starts at 3, and each hit takes one from it.
        e[2] = 175;
        e[3] = 30;
        e[4] = 40;
        e[5] = 3;
        return e;
    }

    /** A shot of this type flying right, 4 by 4, at (x, 160), with column 9 set to low. */
    static int[] shot(int type, int x, int low) {
        // Always overwrites slot 0, so a later call replaces the earlier shot.
        int[] s = shots[0];
        java.util.Arrays.fill(s, 0);
        s[0] = type;
        s[1] = 4;
        s[3] = 1;
        s[4] = x;
        s[5] = 160;
        s[6] = 4;
        s[7] = 4;
        s[8] = 1;
        s[9] = low;
        return s;
    }

    @Test
    public void aShotStopsAtTheFirstThingItHits() throws Exception {
        newGame();
        place(480, 376);
        java.util.Arrays.stream(enemies).forEach(r -> r[0] = 0);
        java.util.Arrays.stream(shots).forEach(r -> r[0] = 0);
        int[] first = enemy(0, 1, 470), second = enemy(1, 1, 470);
        // Two enemies overlap at 470; a normal shot must take one health from the first slot only.
        shot(1, 480, 0);
        data.updateShots();
        assertEquals(2, first[5]);
        assertEquals("one shot, one hit", 3, second[5]);
        int[] box = SoldierSprite.boxes[0][0];
        // A low shot (column 9 set to 1) hits the box in front instead of the enemy, so the enemy
        // keeps 2.
        shot(1, 480, 1);
        data.updateShots();
        assertEquals("the box opens", 2, box[3]);
        assertEquals("and takes the shot", 2, first[5]);
        enemy(1, 1, 480);
        // A type 3 shot at 490 hits the first enemy (2 to 1), leaves the reset second one at 3,
        // and is moved back to x 486, that is, 470 + 16.
        int[] stopping = shot(3, 490, 0);
        data.updateShots();
        assertEquals(1, first[5]);
        assertEquals(3, second[5]);
        assertEquals("stops on the first", 470 + 16, stopping[4]);
    }

    @Test
    public void aType5EnemyWindsUpAFrameAtATimeBeforeItStrikes() throws Exception {
        newGame();
        java.util.Arrays.stream(enemies).forEach(r -> r[0] = 0);
        int[] e = enemy(0, 5, 300);
        e[10] = 4;
        int state = player[8];
        // This enemy is stepped by paint, not by pass: each paint moves column 11 on by one frame,
        // and only after the third does the strike set the player's pose to 10 and turn the enemy
        // (column 9 = 1).
        paint();
        assertEquals(1, e[11]);
        assertEquals(4, e[10]);
        assertEquals("not struck yet", state, player[8]);
        paint();
        paint();
        assertEquals("struck", 10, player[8]);
        assertEquals("and turned", 1, e[9]);
    }

    /** An enemy shot that stands on the player: it costs one unit of health. */
    static void hit() {
        // Slot 19 of the enemy shots is set, 5 by 5, on the player's x and 20 below the player's
        // top, so the next pass counts it as a hit.
        int[] shot = SoldierSprite.enemyShots[19];
        shot[0] = 1;
        shot[1] = 0;
        shot[4] = view[9];
        shot[5] = player[0] + 20;
        shot[6] = 5;
        shot[7] = 5;
        shot[10] = 0;
    }

    // Job 9
    @Test
    public void healthAtZeroCostsALifeAndThePlayerRespawns() throws Exception {
        newGame();
        // With health at 1, one hit costs a life (3 to 2); the player respawns with health 5 at
        // height 140, and endState stays -1, so no shutter closes.
        player[2] = 1;
        hit();
        assertTrue(passUntil(() -> player[1] == 2, 10));
        assertEquals("health again", 5, player[2]);
        assertEquals(140, player[0]);
        assertEquals(-1, SoldierSprite.endState);
    }

    @Test
    public void theLastLifeClosesTheShutterThenContinueKeepsTheStageAndResetsTheScore() throws Exception {
        newGame();
        // With one life left the hit closes the shutter (endState 1, frameCounter 8) and stops the
        // music; after eight more passes play is still shown, and the ninth opens the continue
        // prompt with lives back at 3.
        SoldierSprite.stage = 1;
        player[1] = 1;
        player[2] = 1;
        Game.newScore = 50;
        data.bossCount = 2;
        hit();
        assertTrue(passUntil(() -> SoldierSprite.endState == 1, 10));
        assertEquals(8, Game.frameCounter);
        assertNotEquals("the music stops", Player.STARTED, game.musicPlayer.getState());
        passes(8);
        assertEquals(Game.STATE_GAME, Game.currentState);
        pass();
        assertEquals(Game.STATE_PAUSE_CONFIRM, Game.currentState);
        assertEquals("lives again", 3, player[1]);
        // SELECT continues on the same stage with score 0, the shutter reopening from endState 0
        // and no bosses counted.
        tap(SELECT);
        assertEquals(Game.STATE_GAME, Game.currentState);
        assertEquals(0, Game.newScore);
        assertEquals(1, SoldierSprite.stage);
        assertEquals(0, SoldierSprite.endState);
        assertEquals("no boss left over", 0, data.bossCount);
    }

    @Test
    public void menuFromTheContinuePromptGoesThroughTheHighScoreCheck() throws Exception {
        newGame();
        Game.currentState = Game.STATE_PAUSE_CONFIRM;
        Game.newScore = 100;
        // BACK at the continue prompt goes through the high-score check: 100 ranks nowhere, so the
        // menu opens and the score resets; 900 ranks 1 and opens name entry.
        tap(BACK);
        assertEquals("100 beats nothing", Game.STATE_MAIN_MENU, Game.currentState);
        assertEquals(0, Game.newScore);
        Game.currentState = Game.STATE_PAUSE_CONFIRM;
        Game.newScore = 900;
        tap(BACK);
        assertEquals(Game.STATE_NAME_ENTRY, Game.currentState);
        assertEquals(1, Game.newScoreRank);
        // Cancel closes the name form, so that it is not left open for the tests that follow.
        game.commandAction(SoldierMID.cancelCommand, SoldierMID.nameForm);
    }

    // Job 10
    @Test
    public void killingTheBossShowsGameEndThenTheNextStage() throws Exception {
        newGame();
        place(1744, 1584);
        // Auto shooting is turned off, so only the shots set below hit the bosses; three bosses
        // are counted within five passes.
        tap(AUTO_SHOOT);
        assertTrue(passUntil(() -> data.bossCount == 3, 5));
        int i = 0;
        // Each boss gets health 1 and a shot of its own, going up (direction 2) from just above
        // its y, so all three die on the same pass.
        for (int[] boss : enemies) {
            if (boss[0] == 8) {
                boss[5] = 1;
                int[] shot = shots[i++];
                shot[0] = 1;
                shot[2] = 0;
                shot[4] = boss[1];
                shot[5] = boss[2] - 10;
                shot[6] = 4;
                shot[7] = 10;
                shot[8] = 2;
            }
        }
        int score = Game.newScore;
        pass();
        // Each boss is worth 500, so three add 1500 in one pass.
        assertEquals(score + 3 * 500, Game.newScore);
        assertEquals(Game.STATE_GAME_END, Game.currentState);
        assertNull("stage images released", SoldierSprite.stageImages[0]);
        // The game-end screen lasts 21 passes, and the next stage (1) then starts with its images
        // reloaded and the shutter opening.
        passes(20);
        assertEquals(Game.STATE_GAME_END, Game.currentState);
        pass();
        assertEquals(Game.STATE_GAME, Game.currentState);
        assertEquals(1, SoldierSprite.stage);
        assertNotNull(SoldierSprite.stageImages[0]);
        assertEquals(0, SoldierSprite.endState);
    }

    @Test
    public void clearingTheLastStageClosesTheShutterAndEndsInGameOverAndTheScoreCheck() throws Exception {
        newGame();
        // Stage 4 is treated as the last: checkLevelEnd sets endState 2 with frameCounter 8, nine
        // passes lead to game over, 21 more to name entry for 700, and the stage goes back to 0.
        SoldierSprite.stage = 4;
        SoldierSprite.atLevelEnd = true;
        Game.newScore = 700;
        data.checkLevelEnd();
        assertEquals(2, SoldierSprite.endState);
        assertEquals(8, Game.frameCounter);
        passes(9);
        assertEquals(Game.STATE_GAME_OVER, Game.currentState);
        passes(21);
        assertEquals(Game.STATE_NAME_ENTRY, Game.currentState);
        assertEquals(0, SoldierSprite.stage);
        game.commandAction(SoldierMID.cancelCommand, SoldierMID.nameForm);
    }

    // Job 11
    @Test
    public void backPausesAndStopsTheMusicAndBackResumes() throws Exception {
        newGame();
        // RIGHT stays held while paused, so the unchanged x shows that play itself stops, not only
        // the input.
        press(RIGHT);
        tap(BACK);
        assertEquals(Game.STATE_PAUSE_SCREEN, Game.currentState);
        assertNotEquals(Player.STARTED, game.musicPlayer.getState());
        int x = view[9];
        passes(3);
        assertEquals("play stands still", x, view[9]);
        tap(BACK);
        assertEquals(Game.STATE_GAME, Game.currentState);
        assertEquals(Player.STARTED, game.musicPlayer.getState());
    }

    // Jobs 12 and 13
    @Test
    public void thePauseMenuResumesOpensOptionsAndHelpThatReturnToItAndExits() throws Exception {
        newGame();
        // SELECT during play opens the pause menu; UP from row 0 wraps to 3, so it has four rows.
        tap(SELECT);
        assertEquals(Game.STATE_PAUSE_MENU, Game.currentState);
        tap(UP);
        assertEquals(3, Game.selection[0]);
        // DOWN wraps back to row 0, which resumes play.
        tap(DOWN);
        tap(SELECT);
        assertEquals(Game.STATE_GAME, Game.currentState);
        // Row 1 opens sound options; turning sound off there returns to the pause menu, not to the
        // main menu.
        tap(SELECT);
        tap(DOWN);
        tap(SELECT);
        assertEquals(Game.STATE_SOUND_OPTIONS, Game.currentState);
        tap(DOWN);
        tap(SELECT);
        assertEquals(Game.STATE_PAUSE_MENU, Game.currentState);
        assertTrue(game.soundOff);
        // Row 2 opens help, and BACK returns to the pause menu.
        tap(DOWN);
        tap(SELECT);
        assertEquals(Game.STATE_HELP_MENU, Game.currentState);
        tap(BACK);
        assertEquals(Game.STATE_PAUSE_MENU, Game.currentState);
        // Resuming with sound off must not restart the music.
        Game.selection[0] = 0;
        tap(SELECT);
        assertNotEquals("sound off keeps it stopped", Player.STARTED, game.musicPlayer.getState());
        // Sound is restored and the pause menu reopened so that row 3 can be checked to reach the
        // exit state.
        game.soundOff = false;
        tap(SELECT);
        Game.selection[0] = 3;
        tap(SELECT);
        assertEquals(Game.STATE_EXIT, Game.currentState);
        // The state is set back to play right after the check.
        Game.currentState = Game.STATE_GAME;
    }

    // Job 19
    @Test
    public void theMusicPlaysDuringPlayAndStopsWhenTheCanvasIsHidden() throws Exception {
        newGame();
        assertEquals(Player.STARTED, game.musicPlayer.getState());
        // hideNotify stops the music and showNotify restarts it.
        game.hideNotify();
        assertNotEquals(Player.STARTED, game.musicPlayer.getState());
        game.showNotify();
        assertEquals(Player.STARTED, game.musicPlayer.getState());
        Player music = game.musicPlayer;
        game.musicPlayer = null; // as createMusicPlayer leaves it when the MIDI cannot be played
        // With no music player, hiding the canvas and starting a game must still work; finally
        // puts the player back for the tests that follow.
        try {
            game.hideNotify();
            newGame();
            assertEquals(Game.STATE_GAME, Game.currentState);
        } finally {
            game.musicPlayer = music;
        }
    }

    @Test
    public void resetStageRestoresLivesFor17And19AndReleasesTheStageImagesFor18And19() throws Exception {
        // Each row holds a state, the lives expected after resetStage from it, and 1 if the stage
        // images are kept: 17 restores lives and keeps them, 18 keeps one life and releases them,
        // and 19 restores lives and releases them; the camera goes back to 0 each time.
        int[][] expect = {{17, 3, 1}, {18, 1, 0}, {19, 3, 0}};
        for (int[] e : expect) {
            newGame();
            player[1] = 1;
            Game.currentState = e[0];
            data.resetStage();
            assertEquals("lives after " + e[0], e[1], player[1]);
            assertEquals("images kept after " + e[0], e[2] == 1, SoldierSprite.stageImages[0] != null);
            assertEquals(0, view[11]);
        }
    }
}
