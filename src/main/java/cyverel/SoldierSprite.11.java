/*
 * Advances every live shot in the shared actors table by one tick and works out what it hits, then
 * decides whether the current stage is over. updateActors walks the twelve actor rows and moves
 * each shot left, right or up by its speed. It tests the shot's box against the stage's ground
 * items, the stage's placed objects (sized from groundItemRects) and the enemy rows, wearing down
 * hit points and calling addScore when an enemy's points reach zero. Kills of enemies whose kind
 * is 8 or more lower enemyCount, which checkLevelEnd then reads to move to the next stage or,
 * after stage 4, to the end state. All tables are static and indexed by stage, so stage must stay
 * within the five entries of groundItemRects while these run.
 */
package cyverel;
import javax.microedition.lcdui.Image;

public class SoldierSprite
{
    /**
     * Counts enemies still to be killed. Only a kill of an enemy whose kind (column 0) is 8 or
     * more lowers it, and checkLevelEnd treats zero or below as the stage being cleared. Because
     * it starts at 0, a call to checkLevelEnd while levelActive is true and the count is still 0
     * ends the stage at once.
     */
    int enemyCount = 0;
    
    /**
     * Index of the current stage, used as the first index into groundItemRects, groundItems and
     * stageObjectMatrices; checkLevelEnd only calls advanceStage while it is below 4.
     */
    static int stage = 0;
    
    /**
     * Gate for checkLevelEnd: while it is false no stage end is signalled, whatever enemyCount
     * holds.
     */
    static boolean levelActive;
    
    /**
     * Starts at -1; checkLevelEnd sets it to 2 when the last stage is cleared.
     */
    static int endState = -1;
    
    static final Image[] effectImages = new Image[15];
    
    // element 11 is the left edge used for the off-screen checks
    static final int[] actorFlightOffsets = {
    	2, 4, 0, 
    	0, 4, 8, 
    	0, 0, 8, 
    	16, 0, 0
    };
    
    // Rectangles of the ground objects per stage
    // Format: x, y, width, height; width and height bound the collision checks
    static final int[][][] groundItemRects = {
		{
		  	{ 123, 70, 32, 35 },
		  	{ 155, 47, 32, 35 },
		},
		new int[0][],
		{
		  { 60, 0, 32, 39 },
		},
		{
		  { 0, 23, 64, 35 },
		},
		{
		  { 60, 20, 56, 52 },
		}
	};
    
    /**
     * One row per shot, twelve slots. Column 0 is the type (0 free, 1 or 2 freed on impact, 3 or 4
     * stopped at impact), 1 and 2 the horizontal and vertical speed, 3 the damage used by types 3
     * and 4, 4 and 5 the x and y of the top-left corner, 6 and 7 the width and height, 8 the
     * direction (0 left, 1 right, 2 up), and 9 a flag that changes what the shot can hit. Column
     * 11 is set to 1 once a type 3 or 4 shot has stopped.
     */
    static int[][] actors = new int[12][12];
    
    /**
     * One row per enemy. Column 0 is its kind, 1 its x, 2 the y of its bottom edge (the box spans
     * y minus column 4 up to y), 3 and 4 its width and height, 5 its hit points. Column 10 is its
     * state: 5 means dead and is skipped by every check, and 2 is skipped by horizontal shots
     * whose column 9 is not 1. Column 11 is cleared at death, and column 14 is set to 1 when a
     * kind 8+ enemy survives a hit.
     */
    static int[][] enemies = new int[10][15];
    
    static int[][] extraActors = new int[20][12];
    
    /**
     * Written whenever the loop meets a free row or frees a shot for leaving the screen sideways,
     * so after a full pass it holds the last such index; rows freed by a collision or by leaving
     * the top do not update it.
     */
    int deadActor; // the index of the last dead actor
    
