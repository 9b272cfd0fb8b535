/*
 * Runs the plug-in end to end through StandInServer, feeding it console lines and checking both
 * what it prints and what it leaves in config.yml under a temporary folder. The server is created
 * on the first run call, which enables the plug-in, and is shared by the later calls in the same
 * test. Each call returns only the output of its own lines, so every assertion checks one step.
 */
package de.zentezo.essentialschat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import standin.StandInServer;

/** Each test starts the stand-in server as the start command does: plugin.yml, then Main, then onEnable. */
class MainTest {
    @TempDir
    Path dir;
    /**
     * The server prints into this buffer through an autoflushing PrintStream, so each line is in
     * the buffer as soon as it is printed.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private StandInServer server;

    private Path config() {
        return dir.resolve("plugins/EssentialsChat/config.yml");
    }

    /** Starts the server, feeds it the lines and returns what it printed since the last call. */
    private String run(String... lines) throws Exception {
        // The server is created lazily so that a test can write config.yml first and the plug-in's
        // onEnable reads it at start.
        if (server == null) {
            server = new StandInServer(dir.toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8));
        }
        for (String line : lines) {
            server.handle(line);
        }
        String printed = bytes.toString(StandardCharsets.UTF_8);
        // Cleared so the next run returns only what its own lines print.
        bytes.reset();
        return printed;
    }

    @Test
    void startWritesEveryDefaultAndKeepsValuesInTheFile() throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "Prefix: '&1[X]'\nRang:\n  AdminPerm: Custom.Admin\n");

        // With no lines, run only starts the server; the file's prefix "&1[X]" comes out as
        // "§1[X]", so the hand-written value wins over the default.
        assertEquals("§1[X]§6EssentialsChat geladen §c1.0\n", run());

        String written = Files.readString(config());
        assertTrue(written.startsWith("# EssentialsChat | Addon for Essentials | By ExampleDev\n"), written);
        Map<String, Object> yaml = new Yaml().load(written);
        Map<?, ?> ranks = (Map<?, ?>) yaml.get("Rang");
        // Two top-level keys and 42 rank entries: the defaults are filled in around the kept
        // custom AdminPerm.
        assertEquals(2, yaml.size());
        assertEquals(42, ranks.size());
        assertEquals("&1[X]", yaml.get("Prefix"));
        assertEquals("Custom.Admin", ranks.get("AdminPerm"));
        assertEquals("&7Spieler &8| &7%name%&f: &d%message%", ranks.get("SpielerMessage"));
    }

    @Test
    void joinSetsTheHighestRanksTabListName() throws Exception {
        run();
        // Steve holds both the Spieler and the Admin node, and the Admin name is used; Alex
        // matches no node, so nothing is printed.
        assertEquals("[tab] Steve §4Admin §8| §4Steve\n", run("join Steve EssentialsChat.Spieler EssentialsChat.Admin"));
        assertEquals("", run("join Alex Other.Node"));
    }

    @Test
    void chatUsesTheRanksFormatAndLeavesTheMessageAlone() throws Exception {
        // "join Alex" gives Alex one empty permission node, so Alex has no rank and chats in the
        // default format.
        run("join Steve EssentialsChat.Admin", "join Alex");
        assertEquals("[tab] Steve §4Admin §8| §4Steve\n§4Admin §8| §4Steve§f: §ahello\n", run("chat Steve hello"));
        // The "&" and "%" in the message come back unchanged, so the message is neither
        // colour-translated nor used as a format pattern; the tab name is printed again on each
        // chat.
        assertEquals("[tab] Steve §4Admin §8| §4Steve\n§4Admin §8| §4Steve§f: §aa & b 100%\n", run("chat Steve a & b 100%"));
        assertEquals("<Alex> hi\n", run("chat Alex hi"));
    }

    @Test
    void eschatReloadsHandEditsForAdminsOnly() throws Exception {
        run("join Steve EssentialsChat.Admin", "join Alex");
        String edited = Files.readString(config()).replace("&4Admin &8| &4%name%&f: &a%message%", "&4[A] %name%: &f%message%");
        Files.writeString(config(), edited);

        // Alex lacks the admin node, Steve passes an extra argument and the console has no rank,
        // so each is sent the usage line; the console's message has no "[to ...]" prefix.
        assertEquals("[to Alex] /eschat\n", run("cmd Alex eschat"));
        assertEquals("[to Steve] /eschat\n", run("cmd Steve eschat x"));
        assertEquals("/eschat\n", run("cmd console eschat"));
        // A refused command must not rewrite the file.
        assertEquals(edited, Files.readString(config()));

        assertEquals("[to Steve] §8[§2EssentialsChat§8]§6EssentialsChat neugeladen §c1.0\n", run("cmd Steve eschat"));
        // Reloading keeps the hand edit on disk instead of saving the defaults over it.
        assertEquals(edited, Files.readString(config()));
        assertTrue(run("chat Steve hi").endsWith("§4[A] Steve: §fhi\n"));
    }
}
