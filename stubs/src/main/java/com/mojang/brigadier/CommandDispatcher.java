// Brigadier replacement (the library is not served here): parses a typed line against the registered tree, runs it,
// and lists completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Brigadier reports separate unknown-command and bad-argument errors. Here, any unparsed rest
     * or commandless end gets this one message.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        StringReader reader = new StringReader(input);
        CommandNode<S> node = walk(reader, source, arguments);
        if (reader.canRead() || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last, partly typed word of the input. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Brigadier's version takes parse results and returns a CompletableFuture; this one takes
        // the raw line and returns Suggestions directly.
        int lastSpace = input.lastIndexOf(' ');
        Map<String, Object> arguments = new HashMap<>();
        StringReader reader = new StringReader(lastSpace < 0 ? "" : input.substring(0, lastSpace));
        CommandNode<S> node = walk(reader, source, arguments);
        String partial = input.substring(lastSpace + 1);
        List<String> texts = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            SuggestionProvider<S> provider = child.getSuggestionsProvider();
            if (!child.canUse(source)) {
                continue;
            }
            if (child.isLiteral() && child.getName().startsWith(partial)) {
                texts.add(child.getName());
            } else if (provider != null) {
                texts.addAll(provider.getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder(partial)).join().getList());
            }
        }
        return new Suggestions(texts);
    }

    /** Follows the words of the reader down the nodes that the source may use; stops where no child matches. */
    private CommandNode<S> walk(StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    break;
                }
                reader.setCursor(reader.getCursor() + 1);
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // The first usable child that parses is taken, whereas Brigadier tries every relevant
            // child and keeps the best parse.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (value != null) {
                        next = child;
                        if (!child.isLiteral()) {
                            arguments.put(child.getName(), value);
                        }
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                if (error != null) {
                    throw error;
                }
                break;
            }
            node = next;
        }
        return node;
    }
}
