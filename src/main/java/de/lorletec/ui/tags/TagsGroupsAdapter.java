package de.lorletec.ui.tags;

import recycler.FieldViewAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.lorletec.R;
import de.lorletec.core.db.model.CustomTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.util2.TextUtils2;
import app.util2.StringUtils;
import app.util2.StringUtils2;

/**
 * Adapter that is used to display Tag names.
 */

public class TagsGroupsAdapter extends FieldViewAdapter.BaseItemAdapter<CustomTag, TagsGroupsAdapter.ViewHolder> {
    private List<CustomTag> tags;
    public CustomTag rootTag;

    private int level;
    private ColorStateList textColor;

    /**
     * @param all list with all tags
     * @param color used for text view if not null
     */

    public TagsGroupsAdapter(Context context, List<CustomTag> all, ColorStateList color, int level) {
        // level must be set before buildTree, which reads it to choose between all categories and
        // one level's children.
        super(2131559035);
        this.textColor = color;
        this.tags = all;
        this.level = level;
        this.items = buildTree(all, context);
    }

    public TagsGroupsAdapter(Context context, List<CustomTag> all) {
        super(2131559035);
        this.tags = all;
        // Level -1 shows all top level categories; textColor stays null, so labels keep the layout
        // colour.
        this.level = -1;
        this.items = buildTree(all, context);
    }

    /**
     * Returns the tag if it is the main tag of the given level, else null.
     */

    private CustomTag findLevelTag(CustomTag tag, int level) {
        // Levels 0, 1 and 2 match the tag ids sport, nutrition and workout; any other level
        // matches nothing.
        switch (level) {
            case 0:
                return "sport".equals(tag.id) ? tag : null;
            case 1:
                return "nutrition".equals(tag.id) ? tag : null;
            case 2:
                return "workout".equals(tag.id) ? tag : null;
            default:
                return null;
        }
    }

    /**
     * Returns the display title for a tag id. Unknown ids are title cased with underscores replaced by spaces.
     */

    private String getTagTitle(String id, Context context) {
        if ("nutrition_forms".equals(id)) {
            return context.getString(2131953182);
        } else if ("nutrition_types".equals(id)) {
            return context.getString(2131953188);
        } else if ("muscle_buidling".equals(id)) {
            return context.getString(2131953056);
        } else if ("muscles".equals(id)) {
            return context.getString(2131953067);
        } else if ("sport".equals(id)) {
            return context.getString(2131953729);
        } else if ("workout".equals(id)) {
            return "Workouts";
        }
        // default to title case the given string
        return TextUtils2.toTitleCase(id.replace("_", " "));
    }

    /**
     * Builds the tags tree from categories, sub categories and tags.
     * <p>
     * @return all sorted top level tags if no level is set, else the sorted children of the main tag of the level.
     */

    private List<CustomTag> buildTree(List<CustomTag> all, Context context) {
        // A null list gives null items.
        if (null == all) {
            return null;
        }
        // build map for tags with key: category -> value: set of sub_categories (or null for 1.level tags)
        HashMap<String, HashSet<String>> map = new HashMap<>();
        for (CustomTag tag : all) {
            HashSet<String> set = map.get(tag.category);
            // if we have a sub_category
            if (tag.sub_category != null) {
                // get the category sub_category set
                set = map.get(tag.category);
                if (null == set) {
                    // first sub_category of this category
                    set = new HashSet<>();
                }
                set.add(tag.sub_category);
            }
            map.put(tag.category, set);
        }

        // A new rootTag is created on every build, and all category nodes hang below it.
        rootTag = new CustomTag();
        // in case that we search all tags simply add them here and return
        ArrayList<CustomTag> result = (this.level < 0) ? new ArrayList<>() : null;
        rootTag.childs = new ArrayList<>(map.size());
        for (Map.Entry<String, HashSet<String>> entry : map.entrySet()) {
            // Category and sub category nodes are new objects keyed by id with a display title.
            CustomTag t = new CustomTag(entry.getKey(), getTagTitle(entry.getKey(), context));
            t.parent = rootTag;
            rootTag.childs.add(t);

            HashSet<String> sub = entry.getValue();
            if (null != sub) {
                t.childs = new ArrayList<>(sub.size());
                for (String x : sub) {
                    CustomTag a = new CustomTag(x, getTagTitle(x, context));
                    a.parent = t;
                    t.childs.add(a);

                    // attach all tags of this sub category
                    for (CustomTag tag : all) {
                        // Leaf tags are matched by category and sub category.
                        if (StringUtils.equalStrings(tag.category, t.id)
                                && StringUtils.equalStrings(tag.sub_category, a.id)) {
                            if (null == a.childs) {
                                a.childs = new ArrayList<>();
                            }
                            // Leaf tags are the caller's own objects, so this overwrites their
                            // parent; a tag matching several nodes keeps the last parent assigned.
                            tag.parent = a;
                            a.childs.add(tag);
                        }
                    }
                }
            } else {
                // attach all tags of this category
                for (CustomTag tag : all) {
                    if (StringUtils.equalStrings(tag.category, t.id)) {
                        if (null == t.childs) {
                            t.childs = new ArrayList<>();
                        }
                        tag.parent = t;
                        t.childs.add(tag);
                    }
                }
            }
            // if the results should be included in list result
            if (this.level < 0) {
                result.add(t);
            } else {
                // find the result for our level
                t = findLevelTag(t, level);
                // Returning here skips the remaining categories; only the level's main category
                // needs its children.
                if (null != t) {
                    return sortTree(t.childs);
                }
            }
        }
        // With a level set and no matching main category, items end up null.
        return (this.level < 0) ? sortTree(rootTag.childs) : null;
    }

