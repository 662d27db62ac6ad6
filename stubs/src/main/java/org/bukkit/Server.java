// Stand-in for the Paper server: loads the plugin and plays the server's part for the console's lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.logging.*;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server extends Handler {
    /** What the server printed. */
    public final List<String> output = new ArrayList<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final CommandSender console = new CommandSender() {
        public void sendMessage(Component message) { out("[Server] " + Player.plain(message)); }
        public boolean hasPermission(String permission) { return true; }
    };
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final File root;
    private JavaPlugin plugin;

    public Server(File root) {
        this.root = root;
        Bukkit.server = this;
        pluginManager.plugins.put("Vault", new Plugin() { });
        pluginManager.plugins.put("PlaceholderAPI", new Plugin() { });
        servicesManager.providers.put(Economy.class, (Economy) () -> "Stand-in Economy");
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && server.plugin != null; line = in.readLine()) {
            if (!line.isBlank()) server.console(line);
        }
        server.stop();
    }

    public void out(String line) {
        output.add(line);
        System.out.println(line);
    }

    public void publish(LogRecord r) { out("[" + r.getLevel() + "] [" + plugin.getDescription().getName() + "] " + r.getMessage()); }
    public void flush() { }
    public void close() { }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }

    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new PluginCommand()));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        String name = (String) yml.get("name");
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(root, "plugins/" + name));
        pluginManager.plugins.put(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a console line (see the README), then a tick. */
    public void console(String line) throws InterruptedException {
        String[] w = line.stripLeading().split("\\s+", 3);
        switch (w[0]) {
            case "join" -> {
                out(w[1] + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(player(w[1])));
            }
            case "op" -> player(w[1]).op = true;
            case "as" -> dispatch(player(w[1]), w[2].trim());
            case "tab" -> out("[tab] " + complete(player(w[1]), w[2].split(" ", -1)));
            case "click" -> player(w[1]).click(Integer.parseInt(w[2]));
            case "close" -> player(w[1]).closeInventory();
            case "papi" -> out(PlaceholderAPI.setPlaceholders(player(w[1]), w[2]));
            case "stop" -> stop();
            default -> dispatch(console, line.trim());
        }
        tick();
    }

    /**
     * Tasks added while this loop runs also run in this same tick, where Paper runs a task from
     * runTask on the next tick.
     */
    public void tick() {
        while (!scheduler.nextTick.isEmpty()) scheduler.nextTick.remove(0).run();
    }

    void dispatch(CommandSender sender, String line) {
        String[] w = line.split("\\s+");
        // The executor's return value is ignored and no plugin.yml permission is checked; Paper
        // checks that permission first and shows the usage when onCommand returns false.
        PluginCommand command = commands.get(w[0]);
        // A line naming no command from plugin.yml is only printed, where Paper would run it as a
        // server command such as give.
        if (command == null) out("[command] " + line);
        else command.executor.onCommand(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    private List<String> complete(CommandSender sender, String[] w) {
        PluginCommand command = commands.get(w[0]);
        return command == null ? List.of() : command.tabCompleter.onTabComplete(sender, command, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    public void stop() throws InterruptedException {
        if (plugin == null) return;
        plugin.onDisable();
        scheduler.async.shutdown();
        scheduler.async.awaitTermination(1, TimeUnit.MINUTES);
        plugin = null;
        out("Server stopped.");
    }
}
