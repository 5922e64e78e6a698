/*
 * Lets an operator who is a player call Authentication.generate for themselves, but only while
 * Authentication.canGenerate allows it.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class GenerateCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		//Player only
		if(!(sender instanceof Player)) {
			sender.sendMessage(Messages.prefixMessage("NOT_PLAYER"));
		return true;
		}
		
		//Op only
		if(!sender.isOp()) {
			// Op status is checked here instead of a permission node, unlike the other player
			// commands.
			sender.sendMessage(Messages.prefixMessage("OP_COMMAND"));
			return true;
		}
		
		//Are keys locked?
		if(!Authentication.canGenerate()) {
			// While keys are locked nothing is generated and GENERATED is not sent.
			sender.sendMessage(Messages.prefixMessage("KEYS_LOCKED"));
			return true;
		}
		
		//Generate the key
		Authentication.generate((Player) sender);
		
		sender.sendMessage(Messages.prefixMessage("GENERATED"));
		
		return true;
	}

}
