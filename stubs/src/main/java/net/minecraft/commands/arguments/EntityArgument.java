// Stand-in for Minecraft's EntityArgument (not the game): only what futurebackport calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private EntityArgument() {
    }

    public static EntityArgument entities() { return new EntityArgument(); }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> entities = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (entities.isEmpty()) throw StringReader.error("No entity was found");
        return entities;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String target = reader.getString().substring(start, reader.getCursor());
        // Accepts only @s, @e, @a and @p without bracketed options, unlike Minecraft, whose
        // selectors also take @r and options.
        if (target.isEmpty() || target.startsWith("@") && !target.matches("@[seap]")) {
            reader.setCursor(start);
            throw StringReader.error("Invalid entity selector: " + target);
        }
        return new EntitySelector(target);
    }
}
