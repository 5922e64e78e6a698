/*
 * Registers the sending player with a password typed twice, then logs them in with that same
 * password. Gates run in order: player sender, adminauth.commands.register permission,
 * Authentication.canRegister, not already registered, two arguments present and equal; each
 * failure sends its message and returns.
 */
package us.telbenor.minecraft.AdminAuth.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import us.telbenor.minecraft.AdminAuth.util.Authentication;
import us.telbenor.minecraft.AdminAuth.util.Messages;

public class RegisterCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		//No console
		if(!(sender instanceof Player)) {
			sender.sendMessage(Messages.prefixMessage("NOT_PLAYER"));
			return true;
		}

		//must have permission
		if(!sender.hasPermission("adminauth.commands.register")){
			sender.sendMessage(Messages.prefixMessage("NO_PERMISSION"));
			return true;
		}
		
		//Are you even allowed to register?
		if(!Authentication.canRegister((Player)sender)) {
			// canRegister is checked before isRegistered, so a player who is not allowed sees
			// NOT_ALLOWED even if already registered.
			sender.sendMessage(Messages.prefixMessage("NOT_ALLOWED"));
			return true;
		}
		
		//Are you already registered?
		if(Authentication.isRegistered((Player)sender)) {
			sender.sendMessage(Messages.prefixMessage("ALREADY_REGISTERED"));
			return true;
		}
		
		//Is there an arg present?
		if(args.length==0) {
			sender.sendMessage(Messages.prefixMessage("NO_PASSWORD"));
			return true;
		}
		
		String password = args[0];
		
		//Password confirmation
		if(args.length==1) {
			sender.sendMessage(Messages.prefixMessage("REGISTER_NO_CONFIRMATION"));
			return true;
		}
		
		String confirm = args[1];
		
		if(!password.equals(confirm)) {
			// The comparison is exact and case-sensitive: the arguments Pass1 pass1 end here.
			sender.sendMessage(Messages.prefixMessage("REGISTER_BAD_CONFIRMATION"));
			return true;
		}
		
		if(!Authentication.register(((Player)sender), password)) {
			// A false result from register is reported as a weak password, followed by the
			// guidelines message.
			sender.sendMessage(Messages.prefixMessage("WEAK_PASSWORD"));
			sender.sendMessage(Messages.prefixMessage("PASSWORD_GUIDELINES"));
			return true;
		}
		
		sender.sendMessage(Messages.prefixMessage("REGISTERED"));
		
		sender.sendMessage(Messages.prefixMessage("LOGGING_IN"));
		
		// If this login fails, GENERIC_ERROR is shown but the registration made above is not
		// undone.
		if(!Authentication.tryLogin(((Player)sender), password)) {
			sender.sendMessage(Messages.prefixMessage("GENERIC_ERROR"));
		} else {
			sender.sendMessage(Messages.prefixMessage("LOGGED_IN"));
		}
		
		return true;
	}

}
