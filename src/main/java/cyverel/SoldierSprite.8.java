/*
 * Draws one frame of the player sprite into a Graphics context, taking every choice from the
 * shared static playerState array, and for some states moves that state on as a side effect. The
 * dark sheet (playerState[5] == 1) and every other value each have their own branch, which picks a
 * frame from a horizontal image strip by narrowing the clip and shifting the image left. The
 * shooting and dying states change playerState, and shooting writes a projectile row, so each call
 * counts as one animation tick. At the end the clip goes back to a full 176x208 area for the next
 * draws.
 */
package cyverel;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * mirrored and firstFreeSlot belong to each instance, but images, playerState and projectiles are
 * static, so every instance reads and changes the same player and projectile data.
 */
public class SoldierSprite {
	
	static final int MAX_FRAMES = 7; 

	/**
	 * When true, the running, crouching and climbing states show the step-0 frame for step 1 too,
	 * and the images[12] overlay is never drawn.
	 */
	boolean mirrored;
	/**
	 * drawFrame reads even slots 0 to 10 for the dark set and odd slots 1 to 11 for every other
	 * playerState[5] value. Slot 12 holds the overlay strip both sets use.
	 */
	static final Image[] images = new Image[14];
	
	/**
	 * drawFrame reads only two entries: [9] (16) is the horizontal anchor the sprite and overlay
	 * are placed from, and [11] (0) is the left edge of the clip restored at the end.
	 */
	static final int[] spriteOffsets = {2, 4, 0, 0, 4, 8, 0, 0, 8, 16, 0, 0};
	/*
	playerState:
	[0]=past player level y coordinate
	[1]=past player level x coordinate
	[2]=current player level y coordinate
	[3]=jump power
	[4]=max jump power
	[5]=use dark or normal sprite set
	[5] 2 = bright
	[5] 1 = dark
	[5] 0 = zombie
	[6]=jump/ flip duration (in frames)
	[7]=max jump/ flip duration (in frames)
	[8]=animation state
	[8] 0 = running
	[8] 1 = waiting
	[8] 2 = crouching
	[8] 3 = jumping
	[8] 4 = flailing 
	[8] 5 = climbing
	[8] 6 = climbing (up)
	[8] 7 = shooting
	[8] 9 = landing
	[8] 10 = dying
	[13] level scroll (0-3)
	[14] can descend? 
	[15] x offset of shot
	[17] flip aim number: -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40
	[30] current affected platform; -1 if not one; 255 if moving to tile on right; -2 if flailing with ? 
	
	[31] past animation state
	[32] dying/shooting frame counter 
	 */

	static int[] playerState = {140, 3, 5, 30, 30, 1, 30, 17, 0, 0, 1, 0, 10, 0, 0, 0, 0, -15, -13, -11, -9, 9, 11, 13, 15, 18, 22, 27, 33, 40, 0, 0, 2};
	
	/**
	 * Five rows of seven values. A row is written during the middle frame of the shooting
	 * animation.
	 */
	static int[][] projectiles = new int[5][7];
	/*
	[][0] = object type
	[][1] = x start position
	[][2] = y start position
	[][3] = x acceleration
	[][4] = y acceleration
	[][5] = active; scroll countdown; cycle
	[][6] = direction (0 to left and reflected; 1 to right)
	*/
	
	static int[][] entities = new int[20][12];
	/*
	[][0] = object type
	1 = boss projectile
	[][1] = start x position
	[][2] = start y position
	[][3] = x position
	[][4] = y position
	[][5] = start x position (remainder ignored)
	[][6] = drop delay / 5
	[][7] = drop counter
	[][8] = x acceleration
	[][9] = y velocity or stop line
	[][10] = animation frames
	[][11] = animation cycle
	
	2 = smasher
	3 = cannon tower
	[][1] = forward direction (0 restrained reverse; 1 free forward; 2 restrained forward; 3 free reverse)
	4 = shooter
	[][5] = shoot delay / 5
	[][6] = shoot counter
	[][7] = shoot offset x
	*/

	int firstFreeSlot;

