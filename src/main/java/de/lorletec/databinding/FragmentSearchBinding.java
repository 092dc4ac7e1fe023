/*
 * Builds and holds typed references to the views of the fragment_search layout, so callers need no
 * lookups of their own. Construction runs inflate, then bind, then the private constructor.
 * inflate creates the view tree, and bind finds 37 required views by id beneath the root, throwing
 * on the first one that is absent. The constructor stores those views and then fetches 29 more
 * itself with findViewById. Every field is final and set once, so an instance reflects the single
 * view tree it was bound to.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from the static inflate and bind factories, since the constructor is private.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the view it is given to FrameLayout and passes it
   * straight here, so this is that same object, not a child of it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and the next 36 are the views bind insists on; each must exist below the root with
   * the matching id, or binding fails before any instance is created.
   */
  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView resultsEmptyText;

  /**
   * The users, events, groups, tags, places and clubs fields each have at least a list, a progress
   * bar, an empty-text view and a container, named by a shared prefix that matches the prefix of
   * their layout ids.
   */
  @NonNull
  public final RecyclerView usersList;

  @NonNull
  public final ProgressBar usersProgress;

  @NonNull
  public final TextView usersEmptyText;

  @NonNull
  public final LinearLayout usersContainer;

  @NonNull
  public final TextView eventsHeaderText;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final ProgressBar eventsProgress;

  @NonNull
  public final TextView eventsEmptyText;

  @NonNull
  public final LinearLayout eventsContainer;

  /**
   * eventsMoreText and clubsMoreText are typed AppCompatTextView, so the layout must declare that
   * class or a subclass at those ids; a plain TextView there would make the typed assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView eventsMoreText;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final RecyclerView groupsList;

  @NonNull
  public final ProgressBar groupsProgress;

  @NonNull
  public final TextView groupsEmptyText;

  @NonNull
  public final LinearLayout groupsContainer;

  /**
   * Found by id like the others, so this ScrollView is a descendant of the FrameLayout root rather
   * than the root itself.
   */
  @NonNull
  public final ScrollView scrollContainer;

  /**
   * The widget classes of searchInput and searchButton are fixed here; changing the class in the
   * layout means changing this declaration and the matching local variable in bind together.
   */
  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatTextView searchHintText;

  @NonNull
  public final RecyclerView postsList;

  @NonNull
  public final TextView postsEmptyText;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final ProgressBar tagsProgress;

  @NonNull
  public final TextView tagsEmptyText;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextView placesEmptyText;

  @NonNull
  public final RecyclerView placesList;

  @NonNull
  public final ProgressBar placesProgress;

  @NonNull
  public final TextView placesHeaderText;

  @NonNull
  public final LinearLayout placesContainer;

  @NonNull
  public final TextView clubsEmptyText;

  @NonNull
  public final RecyclerView clubsList;

  @NonNull
  public final ProgressBar clubsProgress;

  @NonNull
  public final TextView clubsHeaderText;

  @NonNull
  public final LinearLayout clubsContainer;

  @NonNull
  public final AppCompatTextView clubsMoreText;


  // the views the search screen (app.search.SearchFragment) binds besides the ones above
  @NonNull
  public final RecyclerView connectionsList;

  /**
   * From here to filterButton the views are not checked by bind; the constructor fills each one
   * with rootView.findViewById, so they take no part in the missing-view exception.
   */
  @NonNull
  public final RecyclerView gymsList;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final RecyclerView newsList;

  @NonNull
  public final RecyclerView playlistsList;

  @NonNull
  public final RecyclerView tagGroupsList;

  @NonNull
  public final RecyclerView tagResultsList;

  /**
   * Connections, gyms, members, news, playlists and tag results each have a list, a progress bar
   * and a section layout; tagGroupsList has no progress bar or section of its own.
   */
  @NonNull
  public final ProgressBar connectionsProgress;

  @NonNull
  public final ProgressBar gymsProgress;

  @NonNull
  public final ProgressBar membersProgress;

  @NonNull
  public final ProgressBar newsProgress;

  @NonNull
  public final ProgressBar playlistsProgress;

  @NonNull
  public final ProgressBar tagResultsProgress;

  @NonNull
  public final LinearLayout connectionsSection;

  @NonNull
  public final LinearLayout gymsSection;

  @NonNull
  public final LinearLayout membersSection;

  @NonNull
  public final LinearLayout newsSection;

  @NonNull
  public final LinearLayout playlistsSection;

  @NonNull
  public final LinearLayout tagResultsSection;

  @NonNull
  public final LinearLayout overviewContainer;

  /**
   * The three tabs are held as plain TextViews, so any TextView subclass at those ids fits.
   */
  @NonNull
  public final TextView allTab;

  @NonNull
  public final TextView tagsTab;

  @NonNull
  public final TextView peopleTab;

  /**
   * The four more buttons and tagSearchButton are typed TextView rather than a button class;
   * filterButton is the one MaterialButton among the views looked up by the constructor.
   */
  @NonNull
  public final TextView newsMoreButton;

  @NonNull
  public final TextView playlistsMoreButton;

  @NonNull
  public final TextView trainersMoreButton;

  @NonNull
  public final TextView gymsMoreButton;

  @NonNull
  public final TextView tagSearchButton;

  @NonNull
  public final MaterialButton filterButton;

  /**
   * Only bind calls this constructor, passing the 37 checked views in parameter order; many
   * parameters share a type, so two swapped arguments of the same type would compile and silently
   * bind the wrong views.
   */
  private FragmentSearchBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView resultsList,
      @NonNull TextView resultsEmptyText, @NonNull RecyclerView usersList,
      @NonNull ProgressBar usersProgress, @NonNull TextView usersEmptyText,
      @NonNull LinearLayout usersContainer, @NonNull TextView eventsHeaderText,
      @NonNull RecyclerView eventsList, @NonNull ProgressBar eventsProgress,
      @NonNull TextView eventsEmptyText, @NonNull LinearLayout eventsContainer,
      @NonNull AppCompatTextView eventsMoreText, @NonNull MaterialButton searchButton,
      @NonNull RecyclerView groupsList, @NonNull ProgressBar groupsProgress,
      @NonNull TextView groupsEmptyText, @NonNull LinearLayout groupsContainer,
      @NonNull ScrollView scrollContainer, @NonNull AppCompatEditText searchInput,
      @NonNull AppCompatTextView searchHintText, @NonNull RecyclerView postsList,
      @NonNull TextView postsEmptyText, @NonNull RecyclerView tagsList,
      @NonNull ProgressBar tagsProgress, @NonNull TextView tagsEmptyText,
      @NonNull LinearLayout tagsContainer, @NonNull TextView placesEmptyText,
      @NonNull RecyclerView placesList, @NonNull ProgressBar placesProgress,
      @NonNull TextView placesHeaderText, @NonNull LinearLayout placesContainer,
      @NonNull TextView clubsEmptyText, @NonNull RecyclerView clubsList,
      @NonNull ProgressBar clubsProgress, @NonNull TextView clubsHeaderText,
      @NonNull LinearLayout clubsContainer, @NonNull AppCompatTextView clubsMoreText) {
    // The first 38 assignments copy the arguments unchanged.
    this.rootView = rootView;
    this.resultsList = resultsList;
    this.resultsEmptyText = resultsEmptyText;
    this.usersList = usersList;
    this.usersProgress = usersProgress;
    this.usersEmptyText = usersEmptyText;
    this.usersContainer = usersContainer;
    this.eventsHeaderText = eventsHeaderText;
    this.eventsList = eventsList;
    this.eventsProgress = eventsProgress;
    this.eventsEmptyText = eventsEmptyText;
    this.eventsContainer = eventsContainer;
    this.eventsMoreText = eventsMoreText;
    this.searchButton = searchButton;
    this.groupsList = groupsList;
    this.groupsProgress = groupsProgress;
    this.groupsEmptyText = groupsEmptyText;
    this.groupsContainer = groupsContainer;
    this.scrollContainer = scrollContainer;
    this.searchInput = searchInput;
    this.searchHintText = searchHintText;
    this.postsList = postsList;
    this.postsEmptyText = postsEmptyText;
    this.tagsList = tagsList;
    this.tagsProgress = tagsProgress;
    this.tagsEmptyText = tagsEmptyText;
    this.tagsContainer = tagsContainer;
    this.placesEmptyText = placesEmptyText;
    this.placesList = placesList;
    this.placesProgress = placesProgress;
    this.placesHeaderText = placesHeaderText;
    this.placesContainer = placesContainer;
    this.clubsEmptyText = clubsEmptyText;
    this.clubsList = clubsList;
    this.clubsProgress = clubsProgress;
    this.clubsHeaderText = clubsHeaderText;
    this.clubsContainer = clubsContainer;
    this.clubsMoreText = clubsMoreText;
    // Each lookup from here on searches rootView and everything below it; none of them reads a
    // field set above, so their order among themselves does not matter.
    this.connectionsList = rootView.findViewById(R.id.connections_list);
    this.gymsList = rootView.findViewById(R.id.gyms_list);
    this.membersList = rootView.findViewById(R.id.members_list);
    this.newsList = rootView.findViewById(R.id.news_list);
    this.playlistsList = rootView.findViewById(R.id.playlists_list);
    this.tagGroupsList = rootView.findViewById(R.id.tag_groups_list);
    this.tagResultsList = rootView.findViewById(R.id.tag_results_list);
    this.connectionsProgress = rootView.findViewById(R.id.connections_progress);
    this.gymsProgress = rootView.findViewById(R.id.gyms_progress);
    this.membersProgress = rootView.findViewById(R.id.members_progress);
    this.newsProgress = rootView.findViewById(R.id.news_progress);
    this.playlistsProgress = rootView.findViewById(R.id.playlists_progress);
    this.tagResultsProgress = rootView.findViewById(R.id.tag_results_progress);
    this.connectionsSection = rootView.findViewById(R.id.connections_section);
    this.gymsSection = rootView.findViewById(R.id.gyms_section);
    this.membersSection = rootView.findViewById(R.id.members_section);
    this.newsSection = rootView.findViewById(R.id.news_section);
    this.playlistsSection = rootView.findViewById(R.id.playlists_section);
    this.tagResultsSection = rootView.findViewById(R.id.tag_results_section);
    this.overviewContainer = rootView.findViewById(R.id.overview_container);
    this.allTab = rootView.findViewById(R.id.all_tab);
    this.tagsTab = rootView.findViewById(R.id.tags_tab);
    this.peopleTab = rootView.findViewById(R.id.people_tab);
    this.newsMoreButton = rootView.findViewById(R.id.news_more_button);
    this.playlistsMoreButton = rootView.findViewById(R.id.playlists_more_button);
    this.trainersMoreButton = rootView.findViewById(R.id.trainers_more_button);
    this.gymsMoreButton = rootView.findViewById(R.id.gyms_more_button);
    this.tagSearchButton = rootView.findViewById(R.id.tag_search_button);
    this.filterButton = rootView.findViewById(R.id.filter_button);
  }

  /**
   * Returns the FrameLayout given to bind, typed narrower than ViewBinding's View so callers can
   * use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated tree gets no layout params from a parent and is not attached; the
   * caller must add getRoot wherever it belongs.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false while parent is still passed, so the root's layout params are
    // generated from parent; attaching is done by hand below, so the view handed to bind is always
    // the layout's own root and never parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required id surfaces here as the NullPointerException built at the end of bind.
    return bind(root);
  }

  /**
   * Takes a tree already inflated from fragment_search; the lookups run in a fixed order, so when
   * several ids are missing, only the first in that order is reported.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one named in the error.
    int id;
    // break missingId jumps past the return to the code after this block; the return inside it is
    // the only successful exit.
    missingId: {
      id = R.id.results_list;
      // For example, if results_list is found but results_empty_text is not, id still holds
      // R.id.results_empty_text when the break runs, and that is the name reported.
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.results_empty_text;
      TextView resultsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (resultsEmptyText == null) {
        break missingId;
      }

      id = R.id.users_list;
      RecyclerView usersList = ViewBindings.findChildViewById(rootView, id);
      if (usersList == null) {
        break missingId;
      }

      id = R.id.users_progress;
      ProgressBar usersProgress = ViewBindings.findChildViewById(rootView, id);
      if (usersProgress == null) {
        break missingId;
      }

      id = R.id.users_empty_text;
      TextView usersEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (usersEmptyText == null) {
        break missingId;
      }

      id = R.id.users_container;
      LinearLayout usersContainer = ViewBindings.findChildViewById(rootView, id);
      if (usersContainer == null) {
        break missingId;
      }

      id = R.id.events_header_text;
      TextView eventsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (eventsHeaderText == null) {
        break missingId;
      }

      id = R.id.events_list;
      RecyclerView eventsList = ViewBindings.findChildViewById(rootView, id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.events_progress;
      ProgressBar eventsProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventsProgress == null) {
        break missingId;
      }

      id = R.id.events_empty_text;
      TextView eventsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (eventsEmptyText == null) {
        break missingId;
      }

      id = R.id.events_container;
      LinearLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.events_more_text;
      AppCompatTextView eventsMoreText = ViewBindings.findChildViewById(rootView, id);
      if (eventsMoreText == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.groups_list;
      RecyclerView groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.groups_progress;
      ProgressBar groupsProgress = ViewBindings.findChildViewById(rootView, id);
      if (groupsProgress == null) {
        break missingId;
      }

      id = R.id.groups_empty_text;
      TextView groupsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (groupsEmptyText == null) {
        break missingId;
      }

      id = R.id.groups_container;
      LinearLayout groupsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_hint_text;
      AppCompatTextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.posts_list;
      RecyclerView postsList = ViewBindings.findChildViewById(rootView, id);
      if (postsList == null) {
        break missingId;
      }

      id = R.id.posts_empty_text;
      TextView postsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (postsEmptyText == null) {
        break missingId;
      }

      id = R.id.tags_list;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.tags_progress;
      ProgressBar tagsProgress = ViewBindings.findChildViewById(rootView, id);
      if (tagsProgress == null) {
        break missingId;
      }

      id = R.id.tags_empty_text;
      TextView tagsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tagsEmptyText == null) {
        break missingId;
      }

      id = R.id.tags_container;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      // The places and clubs checks look up the empty text before the list, unlike users, groups
      // and tags; this order changes only which id is reported first, not the result.
      id = R.id.places_empty_text;
      TextView placesEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (placesEmptyText == null) {
        break missingId;
      }

      id = R.id.places_list;
      RecyclerView placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.places_progress;
      ProgressBar placesProgress = ViewBindings.findChildViewById(rootView, id);
      if (placesProgress == null) {
        break missingId;
      }

      id = R.id.places_header_text;
      TextView placesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (placesHeaderText == null) {
        break missingId;
      }

      id = R.id.places_container;
      LinearLayout placesContainer = ViewBindings.findChildViewById(rootView, id);
      if (placesContainer == null) {
        break missingId;
      }

      id = R.id.clubs_empty_text;
      TextView clubsEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (clubsEmptyText == null) {
        break missingId;
      }

      id = R.id.clubs_list;
      RecyclerView clubsList = ViewBindings.findChildViewById(rootView, id);
      if (clubsList == null) {
        break missingId;
      }

      id = R.id.clubs_progress;
      ProgressBar clubsProgress = ViewBindings.findChildViewById(rootView, id);
      if (clubsProgress == null) {
        break missingId;
      }

      id = R.id.clubs_header_text;
      TextView clubsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (clubsHeaderText == null) {
        break missingId;
      }

      id = R.id.clubs_container;
      LinearLayout clubsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clubsContainer == null) {
        break missingId;
      }

      id = R.id.clubs_more_text;
      AppCompatTextView clubsMoreText = ViewBindings.findChildViewById(rootView, id);
      if (clubsMoreText == null) {
        break missingId;
      }

      // Reached only when all 37 lookups found a view; the cast requires the root to be a
      // FrameLayout, and the argument order must match the constructor exactly.
      return new FragmentSearchBinding((FrameLayout) rootView, resultsList, resultsEmptyText,
          usersList, usersProgress, usersEmptyText, usersContainer, eventsHeaderText, eventsList,
          eventsProgress, eventsEmptyText, eventsContainer, eventsMoreText, searchButton, groupsList,
          groupsProgress, groupsEmptyText, groupsContainer, scrollContainer, searchInput,
          searchHintText, postsList, postsEmptyText, tagsList, tagsProgress, tagsEmptyText,
          tagsContainer, placesEmptyText, placesList, placesProgress, placesHeaderText,
          placesContainer, clubsEmptyText, clubsList, clubsProgress, clubsHeaderText, clubsContainer,
          clubsMoreText);
    }
    // Turns the numeric id left in id back into its resource name in package:id/entry form, so a
    // missing results_list is reported as ending in id/results_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails instead of returning a partial binding, so callers never receive an instance with a
    // required field left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
