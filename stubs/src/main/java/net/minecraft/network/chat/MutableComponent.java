// Stand-in for Minecraft's MutableComponent (not the game): only what futurebackport calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps no Style, so equality, hashing and plainCopy look only at text, key, fallback, arguments
 * and siblings, unlike Minecraft, whose components also carry and compare a Style.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    final String text;
    final String key;
    final String fallback;
    final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(String text, String key, String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    static MutableComponent create(String text, String key, String fallback, Object[] args) {
        return new MutableComponent(text, key, fallback, args);
    }

    private String contents() {
        if (key == null) return text;
        int[] next = {0};
        return FORMAT.matcher(net.minecraft.locale.Language.getOrDefault(key, fallback != null ? fallback : key)).replaceAll(r -> {
            if (r.group(2).equals("%")) return "%";
            int i = r.group(1) != null ? Integer.parseInt(r.group(1)) - 1 : next[0]++;
            return Matcher.quoteReplacement(i < args.length ? (args[i] instanceof Component c ? c.getString() : String.valueOf(args[i])) : "");
        });
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(contents());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent plainCopy() { return new MutableComponent(text, key, fallback, args.clone()); }

    public MutableComponent append(String text) { return append(Component.literal(text)); }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && Objects.equals(text, other.text) && Objects.equals(key, other.key)
                && Objects.equals(fallback, other.fallback) && Arrays.equals(args, other.args) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, key, fallback, Arrays.hashCode(args), siblings); }

    @Override
    public String toString() {
        return (key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}")
                + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
    }
}
