// Stand-in for the Bukkit API, which is not served here: only what the plug-in and the stand-in server call.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import org.bukkit.command.CommandSender;

/** A player on the stand-in server; what the player is shown goes to the server's output. */
public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PrintStream out;

    public Player(String name, Collection<String> permissions, PrintStream out) {
        this.name = name;
        permissions.forEach(node -> this.permissions.add(node.toLowerCase()));
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public Player getPlayer() {
        return this;
    }

    /** Permission nodes are matched without regard to case, as Bukkit does. */
    public boolean hasPermission(String node) {
        return permissions.contains(node.toLowerCase());
    }

    public void setPlayerListName(String listName) {
        out.println("[tab] " + name + " " + listName);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[to " + name + "] " + message);
    }
}
