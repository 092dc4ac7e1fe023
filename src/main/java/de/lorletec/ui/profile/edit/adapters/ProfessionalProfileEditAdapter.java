/*
 * Builds and binds the professional section of the profile form from profile.fitnessFacility.
 * onAttachContext lays out the rows from the current pro type and subtypes. Choosing values then
 * runs in the order type, subtype, sub-subtype, and each level's choices are filtered by the level
 * above. After a type or subtype is chosen, updateDependentFields and updateSubSubtype insert or
 * remove the dependent rows and clear values that no longer apply. Text rows write contact details
 * straight into the profile.
 */
package de.lorletec.ui.profile.edit.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import app.contracts.ItemStyle;
import app.forms.FormField;
import app.forms.ListItem;
import app.search.PopupItem;
import popup.PopupMenuHelper;
import app.profile.ProfessionType;
import app.profile.Sport;
import app.profile.SportStyle;
import recycler.FieldViewAdapter;
import app.util2.StringUtils2;
import app.util2.UiUtils;

import de.lorletec.R;
import de.lorletec.api.model.TitleValueStr;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.dialog.MultiSelectListDialog;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class ProfessionalProfileEditAdapter extends ProfileEditAdapter {

   /**
    * Used only to show the multi-select dialogs for subtypes and sub-subtypes.
    */
   private final FragmentManager fragmentManager;

   public ProfessionalProfileEditAdapter(LifecycleOwner lifecycleOwnerRef, FragmentManager fragmentManager, ItemStyle itemStyle, AppSettings settings, UserProfile userProfile) {
      super(lifecycleOwnerRef, itemStyle, settings, userProfile);

      this.fragmentManager = fragmentManager;
   }

   @SuppressWarnings("ConstantConditions")
   @Override
   protected void onItemClicked(ListItem item, int position, View view, BaseHolder holder) {
      UiUtils.hideKeyboard((Activity) context);
      switch (item.type) {
         case pro_type:
            ArrayList<PopupItem> list = new ArrayList<>();
            for (ProfessionType st : ProfessionType.availableValues()) {
               list.add(new PopupItem(context, st.description));
            }

            // onProTypeSelected resolves the chosen entry through ProfessionType.findByDescription
            // on the menu item id.
            PopupMenuHelper.show(context, view, list, menuItem -> onProTypeSelected(position, menuItem));
            break;
         case pro_subtype:
            // Subtype choices depend on the current pro type.
            ArrayList<TitleValueStr> values = Sport.sportsForProfession(profile.fitnessFacility.proType);
            if (StringUtils2.isEmpty(values)) return;

            String s = getStringRes(R.string.profile_pro_subtype);
            MultiSelectListDialog.show(fragmentManager, context, s, values, profile.fitnessFacility.proSubTypes, new MultiSelectListDialog.Listener() {
               @Override
               public void onSelected(Set<String> selected) {
                  profile.fitnessFacility.proSubTypes = selected;
                  notifyItemChanged(position);
                  // A changed subtype set can change which sport styles apply, so the sub-subtype
                  // row is checked again.
                  updateSubSubtype();
               }


               @Override
               public void onSearch(String name) {

               }
            });
            break;
         case pro_subsubtype:
            // Sub-subtype choices are filtered by the currently selected subtypes.
            ArrayList<TitleValueStr> sports = SportStyle.filterByProfession(profile.fitnessFacility.proSubTypes);
            if (StringUtils2.isEmpty(sports)) return;

            String ss = getStringRes(R.string.profile_pro_subsubtype);
            MultiSelectListDialog.show(fragmentManager, context, ss, sports, profile.fitnessFacility.proSubSubTypes, new MultiSelectListDialog.Listener() {
               @Override
               public void onSelected(Set<String> selected) {
                  profile.fitnessFacility.proSubSubTypes = selected;
                  notifyItemChanged(position);
               }

               @Override
               public void onSearch(String name) {

               }
            });
            break;
      }
   }

   @SuppressWarnings("ConstantConditions")
   @Override
   protected void onTextChanged(FieldViewAdapter.BaseViewHolder holder, ListItem item, String text) {
      switch (item.type) {
         case pro_email:
            profile.fitnessFacility.proEmail = text;
            break;
         case pro_mobile:
            profile.fitnessFacility.proMobile = text;
            break;
         case pro_web:
            profile.fitnessFacility.proWebsite = text;
            break;
         case pro_facebook:
            profile.fitnessFacility.proFacebook = text;
            break;
         case pro_instagram:
            profile.fitnessFacility.proInstagram = text;
            break;
         case pro_address:
            profile.fitnessFacility.proAddress = text;
            break;
         case pro_descr:
            profile.fitnessFacility.proDescription = text;
            break;
         case athlete_sports:
            profile.favouriteSport = text;
            break;
      }
   }

   @Override
   public void onAttachContext(Context context) {
      items = new ArrayList<>();

      boolean isCreator = profile.fitnessFacility.proType == ProfessionType.creator;
      // isPro needs the pro flag and a creator or athlete type; any other type, or null, hides the
      // subtype row.
      boolean isPro = profile.pro && (isCreator || profile.fitnessFacility.proType == ProfessionType.athlete);
      boolean isBodyBuilderPro = isPro && profile.fitnessFacility.proSubTypes != null && profile.fitnessFacility.proSubTypes.contains(Sport.bodybuilding.getValue());

      FormField type = FormField.pro_type;
      addItem(type);
      addItemWithFlag(FormField.pro_subtype, isPro);
      addItemWithFlag(FormField.pro_subsubtype, isBodyBuilderPro);
      addItemWithResource(FormField.header, R.string.profile_contact_information);
      addItem(FormField.pro_email);
      addItem(FormField.pro_mobile);
      addItem(FormField.pro_web);
      addItem(FormField.pro_facebook);
      addItemWithFlag(FormField.pro_instagram, isCreator);
      addItem(FormField.pro_address);
      addItem(FormField.pro_descr);
      addItemWithText(FormField.athlete_sports, "E.g. Tennis, Football, Hockey");

      requiredTypes = Collections.singletonList(type);
   }

   /**
    * When no sport style matches the selected subtypes, the stored sub-subtypes are cleared and
    * the row is removed. Otherwise the row is placed after the subtype row.
    */
   public void updateSubSubtype() {
      if (StringUtils2.isEmpty(SportStyle.filterByProfession(profile.fitnessFacility.proSubTypes))) {
         profile.fitnessFacility.proSubSubTypes = null;
         removeItem(FormField.pro_subsubtype);
         return;
      }

      insertAfterType(FormField.pro_subtype, FormField.pro_subsubtype);
   }

   public void updateDependentFields() {
      // only creators and athletes have subtypes; drop a subtype that doesn't fit the selected type
      if (profile.fitnessFacility.proType == ProfessionType.creator || profile.fitnessFacility.proType == ProfessionType.athlete) {
         // insertAfterType returns a row index, which the check below requires to be 0 or more.
         // Only the first element from the subtype set's iterator is tested against the new type;
         // if it doesn't fit, the whole set is cleared.
         int i = insertAfterType(FormField.pro_type, FormField.pro_subtype);
         if (i >= 0 && !StringUtils2.isEmpty(profile.fitnessFacility.proSubTypes)) {
            Sport sport = Sport.fromName(profile.fitnessFacility.proSubTypes.iterator().next());
            if (sport != null && !sport.hasProfession(profile.fitnessFacility.proType)) {
               profile.fitnessFacility.proSubTypes = null;
               notifyItemChanged(i);
            }
         }
      }

      // Creators also get the Instagram row, placed after the Facebook row.
      if (profile.fitnessFacility.proType == ProfessionType.creator) {
         insertAfterType(FormField.pro_facebook, FormField.pro_instagram);
         return;
      }

      if (profile.fitnessFacility.proType == ProfessionType.athlete) {
         // The Instagram value is reset only when a row was actually removed.
         if (removeItem(FormField.pro_instagram) >= 0) {
            profile.fitnessFacility.proInstagram = "";
         }
         return;
      }

      // For any other type, including null, all three dependent rows go. Each value is cleared
      // only if its row was present.
      if (removeItem(FormField.pro_subtype) >= 0) profile.fitnessFacility.proSubTypes = null;
      if (removeItem(FormField.pro_subsubtype) >= 0) profile.fitnessFacility.proSubSubTypes = null;
      if (removeItem(FormField.pro_instagram) >= 0) profile.fitnessFacility.proInstagram = "";
   }

   @SuppressWarnings("ConstantConditions")
   @Override
   protected Object getItemValue(ListItem item) {
      // The pro_type row yields the enum itself. Every other row falls back to the base adapter.
      return item.type == FormField.pro_type ? profile.fitnessFacility.proType : super.getItemValue(item);
   }

   @Override
   @SuppressWarnings("ConstantConditions")
   protected void onBindLabel(LabelHolder holder, ListItem item, int position) {
      switch (item.type) {
         case pro_type:
            ProfessionType type = profile.fitnessFacility.proType;
            holder.bindLabelText(type == null ? "" : type.getTitle(holder.itemView.getContext()), item);
            break;
         case pro_subtype:
            holder.bindLabelText(Sport.joinTitles(profile.fitnessFacility.proSubTypes, holder.itemView.getContext()), item);
            break;
         case pro_subsubtype:
            holder.bindLabelText(SportStyle.joinTitles(profile.fitnessFacility.proSubSubTypes, holder.itemView.getContext()), item);
            break;
      }
   }

   @SuppressWarnings("ConstantConditions")
   @Override
   protected void onBindTextInput(TextInputHolder holder, ListItem item, int position) {
      switch (item.type) {
         case pro_email:
            holder.bindTextItem(profile.fitnessFacility.proEmail, item);
            break;
         case pro_mobile:
            holder.bindTextItem(profile.fitnessFacility.proMobile, item);
            break;
         case pro_web:
            holder.bindTextItem(profile.fitnessFacility.proWebsite, item);
            break;
         case pro_facebook:
            holder.bindTextItem(profile.fitnessFacility.proFacebook, item);
            break;
         case pro_instagram:
            holder.bindTextItem(profile.fitnessFacility.proInstagram, item);
            break;
         case pro_address:
            holder.bindTextItem(profile.fitnessFacility.proAddress, item);
            break;
         case pro_descr:
            holder.bindTextItem(profile.fitnessFacility.proDescription, item);
            break;
         case athlete_sports:
            holder.bindTextItem(profile.favouriteSport, item);
            break;
      }
   }

   @SuppressWarnings("ConstantConditions")
   private boolean onProTypeSelected(int position, MenuItem menuItem) {
      ProfessionType st = ProfessionType.findByDescription(menuItem.getItemId());
      profile.pro = true;
      profile.fitnessFacility.proType = st;
      notifyItemChanged(position);
      updateDependentFields();
      updateSubSubtype();

      return false;
   }
}
