/*
 * Gives each player a chat format and a tab-list name chosen by rank on a Bukkit server, with all
 * rank data held in the plugin's YAML config. onEnable stores the instance in static fields,
 * registers this class as its own event listener and runs loadConfig, which merges default
 * permission, chat and tab-list strings for fourteen ranks into config.yml. onJoin and onChat each
 * read every rank's permission node from the config, test the ranks in a fixed order from Admin
 * down to Extra4, and apply the first rank the player holds; onChat also sets the chat format. The
 * /eschat command reruns loadConfig, so edits to the file apply to later joins and chat messages.
 */
package de.zentezo.essentialschat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as plugin and listener at once, which is why registerEvents in onEnable passes this object
 * as both arguments. Beyond the config that Bukkit holds for the plugin, its only state is the two
 * static self references.
 */
public class Main extends JavaPlugin implements Listener {

    /**
     * Both static fields point at the same enabled instance once onEnable has run; before that
     * they are null, so getPlugin and getPrefix must not be called earlier.
     */
    public static Main plugin;
    public static Main instance;

    /**
     * Static access to the enabled plugin, used by getPrefix and the event handlers to reach the
     * config.
     */
    public static Main getPlugin() {
        return plugin;
    }

    /**
     * Reads the prefix from the config on every call, so a reload changes the prefix of the very
     * next message. For example, the default &8[&2EssentialsChat&8] becomes
     * §8[§2EssentialsChat§8], the section sign being the client's colour-code marker.
     */
    public static String getPrefix() {
        String pr = getPlugin().getConfig().getString("Prefix");
        // replaceAll takes a regex, but & has no special meaning in the pattern and § none in the
        // replacement, so this is a plain character swap.
        pr = pr.replaceAll("&", "§");
        return pr;
    }

    @Override
    public void onEnable() {
        // The static fields are set first because the console message below goes through
        // getPrefix, which reaches the config through getPlugin.
        plugin = this;
        instance = this;
        // Registers this object's @EventHandler methods; onJoin and onChat only run from this
        // point on.
        this.getServer().getPluginManager().registerEvents(this, this);
        // Must come before the console message, because getPrefix needs the Prefix key to be
        // present.
        loadConfig();
        // Prints the converted prefix, a loaded notice and the version from the plugin description
        // to the server console.
        Bukkit.getConsoleSender().sendMessage(getPrefix() + "§6EssentialsChat geladen §c" + this.getDescription().getVersion());
        super.onEnable();
    }

