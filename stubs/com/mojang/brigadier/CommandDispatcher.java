// Stand-in for Brigadier (com.mojang.brigadier), written for this mod's stand-in host.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Only the final node's command is run; redirects and forks, which Brigadier's execute
     * follows, are not followed here.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = parse(new StringReader(input), source, arguments);
        if (node.getCommand() == null) {
            throw unknownCommand();
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // Simple synchronous completion: the text after the last space is the partial token.
    public List<String> getCompletionSuggestions(String input, S source) {
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node;
        try {
            node = parse(new StringReader(input.substring(0, start)), source, arguments);
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        String partial = input.substring(start);
        Set<String> result = new LinkedHashSet<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode) {
                if (child.getName().startsWith(partial)) {
                    result.add(child.getName());
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                SuggestionProvider<S> provider = argument.getCustomSuggestions();
                if (provider == null) {
                    continue;
                }
                try {
                    result.addAll(provider.getSuggestions(new CommandContext<>(source, arguments),
                            new SuggestionsBuilder()).join().getList());
                } catch (CommandSyntaxException e) {
                    // A failing provider simply contributes nothing.
                }
            }
        }
        return new ArrayList<>(result);
    }

    private CommandNode<S> parse(StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandNode<S> node = root;
        reader.skipWhitespace();
        while (reader.canRead()) {
            node = parseChild(node, reader, source, arguments);
            reader.skipWhitespace();
        }
        return node;
    }

    // Literal children are tried before argument children; no backtracking afterwards.
    private CommandNode<S> parseChild(CommandNode<S> node, StringReader reader, S source,
            Map<String, Object> arguments) throws CommandSyntaxException {
        String remaining = reader.getRemaining();
        for (CommandNode<S> child : node.getChildren()) {
            String name = child.getName();
            if (child instanceof LiteralCommandNode && child.canUse(source) && remaining.startsWith(name)
                    && (remaining.length() == name.length() || remaining.charAt(name.length()) == ' ')) {
                reader.setCursor(reader.getCursor() + name.length());
                return child;
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && child.canUse(source)) {
                int start = reader.getCursor();
                try {
                    Object value = argument.getType().parse(reader);
                    if (!reader.canRead() || reader.peek() == ' ') {
                        arguments.put(child.getName(), value);
                        return child;
                    }
                } catch (CommandSyntaxException e) {
                    // An argument that fails to parse counts as no match.
                }
                reader.setCursor(start);
            }
        }
        throw unknownCommand();
    }

    /**
     * Every failure gives this one message, whether no child matches or the input ends at a node
     * without a command; Brigadier raises separate unknown-command and incorrect-argument errors.
     */
    private static CommandSyntaxException unknownCommand() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
