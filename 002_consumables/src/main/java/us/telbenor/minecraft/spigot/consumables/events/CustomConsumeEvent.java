/*
 * Listens for player interactions and, when a player right-clicks while holding an item that
 * matches a configured consumable, calls consume on each matching entry with the hand that
 * clicked.
 */
package us.telbenor.minecraft.spigot.consumables.events;

import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import us.telbenor.minecraft.spigot.consumables.Consumables;
import us.telbenor.minecraft.spigot.consumables.util.handlers.consumables.Consumable;
import us.telbenor.minecraft.spigot.consumables.util.handlers.consumables.ConsumableHandler;

public class CustomConsumeEvent implements Listener {

    private ConsumableHandler consumableHandler;

    public CustomConsumeEvent(Consumables main) {
        this.consumableHandler = main.getConsumableHandler();
    }

    @EventHandler
    private void onPlayerConsumeItem(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();
        ItemStack holding = event.getItem();
        // An empty hand gives a null item; it is checked first so the handler lookups never
        // receive null.
        if (holding == null) return;
        if (!isRightClick(action)) return;
        if (!consumableHandler.isConsumable(holding)) return;
        Set<Consumable> matches = consumableHandler.getMatchingConsumables(holding);
        // When several config entries build similar items, each one runs consume, so each takes
        // one item from the held stack and dispatches its own commands.
        matches.forEach(match -> match.consume(player, event.getHand()));
    }

    private boolean isRightClick(Action action) {
        // Left clicks and physical actions such as stepping on plates are ignored.
        return action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK;
    }
}