    /**
     * Merges the built-in defaults into config.yml. Each rank has three keys under Rang: a Perm
     * node to test, a Message chat template with %name% and %message%, and a Tablist template with
     * %name%. It is called from onEnable and from /eschat. The event handlers look these keys up
     * by the same literal names, so renaming a key here means renaming it there too. An exception
     * at any step is caught and dropped, so the steps after it are skipped without notice.
     */
    private void loadConfig() {
        try {
            // Reads the file anew first, so /eschat picks up hand edits instead of saving the
            // config held in memory over them.
            reloadConfig();
            // The header is text written at the top of the saved file.
            getConfig().options().header("EssentialsChat | Addon for Essentials | By ExampleDev");
            // Prefix is the only key outside the Rang section, and getPrefix is what reads it.
            getConfig().addDefault("Prefix", "&8[&2EssentialsChat&8]");
            //Admin
            getConfig().addDefault("Rang.AdminPerm", "EssentialsChat.Admin");
            // The & codes stay as & in the file; the handlers turn them into § each time they read
            // a template.
            getConfig().addDefault("Rang.AdminTablist", "&4Admin &8| &4%name%");
            getConfig().addDefault("Rang.AdminMessage", "&4Admin &8| &4%name%&f: &a%message%");
            //Dev
            getConfig().addDefault("Rang.DevPerm", "EssentialsChat.Dev");
            // Lookups go by key, so the order of the Message and Tablist calls within a rank,
            // which varies between ranks, does not matter to the handlers.
            getConfig().addDefault("Rang.DevMessage", "&bDev &8| &b%name%&f: &a%message%");
            getConfig().addDefault("Rang.DevTablist", "&bDev &8| &b%name%");
            //SrMod
            getConfig().addDefault("Rang.SrModPerm", "EssentialsChat.SrMod");
            getConfig().addDefault("Rang.SrModMessage", "&cSrMod &8| &c%name%&f: &a%message%");
            getConfig().addDefault("Rang.SrModTablist", "&cSrMod &8| &c%name%");
            //Mod
            getConfig().addDefault("Rang.ModPerm", "EssentialsChat.Mod");
            getConfig().addDefault("Rang.ModMessage", "&cMod &8| &c%name%&f: &a%message%");
            getConfig().addDefault("Rang.ModTablist", "&cMod &8| &c%name%");
            //Supp
            getConfig().addDefault("Rang.SuppPerm", "EssentialsChat.Supp");
            getConfig().addDefault("Rang.SuppMessage", "&9Supp &8| &9%name%&f: &a%message%");
            getConfig().addDefault("Rang.SuppTablist", "&9Supp &8| &9%name%");
            //Builder
            getConfig().addDefault("Rang.BuilderPerm", "EssentialsChat.Builder");
            getConfig().addDefault("Rang.BuilderMessage", "&aBuilder &8| &a%name%&f: &2%message%");
            getConfig().addDefault("Rang.BuilderTablist", "&aBuilder &8| &a%name%");
            //YouTuber
            getConfig().addDefault("Rang.YouTuberPerm", "EssentialsChat.YouTuber");
            getConfig().addDefault("Rang.YouTuberMessage", "&5YT &8| &5%name%&f: &a%message%");
            getConfig().addDefault("Rang.YouTuberTablist", "&5YT &8| &5%name%");
            //PremiumPlus
            getConfig().addDefault("Rang.PremiumPlusPerm", "EssentialsChat.PremiumPlus");
            getConfig().addDefault("Rang.PremiumPlusMessage", "&6Prem&e+ &8| &6%name%&f: &a%message%");
            getConfig().addDefault("Rang.PremiumPlusTablist", "&6Prem&e+ &8| &6%name%");
            //Premium
            getConfig().addDefault("Rang.PremiumPerm", "EssentialsChat.Premium");
            getConfig().addDefault("Rang.PremiumMessage", "&6Prem &8| &6%name%&f: &a%message%");
            getConfig().addDefault("Rang.PremiumTablist", "&6Prem &8| &6%name%");
            //Spieler
            getConfig().addDefault("Rang.SpielerPerm", "EssentialsChat.Spieler");
            getConfig().addDefault("Rang.SpielerMessage", "&7Spieler &8| &7%name%&f: &d%message%");
            getConfig().addDefault("Rang.SpielerTablist", "&7Spieler &8| &7%name%");
            //Extra 1
            getConfig().addDefault("Rang.Extra1Perm", "EssentialsChat.Extra1");
            getConfig().addDefault("Rang.Extra1Message", "&aExtra&b1 &7| &b%name%&f: &a%message%");
            getConfig().addDefault("Rang.Extra1Tablist", "&aExtra&b1 &7| &b%name%");
            //Extra 2
            getConfig().addDefault("Rang.Extra2Perm", "EssentialsChat.Extra2");
            getConfig().addDefault("Rang.Extra2Message", "&aExtra&b2 &7| &b%name%&f: &a%message%");
            getConfig().addDefault("Rang.Extra2Tablist", "&aExtra&b2 &7| &b%name%");
            //Extra 3
            getConfig().addDefault("Rang.Extra3Perm", "EssentialsChat.Extra3");
            getConfig().addDefault("Rang.Extra3Message", "&aExtra&b3 &7| &b%name%&f: &a%message%");
            getConfig().addDefault("Rang.Extra3Tablist", "&aExtra&b3 &7| &b%name%");
            //Extra 4
            getConfig().addDefault("Rang.Extra4Perm", "EssentialsChat.Extra4");
            getConfig().addDefault("Rang.Extra4Message", "&aExtra&b4 &7| &b%name%&f: &a%message%");
            getConfig().addDefault("Rang.Extra4Tablist", "&aExtra&b4 &7| &b%name%");


            // copyDefaults only adds keys that are missing from the file and keeps values already
            // there. saveConfig then writes the merged result, and reloadConfig reads it back from
            // disk.
            getConfig().options().copyDefaults(true);
            // saveConfig writes the merged keys to disk before the reload below reads them back.
            saveConfig();
            reloadConfig();

        } catch (Exception e) {
        }
    }

