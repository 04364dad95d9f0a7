/*
 * Handles tags that Html.fromHtml passes to a TagHandler. strike and s become strikethrough, ul
 * and ol items get a bullet or a bold running number, and ordered items also get a left margin.
 * Open lists are tracked on a stack of tag names, with a parallel stack holding the next number of
 * each open ol, so nested lists count independently. Spans are laid in two steps: a zero-length
 * marker at the opening tag, replaced at the closing tag by the real span over the text in
 * between.
 */
package com.bravolor.mainmodel.others;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

public class MyTagHandler implements Html.TagHandler {
    // List indentation in pixels
    private final static int indent = 10;
    /**
     * Left margin of one list level: 10 times 5 gives 50 px.
     */
    private final static int listItemIndent = indent * 5;

    // General list stack
    Stack<String> lists = new Stack<>();
    // Ordered list index stack
    Stack<Integer> olNextIndex = new Stack<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // strike matches in any case, but s only in lower case; tags other than these, ul, ol and
        // li are ignored.
        if (tag.equalsIgnoreCase("strike") || tag.equals("s")) {
            processStrike(opening, output);
            return;
        } else if (tag.equalsIgnoreCase("ul")) {
            // Start of an unordered list
            if (opening) {
                // Push the "unordered" tag
                lists.push(tag);
            } else {
                // Pull this tag
                lists.pop();
                // Trailing newline
                output.append("\n");
            }
        } else if (tag.equalsIgnoreCase("ol")) {
            // Start of an ordered list
            if (opening) {
                // Push the "ordered" tag
                lists.push(tag);
                // First item is 1
                olNextIndex.push(1).toString();
            } else {
                // Pull the "ordered" tag
                lists.pop();
                // Pull the item index
                olNextIndex.pop().toString();
                // Trailing newline
                output.append("\n");
            }
        } else if (tag.equalsIgnoreCase("li")) {
            // List item
            if (opening) {
                // Place at a newline, if there isn't one already
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
                    output.append("\n");
                // An li needs an open ul or ol, because peek throws when the stack is empty.
                String parentList = lists.peek();
                if (parentList.equalsIgnoreCase("ol")) {
                    // Marks where the item starts, so that its margin can cover it when it closes.
                    start(output, new OrderedListMarker());
                    int start = output.length();
                    // Tab indent, the current number and a dot, e.g. three tabs and "1. " for the
                    // first item.
                    output.append("\t\t\t" + olNextIndex.peek().toString() + ". ");
                    try {
                        // Bolds only the number prefix, from start to the current end.
                        output.setSpan(new StyleSpan(Typeface.BOLD), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception ex) {
                    }
                    // Raises the top counter, so the next item of the same list gets the next
                    // number.
                    olNextIndex.push(olNextIndex.pop() + 1);
                } else if (parentList.equalsIgnoreCase("ul")) {
                    // Bullet items get only a text prefix and no margin span.
                    output.append("\t\t\t" + " \u2022" + " ");
                }
            } else {
                // End of a list item: terminate the line if needed
                String parentList = lists.peek();
                if (parentList.equalsIgnoreCase("ul")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                } else if (parentList.equalsIgnoreCase("ol")) {
                    if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                        output.append("\n");
                    }
                    // The margin grows by 50 px per level but never passes one level: one open
                    // list gives 0, two give 50, and three give 100 minus 50, which is still 50.
                    int indentationCount = lists.size() - 1;
                    int len = indentationCount * listItemIndent;
                    if (lists.size() > 2) {
                        len = len - (lists.size() - 2) * listItemIndent;
                    }
                    // Turns this item's marker into a margin span from the item's start to the
                    // current end.
                    end(output, OrderedListMarker.class, new LeadingMarginSpan.Standard(len));
                }
            }
        }
    }

    private static void start(Editable text, Object mark) {
        int len = text.length();
        try {
            // A zero-length SPAN_MARK_MARK span at the end stays put while text is appended after
            // it, so it records the start position.
            text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
        } catch (Exception e) {
        }

    }

    private static void end(Editable text, Class kind, Object... repl) {
        // Replaces the last marker of the given kind with the given spans up to the end of the text
        int len = text.length();
        // Takes the last marker of that kind that getSpans returns.
        Object last = getLast(text, kind);
        int where = text.getSpanStart(last);

        text.removeSpan(last);

        // An empty item gets no span, because its marker sits at the end.
        if (where != len) {
            for (Object o : repl) {
                try {
                    text.setSpan(o, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {
                }
            }
        }
    }

    private static Object getLast(Spanned text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            return objs[objs.length - 1];
        }

    }

    /**
     * Opening lays a zero-length marker; closing swaps the newest open marker for a strikethrough
     * over the text written since.
     */
    private void processStrike(boolean opening, Editable output) {
        int len = output.length();
        if (opening) {
            try {
                output.setSpan(new StrikethroughSpan(), len, len, Spannable.SPAN_MARK_MARK);
            } catch (Exception e) {
            }
        } else {
            // Only markers still flagged SPAN_MARK_MARK count, so strikes that are already
            // complete are skipped.
            Object obj = getLast_(output, StrikethroughSpan.class);
            int where = output.getSpanStart(obj);

            output.removeSpan(obj);

            if (where != len) {
                try {
                    output.setSpan(new StrikethroughSpan(), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } catch (Exception e) {
                }
            }
        }
    }

    private static Object getLast_(Editable text, Class kind) {
        // This knows that the last returned object from getSpans()
        // will be the most recently added.
        Object[] objs = text.getSpans(0, text.length(), kind);

        if (objs.length == 0) {
            return null;
        } else {
            // Scans backwards from the end and returns the latest span whose flags are exactly
            // SPAN_MARK_MARK, or null when there is none.
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }

    /**
     * Empty type used only to tag where ordered items start.
     */
    private static class OrderedListMarker {
    }
}