    /**
     * Sorts the tags and their nested tags alphabetically.
     * <p>
     * @return sorted tag list
     */

    private ArrayList<CustomTag> sortTree(ArrayList<CustomTag> all) {
        // detach the parent of each tag from its own parent
        for (CustomTag tag : all) {
            // Cutting the link above the shown list's parent makes that parent the top, so
            // navigateUp returns null there instead of climbing further. For a level, the main tag
            // loses its link to rootTag.
            if (tag.parent != null && tag.parent.parent != null) {
                tag.parent.parent = null;
            }
            // skip tags without childs
            if (null != tag.childs) {
                // order 1. level nested tags
                Collections.sort(tag.childs, (lhs, rhs) -> lhs.tag.compareTo(rhs.tag));
                // Sorting reaches three levels: this list, its children and their children; deeper
                // lists keep their order.
                for (CustomTag nested1 : tag.childs) {
                    // skip tags without childs
                    if (null != nested1.childs) {
                        // order 2. level nested tags
                        Collections.sort(nested1.childs, (lhs, rhs) -> lhs.tag.compareTo(rhs.tag));
                    }
                }
            }
        }
        // order 0. level nested tags
        Collections.sort(all, (lhs, rhs) -> lhs.tag.compareTo(rhs.tag));
        // The list is sorted in place and returned. Ordering uses String.compareTo on tag, so it
        // is case sensitive: "Zumba" sorts before "aerobic", and a null tag throws.
        return all;
    }

    /**
     * Shows the deselected children of the main tag of the given level.
     */

    public void selectLevel(int level) {
        // Only acts when tags exist and one of the current items is the level's main tag, as in
        // the top list of categories.
        if (!StringUtils2.isNullOrEmpty(tags)) {
            for (CustomTag tag : items) {
                tag = findLevelTag(tag, level);
                if (null != tag) {
                    // items shares the child list with the tree instead of copying it.
                    items = tag.childs;
                    for (CustomTag cc : items) {
                        cc.selected = false;
                    }
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Searches the tags for the tag with the given name, ignoring case.
     */

    public CustomTag findTagByName(String name) {
        // Searches the flat tags list, not the tree, and returns the first title match. name must
        // not be null when tags are present.
        if (StringUtils2.isNullOrEmpty(tags)) {
            return null;
        }
        // toLowerCase uses the default locale on both sides of the comparison.
        name = name.toLowerCase();
        for (CustomTag tag : tags) {
            // check if the given name matches a title name
            if (!StringUtils2.isEmpty(tag.tag) && name.equals(tag.tag.toLowerCase())) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Shows the children of the grandparent of the current items and returns that grandparent.
     * <p>
     * @return the grandparent, or null if there is none.
     */

    public CustomTag navigateUp() {
        if (!StringUtils2.isNullOrEmpty(items)) {
            // The first item's parent stands for the whole list; the grandparent's children are
            // copied into a new list for items.
            CustomTag parent = items.get(0).parent;
            if (null != parent && null != parent.parent) {
                parent = parent.parent;
                items = new ArrayList<>(parent.childs);
                notifyDataSetChanged();
                return parent;
            }
        }
        return null;
    }

    /**
     * Compares and inserts the new list if they are not equal.
     */

    public boolean updateTags(List<CustomTag> all, Context context) {
        // Any change rebuilds the tree, which takes navigation back to the top list. Returns true
        // only when the list changed.
        final boolean equal = StringUtils.equalLists(tags, all);
        if (!equal) {
            this.tags = all;
            this.items = buildTree(all, context);
            notifyDataSetChanged();
        }
        return !equal;
    }

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<CustomTag> {
        TextView label;

        @Keep
        public ViewHolder(View v) {
            super(v);
            label = (TextView) v.findViewById(R.id.title);
            if (textColor != null) {
                label.setTextColor(textColor);
            }

            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION while the list is changing; a null
                    // item ends the click.
                    int position = getAdapterPosition();
                    CustomTag tag = getItem(position);
                    if (tag == null) {
                        return;
                    }
                    // notify the click listener
                    if (itemClickListener != null) {
                        // The listener runs before items change, so position still refers to the
                        // clicked list.
                        itemClickListener.onItemClick(tag, position, v, null);
                    }

                    // A tag with children opens them as the new list; a leaf becomes the only
                    // selected tag in the current list.
                    if (!StringUtils2.isNullOrEmpty(tag.childs)) {
                        // show the children
                        items = tag.childs;
                        // deselect all
                        for (CustomTag t : items) {
                            t.selected = false;
                        }
                        notifyDataSetChanged();
                        return;
                    } else {
                        // select the tag and update the view
                        if (!tag.selected) {
                            tag.selected = true;
                            // Only rows whose selected state changes are redrawn.
                            notifyItemChanged(position);
                        }
                        for (int i = 0; i < items.size(); i++) {
                            // skip the changed view
                            if (i == position) {
                                continue;
                            }
                            CustomTag t = items.get(i);
                            if (t.selected) {
                                t.selected = false;
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void bind(CustomTag tag) {
            // Selected tags are shown bold and in the selected state, which a ColorStateList text
            // colour can react to.
            label.setSelected(tag.selected);
            label.setTypeface(tag.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            label.setText(tag.tag);
        }
    }
}
