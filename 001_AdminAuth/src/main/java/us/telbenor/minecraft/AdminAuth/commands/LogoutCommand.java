/*
 * Logs out the sending player through Authentication.logout after checking, in order, that the
 * sender is a player, holds adminauth.commands.logout, is registered and is logged in.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class LogoutCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		//No console
		if(!(sender instanceof Player)) {
			sender.sendMessage(Messages.prefixMessage("NOT_PLAYER"));
			return true;
		}

		//must have permission
		if(!sender.hasPermission("adminauth.commands.logout")){
			sender.sendMessage(Messages.prefixMessage("NO_PERMISSION"));
			return true;
		}
		
		//Are you registered?
		if(!Authentication.isRegistered((Player)sender)) {
			// An unregistered sender stops here with NOT_REGISTERED before the login state is
			// read.
			sender.sendMessage(Messages.prefixMessage("NOT_REGISTERED"));
			return true;
		}
		
		//Are you logged in?
		if(!Authentication.isLoggedIn((Player)sender)) {
			sender.sendMessage(Messages.prefixMessage("NOT_LOGGED_IN"));
			return true;
		}
		
		//Log out
		Authentication.logout(((Player)sender));
		
		// LOGGED_OUT is sent once Authentication.logout returns, with no further check.
		sender.sendMessage(Messages.prefixMessage("LOGGED_OUT"));
		
		return true;
	}

}
