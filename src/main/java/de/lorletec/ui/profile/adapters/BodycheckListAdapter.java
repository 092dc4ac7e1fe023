package de.lorletec.ui.profile.adapters;

import recycler.FieldViewAdapter;

import app.model.BodycheckItem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contracts.SessionState;
import app.eventbus.BooleanFlags;
import bodycheck.BodycheckListener;
import bodycheck.HistoryDecoration;
import app.util2.DateUtils;
import app.util2.MapUtils;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import de.lorletec.R;
import de.lorletec.common.views.recyclerView.PrefetchLayoutManager;
import de.lorletec.ui.ai.ProfessionalUtils;
import de.lorletec.ui.profile.ProfileFormatter;
import de.lorletec.ui.view.ExpandableTextView;
import de.lorletec.view.BodyscanHuman;

import java.util.ArrayList;
import java.util.List;

import analysis.AnalysisHelper;

import prefs.PrefsDatabase;

import styling.ButtonStyler;

/**
 * Adapter for displaying body check history
 */
public class BodycheckListAdapter extends FieldViewAdapter.BaseItemAdapter<BodycheckItem, FieldViewAdapter.BaseViewHolder> {
    /**
     * These values are the view types and, in detail mode, also the stable item ids. itemTypes
     * holds each value at most once, which keeps those ids unique.
     */
    private static final int ITEM_SCORE = 0; //the score of the selected bodycheck
    private static final int ITEM_MASS = 1; //the detailed mass analysis
    private static final int ITEM_CHART = 2; //the body type matrix
    private static final int ITEM_AI = 3; //the ai summary
    private static final int ITEM_HISTORY = 4; //the history of all bodychecks

    /**
     * Used only in list mode, where every row is one bodycheck instead of a detail section.
     */
    private static final int ITEM_LIST = 5; //an entry of the list of all bodychecks

    private final Context context;
    private BodycheckItem selectedItem; //bodycheckitem that is shown
    private BodycheckListener listener;
    /**
     * When true, the adapter shows one row per bodycheck. When false, it shows the sections in
     * itemTypes, all bound to selectedItem.
     */
    private boolean loading; //indicates if the list of all bodychecks is shown
    private int offsetX; //offset for picture placement
    private int offsetY; //offset for picture placement
    private final float columnWidth; //width of a column in the bmi-scale
    private final float padding; //padding of the bmi-scale wrapper
    private final ArrayList<Integer> itemTypes; //different types of items to be displayed by the adapter
    private final boolean hasMass; //ai summary enabled for the session?
    private final boolean hasAi; //current user has ai?
    private final PrefsDatabase profile;
    private final SessionState session;

    public BodycheckListAdapter(Context context, SessionState session, PrefsDatabase profile, BodycheckListener listener) {
        super(-1);
        this.listener = listener;
        this.context = context;
        this.session = session;
        this.profile = profile;

        // hasMass decides whether the AI section can appear at all. hasAi also needs a non-empty
        // AI token in the profile, and it only drives the avatar binding.
        hasMass = session.isMassEnabled();
        hasAi = hasMass && !StringUtils2.isEmpty(profile.getAiToken());
        // pix_24 holds the pixel size of 1dp, so each product below converts a dp value. At
        // density 2.0, offsetX is 24px and offsetY is 64px.
        float pix_24 = UiUtils.dpToPxFloat(context.getResources().getDisplayMetrics(), 1);
        offsetX = (int) (12f * pix_24);
        offsetY = (int) (32f * pix_24);

        /**
         * calculate the column width of the bmi scale
         * screen width minus 56dp of padding, divided into 6 columns
         */
        columnWidth = (UiUtils.getScreenWidth(context) - (56f * pix_24)) / 6;
        // Example: a 1080px screen at density 3.0 gives columnWidth (1080 - 168) / 6 = 152px and
        // padding 12px.
        padding = 4f * pix_24;

        // The order of additions is the order of the sections on screen. ITEM_HISTORY stays last,
        // and updateMassItem relies on that when it puts ITEM_AI back.
        itemTypes = new ArrayList<>();
        itemTypes.add(ITEM_SCORE);
        itemTypes.add(ITEM_MASS);
        // The matrix section appears only when the enterprise flag is set, and then only if the
        // profile is incomplete or the bodycheck is visible.
        if (BooleanFlags.ENTERPRISE && (!session.getCurrentUser().isProfileComplete()
                || session.getCurrentUser().getUserProfile().isBodycheckVisible())) {
            itemTypes.add(ITEM_CHART);
        }
        if (hasMass) {
            itemTypes.add(ITEM_AI);
        }
        itemTypes.add(ITEM_HISTORY);
    }

