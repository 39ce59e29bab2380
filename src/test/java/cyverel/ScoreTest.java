/*
 * Tests of the high-score table after a game ends: ranking a new score, naming it through the
 * form, inserting it, saving and loading it again, ties, the lowest rank, and blank or cancelled
 * names. Each test starts at the main menu with the same five-entry table and no rank pending.
 * gameOver sets a score and runs the passes from game over to the check, and confirm fills the
 * name field and sends the form's confirm command.
 */
package cyverel;

import static cyverel.Phone.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        start();
    }

    /**
     * The table is static and changed by naming a score, so it is reset before every test.
     */
    @Before
    public void freshTable() {
        menu();
        Game.scoreNames = new String[] {"Soldier0", "Soldier1", "Soldier2", "Soldier3", "Soldier4"};
        Game.scoreValues = new int[] {1000, 800, 600, 400, 200};
        Game.newScoreRank = -1;
    }

    /** Ends a game with this score: game over, then the high-score check. */
    static void gameOver(int score) throws Exception {
        Game.newScore = score;
        Game.currentState = Game.STATE_GAME_OVER;
        // Twenty-one passes after game over reach the high-score check.
        passes(21);
    }

    static void confirm(String name) {
        SoldierMID.nameField.setString(name);
        game.commandAction(SoldierMID.confirmCommand, SoldierMID.nameForm);
    }

    // Job 17
    @Test
    public void aNewHighScoreIsNamedInsertedAtItsRankAndSavedForTheNextStart() throws Exception {
        // 900 falls between 1000 and 800, so it takes rank 1; the entries below it move down, and
        // 200 drops off the end.
        gameOver(900);
        assertEquals(Game.STATE_NAME_ENTRY, Game.currentState);
        assertNotNull(SoldierMID.nameForm);
        confirm("Ace");
        assertEquals(Game.STATE_MAIN_MENU, Game.currentState);
        assertArrayEquals(new String[] {"Soldier0", "Ace", "Soldier1", "Soldier2", "Soldier3"}, Game.scoreNames);
        assertArrayEquals(new int[] {1000, 900, 800, 600, 400}, Game.scoreValues);
        // The table in memory is cleared before reloading, so Ace can only come back from what was
        // saved.
        Game.scoreNames = null;
        game.resetScores();
        game.loadScores();
        assertEquals("Ace", Game.scoreNames[1]);
        assertEquals(900, Game.scoreValues[1]);
    }

    @Test
    public void aTieDoesNotDisplaceAndTheLastRankDropsTheLowest() throws Exception {
        // A tie with 600 is placed after the existing 600, at rank 3.
        gameOver(600);
        assertEquals(3, Game.newScoreRank);
        game.commandAction(SoldierMID.cancelCommand, SoldierMID.nameForm);
        // 201 beats only the last entry, 200, so it takes rank 4 and replaces it.
        gameOver(201);
        assertEquals(4, Game.newScoreRank);
        confirm("Low");
        assertArrayEquals(new int[] {1000, 800, 600, 400, 201}, Game.scoreValues);
        assertEquals("Low", Game.scoreNames[4]);
        // 200 equals the new lowest score (201 is above it), so no rank is given, no form opens
        // and the score resets.
        gameOver(200);
        assertEquals("200 beats no entry", Game.STATE_MAIN_MENU, Game.currentState);
        assertNull(SoldierMID.nameForm);
        assertEquals("the next game starts from 0", 0, Game.newScore);
    }

    @Test
    public void anEmptyNameIsIgnoredAndCancelDropsTheScore() throws Exception {
        gameOver(900);
        // A name of only spaces is not accepted: name entry stays open and nothing is inserted.
        confirm("  ");
        assertEquals(Game.STATE_NAME_ENTRY, Game.currentState);
        assertEquals(800, Game.scoreValues[1]);
        // Cancel returns to the main menu, drops the score and rank, and leaves the table as it
        // was.
        game.commandAction(SoldierMID.cancelCommand, SoldierMID.nameForm);
        assertEquals(Game.STATE_MAIN_MENU, Game.currentState);
        assertEquals(0, Game.newScore);
        assertEquals(-1, Game.newScoreRank);
        assertArrayEquals(new int[] {1000, 800, 600, 400, 200}, Game.scoreValues);
    }
}
