/*
 * String and span helpers for labels. The plain-string functions trim, join, split and format
 * text, mapping null to empty or passing it through; the span functions wrap text in a
 * SpannableString and attach styles, colours or clickable links over the whole text or a range.
 * formatSpannable fills %s placeholders while keeping the arguments' spans. The compiled
 * FORMAT_ARG pattern is the only shared state.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.text.TouchableLinkMovementMethod;
import app.ui.text.TouchableSpan;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** String joining/formatting and span helpers. */
public final class TextUtils2 {

    /**
     * Matches %s and %n$s; group 1 holds the index with its trailing "$", such as "2$". Other
     * conversions such as %d are not matched and stay in the text.
     */
    private static final Pattern FORMAT_ARG = Pattern.compile("%(\\d+\\$)?s");

    private TextUtils2() {
    }

    // ---- plain strings

    public static String capitalize(String s) {
        // null and "" come back unchanged; only the first char is raised, so "hello world" gives
        // "Hello world".
        if (s == null || s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** First letter of each word upper case. */
    public static String toTitleCase(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        boolean start = true;
        for (char c : s.toCharArray()) {
            // Upper-cases the first char and each char after whitespace: "ann  lee-ray" gives "Ann
            // Lee-ray", since a hyphen does not start a word.
            sb.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /** A label as a screen title: no trailing colon or blanks, first letter upper case. */
    public static String toTitle(String s) {
        if (s == null) return null;
        String t = s.trim();
        while (t.endsWith(":")) t = t.substring(0, t.length() - 1).trim();
        return capitalize(t);
    }

    public static String toDisplayText(String s) {
        return s == null ? "" : s;
    }

    /** The condition picks the second value, else the first stays. */
    public static <T> T choose(boolean condition, T otherwise, T value) {
        return condition ? value : otherwise;
    }

    /** With the condition, the value is added to the comma list. */
    public static String joinIf(boolean condition, String list, String value) {
        if (!condition) return list;
        // joinIf(true, "a", "b") gives "a,b", and with a null or empty list it gives just "b".
        return TextUtils.isEmpty(list) ? value : list + "," + value;
    }

    public static String join(CharSequence separator, Iterable<?> parts) {
        // A null parts list gives ""; each part is written with its toString, so a null element
        // shows as "null".
        return parts == null ? "" : TextUtils.join(separator, parts);
    }

    public static String join(CharSequence separator, Object[] parts) {
        return parts == null ? "" : TextUtils.join(separator, parts);
    }

    public static String join(char separator, Iterable<?> parts) {
        return join(String.valueOf(separator), parts);
    }

    public static String join(char separator, Object[] parts) {
        return join(String.valueOf(separator), parts);
    }

    /** Built-in English titles that the app shows in the user's language instead. */
    public static boolean shouldLocalize(CharSequence title) {
        // Only the exact, case-sensitive text "Coupons" matches; contentEquals also accepts a
        // StringBuilder or spanned text.
        return title != null && "Coupons".contentEquals(title);
    }

    public static String joinList(char separator, Collection<?> parts) {
        return join(String.valueOf(separator), parts);
    }

    public static String joinValues(char separator, Object... values) {
        return join(String.valueOf(separator), Arrays.asList(values));
    }

    /** Appends a field list to a select string, comma separated. */
    public static String joinFields(String fields, String more) {
        if (TextUtils.isEmpty(more)) return fields;
        // joinFields("a,b", "c") gives "a,b,c"; an empty or null more returns fields unchanged,
        // even a null one.
        return (fields == null ? "" : fields) + "," + more;
    }

    /** "prefix" + separator + "field", or "" when not wanted. */
    public static String prefixFields(boolean wanted, String prefix, String fields, String separator) {
        // prefixFields(true, "user", "name", ".") gives "user.name"; string concatenation writes
        // nulls as "null".
        return wanted ? prefix + separator + fields : "";
    }

    public static String appendIfNotEndsWith(String s, String suffix) {
        if (s == null) return suffix;
        return s.endsWith(suffix) ? s : s + suffix;
    }

    public static String partBefore(String s, String separator) {
        if (s == null) return null;
        int i = s.indexOf(separator);
        // The text before the first separator, trimmed: "key : value" with ":" gives "key"; with
        // no separator the whole string comes back trimmed.
        return (i < 0 ? s : s.substring(0, i)).trim();
    }

    public static String partAfter(String s, String separator) {
        if (s == null) return null;
        int i = s.indexOf(separator);
        // The text after the first separator, trimmed, or "" without one: "a:b:c" with ":" gives
        // "b:c".
        return i < 0 ? "" : s.substring(i + separator.length()).trim();
    }

    /** Ids such as "prj::x" as realtime channel names: characters outside [A-Za-z0-9_-=@,.;] become "_". */
    public static String toChannelId(String id) {
        // "prj::x" becomes "prj__x"; each disallowed character, spaces and slashes included, is
        // replaced separately.
        return id == null ? "" : id.replaceAll("[^A-Za-z0-9_\\-=@,.;]", "_");
    }

    public static String sanitize(String id) {
        return toChannelId(id);
    }

    /** The search term as a literal, case-insensitive pattern; blank means no filter. */
    public static String toSearchPattern(String term) {
        if (term == null || term.trim().isEmpty()) return null;
        // Pattern.quote wraps the trimmed term in \Q…\E, so "." or "(" match themselves instead of
        // acting as regex syntax.
        return Pattern.quote(term.trim());
    }

    public static String formatString(Resources resources, int resId, Object... args) {
        return resources.getString(resId, args);
    }

    public static String formatCount(String format, int count, int max) {
        // The format must take count before max: "%d of %d" with 3 and 10 gives "3 of 10".
        return String.format(Locale.getDefault(), format, count, max);
    }

    public static String formatRating(float value) {
        // One decimal place in the default locale: 4.26f reads "4.3", or "4,3" where a comma is
        // the decimal mark.
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    public static String formatRating(Float avg, int count, String noReviews) {
        // A count of zero or less, or no average, shows noReviews; otherwise 4.26f with 12 reviews
        // reads "4.3 (12)".
        if (count <= 0 || avg == null) return noReviews;
        return String.format(Locale.getDefault(), "%.1f (%d)", avg, count);
    }

    // ---- spans

    public static SpannableString toSpannable(CharSequence text) {
        // A null text becomes an empty SpannableString; spans already on a spanned text are copied
        // over.
        return new SpannableString(text == null ? "" : text);
    }

    public static SpannableString toSpannable(CharSequence text, Object span) {
        SpannableString s = toSpannable(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have zero length, so an empty or null text makes
        // setSpan throw here.
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString spanLink(CharSequence text, Object span) {
        return toSpannable(text, span);
    }

    public static SpannableString createClickable(CharSequence text, ClickableSpan span) {
        return toSpannable(text, span);
    }

    public static SpannableString spanText(CharSequence text, Object span) {
        return toSpannable(text, span);
    }

    public static SpannableString spanText(CharSequence text, int start, int end, Object span) {
        SpannableString s = toSpannable(text);
        // start and end must lie within 0..length with start <= end, or setSpan throws
        // IndexOutOfBoundsException.
        s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString applySpans(CharSequence text, Object... spans) {
        SpannableString s = toSpannable(text);
        // Each span covers the whole text; passing the same object twice only sets its range again
        // instead of adding a copy.
        for (Object span : spans) s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static SpannableString createSpannable(CharSequence text, int start, int end, Object... spans) {
        SpannableString s = toSpannable(text);
        for (Object span : spans) s.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    public static void setSpan(android.text.Spannable text, int start, int end, Object span) {
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSpans(android.text.Spannable text, int start, int end, Object... spans) {
        for (Object span : spans) setSpan(text, start, end, span);
    }

    public static void underline(android.text.Spannable text, int start, int end) {
        setSpan(text, start, end, new UnderlineSpan());
    }

    /** Removes the underline the link spans in the range would draw. */
    public static void removeUnderline(android.text.Spannable text, int start, int end) {
        // getSpans returns every UnderlineSpan overlapping the range, earlier NoUnderlineSpans
        // included, so repeated calls do not pile them up.
        for (UnderlineSpan span : text.getSpans(start, end, UnderlineSpan.class)) text.removeSpan(span);
        // The added span turns the underline off in the paint for the range.
        setSpan(text, start, end, new NoUnderlineSpan());
    }

    public static void makeBold(android.text.Spannable text, int start, int end) {
        setSpan(text, start, end, new StyleSpan(Typeface.BOLD));
    }

    public static SpannableString bold(CharSequence text) {
        return toSpannable(text, new StyleSpan(Typeface.BOLD));
    }

    /** The whole text bold, for a stat title. */
    public static void styleTitle(android.text.Spannable text) {
        makeBold(text, 0, text.length());
    }

    public static SpannableString highlight(CharSequence text) {
        return bold(text);
    }

    public static SpannableString coloredText(CharSequence text, int color) {
        return toSpannable(text, new ForegroundColorSpan(color));
    }

    public static SpannableString colorize(CharSequence text, int color) {
        return coloredText(text, color);
    }

    public static CharSequence formatText(CharSequence text) {
        return text == null ? "" : text;
    }

    public static SpannableStringBuilder append(CharSequence first, CharSequence second) {
        return new SpannableStringBuilder(first == null ? "" : first).append(second == null ? "" : second);
    }

    public static SpannableStringBuilder combine(CharSequence first, CharSequence second) {
        // One space always goes between the parts, even when one is null: combine(null, "b") gives
        // " b".
        return new SpannableStringBuilder(first == null ? "" : first).append(" ").append(second == null ? "" : second);
    }

    /**
     * String.format for %s / %1$s placeholders that keeps the spans of the arguments.
     */
    public static SpannableStringBuilder formatSpannable(String format, CharSequence... args) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Matcher m = FORMAT_ARG.matcher(format);
        // last marks where the previous placeholder ended; next counts the unnumbered %s seen so
        // far.
        int last = 0;
        int next = 0;
        while (m.find()) {
            sb.append(format, last, m.start());
            // "%2$s" gives index 1 from the digits before "$"; a plain %s takes the running index,
            // which numbered ones do not advance, so "%1$s and %s" with (A, B) gives "A and A".
            int index = m.group(1) != null
                    ? Integer.parseInt(m.group(1).substring(0, m.group(1).length() - 1)) - 1
                    : next++;
            // An index past the arguments, a null argument or a "%0$s" (index -1) drops the
            // placeholder, leaving nothing in its place.
            if (index >= 0 && index < args.length && args[index] != null) sb.append(args[index]);
            last = m.end();
        }
        // Copies the tail after the last placeholder; a format without any is copied whole.
        sb.append(format, last, format.length());
        return sb;
    }

    public static SpannableStringBuilder format(String format, CharSequence... args) {
        return formatSpannable(format, args);
    }

    public static SpannableStringBuilder formatLinks(String format, CharSequence... links) {
        return formatSpannable(format, links);
    }

    /** The text of the string resource as a clickable link in linkColor (pressed: baseColor). */
    public static SpannableString createLink(Context context, int textRes, int baseColor, int linkColor,
                                             View.OnClickListener listener) {
        return toSpannable(context.getString(textRes), new TouchableSpan(linkColor, baseColor, true, false, listener));
    }

    /** Shows the text with the part "link" clickable in the colour. */
    public static void setClickableLink(TextView view, String text, String link, int color,
                                        final Function1<View, Unit> onClick) {
        SpannableString s = new SpannableString(text);
        // Only the first occurrence of link becomes clickable; if link is absent the text shows
        // plain, and a null text or link throws.
        int start = text.indexOf(link);
        if (start >= 0) {
            // onClick::invoke adapts the Kotlin function to a click listener; the returned Unit is
            // dropped.
            s.setSpan(new TouchableSpan(color, 0, true, false, onClick::invoke), start, start + link.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(s);
        // Without a movement method a TextView passes no touches to its spans.
        view.setMovementMethod(TouchableLinkMovementMethod.getInstance());
    }

    public static void setOnClick(View view, final Function1<View, Unit> onClick) {
        view.setOnClickListener(onClick::invoke);
    }

    /** Keeps a link's colour but draws no underline. */
    private static final class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(android.text.TextPaint ds) {
            // Only the underline flag is cleared; the colour and other paint settings from earlier
            // spans stay as they are.
            ds.setUnderlineText(false);
        }
    }
}
