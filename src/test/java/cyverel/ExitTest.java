/*
 * Checks that row 5 of the main menu puts the game in its exit state, and that the game loop, run
 * on its own thread, then ends without help and clears SoldierMID.instance.
 */
package cyverel;

import static cyverel.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class ExitTest {
    // Job 18
    @Test
    public void exitGameEndsTheLoopAndDestroysTheMidlet() throws Exception {
        start();
        menu();
        Game.selection[0] = 5;
        tap(SELECT);
        assertEquals(Game.STATE_EXIT, Game.currentState);
        Thread loop = new Thread(game);
        Game.running = true;
        loop.start();
        // The 5000 ms bound makes a loop that never ends fail the next assertion instead of
        // hanging the run.
        loop.join(5000);
        assertFalse("the loop ends by itself", loop.isAlive());
        assertNull("SoldierMID.exit ran", SoldierMID.instance);
    }
}
