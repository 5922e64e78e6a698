/*
 * Removes the sending player's own registration through Authentication.unregister, allowed only
 * for a player holding adminauth.commands.unregister who is registered and currently logged in.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class UnregisterCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		//No console
		if(!(sender instanceof Player)) {
			sender.sendMessage(Messages.prefixMessage("NOT_PLAYER"));
		return true;
		}

		//must have permission
		if(!sender.hasPermission("adminauth.commands.unregister")){
			sender.sendMessage(Messages.prefixMessage("NO_PERMISSION"));
			return true;
		}
		
		//Must be registered
		if(!Authentication.isRegistered((Player)sender)) {
			sender.sendMessage(Messages.prefixMessage("NOT_REGISTERED"));
			return true;
		}
		
		//Must be logged in
		if(!Authentication.isLoggedIn((Player)sender)) {
			// Because of this check, a registered player who has not logged in cannot remove the
			// registration.
			sender.sendMessage(Messages.prefixMessage("NOT_LOGGED_IN"));
			return true;
		}
		
		//Remove the registration
		Authentication.unregister((Player)sender);
		
		// Success is reported without checking any result from unregister.
		sender.sendMessage(Messages.prefixMessage("UNREGISTER_SUCCESS"));
		
		return true;
	}

}
