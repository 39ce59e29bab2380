/*
 * Renders a side-scrolling stage on a 176x208 MIDP screen from static per-stage layout tables, and
 * then the HUD or a shutter transition. Each drawing method translates the Graphics by minus the
 * camera scroll (spriteOffsets[11], or spriteOffsets[7] in drawLayer), so table entries are placed
 * by world x. Entries outside the 176-px window are skipped. A region of a sprite sheet is drawn
 * by clipping to the destination rectangle and offsetting the whole image by the region's sheet
 * corner. Each method ends by resetting the clip to the visible window and undoing its
 * translation, so the next layer starts from the same Graphics state; paintScene fixes the layer
 * order and drawSprites3 adds foreground decor and the HUD.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoldierSprite {

    /**
     * Current stage, used as the first index into every per-stage table; the tables here hold five
     * stages, so valid values are 0 to 4.
     */
    static int stage = 0;
    static final int MAX_SLOTS = 6;
    static final int MAX_FRAMES = 7;

    boolean mirrored;

    static final int ICON_INDEX = 9;
    static final int BADGE_INDEX = 10;

    /**
     * Picks the overlay in drawSprites3: -1 draws the HUD, 0 the shutter plus the text image, 1
     * and 2 the shutter alone; any other value draws nothing over the scene.
     */
    static int endState = -1;

    static Image backgroundImage;
    static Image dialogImageAlt;
    static Image numberImage;
    static Image numberImageAlt;
    /**
     * sprites[0] is the sheet every layout table points into; sprites[2] supplies the HUD icon and
     * the state 2 and 3 frames in drawEntities2.
     */
    static final Image[] sprites = new Image[3];
    static final Image[] images = new Image[14];

    /**
     * Only indexes 7 and 11 are read here, each as a horizontal scroll in world pixels: 7 by
     * drawLayer and 11 by every other drawing method.
     */
    static final int[] spriteOffsets = {
        2, 4,
        0, 0,
        4, 8,
        0, 0,
        8, 16,
        0, 0,};

    /**
     * Read here at index 1 (the single HUD digit), 2 (bar length in 13-px steps), 10 (icon row),
     * and 12 and 30 (numbers passed to drawNumber).
     */
    static int[] platformData = {
        140, 3, 5, 30, 30, 1,
        30, 17, 0, 0,
        1, 0, 10,
        0, 0,
        0, 0,
        -15, -13, -11, -9,
        9, 11, 13, 15, 18, 22, 27, 33, 40,
        0, 0, 2};
    static int[][] entities = new int[20][12];

    /**
     * Per stage, rows of {sheet x, sheet y, width, height}, chosen by the type in a
     * decorPlacements entry; stages with an empty row have no decor types.
     */
    static final int[][][] decorData = {
        {{110, 15, 66, 32}, {79, 15, 31, 23}},
        {{0, 90, 72, 33}},
        {},
        {},
        {{51, 71, 30, 30}, {81, 71, 18, 30}}
    };
    /**
     * Scratch text for drawNumber, which expects it empty on entry and empties it again before
     * returning.
     */
    StringBuffer buffer = new StringBuffer();

    /**
     * Same {sheet x, sheet y, width, height} layout, indexed by doorData[stage][i][0] in
     * drawEntities2.
     */
    static final int[][][] bossData = {
        {{79, 0, 38, 15}, {117, 0, 44, 15}, {161, 0, 33, 15}},
        {{0, 0, 2640, 23}},
        {},
        {},
        {{60, 0, 2640, 20}},};
    /**
     * Rectangles for objectStates entries in state 0; only stages 0 to 2 read them, stages 3 and 4
     * draw with fixed rectangles.
     */
    static final int[][][] spriteFrames = {
        {{123, 70, 32, 35},
            {155, 47, 32, 35}},
        {},
        {{60, 0, 32, 39}},
        {{0, 23, 64, 35}},
        {{60, 20, 56, 52}}
    };
    static final int[] counters = new int[20];

    /**
     * Draws the strips listed in enemySpawns for stages 0 and 3 only, scrolled by spriteOffsets[7]
     * rather than spriteOffsets[11]; other stages only get the clip reset.
     */
    public final void drawLayer(Graphics g) {
        g.translate(-spriteOffsets[7], 0);
        switch (stage) {
            case 0:
                // Each enemySpawns entry is {type, x, y}; the type fixes the strip's width and
                // height and how far above y the sheet is placed, so one thin band of sprites[0]
                // appears at (x, y). Types other than 1 to 3 are skipped.
                for (int i = 0; i < enemySpawns[stage].length; i++) {
                    switch (enemySpawns[stage][i][0]) {
                        case 1:
                            // Culling: the strip is drawn only if its x range meets the window
                            // starting at the scroll; with scroll 100, an 80-wide strip at x 30 is
                            // drawn (30 + 80 >= 100), but one at x 280 is not (280 > 276).
                            if (enemySpawns[stage][i][1] <= spriteOffsets[7] + 176 && enemySpawns[stage][i][1] + 80 >= spriteOffsets[7]) {
                                g.setClip(enemySpawns[stage][i][1], enemySpawns[stage][i][2], 80, 6);
                                g.drawImage(sprites[0], enemySpawns[stage][i][1], enemySpawns[stage][i][2] - 71, 0);
                            }
                            break;
                        case 2:
                            if (enemySpawns[stage][i][1] <= spriteOffsets[7] + 176 && enemySpawns[stage][i][1] + 90 >= spriteOffsets[7]) {
                                g.setClip(enemySpawns[stage][i][1], enemySpawns[stage][i][2], 90, 14);
                                g.drawImage(sprites[0], enemySpawns[stage][i][1], enemySpawns[stage][i][2] - 77, 0);
                            }
                            break;
                        case 3:
                            if (enemySpawns[stage][i][1] <= spriteOffsets[7] + 176 && enemySpawns[stage][i][1] + 123 >= spriteOffsets[7]) {
                                g.setClip(enemySpawns[stage][i][1], enemySpawns[stage][i][2], 123, 12);
                                g.drawImage(sprites[0], enemySpawns[stage][i][1], enemySpawns[stage][i][2] - 91, 0);
                            }
                            break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < enemySpawns[stage].length; i++) {
                    switch (enemySpawns[stage][i][0]) {
                        case 1:
                            if (enemySpawns[stage][i][1] <= spriteOffsets[7] + 176 && enemySpawns[stage][i][1] + 90 >= spriteOffsets[7]) {
                                g.setClip(enemySpawns[stage][i][1], enemySpawns[stage][i][2], 90, 14);
                                g.drawImage(sprites[0], enemySpawns[stage][i][1], enemySpawns[stage][i][2] - 101, 0);
                            }
                            break;
                        case 2:
                            if (enemySpawns[stage][i][1] <= spriteOffsets[7] + 176 && enemySpawns[stage][i][1] + 79 >= spriteOffsets[7]) {
                                g.setClip(enemySpawns[stage][i][1], enemySpawns[stage][i][2], 79, 6);
                                g.drawImage(sprites[0], enemySpawns[stage][i][1], enemySpawns[stage][i][2] - 95, 0);
                            }
                            break;
                        case 3:
                            if (enemySpawns[stage][i][1] <= spriteOffsets[7] + 176 && enemySpawns[stage][i][1] + 109 >= spriteOffsets[7]) {
                                g.setClip(enemySpawns[stage][i][1], enemySpawns[stage][i][2], 109, 12);
                                g.drawImage(sprites[0], enemySpawns[stage][i][1], enemySpawns[stage][i][2] - 115, 0);
                            }
                            break;
                    }
                }
                break;
        }
        // Set while still translated, so this world rectangle is the screen rectangle (0, 0, 176,
        // 208).
        g.setClip(spriteOffsets[7], 0, 176, 208);
        g.translate(spriteOffsets[7], 0);
    }

    /**
     * Below stage 4 the ground goes first so placed objects cover it; from stage 4 the objects go
     * first and the ground strips paint over them. All later layers then follow in one fixed
     * order, each on top of the previous.
     */
    public final void paintScene(Graphics g) {
        g.translate(-spriteOffsets[11], 0);
        if (stage < 4) {
            drawGround(g);

            drawObjects(g);
            drawEntities2(g);
        } else {
            drawObjects(g);
            drawGround(g);

            drawEntities2(g);
        }
        drawObjects2(g);
        drawSprites(g);
        paintSoldiers(g);

        drawSprites2(g);

        drawEntities(g);
        drawFrame(g);
        g.translate(spriteOffsets[11], 0);
    }

    public final void drawSprites3(Graphics g) {
        g.translate(-spriteOffsets[11], 0);
        // Foreground decor first, still in world coordinates; the HUD after the reset below is
        // drawn in screen coordinates.
        for (int i = 0; i < decorPlacements[stage].length; i++) {
            // Types 0 to 2 draw one decorData rectangle; type 3 and up reuse row type-3 and stack
            // it seven times, 30 px apart downward. For example, type 4 in stage 0 repeats {79,
            // 15, 31, 23} from y to y+180.
            if (decorPlacements[stage][i][0] < 3) {
                if (decorPlacements[stage][i][1] <= spriteOffsets[11] + 176 && spriteOffsets[11] <= decorPlacements[stage][i][1] + decorData[stage][decorPlacements[stage][i][0]][2]) {
                    g.setClip(decorPlacements[stage][i][1], decorPlacements[stage][i][2], decorData[stage][decorPlacements[stage][i][0]][2], decorData[stage][decorPlacements[stage][i][0]][3]);
                    g.drawImage(sprites[0], decorPlacements[stage][i][1] - decorData[stage][decorPlacements[stage][i][0]][0], decorPlacements[stage][i][2] - decorData[stage][decorPlacements[stage][i][0]][1], 0);
                }
            } else if (decorPlacements[stage][i][1] <= spriteOffsets[11] + 176 && spriteOffsets[11] <= decorPlacements[stage][i][1] + decorData[stage][decorPlacements[stage][i][0] - 3][2]) {
                for (int j = 0; j < 7; j++) {
                    g.setClip(decorPlacements[stage][i][1], decorPlacements[stage][i][2] + (j * 30), decorData[stage][decorPlacements[stage][i][0] - 3][2], decorData[stage][decorPlacements[stage][i][0] - 3][3]);
                    g.drawImage(sprites[0], decorPlacements[stage][i][1] - decorData[stage][decorPlacements[stage][i][0] - 3][0], decorPlacements[stage][i][2] - decorData[stage][decorPlacements[stage][i][0] - 3][1] + (j * 30), 0);
                }
            }
        }
        g.setClip(spriteOffsets[11], 0, 176, 208);
        g.translate(spriteOffsets[11], 0);
        switch (endState) {
            case -1:
                g.drawImage(backgroundImage, 0, 0, 0);
                g.drawImage(dialogImageAlt, 0, 192, 0);
                // One digit of platformData[1] from a strip of 7-px glyphs: value 3 places the
                // strip at x 63, so its fourth glyph shows through the 7x7 window at x 84.
                g.setClip(84, 4, 7, 7);
                g.drawImage(numberImage, 84 - platformData[1] * 7, 4, 0);
                g.setClip(144, 3, 22, 20);
                // Icon rows sit 20 px apart in sprites[2]. Drawing at y 3, -17 or -37 shows the
                // band starting at sheet y 0, 20 or 40 through the 20-px clip at y 3; other values
                // leave the icon area empty.
                switch (platformData[10]) {
                    case 2: {
                        g.drawImage(sprites[2], 90, 3, 0);
                        break;

                    }
                    case 3: {
                        g.drawImage(sprites[2], 87, -17, 0);
                        break;
                    }
                    case 4: {
                        g.drawImage(sprites[2], 87, -37, 0);
                        break;

                    }

                }
                // The third argument is the x of the right-most digit; a last argument of 0
                // selects the numberImageAlt glyphs, any other value the numberImage ones.
                drawNumber(g, platformData[30], 130, 11, 0);
                drawNumber(g, GameCanvas.newScore, 164, 196, 0);
                drawNumber(g, platformData[12], 28, 196, 1);

                // The bar is filled with the clip opened to the whole screen; its width grows 13
                // px per unit, so a value of 5 gives 65 px. 65280 is 0x00FF00, green.
                g.setClip(0, 0, 176, 208);
                g.setColor(65280);
                g.fillRect(36, 14, platformData[2] * 13, 4);


                break;
            case 0:


                // Four black bands leave an open window centred on (88, 104) that is 26 px taller
                // and 22 px wider per frameCounter step. At 0 the screen is fully black; at 8
                // every band has zero size.
                g.setColor(0);
                g.fillRect(0, 0, 176, 104 - (13 * GameCanvas.frameCounter));
                g.fillRect(0, 104 + (13 * GameCanvas.frameCounter), 176, 104);
                g.fillRect(0, 0, 88 - (11 * GameCanvas.frameCounter), 208);
                g.fillRect(88 + (11 * GameCanvas.frameCounter), 0, 88, 208);
                g.setColor(255);


                // The centre anchor places the text image at the screen centre whatever its size.
                g.drawImage(GameCanvas.text1Image, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
                break;

            // Falls through to case 2: the same shutter without the text.
            case 1:

            case 2:
                g.setColor(0);
                g.fillRect(0, 0, 176, 104 - (13 * GameCanvas.frameCounter));
                g.fillRect(0, 104 + (13 * GameCanvas.frameCounter), 176, 104);
                g.fillRect(0, 0, 88 - (11 * GameCanvas.frameCounter), 208);
                g.fillRect(88 + (11 * GameCanvas.frameCounter), 0, 88, 208);
                break;
        }
    }

    // Draws the decimal digits of num from right to left, ending at clipX.
    private final void drawNumber(Graphics g, int num, int clipX, int clipY, int spriteType) {
        // Digit cells are 8 px apart. The glyph strips step 5 px per digit in 5x9 cells for type
        // 0, or 7 px in 7x7 cells otherwise. For example, 205 at clipX 130 with type 0 puts '5' at
        // 130 with the strip at 105, '0' at 122, and '2' at 114 with the strip at 104.
        buffer.append(num);
        int divisor = 0;
        for (int i = buffer.length() - 1; i >= 0; i--) {
            int digit = buffer.charAt(i) - '0';
            if (spriteType == 0) {

                g.setClip(clipX - (divisor * 8), clipY, 5, 9);
                g.drawImage(numberImageAlt, clipX - (divisor * 8) - (digit * 5), clipY, 0);
            } else {
                g.setClip(clipX - (divisor * 8), clipY, 7, 7);
                g.drawImage(numberImage, clipX - (divisor * 8) - (digit * 7), clipY, 0);
            }
            // Counts the digits already drawn, moving each next one 8 px further left.
            divisor++;
        }
        // Empties the shared buffer so the next call starts without leftover digits.
        buffer.delete(0, buffer.length());

    }

    private final void drawGround(Graphics g) {
        int i = 0;
        // section is how far the scroll lies inside the current tile, so tiles start at scroll
        // minus section, on multiples of the tile width, and move smoothly as the scroll grows.
        switch (stage) {
            case 0:
                int section = spriteOffsets[11] % 66;
                // With 66-px tiles, three reach scroll - section + 198, which covers the window
                // while section is below 22; otherwise a fourth is needed. For example, scroll 100
                // gives section 34 and four tiles spanning 66 to 330.
                if (section < 22) {
                    g.setClip(spriteOffsets[11] - section, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section, 169, 0);
                    g.setClip(spriteOffsets[11] - section + 66, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 66, 169, 0);
                    g.setClip(spriteOffsets[11] - section + 132, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 132, 169, 0);
                } else {
                    g.setClip(spriteOffsets[11] - section, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section, 169, 0);
                    g.setClip(spriteOffsets[11] - section + 66, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 66, 169, 0);
                    g.setClip(spriteOffsets[11] - section + 132, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 132, 169, 0);
                    g.setClip(spriteOffsets[11] - section + 198, 169, 66, 39);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 198, 169, 0);
                }
                break;
            case 1:
                // With 60-px tiles, four span 240 px, which covers the 176-px window for any
                // section up to 59.
                section = spriteOffsets[11] % 60;
                g.setClip(spriteOffsets[11] - section, 121, 60, 90);
                g.drawImage(sprites[0], spriteOffsets[11] - section, 121, 0);
                g.setClip(spriteOffsets[11] - section + 60, 121, 60, 90);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 60, 121, 0);
                g.setClip(spriteOffsets[11] - section + 120, 121, 60, 90);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 120, 121, 0);
                g.setClip(spriteOffsets[11] - section + 180, 121, 60, 90);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 121, 0);
                break;
            case 2:
                // A 240-px cycle of four 60-px columns. Each column draws the sheet at y 120, 164,
                // 120 or 76 through the same 44-px clip at y 164, so each shows a different band.
                // The section picks the leftmost column, and the next three in the cycle follow
                // it.
                section = spriteOffsets[11] % 240;
                if (section < 60) {
                    g.setClip(spriteOffsets[11] - section, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section, 120, 0);
                    g.setClip(spriteOffsets[11] - section + 60, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 60, 164, 0);
                    g.setClip(spriteOffsets[11] - section + 120, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 120, 120, 0);
                    g.setClip(spriteOffsets[11] - section + 180, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 76, 0);
                } else if (section >= 60 && section < 120) {
                    g.setClip(spriteOffsets[11] - section + 60, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 60, 164, 0);
                    g.setClip(spriteOffsets[11] - section + 120, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 120, 120, 0);
                    g.setClip(spriteOffsets[11] - section + 180, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 76, 0);
                    g.setClip(spriteOffsets[11] - section + 240, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 240, 120, 0);
                } else if (section >= 120 && section < 180) {
                    g.setClip(spriteOffsets[11] - section + 120, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 120, 120, 0);
                    g.setClip(spriteOffsets[11] - section + 180, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 76, 0);
                    g.setClip(spriteOffsets[11] - section + 240, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 240, 120, 0);
                    g.setClip(spriteOffsets[11] - section + 300, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 300, 164, 0);
                } else if (section >= 180 && section < 240) {
                    g.setClip(spriteOffsets[11] - section + 180, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 76, 0);
                    g.setClip(spriteOffsets[11] - section + 240, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 240, 120, 0);
                    g.setClip(spriteOffsets[11] - section + 300, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 300, 164, 0);
                    g.setClip(spriteOffsets[11] - section + 360, 164, 60, 44);
                    g.drawImage(sprites[0], spriteOffsets[11] - section + 360, 120, 0);
                }
                break;
            case 3:
                section = spriteOffsets[11] % 60;
                g.setClip(spriteOffsets[11] - section, 147, 60, 61);
                g.drawImage(sprites[0], spriteOffsets[11] - section, 147, 0);
                g.setClip(spriteOffsets[11] - section + 60, 147, 60, 61);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 60, 147, 0);
                g.setClip(spriteOffsets[11] - section + 120, 147, 60, 61);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 120, 147, 0);
                g.setClip(spriteOffsets[11] - section + 180, 147, 60, 61);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 147, 0);
                break;
            case 4:
                section = spriteOffsets[11] % 60;
                g.setClip(spriteOffsets[11] - section, 152, 60, 56);
                g.drawImage(sprites[0], spriteOffsets[11] - section, 152, 0);
                g.setClip(spriteOffsets[11] - section + 60, 152, 60, 56);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 60, 152, 0);
                g.setClip(spriteOffsets[11] - section + 120, 152, 60, 56);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 120, 152, 0);
                g.setClip(spriteOffsets[11] - section + 180, 152, 60, 56);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 180, 152, 0);

                // A second row of tiles at y 84, 19 px high. The sheet is drawn 60 px left of each
                // clip, so every tile shows sheet columns 60 to 119 rather than 0 to 59.
                g.setClip(spriteOffsets[11] - section, 84, 60, 19);
                g.drawImage(sprites[0], spriteOffsets[11] - section - 60, 84, 0);
                g.setClip(spriteOffsets[11] - section + 60, 84, 60, 19);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 60 - 60, 84, 0);
                g.setClip(spriteOffsets[11] - section + 120, 84, 60, 19);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 120 - 60, 84, 0);
                g.setClip(spriteOffsets[11] - section + 180, 84, 60, 19);
                g.drawImage(sprites[0], spriteOffsets[11] - section + 180 - 60, 84, 0);
                break;
        }
        // Restores the visible window; paintScene undoes the translation after all layers.
        g.setClip(spriteOffsets[11], 0, 176, 208);
    }

    private final void drawObjects(Graphics g) {
        // hitBoxPlacements entries are {type, x, y}. Types under 8 index hitBoxData directly; 8
        // and up reuse row type-8 and stack five copies 41 px apart downward.
        for (int i = 0; i < hitBoxPlacements[stage].length; i++) {
            if (hitBoxPlacements[stage][i][0] < 8) {
                if (hitBoxPlacements[stage][i][1] <= spriteOffsets[11] + 176 && hitBoxPlacements[stage][i][1] + hitBoxData[stage][hitBoxPlacements[stage][i][0]][2] >= spriteOffsets[11]) {
                    g.setClip(hitBoxPlacements[stage][i][1], hitBoxPlacements[stage][i][2], hitBoxData[stage][hitBoxPlacements[stage][i][0]][2], hitBoxData[stage][hitBoxPlacements[stage][i][0]][3]);
                    g.drawImage(sprites[0], hitBoxPlacements[stage][i][1] - hitBoxData[stage][hitBoxPlacements[stage][i][0]][0], hitBoxPlacements[stage][i][2] - hitBoxData[stage][hitBoxPlacements[stage][i][0]][1], 0);
                }
            } else if (hitBoxPlacements[stage][i][1] <= spriteOffsets[11] + 176 && hitBoxPlacements[stage][i][1] + hitBoxData[stage][hitBoxPlacements[stage][i][0] - 8][2] >= spriteOffsets[11]) {
                for (int j = 0; j < 5; j++) {
                    g.setClip(hitBoxPlacements[stage][i][1], hitBoxPlacements[stage][i][2] + (j * 41), hitBoxData[stage][hitBoxPlacements[stage][i][0] - 8][2], hitBoxData[stage][hitBoxPlacements[stage][i][0] - 8][3]);
                    g.drawImage(sprites[0], hitBoxPlacements[stage][i][1] - hitBoxData[stage][hitBoxPlacements[stage][i][0] - 8][0], hitBoxPlacements[stage][i][2] - hitBoxData[stage][hitBoxPlacements[stage][i][0] - 8][1] + (j * 41), 0);
                }
            }
        }
        // Restores the visible window for the next layer.
        g.setClip(spriteOffsets[11], 0, 176, 208);
    }

    private final void drawEntities2(Graphics g) {
        // Doors are drawn for stages 0, 2 and 3 only, each 2 px above its doorData y.
        if (stage != 1 && stage != 4) {
            for (int i = 0; i < doorData[stage].length; i++) {
                if (doorData[stage][i][1] <= spriteOffsets[11] + 176 && doorData[stage][i][1] + bossData[stage][doorData[stage][i][0]][2] >= spriteOffsets[11]) {
                    g.setClip(doorData[stage][i][1], doorData[stage][i][2] - 2, bossData[stage][doorData[stage][i][0]][2], bossData[stage][doorData[stage][i][0]][3]);
                    g.drawImage(sprites[0], doorData[stage][i][1] - bossData[stage][doorData[stage][i][0]][0], doorData[stage][i][2] - bossData[stage][doorData[stage][i][0]][1] - 2, 0);
                }
            }
        }
        // objectStates entries hold [0] frame index, [1] x, [2] y and [4] state. State 0 draws the
        // frame when in view. States 2 and 3 draw a piece of sprites[2] once, without culling, and
        // then step down (3 to 2, 2 to 1), so a 3 shows two different pieces over two calls; state
        // 1 draws nothing.
        for (int i = 0; i < objectStates[stage].length; i++) {
            switch (objectStates[stage][i][4]) {
                case 0:
                    if (objectStates[stage][i][1] <= spriteOffsets[11] + 176 && objectStates[stage][i][1] + spriteFrames[stage][objectStates[stage][i][0]][2] >= spriteOffsets[11]) {
                        // Stages 0 to 2 take the clip size and sheet corner from spriteFrames and
                        // lift the frame 5 px. Stages 3 and 4 use fixed rectangles and ignore the
                        // frame index and y.
                        switch (stage) {
                            case 0:
                                g.setClip(objectStates[stage][i][1], objectStates[stage][i][2] - 5, spriteFrames[stage][objectStates[stage][i][0]][2], spriteFrames[stage][objectStates[stage][i][0]][3]);
                                g.drawImage(sprites[0], objectStates[stage][i][1] - spriteFrames[stage][objectStates[stage][i][0]][0], objectStates[stage][i][2] - spriteFrames[stage][objectStates[stage][i][0]][1] - 5, 0);
                                break;
                            case 1:
                                g.setClip(objectStates[stage][i][1], objectStates[stage][i][2] - 5, spriteFrames[stage][objectStates[stage][i][0]][2], spriteFrames[stage][objectStates[stage][i][0]][3]);
                                g.drawImage(sprites[0], objectStates[stage][i][1] - spriteFrames[stage][objectStates[stage][i][0]][0], objectStates[stage][i][2] - spriteFrames[stage][objectStates[stage][i][0]][1] - 5, 0);
                                break;
                            case 2:
                                g.setClip(objectStates[stage][i][1], objectStates[stage][i][2] - 5, spriteFrames[stage][objectStates[stage][i][0]][2], spriteFrames[stage][objectStates[stage][i][0]][3]);
                                g.drawImage(sprites[0], objectStates[stage][i][1] - spriteFrames[stage][objectStates[stage][i][0]][0], objectStates[stage][i][2] - spriteFrames[stage][objectStates[stage][i][0]][1] - 5, 0);
                                break;
                            case 3:
                                g.setClip(objectStates[stage][i][1], 113, 64, 95);
                                g.drawImage(sprites[0], objectStates[stage][i][1], 113, 0);
                                break;
                            case 4:
                                g.setClip(objectStates[stage][i][1], 132, 56, 52);
                                g.drawImage(sprites[0], objectStates[stage][i][1] - 60, 112, 0);

                                break;
                        }
                    }
                    break;
                case 2:
                    g.setClip(objectStates[stage][i][1], objectStates[stage][i][2] - 20, 23, 29);
                    // 4 | TOP is LEFT | TOP, the same as the 0 anchor used elsewhere. Shifting the
                    // image 31 px left shows sheet columns 31 to 53 through the 23-px clip, beside
                    // the 31-px piece that state 3 shows.
                    g.drawImage(sprites[2], objectStates[stage][i][1] - 31, objectStates[stage][i][2] - 20, 4 | Graphics.TOP);
                    objectStates[stage][i][4] = 1;
                    break;
                case 3:
                    g.setClip(objectStates[stage][i][1], objectStates[stage][i][2] - 20, 31, 41);
                    g.drawImage(sprites[2], objectStates[stage][i][1], objectStates[stage][i][2] - 20, 4 | Graphics.TOP);
                    objectStates[stage][i][4] = 2;
                    break;
            }
        }
        // Resets the clip to the visible window before the next layer draws.
        g.setClip(spriteOffsets[11], 0, 176, 208);
    }

}
