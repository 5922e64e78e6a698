/*
 * Lets a logged-in player holding adminauth.commands.delete run Authentication.delete on another
 * online player named in the first argument. Checks run in order: player sender, permission,
 * sender logged in, argument present, target online; the first that fails sends its message and
 * ends the command.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class DeleteCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		//No console
		if(!(sender instanceof Player)) {
			sender.sendMessage(Messages.prefixMessage("NOT_PLAYER"));
		return true;
		}

		//must have permission
		if(!sender.hasPermission("adminauth.commands.delete")){
			sender.sendMessage(Messages.prefixMessage("NO_PERMISSION"));
			return true;
		}
		
		if(!Authentication.isLoggedIn((Player)sender)) {
			sender.sendMessage(Messages.prefixMessage("NOT_LOGGED_IN"));
			return true;
		}
		
		//Is there an arg present?
		if(args.length==0) {
			sender.sendMessage(Messages.prefixMessage("NO_TARGET"));
			return true;
		}
		
		String targetName = args[0];
		// Only the sender's login is checked; nothing here checks whether the target is registered
		// or logged in.
		Player target = Bukkit.getPlayer(targetName);

		if(target == null) {
			sender.sendMessage(Messages.prefixMessage("TARGET_OFFLINE"));
			return true;
		}
		
		Authentication.delete(target);
		
		sender.sendMessage(Messages.prefixMessage("DELETED"));
		
		return true;
	}

}
