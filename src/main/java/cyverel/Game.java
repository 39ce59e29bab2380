/*
 * Runs the whole game screen as a state machine: currentState picks what paint draws and which
 * handler keyPressed sends keys to, while run's loop, paced to about 125 ms per frame, advances
 * the timed states and drives each gameplay tick on SoldierMID.data. Menus share the selection
 * array, and previousState lets the option and help screens return to either the main menu or the
 * pause menu. Music from one looping MIDI player is started and stopped at each move into or out
 * of play, unless soundOff is set. High scores live in the record store "score" as five UTF names
 * in records 1–5 and five ints in records 6–10. After a run, findScoreRank, the name form,
 * commandAction, insertScore and saveScores place the new score.
 */
package cyverel;

import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Game extends FullCanvas implements Runnable,
        javax.microedition.lcdui.CommandListener {

    /**
     * Raw key codes that the handlers compare against the argument of keyPressed and keyReleased;
     * in the game state, codes other than select and back pass on to onKey unchanged.
     */
    static final int KEY_UP = -1;
    static final int KEY_DOWN = -2;
    static final int KEY_LEFT = -3;
    static final int KEY_RIGHT = -4;
    static final int KEY_SELECT = -6;
    static final int KEY_BACK = -7;
    static final int KEY_OK = -5;
    /**
     * The three splash states must stay consecutive and be followed by STATE_MAIN_MENU, because
     * run leaves each one with currentState++; for example 3 + 1 = 4 lands on the main menu.
     */
    static final int STATE_SPLASH = 1;
    static final int STATE_SP_SPLASH = 2;
    static final int STATE_LOGO_SPLASH = 3;
    static final int STATE_MAIN_MENU = 4;
    static final int STATE_SOUND_OPTIONS = 5;
    static final int STATE_RESERVED_6 = 6;
    static final int STATE_RESERVED_7 = 7;
    static final int STATE_HELP_MENU = 8;
    static final int STATE_INTRO = 9;
    static final int STATE_KEY_INFO = 10;
    static final int STATE_HELP_TEXT = 11;
    static final int STATE_ABOUT = 12;
    static final int STATE_SCORE = 13;
    static final int STATE_GAME = 14;
    static final int STATE_PAUSE_SCREEN = 15;
    static final int STATE_PAUSE_MENU = 16;
    static final int STATE_PAUSE_CONFIRM = 17;
    static final int STATE_GAME_END = 18;
    static final int STATE_GAME_OVER = 19;
    /**
     * Has no case in paint or keyPressed: while it is current, the name Form is on the display
     * instead of this canvas, and commandAction leaves it for the main menu.
     */
    static final int STATE_NAME_ENTRY = 20;
    static final int STATE_EXIT = 21;
    /**
     * Read by paint, keyPressed and run, and written both from key and command callbacks and from
     * the run thread.
     */
    static int currentState;
    /**
     * Set before entering the option, help and about screens and restored when they close, so the
     * same screens serve the main menu and the pause menu.
     */
    static int previousState;
    /**
     * Fixed layout size; paint clears this area and the screens position text against it rather
     * than asking the canvas for its size.
     */
    static final int SCREEN_WIDTH = 176;
    static final int SCREEN_HEIGHT = 208;
    /**
     * Loop condition for run; run clears it itself on reaching STATE_EXIT, which ends the loop
     * after that frame.
     */
    static volatile boolean running = true;
    static final javax.microedition.lcdui.Font boldFont;
    static final javax.microedition.lcdui.Font smallFont;

    /**
     * Menu images loaded once by the constructor; splashImage is swapped for each splash state and
     * released after the last one.
     */
    static javax.microedition.lcdui.Image splashImage, gridImage, boxImage,
            boxSelectedImage, text1Image, text2Image, text3Image;
    /**
     * Shared cursors: [0] is the main or pause menu item, [1] the sound option or help title (the
     * help pages also draw helpTitles[selection[1]] as their heading), and [2] the first visible
     * line of a scrolling help page.
     */
    static int[] selection = new int[3];
    final static String mainMenuItems[] = {
        "New game", "Option", "Help", "About", "Score", "Exit Game"
    };
    final static String soundItems[] = {
        "Sound On", "Sound Off"
    };
    final static String helpTitles[] = {
        "Game Intro", "Key info", "Help info"
    };
    /**
     * Twenty lines shown nine at a time, so the scroll offset in selection[2] runs from 0 to 11.
     */
    final static String introLines[] = {
        "The black hawk was in the world", "again. He excels to camouflage",
        "and has skilled in many kind of weaponry", "crushed the terror attack many times", "he success saved the world",
        "but in a duty, accidental let ", "slip causes five hostages get", " killed... let him be dejected",
        "the suspicion to oneself, went", "into seclusion finally!",
        ".......", "Five years later called self ", "\"The day punishes\".. the terrorist ",
        "group appears suddenly. The black", "hawk has to restore the agent",
        "status, prepares to save the", "but he really may defeat the",
        "enemy with the beforehand", "worry? The good play",
        "started to let us wait!"
    };
    /**
     * Nine lines, exactly one page, so drawKeyInfo needs no scrolling.
     */
    final static String keyInfoLines[] = {
        "Left key: Confirm/Select", "Right key: Return/Cancel", "Up : Shot up",
        "Down : Sit down", "Left key : Move left", "Right key : Move right",
        "Key 3 : Jump", "Key 6: Throw Grenade", "Key 9: Auto Shoot On/Off"
    };
    /**
     * Thirteen lines shown nine at a time, so the scroll offset runs from 0 to 4.
     */
    final static String helpLines[] = {
        "When Game start, the role to shoot silently",
        "Strikes, by now might pass key 9", "Close, Game may save automatic", "Compared with precious firearms' ammunition",
        "Only need click on under a direction key", "That maintained squat down condition,",
        "Under this condition adopts other three directions", "The key may restore to fight the vertical condition",
        "When u jump, u can shot also", "Leaps the key, jumps to the next ground",
        "The premise is not in the most lower level place", "Take the box to get more power..",
        "That all :)"
    };
    final static String aboutLines[] = {
        "Application name: Platium Slug", "Version: v1.0.0", "Allrights reserved:",
        "Example Studio", "English translated by translator01", "www.studio.example", "We are symbian :)",
        "Telephone:", "000-00000000", "Customer mailbox:", "support@mail.example"
    };
    final static String pauseMenuItems[] = {
        "Resume", "Option", "Help", "Exit Game"
    };

    static int keyLatch = 0;
    /**
     * Parallel five-entry tables kept in descending score order; they stay null until loadScores,
     * or resetScores when it creates the store, fills them, and drawScore needs them filled.
     */
    static String[] scoreNames;
    static int[] scoreValues;
    /**
     * Score of the current run; it is set back to 0 when the player continues, when the run is not
     * ranked, and when the name form closes.
     */
    static int newScore = 0;
    /**
     * -1 means the run earns no table slot; otherwise it is the index the new score takes.
     * findScoreRank only ever sets it, so every path resets it to -1 once ranking is done.
     */
    static int newScoreRank = -1;
    /**
     * When true, every start and stop of musicPlayer in this class is skipped; it starts false.
     */
    boolean soundOff;
    /**
     * Null until createMusicPlayer succeeds; each call on it sits in a catch of Exception, so a
     * missing player just means no music.
     */
    Player musicPlayer;
    /**
     * Tick counter shared by all timed states: it counts up to 20 in the splash, game end and game
     * over states, up to 8 in the start delay, and down to 0 from whatever value it holds when
     * endState becomes 1 or 2.
     */
    static int frameCounter;

    static {
        // Both fonts are static so every screen shares them: the bold one for titles and menus,
        // the small one for the bodies of the help pages.
        boldFont = javax.microedition.lcdui.Font.
                getFont(
                javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_BOLD,
                javax.microedition.lcdui.Font.SIZE_MEDIUM);
        smallFont = javax.microedition.lcdui.Font.
                getFont(
                javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_PLAIN,
                javax.microedition.lcdui.Font.SIZE_SMALL);
        frameCounter = 0;

    }

    /**
     * Loads the menu images in order; an IOException stops at the failing image and leaves it and
     * every later one null.
     */
    public Game() {
        try {
            splashImage = javax.microedition.lcdui.Image.createImage(
                    "/image/mobile.png");

            gridImage = javax.microedition.lcdui.Image.createImage(
                    "/image/gird.png");

            boxImage = javax.microedition.lcdui.Image.createImage(
                    "/image/box.png");

            boxSelectedImage = javax.microedition.lcdui.Image.createImage(
                    "/image/boxS.png");
            text1Image = javax.microedition.lcdui.Image.createImage(
                    "/image/text1.png");
            text2Image = javax.microedition.lcdui.Image.createImage(
                    "/image/text2.png");
            text3Image = javax.microedition.lcdui.Image.createImage(
                    "/image/text3.png");

        } catch (java.io.IOException ioe) {
        }
    }

    /**
     * Tiles the grid image seven times at 25-pixel steps across the top, then draws each item box
     * at y = 20 + 26*i, with the selected overlay 2 pixels lower and the text at 23 + 26*i; item
     * 5, for example, has its box at 150 and its text at 153.
     */
    private final void drawMainMenu(javax.microedition.lcdui.Graphics g) {
        g.setColor(0x000000);
        g.setFont(boldFont);


        for (int i = 0; i < 7; i++) {
            g.drawImage(gridImage, 0 + i * 25, 0, 0);
        }

        for (int i = 0; i < mainMenuItems.length; i++) {
            g.drawImage(boxImage, SCREEN_WIDTH / 2, 20 + 26 * i, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
            if (selection[0] == i) {
                g.drawImage(boxSelectedImage, SCREEN_WIDTH / 2, 20 + 26 * selection[0] + 2, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
            }
            g.drawString(mainMenuItems[i], SCREEN_WIDTH / 2,
                    23 + 26 * i, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
        }

    }

    /**
     * run does not repaint the main menu every frame, so each branch that changes what this screen
     * shows calls repaint itself.
     */
    private final void handleMainMenuKey(int k) {
        switch (k) {
            case KEY_UP:
                // Up and down wrap around: up from item 0 goes to item 5, and down from item 5
                // goes back to 0.
                selection[0] = (selection[0] > 0) ? (selection[0] - 1) : (mainMenuItems.length - 1);
                repaint();
                break;
            case KEY_DOWN:
                selection[0] = (selection[0] < mainMenuItems.length - 1) ? (selection[0] + 1) : (0);
                repaint();
                break;
            case KEY_SELECT:
                switch (selection[0]) {
                    case 0://newgame
                        // Resets the cursor so the pause menu, which shares selection[0] and has
                        // only four items, opens on a valid entry.
                        selection[0] = 0;
                        // endState 0 gives run's eight-tick delay before play; the state is
                        // switched only after the stage images load, so run and paint do not enter
                        // the game branch first.
                        SoldierSprite.endState = 0;
                        SoldierMID.data.loadStageImages();
                        if (!soundOff) {
                            try {
                                musicPlayer.start();
                            } catch (Exception e) {
                            }
                        }
                        currentState = STATE_GAME;
                        break;
                    case 1: //Option
                        previousState = currentState;
                        currentState = STATE_SOUND_OPTIONS;
                        repaint();
                        break;
                    case 2: //help
                        previousState = currentState;
                        currentState = STATE_HELP_MENU;
                        repaint();
                        break;
                    case 3: //about
                        previousState = currentState;
                        currentState = STATE_ABOUT;
                        repaint();
                        break;
                    case 4: //score
                        // previousState is not set here because handleScoreKey always returns
                        // straight to the main menu.
                        currentState = STATE_SCORE;
                        repaint();
                        break;
                    case 5: //exit
                        // run sees STATE_EXIT on its next tick, stops the loop and calls
                        // SoldierMID.exit.
                        currentState = STATE_EXIT;
                    default:
                        ;

                }
                break;
            default:
        }
    }

    private final void drawGame(javax.microedition.lcdui.Graphics g) {
        // Draws in layers, each call painting over the one before it.
        SoldierMID.data.drawBackground(g);
        SoldierMID.data.drawLayer(g);
        SoldierMID.data.paintScene(g);
        SoldierMID.data.drawOverlay(g);
    }

    private final void handleGameKey(int k) {
        // Select opens the pause menu and back opens the plain pause screen; both stop the music,
        // and since run advances only STATE_GAME, play freezes until it is resumed.
        if (k == KEY_SELECT) {
            currentState = STATE_PAUSE_MENU;
            if (!soundOff) {
                try {
                    musicPlayer.stop();
                } catch (Exception e) {
                }
            }
        } else if (k == KEY_BACK) {
            currentState = STATE_PAUSE_SCREEN;
            if (!soundOff) {
                try {
                    musicPlayer.stop();
                } catch (Exception e) {
                }
            }
        } else {
            // Every other key, including direction and number keys, goes to the game logic.
            SoldierMID.data.onKey(k);
        }
    }

    private final void drawPauseMenu(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);

        // Draws every item in white at y = 30 + 30*i, then redraws the selected one in blue on top
        // of it.
        for (int i = 0; i < pauseMenuItems.length; i++) {
            g.drawString(pauseMenuItems[i], SCREEN_WIDTH / 2,
                    30 + 30 * i, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
        }

        g.setColor(0x0000ff);
        g.drawString(pauseMenuItems[selection[0]], SCREEN_WIDTH / 2,
                30 + 30 * selection[0], javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
    }

    /**
     * No repaint is needed here because run repaints every frame outside the main menu.
     */
    private final void handlePauseMenuKey(int k) {
        switch (k) {
            case KEY_UP:
                selection[0] = (selection[0] > 0) ? (selection[0] - 1) : (pauseMenuItems.length - 1);
                break;
            case KEY_DOWN:
                selection[0] = (selection[0] < pauseMenuItems.length - 1) ? (selection[0] + 1) : (0);
                break;
            case KEY_SELECT:
                switch (selection[0]) {
                    case 0: //RESUME
                        selection[0] = 0;
                        currentState = STATE_GAME;
                        if (!soundOff) {
                            try {
                                musicPlayer.start();
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case 1:
                        // previousState becomes STATE_PAUSE_MENU, so backing out of options or
                        // help returns here rather than to the main menu.
                        previousState = currentState;
                        currentState = STATE_SOUND_OPTIONS;
                        break;
                    case 2:
                        previousState = currentState;
                        currentState = STATE_HELP_MENU;
                        break;
                    case 3: //exit
                        currentState = STATE_EXIT;
                        break;
                    default:
                }
                break;
            default:
        }
    }

    private final void drawPauseScreen(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);
        g.drawString("Pause", SCREEN_WIDTH / 2, 104,
                Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Only the back key leaves the pause screen; the music restarts before play resumes.
     */
    private final void handlePauseKey(int k) {
        if (k == KEY_BACK) {
            if (!soundOff) {
                try {
                    musicPlayer.start();
                } catch (Exception e) {
                }
            }
            currentState = STATE_GAME;
        }
    }

    private final void drawSoundOptions(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);

        // Options sit at y = 60 + 30*i, and the selected one is redrawn in blue like the other
        // menus.
        for (int i = 0; i < soundItems.length; i++) {
            g.drawString(soundItems[i], SCREEN_WIDTH / 2,
                    60 + 30 * i, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
        }

        g.setColor(0x0000ff);
        g.drawString(soundItems[selection[1]], SCREEN_WIDTH / 2,
                60 + 30 * selection[1], javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
    }

    private final void handleSoundOptionsKey(int k) {
        switch (k) {
            case KEY_UP:
                selection[1] = (selection[1] > 0) ? (selection[1] - 1) : (soundItems.length - 1);
                break;
            case KEY_DOWN:
                selection[1] = (selection[1] < soundItems.length - 1) ? (selection[1] + 1) : (0);
                break;
            case KEY_SELECT:
                // Select applies the chosen sound setting, and both select and back set
                // selection[1] to 0 before returning, because the help menu uses the same cursor.
                switch (selection[1]) {
                    case 0:
                        soundOff = false;
                        break;
                    case 1:
                        soundOff = true;
                        break;
                    default:
                }
                selection[1] = 0;
                currentState = previousState;
                // The explicit repaint matters when previousState is the main menu, which run does
                // not redraw.
                repaint();
                break;
            case KEY_BACK:
                selection[1] = 0;
                currentState = previousState;
                repaint();
                break;
            default:
        }
    }

    private final void drawHelpMenu(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);

        for (int i = 0; i < helpTitles.length; i++) {
            g.drawString(helpTitles[i], SCREEN_WIDTH / 2,
                    60 + 30 * i, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
        }

        g.setColor(0x0000ff);
        g.drawString(helpTitles[selection[1]], SCREEN_WIDTH / 2,
                60 + 30 * selection[1], javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
    }

    private final void handleHelpMenuKey(int k) {
        switch (k) {
            case KEY_UP:
                selection[1] = (selection[1] > 0) ? (selection[1] - 1) : (helpTitles.length - 1);
                break;
            case KEY_DOWN:
                selection[1] = (selection[1] < helpTitles.length - 1) ? (selection[1] + 1) : (0);
                break;
            case KEY_SELECT:
                // selection[1] is left unchanged so the page drawn next can use
                // helpTitles[selection[1]] as its heading and the cursor stays on that title on
                // return.
                switch (selection[1]) {
                    case 0:
                        currentState = STATE_INTRO;
                        break;
                    case 1:
                        currentState = STATE_KEY_INFO;
                        break;
                    case 2:
                        currentState = STATE_HELP_TEXT;
                        break;
                    default:
                }
                break;
            case KEY_BACK:
                selection[1] = 0;
                currentState = previousState;
                repaint();
                break;
            default:
        }
    }

    private final void drawIntroText(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);
        g.drawString(helpTitles[selection[1]], SCREEN_WIDTH / 2, 10, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);

        g.setFont(smallFont);


        // Draws nine lines from the scroll offset at y = 35 + 16*(i - offset); offset 11, for
        // example, draws indexes 11 to 19, the last at y = 163. The offset must stay at most
        // introLines.length - 9.
        for (int i = selection[2]; i < selection[2] + 9; i++) {
            g.drawString(introLines[i], SCREEN_WIDTH / 2,
                    35 + 16 * (i - selection[2]), javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
        }
    }

    private final void handleIntroKey(int k) {
        switch (k) {
            case KEY_UP:
                // Scrolling is clamped, not wrapped: up stops at 0 and down stops at length - 9,
                // which keeps the nine-line window inside the array.
                selection[2] = (selection[2] > 0) ? (selection[2] - 1) : (selection[2]);
                break;
            case KEY_DOWN:
                selection[2] = (selection[2] < introLines.length - 9) ? (selection[2] + 1) : (selection[2]);
                break;
            case KEY_BACK:
                // Back resets the offset so the next page opened starts at its top.
                selection[2] = 0;
                currentState = STATE_HELP_MENU;
                break;
            default:
        }
    }

    private final void drawKeyInfo(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);
        g.drawString(helpTitles[selection[1]], SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);
        g.setFont(smallFont);
        // Draws from the offset to the end, left-aligned at x = 35; this page's handler never
        // scrolls, so the offset stays 0 and all nine lines show, the last at y = 163.
        for (int i = selection[2]; i < keyInfoLines.length; i++) {
            g.drawString(keyInfoLines[i], 35,
                    35 + 16 * (i - selection[2]), Graphics.LEFT | Graphics.TOP);
        }
    }

    private final void handleKeyInfoKey(int k) {
        switch (k) {


            case KEY_BACK:
                selection[2] = 0;
                currentState = STATE_HELP_MENU;
                break;
            default:
        }
    }

    private final void drawHelpText(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);
        g.drawString(helpTitles[selection[1]], SCREEN_WIDTH / 2, 10, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);

        g.setFont(smallFont);

        // Same nine-line window as the intro page; with 13 lines the largest offset is 4, showing
        // indexes 4 to 12.
        for (int i = selection[2]; i < selection[2] + 9; i++) {
            g.drawString(helpLines[i], SCREEN_WIDTH / 2,
                    35 + 16 * (i - selection[2]), javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);
        }
    }

    private final void handleHelpTextKey(int k) {
        switch (k) {
            case KEY_UP:
                selection[2] = (selection[2] > 0) ? (selection[2] - 1) : (selection[2]);
                break;
            case KEY_DOWN:
                selection[2] = (selection[2] < helpLines.length - 9) ? (selection[2] + 1) : (selection[2]);
                break;
            case KEY_BACK:
                selection[2] = 0;
                currentState = STATE_HELP_MENU;

                break;
            default:
        }
    }

    private final void drawAbout(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);
        // Eleven lines at 16-pixel steps from y = 10, so the last one sits at y = 170.
        for (int i = 0; i < aboutLines.length; i++) {
            g.drawString(aboutLines[i], 10, 10 + 16 * i, Graphics.LEFT | Graphics.TOP);
        }
    }

    private final void handleAboutKey(int k) {
        switch (k) {
            case KEY_BACK:
                // The about screen does not use selection[1], but resetting it leaves the option
                // and help cursors at their first entry.
                selection[1] = 0;
                currentState = previousState;
                repaint();
                break;
            default:
        }
    }

    private final void drawScore(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.setFont(boldFont);

        g.drawString("Score", SCREEN_WIDTH / 2, 10, Graphics.HCENTER | Graphics.TOP);

        // Each row sits at y = 40 + 25*i, with the name at x = 30 and the score at x = 100.
        for (int i = 0; i < scoreNames.length; i++) {
            g.drawString(scoreNames[i], 30, 40 + 25 * i, 0);
            g.drawString(String.valueOf(scoreValues[i]), 100, 40 + 25 * i, 0);
        }
    }

    private final void handleScoreKey(int k) {
        if (k == KEY_BACK) {
            // Goes back to the main menu directly, and repaints because run skips the main menu.
            currentState = STATE_MAIN_MENU;
            repaint();
        }
    }

    private final void drawPauseConfirm(javax.microedition.lcdui.Graphics g) {
        // The two labels along the bottom sit over the soft keys: Continue matches select and Menu
        // matches back.
        g.drawImage(text2Image, SCREEN_WIDTH / 2, 70, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xffffff);
        g.drawString("Continue", 0, 190, 0);
        g.drawString("Menu", 106, 190, 0);
    }

    private final void handlePauseConfirmKey(int k) {
        switch (k) {
            case KEY_SELECT:
                // Continuing drops the run's score and restarts play through endState 0, the short
                // start delay.
                newScore = 0;
                SoldierSprite.endState = 0;
                if (!soundOff) {
                    try {
                        musicPlayer.start();
                    } catch (Exception e) { /* Do nothing */ }
                }
                currentState = Game.STATE_GAME;
                break;
            case KEY_BACK:
                // Quitting from the prompt drops these stage and enemy image references and
                // collects before leaving, and the stage restarts from 0. newScore is kept so
                // findScoreRank can rank the run just ended.
                SoldierSprite.stageImages[0] = null;
                SoldierSprite.stageImages[1] = null;
                SoldierSprite.enemyImages[8] = null;
                SoldierSprite.enemyImages[9] = null;
                System.gc();
                SoldierSprite.stage = 0;

                // Ranking relies on newScoreRank still being -1 from the last reset, since
                // findScoreRank sets it only when a slot is found.
                findScoreRank();

                if (newScoreRank != -1) {
                    currentState = Game.STATE_NAME_ENTRY;
                    // A fresh form wraps the shared nameField with confirm and cancel; this canvas
                    // is its listener, so commandAction finishes name entry.
                    SoldierMID.nameForm =
                            new Form("Input contact surface:");
                    SoldierMID.nameForm.append(SoldierMID.nameField);
                    SoldierMID.nameForm.addCommand(SoldierMID.confirmCommand);
                    SoldierMID.nameForm.addCommand(SoldierMID.cancelCommand);
                    SoldierMID.nameForm.setCommandListener(this);
                    Display.getDisplay(SoldierMID.instance).setCurrent(SoldierMID.nameForm);
                } else {
                    // The run is not ranked, so the score is dropped and the menu is repainted by
                    // hand.
                    newScore = 0;
                    newScoreRank = -1;
                    currentState = STATE_MAIN_MENU;
                    repaint();
                }
                break;
            default:
        }
    }

    private final void drawGameEnd(javax.microedition.lcdui.Graphics g) {
        g.setColor(0xffffff);
        g.drawString("Game End !", SCREEN_WIDTH / 2, 104,
                Graphics.HCENTER | Graphics.TOP);
    }

    private final void drawGameOver(javax.microedition.lcdui.Graphics g) {
        // Centred on the screen in both directions.
        g.drawImage(text3Image, SCREEN_WIDTH / 2, 104, Graphics.HCENTER | Graphics.VCENTER);
    }

    // creates the score store with default entries if it does not exist yet
    final void resetScores() {
        // Opening without create throws when the store is missing; only then is it created and
        // filled, and an existing store is left as it is.
        RecordStore rs = null;
        try {
            try {
                rs = RecordStore.openRecordStore("score", false);
            } catch (Exception re) { // open or create
                rs = RecordStore.openRecordStore("score", true);
                // The defaults are also left in scoreNames and scoreValues, so a later loadScores
                // finds scoreNames non-null, skips the read, and uses the values just written.
                scoreNames = new String[5];
                for (int i = 0; i < 5; i++) {
                    scoreNames[i] = "Soldier" + i;
                }
                scoreValues = new int[5];
                for (int i = 0; i < 5; i++) {
                    scoreValues[i] = 1000 - 200 * i; // defaults: 1000 down to 200
                }
                {
                    ByteArrayOutputStream bos = null;
                    DataOutputStream dos = null;
                    byte[] buf = null;
                    String s = null;

                    // Records are added in order, so in the new store the names get ids 1–5 and
                    // the values ids 6–10, which is the layout loadScores and saveScores index by.
                    for (int i = 0; i < 5; i++) {
                        s = scoreNames[i];
                        bos = new ByteArrayOutputStream();
                        dos = new DataOutputStream(bos);
                        // writeUTF writes a two-byte length and then the modified UTF-8 bytes, so
                        // "Soldier0" becomes a 10-byte record.
                        dos.writeUTF(s);
                        buf = bos.toByteArray();
                        rs.addRecord(buf, 0, buf.length);
                        dos.close();
                        bos.close();
                        bos = null;
                        dos = null;
                        buf = null;
                        s = null;
                        System.gc();
                    }


                    for (int i = 0; i < 5; i++) {
                        int n = scoreValues[i];
                        bos = new ByteArrayOutputStream();
                        dos = new DataOutputStream(bos);
                        // writeInt stores the value as four big-endian bytes, which readInt in
                        // loadScores reads back.
                        dos.writeInt(n);
                        buf = bos.toByteArray();
                        rs.addRecord(buf, 0, buf.length);
                        dos.close();
                        bos.close();
                        bos = null;
                        dos = null;
                        buf = null;
                        s = null;
                        System.gc();
                    }
                }
                // creation done
            }
        } catch (Exception e) {
            System.out.println("save is error");
        } finally {
            try {
                rs.closeRecordStore();
            } catch (javax.microedition.rms.RecordStoreException re2) {
            }
        }
    }

    final void loadScores() {
        // Reads only while scoreNames is null, so only the first call touches the store. If a read
        // fails, the names not yet read stay null and the values stay 0.
        if (scoreNames == null) {
            scoreNames = new String[5];
            scoreValues = new int[5];
            RecordStore rs = null;
            try {
                rs = RecordStore.openRecordStore("score", false);

                ByteArrayInputStream bis = null;
                DataInputStream dis = null;
                String s = null;
                for (int i = 0; i < 5; i++) {
                    // Record ids start at 1: name i comes from record i + 1 and value i from
                    // record i + 6.
                    bis = new ByteArrayInputStream(rs.getRecord(i + 1));
                    dis = new DataInputStream(bis);
                    s = dis.readUTF();
                    scoreNames[i] = s;
                    dis.close();
                    bis.close();
                    bis = null;
                    dis = null;
                    s = null;

                }

                int n = 0;
                for (int i = 5; i < 10; i++) {
                    bis = new ByteArrayInputStream(rs.getRecord(i + 1));
                    dis = new DataInputStream(bis);
                    n = dis.readInt();
                    scoreValues[i - 5] = n;
                    dis.close();
                    bis.close();
                    bis = null;
                    dis = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (rs != null) {
                        rs.closeRecordStore();
                    }
                } catch (RecordStoreException rse) {
                }
            }
        }
    }

    /**
     * Overwrites all ten records in place with setRecord, so the store must already hold them, as
     * resetScores creates them.
     */
    final void saveScores() {
        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore("score", false);

            ByteArrayOutputStream bos = null;
            DataOutputStream dos = null;
            byte[] buf = null;
            String s = null;

            for (int i = 0; i < 5; i++) {
                s = scoreNames[i];
                bos = new ByteArrayOutputStream();
                dos = new DataOutputStream(bos);
                dos.writeUTF(s);
                buf = bos.toByteArray();
                rs.setRecord(i + 1, buf, 0, buf.length);
                dos.close();
                bos.close();
                bos = null;
                dos = null;
                buf = null;
                s = null;

            }


            for (int i = 5; i < 10; i++) {
                int n = scoreValues[i - 5];
                bos = new ByteArrayOutputStream();
                dos = new DataOutputStream(bos);
                dos.writeInt(n);
                buf = bos.toByteArray();
                rs.setRecord(i + 1, buf, 0, buf.length);
                buf = null;
                dos.close();
                bos.close();
                bos = null;
                dos = null;

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                rs.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
        }
    }

    /**
     * Picks the first slot whose score is strictly lower than newScore. With 1000, 800, 600, 400,
     * 200, a score of 700 gets rank 2, while 200 ties and gets no rank.
     */
    final void findScoreRank() {
        for (int i = 0; i < 5; i++) {
            if (newScore > scoreValues[i]) {
                newScoreRank = i;
                break;
            }
        }

    }

    /**
     * Shifts values from the rank downward and drops the last. With rank 2 and 700: [4]=[3],
     * [3]=[2], [2]=700, giving 1000, 800, 700, 600, 400. It must run before newScoreRank is
     * cleared.
     */
    private final void insertScore() {
        if (newScoreRank != -1) {
            for (int i = 4; i >= newScoreRank; i--) {
                if (i == newScoreRank) {
                    scoreValues[i] = newScore;
                } else {
                    scoreValues[i] = scoreValues[i - 1];
                }
            }
        } else {
            return;
        }
        // Names shift the same way; the slot at the rank keeps its old name until commandAction
        // writes the entered one.
        for (int i = 4; i > newScoreRank; i--) {
            scoreNames[i] = scoreNames[i - 1];
        }
    }

    public final void paint(javax.microedition.lcdui.Graphics g) {
        g.setColor(0x000000);
        // Clears the whole screen first, so every state draws onto black, including states without
        // a case.
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);

        switch (currentState) {
            case STATE_SPLASH:
                g.drawImage(splashImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
                break;
            case STATE_SP_SPLASH:
                // frameCounter is 0 only on the first tick of a splash state, so the image is
                // swapped once; the old one is released before the next loads to lower peak
                // memory.
                if (frameCounter == 0) {
                    try {
                        splashImage = null;
                        System.gc();
                        splashImage = javax.microedition.lcdui.Image.
                                createImage(
                                "/image/sp.png");
                    } catch (java.io.IOException ioe) {
                    }
                }

                g.drawImage(splashImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
                break;
            case STATE_LOGO_SPLASH:
                if (frameCounter == 0) {
                    try {
                        splashImage = null;
                        System.gc();
                        splashImage = javax.microedition.lcdui.Image.
                                createImage(
                                "/image/logo.png");
                    } catch (java.io.IOException ioe) {
                    }
                }

                g.drawImage(splashImage, SCREEN_WIDTH / 2, SCREEN_HEIGHT / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
                break;
            case STATE_MAIN_MENU:
                drawMainMenu(g);
                break;
            case STATE_SOUND_OPTIONS:
                drawSoundOptions(g);
                break;
            case STATE_HELP_MENU:
                drawHelpMenu(g);
                break;
            case STATE_GAME:
                drawGame(g);
                break;
            case STATE_ABOUT:
                drawAbout(g);
                break;
            case STATE_INTRO:
                drawIntroText(g);
                break;
            case STATE_KEY_INFO:
                drawKeyInfo(g);
                break;
            case STATE_HELP_TEXT:
                drawHelpText(g);
                break;
            case STATE_SCORE:
                drawScore(g);
                break;
            case STATE_PAUSE_SCREEN:
                drawPauseScreen(g);
                break;
            case STATE_PAUSE_MENU:
                drawPauseMenu(g);
                break;
            case STATE_PAUSE_CONFIRM:
                drawPauseConfirm(g);
                break;
            case STATE_GAME_OVER:
                drawGameOver(g);
                break;
            case STATE_GAME_END:
                drawGameEnd(g);
                break;
            default:
        }
    }

    public final void keyPressed(int k) {
        // Splash, game end, game over and name entry have no case here, so keys are ignored in
        // those states.
        switch (currentState) {
            case STATE_MAIN_MENU:
                handleMainMenuKey(k);
                break;
            case STATE_GAME:
                handleGameKey(k);
                break;
            case STATE_PAUSE_SCREEN:
                handlePauseKey(k);
                break;
            case STATE_PAUSE_MENU:
                handlePauseMenuKey(k);
                break;
            case STATE_PAUSE_CONFIRM:
                handlePauseConfirmKey(k);
                break;
            case STATE_SOUND_OPTIONS:
                handleSoundOptionsKey(k);
                break;
            case STATE_HELP_MENU:
                handleHelpMenuKey(k);
                break;
            case STATE_INTRO:
                handleIntroKey(k);
                break;
            case STATE_KEY_INFO:
                handleKeyInfoKey(k);
                break;
            case STATE_HELP_TEXT:
                handleHelpTextKey(k);
                break;
            case STATE_ABOUT:
                handleAboutKey(k);
                break;
            case STATE_SCORE:
                handleScoreKey(k);
                break;
            default:
        }
    }

    public final void keyReleased(int k) {
        // In play, releases go to the game logic, which sees both presses and releases.
        if (currentState == STATE_GAME) {
            SoldierMID.data.onRelease(k);
        } else {
            keyLatch = 0;
        }
    }

    public final void commandAction(javax.microedition.lcdui.Command c,
            javax.microedition.lcdui.Displayable d) {
        // Only the name form's commands are handled; anything whose source is this canvas is
        // ignored.
        if (d != this) {
            if (c == SoldierMID.confirmCommand) {
                // The rank is copied first because the name is written into that slot after
                // insertScore shifts the lower entries down.
                int rank = newScoreRank;
                String name = SoldierMID.nameField.getString().trim();
                // A blank or all-space name does nothing and leaves the form open for another try.
                if (name.length() > 0) {
                    insertScore();
                    scoreNames[rank] = name;
                    saveScores();
                    newScoreRank = -1;
                    newScore = 0;
                    // Removing nameField from the form frees it to be appended to the next name
                    // form, since an Item can belong to only one container.
                    SoldierMID.nameForm.delete(0);
                    SoldierMID.nameForm.removeCommand(SoldierMID.confirmCommand);
                    SoldierMID.nameForm.removeCommand(SoldierMID.cancelCommand);
                    SoldierMID.nameForm = null;
                    currentState = STATE_MAIN_MENU;
                    Display.getDisplay(SoldierMID.instance).setCurrent(this);
                }
            } else {
                // Cancel drops the run's score without changing the table.
                newScoreRank = -1;
                newScore = 0;
                SoldierMID.nameForm.delete(0);
                SoldierMID.nameForm.removeCommand(SoldierMID.confirmCommand);
                SoldierMID.nameForm.removeCommand(SoldierMID.cancelCommand);
                SoldierMID.nameForm = null;
                currentState = STATE_MAIN_MENU;
                Display.getDisplay(SoldierMID.instance).setCurrent(this);
            }
        }
    }

    public void createMusicPlayer() {
        try {
            // A loop count of -1 makes the player repeat until stopped, and prefetch readies it so
            // later start calls play at once; any failure leaves musicPlayer null.
            musicPlayer = Manager.createPlayer(this.getClass().
                    getResourceAsStream("/image/M001.mid"), "audio/midi");
            musicPlayer.setLoopCount(-1);
            musicPlayer.prefetch();
        } catch (Exception e) { /*Do Nothing*/ }
    }

    public void showNotify() {
        // Restarts music only when the canvas returns during play; paused and menu states stay
        // silent.
        if (!soundOff) {
            if (currentState == STATE_GAME) {
                try {
                    musicPlayer.start();
                } catch (Exception e) { /* Do nothing */ }
            }
        }
    }

    public void hideNotify() {
        if (!soundOff) {
            // Stops music when another screen, such as the name form, hides this canvas.
            if (musicPlayer != null && musicPlayer.getState() == Player.STARTED) {
                try {
                    musicPlayer.stop();
                } catch (Exception e) { /* Do nothing */ }
            }
        }
    }

    public final void run() {
        long t0 = 0;
        long t1 = 0;
        long dt = 0;

        // Each pass is one frame: advance the current state, repaint, then sleep out the rest of
        // 125 ms.
        while (running) {
            t0 = System.currentTimeMillis();

            System.gc();

            switch (currentState) {
                case STATE_SPLASH:
                case STATE_SP_SPLASH:
                case STATE_LOGO_SPLASH:
                    // Each splash lasts 20 ticks, about 2.5 seconds at 125 ms per tick.
                    if (frameCounter < 20) {
                        frameCounter++;
                    } else {
                        //clear splash image if end of last splash state
                        if (currentState == STATE_LOGO_SPLASH) {
                            splashImage = null;
                            System.gc();
                        }
                        frameCounter = 0;
                        // Moves to the next splash state and, after the last, to the main menu,
                        // which run does not repaint, hence the repaint call here.
                        currentState++;
                        repaint();
                    }
                    break;
                case STATE_GAME:
                    // endState -1 is live play, 0 is the start delay, and 1 and 2 count
                    // frameCounter down to 0 before leaving for the continue prompt or game over;
                    // endState is set back to -1 before the state changes.
                    switch (SoldierSprite.endState) {
                        case -1: // playing
                            // One gameplay tick calls these in this fixed order each frame, only
                            // while endState is -1.
                            SoldierMID.data.updatePlayer();
                            SoldierMID.data.updateScroll();
                            SoldierMID.data.fireWeapon();
                            SoldierMID.data.updateShots();
                            SoldierMID.data.updateGrenades();
                            SoldierMID.data.checkSpawn();
                            SoldierMID.data.updateEnemies();
                            SoldierMID.data.updateEnemyShots();
                            SoldierMID.data.checkLevelEnd();
                            break;
                        case 0: // short delay before play starts
                            // Eight ticks, about one second, pass before play begins.
                            if (frameCounter < 8) {
                                frameCounter++;
                            } else {
                                frameCounter = 0;
                                SoldierSprite.endState = -1;

                            }
                            break;
                        case 1: // count down, then offer to continue
                            if (frameCounter > 0) {
                                frameCounter--;
                            } else {
                                SoldierSprite.endState = -1;

                                currentState = STATE_PAUSE_CONFIRM;
                                SoldierMID.data.resetStage();

                            }

                            break;
                        case 2: // count down, then game over
                            if (frameCounter > 0) {
                                frameCounter--;
                            } else {
                                SoldierSprite.endState = -1;

                                currentState = STATE_GAME_OVER;
                                SoldierMID.data.resetStage();
                            }
                            break;
                    }
                    break;

                case STATE_GAME_END:
                    // After 20 ticks the next stage is loaded and play restarts through the start
                    // delay.
                    if (frameCounter < 20) {
                        frameCounter++;
                    } else {
                        frameCounter = 0;
                        SoldierSprite.endState = 0;

                        SoldierSprite.stage++;
                        SoldierMID.data.loadStageImages();
                        currentState = Game.STATE_GAME;
                    }
                    break;

                case STATE_GAME_OVER:
                    if (frameCounter < 20) {
                        frameCounter++;
                    } else {
                        // The state is set to name entry before ranking; when no slot is found it
                        // is replaced by the main menu.
                        currentState = Game.STATE_NAME_ENTRY;
                        frameCounter = 0;
                        SoldierSprite.endState = 0;
                        SoldierSprite.stage = 0;
                        findScoreRank();
                        // newScoreRank needs no reset in the else branch because it is still -1
                        // there.
                        if (newScoreRank != -1) {
                            SoldierMID.nameForm =
                                    new Form("Input contact surface:");
                            SoldierMID.nameForm.append(SoldierMID.nameField);
                            SoldierMID.nameForm.addCommand(
                                    SoldierMID.confirmCommand);
                            SoldierMID.nameForm.addCommand(
                                    SoldierMID.cancelCommand);
                            SoldierMID.nameForm.setCommandListener(this);
                            Display.getDisplay(SoldierMID.instance).
                                    setCurrent(SoldierMID.nameForm);
                        } else {
                            newScore = 0;
                            currentState = Game.STATE_MAIN_MENU;
                            repaint();
                        }
                    }
                    break;

                case STATE_EXIT:
                    running = false;
                    SoldierMID.exit();
                    break;
                default:
            }

            // The main menu is left out because its key handlers repaint it themselves, and
            // STATE_EXIT because the app is closing; serviceRepaints waits until paint finishes,
            // so each frame draws the state this tick just produced.
            if ((currentState != STATE_MAIN_MENU) && (currentState != Game.STATE_EXIT)) {
                repaint();
                serviceRepaints();
            }

            t1 = System.currentTimeMillis();
            dt = t1 - t0;

            try {
                // Sleeps the rest of the 125 ms budget; a tick taking 40 ms sleeps 85, and an
                // overrun still sleeps 20 ms so key and paint events get time.
                if (dt < 125) {
                    Thread.sleep(125 - dt);
                } else {
                    Thread.sleep(20);
                }
            } catch (InterruptedException ie) {
            }
        }
    }
}
