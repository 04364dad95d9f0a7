// Stands in for the DSL converter of the JaLingo readers (ja.lingo.readers.dsl), which no registry serves: turns
// the Lingvo DSL markup of a card body into the HTML that Html.fromHtml shows. HTML already in the body passes
// through, so a body converted once (or typed in the editor) converts again to the same thing.
package ja.lingo.readers.dsl;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DslConverter {
    private static final String GRAY = "#808080";
    /** DSL colour names that Html.fromHtml does not know by name. */
    private static final Map<String, String> COLORS = new HashMap<>();

    static {
        String[] pairs = {"brown", "#A52A2A", "crimson", "#DC143C", "darkblue", "#00008B", "darkcyan", "#008B8B",
                "darkgoldenrod", "#B8860B", "darkgreen", "#006400", "darkmagenta", "#8B008B", "darkorange", "#FF8C00",
                "darkred", "#8B0000", "darkslateblue", "#483D8B", "darkslategray", "#2F4F4F", "darkviolet", "#9400D3",
                "dimgray", "#696969", "firebrick", "#B22222", "indigo", "#4B0082", "mediumblue", "#0000CD",
                "midnightblue", "#191970", "orange", "#FFA500", "orangered", "#FF4500", "royalblue", "#4169E1",
                "saddlebrown", "#8B4513", "seagreen", "#2E8B57", "sienna", "#A0522D", "slategray", "#708090",
                "steelblue", "#4682B4", "violet", "#EE82EE"};
        for (int i = 0; i < pairs.length; i += 2) {
            COLORS.put(pairs[i], pairs[i + 1]);
        }
    }

    public DslConverter(Context context) {
    }

    /**
     * [b] [i] [u] [sup] [sub] become the HTML tags; [c color] a font colour (green when none is given);
     * [p] labels green italics; [ex] examples and [com] comments gray; [mN] starts an indented line of N steps;
     * [ref]x[/ref], &lt;&lt;x&gt;&gt; and [url]x[/url] links to x; ['] a stress accent; [s] and [video] media and
     * {{...}} comments are dropped with their content; other tags ([trn], [*], [t], [lang ...], ...) are dropped and
     * their text kept. A line break gives &lt;br&gt;, ~ the title, and \x the character x itself.
     */
    public String convertBody(String title, String body) {
        String text = body.replace("\r", "").trim();
        StringBuilder out = new StringBuilder();
        boolean lineStart = true;
        int i = 0;
        int n = text.length();
        while (i < n) {
            char ch = text.charAt(i);
            if (ch == '\\') {
                if (i + 1 < n) {
                    out.append(escaped(text.charAt(i + 1)));
                    lineStart = false;
                }
                i += 2;
            } else if (ch == '\n') {
                out.append("<br>");
                lineStart = true;
                i++;
                while (i < n && (text.charAt(i) == ' ' || text.charAt(i) == '\t')) {
                    i++;
                }
            } else if (text.startsWith("{{", i)) {
                int end = text.indexOf("}}", i + 2);
                i = end < 0 ? n : end + 2;
            } else if (text.startsWith("<<", i) && text.indexOf(">>", i + 2) > 0) {
                int end = text.indexOf(">>", i + 2);
                link(out, title, text.substring(i + 2, end));
                lineStart = false;
                i = end + 2;
            } else if (ch == '~') {
                out.append(title);
                lineStart = false;
                i++;
            } else if (ch == '[' && text.indexOf(']', i) > 0) {
                int end = text.indexOf(']', i);
                String tag = text.substring(i + 1, end).trim();
                int space = tag.indexOf(' ');
                String name = (space < 0 ? tag : tag.substring(0, space)).toLowerCase(Locale.ROOT);
                String arg = space < 0 ? "" : tag.substring(space + 1).trim();
                i = end + 1;
                if (name.equals("ref") || name.equals("url") || name.equals("s") || name.equals("video")) {
                    // These take their content whole, up to the closing tag.
                    int close = text.indexOf("[/" + name + "]", i);
                    int stop = close < 0 ? n : close;
                    if (!name.equals("s") && !name.equals("video")) {
                        link(out, title, text.substring(i, stop));
                        lineStart = false;
                    }
                    i = close < 0 ? n : close + name.length() + 3;
                } else if (name.matches("m\\d?")) {
                    if (!lineStart) {
                        out.append("<br>");
                        lineStart = true;
                    }
                    int steps = name.length() > 1 ? name.charAt(1) - '0' : 1;
                    for (int k = 0; k < steps; k++) {
                        out.append("&nbsp;&nbsp;");
                    }
                } else {
                    out.append(tagHtml(name, arg));
                }
            } else {
                out.append(ch);
                lineStart = false;
                i++;
            }
        }
        return out.toString();
    }

    private static String tagHtml(String name, String arg) {
        switch (name) {
            case "b": case "i": case "u": case "sup": case "sub":
                return "<" + name + ">";
            case "/b": case "/i": case "/u": case "/sup": case "/sub":
                return "<" + name + ">";
            case "c":
                String color = arg.isEmpty() ? "green" : arg.toLowerCase(Locale.ROOT);
                return "<font color=\"" + (COLORS.containsKey(color) ? COLORS.get(color) : color) + "\">";
            case "p":
                return "<i><font color=\"green\">";
            case "/p":
                return "</font></i>";
            case "ex": case "com":
                return "<font color=\"" + GRAY + "\">";
            case "/c": case "/ex": case "/com":
                return "</font>";
            case "/'":
                return "\u0301";
            default:
                return "";
        }
    }

    /** A link whose target is the plain text of the reference: a web address or the title of an entry. */
    private void link(StringBuilder out, String title, String reference) {
        String target = reference.replaceAll("\\[[^\\]]*\\]", "").replaceAll("\\\\(.)", "$1").replace("~", title).trim();
        out.append("<a href=\"").append(target.replace("&", "&amp;").replace("\"", "&quot;")).append("\">")
                .append(convertBody(title, reference)).append("</a>");
    }

    private static String escaped(char ch) {
        switch (ch) {
            case '[':
                return "&#91;";
            case ']':
                return "&#93;";
            case '<':
                return "&lt;";
            case '>':
                return "&gt;";
            case '~':
                return "&#126;";
            default:
                return String.valueOf(ch);
        }
    }
}
