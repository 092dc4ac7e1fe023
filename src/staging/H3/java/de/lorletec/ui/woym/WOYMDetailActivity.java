package de.lorletec.ui.woym;
// TEMPORARY compile placeholder (H3), deleted before promotion
public class WOYMDetailActivity { public static class Builder { public Builder(androidx.fragment.app.Fragment f) {} public Builder setItem(String a, app.request.SessionStore s, Object o) { return this; } public Builder loadComments() { return this; } public Builder loadDetails() { return this; } public void start() {} } }
