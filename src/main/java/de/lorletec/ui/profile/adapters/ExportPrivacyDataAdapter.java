/*
 * Lists data export requests, one row each with a creation date and a status label. The
 * constructor resolves the colors and the done text once. bindItem styles each row by its
 * lower-cased status and leaves the label clickable only for done requests. A click on a status
 * label is passed to the adapter's item click listener with that row's request.
 */
package de.lorletec.ui.profile.adapters;

import recycler.FieldViewAdapter;

import app.brand.BrandThemeController;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.R;
import de.lorletec.core.model.user.DataExportRequest;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util2.StringUtils2;

/**
 * Adapter to display a list of data export requests.
 * The status of a done request can be clicked in order to access the request data
 */
public class ExportPrivacyDataAdapter extends FieldViewAdapter.BaseItemAdapter<DataExportRequest, ExportPrivacyDataAdapter.ExportPrivacyDataViewHolder> {

    /**
     * Color for done requests: the brand's accent color when theming is enabled, otherwise the
     * app's primary color.
     */
    private int doneColor;
    private int otherColor;
    private String doneText;
    /**
     * One formatter is shared by every adapter instance and gives day.month.year and 24-hour time.
     * Locale.US keeps the digits the same on every device locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US);

    public class ExportPrivacyDataViewHolder extends FieldViewAdapter.BaseViewHolder {
        TextView dateText;
        TextView statusText;

        @Keep
        public ExportPrivacyDataViewHolder(View v) {
            super(v);
            dateText = v.findViewById(R.id.valueDate);
            statusText = v.findViewById(R.id.requestDuration);
            statusText.setOnClickListener(this::onRequestClick);
        }

        /**
         * Passes a click on the status of a request to the click listener
         */
        private void onRequestClick(View view) {
            // The position is -1 while the holder is not bound to a row, so the check below skips
            // the click then.
            int position = ExportPrivacyDataViewHolder.this.getAdapterPosition();
            if (position >= 0 && !StringUtils2.isEmptyList(ExportPrivacyDataAdapter.this.items)) {
                ExportPrivacyDataAdapter.this.itemClickListener.onItemClick(ExportPrivacyDataAdapter.this.items.get(position), position, view, null);
            }
        }
    }

    public ExportPrivacyDataAdapter(Resources res, BrandThemeController brandThemeController) {
        super(R.layout.export_privacy_data_item);

        if (brandThemeController.isThemeEnabled()) {
            doneColor = brandThemeController.getPrimaryAccentColor();
        } else {
            doneColor = res.getColor(R.color.color_primary);
        }
        otherColor = res.getColor(R.color.grey_text);
        doneText = res.getString(R.string.BrandPrivacy_Status_Done);

    }

    @Override
    public void bindItem(ExportPrivacyDataViewHolder vh, int position, DataExportRequest item) {
        vh.dateText.setText(DATE_FORMAT.format(item.created));
        // Lower-casing makes the match case-insensitive, so "Done" and "DONE" both reach the done
        // case. Any unknown status is shown as it came, in grey and not clickable.
        String state = item.status.toLowerCase();
        switch (state) {
            case "inprogress":
                vh.statusText.setTextColor(otherColor);
                vh.statusText.setText(R.string.BrandPrivacy_Status_InProgress);
                vh.statusText.setClickable(false);
                break;
            case "done":
                vh.statusText.setTextColor(doneColor);
                vh.statusText.setText(doneText);
                vh.statusText.setClickable(true);
                break;
            case "open":
                vh.statusText.setTextColor(otherColor);
                vh.statusText.setText(R.string.BrandPrivacy_Status_Open);
                vh.statusText.setClickable(false);
                break;
            default:
                vh.statusText.setTextColor(otherColor);
                vh.statusText.setText(item.status);
                vh.statusText.setClickable(false);
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the hash of the request id, so two different ids could map to the same
        // row id.
        return items.get(position).id.hashCode();
    }

}
