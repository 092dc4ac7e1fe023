/*
 * Drives a RecyclerView form for editing a user profile. Each ListItem row is mapped by its view
 * type to one of the inner holder classes, which bind labels, descriptions, inputs, switches and
 * check boxes, and pass user changes either into the item or to overridable hooks. initSettings
 * stores context, profile and settings and then calls onAttachContext, so subclasses can fill the
 * shared items list in populateItems and customise rows through the empty onBind hooks. All
 * holders read the same adapter state: bindToModel, readOnly, requiredTypes and the single min/max
 * ValidationWatcher instances. Focus moves through focusedPosition, which focusItem or an editor's
 * Next action sets and the rebound row consumes once; validateAll walks the items to enforce
 * required fields or the age rules.
 */
package de.lorletec.ui.profile.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import recycler.FieldViewAdapter;
import android.animation.ArgbEvaluator;
import app.eventbus.BooleanFlags;
import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.view.SwitchOnOff;
import de.lorletec.view.ValidationWatcher;
import app.forms.FormField;
import app.forms.ListItem;
import picker.SportTypePicker;
import picker.ValueEvent;
import app.contracts.ItemStyle;
import app.ui.text.TouchableLinkMovementMethod;
import app.util2.ButtonStyleUtils;
import app.util2.MapUtils;
import app.util2.SimpleTextWatcher;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import java.util.Calendar;
import java.util.List;

public class ProfileEditAdapter extends FieldViewAdapter.BaseItemAdapter<ListItem, FieldViewAdapter.BaseViewHolder> {
    /**
     * Set only by focusItem; it makes the next matching highlightIfFocused flash the row
     * background before focusing. An editor's Next action moves focus without setting it, so that
     * path gives no flash.
     */
    private boolean focusPending;
    /**
     * Adapter position of the row that should take focus on its next bind; -1 means none.
     * highlightIfFocused resets it to -1, so each request is consumed by one bind only.
     */
    private int focusedPosition;

    /**
     * Receives the value picked in the SportTypePicker shown by bindFieldValues; applyItemAction
     * calls it and then rebinds the row the picker belonged to.
     */
    public interface ItemAction<T> {
        void onItemAction(ValueEvent<T> value);
    }

    /**
     * The title view acts as the button. A click is sent first to itemClickListener and then to
     * the adapter's onItemClicked hook.
     */
    public class ButtonHolder extends BaseHolder {
        public ButtonHolder(ViewGroup viewGroup, int viewType, int layout) {
            super(viewGroup, layout);
            if (this.titleView != null) {
                this.titleView.setOnClickListener(view -> onButtonClick(view));
            }
            // Types 4 and 41 share one layout; 41 only adds a background tint from a color state
            // list resource.
            if (viewType == 41) {
                this.titleView.setBackgroundTintList(ContextCompat.getColorStateList(viewGroup.getContext(), 2131100367));
            }
        }

        /**
         * Nothing happens when no itemClickListener is set or when no item is found at the
         * holder's current binding position. The listener runs before the onItemClicked hook,
         * which forwards to onItemClick.
         */
        private void onButtonClick(View view) {
            if (ProfileEditAdapter.this.itemClickListener != null) {
                int position = getBindingAdapterPosition();
                ListItem item = ProfileEditAdapter.this.getItem(position);
                if (item != null) {
                    ProfileEditAdapter.this.itemClickListener.onItemClick(item, position, view, this);
                    ProfileEditAdapter.this.onItemClicked(item, position, view, this);
                }
            }
        }
    }

    /**
     * Row whose dataField text view is the click target. onBindLink runs once when the holder is
     * created, while onBindClickable runs on every bind.
     */
    public class ClickableHolder extends BaseHolder {
        public TextView clickableView;

        public ClickableHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.clickableView = itemView.findViewById(R.id.dataField);
            this.clickableView.setOnClickListener(view -> onClick(view));
            // Called from the constructor, before any item is bound, so anything set here cannot
            // depend on a particular row.
            ProfileEditAdapter.this.onBindLink(this.clickableView, this);
            if (ProfileEditAdapter.this.imageLoader != null && ProfileEditAdapter.this.imageLoader.isActive()) {
                ProfileEditAdapter.this.imageLoader.styleText(this.clickableView);
            }
        }

        private void onClick(View view) {
            if (ProfileEditAdapter.this.itemClickListener != null) {
                int position = getBindingAdapterPosition();
                // The item is looked up through getHolderItemAt for the null check, but the
                // listener is given the entry read straight from items at the same position.
                ListItem item = ProfileEditAdapter.this.getHolderItemAt(this, position);
                if (item != null) {
                    ProfileEditAdapter.this.itemClickListener.onItemClick(ProfileEditAdapter.this.items.get(position), position, view, this);
                    ProfileEditAdapter.this.onItemClicked(item, position, view, this);
                }
            }
        }

