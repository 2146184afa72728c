// Stand-in for Minecraft's EntitySelector (not the game): only what futurebackport calls.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntitySelector {
    private final String target;

    public EntitySelector(String target) { this.target = target; }

    public String target() { return target; }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        List<Entity> found = new ArrayList<>();
        if (target.equals("@s")) {
            if (source.getEntity() != null) found.add(source.getEntity());
            return found;
        }
        // Searches only the source's level, unlike Minecraft, where @a and unlimited @e cover
        // every dimension.
        for (Entity entity : source.getLevel().getAllEntities()) {
            boolean matches = switch (target) {
                case "@e" -> true;
                case "@a", "@p" -> entity instanceof Player;
                default -> entity.getStringUUID().equals(target)
                        || entity instanceof Player && entity.getName().getString().equals(target);
            };
            if (matches) found.add(entity);
        }
        if (target.equals("@p") && !found.isEmpty()) {
            return List.of(found.stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(source.getPosition()))).get());
        }
        return found;
    }
}