    /**
     * Gives a joining player the tab-list name of their highest rank. All fourteen permission
     * nodes are read and converted before any test, even though the chain stops at the first
     * match. The ranks are tested in the order Admin, Dev, SrMod, Mod, Supp, Builder, YouTuber,
     * PremiumPlus, Premium, Spieler, then Extra1 to Extra4, so a player holding both the Mod and
     * Builder nodes shows as Mod. A player holding none of the nodes keeps the list name they
     * already had.
     */
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Permission values go through the same & to § swap as the display strings; the default
        // nodes contain no &, so they pass through unchanged.
        String AdminPerm = getPlugin().getConfig().getString("Rang.AdminPerm");
        AdminPerm = AdminPerm.replaceAll("&", "§");
        String DevPerm = getPlugin().getConfig().getString("Rang.DevPerm");
        DevPerm = DevPerm.replaceAll("&", "§");
        String SrModPerm = getPlugin().getConfig().getString("Rang.SrModPerm");
        SrModPerm = SrModPerm.replaceAll("&", "§");
        String ModPerm = getPlugin().getConfig().getString("Rang.ModPerm");
        ModPerm = ModPerm.replaceAll("&", "§");
        String SuppPerm = getPlugin().getConfig().getString("Rang.SuppPerm");
        SuppPerm = SuppPerm.replaceAll("&", "§");
        String BuilderPerm = getPlugin().getConfig().getString("Rang.BuilderPerm");
        BuilderPerm = BuilderPerm.replaceAll("&", "§");
        String YouTuberPerm = getPlugin().getConfig().getString("Rang.YouTuberPerm");
        YouTuberPerm = YouTuberPerm.replaceAll("&", "§");
        String PPlusPerm = getPlugin().getConfig().getString("Rang.PremiumPlusPerm");
        PPlusPerm = PPlusPerm.replaceAll("&", "§");
        String PremiumPerm = getPlugin().getConfig().getString("Rang.PremiumPerm");
        PremiumPerm = PremiumPerm.replaceAll("&", "§");
        String SpielerPerm = getPlugin().getConfig().getString("Rang.SpielerPerm");
        SpielerPerm = SpielerPerm.replaceAll("&", "§");
        String Extra1Perm = getPlugin().getConfig().getString("Rang.Extra1Perm");
        Extra1Perm = Extra1Perm.replaceAll("&", "§");
        String Extra2Perm = getPlugin().getConfig().getString("Rang.Extra2Perm");
        Extra2Perm = Extra2Perm.replaceAll("&", "§");
        String Extra3Perm = getPlugin().getConfig().getString("Rang.Extra3Perm");
        Extra3Perm = Extra3Perm.replaceAll("&", "§");
        String Extra4Perm = getPlugin().getConfig().getString("Rang.Extra4Perm");
        Extra4Perm = Extra4Perm.replaceAll("&", "§");


