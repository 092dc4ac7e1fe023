/*
 * Binds the gyms locations screen, a ConstraintLayout root with 26 looked-up children, to public
 * typed fields in one pass. inflate inflates the layout and hands the root to bind. bind looks up
 * each child by id, casts it to its field type and, once all are found, passes them with the root
 * to the private constructor. One child, listItem, is itself a layout bound through
 * FragmentGymsLocationsListItemBinding, so its own lookups run in the middle of this one. Nothing
 * is built until every lookup has succeeded, so a failed bind leaves no partial binding behind.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;
import de.lorletec.shimmer.ShimmerLinearLayout;
import de.lorletec.view.TextViewStrikethrough;

public final class FragmentGymsLocationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerBottom;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final RecyclerView recyclerTop;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextViewStrikethrough strikethroughTop;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView infoText;

  /**
   * itemDivider, itemTopDivider and viewDividerMiddle are held as plain Views; bind casts none of
   * them, so any view type under these ids is accepted.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final TextView subtitleText;

  /**
   * The same object as the root returned by getRoot, not a separate child; bind takes it from the
   * root cast.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final View itemTopDivider;

  @NonNull
  public final View viewDividerMiddle;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final ShimmerLinearLayout shimmerLayout;

  @NonNull
  public final TextViewStrikethrough strikethroughBottom;

  /**
   * A nested binding for an included item layout, built by
   * FragmentGymsLocationsListItemBinding.bind, so its fields reach the item's own children.
   */
  @NonNull
  public final FragmentGymsLocationsListItemBinding listItem;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Group groupBottom;

  /**
   * Only bind calls this, after every lookup and the nested bind have succeeded, so each field is
   * non-null as annotated.
   */
  private FragmentGymsLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerBottom,
      @NonNull Space spaceBottom, @NonNull RecyclerView recyclerTop, @NonNull Space spaceTop,
      @NonNull TextViewStrikethrough strikethroughTop, @NonNull MaterialButton button,
      @NonNull TextView titleText, @NonNull AppCompatTextView infoText, @NonNull View itemDivider,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout innerLayout,
      @NonNull TextView priceLabel, @NonNull AppCompatTextView priceText,
      @NonNull View itemTopDivider, @NonNull View viewDividerMiddle,
      @NonNull FrameLayout frameContainer, @NonNull Barrier barrierTop,
      @NonNull AppCompatTextView label, @NonNull RecyclerView itemsList,
      @NonNull ShimmerLinearLayout shimmerLayout,
      @NonNull TextViewStrikethrough strikethroughBottom,
      @NonNull FragmentGymsLocationsListItemBinding listItem,
      @NonNull AppCompatEditText searchInput, @NonNull Group groupTop,
      @NonNull Barrier barrierBottom, @NonNull Group groupBottom) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerBottom = recyclerBottom;
    this.spaceBottom = spaceBottom;
    this.recyclerTop = recyclerTop;
    this.spaceTop = spaceTop;
    this.strikethroughTop = strikethroughTop;
    this.button = button;
    this.titleText = titleText;
    this.infoText = infoText;
    this.itemDivider = itemDivider;
    this.subtitleText = subtitleText;
    this.innerLayout = innerLayout;
    this.priceLabel = priceLabel;
    this.priceText = priceText;
    this.itemTopDivider = itemTopDivider;
    this.viewDividerMiddle = viewDividerMiddle;
    this.frameContainer = frameContainer;
    this.barrierTop = barrierTop;
    this.label = label;
    this.itemsList = itemsList;
    this.shimmerLayout = shimmerLayout;
    this.strikethroughBottom = strikethroughBottom;
    this.listItem = listItem;
    this.searchInput = searchInput;
    this.groupTop = groupTop;
    this.barrierBottom = barrierBottom;
    this.groupBottom = groupBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGymsLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGymsLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done on the next line so that the
    // returned root is the inflated view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gyms_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGymsLocationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labelled block lets every failed lookup break to the shared error path while id still
    // holds the failing id. Example: if priceText and groupBottom are both missing, the break
    // comes at priceText, the thirteenth lookup, and groupBottom is never looked up.
    missingId: {
      id = R.id.contentLayout;
      // Each result is cast to its field type. A view that exists but has another type throws a
      // ClassCastException instead of reaching the error path below.
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerBottom;
      RecyclerView recyclerBottom = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerBottom == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.recyclerTop;
      RecyclerView recyclerTop = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerTop == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.strikethroughTop;
      TextViewStrikethrough strikethroughTop = (TextViewStrikethrough) ViewBindings.findChildViewById(rootView, id);
      if (strikethroughTop == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.infoText;
      AppCompatTextView infoText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // innerLayout is not looked up but is the root cast to ConstraintLayout. A root of another
      // type therefore throws a ClassCastException here, after the first eleven lookups have
      // succeeded and before the price views are checked.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = R.id.priceLabel;
      TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.itemTopDivider;
      View itemTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemTopDivider == null) {
        break missingId;
      }

      id = R.id.viewDividerMiddle;
      View viewDividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerMiddle == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier barrierTop = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.itemsList;
      RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerLinearLayout shimmerLayout = (ShimmerLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.strikethroughBottom;
      TextViewStrikethrough strikethroughBottom = (TextViewStrikethrough) ViewBindings.findChildViewById(rootView, id);
      if (strikethroughBottom == null) {
        break missingId;
      }

      id = R.id.listItem;
      // The included item is first found as a plain View, so a missing include is reported under
      // the listItem id like any other child.
      View listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws its own NullPointerException when one of
      // the item's children is missing. That exception passes straight through this method, so the
      // message names the item's id, such as ratingText, not listItem. The included root must also
      // be a CardViewConstraint for the nested cast to succeed.
      FragmentGymsLocationsListItemBinding binding_listItem = FragmentGymsLocationsListItemBinding.bind(listItem);

      // Lookups continue after the nested bind. If the include binds but searchInput is missing,
      // the exception carries searchInput's id.
      id = R.id.searchInput;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.groupTop;
      Group groupTop = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.barrierBottom;
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all 26 lookups and the nested bind
      // succeeded.
      id = R.id.groupBottom;
      Group groupBottom = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as innerLayout, so both fields point
      // to the same view. listItem stores the nested binding, not the raw include view.
      return new FragmentGymsLocationsBinding((ConstraintLayout) rootView, contentLayout,
          recyclerBottom, spaceBottom, recyclerTop, spaceTop, strikethroughTop, button, titleText,
          infoText, itemDivider, subtitleText, innerLayout, priceLabel, priceText, itemTopDivider,
          viewDividerMiddle, frameContainer, barrierTop, label, itemsList, shimmerLayout,
          strikethroughBottom, binding_listItem, searchInput, groupTop, barrierBottom, groupBottom);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads as a name
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
