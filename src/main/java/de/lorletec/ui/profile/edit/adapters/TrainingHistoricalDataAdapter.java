/*
 * Lists training history entries, each with a formatted date and a value followed by the unit. The
 * entry flagged latest shows a badge, has its delete view hidden and has its date and value views
 * made non-clickable. All user actions are sent to OnHistoryActionListener: the delete view calls
 * onItemClick with the position, a date touch calls onDelete, and a value touch calls onEdit.
 * removeItem drops an entry by id and notifies the removal.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.R;

import recycler.FieldViewAdapter;
import app.model.TrainingHistoryEntry;
import app.util2.DateUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;

import java.util.Locale;

public class TrainingHistoricalDataAdapter extends FieldViewAdapter.BaseItemAdapter<TrainingHistoryEntry, TrainingHistoricalDataAdapter.TrainingHistoricalDataViewHolder> {

   private OnHistoryActionListener listener;
   /**
    * Appended after every formatted value.
    */
   private String unit;

   public TrainingHistoricalDataAdapter(OnHistoryActionListener listener, String unit) {
      super(R.layout.row_training_history);
      this.listener = listener;
      this.unit = unit;
   }

   /**
    * A null or empty list returns at once. Only the first entry whose id matches through idEquals
    * is removed.
    */
   public void removeItem(String id) {
      if (StringUtils2.isEmpty(items)) return;
      for (int i = 0; i < items.size(); i++) {
         if (StringUtils.idEquals(items.get(i).id, id)) {
            items.remove(i);
            notifyItemRemoved(i);
            return;
         }
      }
   }


   public class TrainingHistoricalDataViewHolder extends FieldViewAdapter.BaseItemViewHolder<TrainingHistoryEntry> {

      TextView dateView;
      TextView badgeView;
      TextView valueView;
      View deleteView;

      @Keep
      @SuppressLint("ClickableViewAccessibility")
      public TrainingHistoricalDataViewHolder(View itemView) {
         super(itemView);
         dateView = itemView.findViewById(R.id.date);
         badgeView = itemView.findViewById(R.id.badge);
         valueView = itemView.findViewById(R.id.value);
         deleteView = itemView.findViewById(R.id.delete);

         dateView.setOnTouchListener((v, event) -> onEditTouch(v, event));
         valueView.setOnTouchListener((v, event) -> onValueTouch(v, event));
         deleteView.setOnClickListener(v -> onDeleteClick(v));
      }

      private void onDeleteClick(View v) {
         // getAdapterPosition can be negative for a holder no longer bound, and the range check
         // also guards against a list that shrank.
         int pos = getAdapterPosition();
         if (pos < 0 || pos > items.size() - 1) return;

         listener.onItemClick(items.get(pos), pos);
      }

      private boolean onEditTouch(View v, MotionEvent event) {
         // Only ACTION_UP on a clickable view (not the latest entry) triggers the listener, and
         // returning true consumes it. Other touch actions pass through.
         if (event.getAction() != MotionEvent.ACTION_UP || !v.isClickable()) return false;

         // itemOf(this) resolves the entry bound to this holder.
         listener.onDelete(itemOf(this));
         return true;
      }

      private boolean onValueTouch(View v, MotionEvent event) {
         if (event.getAction() != MotionEvent.ACTION_UP || !v.isClickable()) return false;

         listener.onEdit(itemOf(this));
         return true;
      }

      @Override
      public void bind(TrainingHistoryEntry item) {
         // The date is set to an empty string when missing, so a recycled holder doesn't keep the
         // previous row's date.
         if (!StringUtils2.isNullOrEmpty(item.date)) {
            dateView.setText(DateUtils.formatDate(item.date));
         } else {
            dateView.setText("");
         }

         // The German locale uses a decimal comma, so a value of 72.46 with unit "kg" shows as
         // "72,5 kg".
         valueView.setText(String.format(Locale.GERMAN, "%.1f %s", item.value, unit));

         // the latest entry shows a badge and can't be edited
         if (item.latest) {
            badgeView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.INVISIBLE);
            dateView.setClickable(false);
            valueView.setClickable(false);
         } else {
            badgeView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            dateView.setClickable(true);
            valueView.setClickable(true);
         }
      }
   }

   /**
    * Callbacks for row actions; the holder supplies the entry, and also its position for
    * onItemClick.
    */
   public interface OnHistoryActionListener {

      void onDelete(TrainingHistoryEntry historyEntry);

      void onEdit(TrainingHistoryEntry historyEntry);

      void onItemClick(TrainingHistoryEntry historyEntry, int position);

   }
}