        // The first node the player holds picks the rank, and no later branch is tested after a
        // match.
        if (p.hasPermission(AdminPerm)) {
            String AdminTablist = getPlugin().getConfig().getString("Rang.AdminTablist");
            AdminTablist = AdminTablist.replaceAll("&", "§");
            // For example, the default §4Admin §8| §4%name% for a player named Steve becomes
            // §4Admin §8| §4Steve.
            AdminTablist = AdminTablist.replaceAll("%name%", p.getPlayer().getName());
            // setPlayerListName changes only the name shown in the tab list, not the name used in
            // chat.
            p.setPlayerListName(AdminTablist);
        } else if (p.hasPermission(DevPerm)) {
            String DeveloperTablist = getPlugin().getConfig().getString("Rang.DevTablist");
            DeveloperTablist = DeveloperTablist.replaceAll("&", "§");
            DeveloperTablist = DeveloperTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(DeveloperTablist);
        } else if (p.hasPermission(SrModPerm)) {
            String SrModeratorTablist = getPlugin().getConfig().getString("Rang.SrModTablist");
            SrModeratorTablist = SrModeratorTablist.replaceAll("&", "§");
            SrModeratorTablist = SrModeratorTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(SrModeratorTablist);
        } else if (p.hasPermission(ModPerm)) {
            String ModeratorTablist = getPlugin().getConfig().getString("Rang.ModTablist");
            ModeratorTablist = ModeratorTablist.replaceAll("&", "§");
            ModeratorTablist = ModeratorTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(ModeratorTablist);
        } else if (p.hasPermission(SuppPerm)) {
            String SupporterTablist = getPlugin().getConfig().getString("Rang.SuppTablist");
            SupporterTablist = SupporterTablist.replaceAll("&", "§");
            SupporterTablist = SupporterTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(SupporterTablist);
        } else if (p.hasPermission(BuilderPerm)) {
            String BuilderTablist = getPlugin().getConfig().getString("Rang.BuilderTablist");
            BuilderTablist = BuilderTablist.replaceAll("&", "§");
            BuilderTablist = BuilderTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(BuilderTablist);
        } else if (p.hasPermission(YouTuberPerm)) {
            String YouTuberTablist = getPlugin().getConfig().getString("Rang.YouTuberTablist");
            YouTuberTablist = YouTuberTablist.replaceAll("&", "§");
            YouTuberTablist = YouTuberTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(YouTuberTablist);
        } else if (p.hasPermission(PPlusPerm)) {
            String PremiumPlusTablist = getPlugin().getConfig().getString("Rang.PremiumPlusTablist");
            PremiumPlusTablist = PremiumPlusTablist.replaceAll("&", "§");
            PremiumPlusTablist = PremiumPlusTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(PremiumPlusTablist);
        } else if (p.hasPermission(PremiumPerm)) {
            String PremiumTablist = getPlugin().getConfig().getString("Rang.PremiumTablist");
            PremiumTablist = PremiumTablist.replaceAll("&", "§");
            PremiumTablist = PremiumTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(PremiumTablist);
        } else if (p.hasPermission(SpielerPerm)) {
            String SpielerTab = getPlugin().getConfig().getString("Rang.SpielerTablist");
            SpielerTab = SpielerTab.replaceAll("&", "§");
            SpielerTab = SpielerTab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(SpielerTab);
        } else if (p.hasPermission(Extra1Perm)) {
            String Extra1Tab = getPlugin().getConfig().getString("Rang.Extra1Tablist");
            Extra1Tab = Extra1Tab.replaceAll("&", "§");
            Extra1Tab = Extra1Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra1Tab);
        } else if (p.hasPermission(Extra2Perm)) {
            String Extra2Tab = getPlugin().getConfig().getString("Rang.Extra2Tablist");
            Extra2Tab = Extra2Tab.replaceAll("&", "§");
            Extra2Tab = Extra2Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra2Tab);
        } else if (p.hasPermission(Extra3Perm)) {
            String Extra3Tab = getPlugin().getConfig().getString("Rang.Extra3Tablist");
            Extra3Tab = Extra3Tab.replaceAll("&", "§");
            Extra3Tab = Extra3Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra3Tab);
        } else if (p.hasPermission(Extra4Perm)) {
            String Extra4Tab = getPlugin().getConfig().getString("Rang.Extra4Tablist");
            Extra4Tab = Extra4Tab.replaceAll("&", "§");
            Extra4Tab = Extra4Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra4Tab);
        }
    }

    /**
     * Sets the chat format and the tab-list name for the sender's first matching rank, in the same
     * order as onJoin. Because the list name is rewritten with every message, a config change
     * loaded by /eschat reaches an online player's tab entry the next time they chat, not only at
     * their next join. If the sender holds no rank node, the event's format and the list name are
     * left untouched.
     */
    @EventHandler
    public void onChat(PlayerChatEvent e) {
        Player p = e.getPlayer();
        // As in onJoin, every rank's node is read and converted on each chat message before any
        // test is made.
        String AdminPerm = getPlugin().getConfig().getString("Rang.AdminPerm");
        AdminPerm = AdminPerm.replaceAll("&", "§");
        String DevPerm = getPlugin().getConfig().getString("Rang.DevPerm");
        DevPerm = DevPerm.replaceAll("&", "§");
        String SrModPerm = getPlugin().getConfig().getString("Rang.SrModPerm");
        SrModPerm = SrModPerm.replaceAll("&", "§");
        String ModPerm = getPlugin().getConfig().getString("Rang.ModPerm");
        ModPerm = ModPerm.replaceAll("&", "§");
        String SuppPerm = getPlugin().getConfig().getString("Rang.SuppPerm");
        SuppPerm = SuppPerm.replaceAll("&", "§");
        String BuilderPerm = getPlugin().getConfig().getString("Rang.BuilderPerm");
        BuilderPerm = BuilderPerm.replaceAll("&", "§");
        String YouTuberPerm = getPlugin().getConfig().getString("Rang.YouTuberPerm");
        YouTuberPerm = YouTuberPerm.replaceAll("&", "§");
        String PPlusPerm = getPlugin().getConfig().getString("Rang.PremiumPlusPerm");
        PPlusPerm = PPlusPerm.replaceAll("&", "§");
        String PremiumPerm = getPlugin().getConfig().getString("Rang.PremiumPerm");
        PremiumPerm = PremiumPerm.replaceAll("&", "§");
        String SpielerPerm = getPlugin().getConfig().getString("Rang.SpielerPerm");
        SpielerPerm = SpielerPerm.replaceAll("&", "§");
        String Extra1Perm = getPlugin().getConfig().getString("Rang.Extra1Perm");
        Extra1Perm = Extra1Perm.replaceAll("&", "§");
        String Extra2Perm = getPlugin().getConfig().getString("Rang.Extra2Perm");
        Extra2Perm = Extra2Perm.replaceAll("&", "§");
        String Extra3Perm = getPlugin().getConfig().getString("Rang.Extra3Perm");
        Extra3Perm = Extra3Perm.replaceAll("&", "§");
        String Extra4Perm = getPlugin().getConfig().getString("Rang.Extra4Perm");
        Extra4Perm = Extra4Perm.replaceAll("&", "§");

        // The message itself is filled in by the chat formatter as %2$s, never pasted into the format
        if (p.hasPermission(AdminPerm)) {
            // For example, with the default &4Admin &8| &4%name%&f: &a%message% and a player named
            // Steve, the swaps give §4Admin §8| §4Steve§f: §a%2$s, and a chat message of hi is
            // then shown as §4Admin §8| §4Steve§f: §ahi.
            String admin = getPlugin().getConfig().getString("Rang.AdminMessage");
            admin = admin.replaceAll("&", "§");
            admin = admin.replaceAll("%name%", p.getPlayer().getName());
            // The backslash escapes the $, so replaceAll does not read $s as a group reference;
            // the text inserted is the literal %2$s.
            admin = admin.replaceAll("%message%", "%2\\$s");
            // setFormat takes a String.format pattern whose second argument is the message. The
            // name is already written in as plain text, and the default templates contain no %1$s,
            // so the display-name argument goes unused.
            e.setFormat(admin);
            // The list name is set again here from the same Tablist key that onJoin uses.
            String AdminTablist = getPlugin().getConfig().getString("Rang.AdminTablist");
            AdminTablist = AdminTablist.replaceAll("&", "§");
            AdminTablist = AdminTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(AdminTablist);
        } else if (p.hasPermission(DevPerm)) {
            String Dev = getPlugin().getConfig().getString("Rang.DevMessage");
            Dev = Dev.replaceAll("&", "§");
            Dev = Dev.replaceAll("%name%", p.getPlayer().getName());
            Dev = Dev.replaceAll("%message%", "%2\\$s");
            e.setFormat(Dev);
            String DeveloperTablist = getPlugin().getConfig().getString("Rang.DevTablist");
            DeveloperTablist = DeveloperTablist.replaceAll("&", "§");
            DeveloperTablist = DeveloperTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(DeveloperTablist);
        } else if (p.hasPermission(SrModPerm)) {
            String SrMod = getPlugin().getConfig().getString("Rang.SrModMessage");
            SrMod = SrMod.replaceAll("&", "§");
            SrMod = SrMod.replaceAll("%name%", p.getPlayer().getName());
            SrMod = SrMod.replaceAll("%message%", "%2\\$s");
            e.setFormat(SrMod);
            String SrModeratorTablist = getPlugin().getConfig().getString("Rang.SrModTablist");
            SrModeratorTablist = SrModeratorTablist.replaceAll("&", "§");
            SrModeratorTablist = SrModeratorTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(SrModeratorTablist);
        } else if (p.hasPermission(ModPerm)) {
            String Mod = getPlugin().getConfig().getString("Rang.ModMessage");
            Mod = Mod.replaceAll("&", "§");
            Mod = Mod.replaceAll("%name%", p.getPlayer().getName());
            Mod = Mod.replaceAll("%message%", "%2\\$s");
            e.setFormat(Mod);
            String ModeratorTablist = getPlugin().getConfig().getString("Rang.ModTablist");
            ModeratorTablist = ModeratorTablist.replaceAll("&", "§");
            ModeratorTablist = ModeratorTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(ModeratorTablist);
        } else if (p.hasPermission(SuppPerm)) {
            String Supp = getPlugin().getConfig().getString("Rang.SuppMessage");
            Supp = Supp.replaceAll("&", "§");
            Supp = Supp.replaceAll("%name%", p.getPlayer().getName());
            Supp = Supp.replaceAll("%message%", "%2\\$s");
            e.setFormat(Supp);
            String SupporterTablist = getPlugin().getConfig().getString("Rang.SuppTablist");
            SupporterTablist = SupporterTablist.replaceAll("&", "§");
            SupporterTablist = SupporterTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(SupporterTablist);
        } else if (p.hasPermission(BuilderPerm)) {
            String Builder = getPlugin().getConfig().getString("Rang.BuilderMessage");
            Builder = Builder.replaceAll("&", "§");
            Builder = Builder.replaceAll("%name%", p.getPlayer().getName());
            Builder = Builder.replaceAll("%message%", "%2\\$s");
            e.setFormat(Builder);
            String BuilderTablist = getPlugin().getConfig().getString("Rang.BuilderTablist");
            BuilderTablist = BuilderTablist.replaceAll("&", "§");
            BuilderTablist = BuilderTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(BuilderTablist);
        } else if (p.hasPermission(YouTuberPerm)) {
            String YouTuber = getPlugin().getConfig().getString("Rang.YouTuberMessage");
            YouTuber = YouTuber.replaceAll("&", "§");
            YouTuber = YouTuber.replaceAll("%name%", p.getPlayer().getName());
            YouTuber = YouTuber.replaceAll("%message%", "%2\\$s");
            e.setFormat(YouTuber);
            String YouTuberTablist = getPlugin().getConfig().getString("Rang.YouTuberTablist");
            YouTuberTablist = YouTuberTablist.replaceAll("&", "§");
            YouTuberTablist = YouTuberTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(YouTuberTablist);
        } else if (p.hasPermission(PPlusPerm)) {
            String PPlus = getPlugin().getConfig().getString("Rang.PremiumPlusMessage");
            PPlus = PPlus.replaceAll("&", "§");
            PPlus = PPlus.replaceAll("%name%", p.getPlayer().getName());
            PPlus = PPlus.replaceAll("%message%", "%2\\$s");
            e.setFormat(PPlus);
            String PremiumPlusTablist = getPlugin().getConfig().getString("Rang.PremiumPlusTablist");
            PremiumPlusTablist = PremiumPlusTablist.replaceAll("&", "§");
            PremiumPlusTablist = PremiumPlusTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(PremiumPlusTablist);
        } else if (p.hasPermission(PremiumPerm)) {
            String Premium = getPlugin().getConfig().getString("Rang.PremiumMessage");
            Premium = Premium.replaceAll("&", "§");
            Premium = Premium.replaceAll("%name%", p.getPlayer().getName());
            Premium = Premium.replaceAll("%message%", "%2\\$s");
            e.setFormat(Premium);
            String PremiumTablist = getPlugin().getConfig().getString("Rang.PremiumTablist");
            PremiumTablist = PremiumTablist.replaceAll("&", "§");
            PremiumTablist = PremiumTablist.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(PremiumTablist);
        } else if (p.hasPermission(SpielerPerm)) {
            String Spieler = getPlugin().getConfig().getString("Rang.SpielerMessage");
            Spieler = Spieler.replaceAll("&", "§");
            Spieler = Spieler.replaceAll("%name%", p.getPlayer().getName());
            Spieler = Spieler.replaceAll("%message%", "%2\\$s");
            e.setFormat(Spieler);
            String SpielerTab = getPlugin().getConfig().getString("Rang.SpielerTablist");
            SpielerTab = SpielerTab.replaceAll("&", "§");
            SpielerTab = SpielerTab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(SpielerTab);
        } else if (p.hasPermission(Extra1Perm)) {
            String Extra1 = getPlugin().getConfig().getString("Rang.Extra1Message");
            Extra1 = Extra1.replaceAll("&", "§");
            Extra1 = Extra1.replaceAll("%name%", p.getPlayer().getName());
            Extra1 = Extra1.replaceAll("%message%", "%2\\$s");
            e.setFormat(Extra1);
            String Extra1Tab = getPlugin().getConfig().getString("Rang.Extra1Tablist");
            Extra1Tab = Extra1Tab.replaceAll("&", "§");
            Extra1Tab = Extra1Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra1Tab);
        } else if (p.hasPermission(Extra2Perm)) {
            String Extra2 = getPlugin().getConfig().getString("Rang.Extra2Message");
            Extra2 = Extra2.replaceAll("&", "§");
            Extra2 = Extra2.replaceAll("%name%", p.getPlayer().getName());
            Extra2 = Extra2.replaceAll("%message%", "%2\\$s");
            e.setFormat(Extra2);
            String Extra2Tab = getPlugin().getConfig().getString("Rang.Extra2Tablist");
            Extra2Tab = Extra2Tab.replaceAll("&", "§");
            Extra2Tab = Extra2Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra2Tab);
        } else if (p.hasPermission(Extra3Perm)) {
            String Extra3 = getPlugin().getConfig().getString("Rang.Extra3Message");
            Extra3 = Extra3.replaceAll("&", "§");
            Extra3 = Extra3.replaceAll("%name%", p.getPlayer().getName());
            Extra3 = Extra3.replaceAll("%message%", "%2\\$s");
            e.setFormat(Extra3);
            String Extra3Tab = getPlugin().getConfig().getString("Rang.Extra3Tablist");
            Extra3Tab = Extra3Tab.replaceAll("&", "§");
            Extra3Tab = Extra3Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra3Tab);
        } else if (p.hasPermission(Extra4Perm)) {
            String Extra4 = getPlugin().getConfig().getString("Rang.Extra4Message");
            Extra4 = Extra4.replaceAll("&", "§");
            Extra4 = Extra4.replaceAll("%name%", p.getPlayer().getName());
            Extra4 = Extra4.replaceAll("%message%", "%2\\$s");
            e.setFormat(Extra4);
            String Extra4Tab = getPlugin().getConfig().getString("Rang.Extra4Tablist");
            Extra4Tab = Extra4Tab.replaceAll("&", "§");
            Extra4Tab = Extra4Tab.replaceAll("%name%", p.getPlayer().getName());
            p.setPlayerListName(Extra4Tab);
        }
    }

    /**
     * Handles /eschat with no arguments, sent by a player who holds EssentialsChat.Admin, by
     * reloading the config and confirming with the prefix and the version. Any other sender, label
     * or argument count, or a missing permission, falls through to the superclass call at the end.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String args[]) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // label is the alias the sender actually typed, and the comparison ignores case, so
            // /ESCHAT passes as well.
            if (label.equalsIgnoreCase("eschat")) {
                // This node is fixed in the code and is not read from Rang.AdminPerm, so changing
                // that config key does not change who may reload.
                if (p.hasPermission("EssentialsChat.Admin")) {
                    // Any argument after eschat, such as /eschat reload, skips the reload.
                    if (args.length == 0) {
                        // Both handlers read the config on every event, so the next join or chat
                        // message already uses the reloaded values.
                        loadConfig();
                        // The prefix is read after the reload, so a changed Prefix already shows
                        // in this reply.
                        p.sendMessage(getPrefix() + "§6EssentialsChat neugeladen §c" + this.getDescription().getVersion());
                        return true;
                    }
                }
            }
        }
        // Without a reload, JavaPlugin's default onCommand returns false, and Bukkit then sends the
        // command's usage text.
        return super.onCommand(sender, command, label, args);
    }
}
