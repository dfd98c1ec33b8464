/*
 * Drives a fresh game to fixed points by key presses and taps at fixed screen positions. Each
 * route builds on the one before it: title, then worldMap, then level1. toTitle leads from play
 * back to the main menu. The waits poll CGame.gameState every 100 ms up to a time limit, so a
 * route that goes wrong returns late rather than hanging, and callers assert the state they
 * expect.
 */
package game;

import game3.en.Play;

/**
 * The player's ways into the game for the tests: the logos and the activation offer to the
 * title, a new game in the first slot to the world map, the world map into level 1.
 */
final class Routes {

	/** Waits up to ms for the game to reach state. */
	static void until(Play.Player player, int state, long ms) {
		long end = System.currentTimeMillis() + ms;
		// When the time runs out this returns without an error, and the caller's assertion is what
		// fails.
		while (CGame.gameState != state && System.currentTimeMillis() < end) {
			player.waitMs(100);
		}
	}

	static Play.Player title() {
		Play.Player player = new Play.Player();
		until(player, CGame.ST_LOGO, 5000);
		player.waitMs(1500);
		player.key("OK"); // music on
		until(player, CGame.ST_ACTIVE, 10000);
		player.tap(375, 222); // the activation offer's back button
		until(player, CGame.ST_MAIN_MENU, 5000);
		return player;
	}

	static Play.Player worldMap() {
		Play.Player player = title();
		player.tap(330, 180); // start
		player.waitMs(500);
		player.key("OK"); // the first slot, empty
		until(player, CGame.ST_PLAY, 10000);
		return player;
	}

	/** From play: pause, the menu soft key, and yes to the title. */
	static void toTitle(Play.Player player) {
		player.controller.pause();
		player.controller.resume();
		player.tap(385, 230);
		player.tap(20, 230);
		until(player, CGame.ST_MAIN_MENU, 5000);
	}

	static Play.Player level1() {
		Play.Player player = worldMap();
		player.key("UP");
		player.key("UP");
		player.key("OK"); // at the first level sign
		player.waitMs(500);
		player.key("OK"); // the level's name
		long end = System.currentTimeMillis() + 10000;
		// The level id is polled first, because the switch into level 1 shows up as curLevelID
		// changing before the state changes. Only then come the caption state and play.
		while (CGame.curLevelID != 1 && System.currentTimeMillis() < end) {
			player.waitMs(100);
		}
		until(player, 9, 3000); // the opening caption
		until(player, CGame.ST_PLAY, 10000);
		return player;
	}
}
