package de.lorletec.ui.woym;

// INTERIM (H2): the Builder names the callers use, so feed.StreamController and its users compile while the original
// WOYMDetailActivity.kt (post detail screen) is being joined in src/staging/H2; it replaces this file within the session.
public class WOYMDetailActivity {
    public static class Builder {
        public Builder(android.app.Activity activity) {}
        public Builder(androidx.fragment.app.Fragment fragment) {}
        public Builder withItem(de.lorletec.ui.home.model.StreamItem item) { return this; }
        public Builder setItem(de.lorletec.ui.home.model.StreamItem item) { return this; }
        public Builder withComments(java.util.ArrayList<de.lorletec.ui.home.model.StreamItem> comments) { return this; }
        public Builder withSource(String key, app.request.SessionStore store, Object item) { return this; }
        public Builder setItem(String key, app.request.SessionStore store, Object item) { return this; }
        public Builder loadComments() { return this; }
        public Builder loadDetails() { return this; }
        public Builder withStreamType(int streamType) { return this; }
        public Builder showChildren() { return this; }
        public Builder showSingle() { return this; }
        public Builder singleItem() { return this; }
        public Builder withPhotoMissionType(suggest.PhotoMissionType mode) { return this; }
        public Builder withTextSize(float size) { return this; }
        public void launch() {}
        public void start() {}
    }
}
