package stringlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.util2.StringUtils2;

/**
 * join and split use the same "_," separator, so they are each other's inverse.
 */
public class StringListUtils {

    /**
     * Concatenates all list elements to a string
     */
    public static String join(List<String> list) {
        // An empty or null list joins to "". split() turns "" into null, not into an empty list.
        if (StringUtils2.isEmptyCollection(list)) {
            return "";
        }
        Iterator<String> it = list.iterator();
        StringBuilder builder = new StringBuilder();
        while (true) {
            builder.append(it.next());
            if (it.hasNext()) {
                builder.append("_,");
            } else {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Splits the string at the specific pattern.
     *
     * @return The list of strings or null if the string is empty.
     */
    public static ArrayList<String> split(String string) {
        if (StringUtils2.isEmpty(string)) {
            return null;
        }
        String[] items = string.split("_,", -1);
        if (items.length > 0) {
            ArrayList<String> list = new ArrayList<>(items.length);
            Collections.addAll(list, items);
            return list;
        } else {
            return null;
        }
    }
}
