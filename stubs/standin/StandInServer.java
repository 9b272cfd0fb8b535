// Stand-in for a Minecraft server running Bukkit, which is not served here. It does the host's part
// and no more: reads plugin.yml, creates and enables the plug-in, and takes console lines:
//   join <player> [<permission> ...]   chat <player> <message ...>   cmd <player|console> <label> [<arg> ...]
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final PrintStream out;
    private final CommandSender console;
    private final PluginDescriptionFile description;
    private final JavaPlugin plugin;

    /** Starts the server in workDir: the plug-in's data folder is workDir/plugins/<name>/. */
    public StandInServer(File workDir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        this.console = out::println;
        Bukkit.setServer(this);
        description = new PluginDescriptionFile(StandInServer.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(workDir, "plugins/" + description.getName()));
        plugin.onEnable();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    /** Carries out one console line. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+", 3);
        String who = words.length > 1 ? words[1] : "";
        String rest = words.length > 2 ? words[2] : "";
        CommandSender sender = who.equals("console") ? console : players.get(who);
        if (words[0].equals("join") && !who.isEmpty()) {
            Player player = new Player(who, Arrays.asList(rest.split("\\s+")), out);
            players.put(who, player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("chat") && !rest.isEmpty() && players.containsKey(who)) {
            PlayerChatEvent event = new PlayerChatEvent(players.get(who), rest);
            pluginManager.callEvent(event);
            out.println(String.format(event.getFormat(), who, event.getMessage()));
        } else if (words[0].equals("cmd") && !rest.isEmpty() && sender != null) {
            String[] args = rest.split("\\s+");
            Map<String, Object> command = description.getCommands().get(args[0].toLowerCase());
            if (command == null) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            } else if (!plugin.onCommand(sender, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length))) {
                // A command without a usage entry sends "null" here, unlike Bukkit, whose default
                // usage is "/" followed by the command name.
                sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", args[0]));
            }
        } else {
            out.println("Usage: join <player> [<permission> ...] | chat <player> <message ...>"
                    + " | cmd <player|console> <label> [<arg> ...], the player being online");
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                server.handle(line);
            }
        }
    }
}
