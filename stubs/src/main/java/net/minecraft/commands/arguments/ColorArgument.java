// Stand-in for Minecraft's ColorArgument (not the game): only what futurebackport calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Locale;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;

public class ColorArgument implements ArgumentType<ChatFormatting> {
    private ColorArgument() {
    }

    public static ColorArgument color() { return new ColorArgument(); }

    public static ChatFormatting getColor(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ChatFormatting.class);
    }

    @Override
    public ChatFormatting parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        // Matches only the exact lowercase name and rejects reset, unlike Minecraft, which ignores
        // case and underscores and accepts reset.
        for (ChatFormatting format : ChatFormatting.values()) {
            if (format.getColor() != null && format.name().toLowerCase(Locale.ROOT).equals(name)) return format;
        }
        reader.setCursor(start);
        throw StringReader.error("Unknown color '" + name + "'");
    }
}
