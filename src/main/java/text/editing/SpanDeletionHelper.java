/*
 * Deletes DeletableSpan ranges in an Editable as whole units instead of one character at a time.
 * deleteSpanOnKey handles a single key press at the cursor. deleteSpansInRange handles a delete of
 * some length before and after the cursor, widening it to cover every span it touches and running
 * it inside a batch edit. Both return false and change nothing unless the selection is a single
 * collapsed cursor.
 */
package text.editing;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

/**
 * Contains spannable utility methods.
 */
public abstract class SpanDeletionHelper {

    public static final Object lock = new Object();

    /**
     * Deletes a whole {@link DeletableSpan} when a key without modifiers is pressed with the
     * cursor at the span's start (if {@code isBefore}), at its end (otherwise) or inside it.
     */
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent event,
                                          boolean isBefore) {
        // Any modifier such as Shift or Alt leaves the key alone by returning false.
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }

        boolean didChange = false;
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // Only a collapsed selection counts; a selected range or no selection (-1) returns false.
        if (start != -1 && end != -1 && start == end) {
            DeletableSpan[] spans = editable.getSpans(start, end, DeletableSpan.class);
            if (spans != null && spans.length > 0) {
                for (DeletableSpan s : spans) {
                    int spanStart = editable.getSpanStart(s);
                    int spanEnd = editable.getSpanEnd(s);
                    // With the cursor at 5, a span from 5 to 9 is deleted only when isBefore is
                    // true, a span from 2 to 5 only when it is false, and a span from 3 to 8 holds
                    // the cursor strictly inside and is deleted either way.
                    if ((isBefore && spanStart == start)
                            || (!isBefore && spanEnd == start)
                            || (start > spanStart && start < spanEnd)) {
                        didChange = true;
                        editable.delete(spanStart, spanEnd);
                        // Stops at the first match, so at most one span is deleted per call.
                        break;
                    }
                }
            }
        }
        return didChange;
    }

    /**
     * Deletes the range around the cursor, widened by the {@link DeletableSpan}s found in it.
     * With {@code hitBack} the lengths count code points and an unpaired surrogate cancels
     * the deletion.
     */
    public static boolean deleteSpansInRange(InputConnection inputConnection,
                                             Editable editable, int beforeLength,
                                             int afterLength, boolean hitBack) {
        boolean didChange = false;
        // Negative lengths or a missing editable or connection return false without any change.
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int uncommittedTextBegin = Selection.getSelectionStart(editable);
            int uncommittedTextEnd = Selection.getSelectionEnd(editable);
            if (uncommittedTextBegin != -1 && uncommittedTextEnd != -1 && uncommittedTextBegin == uncommittedTextEnd) {
                int start, end;

                // With hitBack the lengths count code points and a surrogate pair counts as one;
                // otherwise they count chars.
                if (hitBack) {
                    start = uncommittedTextBegin;
                    int needLength = Math.max(beforeLength, 0);
                    int haveLength = editable.length();
                    if (start >= 0 && haveLength >= start && needLength >= 0) {
                        boolean isHighSurrogate = false;
                        // Walks left one char at a time. A low surrogate sets isHighSurrogate, and
                        // the next char must then be its high half, the pair counting as one. A
                        // lone high surrogate, a low half without its high half, or reaching the
                        // start mid-pair sets start to -1. Reaching the start otherwise clamps to
                        // 0, so asking for 10 with 3 chars before the cursor gives 0.
                        while (needLength != 0) {
                            if (--start < 0) {
                                start = isHighSurrogate ? -1 : 0;
                                break;
                            }
                            char c = editable.charAt(start);
                            if (isHighSurrogate) {
                                if (!Character.isHighSurrogate(c)) {
                                    start = -1;
                                    break;
                                }
                                needLength--;
                                isHighSurrogate = false;
                            } else if (!Character.isSurrogate(c)) {
                                needLength--;
                            } else if (Character.isHighSurrogate(c)) {
                                start = -1;
                                break;
                            } else {
                                isHighSurrogate = true;
                            }
                        }
                    } else {
                        start = -1;
                    }

                    end = uncommittedTextEnd;
                    needLength = Math.max(afterLength, 0);
                    haveLength = editable.length();
                    if (end >= 0 && haveLength >= end && needLength >= 0) {
                        boolean isLowSurrogate = false;
                        // Mirrors the left walk: a high surrogate must be followed by a low one
                        // and the pair counts once; reaching the end clamps to the length unless
                        // mid-pair, and any unpaired surrogate gives -1. In "ab😀c" with the cursor
                        // at 2 and afterLength 1, end steps over both halves of the emoji to 4.
                        while (needLength != 0) {
                            if (end >= haveLength) {
                                end = isLowSurrogate ? -1 : haveLength;
                                break;
                            }
                            char c = editable.charAt(end);
                            if (isLowSurrogate) {
                                if (!Character.isLowSurrogate(c)) {
                                    end = -1;
                                    break;
                                }
                                needLength--;
                                end++;
                                isLowSurrogate = false;
                            } else if (!Character.isSurrogate(c)) {
                                needLength--;
                                end++;
                            } else if (Character.isLowSurrogate(c)) {
                                end = -1;
                                break;
                            } else {
                                end++;
                                isLowSurrogate = true;
                            }
                        }
                    } else {
                        end = -1;
                    }

                    // A broken surrogate on either side cancels the whole deletion and returns
                    // false.
                    if (start == -1 || end == -1) {
                        return didChange;
                    }
                } else {
                    // Plain mode clamps to the text bounds: cursor 3 with beforeLength 5 gives
                    // start 0.
                    start = Math.max(uncommittedTextBegin - beforeLength, 0);
                    end = Math.min(uncommittedTextEnd + afterLength, editable.length());
                }

                // Text is deleted only when at least one DeletableSpan overlaps the range; a range
                // without spans returns false.
                DeletableSpan[] spans = editable.getSpans(start, end, DeletableSpan.class);
                if (spans != null && spans.length > 0) {
                    for (DeletableSpan s : spans) {
                        int spanStart = editable.getSpanStart(s);
                        int spanEnd = editable.getSpanEnd(s);
                        // Grows the range to its union with each span, so a range from 6 to 8 and
                        // a span from 4 to 12 become 4 to 12.
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }

                    // Clamped again so the delete call stays within the text.
                    start = Math.max(start, 0);
                    end = Math.min(end, editable.length());

                    // The batch makes the input connection treat the deletion as one edit.
                    inputConnection.beginBatchEdit();
                    editable.delete(start, end);
                    inputConnection.endBatchEdit();

                    didChange = true;
                }
            }
        }
        return didChange;
    }
}
