// Stand-in for the Bukkit API, which is not served here: only what the plug-in and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