	/**
	 * Animates the player depending on the sprite state.
	 */
	private final void drawFrame(Graphics g) {
		// Value 1 selects the dark branch. Any other value, including 0 and 2, takes the default
		// branch with the odd-numbered images.
		switch(playerState[5]) {
		case 1:
			// A state with no case here, such as 8, draws nothing and only resets the clip.
			switch(playerState[8]) {
			case 0: // running
				// set clip area
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				// playerState[13] is used here as the frame step. Values other than those listed
				// draw no body, but the overlay below can still be drawn.
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[0], (spriteOffsets[9] - 16) - 165, playerState[0], 0);
					break;
				case 1:
					if(mirrored == false) {
						g.drawImage(images[0], (spriteOffsets[9] - 16) - 198, playerState[0], 0);
					} else {
						g.drawImage(images[0], (spriteOffsets[9] - 16) - 165, playerState[0], 0);										
					}
					break;
				}
				// The overlay is a 15x12 cell of images[12], taken from row offset 4 and placed to
				// the right of the body. It shows only when the sprite is not mirrored and
				// playerState[11] is 0.
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] + 16), playerState[0] + 9 - 4, 0);
				} 
				break;
			case 1: // waiting
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				// Steps 0 to 4 move through the strip in 33-pixel steps. Step 5 shows the same
				// frame as step 2, so the loop runs forward and then comes back.
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[0], (spriteOffsets[9] - 16), playerState[0], 0);
					break;
				case 1:
					g.drawImage(images[0], (spriteOffsets[9] - 16) - 33, playerState[0], 0);
					break;
				case 2:
				case 5:
					g.drawImage(images[0], (spriteOffsets[9] - 16) - 66, playerState[0], 0);
					break;
				case 3:
					g.drawImage(images[0], (spriteOffsets[9] - 16) - 99, playerState[0], 0);
					break;
				case 4:
					g.drawImage(images[0], (spriteOffsets[9] - 16) - 132, playerState[0], 0);
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					g.setClip((spriteOffsets[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] + 16), playerState[0] + 9 - 4, 0);
				}
				break;
			case 2: // crouching
				// The crouching frames use narrower 31x25 cells, so they take offsets of 31 rather
				// than 33.
				g.setClip((spriteOffsets[9] - 15), playerState[0], 31, 25);
				switch(playerState[13]) {
				case 0: 
					g.drawImage(images[6], (spriteOffsets[9] - 15), playerState[0], 0);										
					break;
				case 1:
					if(mirrored == false) {
						g.drawImage(images[6], (spriteOffsets[9] - 15) - 31, playerState[0], 0);									
					} else {
						g.drawImage(images[6], (spriteOffsets[9] - 15), playerState[0], 0);										
					}
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					g.setClip((spriteOffsets[9] + 12), playerState[0] + 3, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] + 12), playerState[0] + 3 - 4, 0);
				}
				break;
			case 3: // jumping
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				// Jumping always shows the first frame of the strip and does not read
				// playerState[13].
				g.drawImage(images[0], (spriteOffsets[9] - 16), playerState[0], 0);
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] + 16), playerState[0] + 9 - 4, 0);
				} 
				break;
			case 4: // flailing
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[0], (spriteOffsets[9] - 16) - 66, playerState[0], 0);
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] + 16), playerState[0] + 9 - 4, 0);
				}
				break;
			case 5: // climbing
				// The climbing cells are 26 wide and 52 tall. The overlay below uses a 12x14 cell
				// taken from row offset 28.
				g.setClip((spriteOffsets[9] - 13), playerState[0], 26, 52);
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[4], (spriteOffsets[9] - 13) - 26, playerState[0], 0);
					break;
				case 1:
					if(mirrored == false) {
						g.drawImage(images[4], (spriteOffsets[9] - 13) - 52, playerState[0], 0);
					} else {
						g.drawImage(images[4], (spriteOffsets[9] - 13) - 26, playerState[0], 0);
					}
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					g.setClip((spriteOffsets[9] - 13), playerState[0] - 10, 12, 14);
					g.drawImage(images[12], (spriteOffsets[9] - 13), playerState[0] - 10 - 28, 0);
				}
				break;
			case 6: // climbing (up)
				// No clip is set here, so the whole images[2] is drawn under whatever clip is
				// active. After any earlier drawFrame call, that is the full 176x208 area.
				g.drawImage(images[2], (spriteOffsets[9] - 22), playerState[0], 0);										
				break;
			case 7: // shooting
				// Shooting runs over three calls. Step 0 draws and advances, step 1 draws,
				// advances and spawns a projectile, and step 2 draws and then returns the player
				// to running at step 0.
				g.setClip((spriteOffsets[9] - 13), playerState[0], 27, 39);
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[8], (spriteOffsets[9] - 13), playerState[0], 0);
					playerState[13]++;
					break;
				case 1:
					g.drawImage(images[8], (spriteOffsets[9] - 13) - 27, playerState[0], 0);
					playerState[13]++;
					// The row is chosen by firstFreeSlot, which drawFrame never changes, so each
					// shot overwrites that same row until something else moves the index. The
					// index must be between 0 and 4, or the write throws
					// ArrayIndexOutOfBoundsException.
					projectiles[firstFreeSlot][0] = 1;
					projectiles[firstFreeSlot][1] = spriteOffsets[9];
					projectiles[firstFreeSlot][2] = playerState[0];
					projectiles[firstFreeSlot][3] = 0;
					projectiles[firstFreeSlot][4] = 0;
					projectiles[firstFreeSlot][5] = 0;
					// The dark branch writes direction 1 and the default branch writes 0. The
					// projectile starts at the sprite anchor and the player's y, with zero
					// acceleration.
					projectiles[firstFreeSlot][6] = 1;									
					break;
				case 2:
					g.drawImage(images[8], (spriteOffsets[9] - 13) - 54, playerState[0], 0);									
					playerState[8] = 0;
					playerState[13] = 0;
					break;
				}
				break;
			case 9: // landing
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[0], (spriteOffsets[9] - 16) - 33, playerState[0], 0);
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] + 16), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] + 16), playerState[0] + 9 - 4, 0);
				}
				break;
			case 10: // dying
				// playerState[32] starts at 2, so two calls draw the dying frame, counting 2 then
				// 1. The third call reaches 0 and only changes state, without drawing.
				if(playerState[32] > 0) {
					g.setClip((spriteOffsets[9] - 13), playerState[0] - 4, 27, 44);
					g.drawImage(images[10], (spriteOffsets[9] - 13) - 27, playerState[0] - 4, 0);									
					playerState[32]--;
				} else {
					// Reset the frame step and reload the counter to 2, ready for the next time
					// this state is entered.
					playerState[13] = 0;
					playerState[32] = 2;
					// If playerState[2] is nonzero, the saved state in [31] is restored, except
					// that waiting (1) and shooting (7) become running (0).
					if(playerState[2] != 0) {
						if((playerState[31] == 1) || (playerState[31] == 7)) {
							playerState[8] = 0;
						} else {
							playerState[8] = playerState[31];
						}
					} else {
						// If playerState[2] is 0, the state becomes climbing up and y moves down.
						// It moves 12 after running, waiting, jumping, flailing, shooting or
						// landing, 20 after climbing, and not at all after crouching, climbing up
						// or dying.
						playerState[8] = 6;
						switch(playerState[31]) {
						case 0:
						case 1:
						case 3:
						case 4:
						case 7:
						case 9:
							playerState[0] += 12;																
							break;
						case 5:
							playerState[0] += 20;																
							break;
						}
					}
				}
				break;
			}
			break;
		// Same state machine as the dark branch, but the frames sit at other strip positions and
		// the overlay goes on the left of the body.
		default:
			switch(playerState[8]) {
			case 0: // running
				// set clip area
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				switch(playerState[13]) {
				case 0:
					// The steps use the frames in the opposite order to the dark branch. Step 0 is
					// at -33 and unmirrored step 1 is at 0.
					g.drawImage(images[1], (spriteOffsets[9] - 16) - 33, playerState[0], 0);
					break;
				case 1:
					if(mirrored == false) {
						g.drawImage(images[1], (spriteOffsets[9] - 16), playerState[0], 0);										
					} else {
						g.drawImage(images[1], (spriteOffsets[9] - 16) - 33, playerState[0], 0);										
					}
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] - 28), playerState[0] + 9 - 16, 0);
				} 
				break;
			case 1: // waiting
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				switch(playerState[13]) {
				case 0:
					// The waiting frames run from -198 down to -66, so this strip is read right to
					// left. Step 5 again repeats step 2.
					g.drawImage(images[1], (spriteOffsets[9] - 16) - 198, playerState[0], 0);
					break;
				case 1:
					g.drawImage(images[1], (spriteOffsets[9] - 16) - 165, playerState[0], 0);
					break;
				case 2:
				case 5:
					g.drawImage(images[1], (spriteOffsets[9] - 16) - 132, playerState[0], 0);
					break;
				case 3:
					g.drawImage(images[1], (spriteOffsets[9] - 16) - 99, playerState[0], 0);
					break;
				case 4:
					g.drawImage(images[1], (spriteOffsets[9] - 16) - 66, playerState[0], 0);
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					g.setClip((spriteOffsets[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] - 28), playerState[0] + 9 - 16, 0);
				}
				break;
			case 2: // crouching
				g.setClip((spriteOffsets[9] - 15), playerState[0], 31, 25);
				switch(playerState[13]) {
				case 0: 
					g.drawImage(images[7], (spriteOffsets[9] - 15) - 31, playerState[0], 0);										
					break;
				case 1:
					if(mirrored == false) {
						g.drawImage(images[7], (spriteOffsets[9] - 15), playerState[0], 0);									
					} else {
						g.drawImage(images[7], (spriteOffsets[9] - 15) - 31, playerState[0], 0);										
					}
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					g.setClip((spriteOffsets[9] - 24), playerState[0] + 3, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] - 24), playerState[0] + 3 - 16, 0);
				}
				break;
			case 3: // jumping
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[1], (spriteOffsets[9] - 16) - 198, playerState[0], 0);
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] - 28), playerState[0] + 9 - 16, 0);
				} 
				break;
			case 4: // flailing
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[1], (spriteOffsets[9] - 16) - 132, playerState[0], 0);
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] - 28), playerState[0] + 9 - 16, 0);
				}
				break;
			case 5: // climbing
				g.setClip((spriteOffsets[9] - 13), playerState[0], 26, 52);
				switch(playerState[13]) {
				case 0:
					g.drawImage(images[5], (spriteOffsets[9] - 13) - 26, playerState[0], 0);
					break;
				case 1:
					if(mirrored == false) {
						g.drawImage(images[5], (spriteOffsets[9] - 13), playerState[0], 0);
					} else {
						g.drawImage(images[5], (spriteOffsets[9] - 13) - 26, playerState[0], 0);
					}
					break;
				}
				if(mirrored == false && (playerState[11] == 0)) {
					g.setClip((spriteOffsets[9]), playerState[0] - 10, 12, 14);
					g.drawImage(images[12], (spriteOffsets[9]), playerState[0] - 10 - 28, 0);
				}
				break;
			case 6: // climbing (up)
				g.drawImage(images[3], (spriteOffsets[9] - 22), playerState[0], 0);										
				break;
			case 7: // shooting
				g.setClip((spriteOffsets[9] - 13), playerState[0], 27, 39);
				switch(playerState[13]) {
				case 0:
					// Step 0 starts at -54 and step 2 ends at 0, the reverse of the dark branch's
					// order.
					g.drawImage(images[9], (spriteOffsets[9] - 13) - 54, playerState[0], 0);
					playerState[13]++;
					break;
				case 1:
					g.drawImage(images[9], (spriteOffsets[9] - 13) - 27, playerState[0], 0);
					playerState[13]++;
					projectiles[firstFreeSlot][0] = 1;
					projectiles[firstFreeSlot][1] = spriteOffsets[9];
					projectiles[firstFreeSlot][2] = playerState[0];
					projectiles[firstFreeSlot][3] = 0;
					projectiles[firstFreeSlot][4] = 0;
					projectiles[firstFreeSlot][5] = 0;
					// This projectile gets direction 0. The spawn and reset steps otherwise match
					// the dark branch.
					projectiles[firstFreeSlot][6] = 0;									
					break;
				case 2:
					g.drawImage(images[9], (spriteOffsets[9] - 13), playerState[0], 0);									
					playerState[8] = 0;
					playerState[13] = 0;
					break;
				}
				break;
			case 9: // landing
				g.setClip((spriteOffsets[9] - 16), playerState[0], 33, 40);
				g.drawImage(images[1], (spriteOffsets[9] - 16) - 165, playerState[0], 0);
				if(mirrored == false && (playerState[11] == 0)) {
					// set clip area
					g.setClip((spriteOffsets[9] - 28), playerState[0] + 9, 15, 12);
					g.drawImage(images[12], (spriteOffsets[9] - 28), playerState[0] + 9 - 16, 0);
				}
				break;
			case 10: // dying
				if(playerState[32] > 0) {
					g.setClip((spriteOffsets[9] - 13), playerState[0] - 4, 27, 44);
					// The default set shows the dying frame at offset 0, where the dark set uses
					// -27. The counter and the restore rules below are the same.
					g.drawImage(images[11], (spriteOffsets[9] - 13), playerState[0] - 4, 0);									
					playerState[32]--;
				} else {
					playerState[13] = 0;
					playerState[32] = 2;
					if(playerState[2] != 0) {
						if((playerState[31] == 1) || (playerState[31] == 7)) {
							playerState[8] = 0;
						} else {
							playerState[8] = playerState[31];
						}
					} else {
						playerState[8] = 6;
						switch(playerState[31]) {
						case 0:
						case 1:
						case 3:
						case 4:
						case 7:
						case 9:
							playerState[0] += 12;																
							break;
						case 5:
							playerState[0] += 20;																
							break;
						}
					}
				}
				break;
			}
			break;
		}
		// remove clip area
		g.setClip(spriteOffsets[11], 0, 176, 208);
	}

}
