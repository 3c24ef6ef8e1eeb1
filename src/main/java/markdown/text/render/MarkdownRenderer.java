/*
 * Renders markdown into a TextView, building a Markwon instance from the view's context on every
 * call.
 */
package markdown.text.render;

import android.widget.TextView;

import io.noties.markwon.Markwon;

/**
 * Shows markdown text in a text view, rendered by Markwon; null shows no text.
 */
public final class MarkdownRenderer {

    /**
     * Only a static helper; it has no instances.
     */
    private MarkdownRenderer() {
    }

    public static void render(TextView textView, String markdown) {
        Markwon.create(textView.getContext()).setMarkdown(textView, markdown == null ? "" : markdown);
    }
}
