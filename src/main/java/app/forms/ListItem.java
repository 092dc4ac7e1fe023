package app.forms;

import de.lorletec.ui.profile.edit.ProfileEditAdapter;
import de.lorletec.ui.profile.edit.ProfileFieldSource;
import de.lorletec.ui.profile.edit.ValueHolder;

/**
 * One row of a profile edit form: its field, label, hint and the value shown or edited. A row may
 * take its value from a {@link ValueHolder} or its text from a {@link ProfileFieldSource}.
 */
public class ListItem<T> {

    public FormField type;
    public FormField field;
    public CharSequence label;
    public int labelRes;
    public CharSequence description;
    public CharSequence hint;
    public Object value;
    public boolean checked;
    public int viewType;
    public boolean defaultView;
    public String id;
    public Object payload;
    public ValueHolder<T> valueHolder;
    public ProfileFieldSource source;

    public ListItem(FormField type) {
        this.type = type;
        this.field = type;
        this.viewType = type != null ? type.viewType : 0;
    }

    /** A row showing the label, for example a plain text row. */
    public ListItem(CharSequence label, FormField type) {
        this(type);
        this.label = label;
    }

    public ListItem(FormField type, int labelRes) {
        this(type);
        this.labelRes = labelRes;
    }

    /** The text is the hint shown in the row's editor. */
    public ListItem(FormField type, CharSequence hint) {
        this(type);
        this.hint = hint;
    }

    public ListItem(FormField type, ValueHolder<T> valueHolder) {
        this(type);
        this.valueHolder = valueHolder;
    }

    public ListItem(FormField type, boolean defaultView, boolean checked, ProfileFieldSource source) {
        this(type);
        this.defaultView = defaultView;
        this.checked = checked;
        this.source = source;
    }

    public FormField getFormField() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Object getValue() {
        return valueHolder != null ? valueHolder.getValue() : value;
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object v) {
        if (valueHolder != null) {
            valueHolder.setValue((T) v);
        } else {
            value = v;
        }
    }

    public String getValueText() {
        if (valueHolder != null) {
            return valueHolder.getDisplayText();
        }
        return value == null ? "" : String.valueOf(value);
    }

    /** Returns true when this row has bound the holder itself. */
    public boolean bind(ProfileEditAdapter.BaseHolder holder) {
        return false;
    }

    public boolean bindBase(ProfileEditAdapter.BaseHolder holder) {
        return bind(holder);
    }

    public boolean bindEditable(ProfileEditAdapter.EditableHolder holder) {
        return false;
    }

    /** Rows with a source or a value holder show that text. */
    public boolean bindMultiLine(ProfileEditAdapter.MultiLineTextHolder holder) {
        if (source != null) {
            holder.setTextValueItem(sourceText(), this);
            return true;
        }
        if (valueHolder != null) {
            holder.setTextValueItem(getValueText(), this);
            return true;
        }
        return false;
    }

    /** Shows the row's value (or its label) read-only. */
    public void bindEditor(ProfileEditAdapter adapter, ProfileEditAdapter.EditableHolder holder) {
        adapter.applyEditorState(holder, false, false);
        if (holder.valueText != null) {
            holder.valueText.setText(source != null ? sourceText() : value != null || valueHolder != null ? getValueText() : label);
        }
    }

    /** The source's text for this row: its char sequence, else its string, else its number. */
    private CharSequence sourceText() {
        CharSequence text = source.getCharSequence(type);
        if (text == null) {
            text = source.getString(type);
        }
        if (text == null) {
            Number number = source.getNumber(type);
            text = number == null ? null : String.valueOf(number);
        }
        return text;
    }

    /** Builds the header rows of the training forms. */
    public static class ProfileItemBuilder {
        private final ListItem<Object> item;

        public ProfileItemBuilder(FormField type) {
            item = new ListItem<>(type);
        }

        public ProfileItemBuilder asHeader() {
            item.viewType = FormField.header.viewType;
            return this;
        }

        public ProfileItemBuilder header() {
            return asHeader();
        }

        public ProfileItemBuilder defaults() {
            item.defaultView = true;
            return this;
        }

        public ListItem<Object> build() {
            return item;
        }
    }
}
