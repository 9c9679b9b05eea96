/*
 * Highlights mention tokens in an editable field and makes each one behave as a single unit for
 * the cursor and for deletion. Each prefix key maps to a regex, and every text change runs
 * updateMentionSpans, which colours each match and rebuilds mentionRanges. onSelectionChanged uses
 * those ranges to push the caret or selection to mention edges. HackInputConnection uses them to
 * turn backspace into select-then-delete, with deletingMention and selectedMention shared between
 * the two steps. Typing a single character that equals a prefix key notifies the
 * OnMentionInputListener.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends AppCompatEditText {
    /**
     * The prefix key is compared with one typed character, so only one-character keys can trigger
     * the listener; HashMap iteration order decides which pattern is scanned first.
     */
    private Map<String, Pattern> mentionPatterns = new HashMap<>();

    /**
     * Holds [start, end) offsets of every current match, rebuilt from scratch on each text change.
     */
    private List<Range> mentionRanges;
    /**
     * True between the first backspace, which selects a mention, and the second, which removes it;
     * any text change or a selection ending at a mention end clears it.
     */
    private boolean deletingMention;
    /**
     * The mention last selected by backspace, so onSelectionChanged can leave that selection alone
     * instead of snapping it.
     */
    private Range selectedMention;
    private int mentionColor;
    private Runnable moveCursorToEndTask;
    private OnMentionInputListener mentionInputListener;
    public static final String MENTION_PATTERN = "@[\\u4e00-\\u9fa5\\w\\-]+";
    public static final String DEFAULT_MENTION_PREFIX = "@";

    /**
     * Wraps the input method's connection so soft-keyboard deletes reach the same mention handling
     * as hardware DEL keys.
     */
    private class HackInputConnection extends InputConnectionWrapper {
        private EditText editText;

        HackInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character backspace is turned into a DEL down/up pair so sendKeyEvent can
            // apply its mention rules; longer or forward deletes pass through untouched.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            // Only the DEL key-down is examined; the matching key-up and all other keys pass
            // straight through.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();

                    // contains is inclusive, so with a mention at 3..8 a caret at 8 counts as
                    // inside it.
                    Range range = findRangeContaining(selectionStart,
                            selectionEnd);
                    if (range == null) {
                        deletingMention = false;
                        return super.sendKeyEvent(event);
                    }

                    if (!deletingMention) {
                        // With the caret at the mention's start, backspace deletes the character
                        // before the mention, so it is handled normally.
                        if (selectionStart == range.start) {
                            deletingMention = false;
                            return super.sendKeyEvent(event);
                        }

                        // First delete only selects the whole mention; the next delete removes it
                        deletingMention = true;
                        selectedMention = range;
                        // The selection is set end-to-start; isSameRange accepts either order, so
                        // onSelectionChanged recognises it. Returning true consumes the key so
                        // nothing is deleted yet.
                        setSelection(range.end, range.start);
                        return true;
                    } else {
                        // Second backspace: the whole mention is now selected, so the default
                        // delete removes all of it.
                        deletingMention = false;
                        return super.sendKeyEvent(event);
                    }
                } else {
                    return super.sendKeyEvent(event);
                }
            } else {
                return super.sendKeyEvent(event);
            }
        }
    }

    private class MentionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count == 1 means exactly one character was inserted at start, which excludes pastes
            // and multi-character input.
            if (count == 1) {
                if (!TextUtils.isEmpty(s)) {
                    char matchValue = s.toString().charAt(start);
                    for (Map.Entry<String, Pattern> mentionPattern : mentionPatterns.entrySet()) {
                        if (mentionPattern.getKey().equals(String.valueOf(matchValue))) {
                            if (mentionInputListener != null) {
                                mentionInputListener.onMentionInput(mentionPattern.getKey());
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public MentionEditText(Context context) {
        super(context);
        initView();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mentionRanges = new ArrayList<>(5);

        // Clears any earlier keys, then registers "@" with MENTION_PATTERN as the only prefix.
        resetMentionPattern(DEFAULT_MENTION_PREFIX, MENTION_PATTERN);
        mentionColor = Color.parseColor("#3EC4FF");

        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addTextChangedListener(new MentionTextWatcher());
    }

    public void addMentionPattern(String key, String pattern) {
        // A repeated key replaces its earlier pattern; an invalid regex throws
        // PatternSyntaxException here.
        mentionPatterns.put(key, Pattern.compile(pattern));
    }

    public void resetMentionPattern(String key, String pattern) {
        mentionPatterns.clear();
        addMentionPattern(key, pattern);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection handed to an input method is wrapped, so soft-keyboard deletes always
        // reach HackInputConnection.
        return new HackInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Skips snapping while the pending delete selection is active; otherwise the caret rules
        // below would undo it.
        if (selectedMention != null
                && selectedMention.isSameRange(selStart, selEnd)) {
            return;
        }

        // A selection that ends exactly at a mention's end clears the pending-delete state.
        Range range = findRangeContaining(selStart, selEnd);
        if (range != null && range.end == selEnd) {
            deletingMention = false;
        }

        // Keep the cursor or selection from landing inside a mention
        range = findOverlappingRange(selStart, selEnd);
        if (range != null) {
            if (selStart == selEnd) {
                // nearestEdge example for a mention at 10..16: caret 12 gives 2-4 = -2, so start
                // 10; caret 13 gives 3-3 = 0, so end 16; caret 14 goes to 16.
                setSelection(range.nearestEdge(selStart));
            } else {
                // The selection is widened outward to cover the mention; each setSelection
                // re-enters this method with the new bounds.
                if (selEnd < range.end) {
                    setSelection(selStart, range.end);
                }
                if (selStart > range.start) {
                    setSelection(range.start, selEnd);
                }
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Every text change rebuilds all spans and ranges, and the rebuild also resets
        // deletingMention.
        updateMentionSpans();
    }

    public void setMentionTextColor(int color) {
        mentionColor = color;
    }

    public void setOnMentionInputListener(OnMentionInputListener onMentionInputListener) {
        mentionInputListener = onMentionInputListener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // The runnable is created once and reused for every later setText.
        if (moveCursorToEndTask == null) {
            moveCursorToEndTask = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        // Posting defers the caret move until after the current set-text work, so the caret lands
        // at the end of the new text.
        MentionEditText.this.post(moveCursorToEndTask);
    }

    public List<String> getMentions(boolean cutMentionPrefix) {
        List<String> mentions = new ArrayList<>();
        if (TextUtils.isEmpty(getText().toString())) {
            return mentions;
        }
        for (Map.Entry<String, Pattern> mentionPattern : mentionPatterns.entrySet()) {
            Pattern pattern = mentionPattern.getValue();
            Matcher matcher = pattern.matcher(getText().toString());
            while (matcher.find()) {
                String group = matcher.group();
                if (cutMentionPrefix) {
                    // Drops exactly one leading character, which matches only one-character
                    // prefixes.
                    group = group.substring(1);
                }
                if (!mentions.contains(group)) {
                    mentions.add(group);
                }
            }
        }
        return mentions;
    }

    /**
     * Same scan as getMentions, but only for the pattern whose key equals mentionPrefix; the loop
     * stops once that key has been handled, and an unknown prefix gives an empty list.
     */
    public List<String> getMentionsByPrefix(String mentionPrefix, boolean cutMentionPrefix) {
        List<String> mentions = new ArrayList<>();
        if (TextUtils.isEmpty(getText().toString())) {
            return mentions;
        }
        for (Map.Entry<String, Pattern> mentionPattern : mentionPatterns.entrySet()) {
            if (!mentionPattern.getKey().equals(mentionPrefix)) {
                continue;
            }
            Pattern pattern = mentionPattern.getValue();
            Matcher matcher = pattern.matcher(getText().toString());
            while (matcher.find()) {
                String group = matcher.group();
                if (cutMentionPrefix) {
                    group = group.substring(1);
                }
                if (!mentions.contains(group)) {
                    mentions.add(group);
                }
            }
            break;
        }
        return mentions;
    }

    private void updateMentionSpans() {
        // Overridden callbacks can run from the TextView constructor before this class's field
        // initialisers, so these lines tolerate null ranges and patterns.
        deletingMention = false;

        if (mentionRanges == null || mentionPatterns == null) {
            return;
        }
        mentionRanges.clear();

        Editable editable = getText();
        if (editable != null) {
            if (!TextUtils.isEmpty(editable.toString())) {
                // All ForegroundColorSpans are removed, including any set outside this class,
                // before the match spans are re-added.
                ForegroundColorSpan spans[] = editable.getSpans(0, editable
                        .length(), ForegroundColorSpan.class);

                for (ForegroundColorSpan span : spans) {
                    editable.removeSpan(span);
                }
                String content = editable.toString();
                for (Map.Entry<String, Pattern> mentionPattern : mentionPatterns.entrySet()) {
                    Pattern pattern = mentionPattern.getValue();
                    Matcher matcher = pattern.matcher(content);
                    int start;
                    // end carries the previous match's end so repeated text maps to later
                    // positions: in "@a @a" the second indexOf searches from 2 and finds 3, not 0.
                    // It is reset for each pattern.
                    int end = -1;
                    while (matcher.find()) {
                        String group = matcher.group();
                        if (end != -1) {
                            start = content.indexOf(group, end);
                        } else {
                            start = content.indexOf(group);
                        }

                        end = start + group.length();

                        ForegroundColorSpan span = new ForegroundColorSpan(
                                mentionColor);

                        editable.setSpan(span, start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mentionRanges.add(new Range(start, end));
                    }
                }
            }
        }
    }

    /**
     * Returns the first mention whose inclusive bounds enclose both offsets, or null.
     */
    private Range findRangeContaining(int selectionStart, int selectionEnd) {
        if (mentionRanges != null) {
            for (Range range : mentionRanges) {
                if (range.contains(selectionStart, selectionEnd)) {
                    return range;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first mention that has either offset strictly inside it, or null.
     */
    private Range findOverlappingRange(int selectionStart, int selectionEnd) {
        if (null == mentionRanges) {
            return null;
        }
        for (Range range : mentionRanges) {
            if (range.overlaps(selectionStart, selectionEnd)) {
                return range;
            }
        }
        return null;
    }

    /**
     * Both bounds are character offsets; end is one past the last character of the mention.
     */
    private class Range {
        int start;
        int end;

        Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

        boolean contains(int start, int end) {
            if (this.start <= start && this.end >= end) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Accepts the pair in either order, so a reversed selection such as (8, 3) equals the
         * range 3..8.
         */
        boolean isSameRange(int start, int end) {
            if (this.start == start && this.end == end
                    || this.start == end && this.end == start) {
                return true;
            } else {
                return false;
            }
        }

        boolean overlaps(int newStart, int newEnd) {
            if (newStart > start && newStart < end || newEnd > start && newEnd < end) {
                return true;
            } else {
                return false;
            }
        }

        int nearestEdge(int cur) {
            // Compares the distance to start with the distance to end; a tie chooses end.
            return cur - start - (end - cur) >= 0 ? end : start;
        }
    }

    public interface OnMentionInputListener {
        /**
         * Receives the matched prefix key, e.g. "@", right after that single character is typed.
         */
        void onMentionInput(String prefix);
    }
}
