/*
 * Tests the TNT Wars plug-in end to end by driving a Server in a temporary folder with console
 * lines and checking the text it prints. Each test gets a fresh folder that holds a template world
 * named temp, so world resets can be checked on disk. run clears the captured output before each
 * batch and returns only that batch, which assertPrints searches. setUp places the lobby and both
 * team spawns as operator A. startRound builds on setUp and returns the players red first, so
 * tests choose teams by index. edit needs A online as an operator, because it reloads the configs
 * as A.
 */
package tfw.TW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Console;

//each test starts a stand-in server that loads the plug-in as the start does, then feeds it console lines
public class TntWarsTest {
	/**
	 * Gives each test a new root, which serves as the server's folder and world container, and
	 * JUnit deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Console console;

	@Before
	public void start() throws Exception {
		// temp is the template_world of the default settings. uid.dat is written so tests can
		// check that the reset leaves it out.
		write("temp/region.mca", "template");
		write("temp/uid.dat", "template uid");
		server = new Server(folder.getRoot(), new PrintStream(out, true));
		// Loads the compiled plug-in from target/classes, so the main classes must be built before
		// these tests run.
		server.loadPlugin(new File("target/classes"));
		console = new Console(server);
	}

	private String run(String... lines) {
		// Resetting the buffer makes the returned text hold only the lines caused by this call.
		out.reset();
		for (String line : lines) {
			console.run(line);
		}
		return out.toString();
	}

	private static void assertPrints(String output, String... expected) {
		for (String line : expected) {
			// Each expected string only has to appear somewhere in the output, in any order, and
			// may appear more than once.
			assertTrue("expected \"" + line + "\" in:\n" + output, output.contains(line));
		}
	}

	private Path path(String name) {
		return folder.getRoot().toPath().resolve(name);
	}

	private void write(String name, String text) throws IOException {
		Files.createDirectories(path(name).getParent());
		Files.write(path(name), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(path(name)), StandardCharsets.UTF_8);
	}

	//edits one of the plug-in's files and has A reload the configs
	private void edit(String file, String from, String to) throws IOException {
		String name = "plugins/TNTWars/" + file;
		// A plain text replace, so when from is absent the file is written back unchanged and the
		// reload still runs.
		write(name, read(name).replace(from, to));
		run("cmd A tw reload");
	}

	//A, an operator, sets the lobby in the world "world" and the spawns in the game world, then goes to the lobby
	private void setUp() {
		run("join A", "op A", "tp A world 0 70 0", "cmd A tw setlobby", "tp A game 10 64 0", "cmd A tw setred",
				"tp A game -10 64 0", "cmd A tw setblue", "tp A world 0 70 0");
	}

	//A and the others play a round begun by /tw start; the names come back red team first
	private List<String> startRound(String... others) {
		// A is missing only before the first setup in a test. A test that already called setUp,
		// such as the not-enough-players test, skips it here.
		if (server.getPlayer("A") == null) {
			setUp();
		}
		List<String> players = new ArrayList<String>(Arrays.asList(others));
		players.add(0, "A");
		for (String name : others) {
			run("join " + name);
		}
		// The start output is kept so the team messages in it can be read below.
		String start = run("cmd A tw start", "wait 25");
		// The sort is stable and false sorts before true, so players told they joined red come
		// first and each team keeps its list order. For A, B, C, D with B and D on red, the result
		// is B, D, A, C.
		players.sort(Comparator.comparing(name -> !start.contains("to " + name + ": [TNT Wars] You have joined the red team!")));
		return players;
	}

	@Test
	public void enableWritesTheDefaultsAndWaits() throws IOException {
		// These are the defaults that enabling the plug-in writes to an empty data folder.
		assertPrints(read("plugins/TNTWars/Settings.yml"), "pvp_enabled: false", "minplayers: 2", "seconds_between_rounds: 30",
				"game_world: game", "template_world: temp");
		assertPrints(read("plugins/TNTWars/Messages.yml"), "prefix: '&9[&6TNT Wars&9]'", "WAITING: '&aWAITING FOR MORE PLAYERS'");
		assertPrints(run("ping"), "motd: WAITING FOR MORE PLAYERS");
	}

	@Test
	public void helpForNoUnknownOrTwoArgumentsAndRefusalWithoutPermission() {
		setUp();
		// tw alone, an unknown subcommand and a known one with an extra word all fall back to the
		// help text.
		for (String command : new String[] {"tw", "tw foo", "tw setred now"}) {
			assertPrints(run("cmd A " + command), "to A: [TNT Wars] Here is a list of commands:", "/tw setlobby (Sets the lobby location)");
		}
		run("join B");
		// The exact-equality check proves that B, who is not an operator, gets only the refusal
		// and no help lines.
		assertEquals("> cmd B tw info\nto B: [TNT Wars] You do not have permission to do this command!\n", run("cmd B tw info"));
	}

	@Test
	public void infoGivesTheVersion() {
		run("join A", "op A");
		assertPrints(run("cmd A tw info"), "to A: [TNT Wars] You are playing version: 1.6.2 made by: PluginMaker");
	}

	@Test
	public void locationsAreSavedAndReadBack() throws IOException {
		setUp();
		// The spawns are written as nested YAML sections with doubles, so setUp's integers come
		// back as 0.0 and 70.0.
		assertPrints(read("plugins/TNTWars/locations.yml"), "Lobby:\n  World: world\n  X: 0.0\n  Y: 70.0",
				"Red:\n  World: game\n  X: 10.0", "Blue:\n  World: game\n  X: -10.0");
		assertPrints(run("join B"), "B teleported to world 0.0 70.0 0.0");
		// Starting the round moves the two players to the red spawn at x 10 and the blue spawn at
		// x -10.
		assertPrints(run("cmd A tw start", "wait 10"), "teleported to game 10.0 64.0 0.0", "teleported to game -10.0 64.0 0.0");
	}

	@Test
	public void reloadTakesInEditsOnDisk() throws IOException {
		setUp();
		edit("Messages.yml", "&9[&6TNT Wars&9]", "[Wars]");
		assertPrints(run("cmd A tw info"), "to A: [Wars] You are playing version");
		edit("Settings.yml", "minplayers: 2", "minplayers: 3");
		// With the minimum raised to 3, B's join makes only two players, so no next-round
		// countdown is announced.
		assertFalse(run("join B").contains("next round"));
	}

	@Test
	public void startWhileWaitingBeginsARoundAtOnceWhateverTheMinimum() throws IOException {
		setUp();
		edit("Settings.yml", "minplayers: 2", "minplayers: 3");
		run("join B");
		// A starts the round with only two of the three required players.
		assertPrints(run("cmd A tw start"), "broadcast: [TNT Wars] The game is starting!");
	}

	@Test
	public void startCutsTheCountdownShort() {
		setUp();
		run("join B");
		// One wait after start is enough, although the countdown would otherwise run 30 seconds.
		assertPrints(run("cmd A tw start", "wait 1"), "The game is starting!");
	}

	@Test
	public void testResetsTheGameWorldFromTheTemplate() throws IOException {
		setUp();
		// This file stands for blocks built during a round, and the reset must remove it.
		write("game/built.mca", "built in the round");
		// A stands in the game world, and the server will not unload a world with a player in it,
		// so the reset must first send A to the lobby.
		run("tp A game 1 64 1");
		assertPrints(run("cmd A tw test"), "A teleported to world 0.0 70.0 0.0", "unloaded world game", "loaded world game",
				"to A: Refreshed the world!");
		assertFalse(Files.exists(path("game/built.mca")));
		// The template's uid.dat is skipped by the copy.
		assertFalse(Files.exists(path("game/uid.dat")));
		assertEquals("template", read("game/region.mca"));
	}

	@Test
	public void stopResetsTheGameWorld() throws IOException {
		setUp();
		write("game/built.mca", "built in the round");
		// Stopping runs the plug-in's disable step, which resets and reloads the game world.
		assertPrints(run("stop"), "Disabling TNTWars", "loaded world game", "server stopped");
		assertFalse(Files.exists(path("game/built.mca")));
		assertEquals("template", read("game/region.mca"));
	}

	@Test
	public void joinWelcomesSendsToTheLobbyAndStartsTheCountdown() {
		setUp();
		assertPrints(run("join B"), "B teleported to world 0.0 70.0 0.0", "broadcast: [TNT Wars] The next round will begin in 30 seconds!",
				"join message: [TNT Wars] Welcome B to the game!");
	}

	@Test
	public void joinDuringARoundSpectatesHiddenAtTheRedSpawn() {
		startRound("B");
		assertPrints(run("join C"), "C teleported to game 10.0 64.0 0.0", "to C: [TNT Wars] You must wait for the next round to begin!");
		// A late joiner watches in creative mode and is hidden from both players in the round.
		assertPrints(run("look C"), "CREATIVE", "hidden from [A, B]");
	}

	@Test
	public void countdownShowsTheSecondsLeftThenStartsTheRound() {
		setUp();
		run("join B", "wait 21");
		assertPrints(run("look A"), "level 28");
		// 559 waits show no start and the next single wait does, which pins the exact moment the
		// countdown ends.
		String end = run("wait 559");
		assertFalse(end.contains("starting"));
		assertPrints(end + run("wait 1"), "broadcast: [TNT Wars] The game is starting!");
	}

	@Test
	public void roundStartMakesEvenTeamsEquippedAtTheirSpawns() {
		List<String> players = startRound("B", "C", "D");
		// With four players, the first two in the sorted list are red at x 10 and the last two are
		// blue at x -10.
		for (int i = 0; i < 4; i++) {
			String team = i < 2 ? "RED" : "BLUE";
			// The helmet slot holds wool of the team's colour, and slot 8 holds the named
			// equipment chest.
			assertPrints(run("look " + players.get(i)), "in game " + (i < 2 ? "10.0" : "-10.0"), "armour [" + team
					+ " WOOL x1, GOLD_CHESTPLATE x1, GOLD_LEGGINGS x1, GOLD_BOOTS x1]", "slots [8=CHEST x1 \"EQUIPMENT\"]");
		}
	}

	@Test
	public void equipmentMenuOpensFromTheChestAndFillsWithTheClickedItem() {
		startRound("B");
		assertPrints(run("hold A 8", "use A"), "A opened EQUIPMENT", "PlayerInteractEvent cancelled");
		assertPrints(run("drag A"), "InventoryDragEvent cancelled");
		// Clicking menu slot 6 opens a pickaxe menu that fills all 54 slots with single items, so
		// no stack of 64 appears.
		assertPrints(run("click A 6"), "A opened DIAMOND_PICKAXE", "InventoryClickEvent cancelled");
		String look = run("look A");
		assertPrints(look, "(54 slots) [0=DIAMOND_PICKAXE x1", "53=DIAMOND_PICKAXE x1]");
		assertFalse(look.contains("x64"));
		assertPrints(run("hold B 8", "place B"), "B opened EQUIPMENT", "BlockPlaceEvent cancelled");
	}

	@Test
	public void inARoundTheChestArmourAndHungerStay() {
		startRound("B");
		assertPrints(run("hold A 8", "drop A"), "to A: [TNT Wars] You can not drop your equipment!", "PlayerDropItemEvent cancelled");
		assertPrints(run("click A armor"), "InventoryClickEvent cancelled");
		assertPrints(run("hunger A"), "FoodLevelChangeEvent cancelled");
		// Slot 0 holds nothing protected, so dropping from it and breaking blocks are allowed in a
		// round.
		assertPrints(run("hold A 0", "drop A", "break A"), "PlayerDropItemEvent allowed", "BlockBreakEvent allowed");
	}

	@Test
	public void inTheLobbyOnlyOperatorsDropPlaceAndBreak() {
		setUp();
		run("join B");
		assertPrints(run("drop B", "place B", "break B"), "PlayerDropItemEvent cancelled", "BlockPlaceEvent cancelled", "BlockBreakEvent cancelled");
		// A is an operator, so the lobby limits do not apply to A.
		assertPrints(run("drop A", "place A", "break A"), "PlayerDropItemEvent allowed", "BlockPlaceEvent allowed", "BlockBreakEvent allowed");
	}

	@Test
	public void spectatorsCanNotActHitOrBeHit() throws IOException {
		startRound("B");
		run("join C");
		String output = run("drop C", "place C", "break C", "use C", "creative C");
		for (String event : new String[] {"PlayerDropItem", "BlockPlace", "BlockBreak", "PlayerInteract", "InventoryCreative"}) {
			assertPrints(output, event + "Event cancelled");
		}
		edit("Settings.yml", "pvp_enabled: false", "pvp_enabled: true");
		// Both hits are checked in one string, so C hitting A and A hitting C must each be
		// cancelled even with pvp turned on.
		assertPrints(run("hit C A 5", "hit A C 5"), "EntityDamageByEntityEvent cancelled\n> hit A C 5\nEntityDamageByEntityEvent cancelled");
	}

	@Test
	public void outsideARoundDamageIsCancelledAndSendsToTheLobby() {
		setUp();
		run("join B", "tp B game 0 64 0");
		assertPrints(run("hit A B 5"), "B teleported to world 0.0 70.0 0.0", "EntityDamageByEntityEvent cancelled");
		assertPrints(run("look B"), "health 20.0");
	}

	@Test
	public void noFriendlyFireAndPvpOnlyWhenEnabled() throws IOException {
		List<String> players = startRound("B", "C", "D");
		// startRound's order puts the two red players at indexes 0 and 1 and the blue players
		// after them.
		String red = players.get(0), red2 = players.get(1), blue = players.get(2);
		//blows that would be lethal, cancelled, eliminate no one
		String pvpOff = run("hit " + red + " " + blue + " 40");
		assertPrints(pvpOff, "EntityDamageByEntityEvent cancelled");
		edit("Settings.yml", "pvp_enabled: false", "pvp_enabled: true");
		String friendly = run("hit " + red + " " + red2 + " 40");
		assertPrints(friendly, "EntityDamageByEntityEvent cancelled");
		assertFalse((pvpOff + friendly).contains("elimated"));
		// The 5-point hit is cut by 36 percent to 3.2, leaving blue with 20 - 3.2 = 16.8.
		assertPrints(run("hit " + red + " " + blue + " 5", "look " + blue), "EntityDamageByEntityEvent allowed", "health 16.8");
		//the gold armour takes 36% off, so a blow of more than the health left is not lethal
		String armoured = run("hit " + red + " " + blue + " 20", "look " + blue);
		assertFalse(armoured.contains("elimated"));
		// The 20-point hit is cut to 12.8, and 16.8 - 12.8 leaves 4.0.
		assertPrints(armoured, "EntityDamageByEntityEvent allowed", "health 4.0");
	}

	@Test
	public void aLethalBlowMakesASpectatorAtTheTeamSpawn() {
		List<String> players = startRound("B", "C", "D");
		// 25 damage exceeds the 20 health. The player is eliminated, but the red teammate remains,
		// so no team wins.
		String output = run("damage " + players.get(0) + " 25 FALL");
		assertPrints(output, "broadcast: [TNT Wars] " + players.get(0) + " has been elimated!", "teleported to game 10.0 64.0 0.0",
				"EntityDamageEvent cancelled");
		assertFalse(output.contains("has won"));
		assertPrints(run("look " + players.get(0)), "SPECTATOR", "armour [null, null, null, null]");
	}

	@Test
	public void theVoidEliminatesAndADeathRespawnsAtTheTeamSpawnSpectatingOnlyThatRound() {
		List<String> players = startRound("B", "C", "D");
		String blue = players.get(2);
		// Void damage is let through rather than cancelled, yet it still eliminates the player and
		// sends them to the blue spawn.
		assertPrints(run("damage " + blue + " 4 VOID"), "has been elimated!", "teleported to game -10.0 64.0 0.0", "EntityDamageEvent allowed");
		String red = players.get(0);
		// 100 void damage kills outright, and the respawn lands at the red spawn.
		assertPrints(run("damage " + red + " 100 VOID"), red + " died\n" + red + " teleported to game 10.0 64.0 0.0");
		assertPrints(run("look " + red), "SPECTATOR", "health 20.0");
		// Eliminating the second red player ends the round, after which the dead player is neither
		// a spectator nor hidden.
		run("damage " + players.get(1) + " 25", "join E");
		assertPrints(run("look " + red), "SURVIVAL", "hidden from []");
	}

	@Test
	public void roundEndCrownsTheTeamLeftResetsAndCountsDownAgain() throws IOException {
		List<String> players = startRound("B");
		write("game/built.mca", "built in the round");
		// Index 0 is the only red player, so eliminating them leaves blue as the winner.
		String output = run("damage " + players.get(0) + " 25");
		assertPrints(output, "broadcast: [TNT Wars] Blue team has won the game!", "A teleported to world 0.0 70.0 0.0",
				"B teleported to world 0.0 70.0 0.0", "The next round will begin in 30 seconds!");
		assertPrints(run("look " + players.get(0)), "SURVIVAL", "armour [null, null, null, null], slots []", "hidden from []");
		// The file is checked only after waiting, so the reset may run at any point before then.
		run("wait 12");
		assertFalse(Files.exists(path("game/built.mca")));
	}

	@Test
	public void notEnoughPlayersAtTheEndOfTheCountdownOrOfTheRound() throws IOException {
		setUp();
		// B leaves before the countdown ends, so A is alone when it runs out.
		run("join B", "quit B");
		assertPrints(run("wait 600"), "broadcast: [TNT Wars] There are not enough players to start the game!");
		assertPrints(run("ping"), "WAITING");
		List<String> players = startRound("B");
		// Raising the minimum mid-round makes the two players too few when the round ends.
		edit("Settings.yml", "minplayers: 2", "minplayers: 3");
		assertPrints(run("damage " + players.get(0) + " 25", "ping"), "There are not enough players", "motd: WAITING");
	}

	@Test
	public void inBungeeModeTheRoundEndKicksToTheLobbyServerAndShutsDown() throws IOException {
		List<String> players = startRound("B");
		edit("Settings.yml", "bungee_mode: false", "bungee_mode: true");
		// The plug-in dispatches a console command that no plug-in here registers, so the server
		// answers with an Unknown command line. That line marks when the command is sent.
		String end = run("damage " + players.get(0) + " 25", "wait 194");
		assertFalse(end.contains("Unknown command"));
		assertPrints(run("wait 1"), "to CONSOLE: Unknown command");
		assertTrue(server.isRunning());
		// Five more waits after the command, the server disables the plug-in and stops.
		assertPrints(run("wait 5"), "Disabling TNTWars", "server stopped");
		assertFalse(server.isRunning());
	}

	@Test
	public void quitSaysGoodbyeInTheLobbyAndAnEmptiedTeamEndsTheRound() {
		setUp();
		assertPrints(run("join B", "quit B"), "quit message: [TNT Wars] B has left tnt wars!");
		List<String> players = startRound("B");
		// Index 1 is the only blue player, so their quitting empties blue and red wins.
		assertPrints(run("quit " + players.get(1)), "broadcast: [TNT Wars] Red team has won the game!");
	}

	@Test
	public void spectatorsChatReachesNoOneWhenTheyMayNotChat() throws IOException {
		startRound("B");
		edit("Settings.yml", "spectators_can_chat: true", "spectators_can_chat: false");
		run("join C");
		// The exact-equality check proves that C's message reaches no one, not even as a chat line
		// to C. Only the refusal is printed.
		assertEquals("> chat C hi\nto C: [TNT Wars] Spectators are not allowed to chat on this server!\n", run("chat C hi"));
		// A's chat still reaches the spectator C as well as B.
		assertPrints(run("chat A hi"), "to B: <A> hi", "to C: <A> hi");
	}

	@Test
	public void motdShowsTheStage() {
		setUp();
		assertPrints(run("ping"), "motd: WAITING FOR MORE PLAYERS");
		assertPrints(run("join B", "ping"), "motd: BETWEEN ROUNDS");
		// One wait after start is enough for the motd to show IN GAME.
		assertPrints(run("cmd A tw start", "wait 1", "ping"), "motd: IN GAME");
	}
}