    /**
     * passes the text of the view and the given info text to the listener
     */
    private void showInfo(TextView view, int infoRes, String extra) {
        // Without a listener, a tap on an info button does nothing.
        if (listener != null) {
            Context viewContext = view.getContext();
            listener.showInfo(view.getText().toString(), viewContext.getString(infoRes), extra);
        }
    }

    /**
     * shows the ai item only when the selected item is in progress or has a summary
     */
    private void updateMassItem() {
        // Needs a non-null selectedItem. A finished check without a summary loses the AI section;
        // any other check gets it back, and the contains check prevents a second entry.
        if (hasMass) {
            if (!selectedItem.inProgress && StringUtils2.isEmpty(selectedItem.getSummary())) {
                int index = itemTypes.indexOf(ITEM_AI);
                if (index != -1) {
                    itemTypes.remove(index);
                }
            } else if (!itemTypes.contains(ITEM_AI)) {
                // Reinsert ITEM_AI right before the history so the section order stays fixed. It
                // is appended only when no history entry exists.
                int index = itemTypes.indexOf(ITEM_HISTORY);
                if (index != -1) {
                    itemTypes.add(index, ITEM_AI);
                    return;
                }
                itemTypes.add(ITEM_AI);
            }
        }
    }

    @Override
    public FieldViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ITEM_MASS and any type not listed here get the mass holder.
        switch (viewType) {
            case ITEM_SCORE:
                return new BodyCheckScoreViewHolder(parent, R.layout.bodycheck_score_item);
            case ITEM_CHART:
                return new BodyCheckMatrixViewHolder(parent, R.layout.bodycheck_matrix_item);
            case ITEM_AI:
                return new BodyCheckAiViewHolder(parent, R.layout.bodycheck_ai_item);
            case ITEM_HISTORY:
                return new BodyCheckHistoryViewHolder(parent, R.layout.bodycheck_history_item);
            case ITEM_LIST:
                return new BodyCheckListViewHolder(parent, R.layout.bodycheck_list_item);
            default:
                return new BodyCheckMassViewHolder(parent, R.layout.bodycheck_mass_item);
        }
    }

    /**
     * override to show the list of all bodychecks when the item list is empty and otherwise to select the first item
     * unless the list is shown.
     */
    @Override
    public void setItems(List<BodycheckItem> items) {
        this.items = items;
        // A null or empty list forces list mode. Nothing here sets loading back to false; that
        // takes refreshLoading(false) or a tap on a list row.
        if (StringUtils2.isEmptyList(this.items)) {
            loading = true;
        } else {
            // In list mode the current selection is kept. Otherwise the first item becomes the
            // selection, and the click listener is told with position 0 and no view.
            if (!loading) {
                selectedItem = this.items.get(0);
                updateMassItem();
                if (clickListener != null) {
                    clickListener.onItemClick(selectedItem, 0, null, null);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (loading) {
            return super.getItemCount();
        }
        // In detail mode no rows are shown until an item has been selected.
        return selectedItem == null ? 0 : itemTypes.size();
    }

    @Override
    public long getItemId(int position) {
        // List mode uses the position as the id. Detail mode uses the section type, so the id
        // stays tied to its section when ITEM_AI is inserted or removed.
        return loading ? position : itemTypes.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return loading ? ITEM_LIST : itemTypes.get(position);
    }

    /**
     * remove item from items
     */
    public void removeItem(BodycheckItem item) {
        // Matches on _id and removes only the first match.
        for (int i = 0; i < items.size(); i++) {
            if (item._id.equals(items.get(i)._id)) {
                items.remove(i);
                if (loading) {
                    notifyItemRemoved(i);
                } else {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public BodycheckItem getItem(int position) {
        return getItem(null, position);
    }

    @Override
    public BodycheckItem getItem(RecyclerView.ViewHolder holder, int position) {
        // In detail mode every section binds the same selectedItem, whatever the position.
        return loading ? items.get(position) : selectedItem;
    }

    /**
     * Switches between the list of all bodychecks (TRUE) and the details of the selected one.
     *
     * @param isLoading list state
     */
    public void refreshLoading(boolean isLoading) {
        // Skips the full rebind when the mode does not change.
        if (loading == isLoading) {
            return;
        }
        loading = isLoading;
        notifyDataSetChanged();
    }

    public class BodyCheckMassViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {

        BodyscanHuman leanBody = itemView.findViewById(R.id.leanBody);
        BodyscanHuman fatBody = itemView.findViewById(R.id.fatBody);
        TextView bmiValue = itemView.findViewById(R.id.bmiValue);
        View bmiSegment1 = itemView.findViewById(R.id.bmiSegment1);
        View bmiSegment2 = itemView.findViewById(R.id.bmiSegment2);
        View bmiSegment3 = itemView.findViewById(R.id.bmiSegment3);
        View bmiSegment4 = itemView.findViewById(R.id.bmiSegment4);
        View bmiSegment5 = itemView.findViewById(R.id.bmiSegment5);
        TextView rangeLabel1 = itemView.findViewById(R.id.rangeLabel1);
        TextView rangeLabel2 = itemView.findViewById(R.id.rangeLabel2);
        TextView rangeLabel3 = itemView.findViewById(R.id.rangeLabel3);
        TextView rangeLabel4 = itemView.findViewById(R.id.rangeLabel4);
        TextView rangeLabel5 = itemView.findViewById(R.id.rangeLabel5);
        TextView rangeLabel6 = itemView.findViewById(R.id.rangeLabel6);
        TextView bmiInfoText = itemView.findViewById(R.id.bmiInfo);
        TextView fatInfoText = itemView.findViewById(R.id.fatInfo);

        private ProfileFormatter massHelper;

        @Keep
        public BodyCheckMassViewHolder(ViewGroup parent, int itemLayout) {
            super(parent, itemLayout);
            itemView.findViewById(R.id.bmiInfoButton).setOnClickListener(v -> onBmiInfoClick(v));
            itemView.findViewById(R.id.fatInfoButton).setOnClickListener(v -> onFatInfoClick(v));
            Resources res = parent.getContext().getResources();
            massHelper = new ProfileFormatter(this.itemView, res.getString(R.string.BodyScanType_ClimptonRange),
                    res.getString(R.string.BodyScanType_HarrisBenedict), listener);
            ButtonStyler.styleButtons(rangeLabel1, rangeLabel2, rangeLabel3, rangeLabel4, rangeLabel5, rangeLabel6);
        }

        /**
         * calculate and show the bmi information in a scale (between normal, overweight, fat)
         * compressed / expanded to fit the screen width
         */
        private void bindBmi(BodycheckItem item) {
            //set the bmi value and calculate the position in the bmi scale
            bmiValue.setText(String.valueOf(Math.round(item.body_mass_index)));
            // The label shows the rounded value from before the clamp. A BMI of 55 reads "55"
            // while the marker sits at the right end of the scale.
            int index;
            float startValue;
            float range;

            //restrict to lower / upper bounds
            float bmi = item.body_mass_index;
            if (bmi < 10.0f) {
                // The clamp works on a local copy, so the item keeps its own value after this
                // bind.
                bmi = 10.0f;
            } else if (bmi > 50.0f) {
                bmi = 50.0f;
            }
            // There are six columns: below 18.5, 18.5 to 25, 25 to 30, 30 to 35, 35 to 40, and 40
            // to 50. startValue is the column's lower bound, and range is the BMI span stretched
            // over one column width.
            if (bmi < 18.5) {
                startValue = 10;
                range = 8.4f;
                index = 0;
            } else if (bmi < 25.0) {
                startValue = 18.5f;
                range = 6.4f;
                index = 1;
            } else if (bmi < 30.0) {
                startValue = 25.0f;
                range = 4.9f;
                index = 2;
            } else if (bmi < 35.0) {
                startValue = 30.0f;
                range = 4.9f;
                index = 3;
            } else if (bmi < 40.0) {
                startValue = 35.0f;
                range = 4.9f;
                index = 4;
            } else {
                startValue = 40.0f;
                range = 10.0f;
                index = 5;
            }
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) bmiValue.getLayoutParams();
            // Example with columnWidth 152 and padding 12: a BMI of 27 gives index 2, so 2 * 152 +
            // 2.0 * (152 / 4.9) ≈ 366. The start margin becomes 378px.
            float marginStart = (index * columnWidth) + (bmi - startValue) * (columnWidth / range);
            params.setMarginStart(Math.round(padding + marginStart));
            bmiValue.setLayoutParams(params);
        }

        private void onBmiInfoClick(View v) {
            showBmiInfo();
        }

        private void onFatInfoClick(View v) {
            showFatInfo();
        }

        /**
         * shows information about the mfp range
         */
        private void showFatInfo() {
            BodycheckListAdapter.this.showInfo(fatInfoText, R.string.BodyScanInfo_MFPRange, "");
        }

        /**
         * shows information about the bmi
         */
        private void showBmiInfo() {
            BodycheckListAdapter.this.showInfo(bmiInfoText, R.string.Profile_BMI_Information, "");
        }

        @Override
        public void bind(BodycheckItem item) {
            bindBmi(item);
            massHelper.format(item);
            // binding the body painter
            leanBody.setBody(selectedItem.trunk_lean_mass);
            leanBody.setLeftArm(selectedItem.left_arm_lean_mass, R.string.BodyScanSide_Left);
            leanBody.setRightArm(selectedItem.right_arm_lean_mass, R.string.BodyScanSide_Right);
            leanBody.setLeftLeg(selectedItem.left_leg_lean_mass, R.string.BodyScanSide_Upper);
            leanBody.setRightLeg(selectedItem.right_leg_lean_mass, R.string.BodyScanSide_Lower);
            fatBody.setBody(selectedItem.trunk_fat_mass);
            fatBody.setLeftArm(selectedItem.left_arm_fat_mass, R.string.BodyScanSide_Left);
            fatBody.setRightArm(selectedItem.right_arm_fat_mass, R.string.BodyScanSide_Right);
            fatBody.setLeftLeg(selectedItem.left_leg_fat_mass, R.string.BodyScanSide_Upper);
            fatBody.setRightLeg(selectedItem.right_leg_fat_mass, R.string.BodyScanSide_Lower);
        }

    }

    /**
     * This ViewHolder shows one of the previous bodychecks of a user.
     * By clicking on a list item it becomes the selected bodycheck and the adapter switches back
     * from the list to the details of the selected bodycheck.
     */
    public class BodyCheckListViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {

        private final TextView dateLabel = itemView.findViewById(R.id.valueDate);
        private final TextView valueLabel = itemView.findViewById(R.id.valueLabel);
        private final View divider = itemView.findViewById(R.id.divider);

        @Keep
        public BodyCheckListViewHolder(ViewGroup parent, int itemLayout) {
            super(parent, itemLayout);
            itemView.findViewById(R.id.detailButton).setOnClickListener(v -> onDetailClick(v));
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onDetailClick(View v) {
            BodycheckItem item = getItemForHolder(this);
            if (item == null || listener == null) {
                return;
            }
            listener.onItemSelected(item);
        }

        private void onItemClick(View v) {
            // Taps count only in list mode. A tap makes that row the selection and switches to the
            // detail sections.
            if (!loading) {
                return;
            }
            loading = false;
            //get the selected item from array
            int position = getBindingAdapterPosition();
            selectedItem = BodycheckListAdapter.this.items.get(position);
            //show or hide the ai item depending on the selected item
            updateMassItem();
            // itemTypes must be updated before this refresh, so the new row count includes or
            // drops the AI section for the new selection.
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onItemClick(selectedItem, position, v, null);
            }
        }


        @Override
        public void bind(BodycheckItem item) {
            dateLabel.setText(DateUtils.formatDate(item.created));
            valueLabel.setText(String.valueOf(item.getScore()));
            //only show divider when ai is enabled and the item is not in progress
            if (hasMass && !item.inProgress) {
                divider.setVisibility(StringUtils2.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ViewHolder for the score of the selected bodycheck
     */
    public class BodyCheckScoreViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {
        ProgressBar progressBar = itemView.findViewById(R.id.scalePointsProgressBar);
        TextView scoreLabel = itemView.findViewById(R.id.bodycheckTitle);
        TextView scoreValue = itemView.findViewById(R.id.scoreValue);

        @Keep
        public BodyCheckScoreViewHolder(ViewGroup parent, int itemLayout) {
            super(parent, itemLayout);
            itemView.findViewById(R.id.infoButton).setOnClickListener(this::onButtonClick);
        }

        private void onButtonClick(View v) {
            showScoreInfo();
        }

        /**
         * shows information about the score
         */
        private void showScoreInfo() {
            BodycheckListAdapter.this.showInfo(scoreLabel, R.string.BodyCheckInfo_scale, "");
        }

        @Override
        public void bind(BodycheckItem item) {
            final float score = item.getScore();
            progressBar.setProgress(Math.round(score));
            //set observer on value to move the text views on layout
            scoreValue.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A layout without width is ignored. After the first layout with a width, the
                    // listener removes itself, so each bind moves the label once.
                    if (right > left) {
                        // The width is divided by 100 as a float. A 350px view gives 3.5px per
                        // point, so a score of 80 pads the label by 280px.
                        scoreValue.removeOnLayoutChangeListener(this);
                        //move the text value label according to the score
                        scoreValue.setPaddingRelative((int) (((right - left) / 100f) * score), 0, 0, 0);
                    }
                }
            });
            // Float concatenation always shows a decimal part, e.g. "80.0".
            scoreValue.setText(score + "");
            //change the color of bar depending on values
            Drawable drawable = ((LayerDrawable) progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
            // Below 30 is red, 30 up to below 70 is yellow, and 70 and above is green.
            if (score < 30.0f) {
                MapUtils.tintDrawable(drawable, R.color.bc_red, itemView.getContext());
            } else if (score < 70.0f) {
                MapUtils.tintDrawable(drawable, R.color.bc_yellow, itemView.getContext());
            } else {
                MapUtils.tintDrawable(drawable, R.color.bc_green, itemView.getContext());
            }
        }
    }

    /**
     * ViewHolder for the image indicating the status in the matrix
     */
    public class BodyCheckMatrixViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {

        ImageView bodyImage = itemView.findViewById(R.id.bodyImage);
        ViewGroup matrixContainer = itemView.findViewById(R.id.bodyImageOverlay);
        private int offsetX;
        private int offsetY;


        @Keep
        public BodyCheckMatrixViewHolder(ViewGroup parent, int itemLayout) {
            super(parent, itemLayout);
            // The listener reads selectedItem on each layout, which is only safe because detail
            // rows exist only while one is selected. Both axes at 0 means no position.
            //observe the matrix constrain layout
            matrixContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    //calculate the positions in the matrix
                    offsetX = (right - left) / 3;
                    // These are the holder's own fields, shadowing the adapter's. Example: a
                    // 300 by 330px container with adapter offsets 24 and 64 gives cells of 100
                    // by 88px.
                    offsetY = (bottom - top - BodycheckListAdapter.this.offsetY) / 3;
                    //update the layout params of the image
                    ConstraintLayout.LayoutParams params =
                            (ConstraintLayout.LayoutParams) bodyImage.getLayoutParams();
                    int leftMargin = (int) ((selectedItem.body_type_analysis_axis_x * offsetX) - BodycheckListAdapter.this.offsetX);
                    // The y axis counts up from the bottom row. With the cells above, axis x 2
                    // and y 1 give leftMargin 200 - 24 = 176 and topMargin 2 * 88 - 24 + 64 =
                    // 216.
                    int topMargin = (int) (((3 - selectedItem.body_type_analysis_axis_y) * offsetY)
                            - BodycheckListAdapter.this.offsetX + BodycheckListAdapter.this.offsetY);
                    params.leftMargin = leftMargin;
                    params.topMargin = topMargin;
                    //post the layout update
                    bodyImage.post(() -> {
                        // Posting applies the new params after the layout pass that triggered
                        // this callback, instead of changing layout in the middle of it.
                        bodyImage.setLayoutParams(params);
                    });
                }
            });
        }

        @Override
        public void bind(BodycheckItem item) {
            //hide the image when there is no position in the matrix
            bodyImage.setVisibility(item.body_type_analysis_axis_x != 0 || item.body_type_analysis_axis_y != 0
                    ? View.VISIBLE : View.GONE);
            //lay out the matrix again so the image is placed for this item
            matrixContainer.requestLayout();
        }
    }

    public class BodyCheckAiViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {

        private final View headerView = itemView.findViewById(R.id.bodyImageOverlay);
        private final ExpandableTextView expandableText = itemView.findViewById(R.id.summaryText);
        private final TextView summaryLabel = itemView.findViewById(R.id.bodycheckTitle);
        private final ImageView summaryIcon = itemView.findViewById(R.id.aiIcon);
        private final View secondDivider = itemView.findViewById(R.id.divider2);
        private final View firstDivider = itemView.findViewById(R.id.divider1);
        private final View notificationSpacer = itemView.findViewById(R.id.notificationSpacer);
        private final ImageView notificationImage = itemView.findViewById(R.id.notificationImage);
        private final View thirdDivider = itemView.findViewById(R.id.divider3);
        private final View aiSpacer = itemView.findViewById(R.id.aiSpacer);

        private AnalysisHelper analysisHelper;

        @Keep
        public BodyCheckAiViewHolder(ViewGroup parent, int itemLayout) {
            super(parent, itemLayout);
            analysisHelper = AnalysisHelper.create(parent.getContext());
            // The tint and accent colour apply only with a complete profile. Otherwise the
            // layout's own colours remain.
            if (session.getCurrentUser().isProfileComplete()) {
                session.getCurrentUser().tintViews(summaryLabel, headerView);
                //set the color of the expanded text the same color as in the header
                expandableText.setExpandedTextColor(session.getCurrentUser().getAccentColor());
            }
            //collapse the ai text
            expandableText.collapse();
        }

        @Override
        public void bind(BodycheckItem item) {
            //depending on "inProgress" show different hiding or showing
            if (item.inProgress) {
                // Both branches set every one of these views, so a recycled holder keeps no
                // visibility from an earlier item.
                expandableText.setVisibility(View.GONE);
                summaryLabel.setVisibility(View.GONE);
                summaryIcon.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);
                firstDivider.setVisibility(View.GONE);
                notificationSpacer.setVisibility(View.VISIBLE);
                notificationImage.setVisibility(View.VISIBLE);
                thirdDivider.setVisibility(View.VISIBLE);
                aiSpacer.setVisibility(View.VISIBLE);
                ProfessionalUtils.bindAvatarVisibility(hasAi, profile, notificationImage);
            } else {
                expandableText.setVisibility(View.VISIBLE);
                summaryLabel.setVisibility(View.VISIBLE);
                summaryIcon.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.VISIBLE);
                firstDivider.setVisibility(View.VISIBLE);
                notificationSpacer.setVisibility(View.GONE);
                notificationImage.setVisibility(View.GONE);
                thirdDivider.setVisibility(View.GONE);
                aiSpacer.setVisibility(View.GONE);
                //format the summary text
                expandableText.setExpandedText(analysisHelper.format(item.getSummary()));
                ProfessionalUtils.bindAvatar(hasAi, profile, null, null, summaryIcon);
            }
        }
    }

    /**
     * ViewHolder for the horizontal history list of bodychecks
     */
    public class BodyCheckHistoryViewHolder extends FieldViewAdapter.BaseItemViewHolder<BodycheckItem> {

        RecyclerView historyList = itemView.findViewById(R.id.list);
        private FieldViewAdapter<BodycheckItem, HistoryListAdapter.ViewHolder> historyAdapterHelper;
        private HistoryDecoration historyDecoration;


        @Keep
        public BodyCheckHistoryViewHolder(ViewGroup parent, int itemLayout) {
            super(parent, itemLayout);
            PrefetchLayoutManager layoutManager = new PrefetchLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setPrefetchItemSize(UiUtils.getPixelDimension(parent.getResources(), R.dimen.history_card_width));
            layoutManager.setPrefetchCount(1);
            historyList.setLayoutManager(layoutManager);
        }

        /**
         * The history list is built from this adapter's items on each bind, so it shows the
         * bodychecks of the latest setItems or removeItem.
         */
        @Override
        public void bind(BodycheckItem item) {
            HistoryListAdapter adapter = new HistoryListAdapter(items);
            historyAdapterHelper = new FieldViewAdapter<>(historyList, adapter, false, false, null);
            if (historyDecoration != null) historyList.removeItemDecoration(historyDecoration);
            historyDecoration = new HistoryDecoration(itemView.getContext(), adapter);
            historyList.addItemDecoration(historyDecoration);
        }
    }

}
