/*
 * Gates the commands listed under "login-commands" in config behind Authentication's registration
 * and login state, and ends a player's session when they quit. For each command, the first word is
 * compared case-insensitively with that list. A match is logged, then cancelled with a message
 * unless the player is both registered and logged in. A command that instead matches one of the
 * plugin's own auth commands is only logged.
 */
package us.telbenor.minecraft.AdminAuth.event;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import us.telbenor.minecraft.AdminAuth.AdminAuth;
import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class AdminCommandEvent implements Listener {

    /**
     * Slash-prefixed names from AuthCommands, filled once in the constructor and used only for
     * console logging.
     */
    List<String> authCmds = new ArrayList<>();
    private List<String> adminCommands;

    public AdminCommandEvent(AdminAuth plugin) {
        // Read once when the listener is built, so later config edits are not seen until a new
        // listener is created.
        adminCommands = plugin.getConfig().getStringList("login-commands");
        for (AuthCommands cmd : AuthCommands.values()) authCmds.add(cmd.getCommand());
    }

    /**
     * HIGHEST runs this handler after the lower-priority listeners, so its cancel decision is
     * applied after theirs.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();
        // The message keeps its leading slash, so "/ban Steve" yields "/ban"; config entries must
        // include the slash to match.
        String command = e.getMessage().split(" ")[0];

        if (adminCommands.stream().anyMatch(command::equalsIgnoreCase)) {
            System.out.println("Player " + p.getName() + " executed command: " + e.getMessage());
            // Registration is checked first, so an unregistered player gets NOT_REGISTERED rather
            // than NOT_LOGGED_IN.
            if (!Authentication.isRegistered(p)) {
                p.sendMessage(Messages.prefixMessage("NOT_REGISTERED"));
                e.setCancelled(true);
            } else if (!Authentication.isLoggedIn(p)) {
                p.sendMessage(Messages.prefixMessage("NOT_LOGGED_IN"));
                e.setCancelled(true);
            }
        } else if (authCmds.stream().anyMatch(command::equalsIgnoreCase)) {
            System.out
                    .println("[AdminAuth] Player " + p.getName() + " executed an Authentication Command: " + command);
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e) {
        Player quitPlayer = e.getPlayer();
        // Removing the player from the in-memory login list means they must log in again after
        // reconnecting.
        Authentication.logout(quitPlayer);
    }


    enum AuthCommands {
        LOGIN("/login"), REGISTER("/register"), UNREGISTER("/unregister"), DELETE("/delete"), GENERATE("/generate"), ALLOW("/allow"), LOGOUT("/logout");
        private String command;

        AuthCommands(String command) {
            this.command = command;
        }

        public String getCommand() {
            return command;
        }
    }
}