        @Override
        public void bind(ListItem item, int position) {
            super.bind(item, position);
            ProfileEditAdapter.this.onBindClickable(item, position, this);
        }
    }

    /**
     * Divider row; the base bind sets the title, and onBindDivider lets a subclass style
     * dividerView for the item.
     */
    public class DividerHolder extends BaseHolder {
        public View dividerView;

        public DividerHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.dividerView = itemView.findViewById(R.id.divider);
        }

        @Override
        public void bind(ListItem item, int position) {
            super.bind(item, position);
            ProfileEditAdapter.this.onBindDivider(this, item, position);
        }
    }

    /**
     * Read-only text row used for view types 7 and 13 with different layouts; the text goes into
     * multilineTextView.
     */
    public class MultiLineTextHolder extends BaseHolder {
        public TextView textView;

        public MultiLineTextHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.textView = itemView.findViewById(R.id.multilineTextView);
        }

        @Override
        public void bind(ListItem item, int position) {
            // updating is raised before binding. When item.bindMultiLine(this) returns true the
            // item has bound the holder itself and the onBindMultiLine hook is skipped.
            this.updating = true;
            super.bind(item, position);
            if (!item.bindMultiLine(this)) {
                ProfileEditAdapter.this.onBindMultiLine(this, item, position);
                this.updating = false;
            }
        }

        public void setTextValue(CharSequence text) {
            setTextValueItem(text, null);
        }

        /**
         * With a null item the text is bound with defaults: no description, the default input
         * type, no length limit, both shared watchers removed and no hint. With an item, its
         * field's description, input type, limits and the item's hint are used.
         */
        public void setTextValueItem(CharSequence text, ListItem listItem) {
            if (listItem == null) {
                bindTextView(this.textView, text, 0, 0, 0, 0, null);
            } else {
                bindTextView(this.textView, text, listItem.type.descrRes, listItem.type.inputType, listItem.type.lenLimit, listItem.type.decimalLimit, listItem.hint);
            }
        }

        /**
         * Shows the edit icon at the end of the text when enabled; otherwise removes it and
         * reserves the same space as padding (see applyIconState).
         */
        public void setIconState(boolean enabled) {
            ProfileEditAdapter.this.applyIconState(this.textView, enabled);
        }

        /**
         * Caps the text at three lines.
         */
        public void limitLines() {
            this.textView.setMaxLines(3);
        }
    }

    /**
     * Editable text row with an optional TextInputLayout and chip group; edits reach the model or
     * onTextChanged depending on bindToModel.
     */
    public class TextInputHolder extends BaseHolder {
        public ChipGroup chipGroup;
        public EditText editText;
        public TextInputLayout inputLayout;

        public TextInputHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.inputLayout = itemView.findViewById(R.id.inputLayout);
            this.editText = itemView.findViewById(R.id.autoCompleteText);
            this.chipGroup = itemView.findViewById(R.id.autoCompleteChip);
            // Caps the title at 60 percent of the screen width when it sits in a ConstraintLayout,
            // e.g. 648 px on a 1080 px wide screen; layout params are reapplied only when the cap
            // differs.
            if (this.titleView != null) {
                ViewGroup.LayoutParams lp = this.titleView.getLayoutParams();
                if (lp instanceof ConstraintLayout.LayoutParams) {
                    int width = ProfileEditAdapter.this.getCachedWidth();
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;
                    if (params.matchConstraintMaxWidth != width) {
                        params.matchConstraintMaxWidth = width;
                        this.titleView.setLayoutParams(lp);
                    }
                }
            }
            if (this.editText != null) {
                // The watcher fires both for typing and for setText calls made during bind;
                // onTextEdited uses the updating flag to tell them apart.
                this.editText.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        TextInputHolder.this.onTextEdited();
                    }
                });
            }
        }

        /**
         * Ignores changes while bind is running and rows with no item. With bindToModel the text
         * is written into the item and the hook is skipped; otherwise only onTextChanged is
         * called.
         */
        private void onTextEdited() {
            if (!this.updating && this.editText != null) {
                ListItem item = ProfileEditAdapter.this.getHolderItem(this);
                if (item != null) {
                    String s = this.editText.getText().toString();
                    if (ProfileEditAdapter.this.bindToModel) {
                        item.setValue(s);
                        return;
                    }
                    ProfileEditAdapter.this.onTextChanged(this, item, s);
                }
            }
        }

        @Override
        public void bind(ListItem item, int position) {
            this.updating = true;
            super.bind(item, position);
            // Description text comes from the item first, then the field's descr, then its
            // descrRes (see bindDescription).
            bindDescription(item.type, item.description);
            if (ProfileEditAdapter.this.bindToModel) {
                // An inputType of 0 leaves the current input type of the edit text unchanged.
                if (item.type.inputType != 0) {
                    applyInputType(item.type.inputType);
                }
                // Runs while updating is true, so the resulting text-changed callback does not
                // write the same value back into the item.
                this.editText.setText(item.getValueText());
            }
            // The hook runs after the model value is set, so a subclass can override what
            // bindToModel put in the field.
            ProfileEditAdapter.this.onBindTextInput(this, item, position);
            this.updating = false;
        }

        public void bindText(String text) {
            bindTextItem(text, null);
        }

        /**
         * The number is shown through String.valueOf, e.g. 42 becomes "42" and 3.5f becomes "3.5".
         */
        public void bindNumberItem(Number value, ListItem listItem) {
            bindTextItem(String.valueOf(value), listItem);
        }

        public void bindTextWithResource(String text, int descrRes) {
            bindTextItemFull(text, null, descrRes);
        }

        public void bindTextItem(String text, ListItem listItem) {
            if (listItem == null) {
                bindTextItemFull(text, null, 0);
            } else {
                bindTextItemFull(text, listItem, listItem.type.descrRes);
            }
        }

        /**
         * With no item, only the text and descrRes are applied with default input settings. With
         * an item, its field's input type, length limit and decimal limit are applied.
         */
        public void bindTextItemFull(String text, ListItem listItem, int descrRes) {
            if (listItem == null) {
                bindTextView(this.editText, text, descrRes, 0, 0, 0, null);
                return;
            }
            // A field-level hint resource takes precedence over the item's own hint string.
            if (listItem.type.hintRes != 0) {
                bindTextView(this.editText, text, descrRes, listItem.type.inputType, listItem.type.lenLimit, listItem.type.decimalLimit, this.itemView.getContext().getString(listItem.type.hintRes));
            } else {
                bindTextView(this.editText, text, descrRes, listItem.type.inputType, listItem.type.lenLimit, listItem.type.decimalLimit, listItem.hint);
            }
        }

        /**
         * Disabling the edit text also swaps the trailing edit icon for equal end padding through
         * applyIconState.
         */
        public void setEditable(boolean editable) {
            if (this.editText != null) {
                this.editText.setEnabled(editable);
                ProfileEditAdapter.this.applyIconState(this.editText, editable);
            }
        }

        /**
         * Sets the input type and, when a TextInputLayout is present, adjusts the end icon and
         * layout to match. Without the layout, only the input type changes.
         */
        public void applyInputType(int inputType) {
            if (this.editText != null) {
                this.editText.setInputType(inputType);
            }
            if (this.inputLayout != null) {
                // For password input types the layout gets a show/hide toggle icon, the row loses
                // its top and bottom padding, and the title is centred vertically.
                if (UiUtils.isPasswordInputType(inputType)) {
                    this.inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                    int startPadding = this.itemView.getPaddingStart();
                    int endPadding = this.itemView.getPaddingEnd();
                    this.itemView.setPaddingRelative(startPadding, 0, endPadding, 0);
                    // Vertical centring is done with a RelativeLayout rule or by constraining the
                    // title's top and bottom to the parent, depending on the parent layout type;
                    // other layout params are left as they are.
                    ViewGroup.LayoutParams lp = this.titleView.getLayoutParams();
                    if (lp instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_VERTICAL);
                    } else if (lp instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lp;
                        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    }
                    this.editText.setGravity(8388629);
                    return;
                }
                // Any non-password type clears the end icon, so a row reused after a password
                // field loses the toggle.
                this.inputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            }
        }
    }

    /**
     * Text input row whose visible value is the dropdownText auto-complete view instead of the
     * plain edit text.
     */
    public class AutoCompleteHolder extends TextInputHolder {
        /**
         * Field initialisers run after the superclass constructors, so autoCompleteView is still
         * null while TextInputHolder and BaseHolder constructors execute.
         */
        public AppCompatAutoCompleteTextView autoCompleteView = (AppCompatAutoCompleteTextView) itemView.findViewById(R.id.dropdownText);

        public AutoCompleteHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
        }

        /**
         * Passes descrRes 0, so binding through this path hides the description view.
         */
        @Override
        public void bindTextItem(String text, ListItem listItem) {
            bindTextItemFull(text, listItem, 0);
        }

        @Override
        public void bindTextItemFull(String text, ListItem listItem, int descrRes) {
            if (listItem == null) {
                bindTextView(this.autoCompleteView, text, descrRes, 0, 0, 0, null);
            } else {
                bindTextView(this.autoCompleteView, text, descrRes, listItem.type.inputType, listItem.type.lenLimit, listItem.type.decimalLimit, listItem.hint);
            }
        }
    }

    /**
     * Row whose label is shown on the check box itself; toggles update the row's item through
     * handleRowChange.
     */
    public class CheckBoxHolder extends BaseHolder {
        CheckBox checkBox;

        public CheckBoxHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.checkBox = itemView.findViewById(R.id.switchValue);
            // The listener is registered once; bind raises updating so that setting the checked
            // state programmatically does not count as a user change.
            this.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
        }

        private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            notifyChecked(isChecked);
        }

        private void notifyChecked(boolean isChecked) {
            if (!this.updating) {
                ProfileEditAdapter.this.handleRowChange(this, isChecked);
            }
        }

        /**
         * Does not call the base bind, so item.bindBase and the separate title view are skipped;
         * the label goes straight onto the check box.
         */
        @Override
        public void bind(ListItem item, int position) {
            this.updating = true;
            bindLabel(this.checkBox, item);
            ProfileEditAdapter.this.onBindCheckBox(this, item, position);
            this.updating = false;
        }
    }

    /**
     * Row built around a SwitchOnOff control; clickContainer is made clickable only while the
     * switch is on (see setSwitchItemChecked).
     */
    public class SwitchHolder extends BaseHolder {
        public ViewGroup container;
        public SwitchOnOff switchView;
        public View divider;
        /**
         * The holder's own enabled wish, kept apart from readOnly so that the switch is enabled
         * only when both allow it.
         */
        private boolean enabledFlag = true;

        public SwitchHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.container = itemView.findViewById(R.id.clickContainer);
            this.switchView = itemView.findViewById(R.id.switchView);
            this.divider = itemView.findViewById(R.id.dataField);
            // The container starts non-clickable; setSwitchItemChecked later makes it clickable
            // only when the value is checked.
            this.container.setClickable(false);
        }

        /**
         * Binds the description and recolours it with the adapter's cached hint color.
         */
        private void bindSwitchLabel(FormField field, CharSequence description) {
            bindDescription(field, description);
            if (this.descriptionView != null) {
                this.descriptionView.setTextColor(ProfileEditAdapter.this.getHintColor());
            }
        }

        /**
         * With bindToModel the boolean goes straight into the item; otherwise setCheckedValue
         * stores it as both text and checked flag.
         */
        private void onSwitchChecked(ListItem item, int position, CompoundButton buttonView, boolean isChecked) {
            if (ProfileEditAdapter.this.bindToModel) {
                item.setValue(isChecked);
            } else {
                ProfileEditAdapter.this.setCheckedValue(item, position, isChecked);
            }
        }

        @Override
        public void bind(ListItem item, int position) {
            this.updating = true;
            bindLabel(this.switchView.getLabel(), item);
            // The listener is replaced on every bind and captures the item and position of that
            // bind, so it always writes to the row the holder was last bound to.
            this.switchView.setOnCheckedChanged((buttonView, isChecked) -> onSwitchChecked(item, position, buttonView, isChecked));
            bindSwitchLabel(item.type, item.description);
            if (ProfileEditAdapter.this.bindToModel) {
                // The item value is cast to Boolean, so with bindToModel a switch row's item must
                // hold a Boolean value.
                this.switchView.setChecked((Boolean) item.getValue());
            }
            ProfileEditAdapter.this.onBindSwitch(this, item, position);
            // Lets a focus request aimed at this position be consumed during this bind.
            highlightIfFocused(position);
            this.updating = false;
            // Applied after the hook so a subclass call to setSwitchEnabled during onBindSwitch is
            // honoured, and readOnly still disables the switch.
            this.switchView.setEnabled(this.enabledFlag && !ProfileEditAdapter.this.readOnly);
        }

        /**
         * Sets the switch state and rebinds the description; the label is not touched.
         */
        public void bindSwitchValue(Boolean checked, ListItem item) {
            this.switchView.setChecked(checked.booleanValue());
            bindSwitchLabel(item.type, item.description);
        }

        /**
         * Also sets the texts shown for the on and off states from string resources.
         */
        public void bindSwitchTexts(Boolean checked, ListItem item, int disabledText, int enabledText) {
            this.switchView.setChecked(checked.booleanValue());
            this.switchView.setEnabledText(enabledText);
            this.switchView.setDisabledText(disabledText);
            bindSwitchLabel(item.type, item.description);
        }

        /**
         * Remembers the wish in enabledFlag so the next bind keeps it; readOnly still overrides
         * it.
         */
        public void setSwitchEnabled(boolean enabled) {
            this.enabledFlag = enabled;
            this.switchView.setEnabled(enabled && !ProfileEditAdapter.this.readOnly);
        }

        public void setSwitchTexts(int disabledText, int enabledText) {
            this.switchView.setEnabledText(enabledText);
            this.switchView.setDisabledText(disabledText);
        }
    }

    /**
     * Common holder: finds the title and description views, routes row clicks to the adapter, and
     * provides label, description and text-field binding for the subclasses.
     */
    public class BaseHolder extends AnimatedHolder {
        public TextView titleView;
        public TextView descriptionView;
        /**
         * True while a bind is in progress; listeners in subclasses check it to ignore changes
         * caused by binding rather than by the user.
         */
        protected boolean updating;

        public BaseHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            initViews();
        }

        /**
         * Called by both constructors. setClickListener can be overridden, so for an
         * EditableHolder its own row-click version is installed here.
         */
        private void initViews() {
            this.titleView = itemView.findViewById(2131363008);
            this.descriptionView = itemView.findViewById(2131362434);
            setClickListener();
        }

        /**
         * Without a listener, or when no item is found at the current position, the click is
         * dropped; otherwise the listener runs before the onItemClicked hook.
         */
        private void onItemClick(View view) {
            if (ProfileEditAdapter.this.itemClickListener != null) {
                int position = getBindingAdapterPosition();
                ListItem item = ProfileEditAdapter.this.getHolderItemAt(this, position);
                if (item != null) {
                    ProfileEditAdapter.this.itemClickListener.onItemClick(item, position, view, this);
                    ProfileEditAdapter.this.onItemClicked(item, position, view, this);
                }
            }
        }

        // Input type, length filter, hint and decimal watcher of the field.
        private void applyInputConfig(TextView view, int inputType, int lenLimit, int decimalLimit, CharSequence hint) {
            // Input type, length filter and hint apply only to EditText views; the decimal
            // watchers below are applied to any TextView.
            if (view instanceof EditText) {
                // An inputType of 0 falls back to a fixed default type rather than keeping the
                // previous one, so a recycled view does not inherit another row's input type.
                if (inputType != 0) {
                    view.setInputType(inputType);
                } else {
                    view.setInputType(524289);
                }
                // A limit of 0 or below installs the empty filter array, which removes any length
                // filter left by a previous row.
                if (lenLimit > 0) {
                    view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenLimit)});
                } else {
                    view.setFilters(EMPTY_FILTERS);
                }
                if (!StringUtils2.isEmptyText(hint)) {
                    view.setHint(hint);
                } else {
                    view.setHint(null);
                }
            }
            // decimalLimit 0 removes both shared watchers, 1 attaches the min-length watcher and 2
            // the max-length watcher; any other value leaves the attached watchers unchanged.
            if (decimalLimit == 0) {
                if (ProfileEditAdapter.this.minLengthWatcher != null) {
                    view.removeTextChangedListener(ProfileEditAdapter.this.minLengthWatcher);
                }
                if (ProfileEditAdapter.this.maxLengthWatcher != null) {
                    view.removeTextChangedListener(ProfileEditAdapter.this.maxLengthWatcher);
                }
            } else if (decimalLimit == 1) {
                // Removing before adding keeps exactly one registration of the shared instance,
                // even when the same view is bound again.
                view.removeTextChangedListener(ProfileEditAdapter.this.getMinLengthWatcher());
                view.addTextChangedListener(ProfileEditAdapter.this.getMinLengthWatcher());
            } else if (decimalLimit == 2) {
                view.removeTextChangedListener(ProfileEditAdapter.this.getMaxLengthWatcher());
                view.addTextChangedListener(ProfileEditAdapter.this.getMaxLengthWatcher());
            }
        }

        /**
         * The configuration is applied before setText, so the new text already passes through the
         * new length filter and the watchers now attached.
         */
        protected void bindTextView(TextView view, CharSequence text, int descrRes, int inputType, int lenLimit, int decimalLimit, CharSequence hint) {
            applyInputConfig(view, inputType, lenLimit, decimalLimit, hint);
            view.setText(text);
            setDescriptionRes(descrRes);
        }

        /**
         * When item.bindBase returns true the item has bound the holder and the title is not set
         * here.
         */
        @Override
        public void bind(ListItem item, int position) {
            // the item may bind the holder itself
            if (item.bindBase(this)) {
                return;
            }
            bindLabel(this.titleView, item);
        }

        /**
         * A resource id of 0 hides the description; a missing description view makes the call do
         * nothing.
         */
        protected void setDescriptionRes(int descrRes) {
            if (this.descriptionView == null) {
                return;
            }
            if (descrRes == 0) {
                this.descriptionView.setVisibility(View.GONE);
                return;
            }
            this.descriptionView.setVisibility(View.VISIBLE);
            this.descriptionView.setText(descrRes);
        }

        /**
         * Empty text hides the view. Spannable text gets a link movement method so links inside
         * the description respond to touch.
         */
        public void setDescription(CharSequence text) {
            if (this.descriptionView == null) {
                return;
            }
            if (StringUtils2.isEmptyText(text)) {
                this.descriptionView.setVisibility(View.GONE);
                return;
            }
            this.descriptionView.setVisibility(View.VISIBLE);
            if (text instanceof Spannable) {
                this.descriptionView.setMovementMethod(TouchableLinkMovementMethod.getInstance());
            }
            this.descriptionView.setText(text);
        }

        /**
         * Precedence: the given text, then the field's descr string, then its descrRes; when all
         * are empty, descrRes 0 hides the view.
         */
        public void bindDescription(FormField field, CharSequence text) {
            if (!StringUtils2.isEmptyText(text)) {
                setDescription(text);
                return;
            }
            if (!StringUtils2.isEmptyText(field.descr)) {
                setDescription(field.descr);
                return;
            }
            setDescriptionRes(field.descrRes);
        }

        public void setClickListener() {
            this.itemView.setOnClickListener(view -> onItemClick(view));
        }

        /**
         * Label precedence: an item without a field uses its own label; otherwise labelRes, then
         * the item's label, then the field title.
         */
        public void bindLabel(TextView textView, ListItem item) {
            if (textView != null) {
                FormField field = item.type;
                CharSequence label;
                if (field == null) {
                    label = item.label;
                } else if (item.labelRes != 0) {
                    label = this.itemView.getContext().getString(item.labelRes);
                } else {
                    label = item.label;
                    if (label == null) {
                        label = field.getTitle(this.itemView.getContext());
                    }
                }
                // Fields listed in requiredTypes get a trailing " *", e.g. "Email" becomes "Email
                // *"; the result is a plain String.
                List<FormField> required = ProfileEditAdapter.this.requiredTypes;
                if (required != null && required.contains(item.type)) {
                    textView.setText(label + " *");
                    return;
                }
                textView.setText(label);
            }
        }

        public TextView getDescrView() {
            return descriptionView;
        }

        public TextView getLabelView() {
            return titleView;
        }

        /**
         * Constructor for an already inflated view, used by EditableHolder.
         */
        public BaseHolder(View view) {
            super(view);
            initViews();
        }
    }

    /**
     * Row hosting a WebView with a white background and a spinner; all loading is left to the
     * bindWebView hook.
     */
    private class WebHolder extends FieldViewAdapter.BaseItemViewHolder<ListItem> {
        public WebView webView;
        public ProgressBar progressBar;

        public WebHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            this.webView = itemView.findViewById(R.id.web);
            this.webView.setBackgroundColor(Color.WHITE);
            this.progressBar = itemView.findViewById(R.id.webSpinner);
            if (ProfileEditAdapter.this.imageLoader != null && ProfileEditAdapter.this.imageLoader.isActive()) {
                ProfileEditAdapter.this.imageLoader.styleProgressBar(this.itemView.getContext(), this.progressBar);
            }
        }

        @Override
        public void onBind(ListItem item) {
            ProfileEditAdapter.this.bindWebView(this.webView, this.progressBar, item);
        }
    }

    /**
     * Read-only label row showing a value in multilineTextView below the title.
     */
    public class LabelHolder extends BaseHolder {
        /**
         * Initialised after the BaseHolder constructor has run, like autoCompleteView above.
         */
        public TextView textView = (TextView) itemView.findViewById(R.id.multilineTextView);

        public LabelHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
        }

        @Override
        public void bind(ListItem item, int position) {
            // The hook runs with updating raised and after the title has been bound.
            this.updating = true;
            super.bind(item, position);
            ProfileEditAdapter.this.onBindLabel(this, item, position);
            this.updating = false;
        }

        /**
         * An empty value is shown as "---" and the description is bound from the item and its
         * field.
         */
        public void bindLabelText(String value, ListItem item) {
            if (StringUtils2.isEmptyString(value)) {
                this.textView.setText("---");
            } else {
                this.textView.setText(value);
            }
            bindDescription(item.type, item.description);
        }
    }

    /**
     * The profile being edited; validateAll reads its birthdate and setCheckedValue writes over16.
     */
    public UserProfile profile;
    /**
     * When true, holders copy values between their views and the items themselves; when false,
     * changes go to the onTextChanged and setCheckedValue paths.
     */
    protected boolean bindToModel;
    protected AppSettings settings;
    /**
     * Optional styler; holders use it only while isActive() returns true.
     */
    protected ItemStyle imageLoader;

    protected AuthDataStore settingsFilter;
    /** The sign-in data of the account (the same store as settingsFilter). */
    protected AuthDataStore accountInfo;
    protected Context context;

    /**
     * Created lazily and shared by every row, so the same watcher instance may be attached to many
     * text views at once.
     */
    private TextWatcher minLengthWatcher;
    private TextWatcher maxLengthWatcher;

    /**
     * Lazy caches where 0 means not yet computed: the 24dp padding, the resolved divider color
     * attribute and the title width cap.
     */
    private int cachedDividerPadding;
    private int cachedIconPadding;
    private int cachedMaxWidth;
    /**
     * Lazily resolved color state lists for hint and text colors.
     */
    private ColorStateList hintColorList;
    private ColorStateList textColorList;
    /**
     * Field types that must have a value; bindLabel marks them with " *" and validateAll checks
     * them.
     */
    protected List<FormField> requiredTypes;
    /**
     * Disables switches, the clear icon and editor focusing across all rows.
     */
    protected boolean readOnly;
    protected int colorLight;
    protected int colorDark;
    /**
     * Set only by the LifecycleOwner constructor; bindFieldValues passes it to the picker.
     */
    protected LifecycleOwner lifecycleOwner;

    /**
     * Shared empty filter array used to clear length filters on recycled views.
     */
    private static final InputFilter[] EMPTY_FILTERS = new InputFilter[0];

    @Override
    public void onBindItem(FieldViewAdapter.BaseViewHolder baseVH, int position, ListItem listItem) {
        if (baseVH instanceof EditableHolder) {
            EditableHolder holder = (EditableHolder) baseVH;
            holder.item = listItem;
            // A typed item shows its field title here, not labelRes or label as bindLabel would;
            // the required marker rule is the same.
            CharSequence label = listItem.type == null ? listItem.label : listItem.type.getTitle(holder.itemView.getContext());
            if (this.requiredTypes != null && this.requiredTypes.contains(listItem.type)) {
                holder.titleView.setText(label + " *");
            } else {
                holder.titleView.setText(label);
            }
            holder.itemView.setTag(listItem);
            // inEditMode is true only while bindEditor runs, letting editor code see that the bind
            // is in progress.
            holder.inEditMode = true;
            bindEditor(holder, listItem, position);
            // After binding, the value is read back from the first visible control in the order
            // edit text, value text, switch, check box, so the item matches what the row now
            // shows.
            if (holder.editText != null && holder.editText.getVisibility() == View.VISIBLE) {
                listItem.value = holder.editText.getText().toString();
            } else if (holder.valueText.getVisibility() == View.VISIBLE) {
                listItem.value = holder.valueText.getText().toString();
            } else if (holder.switchView != null && holder.switchView.getVisibility() == View.VISIBLE) {
                listItem.checked = holder.switchView.isChecked();
            } else if (holder.checkBox != null && holder.checkBox.getVisibility() == View.VISIBLE) {
                listItem.checked = holder.checkBox.isChecked();
            }
            holder.inEditMode = false;
            // Runs after the value is read back, so a pending focus request for this row can focus
            // the editor just bound.
            holder.highlightIfFocused(position);
        } else {
            super.onBindItem(baseVH, position, listItem);
        }
    }

    /**
     * General editing row that holds several alternative controls; bindEditor decides which are
     * visible and applyEditorState switches between edit text and read-only value text.
     */
    public class EditableHolder extends BaseHolder {
        public TextView valueText;
        public View container;
        public View dividerView;
        public SwitchOnOff switchView;
        public TextView secondaryText;
        public AppCompatCheckBox checkBox;
        public EditText editText;
        public AppCompatAutoCompleteTextView dropdown;
        public ImageView iconView;
        public Drawable iconDrawable;
        /**
         * The item bound by onBindItem; the clear icon writes an empty value into it.
         */
        public ListItem item;
        /**
         * Raised by onBindItem around bindEditor.
         */
        public boolean inEditMode;
        /**
         * Width of the touch zone at the end of valueText that acts as the clear icon; computed in
         * setupIcon.
         */
        protected int iconPadding;

        public EditableHolder(View view) {
            super(view);
            findViews();
        }

        /**
         * Views that a layout does not contain stay null, so each listener is attached only when
         * its view exists.
         */
        private void findViews() {
            valueText = itemView.findViewById(R.id.multilineTextView);
            container = itemView.findViewById(R.id.dataField);
            dividerView = itemView.findViewById(R.id.controlDivider);
            switchView = itemView.findViewById(R.id.switchView);
            secondaryText = itemView.findViewById(2131363978);
            checkBox = itemView.findViewById(R.id.switchValue);
            editText = itemView.findViewById(R.id.autoCompleteText);
            dropdown = itemView.findViewById(R.id.dropdownText);
            iconView = itemView.findViewById(R.id.viewIcon);
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckChanged(buttonView, isChecked));
            }
            if (valueText != null) {
                valueText.setOnTouchListener((view, event) -> onIconTouch(view, event));
            }
            if (editText != null) {
                editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
            }
            if (container != null) {
                container.setOnClickListener(v -> onContainerClick(v));
            }
            if (ProfileEditAdapter.this.imageLoader != null && ProfileEditAdapter.this.imageLoader.isActive()) {
                ProfileEditAdapter.this.imageLoader.styleControls(itemView.getContext(), checkBox, switchView, container);
            }
            // In read-only mode the edit text and dropdown cannot be clicked or focused.
            if (!ProfileEditAdapter.this.readOnly) {
                setClickListener();
            } else {
                if (editText != null) {
                    editText.setClickable(false);
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }
                if (dropdown != null) {
                    dropdown.setClickable(false);
                    dropdown.setFocusable(false);
                    dropdown.setFocusableInTouchMode(false);
                }
            }
            // Switch and check box changes both go through handleRowChange, which writes to the
            // item at the holder's binding position.
            if (switchView != null) {
                switchView.setOnCheckedChanged(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ProfileEditAdapter.this.handleRowChange(EditableHolder.this, isChecked);
                    }
                });
            }
            setupIcon();
        }

        private void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
            notifyChecked(isChecked);
        }

        private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return handleEditorAction(actionId, event);
        }

        /**
         * A container tap reports the row to itemClickListener with a null view and holder.
         */
        private void onContainerClick(View v) {
            onEditClick();
        }

        private void onItemClick(View v) {
            if (ProfileEditAdapter.this.itemClickListener != null) {
                int position = getAdapterPosition();
                ListItem listItem = ProfileEditAdapter.this.getItem(position);
                if (listItem != null) {
                    ProfileEditAdapter.this.itemClickListener.onItemClick(listItem, position, v, this);
                    ProfileEditAdapter.this.onItemClicked(listItem, position, v, this);
                }
            }
        }

        private void focusEditText(View v) {
            if (editText.getVisibility() == View.VISIBLE) {
                editText.requestFocus();
                editText.requestFocusFromTouch();
                UiUtils.showKeyboard(editText.getContext(), editText);
            }
        }

        /**
         * Ignores taps before the holder has a position (negative) or when no listener is set.
         */
        private void onEditClick() {
            int position = getAdapterPosition();
            if (ProfileEditAdapter.this.itemClickListener == null || position < 0) {
                return;
            }
            ListItem listItem = ProfileEditAdapter.this.items.get(position);
            ProfileEditAdapter.this.itemClickListener.onItemClick(listItem, position, null, null);
        }

        private void notifyChecked(boolean isChecked) {
            ProfileEditAdapter.this.handleRowChange(this, isChecked);
        }

        // "Next" or Enter moves the focus to the following row.
        private boolean handleEditorAction(int actionId, KeyEvent event) {
            if (actionId != EditorInfo.IME_ACTION_NEXT) {
                if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
            }
            // The next row becomes the focus target, and rebinding it lets its highlightIfFocused
            // focus the editor there. For example, Next on row 3 sets focusedPosition to 4 and
            // rebinds row 4.
            int position = getAdapterPosition();
            ProfileEditAdapter.this.focusedPosition = position + 1;
            ProfileEditAdapter.this.notifyItemChanged(ProfileEditAdapter.this.focusedPosition);
            return true;
        }

        /**
         * Zero or null shows as empty unless nullable is true. The text is replaced only when it
         * differs, which avoids resetting the cursor and firing text watchers for nothing.
         */
        public void bindNumberValue(Number number, boolean nullable) {
            if (this.editText != null) {
                String oldValue = this.editText.getText().toString();
                String newValue;
                // equals(0) compares with an Integer, so only an Integer zero counts: 0 gives "",
                // but 0L or 0.0f give "0" or "0.0". With nullable set, 0 shows "0".
                if ((number != null && !number.equals(0)) || nullable) {
                    newValue = String.valueOf(number);
                } else {
                    newValue = "";
                }
                if (!StringUtils.areEqual(oldValue, newValue)) {
                    this.editText.setText(newValue);
                }
            }
        }

        // A tap on the clear icon at the end of the value clears it.
        private boolean onIconTouch(View v, MotionEvent event) {
            if (ProfileEditAdapter.this.readOnly) {
                return false;
            }
            // Only the first touch action (value 0) is handled; the rest of the gesture passes
            // through.
            if (event.getAction() != 0) {
                return false;
            }
            Drawable[] iconDrawables = this.valueText.getCompoundDrawablesRelative();
            // A value text without any compound drawable has no clear icon, so touches are not
            // intercepted.
            if (iconDrawables.length == 0 || (iconDrawables[0] == null && iconDrawables[1] == null && iconDrawables[2] == null && iconDrawables[3] == null)) {
                return false;
            }
            // The end zone is iconPadding wide: for a 300 px wide view and an iconPadding of 60, a
            // touch at x greater than 240 clears the value.
            if (event.getX() > v.getWidth() - this.iconPadding) {
                this.valueText.setText("");
                this.item.value = "";
                // With the value now empty, setEditorVisible removes the clear icon.
                setEditorVisible(true);
                return true;
            }
            return false;
        }

        @Override
        public void bind(ListItem item, int position) {
            // The base bind sets the title first; an item that does not bind the holder itself
            // falls back to the adapter's bindEditor.
            super.bind(item, position);
            if (!item.bindEditable(this)) {
                ProfileEditAdapter.this.bindEditor(this, item, position);
            }
        }

        @Override
        public void setClickListener() {
            this.itemView.setOnClickListener(v -> onItemClick(v));
        }

        /**
         * Builds the clear icon as an accent-tinted drawable sized 18dp. The touch zone is the
         * edit text's right padding plus the icon's intrinsic width; without an edit text it stays
         * 0.
         */
        protected void setupIcon() {
            this.iconDrawable = MapUtils.createDrawable(R.drawable.ic_vector_edit_clear, R.color.colorAccent, this.itemView.getContext());
            int size = UiUtils.dpToPx(this.itemView.getResources(), 18);
            this.iconDrawable.setBounds(0, 0, size, size);
            if (this.editText != null) {
                this.iconPadding = this.editText.getPaddingRight() + this.iconDrawable.getIntrinsicWidth();
            }
        }

        /**
         * Replaces the row click so a tap focuses the edit text and opens the keyboard;
         * setClickListener restores the normal row click.
         */
        public void onFocusListen() {
            this.itemView.setOnClickListener(v -> focusEditText(v));
        }

        /**
         * The clear icon is shown only when onValue is true, the adapter is not read-only and the
         * value text is not empty.
         */
        public void setEditorVisible(boolean onValue) {
            if (this.valueText == null) {
                return;
            }
            if (!onValue || ProfileEditAdapter.this.readOnly || StringUtils2.isEmptyString(this.valueText.getText().toString())) {
                ButtonStyleUtils.applyCompoundDrawable(this.valueText, null);
            } else {
                ButtonStyleUtils.applyCompoundDrawable(this.valueText, this.iconDrawable);
            }
        }

        /**
         * These overrides give AnimatedHolder's focus logic its targets: the divider fades, the
         * edit text takes focus, and the value text decides whether a row click is simulated.
         */
        @Override
        protected View getContentView() {
            return this.dividerView;
        }

        @Override
        protected View getEditorView() {
            return this.editText;
        }

        @Override
        protected View getIconView() {
            return this.valueText;
        }
    }

    /**
     * Supplies the focus feedback used by highlightIfFocused. Subclasses override the three
     * getters to name their editor, icon and content views; by default all are null.
     */
    private class AnimatedHolder extends FieldViewAdapter.BaseItemViewHolder<ListItem> {
        public AnimatedHolder(View view) {
            super(view);
        }

        /**
         * Fades the background from white to light gray, then back to white after a 200 ms delay,
         * played in sequence.
         */
        private void flashBackground(View view) {
            ValueAnimator.AnimatorUpdateListener listener = animation -> view.setBackgroundColor((Integer) animation.getAnimatedValue());
            ValueAnimator animPlus = ValueAnimator.ofInt(Color.WHITE, Color.LTGRAY);
            // ArgbEvaluator interpolates each color channel; plain int interpolation would step
            // through unrelated colors between the two packed values.
            animPlus.setEvaluator(new ArgbEvaluator());
            animPlus.addUpdateListener(listener);
            ValueAnimator animMinus = ValueAnimator.ofInt(Color.LTGRAY, Color.WHITE);
            animMinus.setEvaluator(new ArgbEvaluator());
            animMinus.addUpdateListener(listener);
            animMinus.setStartDelay(200L);
            AnimatorSet sequence = new AnimatorSet();
            sequence.playSequentially(animPlus, animMinus);
            sequence.start();
        }

        /**
         * The content view is made visible when the fade starts and set to GONE when its 1.5
         * second fade to transparent ends.
         */
        private void fadeOutView() {
            final View contentView = getContentView();
            if (contentView != null) {
                contentView.animate().alpha(0.0f).setDuration(1500L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * Focuses the editor only when it exists and is visible, then opens the keyboard with the
         * adapter's context; returns whether that happened.
         */
        private boolean focusEditor() {
            View view = getEditorView();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.requestFocus();
                view.requestFocusFromTouch();
                UiUtils.showKeyboard(ProfileEditAdapter.this.context, view);
                return true;
            }
            return false;
        }

        /**
         * When the icon view is visible, simulates a tap on the whole row instead of focusing an
         * editor.
         */
        private boolean performItemClick() {
            View view = getIconView();
            if (view != null && view.getVisibility() == View.VISIBLE) {
                this.itemView.performClick();
                return true;
            }
            return false;
        }

        protected View getContentView() {
            return null;
        }

        protected View getEditorView() {
            return null;
        }

        protected View getIconView() {
            return null;
        }

        /**
         * Acts only when this bind is for the focus target, and clears the target first so later
         * binds do nothing. It then tries, in order, focusing the editor, clicking the row, and
         * finally fading the content view.
         */
        protected void highlightIfFocused(int position) {
            if (ProfileEditAdapter.this.focusedPosition >= 0 && position == ProfileEditAdapter.this.focusedPosition) {
                ProfileEditAdapter.this.focusedPosition = -1;
                if (ProfileEditAdapter.this.focusPending) {
                    ProfileEditAdapter.this.focusPending = false;
                    flashBackground(this.itemView);
                }
                if (!focusEditor() && !performItemClick()) {
                    fadeOutView();
                }
            }
        }

        public AnimatedHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
        }
    }

    @Override
    public FieldViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return super.onCreateViewHolder(viewGroup, viewType);
            case 2:
                return new RegisteredHolder(viewGroup, R.layout.layout_simple_registered_field);
            case 3:
                return new BaseHolder(viewGroup, R.layout.layout_simple_text_item);
            case 4:
            case 41:
                return new ButtonHolder(viewGroup, viewType, R.layout.layout_simple_btn_item);
            case 6:
                return new TextInputHolder(viewGroup, R.layout.layout_field_text_input);
            case 7:
                return new MultiLineTextHolder(viewGroup, R.layout.layout_multiline_view_item);
            case 8:
                return new SwitchHolder(viewGroup, R.layout.layout_field_switch);
            case 9:
                return new CheckBoxHolder(viewGroup, R.layout.layout_edit_control);
            case 10:
                return new LabelHolder(viewGroup, R.layout.layout_edit_control_label);
            case 11:
                return new DividerHolder(viewGroup, R.layout.layout_field_divider);
            case 12:
                return new AutoCompleteHolder(viewGroup, R.layout.layout_edit_form_control);
            case 13:
                return new MultiLineTextHolder(viewGroup, R.layout.layout_field_text_view);
            case 14:
                return new DividerHolder(viewGroup, R.layout.layout_field_default_divider);
            case 15:
                return new ClickableHolder(viewGroup, R.layout.layout_clickable_text_item);
            case 16:
                return new BaseHolder(viewGroup, R.layout.layout_field_section_title);
            case 17:
                return new BaseHolder(viewGroup, R.layout.layout_field_prescript);
            case 18:
                return new WebHolder(viewGroup, R.layout.layout_web_item);
            default:
                return new BaseHolder(viewGroup, 2131558452);
        }
    }

    @Override
    public EditableHolder createViewHolder(View view, int viewType) {
        return new EditableHolder(view);
    }

    /**
     * Delegates with no auth data store.
     */
    public ProfileEditAdapter(Context context, UserProfile profile, ItemStyle itemStyle, AppSettings settings) {
        this(context, profile, itemStyle, settings, null);
    }

    /**
     * An Activity owner is used directly as the context; a Fragment owner supplies
     * requireContext(), which needs the fragment to be attached.
     */
    public ProfileEditAdapter(LifecycleOwner lifecycleOwner, ItemStyle itemStyle, AppSettings settings, UserProfile userProfile) {
        super(R.layout.enlarged_image);
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner instanceof Context) {
            this.initSettings((Activity) lifecycleOwner, userProfile, itemStyle, settings, null);
        } else if (lifecycleOwner instanceof Fragment) {
            this.initSettings(((Fragment) lifecycleOwner).requireContext(), userProfile, itemStyle, settings, null);
        }
    }

    /**
     * Stores the auth data store in both settingsFilter and accountInfo through initSettings.
     */
    public ProfileEditAdapter(Context context, UserProfile profile, ItemStyle itemStyle, AppSettings settings, AuthDataStore authDataStore) {
        super(R.layout.enlarged_image);
        initSettings(context, profile, itemStyle, settings, authDataStore);
    }

    /**
     * All fields are assigned before onAttachContext, so populateItems in a subclass can already
     * use profile, settings, context and the colors.
     */
    private void initSettings(Context context, UserProfile profile, ItemStyle itemStyle, AppSettings settings, AuthDataStore authDataStore) {
        this.colorLight = ContextCompat.getColor(context, R.color.colorPrimary);
        this.colorDark = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        this.imageLoader = itemStyle;
        this.settingsFilter = authDataStore;
        this.accountInfo = authDataStore;
        this.settings = settings;
        this.profile = profile;
        this.context = context;
        onAttachContext(context);
        // The view-context hook receives the application context, not the one passed in.
        onAttachViewContext(context.getApplicationContext());
        // Set last, so no row is marked for focus when binding begins.
        this.focusedPosition = -1;
    }

    public void onAttachContext(Context context) {
        populateItems(context);
    }

    /** Builds the rows; forms that build them later call initItems themselves. */
    protected void populateItems(Context context) {
    }

    public void initItems() {
    }

    protected String getString(int res) {
        return getStringRes(res);
    }

    protected String getFormattedStringRes(int res, Object... args) {
        return getFormattedString(res, args);
    }

    /**
     * Routes to setSwitchItemChecked.
     */
    protected void setSwitchChecked(SwitchHolder holder, ListItem<?> item, boolean checked) {
        setSwitchItemChecked(holder, item, checked);
    }

    public UserProfile getUserProfile() {
        return profile;
    }

    /**
     * Replaces the profile reference only; no row is rebound.
     */
    public void setUserProfile(UserProfile profile) {
        this.profile = profile;
    }

    public UserProfile getMProfile() {
        return profile;
    }

    public Context getMContext() {
        return context;
    }

    protected void onAttachViewContext(Context context) {
    }

    protected void resetEditText(EditableHolder holder) {
        EditText editText = holder.editText;
    }

    /**
     * The item's own bindEditor decides how the editable row is filled.
     */
    protected void bindEditor(EditableHolder holder, ListItem item, int position) {
        item.bindEditor(this, holder);
    }

    protected void onBindCheckBox(CheckBoxHolder holder, ListItem item, int position) {
    }

    protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
    }

    protected void onBindLabel(LabelHolder holder, ListItem item, int position) {
    }

    protected void onBindMultiLine(MultiLineTextHolder holder, ListItem item, int position) {
    }

    protected void onBindSwitch(SwitchHolder holder, ListItem item, int position) {
    }

    protected void onBindDivider(DividerHolder holder, ListItem item, int position) {
    }

    protected void onBindClickable(ListItem item, int position, ClickableHolder holder) {
    }

    protected void onBindLink(TextView textView, ClickableHolder holder) {
    }

    protected void bindWebView(WebView webView, ProgressBar progressBar, ListItem item) {
    }

    /**
     * Stores the state, lets the container be clicked only while checked, and rebinds the switch
     * value and description.
     */
    protected void setSwitchItemChecked(SwitchHolder holder, ListItem<?> item, boolean checked) {
        item.checked = checked;
        holder.container.setClickable(checked);
        holder.bindSwitchValue(checked, item);
    }

    /**
     * Shows the title and hides the container, description and switch. In edit mode the edit text
     * becomes visible, enabled and focusable (unless read-only) with an empty hint; otherwise the
     * read-only value text is shown.
     */
    public void applyEditorState(EditableHolder viewHolder, boolean edit, boolean openIfNew) {
        if (viewHolder.container != null) {
            viewHolder.container.setVisibility(View.GONE);
        }
        if (viewHolder.titleView != null) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }
        if (viewHolder.descriptionView != null) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        }
        if (edit) {
            if (viewHolder.editText != null) {
                viewHolder.editText.setVisibility(View.VISIBLE);
                viewHolder.editText.setHint("");
                if (!this.readOnly) {
                    viewHolder.editText.setFocusable(true);
                    viewHolder.editText.setFocusableInTouchMode(true);
                }
                viewHolder.editText.setEnabled(true);
                // Edit mode resets any other input type to plain text; callers needing another
                // type must set it afterwards, as bindNumber does.
                if (viewHolder.editText.getInputType() != InputType.TYPE_CLASS_TEXT) {
                    viewHolder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                // In edit mode a row tap focuses the edit text instead of reporting a click.
                viewHolder.onFocusListen();
            }
            if (viewHolder.valueText != null) {
                viewHolder.valueText.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.editText != null) {
                viewHolder.editText.setVisibility(View.GONE);
                // Leaving edit mode restores the normal row click.
                viewHolder.setClickListener();
            }
            if (viewHolder.valueText != null) {
                viewHolder.valueText.setVisibility(View.VISIBLE);
            }
            // openIfNew decides whether the clear icon may appear on the value text.
            viewHolder.setEditorVisible(openIfNew);
        }
        if (viewHolder.switchView != null) {
            viewHolder.switchView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = this.items.get(position);
        if (item != null) {
            if (item.defaultView) {
                return 1;
            }
            return item.viewType;
        }
        return 0;
    }

    /**
     * Reached after itemClickListener has handled the click; forwards to onItemClick.
     */
    protected void onItemClicked(ListItem listItem, int index, View view, BaseHolder holder) {
        onItemClick(listItem, index, view, holder);
    }

    /** The row click under the name some forms use. */
    protected void onItemClick(ListItem listItem, int index, View view, BaseHolder holder) {
    }

    /**
     * Only the first item with the given field is changed: its checked flag is set and that row is
     * rebound.
     */
    public void setItemEnabled(FormField type, boolean enable) {
        for (int i = 0; i < this.items.size(); i++) {
            ListItem item = this.items.get(i);
            if (item.type != null && item.type.equals(type)) {
                item.checked = enable;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Always passes openIfNew as true, so outside edit mode a non-empty value shows the clear
     * icon.
     */
    public void showEditor(EditableHolder viewHolder, boolean edit) {
        applyEditorState(viewHolder, edit, true);
    }

    /**
     * When editing is enabled, the edit drawable is placed at the end with zero padding. When
     * disabled, the drawable is removed and 24dp of right padding takes its place, so the text
     * width stays the same either way.
     */
    public void applyIconState(TextView editText, boolean editEnabled) {
        if (editEnabled) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vector_mode_edit, 0);
            editText.setPadding(0, 0, 0, 0);
            return;
        }
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        editText.setPadding(0, 0, getIconPadding(editText.getResources()), 0);
    }

    /**
     * Returns false at the first failing item after showing a toast. With the age flag on, only
     * the confirmation check and the birth date check run; the required-field check runs only when
     * the flag is off.
     */
    public boolean validateAll() {
        for (ListItem item : this.items) {
            if (BooleanFlags.ageCheckEnabled) {
                if (item.type == FormField.underage_confirmation) {
                    if (!item.checked) {
                        Toast.makeText(this.context, getStringRes(R.string.underage_confirmation_required_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else if (item.type == FormField.birth_date) {
                    // Birthdates later than this moment sixteen years ago are rejected; for
                    // example, someone turning sixteen tomorrow fails, while someone who turned
                    // sixteen yesterday passes. A null birthdate is skipped.
                    Calendar sixteenYearsAgo = Calendar.getInstance();
                    sixteenYearsAgo.add(Calendar.YEAR, -16);
                    if (!StringUtils2.isNull(this.profile.birthdate) && this.profile.birthdate.after(sixteenYearsAgo.getTime())) {
                        Toast.makeText(this.context, getStringRes(R.string.underage_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else if (this.requiredTypes != null && this.requiredTypes.contains(item.type) && StringUtils2.isEmptyValue(getItemValue(item))) {
                showValidationError(item);
                return false;
            }
        }
        return true;
    }

    /**
     * The confirmation field gets its own short toast; any other missing field gets the general
     * long toast.
     */
    private void showValidationError(ListItem listItem) {
        if (listItem.type == FormField.underage_confirmation) {
            Toast.makeText(this.context, getStringRes(R.string.underage_confirmation_required_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.context, getStringRes(R.string.error_dont_enter_all_required_info), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * showEditor sets a plain text type, so the numeric input type is set after it. zeroEmpty is
     * passed on as the nullable flag of bindNumberValue.
     */
    public void bindNumber(Number number, EditableHolder holder, boolean zeroEmpty) {
        showEditor(holder, true);
        resetEditText(holder);
        if (holder.editText != null) {
            // Only a Float gets the decimal input type and the shared ValidationWatcher(2). Every other
            // Number type gets integer input.
            if (number instanceof Float) {
                holder.editText.setInputType(8194);
                holder.editText.removeTextChangedListener(getMaxLengthWatcher());
                // Removing before adding keeps a single registration of the shared watcher on this
                // view.
                holder.editText.addTextChangedListener(getMaxLengthWatcher());
            } else {
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        // The value is written last, after the input type and watcher are in place.
        holder.bindNumberValue(number, zeroEmpty);
    }

    /**
     * Holder for view type 2; it registers itself with the adapter as soon as it is created.
     */
    public class RegisteredHolder extends BaseHolder {
        public RegisteredHolder(ViewGroup viewGroup, int layout) {
            super(viewGroup, layout);
            ProfileEditAdapter.this.registerHolder(this);
        }
    }

    /**
     * The add methods below only append to items and do not notify the adapter, so they suit
     * building the rows before display.
     */
    protected void addItem(FormField type) {
        this.items.add(new ListItem(type));
    }

    protected void addTextItem(CharSequence label) {
        this.items.add(new ListItem(label, FormField.text));
    }

    protected void addItemWithResource(FormField type, int labelRes) {
        this.items.add(new ListItem(type, labelRes));
    }

    protected <T> void addItemWithProvider(FormField type, ValueHolder<T> valueProvider) {
        this.items.add(new ListItem(type, valueProvider));
    }

    /**
     * Adds the row with the given label only when enable is true.
     */
    protected void addItemIf(FormField type, String label, boolean enable) {
        if (enable) {
            this.items.add(new ListItem(type, label));
        }
    }

    /**
     * A positive resource id becomes the item's label resource; 0 or less adds the item with its
     * default title.
     */
    protected void addItemIfEnabled(FormField type, int res, boolean enable) {
        if (enable) {
            if (res > 0) {
                this.items.add(new ListItem(type, res));
            } else {
                this.items.add(new ListItem(type));
            }
        }
    }

    /**
     * An empty label falls back to the field's default title.
     */
    protected void addItemWithText(FormField type, CharSequence label) {
        if (StringUtils2.isEmptyText(label)) {
            this.items.add(new ListItem(type));
        } else {
            this.items.add(new ListItem(type, label));
        }
    }

    public void disableItem(FormField type) {
        setItemEnabled(type, false);
    }

    /**
     * Always enabled; the callback supplies the row's options.
     */
    protected void addItemWithOptions(FormField type, ProfileFieldSource callback) {
        addItemWithCallback(type, true, callback);
    }

    protected void addItemWithFlag(FormField type, boolean enable) {
        addItemIfEnabled(type, 0, enable);
    }

    /**
     * A non-empty hint is stored as the item's description, so it shows under the field.
     */
    protected void addItemWithHint(FormField type, String label, String hint) {
        ListItem listItem = StringUtils2.isEmptyString(label) ? new ListItem<>(type) : new ListItem<>(label, type);
        if (StringUtils2.isEmptyString(hint)) {
            this.items.add(listItem);
        } else {
            listItem.description = hint;
            this.items.add(listItem);
        }
    }

    // Removes the first item of types[0] together with the directly following items of the other types.
    protected void removeItemsOfTypes(FormField... types) {
        if (!StringUtils2.isEmptyList(this.items)) {
            FormField first = types[0];
            // Only the first match of types[0] is handled. After it is removed, each later type is
            // compared with the item now following the removed rows, and non-matching items are
            // kept. For types A,B,C on rows A,B,X,C: A and B are removed, then C is compared with
            // X and nothing more is removed.
            for (int i = 0; i < this.items.size(); i++) {
                FormField type = this.items.get(i).type;
                if (type != null && type == first) {
                    this.items.remove(i);
                    notifyItemRemoved(i);
                    int removed = 1;
                    for (int j = 1; j < types.length; j++) {
                        int index = i - removed + j;
                        // The search stops at the end of the list or at a row without a field.
                        if (index >= this.items.size()) {
                            break;
                        }
                        FormField next = this.items.get(index).type;
                        if (next == null) {
                            break;
                        }
                        if (next == types[j]) {
                            this.items.remove(index);
                            notifyItemRemoved(index);
                            removed++;
                        }
                    }
                    // Each removed row is reported at its index at the time of its removal.
                    return;
                }
            }
        }
    }

    /**
     * A position hint of 0 matches the first item of the type, whatever its label.
     */
    protected int removeItemOfType(FormField type, boolean refresh) {
        return removeItemAt(type, 0, refresh);
    }

    protected int removeItem(FormField type) {
        return removeItemOfType(type, true);
    }

    /**
     * A non-zero positionHint is compared with the item's labelRes, so it selects among items of
     * one type by label resource. Returns the removed index or -1; with refresh false the caller
     * must notify the adapter.
     */
    protected int removeItemAt(FormField type, int positionHint, boolean refresh) {
        for (int i = 0; i < this.items.size(); i++) {
            ListItem listItem = this.items.get(i);
            if (listItem.type != null && listItem.type.equals(type) && (positionHint == 0 || listItem.labelRes == positionHint)) {
                this.items.remove(i);
                if (refresh) {
                    notifyItemRemoved(i);
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty values are shown as "---"; the holder applies the same rule again.
     */
    protected void bindLabelText(String value, LabelHolder holder, ListItem item) {
        if (StringUtils2.isEmptyString(value)) {
            holder.bindLabelText("---", item);
        } else {
            holder.bindLabelText(value, item);
        }
    }

    /**
     * Shows the picker anchored to view; the chosen value goes to callback, and then the row at
     * index is rebound.
     */
    protected <T> void bindFieldValues(int index, View view, List<? extends ValueEvent<T>> events, ItemAction<T> callback) {
        SportTypePicker.show(this.lifecycleOwner, view, events, value -> applyItemAction(callback, index, value));
    }

    /**
     * Returns the position after the first anchor item. A new item is inserted and announced there
     * only when that position does not already hold newType, so repeated calls add it once; e.g.
     * with the anchor at 3 the result is 4 either way.
     */
    protected int insertAfterType(FormField anchor, FormField newType) {
        if (StringUtils2.isEmptyList(this.items)) {
            return -1;
        }
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).type.equals(anchor)) {
                int next = i + 1;
                if (next >= this.items.size() || !this.items.get(next).type.equals(newType)) {
                    this.items.add(next, new ListItem(newType));
                    notifyItemInserted(next);
                }
                return next;
            }
        }
        return -1;
    }

    public void onDataChanged() {
    }

    /**
     * Items added this way are created with the callback and two false flags, and only when enable
     * is true.
     */
    protected void addItemWithCallback(FormField type, boolean enable, ProfileFieldSource callback) {
        if (enable) {
            this.items.add(new ListItem(type, false, false, callback));
        }
    }

    /**
     * The state is stored both as the text "true" or "false" and as the checked flag. With the age
     * flag on, the confirmation field also sets the profile's over16.
     */
    protected void setCheckedValue(ListItem item, int index, boolean isChecked) {
        if (item != null) {
            item.value = "" + isChecked;
            item.checked = isChecked;
            if (BooleanFlags.ageCheckEnabled && item.type == FormField.underage_confirmation) {
                this.profile.over16 = isChecked;
            }
        }
    }

    /**
     * Positions outside 0 to size-1, such as -1 for a holder not yet bound, are ignored.
     */
    private void handleRowChange(RecyclerView.ViewHolder holder, boolean isChecked) {
        if (!StringUtils2.isEmptyList(this.items)) {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position <= this.items.size() - 1) {
                setCheckedValue(this.items.get(position), position, isChecked);
            }
        }
    }

    protected void onTextChanged(FieldViewAdapter.BaseViewHolder viewHolder, ListItem item, String value) {
    }

    /**
     * Returns the value of the first item with the field, cast to String, or null when no item has
     * it.
     */
    public String getValueOfType(FormField type) {
        for (ListItem item : this.items) {
            if (item.type != null && type.equals(item.type)) {
                return (String) getItemValue(item);
            }
        }
        return null;
    }

    /**
     * Default value source for validation and lookups; subclasses may derive the value
     * differently.
     */
    protected Object getItemValue(ListItem item) {
        return item.value;
    }

    protected String getStringRes(int res) {
        return this.context.getString(res);
    }

    protected String getFormattedString(int res, Object... args) {
        return this.context.getString(res, args);
    }

    /**
     * Resolved once from a color resource and reused by every switch description.
     */
    protected ColorStateList getHintColor() {
        if (this.hintColorList == null) {
            this.hintColorList = ContextCompat.getColorStateList(this.context, 2131101090);
        }
        return this.hintColorList;
    }

    protected ColorStateList getTextColor() {
        if (this.textColorList == null) {
            this.textColorList = ContextCompat.getColorStateList(this.context, 2131100560);
        }
        return this.textColorList;
    }

    /**
     * Index of the first item with the field, or -1 when the list is empty, the field is null or
     * nothing matches.
     */
    protected int indexOfType(FormField type) {
        if (!StringUtils2.isEmptyList(this.items) && type != null) {
            for (int index = 0; index < this.items.size(); index++) {
                if (type.equals(this.items.get(index).type)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Empty or unparsable text gives 0: "" and "abc" give 0.0, "1.5" gives 1.5.
     */
    protected float parseFloatOrZero(String value) {
        if (StringUtils2.isEmptyString(value)) {
            return 0.0f;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Marks the first matching row as focus target with a flash pending and rebinds it; returns
     * its index or -1 when no row has the field.
     */
    public int focusItem(FormField type) {
        for (int i = 0; i < this.items.size(); i++) {
            ListItem listItem = this.items.get(i);
            if (listItem.type != null && listItem.type.equals(type)) {
                this.focusedPosition = i;
                this.focusPending = true;
                notifyItemChanged(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebinds only the first row with the field.
     */
    public void refreshItemOfType(FormField type) {
        if (!StringUtils2.isEmptyList(this.items) && type != null) {
            for (int index = 0; index < this.items.size(); index++) {
                FormField formField = this.items.get(index).type;
                if (formField != null && formField.equals(type)) {
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * Posts a rebind of the first matching row to the RecyclerView's message queue, so it runs
     * after the current layout pass instead of during it.
     */
    public void scrollToItem(FormField type, RecyclerView recyclerView) {
        if (!StringUtils2.isEmptyList(this.items) && type != null) {
            for (int i = 0; i < this.items.size(); i++) {
                FormField formField = this.items.get(i).type;
                if (formField != null && formField.equals(type)) {
                    int position = i;
                    recyclerView.post(() -> refreshItem(position));
                    return;
                }
            }
        }
    }

    private void refreshItem(int i) {
        notifyItemChanged(i);
    }

    /**
     * The resolved theme value is cached in cachedIconPadding; a resolved value of 0 would be
     * looked up again on each call.
     */
    public int getDividerColor() {
        if (this.cachedIconPadding == 0) {
            this.cachedIconPadding = UiUtils.resolveThemeResourceId(this.context, R.attr.controlDividerColor);
        }
        return this.cachedIconPadding;
    }

    public void onDetachView() {
    }

    /**
     * 24dp converted once and cached, e.g. 48 px at a density of 2.
     */
    private int getIconPadding(Resources resources) {
        if (this.cachedDividerPadding == 0) {
            this.cachedDividerPadding = UiUtils.dpToPx(resources, 24);
        }
        return this.cachedDividerPadding;
    }

    /**
     * Lazily creates the single ValidationWatcher(1) that applyInputConfig attaches for decimal
     * limit 1.
     */
    private TextWatcher getMinLengthWatcher() {
        if (this.minLengthWatcher == null) {
            this.minLengthWatcher = new ValidationWatcher(1);
        }
        return this.minLengthWatcher;
    }

    /**
     * Lazily creates the single ValidationWatcher(2) used for decimal limit 2 and for Float values
     * in bindNumber.
     */
    private TextWatcher getMaxLengthWatcher() {
        if (this.maxLengthWatcher == null) {
            this.maxLengthWatcher = new ValidationWatcher(2);
        }
        return this.maxLengthWatcher;
    }

    /**
     * 60 percent of the screen width, truncated to int and computed once per adapter.
     */
    private int getCachedWidth() {
        if (this.cachedMaxWidth == 0) {
            this.cachedMaxWidth = (int) (UiUtils.getScreenWidth(this.context) * 0.6);
        }
        return this.cachedMaxWidth;
    }

    /**
     * The callback runs first, so the rebind of the row shows the value it stored.
     */
    private <T> void applyItemAction(ItemAction<T> action, int position, ValueEvent<T> value) {
        action.onItemAction(value);
        notifyItemChanged(position);
    }
}
