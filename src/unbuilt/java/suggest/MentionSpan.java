/*
 * Builds mention text, "@" followed by a name, with one MentionLink span over the whole text,
 * picked by the suggestion type. Types other than the three checked give plain text with no span.
 * One constructor reads an AutoSuggest plus separate mention text; the other takes the text and
 * every link field from a ChipItem.
 */
package suggest;

import android.text.Spannable;
import android.text.SpannableString;

import app.payment.ChipItem;

import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.core.model.AutoSuggest;

import mention.MentionLink;

public class MentionSpan extends SpannableString {

    // link kinds: 1 = profile, 2 = poi, 3 = tag
    public MentionSpan(AutoSuggest s, String mention, int userId, int offset) {
        // The span covers positions 0 to length(), the "@" included, so "@anna" gets a span over 0
        // to 5. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        super("@" + mention);
        if (s.type == AutoSuggestType.profile) {
            // Profile links pass the username as the reference and a null title; poi and tag links
            // pass refId and title instead.
            setSpan(new MentionLink(userId, offset, s.username, 1, null, s.id), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (s.type == AutoSuggestType.poi) {
            setSpan(new MentionLink(userId, offset, s.refId, 2, s.title, s.id), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (s.type == AutoSuggestType.tag) {
            setSpan(new MentionLink(userId, offset, s.refId, 3, s.title, s.id), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public MentionSpan(ChipItem chip, int userId, int offset) {
        super("@" + chip.name);
        if (chip.type == AutoSuggestType.profile) {
            // The chip id is passed both as the reference and as the last argument, and the chip
            // name serves as the title for poi and tag.
            setSpan(new MentionLink(userId, offset, chip.id, 1, null, chip.id), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (chip.type == AutoSuggestType.poi) {
            setSpan(new MentionLink(userId, offset, chip.id, 2, chip.name, chip.id), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (chip.type == AutoSuggestType.tag) {
            setSpan(new MentionLink(userId, offset, chip.id, 3, chip.name, chip.id), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
