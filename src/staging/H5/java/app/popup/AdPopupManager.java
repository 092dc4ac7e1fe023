package app.popup;
public class AdPopupManager { public void showAdsFor(androidx.fragment.app.Fragment f, android.widget.LinearLayout l, tracking.TrackingScreen s){} }
