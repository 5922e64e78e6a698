/*
 * Logs a registered, permitted player in with the password given as the first argument, passing it
 * to Authentication.tryLogin and reporting LOGGED_IN or BAD_PASSWORD. Registration and login state
 * are checked before the argument is read.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class LoginCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		//No console
		if(!(sender instanceof Player)) {
			sender.sendMessage(Messages.prefixMessage("NOT_PLAYER"));
		return true;
		}

		//must have permission
		if(!sender.hasPermission("adminauth.commands.login")){
			sender.sendMessage(Messages.prefixMessage("NO_PERMISSION"));
			return true;
		}
		
		//Are you registered?
		if(!Authentication.isRegistered((Player)sender)) {
			// Registration is checked before login state, so an unregistered player gets
			// NOT_REGISTERED even when no password was typed.
			sender.sendMessage(Messages.prefixMessage("NOT_REGISTERED"));
			return true;
		}
		
		//Already logged in?
		if(Authentication.isLoggedIn((Player)sender)) {
			sender.sendMessage(Messages.prefixMessage("ALREADY_LOGGED_IN"));
			return true;
		}
		
		//Is there an arg present?
		if(args.length==0) {
			sender.sendMessage(Messages.prefixMessage("NO_PASSWORD"));
			return true;
		}
		
		// Only the first argument is used, so a password typed with spaces is split and only its
		// first word is tried.
		String password = args[0];
		
		//Try to login
		if(!Authentication.tryLogin(((Player)sender), password)) {
			sender.sendMessage(Messages.prefixMessage("BAD_PASSWORD"));
			return true;
		}
		
		sender.sendMessage(Messages.prefixMessage("LOGGED_IN"));
		
		return true;
	}

}
