package cyverel;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator without a window, as the phone would, then runs the game's
 * own loop one pass at a time, so that tests step frames instead of waiting for them. Each test
 * class runs in a JVM of its own.
 */
final class Phone {
    static final int UP = Game.KEY_UP, DOWN = Game.KEY_DOWN, LEFT = Game.KEY_LEFT,
            RIGHT = Game.KEY_RIGHT, SELECT = Game.KEY_SELECT, BACK = Game.KEY_BACK;
    static final int JUMP = Canvas.KEY_NUM3, GRENADE = Canvas.KEY_NUM6, AUTO_SHOOT = Canvas.KEY_NUM9;
    /** The state of each pass from the start to the main menu. */
    static final List<Integer> startPasses = new ArrayList<Integer>();
    static Game game;
    static SoldierSprite data;
    static int[] player = SoldierSprite.playerState;
    static int[] view = SoldierSprite.viewportPos;

    static void start() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "cyverel.SoldierMID"});
        Game.running = false;
        SoldierMID.gameThread.join();
        game = SoldierMID.mainScreen;
        data = SoldierMID.data;
        while (Game.currentState != Game.STATE_MAIN_MENU && startPasses.size() < 200) {
            startPasses.add(Game.currentState);
            pass();
        }
    }

    /** Runs one pass of Game.run, the frame's step and its paint, up to the sleep that ends it. */
    static void pass() throws Exception {
        final Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(game);
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread th, Throwable e) {
                thrown[0] = e;
            }
        });
        Game.running = true;
        t.start();
        while (t.isAlive() && !sleeping(t)) {
            Thread.yield();
        }
        Game.running = false;
        t.interrupt();
        t.join();
        if (thrown[0] != null) {
            throw new AssertionError("the game loop threw", thrown[0]);
        }
        paint();
    }

    private static boolean sleeping(Thread t) {
        if (t.getState() == Thread.State.TIMED_WAITING) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getMethodName().equals("sleep")) {
                    return true;
                }
            }
        }
        return false;
    }

    static void passes(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            pass();
        }
    }

    /** Paints the screen once more on this thread, so that a fault in painting fails the test. */
    static void paint() {
        game.paint(Image.createImage(176, 208).getGraphics());
    }

    static void press(int key) {
        game.keyPressed(key);
    }

    static void release(int key) {
        game.keyReleased(key);
    }

    /** A tap: the key goes down and up again. */
    static void tap(int key) {
        press(key);
        release(key);
    }

    /** Back to the main menu, as the game over path leaves the game, with no shot in the air. */
    static void menu() {
        for (int[] row : SoldierSprite.shots) {
            row[0] = 0;
        }
        for (int[] row : SoldierSprite.grenades) {
            row[0] = 0;
        }
        Game.currentState = Game.STATE_GAME_OVER;
        SoldierSprite.stage = 0;
        data.resetStage();
        Game.newScore = 0;
        Game.frameCounter = 0;
        Game.currentState = Game.STATE_MAIN_MENU;
        java.util.Arrays.fill(Game.selection, 0);
    }

    /** New game from the main menu, through the shutter to the first frame of play. */
    static void newGame() throws Exception {
        menu();
        tap(SELECT);
        passes(10);
    }

    /** Puts the player at world x and the camera at cameraX, at all three scroll scales. */
    static void place(int x, int cameraX) {
        view[1] = x / 4;
        view[5] = x / 2;
        view[9] = x;
        view[3] = cameraX / 4;
        view[7] = cameraX / 2;
        view[11] = cameraX;
    }

    /** Passes until the condition holds, at most max of them; says whether it held. */
    static boolean passUntil(Condition c, int max) throws Exception {
        for (int i = 0; i < max && !c.holds(); i++) {
            pass();
        }
        return c.holds();
    }

    interface Condition {
        boolean holds();
    }
}
