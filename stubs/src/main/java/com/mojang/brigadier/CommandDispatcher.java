// Stand-in for Mojang's CommandDispatcher (not the library): only what futurebackport calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        try {
            return execute(root, new StringReader(input), source, new LinkedHashMap<>());
        } catch (Ran ran) { throw ran.cause; }
    }

    /**
     * Children are tried in order, and the first one that parses through to a command runs, with
     * one context and no redirects or forks. Brigadier instead parses every relevant branch, picks
     * the best parse, and only then runs it.
     */
    private int execute(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            int start = reader.getCursor();
            Map<String, Object> parsed = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, parsed);
                if (reader.canRead() && reader.peek() != ' ') throw StringReader.error("Expected whitespace to end one argument");
                if (!reader.canRead()) {
                    if (child.getCommand() == null) throw StringReader.error("Unknown or incomplete command");
                    try {
                        return child.getCommand().run(new CommandContext<>(source, parsed));
                    } catch (CommandSyntaxException e) { throw new Ran(e); }
                }
                reader.skip();
                return execute(child, reader, source, parsed);
            } catch (CommandSyntaxException e) {
                failure = e;
                reader.setCursor(start);
            }
        }
        throw failure != null ? failure : StringReader.error("Unknown or incomplete command");
    }

    private static final class Ran extends RuntimeException {
        private final CommandSyntaxException cause;

        private Ran(CommandSyntaxException cause) {
            super(cause);
            this.cause = cause;
        }
    }
}
