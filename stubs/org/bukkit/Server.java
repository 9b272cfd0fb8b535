// Stand-in for the Bukkit API, which is not served here: only what the plug-in and the stand-in server call.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    CommandSender getConsoleSender();
}
