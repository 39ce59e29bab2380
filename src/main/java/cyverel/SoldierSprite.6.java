/*
 * Renders a fixed table of up to 20 entities onto a MIDP Graphics by clipping to a small window
 * and drawing a larger sheet image offset so that only one region shows through. drawEntities
 * walks every slot, picks a region from the entity type in column 0 and from per-type sub-state
 * columns, and hands mode 1 to drawAnimationFrame, which plays a three-frame sequence from
 * images[13]. Drawing also changes state: toggle and frame columns advance on each call, and
 * finishing a sequence frees the slot, so each call acts as one animation tick.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SoldierSprite {
	/**
	 * Sheets drawn through clip windows; only sprites[0], effectImages[8], images[12] and
	 * images[13] are read here.
	 */
	static final Image[] sprites = new Image[3];
	static final Image[] effectImages = new Image[15];

	static final Image[] images = new Image[14];

	/**
	 * Only index 11 is read here, as the left edge of the clip restored after all entities are
	 * drawn.
	 */
	static final int[] spriteOffsets = { 2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0 };

	// per-entity state; [0] is the entity type, 0 means the slot is free
	static int[][] entities = new int[20][12];

	/**
	 * Layout used by most types: [4],[5] are the clip's top-left, [6],[7] its width and height,
	 * [8] a variant, [9] a two-state toggle or frame counter, and [10] the mode, where 1 switches
	 * to drawAnimationFrame. Type 3 differs and keeps its position in [1],[2].
	 */
	private final void drawEntities(final Graphics g) {
		for (int i = 0; i < entities.length; ++i) {
			switch (entities[i][0]) {
			case 1:
				// Both variants draw the same region; type 1 never reads [10], so it has no
				// animation mode.
				switch (entities[i][8]) {
				case 0:
					g.setClip(entities[i][4], entities[i][5], entities[i][6], entities[i][7]);
					g.drawImage(images[12], entities[i][4]-22, entities[i][5]-52, 0);
					break;
				case 1:
					g.setClip(entities[i][4], entities[i][5], entities[i][6], entities[i][7]);
					g.drawImage(images[12], entities[i][4]-22, entities[i][5]-52, 0);
					break;
				}
				break;
			case 2:
				switch (entities[i][10]) {
				case 0:
					switch (entities[i][8]) {
					case 0:
						g.setClip(entities[i][4], entities[i][5], entities[i][6], entities[i][7]);
						// The toggle flips on every draw, alternating between sheet rows 47 and 57
						// pixels up, so the two frames swap once per call.
						switch (entities[i][9]) {
						case 0:
							g.drawImage(images[12], entities[i][4], entities[i][5]-47, 0);
							entities[i][9] = 1;
							break;
						case 1:
							g.drawImage(images[12], entities[i][4], entities[i][5]-57, 0);
							entities[i][9] = 0;
							break;
						}
						break;
					case 1:
						g.setClip(entities[i][4], entities[i][5], entities[i][6], entities[i][7]);
						switch (entities[i][9]) {
						case 0:
							g.drawImage(images[12], entities[i][4], entities[i][5]-42, 0);
							entities[i][9] = 1;
							break;
						case 1:
							g.drawImage(images[12], entities[i][4], entities[i][5]-52, 0);
							entities[i][9] = 0;
							break;
						}
						break;
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			// Type 3 keeps its position in [1],[2], its state in [3] and its frame in [4], so it
			// cannot share drawAnimationFrame, which reads [4],[5] as position.
			case 3:
				switch (entities[i][3]) {
				case 0:
					// State 0 picks one of four fixed-size windows by [4]; nothing here changes
					// [4] in this state.
					switch (entities[i][4]) {
					case 0:
						g.setClip(entities[i][1], entities[i][2], 8, 10);
						g.drawImage(images[12], entities[i][1]-15, entities[i][2]-4, 0);
						break;
					case 1:
						g.setClip(entities[i][1], entities[i][2], 10, 10);
						g.drawImage(images[12], entities[i][1]-15, entities[i][2]-14, 0);
						break;
					case 2:
						g.setClip(entities[i][1], entities[i][2], 10, 8);
						g.drawImage(images[12], entities[i][1]-15, entities[i][2]-24, 0);
						break;
					case 3:
						g.setClip(entities[i][1], entities[i][2], 10, 10);
						g.drawImage(images[12], entities[i][1]-12, entities[i][2]-32, 0);
						break;
					}
					break;
				// Same three-frame sequence as drawAnimationFrame but anchored at [1],[2] and
				// counting in [4]; on frame 2 the slot is freed, and [4] keeps rising past 2 into
				// the default, which draws nothing.
				case 1:
					switch (entities[i][4]) {
					case 0:
						g.setClip(entities[i][1] - 18, entities[i][2] - 20, 37, 41);
						g.drawImage(images[13], entities[i][1] - 37 * 2 - 18, entities[i][2] - 20, 0);
						break;
					case 1:
						g.setClip(entities[i][1] - 18, entities[i][2] - 20, 37, 41);
						g.drawImage(images[13], entities[i][1] - 37 - 18, entities[i][2] - 20, 0);
						break;
					case 2:
						g.setClip(entities[i][1] - 18, entities[i][2] - 20, 37, 41);
						g.drawImage(images[13], entities[i][1] - 18, entities[i][2] - 20, 0);
						entities[i][0] = 0;
						break;
					default:
					}
					entities[i][4]++;
					break;
				}
				break;
			case 4:
				switch (entities[i][10]) {
				case 0:
					g.setClip(entities[i][4], entities[i][5], entities[i][6], entities[i][7]);
					g.drawImage(sprites[0], entities[i][4] - 108, entities[i][5] - 72, 0);
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 5:
				switch (entities[i][10]) {
				case 0:
					g.setClip(entities[i][4], entities[i][5], entities[i][6], entities[i][7]);
					// Variants 0 to 2 show the same region; only variant 3 reads 23 pixels higher
					// on the sheet.
					switch (entities[i][8]) {
					case 0:
						g.drawImage(sprites[0], entities[i][4] - 61, entities[i][5], 0);
						break;
					case 1:
						g.drawImage(sprites[0], entities[i][4] - 61, entities[i][5], 0);
						break;
					case 2:
						g.drawImage(sprites[0], entities[i][4] - 61, entities[i][5], 0);
						break;
					case 3:
						g.drawImage(sprites[0], entities[i][4] - 61, entities[i][5] - 23, 0);
						break;
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 6:
				switch (entities[i][10]) {
				case 0:
					g.setClip(entities[i][4], entities[i][5], 11, 11);
					g.drawImage(effectImages[8], entities[i][4]-112, entities[i][5]-53, 0);
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 7:
				switch (entities[i][10]) {
				case 0:
					// Only variants 1 and 3 draw; any other value leaves the entity invisible in
					// mode 0.
					switch (entities[i][8]) {
					case 1:
							g.setClip(entities[i][4], entities[i][5], 29, 5);
							g.drawImage(effectImages[8], entities[i][4] - 112, entities[i][5] - 48, 0);

						break;
					case 3:
						// Variant 3 alternates two windows per call; the second clip starts one
						// pixel right and the image moves by the same pixel, so the visible sheet
						// area begins at 147 instead of 134.
						switch (entities[i][9]) {
						case 0:
							g.setClip(entities[i][4], entities[i][5], 13, 13);
							g.drawImage(effectImages[8], entities[i][4]-134, entities[i][5]-33, 0);
							entities[i][9] = 1;
							break;
						case 1:
							g.setClip(entities[i][4]+1, entities[i][5], 11, 11);
							g.drawImage(effectImages[8], entities[i][4]-147+1, entities[i][5]-33, 0);
							entities[i][9] = 0;
							break;
						}
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 8:
				switch (entities[i][10]) {
				case 0:
					switch (entities[i][8]) {
					case 0:
						g.setClip(entities[i][4], entities[i][5], 31, 16);
						g.drawImage(sprites[0], entities[i][4] - 82, entities[i][5] - 56, 0);
						break;
					case 1:
						g.setClip(entities[i][4], entities[i][5], 31, 16);
						g.drawImage(sprites[0], entities[i][4] - 82, entities[i][5] - 56+16, 0);
						break;
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 9:
				switch (entities[i][10]) {
				case 0:
					switch (entities[i][8]) {
					case 0:
						g.setClip(entities[i][4], entities[i][5], 22, 8);
						g.drawImage(sprites[0], entities[i][4] - 82 - 9, entities[i][5] - 56 + 24, 0);
						break;
					case 1:
						g.setClip(entities[i][4], entities[i][5], 22, 8);
						g.drawImage(sprites[0], entities[i][4] - 82 - 9, entities[i][5] - 24, 0);
						break;
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 10:
				switch (entities[i][10]) {
				case 0:
					// Unlike the other toggles, the two states here use different window sizes as
					// well as different sheet areas.
					switch (entities[i][9]) {
					case 0:
						g.setClip(entities[i][4], entities[i][5], 13, 13);
						g.drawImage(sprites[0], entities[i][4]-99, entities[i][5]-72, 0);
						entities[i][9] = 1;
						break;
					case 1:
						g.setClip(entities[i][4], entities[i][5], 11, 11);
						g.drawImage(sprites[0], entities[i][4] - 79, entities[i][5] - 24, 0);
						entities[i][9] = 0;
						break;
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			case 11:
				switch (entities[i][10]) {
				case 0:
					switch (entities[i][9]) {
					case 0:
						g.setClip(entities[i][4], entities[i][5], 9, 9);
						g.drawImage(effectImages[8], entities[i][4]-85, entities[i][5], 0);
						entities[i][9] = 1;
						break;
					case 1:
						g.setClip(entities[i][4], entities[i][5], 9, 9);
						g.drawImage(effectImages[8], entities[i][4]-85, entities[i][5]-9, 0);
						entities[i][9] = 0;
						break;
					}
					break;
				case 1:
					drawAnimationFrame(g, i, 9);
					break;
				}
				break;
			}
		}
		// Reset the clip after the loop so later drawing is not confined to the last entity's
		// window; the area is 176 by 208 starting at spriteOffsets[11].
		g.setClip(spriteOffsets[11], 0, 176, 208);
	}

	// Draws one of three frames from images[13]; after the last frame the entity slot is freed.
	private final void drawAnimationFrame(final Graphics g, final int index, final int animation) {
		// Frame n shows the 37-pixel column (2 - n) of the sheet. For x = 100 the clip starts at
		// 82; frame 0 draws the image at 8, so sheet columns 74 to 110 show; frame 1 shifts this
		// to 37 to 73, and frame 2 to 0 to 36.
		switch (entities[index][animation]) {
		case 0:
			g.setClip(entities[index][4] - 18, entities[index][5] - 20, 37, 41);
			g.drawImage(images[13], entities[index][4] - 37 * 2 - 18, entities[index][5] - 20, 0);
			break;
		case 1:
			g.setClip(entities[index][4] - 18, entities[index][5] - 20, 37, 41);
			g.drawImage(images[13], entities[index][4] - 37 - 18, entities[index][5] - 20, 0);
			break;
		case 2:
			g.setClip(entities[index][4] - 18, entities[index][5] - 20, 37, 41);
			g.drawImage(images[13], entities[index][4] - 18, entities[index][5] - 20, 0);
			entities[index][0] = 0;
			break;
		default:
		}
		// The counter advances even after the slot is freed, leaving 3; a slot reused without
		// resetting this index to 0 would hit the default and draw nothing.
		entities[index][animation]++;
	}
}
