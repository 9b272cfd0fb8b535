// Stand-in for the Bukkit API, which is not served here: only what the plug-in and the stand-in server call.
package org.bukkit.command;

/** A command that plugin.yml declares; the plug-in only takes it as a parameter. */
public class Command {
}