    /**
     * Must run once per tick before checkLevelEnd, because only it lowers enemyCount. Each row is
     * handled on its own in index order. A matching test frees or stops the shot, and each
     * direction case ends by applying one speed step to its position.
     */
    public final void updateActors()
	{
    	int i;
		for (i = 0;i < actors.length;i++) {
			// A type of 0 marks a free slot; it is skipped but still recorded in deadActor.
			if (actors[i][0] == 0) {
				deadActor = i;
				continue; // we don't care about dead actors
			}
			switch (actors[i][0]) {
				case 1:
				// Types 1 and 2 take exactly one hit point per impact through the pre-decrement
				// below, and they are freed by setting column 0 to 0.
				case 2: { // shots removed on hit
					switch (actors[i][8]) { // direction
						// The left bound is actorFlightOffsets[11], which is 0, so a shot is freed
						// once its x drops below 0, before any collision test in this tick.
						case 0: { // moving left
							// if went beyond left side of screen remove
							if (actors[i][4] < actorFlightOffsets[11]) {
								deadActor = i;
								actors[i][0] = 0;
								continue;
							}
							
							// Only shots with column 9 set to 1 can hit ground items, and only
							// items whose state (column 3) is 1 are tested. The item box is fixed
							// whatever the item: it spans x to x+31 inclusive and y up to but not
							// including y+20.
							if (actors[i][9] == 1) {
								// check for collision with a target
								for (int k = 0;k < groundItems[stage].length;k++) {
									if (groundItems[stage][k][3] == 1) {
										if (actors[i][4] + actors[i][6] >= groundItems[stage][k][0]
											&& actors[i][4] <= groundItems[stage][k][0] + 31
											&& actors[i][5] + actors[i][7] > groundItems[stage][k][1]
											&& actors[i][5] < groundItems[stage][k][1] + 20)
										{
											// A hit switches the item to state 2 and clears its
											// column 4; type 3 and 4 shots set state 0 instead.
											groundItems[stage][k][3] = 2;
											groundItems[stage][k][4] = 0;
											actors[i][0] = 0;
											continue;
										}
									}
								}
							}
							
							// Placed objects of this stage: column 0 picks a rectangle from
							// groundItemRects[stage] whose elements 2 and 3 give the width and
							// height of the box at the object's x and y (columns 1 and 2). Only
							// objects with column 4 equal to 0 are tested. For example, a shot at
							// x 118 with width 4 overlaps an object at x 120 with width 32 because
							// 122 >= 120 and 118 <= 152; at x 100 it misses because 104 < 120.
							for (int k = 0;k < stageObjectMatrices[stage].length;k++) {
								if (stageObjectMatrices[stage][k][4] == 0) {
									switch (stageObjectMatrices[stage][k][3]) {
										// Kind 0 objects absorb the shot and are left unchanged.
										case 0: {
											// check for collisions
											if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
												&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
												&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
												&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
											{
												// remove bullet
												actors[i][0] = 0;
												continue;
											}	
										}
										break; //case 0
										
										// Kind 1 objects count column 6 down on each hit. A hit
										// that finds it already at 0 sets column 4 to 3, which
										// takes the object out of later tests, since only objects
										// with column 4 equal to 0 are checked.
										case 1: {
											// check for collisions
											if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
												&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
												&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
												&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
											{
												if (stageObjectMatrices[stage][k][6] > 0)
													stageObjectMatrices[stage][k][6]--;
												else
													stageObjectMatrices[stage][k][4] = 3;
												actors[i][0] = 0;
												continue;
											}
										}
										break; //case 1
									}
								}
							}
							
							// An enemy box runs from x to x plus width and from y minus height to
							// y, all edges inclusive. For example, an enemy at y 80 with height 30
							// spans 50 to 80, so a shot at y 60 with height 4 overlaps because 64
							// >= 50 and 60 <= 80.
							for (int k = 0;k < enemies.length;k++) {
								if (enemies[k][10] == 5)
									continue;
								// Shots with column 9 equal to 1 can hit any enemy that is not
								// dead; other shots also skip enemies in state 2.
								if (actors[i][9] == 1) {
									if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
										&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
									{
										// Both branches take one hit point. On reaching zero they
										// mark the enemy dead (state 5), clear column 11 and call
										// addScore with its kind, but only kinds 8 and up lower
										// enemyCount, or get column 14 set when they survive.
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												enemyCount--;
											} else
												enemies[k][14] = 1;
										// The shot is freed whether or not the enemy survived.
										actors[i][0] = 0;
										continue;
									}
								} else
									if (enemies[k][10] != 2) {
									if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
										&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												enemyCount--;
											} else
												enemies[k][14] = 1;
										actors[i][0] = 0;
										continue;
									}
								}
							}
							
							// Column 1 is subtracted here and added for rightward shots, so it is
							// read as a step size, not a signed velocity.
							actors[i][4] -= actors[i][1];
						}
						break; //case 0
						
						// Runs the same tests as the leftward case. Only the right bound and the
						// sign of the x step differ: the bound is the left edge plus 176, so with
						// element 11 at 0 a shot is freed once x exceeds 176.
						case 1: { // moving right
							// if went beyond right side of screen remove
							if (actors[i][4] > actorFlightOffsets[11] + 176) {
								deadActor = i;
								actors[i][0] = 0;
								continue;
							}
							
							if (actors[i][9] == 1) {
								// check for collision with a target
								for (int k = 0;k < groundItems[stage].length;k++) {
									if (groundItems[stage][k][3] == 1) {
										if (actors[i][4] + actors[i][6] >= groundItems[stage][k][0]
											&& actors[i][4] <= groundItems[stage][k][0] + 31
											&& actors[i][5] + actors[i][7] > groundItems[stage][k][1]
											&& actors[i][5] < groundItems[stage][k][1] + 20)
										{
											groundItems[stage][k][3] = 2;
											groundItems[stage][k][4] = 0;
											actors[i][0] = 0;
											continue;
										}
									}
								}
							}
							
							for (int k = 0;k < stageObjectMatrices[stage].length;k++) {
								if (stageObjectMatrices[stage][k][4] == 0) {
									switch (stageObjectMatrices[stage][k][3]) {
										case 0: {
											// check for collisions
											if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
												&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
												&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
												&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
											{
												// remove bullet
												actors[i][0] = 0;
												continue;
											}	
										}
										break; // case 0
										
										case 1: {
											// check for collisions
											if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
												&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
												&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
												&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
											{
												if (stageObjectMatrices[stage][k][6] > 0)
													stageObjectMatrices[stage][k][6]--;
												else
													stageObjectMatrices[stage][k][4] = 3;
												actors[i][0] = 0;
												continue;
											}
										}
										break; //case 1
									}
								}
							}
							
							for (int k = 0;k < enemies.length;k++) {
								if (enemies[k][10] == 5)
									continue;
								if (actors[i][9] == 1) {
									if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
										&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												enemyCount--;
											} else
												enemies[k][14] = 1;
										actors[i][0] = 0;
										continue;
									}
								} else
									if (enemies[k][10] != 2) {
									if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
										&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												enemyCount--;
											} else
												enemies[k][14] = 1;
										actors[i][0] = 0;
										continue;
									}
								}
							}
							
							actors[i][4] += actors[i][1];
						}
						break; // case 1
						
						// Upward shots of types 1 and 2 are tested only against enemies, not
						// ground items or placed objects. Column 9 is not read here, so enemies in
						// state 2 can be hit too.
						case 2: { // moving up
							// if went offscreen remove
							if (actors[i][5] < 0) {
								// Freed once y drops below 0; deadActor is not updated on this
								// path.
								actors[i][0] = 0;
								continue;
							}
							
							for (int k = 0;k < enemies.length;k++) {
								if (enemies[k][10] != 5) {
									// The same inclusive overlap with the operands swapped: the
									// enemy's bottom must be at or below the shot's top, and the
									// enemy's top at or above the shot's bottom.
									if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
										&& enemies[k][2] >= actors[i][5]
										&& enemies[k][2] - enemies[k][4] <= actors[i][5] + actors[i][7])
									{
										if (enemies[k][0] < 8) {
											if (--enemies[k][5] <= 0) {
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
											}
										} else
											if (--enemies[k][5] <= 0) {
												// indicate enemy is dead now
												enemies[k][11] = 0;
												enemies[k][10] = 5;
												addScore(enemies[k][0]);
												enemyCount--;
											} else
												enemies[k][14] = 1;
										actors[i][0] = 0;
										continue;
									}
								}
							}
							
							// subtraction b/c running up instead of down
							actors[i][5] -= actors[i][2];
						}
						break; //case 2
					} // :switch (actors[i][8]) (direction)
				} // :case 1, 2
				break;
				
				// Types 3 and 4 subtract column 3 as damage instead of one point. On impact they
				// are not freed: they snap their x onto the target, clear column 10 and set column
				// 11 to 1. While column 11 is 1 the whole case is skipped, so a stopped shot
				// neither moves nor hits again, and this method never sets it back to 0.
				case 3:
				case 4: { // shots that stop at their target and deal actors[i][3] damage
					if (actors[i][11] == 0)
						switch (actors[i][8]) { // direction
							case 0: { // moving left
								// if went beyond left side of screen remove
								if (actors[i][4] < actorFlightOffsets[11]) {
									// Uses break rather than continue; leaving the direction
									// switch reaches the break that follows it, so the effect is
									// the same.
									deadActor = i;
									actors[i][0] = 0;
									break;
								}
								
								if (actors[i][9] == 1) {
									// check for collision with a target
									for (int k = 0;k < groundItems[stage].length;k++) {
										if (groundItems[stage][k][3] == 1) {
											if (actors[i][4] + actors[i][6] >= groundItems[stage][k][0]
												&& actors[i][4] <= groundItems[stage][k][0] + 31
												&& actors[i][5] + actors[i][7] > groundItems[stage][k][1]
												&& actors[i][5] < groundItems[stage][k][1] + 20)
											{
												// A ground item hit by this type goes to state 0,
												// not 2. The shot is placed at the item's x plus 15,
												// or plus 16 when moving right.
												groundItems[stage][k][3] = 0;
												groundItems[stage][k][4] = 0;
												actors[i][4] = groundItems[stage][k][0] + 15;
												actors[i][10] = 0;
												actors[i][11] = 1;
												continue;
											}
										}
									}
								}
								
								for (int k = 0;k < stageObjectMatrices[stage].length;k++) {
									if (stageObjectMatrices[stage][k][4] == 0) {
										switch (stageObjectMatrices[stage][k][3]) {
											case 0: {
												// check for collisions
												if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
													&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
													&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
													&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
												{
													// Kind 0 objects only stop the shot. Kind 1 objects
													// below also get column 4 set to 1, which takes them
													// out of later tests, instead of counting down
													// column 6.
													actors[i][4] = stageObjectMatrices[stage][k][1] + 16;
													actors[i][10] = 0;
													actors[i][11] = 1;
													continue;
												}	
											}
											break; //case 0

											case 1: {
												// check for collisions
												if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
													&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
													&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
													&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
												{
													stageObjectMatrices[stage][k][4] = 1;
													actors[i][4] = stageObjectMatrices[stage][k][1] + 16;
													actors[i][10] = 0;
													actors[i][11] = 1;
													continue;
												}
											}
											break; // case 1
										}
									}
								}
								
								for (int k = 0;k < enemies.length;k++) {
									if (enemies[k][10] == 5)
										continue;
									if (actors[i][9] == 1) {
										if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
											&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												// Example: an enemy with 5 hit points hit for 3
												// keeps 2, and gets column 14 set if its kind is 8
												// or more. A second hit for 3 takes it to -1, marks
												// it dead and, for kind 8+, lowers enemyCount.
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													enemyCount--;
												} else
													enemies[k][14] = 1;
											}
											// The stopped shot's x is set to the enemy's x plus 16
											// whether or not the enemy died.
											actors[i][4] = enemies[k][1] + 16;
											actors[i][10] = 0;
											actors[i][11] = 1;
											continue;
										}
									} else
										if (enemies[k][10] != 2) {
										if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
											&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													enemyCount--;
												} else
													enemies[k][14] = 1;
											}
											actors[i][4] = enemies[k][1] + 16;
											actors[i][10] = 0;
											actors[i][11] = 1;
											continue;
										}
									}
								}
								
								actors[i][4] -= actors[i][1];
							}
							break; // :case 0 (moving left)
							
							// Mirror of the leftward case, with the same right bound; the
							// ground-item snap here uses plus 16.
							case 1: { // moving right
								// if went beyond right side of screen remove
								if (actors[i][4] > actorFlightOffsets[11] + 176) {
									deadActor = i;
									actors[i][0] = 0;
									break;
								}
								
								if (actors[i][9] == 1) {
									// check for collision with a target
									for (int k = 0;k < groundItems[stage].length;k++) {
										if (groundItems[stage][k][3] == 1) {
											if (actors[i][4] + actors[i][6] >= groundItems[stage][k][0]
												&& actors[i][4] <= groundItems[stage][k][0] + 31
												&& actors[i][5] + actors[i][7] > groundItems[stage][k][1]
												&& actors[i][5] < groundItems[stage][k][1] + 20)
											{
												groundItems[stage][k][3] = 0;
												groundItems[stage][k][4] = 0;
												actors[i][4] = groundItems[stage][k][0] + 16;
												actors[i][10] = 0;
												actors[i][11] = 1;
												continue;
											}
										}
									}
								}
								
								for (int k = 0;k < stageObjectMatrices[stage].length;k++) {
									if (stageObjectMatrices[stage][k][4] == 0) {
										switch (stageObjectMatrices[stage][k][3]) {
											case 0: {
												// check for collisions
												if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
													&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
													&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
													&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
												{
													actors[i][4] = stageObjectMatrices[stage][k][1] + 16;
													actors[i][10] = 0;
													actors[i][11] = 1;
													continue;
												}	
											}
											break; //case 0

											case 1: {
												// check for collisions
												if (actors[i][4] + actors[i][6] >= stageObjectMatrices[stage][k][1]
													&& actors[i][4] <= stageObjectMatrices[stage][k][1] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][2]
													&& actors[i][5] + actors[i][7] > stageObjectMatrices[stage][k][2]
													&& actors[i][5] < stageObjectMatrices[stage][k][2] + groundItemRects[stage][stageObjectMatrices[stage][k][0]][3])
												{
													stageObjectMatrices[stage][k][4] = 1;
													actors[i][4] = stageObjectMatrices[stage][k][1] + 16;
													actors[i][10] = 0;
													actors[i][11] = 1;
													continue;
												}
											}
											break; // case 1
										}
									}
								}
								
								for (int k = 0;k < enemies.length;k++) {
									if (enemies[k][10] == 5)
										continue;
									if (actors[i][9] == 1) {
										if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
											&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													enemyCount--;
												} else
													enemies[k][14] = 1;
											}
											actors[i][4] = enemies[k][1] + 16;
											actors[i][10] = 0;
											actors[i][11] = 1;
											continue;
										}
									} else
										if (enemies[k][10] != 2) {
										if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
											&& actors[i][5] + actors[i][7] >= enemies[k][2] - enemies[k][4] && actors[i][5] <= enemies[k][2])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													enemyCount--;
												} else
													enemies[k][14] = 1;
											}
											actors[i][4] = enemies[k][1] + 16;
											actors[i][10] = 0;
											actors[i][11] = 1;
											continue;
										}
									}
								}
								
								actors[i][4] += actors[i][1];
							}
							break; // :case 1 (moving right)
							
							case 2: { // moving up
								// if went offscreen remove
								if (actors[i][5] < 0) {
									actors[i][0] = 0;
									break;
								}
								
								for (int k = 0;k < enemies.length;k++) {
									// Upward shots of types 3 and 4 test enemies only when column
									// 9 is 1, so other upward shots of these types pass through
									// every enemy. Unlike the horizontal cases, x is not snapped
									// on impact; the shot keeps its position and just stops.
									if (enemies[k][10] != 5 && actors[i][9] == 1) {
										if (actors[i][4] + actors[i][6] >= enemies[k][1] && actors[i][4] <= enemies[k][1] + enemies[k][3]
											&& enemies[k][2] >= actors[i][5]
											&& enemies[k][2] - enemies[k][4] <= actors[i][5] + actors[i][7])
										{
											if (enemies[k][0] < 8) {
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
												}
											} else {
												// subtract damage from enemy 
												enemies[k][5] -= actors[i][3];
												if (enemies[k][5] <= 0) {
													// indicate enemy is dead now
													enemies[k][11] = 0;
													enemies[k][10] = 5;
													addScore(enemies[k][0]);
													enemyCount--;
												} else
													enemies[k][14] = 1;
											}
											actors[i][10] = 0;
											actors[i][11] = 1;
											continue;
										}
									}
								}
								
								// subtraction b/c running up instead of down
								actors[i][5] -= actors[i][2];
							}
							break; //case 2
						}
				}
				break; // :case 3, 4
			} // switch (actors[i][0])
		} // for i < actors.length
	}
    
    /**
     * Ends the stage when it is active and no counted enemies remain. For stages 0 to 3 it sets
     * Game.gameState to 18 and calls advanceStage. From stage 4 on it sets Game.menuState to 8 and
     * endState to 2 and stops the music. It changes neither levelActive nor enemyCount itself, so
     * every call fires again while both conditions still hold after advanceStage returns.
     */
    public final void checkLevelEnd()
	{
		if (levelActive && enemyCount <= 0) {
			if (stage < 4) {
				Game.gameState = 18;
				advanceStage();
			} else {
				Game.menuState = 8;
				endState = 2;
				// The player is touched only when sound is on, and any exception from stop is
				// swallowed, so the end-state values set above are kept.
				if (!SoldierMID.mainScreen.soundOff) {
					try {
						SoldierMID.mainScreen.musicPlayer.stop();
					}
					catch (Exception e) {}
				}
			}
		}
	}
}
