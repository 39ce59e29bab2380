/*
 * Tests of the menu screens reached before play: the start-up splashes, main-menu wrapping, sound
 * options, the help pages and their scrolling, about and the score table. The phone starts once
 * for the class, and each test first returns to the main menu through Phone.menu. Keys go to the
 * canvas through tap, and Phone.pass runs one loop step plus a paint where a screen's drawing or
 * timing matters. Game state is static and shared by every test in the class, so a test that
 * changes a setting, such as soundOff, sets it back before it ends.
 */
package cyverel;

import static cyverel.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    /**
     * Start runs once per class, because each class has a JVM of its own and the MIDlet can start
     * only once in it.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    /**
     * Puts every test at main-menu row 0 with all selections cleared, whatever the previous test
     * left behind.
     */
    @Before
    public void atMainMenu() {
        menu();
    }

    // Job 1
    @Test
    public void startShowsTheCanvasAndThreeSplashesThenTheMainMenu() {
        assertSame(game, Display.getDisplay(SoldierMID.instance).getCurrent());
        // startPasses holds the state before each pass up to the main menu, so its distinct values
        // show the order of the three splash states.
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(startPasses.stream().distinct().toArray()));
        // Each of the two named splashes lasts exactly 21 passes.
        assertEquals(21, Collections.frequency(startPasses, Game.STATE_SP_SPLASH));
        assertEquals(21, Collections.frequency(startPasses, Game.STATE_LOGO_SPLASH));
        assertNotNull("the canvas's own images load", Game.gridImage);
    }

    // Job 2
    @Test
    public void mainMenuWrapsAndSelectOpensTheRow() {
        // With six rows (0 to 5), UP from row 0 wraps to 5 and DOWN from 5 wraps back to 0.
        tap(UP);
        assertEquals(5, Game.selection[0]);
        tap(DOWN);
        assertEquals(0, Game.selection[0]);
        tap(DOWN);
        tap(SELECT);
        assertEquals(Game.STATE_SOUND_OPTIONS, Game.currentState);
    }

    // Job 13, from the main menu
    @Test
    public void soundOffReturnsToTheMainMenuAndKeepsTheMusicFromStarting() throws Exception {
        // Row 1 opens sound options; DOWN then SELECT picks the second option, which turns sound
        // off and returns to the menu that opened the options.
        tap(DOWN);
        tap(SELECT);
        tap(DOWN);
        tap(SELECT);
        assertEquals(Game.STATE_MAIN_MENU, Game.currentState);
        // UP goes back to row 0, so SELECT starts a game, whose music must stay stopped while
        // sound is off.
        tap(UP);
        tap(SELECT);
        assertEquals(Game.STATE_GAME, Game.currentState);
        assertNotEquals(Player.STARTED, game.musicPlayer.getState());
        // soundOff lives on the shared canvas, so it is restored for the tests that follow.
        game.soundOff = false;
    }

    // Job 14
    @Test
    public void helpPagesOpenAndBackLeadsToTheMenuThatOpenedHelp() throws Exception {
        // Two DOWNs reach row 2, the help menu.
        tap(DOWN);
        tap(DOWN);
        tap(SELECT);
        // Help rows 0, 1 and 2 are opened in turn; after each page scrolls once, BACK must reset
        // the scroll in selection[2] to 0, and DOWN moves to the next help row.
        for (int page : new int[] {Game.STATE_INTRO, Game.STATE_KEY_INFO, Game.STATE_HELP_TEXT}) {
            tap(SELECT);
            assertEquals(page, Game.currentState);
            tap(DOWN);
            pass();
            tap(BACK);
            assertEquals(Game.STATE_HELP_MENU, Game.currentState);
            assertEquals(0, Game.selection[2]);
            tap(DOWN);
        }
        // BACK from the help menu goes to previousState, here the main menu.
        tap(BACK);
        assertEquals(Game.STATE_MAIN_MENU, Game.currentState);
    }

    @Test
    public void helpTextsScrollNoFurtherThanTheirLastLineAndNotAboveTheFirst() throws Exception {
        // The help menu is entered directly, with previousState set, so no navigation is needed
        // first.
        Game.previousState = Game.STATE_MAIN_MENU;
        Game.currentState = Game.STATE_HELP_MENU;
        Game.selection[1] = 0;
        tap(SELECT);
        // UP at the top leaves the scroll at 0 rather than going negative.
        tap(UP);
        assertEquals(0, Game.selection[2]);
        // Thirty DOWNs are more than the text can scroll, so the scroll must stop at length - 9;
        // with 20 lines, for example, it stops at 11.
        for (int i = 0; i < 30; i++) {
            tap(DOWN);
        }
        assertEquals(Game.introLines.length - 9, Game.selection[2]);
        // Painting at the lowest scroll position checks that no line index past the end of the
        // array is drawn.
        paint();
        tap(BACK);
        tap(DOWN);
        tap(DOWN);
        tap(SELECT);
        for (int i = 0; i < 30; i++) {
            tap(DOWN);
        }
        assertEquals(Game.helpLines.length - 9, Game.selection[2]);
        paint();
    }

    // Job 15
    @Test
    public void aboutShowsItsLinesAndBackReturns() throws Exception {
        // Row 3 is about; its screen is painted once before BACK.
        Game.selection[0] = 3;
        tap(SELECT);
        assertEquals(Game.STATE_ABOUT, Game.currentState);
        pass();
        tap(BACK);
        assertEquals(Game.STATE_MAIN_MENU, Game.currentState);
    }

    // Job 16
    @Test
    public void scoreShowsTheNewStoresFiveEntriesAndBackReturns() throws Exception {
        // Row 4 is the score table.
        Game.selection[0] = 4;
        tap(SELECT);
        assertEquals(Game.STATE_SCORE, Game.currentState);
        pass();
        // The table holds five entries, best first, with values falling by 200 from 1000 to 200.
        assertArrayEquals(new String[] {"Soldier0", "Soldier1", "Soldier2", "Soldier3", "Soldier4"},
                Game.scoreNames);
        assertArrayEquals(new int[] {1000, 800, 600, 400, 200}, Game.scoreValues);
        tap(BACK);
        assertEquals(Game.STATE_MAIN_MENU, Game.currentState);
    }
}
