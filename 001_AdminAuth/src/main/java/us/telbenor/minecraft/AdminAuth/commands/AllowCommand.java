/*
 * Console-only command that takes a key and an online player's name, checks the key with
 * Authentication.validKey, and passes the player's UUID string to Authentication.allowRegister.
 * Each failed check sends one prefixed message and ends the command, and every path returns true.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class AllowCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		//Console only

		if(sender instanceof Player) {
			sender.sendMessage(Messages.prefixMessage("NOT_CONSOLE"));
			return true;
		}
		
		//Args: KEY PLAYER_NAME
		
		//Is there a key arg present?
		if(args.length==0) {
			sender.sendMessage(Messages.prefixMessage("ALLOW_NO_KEY"));
			return true;
		}
		
		// Arguments are KEY then PLAYER_NAME, so the arguments abc Steve give key "abc" and target
		// "Steve"; any further arguments are ignored.
		String key = args[0];
		
		//Is there a player arg present?
		if(args.length==1) {
			sender.sendMessage(Messages.prefixMessage("NO_TARGET"));
			return true;
		}
		
		String targetName = args[1];
		
		//Is the key valid?
		if(!Authentication.validKey(key)) {
			sender.sendMessage(Messages.prefixMessage("INVALID_KEY"));
			return true;
		}
		
		// The key is checked before the name is resolved; getPlayer only finds online players, so
		// an offline name ends in TARGET_OFFLINE.
		Player target = Bukkit.getPlayer(targetName);
		
		if(target == null) {
			sender.sendMessage(Messages.prefixMessage("TARGET_OFFLINE"));
			return true;
		}
		
		String targetId = target.getUniqueId().toString();
		
		Authentication.allowRegister(targetId);
		
		sender.sendMessage(Messages.prefixMessage("ALLOWED"));
		
		return true;
		
	}

}
