package de.lorletec.ui.home
// TEMPORARY FAKE (H7) for a compile check only - deleted before promotion; the real class is H3's.
class HomeToolbarController(toolbar: androidx.appcompat.widget.Toolbar, private val activity: androidx.appcompat.app.AppCompatActivity, val layoutInflater: android.view.LayoutInflater,
    showBackButton: Boolean, settings: app.contracts.SessionState, prefs: de.lorletec.core.settings.AppSettings) {
    init { activity.setSupportActionBar(toolbar) }
    fun addMenuView(id: Int, visibility: Boolean, onClickListener: () -> Unit): android.view.View {
        val v = layoutInflater.inflate(id, null); v.setOnClickListener { onClickListener() }
        (activity.findViewById<androidx.appcompat.widget.Toolbar>(de.lorletec.R.id.toolbar)).addView(v); return v }
}
