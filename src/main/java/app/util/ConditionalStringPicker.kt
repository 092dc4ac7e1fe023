package app.util

/** Builds texts and field lists from parts that may be missing. */
object ConditionalStringPicker {

    /** The value, or null when it is empty. */
    @JvmStatic
    fun pick(value: String?): String? = value?.takeIf { it.isNotEmpty() }

    /** Display text of a value; null shows as "". */
    @JvmStatic
    fun format(value: Any?): String = value?.toString() ?: ""

    /** Appends "label: text" as a line when there is a text. */
    @JvmStatic
    fun appendText(sb: StringBuilder, label: String?, text: String?) {
        if (text.isNullOrEmpty()) return
        if (!label.isNullOrEmpty()) sb.append(label).append(": ")
        sb.append(text).append('\n')
    }

    /** Appends "label: value" as a line when there is a value. */
    @JvmStatic
    fun appendValue(sb: StringBuilder, label: String?, value: Number?) {
        if (value == null) return
        appendText(sb, label, value.toString())
    }

    /** Adds the fields to the comma list when the condition holds. */
    @JvmStatic
    fun appendIf(list: String?, condition: Boolean, fields: String): String? {
        if (!condition) return list
        return if (list.isNullOrEmpty()) fields else "$list,$fields"
    }
}
